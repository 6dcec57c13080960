/*
 * Injects dependencies into an existing LandingActivityPresenter. injectMembers fills the base
 * data manager first and then the four fields of this class, each from its own provider. Its
 * static inject methods are also called by LandingActivityPresenter_Factory after construction.
 * They write the package-private fields directly, which works because both classes share the
 * presenter's package.
 */
package com.obmemex.nowetv.mvp.presenter.landing;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandingActivityPresenter_MembersInjector implements MembersInjector<LandingActivityPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<NmafRxBus> mNmafRxBusProvider;

  private final Provider<ProfileRxBus> mProfileRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public LandingActivityPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<RouterRxBus> mRouterRxBusProvider, Provider<NmafRxBus> mNmafRxBusProvider,
      Provider<ProfileRxBus> mProfileRxBusProvider, Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mNmafRxBusProvider = mNmafRxBusProvider;
    this.mProfileRxBusProvider = mProfileRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  public static MembersInjector<LandingActivityPresenter> create(
      Provider<DataManager> mDataManagerProvider, Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<NmafRxBus> mNmafRxBusProvider, Provider<ProfileRxBus> mProfileRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    return new LandingActivityPresenter_MembersInjector(mDataManagerProvider, mRouterRxBusProvider, mNmafRxBusProvider, mProfileRxBusProvider, mPrefsHelperProvider);
  }

  @Override
  public void injectMembers(LandingActivityPresenter instance) {
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    injectMNmafRxBus(instance, mNmafRxBusProvider.get());
    injectMProfileRxBus(instance, mProfileRxBusProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
  }

  /**
   * The field is assigned directly rather than through a setter, so it must stay visible within
   * this package.
   */
  public static void injectMRouterRxBus(LandingActivityPresenter instance, RouterRxBus mRouterRxBus) {
    instance.mRouterRxBus = mRouterRxBus;
  }

  /**
   * Same direct assignment as injectMRouterRxBus; the presenter sends LOG_OUT through this bus in
   * updateSession.
   */
  public static void injectMNmafRxBus(LandingActivityPresenter instance, NmafRxBus mNmafRxBus) {
    instance.mNmafRxBus = mNmafRxBus;
  }

  /**
   * Sets the bus on which getProfileDetail publishes the current profile setting.
   */
  public static void injectMProfileRxBus(LandingActivityPresenter instance,
      ProfileRxBus mProfileRxBus) {
    instance.mProfileRxBus = mProfileRxBus;
  }

  /**
   * Sets the preferences helper that getAppConfig and getDoomsdayConfig read and write.
   */
  public static void injectMPrefsHelper(LandingActivityPresenter instance, PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }
}
