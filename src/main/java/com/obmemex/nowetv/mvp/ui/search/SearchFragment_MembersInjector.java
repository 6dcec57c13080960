/*
 * Fills SearchFragment's presenter, preferences helper and data manager from Dagger Providers.
 * create() or the constructor keeps the three providers. injectMembers resolves each with get()
 * and hands it to a static setter that writes the fragment field directly. This requires those
 * fields to be visible to this package.
 */
package com.obmemex.nowetv.mvp.ui.search;

import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.presenter.search.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchPresenter> mPresenterProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public SearchFragment_MembersInjector(Provider<SearchPresenter> mPresenterProvider,
      Provider<PrefsHelper> mPrefsHelperProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<SearchPresenter> mPresenterProvider, Provider<PrefsHelper> mPrefsHelperProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new SearchFragment_MembersInjector(mPresenterProvider, mPrefsHelperProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Fields are set in the order presenter, preferences, data manager, and each get() call
    // happens at injection time.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Static setters allow a single field to be assigned on its own, with no null check on the
   * value.
   */
  public static void injectMPresenter(SearchFragment instance, SearchPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMPrefsHelper(SearchFragment instance, PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }

  public static void injectMDataManager(SearchFragment instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
