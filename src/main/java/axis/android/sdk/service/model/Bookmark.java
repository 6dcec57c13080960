/*
 * Records a bookmarked item as its custom id plus a Joda DateTime creation time. Gson maps both
 * fields by key, and equals and hashCode compare both. Parcel support writes customId and then
 * creationDate, and reads them back in that same order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Bookmark
 */

public class Bookmark implements Parcelable {
  @SerializedName("customId")
  private String customId = null;

  /**
   * Joda's DateTime equality compares both the instant and the chronology, including the time
   * zone, so the same moment in two zones makes two bookmarks unequal.
   */
  @SerializedName("creationDate")
  private DateTime creationDate = null;

  /**
   * Returns this for chaining, e.g. new Bookmark().customId(id).creationDate(DateTime.now()).
   */
  public Bookmark customId(String customId) {
    this.customId = customId;
    return this;
  }

   /**
   * The custom id of the item bookmarked.
   * @return customId
  **/
  @ApiModelProperty(example = "null", required = true, value = "The custom id of the item bookmarked.")
  public String getCustomId() {
    return customId;
  }

  public void setCustomId(String customId) {
    this.customId = customId;
  }

  public Bookmark creationDate(DateTime creationDate) {
    this.creationDate = creationDate;
    return this;
  }

   /**
   * The date the bookmark was created.
   * @return creationDate
  **/
  @ApiModelProperty(example = "null", required = true, value = "The date the bookmark was created.")
  public DateTime getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(DateTime creationDate) {
    this.creationDate = creationDate;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Bookmark bookmark = (Bookmark) o;
    return Objects.equals(this.customId, bookmark.customId) &&
        Objects.equals(this.creationDate, bookmark.creationDate);
  }

  @Override
  public int hashCode() {
    // Hashes the two fields that equals compares, so equal bookmarks share a hash code.
    return Objects.hash(customId, creationDate);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Bookmark {\n");
    
    sb.append("    customId: ").append(toIndentedString(customId)).append("\n");
    sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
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
    // Indents every line after the first by four spaces; a null value prints as "null".
    return o.toString().replace("\n", "\n    ");
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(customId);
    // Must stay after customId so the write order matches the read order in the Parcel
    // constructor.
    dest.writeValue(creationDate);
  }

  Bookmark(Parcel in) {
    customId = (String) in.readValue(null);
    // Passing DateTime's class loader lets Parcel resolve the Joda type when reading.
    creationDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
  }

  public Bookmark() {
  }

  /**
   * Android finds this field by the name CREATOR to rebuild Bookmark objects from a Parcel.
   */
  public static final Parcelable.Creator<Bookmark> CREATOR = new Parcelable.Creator<Bookmark>() {
    @Override
    public Bookmark createFromParcel(Parcel in) {
      return new Bookmark(in);
    }

    public Bookmark[] newArray(int size) {
      return new Bookmark[size];
    }
  };

}
