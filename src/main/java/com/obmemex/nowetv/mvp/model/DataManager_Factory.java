/*
 * Builds a fully wired DataManager for Dagger. The four providers are held until get(), which
 * calls the two-argument constructor with the network and prefs helpers and then sets the two bus
 * fields through DataManager_MembersInjector. Each get() asks every provider again, so whether the
 * same helper or bus is reused depends on how those providers are scoped.
 */
package com.obmemex.nowetv.mvp.model;

import com.obmemex.nowetv.mvp.model.network.NetWorkHelper;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<NetWorkHelper> netWorkHelperProvider;

  private final Provider<PrefsHelper> prefsHelperProvider;

  private final Provider<NmafRxBus> mNmafRxBusProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  public DataManager_Factory(
      Provider<NetWorkHelper> netWorkHelperProvider,
      Provider<PrefsHelper> prefsHelperProvider,
      Provider<NmafRxBus> mNmafRxBusProvider,
      Provider<RouterRxBus> mRouterRxBusProvider) {
    this.netWorkHelperProvider = netWorkHelperProvider;
    this.prefsHelperProvider = prefsHelperProvider;
    this.mNmafRxBusProvider = mNmafRxBusProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
  }

  @Override
  public DataManager get() {
    // Constructor injection runs first and field injection second, so the bus fields are still
    // unset while the DataManager constructor runs.
    DataManager instance = newInstance(netWorkHelperProvider.get(), prefsHelperProvider.get());
    DataManager_MembersInjector.injectMNmafRxBus(instance, mNmafRxBusProvider.get());
    DataManager_MembersInjector.injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    return instance;
  }

  public static DataManager_Factory create(
      Provider<NetWorkHelper> netWorkHelperProvider,
      Provider<PrefsHelper> prefsHelperProvider,
      Provider<NmafRxBus> mNmafRxBusProvider,
      Provider<RouterRxBus> mRouterRxBusProvider) {
    return new DataManager_Factory(
        netWorkHelperProvider, prefsHelperProvider, mNmafRxBusProvider, mRouterRxBusProvider);
  }

  /**
   * Does only the constructor part, so a DataManager made here has no bus fields set until they
   * are injected separately.
   */
  public static DataManager newInstance(
      NetWorkHelper netWorkHelper, PrefsHelper prefsHelper) {
    return new DataManager(netWorkHelper, prefsHelper);
  }
}
