/*
 * Dagger module that supplies one shared PageModel, SiteMapLookup and PageActions within the
 * component's singleton scope. PageActions is built from the PageModel and SiteMapLookup provided
 * here, plus the API handler, account model and session manager from elsewhere in the graph.
 * SiteMapLookup receives the ConfigModel whose sitemap it scans.
 */
package axis.android.sdk.client.page.di;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.config.ConfigModel;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageModel;
import axis.android.sdk.client.page.SiteMapLookup;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PageModule {
    @Provides
    @Singleton
    @NonNull
    PageModel providePageModel() {
        return new PageModel();
    }

    @Provides
    @Singleton
    @NonNull
    PageActions providePageActions(ApiHandler apiHandler, PageModel pageModel, SiteMapLookup siteMapLookup, AccountModel accountModel, SessionManager sessionManager) {
        return new PageActions(apiHandler, pageModel, siteMapLookup, accountModel, sessionManager);
    }

    @Provides
    @Singleton
    @NonNull
    SiteMapLookup provideSiteMapLookup(ConfigModel configModel) {
        return new SiteMapLookup(configModel);
    }
}
