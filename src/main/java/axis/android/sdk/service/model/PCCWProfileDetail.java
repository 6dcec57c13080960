/*
 * Holds two per-user config values, auto-play-next and show-scores, as a model that Gson fills
 * from JSON and that can travel between Android components as a Parcelable. Gson builds it through
 * the no-argument constructor and sets fields by their JSON keys. Callers read or replace the
 * values through getters, setters or the chainable methods. writeToParcel and the Parcel
 * constructor copy both fields in one fixed order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Object containing user-specific, PCCW-specific config values
 */
@ApiModel(description = "Object containing user-specific, PCCW-specific config values")

public class PCCWProfileDetail implements Parcelable {

  /**
   * Both fields start null and stay null until they are set or deserialized; the required flag on
   * the getters is documentation metadata only, and no code here rejects a null.
   */
  @SerializedName("autoPlayNext")
  private PCCWConfigAutoPlayNext autoPlayNext = null;

  @SerializedName("showScores")
  private PCCWConfigShowScores showScores = null;

  /**
   * Chainable form of the setter: it returns this, so new
   * PCCWProfileDetail().autoPlayNext(a).showScores(s) builds an instance in one expression.
   */
  public PCCWProfileDetail autoPlayNext(PCCWConfigAutoPlayNext autoPlayNext) {
    this.autoPlayNext = autoPlayNext;
    return this;
  }

  /**
   * Get autoPlayNext
   * @return autoPlayNext
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public PCCWConfigAutoPlayNext getAutoPlayNext() {
    return autoPlayNext;
  }

  public void setAutoPlayNext(PCCWConfigAutoPlayNext autoPlayNext) {
    this.autoPlayNext = autoPlayNext;
  }

  public PCCWProfileDetail showScores(PCCWConfigShowScores showScores) {
    this.showScores = showScores;
    return this;
  }

  /**
   * Get showScores
   * @return showScores
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public PCCWConfigShowScores getShowScores() {
    return showScores;
  }

  public void setShowScores(PCCWConfigShowScores showScores) {
    this.showScores = showScores;
  }


  /**
   * Value equality over both fields through Objects.equals, so two nulls match; comparing getClass
   * instead of using instanceof means a subclass instance never equals a base instance.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PCCWProfileDetail pccWProfileDetail = (PCCWProfileDetail) o;
    return Objects.equals(this.autoPlayNext, pccWProfileDetail.autoPlayNext) &&
        Objects.equals(this.showScores, pccWProfileDetail.showScores);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects get equal hashes.
    return Objects.hash(autoPlayNext, showScores);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PCCWProfileDetail {\n");
    
    sb.append("    autoPlayNext: ").append(toIndentedString(autoPlayNext)).append("\n");
    sb.append("    showScores: ").append(toIndentedString(showScores)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null prints as the text null; otherwise each newline in a nested value's toString gains four
    // spaces, e.g. "a\nb" becomes "a\n    b".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }



  public static final Parcelable.Creator<PCCWProfileDetail> CREATOR = new Parcelable.Creator<PCCWProfileDetail>() {
    @Override
    public PCCWProfileDetail createFromParcel(Parcel in) {
      return new PCCWProfileDetail(in);
    }

    @Override
    public PCCWProfileDetail[] newArray(int size) {
      return new PCCWProfileDetail[size];
    }
  };

  /**
   * Reads autoPlayNext and then showScores, the order writeToParcel wrote them; swapping either
   * side would cast the wrong value. Each type's class loader lets readValue rebuild that nested
   * object.
   */
  PCCWProfileDetail(Parcel in) {
    autoPlayNext = (PCCWConfigAutoPlayNext) in.readValue(PCCWConfigAutoPlayNext.class.getClassLoader());
    showScores = (PCCWConfigShowScores) in.readValue(PCCWConfigShowScores.class.getClassLoader());
  }

  public PCCWProfileDetail() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(autoPlayNext);
    dest.writeValue(showScores);
  }
}
