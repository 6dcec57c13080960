/*
 * Holds the body of a request for profile tokens: a profile id, a pin, a list of scopes and a
 * cookie type, which Gson maps by their SerializedName keys. Callers fill it with the chained
 * builder methods, each of which returns this, or with the plain setters. The same four fields
 * drive equals, hashCode, toString and the Parcel round trip. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel is read back by position.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A request for profile tokens.
 */
public class ProfileTokenRequest implements Parcelable {

    /**
     * Starts null. The builder profileId(...) and setProfileId both write this same field.
     */
    @SerializedName("profileId")
    private String profileId = null;

    @SerializedName("pin")
    private String pin = null;

    /**
     * The scopes of the tokens.
     */
    public enum ScopesEnum {
        /**
         * Gson writes and reads each constant by its SerializedName text, so the JSON value is
         * "Catalog", not the Java name CATALOG. The constructor argument repeats that text only so
         * toString can return it.
         */
        @SerializedName("Catalog")
        CATALOG("Catalog"),

        @SerializedName("Commerce")
        COMMERCE("Commerce"),

        @SerializedName("Settings")
        SETTINGS("Settings"),

        @SerializedName("Playback")
        PLAYBACK("Playback");

        /**
         * Text that toString returns. It matches the SerializedName, so printed values show the
         * JSON form.
         */
        private String value;

        ScopesEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // String.valueOf would turn a null value into "null" instead of throwing, but every
            // constant here passes a non-null string.
            return String.valueOf(value);
        }
    }

    /**
     * Starts as an empty ArrayList, so addScopesItem works on a new object. scopes(...) and
     * setScopes replace the list reference itself, so later addScopesItem calls append to the list
     * the caller passed in.
     */
    @SerializedName("scopes")
    private List<ScopesEnum> scopes = new ArrayList<>();

    /**
     * The type of cookie.
     */
    public enum CookieTypeEnum {
        /**
         * Follows the same pattern as ScopesEnum: SESSION is sent in JSON as "Session".
         */
        @SerializedName("Session")
        SESSION("Session"),

        @SerializedName("Persistent")
        PERSISTENT("Persistent");

        private String value;

        CookieTypeEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Stays null until set, unlike scopes, which starts empty.
     */
    @SerializedName("cookieType")
    private CookieTypeEnum cookieType = null;

    /**
     * Returns this so calls can chain, e.g. new
     * ProfileTokenRequest().profileId("p1").pin("1234").addScopesItem(ScopesEnum.CATALOG).
     */
    public ProfileTokenRequest profileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    /**
     * The id of the profile.
     * @return profileId
     */
    @ApiModelProperty(example = "null", value = "The id of the profile.")
    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public ProfileTokenRequest pin(String pin) {
        this.pin = pin;
        return this;
    }

    /**
     * The pin of the profile.
     * @return pin
     */
    @ApiModelProperty(example = "null", value = "The pin of the profile.")
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public ProfileTokenRequest scopes(List<ScopesEnum> scopes) {
        this.scopes = scopes;
        return this;
    }

    /**
     * Appends one scope and returns this. Duplicates are kept, so adding CATALOG twice gives a
     * list with two entries.
     */
    public ProfileTokenRequest addScopesItem(ScopesEnum scopesItem) {
        this.scopes.add(scopesItem);
        return this;
    }

    /**
     * The scopes of the tokens.
     * @return scopes
     */
    @ApiModelProperty(example = "null", value = "The scopes of the tokens.")
    public List<ScopesEnum> getScopes() {
        return scopes;
    }

    public void setScopes(List<ScopesEnum> scopes) {
        this.scopes = scopes;
    }

    public ProfileTokenRequest cookieType(CookieTypeEnum cookieType) {
        this.cookieType = cookieType;
        return this;
    }

    /**
     * The type of cookie.
     * @return cookieType
     */
    @ApiModelProperty(example = "null", value = "The type of cookie.")
    public CookieTypeEnum getCookieType() {
        return cookieType;
    }

    public void setCookieType(CookieTypeEnum cookieType) {
        this.cookieType = cookieType;
    }


    /**
     * Two requests are equal only if they are the same class and all four fields match through
     * Objects.equals, which treats two nulls as equal. Scopes compare element by element in order,
     * so [CATALOG, PLAYBACK] differs from [PLAYBACK, CATALOG].
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProfileTokenRequest profileTokenRequest = (ProfileTokenRequest) o;
        return Objects.equals(this.profileId, profileTokenRequest.profileId) &&
            Objects.equals(this.pin, profileTokenRequest.pin) &&
            Objects.equals(this.scopes, profileTokenRequest.scopes) &&
            Objects.equals(this.cookieType, profileTokenRequest.cookieType);
    }

    /**
     * Hashes the same four fields that equals compares, so equal requests get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(profileId, pin, scopes, cookieType);
    }


    /**
     * Puts each field on its own line and passes each value through toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ProfileTokenRequest {\n");
        sb.append("    profileId: ").append(toIndentedString(profileId)).append("\n");
        sb.append("    pin: ").append(toIndentedString(pin)).append("\n");
        sb.append("    scopes: ").append(toIndentedString(scopes)).append("\n");
        sb.append("    cookieType: ").append(toIndentedString(cookieType)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text "null" instead of failing on toString().
        if (o == null) {
            return "null";
        }
        // Each newline is replaced with a newline plus four spaces, which indents every line after
        // the first. For example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Returns 0 because the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type. The order here, profileId, pin, scopes,
     * cookieType, is the layout the Parcel constructor reads back. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(profileId);
        dest.writeValue(pin);
        dest.writeValue(scopes);
        dest.writeValue(cookieType);
    }

    /**
     * Reads the four values in the order writeToParcel wrote them and casts each one. A different
     * order would put values in the wrong fields or fail a cast.
     */
    ProfileTokenRequest(Parcel in) {
        profileId = (String) in.readValue(null);
        pin = (String) in.readValue(null);
        scopes = (List<ScopesEnum>) in.readValue(null);
        cookieType = (CookieTypeEnum) in.readValue(null);
    }

    public ProfileTokenRequest() {
    }

    /**
     * Android uses this creator to rebuild instances. createFromParcel hands off to the Parcel
     * constructor, and newArray allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<ProfileTokenRequest> CREATOR = new Parcelable.Creator<ProfileTokenRequest>() {
        @Override
        public ProfileTokenRequest createFromParcel(Parcel in) {
            return new ProfileTokenRequest(in);
        }

        @Override
        public ProfileTokenRequest[] newArray(int size) {
            return new ProfileTokenRequest[size];
        }
    };
}
