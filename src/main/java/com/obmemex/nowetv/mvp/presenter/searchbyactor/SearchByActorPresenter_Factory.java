/*
 * Supplies SearchByActorPresenter instances to Dagger. The no-argument constructor builds the
 * presenter, then the DataManager from the provider is set through the BasePresenter members
 * injector before the presenter is returned.
 */
package com.obmemex.nowetv.mvp.presenter.searchbyactor;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchByActorPresenter_Factory implements Factory<SearchByActorPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public SearchByActorPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SearchByActorPresenter get() {
    SearchByActorPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    return instance;
  }

  public static SearchByActorPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider) {
    return new SearchByActorPresenter_Factory(mDataManagerProvider);
  }

  // Returns a presenter without its DataManager, so getSearchByActor must not be called on it
  // until the DataManager has been injected.
  public static SearchByActorPresenter newInstance() {
    return new SearchByActorPresenter();
  }
}
