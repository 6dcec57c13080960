/*
 * Contract for injecting a SearchFragment instance's fields.
 */
package com.obmemex.nowetv.mvp.ui.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
