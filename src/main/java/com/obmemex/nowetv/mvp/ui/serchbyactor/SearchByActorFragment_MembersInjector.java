/*
 * Fills the fragment's two injected fields, the data manager and the presenter, from providers
 * passed in at construction. injectMembers asks each provider for a value on every call and writes
 * them in a fixed order: data manager first, then presenter. The static inject methods assign the
 * fields directly, which works because those fields are package-private and this class sits in the
 * same package.
 */
package com.obmemex.nowetv.mvp.ui.serchbyactor;

import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.presenter.searchbyactor.SearchByActorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchByActorFragment_MembersInjector implements MembersInjector<SearchByActorFragment> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<SearchByActorPresenter> mPresenterProvider;

  public SearchByActorFragment_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<SearchByActorPresenter> mPresenterProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  // Static factory that does the same as the constructor, so callers can get the injector as a
  // MembersInjector.
  public static MembersInjector<SearchByActorFragment> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<SearchByActorPresenter> mPresenterProvider) {
    return new SearchByActorFragment_MembersInjector(mDataManagerProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchByActorFragment instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMDataManager(SearchByActorFragment instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMPresenter(SearchByActorFragment instance,
      SearchByActorPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
