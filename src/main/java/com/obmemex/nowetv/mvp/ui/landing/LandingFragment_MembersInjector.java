/*
 * Fills LandingFragment's presenter and DataManager fields from Dagger providers. Each
 * injectMembers call asks each provider for a value and writes it through static setters that
 * assign the fields directly.
 */
package com.obmemex.nowetv.mvp.ui.landing;

import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.presenter.landing.LandingFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandingFragment_MembersInjector implements MembersInjector<LandingFragment> {
  private final Provider<LandingFragmentPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public LandingFragment_MembersInjector(Provider<LandingFragmentPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<LandingFragment> create(
      Provider<LandingFragmentPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new LandingFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(LandingFragment instance) {
    // The presenter is set before the DataManager; whether get returns a new instance depends on
    // how the binding is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Writes the field directly, which works only because mPresenter is not private.
   */
  public static void injectMPresenter(LandingFragment instance,
      LandingFragmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMDataManager(LandingFragment instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
