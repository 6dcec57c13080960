/*
 * Declares the hook that injects a CategoryFragment's dependencies.
 */
package com.obmemex.nowetv.mvp.ui.category;

public interface CategoryFragment_GeneratedInjector {
  void injectCategoryFragment(CategoryFragment categoryFragment);
}
