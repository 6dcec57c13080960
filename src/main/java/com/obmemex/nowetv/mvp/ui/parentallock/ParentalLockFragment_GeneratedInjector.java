/*
 * Hilt entry point, installed in the fragment component, through which ParentalLockFragment
 * receives its field injection.
 */
package com.obmemex.nowetv.mvp.ui.parentallock;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ParentalLockFragment_GeneratedInjector {
  void injectParentalLockFragment(ParentalLockFragment parentalLockFragment);
}
