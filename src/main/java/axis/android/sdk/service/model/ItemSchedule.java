/*
 * Describes one scheduled slot: which item, held as an ItemSummaryShort, runs on which channel
 * between a start and an end DateTime, under its own schedule id. Gson fills the fields from the
 * annotated JSON keys, and the chaining methods and void setters both write the same fields.
 * writeToParcel and the Parcel constructor carry the five fields in one fixed order, which lets
 * Android hand the object between components through CREATOR.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * An item scheduled on a channel.
 */
public class ItemSchedule implements Parcelable {

    @SerializedName("id")
    private String id = null;

    @SerializedName("channelId")
    private String channelId = null;

    /**
     * Joda DateTime keeps both an instant and a time zone; nothing in this class compares
     * startDate with endDate, so end is not guaranteed to follow start.
     */
    @SerializedName("startDate")
    private DateTime startDate = null;

    @SerializedName("endDate")
    private DateTime endDate = null;

    @SerializedName("item")
    private ItemSummaryShort item = null;

    /**
     * Assigns the field and returns this so several values can be set in one chained expression.
     */
    public ItemSchedule id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The id of the schedule.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The id of the schedule.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ItemSchedule channelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    /**
     * The id of the channel.
     * @return channelId
     */
    @ApiModelProperty(example = "null", value = "The id of the channel.")
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public ItemSchedule startDate(DateTime startDate) {
        this.startDate = startDate;
        return this;
    }

    /**
     * The start of the schedule.
     * @return startDate
     */
    @ApiModelProperty(example = "null", value = "The start of the schedule.")
    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public ItemSchedule endDate(DateTime endDate) {
        this.endDate = endDate;
        return this;
    }

    /**
     * The end of the schedule.
     * @return endDate
     */
    @ApiModelProperty(example = "null", value = "The end of the schedule.")
    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public ItemSchedule item(ItemSummaryShort item) {
        this.item = item;
        return this;
    }

    /**
     * The item scheduled.
     * @return item
     */
    @ApiModelProperty(example = "null", value = "The item scheduled.")
    public ItemSummaryShort getItem() {
        return item;
    }

    public void setItem(ItemSummaryShort item) {
        this.item = item;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemSchedule itemSchedule = (ItemSchedule) o;
        // Relies on DateTime.equals, which compares the instant and the chronology, so the same
        // moment held in two different time zones makes two schedules unequal.
        return Objects.equals(this.id, itemSchedule.id) &&
            Objects.equals(this.channelId, itemSchedule.channelId) &&
            Objects.equals(this.startDate, itemSchedule.startDate) &&
            Objects.equals(this.endDate, itemSchedule.endDate) &&
            Objects.equals(this.item, itemSchedule.item);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so equal schedules produce equal hash
        // codes.
        return Objects.hash(id, channelId, startDate, endDate, item);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ItemSchedule {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    channelId: ").append(toIndentedString(channelId)).append("\n");
        // A null date prints as the text "null" through toIndentedString instead of throwing.
        sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
        sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
        sb.append("    item: ").append(toIndentedString(item)).append("\n");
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
        // The five writes must stay in the order the Parcel constructor reads them: id, channelId,
        // startDate, endDate, item.
        dest.writeValue(id);
        dest.writeValue(channelId);
        dest.writeValue(startDate);
        dest.writeValue(endDate);
        dest.writeValue(item);
    }

    ItemSchedule(Parcel in) {
        id = (String) in.readValue(null);
        channelId = (String) in.readValue(null);
        // The DateTime class loader is passed so the date values can be resolved on read; the two
        // dates come back in the order they were written, startDate first.
        startDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
        endDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
        // Supplies the ItemSummaryShort class loader so the nested item can be rebuilt.
        item = (ItemSummaryShort) in.readValue(ItemSummaryShort.class.getClassLoader());
    }

    /**
     * Gson uses this no-arg constructor, so every field absent from the JSON stays null.
     */
    public ItemSchedule() {
    }

    /**
     * Android looks up this public static field by name to rebuild ItemSchedule instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<ItemSchedule> CREATOR = new Parcelable.Creator<ItemSchedule>() {
        @Override
        public ItemSchedule createFromParcel(Parcel in) {
            return new ItemSchedule(in);
        }

        @Override
        public ItemSchedule[] newArray(int size) {
            return new ItemSchedule[size];
        }
    };
}
