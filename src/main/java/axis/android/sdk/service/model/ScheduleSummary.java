/*
 * Describes when an item is scheduled: a channel id plus a start and an end DateTime, which Gson
 * maps from JSON by their SerializedName keys. Builder methods and setters fill the fields.
 * equals, hashCode, toString and the Parcel round trip all cover the same three fields. Nothing
 * here checks that startDate comes before endDate.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * When an item is scheduled.
 */
public class ScheduleSummary implements Parcelable {

    @SerializedName("channelId")
    private String channelId = null;

    /**
     * Both dates are Joda DateTime values and start null.
     */
    @SerializedName("startDate")
    private DateTime startDate = null;

    @SerializedName("endDate")
    private DateTime endDate = null;

    /**
     * Returns this so calls chain, e.g. new
     * ScheduleSummary().channelId("c1").startDate(start).endDate(end).
     */
    public ScheduleSummary channelId(String channelId) {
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

    public ScheduleSummary startDate(DateTime startDate) {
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

    public ScheduleSummary endDate(DateTime endDate) {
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


    /**
     * Equal only if the other object is the same class and the channel id and both dates match.
     * Joda's DateTime.equals compares the instant, chronology and time zone, so the same instant
     * in two zones counts as different.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ScheduleSummary scheduleSummary = (ScheduleSummary) o;
        return Objects.equals(this.channelId, scheduleSummary.channelId) &&
            Objects.equals(this.startDate, scheduleSummary.startDate) &&
            Objects.equals(this.endDate, scheduleSummary.endDate);
    }

    /**
     * Hashes the same three fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(channelId, startDate, endDate);
    }


    /**
     * Prints one field per line, each through toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ScheduleSummary {\n");
        sb.append("    channelId: ").append(toIndentedString(channelId)).append("\n");
        sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
        sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as "null".
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The layout is channelId, startDate, endDate. writeValue stores the DateTime values as
     * Serializable objects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(channelId);
        dest.writeValue(startDate);
        dest.writeValue(endDate);
    }

    /**
     * Reads in write order and passes DateTime's class loader so the two dates can be resolved.
     */
    ScheduleSummary(Parcel in) {
        channelId = (String) in.readValue(null);
        startDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
        endDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
    }

    public ScheduleSummary() {
    }

    /**
     * Android uses this creator to rebuild a ScheduleSummary from a Parcel or to allocate an array
     * of the requested size.
     */
    public static final Parcelable.Creator<ScheduleSummary> CREATOR = new Parcelable.Creator<ScheduleSummary>() {
        @Override
        public ScheduleSummary createFromParcel(Parcel in) {
            return new ScheduleSummary(in);
        }

        @Override
        public ScheduleSummary[] newArray(int size) {
            return new ScheduleSummary[size];
        }
    };
}
