/*
 * Names the kinds of user list entries and maps each to the text value used for it, with a reverse
 * lookup from that text back to the constant.
 */
package axis.android.sdk.client.content.listentry;

import java.util.HashMap;
import java.util.Map;

public enum ListItemType {
    BOOKMARKS("Bookmarks"),
    WATCHED("Watched"),
    RATED("Rated"),
    CONTINUEWATCHING("ContinueWatching"),
    LIBRARY("Library");

    private static final String TAG = ListItemType.class.getSimpleName();

    private String value;

    ListItemType(String value) {
        this.value = value;
    }

    // reverse lookup map for listItemtype against value
    private static final Map<String, ListItemType> lookup = new HashMap<>();

    static {
        // The map is filled once at class load from every constant. fromString matches exact,
        // case-sensitive text such as "Bookmarks", and any other text returns null.
        for (ListItemType listItemType : ListItemType.values()) {
            lookup.put(listItemType.getUserEntryListTypeValue(), listItemType);
        }
    }

    public static ListItemType fromString(String text) {
        return lookup.get(text);
    }

    @Override
    public String toString(){
        return String.valueOf(value);
    }

    public String getUserEntryListTypeValue() {
        return value;
    }
}
