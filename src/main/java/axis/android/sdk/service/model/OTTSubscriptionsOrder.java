/*
 * Describes one order: an ordRefID, a title, a map of images keyed by string, a list of available
 * pay methods and an untyped ottResponse. Gson fills the fields from the matching JSON keys, and
 * callers can also build the object with the chained fluent methods. Android can pass it between
 * components as a Parcelable. equals, hashCode and toString cover all five fields, and
 * writeToParcel and the Parcel constructor must visit them in the same order: ordRefID, title,
 * images, availablePayMethods, ottResponse.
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
 * An order of the platform.
 */
public class OTTSubscriptionsOrder implements Parcelable {

    @SerializedName("ordRefID")
    private String ordRefID = null;

    @SerializedName("title")
    private String title = null;

    /**
     * Starts as an empty HashMap, and availablePayMethods as an empty ArrayList, so a new order
     * has empty collections rather than nulls until a setter replaces them.
     */
    @SerializedName("images")
    private Map<String, String> images = new HashMap<>();

    /**
     * The elements are untyped, so each pay method holds whatever Gson built for its JSON value.
     */
    @SerializedName("availablePayMethods")
    private List<Object> availablePayMethods = new ArrayList<>();

    /**
     * Untyped like the field of the same name in OTTSubscriptions, so its concrete type is
     * whatever Gson built for the JSON value.
     */
    @SerializedName("ottResponse")
    private Object ottResponse = null;

    public OTTSubscriptionsOrder ordRefID(String ordRefID) {
        this.ordRefID = ordRefID;
        return this;
    }

    /**
     * The order reference.
     * @return ordRefID
     */
    @ApiModelProperty(example = "null", value = "The order reference.")
    public String getOrdRefID() {
        return ordRefID;
    }

    public void setOrdRefID(String ordRefID) {
        this.ordRefID = ordRefID;
    }

    public OTTSubscriptionsOrder title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The title of the order.
     * @return title
     */
    @ApiModelProperty(example = "null", value = "The title of the order.")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the caller's map itself rather than a copy, and getImages returns that same map.
     */
    public OTTSubscriptionsOrder images(Map<String, String> images) {
        this.images = images;
        return this;
    }

    /**
     * Images of the order.
     * @return images
     */
    @ApiModelProperty(example = "null", value = "Images of the order.")
    public Map<String, String> getImages() {
        return images;
    }

    public void setImages(Map<String, String> images) {
        this.images = images;
    }

    public OTTSubscriptionsOrder availablePayMethods(List<Object> availablePayMethods) {
        this.availablePayMethods = availablePayMethods;
        return this;
    }

    /**
     * Appends to the current list, which must be non-null and modifiable; after
     * availablePayMethods(null) or setAvailablePayMethods(null), this throws NullPointerException.
     */
    public OTTSubscriptionsOrder addAvailablePayMethodsItem(Object availablePayMethodsItem) {
        this.availablePayMethods.add(availablePayMethodsItem);
        return this;
    }

    /**
     * The pay methods on offer.
     * @return availablePayMethods
     */
    @ApiModelProperty(example = "null", value = "The pay methods on offer.")
    public List<Object> getAvailablePayMethods() {
        return availablePayMethods;
    }

    public void setAvailablePayMethods(List<Object> availablePayMethods) {
        this.availablePayMethods = availablePayMethods;
    }

    public OTTSubscriptionsOrder ottResponse(Object ottResponse) {
        this.ottResponse = ottResponse;
        return this;
    }

    /**
     * The platform's answer.
     * @return ottResponse
     */
    @ApiModelProperty(example = "null", value = "The platform's answer.")
    public Object getOttResponse() {
        return ottResponse;
    }

    public void setOttResponse(Object ottResponse) {
        this.ottResponse = ottResponse;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OTTSubscriptionsOrder oTTSubscriptionsOrder = (OTTSubscriptionsOrder) o;
        // Map equality ignores the order of entries but list equality depends on it, so the same
        // pay methods in a different order make two orders unequal.
        return Objects.equals(this.ordRefID, oTTSubscriptionsOrder.ordRefID) &&
            Objects.equals(this.title, oTTSubscriptionsOrder.title) &&
            Objects.equals(this.images, oTTSubscriptionsOrder.images) &&
            Objects.equals(this.availablePayMethods, oTTSubscriptionsOrder.availablePayMethods) &&
            Objects.equals(this.ottResponse, oTTSubscriptionsOrder.ottResponse);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so the map and list contents feed into
        // the hash, and changing them afterwards changes it.
        return Objects.hash(ordRefID, title, images, availablePayMethods, ottResponse);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OTTSubscriptionsOrder {\n");
        sb.append("    ordRefID: ").append(toIndentedString(ordRefID)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        // A map's toString gives a single line such as {a=b}, and toIndentedString only indents
        // line breaks that appear inside that text.
        sb.append("    images: ").append(toIndentedString(images)).append("\n");
        sb.append("    availablePayMethods: ").append(toIndentedString(availablePayMethods)).append("\n");
        sb.append("    ottResponse: ").append(toIndentedString(ottResponse)).append("\n");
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
        dest.writeValue(ordRefID);
        dest.writeValue(title);
        // Maps and lists go through writeValue entry by entry, so every key, value and pay method
        // must itself be a type that Parcel can write, or writing throws.
        dest.writeValue(images);
        dest.writeValue(availablePayMethods);
        dest.writeValue(ottResponse);
    }

    OTTSubscriptionsOrder(Parcel in) {
        ordRefID = (String) in.readValue(null);
        title = (String) in.readValue(null);
        // The unchecked casts rely on the values coming back as the types that were written; with
        // a null class loader, only plain types such as strings, numbers, maps and lists can be
        // rebuilt.
        images = (Map<String, String>) in.readValue(null);
        availablePayMethods = (List<Object>) in.readValue(null);
        ottResponse = (Object) in.readValue(null);
    }

    public OTTSubscriptionsOrder() {
    }

    /**
     * Android looks up this CREATOR by name to rebuild orders, and newArray returns an array whose
     * elements start as null.
     */
    public static final Parcelable.Creator<OTTSubscriptionsOrder> CREATOR = new Parcelable.Creator<OTTSubscriptionsOrder>() {
        @Override
        public OTTSubscriptionsOrder createFromParcel(Parcel in) {
            return new OTTSubscriptionsOrder(in);
        }

        @Override
        public OTTSubscriptionsOrder[] newArray(int size) {
            return new OTTSubscriptionsOrder[size];
        }
    };
}
