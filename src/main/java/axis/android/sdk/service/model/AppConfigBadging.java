/*
 * Holds the badging settings: one on/off flag and one badge text each for entitled and unentitled
 * TVOD assets. Gson maps the fields to the @SerializedName keys, and the class can be passed
 * through an Android Parcel. The Parcel constructor reads the four values in the same order
 * writeToParcel writes them, so the two must be changed together.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class AppConfigBadging implements Parcelable {
    /**
     * A Boolean wrapper, so an absent flag stays null rather than false. The required marking in
     * the API annotation is not enforced by this class.
     */
    @SerializedName("tvodEntitledBadgingEnabled")
    private Boolean tvodEntitledBadgingEnabled = null;

    @SerializedName("tvodUnentitledBadgingEnabled")
    private Boolean tvodUnentitledBadgingEnabled = null;

    @SerializedName("tvodEntitledBadge")
    private String tvodEntitledBadge = null;

    @SerializedName("tvodUnentitledBadge")
    private String tvodUnentitledBadge = null;

    public AppConfigBadging() {
    }

    /**
     * Reached through CREATOR. A null class loader is enough because Boolean and String are
     * platform types. Reading in any other order would put values into the wrong fields, or fail
     * the casts.
     */
    AppConfigBadging(Parcel in) {
        tvodEntitledBadgingEnabled = (Boolean) in.readValue(null);
        tvodUnentitledBadgingEnabled = (Boolean) in.readValue(null);
        tvodEntitledBadge = (String) in.readValue(null);
        tvodUnentitledBadge = (String) in.readValue(null);
    }


    /**
     * Returns this so calls can chain, for example new
     * AppConfigBadging().tvodEntitledBadgingEnabled(true).tvodEntitledBadge("X").
     */
    public AppConfigBadging tvodEntitledBadgingEnabled(Boolean tvodEntitledBadgingEnabled) {
        this.tvodEntitledBadgingEnabled = tvodEntitledBadgingEnabled;
        return this;
    }

    /**
     * A flag indicating whether Entitled TVOD badges should be applied to Entitled TVOD assets.
     *
     * @return tvodEntitledBadgingEnabled
     **/
    @ApiModelProperty(required = true, example = "null", value = "A flag indicating whether Entitled TVOD badges should be applied to Entitled TVOD assets.")
    public Boolean getTvodEntitledBadgingEnabled() {
        return tvodEntitledBadgingEnabled;
    }

    public void setTvodEntitledBadgingEnabled(Boolean tvodEntitledBadgingEnabled) {
        this.tvodEntitledBadgingEnabled = tvodEntitledBadgingEnabled;
    }

    public AppConfigBadging tvodUnentitledBadgingEnabled(Boolean tvodUnentitledBadgingEnabled) {
        this.tvodUnentitledBadgingEnabled = tvodUnentitledBadgingEnabled;
        return this;
    }

    /**
     * A flag indicating whether Unentitled TVOD badges should be applied to Unentitled TVOD assets.
     *
     * @return tvodUnentitledBadgingEnabled
     **/
    @ApiModelProperty(required = true, example = "null", value = "A flag indicating whether Unentitled TVOD badges should be applied to Unentitled TVOD assets.")
    public Boolean getTvodUnentitledBadgingEnabled() {
        return tvodUnentitledBadgingEnabled;
    }

    public void setTvodUnentitledBadgingEnabled(Boolean tvodUnentitledBadgingEnabled) {
        this.tvodUnentitledBadgingEnabled = tvodUnentitledBadgingEnabled;
    }

    /**
     * The text is stored as given. A null or empty string is kept unchanged, and this class does
     * not check it against the enabled flag.
     */
    public AppConfigBadging tvodEntitledBadge(String tvodEntitledBadge) {
        this.tvodEntitledBadge = tvodEntitledBadge;
        return this;
    }

    /**
     * Entitled TVOD badge text.
     *
     * @return tvodEntitledBadge
     **/
    @ApiModelProperty(example = "null", value = "Entitled TVOD badge text.")
    public String getTvodEntitledBadge() {
        return tvodEntitledBadge;
    }

    public void setTvodEntitledBadge(String tvodEntitledBadge) {
        this.tvodEntitledBadge = tvodEntitledBadge;
    }

    public AppConfigBadging tvodUnentitledBadge(String tvodUnentitledBadge) {
        this.tvodUnentitledBadge = tvodUnentitledBadge;
        return this;
    }

    /**
     * Unentitled TVOD badge text.
     *
     * @return tvodUnentitledBadge
     **/
    @ApiModelProperty(example = "null", value = "Unentitled TVOD badge text.")
    public String getTvodUnentitledBadge() {
        return tvodUnentitledBadge;
    }

    public void setTvodUnentitledBadge(String tvodUnentitledBadge) {
        this.tvodUnentitledBadge = tvodUnentitledBadge;
    }


    /**
     * Requires the exact same class and uses Objects.equals, so two configs whose fields are all
     * null count as equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppConfigBadging appConfigBadging = (AppConfigBadging) o;
        return Objects.equals(this.tvodEntitledBadgingEnabled, appConfigBadging.tvodEntitledBadgingEnabled) &&
                Objects.equals(this.tvodUnentitledBadgingEnabled, appConfigBadging.tvodUnentitledBadgingEnabled) &&
                Objects.equals(this.tvodEntitledBadge, appConfigBadging.tvodEntitledBadge) &&
                Objects.equals(this.tvodUnentitledBadge, appConfigBadging.tvodUnentitledBadge);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, keeping equal objects' hash codes equal.
        return Objects.hash(tvodEntitledBadgingEnabled, tvodUnentitledBadgingEnabled, tvodEntitledBadge, tvodUnentitledBadge);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AppConfigBadging {\n");

        sb.append("    tvodEntitledBadgingEnabled: ").append(toIndentedString(tvodEntitledBadgingEnabled)).append("\n");
        sb.append("    tvodUnentitledBadgingEnabled: ").append(toIndentedString(tvodUnentitledBadgingEnabled)).append("\n");
        sb.append("    tvodEntitledBadge: ").append(toIndentedString(tvodEntitledBadge)).append("\n");
        sb.append("    tvodUnentitledBadge: ").append(toIndentedString(tvodUnentitledBadge)).append("\n");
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
        // Indents every line after the first by four spaces to match the nesting in toString.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null flag or text survives the round trip
        // as null. The flags argument is ignored.
        dest.writeValue(tvodEntitledBadgingEnabled);
        dest.writeValue(tvodUnentitledBadgingEnabled);
        dest.writeValue(tvodEntitledBadge);
        dest.writeValue(tvodUnentitledBadge);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AppConfigBadging> CREATOR = new Parcelable.Creator<AppConfigBadging>() {
        @Override
        public AppConfigBadging createFromParcel(Parcel in) {
            return new AppConfigBadging(in);
        }

        @Override
        public AppConfigBadging[] newArray(int size) {
            return new AppConfigBadging[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are in the parcel contents.
        return 0;
    }
}
