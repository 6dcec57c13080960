/*
 * Pairs each template constant with its string and looks it up by exact, case-sensitive
 * comparison. Lookup scans values() in declaration order and returns the first match, with UNKNOWN
 * returned when nothing matches. Constant names do not always mirror the string:
 * AD_HOC_BANNER_LIST_ITEM holds "adHocBannerList" and HBN holds "heroBanner". convertStringToEnum
 * therefore matches on the string, never on the constant name.
 */
package com.obmemex.nowetv.constants;

/**
 * The template of a rail, a rail's items, a page's list or a menu row; it picks the view holder
 * (ViewHolderFactory). A rail's items use the rail's template with "List" appended.
 */
public enum FragmentDataTemplates {
    AD_HOC_BANNER("adHocBanner"),
    AD_HOC_BANNER_LIST_ITEM("adHocBannerList"),
    BUTTON("button"),
    BUTTON_LIST_ITEM("buttonList"),
    CATEGORY_CAT("categoryCat"),
    CATEGORY_CAT_LIST("categoryCatList"),
    CATEGORY_PRODUCT_LIST("categoryProductList"),
    CHANNEL("channel"),
    CHANNEL_LIST("channelList"),
    DIRECTOR_AND_ACTOR("directorAndActor"),
    GRID_EPISODES("gridEpisodes"),
    HBN("heroBanner"),
    HBN_LIST("heroBannerList"),
    KEEP_WATCHING("keepWatching"),
    KEEP_WATCHING_LIST("keepWatchingList"),
    KEEP_WATCHING_VIEW_ALL("keepWatchingViewAll"),
    LANDING_LOAD_MORE("landingLoadMore"),
    LANDSCAPE("landscape"),
    LANDSCAPE_LIST("landscapeList"),
    LINK("link"),
    LINK_LIST_ITEM("linkList"),
    MENU_FOOTER("menuFooter"),
    MENU_LOG_OUT("menuLogOut"),
    MENU_SUB_MENU_LEVEL3("menuSubMenuLevel3"),
    MY_LIST("myList"),
    MY_LIST_LIST("myListList"),
    MY_LIST_VIEW_ALL("myListViewAll"),
    MY_RENTED("myRented"),
    MY_RENTED_LIST("myRentedList"),
    MY_RENTED_VIEW_ALL("myRentedViewAll"),
    PLAIN_TEXT("plainText"),
    PLAIN_TEXT_LIST("plainTextList"),
    PORTRAIT("portrait"),
    PORTRAIT_LIST("portraitList"),
    RETURN_TO_TOP("returnToTop"),
    SEARCH_BY_ACTOR_MOVIE("searchByActorMovie"),
    SEARCH_BY_ACTOR_SERIES("searchByActorSeries"),
    SEARCH_RESULT("searchResult"),
    SEARCH_RESULT_MOVIE("searchResultMovie"),
    SEARCH_RESULT_SERIES("searchResultSeries"),
    SEARCH_RESULT_SOCCER("searchResultSoccer"),
    TRAILERS("trailers"),
    VIEW_ALL("viewAll"),
    /** Any template not listed above. */
    UNKNOWN("");

    private final String mTemplate;

    FragmentDataTemplates(String template) {
        mTemplate = template;
    }

    /**
     * The string the backend sends for this template.
     */
    public String getTemplate() {
        return mTemplate;
    }

    /** Never null: a template not listed gives UNKNOWN. */
    public static FragmentDataTemplates convertStringToEnum(String template) {
        for (FragmentDataTemplates value : values()) {
            // Case matters: "Landscape" gives UNKNOWN, not LANDSCAPE. A null template matches
            // nothing, because String.equals returns false for null.
            if (value.mTemplate.equals(template)) {
                return value;
            }
        }
        // Reached for null or unlisted input.
        return UNKNOWN;
    }
}
