/*
 * Dagger members injector for SettingFragment: it holds one Provider for each @Inject field and,
 * on injectMembers, takes a value from each and writes it straight into the fragment's field. The
 * static inject methods assign the package-visible fields directly, which is why those fields in
 * SettingFragment are not private. The order of assignment follows the order of the fields:
 * presenter, profile bus, then preferences helper.
 */
package com.obmemex.nowetv.mvp.ui.setting;

import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.presenter.setting.SettingFragmentPresenter;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  /**
   * Provider fields are fixed at construction; whether get() returns a shared or a new object
   * depends on the binding's scope in the component.
   */
  private final Provider<SettingFragmentPresenter> mPresenterProvider;

  private final Provider<ProfileRxBus> mProfileRxBusProvider;

  private final Provider<PrefsHelper> mPrefsHelperProvider;

  public SettingFragment_MembersInjector(Provider<SettingFragmentPresenter> mPresenterProvider,
      Provider<ProfileRxBus> mProfileRxBusProvider, Provider<PrefsHelper> mPrefsHelperProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mProfileRxBusProvider = mProfileRxBusProvider;
    this.mPrefsHelperProvider = mPrefsHelperProvider;
  }

  /**
   * Factory used by generated component code; it is the same as calling the constructor.
   */
  public static MembersInjector<SettingFragment> create(
      Provider<SettingFragmentPresenter> mPresenterProvider,
      Provider<ProfileRxBus> mProfileRxBusProvider, Provider<PrefsHelper> mPrefsHelperProvider) {
    return new SettingFragment_MembersInjector(mPresenterProvider, mProfileRxBusProvider, mPrefsHelperProvider);
  }

  /**
   * Each call asks every provider once, so injecting the same fragment twice may replace its
   * fields with new objects if the bindings are unscoped.
   */
  @Override
  public void injectMembers(SettingFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
    injectMProfileRxBus(instance, mProfileRxBusProvider.get());
    injectMPrefsHelper(instance, mPrefsHelperProvider.get());
  }

  /**
   * The annotation records which field this method fills, for Dagger's own checks; the method only
   * assigns the given value.
   */
  @InjectedFieldSignature("com.obmemex.nowetv.mvp.ui.setting.SettingFragment.mPresenter")
  public static void injectMPresenter(SettingFragment instance,
      SettingFragmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  @InjectedFieldSignature("com.obmemex.nowetv.mvp.ui.setting.SettingFragment.mProfileRxBus")
  public static void injectMProfileRxBus(SettingFragment instance, ProfileRxBus mProfileRxBus) {
    instance.mProfileRxBus = mProfileRxBus;
  }

  @InjectedFieldSignature("com.obmemex.nowetv.mvp.ui.setting.SettingFragment.mPrefsHelper")
  public static void injectMPrefsHelper(SettingFragment instance, PrefsHelper mPrefsHelper) {
    instance.mPrefsHelper = mPrefsHelper;
  }
}
