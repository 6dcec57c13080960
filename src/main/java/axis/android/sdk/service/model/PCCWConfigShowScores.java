/*
 * Carries one nullable flag for whether scores are displayed. It is mapped to and from the JSON
 * key "enabled" by Gson and can be sent through Android Parcels. The flag is the only state: the
 * fluent enabled(...) and setEnabled both assign it, and equality, hashing, text output and
 * parcelling all use just that one value.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The profile's show scores setting.
 */
public class PCCWConfigShowScores implements Parcelable {

    @SerializedName("enabled")
    private Boolean enabled = null;

    /**
     * Fluent form of setEnabled: it assigns the flag and returns this for chaining.
     */
    public PCCWConfigShowScores enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Whether scores are shown.
     * @return enabled
     */
    @ApiModelProperty(example = "null", value = "Whether scores are shown.")
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and any other runtime class, including subclasses, before the cast below.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PCCWConfigShowScores pCCWConfigShowScores = (PCCWConfigShowScores) o;
        // Objects.equals treats two null flags as equal and null against false as unequal.
        return Objects.equals(this.enabled, pCCWConfigShowScores.enabled);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PCCWConfigShowScores {\n");
        sb.append("    enabled: ").append(toIndentedString(enabled)).append("\n");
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
        // The Parcel constructor reads exactly one value back in this position. Adding a field
        // means adding it at the same point in both methods.
        dest.writeValue(enabled);
    }

    PCCWConfigShowScores(Parcel in) {
        enabled = (Boolean) in.readValue(null);
    }

    public PCCWConfigShowScores() {
    }

    /**
     * Android reflects on this CREATOR field to rebuild the object on the receiving side of a
     * Parcel.
     */
    public static final Parcelable.Creator<PCCWConfigShowScores> CREATOR = new Parcelable.Creator<PCCWConfigShowScores>() {
        @Override
        public PCCWConfigShowScores createFromParcel(Parcel in) {
            return new PCCWConfigShowScores(in);
        }

        @Override
        public PCCWConfigShowScores[] newArray(int size) {
            return new PCCWConfigShowScores[size];
        }
    };
}
