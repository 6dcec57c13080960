/*
 * Builds ConfigActions on demand by pulling each of its four dependencies from a Provider and
 * handing them to ConfigModule.provideConfigActions. The factory caches nothing: each get() asks
 * every provider again and calls the module again, so sharing depends on the DoubleCheck wrapper
 * the component places around it. A null result from the module is turned into an exception rather
 * than returned.
 */
package axis.android.sdk.client.config.di;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.config.ConfigModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideConfigActionsFactory implements Factory<ConfigActions> {
  /**
   * The module whose provideConfigActions does the actual construction.
   */
  private final ConfigModule module;

  /**
   * Providers are held instead of values so that dependencies are resolved only when get() runs,
   * not when the factory is created.
   */
  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<AccountModel> accountModelProvider;

  private final Provider<ConfigModel> configModelProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ConfigModule_ProvideConfigActionsFactory(
      ConfigModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<ConfigModel> configModelProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiHandlerProvider = apiHandlerProvider;
    this.accountModelProvider = accountModelProvider;
    this.configModelProvider = configModelProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ConfigActions get() {
    // Providers are asked in parameter order: api handler, account model, config model, session
    // manager.
    return provideConfigActions(
        module,
        apiHandlerProvider.get(),
        accountModelProvider.get(),
        configModelProvider.get(),
        sessionManagerProvider.get());
  }

  /**
   * Static creator the component uses; it does the same as the constructor.
   */
  public static ConfigModule_ProvideConfigActionsFactory create(
      ConfigModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<ConfigModel> configModelProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ConfigModule_ProvideConfigActionsFactory(
        module,
        apiHandlerProvider,
        accountModelProvider,
        configModelProvider,
        sessionManagerProvider);
  }

  public static ConfigActions provideConfigActions(
      ConfigModule instance,
      ApiHandler apiHandler,
      AccountModel accountModel,
      ConfigModel configModel,
      SessionManager sessionManager) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(
        instance.provideConfigActions(apiHandler, accountModel, configModel, sessionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
