/*
 * Dagger factory that produces PageActions by pulling each dependency from its Provider and
 * passing them to PageModule.providePageActions. The constructor and create only store the module
 * and providers, and nothing is resolved until get runs. Each get call calls every provider's get
 * again. This class keeps no instance, so any single-instance behaviour must come from whatever
 * wraps it. The static providePageActions wraps the module call in a null check.
 */
package axis.android.sdk.client.page.di;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageModel;
import axis.android.sdk.client.page.SiteMapLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageModule_ProvidePageActionsFactory implements Factory<PageActions> {
    /**
     * The module instance whose provide method does the actual construction.
     */
    private final PageModule module;

    private final Provider<ApiHandler> apiHandlerProvider;

    private final Provider<PageModel> pageModelProvider;

    private final Provider<SiteMapLookup> siteMapLookupProvider;

    private final Provider<AccountModel> accountModelProvider;

    private final Provider<SessionManager> sessionManagerProvider;

    public PageModule_ProvidePageActionsFactory(
            PageModule module,
            Provider<ApiHandler> apiHandlerProvider,
            Provider<PageModel> pageModelProvider,
            Provider<SiteMapLookup> siteMapLookupProvider,
            Provider<AccountModel> accountModelProvider,
            Provider<SessionManager> sessionManagerProvider) {
        this.module = module;
        this.apiHandlerProvider = apiHandlerProvider;
        this.pageModelProvider = pageModelProvider;
        this.siteMapLookupProvider = siteMapLookupProvider;
        this.accountModelProvider = accountModelProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public PageActions get() {
        return providePageActions(
                module,
                apiHandlerProvider.get(),
                pageModelProvider.get(),
                siteMapLookupProvider.get(),
                accountModelProvider.get(),
                sessionManagerProvider.get());
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static PageModule_ProvidePageActionsFactory create(
            PageModule module,
            Provider<ApiHandler> apiHandlerProvider,
            Provider<PageModel> pageModelProvider,
            Provider<SiteMapLookup> siteMapLookupProvider,
            Provider<AccountModel> accountModelProvider,
            Provider<SessionManager> sessionManagerProvider) {
        return new PageModule_ProvidePageActionsFactory(
                module,
                apiHandlerProvider,
                pageModelProvider,
                siteMapLookupProvider,
                accountModelProvider,
                sessionManagerProvider);
    }

    /**
     * Static, so callers holding already-resolved arguments can use it directly; it throws with
     * the given message if the module returns null.
     */
    public static PageActions providePageActions(
            PageModule instance,
            ApiHandler apiHandler,
            PageModel pageModel,
            SiteMapLookup siteMapLookup,
            AccountModel accountModel,
            SessionManager sessionManager) {
        return Preconditions.checkNotNull(
                instance.providePageActions(
                        apiHandler, pageModel, siteMapLookup, accountModel, sessionManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
