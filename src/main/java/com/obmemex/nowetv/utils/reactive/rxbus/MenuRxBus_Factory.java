/*
 * create returns one shared factory from the lazy holder; each get or newInstance call builds a
 * fresh MenuRxBus, so single-instance scope is not enforced here.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import dagger.internal.Factory;

public final class MenuRxBus_Factory implements Factory<MenuRxBus> {
  @Override
  public MenuRxBus get() {
    return newInstance();
  }

  public static MenuRxBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MenuRxBus newInstance() {
    return new MenuRxBus();
  }

  private static final class InstanceHolder {
    private static final MenuRxBus_Factory INSTANCE = new MenuRxBus_Factory();
  }
}
