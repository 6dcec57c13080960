/*
 * Wraps one untyped ottResponse value in a bean that Gson fills from JSON and that Android carries
 * as a Parcelable. The field is declared as Object, so its concrete type is whatever Gson builds
 * for the JSON value. Equality, hashing and the Parcel round trip all depend on that type.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The offers of the platform.
 */
public class OTTSubscriptions implements Parcelable {

    /**
     * Gson turns an Object field into its generic forms: maps for JSON objects, lists for arrays,
     * Double for numbers, plus String and Boolean.
     */
    @SerializedName("ottResponse")
    private Object ottResponse = null;

    public OTTSubscriptions ottResponse(Object ottResponse) {
        this.ottResponse = ottResponse;
        return this;
    }

    /**
     * The platform's answer.
     * @return ottResponse
     */
    @ApiModelProperty(example = "null", value = "The platform's answer.")
    public Object getOttResponse() {
        return ottResponse;
    }

    public void setOttResponse(Object ottResponse) {
        this.ottResponse = ottResponse;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OTTSubscriptions oTTSubscriptions = (OTTSubscriptions) o;
        // Equality is delegated to the held object's equals, so for Gson's maps and lists it
        // compares their contents.
        return Objects.equals(this.ottResponse, oTTSubscriptions.ottResponse);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ottResponse);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OTTSubscriptions {\n");
        sb.append("    ottResponse: ").append(toIndentedString(ottResponse)).append("\n");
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
        // writeValue accepts only types that Parcel knows, such as maps, lists, strings, numbers
        // and Serializable objects; any other type makes it throw when writing.
        dest.writeValue(ottResponse);
    }

    OTTSubscriptions(Parcel in) {
        // Reads with a null class loader, which is enough for the plain types above, and the cast
        // to Object can't fail.
        ottResponse = (Object) in.readValue(null);
    }

    public OTTSubscriptions() {
    }

    public static final Parcelable.Creator<OTTSubscriptions> CREATOR = new Parcelable.Creator<OTTSubscriptions>() {
        @Override
        public OTTSubscriptions createFromParcel(Parcel in) {
            return new OTTSubscriptions(in);
        }

        @Override
        public OTTSubscriptions[] newArray(int size) {
            return new OTTSubscriptions[size];
        }
    };
}
