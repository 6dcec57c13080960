/*
 * Holds the body of an account registration: email, password, first name and last name. Each is a
 * string that Gson reads and writes under its SerializedName key. The object is filled through
 * chained builder methods or setters, compared and hashed over all four fields, and printed field
 * by field by toString. It is copied across Android components through a Parcel in a fixed field
 * order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A request to register an account.
 */
public class RegistrationRequest implements Parcelable {

    /**
     * No format check happens here, so any string or null is stored as given.
     */
    @SerializedName("email")
    private String email = null;

    @SerializedName("password")
    private String password = null;

    @SerializedName("firstName")
    private String firstName = null;

    @SerializedName("lastName")
    private String lastName = null;

    public RegistrationRequest email(String email) {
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

    public RegistrationRequest password(String password) {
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

    public RegistrationRequest firstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * The first name.
     * @return firstName
     */
    @ApiModelProperty(example = "null", value = "The first name.")
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public RegistrationRequest lastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
     * The last name.
     * @return lastName
     */
    @ApiModelProperty(example = "null", value = "The last name.")
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RegistrationRequest registrationRequest = (RegistrationRequest) o;
        return Objects.equals(this.email, registrationRequest.email) &&
            Objects.equals(this.password, registrationRequest.password) &&
            Objects.equals(this.firstName, registrationRequest.firstName) &&
            Objects.equals(this.lastName, registrationRequest.lastName);
    }

    /**
     * Hashes the same four fields that equals compares, so equal requests get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(email, password, firstName, lastName);
    }


    /**
     * Prints the four fields on separate lines, each through toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RegistrationRequest {\n");
        sb.append("    email: ").append(toIndentedString(email)).append("\n");
        sb.append("    password: ").append(toIndentedString(password)).append("\n");
        sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
        sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as "null".
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Returns 0 because the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order, email, password, firstName, lastName, is the layout the Parcel constructor
     * relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(email);
        dest.writeValue(password);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
    }

    /**
     * Reads the four strings back in write order. They are plain strings, so no class loader is
     * needed.
     */
    RegistrationRequest(Parcel in) {
        email = (String) in.readValue(null);
        password = (String) in.readValue(null);
        firstName = (String) in.readValue(null);
        lastName = (String) in.readValue(null);
    }

    public RegistrationRequest() {
    }

    /**
     * Android uses this creator to rebuild a RegistrationRequest from a Parcel. newArray only
     * sizes an empty array.
     */
    public static final Parcelable.Creator<RegistrationRequest> CREATOR = new Parcelable.Creator<RegistrationRequest>() {
        @Override
        public RegistrationRequest createFromParcel(Parcel in) {
            return new RegistrationRequest(in);
        }

        @Override
        public RegistrationRequest[] newArray(int size) {
            return new RegistrationRequest[size];
        }
    };
}
