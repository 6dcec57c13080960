/*
 * Holds one language option as three strings: a code, a label and a title. Gson fills it from the
 * annotated JSON keys, and code can build it through either the chaining methods, which return
 * this, or the void setters. Two instances compare equal by value, and Android passes it between
 * components as a Parcelable whose write and read order must match.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A language the app is offered in.
 */
public class Language implements Parcelable {

    @SerializedName("code")
    private String code = null;

    @SerializedName("label")
    private String label = null;

    @SerializedName("title")
    private String title = null;

    /**
     * Returns this so a Language can be built in one expression, as in new
     * Language().code("a").title("b").
     */
    public Language code(String code) {
        this.code = code;
        return this;
    }

    /**
     * The language code.
     * @return code
     */
    @ApiModelProperty(example = "null", value = "The language code.")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Language label(String label) {
        this.label = label;
        return this;
    }

    /**
     * The label of the language.
     * @return label
     */
    @ApiModelProperty(example = "null", value = "The label of the language.")
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Language title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The title of the language, in that language.
     * @return title
     */
    @ApiModelProperty(example = "null", value = "The title of the language, in that language.")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check means only objects of exactly this class can match, never a subclass.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Language language = (Language) o;
        // All three fields must match for equality, with null matching null through
        // Objects.equals.
        return Objects.equals(this.code, language.code) &&
            Objects.equals(this.label, language.label) &&
            Objects.equals(this.title, language.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal languages hash alike.
        return Objects.hash(code, label, title);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Language {\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    label: ").append(toIndentedString(label)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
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
        // A multi-line value "a\nb" becomes "a\n    b", keeping it under its label.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // Zero means the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order code, label, title, which the Parcel constructor reads back one to
        // one.
        dest.writeValue(code);
        dest.writeValue(label);
        dest.writeValue(title);
    }

    /**
     * Package-private, reached through CREATOR; readValue(null) is enough because all three values
     * are strings.
     */
    Language(Parcel in) {
        code = (String) in.readValue(null);
        label = (String) in.readValue(null);
        title = (String) in.readValue(null);
    }

    public Language() {
    }

    /**
     * Android looks up this public static field by name to rebuild Language instances and arrays.
     */
    public static final Parcelable.Creator<Language> CREATOR = new Parcelable.Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
}
