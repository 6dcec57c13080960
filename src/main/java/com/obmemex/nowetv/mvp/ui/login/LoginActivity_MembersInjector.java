/*
 * Assigns the three injected fields of LoginActivity from Dagger providers. injectMembers pulls
 * one value from each provider per call and passes it to a static setter that writes the field
 * directly. This works because the fields are package-private and this class is in the same
 * package. The static setters can also be called alone to inject a single field.
 */
package com.obmemex.nowetv.mvp.ui.login;

import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.presenter.login.LoginActivityPresenter;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginActivityPresenter> mPresenterProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  public LoginActivity_MembersInjector(Provider<LoginActivityPresenter> mPresenterProvider,
      Provider<PrefsHelper> mPrefsHelperProvider, Provider<RouterRxBus> mRouterRxBusProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginActivityPresenter> mPresenterProvider,
      Provider<PrefsHelper> mPrefsHelperProvider, Provider<RouterRxBus> mRouterRxBusProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider, mPrefsHelperProvider, mRouterRxBusProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Fields are set in this order: presenter, preferences, bus. Whether each get call creates an
    // instance or returns a shared one depends on the provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
    injectMRouterRxBus(instance, mRouterRxBusProvider.get());
  }

  public static void injectMPresenter(LoginActivity instance, LoginActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMPrefsHelper(LoginActivity instance, PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }

  public static void injectMRouterRxBus(LoginActivity instance, RouterRxBus mRouterRxBus) {
    instance.mRouterRxBus = mRouterRxBus;
  }
}
