/*
 * Model of the devices registered to an account and the cap on how many may be registered. Gson
 * maps it from JSON, and it has fluent setters, value equality and Parcelable support. devices
 * starts as an empty list so addDevicesItem works on a new instance, but devices(...) or
 * setDevices may replace it with any list, null included.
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
 * The devices registered to an account.
 */
public class AccountDevices implements Parcelable {

    @SerializedName("maxRegistered")
    private Integer maxRegistered = null;

    @SerializedName("devices")
    private List<Device> devices = new ArrayList<>();

    /**
     * Fluent setter. Integer rather than int, so a missing cap stays null instead of reading as 0.
     */
    public AccountDevices maxRegistered(Integer maxRegistered) {
        this.maxRegistered = maxRegistered;
        return this;
    }

    /**
     * The maximum number of devices that can be registered.
     * @return maxRegistered
     */
    @ApiModelProperty(example = "null", value = "The maximum number of devices that can be registered.")
    public Integer getMaxRegistered() {
        return maxRegistered;
    }

    public void setMaxRegistered(Integer maxRegistered) {
        this.maxRegistered = maxRegistered;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here, and adding items
     * changes the caller's list.
     */
    public AccountDevices devices(List<Device> devices) {
        this.devices = devices;
        return this;
    }

    /**
     * Appends to whichever list is held and returns this for chaining; this throws
     * NullPointerException if devices was set to null.
     */
    public AccountDevices addDevicesItem(Device devicesItem) {
        this.devices.add(devicesItem);
        return this;
    }

    /**
     * The registered devices.
     * @return devices
     */
    @ApiModelProperty(example = "null", value = "The registered devices.")
    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            // Exact-class check, so instances of subclasses are never equal to a plain
            // AccountDevices.
            return false;
        }
        AccountDevices accountDevices = (AccountDevices) o;
        // List equality compares devices pairwise in order, so the same devices in a different
        // order are not equal.
        return Objects.equals(this.maxRegistered, accountDevices.maxRegistered) &&
            Objects.equals(this.devices, accountDevices.devices);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals; the hash follows the list's contents, so it
        // changes when devices are added.
        return Objects.hash(maxRegistered, devices);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountDevices {\n");
        sb.append("    maxRegistered: ").append(toIndentedString(maxRegistered)).append("\n");
        // The list prints through its own toString, indented under its label by toIndentedString.
        sb.append("    devices: ").append(toIndentedString(devices)).append("\n");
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
        // Four spaces follow every line break, so nested output lines up under its label; null
        // prints as "null".
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeValue(maxRegistered);
        dest.writeValue(devices);
    }

    AccountDevices(Parcel in) {
        maxRegistered = (Integer) in.readValue(null);
        // Device's class loader is passed so the list's Device elements can be resolved when they
        // are read back; the unchecked cast relies on writeToParcel having written a list here.
        devices = (List<Device>) in.readValue(Device.class.getClassLoader());
    }

    public AccountDevices() {
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this field, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AccountDevices> CREATOR = new Parcelable.Creator<AccountDevices>() {
        @Override
        public AccountDevices createFromParcel(Parcel in) {
            return new AccountDevices(in);
        }

        @Override
        public AccountDevices[] newArray(int size) {
            return new AccountDevices[size];
        }
    };
}
