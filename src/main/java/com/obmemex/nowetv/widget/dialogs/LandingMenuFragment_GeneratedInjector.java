/*
 * Declares the injection method that fills LandingMenuFragment's @Inject fields.
 */
package com.obmemex.nowetv.widget.dialogs;

public interface LandingMenuFragment_GeneratedInjector {
  void injectLandingMenuFragment(LandingMenuFragment landingMenuFragment);
}
