/*
 * Describes one node of a navigation tree: a label, a page path, a featured flag and a list of
 * child entries of the same type, so entries can nest to any depth. Gson fills it from JSON,
 * callers can build it with the chained fluent methods, and it travels between Android components
 * as a Parcelable. equals, hashCode and toString reach the children recursively through the list's
 * own methods.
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
 * An entry of the app's navigation.
 */
public class NavEntry implements Parcelable {

    @SerializedName("label")
    private String label = null;

    @SerializedName("path")
    private String path = null;

    /**
     * A boxed Boolean, so it can hold null as well as true or false; a caller that unboxes it must
     * handle null.
     */
    @SerializedName("featured")
    private Boolean featured = null;

    /**
     * Starts as an empty ArrayList so addChildrenItem works on a new object; the setters replace
     * this reference without copying the list, so the caller and this entry then share one list.
     */
    @SerializedName("children")
    private List<NavEntry> children = new ArrayList<>();

    public NavEntry label(String label) {
        this.label = label;
        return this;
    }

    /**
     * The label of the entry.
     * @return label
     */
    @ApiModelProperty(example = "null", value = "The label of the entry.")
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public NavEntry path(String path) {
        this.path = path;
        return this;
    }

    /**
     * The path of the entry's page.
     * @return path
     */
    @ApiModelProperty(example = "null", value = "The path of the entry's page.")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public NavEntry featured(Boolean featured) {
        this.featured = featured;
        return this;
    }

    /**
     * Whether the entry is featured.
     * @return featured
     */
    @ApiModelProperty(example = "null", value = "Whether the entry is featured.")
    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public NavEntry children(List<NavEntry> children) {
        this.children = children;
        return this;
    }

    /**
     * Appends to whatever list children currently refers to, so that list must be non-null and
     * modifiable; after children(null) or setChildren(null), the add throws NullPointerException.
     */
    public NavEntry addChildrenItem(NavEntry childrenItem) {
        this.children.add(childrenItem);
        return this;
    }

    /**
     * The entries under this one.
     * @return children
     */
    @ApiModelProperty(example = "null", value = "The entries under this one.")
    public List<NavEntry> getChildren() {
        return children;
    }

    public void setChildren(List<NavEntry> children) {
        this.children = children;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NavEntry navEntry = (NavEntry) o;
        // List equality compares the children element by element with NavEntry.equals, so two
        // trees are equal only if every nested level matches in the same order.
        return Objects.equals(this.label, navEntry.label) &&
            Objects.equals(this.path, navEntry.path) &&
            Objects.equals(this.featured, navEntry.featured) &&
            Objects.equals(this.children, navEntry.children);
    }

    @Override
    public int hashCode() {
        // Objects.hash calls the list's hashCode, which hashes every child in turn, so the cost
        // grows with the size of the whole tree.
        return Objects.hash(label, path, featured, children);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NavEntry {\n");
        sb.append("    label: ").append(toIndentedString(label)).append("\n");
        sb.append("    path: ").append(toIndentedString(path)).append("\n");
        sb.append("    featured: ").append(toIndentedString(featured)).append("\n");
        // The list's toString calls each child's toString, and toIndentedString indents the line
        // breaks in that text by four spaces, so each deeper level of children ends up four spaces
        // further in.
        sb.append("    children: ").append(toIndentedString(children)).append("\n");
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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(label);
        dest.writeValue(path);
        dest.writeValue(featured);
        // writeValue writes the list value by value, and each NavEntry child goes through its own
        // writeToParcel, so the whole tree is written recursively.
        dest.writeValue(children);
    }

    NavEntry(Parcel in) {
        label = (String) in.readValue(null);
        path = (String) in.readValue(null);
        featured = (Boolean) in.readValue(null);
        // Passing NavEntry's class loader lets Parcel resolve the CREATOR of each nested child as
        // it rebuilds the list.
        children = (List<NavEntry>) in.readValue(NavEntry.class.getClassLoader());
    }

    public NavEntry() {
    }

    /**
     * Android uses this static CREATOR to rebuild entries, including every child inside the
     * children list.
     */
    public static final Parcelable.Creator<NavEntry> CREATOR = new Parcelable.Creator<NavEntry>() {
        @Override
        public NavEntry createFromParcel(Parcel in) {
            return new NavEntry(in);
        }

        @Override
        public NavEntry[] newArray(int size) {
            return new NavEntry[size];
        }
    };
}
