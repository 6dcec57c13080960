/*
 * Declares the dependency graph that wires the SDK's models, action classes, network handler and
 * navigation together, built from the eight modules listed in the @Component annotation. Callers
 * either pass an activity, fragment or list manager to one of the inject methods to have its
 * fields filled, or pull a ready object through one of the getters. Because the component is
 * @Singleton, each binding scoped as a singleton is created once per component instance and shared
 * by every getter and injection served by that instance.
 */
package axis.android.sdk.client.config.di;

import android.content.Context;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.account.di.AccountModule;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.account.setting.PccwModel;
import axis.android.sdk.client.app.di.ApplicationModule;
import axis.android.sdk.client.base.di.ApiModule;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.config.ConfigModel;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.di.ContentModule;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.content.listentry.ListActions;
import axis.android.sdk.client.content.listentry.ListItemSummaryManager;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageBaseFragment;
import axis.android.sdk.client.page.PageModel;
import axis.android.sdk.client.page.SiteMapLookup;
import axis.android.sdk.client.page.di.PageModule;
import axis.android.sdk.client.search.SearchActions;
import axis.android.sdk.client.search.di.SearchModule;
import axis.android.sdk.client.ui.AxisMainActivity;
import axis.android.sdk.client.ui.NavigationManager;
import axis.android.sdk.client.ui.di.NavigationModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class, ConfigModule.class, PageModule.class, NavigationModule.class, AccountModule.class, SearchModule.class, ContentModule.class})
public interface ConfigComponent {

    // The target's injectable fields are only populated by calling this method; the three inject
    // overloads differ only in which fields they set.
    void inject(AxisMainActivity target);

    void inject(PageBaseFragment target);

    void inject(ListItemSummaryManager target);

    PageModel getPageModel();

    SessionManager getSessionManager();

    AccountModel getAccountModel();

    ProfileModel getProfileModel();

    ApiHandler getApiHandler();

    SiteMapLookup  getSiteMapLookup();

    NavigationManager getNavigationManager();

    // Context is not cached by the component; the implementation asks ApplicationModule for it on
    // every call.
    Context getContext();

    ConfigModel getConfigModel();

    ProfileActions getProfileActions();

    SearchActions getSearchActions();

    ConfigActions getConfigActions();

    AccountActions getAccountActions();

    ItemActions getItemActions();

    ListActions getListActions();

    ContentActions getContentActions();

    AuthActions getAuthActions();

    PageActions getPageActions();

    // The getter names say Setting while the types are PccwActions and PccwModel, so search by
    // type when tracing where these come from.
    PccwActions getSettingActions();
    PccwModel getSettingModel();
}
