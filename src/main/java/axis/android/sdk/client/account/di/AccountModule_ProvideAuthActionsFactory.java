/*
 * Dagger factory for AuthActions. get() takes an ApiHandler and a SessionManager from their
 * providers and passes them with the module to provideAuthActions. create builds the factory, and
 * the static proxy calls the module directly, turning a null result into a NullPointerException
 * with a fixed message.
 */
package axis.android.sdk.client.account.di;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.base.network.ApiHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAuthActionsFactory
    implements Factory<AuthActions> {
  private final AccountModule module;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public AccountModule_ProvideAuthActionsFactory(
      AccountModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiHandlerProvider = apiHandlerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public AuthActions get() {
    // The ApiHandler provider is resolved before the SessionManager one. Since the module method
    // constructs a fresh AuthActions, each get() here yields a new object unless the caller caches
    // it.
    return provideAuthActions(
        module, apiHandlerProvider.get(), sessionManagerProvider.get());
  }

  public static AccountModule_ProvideAuthActionsFactory create(
      AccountModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new AccountModule_ProvideAuthActionsFactory(
        module, apiHandlerProvider, sessionManagerProvider);
  }

  /** Proxies {@link AccountModule#provideAuthActions(ApiHandler, SessionManager)}. */
  public static AuthActions provideAuthActions(
      AccountModule instance, ApiHandler apiHandler, SessionManager accountManager) {
    return Preconditions.checkNotNull(
        instance.provideAuthActions(apiHandler, accountManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
