/*
 * Declares one entry point that takes an ItemDetailFragment so its fields can be injected.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail;

public interface ItemDetailFragment_GeneratedInjector {
    void injectItemDetailFragment(ItemDetailFragment itemDetailFragment);
}
