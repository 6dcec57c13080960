/*
 * Holds the two menus of the menu answer. Only MenuItems is Parcelable, so single entries with
 * their whole sub menu tree can travel in a Bundle, while NavMenu and the response itself cannot.
 * MenuItems nests through subMenuItems, and parcelling walks that tree depth first. clearParams
 * returns an entry to the state the no-argument constructor gives.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of getUxmsMenuAPI: the navigation menu (the header tabs, or the link map for the
 * "linkmapping" request) and the account menu.
 */
public class NavMenuItemsResponse {
    private NavMenu navMenu;
    /**
     * Either menu is null when the answer lacks it; only navMenu can be replaced, through
     * setNavMenu.
     */
    private NavMenu accountMenu;

    public NavMenu getNavMenu() {
        return navMenu;
    }

    public void setNavMenu(NavMenu navMenu) {
        this.navMenu = navMenu;
    }

    public NavMenu getAccountMenu() {
        return accountMenu;
    }

    public static class NavMenu {
        /**
         * Null when the menu has no entry list.
         */
        private List<MenuItems> menuItems;

        public List<MenuItems> getMenuItems() {
            return menuItems;
        }

        public void setMenuItems(List<MenuItems> menuItems) {
            this.menuItems = menuItems;
        }
    }

    /**
     * One menu entry: its titles, the page it opens (type, value, path, template), the holder type
     * of its menu row, its position and its sub menu.
     */
    public static class MenuItems implements Parcelable {
        private String title;
        private String titleAltLang;
        private String holderType;
        private String type;
        private String value;
        private String path;
        private String template;
        /**
         * A primitive, so it is zero when absent and after clearParams.
         */
        private int menuPos;
        private List<MenuItems> subMenuItems;

        public MenuItems() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: seven strings, the int,
         * then the sub menu list. Any change to one side must be mirrored in the other.
         */
        protected MenuItems(Parcel in) {
            title = in.readString();
            titleAltLang = in.readString();
            holderType = in.readString();
            type = in.readString();
            value = in.readString();
            path = in.readString();
            template = in.readString();
            menuPos = in.readInt();
            // createTypedArrayList uses the same CREATOR, so each sub item is rebuilt by this
            // constructor in turn; a list written as null comes back null.
            subMenuItems = in.createTypedArrayList(CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(titleAltLang);
            dest.writeString(holderType);
            dest.writeString(type);
            dest.writeString(value);
            dest.writeString(path);
            dest.writeString(template);
            dest.writeInt(menuPos);
            // writeTypedList writes a marker for a null list and otherwise the count, followed by
            // each item through its own writeToParcel. Example: an entry with two sub items writes
            // its nine values, then 2, then both sub items' values, each followed by its own sub
            // list.
            dest.writeTypedList(subMenuItems);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the value is zero.
            return 0;
        }

        /**
         * Read by Parcel by name when rebuilding entries, and used by the parcel constructor for
         * sub menus.
         */
        public static final Creator<MenuItems> CREATOR = new Creator<MenuItems>() {
            @Override
            public MenuItems createFromParcel(Parcel in) {
                return new MenuItems(in);
            }

            @Override
            public MenuItems[] newArray(int size) {
                return new MenuItems[size];
            }
        };

        /** Empties every field, for reuse as another route's menu item. */
        public void clearParams() {
            // References are dropped, not emptied in place, so a list handed out earlier by
            // getSubMenuItems keeps its contents.
            title = null;
            titleAltLang = null;
            holderType = null;
            type = null;
            value = null;
            path = null;
            template = null;
            menuPos = 0;
            subMenuItems = null;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleAltLang() {
            return titleAltLang;
        }

        public void setTitleAltLang(String titleAltLang) {
            this.titleAltLang = titleAltLang;
        }

        public String getHolderType() {
            return holderType;
        }

        public void setHolderType(String holderType) {
            this.holderType = holderType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public int getMenuPos() {
            return menuPos;
        }

        public void setMenuPos(int menuPos) {
            this.menuPos = menuPos;
        }

        public List<MenuItems> getSubMenuItems() {
            return subMenuItems;
        }

        /**
         * Stores the given list itself, so later changes to it show through getSubMenuItems.
         */
        public void setSubMenuItems(List<MenuItems> subMenuItems) {
            this.subMenuItems = subMenuItems;
        }
    }
}
