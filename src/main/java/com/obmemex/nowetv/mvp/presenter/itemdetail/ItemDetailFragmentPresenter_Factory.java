/*
 * Builds ItemDetailFragmentPresenter instances for Dagger. get() creates one with the no-argument
 * constructor, then takes a value from each of the four providers and assigns it: the data manager
 * through BasePresenter_MembersInjector, the two buses and the prefs helper through
 * ItemDetailFragmentPresenter_MembersInjector. create() and newInstance() are the static entry
 * points.
 */
package com.obmemex.nowetv.mvp.presenter.itemdetail;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailFragmentPresenter_Factory implements Factory<ItemDetailFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RouterRxBus> mRouterRxBusProvider;

  private final Provider<ProfileRxBus> mProfileRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public ItemDetailFragmentPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<RouterRxBus> mRouterRxBusProvider, Provider<ProfileRxBus> mProfileRxBusProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRouterRxBusProvider = mRouterRxBusProvider;
    this.mProfileRxBusProvider = mProfileRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  /**
   * Each call creates a new presenter and asks every provider again, so whether instances share a
   * data manager or bus depends on the providers passed in.
   */
  @Override
  public ItemDetailFragmentPresenter get() {
    ItemDetailFragmentPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    ItemDetailFragmentPresenter_MembersInjector.injectMRouterRxBus(instance, mRouterRxBusProvider.get());
    ItemDetailFragmentPresenter_MembersInjector.injectMProfileRxBus(instance, mProfileRxBusProvider.get());
    ItemDetailFragmentPresenter_MembersInjector.injectMPrefsHelper(instance, mPrefsHelperProvider.get());
    return instance;
  }

  public static ItemDetailFragmentPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider, Provider<RouterRxBus> mRouterRxBusProvider,
      Provider<ProfileRxBus> mProfileRxBusProvider, Provider<PrefsHelper> mPrefsHelperProvider) {
    return new ItemDetailFragmentPresenter_Factory(mDataManagerProvider, mRouterRxBusProvider, mProfileRxBusProvider, mPrefsHelperProvider);
  }

  /**
   * Returns a presenter with no fields injected; get() fills them in before handing it out.
   */
  public static ItemDetailFragmentPresenter newInstance() {
    return new ItemDetailFragmentPresenter();
  }
}
