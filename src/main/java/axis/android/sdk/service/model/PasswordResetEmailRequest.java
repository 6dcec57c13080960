/*
 * Holds the single email value of a password reset email request, which Gson reads and writes
 * under the JSON key "email" and which Android can pass between components as a Parcelable. The
 * value is set through the chaining method or the setter. It is compared and hashed by that one
 * field, then written to a Parcel and rebuilt from it in the same order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A request for a password reset email.
 */
public class PasswordResetEmailRequest implements Parcelable {

    @SerializedName("email")
    private String email = null;

    /**
     * Sets the email and returns this same object, so the call can be chained after the
     * no-argument constructor.
     */
    public PasswordResetEmailRequest email(String email) {
        this.email = email;
        return this;
    }

    /**
     * The account email.
     * @return email
     */
    @ApiModelProperty(example = "null", value = "The account email.")
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PasswordResetEmailRequest passwordResetEmailRequest = (PasswordResetEmailRequest) o;
        // Objects.equals treats two null emails as equal, so two empty requests compare equal.
        return Objects.equals(this.email, passwordResetEmailRequest.email);
    }

    @Override
    public int hashCode() {
        // Hashes the one field through a one-element array, so a null email gives 31, which agrees
        // with equals for empty requests.
        return Objects.hash(email);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordResetEmailRequest {\n");
        sb.append("    email: ").append(toIndentedString(email)).append("\n");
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
        // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b" inside
        // the printed block.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null email survives the round trip.
        dest.writeValue(email);
    }

    PasswordResetEmailRequest(Parcel in) {
        // Must read in the same position that writeToParcel wrote; a String needs no special class
        // loader, hence null.
        email = (String) in.readValue(null);
    }

    public PasswordResetEmailRequest() {
    }

    public static final Parcelable.Creator<PasswordResetEmailRequest> CREATOR = new Parcelable.Creator<PasswordResetEmailRequest>() {
        @Override
        public PasswordResetEmailRequest createFromParcel(Parcel in) {
            return new PasswordResetEmailRequest(in);
        }

        @Override
        public PasswordResetEmailRequest[] newArray(int size) {
            return new PasswordResetEmailRequest[size];
        }
    };
}
