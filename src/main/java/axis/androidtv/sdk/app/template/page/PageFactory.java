/*
 * Maps a page route to the fragment that displays it. The route's template picks the fragment
 * class, static-template pages pick by page key, and each returned fragment gets an argument
 * bundle with the route, featured flag, title and nav entry, which the page fragments read in
 * onCreate and onViewCreated. A route without a page summary yields null unless its template is
 * SEARCH.
 */
package axis.androidtv.sdk.app.template.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.service.model.NavEntry;
import axis.android.sdk.service.model.PageSummary;
import axis.androidtv.sdk.app.template.page.account.ui.ProfileFragment;
import axis.androidtv.sdk.app.template.page.account.ui.StaticPageFragment;
import axis.androidtv.sdk.app.template.page.eidtorial.EditorialFragment;
import axis.androidtv.sdk.app.template.page.itemdetail.ItemDetailFragment;
import axis.androidtv.sdk.app.template.page.list.ListDetailFragment;
import axis.androidtv.sdk.app.template.page.search.SearchFragment;
import axis.androidtv.sdk.app.template.page.settings.SettingFragment;

import javax.inject.Singleton;

/**
 * Singleton scope for injection; the class holds no state.
 */
@Singleton
public class PageFactory {
    private static final String TAG = "PageFactory";

    public Fragment getPageFragment(
            PageRoute pageRoute, boolean isFeatured, NavEntry navEntry) {
        PageTemplate pageTemplate = PageTemplate.fromString(pageRoute.getTemplate());

        PageSummary pageSummary = pageRoute.getPageSummary();
        // Only SEARCH may lack a summary, and then its page key is the empty string.
        if (pageSummary != null || PageTemplate.SEARCH.equals(pageTemplate)) {
            Fragment fragment = createPageFragment(pageTemplate, pageSummary != null ? pageSummary.getKey() : "");
            if (fragment != null) {
                return configureFragment(
                        pageRoute, fragment, isFeatured, pageRoute.convertTitle(), navEntry);
            }
        }
        // Null tells the caller this route has no page fragment.
        return null;
    }

    private Fragment configureFragment(
            PageRoute pageRoute, Fragment fragment, boolean isFeatured, String title, NavEntry navEntry) {
        Bundle bundle = createPageBundle(pageRoute, isFeatured, title, navEntry);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * PageFragment.onCreate reads "is_featured", DefaultFragment reads "fragment_title" and
     * CategoryFragment reads "page_nav_entry".
     */
    private Bundle createPageBundle(
            PageRoute pageRoute, boolean isFeatured, String title, NavEntry navEntry) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("page_route", pageRoute);
        bundle.putBoolean("is_featured", isFeatured);
        bundle.putString("fragment_title", title);
        bundle.putParcelable("page_nav_entry", navEntry);
        return bundle;
    }

    private Fragment createPageFragment(PageTemplate pageTemplate, String pageKey) {
        // A null template falls back to the placeholder page.
        if(pageTemplate == null) {
            return new DefaultFragment();
        }
        switch (pageTemplate) {
            case LIST_PAGE:
            case LIST_DETAIL:
            case STANDARD_LIST:
            case LIST_DETAIL_FEATURED:
                return new ListDetailFragment();
            case HOME:
            case CATEGORY:
            case SUBCATEGORY:
            case SUPPORT:
                return new CategoryFragment();
            case ACCOUNT_SWITCH_PROFILE:
                return new ProfileFragment();
            case STATIC_TEMPLATE:
                // Static pages share one template, so the page key decides the fragment.
                return staticPageResolver(StaticPage.fromString(pageKey));
            case MOVIE_DETAIL:
            case SHOW_DETAIL:
            case PROGRAM_DETAIL:
            case EPISODE_DETAIL:
            case SEASON_DETAIL:
            case SCHEDULE_DETAIL:
                return new ItemDetailFragment();
            case SEARCH:
                return new SearchFragment();
            case ABOUT:
                return new EditorialFragment();
            case ACCOUNT:
                return new SettingFragment();
            // Any other template also gets the placeholder page.
            default:
                return new DefaultFragment();
        }
    }

    /**
     * The four account profile and library pages get StaticPageFragment; a null or any other
     * static page falls back to DefaultFragment.
     */
    protected Fragment staticPageResolver(StaticPage staticPage) {
        if(staticPage == null) {
            return new DefaultFragment();
        }

        switch (staticPage) {
            case ACCOUNT_PROFILE_WATCHED:
            case ACCOUNT_PROFILE_BOOKMARKS:
            case ACCOUNT_PROFILE_CONTINUE_WATCHING:
            case ACCOUNT_LIBRARY:
                return new StaticPageFragment();
        }

        return new DefaultFragment();
    }
}
