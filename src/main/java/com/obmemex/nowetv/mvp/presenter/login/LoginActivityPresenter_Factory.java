/*
 * Builds LoginActivityPresenter instances for dependency injection. get creates the presenter with
 * its no-argument constructor and then fills its injected fields from the three providers. Each
 * call to get produces a new instance.
 */
package com.obmemex.nowetv.mvp.presenter.login;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginActivityPresenter_Factory implements Factory<LoginActivityPresenter> {
  /**
   * Source for the DataManager field declared in BasePresenter. The presenter declares its own
   * mDataManager, so the two fields are filled separately.
   */
  private final Provider<DataManager> mBaseDataManagerProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public LoginActivityPresenter_Factory(
      Provider<DataManager> mBaseDataManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mBaseDataManagerProvider = mBaseDataManagerProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  @Override
  public LoginActivityPresenter get() {
    LoginActivityPresenter instance = newInstance();
    // The base field is filled first, then the presenter's own fields. The presenter's methods
    // read its own mDataManager and mPrefsHelper, so leaving out those two injections would leave
    // them null.
    BasePresenter_MembersInjector.injectMDataManager(instance, mBaseDataManagerProvider.get());
    LoginActivityPresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    LoginActivityPresenter_MembersInjector.injectMPrefsHelper(instance, mPrefsHelperProvider.get());
    return instance;
  }

  public static LoginActivityPresenter_Factory create(
      Provider<DataManager> mBaseDataManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    return new LoginActivityPresenter_Factory(
        mBaseDataManagerProvider, mDataManagerProvider, mPrefsHelperProvider);
  }

  public static LoginActivityPresenter newInstance() {
    return new LoginActivityPresenter();
  }
}
