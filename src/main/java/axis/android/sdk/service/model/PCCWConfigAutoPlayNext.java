/*
 * Holds one nullable on/off flag for automatically playing the next item. Gson reads and writes it
 * under the JSON key "enabled", and the class is Parcelable so Android components can pass it to
 * each other. The fluent enabled(...) and setEnabled write the same field. equals, hashCode and
 * toString look only at that flag, and the Parcel constructor reads back the single value
 * writeToParcel wrote.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The profile's auto play next setting.
 */
public class PCCWConfigAutoPlayNext implements Parcelable {

    @SerializedName("enabled")
    private Boolean enabled = null;

    /**
     * Returns this so setup can be chained, for example new
     * PCCWConfigAutoPlayNext().enabled(true).
     */
    public PCCWConfigAutoPlayNext enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Whether the next item plays by itself.
     * @return enabled
     */
    @ApiModelProperty(example = "null", value = "Whether the next item plays by itself.")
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
        // getClass() is used rather than instanceof, so a subclass instance never equals a plain
        // instance even when both hold the same flag.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PCCWConfigAutoPlayNext pCCWConfigAutoPlayNext = (PCCWConfigAutoPlayNext) o;
        return Objects.equals(this.enabled, pCCWConfigAutoPlayNext.enabled);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PCCWConfigAutoPlayNext {\n");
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
        // Whatever is written here must be read back in the same position by the Parcel
        // constructor. writeValue tags the value's type, so a null flag comes back as null rather
        // than false.
        dest.writeValue(enabled);
    }

    PCCWConfigAutoPlayNext(Parcel in) {
        enabled = (Boolean) in.readValue(null);
    }

    public PCCWConfigAutoPlayNext() {
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. newArray gives
     * Parcel typed arrays when it reads arrays of this class.
     */
    public static final Parcelable.Creator<PCCWConfigAutoPlayNext> CREATOR = new Parcelable.Creator<PCCWConfigAutoPlayNext>() {
        @Override
        public PCCWConfigAutoPlayNext createFromParcel(Parcel in) {
            return new PCCWConfigAutoPlayNext(in);
        }

        @Override
        public PCCWConfigAutoPlayNext[] newArray(int size) {
            return new PCCWConfigAutoPlayNext[size];
        }
    };
}
