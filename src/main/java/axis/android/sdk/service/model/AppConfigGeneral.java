/*
 * Holds the general app configuration values that Gson fills from the JSON keys named in each
 * @SerializedName, and that Android can pass between components through a Parcel. Each field has a
 * chainable method that sets it and returns this, plus a plain getter and setter. All fields start
 * null except itemImageTypes, which starts as an empty HashMap. writeToParcel and the Parcel
 * constructor must handle the ten fields in the same order, because values are read back by
 * position. CREATOR is how Android rebuilds an instance, and equals, hashCode and toString all
 * cover the same ten fields.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * AppConfigGeneral
 */

public class AppConfigGeneral implements Parcelable {
  @SerializedName("websiteUrl")
  private String websiteUrl = null;

  @SerializedName("gaToken")
  private String gaToken = null;

  @SerializedName("stripeKey")
  private String stripeKey = null;

  @SerializedName("facebookAppId")
  private String facebookAppId = null;

  /**
   * Starts as an empty map so putItemImageTypesItem works on a fresh instance. The fluent method
   * or the setter can replace it with any map, including null.
   */
  @SerializedName("itemImageTypes")
  private Map<String, String> itemImageTypes = new HashMap<String, String>();

  @SerializedName("currencyCode")
  private String currencyCode = null;

  /**
   * Declared as Object, so Gson picks the runtime class from the JSON value it reads.
   * writeToParcel can only write it if that runtime class is one Parcel.writeValue supports.
   */
  @SerializedName("customFields")
  private Object customFields = null;

  /**
   * Boxed Integer and Boolean fields stay null when the JSON omits them, so callers must check for
   * null before unboxing into int or boolean.
   */
  @SerializedName("maxUserRating")
  private Integer maxUserRating = null;

  @SerializedName("mandatorySignIn")
  private Boolean mandatorySignIn = null;

  @SerializedName("defaultTimeZone")
  private String defaultTimeZone = null;

  public AppConfigGeneral() {
  }

  /**
   * Assigns the field and returns this, so calls chain, as in new
   * AppConfigGeneral().websiteUrl(a).gaToken(b). The other single-value fluent methods below work
   * the same way.
   */
  public AppConfigGeneral websiteUrl(String websiteUrl) {
    this.websiteUrl = websiteUrl;
    return this;
  }

   /**
   * The url of the primary website.
   * @return websiteUrl
  **/
  @ApiModelProperty(example = "null", value = "The url of the primary website.")
  public String getWebsiteUrl() {
    return websiteUrl;
  }

  public void setWebsiteUrl(String websiteUrl) {
    this.websiteUrl = websiteUrl;
  }

  public AppConfigGeneral gaToken(String gaToken) {
    this.gaToken = gaToken;
    return this;
  }

   /**
   * A Google Analytics token to track applicaton user events.
   * @return gaToken
  **/
  @ApiModelProperty(example = "null", value = "A Google Analytics token to track applicaton user events.")
  public String getGaToken() {
    return gaToken;
  }

  public void setGaToken(String gaToken) {
    this.gaToken = gaToken;
  }

  public AppConfigGeneral stripeKey(String stripeKey) {
    this.stripeKey = stripeKey;
    return this;
  }

   /**
   * The public Stripe key to use for payment transactions.
   * @return stripeKey
  **/
  @ApiModelProperty(example = "null", value = "The public Stripe key to use for payment transactions.")
  public String getStripeKey() {
    return stripeKey;
  }

  public void setStripeKey(String stripeKey) {
    this.stripeKey = stripeKey;
  }

  public AppConfigGeneral facebookAppId(String facebookAppId) {
    this.facebookAppId = facebookAppId;
    return this;
  }

   /**
   * The Facebook application id associated with an environment.
   * @return facebookAppId
  **/
  @ApiModelProperty(example = "null", value = "The Facebook application id associated with an environment.")
  public String getFacebookAppId() {
    return facebookAppId;
  }

  public void setFacebookAppId(String facebookAppId) {
    this.facebookAppId = facebookAppId;
  }

