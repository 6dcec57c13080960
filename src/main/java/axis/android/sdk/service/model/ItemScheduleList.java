/*
 * Groups the schedules of one channel over a period bounded by startDate and endDate, carrying the
 * ItemSchedule entries as a list. The channel id here is stored apart from each entry's own
 * channelId, and nothing in this class checks that they match or that each schedule falls inside
 * the period. Gson fills it from JSON, and Android moves it between components through
 * writeToParcel, the Parcel constructor and CREATOR, which must write and read the four fields in
 * the same order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * The schedules of a channel.
 */
public class ItemScheduleList implements Parcelable {

    @SerializedName("channelId")
    private String channelId = null;

    /**
     * Like endDate, a Joda DateTime carrying its own time zone; equals later compares zone as well
     * as instant.
     */
    @SerializedName("startDate")
    private DateTime startDate = null;

    @SerializedName("endDate")
    private DateTime endDate = null;

    /**
     * Starts as an empty ArrayList so addSchedulesItem works on a fresh instance; schedules(...)
     * or setSchedules(...) replace the list itself, and after passing null a later add throws
     * NullPointerException.
     */
    @SerializedName("schedules")
    private List<ItemSchedule> schedules = new ArrayList<>();

    public ItemScheduleList channelId(String channelId) {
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

    public ItemScheduleList startDate(DateTime startDate) {
        this.startDate = startDate;
        return this;
    }

    /**
     * The start of the period.
     * @return startDate
     */
    @ApiModelProperty(example = "null", value = "The start of the period.")
    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public ItemScheduleList endDate(DateTime endDate) {
        this.endDate = endDate;
        return this;
    }

    /**
     * The end of the period.
     * @return endDate
     */
    @ApiModelProperty(example = "null", value = "The end of the period.")
    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public ItemScheduleList schedules(List<ItemSchedule> schedules) {
        this.schedules = schedules;
        return this;
    }

    /**
     * Appends to the held list, so after schedules(someList) the caller's list grows too.
     */
    public ItemScheduleList addSchedulesItem(ItemSchedule schedulesItem) {
        this.schedules.add(schedulesItem);
        return this;
    }

    /**
     * The schedules.
     * @return schedules
     */
    @ApiModelProperty(example = "null", value = "The schedules.")
    public List<ItemSchedule> getSchedules() {
        // Returns the stored list, not a copy, so changes through it alter this object's equals
        // and hashCode.
        return schedules;
    }

    public void setSchedules(List<ItemSchedule> schedules) {
        this.schedules = schedules;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemScheduleList itemScheduleList = (ItemScheduleList) o;
        // List equality is element by element in order, so two lists with the same schedules in a
        // different order are not equal.
        return Objects.equals(this.channelId, itemScheduleList.channelId) &&
            Objects.equals(this.startDate, itemScheduleList.startDate) &&
            Objects.equals(this.endDate, itemScheduleList.endDate) &&
            Objects.equals(this.schedules, itemScheduleList.schedules);
    }

    @Override
    public int hashCode() {
        // Covers the same four fields as equals; the hash follows the list's current contents.
        return Objects.hash(channelId, startDate, endDate, schedules);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ItemScheduleList {\n");
        sb.append("    channelId: ").append(toIndentedString(channelId)).append("\n");
        sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
        sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
        sb.append("    schedules: ").append(toIndentedString(schedules)).append("\n");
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
        // Order must match the Parcel constructor: channelId, startDate, endDate, then the
        // schedule list.
        dest.writeValue(channelId);
        dest.writeValue(startDate);
        dest.writeValue(endDate);
        dest.writeValue(schedules);
    }

    ItemScheduleList(Parcel in) {
        channelId = (String) in.readValue(null);
        // The DateTime class loader is passed so both period dates can be resolved on read.
        startDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
        endDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
        // The ItemSchedule class loader lets each list element be rebuilt; the list returns as a
        // new ArrayList.
        schedules = (List<ItemSchedule>) in.readValue(ItemSchedule.class.getClassLoader());
    }

    /**
     * Gson uses this constructor, so a missing schedules key leaves the empty list in place.
     */
    public ItemScheduleList() {
    }

    /**
     * Android finds this public static field by name when reading an ItemScheduleList from a
     * Parcel.
     */
    public static final Parcelable.Creator<ItemScheduleList> CREATOR = new Parcelable.Creator<ItemScheduleList>() {
        @Override
        public ItemScheduleList createFromParcel(Parcel in) {
            return new ItemScheduleList(in);
        }

        @Override
        public ItemScheduleList[] newArray(int size) {
            return new ItemScheduleList[size];
        }
    };
}
