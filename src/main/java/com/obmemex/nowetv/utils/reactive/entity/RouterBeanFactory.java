/*
 * Builds RouterBean requests. Most getters return static beans that they change in place rather
 * than new ones. Every reused bean is cleared with cleanParams before its fields are set, and
 * several getters also share one MenuItems object, COMMON_MENU_ITEMS. A CHANGE_PAGE bean obtained
 * earlier therefore has its menu item rewritten by a later getChangePageBean or getContentwiseBean
 * call. Callers must use the result before the next call or copy it. getNavigationChangePageBean
 * and the three data-refresh getters allocate fresh beans. The login, logout, refresh-session and
 * player getters return their shared beans without clearing them.
 */
package com.obmemex.nowetv.utils.reactive.entity;

import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;

public class RouterBeanFactory {
    private static final RouterBean LOGOUT_ROUTER_BEAN = new RouterBean(RouterBean.RouteAction.LOG_OUT);
    private static final RouterBean LOGOUT_WITHOUT_REFRESH_ROUTER_BEAN = new RouterBean(RouterBean.RouteAction.LOG_OUT_WITHOUT_REFRESH);
    private static final RouterBean REFRESH_WITHOUT_OVERRIDE_SESSION_BEAN = new RouterBean(RouterBean.RouteAction.REFRESH_WITHOUT_OVERRIDE_SESSION);
    private static final RouterBean LOGIN_ROUTER_BEAN = new RouterBean(RouterBean.RouteAction.LOG_IN);
    private static final RouterBean CHANGE_PAGE_ROUTER_BEAN = new RouterBean(RouterBean.RouteAction.CHANGE_PAGE);
    private static final RouterBean MENU_CLICK_ROUTER_BEAN = new RouterBean(RouterBean.RouteAction.MENU_CLICK);
    /**
     * Uses the CHANGE_PAGE action but is a separate instance from CHANGE_PAGE_ROUTER_BEAN, so the
     * change-page getters do not alter it.
     */
    private static final RouterBean PLAYER_ROUTER_BEAN = new RouterBean(RouterBean.RouteAction.CHANGE_PAGE);

    private static final RouterBean CONTENTWISE_BEAN = new RouterBean(RouterBean.RouteAction.CONTETNWISE);

    /**
     * Also uses CHANGE_PAGE; only getNodeBean reuses it.
     */
    private static final RouterBean NODE_BEAN = new RouterBean(RouterBean.RouteAction.CHANGE_PAGE);

    /**
     * Shared by getDefaultChangePageBean, all three getChangePageBean overloads and
     * getContentwiseBean. Each of them calls clearParams on it before setting its own fields.
     */
    private static final NavMenuItemsResponse.MenuItems COMMON_MENU_ITEMS = new NavMenuItemsResponse.MenuItems();

    public static RouterBean getLogoutRouterBean() {
        return LOGOUT_ROUTER_BEAN;
    }

    public static RouterBean getLogoutWithOutRefreshRouterBean() {
        return LOGOUT_WITHOUT_REFRESH_ROUTER_BEAN;
    }

    public static RouterBean getLoginRouterBean() {
        return LOGIN_ROUTER_BEAN;
    }

    public static RouterBean getRefreshWithoutOverrideSessionBean() {
        return REFRESH_WITHOUT_OVERRIDE_SESSION_BEAN;
    }

    public static RouterBean getDefaultChangePageBean() {
        // This is an alias, not a copy, so every caller receives the same object.
        RouterBean bean = CHANGE_PAGE_ROUTER_BEAN;
        bean.cleanParams();
        NavMenuItemsResponse.MenuItems menuItems = COMMON_MENU_ITEMS;
        menuItems.clearParams();
        bean.setMenuItems(menuItems);
        return bean;
    }

    public static RouterBean getNavigationChangePageBean(NavMenuItemsResponse.MenuItems menuItems){
        // A new bean each time, so later factory calls cannot overwrite it; it keeps the caller's
        // menuItems object by reference.
        RouterBean bean = new RouterBean(RouterBean.RouteAction.CHANGE_PAGE);
        bean.setMenuItems(menuItems);
        return bean;
    }

