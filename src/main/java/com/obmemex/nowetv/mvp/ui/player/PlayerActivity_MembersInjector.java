/*
 * Fills the four injected fields of PlayerActivity, which are the router, user-rail and profile
 * buses plus the preferences helper, from Dagger Providers. The constructor or create() stores the
 * providers. injectMembers then calls get() on each one in turn and passes the value to the
 * matching static setter. Each setter writes the activity field directly, so those fields must
 * stay visible to this package.
 */
package com.obmemex.nowetv.mvp.ui.player;

import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<UserRailRxBus> mUserRailRxBusProvider;

  private final Provider<ProfileRxBus> mProfileRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public PlayerActivity_MembersInjector(Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider, Provider<ProfileRxBus> mProfileRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mUserRailRxBusProvider = mUserRailRxBusProvider;
    this.mProfileRxBusProvider = mProfileRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  public static MembersInjector<PlayerActivity> create(
      Provider<RouterRxBus> mRouterRxBusProvider, Provider<UserRailRxBus> mUserRailRxBusProvider,
      Provider<ProfileRxBus> mProfileRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    // Factory form of the constructor; it only keeps the providers and resolves nothing yet.
    return new PlayerActivity_MembersInjector(mRouterRxBusProvider, mUserRailRxBusProvider, mProfileRxBusProvider, mPrefsHelperProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    // get() runs again on every injection, so whether an activity gets a new or a shared instance
    // depends on each provider's scope.
    injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    injectMUserRailRxBus(instance, mUserRailRxBusProvider.get());
    injectMProfileRxBus(instance, mProfileRxBusProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
  }

  /**
   * The static setters let one field be assigned without a full injectMembers pass; each is a
   * plain field write with no null check.
   */
  public static void injectMRouterRxBus(PlayerActivity instance, RouterRxBus mRouterRxBus) {
    instance.mRouterRxBus = mRouterRxBus;
  }

  public static void injectMUserRailRxBus(PlayerActivity instance, UserRailRxBus mUserRailRxBus) {
    instance.mUserRailRxBus = mUserRailRxBus;
  }

  public static void injectMProfileRxBus(PlayerActivity instance, ProfileRxBus mProfileRxBus) {
    instance.mProfileRxBus = mProfileRxBus;
  }

  public static void injectMPrefsHelper(PlayerActivity instance, PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }
}
