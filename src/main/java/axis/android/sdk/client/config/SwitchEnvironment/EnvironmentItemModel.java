/*
 * Describes one selectable backend environment, filled by Gson from the JSON keys name, internal,
 * rocket, rocketCDN and description. Equality and hash code cover all five fields, so two items
 * from separate fetches compare equal when their contents match. It can be passed between Android
 * components as a Parcelable, which writes and reads the five values in one fixed order.
 */
package axis.android.sdk.client.config.SwitchEnvironment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The item of the config environment
 */
public class EnvironmentItemModel implements Parcelable {
    @SerializedName("name")
    private String itemName;

    @SerializedName("internal")
    public boolean isInternal;

    @SerializedName("rocket")
    public String rocket;

    @SerializedName("rocketCDN")
    public String rocketCDN;

    @SerializedName("description")
    public String description;

    /**
     * name of the environment item
     *
     * @return itemName
     */

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Get Rocket
     *
     * @return rocket
     */

    public String getRocket() {
        return rocket;
    }

    public void setRocket(String rocket) {
        this.rocket = rocket;
    }

    /**
     * Get rocketCDN
     *
     * @return rocketCDN
     */

    public String getRocketCDN() {
        return rocketCDN;
    }

    public void setRocketCDN(String rocketCDN) {
        this.rocketCDN = rocketCDN;
    }

    /**
     * Get description
     *
     * @return description
     */

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EnvironmentItemModel item = (EnvironmentItemModel) o;

        // isInternal is autoboxed here, so it is compared by value.
        return Objects.equals(this.itemName, item.itemName)
                && Objects.equals(this.isInternal, item.isInternal)
                && Objects.equals(this.rocket, item.rocket)
                && Objects.equals(this.rocketCDN, item.rocketCDN)
                && Objects.equals(this.description, item.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemName, isInternal, rocket, rocketCDN, description);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class EnvironmentItemModel {\n");

        sb.append("    itemName: ").append(toIndentedString(itemName)).append("\n");
        sb.append("    isInternal: ").append(toIndentedString(isInternal)).append("\n");
        sb.append("    rocket: ").append(toIndentedString(rocket)).append("\n");
        sb.append("    rocketCDN: ").append(toIndentedString(rocketCDN)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // For example, "a\nb" becomes "a\n    b", which keeps the continuation lines of a nested
        // value under its field label.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; reordering or
        // adding a field on only one side shifts every later value.
        dest.writeValue(this.itemName);
        // writeValue boxes this to a Boolean, which is why the constructor casts the read value to
        // Boolean before unboxing.
        dest.writeValue(this.isInternal);
        dest.writeValue(this.rocket);
        dest.writeValue(this.rocketCDN);
        dest.writeValue(this.description);
    }

    public EnvironmentItemModel() {
    }

    EnvironmentItemModel(Parcel in) {
        // A null class loader is enough here because only String and Boolean values are read.
        this.itemName = (String) in.readValue(null);
        this.isInternal = (Boolean) in.readValue(null);
        this.rocket = (String) in.readValue(null);
        this.rocketCDN = (String) in.readValue(null);
        this.description = (String) in.readValue(null);
    }

    /**
     * Android uses this to rebuild items from a parcel, including the nested items that
     * EnvironmentModel reads.
     */
    public static final Parcelable.Creator<EnvironmentItemModel> CREATOR = new Parcelable.Creator<EnvironmentItemModel>() {
        @Override
        public EnvironmentItemModel createFromParcel(Parcel source) {
            return new EnvironmentItemModel(source);
        }

        @Override
        public EnvironmentItemModel[] newArray(int size) {
            return new EnvironmentItemModel[size];
        }
    };
}
