/*
 * Holds per-item display settings for a list, such as layout resource, image types, computed
 * widths, column count, colours, an image loader, list parameters and focus and click callbacks,
 * and is nested inside ListConfigHelper's parcel. Only part of it goes into a Parcel: the two
 * PageEntryProperties, the resource id, both computed widths, the column count and the header and
 * featured-double flags. Image types, colours, loader, params, listeners and template come back
 * null after a parcel round trip, and scrollableWhenFocus comes back true, so a restored instance
 * lacks them until they are set again.
 */
package axis.android.sdk.client.content.listentry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.LayoutRes;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.client.util.objects.functional.Action2;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.ThemeColor;

public class ListItemConfigHelper implements Parcelable {

    private PageEntryProperties rowProperties;
    private PageEntryProperties itemListProperties;
    @LayoutRes
    private int itemResourceId;
    private ImageType imageType;
    /**
     * Zero unless a width-taking constructor or setCalculatedItemWidth sets it.
     */
    private int calculatedItemWidth;
    private int itemColumns;
    private ImageType headerImageType;
    /**
     * Becomes true only through the four-argument constructor or setHeaderItemAvailable; no other
     * constructor marks a header.
     */
    private boolean isHeaderItemAvailable;

    private ThemeColor hoverColor;
    private ThemeColor linkColor;
    private ThemeColor textColor;

    private ImageLoader imageLoader;

    private ListParams listParams;
    /**
     * The focus callback receives an Integer, and the click callback receives the tapped
     * ItemSummary and a Context. Both default to null and are not parcelled.
     */
    private Action1<Integer> onFocusListener;
    private Action2<ItemSummary, Context> itemClickListener;
    private String template;

    private int calculatedHeaderItemWidth;
    /**
     * Featured-double starts false and is parcelled. Scroll-when-focused starts true and is never
     * written, so a parcel-restored instance always reports true for it.
     */
    private boolean isFeaturedDouble = false;
    private boolean scrollableWhenFocus = true;

    /**
     * Leaves every int at 0, every reference null, and only the two initialised flags at their
     * defaults.
     */
    public ListItemConfigHelper() {
    }

