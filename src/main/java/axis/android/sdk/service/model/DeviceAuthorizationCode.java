/*
 * Carries an authorization code together with the device id it was issued for and the time it
 * expires. Gson maps it to JSON, and Android passes it between components as a Parcelable. The
 * class only stores expirationDate and never compares it with the clock. The three fields start
 * null, are set by chaining or setters, and must appear in the same order in writeToParcel and the
 * Parcel constructor.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A code a device shows so that the account holder can approve it elsewhere.
 */
public class DeviceAuthorizationCode implements Parcelable {

    @SerializedName("id")
    private String id = null;

    @SerializedName("code")
    private String code = null;

    @SerializedName("expirationDate")
    private DateTime expirationDate = null;

    public DeviceAuthorizationCode id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The device id the code was made for.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The device id the code was made for.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns this, so a code can be built as new DeviceAuthorizationCode().id("d1").code("c1").
     */
    public DeviceAuthorizationCode code(String code) {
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

    public DeviceAuthorizationCode expirationDate(DateTime expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    /**
     * The date the code expires.
     * @return expirationDate
     */
    @ApiModelProperty(example = "null", value = "The date the code expires.")
    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass() means a subclass is never equal to this type, which keeps equals
        // symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeviceAuthorizationCode deviceAuthorizationCode = (DeviceAuthorizationCode) o;
        // Two codes are equal only when id, code and expirationDate all match, with null equal to
        // null; the same code text with a different expiry is a different object.
        return Objects.equals(this.id, deviceAuthorizationCode.id) &&
            Objects.equals(this.code, deviceAuthorizationCode.code) &&
            Objects.equals(this.expirationDate, deviceAuthorizationCode.expirationDate);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal codes hash alike.
        return Objects.hash(id, code, expirationDate);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DeviceAuthorizationCode {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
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
        // Adds four spaces after each newline so a multi-line value stays indented inside the
        // braces; a null field prints as null.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(code);
        // Third and last, matching the third read in the constructor; changing the order on one
        // side only would hand a string to the DateTime cast and fail.
        dest.writeValue(expirationDate);
    }

    DeviceAuthorizationCode(Parcel in) {
        id = (String) in.readValue(null);
        code = (String) in.readValue(null);
        // Passes DateTime's class loader so the date can be rebuilt; the two strings before it are
        // read with the default loader.
        expirationDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
    }

    public DeviceAuthorizationCode() {
    }

    public static final Parcelable.Creator<DeviceAuthorizationCode> CREATOR = new Parcelable.Creator<DeviceAuthorizationCode>() {
        @Override
        public DeviceAuthorizationCode createFromParcel(Parcel in) {
            return new DeviceAuthorizationCode(in);
        }

        @Override
        public DeviceAuthorizationCode[] newArray(int size) {
            return new DeviceAuthorizationCode[size];
        }
    };
}
