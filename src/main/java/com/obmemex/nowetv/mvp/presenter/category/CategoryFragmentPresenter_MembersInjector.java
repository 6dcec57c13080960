/*
 * Injects dependencies into a CategoryFragmentPresenter that already exists. injectMembers takes
 * one value from each of four providers and assigns them: DataManager through
 * BasePresenter_MembersInjector and the rest through the static inject methods below.
 * CategoryFragmentPresenter_Factory also calls those static methods after building a new instance.
 * Nothing is checked, so a provider that returns null leaves the matching field null.
 */
package com.obmemex.nowetv.mvp.presenter.category;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragmentPresenter_MembersInjector implements MembersInjector<CategoryFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<UserRailRxBus> mUserRailRxBusProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public CategoryFragmentPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider, Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mUserRailRxBusProvider = mUserRailRxBusProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  /**
   * Stores the providers for later; no values are requested until injectMembers runs.
   */
  public static MembersInjector<CategoryFragmentPresenter> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider, Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    return new CategoryFragmentPresenter_MembersInjector(mDataManagerProvider, mUserRailRxBusProvider, mRouterRxBusProvider, mPrefsHelperProvider);
  }

  @Override
  public void injectMembers(CategoryFragmentPresenter instance) {
    // The base class field is set first, then the presenter's own fields; the order matters only
    // if a provider depends on another.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    injectMUserRailRxBus(instance, mUserRailRxBusProvider.get());
    injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
  }

  public static void injectMUserRailRxBus(CategoryFragmentPresenter instance,
      UserRailRxBus mUserRailRxBus) {
    // Assigns the field directly, which works because the @Inject fields have package access and
    // this class is in the same package.
    instance.mUserRailRxBus = mUserRailRxBus;
  }

  public static void injectMRouterRxBus(CategoryFragmentPresenter instance,
      RouterRxBus mRouterRxBus) {
    instance.mRouterRxBus = mRouterRxBus;
  }

  public static void injectMPrefsHelper(CategoryFragmentPresenter instance,
      PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }
}
