/*
 * Holds a request body for redeeming a gift code, pairing the code with an optional payment method
 * object and an optional credit card flag. Gson maps the three fields by their @SerializedName
 * keys, and callers fill them with the chaining methods or the setters. Parcel support writes and
 * reads the three fields in one fixed order. equals, hashCode and toString each cover all three
 * fields.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Body3
 */

public class Body3 implements Parcelable {
  @SerializedName("giftCode")
  private String giftCode = null;

  @SerializedName("selectedPayMethod")
  private PccwsubscriptionsordersordRefIDredeemSelectedPayMethod selectedPayMethod = null;

  /**
   * A plain String rather than an enum, so any text is accepted here, not only Y or N.
   */
  @SerializedName("requireCC")
  private String requireCC = null;

  /**
   * Returns this so calls chain, e.g. new Body3().giftCode(code).requireCC("Y").
   */
  public Body3 giftCode(String giftCode) {
    this.giftCode = giftCode;
    return this;
  }

   /**
   * Gift code to redeem
   * @return giftCode
  **/
  @ApiModelProperty(example = "null", required = true, value = "Gift code to redeem")
  public String getGiftCode() {
    return giftCode;
  }

  public void setGiftCode(String giftCode) {
    this.giftCode = giftCode;
  }

  public Body3 selectedPayMethod(PccwsubscriptionsordersordRefIDredeemSelectedPayMethod selectedPayMethod) {
    this.selectedPayMethod = selectedPayMethod;
    return this;
  }

   /**
   * Get selectedPayMethod
   * @return selectedPayMethod
  **/
  @ApiModelProperty(example = "null", value = "")
  public PccwsubscriptionsordersordRefIDredeemSelectedPayMethod getSelectedPayMethod() {
    return selectedPayMethod;
  }

  public void setSelectedPayMethod(PccwsubscriptionsordersordRefIDredeemSelectedPayMethod selectedPayMethod) {
    this.selectedPayMethod = selectedPayMethod;
  }

  public Body3 requireCC(String requireCC) {
    this.requireCC = requireCC;
    return this;
  }

   /**
   * Force require credit card indicator Always Y if net offer amount &gt; 0 
   * @return requireCC
  **/
  @ApiModelProperty(example = "null", value = "Force require credit card indicator Always Y if net offer amount > 0 ")
  public String getRequireCC() {
    return requireCC;
  }

  public void setRequireCC(String requireCC) {
    this.requireCC = requireCC;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof keeps subclass instances unequal to a Body3.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Body3 body3 = (Body3) o;
    return Objects.equals(this.giftCode, body3.giftCode) &&
        Objects.equals(this.selectedPayMethod, body3.selectedPayMethod) &&
        Objects.equals(this.requireCC, body3.requireCC);
  }

  @Override
  public int hashCode() {
    // Built from the same three fields that equals uses, so equal bodies share a hash code.
    return Objects.hash(giftCode, selectedPayMethod, requireCC);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Body3 {\n");
    
    sb.append("    giftCode: ").append(toIndentedString(giftCode)).append("\n");
    sb.append("    selectedPayMethod: ").append(toIndentedString(selectedPayMethod)).append("\n");
    sb.append("    requireCC: ").append(toIndentedString(requireCC)).append("\n");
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
    // Indents every line after the first by four spaces, so a multi-line selectedPayMethod output
    // nests under its key; null prints as "null".
    return o.toString().replace("\n", "\n    ");
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order giftCode, selectedPayMethod, requireCC must match the read order in the
    // Parcel constructor, or fields are restored into the wrong slots.
    dest.writeValue(giftCode);
    dest.writeValue(selectedPayMethod);
    dest.writeValue(requireCC);
  }

  Body3(Parcel in) {
    giftCode = (String) in.readValue(null);
    // Passing the field's own class loader lets Parcel resolve the nested model type while
    // reading.
    selectedPayMethod = (PccwsubscriptionsordersordRefIDredeemSelectedPayMethod) in.readValue(PccwsubscriptionsordersordRefIDredeemSelectedPayMethod.class.getClassLoader());
    requireCC = (String) in.readValue(null);
  }

  public Body3() {
  }

  /**
   * Android finds this field by the name CREATOR when rebuilding Body3 objects from a Parcel.
   */
  public static final Parcelable.Creator<Body3> CREATOR = new Parcelable.Creator<Body3>() {
    @Override
    public Body3 createFromParcel(Parcel in) {
      return new Body3(in);
    }

    public Body3[] newArray(int size) {
      return new Body3[size];
    }
  };

}
