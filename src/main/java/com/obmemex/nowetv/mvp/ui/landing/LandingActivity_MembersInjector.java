/*
 * Fills a LandingActivity's mRouterRxBus, mNmafRxBus and mPresenter fields from three Providers
 * given at construction. injectMembers asks each Provider for a value and hands it to a static
 * setter. The static setters can also be called on their own to assign a single field without a
 * Provider.
 */
package com.obmemex.nowetv.mvp.ui.landing;

import com.obmemex.nowetv.mvp.presenter.landing.LandingActivityPresenter;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandingActivity_MembersInjector implements MembersInjector<LandingActivity> {
  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<NmafRxBus> mNmafRxBusProvider;

  private final Provider<LandingActivityPresenter> mPresenterProvider;

  public LandingActivity_MembersInjector(Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<NmafRxBus> mNmafRxBusProvider,
      Provider<LandingActivityPresenter> mPresenterProvider) {
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mNmafRxBusProvider = mNmafRxBusProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LandingActivity> create(Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<NmafRxBus> mNmafRxBusProvider,
      Provider<LandingActivityPresenter> mPresenterProvider) {
    return new LandingActivity_MembersInjector(mRouterRxBusProvider, mNmafRxBusProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(LandingActivity instance) {
    // Each get() runs at injection time, so every injected activity receives whatever its Provider
    // returns at that moment; the presenter is assigned last.
    injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    injectMNmafRxBus(instance, mNmafRxBusProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * The setter writes the field directly, so the field must not be private for this package-level
   * access to compile.
   */
  public static void injectMRouterRxBus(LandingActivity instance, RouterRxBus mRouterRxBus) {
    instance.mRouterRxBus = mRouterRxBus;
  }

  public static void injectMNmafRxBus(LandingActivity instance, NmafRxBus mNmafRxBus) {
    instance.mNmafRxBus = mNmafRxBus;
  }

  public static void injectMPresenter(LandingActivity instance, LandingActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
