/*
 * Models one app page as Gson fills it from JSON: identifying strings, two nullable flags, an
 * ordered list of entries, an optional item and list, themes and free-form custom fields. Fluent
 * methods assign a field and return this, so a page can be built in one chain; plain setters do
 * the same without returning. equals and hashCode cover all twelve fields, so two pages match only
 * if every part, including each entry, matches. writeToParcel and the Parcel constructor move the
 * same twelve values in the same fixed order, which must stay aligned whenever a field is added or
 * moved.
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
 * A page of the app.
 */
public class Page implements Parcelable {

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

    @SerializedName("isSystemPage")
    private Boolean isSystemPage = null;

    @SerializedName("entries")
    private List<PageEntry> entries = new ArrayList<>();

    @SerializedName("item")
    private ItemDetail item = null;

    @SerializedName("list")
    private ItemList list = null;

    @SerializedName("themes")
    private List<Theme> themes = new ArrayList<>();

    @SerializedName("customFields")
    private Object customFields = null;

    public Page id(String id) {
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

    public Page key(String key) {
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

    public Page path(String path) {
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

    public Page title(String title) {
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

    public Page template(String template) {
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

    public Page isStatic(Boolean isStatic) {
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

    public Page isSystemPage(Boolean isSystemPage) {
        this.isSystemPage = isSystemPage;
        return this;
    }

    /**
     * Whether the page is a system page.
     * @return isSystemPage
     */
    @ApiModelProperty(example = "null", value = "Whether the page is a system page.")
    public Boolean getIsSystemPage() {
        return isSystemPage;
    }

    public void setIsSystemPage(Boolean isSystemPage) {
        this.isSystemPage = isSystemPage;
    }

    public Page entries(List<PageEntry> entries) {
        // Stores the caller's list itself, not a copy. Later changes to that list show up in this
        // page and in its equals and hashCode.
        this.entries = entries;
        return this;
    }

    public Page addEntriesItem(PageEntry entriesItem) {
        // Appends to the current list. It throws NullPointerException if entries was set to null,
        // and UnsupportedOperationException if the stored list cannot grow, for example one from
        // Collections.emptyList().
        this.entries.add(entriesItem);
        return this;
    }

    /**
     * The entries of the page.
     * @return entries
     */
    @ApiModelProperty(example = "null", value = "The entries of the page.")
    public List<PageEntry> getEntries() {
        // Returns the live list, so callers that modify it change this page directly.
        return entries;
    }

    public void setEntries(List<PageEntry> entries) {
        this.entries = entries;
    }

    public Page item(ItemDetail item) {
        this.item = item;
        return this;
    }

    /**
     * The item of an item detail page.
     * @return item
     */
    @ApiModelProperty(example = "null", value = "The item of an item detail page.")
    public ItemDetail getItem() {
        return item;
    }

    public void setItem(ItemDetail item) {
        this.item = item;
    }

    public Page list(ItemList list) {
        this.list = list;
        return this;
    }

    /**
     * The list of a list detail page.
     * @return list
     */
    @ApiModelProperty(example = "null", value = "The list of a list detail page.")
    public ItemList getList() {
        return list;
    }

    public void setList(ItemList list) {
        this.list = list;
    }

    public Page themes(List<Theme> themes) {
        this.themes = themes;
        return this;
    }

    public Page addThemesItem(Theme themesItem) {
        // Like addEntriesItem, this appends in place and relies on themes being non-null and
        // growable.
        this.themes.add(themesItem);
        return this;
    }

    /**
     * Themes of the page.
     * @return themes
     */
    @ApiModelProperty(example = "null", value = "Themes of the page.")
    public List<Theme> getThemes() {
        return themes;
    }

    public void setThemes(List<Theme> themes) {
        this.themes = themes;
    }

    public Page customFields(Object customFields) {
        this.customFields = customFields;
        return this;
    }

    /**
     * Custom fields of the page.
     * @return customFields
     */
    @ApiModelProperty(example = "null", value = "Custom fields of the page.")
    public Object getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Object customFields) {
        this.customFields = customFields;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // getClass() comparison means a subclass of Page never equals a plain Page with the same
        // data.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Page page = (Page) o;
        // Lists are compared element by element and in order, so two pages with the same entries
        // in a different order are not equal.
        return Objects.equals(this.id, page.id) &&
            Objects.equals(this.key, page.key) &&
            Objects.equals(this.path, page.path) &&
            Objects.equals(this.title, page.title) &&
            Objects.equals(this.template, page.template) &&
            Objects.equals(this.isStatic, page.isStatic) &&
            Objects.equals(this.isSystemPage, page.isSystemPage) &&
            Objects.equals(this.entries, page.entries) &&
            Objects.equals(this.item, page.item) &&
            Objects.equals(this.list, page.list) &&
            Objects.equals(this.themes, page.themes) &&
            Objects.equals(this.customFields, page.customFields);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, which keeps equal pages hashing alike. Changing a list
        // after the page goes into a HashSet or HashMap key changes its hash and strands it.
        return Objects.hash(id, key, path, title, template, isStatic, isSystemPage, entries, item, list, themes, customFields);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Page {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    key: ").append(toIndentedString(key)).append("\n");
        sb.append("    path: ").append(toIndentedString(path)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    template: ").append(toIndentedString(template)).append("\n");
        sb.append("    isStatic: ").append(toIndentedString(isStatic)).append("\n");
        sb.append("    isSystemPage: ").append(toIndentedString(isSystemPage)).append("\n");
        // Nested values are indented through toIndentedString. For an entries list whose text is
        // "[class PageEntry {\n    id: a\n}]", each newline gains four spaces, so "id: a" lands
        // eight spaces in and the closing brace four, lining up under "    entries: ".
        sb.append("    entries: ").append(toIndentedString(entries)).append("\n");
        sb.append("    item: ").append(toIndentedString(item)).append("\n");
        sb.append("    list: ").append(toIndentedString(list)).append("\n");
        sb.append("    themes: ").append(toIndentedString(themes)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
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
        // Only newlines inside the value get extra indentation; the first line follows the label
        // on the same line.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(key);
        dest.writeValue(path);
        dest.writeValue(title);
        dest.writeValue(template);
        dest.writeValue(isStatic);
        dest.writeValue(isSystemPage);
        // A List goes through writeValue element by element. The reader must supply a class loader
        // that can find the element classes.
        dest.writeValue(entries);
        dest.writeValue(item);
        dest.writeValue(list);
        dest.writeValue(themes);
        dest.writeValue(customFields);
    }

    /**
     * Package-private, so outside code rebuilds pages through CREATOR. Reads must run in exactly
     * the order of writeToParcel: swapping two lines here would cast a value of the wrong type and
     * throw ClassCastException.
     */
    Page(Parcel in) {
        id = (String) in.readValue(null);
        key = (String) in.readValue(null);
        path = (String) in.readValue(null);
        title = (String) in.readValue(null);
        template = (String) in.readValue(null);
        isStatic = (Boolean) in.readValue(null);
        isSystemPage = (Boolean) in.readValue(null);
        // The element type's class loader is passed so the Parcelable entries inside the list can
        // be found and recreated. The plain strings and Booleans above need none, hence null
        // there.
        entries = (List<PageEntry>) in.readValue(PageEntry.class.getClassLoader());
        item = (ItemDetail) in.readValue(ItemDetail.class.getClassLoader());
        list = (ItemList) in.readValue(ItemList.class.getClassLoader());
        themes = (List<Theme>) in.readValue(Theme.class.getClassLoader());
        // Read with a null loader, so only values that the default loader can rebuild come back
        // here.
        customFields = (Object) in.readValue(null);
    }

    public Page() {
    }

    /**
     * Android locates this field by name when unparcelling a Page, for example out of an Intent
     * extra or a saved Bundle.
     */
    public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
