/*
 * Request body carrying a list of offer info entries, which Gson fills from the offerInfo key, and
 * which can be passed through a Parcel. The list starts empty and is marked as required. The
 * Parcel constructor reads it back with the element class's loader so the entries can be rebuilt.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Body
 */

public class Body implements Parcelable {
  @SerializedName("offerInfo")
  private List<PccwsubscriptionsordersOfferInfo> offerInfo = new ArrayList<PccwsubscriptionsordersOfferInfo>();

  public Body() {
  }

  public Body offerInfo(List<PccwsubscriptionsordersOfferInfo> offerInfo) {
    // Keeps the caller's list itself rather than a copy, so later changes the caller makes are
    // visible here.
    this.offerInfo = offerInfo;
    return this;
  }

  /**
   * Appends to the current list and allows duplicates. If the list was replaced with null, this
   * throws NullPointerException.
   */
  public Body addOfferInfoItem(PccwsubscriptionsordersOfferInfo offerInfoItem) {
    this.offerInfo.add(offerInfoItem);
    return this;
  }

  
  /**
   * Get offerInfo
   * @return offerInfo
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public List<PccwsubscriptionsordersOfferInfo> getOfferInfo() {
    return offerInfo;
  }

  public void setOfferInfo(List<PccwsubscriptionsordersOfferInfo> offerInfo) {
    this.offerInfo = offerInfo;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Body body = (Body) o;
    // Compares the lists element by element in order, so equal entries in a different order make
    // two bodies unequal.
    return Objects.equals(this.offerInfo, body.offerInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(offerInfo);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Body {\n");
    
    sb.append("    offerInfo: ").append(toIndentedString(offerInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline, so nested entries stay indented under offerInfo.
    return o.toString().replace("\n", "\n    ");
  }


  Body(Parcel in) {
    // The element class's loader lets the Parcel find that class while it rebuilds the list
    // written by writeToParcel.
    offerInfo = (List<PccwsubscriptionsordersOfferInfo>) in.readValue(PccwsubscriptionsordersOfferInfo.class.getClassLoader());}

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(offerInfo);
}

  @Override
  public int describeContents() {
      return 0;
  }

  /**
   * Android uses this field to rebuild instances, and newArray returns an array filled with nulls.
   */
  public static final Parcelable.Creator<Body> CREATOR = new Parcelable.Creator<Body>() {
    @Override
    public Body createFromParcel(Parcel in) {
      return new Body(in);
    }

    @Override
    public Body[] newArray(int size) {
      return new Body[size];
    }
  };
}
