/*
 * Sets MainApplication's account and config actions. injectMembers takes one value from each
 * provider and writes them through the static setters, the account actions first.
 */
package axis.androidtv.sdk.app;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.config.ConfigActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector: fills the @Inject fields of MainApplication, each from its provider on every
 * injection.
 */
public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<AccountActions> accountActionsProvider;

  private final Provider<ConfigActions> configActionsProvider;

  public MainApplication_MembersInjector(Provider<AccountActions> accountActionsProvider, Provider<ConfigActions> configActionsProvider) {
    this.accountActionsProvider = accountActionsProvider;
    this.configActionsProvider = configActionsProvider;
  }

  public static MembersInjector<MainApplication> create(Provider<AccountActions> accountActionsProvider, Provider<ConfigActions> configActionsProvider) {
    return new MainApplication_MembersInjector(accountActionsProvider, configActionsProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    // The account actions are set before the config actions. Both are in place when
    // MainApplication.onCreate hands accountActions to JWTUtils.
    injectAccountActions(instance, accountActionsProvider.get());
    injectConfigActions(instance, configActionsProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.MainApplication.accountActions")
  public static void injectAccountActions(MainApplication instance, AccountActions accountActions) {
    // This write needs the field to stay package-private and not final.
    instance.accountActions = accountActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.MainApplication.configActions")
  public static void injectConfigActions(MainApplication instance, ConfigActions configActions) {
    // Same package-private, non-final rule applies to configActions.
    instance.configActions = configActions;
  }
}
