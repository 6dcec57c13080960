/*
 * Pager adapter that maps a list of nav-bar routes to fragments, one page per route. For each
 * route it asks PageFactory for the fragment matching the page route and nav entry. Fragments that
 * turn out to be StaticPageFragment are also flagged through their arguments as shown in top
 * navigation.
 */
package axis.androidtv.sdk.app.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import axis.android.sdk.client.page.NavBarPageRoute;
import axis.androidtv.sdk.app.template.page.PageFactory;
import axis.androidtv.sdk.app.template.page.account.ui.StaticPageFragment;

import java.util.List;

public class NavBarPagerAdapter extends FragmentPagerAdapter {
    private final List<NavBarPageRoute> navBarPageRoutes;
    /**
     * The adapter creates its own PageFactory rather than receiving one by injection.
     */
    private PageFactory pageFactory = new PageFactory();

    public NavBarPagerAdapter(FragmentManager fragmentManager, @NonNull List<NavBarPageRoute> navBarPageRoutes) {
        super(fragmentManager);
        this.navBarPageRoutes = navBarPageRoutes;
    }

    @Override
    public Fragment getItem(int position) {
        final NavBarPageRoute navBarPageRoute = navBarPageRoutes.get(position);
        Fragment fragment = pageFactory.getPageFragment(navBarPageRoute.getPageRoute(), true, navBarPageRoute.getNavEntry());

        if (fragment instanceof StaticPageFragment) {
            // Keeps any arguments PageFactory already set and adds the flag to them. A missing
            // bundle is replaced by an empty one, so the flag is never dropped.
            Bundle data = fragment.getArguments();
            if (data == null) {
                data = new Bundle();
            }
            data.putBoolean("is_in_top_navigation", true);
            fragment.setArguments(data);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the page count tracks the caller's list.
        // FragmentPagerAdapter still needs notifyDataSetChanged after that list changes.
        return navBarPageRoutes.size();
    }
}
