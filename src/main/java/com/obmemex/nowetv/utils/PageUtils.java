/*
 * Keeps process-wide navigation state in static fields: the current page path and the last
 * navigation menu response. getPathFromLinkMapping looks up a menu value in that response, so
 * setLinkMappingResponse must be called first; otherwise the lookup returns an empty string.
 */
package com.obmemex.nowetv.utils;

import android.text.TextUtils;

import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;

import java.util.ArrayList;
import java.util.List;

public class PageUtils {

    /**
     * Starts at the root path until setCurrentPage is called.
     */
    private static String mCurrentPage = "/";
    private static NavMenuItemsResponse mLinkMappingResponse;

    public static void setCurrentPage(String currentPage) {
        // A null or empty page is stored as an empty string, never as null. The log goes out at
        // error level, and only when LogUtils was initialised for debug.
        PageUtils.mCurrentPage = processPage(currentPage);
        LogUtils.e("PageUtils: " + PageUtils.mCurrentPage);
    }

    public static String getCurrentPage() {
        return mCurrentPage;
    }

    private static String processPage(String page) {
        return TextUtils.isEmpty(page) ? "" : page;
    }

    public static String getPathFromLinkMapping(String value) {
        if (mLinkMappingResponse == null) {
            return "";
        }
        String path = "";
        List<NavMenuItemsResponse.MenuItems> menuItemsList = new ArrayList<>(mLinkMappingResponse.getNavMenu().getMenuItems());
        // A top-level match ends the search at once. A sub-item match only leaves the inner loop,
        // so scanning continues and a later match replaces the path found. If nothing matches,
        // path stays the empty string.
        for (NavMenuItemsResponse.MenuItems menuItems : menuItemsList) {
            if (menuItems.getValue().equals(value)) {
                path = menuItems.getPath();
                break;
            }
            for (NavMenuItemsResponse.MenuItems subMenuItems : menuItems.getSubMenuItems()) {
                if (subMenuItems.getValue().equals(value)) {
                    path = subMenuItems.getPath();
                    break;
                }
            }
        }
        return path;
    }

    public static NavMenuItemsResponse getLinkMappingResponse() {
        return mLinkMappingResponse;
    }

    public static void setLinkMappingResponse(NavMenuItemsResponse linkMappingResponse) {
        mLinkMappingResponse = linkMappingResponse;
    }

}
