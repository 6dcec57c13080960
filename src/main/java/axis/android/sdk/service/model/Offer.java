/*
 * Holds one offer's name, price, end date, rental and play periods and delivery type. Gson reads
 * it from JSON through the @SerializedName keys, and it passes between Android components as a
 * Parcelable. Values are set either through the fluent methods, which return the same instance so
 * calls chain, or through plain setters. Every field starts null, so an unset value stays null
 * both on the wire and in a parcel. writeToParcel and the Parcel constructor must handle the six
 * fields in the same order, and CREATOR is what Android calls to rebuild an instance from a
 * parcel.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An offer to buy or rent an item.
 */
public class Offer implements Parcelable {

    @SerializedName("name")
    private String name = null;

    @SerializedName("price")
    private Float price = null;

    @SerializedName("endDate")
    private DateTime endDate = null;

    @SerializedName("rentalPeriod")
    private Integer rentalPeriod = null;

    @SerializedName("playPeriod")
    private Integer playPeriod = null;

    /**
     * The delivery type.
     */
    public enum DeliveryTypeEnum {
        @SerializedName("Stream")
        STREAM("Stream"),

        @SerializedName("Download")
        DOWNLOAD("Download"),

        @SerializedName("StreamOrDownload")
        STREAMORDOWNLOAD("StreamOrDownload"),

        @SerializedName("None")
        NONE("None");

        private String value;

        DeliveryTypeEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    @SerializedName("deliveryType")
    private DeliveryTypeEnum deliveryType = null;

    /**
     * Fluent setter: it returns this, so new Offer().name("A").price(1.5f) builds an offer in one
     * expression; the other fluent methods work the same way.
     */
    public Offer name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name of the offer.
     * @return name
     */
    @ApiModelProperty(example = "null", value = "The name of the offer.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Offer price(Float price) {
        this.price = price;
        return this;
    }

    /**
     * The price.
     * @return price
     */
    @ApiModelProperty(example = "null", value = "The price.")
    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    /**
     * The date the offer ends.
     * @return endDate
     */
    @ApiModelProperty(example = "null", value = "The date the offer ends.")
    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public Offer rentalPeriod(Integer rentalPeriod) {
        this.rentalPeriod = rentalPeriod;
        return this;
    }

    /**
     * The rental period in hours.
     * @return rentalPeriod
     */
    @ApiModelProperty(example = "null", value = "The rental period in hours.")
    public Integer getRentalPeriod() {
        return rentalPeriod;
    }

    public void setRentalPeriod(Integer rentalPeriod) {
        this.rentalPeriod = rentalPeriod;
    }

    public Offer playPeriod(Integer playPeriod) {
        this.playPeriod = playPeriod;
        return this;
    }

    /**
     * The play period in hours.
     * @return playPeriod
     */
    @ApiModelProperty(example = "null", value = "The play period in hours.")
    public Integer getPlayPeriod() {
        return playPeriod;
    }

    public void setPlayPeriod(Integer playPeriod) {
        this.playPeriod = playPeriod;
    }

    public Offer deliveryType(DeliveryTypeEnum deliveryType) {
        this.deliveryType = deliveryType;
        return this;
    }

    /**
     * The delivery type.
     * @return deliveryType
     */
    @ApiModelProperty(example = "null", value = "The delivery type.")
    public DeliveryTypeEnum getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(DeliveryTypeEnum deliveryType) {
        this.deliveryType = deliveryType;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Offer.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Offer offer = (Offer) o;
        // Compares name, price, rentalPeriod, playPeriod and deliveryType with Objects.equals,
        // which treats two nulls as equal. hashCode hashes the same five fields, so equal offers
        // always give equal hashes.
        return Objects.equals(this.name, offer.name) &&
            Objects.equals(this.price, offer.price) &&
            Objects.equals(this.rentalPeriod, offer.rentalPeriod) &&
            Objects.equals(this.playPeriod, offer.playPeriod) &&
            Objects.equals(this.deliveryType, offer.deliveryType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, price, rentalPeriod, playPeriod, deliveryType);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Offer {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    rentalPeriod: ").append(toIndentedString(rentalPeriod)).append("\n");
        sb.append("    playPeriod: ").append(toIndentedString(playPeriod)).append("\n");
        sb.append("    deliveryType: ").append(toIndentedString(deliveryType)).append("\n");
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
        // Indents nested multi-line text so it lines up under its field: "a\nb" becomes "a\n
        // b". A null field prints as the word null instead of throwing.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields survive the round trip; this
        // order must match the reads in Offer(Parcel).
        dest.writeValue(name);
        dest.writeValue(price);
        dest.writeValue(endDate);
        dest.writeValue(rentalPeriod);
        dest.writeValue(playPeriod);
        dest.writeValue(deliveryType);
    }

    Offer(Parcel in) {
        // Reads in exactly the write order. A null class loader is passed for String and Integer,
        // while Float and DateTime pass their own loaders; each cast assumes the parcel was
        // written by writeToParcel.
        name = (String) in.readValue(null);
        price = (Float) in.readValue(Float.class.getClassLoader());
        endDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
        rentalPeriod = (Integer) in.readValue(null);
        playPeriod = (Integer) in.readValue(null);
        deliveryType = (DeliveryTypeEnum) in.readValue(null);
    }

    /**
     * No-argument constructor, used by Gson and by callers who build an offer with the fluent
     * methods; all fields stay null.
     */
    public Offer() {
    }

    /**
     * Android looks this field up by name when unparceling, and newArray lets it build typed
     * arrays for lists of offers.
     */
    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
