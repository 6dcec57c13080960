/*
 * Carries the answer to a gift code redemption, a result string and an ordRefID string, as a
 * mutable bean. Gson maps the JSON keys "result" and "ordRefID" onto the fields, the fluent
 * methods allow chained building, and Parcelable support lets the object pass between Android
 * components. equals and hashCode both use the two fields, and the Parcel write and read order is
 * result first, then ordRefID.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The outcome of redeeming a gift code.
 */
public class OTTRedeemGiftCodeOutcome implements Parcelable {

    /**
     * Held as free text; nothing in this class limits it to particular values.
     */
    @SerializedName("result")
    private String result = null;

    @SerializedName("ordRefID")
    private String ordRefID = null;

    public OTTRedeemGiftCodeOutcome result(String result) {
        this.result = result;
        return this;
    }

    /**
     * The result.
     * @return result
     */
    @ApiModelProperty(example = "null", value = "The result.")
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public OTTRedeemGiftCodeOutcome ordRefID(String ordRefID) {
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


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OTTRedeemGiftCodeOutcome oTTRedeemGiftCodeOutcome = (OTTRedeemGiftCodeOutcome) o;
        // Two outcomes match only when both strings are equal or both are null.
        return Objects.equals(this.result, oTTRedeemGiftCodeOutcome.result) &&
            Objects.equals(this.ordRefID, oTTRedeemGiftCodeOutcome.ordRefID);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same two fields keeps hashCode consistent with equals.
        return Objects.hash(result, ordRefID);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OTTRedeemGiftCodeOutcome {\n");
        sb.append("    result: ").append(toIndentedString(result)).append("\n");
        sb.append("    ordRefID: ").append(toIndentedString(ordRefID)).append("\n");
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
        // Writes result first and ordRefID second; the Parcel constructor reads in that same
        // order, so swapping only one side would swap the two values.
        dest.writeValue(result);
        dest.writeValue(ordRefID);
    }

    OTTRedeemGiftCodeOutcome(Parcel in) {
        // A null class loader is enough here because both values are strings, which Parcel reads
        // without loading any class.
        result = (String) in.readValue(null);
        ordRefID = (String) in.readValue(null);
    }

    public OTTRedeemGiftCodeOutcome() {
    }

    /**
     * Android finds this CREATOR by name to rebuild the outcome from a Parcel.
     */
    public static final Parcelable.Creator<OTTRedeemGiftCodeOutcome> CREATOR = new Parcelable.Creator<OTTRedeemGiftCodeOutcome>() {
        @Override
        public OTTRedeemGiftCodeOutcome createFromParcel(Parcel in) {
            return new OTTRedeemGiftCodeOutcome(in);
        }

        @Override
        public OTTRedeemGiftCodeOutcome[] newArray(int size) {
            return new OTTRedeemGiftCodeOutcome[size];
        }
    };
}
