/*
 * Dagger factory that turns the AccountModule provider method into a Factory. get pulls
 * AccountActions from its provider and calls the module through the static helper, which rejects a
 * null result.
 */
package axis.androidtv.sdk.app.template.page.account.di;

import axis.android.sdk.client.account.AccountActions;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountModuleFactory implements Factory<AccountViewModel> {
  private final AccountModule module;

  private final Provider<AccountActions> accountActionsProvider;

  public AccountModule_ProvideAccountModuleFactory(
      AccountModule module, Provider<AccountActions> accountActionsProvider) {
    this.module = module;
    this.accountActionsProvider = accountActionsProvider;
  }

  @Override
  public AccountViewModel get() {
    // Each call asks the provider again and reruns the module method, so callers get a fresh
    // AccountViewModel every time.
    return provideAccountModule(module, accountActionsProvider.get());
  }

  public static AccountModule_ProvideAccountModuleFactory create(
      AccountModule module, Provider<AccountActions> accountActionsProvider) {
    return new AccountModule_ProvideAccountModuleFactory(module, accountActionsProvider);
  }

  public static AccountViewModel provideAccountModule(
      AccountModule instance, AccountActions accountActions) {
    // If the module returns null, this throws with the given message instead of handing null on to
    // the injected field.
    return Preconditions.checkNotNull(
        instance.provideAccountModule(accountActions),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
