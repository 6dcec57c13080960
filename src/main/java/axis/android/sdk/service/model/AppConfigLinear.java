/*
 * Holds two day counts for the linear viewing window, one for the past and one for upcoming days.
 * Gson fills them from JSON, and the object can be passed through a Parcel. Both counts are boxed
 * Integers that start null, so callers must check for null before unboxing. writeToParcel and the
 * Parcel constructor handle the After value first and then Before, and both must keep that order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * AppConfigLinear
 */

public class AppConfigLinear implements Parcelable {
  @SerializedName("viewingWindowDaysAfter")
  private Integer viewingWindowDaysAfter = null;

  @SerializedName("viewingWindowDaysBefore")
  private Integer viewingWindowDaysBefore = null;

  public AppConfigLinear() {
  }

  /**
   * Assigns the field and returns this, so both counts can be set in one chain, as in new
   * AppConfigLinear().viewingWindowDaysAfter(7).viewingWindowDaysBefore(3).
   */
  public AppConfigLinear viewingWindowDaysAfter(Integer viewingWindowDaysAfter) {
    this.viewingWindowDaysAfter = viewingWindowDaysAfter;
    return this;
  }

   /**
   * Number of available upcoming day schedules.
   * @return viewingWindowDaysAfter
  **/
  @ApiModelProperty(example = "null", value = "Number of available upcoming day schedules.")
  public Integer getViewingWindowDaysAfter() {
    return viewingWindowDaysAfter;
  }

  public void setViewingWindowDaysAfter(Integer viewingWindowDaysAfter) {
    this.viewingWindowDaysAfter = viewingWindowDaysAfter;
  }

  public AppConfigLinear viewingWindowDaysBefore(Integer viewingWindowDaysBefore) {
    this.viewingWindowDaysBefore = viewingWindowDaysBefore;
    return this;
  }

   /**
   * Number of available day schedules in the past.
   * @return viewingWindowDaysBefore
  **/
  @ApiModelProperty(example = "null", value = "Number of available day schedules in the past.")
  public Integer getViewingWindowDaysBefore() {
    return viewingWindowDaysBefore;
  }

  public void setViewingWindowDaysBefore(Integer viewingWindowDaysBefore) {
    this.viewingWindowDaysBefore = viewingWindowDaysBefore;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // An instance of any subclass is never equal, because the classes must match exactly.
    if (o == null || getClass() != o.getClass()) return false;
    AppConfigLinear appConfigLinear = (AppConfigLinear) o;
    // Null-safe comparison: two instances with both counts unset are equal.
    return Objects.equals(this.viewingWindowDaysAfter, appConfigLinear.viewingWindowDaysAfter) &&
        Objects.equals(this.viewingWindowDaysBefore, appConfigLinear.viewingWindowDaysBefore);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, keeping equal instances at equal hash codes.
    return Objects.hash(viewingWindowDaysAfter, viewingWindowDaysBefore);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AppConfigLinear {\n");
    
    sb.append("    viewingWindowDaysAfter: ").append(toIndentedString(viewingWindowDaysAfter)).append("\n");
    sb.append("    viewingWindowDaysBefore: ").append(toIndentedString(viewingWindowDaysBefore)).append("\n");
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
    // Adds four spaces after each newline, so a multi-line value stays indented under its field
    // name.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Reads After and then Before, matching writeToParcel. Swapping either side swaps the two counts
   * without any error.
   */
  AppConfigLinear(Parcel in) {
    viewingWindowDaysAfter = (Integer) in.readValue(null);
    viewingWindowDaysBefore = (Integer) in.readValue(null);}

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(viewingWindowDaysAfter);
    dest.writeValue(viewingWindowDaysBefore);
}

  @Override
  public int describeContents() {
      // Zero means the parceled contents carry no file descriptors.
      return 0;
  }

  /**
   * Android uses this field to rebuild instances from a Parcel, and newArray returns an array
   * filled with nulls.
   */
  public static final Parcelable.Creator<AppConfigLinear> CREATOR = new Parcelable.Creator<AppConfigLinear>() {
    @Override
    public AppConfigLinear createFromParcel(Parcel in) {
      return new AppConfigLinear(in);
    }

    @Override
    public AppConfigLinear[] newArray(int size) {
      return new AppConfigLinear[size];
    }
  };
}
