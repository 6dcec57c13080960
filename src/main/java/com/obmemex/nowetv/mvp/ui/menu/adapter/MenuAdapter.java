package com.obmemex.nowetv.mvp.ui.menu.adapter;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;

import java.util.List;

/**
 * Holds the menu items to show; the isSubMenu flag tells the base adapter which level's holders
 * to make for them.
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
