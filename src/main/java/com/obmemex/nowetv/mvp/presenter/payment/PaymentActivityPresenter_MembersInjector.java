/*
 * Sets the DataManager on a PaymentActivityPresenter that already exists, handing the assignment
 * to the BasePresenter members injector. The PrefsHelper is not handled here because it arrives
 * through the constructor.
 */
package com.obmemex.nowetv.mvp.presenter.payment;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentActivityPresenter_MembersInjector implements MembersInjector<PaymentActivityPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public PaymentActivityPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<PaymentActivityPresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new PaymentActivityPresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(PaymentActivityPresenter instance) {
    // The provider is asked for a value on every call, so a second injection may assign a
    // different DataManager, depending on the provider's scope.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
