/*
 * The lazy holder gives create a single shared factory; get and newInstance each construct a new
 * NmafRxBus, so this provider does not itself keep one instance.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import dagger.internal.Factory;

public final class NmafRxBus_Factory implements Factory<NmafRxBus> {
  @Override
  public NmafRxBus get() {
    return newInstance();
  }

  public static NmafRxBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NmafRxBus newInstance() {
    return new NmafRxBus();
  }

  private static final class InstanceHolder {
    private static final NmafRxBus_Factory INSTANCE = new NmafRxBus_Factory();
  }
}
