/*
 * Describes one credited person on an item: a role from a fixed set, plus a name, a character and
 * a path, mapped to JSON by Gson and carried across Android components as a Parcelable. RoleEnum
 * ties each constant to the lowercase string used on the wire, and the other fields are free
 * strings that start null. Objects are built by chaining the fluent methods or by calling setters.
 * The Parcel write and read steps must visit the four fields in the same order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A person credited on an item.
 */
public class Credit implements Parcelable {

    /**
     * The role of the person.
     */
    public enum RoleEnum {
        @SerializedName("actor")
        ACTOR("actor"),

        @SerializedName("director")
        DIRECTOR("director"),

        @SerializedName("producer")
        PRODUCER("producer"),

        @SerializedName("writer")
        WRITER("writer"),

        @SerializedName("creator")
        CREATOR("creator"),

        @SerializedName("presenter")
        PRESENTER("presenter"),

        @SerializedName("narrator")
        NARRATOR("narrator"),

        @SerializedName("guest")
        GUEST("guest"),

        @SerializedName("voice")
        VOICE("voice");

        private String value;

        RoleEnum(String value) {
            this.value = value;
        }

        /**
         * Returns the wire string rather than the constant name, so ACTOR prints as actor; value
         * is never null because every constant passes a literal.
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    @SerializedName("role")
    private RoleEnum role = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("character")
    private String character = null;

    @SerializedName("path")
    private String path = null;

    /**
     * Returns this for chaining; role may be left null, which equals, hashCode and toString all
     * accept.
     */
    public Credit role(RoleEnum role) {
        this.role = role;
        return this;
    }

    /**
     * The role of the person.
     * @return role
     */
    @ApiModelProperty(example = "null", value = "The role of the person.")
    public RoleEnum getRole() {
        return role;
    }

    public void setRole(RoleEnum role) {
        this.role = role;
    }

    public Credit name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name of the person.
     * @return name
     */
    @ApiModelProperty(example = "null", value = "The name of the person.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Credit character(String character) {
        this.character = character;
        return this;
    }

    /**
     * The character played.
     * @return character
     */
    @ApiModelProperty(example = "null", value = "The character played.")
    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public Credit path(String path) {
        this.path = path;
        return this;
    }

    /**
     * The path of the person's page.
     * @return path
     */
    @ApiModelProperty(example = "null", value = "The path of the person's page.")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The getClass() comparison keeps subclass instances unequal to plain Credit objects.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Credit credit = (Credit) o;
        // All four fields must match, with null matching only null; two credits with the same name
        // but different characters are therefore different.
        return Objects.equals(this.role, credit.role) &&
            Objects.equals(this.name, credit.name) &&
            Objects.equals(this.character, credit.character) &&
            Objects.equals(this.path, credit.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(role, name, character, path);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Credit {\n");
        sb.append("    role: ").append(toIndentedString(role)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    character: ").append(toIndentedString(character)).append("\n");
        sb.append("    path: ").append(toIndentedString(path)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Nested multi-line text gets four spaces after each newline so it lines up under the
        // field label; null becomes the text null.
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
        // The role goes through writeValue like the strings, so a null role is recorded too and
        // the reader gets null back; this order must match the constructor below.
        dest.writeValue(role);
        dest.writeValue(name);
        dest.writeValue(character);
        dest.writeValue(path);
    }

    Credit(Parcel in) {
        // Reads in the exact order writeToParcel wrote; each cast assumes the matching type sits
        // at that position.
        role = (RoleEnum) in.readValue(null);
        name = (String) in.readValue(null);
        character = (String) in.readValue(null);
        path = (String) in.readValue(null);
    }

    public Credit() {
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Credit objects; newArray
     * returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<Credit> CREATOR = new Parcelable.Creator<Credit>() {
        @Override
        public Credit createFromParcel(Parcel in) {
            return new Credit(in);
        }

        @Override
        public Credit[] newArray(int size) {
            return new Credit[size];
        }
    };
}
