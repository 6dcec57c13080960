/*
 * Dagger factory that produces AccountActions by taking one instance from each of six providers
 * and passing them, with the module, to AccountModule.provideAccountActions. get() resolves the
 * providers in the constructor's parameter order, so a failing provider stops construction before
 * the module is called. The static create method builds the factory, and the static
 * provideAccountActions proxy lets callers invoke the module directly with values already in hand.
 * The factory stores no result, so each get() makes a new call into the module.
 */
package axis.android.sdk.client.account.di;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.base.network.ApiHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountActionsFactory
    implements Factory<AccountActions> {
  /**
   * The module instance whose provider method does the actual construction.
   */
  private final AccountModule module;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AccountModel> accountModelProvider;

  private final Provider<AuthActions> authActionsProvider;

  private final Provider<ProfileActions> profileActionsProvider;

  private final Provider<PccwActions> pccwActionsProvider;

  public AccountModule_ProvideAccountActionsFactory(
      AccountModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AuthActions> authActionsProvider,
      Provider<ProfileActions> profileActionsProvider,
      Provider<PccwActions> pccwActionsProvider) {
    this.module = module;
    this.apiHandlerProvider = apiHandlerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.accountModelProvider = accountModelProvider;
    this.authActionsProvider = authActionsProvider;
    this.profileActionsProvider = profileActionsProvider;
    this.pccwActionsProvider = pccwActionsProvider;
  }

  @Override
  public AccountActions get() {
    // Each provider is asked for its value here, left to right in argument order. Whether it
    // returns a shared or a new instance depends on the provider passed in.
    return provideAccountActions(
        module,
        apiHandlerProvider.get(),
        sessionManagerProvider.get(),
        accountModelProvider.get(),
        authActionsProvider.get(),
        profileActionsProvider.get(),
        pccwActionsProvider.get());
  }

  public static AccountModule_ProvideAccountActionsFactory create(
      AccountModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AuthActions> authActionsProvider,
      Provider<ProfileActions> profileActionsProvider,
      Provider<PccwActions> pccwActionsProvider) {
    return new AccountModule_ProvideAccountActionsFactory(
        module, apiHandlerProvider, sessionManagerProvider, accountModelProvider, authActionsProvider, profileActionsProvider, pccwActionsProvider);
  }

  /** Proxies {@link AccountModule#provideAccountActions(ApiHandler, SessionManager, AccountModel, AuthActions, ProfileActions, PccwActions)}. */
  public static AccountActions provideAccountActions(
      AccountModule instance,
      ApiHandler apiHandler,
      SessionManager accountManager,
      AccountModel accountModel,
      AuthActions authActions,
      ProfileActions profileActions,
      PccwActions pccwActions) {
    // A null from the module is turned into a NullPointerException carrying this message instead
    // of being returned.
    return Preconditions.checkNotNull(
        instance.provideAccountActions(
            apiHandler,
            accountManager,
            accountModel,
            authActions,
            profileActions,
            pccwActions),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
