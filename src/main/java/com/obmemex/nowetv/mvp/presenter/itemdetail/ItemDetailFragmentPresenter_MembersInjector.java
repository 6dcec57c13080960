/*
 * Fills the injected fields of an existing ItemDetailFragmentPresenter. injectMembers takes a
 * value from each provider and assigns it, the data manager through the base presenter's injector
 * and the rest through the static setters below. ItemDetailFragmentPresenter_Factory calls the
 * same setters, so both paths assign the same fields in the same order.
 */
package com.obmemex.nowetv.mvp.presenter.itemdetail;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemDetailFragmentPresenter_MembersInjector implements MembersInjector<ItemDetailFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<ProfileRxBus> mProfileRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public ItemDetailFragmentPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<RouterRxBus> mRouterRxBusProvider, Provider<ProfileRxBus> mProfileRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mProfileRxBusProvider = mProfileRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  public static MembersInjector<ItemDetailFragmentPresenter> create(
      Provider<DataManager> mDataManagerProvider, Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<ProfileRxBus> mProfileRxBusProvider, Provider<PrefsHelper> mPrefsHelperProvider) {
    return new ItemDetailFragmentPresenter_MembersInjector(mDataManagerProvider, mRouterRxBusProvider, mProfileRxBusProvider, mPrefsHelperProvider);
  }

  /**
   * Values come from the providers at injection time, not when this injector is built.
   */
  @Override
  public void injectMembers(ItemDetailFragmentPresenter instance) {
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    injectMProfileRxBus(instance, mProfileRxBusProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
  }

  /**
   * The setters write the fields directly, which is why the presenter's injected fields are
   * package-visible and not private.
   */
  public static void injectMRouterRxBus(ItemDetailFragmentPresenter instance,
      RouterRxBus mRouterRxBus) {
    instance.mRouterRxBus = mRouterRxBus;
  }

  public static void injectMProfileRxBus(ItemDetailFragmentPresenter instance,
      ProfileRxBus mProfileRxBus) {
    instance.mProfileRxBus = mProfileRxBus;
  }

  public static void injectMPrefsHelper(ItemDetailFragmentPresenter instance,
      PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }
}
