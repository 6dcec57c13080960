/*
 * Builds CategoryFragmentPresenter instances for dependency injection. get() calls the no-argument
 * constructor, then fills the DataManager through the base presenter's injector and the two buses
 * and PrefsHelper through CategoryFragmentPresenter_MembersInjector. Each provider is asked for a
 * value on every get() call, so every call returns a new, fully injected presenter.
 */
package com.obmemex.nowetv.mvp.presenter.category;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryFragmentPresenter_Factory implements Factory<CategoryFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<UserRailRxBus> mUserRailRxBusProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public CategoryFragmentPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider, Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mUserRailRxBusProvider = mUserRailRxBusProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  @Override
  public CategoryFragmentPresenter get() {
    // The new instance has null dependencies until the injection lines below have run.
    CategoryFragmentPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    CategoryFragmentPresenter_MembersInjector.injectMUserRailRxBus(instance, mUserRailRxBusProvider.get());
    CategoryFragmentPresenter_MembersInjector.injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    CategoryFragmentPresenter_MembersInjector.injectMPrefsHelper(instance, mPrefsHelperProvider.get());
    return instance;
  }

  /**
   * Wraps the four providers without calling them; values are taken only when get() runs.
   */
  public static CategoryFragmentPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider, Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    return new CategoryFragmentPresenter_Factory(mDataManagerProvider, mUserRailRxBusProvider, mRouterRxBusProvider, mPrefsHelperProvider);
  }

  /**
   * Returns a presenter with no dependencies set, which needs injection before any method that
   * uses mDataManager, the buses or PrefsHelper.
   */
  public static CategoryFragmentPresenter newInstance() {
    return new CategoryFragmentPresenter();
  }
}
