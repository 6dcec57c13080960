/*
 * Dagger factory for NmafActions. get() pulls an AccountActions from its provider and passes it to
 * ActivityModule.provideNmafActions, then fails if the result is null. The class keeps no instance
 * of its own, so every get() calls the module again.
 */
package axis.androidtv.sdk.app.di;

import axis.android.sdk.client.account.AccountActions;
import axis.androidtv.sdk.app.nmaf.NmafActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideNmafActionsFactory
    implements Factory<NmafActions> {
  private final ActivityModule module;
  private final Provider<AccountActions> accountActionsProvider;

  public ActivityModule_ProvideNmafActionsFactory(ActivityModule module, Provider<AccountActions> accountActionsProvider) {
    this.module = module;
    this.accountActionsProvider = accountActionsProvider;
  }

  @Override
  public NmafActions get() {
    // The AccountActions provider is resolved at each get(), not when the factory is constructed.
    return provideNmafActions(module, accountActionsProvider.get());
  }

  public static ActivityModule_ProvideNmafActionsFactory create(ActivityModule module, Provider<AccountActions> accountActionsProvider) {
    return new ActivityModule_ProvideNmafActionsFactory(module, accountActionsProvider);
  }

  public static NmafActions provideNmafActions(ActivityModule instance, AccountActions accountActions) {
    // Throws a NullPointerException with this message if the module hands back null.
    return Preconditions.checkNotNull(instance.provideNmafActions(accountActions), "Cannot return null from a non-@Nullable @Provides method");
  }
}
