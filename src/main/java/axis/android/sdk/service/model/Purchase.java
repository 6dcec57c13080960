/*
 * Carries one purchase record: an id, an item id, a price and a creation date, which Gson maps
 * from JSON by the SerializedName keys. Fields are set through chained builder methods or plain
 * setters and read through getters. equals, hashCode and toString all use the same four fields. To
 * pass between Android components it writes itself to a Parcel, and CREATOR rebuilds it by reading
 * the fields back in the order they were written.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A purchase of the account.
 */
public class Purchase implements Parcelable {

    @SerializedName("id")
    private String id = null;

    @SerializedName("itemId")
    private String itemId = null;

    /**
     * BigDecimal keeps the amount exactly in decimal, so a value such as 9.99 is not rounded to a
     * binary fraction as a double would be.
     */
    @SerializedName("price")
    private BigDecimal price = null;

    /**
     * A Joda DateTime. It stays null until set.
     */
    @SerializedName("creationDate")
    private DateTime creationDate = null;

    /**
     * Returns this so calls chain, e.g. new Purchase().id("a").itemId("b").price(new
     * BigDecimal("9.99")).
     */
    public Purchase id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The id of the purchase.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The id of the purchase.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Purchase itemId(String itemId) {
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

    public Purchase price(BigDecimal price) {
        this.price = price;
        return this;
    }

    /**
     * The price.
     * @return price
     */
    @ApiModelProperty(example = "null", value = "The price.")
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Purchase creationDate(DateTime creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    /**
     * The date of the purchase.
     * @return creationDate
     */
    @ApiModelProperty(example = "null", value = "The date of the purchase.")
    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(DateTime creationDate) {
        this.creationDate = creationDate;
    }


    /**
     * Purchases are equal only if they are the same class and all four fields match through
     * Objects.equals. BigDecimal.equals also compares scale, so prices of 1.0 and 1.00 make two
     * purchases unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Purchase purchase = (Purchase) o;
        return Objects.equals(this.id, purchase.id) &&
            Objects.equals(this.itemId, purchase.itemId) &&
            Objects.equals(this.price, purchase.price) &&
            Objects.equals(this.creationDate, purchase.creationDate);
    }

    /**
     * Hashes the same fields that equals uses. BigDecimal's hash also depends on scale, which
     * keeps it consistent with its equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, itemId, price, creationDate);
    }


    /**
     * Puts one field on each line, with every value passed through toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Purchase {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null fields print as "null".
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order sets the parcel layout: id, itemId, price, creationDate. writeValue stores
     * BigDecimal and DateTime as Serializable values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(itemId);
        dest.writeValue(price);
        dest.writeValue(creationDate);
    }

    /**
     * Reads back in write order. The class loaders passed for price and creationDate are used to
     * resolve those values, while the two strings need none.
     */
    Purchase(Parcel in) {
        id = (String) in.readValue(null);
        itemId = (String) in.readValue(null);
        price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        creationDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
    }

    public Purchase() {
    }

    /**
     * Android uses this creator to rebuild a Purchase from a Parcel or to allocate an array of the
     * requested size.
     */
    public static final Parcelable.Creator<Purchase> CREATOR = new Parcelable.Creator<Purchase>() {
        @Override
        public Purchase createFromParcel(Parcel in) {
            return new Purchase(in);
        }

        @Override
        public Purchase[] newArray(int size) {
            return new Purchase[size];
        }
    };
}
