/*
 * Sets the two rx bus fields of a DataManager that has already been constructed, taking each value
 * from its provider at the moment injectMembers runs.
 */
package com.obmemex.nowetv.mvp.model;

import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataManager_MembersInjector implements MembersInjector<DataManager> {
  private final Provider<NmafRxBus> mNmafRxBusProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  public DataManager_MembersInjector(
      Provider<NmafRxBus> mNmafRxBusProvider, Provider<RouterRxBus> mRouterRxBusProvider) {
    this.mNmafRxBusProvider = mNmafRxBusProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
  }

  public static MembersInjector<DataManager> create(
      Provider<NmafRxBus> mNmafRxBusProvider, Provider<RouterRxBus> mRouterRxBusProvider) {
    return new DataManager_MembersInjector(mNmafRxBusProvider, mRouterRxBusProvider);
  }

  @Override
  public void injectMembers(DataManager instance) {
    // Each call pulls a value from each provider, the nmaf bus first and then the router bus.
    injectMNmafRxBus(instance, mNmafRxBusProvider.get());
    injectMRouterRxBus(instance, mRouterRxBusProvider.get());
  }

  /**
   * Assigns the field directly, so DataManager must keep mNmafRxBus and mRouterRxBus visible
   * within this package. The static form is also called by DataManager_Factory.get().
   */
  public static void injectMNmafRxBus(DataManager instance, NmafRxBus mNmafRxBus) {
    instance.mNmafRxBus = mNmafRxBus;
  }

  public static void injectMRouterRxBus(DataManager instance, RouterRxBus mRouterRxBus) {
    instance.mRouterRxBus = mRouterRxBus;
  }
}
