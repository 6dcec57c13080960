/*
 * Request body for an order that carries an optional gift code, a content id, and the kind of
 * content that id refers to. Gson reads and writes these fields under their @SerializedName keys,
 * and the enum constants under their lowercase names. The object can also be passed through a
 * Parcel. writeToParcel and the Parcel constructor handle giftCode, then contentId, then
 * contentType, and both must keep that order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Body1
 */

public class Body1 implements Parcelable {
  /**
   * The type of id passed in content_id field
   */
  public enum ContentTypeEnum {
    @SerializedName("channel")
    CHANNEL("channel"),
    @SerializedName("product")
    PRODUCT("product"),
    @SerializedName("library")
    LIBRARY("library"),
    @SerializedName("npvr")
    NPVR("npvr");

    /**
     * The lowercase wire string that toString returns for this constant.
     */
    private String value;

    ContentTypeEnum(String value) {
      this.value = value;
    }

    @Override
    public String toString() {
      // Returns the wire string, so the toString output of Body1 shows "channel" rather than
      // "CHANNEL".
      return String.valueOf(value);
    }
  }

  @SerializedName("giftCode")
  private String giftCode = null;

  @SerializedName("contentId")
  private String contentId = null;

  @SerializedName("contentType")
  private ContentTypeEnum contentType = null;

  public Body1() {
  }

  /**
   * Assigns the field and returns this, so a body can be built in one chain, as in new
   * Body1().contentId(id).contentType(ContentTypeEnum.CHANNEL).
   */
  public Body1 giftCode(String giftCode) {
    this.giftCode = giftCode;
    return this;
  }

   /**
   * Gift code to apply to the order
   * @return giftCode
  **/
  @ApiModelProperty(example = "null", value = "Gift code to apply to the order")
  public String getGiftCode() {
    return giftCode;
  }

  public void setGiftCode(String giftCode) {
    this.giftCode = giftCode;
  }

  public Body1 contentId(String contentId) {
    this.contentId = contentId;
    return this;
  }

   /**
   * The id of the content requested by the user
   * @return contentId
  **/
  @ApiModelProperty(example = "null", value = "The id of the content requested by the user")
  public String getContentId() {
    return contentId;
  }

  public void setContentId(String contentId) {
    this.contentId = contentId;
  }

  public Body1 contentType(ContentTypeEnum contentType) {
    this.contentType = contentType;
    return this;
  }

   /**
   * The type of id passed in content_id field
   * @return contentType
  **/
  @ApiModelProperty(example = "null", value = "The type of id passed in content_id field")
  public ContentTypeEnum getContentType() {
    return contentType;
  }

  public void setContentType(ContentTypeEnum contentType) {
    this.contentType = contentType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Classes must match exactly, so an instance of any subclass is never equal.
    if (o == null || getClass() != o.getClass()) return false;
    Body1 body1 = (Body1) o;
    // Null-safe comparison for each field. Enum constants are singletons, so contentType values
    // are equal only when they are the same constant.
    return Objects.equals(this.giftCode, body1.giftCode) &&
        Objects.equals(this.contentId, body1.contentId) &&
        Objects.equals(this.contentType, body1.contentType);
  }

  @Override
  public int hashCode() {
    // Hashes the three fields that equals compares, keeping equal bodies at equal hash codes.
    return Objects.hash(giftCode, contentId, contentType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Body1 {\n");
    
    sb.append("    giftCode: ").append(toIndentedString(giftCode)).append("\n");
    sb.append("    contentId: ").append(toIndentedString(contentId)).append("\n");
    sb.append("    contentType: ").append(toIndentedString(contentType)).append("\n");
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
    // Adds four spaces after each newline, so multi-line values stay indented under their field
    // name.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Reads the three values in the order writeToParcel wrote them. The enum goes through the Parcel
   * as a Serializable value because Java enums implement Serializable.
   */
  Body1(Parcel in) {
    giftCode = (String) in.readValue(null);
    contentId = (String) in.readValue(null);
    contentType = (ContentTypeEnum) in.readValue(null);}

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(giftCode);
    dest.writeValue(contentId);
    dest.writeValue(contentType);
}

  @Override
  public int describeContents() {
      // Zero means the parceled contents carry no file descriptors.
      return 0;
  }

  /**
   * Android uses this field to unparcel instances, and newArray returns an array filled with
   * nulls.
   */
  public static final Parcelable.Creator<Body1> CREATOR = new Parcelable.Creator<Body1>() {
    @Override
    public Body1 createFromParcel(Parcel in) {
      return new Body1(in);
    }

    @Override
    public Body1[] newArray(int size) {
      return new Body1[size];
    }
  };
}
