/*
 * Records a device registered to an account: its id, name, type and registration time as a Joda
 * DateTime. Gson reads and writes it as JSON, and Android passes it between components as a
 * Parcelable. Fields start null and are set by chaining methods or setters. The four fields drive
 * equals, hashCode, toString and the parcel format alike, so adding a field means updating all of
 * them together.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A device registered to an account.
 */
public class Device implements Parcelable {

    @SerializedName("id")
    private String id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("type")
    private String type = null;

    @SerializedName("registrationDate")
    private DateTime registrationDate = null;

    /**
     * Returns this so the fields can be set in one chain, such as new
     * Device().id("d1").name("TV").
     */
    public Device id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The device id.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The device id.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Device name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The device name.
     * @return name
     */
    @ApiModelProperty(example = "null", value = "The device name.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Device type(String type) {
        this.type = type;
        return this;
    }

    /**
     * The device type.
     * @return type
     */
    @ApiModelProperty(example = "null", value = "The device type.")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Device registrationDate(DateTime registrationDate) {
        this.registrationDate = registrationDate;
        return this;
    }

    /**
     * The date the device was registered.
     * @return registrationDate
     */
    @ApiModelProperty(example = "null", value = "The date the device was registered.")
    public DateTime getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(DateTime registrationDate) {
        this.registrationDate = registrationDate;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Device device = (Device) o;
        // registrationDate is compared with DateTime.equals, which also compares chronology and
        // time zone, so the same instant in two zones does not count as equal.
        return Objects.equals(this.id, device.id) &&
            Objects.equals(this.name, device.name) &&
            Objects.equals(this.type, device.type) &&
            Objects.equals(this.registrationDate, device.registrationDate);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals checks, keeping equal devices in the same hash
        // bucket.
        return Objects.hash(id, name, type, registrationDate);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Device {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        // The date prints through DateTime.toString, which gives its ISO form.
        sb.append("    registrationDate: ").append(toIndentedString(registrationDate)).append("\n");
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
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(type);
        // Must stay fourth so it lines up with the last read in the Parcel constructor.
        dest.writeValue(registrationDate);
    }

    Device(Parcel in) {
        id = (String) in.readValue(null);
        name = (String) in.readValue(null);
        type = (String) in.readValue(null);
        // The DateTime class loader is passed so the reader can find the Joda class while
        // rebuilding the value; the plain strings need no loader.
        registrationDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
    }

    public Device() {
    }

    /**
     * Android rebuilds Device objects through this field, which must be public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
