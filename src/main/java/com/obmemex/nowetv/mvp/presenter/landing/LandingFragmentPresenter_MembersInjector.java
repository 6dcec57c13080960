/*
 * Fills the injected fields of an existing LandingFragmentPresenter from four providers.
 * injectMembers sets the base class's data manager first, then the user rail bus, router bus and
 * prefs helper, taking a fresh value from each provider on every call. The static inject methods
 * assign the fields directly from this package, which is why those fields cannot be private. The
 * factory reuses these static methods after constructing the presenter.
 */
package com.obmemex.nowetv.mvp.presenter.landing;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandingFragmentPresenter_MembersInjector implements MembersInjector<LandingFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<UserRailRxBus> mUserRailRxBusProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public LandingFragmentPresenter_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider,
      Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mUserRailRxBusProvider = mUserRailRxBusProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  /**
   * Only stores the providers; nothing is injected until injectMembers runs.
   */
  public static MembersInjector<LandingFragmentPresenter> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider,
      Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    return new LandingFragmentPresenter_MembersInjector(
        mDataManagerProvider,
        mUserRailRxBusProvider,
        mRouterRxBusProvider,
        mPrefsHelperProvider);
  }

  @Override
  public void injectMembers(LandingFragmentPresenter instance) {
    // Goes through BasePresenter's injector because the field is declared there.
    BasePresenter_MembersInjector.injectMDataManager(
        instance, mDataManagerProvider.get());
    injectMUserRailRxBus(instance, mUserRailRxBusProvider.get());
    injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
  }

  public static void injectMUserRailRxBus(
      LandingFragmentPresenter instance, UserRailRxBus mUserRailRxBus) {
    // Plain assignment with no check, so whatever the provider returned is stored as is.
    instance.mUserRailRxBus = mUserRailRxBus;
  }

  public static void injectMRouterRxBus(
          LandingFragmentPresenter instance, RouterRxBus mRouterRxBus) {
    instance.mRouterRxBus = mRouterRxBus;
  }

  public static void injectMPrefsHelper(
          LandingFragmentPresenter instance, PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }
}