    public ListItemConfigHelper(@LayoutRes int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * Sets layout, image type and column count; both widths stay 0 and no header is marked.
     */
    public ListItemConfigHelper(@LayoutRes int itemResourceId, ImageType imageType, int columns) {
        this.itemResourceId = itemResourceId;
        this.imageType = imageType;
        this.itemColumns = columns;
    }

    /**
     * Delegates to the three-argument constructor, then adds the header image type and marks the
     * header available.
     */
    public ListItemConfigHelper(@LayoutRes int itemResourceId, ImageType imageType,
                                int columns, ImageType headerImageType) {
        this(itemResourceId, imageType, columns);
        this.headerImageType = headerImageType;
        this.isHeaderItemAvailable = true;
    }

    /**
     * Takes no layout resource, so itemResourceId stays 0.
     */
    public ListItemConfigHelper(ImageType imageType, int calculatedItemWidth) {
        this.imageType = imageType;
        this.calculatedItemWidth = calculatedItemWidth;
    }

    /**
     * Its parameter order (int, int, ImageType) differs from the column constructor's (int,
     * ImageType, int). Passing (res, type, 300) therefore picks the column constructor and stores
     * 300 as itemColumns, not as the width.
     */
    public ListItemConfigHelper(@LayoutRes int itemResourceId, int calculatedItemWidth,
                                ImageType imageType) {
        this.imageType = imageType;
        this.calculatedItemWidth = calculatedItemWidth;
        this.itemResourceId = itemResourceId;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public Action1<Integer> getOnFocusListener() {
        return onFocusListener;
    }

    public void setOnFocusListener(Action1<Integer> onFocusListener) {
        this.onFocusListener = onFocusListener;
    }

    /**
     * Reads back the eight written fields in writeToParcel's order, with both properties objects
     * loaded through PageEntryProperties' class loader. Fields that are not read keep their
     * initialisers or stay null.
     */
    protected ListItemConfigHelper(Parcel in) {
        rowProperties = in.readParcelable(PageEntryProperties.class.getClassLoader());
        itemListProperties = in.readParcelable(PageEntryProperties.class.getClassLoader());
        itemResourceId = in.readInt();
        calculatedItemWidth = in.readInt();
        calculatedHeaderItemWidth = in.readInt();
        itemColumns = in.readInt();
        isHeaderItemAvailable = in.readByte() != 0;
        isFeaturedDouble = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the Parcel constructor: two parcelables, then four ints
        // (resource id, item width, header width, columns), then two flag bytes.
        dest.writeParcelable(rowProperties, flags);
        dest.writeParcelable(itemListProperties, flags);
        dest.writeInt(itemResourceId);
        dest.writeInt(calculatedItemWidth);
        dest.writeInt(calculatedHeaderItemWidth);
        dest.writeInt(itemColumns);
        dest.writeByte((byte) (isHeaderItemAvailable ? 1 : 0));
        dest.writeByte((byte) (isFeaturedDouble ? 1 : 0));
    }

    /**
     * Used by ListConfigHelper's readParcelable call to rebuild this nested config.
     */
    public static final Creator<ListItemConfigHelper> CREATOR = new Creator<ListItemConfigHelper>() {
        @Override
        public ListItemConfigHelper createFromParcel(Parcel in) {
            return new ListItemConfigHelper(in);
        }

        @Override
        public ListItemConfigHelper[] newArray(int size) {
            return new ListItemConfigHelper[size];
        }
    };

    public PageEntryProperties getRowProperties() {
        return rowProperties;
    }

    public void setRowProperties(PageEntryProperties rowProperties) {
        this.rowProperties = rowProperties;
    }

    public PageEntryProperties getItemListProperties() {
        return itemListProperties;
    }

    public void setItemListProperties(PageEntryProperties itemListProperties) {
        this.itemListProperties = itemListProperties;
    }

    public ThemeColor getHoverColor() {
        return hoverColor;
    }

    public void setHoverColor(ThemeColor hoverColor) {
        this.hoverColor = hoverColor;
    }

    public ThemeColor getLinkColor() {
        return linkColor;
    }

    public void setLinkColor(ThemeColor linkColor) {
        this.linkColor = linkColor;
    }

    public ThemeColor getTextColor() {
        return textColor;
    }

    public void setTextColor(ThemeColor textColor) {
        this.textColor = textColor;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public int getItemResourceId() {
        return itemResourceId;
    }

    public void setItemResourceId(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public int getCalculatedItemWidth() {
        return calculatedItemWidth;
    }

    public void setCalculatedItemWidth(int calculatedItemWidth) {
        this.calculatedItemWidth = calculatedItemWidth;
    }

    public int getItemColumns() {
        return itemColumns;
    }

    public void setItemColumns(int itemColumns) {
        this.itemColumns = itemColumns;
    }

    public ImageType getHeaderImageType() {
        return headerImageType;
    }

    public void setHeaderImageType(ImageType headerImageType) {
        this.headerImageType = headerImageType;
    }

    public int getCalculatedHeaderItemWidth() {
        return calculatedHeaderItemWidth;
    }

    public void setCalculatedHeaderItemWidth(int calculatedHeaderItemWidth) {
        this.calculatedHeaderItemWidth = calculatedHeaderItemWidth;
    }

    public boolean isHeaderItemAvailable() {
        return isHeaderItemAvailable;
    }

    public void setHeaderItemAvailable(boolean headerItemAvailable) {
        isHeaderItemAvailable = headerItemAvailable;
    }

    public ListParams getListParams() {
        return listParams;
    }

    public void setListParams(ListParams listParams) {
        this.listParams = listParams;
    }

    public Action2<ItemSummary, Context> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(Action2<ItemSummary, Context> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isFeaturedDouble() {
        return isFeaturedDouble;
    }

    public void setFeaturedDouble(boolean featuredDouble) {
        isFeaturedDouble = featuredDouble;
    }

    public boolean isScrollableWhenFocus() {
        return scrollableWhenFocus;
    }

    public void setScrollableWhenFocus(boolean scrollableWhenFocus) {
        this.scrollableWhenFocus = scrollableWhenFocus;
    }
}
