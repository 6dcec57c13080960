/*
 * Dagger factory for ProfileActions, which needs five inputs, including the AuthActions and
 * AccountModel that AccountModule also provides. get() pulls one value from each provider in
 * parameter order and hands them with the module to provideProfileActions. create builds the
 * factory, and the static proxy lets callers invoke the module with values already in hand. A null
 * from the module is rejected with a NullPointerException.
 */
package axis.android.sdk.client.account.di;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.base.network.ApiHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideProfileActionsFactory
    implements Factory<ProfileActions> {
  /**
   * The module whose provider method builds the ProfileActions.
   */
  private final AccountModule module;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ProfileModel> profileModelProvider;

  /**
   * AccountModel is itself built from ProfileModel, so this factory and the AccountModel factory
   * both draw on a ProfileModel provider.
   */
  private final Provider<AccountModel> accountModelProvider;

  private final Provider<AuthActions> authActionsProvider;

  public AccountModule_ProvideProfileActionsFactory(
      AccountModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ProfileModel> profileModelProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AuthActions> authActionsProvider) {
    this.module = module;
    this.apiHandlerProvider = apiHandlerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.profileModelProvider = profileModelProvider;
    this.accountModelProvider = accountModelProvider;
    this.authActionsProvider = authActionsProvider;
  }

  @Override
  public ProfileActions get() {
    // Providers are resolved here once per get(), in the order ApiHandler, SessionManager,
    // ProfileModel, AccountModel, AuthActions.
    return provideProfileActions(
        module,
        apiHandlerProvider.get(),
        sessionManagerProvider.get(),
        profileModelProvider.get(),
        accountModelProvider.get(),
        authActionsProvider.get());
  }

  public static AccountModule_ProvideProfileActionsFactory create(
      AccountModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ProfileModel> profileModelProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AuthActions> authActionsProvider) {
    return new AccountModule_ProvideProfileActionsFactory(
        module, apiHandlerProvider, sessionManagerProvider, profileModelProvider, accountModelProvider, authActionsProvider);
  }

  /** Proxies {@link AccountModule#provideProfileActions(ApiHandler, SessionManager, ProfileModel, AccountModel, AuthActions)}. */
  public static ProfileActions provideProfileActions(
      AccountModule instance,
      ApiHandler apiHandler,
      SessionManager sessionManager,
      ProfileModel profileModel,
      AccountModel accountModel,
      AuthActions authActions) {
    // The module method carries no @Nullable, so null is not an allowed result and is rejected
    // here with this message.
    return Preconditions.checkNotNull(
        instance.provideProfileActions(
            apiHandler,
            sessionManager,
            profileModel,
            accountModel,
            authActions),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
