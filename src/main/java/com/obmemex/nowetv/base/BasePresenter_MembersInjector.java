/*
 * Dagger fills BasePresenter's injected field. injectMembers asks the provider for a DataManager
 * on each call and writes it through the static setter. The setter takes Object so that injectors
 * of presenter subclasses can reuse it.
 */
package com.obmemex.nowetv.base;

import com.obmemex.nowetv.mvp.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of BasePresenter: sets the DataManager field that every presenter
 * inherits.
 */
public final class BasePresenter_MembersInjector<V> implements MembersInjector<BasePresenter<V>> {
  private final Provider<DataManager> mDataManagerProvider;

  public BasePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static <V> MembersInjector<BasePresenter<V>> create(
      Provider<DataManager> mDataManagerProvider) {
    return new BasePresenter_MembersInjector<V>(mDataManagerProvider);
  }

  @Override
  public void injectMembers(BasePresenter<V> instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * An argument that is not a BasePresenter throws ClassCastException.
   */
  public static void injectMDataManager(Object instance, DataManager mDataManager) {
    ((BasePresenter<?>) instance).mDataManager = mDataManager;
  }
}
