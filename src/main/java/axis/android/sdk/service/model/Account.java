/*
 * Holds one account's details as a mutable model that Gson fills from JSON using the keys in the
 * @SerializedName annotations, and that can cross Android component boundaries as a Parcelable.
 * Each field has a getter, a setter and a same-named fluent method that sets the field and returns
 * this so calls can be chained. The four list fields start as empty ArrayLists, so the add*Item
 * methods work on a fresh instance. equals, hashCode and toString all cover the same nineteen
 * fields. writeToParcel and the Parcel constructor must read and write those fields in the same
 * order.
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
 * Flags are boxed Booleans rather than primitives, so null can mean the value was never set, as
 * distinct from false. Unboxing one of these getters into a plain boolean throws a
 * NullPointerException while the field is null.
 */
public class Account implements Parcelable {
  /**
   * The annotation string is the JSON key Gson reads and writes. Renaming the Java field leaves
   * the wire format alone, but editing the string changes which key maps here.
   */
  @SerializedName("id")
  private String id = null;

  @SerializedName("address")
  private Address address = null;

  @SerializedName("email")
  private String email = null;

  @SerializedName("emailVerified")
  private Boolean emailVerified = null;

  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  @SerializedName("trackingEnabled")
  private Boolean trackingEnabled = null;

  @SerializedName("pinEnabled")
  private Boolean pinEnabled = null;

  @SerializedName("marketingEnabled")
  private Boolean marketingEnabled = null;

  @SerializedName("primaryProfileId")
  private String primaryProfileId = null;

  @SerializedName("usedFreeTrial")
  private Boolean usedFreeTrial = null;

  @SerializedName("minRatingPlaybackGuard")
  private String minRatingPlaybackGuard = null;

  @SerializedName("defaultPaymentMethodId")
  private String defaultPaymentMethodId = null;

  @SerializedName("defaultPaymentInstrumentId")
  private String defaultPaymentInstrumentId = null;

  /**
   * Initialised to an empty list so that a new Account already has a list to append to. A setter
   * or fluent call can still replace it with null, and after that addSubscriptionsItem fails.
   */
  @SerializedName("subscriptions")
  private List<Subscription> subscriptions = new ArrayList<Subscription>();

  @SerializedName("subscriptionCode")
  private String subscriptionCode = null;

  @SerializedName("profiles")
  private List<ProfileSummary> profiles = new ArrayList<ProfileSummary>();

  @SerializedName("entitlements")
  private List<Entitlement> entitlements = new ArrayList<Entitlement>();

  @SerializedName("segments")
  private List<String> segments = new ArrayList<String>();

  /**
   * Builds an all-null model whose lists are empty. The package-private Parcel constructor further
   * down is the only other way this class creates an instance.
   */
  public Account() {
  }

   /**
   * The id of the account.
   * @return id
  **/
  @ApiModelProperty(example = "null", required = true, value = "The id of the account.")
  public String getId() {
    return id;
  }

  /**
   * Plain setter, the form used by bean-style code. It changes the same field as the fluent id
   * method below, which differs only in returning this.
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Fluent form for chained building, for example new Account().id("a1").email("x") sets both
   * fields and yields that same instance.
   */
  public Account id(String id) {
    this.id = id;
    return this;
  }

