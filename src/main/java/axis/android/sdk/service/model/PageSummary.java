/*
 * Holds the lighter view of a page used in the sitemap: id, key, path, title, template and a
 * nullable static flag, with no entries or content. Gson fills the fields from the JSON keys named
 * in the annotations. Each field has a fluent method that returns this and a plain setter. equals,
 * hashCode, toString and the two parcel methods all cover the same six fields in the same order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The summary of a page in the sitemap.
 */
public class PageSummary implements Parcelable {

    @SerializedName("id")
    private String id = null;

    @SerializedName("key")
    private String key = null;

    @SerializedName("path")
    private String path = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("template")
    private String template = null;

    @SerializedName("isStatic")
    private Boolean isStatic = null;

    /**
     * Returns this so several fields can be set in one chained expression, for example new
     * PageSummary().id("a").path("/a").
     */
    public PageSummary id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The id of the page.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The id of the page.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PageSummary key(String key) {
        this.key = key;
        return this;
    }

    /**
     * The key of the page.
     * @return key
     */
    @ApiModelProperty(example = "null", value = "The key of the page.")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public PageSummary path(String path) {
        this.path = path;
        return this;
    }

    /**
     * The path of the page.
     * @return path
     */
    @ApiModelProperty(example = "null", value = "The path of the page.")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PageSummary title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The title of the page.
     * @return title
     */
    @ApiModelProperty(example = "null", value = "The title of the page.")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PageSummary template(String template) {
        this.template = template;
        return this;
    }

    /**
     * The template of the page.
     * @return template
     */
    @ApiModelProperty(example = "null", value = "The template of the page.")
    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public PageSummary isStatic(Boolean isStatic) {
        this.isStatic = isStatic;
        return this;
    }

    /**
     * Whether the page is static.
     * @return isStatic
     */
    @ApiModelProperty(example = "null", value = "Whether the page is static.")
    public Boolean getIsStatic() {
        return isStatic;
    }

    public void setIsStatic(Boolean isStatic) {
        this.isStatic = isStatic;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // A subclass object or null is never equal, because the runtime classes must match exactly
        // before the cast.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PageSummary pageSummary = (PageSummary) o;
        // All six fields must match, with nulls equal only to nulls. For example, two summaries
        // with the same id but different titles are not equal.
        return Objects.equals(this.id, pageSummary.id) &&
            Objects.equals(this.key, pageSummary.key) &&
            Objects.equals(this.path, pageSummary.path) &&
            Objects.equals(this.title, pageSummary.title) &&
            Objects.equals(this.template, pageSummary.template) &&
            Objects.equals(this.isStatic, pageSummary.isStatic);
    }

    @Override
    public int hashCode() {
        // Built from the same six fields as equals, so equal summaries always give equal hash
        // codes.
        return Objects.hash(id, key, path, title, template, isStatic);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PageSummary {\n");
        // Null fields print as the word null, through toIndentedString.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    key: ").append(toIndentedString(key)).append("\n");
        sb.append("    path: ").append(toIndentedString(path)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    template: ").append(toIndentedString(template)).append("\n");
        sb.append("    isStatic: ").append(toIndentedString(isStatic)).append("\n");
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
        // Adds four spaces after each newline, so multi-line values stay indented under their
        // label.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six values in fixed order. The Parcel constructor reads them back in this order, so both
        // lists must change together.
        dest.writeValue(id);
        dest.writeValue(key);
        dest.writeValue(path);
        dest.writeValue(title);
        dest.writeValue(template);
        dest.writeValue(isStatic);
    }

    /**
     * Package-private; other code rebuilds summaries through CREATOR. Each cast relies on the
     * value at that position having the type written there.
     */
    PageSummary(Parcel in) {
        id = (String) in.readValue(null);
        key = (String) in.readValue(null);
        path = (String) in.readValue(null);
        title = (String) in.readValue(null);
        template = (String) in.readValue(null);
        // A null flag written by writeValue comes back as null, not false.
        isStatic = (Boolean) in.readValue(null);
    }

    public PageSummary() {
    }

    /**
     * Android reads this static field to recreate PageSummary objects and arrays of them from a
     * Parcel.
     */
    public static final Parcelable.Creator<PageSummary> CREATOR = new Parcelable.Creator<PageSummary>() {
        @Override
        public PageSummary createFromParcel(Parcel in) {
            return new PageSummary(in);
        }

        @Override
        public PageSummary[] newArray(int size) {
            return new PageSummary[size];
        }
    };
}
