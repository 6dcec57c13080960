/*
 * Builds a PaymentActivityPresenter for Dagger in two steps. First it constructs the presenter
 * with a PrefsHelper from one provider, then it sets the presenter's DataManager through the
 * BasePresenter members injector, using a second provider. Each get call asks both providers
 * again, so whether instances are shared depends on how those providers are scoped.
 */
package com.obmemex.nowetv.mvp.presenter.payment;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentActivityPresenter_Factory implements Factory<PaymentActivityPresenter> {
  private final Provider<PrefsHelper> prefsHelperProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public PaymentActivityPresenter_Factory(Provider<PrefsHelper> prefsHelperProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.prefsHelperProvider = prefsHelperProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PaymentActivityPresenter get() {
    // The constructor runs before field injection, so the DataManager is not yet set while the
    // constructor body executes.
    PaymentActivityPresenter instance = newInstance(prefsHelperProvider.get());
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    return instance;
  }

  public static PaymentActivityPresenter_Factory create(Provider<PrefsHelper> prefsHelperProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new PaymentActivityPresenter_Factory(prefsHelperProvider, mDataManagerProvider);
  }

  public static PaymentActivityPresenter newInstance(PrefsHelper prefsHelper) {
    return new PaymentActivityPresenter(prefsHelper);
  }
}
