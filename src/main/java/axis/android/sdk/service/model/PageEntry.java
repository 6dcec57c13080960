/*
 * Represents one row of a page. A TypeEnum value says what the row holds, and the other fields
 * carry the matching content: text, an item, a list, an image map or people, plus a template name
 * and custom fields. Gson maps the JSON strings for type onto enum constants and fills the rest by
 * key. writeToParcel sends eleven values, while equals, hashCode and toString cover ten:
 * refreshable is parcelled but takes no part in comparison or text output.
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
 * An entry (row) of a page.
 */
public class PageEntry implements Parcelable {

    @SerializedName("id")
    private String id = null;

    /**
     * The type of entry.
     */
    public enum TypeEnum {
        @SerializedName("ItemEntry")
        ITEMENTRY("ItemEntry"),

        @SerializedName("ItemDetailEntry")
        ITEMDETAILENTRY("ItemDetailEntry"),

        @SerializedName("ListEntry")
        LISTENTRY("ListEntry"),

        @SerializedName("ListDetailEntry")
        LISTDETAILENTRY("ListDetailEntry"),

        @SerializedName("UserEntry")
        USERENTRY("UserEntry"),

        @SerializedName("TextEntry")
        TEXTENTRY("TextEntry"),

        @SerializedName("ImageEntry")
        IMAGEENTRY("ImageEntry"),

        @SerializedName("CustomEntry")
        CUSTOMENTRY("CustomEntry"),

        /**
         * With Gson, a type string that matches none of these names becomes a null type rather
         * than an error, so getType() can return null even when JSON had a value.
         */
        @SerializedName("PeopleEntry")
        PEOPLEENTRY("PeopleEntry");

        private String value;

        TypeEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Gives the JSON spelling, not the constant name. For example ITEMENTRY prints as
            // "ItemEntry", which is what PageEntry.toString shows for the type.
            return String.valueOf(value);
        }
    }

    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("template")
    private String template = null;

    @SerializedName("text")
    private String text = null;

    @SerializedName("item")
    private ItemDetail item = null;

    @SerializedName("list")
    private ItemList list = null;

    @SerializedName("images")
    private Map<String, String> images = new HashMap<>();

    @SerializedName("people")
    private List<Person> people = new ArrayList<>();

    @SerializedName("customFields")
    private Object customFields = null;

    @SerializedName("refreshable")
    private Boolean refreshable = false;

    public PageEntry id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The id of the entry.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The id of the entry.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PageEntry type(TypeEnum type) {
        this.type = type;
        return this;
    }

    /**
     * The type of entry.
     * @return type
     */
    @ApiModelProperty(example = "null", value = "The type of entry.")
    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public PageEntry title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The title of the entry.
     * @return title
     */
    @ApiModelProperty(example = "null", value = "The title of the entry.")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PageEntry template(String template) {
        this.template = template;
        return this;
    }

    /**
     * The template of the entry.
     * @return template
     */
    @ApiModelProperty(example = "null", value = "The template of the entry.")
    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public PageEntry text(String text) {
        this.text = text;
        return this;
    }

    /**
     * The text of a text entry.
     * @return text
     */
    @ApiModelProperty(example = "null", value = "The text of a text entry.")
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PageEntry item(ItemDetail item) {
        this.item = item;
        return this;
    }

    /**
     * The item of an item entry.
     * @return item
     */
    @ApiModelProperty(example = "null", value = "The item of an item entry.")
    public ItemDetail getItem() {
        return item;
    }

    public void setItem(ItemDetail item) {
        this.item = item;
    }

    public PageEntry list(ItemList list) {
        this.list = list;
        return this;
    }

    /**
     * The list of a list entry.
     * @return list
     */
    @ApiModelProperty(example = "null", value = "The list of a list entry.")
    public ItemList getList() {
        return list;
    }

    public void setList(ItemList list) {
        this.list = list;
    }

    public PageEntry images(Map<String, String> images) {
        // Keeps the given map itself; nothing here copies it.
        this.images = images;
        return this;
    }

    /**
     * Images of an image entry.
     * @return images
     */
    @ApiModelProperty(example = "null", value = "Images of an image entry.")
    public Map<String, String> getImages() {
        return images;
    }

    public void setImages(Map<String, String> images) {
        this.images = images;
    }

    public PageEntry people(List<Person> people) {
        this.people = people;
        return this;
    }

    public PageEntry addPeopleItem(Person peopleItem) {
        // Appends in place. It throws NullPointerException if people was set to null and
        // UnsupportedOperationException if the stored list is fixed-size.
        this.people.add(peopleItem);
        return this;
    }

    /**
     * The people of a people entry.
     * @return people
     */
    @ApiModelProperty(example = "null", value = "The people of a people entry.")
    public List<Person> getPeople() {
        return people;
    }

    public void setPeople(List<Person> people) {
        this.people = people;
    }

    public PageEntry customFields(Object customFields) {
        this.customFields = customFields;
        return this;
    }

    /**
     * Custom fields of the entry.
     * @return customFields
     */
    @ApiModelProperty(example = "null", value = "Custom fields of the entry.")
    public Object getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Object customFields) {
        this.customFields = customFields;
    }

    /**
     * Whether the entry's list is loaded again from time to time (false when not given).
     * @return refreshable
     */
    public Boolean getRefreshable() {
        // Can still return null if JSON carried an explicit null or the parcel held one. The false
        // default only covers a missing key.
        return refreshable;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PageEntry pageEntry = (PageEntry) o;
        // Two entries that differ only in refreshable count as equal, because that field is not
        // compared here.
        return Objects.equals(this.id, pageEntry.id) &&
            Objects.equals(this.type, pageEntry.type) &&
            Objects.equals(this.title, pageEntry.title) &&
            Objects.equals(this.template, pageEntry.template) &&
            Objects.equals(this.text, pageEntry.text) &&
            Objects.equals(this.item, pageEntry.item) &&
            Objects.equals(this.list, pageEntry.list) &&
            Objects.equals(this.images, pageEntry.images) &&
            Objects.equals(this.people, pageEntry.people) &&
            Objects.equals(this.customFields, pageEntry.customFields);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so refreshable never affects the hash
        // and equal entries always hash alike.
        return Objects.hash(id, type, title, template, text, item, list, images, people, customFields);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PageEntry {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    template: ").append(toIndentedString(template)).append("\n");
        sb.append("    text: ").append(toIndentedString(text)).append("\n");
        sb.append("    item: ").append(toIndentedString(item)).append("\n");
        sb.append("    list: ").append(toIndentedString(list)).append("\n");
        sb.append("    images: ").append(toIndentedString(images)).append("\n");
        sb.append("    people: ").append(toIndentedString(people)).append("\n");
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
        // Adds four spaces after every newline in the value so nested objects, such as an item,
        // line up under their label.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(type);
        dest.writeValue(title);
        dest.writeValue(template);
        dest.writeValue(text);
        dest.writeValue(item);
        dest.writeValue(list);
        dest.writeValue(images);
        dest.writeValue(people);
        dest.writeValue(customFields);
        // refreshable is the eleventh and last value. The Parcel constructor must read it last
        // too, or every field shifts.
        dest.writeValue(refreshable);
    }

    PageEntry(Parcel in) {
        id = (String) in.readValue(null);
        // The enum comes back through readValue with the default loader, and the cast expects the
        // same TypeEnum constant that was written.
        type = (TypeEnum) in.readValue(null);
        title = (String) in.readValue(null);
        template = (String) in.readValue(null);
        text = (String) in.readValue(null);
        item = (ItemDetail) in.readValue(ItemDetail.class.getClassLoader());
        list = (ItemList) in.readValue(ItemList.class.getClassLoader());
        // Read with a null loader, which works for a map of plain strings. The result is a new map
        // rather than the sender's instance.
        images = (Map<String, String>) in.readValue(null);
        people = (List<Person>) in.readValue(Person.class.getClassLoader());
        customFields = (Object) in.readValue(null);
        // A null written here comes back null, overriding the false field default for the rebuilt
        // entry.
        refreshable = (Boolean) in.readValue(null);
    }

    public PageEntry() {
    }

    /**
     * Android uses this field to rebuild PageEntry objects, including the ones inside Page's
     * entries list.
     */
    public static final Parcelable.Creator<PageEntry> CREATOR = new Parcelable.Creator<PageEntry>() {
        @Override
        public PageEntry createFromParcel(Parcel in) {
            return new PageEntry(in);
        }

        @Override
        public PageEntry[] newArray(int size) {
            return new PageEntry[size];
        }
    };
}
