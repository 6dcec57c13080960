/*
 * Holds one name/value pair of custom metadata. Gson fills it from the JSON keys named in the
 * annotations, and Android can pass it between components as a Parcelable. Callers build it either
 * with the chaining methods name() and value(), which return the same instance, or with the void
 * setters; both write the same two fields. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and CREATOR is how Android rebuilds an instance from a Parcel.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A custom metadata value of an item.
 */
public class ItemCustomMetadata implements Parcelable {

    @SerializedName("name")
    private String name = null;

    @SerializedName("value")
    private String value = null;

    /**
     * Assigns the field and returns this, so calls chain as new
     * ItemCustomMetadata().name("a").value("b").
     */
    public ItemCustomMetadata name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name of the value.
     * @return name
     */
    @ApiModelProperty(example = "null", value = "The name of the value.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ItemCustomMetadata value(String value) {
        this.value = value;
        return this;
    }

    /**
     * The value.
     * @return value
     */
    @ApiModelProperty(example = "null", value = "The value.")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemCustomMetadata itemCustomMetadata = (ItemCustomMetadata) o;
        return Objects.equals(this.name, itemCustomMetadata.name) &&
            Objects.equals(this.value, itemCustomMetadata.value);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal instances hash alike; a null field
        // contributes 0.
        return Objects.hash(name, value);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ItemCustomMetadata {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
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
        // Indents every line after the first, so a value "a\nb" is printed as "a\n    b" and stays
        // under its label.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads name then value, so swapping either side
        // swaps the two fields on read.
        dest.writeValue(name);
        dest.writeValue(value);
    }

    ItemCustomMetadata(Parcel in) {
        name = (String) in.readValue(null);
        value = (String) in.readValue(null);
    }

    public ItemCustomMetadata() {
    }

    /**
     * Android looks this public static field up by name when unparceling; newArray lets it build
     * typed arrays.
     */
    public static final Parcelable.Creator<ItemCustomMetadata> CREATOR = new Parcelable.Creator<ItemCustomMetadata>() {
        @Override
        public ItemCustomMetadata createFromParcel(Parcel in) {
            return new ItemCustomMetadata(in);
        }

        @Override
        public ItemCustomMetadata[] newArray(int size) {
            return new ItemCustomMetadata[size];
        }
    };
}
