/*
 * Dagger factory that creates NetWorkHelper and fills its seven injected fields from the providers
 * it holds. get() first calls the no-arg constructor through newInstance, then passes each
 * provider's current value to NetWorkHelper_MembersInjector, so every field is set before the
 * instance is returned. The constructor and create only store the providers and fetch nothing.
 */
package com.obmemex.nowetv.mvp.model.network;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.mvp.model.network.apis.BridgeApis;
import com.obmemex.nowetv.mvp.model.network.apis.CatalogApis;
import com.obmemex.nowetv.mvp.model.network.apis.SportsApis;
import com.obmemex.nowetv.mvp.model.network.apis.WSGApis;
import com.obmemex.nowetv.mvp.model.network.apis.WSGJSONApis;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetWorkHelper_Factory implements Factory<NetWorkHelper> {
  private final Provider<MainApplication> mMainApplicationProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  private final Provider<CatalogApis> mCatalogApisProvider;

  private final Provider<BridgeApis> mBridgeApisProvider;

  private final Provider<WSGApis> mWSGApisProvider;

  private final Provider<WSGJSONApis> mWSGJSONApisProvider;

  private final Provider<SportsApis> mSportsApisProvider;

  public NetWorkHelper_Factory(
      Provider<MainApplication> mMainApplicationProvider,
      Provider<PrefsHelper> mPrefsHelperProvider,
      Provider<CatalogApis> mCatalogApisProvider,
      Provider<BridgeApis> mBridgeApisProvider,
      Provider<WSGApis> mWSGApisProvider,
      Provider<WSGJSONApis> mWSGJSONApisProvider,
      Provider<SportsApis> mSportsApisProvider) {
    this.mMainApplicationProvider = mMainApplicationProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
    this.mCatalogApisProvider = mCatalogApisProvider;
    this.mBridgeApisProvider = mBridgeApisProvider;
    this.mWSGApisProvider = mWSGApisProvider;
    this.mWSGJSONApisProvider = mWSGJSONApisProvider;
    this.mSportsApisProvider = mSportsApisProvider;
  }

  @Override
  public NetWorkHelper get() {
    // Each get() makes a new NetWorkHelper and asks every provider again, so any sharing of
    // instances depends on the providers and the component.
    NetWorkHelper instance = newInstance();
    NetWorkHelper_MembersInjector.injectMMainApplication(instance, mMainApplicationProvider.get());
    NetWorkHelper_MembersInjector.injectMPrefsHelper(instance, mPrefsHelperProvider.get());
    NetWorkHelper_MembersInjector.injectMCatalogApis(instance, mCatalogApisProvider.get());
    NetWorkHelper_MembersInjector.injectMBridgeApis(instance, mBridgeApisProvider.get());
    NetWorkHelper_MembersInjector.injectMWSGApis(instance, mWSGApisProvider.get());
    NetWorkHelper_MembersInjector.injectMWSGJSONApis(instance, mWSGJSONApisProvider.get());
    NetWorkHelper_MembersInjector.injectMSportsApis(instance, mSportsApisProvider.get());
    return instance;
  }

  /**
   * Static entry point that matches the constructor; nothing is checked here, so a null provider
   * fails only when get() uses it.
   */
  public static NetWorkHelper_Factory create(
      Provider<MainApplication> mMainApplicationProvider,
      Provider<PrefsHelper> mPrefsHelperProvider,
      Provider<CatalogApis> mCatalogApisProvider,
      Provider<BridgeApis> mBridgeApisProvider,
      Provider<WSGApis> mWSGApisProvider,
      Provider<WSGJSONApis> mWSGJSONApisProvider,
      Provider<SportsApis> mSportsApisProvider) {
    return new NetWorkHelper_Factory(mMainApplicationProvider, mPrefsHelperProvider, mCatalogApisProvider, mBridgeApisProvider, mWSGApisProvider, mWSGJSONApisProvider, mSportsApisProvider);
  }

  /**
   * Returns an instance whose injected fields are all still null; code outside get() must inject
   * them before calling any method.
   */
  public static NetWorkHelper newInstance() {
    return new NetWorkHelper();
  }
}