   /**
   * The address details of the account holder.
   * @return address
  **/
  @ApiModelProperty(example = "null", value = "The address details of the account holder.")
  public Address getAddress() {
    return address;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public Account address(Address address) {
    this.address = address;
    return this;
  }

   /**
   * The email address belonging to the account.
   * @return email
  **/
  @ApiModelProperty(example = "null", required = true, value = "The email address belonging to the account.")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public Account email(String email) {
    this.email = email;
    return this;
  }

   /**
   * Whether the email address has been verified.  Users who receive an emailed verification url click the link to verify their email address. 
   * @return emailVerified
  **/
  @ApiModelProperty(example = "null", value = "Whether the email address has been verified.  Users who receive an emailed verification url click the link to verify their email address. ")
  public Boolean getEmailVerified() {
    return emailVerified;
  }

  public void setEmailVerified(Boolean emailVerified) {
    this.emailVerified = emailVerified;
  }

  public Account emailVerified(Boolean emailVerified) {
    this.emailVerified = emailVerified;
    return this;
  }

   /**
   * The first name of the account holder.
   * @return firstName
  **/
  @ApiModelProperty(example = "null", value = "The first name of the account holder.")
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public Account firstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

   /**
   * The last name of the account holder.
   * @return lastName
  **/
  @ApiModelProperty(example = "null", value = "The last name of the account holder.")
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public Account lastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

   /**
   * Whether usage tracking is associated with the account or anonymous.
   * @return trackingEnabled
  **/
  @ApiModelProperty(example = "null", required = true, value = "Whether usage tracking is associated with the account or anonymous.")
  public Boolean getTrackingEnabled() {
    return trackingEnabled;
  }

  public void setTrackingEnabled(Boolean trackingEnabled) {
    this.trackingEnabled = trackingEnabled;
  }

  public Account trackingEnabled(Boolean trackingEnabled) {
    this.trackingEnabled = trackingEnabled;
    return this;
  }

   /**
   * When an account level pin is defined this will be true.
   * @return pinEnabled
  **/
  @ApiModelProperty(example = "null", required = true, value = "When an account level pin is defined this will be true.")
  public Boolean getPinEnabled() {
    return pinEnabled;
  }

  public void setPinEnabled(Boolean pinEnabled) {
    this.pinEnabled = pinEnabled;
  }

  public Account pinEnabled(Boolean pinEnabled) {
    this.pinEnabled = pinEnabled;
    return this;
  }

   /**
   * Whether the account has opted in or out of marketing material.
   * @return marketingEnabled
  **/
  @ApiModelProperty(example = "null", required = true, value = "Whether the account has opted in or out of marketing material.")
  public Boolean getMarketingEnabled() {
    return marketingEnabled;
  }

  public void setMarketingEnabled(Boolean marketingEnabled) {
    this.marketingEnabled = marketingEnabled;
  }

  public Account marketingEnabled(Boolean marketingEnabled) {
    this.marketingEnabled = marketingEnabled;
    return this;
  }

   /**
   * The id of the primary profile.
   * @return primaryProfileId
  **/
  @ApiModelProperty(example = "null", required = true, value = "The id of the primary profile.")
  public String getPrimaryProfileId() {
    return primaryProfileId;
  }

  public void setPrimaryProfileId(String primaryProfileId) {
    this.primaryProfileId = primaryProfileId;
  }

  public Account primaryProfileId(String primaryProfileId) {
    this.primaryProfileId = primaryProfileId;
    return this;
  }

   /**
   * Whether the account has used up their free trial period of a plan.
   * @return usedFreeTrial
  **/
  @ApiModelProperty(example = "null", value = "Whether the account has used up their free trial period of a plan.")
  public Boolean getUsedFreeTrial() {
    return usedFreeTrial;
  }

  public void setUsedFreeTrial(Boolean usedFreeTrial) {
    this.usedFreeTrial = usedFreeTrial;
  }

  public Account usedFreeTrial(Boolean usedFreeTrial) {
    this.usedFreeTrial = usedFreeTrial;
    return this;
  }

   /**
   * The classification rating defining the minimum rating level a user should be forced to enter the account pin code for playback. Anything at this rating level or above will require the pin for playback.  e.g. AUOFLC-MA15+  If you want to disable this guard pass an empty string or `null`. 
   * @return minRatingPlaybackGuard
  **/
  @ApiModelProperty(example = "null", value = "The classification rating defining the minimum rating level a user should be forced to enter the account pin code for playback. Anything at this rating level or above will require the pin for playback.  e.g. AUOFLC-MA15+  If you want to disable this guard pass an empty string or `null`. ")
  public String getMinRatingPlaybackGuard() {
    return minRatingPlaybackGuard;
  }

  public void setMinRatingPlaybackGuard(String minRatingPlaybackGuard) {
    this.minRatingPlaybackGuard = minRatingPlaybackGuard;
  }

  public Account minRatingPlaybackGuard(String minRatingPlaybackGuard) {
    this.minRatingPlaybackGuard = minRatingPlaybackGuard;
    return this;
  }

   /**
   * The id of the payment method to use by default for account transactions.
   * @return defaultPaymentMethodId
  **/
  @ApiModelProperty(example = "null", value = "The id of the payment method to use by default for account transactions.")
  public String getDefaultPaymentMethodId() {
    return defaultPaymentMethodId;
  }

  public void setDefaultPaymentMethodId(String defaultPaymentMethodId) {
    this.defaultPaymentMethodId = defaultPaymentMethodId;
  }

  public Account defaultPaymentMethodId(String defaultPaymentMethodId) {
    this.defaultPaymentMethodId = defaultPaymentMethodId;
    return this;
  }

   /**
   * The id of the payment instrument to use by default for account transactions.   **DEPRECATED** The property `defaultPaymentMethodId` is now preferred. 
   * @return defaultPaymentInstrumentId
  **/
  @ApiModelProperty(example = "null", value = "The id of the payment instrument to use by default for account transactions.   **DEPRECATED** The property `defaultPaymentMethodId` is now preferred. ")
  public String getDefaultPaymentInstrumentId() {
    return defaultPaymentInstrumentId;
  }

  public void setDefaultPaymentInstrumentId(String defaultPaymentInstrumentId) {
    this.defaultPaymentInstrumentId = defaultPaymentInstrumentId;
  }

  public Account defaultPaymentInstrumentId(String defaultPaymentInstrumentId) {
    this.defaultPaymentInstrumentId = defaultPaymentInstrumentId;
    return this;
  }

   /**
   * The list of subscriptions, if any, the account has signed up to.
   * @return subscriptions
  **/
  @ApiModelProperty(example = "null", value = "The list of subscriptions, if any, the account has signed up to.")
  public List<Subscription> getSubscriptions() {
    // Returns the stored list itself, not a copy, so adding to or removing from the result changes
    // this Account and its equals and hashCode.
    return subscriptions;
  }

  /**
   * Stores the caller's list reference as given. Later changes the caller makes to that list show
   * through this Account.
   */
  public void setSubscriptions(List<Subscription> subscriptions) {
    this.subscriptions = subscriptions;
  }

  public Account subscriptions(List<Subscription> subscriptions) {
    this.subscriptions = subscriptions;
    return this;
  }

  /**
   * Appends to whatever list is currently held. A null list throws NullPointerException here, and
   * an unmodifiable list passed in through the setter throws UnsupportedOperationException.
   */
  public Account addSubscriptionsItem(Subscription subscriptionsItem) {
    this.subscriptions.add(subscriptionsItem);
    return this;
  }

   /**
   * The active subscription code for an account.  The value of this should be passed to any endpoints accepting a `sub` query parameter. 
   * @return subscriptionCode
  **/
  @ApiModelProperty(example = "null", required = true, value = "The active subscription code for an account.  The value of this should be passed to any endpoints accepting a `sub` query parameter. ")
  public String getSubscriptionCode() {
    return subscriptionCode;
  }

  public void setSubscriptionCode(String subscriptionCode) {
    this.subscriptionCode = subscriptionCode;
  }

  public Account subscriptionCode(String subscriptionCode) {
    this.subscriptionCode = subscriptionCode;
    return this;
  }

   /**
   * The list of profiles under this account.
   * @return profiles
  **/
  @ApiModelProperty(example = "null", required = true, value = "The list of profiles under this account.")
  public List<ProfileSummary> getProfiles() {
    return profiles;
  }

  public void setProfiles(List<ProfileSummary> profiles) {
    this.profiles = profiles;
  }

  public Account profiles(List<ProfileSummary> profiles) {
    this.profiles = profiles;
    return this;
  }

  /**
   * Same append rule as addSubscriptionsItem: it only works while profiles holds a non-null,
   * modifiable list.
   */
  public Account addProfilesItem(ProfileSummary profilesItem) {
    this.profiles.add(profilesItem);
    return this;
  }

   /**
   * The list of entitlements to playback specific items.
   * @return entitlements
  **/
  @ApiModelProperty(example = "null", value = "The list of entitlements to playback specific items.")
  public List<Entitlement> getEntitlements() {
    return entitlements;
  }

  public void setEntitlements(List<Entitlement> entitlements) {
    this.entitlements = entitlements;
  }

  public Account entitlements(List<Entitlement> entitlements) {
    this.entitlements = entitlements;
    return this;
  }

  /**
   * Appends to the held entitlements list and depends on that list being non-null and modifiable,
   * like the other add*Item methods.
   */
  public Account addEntitlementsItem(Entitlement entitlementsItem) {
    this.entitlements.add(entitlementsItem);
    return this;
  }

   /**
   * The segments an account has been placed under
   * @return segments
  **/
  @ApiModelProperty(example = "null", value = "The segments an account has been placed under")
  public List<String> getSegments() {
    return segments;
  }

  public void setSegments(List<String> segments) {
    this.segments = segments;
  }

  public Account segments(List<String> segments) {
    this.segments = segments;
    return this;
  }

  /**
   * Appends one segment string. Duplicates are kept, because the backing list is a List and not a
   * set.
   */
  public Account addSegmentsItem(String segmentsItem) {
    this.segments.add(segmentsItem);
    return this;
  }


  @Override
  public boolean equals(Object o) {
    // Identity shortcut: an object always equals itself, so the field-by-field comparison is
    // skipped.
    if (this == o) {
      return true;
    }
    // Compares exact classes instead of using instanceof, so an instance of any subclass never
    // equals a plain Account, and the relation stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Account account = (Account) o;
    // Objects.equals treats two nulls as equal. The lists compare element by element in order, so
    // the same two profiles held in swapped order make the accounts unequal.
    return Objects.equals(this.id, account.id) &&
        Objects.equals(this.address, account.address) &&
        Objects.equals(this.email, account.email) &&
        Objects.equals(this.emailVerified, account.emailVerified) &&
        Objects.equals(this.firstName, account.firstName) &&
        Objects.equals(this.lastName, account.lastName) &&
        Objects.equals(this.trackingEnabled, account.trackingEnabled) &&
        Objects.equals(this.pinEnabled, account.pinEnabled) &&
        Objects.equals(this.marketingEnabled, account.marketingEnabled) &&
        Objects.equals(this.primaryProfileId, account.primaryProfileId) &&
        Objects.equals(this.usedFreeTrial, account.usedFreeTrial) &&
        Objects.equals(this.minRatingPlaybackGuard, account.minRatingPlaybackGuard) &&
        Objects.equals(this.defaultPaymentMethodId, account.defaultPaymentMethodId) &&
        Objects.equals(this.defaultPaymentInstrumentId, account.defaultPaymentInstrumentId) &&
        Objects.equals(this.subscriptions, account.subscriptions) &&
        Objects.equals(this.subscriptionCode, account.subscriptionCode) &&
        Objects.equals(this.profiles, account.profiles) &&
        Objects.equals(this.entitlements, account.entitlements) &&
        Objects.equals(this.segments, account.segments);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal accounts share a hash. Changing any
    // field after the account is stored in a HashSet or used as a HashMap key can leave it
    // unreachable there.
    return Objects.hash(id, address, email, emailVerified, firstName, lastName, trackingEnabled, pinEnabled, marketingEnabled, primaryProfileId, usedFreeTrial, minRatingPlaybackGuard, defaultPaymentMethodId, defaultPaymentInstrumentId, subscriptions, subscriptionCode, profiles, entitlements, segments);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Produces text such as "class Account {\n    id: a1\n    address: null\n ... }", with one
    // indented line per field in declaration order.
    sb.append("class Account {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    emailVerified: ").append(toIndentedString(emailVerified)).append("\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    sb.append("    trackingEnabled: ").append(toIndentedString(trackingEnabled)).append("\n");
    sb.append("    pinEnabled: ").append(toIndentedString(pinEnabled)).append("\n");
    sb.append("    marketingEnabled: ").append(toIndentedString(marketingEnabled)).append("\n");
    sb.append("    primaryProfileId: ").append(toIndentedString(primaryProfileId)).append("\n");
    sb.append("    usedFreeTrial: ").append(toIndentedString(usedFreeTrial)).append("\n");
    sb.append("    minRatingPlaybackGuard: ").append(toIndentedString(minRatingPlaybackGuard)).append("\n");
    sb.append("    defaultPaymentMethodId: ").append(toIndentedString(defaultPaymentMethodId)).append("\n");
    sb.append("    defaultPaymentInstrumentId: ").append(toIndentedString(defaultPaymentInstrumentId)).append("\n");
    sb.append("    subscriptions: ").append(toIndentedString(subscriptions)).append("\n");
    sb.append("    subscriptionCode: ").append(toIndentedString(subscriptionCode)).append("\n");
    sb.append("    profiles: ").append(toIndentedString(profiles)).append("\n");
    sb.append("    entitlements: ").append(toIndentedString(entitlements)).append("\n");
    sb.append("    segments: ").append(toIndentedString(segments)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of throwing, so toString never fails on a
    // partly filled model.
    if (o == null) {
      return "null";
    }
    // Pushes each extra line of a nested multi-line value four spaces right, so "class Address
    // {\n..." lines up under its field. For example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
  
  @Override
      public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type, which lets null Strings and Booleans
        // round-trip. The order of these calls is the order the Parcel constructor must read them
        // in.
        out.writeValue(id);
        // writeValue can only marshal types Parcel knows, such as Parcelable, so the Address value
        // must be one of those or the write throws at runtime.
        out.writeValue(address);
        out.writeValue(email);
        out.writeValue(emailVerified);
        out.writeValue(firstName);
        out.writeValue(lastName);
        out.writeValue(trackingEnabled);
        out.writeValue(pinEnabled);
        out.writeValue(marketingEnabled);
        out.writeValue(primaryProfileId);
        out.writeValue(usedFreeTrial);
        out.writeValue(minRatingPlaybackGuard);
        out.writeValue(defaultPaymentMethodId);
        out.writeValue(defaultPaymentInstrumentId);
        // A list goes through writeValue element by element, so every Subscription, ProfileSummary
        // and Entitlement in these lists must also be a type Parcel can marshal.
        out.writeValue(subscriptions);
        out.writeValue(subscriptionCode);
        out.writeValue(profiles);
        out.writeValue(entitlements);
        out.writeValue(segments);
  }

  /**
   * Parcelable requires this public static CREATOR field. The Android framework looks it up by
   * name to rebuild Account objects from a Parcel.
   */
  public static final Creator<Account> CREATOR
          = new Creator<Account>() {
      // Delegates to the Parcel constructor, which consumes the values in the order writeToParcel
      // produced them.
      public Account createFromParcel(Parcel in) {
        return new Account(in);
      }

      // Lets the framework allocate a typed Account array when it unparcels arrays. The slots
      // start out null.
      public Account[] newArray(int size) {
        return new Account[size];
      }
    };

  /**
   * Reads the fields back in exactly the order writeToParcel wrote them. Inserting, removing or
   * reordering a field on only one side shifts every later value and typically ends in a
   * ClassCastException.
   */
  Account(Parcel in) {
        // A null class loader is enough for String and Boolean, which are framework types. Custom
        // types pass their own class's loader so their Parcelable classes can be found.
        id = (String) in.readValue(null);
        address = (Address) in.readValue(Address.class.getClassLoader());
        email = (String) in.readValue(null);
        emailVerified = (Boolean) in.readValue(null);
        firstName = (String) in.readValue(null);
        lastName = (String) in.readValue(null);
        trackingEnabled = (Boolean) in.readValue(null);
        pinEnabled = (Boolean) in.readValue(null);
        marketingEnabled = (Boolean) in.readValue(null);
        primaryProfileId = (String) in.readValue(null);
        usedFreeTrial = (Boolean) in.readValue(null);
        minRatingPlaybackGuard = (String) in.readValue(null);
        defaultPaymentMethodId = (String) in.readValue(null);
        defaultPaymentInstrumentId = (String) in.readValue(null);
        // The cast to List<Subscription> is unchecked. readValue returns a plain list, and the
        // element type is not verified at runtime, so a mismatch only fails later when an element
        // is used.
        subscriptions = (List<Subscription>) in.readValue(Subscription.class.getClassLoader());
        subscriptionCode = (String) in.readValue(null);
        profiles = (List<ProfileSummary>) in.readValue(ProfileSummary.class.getClassLoader());
        entitlements = (List<Entitlement>) in.readValue(Entitlement.class.getClassLoader());
        // Segments are plain strings, so the default class loader is enough here, just as for the
        // scalar fields.
        segments = (List<String>) in.readValue(null);
  }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are file descriptors, which are the only
        // special contents this flag reports.
        return 0;
    }
}
