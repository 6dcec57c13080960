/*
 * Describes a content rating classification: a code, a name, a numeric level, advisory text and a
 * map of images keyed by type. Gson fills the fields from JSON by the annotated keys, and the
 * fluent methods set a field and return this. equals and hashCode cover all five fields, and the
 * images map is compared entry by entry regardless of order. The five fields are written to and
 * read from a parcel in one shared order, and CREATOR rebuilds instances from that stream.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A content rating classification.
 */
public class Classification implements Parcelable {

    @SerializedName("code")
    private String code = null;

    @SerializedName("name")
    private String name = null;

    /**
     * A boxed Integer, so a missing level is null rather than 0; nothing here limits its range.
     */
    @SerializedName("level")
    private Integer level = null;

    @SerializedName("advisoryText")
    private String advisoryText = null;

    /**
     * Starts as an empty HashMap, so getImages on a new instance returns a map with no entries
     * rather than null.
     */
    @SerializedName("images")
    private Map<String, String> images = new HashMap<>();

    public Classification code(String code) {
        this.code = code;
        return this;
    }

    /**
     * The classification code.
     * @return code
     */
    @ApiModelProperty(example = "null", value = "The classification code.")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Classification name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The classification name.
     * @return name
     */
    @ApiModelProperty(example = "null", value = "The classification name.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Classification level(Integer level) {
        this.level = level;
        return this;
    }

    /**
     * The level of the classification.
     * @return level
     */
    @ApiModelProperty(example = "null", value = "The level of the classification.")
    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Classification advisoryText(String advisoryText) {
        this.advisoryText = advisoryText;
        return this;
    }

    /**
     * The advisory text.
     * @return advisoryText
     */
    @ApiModelProperty(example = "null", value = "The advisory text.")
    public String getAdvisoryText() {
        return advisoryText;
    }

    public void setAdvisoryText(String advisoryText) {
        this.advisoryText = advisoryText;
    }

    /**
     * Stores the given map itself, so later changes made through either reference show up in both.
     */
    public Classification images(Map<String, String> images) {
        this.images = images;
        return this;
    }

    /**
     * Images of the classification, keyed by type.
     * @return images
     */
    @ApiModelProperty(example = "null", value = "Images of the classification, keyed by type.")
    public Map<String, String> getImages() {
        return images;
    }

    public void setImages(Map<String, String> images) {
        this.images = images;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Classification classification = (Classification) o;
        // Map equality ignores entry order, so classifications whose images hold the same
        // type-to-value pairs match whatever order the entries were added in.
        return Objects.equals(this.code, classification.code) &&
            Objects.equals(this.name, classification.name) &&
            Objects.equals(this.level, classification.level) &&
            Objects.equals(this.advisoryText, classification.advisoryText) &&
            Objects.equals(this.images, classification.images);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal classifications always hash
        // alike.
        return Objects.hash(code, name, level, advisoryText, images);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Classification {\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    level: ").append(toIndentedString(level)).append("\n");
        sb.append("    advisoryText: ").append(toIndentedString(advisoryText)).append("\n");
        // The map prints as {key=value, ...} in its own iteration order, which for a HashMap need
        // not be insertion order.
        sb.append("    images: ").append(toIndentedString(images)).append("\n");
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
        // Each line after the first in the value's text is indented four spaces.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(name);
        dest.writeValue(level);
        dest.writeValue(advisoryText);
        // The map is written with all its entries, each key and value tagged by type.
        dest.writeValue(images);
    }

    Classification(Parcel in) {
        code = (String) in.readValue(null);
        name = (String) in.readValue(null);
        // level is third in the stream and arrives as an Integer, or as null if it was unset when
        // written.
        level = (Integer) in.readValue(null);
        advisoryText = (String) in.readValue(null);
        // The class loader is null because keys and values are strings; the cast to Map<String,
        // String> is unchecked.
        images = (Map<String, String>) in.readValue(null);
    }

    public Classification() {
    }

    /**
     * CREATOR hands each parcel to the package-private constructor, which reads the five fields
     * back in written order.
     */
    public static final Parcelable.Creator<Classification> CREATOR = new Parcelable.Creator<Classification>() {
        @Override
        public Classification createFromParcel(Parcel in) {
            return new Classification(in);
        }

        @Override
        public Classification[] newArray(int size) {
            return new Classification[size];
        }
    };
}
