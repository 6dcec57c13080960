/*
 * Drives page navigation and page loading. changePage resolves a path to a PageRoute through the
 * site map lookup and pushes it onto the page model's route stack. changePageWithExternal sends
 * web addresses to an external opener instead. getPage fetches a page from the app API using the
 * account's subscription and segmentation tags and the session language. Featured navigation
 * entries become nav bar routes only when the site map knows their path.
 */
package axis.android.sdk.client.page;

import android.content.Context;
import android.util.Patterns;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.RxUtils;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.api.AppApi;
import axis.android.sdk.service.model.NavEntry;
import axis.android.sdk.service.model.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import retrofit2.Response;

import rx.Observable;

@Singleton
public class PageActions {

    private static final String TAG = PageActions.class.getSimpleName();
    private final AppApi appApi;
    private final PageModel pageModel;

    private final AccountModel accountModel;
    private final SessionManager sessionManager;
    private final SiteMapLookup siteMapLookup;

    /**
     * The API service is created once here from the handler and reused for every page request.
     */
    public PageActions(ApiHandler apiHandler, PageModel pageModel, SiteMapLookup siteMapLookup, AccountModel accountModel, SessionManager sessionManager) {
        this.appApi = apiHandler.createService(AppApi.class);
        this.pageModel = pageModel;
        this.siteMapLookup = siteMapLookup;
        this.accountModel = accountModel;
        this.sessionManager = sessionManager;
    }

    /**
     * change the current page
     *
     * @param pagePath global page path
     * @param isRoot   if true, this will be treated as a root level page change
     * @return true if change page request is valid
     */
    public boolean changePage(String pagePath, boolean isRoot) {
        return changePage(pagePath, isRoot, null);
    }

    /**
     * change the current page and sets query params
     *
     * @param pagePath    global page path
     * @param isRoot      if true, this will be treated as a root level page change
     * @param queryParams a map with query params
     * @return true if change page request is valid
     */
    public boolean changePage(String pagePath, boolean isRoot, Map<String, String> queryParams) {
        PageRoute pageRoute = getPageRoute(pagePath, isRoot, queryParams);
        if (pageRoute != null) {
            // also check if the current page has same path for validation
            if (pageModel.getPageRoute() == null ||
                    !StringUtils.isEqual(pageModel.getPageRoute().getPath(), pagePath)) {
                // A route whose path equals the current route's path is not pushed and the call
                // returns false, so navigating again to the page already shown adds no duplicate
                // stack entry. An unknown path instead reports page not found.
                pageModel.pushPageRouteStack(pageRoute, isRoot);
                return true;
            }
        } else {
            pageModel.pageNotFound();
        }
        return false;
    }

    /**
     * Sets this call's root flag and query params on the route the lookup returns. When the path
     * is unknown, null is returned as is.
     */
    private PageRoute getPageRoute(String pagePath, boolean isRoot, Map<String, String> queryParams) {
        PageRoute pageRoute = siteMapLookup.getPageRoute(pagePath);
        if (pageRoute != null) {
            pageRoute.setRoot(isRoot);
            pageRoute.setQueryParams(queryParams);
        }
        return pageRoute;
    }

    // Handles go to an external url or go to in app page navigation
    // depending on the page path provided
    public void changePageWithExternal(Context context, String pagePath, boolean isRoot) {
        if (!StringUtils.isNull(pagePath)) {
            // A path matching Android's web URL pattern, such as a full https address, opens
            // outside the app. Anything else is treated as a site map path.
            if (Patterns.WEB_URL.matcher(pagePath).matches()) {
                UiUtils.openExternalUrl(context, pagePath);
            } else {
                changePage(pagePath, isRoot);
            }
        } else {
            AxisLogger.instance().e(TAG, "Page path is empty so skipping page actions");
        }
    }

    public List<NavBarPageRoute> getValidFeaturedPageRoutes(@NonNull List<NavEntry> navEntries) {
        ArrayList<NavBarPageRoute> navBarPageRoutes = new ArrayList<>();
        // Entries keep their order. Entries that are null, not featured, or whose path the site
        // map cannot resolve are skipped.
        for (NavEntry navEntry : navEntries) {
            validateFeaturedNavEntry(navEntry, navBarPageRoutes);
        }
        return navBarPageRoutes;
    }


    protected void validateFeaturedNavEntry(NavEntry navEntry, List<NavBarPageRoute> navBarPageRoutes) {
        // Featured is a Boolean, so it is checked for null before being unboxed.
        if (navEntry != null && navEntry.getFeatured() != null && navEntry.getFeatured()) {
            PageRoute pageRoute = siteMapLookup.getPageRoute(navEntry.getPath());
            if (pageRoute != null) {
                navBarPageRoutes.add(new NavBarPageRoute(pageRoute, navEntry));
            }
        }
    }

    public PageRoute lookupPageRouteWithKey(@NonNull String id) {
        return siteMapLookup.getPageRouteFromKey(id);
    }

    public PageRoute lookupPageRouteWithPath(@NonNull String path) {
        return siteMapLookup.getPageRoute(path);
    }

    public Observable<Response<Page>> getPage(PageParams pageParams) {
        // Library ids, when present, are appended after the account subscription with a comma, so
        // subscription "A" and library ids "B,C" become "A,B,C".
        String subscriptionIds = StringUtils.isNullOrEmpty(pageParams.libraryIds) ? accountModel.getSubscription() : accountModel.getSubscription() + "," + pageParams.libraryIds;

        // The request runs through RxUtils.inBackground, and the trailing map passes each response
        // through unchanged.
        return RxUtils.inBackground(appApi.getPage(
                pageParams.path, pageParams.listPageSize, pageParams.listPageSizeLarge, pageParams.maxListPrefetch,
                pageParams.itemDetailExpand, pageParams.itemDetailSelectSeason, pageParams.textEntryFormat,
                pageParams.maxRating, pageParams.device, subscriptionIds, accountModel.getSegmentationTags(), pageParams.featuredFlags,
                sessionManager.getLanguageCode(), pageParams.filterByEntitlements)
                .map(responsePage -> responsePage));
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public AccountModel getAccountModel() {
        return accountModel;
    }

    /**
     * Reads the language from the session on each call; this is the same code sent with page
     * requests.
     */
    public String getCurrentLanguage() {
        return sessionManager.getLanguageCode();
    }
}
