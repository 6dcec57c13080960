/*
 * Dagger Factory for PrefsHelper. create() wraps a Context provider, and get() passes a Context
 * taken from it to newInstance.
 */
package com.obmemex.nowetv.mvp.model.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsHelper_Factory implements Factory<PrefsHelper> {
  private final Provider<Context> contextProvider;

  public PrefsHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsHelper get() {
    return newInstance(contextProvider.get());
  }

  public static PrefsHelper_Factory create(Provider<Context> contextProvider) {
    return new PrefsHelper_Factory(contextProvider);
  }

  public static PrefsHelper newInstance(Context context) {
    return new PrefsHelper(context);
  }
}
