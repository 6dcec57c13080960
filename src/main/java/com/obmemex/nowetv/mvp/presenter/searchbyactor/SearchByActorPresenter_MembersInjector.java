/*
 * Completes an existing SearchByActorPresenter by assigning the DataManager from its provider
 * through the BasePresenter members injector, which is the same step the factory performs after
 * construction.
 */
package com.obmemex.nowetv.mvp.presenter.searchbyactor;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchByActorPresenter_MembersInjector implements MembersInjector<SearchByActorPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public SearchByActorPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<SearchByActorPresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new SearchByActorPresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(SearchByActorPresenter instance) {
    // The provider is read at injection time, not when this injector is created.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
