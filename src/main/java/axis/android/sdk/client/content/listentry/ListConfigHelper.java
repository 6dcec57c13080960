/*
 * Holds display settings for a list row, namely a grid count, several boolean flags and a nested
 * per-item ListItemConfigHelper, and can be written to and rebuilt from an Android Parcel. The
 * Parcel constructor and writeToParcel must keep the same field order: one int, the nested
 * parcelable, then five flag bytes.
 */
package axis.android.sdk.client.content.listentry;

import android.os.Parcel;
import android.os.Parcelable;

public class ListConfigHelper implements Parcelable {

    /**
     * Starts at 1 and changes only through the two-argument constructor or setGridItems.
     */
    private int gridItems = 1;

    private ListItemConfigHelper listItemConfigHelper;
    /**
     * Snapping, retention and horizontal layout start on, while pre-pagination and adapter updates
     * start off.
     */
    private boolean isSnapped = true;
    private boolean isPrePaginated = false;
    private boolean isAdapterUpdatable = false;

    private boolean isRetained = true;
    private boolean isHorizontal = true;

    public ListConfigHelper(ListItemConfigHelper listItemConfigHelper) {
        this.listItemConfigHelper = listItemConfigHelper;
    }

    public ListConfigHelper(ListItemConfigHelper listItemConfigHelper, int gridItems) {
        this.listItemConfigHelper = listItemConfigHelper;
        this.gridItems = gridItems;
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field on one side only
     * would shift every later read. Any non-zero flag byte decodes as true.
     */
    protected ListConfigHelper(Parcel in) {
        gridItems = in.readInt();
        // The nested config is rebuilt through its own CREATOR using its class loader; a null
        // written by writeParcelable reads back as null.
        listItemConfigHelper = in.readParcelable(ListItemConfigHelper.class.getClassLoader());
        isSnapped = in.readByte() != 0;
        isPrePaginated = in.readByte() != 0;
        isAdapterUpdatable = in.readByte() != 0;
        isRetained = in.readByte() != 0;
        isHorizontal = in.readByte() != 0;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gridItems);
        dest.writeParcelable(listItemConfigHelper, flags);
        // Each flag is written as a single byte, 1 or 0, in the order snapped, pre-paginated,
        // adapter-updatable, retained, horizontal, which matches the reads in the Parcel
        // constructor.
        dest.writeByte((byte) (isSnapped ? 1 : 0));
        dest.writeByte((byte) (isPrePaginated ? 1 : 0));
        dest.writeByte((byte) (isAdapterUpdatable ? 1 : 0));
        dest.writeByte((byte) (isRetained ? 1 : 0));
        dest.writeByte((byte) (isHorizontal ? 1 : 0));
    }

    /**
     * Parcelable factory: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<ListConfigHelper> CREATOR = new Creator<ListConfigHelper>() {
        @Override
        public ListConfigHelper createFromParcel(Parcel in) {
            return new ListConfigHelper(in);
        }

        @Override
        public ListConfigHelper[] newArray(int size) {
            return new ListConfigHelper[size];
        }
    };

    public int getGridItems() {
        return gridItems;
    }

    public void setGridItems(int gridItems) {
        this.gridItems = gridItems;
    }

    public ListItemConfigHelper getListItemConfigHelper() {
        return listItemConfigHelper;
    }

    public void setListItemConfigHelper(ListItemConfigHelper listItemConfigHelper) {
        this.listItemConfigHelper = listItemConfigHelper;
    }

    public boolean isSnapped() {
        return isSnapped;
    }

    public void setSnapped(boolean snapped) {
        isSnapped = snapped;
    }

    public boolean isPrePaginated() {
        return isPrePaginated;
    }

    public void setPrePaginated(boolean prePaginated) {
        isPrePaginated = prePaginated;
    }

    public boolean isAdapterUpdatable() {
        return isAdapterUpdatable;
    }

    public void setAdapterUpdatable(boolean adapterUpdatable) {
        isAdapterUpdatable = adapterUpdatable;
    }

    public boolean isRetained() {
        return isRetained;
    }

    public void setRetained(boolean retained) {
        isRetained = retained;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }
}
