/*
 * Holds one named colour of a theme, with the colour text, a name and an optional opacity, for
 * Gson JSON mapping and Android parceling. Each field is reached by a chained builder method
 * returning this or by a plain getter and setter, with no validation on any path. Parceling writes
 * name, value, opacity, and the Parcel constructor reads them back in that same order. Instances
 * are the elements of a Theme's colour list, so their equals and hashCode decide how two themes
 * compare.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A colour of a theme.
 */
public class ThemeColor implements Parcelable {

    @SerializedName("name")
    private String name = null;

    @SerializedName("value")
    private String value = null;

    /**
     * Boxed Float so a missing opacity stays null instead of defaulting to 0.
     */
    @SerializedName("opacity")
    private Float opacity = null;

    public ThemeColor name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name of the colour.
     * @return name
     */
    @ApiModelProperty(example = "null", value = "The name of the colour.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ThemeColor value(String value) {
        this.value = value;
        return this;
    }

    /**
     * The colour, as a hex string.
     * @return value
     */
    @ApiModelProperty(example = "null", value = "The colour, as a hex string.")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The documented range of 0 to 1 is not enforced; 1.5 or -1 would be stored and parcelled as
     * given.
     */
    public ThemeColor opacity(Float opacity) {
        this.opacity = opacity;
        return this;
    }

    /**
     * The opacity, from 0 to 1.
     * @return opacity
     */
    @ApiModelProperty(example = "null", value = "The opacity, from 0 to 1.")
    public Float getOpacity() {
        return opacity;
    }

    public void setOpacity(Float opacity) {
        this.opacity = opacity;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ThemeColor themeColor = (ThemeColor) o;
        // Float.equals compares bit patterns, so 0.0f and -0.0f differ while two NaN values are
        // equal.
        return Objects.equals(this.name, themeColor.name) &&
            Objects.equals(this.value, themeColor.value) &&
            Objects.equals(this.opacity, themeColor.opacity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value, opacity);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ThemeColor {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
        sb.append("    opacity: ").append(toIndentedString(opacity)).append("\n");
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
        // Example: "x\ny" becomes "x\n    y", keeping a multi-line value indented under its label.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(value);
        // A null opacity survives the round trip because writeValue records null as its own tagged
        // value.
        dest.writeValue(opacity);
    }

    ThemeColor(Parcel in) {
        name = (String) in.readValue(null);
        value = (String) in.readValue(null);
        opacity = (Float) in.readValue(null);
    }

    public ThemeColor() {
    }

    /**
     * Android reads this field to rebuild a ThemeColor from a parcel, including each element of a
     * parcelled Theme colour list.
     */
    public static final Parcelable.Creator<ThemeColor> CREATOR = new Parcelable.Creator<ThemeColor>() {
        @Override
        public ThemeColor createFromParcel(Parcel in) {
            return new ThemeColor(in);
        }

        @Override
        public ThemeColor[] newArray(int size) {
            return new ThemeColor[size];
        }
    };
}
