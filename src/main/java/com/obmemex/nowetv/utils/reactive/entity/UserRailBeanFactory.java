/*
 * Creates a new UserRailBean for each UserRailAction constant, with that action set and the item
 * list left null. Nothing is shared between calls, unlike the menu and router factories. Callers
 * may keep the result or add items with setItemDataList.
 */
package com.obmemex.nowetv.utils.reactive.entity;

public class UserRailBeanFactory {
    /**
     * A new instance on every call; the list is null until setItemDataList is called.
     */
    public static UserRailBean getAddPlayListBean(){
        return new UserRailBean(UserRailBean.UserRailAction.ADD_PLAY_LIST);
    }

    public static UserRailBean getRemovePlayListBean(){
        return new UserRailBean(UserRailBean.UserRailAction.REMOVE_PLAY_LIST);
    }

    public static UserRailBean getRefreshPlayListBean(){
        return new UserRailBean(UserRailBean.UserRailAction.REFRESH_PLAY_LIST);
    }

    public static UserRailBean getAddWatchHistoryBean(){
        return new UserRailBean(UserRailBean.UserRailAction.ADD_WATCH_HISTORY);
    }

    public static UserRailBean getRemoveWatchHistoryBean(){
        return new UserRailBean(UserRailBean.UserRailAction.REMOVE_WATCH_HISTORY);
    }

    public static UserRailBean getRefreshWatchHistoryBean(){
        return new UserRailBean(UserRailBean.UserRailAction.REFRESH_WATCH_HISTORY);
    }

    public static UserRailBean getRefreshRentedListBean(){
        return new UserRailBean(UserRailBean.UserRailAction.REFRESH_RENTED_LIST);
    }
}
