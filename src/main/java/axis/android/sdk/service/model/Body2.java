/*
 * Holds a request body that pairs a chosen payment method with optional gift code details, a
 * credit card requirement flag and the order's currency and amounts. Gson fills and reads the
 * fields through their @SerializedName keys. Callers build instances with the chaining methods or
 * the plain setters. Android moves instances between components by writing all six fields to a
 * Parcel and reading them back in the same order through CREATOR. equals, hashCode and toString
 * each cover the same six fields.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Body2
 */

public class Body2 implements Parcelable {
  /**
   * Typed as Object, so Gson decodes the JSON found under this key into its generic maps, lists or
   * primitives rather than into a model class.
   */
  @SerializedName("selectedPayMethod")
  private Object selectedPayMethod = null;

  @SerializedName("giftCodeInfo")
  private PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo giftCodeInfo = null;

  /**
   * Force require credit card indicator Always Y if net offer amount &gt; 0 
   */
  public enum RequireCCEnum {
    /**
     * Gson matches the JSON strings "Y" and "N" to these constants through the annotations, not
     * through the constant names.
     */
    @SerializedName("Y")
    Y("Y"),
    @SerializedName("N")
    N("N");

    /**
     * The wire text for the constant; toString returns it, so printing N gives "N".
     */
    private String value;

    RequireCCEnum(String value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }
  }  @SerializedName("requireCC")
  private RequireCCEnum requireCC = null;

  @SerializedName("ordAmtCurr")
  private String ordAmtCurr = null;

  /**
   * The amounts are kept as strings with no numeric parsing, so equals compares them as text:
   * "10.0" and "10" make two otherwise identical bodies unequal.
   */
  @SerializedName("ordOrgAmt")
  private String ordOrgAmt = null;

  @SerializedName("ordNetAmt")
  private String ordNetAmt = null;

  /**
   * Returns this so calls can be chained, e.g. new
   * Body2().selectedPayMethod(m).requireCC(RequireCCEnum.Y); the matching setter makes the same
   * assignment without returning anything.
   */
  public Body2 selectedPayMethod(Object selectedPayMethod) {
    this.selectedPayMethod = selectedPayMethod;
    return this;
  }

   /**
   * This should one of the objects returned from step 2B or 2C 
   * @return selectedPayMethod
  **/
  @ApiModelProperty(example = "null", required = true, value = "This should one of the objects returned from step 2B or 2C ")
  public Object getSelectedPayMethod() {
    return selectedPayMethod;
  }

  public void setSelectedPayMethod(Object selectedPayMethod) {
    this.selectedPayMethod = selectedPayMethod;
  }

  public Body2 giftCodeInfo(PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo giftCodeInfo) {
    this.giftCodeInfo = giftCodeInfo;
    return this;
  }

   /**
   * Get giftCodeInfo
   * @return giftCodeInfo
  **/
  @ApiModelProperty(example = "null", value = "")
  public PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo getGiftCodeInfo() {
    return giftCodeInfo;
  }

  public void setGiftCodeInfo(PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo giftCodeInfo) {
    this.giftCodeInfo = giftCodeInfo;
  }

  public Body2 requireCC(RequireCCEnum requireCC) {
    this.requireCC = requireCC;
    return this;
  }

   /**
   * Force require credit card indicator Always Y if net offer amount &gt; 0 
   * @return requireCC
  **/
  @ApiModelProperty(example = "null", required = true, value = "Force require credit card indicator Always Y if net offer amount > 0 ")
  public RequireCCEnum getRequireCC() {
    return requireCC;
  }

  public void setRequireCC(RequireCCEnum requireCC) {
    this.requireCC = requireCC;
  }

  public Body2 ordAmtCurr(String ordAmtCurr) {
    this.ordAmtCurr = ordAmtCurr;
    return this;
  }

   /**
   * Currency of the order
   * @return ordAmtCurr
  **/
  @ApiModelProperty(example = "null", required = true, value = "Currency of the order")
  public String getOrdAmtCurr() {
    return ordAmtCurr;
  }

  public void setOrdAmtCurr(String ordAmtCurr) {
    this.ordAmtCurr = ordAmtCurr;
  }

