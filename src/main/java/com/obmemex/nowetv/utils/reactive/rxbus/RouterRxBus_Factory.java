/*
 * create returns a single shared factory from the lazy holder; get and newInstance each create a
 * new RouterRxBus, so no instance caching happens in this class.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import dagger.internal.Factory;

public final class RouterRxBus_Factory implements Factory<RouterRxBus> {
  @Override
  public RouterRxBus get() {
    return newInstance();
  }

  public static RouterRxBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouterRxBus newInstance() {
    return new RouterRxBus();
  }

  private static final class InstanceHolder {
    private static final RouterRxBus_Factory INSTANCE = new RouterRxBus_Factory();
  }
}
