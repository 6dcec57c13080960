/*
 * Describes a subscription plan by id, title, description, price and currency, with each field
 * mapped by Gson to the JSON key on its annotation. The price is a BigDecimal and the currency a
 * separate string, and nothing here checks that the two fit together. All five fields take part in
 * equality, hashing, printing and parcelling. The parcel keeps them by position in the order id,
 * title, description, price, currency.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * A subscription plan.
 */
public class Plan implements Parcelable {

    @SerializedName("id")
    private String id = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("description")
    private String description = null;

    /**
     * Kept as BigDecimal so a decimal price such as 9.99 is held exactly, not as a binary double.
     */
    @SerializedName("price")
    private BigDecimal price = null;

    @SerializedName("currency")
    private String currency = null;

    public Plan id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The id of the plan.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The id of the plan.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Plan title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The title of the plan.
     * @return title
     */
    @ApiModelProperty(example = "null", value = "The title of the plan.")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Plan description(String description) {
        this.description = description;
        return this;
    }

    /**
     * The description of the plan.
     * @return description
     */
    @ApiModelProperty(example = "null", value = "The description of the plan.")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the price and returns this; the value is kept as given, with no rounding or scale
     * change.
     */
    public Plan price(BigDecimal price) {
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

    public Plan currency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * The currency.
     * @return currency
     */
    @ApiModelProperty(example = "null", value = "The currency.")
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Plan plan = (Plan) o;
        // BigDecimal.equals also compares scale, so a price of 9.9 and one of 9.90 make two
        // otherwise identical plans unequal.
        return Objects.equals(this.id, plan.id) &&
            Objects.equals(this.title, plan.title) &&
            Objects.equals(this.description, plan.description) &&
            Objects.equals(this.price, plan.price) &&
            Objects.equals(this.currency, plan.currency);
    }

    @Override
    public int hashCode() {
        // Agrees with equals, including its scale sensitivity, since BigDecimal hashes the scale
        // as well as the value.
        return Objects.hash(id, title, description, price, currency);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Plan {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        // The price prints through BigDecimal.toString, which uses exponent notation for some
        // scales, for example 1E+3.
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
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
        // Fields go out in declaration order, and the Parcel constructor must read them in the
        // same order.
        dest.writeValue(id);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(price);
        dest.writeValue(currency);
    }

    Plan(Parcel in) {
        id = (String) in.readValue(null);
        title = (String) in.readValue(null);
        description = (String) in.readValue(null);
        // The price has no dedicated parcel type, so writeValue stores it through its generic
        // serialized path. Reading passes BigDecimal's class loader for that path, unlike the
        // String fields, which need none.
        price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        currency = (String) in.readValue(null);
    }

    public Plan() {
    }

    /**
     * Android calls createFromParcel to rebuild a Plan and newArray to allocate a typed array of
     * the given size.
     */
    public static final Parcelable.Creator<Plan> CREATOR = new Parcelable.Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };
}
