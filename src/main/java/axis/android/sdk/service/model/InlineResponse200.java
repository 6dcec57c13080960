/*
 * Holds one untyped ottResponse value that Gson fills from the JSON key of the same name, and
 * carries it between Android components as a Parcelable. Equality, hashing and the text form all
 * rest on that single field, and the Parcel round trip writes and reads exactly that one value.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class InlineResponse200 implements Parcelable {

    /**
     * Declared as Object, so the value keeps whatever shape Gson builds from the JSON, and callers
     * must cast or inspect it themselves.
     */
    @SerializedName("ottResponse")
    private Object ottResponse = null;

    /**
     * Data that can be passed to the payment gateway
     *
     * @return ottResponse
     **/
    @ApiModelProperty(example = "null", required = true, value = "See Acme docs for format, this data can be passed to the payment gateway ")
    public Object getOttResponse() {
        return ottResponse;
    }

    public void setOttResponse(Object object) {
        this.ottResponse = object;
    }


    public InlineResponse200 ottResponse(Object object) {
        this.ottResponse = object;
        return this;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InlineResponse200 inlineResponse200 = (InlineResponse200) o;
        // Objects.equals treats two null fields as equal, so two fresh instances compare equal.
        return Objects.equals(this.ottResponse, inlineResponse200.ottResponse);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ottResponse);
    }

    @Override
    public String toString() {
        return "class InlineResponse200 {\n" +
                "    ottResponse: " + toIndentedString(ottResponse) + "\n" +
                "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents nested lines so they sit under this object's block; for example "a\nb" becomes
        // "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

    //
    // Parcelable boilerplate code
    //

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue records the value's type along with the data, and the Parcel constructor
        // relies on that tag to rebuild it.
        parcel.writeValue(ottResponse);
    }

    public static final Parcelable.Creator<InlineResponse200> CREATOR = new Parcelable.Creator<InlineResponse200>() {
        @Override
        public InlineResponse200 createFromParcel(Parcel in) {
            return new InlineResponse200(in);
        }

        @Override
        public InlineResponse200[] newArray(int size) {
            return new InlineResponse200[size];
        }
    };

    InlineResponse200(Parcel in) {
        // Reads the single value written by writeToParcel; the null class loader tells the Parcel
        // to use its default loader when resolving the stored type.
        ottResponse = in.readValue(null);
    }

    public InlineResponse200() {
    }
}
