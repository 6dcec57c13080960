/*
 * Wraps a single ItemDetail, the item to play next, in a bean that Gson fills from the "next" JSON
 * key and Android can carry as a Parcelable. Equality, hashing and text output all depend only on
 * that one field.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The item to play next.
 */
public class NextPlaybackItem implements Parcelable {

    /**
     * Stays null when the JSON has no next key or its value is null.
     */
    @SerializedName("next")
    private ItemDetail next = null;

    public NextPlaybackItem next(ItemDetail next) {
        this.next = next;
        return this;
    }

    /**
     * The next item.
     * @return next
     */
    @ApiModelProperty(example = "null", value = "The next item.")
    public ItemDetail getNext() {
        return next;
    }

    public void setNext(ItemDetail next) {
        this.next = next;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NextPlaybackItem nextPlaybackItem = (NextPlaybackItem) o;
        return Objects.equals(this.next, nextPlaybackItem.next);
    }

    @Override
    public int hashCode() {
        return Objects.hash(next);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NextPlaybackItem {\n");
        // The nested object's multi-line toString gets four extra spaces after each line break, so
        // it nests under the label.
        sb.append("    next: ").append(toIndentedString(next)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole wrapped object goes into the Parcel through one writeValue call; a null value
        // writes only a null marker.
        dest.writeValue(next);
    }

    NextPlaybackItem(Parcel in) {
        // Reads with ItemDetail's class loader so Parcel can resolve the type that writeToParcel
        // wrote; the cast holds because the only value written was an ItemDetail or null.
        next = (ItemDetail) in.readValue(ItemDetail.class.getClassLoader());
    }

    public NextPlaybackItem() {
    }

    public static final Parcelable.Creator<NextPlaybackItem> CREATOR = new Parcelable.Creator<NextPlaybackItem>() {
        @Override
        public NextPlaybackItem createFromParcel(Parcel in) {
            return new NextPlaybackItem(in);
        }

        @Override
        public NextPlaybackItem[] newArray(int size) {
            return new NextPlaybackItem[size];
        }
    };
}
