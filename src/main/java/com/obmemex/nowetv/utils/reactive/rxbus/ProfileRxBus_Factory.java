/*
 * Dagger provider: create returns the one factory held by the lazy holder class, and get or
 * newInstance build a new ProfileRxBus on every call, with no instance caching here.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import dagger.internal.Factory;

public final class ProfileRxBus_Factory implements Factory<ProfileRxBus> {
  @Override
  public ProfileRxBus get() {
    return newInstance();
  }

  public static ProfileRxBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileRxBus newInstance() {
    return new ProfileRxBus();
  }

  private static final class InstanceHolder {
    private static final ProfileRxBus_Factory INSTANCE = new ProfileRxBus_Factory();
  }
}
