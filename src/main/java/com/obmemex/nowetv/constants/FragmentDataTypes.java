/*
 * Pairs each backend type string with a constant and looks it up ignoring case. Unlike the
 * template lookup, "SERIES" and "Series" both give SERIES. A null or unlisted type gives UNKNOWN,
 * because equalsIgnoreCase returns false for null.
 */
package com.obmemex.nowetv.constants;

/**
 * The type of a menu item, a rail or an item, as the backend names it; it picks the page that
 * opens (FragmentFactory, IntentUtils).
 */
public enum FragmentDataTypes {
    CATEGORY("category"),
    CHANNEL("channel"),
    CONTENTWISE("contentwise"),
    EXTERNAL_LINK("external_link"),
    MATCH_DETAIL("matchDetail"),
    MY_ACCOUNT("myAccount"),
    NODE("node"),
    POSTER("poster"),
    PRODUCT("product"),
    SERIES("series"),
    SETTING("setting"),
    SOCCER("soccer"),
    SPORTSCOMINGUP("sportsComingUp"),
    SPORTSLIVE("sportsLive"),
    TRAILER("trailer"),
    URL("url"),
    VIEW_ALL("viewAll"),
    WEBVIEW("webview"),
    WSG("wsg"),
    /** Any type not listed above. */
    UNKNOWN("");

    private final String mType;

    FragmentDataTypes(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    /** Never null: a type not listed gives UNKNOWN. */
    public static FragmentDataTypes convertStringToEnum(String type) {
        for (FragmentDataTypes value : values()) {
            // Declaration order decides between equal matches, but no two strings differ only by
            // case, so at most one constant matches.
            if (value.mType.equalsIgnoreCase(type)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
