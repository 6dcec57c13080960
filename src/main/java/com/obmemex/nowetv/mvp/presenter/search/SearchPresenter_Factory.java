/*
 * Creates a SearchPresenter for Dagger by calling its no-argument constructor and then setting the
 * DataManager through the BasePresenter members injector.
 */
package com.obmemex.nowetv.mvp.presenter.search;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public SearchPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SearchPresenter get() {
    // newInstance alone leaves the DataManager unset, and getVODSearch relies on it, so a
    // presenter built outside get also needs the injection step.
    SearchPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    return instance;
  }

  public static SearchPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new SearchPresenter_Factory(mDataManagerProvider);
  }

  public static SearchPresenter newInstance() {
    return new SearchPresenter();
  }
}
