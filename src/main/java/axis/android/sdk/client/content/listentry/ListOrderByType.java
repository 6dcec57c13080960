/*
 * Sort keys for a list; toString gives each key's text value, such as "date-added" for DATE_ADDED.
 */
package axis.android.sdk.client.content.listentry;

public enum ListOrderByType {
    A_TO_Z("a-z"),
    DATE_ADDED("date-added"),
    RELEASE_YEAR("release-year");

    private final String value;

    ListOrderByType(String value) {
        this.value = value;
    }

    @Override
    public String toString(){
        return String.valueOf(value);
    }
}