  public Body2 ordOrgAmt(String ordOrgAmt) {
    this.ordOrgAmt = ordOrgAmt;
    return this;
  }

   /**
   * The total amount of the order (not including discount)
   * @return ordOrgAmt
  **/
  @ApiModelProperty(example = "null", required = true, value = "The total amount of the order (not including discount)")
  public String getOrdOrgAmt() {
    return ordOrgAmt;
  }

  public void setOrdOrgAmt(String ordOrgAmt) {
    this.ordOrgAmt = ordOrgAmt;
  }

  public Body2 ordNetAmt(String ordNetAmt) {
    this.ordNetAmt = ordNetAmt;
    return this;
  }

   /**
   * Get ordNetAmt
   * @return ordNetAmt
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public String getOrdNetAmt() {
    return ordNetAmt;
  }

  public void setOrdNetAmt(String ordNetAmt) {
    this.ordNetAmt = ordNetAmt;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // a Body2, even with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Body2 body2 = (Body2) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed bodies compare equal.
    return Objects.equals(this.selectedPayMethod, body2.selectedPayMethod) &&
        Objects.equals(this.giftCodeInfo, body2.giftCodeInfo) &&
        Objects.equals(this.requireCC, body2.requireCC) &&
        Objects.equals(this.ordAmtCurr, body2.ordAmtCurr) &&
        Objects.equals(this.ordOrgAmt, body2.ordOrgAmt) &&
        Objects.equals(this.ordNetAmt, body2.ordNetAmt);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal bodies always get the same hash
    // code.
    return Objects.hash(selectedPayMethod, giftCodeInfo, requireCC, ordAmtCurr, ordOrgAmt, ordNetAmt);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Body2 {\n");
    
    // Each value goes through toIndentedString so that a nested model's multi-line output stays
    // indented under its key.
    sb.append("    selectedPayMethod: ").append(toIndentedString(selectedPayMethod)).append("\n");
    sb.append("    giftCodeInfo: ").append(toIndentedString(giftCodeInfo)).append("\n");
    sb.append("    requireCC: ").append(toIndentedString(requireCC)).append("\n");
    sb.append("    ordAmtCurr: ").append(toIndentedString(ordAmtCurr)).append("\n");
    sb.append("    ordOrgAmt: ").append(toIndentedString(ordOrgAmt)).append("\n");
    sb.append("    ordNetAmt: ").append(toIndentedString(ordNetAmt)).append("\n");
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
    // Shifts every line after the first by four spaces, so "a\nb" becomes "a\n    b"; a null value
    // prints as "null" instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }


  @Override
  public int describeContents() {
    // Zero means the parceled contents carry no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags each value with its type before writing it; the Parcel constructor must read
    // the fields in exactly this order, or each field would receive another field's value.
    dest.writeValue(selectedPayMethod);
    dest.writeValue(giftCodeInfo);
    dest.writeValue(requireCC);
    dest.writeValue(ordAmtCurr);
    dest.writeValue(ordOrgAmt);
    dest.writeValue(ordNetAmt);
  }

  Body2(Parcel in) {
    selectedPayMethod = (Object) in.readValue(null);
    // Only giftCodeInfo passes its own class's loader, which lets Parcel resolve that model type
    // while reading.
    giftCodeInfo = (PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo) in.readValue(PccwsubscriptionsordersordRefIDpaymentGiftCodeInfo.class.getClassLoader());
    requireCC = (RequireCCEnum) in.readValue(null);
    ordAmtCurr = (String) in.readValue(null);
    ordOrgAmt = (String) in.readValue(null);
    ordNetAmt = (String) in.readValue(null);
  }

  public Body2() {
  }

  /**
   * Android looks up this public static field by the name CREATOR to rebuild Body2 objects;
   * createFromParcel delegates to the Parcel constructor.
   */
  public static final Parcelable.Creator<Body2> CREATOR = new Parcelable.Creator<Body2>() {
    @Override
    public Body2 createFromParcel(Parcel in) {
      return new Body2(in);
    }

    public Body2[] newArray(int size) {
      // Returns an array of the requested size with every slot null.
      return new Body2[size];
    }
  };

}
