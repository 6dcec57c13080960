/*
 * Sort directions whose toString gives the short text value, "desc" or "asc".
 */
package axis.android.sdk.client.content.listentry;

public enum ListOrderType {
    descending("desc"),
    ascending("asc");

    private final String value;

    ListOrderType(String value) {
        this.value = value;
    }

    @Override
    public String toString(){
        return String.valueOf(value);
    }
}