  /**
   * Stores the caller's map itself, so any later change the caller makes to that map shows up in
   * this object.
   */
  public AppConfigGeneral itemImageTypes(Map<String, String> itemImageTypes) {
    this.itemImageTypes = itemImageTypes;
    return this;
  }

  /**
   * Adds or overwrites one entry in the current map, and a duplicate key replaces the earlier
   * value. If the map was set to null, this call throws NullPointerException.
   */
  public AppConfigGeneral putItemImageTypesItem(String key, String itemImageTypesItem) {
    this.itemImageTypes.put(key, itemImageTypesItem);
    return this;
  }

   /**
   * A map of default item image types where the key is the item types.
   * @return itemImageTypes
  **/
  @ApiModelProperty(example = "null", value = "A map of default item image types where the key is the item types.")
  public Map<String, String> getItemImageTypes() {
    // Returns the live map, so edits made through it change this object, its equals result and its
    // hashCode.
    return itemImageTypes;
  }

  public void setItemImageTypes(Map<String, String> itemImageTypes) {
    this.itemImageTypes = itemImageTypes;
  }

  public AppConfigGeneral currencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
    return this;
  }

   /**
   * The currency code to target.
   * @return currencyCode
  **/
  @ApiModelProperty(example = "null", value = "The currency code to target.")
  public String getCurrencyCode() {
    return currencyCode;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public AppConfigGeneral customFields(Object customFields) {
    this.customFields = customFields;
    return this;
  }

   /**
   * A map of custom configuration fields.
   * @return customFields
  **/
  @ApiModelProperty(example = "null", value = "A map of custom configuration fields.")
  public Object getCustomFields() {
    return customFields;
  }

  public void setCustomFields(Object customFields) {
    this.customFields = customFields;
  }

  public AppConfigGeneral maxUserRating(Integer maxUserRating) {
    this.maxUserRating = maxUserRating;
    return this;
  }

   /**
   * The maximum value allowed for user ratings.
   * @return maxUserRating
  **/
  @ApiModelProperty(example = "null", value = "The maximum value allowed for user ratings.")
  public Integer getMaxUserRating() {
    return maxUserRating;
  }

  public void setMaxUserRating(Integer maxUserRating) {
    this.maxUserRating = maxUserRating;
  }

  public AppConfigGeneral mandatorySignIn(Boolean mandatorySignIn) {
    this.mandatorySignIn = mandatorySignIn;
    return this;
  }

   /**
   * Whether to require sign in for customers to access content.
   * @return mandatorySignIn
  **/
  @ApiModelProperty(example = "null", value = "Whether to require sign in for customers to access content.")
  public Boolean getMandatorySignIn() {
    return mandatorySignIn;
  }

  public void setMandatorySignIn(Boolean mandatorySignIn) {
    this.mandatorySignIn = mandatorySignIn;
  }

  public AppConfigGeneral defaultTimeZone(String defaultTimeZone) {
    this.defaultTimeZone = defaultTimeZone;
    return this;
  }

   /**
   * The default time zone of the site. e.g. \&quot;Etc/GMT\&quot;
   * @return defaultTimeZone
  **/
  @ApiModelProperty(example = "null", value = "The default time zone of the site. e.g. \"Etc/GMT\"")
  public String getDefaultTimeZone() {
    return defaultTimeZone;
  }

  public void setDefaultTimeZone(String defaultTimeZone) {
    this.defaultTimeZone = defaultTimeZone;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass instead of using instanceof means an instance of any subclass never
    // equals an AppConfigGeneral.
    if (o == null || getClass() != o.getClass()) return false;
    AppConfigGeneral appConfigGeneral = (AppConfigGeneral) o;
    // Objects.equals treats two nulls as equal, so two freshly built instances are equal.
    // itemImageTypes is compared by its entries, not by identity.
    return Objects.equals(this.websiteUrl, appConfigGeneral.websiteUrl) &&
        Objects.equals(this.gaToken, appConfigGeneral.gaToken) &&
        Objects.equals(this.stripeKey, appConfigGeneral.stripeKey) &&
        Objects.equals(this.facebookAppId, appConfigGeneral.facebookAppId) &&
        Objects.equals(this.itemImageTypes, appConfigGeneral.itemImageTypes) &&
        Objects.equals(this.currencyCode, appConfigGeneral.currencyCode) &&
        Objects.equals(this.customFields, appConfigGeneral.customFields) &&
        Objects.equals(this.maxUserRating, appConfigGeneral.maxUserRating) &&
        Objects.equals(this.mandatorySignIn, appConfigGeneral.mandatorySignIn) &&
        Objects.equals(this.defaultTimeZone, appConfigGeneral.defaultTimeZone);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects get equal hash codes.
    // Changing any field, or an entry in the map, changes the hash of an instance already stored
    // in a hash-based collection.
    return Objects.hash(websiteUrl, gaToken, stripeKey, facebookAppId, itemImageTypes, currencyCode, customFields, maxUserRating, mandatorySignIn, defaultTimeZone);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Each field goes on its own line, indented four spaces, in the same order as the fields are
    // declared.
    sb.append("class AppConfigGeneral {\n");
    
    sb.append("    websiteUrl: ").append(toIndentedString(websiteUrl)).append("\n");
    sb.append("    gaToken: ").append(toIndentedString(gaToken)).append("\n");
    sb.append("    stripeKey: ").append(toIndentedString(stripeKey)).append("\n");
    sb.append("    facebookAppId: ").append(toIndentedString(facebookAppId)).append("\n");
    sb.append("    itemImageTypes: ").append(toIndentedString(itemImageTypes)).append("\n");
    sb.append("    currencyCode: ").append(toIndentedString(currencyCode)).append("\n");
    sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
    sb.append("    maxUserRating: ").append(toIndentedString(maxUserRating)).append("\n");
    sb.append("    mandatorySignIn: ").append(toIndentedString(mandatorySignIn)).append("\n");
    sb.append("    defaultTimeZone: ").append(toIndentedString(defaultTimeZone)).append("\n");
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
    // Shifts every line after the first by four more spaces, so nested values line up. For
    // example, "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Reads the values back in exactly the order writeToParcel wrote them. Adding, removing or
   * reordering a field on only one side shifts every value after it into the wrong field.
   */
  AppConfigGeneral(Parcel in) {
    websiteUrl = (String) in.readValue(null);
    gaToken = (String) in.readValue(null);
    stripeKey = (String) in.readValue(null);
    facebookAppId = (String) in.readValue(null);
    // The unchecked cast relies on the value at this position having been written from
    // itemImageTypes. It does not check the key or value types.
    itemImageTypes = (Map<String, String>) in.readValue(null);
    currencyCode = (String) in.readValue(null);
    customFields = (Object) in.readValue(null);
    maxUserRating = (Integer) in.readValue(null);
    mandatorySignIn = (Boolean) in.readValue(null);
    defaultTimeZone = (String) in.readValue(null);}

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue records a type tag with each value, so nulls and boxed numbers or booleans come
    // back as the same kind of value.
    dest.writeValue(websiteUrl);
    dest.writeValue(gaToken);
    dest.writeValue(stripeKey);
    dest.writeValue(facebookAppId);
    dest.writeValue(itemImageTypes);
    dest.writeValue(currencyCode);
    dest.writeValue(customFields);
    dest.writeValue(maxUserRating);
    dest.writeValue(mandatorySignIn);
    dest.writeValue(defaultTimeZone);
}

  @Override
  public int describeContents() {
      // Zero means the parceled contents carry no file descriptors.
      return 0;
  }

  /**
   * Android finds this static field by name when it unparcels an instance. createFromParcel calls
   * the package-private Parcel constructor, and newArray returns an array of the requested length
   * filled with nulls.
   */
  public static final Parcelable.Creator<AppConfigGeneral> CREATOR = new Parcelable.Creator<AppConfigGeneral>() {
    @Override
    public AppConfigGeneral createFromParcel(Parcel in) {
      return new AppConfigGeneral(in);
    }

    @Override
    public AppConfigGeneral[] newArray(int size) {
      return new AppConfigGeneral[size];
    }
  };
}
