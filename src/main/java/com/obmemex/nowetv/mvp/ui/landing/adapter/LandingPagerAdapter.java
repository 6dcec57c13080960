/*
 * Supplies one fragment per navigation tab to a FragmentPagerAdapter. getItem builds the fragment
 * from the tab's menu item through a router bean, and getPageTitle reads the tab's title.
 * instantiateItem records the tag of each fragment the pager attaches, keyed by position. Callers
 * can then look the fragment up by that tag through getHomeFragmentTag.
 */
package com.obmemex.nowetv.mvp.ui.landing.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.mvp.ui.FragmentFactory;
import com.obmemex.nowetv.mvp.ui.category.CategoryFragment;
import com.obmemex.nowetv.utils.reactive.entity.RouterBeanFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingPagerAdapter extends FragmentPagerAdapter {

    private List<NavMenuItemsResponse.MenuItems> mNavTabList;
    private Map<Integer, String> mFragmentTagMap = new HashMap<>();

    public LandingPagerAdapter(FragmentManager fragmentManager,
            List<NavMenuItemsResponse.MenuItems> navTabList) {
        // With this behaviour, only the selected page's fragment reaches the resumed state; the
        // others stop at started.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mNavTabList = navTabList;
    }

    @Override
    public Fragment getItem(int i) {
        // Called by the base adapter only when no fragment already exists for this position.
        return FragmentFactory.getMenuFragments(
                RouterBeanFactory.getNavigationChangePageBean(mNavTabList.get(i)));
    }

    @Override
    public int getCount() {
        return mNavTabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mNavTabList.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call returns either the existing fragment or a new one from getItem, and it
        // assigns the fragment's tag.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment instanceof CategoryFragment) {
            ((CategoryFragment) fragment).setFocusFirstItem(false);
        }

        // Overwrites any earlier tag for the same position.
        mFragmentTagMap.put(position, fragment.getTag());

        return fragment;
    }

    public String getHomeFragmentTag(int position) {
        // Returns null for any position the pager has not yet instantiated.
        return mFragmentTagMap.get(position);
    }
}
