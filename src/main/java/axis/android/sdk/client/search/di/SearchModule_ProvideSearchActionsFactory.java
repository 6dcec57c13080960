/*
 * Dagger factory that produces SearchActions on demand. get() pulls an instance from each of the
 * three providers and hands them to the module's provideSearchActions. The providers are stored,
 * not resolved, at construction, so dependencies are looked up only when get() runs. Singleton
 * scoping is not applied here; this factory creates a new SearchActions on every get().
 */
package axis.android.sdk.client.search.di;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.search.SearchActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchActionsFactory
    implements Factory<SearchActions> {
  private final SearchModule module;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AccountModel> accountModelProvider;

  public SearchModule_ProvideSearchActionsFactory(
      SearchModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AccountModel> accountModelProvider) {
    this.module = module;
    this.apiHandlerProvider = apiHandlerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.accountModelProvider = accountModelProvider;
  }

  @Override
  public SearchActions get() {
    // Arguments follow the module method's parameter order: api handler, session manager, account
    // model.
    return provideSearchActions(
        module,
        apiHandlerProvider.get(),
        sessionManagerProvider.get(),
        accountModelProvider.get());
  }

  public static SearchModule_ProvideSearchActionsFactory create(
      SearchModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AccountModel> accountModelProvider) {
    return new SearchModule_ProvideSearchActionsFactory(
        module, apiHandlerProvider, sessionManagerProvider, accountModelProvider);
  }

  /** Proxies {@link SearchModule#provideSearchActions(ApiHandler, SessionManager, AccountModel)}. */
  public static SearchActions provideSearchActions(
      SearchModule instance,
      ApiHandler apiHandler,
      SessionManager sessionManager,
      AccountModel accountModel) {
    // checkNotNull turns a null from the module into a NullPointerException with this message,
    // enforcing the non-null contract of the @Provides method.
    return Preconditions.checkNotNull(
        instance.provideSearchActions(apiHandler, sessionManager, accountModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
