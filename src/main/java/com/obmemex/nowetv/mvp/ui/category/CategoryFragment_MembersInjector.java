/*
 * Fills a CategoryFragment's injected presenter and data manager fields from two providers,
 * reading each provider once per injectMembers call. The static setters write the fields directly,
 * which works because those fields are package-private and this class shares their package.
 */
package com.obmemex.nowetv.mvp.ui.category;

import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.presenter.category.CategoryFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<CategoryFragmentPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public CategoryFragment_MembersInjector(Provider<CategoryFragmentPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<CategoryFragment> create(
      Provider<CategoryFragmentPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CategoryFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    // The presenter is set before the data manager, and each provider's get is called at injection
    // time rather than when this injector is created.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMPresenter(CategoryFragment instance,
      CategoryFragmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMDataManager(CategoryFragment instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
