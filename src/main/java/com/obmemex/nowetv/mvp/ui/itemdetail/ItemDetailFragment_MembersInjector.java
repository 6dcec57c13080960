/*
 * Fills five fields of ItemDetailFragment from Dagger providers. The providers are fixed when the
 * injector is built, through the constructor or create. Each injectMembers call asks every
 * provider for a value and writes it into the matching field through the static inject methods.
 * Those methods can also be called alone to set a single field.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail;

import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.presenter.itemdetail.ItemDetailFragmentPresenter;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ItemDetailFragment_MembersInjector implements MembersInjector<ItemDetailFragment> {
  // Providers are stored, not their values, so each injection asks for values afresh; whether the
  // same instance comes back depends on the scope of the binding behind each provider.
  private final Provider<RouterRxBus> mRouteRxBusProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<UserRailRxBus> mUserRailRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  private final Provider<ItemDetailFragmentPresenter> mPresenterProvider;

  public ItemDetailFragment_MembersInjector(Provider<RouterRxBus> mRouteRxBusProvider,
      Provider<DataManager> mDataManagerProvider, Provider<UserRailRxBus> mUserRailRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider,
      Provider<ItemDetailFragmentPresenter> mPresenterProvider) {
    this.mRouteRxBusProvider = mRouteRxBusProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mUserRailRxBusProvider = mUserRailRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  // Factory used in place of the constructor; it keeps no state of its own.
  public static MembersInjector<ItemDetailFragment> create(
      Provider<RouterRxBus> mRouteRxBusProvider, Provider<DataManager> mDataManagerProvider,
      Provider<UserRailRxBus> mUserRailRxBusProvider, Provider<PrefsHelper> mPrefsHelperProvider,
      Provider<ItemDetailFragmentPresenter> mPresenterProvider) {
    return new ItemDetailFragment_MembersInjector(mRouteRxBusProvider, mDataManagerProvider, mUserRailRxBusProvider, mPrefsHelperProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ItemDetailFragment instance) {
    // Fields are set in a fixed order: route bus, data manager, user rail bus, prefs, presenter. A
    // provider that throws leaves the fields after it unset.
    injectMRouteRxBus(instance, mRouteRxBusProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMUserRailRxBus(instance, mUserRailRxBusProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMRouteRxBus(ItemDetailFragment instance, RouterRxBus mRouteRxBus) {
    // Direct field assignment needs mRouteRxBus and the other targets to be non-private in
    // ItemDetailFragment, which shares this package.
    instance.mRouteRxBus = mRouteRxBus;
  }

  public static void injectMDataManager(ItemDetailFragment instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMUserRailRxBus(ItemDetailFragment instance, UserRailRxBus mUserRailRxBus) {
    instance.mUserRailRxBus = mUserRailRxBus;
  }

  public static void injectMPrefsHelper(ItemDetailFragment instance, PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }

  public static void injectMPresenter(ItemDetailFragment instance,
      ItemDetailFragmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
