/*
 * Declares a single method that injects dependencies into a SearchByActorFragment.
 */
package com.obmemex.nowetv.mvp.ui.serchbyactor;

public interface SearchByActorFragment_GeneratedInjector {
  void injectSearchByActorFragment(SearchByActorFragment searchByActorFragment);
}
