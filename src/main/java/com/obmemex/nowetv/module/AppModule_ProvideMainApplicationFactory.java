/*
 * Supplies MainApplication to the dependency graph by passing the Application from its provider to
 * AppModule.provideMainApplication and checking the result. get() repeats this on each call and
 * keeps no instance; the static create and provideMainApplication let callers build the factory or
 * run the provision without an instance.
 */
package com.obmemex.nowetv.module;

import android.app.Application;

import com.obmemex.nowetv.MainApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMainApplicationFactory
    implements Factory<MainApplication> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideMainApplicationFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MainApplication get() {
    return provideMainApplication(module, applicationProvider.get());
  }

  public static AppModule_ProvideMainApplicationFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideMainApplicationFactory(module, applicationProvider);
  }

  public static MainApplication provideMainApplication(
      AppModule instance, Application application) {
    // The cast inside AppModule throws ClassCastException before this check if the Application is
    // not a MainApplication; a null result instead fails here with NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideMainApplication(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
