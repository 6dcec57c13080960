/*
 * Gathers everything sent to register a device: several identifiers, the user agent, the account
 * email and password, a list of requested scopes, a device name and type, and an authorization
 * code. Gson maps each field to JSON under its @SerializedName key, and Android can pass the whole
 * request between components as a Parcelable. Every field except scopes starts null; scopes starts
 * as an empty list so items can be appended at once. All nine fields share one order across
 * equals, hashCode, toString and the parcel methods.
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
 * A request to register a device and get an authorization code.
 */
public class DeviceRegistrationRequest implements Parcelable {

    @SerializedName("id")
    private String id = null;

    @SerializedName("pccwDeviceId")
    private String pccwDeviceId = null;

    @SerializedName("userAgent")
    private String userAgent = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("password")
    private String password = null;

    /**
     * The scopes of the tokens.
     */
    public enum ScopesEnum {
        /**
         * Gson reads and writes each scope as the capitalised string in its annotation, so
         * "Playback" in JSON becomes PLAYBACK.
         */
        @SerializedName("Catalog")
        CATALOG("Catalog"),

        @SerializedName("Commerce")
        COMMERCE("Commerce"),

        @SerializedName("Settings")
        SETTINGS("Settings"),

        @SerializedName("Playback")
        PLAYBACK("Playback");

        private String value;

        ScopesEnum(String value) {
            this.value = value;
        }

        /**
         * Gives the wire string, so CATALOG prints as Catalog, which is also how it appears inside
         * the scopes list in toString.
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Starts as an empty ArrayList rather than null so addScopesItem can add to a fresh request
     * without a list being set first.
     */
    @SerializedName("scopes")
    private List<ScopesEnum> scopes = new ArrayList<>();

    @SerializedName("name")
    private String name = null;

    @SerializedName("type")
    private String type = null;

    @SerializedName("code")
    private String code = null;

    /**
     * Returns this so fields can be set in one chain, such as new
     * DeviceRegistrationRequest().name("TV").addScopesItem(ScopesEnum.PLAYBACK).
     */
    public DeviceRegistrationRequest id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The id of the device.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The id of the device.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DeviceRegistrationRequest pccwDeviceId(String pccwDeviceId) {
        this.pccwDeviceId = pccwDeviceId;
        return this;
    }

    /**
     * The device id the platform gives the device.
     * @return pccwDeviceId
     */
    @ApiModelProperty(example = "null", value = "The device id the platform gives the device.")
    public String getPccwDeviceId() {
        return pccwDeviceId;
    }

    public void setPccwDeviceId(String pccwDeviceId) {
        this.pccwDeviceId = pccwDeviceId;
    }

    public DeviceRegistrationRequest userAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * The user agent of the device.
     * @return userAgent
     */
    @ApiModelProperty(example = "null", value = "The user agent of the device.")
    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public DeviceRegistrationRequest email(String email) {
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

    public DeviceRegistrationRequest password(String password) {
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

    /**
     * Keeps the caller's list object itself, not a copy, so later changes by the caller show up
     * here and addScopesItem adds to that same list.
     */
    public DeviceRegistrationRequest scopes(List<ScopesEnum> scopes) {
        this.scopes = scopes;
        return this;
    }

    /**
     * Appends to whatever list scopes holds. On a fresh request that is the initial empty list,
     * and a list passed to scopes or setScopes gets the item added in place. An unmodifiable list
     * throws UnsupportedOperationException and a null list throws NullPointerException. Duplicates
     * are not filtered, so adding CATALOG twice leaves two entries.
     */
    public DeviceRegistrationRequest addScopesItem(ScopesEnum scopesItem) {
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

    /**
     * Like scopes(...), this stores the given reference, including null, and a later addScopesItem
     * call would then fail.
     */
    public void setScopes(List<ScopesEnum> scopes) {
        this.scopes = scopes;
    }

    public DeviceRegistrationRequest name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name of the device.
     * @return name
     */
    @ApiModelProperty(example = "null", value = "The name of the device.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceRegistrationRequest type(String type) {
        this.type = type;
        return this;
    }

    /**
     * The type of the device.
     * @return type
     */
    @ApiModelProperty(example = "null", value = "The type of the device.")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DeviceRegistrationRequest code(String code) {
        this.code = code;
        return this;
    }

    /**
     * The authorization code.
     * @return code
     */
    @ApiModelProperty(example = "null", value = "The authorization code.")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeviceRegistrationRequest deviceRegistrationRequest = (DeviceRegistrationRequest) o;
        // All nine fields must match; scopes uses List.equals, which is order-sensitive, so
        // [CATALOG, PLAYBACK] and [PLAYBACK, CATALOG] make two requests unequal.
        return Objects.equals(this.id, deviceRegistrationRequest.id) &&
            Objects.equals(this.pccwDeviceId, deviceRegistrationRequest.pccwDeviceId) &&
            Objects.equals(this.userAgent, deviceRegistrationRequest.userAgent) &&
            Objects.equals(this.email, deviceRegistrationRequest.email) &&
            Objects.equals(this.password, deviceRegistrationRequest.password) &&
            Objects.equals(this.scopes, deviceRegistrationRequest.scopes) &&
            Objects.equals(this.name, deviceRegistrationRequest.name) &&
            Objects.equals(this.type, deviceRegistrationRequest.type) &&
            Objects.equals(this.code, deviceRegistrationRequest.code);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields in the same order as equals; the scopes list contributes its
        // own element-by-element hash.
        return Objects.hash(id, pccwDeviceId, userAgent, email, password, scopes, name, type, code);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DeviceRegistrationRequest {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    pccwDeviceId: ").append(toIndentedString(pccwDeviceId)).append("\n");
        sb.append("    userAgent: ").append(toIndentedString(userAgent)).append("\n");
        sb.append("    email: ").append(toIndentedString(email)).append("\n");
        sb.append("    password: ").append(toIndentedString(password)).append("\n");
        // The list prints with its own toString, for example [Catalog, Playback]; an empty list
        // prints as [].
        sb.append("    scopes: ").append(toIndentedString(scopes)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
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


    /**
     * Zero signals that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(pccwDeviceId);
        dest.writeValue(userAgent);
        dest.writeValue(email);
        dest.writeValue(password);
        // The list goes through writeValue, which records it as a list and writes each element in
        // turn; its position must match the sixth read below.
        dest.writeValue(scopes);
        dest.writeValue(name);
        dest.writeValue(type);
        dest.writeValue(code);
    }

    /**
     * Reads the nine values in the exact order writeToParcel wrote them; reading one out of step
     * would shift every later field.
     */
    DeviceRegistrationRequest(Parcel in) {
        id = (String) in.readValue(null);
        pccwDeviceId = (String) in.readValue(null);
        userAgent = (String) in.readValue(null);
        email = (String) in.readValue(null);
        password = (String) in.readValue(null);
        // The cast checks only that a List was read; the element type is not checked here.
        scopes = (List<ScopesEnum>) in.readValue(null);
        name = (String) in.readValue(null);
        type = (String) in.readValue(null);
        code = (String) in.readValue(null);
    }

    public DeviceRegistrationRequest() {
    }

    /**
     * Android rebuilds requests through this static CREATOR field; newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<DeviceRegistrationRequest> CREATOR = new Parcelable.Creator<DeviceRegistrationRequest>() {
        @Override
        public DeviceRegistrationRequest createFromParcel(Parcel in) {
            return new DeviceRegistrationRequest(in);
        }

        @Override
        public DeviceRegistrationRequest[] newArray(int size) {
            return new DeviceRegistrationRequest[size];
        }
    };
}
