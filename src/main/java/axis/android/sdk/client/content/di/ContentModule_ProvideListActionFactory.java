/*
 * Dagger factory that builds ListActions through ContentModule.provideListAction. It takes the
 * ApiHandler, SessionManager and AccountModel from their providers. The instance get resolves
 * those providers on each call, while the static provideListAction accepts ready values. Both
 * reject a null module result with checkNotNull.
 */
package axis.android.sdk.client.content.di;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.content.listentry.ListActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentModule_ProvideListActionFactory implements Factory<ListActions> {
  private final ContentModule module;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AccountModel> accountModelProvider;

  public ContentModule_ProvideListActionFactory(
      ContentModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AccountModel> accountModelProvider) {
    this.module = module;
    this.apiHandlerProvider = apiHandlerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.accountModelProvider = accountModelProvider;
  }

  /**
   * Every call fetches all three dependencies and asks the module again. No instance is cached in
   * this class.
   */
  @Override
  public ListActions get() {
    return Preconditions.checkNotNull(
        module.provideListAction(
            apiHandlerProvider.get(), sessionManagerProvider.get(), accountModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the providers; none of them is invoked until get is called.
   */
  public static ContentModule_ProvideListActionFactory create(
      ContentModule module,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AccountModel> accountModelProvider) {
    return new ContentModule_ProvideListActionFactory(
        module, apiHandlerProvider, sessionManagerProvider, accountModelProvider);
  }

  /**
   * Same module call and null check as get, for callers that already hold the three dependencies.
   */
  public static ListActions provideListAction(
      ContentModule instance,
      ApiHandler apiHandler,
      SessionManager sessionManager,
      AccountModel accountModel) {
    return Preconditions.checkNotNull(
        instance.provideListAction(apiHandler, sessionManager, accountModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
