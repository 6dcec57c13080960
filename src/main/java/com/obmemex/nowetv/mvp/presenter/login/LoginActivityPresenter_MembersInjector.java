/*
 * Fills the injected fields of an existing LoginActivityPresenter from three providers.
 * injectMembers sets BasePresenter's DataManager, then the presenter's own DataManager and
 * PrefsHelper. LoginActivityPresenter_Factory also calls the static inject methods. Those methods
 * write the package-private fields directly, which needs this class to share the presenter's
 * package.
 */
package com.obmemex.nowetv.mvp.presenter.login;

import com.obmemex.nowetv.base.BasePresenter_MembersInjector;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityPresenter_MembersInjector
    implements MembersInjector<LoginActivityPresenter> {
  /**
   * Each provider is asked again on every injectMembers call, so repeated calls may hand out new
   * objects unless the provider is scoped.
   */
  private final Provider<DataManager> mBaseDataManagerProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public LoginActivityPresenter_MembersInjector(
      Provider<DataManager> mBaseDataManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mBaseDataManagerProvider = mBaseDataManagerProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  public static MembersInjector<LoginActivityPresenter> create(
      Provider<DataManager> mBaseDataManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PrefsHelper> mPrefsHelperProvider) {
    return new LoginActivityPresenter_MembersInjector(
        mBaseDataManagerProvider, mDataManagerProvider, mPrefsHelperProvider);
  }

  @Override
  public void injectMembers(LoginActivityPresenter instance) {
    BasePresenter_MembersInjector.injectMDataManager(instance, mBaseDataManagerProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
  }

  /**
   * Sets the field declared in LoginActivityPresenter, not the inherited field of the same name.
   * It stores the value exactly as given.
   */
  public static void injectMDataManager(
      LoginActivityPresenter instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  /**
   * Assigns mPrefsHelper, which getAppConfig uses to store the website path.
   */
  public static void injectMPrefsHelper(
      LoginActivityPresenter instance, PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }
}
