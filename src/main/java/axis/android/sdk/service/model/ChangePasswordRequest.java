/*
 * Holds the current and new password for a password change and moves them through JSON, Android
 * parcels and text. Gson maps the two fields by their annotated keys, and the fluent methods
 * return this so calls chain. equals, hashCode and toString each use both fields. The parcel write
 * and read handle the fields in one fixed order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A request to change the account password.
 */
public class ChangePasswordRequest implements Parcelable {

    /**
     * Null until set; nothing here checks the length or content of either password, or that the
     * two differ.
     */
    @SerializedName("password")
    private String password = null;

    @SerializedName("newPassword")
    private String newPassword = null;

    public ChangePasswordRequest password(String password) {
        this.password = password;
        return this;
    }

    /**
     * The current password.
     * @return password
     */
    @ApiModelProperty(example = "null", value = "The current password.")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ChangePasswordRequest newPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    /**
     * The new password.
     * @return newPassword
     */
    @ApiModelProperty(example = "null", value = "The new password.")
    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChangePasswordRequest changePasswordRequest = (ChangePasswordRequest) o;
        // Both fields are compared, so requests with the same new password but different current
        // passwords are unequal.
        return Objects.equals(this.password, changePasswordRequest.password) &&
            Objects.equals(this.newPassword, changePasswordRequest.newPassword);
    }

    @Override
    public int hashCode() {
        return Objects.hash(password, newPassword);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ChangePasswordRequest {\n");
        sb.append("    password: ").append(toIndentedString(password)).append("\n");
        sb.append("    newPassword: ").append(toIndentedString(newPassword)).append("\n");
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
        // password is written before newPassword. Both are strings, so swapping the order would
        // throw nothing but would exchange the two values on reading.
        dest.writeValue(password);
        dest.writeValue(newPassword);
    }

    ChangePasswordRequest(Parcel in) {
        // Reads password and then newPassword, mirroring writeToParcel.
        password = (String) in.readValue(null);
        newPassword = (String) in.readValue(null);
    }

    public ChangePasswordRequest() {
    }

    /**
     * The platform uses CREATOR to turn a parcel back into a request through the package-private
     * constructor.
     */
    public static final Parcelable.Creator<ChangePasswordRequest> CREATOR = new Parcelable.Creator<ChangePasswordRequest>() {
        @Override
        public ChangePasswordRequest createFromParcel(Parcel in) {
            return new ChangePasswordRequest(in);
        }

        @Override
        public ChangePasswordRequest[] newArray(int size) {
            return new ChangePasswordRequest[size];
        }
    };
}
