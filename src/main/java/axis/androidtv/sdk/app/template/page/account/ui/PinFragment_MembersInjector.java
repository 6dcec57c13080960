/*
 * Dagger members injector for PinFragment: injectMembers takes an AccountViewModel from its single
 * provider and assigns it to the fragment's accountViewModel field.
 */
package axis.androidtv.sdk.app.template.page.account.ui;

import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PinFragment_MembersInjector implements MembersInjector<PinFragment> {
  private final Provider<AccountViewModel> accountViewModelProvider;

  public PinFragment_MembersInjector(Provider<AccountViewModel> accountViewModelProvider) {
    this.accountViewModelProvider = accountViewModelProvider;
  }

  public static MembersInjector<PinFragment> create(
      Provider<AccountViewModel> accountViewModelProvider) {
    return new PinFragment_MembersInjector(accountViewModelProvider);
  }

  @Override
  public void injectMembers(PinFragment instance) {
    // A new value is taken on each call, and PinFragment.onCreate needs the field set before it
    // subscribes to the account.
    injectAccountViewModel(instance, accountViewModelProvider.get());
  }

  /**
   * The field is assigned directly, so it must stay non-private and reachable from this package.
   */
  @InjectedFieldSignature(
      "axis.androidtv.sdk.app.template.page.account.ui.PinFragment.accountViewModel")
  public static void injectAccountViewModel(
      PinFragment instance, AccountViewModel accountViewModel) {
    instance.accountViewModel = accountViewModel;
  }
}
