/*
 * Sets the DataManager on an existing SettingFragmentPresenter by passing the provider's value to
 * the BasePresenter members injector. The request objects stay as the constructor made them.
 */
package com.obmemex.nowetv.mvp.presenter.setting;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingFragmentPresenter_MembersInjector implements MembersInjector<SettingFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public SettingFragmentPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<SettingFragmentPresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new SettingFragmentPresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(SettingFragmentPresenter instance) {
    // The provider is asked for a value on every injection, so its scope decides whether repeated
    // injections get the same DataManager.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
