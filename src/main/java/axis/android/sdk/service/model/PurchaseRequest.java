/*
 * Holds the body of a request to buy an offer: an item id, a plan id and a payment method id. All
 * three are strings that Gson maps by their SerializedName keys. Values come in through chained
 * builder methods or setters. The same three fields decide equality, hashing, the toString text
 * and the Parcel layout.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A request to buy an offer.
 */
public class PurchaseRequest implements Parcelable {

    /**
     * All three ids start null, and nothing in this class requires any of them to be set.
     */
    @SerializedName("itemId")
    private String itemId = null;

    @SerializedName("planId")
    private String planId = null;

    @SerializedName("paymentMethodId")
    private String paymentMethodId = null;

    /**
     * Returns this for chaining, e.g. new
     * PurchaseRequest().itemId("i1").planId("p1").paymentMethodId("m1").
     */
    public PurchaseRequest itemId(String itemId) {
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

    public PurchaseRequest planId(String planId) {
        this.planId = planId;
        return this;
    }

    /**
     * The id of the plan.
     * @return planId
     */
    @ApiModelProperty(example = "null", value = "The id of the plan.")
    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public PurchaseRequest paymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
        return this;
    }

    /**
     * The id of the payment method.
     * @return paymentMethodId
     */
    @ApiModelProperty(example = "null", value = "The id of the payment method.")
    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }


    /**
     * Equal only if the other object is the same class and all three ids match through
     * Objects.equals. A request with planId null and one with planId "p1" differ even when the
     * other ids agree.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PurchaseRequest purchaseRequest = (PurchaseRequest) o;
        return Objects.equals(this.itemId, purchaseRequest.itemId) &&
            Objects.equals(this.planId, purchaseRequest.planId) &&
            Objects.equals(this.paymentMethodId, purchaseRequest.paymentMethodId);
    }

    /**
     * Hashes the same three fields that equals compares, so equal requests hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(itemId, planId, paymentMethodId);
    }


    /**
     * Prints one id per line, each through toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PurchaseRequest {\n");
        sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
        sb.append("    planId: ").append(toIndentedString(planId)).append("\n");
        sb.append("    paymentMethodId: ").append(toIndentedString(paymentMethodId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null id prints as "null".
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The layout is itemId, planId, paymentMethodId. The Parcel constructor must read in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(itemId);
        dest.writeValue(planId);
        dest.writeValue(paymentMethodId);
    }

    /**
     * All three values are strings, so readValue needs no class loader and null is passed.
     */
    PurchaseRequest(Parcel in) {
        itemId = (String) in.readValue(null);
        planId = (String) in.readValue(null);
        paymentMethodId = (String) in.readValue(null);
    }

    public PurchaseRequest() {
    }

    /**
     * Android uses this creator to rebuild a PurchaseRequest from a Parcel. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<PurchaseRequest> CREATOR = new Parcelable.Creator<PurchaseRequest>() {
        @Override
        public PurchaseRequest createFromParcel(Parcel in) {
            return new PurchaseRequest(in);
        }

        @Override
        public PurchaseRequest[] newArray(int size) {
            return new PurchaseRequest[size];
        }
    };
}
