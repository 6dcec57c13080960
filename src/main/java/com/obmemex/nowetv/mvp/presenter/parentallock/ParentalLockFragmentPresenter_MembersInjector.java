/*
 * Injects an existing ParentalLockFragmentPresenter. injectMembers asks the provider for a
 * DataManager on each call and sets the field inherited from BasePresenter, the presenter's only
 * injected field.
 */
package com.obmemex.nowetv.mvp.presenter.parentallock;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentalLockFragmentPresenter_MembersInjector
    implements MembersInjector<ParentalLockFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public ParentalLockFragmentPresenter_MembersInjector(
      Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<ParentalLockFragmentPresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new ParentalLockFragmentPresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(ParentalLockFragmentPresenter instance) {
    // Delegates to BasePresenter's injector because the field is declared there.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
