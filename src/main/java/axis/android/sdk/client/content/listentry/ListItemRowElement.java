/*
 * Represents one list row entry, either an ItemSummary or a title with an image map, plus a header
 * flag, and renders itself as indented, brace-delimited text.
 */
package axis.android.sdk.client.content.listentry;

import axis.android.sdk.service.model.ItemSummary;

import java.text.MessageFormat;
import java.util.Map;

public class ListItemRowElement {
    private ItemSummary itemSummary;
    private String title;
    private Map<String, String> images;
    /**
     * Stays false until setHeaderAvailable is called; neither constructor sets it.
     */
    private boolean isHeaderAvailable;
    /**
     * In this form itemSummary stays null, while the ItemSummary constructor leaves title and
     * images null.
     */
    public ListItemRowElement(String title, Map<String, String> images) {
        this.title = title;
        this.images = images;
    }

    public ListItemRowElement(ItemSummary itemSummary) {
        this.itemSummary = itemSummary;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getImages() {
        return images;
    }

    public ItemSummary getItemSummary() {
        return itemSummary;
    }

    public boolean isHeaderAvailable() {
        return isHeaderAvailable;
    }

    public void setHeaderAvailable(boolean headerAvailable) {
        isHeaderAvailable = headerAvailable;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // For example, "a\nb" becomes "a\n    b", so continuation lines sit under the field label.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {
        // Braces are quoted as '{' and '}' because MessageFormat would otherwise read them as
        // placeholders; {0} to {2} receive the indented itemSummary, title and images.
        return MessageFormat.format("class ListItemRowElement '{'\n" +
                        "    itemSummary:     {0}\n" +
                        "    title:     {1}\n" +
                        "    images:     {2}\n" +
                        "'}'",
                toIndentedString(itemSummary != null ? itemSummary : null),
                toIndentedString(title),
                toIndentedString(images),
                toIndentedString(isHeaderAvailable));
    }
}
