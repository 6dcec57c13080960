/*
 * Records a profile's viewing progress on one item: the item id, a position in seconds, a fully
 * watched flag, and first and last watched times as Joda DateTime values. Gson maps each field to
 * its SerializedName key, and Android parceling carries the same five fields. Builder methods
 * return this for chaining while setters and getters give plain access; neither path checks values
 * or how they relate. writeToParcel and the Parcel constructor share one order, itemId, position,
 * isFullyWatched, firstWatchedDate, lastWatchedDate, which both must keep.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * How far the profile watched an item.
 */
public class Watched implements Parcelable {

    @SerializedName("itemId")
    private String itemId = null;

    /**
     * Boxed Integer so an unknown position is null; negative values are not rejected here.
     */
    @SerializedName("position")
    private Integer position = null;

    /**
     * Boxed Boolean gives three states: true, false, and null for not reported.
     */
    @SerializedName("isFullyWatched")
    private Boolean isFullyWatched = null;

    /**
     * Nothing here requires firstWatchedDate to come before lastWatchedDate; both are stored as
     * given.
     */
    @SerializedName("firstWatchedDate")
    private DateTime firstWatchedDate = null;

    @SerializedName("lastWatchedDate")
    private DateTime lastWatchedDate = null;

    public Watched itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    /**
     * The id of the item.
     * @return itemId
     */
    @ApiModelProperty(example = "null", value = "The id of the item.")
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Watched position(Integer position) {
        this.position = position;
        return this;
    }

    /**
     * The position, in seconds.
     * @return position
     */
    @ApiModelProperty(example = "null", value = "The position, in seconds.")
    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * Named after the field so it chains like the other builders; the matching getter is
     * getIsFullyWatched.
     */
    public Watched isFullyWatched(Boolean isFullyWatched) {
        this.isFullyWatched = isFullyWatched;
        return this;
    }

    /**
     * Whether the item was fully watched.
     * @return isFullyWatched
     */
    @ApiModelProperty(example = "null", value = "Whether the item was fully watched.")
    public Boolean getIsFullyWatched() {
        return isFullyWatched;
    }

    public void setIsFullyWatched(Boolean isFullyWatched) {
        this.isFullyWatched = isFullyWatched;
    }

    public Watched firstWatchedDate(DateTime firstWatchedDate) {
        this.firstWatchedDate = firstWatchedDate;
        return this;
    }

    /**
     * The date it was first watched.
     * @return firstWatchedDate
     */
    @ApiModelProperty(example = "null", value = "The date it was first watched.")
    public DateTime getFirstWatchedDate() {
        return firstWatchedDate;
    }

    public void setFirstWatchedDate(DateTime firstWatchedDate) {
        this.firstWatchedDate = firstWatchedDate;
    }

    public Watched lastWatchedDate(DateTime lastWatchedDate) {
        this.lastWatchedDate = lastWatchedDate;
        return this;
    }

    /**
     * The date it was last watched.
     * @return lastWatchedDate
     */
    @ApiModelProperty(example = "null", value = "The date it was last watched.")
    public DateTime getLastWatchedDate() {
        return lastWatchedDate;
    }

    public void setLastWatchedDate(DateTime lastWatchedDate) {
        this.lastWatchedDate = lastWatchedDate;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Watched watched = (Watched) o;
        // Objects.equals treats two nulls as equal, so two records with the same itemId and
        // everything else unset compare equal.
        return Objects.equals(this.itemId, watched.itemId) &&
            Objects.equals(this.position, watched.position) &&
            Objects.equals(this.isFullyWatched, watched.isFullyWatched) &&
            Objects.equals(this.firstWatchedDate, watched.firstWatchedDate) &&
            Objects.equals(this.lastWatchedDate, watched.lastWatchedDate);
    }

    @Override
    public int hashCode() {
        // All five fields null give 31 to the fifth power, 28629151, since each null contributes 0
        // after the running value is multiplied by 31.
        return Objects.hash(itemId, position, isFullyWatched, firstWatchedDate, lastWatchedDate);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Watched {\n");
        sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
        sb.append("    position: ").append(toIndentedString(position)).append("\n");
        sb.append("    isFullyWatched: ").append(toIndentedString(isFullyWatched)).append("\n");
        sb.append("    firstWatchedDate: ").append(toIndentedString(firstWatchedDate)).append("\n");
        sb.append("    lastWatchedDate: ").append(toIndentedString(lastWatchedDate)).append("\n");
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
        // Example: a value whose text is "p\nq" becomes "p\n    q", lining its later lines up
        // under the field label.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(itemId);
        dest.writeValue(position);
        dest.writeValue(isFullyWatched);
        dest.writeValue(firstWatchedDate);
        // The DateTime values go through Parcel's Serializable path, as writeValue has no case of
        // its own for Joda types.
        dest.writeValue(lastWatchedDate);
    }

    Watched(Parcel in) {
        itemId = (String) in.readValue(null);
        position = (Integer) in.readValue(null);
        // A null flag comes back as null, not false, because writeValue tags null separately.
        isFullyWatched = (Boolean) in.readValue(null);
        // DateTime's class loader is passed so the serialized Joda object resolves with the loader
        // that holds that class.
        firstWatchedDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
        lastWatchedDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
    }

    public Watched() {
    }

    /**
     * Android finds this static field by name to recreate Watched objects, and arrays of them,
     * from a parcel.
     */
    public static final Parcelable.Creator<Watched> CREATOR = new Parcelable.Creator<Watched>() {
        @Override
        public Watched createFromParcel(Parcel in) {
            return new Watched(in);
        }

        @Override
        public Watched[] newArray(int size) {
            return new Watched[size];
        }
    };
}
