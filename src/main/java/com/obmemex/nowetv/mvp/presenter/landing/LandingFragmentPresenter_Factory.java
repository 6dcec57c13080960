/*
 * Builds a LandingFragmentPresenter for dependency injection. get() creates it with the
 * no-argument constructor, then fills the base class's data manager and the presenter's three
 * injected fields from the stored providers. Each get() call asks every provider again, so whether
 * instances are shared depends on how those providers are scoped. create only wraps the four
 * providers, and newInstance returns a presenter with nothing injected.
 */
package com.obmemex.nowetv.mvp.presenter.landing;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandingFragmentPresenter_Factory implements Factory<LandingFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<UserRailRxBus> mUserRailRxBusProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public LandingFragmentPresenter_Factory(
      Provider<DataManager> mDataManagerProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider,
      Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mUserRailRxBusProvider = mUserRailRxBusProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  @Override
  public LandingFragmentPresenter get() {
    // The constructor runs before any field is set, so it must not use the injected fields.
    LandingFragmentPresenter instance = newInstance();
    // The data manager field is declared in BasePresenter, so that class's injector sets it.
    BasePresenter_MembersInjector.injectMDataManager(
        instance, mDataManagerProvider.get());
    LandingFragmentPresenter_MembersInjector.injectMUserRailRxBus(
        instance, mUserRailRxBusProvider.get());
    LandingFragmentPresenter_MembersInjector.injectMRouterRxBus(
        instance, mRouterRxBusProvider.get());
    LandingFragmentPresenter_MembersInjector.injectMPrefsHelper(
        instance, mPrefsHelperProvider.get());
    return instance;
  }

  public static LandingFragmentPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider,
      Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    return new LandingFragmentPresenter_Factory(
        mDataManagerProvider,
        mUserRailRxBusProvider,
        mRouterRxBusProvider,
        mPrefsHelperProvider);
  }

  public static LandingFragmentPresenter newInstance() {
    return new LandingFragmentPresenter();
  }
}
