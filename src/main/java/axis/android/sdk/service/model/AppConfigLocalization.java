/*
 * Wraps the list of languages the app offers, which Gson fills from the languages key, and can
 * pass through a Parcel. The list starts empty and is marked as required. The fluent method,
 * getter and setter all share the same list instance with their callers. The Parcel constructor
 * reads the list back with the Language class loader so it can rebuild the list elements.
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
 * AppConfigLocalization
 */

public class AppConfigLocalization implements Parcelable {
  @SerializedName("languages")
  private List<Language> languages = new ArrayList<Language>();

  public AppConfigLocalization() {
  }

  public AppConfigLocalization languages(List<Language> languages) {
    // Stores the caller's list itself, so later edits the caller makes to it change this object.
    this.languages = languages;
    return this;
  }

  /**
   * Appends to the end of the current list and allows duplicates. If the list was set to null,
   * this throws NullPointerException.
   */
  public AppConfigLocalization addLanguagesItem(Language languagesItem) {
    this.languages.add(languagesItem);
    return this;
  }

   /**
   * An array of available languages.
   * @return languages
  **/
  @ApiModelProperty(example = "null", required = true, value = "An array of available languages.")
  public List<Language> getLanguages() {
    return languages;
  }

  public void setLanguages(List<Language> languages) {
    this.languages = languages;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AppConfigLocalization appConfigLocalization = (AppConfigLocalization) o;
    // List equality checks elements in order, so the same languages in a different order make two
    // instances unequal.
    return Objects.equals(this.languages, appConfigLocalization.languages);
  }

  @Override
  public int hashCode() {
    return Objects.hash(languages);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AppConfigLocalization {\n");
    
    sb.append("    languages: ").append(toIndentedString(languages)).append("\n");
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
    // Adds four spaces after each newline, so the multi-line output of the list's elements stays
    // nested.
    return o.toString().replace("\n", "\n    ");
  }


  AppConfigLocalization(Parcel in) {
    // Supplies Language's class loader so the Parcel can find that class when it rebuilds the list
    // elements.
    languages = (List<Language>) in.readValue(Language.class.getClassLoader());}

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(languages);
}

  @Override
  public int describeContents() {
      return 0;
  }

  /**
   * Android uses this field to unparcel instances, and newArray returns an array filled with
   * nulls.
   */
  public static final Parcelable.Creator<AppConfigLocalization> CREATOR = new Parcelable.Creator<AppConfigLocalization>() {
    @Override
    public AppConfigLocalization createFromParcel(Parcel in) {
      return new AppConfigLocalization(in);
    }

    @Override
    public AppConfigLocalization[] newArray(int size) {
      return new AppConfigLocalization[size];
    }
  };
}
