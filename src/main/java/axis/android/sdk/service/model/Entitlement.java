/*
 * Represents one entitlement: an item's id and type, its ownership and delivery type as free
 * strings, and when the entitlement was created as a Joda DateTime. Gson maps the fields to JSON
 * by their @SerializedName keys, and Android passes instances between components as a Parcelable.
 * Fields start null and are set by chaining methods or void setters. equals, hashCode, toString
 * and both parcel methods walk the same five fields in the same order, so a new field must be
 * added to all of them.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * An entitlement of the account to an item.
 */
public class Entitlement implements Parcelable {

    @SerializedName("itemId")
    private String itemId = null;

    @SerializedName("itemType")
    private String itemType = null;

    @SerializedName("ownership")
    private String ownership = null;

    @SerializedName("deliveryType")
    private String deliveryType = null;

    @SerializedName("creationDate")
    private DateTime creationDate = null;

    /**
     * Returns this so calls chain, as in new Entitlement().itemId("i1").itemType("t1"); it
     * modifies this instance in place.
     */
    public Entitlement itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    /**
     * The id of the item.
     * @return itemId
     */
    @ApiModelProperty(example = "null", value = "The id of the item.")
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Entitlement itemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    /**
     * The type of the item.
     * @return itemType
     */
    @ApiModelProperty(example = "null", value = "The type of the item.")
    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * ownership and deliveryType are plain strings, so any value is accepted and no set of allowed
     * values is checked here.
     */
    public Entitlement ownership(String ownership) {
        this.ownership = ownership;
        return this;
    }

    /**
     * The ownership type.
     * @return ownership
     */
    @ApiModelProperty(example = "null", value = "The ownership type.")
    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public Entitlement deliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
        return this;
    }

    /**
     * The delivery type.
     * @return deliveryType
     */
    @ApiModelProperty(example = "null", value = "The delivery type.")
    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Entitlement creationDate(DateTime creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    /**
     * The date the entitlement was created.
     * @return creationDate
     */
    @ApiModelProperty(example = "null", value = "The date the entitlement was created.")
    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(DateTime creationDate) {
        this.creationDate = creationDate;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // getClass() equality keeps subclass instances from ever equalling a plain Entitlement.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Entitlement entitlement = (Entitlement) o;
        // Two entitlements to the same item differ if any other field differs, for example an
        // equal itemId with a different creationDate; creationDate compares through
        // DateTime.equals, which also checks the time zone.
        return Objects.equals(this.itemId, entitlement.itemId) &&
            Objects.equals(this.itemType, entitlement.itemType) &&
            Objects.equals(this.ownership, entitlement.ownership) &&
            Objects.equals(this.deliveryType, entitlement.deliveryType) &&
            Objects.equals(this.creationDate, entitlement.creationDate);
    }

    @Override
    public int hashCode() {
        // Covers the same five fields as equals, keeping the two consistent when entitlements are
        // used as map keys or in sets.
        return Objects.hash(itemId, itemType, ownership, deliveryType, creationDate);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Entitlement {\n");
        sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
        sb.append("    itemType: ").append(toIndentedString(itemType)).append("\n");
        sb.append("    ownership: ").append(toIndentedString(ownership)).append("\n");
        sb.append("    deliveryType: ").append(toIndentedString(deliveryType)).append("\n");
        // creationDate prints through DateTime.toString in its ISO form, or as null when unset.
        sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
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
        // Four spaces after every newline keep nested multi-line output indented under its field.
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(itemId);
        dest.writeValue(itemType);
        dest.writeValue(ownership);
        dest.writeValue(deliveryType);
        // Written last so it matches the last read in the constructor, which passes the DateTime
        // class loader to rebuild it.
        dest.writeValue(creationDate);
    }

    /**
     * Rebuilds the object by reading the five values in the order writeToParcel wrote them; the
     * four strings come first.
     */
    Entitlement(Parcel in) {
        itemId = (String) in.readValue(null);
        itemType = (String) in.readValue(null);
        ownership = (String) in.readValue(null);
        deliveryType = (String) in.readValue(null);
        creationDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
    }

    public Entitlement() {
    }

    /**
     * Android requires this static field under the name CREATOR; createFromParcel delegates to the
     * Parcel constructor above, and newArray returns null-filled arrays.
     */
    public static final Parcelable.Creator<Entitlement> CREATOR = new Parcelable.Creator<Entitlement>() {
        @Override
        public Entitlement createFromParcel(Parcel in) {
            return new Entitlement(in);
        }

        @Override
        public Entitlement[] newArray(int size) {
            return new Entitlement[size];
        }
    };
}
