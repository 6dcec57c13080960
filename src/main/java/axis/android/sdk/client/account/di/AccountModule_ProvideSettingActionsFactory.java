/*
 * Dagger factory that makes the PccwActions object from the module's provideSettingActions method.
 * get() pulls an ApiHandler, SessionManager, PccwModel and AuthActions from their providers in
 * that order. It passes them with the module to the static proxy, which rejects a null result with
 * a NullPointerException. create builds the factory from the module and the four providers.
 */
package axis.android.sdk.client.account.di;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.account.setting.PccwModel;
import axis.android.sdk.client.base.network.ApiHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideSettingActionsFactory
    implements Factory<PccwActions> {
  private final AccountModule module;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Supplies the PccwModel argument that the module passes into the PccwActions constructor.
   */
  private final Provider<PccwModel> settingModelProvider;

  private final Provider<AuthActions> authActionsProvider;

  public AccountModule_ProvideSettingActionsFactory(
      AccountModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PccwModel> settingModelProvider,
      Provider<AuthActions> authActionsProvider) {
    this.module = module;
    this.apiHandlerProvider = apiHandlerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.settingModelProvider = settingModelProvider;
    this.authActionsProvider = authActionsProvider;
  }

  @Override
  public PccwActions get() {
    // Each call reaches the module again and gets a new PccwActions, since the module constructs
    // one with new and this factory keeps nothing.
    return provideSettingActions(
        module,
        apiHandlerProvider.get(),
        sessionManagerProvider.get(),
        settingModelProvider.get(),
        authActionsProvider.get());
  }

  public static AccountModule_ProvideSettingActionsFactory create(
      AccountModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PccwModel> settingModelProvider,
      Provider<AuthActions> authActionsProvider) {
    return new AccountModule_ProvideSettingActionsFactory(
        module, apiHandlerProvider, sessionManagerProvider, settingModelProvider, authActionsProvider);
  }

  /** Proxies {@link AccountModule#provideSettingActions(ApiHandler, SessionManager, PccwModel, AuthActions)}. */
  public static PccwActions provideSettingActions(
      AccountModule instance,
      ApiHandler apiHandler,
      SessionManager sessionManager,
      PccwModel settingModel,
      AuthActions authActions) {
    // A null from the module becomes a NullPointerException with this message rather than reaching
    // the class being injected.
    return Preconditions.checkNotNull(
        instance.provideSettingActions(
            apiHandler,
            sessionManager,
            settingModel,
            authActions),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
