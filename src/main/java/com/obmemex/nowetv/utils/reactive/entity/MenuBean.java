/*
 * Holds mutable data for one menu event: its action kind, the menu item, its position, a focus
 * flag and the view involved. MenuBeanFactory keeps one shared instance per action and overwrites
 * these fields on every request. A reader must therefore copy the values before a later event
 * arrives.
 */
package com.obmemex.nowetv.utils.reactive.entity;

import android.view.View;

import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;

/**
 * @Description: 菜单类型
 */
public class MenuBean {
    /**
     * Stays -1 until setPos is called, so -1 means no position has been given.
     */
    private int mPos = -1;
    private NavMenuItemsResponse.MenuItems mMenuItems;
    private boolean mHasFocus;
    private MenuAction mMenuAction;
    private View mView;

    public MenuBean(MenuAction action) {
        this.mMenuAction = action;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int mPos) {
        this.mPos = mPos;
    }

    public NavMenuItemsResponse.MenuItems getMenuItems() {
        return mMenuItems;
    }

    public void setMenuItems(NavMenuItemsResponse.MenuItems menuItems) {
        this.mMenuItems = menuItems;
    }

    public boolean isHasFocus() {
        return mHasFocus;
    }

    public void setHasFocus(boolean mHasFocus) {
        this.mHasFocus = mHasFocus;
    }

    public MenuAction getMenuAction() {
        return mMenuAction;
    }

    public void setMenuAction(MenuAction clickType) {
        this.mMenuAction = clickType;
    }

    public View getView() {
        return mView;
    }

    public void setView(View view) {
        this.mView = view;
    }

    /**
     * Sets the kind of event. MenuBeanFactory creates exactly one shared bean for each constant.
     */
    public enum MenuAction {
        MENU_CLICK,
        MENU_FOCUS,
        SUB_MENU_CLICK,
        SUB_MENU_FOCUS
    }
}
