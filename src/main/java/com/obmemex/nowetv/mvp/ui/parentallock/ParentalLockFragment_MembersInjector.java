/*
 * Fills ParentalLockFragment's injected presenter field. The create factory wraps a presenter
 * provider. injectMembers then takes one presenter from that provider and assigns it through the
 * static injectMPresenter, which writes the field directly.
 */
package com.obmemex.nowetv.mvp.ui.parentallock;

import com.obmemex.nowetv.mvp.presenter.parentallock.ParentalLockFragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
public final class ParentalLockFragment_MembersInjector implements MembersInjector<ParentalLockFragment> {
  private final Provider<ParentalLockFragmentPresenter> mPresenterProvider;

  public ParentalLockFragment_MembersInjector(
      Provider<ParentalLockFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ParentalLockFragment> create(
      Provider<ParentalLockFragmentPresenter> mPresenterProvider) {
    return new ParentalLockFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ParentalLockFragment instance) {
    // get() is called on every injection, so whether fragments share one presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("com.obmemex.nowetv.mvp.ui.parentallock.ParentalLockFragment.mPresenter")
  public static void injectMPresenter(ParentalLockFragment instance,
      ParentalLockFragmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
