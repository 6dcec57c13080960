/*
 * Lets a screen consume a back press; true means it was handled.
 */
package com.obmemex.nowetv.mvp.ui.search;

public interface OnBackPressHandler {
    boolean handleBackPress();
}
