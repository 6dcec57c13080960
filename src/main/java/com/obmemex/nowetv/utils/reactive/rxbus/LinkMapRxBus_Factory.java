/*
 * Dagger provider whose create returns one shared factory from the lazy holder class; get and
 * newInstance build a new LinkMapRxBus on each call, so no scoping is applied here.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import dagger.internal.Factory;

public final class LinkMapRxBus_Factory implements Factory<LinkMapRxBus> {
  @Override
  public LinkMapRxBus get() {
    return newInstance();
  }

  public static LinkMapRxBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LinkMapRxBus newInstance() {
    return new LinkMapRxBus();
  }

  private static final class InstanceHolder {
    private static final LinkMapRxBus_Factory INSTANCE = new LinkMapRxBus_Factory();
  }
}
