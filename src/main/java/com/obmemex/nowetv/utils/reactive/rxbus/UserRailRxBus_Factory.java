/*
 * Dagger provider whose create returns one shared factory built lazily by the holder class; get
 * and newInstance construct a new UserRailRxBus on every call without caching it.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import dagger.internal.Factory;

public final class UserRailRxBus_Factory implements Factory<UserRailRxBus> {
  @Override
  public UserRailRxBus get() {
    return newInstance();
  }

  public static UserRailRxBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserRailRxBus newInstance() {
    return new UserRailRxBus();
  }

  private static final class InstanceHolder {
    private static final UserRailRxBus_Factory INSTANCE = new UserRailRxBus_Factory();
  }
}
