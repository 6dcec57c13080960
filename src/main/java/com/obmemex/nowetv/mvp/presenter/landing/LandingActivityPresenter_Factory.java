/*
 * Creates LandingActivityPresenter instances for Dagger. get builds the object through its empty
 * constructor, then fills the base data manager and the four injected fields from the held
 * providers, calling each provider once per instance.
 */
package com.obmemex.nowetv.mvp.presenter.landing;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandingActivityPresenter_Factory implements Factory<LandingActivityPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<NmafRxBus> mNmafRxBusProvider;

  private final Provider<ProfileRxBus> mProfileRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public LandingActivityPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<RouterRxBus> mRouterRxBusProvider, Provider<NmafRxBus> mNmafRxBusProvider,
      Provider<ProfileRxBus> mProfileRxBusProvider, Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mNmafRxBusProvider = mNmafRxBusProvider;
    this.mProfileRxBusProvider = mProfileRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  /**
   * Fields are assigned after construction, so the constructor cannot use any injected field. The
   * data manager goes through BasePresenter's injector, the rest through
   * LandingActivityPresenter_MembersInjector.
   */
  @Override
  public LandingActivityPresenter get() {
    LandingActivityPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    LandingActivityPresenter_MembersInjector.injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    LandingActivityPresenter_MembersInjector.injectMNmafRxBus(instance, mNmafRxBusProvider.get());
    LandingActivityPresenter_MembersInjector.injectMProfileRxBus(instance, mProfileRxBusProvider.get());
    LandingActivityPresenter_MembersInjector.injectMPrefsHelper(instance, mPrefsHelperProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; no presenter is built until get is called.
   */
  public static LandingActivityPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<RouterRxBus> mRouterRxBusProvider, Provider<NmafRxBus> mNmafRxBusProvider,
      Provider<ProfileRxBus> mProfileRxBusProvider, Provider<PrefsHelper> mPrefsHelperProvider) {
    return new LandingActivityPresenter_Factory(mDataManagerProvider, mRouterRxBusProvider, mNmafRxBusProvider, mProfileRxBusProvider, mPrefsHelperProvider);
  }

  /**
   * Returns a bare instance with every injected field still null; the caller must inject it before
   * use.
   */
  public static LandingActivityPresenter newInstance() {
    return new LandingActivityPresenter();
  }
}
