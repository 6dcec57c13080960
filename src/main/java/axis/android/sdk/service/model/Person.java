/*
 * Represents a person by a name and the path of their page, which Gson maps to "name" and "path".
 * The chaining methods fill both fields. Equality, hashing, printing and the parcel layout all
 * take the fields in the order name, then path.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A person.
 */
public class Person implements Parcelable {

    @SerializedName("name")
    private String name = null;

    @SerializedName("path")
    private String path = null;

    /**
     * Sets the name and returns this, for chaining with path(...).
     */
    public Person name(String name) {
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

    public Person path(String path) {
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
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Person person = (Person) o;
        // Two people with the same name but different paths are unequal, and so are two with the
        // same path but different names.
        return Objects.equals(this.name, person.name) &&
            Objects.equals(this.path, person.path);
    }

    @Override
    public int hashCode() {
        // Both null gives 961; otherwise each field's own hash feeds in, with the name weighted by
        // an extra factor of 31.
        return Objects.hash(name, path);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Person {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    path: ").append(toIndentedString(path)).append("\n");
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
        // Newlines in a name or path are kept but followed by four spaces, which keeps the printed
        // block aligned.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name, then the path; the Parcel constructor reads them back in that order.
        dest.writeValue(name);
        dest.writeValue(path);
    }

    /**
     * Package-private, so code outside the package gets instances from a Parcel only through
     * CREATOR.
     */
    Person(Parcel in) {
        name = (String) in.readValue(null);
        path = (String) in.readValue(null);
    }

    /**
     * Both fields start null until set.
     */
    public Person() {
    }

    public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
