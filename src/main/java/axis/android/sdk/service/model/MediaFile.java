/*
 * Holds one media file of an item as a mutable bean that Gson fills from JSON through the
 * @SerializedName keys and that Android can pass between components as a Parcelable. Each field
 * has a getter, a setter and a fluent method that returns this, so calls can be chained, as in new
 * MediaFile().name(n).url(u). Two nested enums turn the delivery type and resolution strings into
 * constants. equals, hashCode and toString all cover the same six fields. writeToParcel and the
 * Parcel constructor must visit those fields in the same order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A video file of an item.
 */
public class MediaFile implements Parcelable {

    /**
     * All six fields start as null, so a field that is absent from the JSON, or never set, stays
     * null; nothing in this class checks them.
     */
    @SerializedName("name")
    private String name = null;

    @SerializedName("url")
    private String url = null;

    /**
     * The delivery type.
     */
    public enum DeliveryTypeEnum {
        @SerializedName("Stream")
        STREAM("Stream"),

        @SerializedName("Progressive")
        PROGRESSIVE("Progressive"),

        @SerializedName("Download")
        DOWNLOAD("Download");

        /**
         * The wire text of the constant, which toString returns, so STREAM prints as "Stream"
         * rather than as the constant name.
         */
        private String value;

        DeliveryTypeEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    @SerializedName("deliveryType")
    private DeliveryTypeEnum deliveryType = null;

    /**
     * The resolution.
     */
    public enum ResolutionEnum {
        @SerializedName("SD")
        SD("SD"),

        @SerializedName("HD-720")
        HD_720("HD-720"),

        @SerializedName("HD-1080")
        HD_1080("HD-1080"),

        @SerializedName("UHD")
        UHD("UHD");

        private String value;

        ResolutionEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    @SerializedName("resolution")
    private ResolutionEnum resolution = null;

    @SerializedName("format")
    private String format = null;

    @SerializedName("drm")
    private String drm = null;

    /**
     * Stores the value like setName but returns this, so several fluent calls can be chained in
     * one expression.
     */
    public MediaFile name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name of the file.
     * @return name
     */
    @ApiModelProperty(example = "null", value = "The name of the file.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MediaFile url(String url) {
        this.url = url;
        return this;
    }

    /**
     * The url of the file.
     * @return url
     */
    @ApiModelProperty(example = "null", value = "The url of the file.")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MediaFile deliveryType(DeliveryTypeEnum deliveryType) {
        this.deliveryType = deliveryType;
        return this;
    }

    /**
     * The delivery type.
     * @return deliveryType
     */
    @ApiModelProperty(example = "null", value = "The delivery type.")
    public DeliveryTypeEnum getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(DeliveryTypeEnum deliveryType) {
        this.deliveryType = deliveryType;
    }

    public MediaFile resolution(ResolutionEnum resolution) {
        this.resolution = resolution;
        return this;
    }

    /**
     * The resolution.
     * @return resolution
     */
    @ApiModelProperty(example = "null", value = "The resolution.")
    public ResolutionEnum getResolution() {
        return resolution;
    }

    public void setResolution(ResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public MediaFile format(String format) {
        this.format = format;
        return this;
    }

    /**
     * The format of the file.
     * @return format
     */
    @ApiModelProperty(example = "null", value = "The format of the file.")
    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public MediaFile drm(String drm) {
        this.drm = drm;
        return this;
    }

    /**
     * The DRM of the file.
     * @return drm
     */
    @ApiModelProperty(example = "null", value = "The DRM of the file.")
    public String getDrm() {
        return drm;
    }

    public void setDrm(String drm) {
        this.drm = drm;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a MediaFile, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MediaFile mediaFile = (MediaFile) o;
        // Objects.equals treats two nulls as equal, so two freshly built MediaFile objects compare
        // equal; enum fields compare by identity.
        return Objects.equals(this.name, mediaFile.name) &&
            Objects.equals(this.url, mediaFile.url) &&
            Objects.equals(this.deliveryType, mediaFile.deliveryType) &&
            Objects.equals(this.resolution, mediaFile.resolution) &&
            Objects.equals(this.format, mediaFile.format) &&
            Objects.equals(this.drm, mediaFile.drm);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hash codes;
        // changing a field after the object is used as a HashSet element or map key changes its
        // hash.
        return Objects.hash(name, url, deliveryType, resolution, format, drm);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MediaFile {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    url: ").append(toIndentedString(url)).append("\n");
        // toIndentedString calls the enum's toString, so a resolution of HD_1080 prints as
        // "HD-1080".
        sb.append("    deliveryType: ").append(toIndentedString(deliveryType)).append("\n");
        sb.append("    resolution: ").append(toIndentedString(resolution)).append("\n");
        sb.append("    format: ").append(toIndentedString(format)).append("\n");
        sb.append("    drm: ").append(toIndentedString(drm)).append("\n");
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
        // Example: a value whose text is "a\nb" becomes "a\n    b", so nested multi-line output
        // stays under its label; a null value prints as the word null.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value and writes a null field as a null tag, so
        // the reader needs no separate presence flag.
        dest.writeValue(name);
        dest.writeValue(url);
        // The enums go through writeValue as Serializable objects, since every Java enum is
        // Serializable.
        dest.writeValue(deliveryType);
        dest.writeValue(resolution);
        dest.writeValue(format);
        dest.writeValue(drm);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; reordering only one
     * side would hand each field another field's value or make a cast fail.
     */
    MediaFile(Parcel in) {
        name = (String) in.readValue(null);
        url = (String) in.readValue(null);
        deliveryType = (DeliveryTypeEnum) in.readValue(null);
        resolution = (ResolutionEnum) in.readValue(null);
        format = (String) in.readValue(null);
        drm = (String) in.readValue(null);
    }

    /**
     * Used by Gson and by callers; it leaves every field at its null default.
     */
    public MediaFile() {
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild MediaFile objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<MediaFile> CREATOR = new Parcelable.Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            // Returns an array of the requested size whose elements all start as null.
            return new MediaFile[size];
        }
    };
}
