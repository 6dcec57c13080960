/*
 * Model of a token as the service sends it. Gson maps the JSON keys type, value, refreshable and
 * name onto the fields, and fluent setters, equality over all four fields and Parcelable support
 * let the token be built, compared and passed between Android components. Every field starts null,
 * so a key missing from the JSON stays null.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An access token, with its type and whether it can be refreshed.
 */
public class AccessToken implements Parcelable {

    /**
     * The type of token.
     */
    public enum TypeEnum {
        /**
         * Gson reads and writes each constant by its SerializedName string, so the JSON
         * "UserAccount" becomes USERACCOUNT.
         */
        @SerializedName("UserAccount")
        USERACCOUNT("UserAccount"),

        @SerializedName("UserProfile")
        USERPROFILE("UserProfile");

        private String value;

        TypeEnum(String value) {
            this.value = value;
        }

        /**
         * Returns the wire string, so concatenating a type gives "UserProfile" instead of the
         * constant name.
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("value")
    private String value = null;

    @SerializedName("refreshable")
    private Boolean refreshable = null;

    @SerializedName("name")
    private String name = null;

    /**
     * Fluent setter that returns this, so calls chain as in new AccessToken().type(t).value(v).
     */
    public AccessToken type(TypeEnum type) {
        this.type = type;
        return this;
    }

    /**
     * The type of token.
     * @return type
     */
    @ApiModelProperty(example = "null", value = "The type of token.")
    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public AccessToken value(String value) {
        this.value = value;
        return this;
    }

    /**
     * The token value, a signed token whose payload carries the claims.
     * @return value
     */
    @ApiModelProperty(example = "null", value = "The token value, a signed token whose payload carries the claims.")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Boolean rather than boolean, so a missing refreshable key reads back as null, which is
     * distinct from false.
     */
    public AccessToken refreshable(Boolean refreshable) {
        this.refreshable = refreshable;
        return this;
    }

    /**
     * True if the token can be refreshed.
     * @return refreshable
     */
    @ApiModelProperty(example = "null", value = "True if the token can be refreshed.")
    public Boolean getRefreshable() {
        return refreshable;
    }

    public void setRefreshable(Boolean refreshable) {
        this.refreshable = refreshable;
    }

    public AccessToken name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name of the token.
     * @return name
     */
    @ApiModelProperty(example = "null", value = "The name of the token.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a plain AccessToken.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AccessToken accessToken = (AccessToken) o;
        // Objects.equals treats two nulls as equal, so two empty tokens are equal.
        return Objects.equals(this.type, accessToken.type) &&
            Objects.equals(this.value, accessToken.value) &&
            Objects.equals(this.refreshable, accessToken.refreshable) &&
            Objects.equals(this.name, accessToken.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal tokens always hash alike.
        return Objects.hash(type, value, refreshable, name);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccessToken {\n");
        // Each value goes through toIndentedString, so a value containing line breaks keeps the
        // block's indentation.
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
        sb.append("    refreshable: ").append(toIndentedString(refreshable)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
        // Four spaces follow every line break, so the lines of a nested object sit under its
        // label; null prints as "null".
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order that the Parcel constructor reads back in the same
        // order, so adding a field means changing both places.
        dest.writeValue(type);
        dest.writeValue(value);
        dest.writeValue(refreshable);
        dest.writeValue(name);
    }

    AccessToken(Parcel in) {
        // Each cast assumes the type written at the same position in writeToParcel, so a
        // reordering there would fail here with ClassCastException.
        type = (TypeEnum) in.readValue(null);
        value = (String) in.readValue(null);
        refreshable = (Boolean) in.readValue(null);
        name = (String) in.readValue(null);
    }

    public AccessToken() {
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this field, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AccessToken> CREATOR = new Parcelable.Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel in) {
            return new AccessToken(in);
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };
}
