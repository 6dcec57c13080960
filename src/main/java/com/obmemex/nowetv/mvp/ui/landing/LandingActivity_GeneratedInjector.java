/*
 * Declares the one method through which a LandingActivity has its dependencies injected.
 */
package com.obmemex.nowetv.mvp.ui.landing;

public interface LandingActivity_GeneratedInjector {
  void injectLandingActivity(LandingActivity landingActivity);
}
