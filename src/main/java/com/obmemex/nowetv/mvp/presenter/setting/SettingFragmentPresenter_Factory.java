/*
 * Builds SettingFragmentPresenter instances for Dagger. The constructor creates the presenter,
 * including its two request objects, and then the DataManager from the provider is set through the
 * BasePresenter members injector.
 */
package com.obmemex.nowetv.mvp.presenter.setting;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingFragmentPresenter_Factory implements Factory<SettingFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public SettingFragmentPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SettingFragmentPresenter get() {
    SettingFragmentPresenter instance = newInstance();
    // Until this call the presenter's DataManager is not set, so the account score calls cannot
    // run on an instance taken straight from newInstance.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    return instance;
  }

  public static SettingFragmentPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new SettingFragmentPresenter_Factory(mDataManagerProvider);
  }

  public static SettingFragmentPresenter newInstance() {
    return new SettingFragmentPresenter();
  }
}
