/*
 * Injects four fields of PaymentActivity, namely two RxBus instances, a preferences helper and the
 * presenter, from providers passed to the constructor or to the create factory. injectMembers
 * takes one instance from each provider and assigns it through a matching static method that
 * writes the field directly. The order is fixed: router bus, user rail bus, prefs helper, then
 * presenter.
 */
package com.obmemex.nowetv.mvp.ui.payment;

import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.presenter.payment.PaymentActivityPresenter;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  /**
   * One provider per injected field; providers are stored rather than resolved, so each value is
   * fetched only when injectMembers runs.
   */
  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<UserRailRxBus> mUserRailRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  private final Provider<PaymentActivityPresenter> mPresenterProvider;

  public PaymentActivity_MembersInjector(Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider, Provider<PrefsHelper> mPrefsHelperProvider,
      Provider<PaymentActivityPresenter> mPresenterProvider) {
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mUserRailRxBusProvider = mUserRailRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PaymentActivity> create(
      Provider<RouterRxBus> mRouterRxBusProvider, Provider<UserRailRxBus> mUserRailRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider,
      Provider<PaymentActivityPresenter> mPresenterProvider) {
    return new PaymentActivity_MembersInjector(mRouterRxBusProvider, mUserRailRxBusProvider, mPrefsHelperProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    // Each provider is queried again on every call, so what one activity receives depends on that
    // provider's scope; the four assignments are independent field writes.
    injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    injectMUserRailRxBus(instance, mUserRailRxBusProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes; the setters are public
   * and static, so they can be called without an injector instance.
   */
  @InjectedFieldSignature("com.obmemex.nowetv.mvp.ui.payment.PaymentActivity.mRouterRxBus")
  public static void injectMRouterRxBus(PaymentActivity instance, RouterRxBus mRouterRxBus) {
    instance.mRouterRxBus = mRouterRxBus;
  }

  @InjectedFieldSignature("com.obmemex.nowetv.mvp.ui.payment.PaymentActivity.mUserRailRxBus")
  public static void injectMUserRailRxBus(PaymentActivity instance, UserRailRxBus mUserRailRxBus) {
    instance.mUserRailRxBus = mUserRailRxBus;
  }

  @InjectedFieldSignature("com.obmemex.nowetv.mvp.ui.payment.PaymentActivity.mPrefsHelper")
  public static void injectMPrefsHelper(PaymentActivity instance, PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }

  @InjectedFieldSignature("com.obmemex.nowetv.mvp.ui.payment.PaymentActivity.mPresenter")
  public static void injectMPresenter(PaymentActivity instance,
      PaymentActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
