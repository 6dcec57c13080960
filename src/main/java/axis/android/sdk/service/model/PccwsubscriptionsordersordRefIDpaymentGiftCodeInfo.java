/*
 * Wraps a payment's gift code as a single string field, which Gson reads and writes under
 * "giftCode" and Android passes between components as a Parcelable. That one field decides
 * equality, hashing, the printed text and the parcel contents.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The gift code of a payment.
 */
public class PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo implements Parcelable {

    @SerializedName("giftCode")
    private String giftCode = null;

    /**
     * Chaining setter: stores the code and returns this.
     */
    public PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo giftCode(String giftCode) {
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
        PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo pccwsubscriptionsordersordRefIDpaymentGiftCodeInfo = (PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo) o;
        // Null gift codes match each other, so two fresh instances are equal.
        return Objects.equals(this.giftCode, pccwsubscriptionsordersordRefIDpaymentGiftCodeInfo.giftCode);
    }

    @Override
    public int hashCode() {
        // A null code hashes to 31; any other code hashes to 31 plus the string's own hash.
        return Objects.hash(giftCode);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo {\n");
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
        // A code without a newline prints unchanged; each newline inside it is followed by four
        // added spaces.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag ahead of the value, which is how readValue can hand back
        // either null or a String.
        dest.writeValue(giftCode);
    }

    PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo(Parcel in) {
        // The cast to String matches what writeToParcel wrote at this same position.
        giftCode = (String) in.readValue(null);
    }

    /**
     * Leaves giftCode null until giftCode or setGiftCode fills it.
     */
    public PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo() {
    }

    public static final Parcelable.Creator<PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo> CREATOR = new Parcelable.Creator<PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo>() {
        @Override
        public PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo createFromParcel(Parcel in) {
            return new PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo(in);
        }

        @Override
        public PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo[] newArray(int size) {
            return new PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo[size];
        }
    };
}
