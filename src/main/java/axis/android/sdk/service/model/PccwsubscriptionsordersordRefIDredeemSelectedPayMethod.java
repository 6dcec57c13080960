/*
 * Describes the pay method chosen when redeeming an order: a method type and a gift code, which
 * Gson maps to "methodType" and "giftCode". Nothing in the class ties the two together, so a gift
 * code may be set whatever the method type holds, and either may stay null. Both fields are
 * compared, hashed, printed and parcelled together, type first and gift code second.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The pay method selected to redeem an order.
 */
public class PccwsubscriptionsordersordRefIDredeemSelectedPayMethod implements Parcelable {

    @SerializedName("methodType")
    private String methodType = null;

    @SerializedName("giftCode")
    private String giftCode = null;

    /**
     * Returns this, so methodType and giftCode can be set in one chained expression.
     */
    public PccwsubscriptionsordersordRefIDredeemSelectedPayMethod methodType(String methodType) {
        this.methodType = methodType;
        return this;
    }

    /**
     * The method type.
     * @return methodType
     */
    @ApiModelProperty(example = "null", value = "The method type.")
    public String getMethodType() {
        return methodType;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

    public PccwsubscriptionsordersordRefIDredeemSelectedPayMethod giftCode(String giftCode) {
        this.giftCode = giftCode;
        return this;
    }

    /**
     * The gift code.
     * @return giftCode
     */
    @ApiModelProperty(example = "null", value = "The gift code.")
    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PccwsubscriptionsordersordRefIDredeemSelectedPayMethod pccwsubscriptionsordersordRefIDredeemSelectedPayMethod = (PccwsubscriptionsordersordRefIDredeemSelectedPayMethod) o;
        // Equal only if both fields match; the same gift code under another method type counts as
        // a different object for equality and hashing.
        return Objects.equals(this.methodType, pccwsubscriptionsordersordRefIDredeemSelectedPayMethod.methodType) &&
            Objects.equals(this.giftCode, pccwsubscriptionsordersordRefIDredeemSelectedPayMethod.giftCode);
    }

    @Override
    public int hashCode() {
        // Hashes in the same field order as equals, giving 961 + 31 * hash(methodType) +
        // hash(giftCode). Swapping the two values therefore generally changes the result.
        return Objects.hash(methodType, giftCode);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PccwsubscriptionsordersordRefIDredeemSelectedPayMethod {\n");
        sb.append("    methodType: ").append(toIndentedString(methodType)).append("\n");
        sb.append("    giftCode: ").append(toIndentedString(giftCode)).append("\n");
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
        // Leaves single-line values as they are and indents any continuation lines by four spaces.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // Returns 0 since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The method type goes first and the gift code second, and the Parcel constructor relies
        // on this order.
        dest.writeValue(methodType);
        dest.writeValue(giftCode);
    }

    PccwsubscriptionsordersordRefIDredeemSelectedPayMethod(Parcel in) {
        // Reads in the write order; both values are Strings, so a mismatch would swap them
        // silently rather than throw.
        methodType = (String) in.readValue(null);
        giftCode = (String) in.readValue(null);
    }

    public PccwsubscriptionsordersordRefIDredeemSelectedPayMethod() {
    }

    /**
     * Android uses createFromParcel to rebuild this type from a Parcel, and newArray to supply
     * typed arrays of the requested size.
     */
    public static final Parcelable.Creator<PccwsubscriptionsordersordRefIDredeemSelectedPayMethod> CREATOR = new Parcelable.Creator<PccwsubscriptionsordersordRefIDredeemSelectedPayMethod>() {
        @Override
        public PccwsubscriptionsordersordRefIDredeemSelectedPayMethod createFromParcel(Parcel in) {
            return new PccwsubscriptionsordersordRefIDredeemSelectedPayMethod(in);
        }

        @Override
        public PccwsubscriptionsordersordRefIDredeemSelectedPayMethod[] newArray(int size) {
            return new PccwsubscriptionsordersordRefIDredeemSelectedPayMethod[size];
        }
    };
}
