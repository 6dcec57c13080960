/*
 * Hands out menu event beans without allocating new ones. There are four static instances, one for
 * each MenuAction. Each getter overwrites the fields of its instance and returns that same object.
 * Example: after getFocusMenuBean(a, v, true, 2) and then getFocusMenuBean(b, w, false, 5), the
 * first returned reference also shows b at position 5. The fields are public and not final, so
 * outside code can replace an instance.
 */
package com.obmemex.nowetv.utils.reactive.entity;

import android.view.View;

import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;

public class MenuBeanFactory {

    /**
     * Shared beans for focus events; the focus getters set the view, the flag and the position on
     * each call.
     */
    public static MenuBean mFocusMenuBean = new MenuBean(MenuBean.MenuAction.MENU_FOCUS);
    public static MenuBean mFocusSubMenuBean = new MenuBean(MenuBean.MenuAction.SUB_MENU_FOCUS);

    /**
     * Shared beans for click events; no code in this class sets their view, so it stays null
     * unless set from outside.
     */
    public static MenuBean mClickMenuBean = new MenuBean(MenuBean.MenuAction.MENU_CLICK);
    public static MenuBean mClickSubMenuBean = new MenuBean(MenuBean.MenuAction.SUB_MENU_CLICK);

    public static MenuBean getFocusMenuBean(NavMenuItemsResponse.MenuItems menuItem, View view,boolean hasfocus,int focuspos){
        mFocusMenuBean.setMenuItems(menuItem);
        mFocusMenuBean.setView(view);
        mFocusMenuBean.setHasFocus(hasfocus);
        mFocusMenuBean.setPos(focuspos);
        return mFocusMenuBean;
    }

    public static MenuBean getFocusSubMenuBean(NavMenuItemsResponse.MenuItems menuItem, View view, boolean hasfocus, int focuspos){
        mFocusSubMenuBean.setMenuItems(menuItem);
        mFocusSubMenuBean.setView(view);
        mFocusSubMenuBean.setHasFocus(hasfocus);
        mFocusSubMenuBean.setPos(focuspos);
        return mFocusSubMenuBean;
    }

    /**
     * Click getters always clear the focus flag and leave the view as it was.
     */
    public static MenuBean getClickMenuBean(NavMenuItemsResponse.MenuItems menuItem,int pos){
        mClickMenuBean.setMenuItems(menuItem);
        mClickMenuBean.setHasFocus(false);
        mClickMenuBean.setPos(pos);
        return mClickMenuBean;
    }

    public static MenuBean getClickSubMenuBean(NavMenuItemsResponse.MenuItems menuItem,int pos){
        mClickSubMenuBean.setMenuItems(menuItem);
        mClickSubMenuBean.setHasFocus(false);
        mClickSubMenuBean.setPos(pos);
        return mClickSubMenuBean;
    }
}
