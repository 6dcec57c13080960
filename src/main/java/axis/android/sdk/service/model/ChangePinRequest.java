/*
 * Holds a new pin together with the account password for a pin change, and carries the pair
 * through JSON, Android parcels and text. Gson maps both fields by their annotated keys, and the
 * fluent methods chain by returning this. equals and hashCode use both fields. The parcel code
 * writes pin and then password, and reads them back in the same order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A request to change the account pin.
 */
public class ChangePinRequest implements Parcelable {

    /**
     * Kept as a string, so a pin with leading zeros such as "0042" keeps them and is not checked
     * for length or digits here.
     */
    @SerializedName("pin")
    private String pin = null;

    @SerializedName("password")
    private String password = null;

    public ChangePinRequest pin(String pin) {
        this.pin = pin;
        return this;
    }

    /**
     * The new pin.
     * @return pin
     */
    @ApiModelProperty(example = "null", value = "The new pin.")
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public ChangePinRequest password(String password) {
        this.password = password;
        return this;
    }

    /**
     * The account password.
     * @return password
     */
    @ApiModelProperty(example = "null", value = "The account password.")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChangePinRequest changePinRequest = (ChangePinRequest) o;
        // Both fields must match, nulls included, for two requests to be equal.
        return Objects.equals(this.pin, changePinRequest.pin) &&
            Objects.equals(this.password, changePinRequest.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pin, password);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ChangePinRequest {\n");
        sb.append("    pin: ").append(toIndentedString(pin)).append("\n");
        sb.append("    password: ").append(toIndentedString(password)).append("\n");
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
        // pin goes first and password second. Both are strings, so a mismatched read order would
        // silently swap the values instead of failing.
        dest.writeValue(pin);
        dest.writeValue(password);
    }

    ChangePinRequest(Parcel in) {
        // Reads in the order writeToParcel wrote.
        pin = (String) in.readValue(null);
        password = (String) in.readValue(null);
    }

    public ChangePinRequest() {
    }

    /**
     * CREATOR rebuilds requests from parcels; newArray gives an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ChangePinRequest> CREATOR = new Parcelable.Creator<ChangePinRequest>() {
        @Override
        public ChangePinRequest createFromParcel(Parcel in) {
            return new ChangePinRequest(in);
        }

        @Override
        public ChangePinRequest[] newArray(int size) {
            return new ChangePinRequest[size];
        }
    };
}
