/*
 * Models one page of a list of items: descriptive text fields, a total size, the page's
 * ItemSummary entries, a Pagination value, the item types present, images keyed by type, themes
 * and free-form custom fields. Gson maps each field from the JSON key named in its annotation. The
 * same object crosses Android component boundaries through writeToParcel, the Parcel constructor
 * and CREATOR, which must stay in step field for field. The list and map fields start empty rather
 * than null, so the add*Item methods work on a fresh instance, and every getter hands out the live
 * collection rather than a copy.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A list of items, one page at a time.
 */
public class ItemList implements Parcelable {

    @SerializedName("id")
    private String id = null;

    @SerializedName("key")
    private String key = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("tagline")
    private String tagline = null;

    @SerializedName("path")
    private String path = null;

    @SerializedName("parameter")
    private String parameter = null;

    /**
     * Boxed, so an absent size stays null rather than 0; it is stored apart from items, and
     * nothing here keeps it equal to items.size(), which counts only this page.
     */
    @SerializedName("size")
    private Integer size = null;

    /**
     * Starts as an empty ArrayList so addItemsItem works without first setting a list; items(...)
     * and setItems(...) replace the list object itself, and after passing null a later
     * addItemsItem throws NullPointerException.
     */
    @SerializedName("items")
    private List<ItemSummary> items = new ArrayList<>();

    @SerializedName("paging")
    private Pagination paging = null;

    /**
     * The types of items in the list.
     */
    public enum ItemTypesEnum {
        /**
         * Gson reads and writes each constant through its annotation string, so JSON "movie" maps
         * to MOVIE; the constructor argument repeats that string for toString.
         */
        @SerializedName("movie")
        MOVIE("movie"),

        @SerializedName("show")
        SHOW("show"),

        @SerializedName("season")
        SEASON("season"),

        @SerializedName("episode")
        EPISODE("episode"),

        @SerializedName("program")
        PROGRAM("program"),

        @SerializedName("link")
        LINK("link"),

        @SerializedName("trailer")
        TRAILER("trailer"),

        @SerializedName("channel")
        CHANNEL("channel");

        /**
         * The lower-case wire form of the constant, set once by the constructor.
         */
        private String value;

        ItemTypesEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns the wire string, so SHOW prints as "show" where name() would give "SHOW".
            return String.valueOf(value);
        }
    }

    @SerializedName("itemTypes")
    private List<ItemTypesEnum> itemTypes = new ArrayList<>();

    /**
     * A HashMap, so the iteration order of image types is not fixed; keys are the image types and
     * values are strings as received.
     */
    @SerializedName("images")
    private Map<String, String> images = new HashMap<>();

    @SerializedName("themes")
    private List<Theme> themes = new ArrayList<>();

    /**
     * Declared as Object, so Gson fills it with a generic structure (maps, lists, strings, numbers
     * or booleans) matching the JSON; callers must check the runtime type before casting.
     */
    @SerializedName("customFields")
    private Object customFields = null;

    /**
     * Chaining setters like this assign the field and return this, as in new
     * ItemList().id("a").title("b"); setId does the same assignment without returning anything.
     */
    public ItemList id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The id of the list.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The id of the list.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ItemList key(String key) {
        this.key = key;
        return this;
    }

    /**
     * The key of the list.
     * @return key
     */
    @ApiModelProperty(example = "null", value = "The key of the list.")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ItemList title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The title of the list.
     * @return title
     */
    @ApiModelProperty(example = "null", value = "The title of the list.")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ItemList description(String description) {
        this.description = description;
        return this;
    }

    /**
     * The description of the list.
     * @return description
     */
    @ApiModelProperty(example = "null", value = "The description of the list.")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ItemList tagline(String tagline) {
        this.tagline = tagline;
        return this;
    }

    /**
     * The tagline of the list.
     * @return tagline
     */
    @ApiModelProperty(example = "null", value = "The tagline of the list.")
    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public ItemList path(String path) {
        this.path = path;
        return this;
    }

    /**
     * The path of the list's page.
     * @return path
     */
    @ApiModelProperty(example = "null", value = "The path of the list's page.")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ItemList parameter(String parameter) {
        this.parameter = parameter;
        return this;
    }

    /**
     * The parameter the list was made for.
     * @return parameter
     */
    @ApiModelProperty(example = "null", value = "The parameter the list was made for.")
    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public ItemList size(Integer size) {
        this.size = size;
        return this;
    }

    /**
     * The total number of items in the list.
     * @return size
     */
    @ApiModelProperty(example = "null", value = "The total number of items in the list.")
    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public ItemList items(List<ItemSummary> items) {
        this.items = items;
        return this;
    }

    /**
     * Appends to whatever list is currently held, so after items(someList) the caller's own list
     * is changed too; if that list is unmodifiable, add throws UnsupportedOperationException.
     */
    public ItemList addItemsItem(ItemSummary itemsItem) {
        this.items.add(itemsItem);
        return this;
    }

    /**
     * The items of this page of the list.
     * @return items
     */
    @ApiModelProperty(example = "null", value = "The items of this page of the list.")
    public List<ItemSummary> getItems() {
        // Returns the stored list itself, so edits made through it change this object, including
        // its equals and hashCode results.
        return items;
    }

    public void setItems(List<ItemSummary> items) {
        this.items = items;
    }

    public ItemList paging(Pagination paging) {
        this.paging = paging;
        return this;
    }

    /**
     * The paging of the list.
     * @return paging
     */
    @ApiModelProperty(example = "null", value = "The paging of the list.")
    public Pagination getPaging() {
        return paging;
    }

    public void setPaging(Pagination paging) {
        this.paging = paging;
    }

    public ItemList itemTypes(List<ItemTypesEnum> itemTypes) {
        this.itemTypes = itemTypes;
        return this;
    }

    /**
     * Same contract as addItemsItem: it appends to the held list and needs that list to be
     * non-null.
     */
    public ItemList addItemTypesItem(ItemTypesEnum itemTypesItem) {
        this.itemTypes.add(itemTypesItem);
        return this;
    }

    /**
     * The types of items in the list.
     * @return itemTypes
     */
    @ApiModelProperty(example = "null", value = "The types of items in the list.")
    public List<ItemTypesEnum> getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(List<ItemTypesEnum> itemTypes) {
        this.itemTypes = itemTypes;
    }

    public ItemList images(Map<String, String> images) {
        this.images = images;
        return this;
    }

    /**
     * Images of the list, keyed by type.
     * @return images
     */
    @ApiModelProperty(example = "null", value = "Images of the list, keyed by type.")
    public Map<String, String> getImages() {
        // The live map is returned, so putting entries through it changes this object.
        return images;
    }

    public void setImages(Map<String, String> images) {
        this.images = images;
    }

    public ItemList themes(List<Theme> themes) {
        this.themes = themes;
        return this;
    }

    public ItemList addThemesItem(Theme themesItem) {
        this.themes.add(themesItem);
        return this;
    }

    /**
     * Themes of the list.
     * @return themes
     */
    @ApiModelProperty(example = "null", value = "Themes of the list.")
    public List<Theme> getThemes() {
        return themes;
    }

    public void setThemes(List<Theme> themes) {
        this.themes = themes;
    }

    public ItemList customFields(Object customFields) {
        this.customFields = customFields;
        return this;
    }

    /**
     * Custom fields of the list.
     * @return customFields
     */
    @ApiModelProperty(example = "null", value = "Custom fields of the list.")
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
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemList itemList = (ItemList) o;
        // Compares all fourteen fields with Objects.equals, so null matches null; items, itemTypes
        // and themes must hold equal elements in the same order, while images compares as a map
        // regardless of order.
        return Objects.equals(this.id, itemList.id) &&
            Objects.equals(this.key, itemList.key) &&
            Objects.equals(this.title, itemList.title) &&
            Objects.equals(this.description, itemList.description) &&
            Objects.equals(this.tagline, itemList.tagline) &&
            Objects.equals(this.path, itemList.path) &&
            Objects.equals(this.parameter, itemList.parameter) &&
            Objects.equals(this.size, itemList.size) &&
            Objects.equals(this.items, itemList.items) &&
            Objects.equals(this.paging, itemList.paging) &&
            Objects.equals(this.itemTypes, itemList.itemTypes) &&
            Objects.equals(this.images, itemList.images) &&
            Objects.equals(this.themes, itemList.themes) &&
            Objects.equals(this.customFields, itemList.customFields);
    }

    @Override
    public int hashCode() {
        // Hashes the same fourteen fields as equals; because the collections are mutable, the hash
        // changes with their contents, so an ItemList must not be changed while it is a key in a
        // hash-based collection.
        return Objects.hash(id, key, title, description, tagline, path, parameter, size, items, paging, itemTypes, images, themes, customFields);
    }


    @Override
    public String toString() {
        // Each field goes through toIndentedString, so a value whose toString spans several lines
        // stays indented inside the braces.
        StringBuilder sb = new StringBuilder();
        sb.append("class ItemList {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    key: ").append(toIndentedString(key)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    tagline: ").append(toIndentedString(tagline)).append("\n");
        sb.append("    path: ").append(toIndentedString(path)).append("\n");
        sb.append("    parameter: ").append(toIndentedString(parameter)).append("\n");
        sb.append("    size: ").append(toIndentedString(size)).append("\n");
        sb.append("    items: ").append(toIndentedString(items)).append("\n");
        sb.append("    paging: ").append(toIndentedString(paging)).append("\n");
        sb.append("    itemTypes: ").append(toIndentedString(itemTypes)).append("\n");
        sb.append("    images: ").append(toIndentedString(images)).append("\n");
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
        // For example, a nested value printing "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // Zero means the written contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type so readValue can rebuild it; the fourteen
        // writes must keep the exact order the Parcel constructor reads them, and a field added to
        // one method but not the other shifts every later read onto the wrong value.
        dest.writeValue(id);
        dest.writeValue(key);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(tagline);
        dest.writeValue(path);
        dest.writeValue(parameter);
        dest.writeValue(size);
        dest.writeValue(items);
        dest.writeValue(paging);
        dest.writeValue(itemTypes);
        dest.writeValue(images);
        dest.writeValue(themes);
        dest.writeValue(customFields);
    }

    /**
     * Package-private and reached through CREATOR; field initializers run first, then each
     * readValue overwrites them, so a list or map written as null comes back null rather than
     * empty.
     */
    ItemList(Parcel in) {
        id = (String) in.readValue(null);
        key = (String) in.readValue(null);
        title = (String) in.readValue(null);
        description = (String) in.readValue(null);
        tagline = (String) in.readValue(null);
        path = (String) in.readValue(null);
        parameter = (String) in.readValue(null);
        size = (Integer) in.readValue(null);
        // The ItemSummary class loader is passed so the list's elements can be resolved on read; a
        // list comes back as a new ArrayList whatever list type was written.
        items = (List<ItemSummary>) in.readValue(ItemSummary.class.getClassLoader());
        paging = (Pagination) in.readValue(Pagination.class.getClassLoader());
        // readValue(null) uses the default class loader for the enum list, and the next map is
        // rebuilt as a HashMap.
        itemTypes = (List<ItemTypesEnum>) in.readValue(null);
        images = (Map<String, String>) in.readValue(null);
        // As with items, the element class's loader is supplied so Theme values can be resolved.
        themes = (List<Theme>) in.readValue(Theme.class.getClassLoader());
        customFields = (Object) in.readValue(null);
    }

    /**
     * Keeps the field defaults, giving empty collections and null scalars; Gson uses this
     * constructor when deserializing, so JSON that omits a key leaves that default in place.
     */
    public ItemList() {
    }

    /**
     * Android finds this public static field by name to rebuild ItemList instances and typed
     * arrays of them.
     */
    public static final Parcelable.Creator<ItemList> CREATOR = new Parcelable.Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel in) {
            return new ItemList(in);
        }

        @Override
        public ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };
}
