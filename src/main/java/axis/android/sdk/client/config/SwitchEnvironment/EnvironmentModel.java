/*
 * Holds the environment list returned by the discovery endpoint: one default item and a list of
 * available items, filled by Gson from the "default" and "available" keys. The class has no
 * setters, so values come only from deserialization or from a parcel. Equality delegates to
 * EnvironmentItemModel.equals, element by element for the list.
 */
package axis.android.sdk.client.config.SwitchEnvironment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The Model for the Environment
 */
public class EnvironmentModel implements Parcelable {

    @SerializedName("default")
    private EnvironmentItemModel defaultItem;

    @SerializedName("available")
    private List<EnvironmentItemModel> available;

    public EnvironmentItemModel getDefaultItem() {
        return defaultItem;
    }

    public List<EnvironmentItemModel> getAvailable() {
        return available;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EnvironmentModel environment = (EnvironmentModel) o;
        // List equality depends on order, so the same items in a different order are not equal.
        return Objects.equals(this.defaultItem, environment.defaultItem)
                && Objects.equals(this.available, environment.available);
    }

    @Override
    public int hashCode() {
        return Objects.hash(defaultItem, available);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class EnvironmentModel {\n");

        sb.append("    defaultItem: ").append(toIndentedString(defaultItem)).append("\n");
        sb.append("    available: ").append(toIndentedString(available)).append("\n");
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
        // Indents the nested item's multi-line toString so its fields line up under the
        // "defaultItem" or "available" label.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes the default item as a Parcelable and the list element by element, each
        // element again as a Parcelable. The order must match the Parcel constructor.
        dest.writeValue(this.defaultItem);
        dest.writeValue(this.available);
    }

    public EnvironmentModel() {
    }

    EnvironmentModel(Parcel in) {
        // The item's class loader lets the parcel find EnvironmentItemModel.CREATOR when it
        // rebuilds the default item and each list element. The list comes back through an
        // unchecked cast and holds whatever the parcel wrote.
        this.defaultItem = (EnvironmentItemModel) in.readValue(EnvironmentItemModel.class.getClassLoader());
        this.available = (List<EnvironmentItemModel>) in.readValue(EnvironmentItemModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<EnvironmentModel> CREATOR = new Parcelable.Creator<EnvironmentModel>() {
        @Override
        public EnvironmentModel createFromParcel(Parcel source) {
            return new EnvironmentModel(source);
        }

        @Override
        public EnvironmentModel[] newArray(int size) {
            return new EnvironmentModel[size];
        }
    };
}
