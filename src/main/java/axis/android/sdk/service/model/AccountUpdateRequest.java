/*
 * Holds the fields of an account update request, which Gson maps to and from the JSON keys named
 * in each @SerializedName, and which can be passed between Android components as a Parcelable.
 * Callers fill it through chaining methods that return this, or through plain setters. Every field
 * starts as null except segments, which starts as an empty list. The Parcel constructor reads
 * values in exactly the order writeToParcel writes them, so the two must be changed together.
 * equals, hashCode and toString all cover the same eight fields.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AccountUpdateRequest implements Parcelable{
    @SerializedName("address")
    private Address address = null;

    @SerializedName("firstName")
    private String firstName = null;

    @SerializedName("lastName")
    private String lastName = null;

    /**
     * A Boolean wrapper rather than a primitive, so an unset value stays null and can be told
     * apart from false.
     */
    @SerializedName("trackingEnabled")
    private Boolean trackingEnabled = null;

    @SerializedName("defaultPaymentMethodId")
    private String defaultPaymentMethodId = null;

    @SerializedName("defaultPaymentInstrumentId")
    private String defaultPaymentInstrumentId = null;

    @SerializedName("minRatingPlaybackGuard")
    private String minRatingPlaybackGuard = null;

    /**
     * Starts as an empty list so addSegmentsItem can append at once. If segments(null) or
     * setSegments(null) has been called, addSegmentsItem throws NullPointerException.
     */
    @SerializedName("segments")
    private List<String> segments = new ArrayList<String>();

    public AccountUpdateRequest() {
    }

    /**
     * Package-private and reached through CREATOR. It does not call the public constructor, so
     * every field, segments included, ends up holding whatever the parcel supplied, null included.
     * Address needs its own class loader so readValue can rebuild that nested object.
     */
    AccountUpdateRequest(Parcel in) {
        address = (Address) in.readValue(Address.class.getClassLoader());
        // A null loader is enough for String, Boolean and List values, because readValue rebuilds
        // these platform types without app classes.
        firstName = (String) in.readValue(null);
        lastName = (String) in.readValue(null);
        trackingEnabled = (Boolean) in.readValue(null);
        defaultPaymentMethodId = (String) in.readValue(null);
        defaultPaymentInstrumentId = (String) in.readValue(null);
        minRatingPlaybackGuard = (String) in.readValue(null);
        // The cast is unchecked, so the element types in the list are not checked here.
        segments = (List<String>) in.readValue(null);
    }


    /**
     * Returns this so calls can chain, for example new
     * AccountUpdateRequest().firstName("A").lastName("B"). The other methods named after a field
     * follow the same pattern.
     */
    public AccountUpdateRequest address(Address address) {
        this.address = address;
        return this;
    }

    /**
     * The address of the account holder.  If the address is provided any properties which are omitted from the address will be cleared.
     * @return address
     **/
    @ApiModelProperty(example = "null", value = "The address of the account holder.  If the address is provided any properties which are omitted from the address will be cleared. ")
    public Address getAddress() {
        return address;
    }

    /**
     * Same assignment as address(...), but with no return value, for code that expects bean-style
     * setters.
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    public AccountUpdateRequest firstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * The first name of the account holder.
     *
     * @return firstName
     **/
    @ApiModelProperty(example = "null", value = "The first name of the account holder.")
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public AccountUpdateRequest lastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
     * The last name of the account holder.
     *
     * @return lastName
     **/
    @ApiModelProperty(example = "null", value = "The last name of the account holder.")
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public AccountUpdateRequest trackingEnabled(Boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
        return this;
    }

    /**
     * Whether usage tracking is associated with an account or anonymous.
     *
     * @return trackingEnabled
     **/
    @ApiModelProperty(example = "null", value = "Whether usage tracking is associated with an account or anonymous.")
    public Boolean getTrackingEnabled() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(Boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public AccountUpdateRequest defaultPaymentMethodId(String defaultPaymentMethodId) {
        this.defaultPaymentMethodId = defaultPaymentMethodId;
        return this;
    }

    /**
     * The id of the payment method to use by default for account transactions.
     *
     * @return defaultPaymentMethodId
     **/
    @ApiModelProperty(example = "null", value = "The id of the payment method to use by default for account transactions.")
    public String getDefaultPaymentMethodId() {
        return defaultPaymentMethodId;
    }

    public void setDefaultPaymentMethodId(String defaultPaymentMethodId) {
        this.defaultPaymentMethodId = defaultPaymentMethodId;
    }

    public AccountUpdateRequest defaultPaymentInstrumentId(String defaultPaymentInstrumentId) {
        this.defaultPaymentInstrumentId = defaultPaymentInstrumentId;
        return this;
    }

    /**
     * The id of the payment instrument to use by default for account transactions.  **DEPRECATED** The property `defaultPaymentMethodId` is now preferred.
     *
     * @return defaultPaymentInstrumentId
     **/
    @ApiModelProperty(example = "null", value = "The id of the payment instrument to use by default for account transactions.  **DEPRECATED** The property `defaultPaymentMethodId` is now preferred. ")
    public String getDefaultPaymentInstrumentId() {
        return defaultPaymentInstrumentId;
    }

    public void setDefaultPaymentInstrumentId(String defaultPaymentInstrumentId) {
        this.defaultPaymentInstrumentId = defaultPaymentInstrumentId;
    }

    /**
     * The value is stored unchanged, so an empty string and null are kept as two different values,
     * and equals treats them as unequal.
     */
    public AccountUpdateRequest minRatingPlaybackGuard(String minRatingPlaybackGuard) {
        this.minRatingPlaybackGuard = minRatingPlaybackGuard;
        return this;
    }

    /**
     * The classification rating defining the minimum rating level a user should be forced to enter the account pin code for playback. Anything at this rating level or above will require the pin for playback.  e.g. AUOFLC-MA15+  If you want to disable this guard pass an empty string or `null`.
     *
     * @return minRatingPlaybackGuard
     **/
    @ApiModelProperty(example = "null", value = "The classification rating defining the minimum rating level a user should be forced to enter the account pin code for playback. Anything at this rating level or above will require the pin for playback.  e.g. AUOFLC-MA15+  If you want to disable this guard pass an empty string or `null`. ")
    public String getMinRatingPlaybackGuard() {
        return minRatingPlaybackGuard;
    }

    public void setMinRatingPlaybackGuard(String minRatingPlaybackGuard) {
        this.minRatingPlaybackGuard = minRatingPlaybackGuard;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through that list show up
     * in this request.
     */
    public AccountUpdateRequest segments(List<String> segments) {
        this.segments = segments;
        return this;
    }

    /**
     * Appends to the current list and keeps duplicates. For example, adding "a" twice gives ["a",
     * "a"].
     */
    public AccountUpdateRequest addSegmentsItem(String segmentsItem) {
        this.segments.add(segmentsItem);
        return this;
    }

    /**
     * The segments an account should be placed under
     *
     * @return segments
     **/
    @ApiModelProperty(example = "null", value = "The segments an account should be placed under")
    public List<String> getSegments() {
        // Returns the live list, so changes the caller makes to it alter this request.
        return segments;
    }

    public void setSegments(List<String> segments) {
        this.segments = segments;
    }


    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals an instance
     * of this class. Objects.equals makes two null fields count as equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AccountUpdateRequest accountUpdateRequest = (AccountUpdateRequest) o;
        return Objects.equals(this.address, accountUpdateRequest.address) &&
                Objects.equals(this.firstName, accountUpdateRequest.firstName) &&
                Objects.equals(this.lastName, accountUpdateRequest.lastName) &&
                Objects.equals(this.trackingEnabled, accountUpdateRequest.trackingEnabled) &&
                Objects.equals(this.defaultPaymentMethodId, accountUpdateRequest.defaultPaymentMethodId) &&
                Objects.equals(this.defaultPaymentInstrumentId, accountUpdateRequest.defaultPaymentInstrumentId) &&
                Objects.equals(this.minRatingPlaybackGuard, accountUpdateRequest.minRatingPlaybackGuard) &&
                Objects.equals(this.segments, accountUpdateRequest.segments);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal requests always give equal
        // hash codes.
        return Objects.hash(address, firstName, lastName, trackingEnabled, defaultPaymentMethodId, defaultPaymentInstrumentId, minRatingPlaybackGuard, segments);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds a multi-line dump with one "    name: value" line per field, closed by "}".
        sb.append("class AccountUpdateRequest {\n");

        sb.append("    address: ").append(toIndentedString(address)).append("\n");
        sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
        sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
        sb.append("    trackingEnabled: ").append(toIndentedString(trackingEnabled)).append("\n");
        sb.append("    defaultPaymentMethodId: ").append(toIndentedString(defaultPaymentMethodId)).append("\n");
        sb.append("    defaultPaymentInstrumentId: ").append(toIndentedString(defaultPaymentInstrumentId)).append("\n");
        sb.append("    minRatingPlaybackGuard: ").append(toIndentedString(minRatingPlaybackGuard)).append("\n");
        sb.append("    segments: ").append(toIndentedString(segments)).append("\n");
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
        // Indents every line after the first by four spaces, so a nested object's own multi-line
        // toString stays under its label. For example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so null fields are written and read back
        // as null. The flags argument is not used.
        dest.writeValue(address);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(trackingEnabled);
        dest.writeValue(defaultPaymentMethodId);
        dest.writeValue(defaultPaymentInstrumentId);
        dest.writeValue(minRatingPlaybackGuard);
        dest.writeValue(segments);
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<AccountUpdateRequest> CREATOR = new Parcelable.Creator<AccountUpdateRequest>() {
        @Override
        public AccountUpdateRequest createFromParcel(Parcel in) {
            return new AccountUpdateRequest(in);
        }

        @Override
        public AccountUpdateRequest[] newArray(int size) {
            // The new array holds size null entries.
            return new AccountUpdateRequest[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel contents include no file descriptors.
        return 0;
    }
}
