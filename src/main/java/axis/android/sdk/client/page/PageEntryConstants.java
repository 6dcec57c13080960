/*
 * Holds string keys naming a page entry, an item entry, a page and a position; the empty private
 * constructor keeps the class from being instantiated.
 */
package axis.android.sdk.client.page;

public final class PageEntryConstants {
    public static final String ARG_PAGE_ENTRY = "page_entry";
    public static final String ARG_ITEM_ENTRY = "item_entry";
    public static final String ARG_PAGE = "page";
    public static final String ARG_POSITION = "position";

    private PageEntryConstants() {}
}
