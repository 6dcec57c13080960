/*
 * Names the sort choices; values() returns them in this declared order.
 */
package axis.androidtv.sdk.app.template.page.list;

/**
 * The orders a continuous list can be sorted in; DEFAULT keeps the list's own order.
 */
public enum SortFilterType {
    DEFAULT,
    A_TO_Z,
    Z_TO_A,
    LATEST_ADDED,
    OLDEST_ADDED,
    LATEST_RELEASE,
    OLDEST_RELEASE
}
