/*
 * Holds the two values sent when a payment method is added, a token and a default flag, and
 * carries them between JSON, Android parcels and readable text. Gson fills the fields by the keys
 * in the SerializedName annotations. The fluent methods set a field and return the same instance,
 * so calls chain. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and CREATOR is what the platform calls to rebuild an instance from a parcel.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A payment method to add.
 */
public class AddPaymentMethodRequest implements Parcelable {

    /**
     * Left null until set, so a request made with the no-argument constructor carries no token.
     */
    @SerializedName("token")
    private String token = null;

    @SerializedName("makeDefault")
    private Boolean makeDefault = null;

    public AddPaymentMethodRequest token(String token) {
        this.token = token;
        return this;
    }

    /**
     * The payment token.
     * @return token
     */
    @ApiModelProperty(example = "null", value = "The payment token.")
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Takes a boxed Boolean, so null (never set) stays distinct from false.
     */
    public AddPaymentMethodRequest makeDefault(Boolean makeDefault) {
        this.makeDefault = makeDefault;
        return this;
    }

    /**
     * Whether this becomes the default payment method.
     * @return makeDefault
     */
    @ApiModelProperty(example = "null", value = "Whether this becomes the default payment method.")
    public Boolean getMakeDefault() {
        return makeDefault;
    }

    public void setMakeDefault(Boolean makeDefault) {
        this.makeDefault = makeDefault;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AddPaymentMethodRequest addPaymentMethodRequest = (AddPaymentMethodRequest) o;
        // Both fields go through the null-safe Objects.equals, so two requests whose token is null
        // and makeDefault is true count as equal.
        return Objects.equals(this.token, addPaymentMethodRequest.token) &&
            Objects.equals(this.makeDefault, addPaymentMethodRequest.makeDefault);
    }

    @Override
    public int hashCode() {
        // Equal requests get equal hashes; with both fields null, Objects.hash returns 961.
        return Objects.hash(token, makeDefault);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddPaymentMethodRequest {\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    makeDefault: ").append(toIndentedString(makeDefault)).append("\n");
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
        // Every line after the first is shifted four spaces, so "a\nb" becomes "a\n    b" and
        // nested text lines up under its field.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: token first, then makeDefault.
        dest.writeValue(token);
        dest.writeValue(makeDefault);
    }

    AddPaymentMethodRequest(Parcel in) {
        // readValue returns values in the order they were written; swapping these two reads would
        // cast a String to Boolean and throw ClassCastException whenever a token is set.
        token = (String) in.readValue(null);
        makeDefault = (Boolean) in.readValue(null);
    }

    public AddPaymentMethodRequest() {
    }

    public static final Parcelable.Creator<AddPaymentMethodRequest> CREATOR = new Parcelable.Creator<AddPaymentMethodRequest>() {
        @Override
        public AddPaymentMethodRequest createFromParcel(Parcel in) {
            return new AddPaymentMethodRequest(in);
        }

        @Override
        public AddPaymentMethodRequest[] newArray(int size) {
            return new AddPaymentMethodRequest[size];
        }
    };
}
