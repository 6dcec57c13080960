/*
 * Describes a colour theme as a type tag plus a list of ThemeColor entries, mapped to JSON by Gson
 * and passed between Android components as a Parcelable. The colours list is created empty and
 * grown with addColorsItem, or replaced wholesale by colors or setColors, which keep the caller's
 * list. Parceling writes type then colors, and the Parcel constructor reads them back in that
 * order, with each ThemeColor inside the list going through its own parcel code.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A colour theme.
 */
public class Theme implements Parcelable {

    /**
     * The type of theme.
     */
    public enum TypeEnum {
        /**
         * Gson reads and writes these constants as their SerializedName strings, so a JSON type of
         * "Background" becomes BACKGROUND.
         */
        @SerializedName("Background")
        BACKGROUND("Background"),

        @SerializedName("Text")
        TEXT("Text"),

        @SerializedName("Custom")
        CUSTOM("Custom");

        private String value;

        TypeEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    @SerializedName("type")
    private TypeEnum type = null;

    /**
     * Empty by default so addColorsItem can append to a new Theme straight away.
     */
    @SerializedName("colors")
    private List<ThemeColor> colors = new ArrayList<>();

    public Theme type(TypeEnum type) {
        this.type = type;
        return this;
    }

    /**
     * The type of theme.
     * @return type
     */
    @ApiModelProperty(example = "null", value = "The type of theme.")
    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public Theme colors(List<ThemeColor> colors) {
        this.colors = colors;
        return this;
    }

    /**
     * Throws NullPointerException if colors was set to null through colors or setColors.
     */
    public Theme addColorsItem(ThemeColor colorsItem) {
        this.colors.add(colorsItem);
        return this;
    }

    /**
     * The colours of the theme.
     * @return colors
     */
    @ApiModelProperty(example = "null", value = "The colours of the theme.")
    public List<ThemeColor> getColors() {
        return colors;
    }

    public void setColors(List<ThemeColor> colors) {
        this.colors = colors;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Theme theme = (Theme) o;
        // Colour lists compare element by element and in order, using ThemeColor.equals for each
        // pair.
        return Objects.equals(this.type, theme.type) &&
            Objects.equals(this.colors, theme.colors);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, colors);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Theme {\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    colors: ").append(toIndentedString(colors)).append("\n");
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
        // The enum is written through Parcel's Serializable path, since writeValue has no
        // dedicated enum case.
        dest.writeValue(type);
        dest.writeValue(colors);
    }

    Theme(Parcel in) {
        type = (TypeEnum) in.readValue(null);
        // ThemeColor's class loader lets readValue find the ThemeColor CREATOR for each parcelled
        // list element.
        colors = (List<ThemeColor>) in.readValue(ThemeColor.class.getClassLoader());
    }

    public Theme() {
    }

    /**
     * Android uses this static field to rebuild Theme objects and arrays of them from parcels.
     */
    public static final Parcelable.Creator<Theme> CREATOR = new Parcelable.Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel in) {
            return new Theme(in);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
