/*
 * Holds the playback part of the app config: a heartbeat frequency as a whole number and a maximum
 * rating as text. Gson fills both fields by their annotated keys, and the fluent methods set a
 * field and return this for chaining. equals, hashCode and toString use both fields. The two
 * fields pass through a parcel in a fixed order, frequency first, which the Parcel constructor
 * must match.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Playback settings of the app config.
 */
public class AppConfigPlayback implements Parcelable {

    /**
     * A boxed Integer, so an absent value stays null instead of becoming 0; code that unboxes it
     * to an int must check for null first.
     */
    @SerializedName("heartbeatFrequency")
    private Integer heartbeatFrequency = null;

    /**
     * Kept as a string; nothing here orders or compares ratings against one another.
     */
    @SerializedName("maxRating")
    private String maxRating = null;

    public AppConfigPlayback heartbeatFrequency(Integer heartbeatFrequency) {
        this.heartbeatFrequency = heartbeatFrequency;
        return this;
    }

    /**
     * How often playback progress is reported, in seconds.
     * @return heartbeatFrequency
     */
    @ApiModelProperty(example = "null", value = "How often playback progress is reported, in seconds.")
    public Integer getHeartbeatFrequency() {
        return heartbeatFrequency;
    }

    public void setHeartbeatFrequency(Integer heartbeatFrequency) {
        this.heartbeatFrequency = heartbeatFrequency;
    }

    public AppConfigPlayback maxRating(String maxRating) {
        this.maxRating = maxRating;
        return this;
    }

    /**
     * The highest rating that plays without a guard.
     * @return maxRating
     */
    @ApiModelProperty(example = "null", value = "The highest rating that plays without a guard.")
    public String getMaxRating() {
        return maxRating;
    }

    public void setMaxRating(String maxRating) {
        this.maxRating = maxRating;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppConfigPlayback appConfigPlayback = (AppConfigPlayback) o;
        // Integers compare with equals, so 30 and 30 match even when they are different Integer
        // objects.
        return Objects.equals(this.heartbeatFrequency, appConfigPlayback.heartbeatFrequency) &&
            Objects.equals(this.maxRating, appConfigPlayback.maxRating);
    }

    @Override
    public int hashCode() {
        return Objects.hash(heartbeatFrequency, maxRating);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AppConfigPlayback {\n");
        // The number prints in decimal, for example "    heartbeatFrequency: 30".
        sb.append("    heartbeatFrequency: ").append(toIndentedString(heartbeatFrequency)).append("\n");
        sb.append("    maxRating: ").append(toIndentedString(maxRating)).append("\n");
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
        // writeValue records a null frequency as null, so an unset value comes back unset rather
        // than as 0.
        dest.writeValue(heartbeatFrequency);
        dest.writeValue(maxRating);
    }

    AppConfigPlayback(Parcel in) {
        // Reads in the written order; reading maxRating first would cast a String to Integer and
        // throw ClassCastException.
        heartbeatFrequency = (Integer) in.readValue(null);
        maxRating = (String) in.readValue(null);
    }

    public AppConfigPlayback() {
    }

    public static final Parcelable.Creator<AppConfigPlayback> CREATOR = new Parcelable.Creator<AppConfigPlayback>() {
        @Override
        public AppConfigPlayback createFromParcel(Parcel in) {
            return new AppConfigPlayback(in);
        }

        @Override
        public AppConfigPlayback[] newArray(int size) {
            return new AppConfigPlayback[size];
        }
    };
}
