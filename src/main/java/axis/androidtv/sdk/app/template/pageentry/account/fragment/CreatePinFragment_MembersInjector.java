/*
 * Dagger uses this to set CreatePinFragment's accountViewModel field. injectMembers asks the
 * provider for a value on each call and writes it straight into the field, which works because the
 * field is protected and this class sits in the same package. create and the constructor only
 * store the provider.
 */
package axis.androidtv.sdk.app.template.pageentry.account.fragment;

import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CreatePinFragment_MembersInjector implements MembersInjector<CreatePinFragment> {
  private final Provider<AccountViewModel> accountViewModelProvider;

  public CreatePinFragment_MembersInjector(Provider<AccountViewModel> accountViewModelProvider) {
    this.accountViewModelProvider = accountViewModelProvider;
  }

  public static MembersInjector<CreatePinFragment> create(
      Provider<AccountViewModel> accountViewModelProvider) {
    return new CreatePinFragment_MembersInjector(accountViewModelProvider);
  }

  @Override
  public void injectMembers(CreatePinFragment instance) {
    injectAccountViewModel(instance, accountViewModelProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.pageentry.account.fragment.CreatePinFragment.accountViewModel")
  public static void injectAccountViewModel(CreatePinFragment instance,
      AccountViewModel accountViewModel) {
    instance.accountViewModel = accountViewModel;
  }
}
