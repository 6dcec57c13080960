/*
 * Creates ParentalLockFragmentPresenter instances. get builds one with the no-argument constructor
 * and injects only BasePresenter's DataManager, the single dependency that verifyParentalLockPin
 * reads.
 */
package com.obmemex.nowetv.mvp.presenter.parentallock;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentalLockFragmentPresenter_Factory
    implements Factory<ParentalLockFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public ParentalLockFragmentPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ParentalLockFragmentPresenter get() {
    ParentalLockFragmentPresenter instance = newInstance();
    // Without this step, the inherited mDataManager would be null when verifyParentalLockPin runs.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    return instance;
  }

  public static ParentalLockFragmentPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider) {
    return new ParentalLockFragmentPresenter_Factory(mDataManagerProvider);
  }

  public static ParentalLockFragmentPresenter newInstance() {
    return new ParentalLockFragmentPresenter();
  }
}
