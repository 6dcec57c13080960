package com.obmemex.nowetv.mvp.ui.menu.adapter;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;

import java.util.List;

/**
 * Holds the menu items to show; the isSubMenu flag only records which level this list is for and
 * changes nothing in the base adapter.
 */
public class MenuAdapter extends BaseDataAdapter<NavMenuItemsResponse.MenuItems> {

    private boolean mIsSubMenu;

    public MenuAdapter(List<NavMenuItemsResponse.MenuItems> menuItems, boolean isSubMenu) {
        super(menuItems);
        this.mIsSubMenu = isSubMenu;
    }

    public boolean isSubMenu() {
        return mIsSubMenu;
    }
}
