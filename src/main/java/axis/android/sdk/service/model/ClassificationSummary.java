/*
 * Holds a classification's code and name as a plain value object that Gson reads from and writes
 * to JSON under the keys in @SerializedName, and that Android can pass between components as a
 * Parcelable. Both fields start null. They are set either through chaining methods that return the
 * same instance or through void setters. equals, hashCode and toString all cover the same two
 * fields, and writeToParcel and the Parcel constructor must visit them in one shared order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The summary of a classification.
 */
public class ClassificationSummary implements Parcelable {

    @SerializedName("code")
    private String code = null;

    @SerializedName("name")
    private String name = null;

    /**
     * Returns this so calls can chain, as in new ClassificationSummary().code("A").name("B"); it
     * changes this object rather than making a new one.
     */
    public ClassificationSummary code(String code) {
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

    public ClassificationSummary name(String name) {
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


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means a subclass instance is never
        // equal to a ClassificationSummary, even with the same fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ClassificationSummary classificationSummary = (ClassificationSummary) o;
        return Objects.equals(this.code, classificationSummary.code) &&
            Objects.equals(this.name, classificationSummary.name);
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal objects always hash alike, and
        // null fields hash without error.
        return Objects.hash(code, name);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ClassificationSummary {\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null, so a summary with code A1 and no name shows the
        // lines code: A1 and name: null.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them; swapping the two writes
        // would put the name into code when the object is rebuilt.
        dest.writeValue(code);
        dest.writeValue(name);
    }

    ClassificationSummary(Parcel in) {
        code = (String) in.readValue(null);
        name = (String) in.readValue(null);
    }

    public ClassificationSummary() {
    }

    public static final Parcelable.Creator<ClassificationSummary> CREATOR = new Parcelable.Creator<ClassificationSummary>() {
        @Override
        public ClassificationSummary createFromParcel(Parcel in) {
            return new ClassificationSummary(in);
        }

        @Override
        public ClassificationSummary[] newArray(int size) {
            return new ClassificationSummary[size];
        }
    };
}
