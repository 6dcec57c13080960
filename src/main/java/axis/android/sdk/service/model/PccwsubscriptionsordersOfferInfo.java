/*
 * Holds an order's offer as two strings, the offer code and the offer type, which Gson maps to
 * "offerCode" and "offerType". Both fields take part in equality, hashing, the printed form and
 * the parcel. The parcel stores them by position, code first and type second.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An offer of an order.
 */
public class PccwsubscriptionsordersOfferInfo implements Parcelable {

    /**
     * Null until set; the initializer leaves it null when the JSON lacks the key.
     */
    @SerializedName("offerCode")
    private String offerCode = null;

    @SerializedName("offerType")
    private String offerType = null;

    /**
     * Stores the code and returns this, so offerCode(...).offerType(...) fills both fields in one
     * chain.
     */
    public PccwsubscriptionsordersOfferInfo offerCode(String offerCode) {
        this.offerCode = offerCode;
        return this;
    }

    /**
     * The offer code.
     * @return offerCode
     */
    @ApiModelProperty(example = "null", value = "The offer code.")
    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public PccwsubscriptionsordersOfferInfo offerType(String offerType) {
        this.offerType = offerType;
        return this;
    }

    /**
     * The offer type.
     * @return offerType
     */
    @ApiModelProperty(example = "null", value = "The offer type.")
    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PccwsubscriptionsordersOfferInfo pccwsubscriptionsordersOfferInfo = (PccwsubscriptionsordersOfferInfo) o;
        // Two offers match only when both code and type match, so the same code under different
        // types is unequal.
        return Objects.equals(this.offerCode, pccwsubscriptionsordersOfferInfo.offerCode) &&
            Objects.equals(this.offerType, pccwsubscriptionsordersOfferInfo.offerType);
    }

    @Override
    public int hashCode() {
        // Objects.hash runs over both fields in the same order as equals; with both null the
        // result is 31 * 31 = 961.
        return Objects.hash(offerCode, offerType);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PccwsubscriptionsordersOfferInfo {\n");
        sb.append("    offerCode: ").append(toIndentedString(offerCode)).append("\n");
        // Each field gets its own indented line between the class header and the closing brace.
        sb.append("    offerType: ").append(toIndentedString(offerType)).append("\n");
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
        // Writes the code, then the type, and the constructor reads them back in that order.
        // Because both are Strings, a swapped order would not fail but would exchange the two
        // values.
        dest.writeValue(offerCode);
        dest.writeValue(offerType);
    }

    PccwsubscriptionsordersOfferInfo(Parcel in) {
        offerCode = (String) in.readValue(null);
        offerType = (String) in.readValue(null);
    }

    public PccwsubscriptionsordersOfferInfo() {
    }

    /**
     * CREATOR must stay public, static and named exactly so for Android to unmarshal this type.
     */
    public static final Parcelable.Creator<PccwsubscriptionsordersOfferInfo> CREATOR = new Parcelable.Creator<PccwsubscriptionsordersOfferInfo>() {
        @Override
        public PccwsubscriptionsordersOfferInfo createFromParcel(Parcel in) {
            return new PccwsubscriptionsordersOfferInfo(in);
        }

        @Override
        public PccwsubscriptionsordersOfferInfo[] newArray(int size) {
            return new PccwsubscriptionsordersOfferInfo[size];
        }
    };
}