    public static RouterBean getMenuClickBean(NavMenuItemsResponse.MenuItems menuItems) {
        // Reused: clearing the bean drops the previous payload, but the caller's menuItems is
        // stored by reference.
        RouterBean bean = MENU_CLICK_ROUTER_BEAN;
        bean.cleanParams();
        bean.setMenuItems(menuItems);
        return bean;
    }

    public static RouterBean getChangePageBean(String type, String itemId, String title,
                                               String value, String template) {
        RouterBean bean = CHANGE_PAGE_ROUTER_BEAN;
        bean.cleanParams();
        NavMenuItemsResponse.MenuItems menuItems = COMMON_MENU_ITEMS;
        menuItems.clearParams();
        // setMenuItems must come before setTitle, setValue and setTemplate, because those forward
        // to mMenuItems. cleanParams has just set that field to null, so calling them first would
        // throw NullPointerException.
        menuItems.setType(type);
        bean.setMenuItems(menuItems);
        bean.setItemId(itemId);
        bean.setTitle(title);
        bean.setValue(value);
        bean.setTemplate(template);
        // Sets CHANGE_PAGE again because setRouteAction is public and another holder of the shared
        // bean may have changed the action.
        bean.setRouteAction(RouterBean.RouteAction.CHANGE_PAGE);
        return bean;
    }

    /**
     * The fixture id stays null from cleanParams; the four-argument overload below takes fixtureId
     * before itemId, so argument order matters.
     */
    public static RouterBean getChangePageBean(String type, String itemId,
                                               boolean isProduct) {
        RouterBean bean = CHANGE_PAGE_ROUTER_BEAN;
        bean.cleanParams();
        NavMenuItemsResponse.MenuItems menuItems = COMMON_MENU_ITEMS;
        menuItems.clearParams();
        menuItems.setType(type);
        bean.setItemId(itemId);
        bean.setProduct(isProduct);
        bean.setMenuItems(menuItems);
        bean.setRouteAction(RouterBean.RouteAction.CHANGE_PAGE);
        return bean;
    }

    public static RouterBean getChangePageBean(String type,String fixtureId,
                                               String itemId,boolean isProduct) {
        RouterBean bean = CHANGE_PAGE_ROUTER_BEAN;
        bean.cleanParams();
        NavMenuItemsResponse.MenuItems menuItems = COMMON_MENU_ITEMS;
        menuItems.clearParams();
        menuItems.setType(type);
        bean.setItemId(itemId);
        bean.setFixtureId(fixtureId);
        bean.setProduct(isProduct);
        bean.setMenuItems(menuItems);
        bean.setRouteAction(RouterBean.RouteAction.CHANGE_PAGE);
        return bean;
    }

    public static RouterBean getPlayerPageBean(){
        return PLAYER_ROUTER_BEAN;
    }

    /**
     * channelId is stored twice, as the bean's item id and as the menu item's value.
     */
    public static RouterBean getContentwiseBean(String channelId){
        RouterBean bean = CONTENTWISE_BEAN;
        bean.cleanParams();
        bean.setItemId(channelId);
        NavMenuItemsResponse.MenuItems menuItems = COMMON_MENU_ITEMS;
        menuItems.clearParams();
        menuItems.setType(FragmentDataTypes.CONTENTWISE.getType());
        menuItems.setValue(channelId);
        bean.setMenuItems(menuItems);
        return bean;
    }

    public static RouterBean getNodeBean(String nodeId){
        RouterBean bean = NODE_BEAN;
        bean.cleanParams();
        // Unlike the other reused beans, this one gets a fresh MenuItems, so reuse of
        // COMMON_MENU_ITEMS never rewrites it; NODE_BEAN itself is still shared.
        NavMenuItemsResponse.MenuItems menuItems = new NavMenuItemsResponse.MenuItems();
        menuItems.setType(FragmentDataTypes.CATEGORY.getType());
        menuItems.setValue(nodeId);
        bean.setMenuItems(menuItems);
        return bean;
    }

    /**
     * These three allocate a new bean on each call, with only an action set.
     */
    public static RouterBean getRefreshAppListBean(){
        return new RouterBean(RouterBean.RouteAction.REFRESH_APP_LIST);
    }

    public static RouterBean getStartDataRefreshBean(){
        return new RouterBean(RouterBean.RouteAction.START_DATA_REFRESH);
    }

    public static RouterBean getStopDataRefreshBean(){
        return new RouterBean(RouterBean.RouteAction.STOP_DATA_REFRESH);
    }

}
