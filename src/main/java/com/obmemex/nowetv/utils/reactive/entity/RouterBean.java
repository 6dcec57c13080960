/*
 * Describes a routing request: an action, plus an optional menu item, item id, fixture id and
 * product flag, which can be passed through a Parcel. Most accessors forward to mMenuItems, so
 * they need it to be non-null. cleanParams clears every payload field but keeps the action, which
 * lets RouterBeanFactory reuse shared instances.
 */
package com.obmemex.nowetv.utils.reactive.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;

import java.util.List;

/**
 * The route action is written to the parcel by name, so a bean rebuilt from a parcel keeps its
 * RouteAction.
 */
public class RouterBean implements Parcelable {
    private RouteAction mRouteAction;
    /**
     * Package-private, unlike the other fields, so RouterBeanFactory and other classes in this
     * package can reach it directly.
     */
    NavMenuItemsResponse.MenuItems mMenuItems;
    private String mItemId;
    private String mFixtureId;
    private boolean mIsProduct;
    public enum RouteAction {
        CHANGE_PAGE,
        MENU_CLICK,
        LOG_IN,
        LOG_OUT,
        LOG_OUT_WITHOUT_REFRESH,
        REFRESH_WITHOUT_OVERRIDE_SESSION,
        REFRESH_ITEM_DETAIL,
        CONTETNWISE,
        REFRESH_APP_LIST,
        START_DATA_REFRESH,
        STOP_DATA_REFRESH
    }

    /**
     * Lets Android rebuild beans from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<RouterBean> CREATOR = new Parcelable.Creator<RouterBean>() {
        @Override
        public RouterBean createFromParcel(Parcel in) {
            return new RouterBean(in);
        }

        @Override
        public RouterBean[] newArray(int size) {
            return new RouterBean[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly: menu items, item id, product flag, fixture
     * id, route action.
     */
    protected RouterBean(Parcel in) {
        mMenuItems = in.readParcelable(NavMenuItemsResponse.MenuItems.class.getClassLoader());
        mItemId = in.readString();
        mIsProduct = in.readByte() != 0;
        mFixtureId = in.readString();
        String action = in.readString();
        // valueOf throws IllegalArgumentException for a name with no matching constant, so
        // renaming a constant breaks reading any parcel that carries the old name.
        mRouteAction = action == null ? null : RouteAction.valueOf(action);
    }

    /**
     * Only the action is set. The menu item is null, so getTitle and the other forwarding
     * accessors throw NullPointerException until setMenuItems is called.
     */
    public RouterBean(RouteAction action) {
        this.mRouteAction = action;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // A null menu item is allowed here; readParcelable then returns null.
        dest.writeParcelable(mMenuItems, i);
        dest.writeString(mItemId);
        dest.writeByte((byte) (mIsProduct ? 1 : 0));
        dest.writeString(mFixtureId);
        // A null action is written as a null string and read back as null.
        dest.writeString(mRouteAction == null ? null : mRouteAction.name());
    }

    public NavMenuItemsResponse.MenuItems getMenuItems() {
        return mMenuItems;
    }

    public void setMenuItems(NavMenuItemsResponse.MenuItems mMenuItems) {
        this.mMenuItems = mMenuItems;
    }

    /**
     * This and every accessor below down to setTemplate call through mMenuItems, and fail after
     * cleanParams or the action-only constructor.
     */
    public String getTitle() {
        return this.mMenuItems.getTitle();
    }

    public void setTitle(String title) {
        this.mMenuItems.setTitle(title);
    }

    public String getTitleAltLang() {
        return this.mMenuItems.getTitleAltLang();
    }

    public void setTitleAltLang(String titleAltLang) {
        this.mMenuItems.setTitleAltLang(titleAltLang);
    }

    public String getHolderType() {
        return this.mMenuItems.getHolderType();
    }

    public void setHolderType(String holderType) {
        this.mMenuItems.setHolderType(holderType);
    }

    public String getType() {
        return this.mMenuItems.getType();
    }

    public void setType(String type) {
        this.mMenuItems.setType(type);
    }

    public String getValue() {
        return this.mMenuItems.getValue();
    }

    public void setValue(String value) {
        this.mMenuItems.setValue(value);
    }

    public String getPath() {
        return this.mMenuItems.getPath();
    }

    public void setPath(String path) {
        this.mMenuItems.setPath(path);
    }

    public List<NavMenuItemsResponse.MenuItems> getSubMenuItems() {
        return this.mMenuItems.getSubMenuItems();
    }

    public void setSubMenuItems(List<NavMenuItemsResponse.MenuItems> subMenuItems) {
        this.mMenuItems.setSubMenuItems(subMenuItems);
    }

    public int getMenuPos() {
        return this.mMenuItems.getMenuPos();
    }

    public void setMenuPos(int menuPos) {
        this.mMenuItems.setMenuPos(menuPos);
    }

    public String getTemplate() {
        return this.mMenuItems.getTemplate();
    }

    public void setTemplate(String template) {
        this.mMenuItems.setTemplate(template);
    }

    public String getItemId() {
        return mItemId;
    }

    public void setItemId(String mItemId) {
        this.mItemId = mItemId;
    }

    public String getFixtureId() {
        return mFixtureId;
    }

    public void setFixtureId(String fixtureId) {
        this.mFixtureId = fixtureId;
    }

    public boolean isProduct() {
        return mIsProduct;
    }

    public void setProduct(boolean isProduct) {
        this.mIsProduct = isProduct;
    }

    public RouteAction getRouteAction() {
        return mRouteAction;
    }

    public void setRouteAction(RouteAction action) {
        this.mRouteAction = action;
    }

    /**
     * mRouteAction is left untouched, so a shared bean keeps its action across reuse.
     */
    public void cleanParams() {
        mMenuItems = null;
        mItemId = null;
        mFixtureId = null;
        mIsProduct = false;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
