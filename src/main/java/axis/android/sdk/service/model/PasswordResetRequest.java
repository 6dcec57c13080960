/*
 * Carries the new password of a reset request, which Gson serializes under the JSON key "password"
 * and Android passes between components as a Parcelable. That one field drives equality, hashing,
 * the printed form and the parcel layout, so any field added later has to be added to each of
 * them.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A request to reset the password.
 */
public class PasswordResetRequest implements Parcelable {

    @SerializedName("password")
    private String password = null;

    /**
     * Chaining form of setPassword: stores the value and returns this.
     */
    public PasswordResetRequest password(String password) {
        this.password = password;
        return this;
    }

    /**
     * The new password.
     * @return password
     */
    @ApiModelProperty(example = "null", value = "The new password.")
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
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // PasswordResetRequest.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PasswordResetRequest passwordResetRequest = (PasswordResetRequest) o;
        return Objects.equals(this.password, passwordResetRequest.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(password);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordResetRequest {\n");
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
        // A null prints as the word null; otherwise each embedded newline gains four spaces of
        // indent.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(password);
    }

    PasswordResetRequest(Parcel in) {
        // Reads back the one value written by writeToParcel; a null written there comes back as
        // null.
        password = (String) in.readValue(null);
    }

    public PasswordResetRequest() {
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<PasswordResetRequest> CREATOR = new Parcelable.Creator<PasswordResetRequest>() {
        @Override
        public PasswordResetRequest createFromParcel(Parcel in) {
            return new PasswordResetRequest(in);
        }

        @Override
        public PasswordResetRequest[] newArray(int size) {
            return new PasswordResetRequest[size];
        }
    };
}
