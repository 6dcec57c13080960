/*
 * Entry point Hilt uses to inject LandingFragment's fields.
 */
package com.obmemex.nowetv.mvp.ui.landing;

public interface LandingFragment_GeneratedInjector {
  void injectLandingFragment(LandingFragment landingFragment);
}
