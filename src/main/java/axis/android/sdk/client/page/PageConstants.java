/*
 * Holds string keys for passing a page route, title, navigation entry and two flags between
 * components, plus a fixed page size of 12; the private constructor blocks instantiation.
 */
package axis.android.sdk.client.page;

public final class PageConstants {
    public static final String ARG_PAGE_ROUTE = "page_route";
    public static final String ARG_FRAGMENT_TITLE = "fragment_title";
    public static final String ARG_NAV_ENTRY = "page_nav_entry";
    public static final String ARG_IS_IN_TOP_NAVIGATION = "is_in_top_navigation";
    public static final String ARG_IS_FEATURED = "is_featured";
    public static final int ARG_PAGE_SIZE = 12;

    private PageConstants() {
    }
}
