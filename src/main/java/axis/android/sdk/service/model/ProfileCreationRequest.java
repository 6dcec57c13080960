/*
 * Holds the fields a client fills in to ask for a new profile: a name, three on/off flags, a
 * colour and two rating strings. Each field can be set through a chaining method that returns the
 * same object or through a plain setter, and Gson maps each field to the JSON key named in its
 * @SerializedName. equals, hashCode and toString all cover the same seven fields. writeToParcel
 * and the Parcel constructor carry the object through an Android Parcel, and both must walk the
 * fields in one shared order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A request to create a profile.
 */
public class ProfileCreationRequest implements Parcelable {

    /**
     * Every field starts as null. The flags use the Boolean wrapper rather than boolean, so an
     * unset flag stays null and can be told apart from false.
     */
    @SerializedName("name")
    private String name = null;

    @SerializedName("pinEnabled")
    private Boolean pinEnabled = null;

    @SerializedName("purchaseEnabled")
    private Boolean purchaseEnabled = null;

    @SerializedName("marketingEnabled")
    private Boolean marketingEnabled = null;

    @SerializedName("color")
    private String color = null;

    @SerializedName("minRatingPlaybackGuard")
    private String minRatingPlaybackGuard = null;

    @SerializedName("maxRatingContentFilter")
    private String maxRatingContentFilter = null;

    /**
     * Chaining form of setName: it assigns and returns this, so a request can be built in one
     * expression such as new ProfileCreationRequest().name("A").pinEnabled(true).
     */
    public ProfileCreationRequest name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name of the profile.
     * @return name
     */
    @ApiModelProperty(example = "null", value = "The name of the profile.")
    public String getName() {
        return name;
    }

    /**
     * Has the same effect as name(String) but returns nothing. Both forms write the same field, so
     * they can be mixed freely.
     */
    public void setName(String name) {
        this.name = name;
    }

    public ProfileCreationRequest pinEnabled(Boolean pinEnabled) {
        this.pinEnabled = pinEnabled;
        return this;
    }

    /**
     * Whether the profile asks for the pin.
     * @return pinEnabled
     */
    @ApiModelProperty(example = "null", value = "Whether the profile asks for the pin.")
    public Boolean getPinEnabled() {
        return pinEnabled;
    }

    public void setPinEnabled(Boolean pinEnabled) {
        this.pinEnabled = pinEnabled;
    }

    public ProfileCreationRequest purchaseEnabled(Boolean purchaseEnabled) {
        this.purchaseEnabled = purchaseEnabled;
        return this;
    }

    /**
     * Whether the profile can purchase.
     * @return purchaseEnabled
     */
    @ApiModelProperty(example = "null", value = "Whether the profile can purchase.")
    public Boolean getPurchaseEnabled() {
        return purchaseEnabled;
    }

    public void setPurchaseEnabled(Boolean purchaseEnabled) {
        this.purchaseEnabled = purchaseEnabled;
    }

    public ProfileCreationRequest marketingEnabled(Boolean marketingEnabled) {
        this.marketingEnabled = marketingEnabled;
        return this;
    }

    /**
     * Whether the profile receives marketing.
     * @return marketingEnabled
     */
    @ApiModelProperty(example = "null", value = "Whether the profile receives marketing.")
    public Boolean getMarketingEnabled() {
        return marketingEnabled;
    }

    public void setMarketingEnabled(Boolean marketingEnabled) {
        this.marketingEnabled = marketingEnabled;
    }

    public ProfileCreationRequest color(String color) {
        this.color = color;
        return this;
    }

    /**
     * The colour of the profile.
     * @return color
     */
    @ApiModelProperty(example = "null", value = "The colour of the profile.")
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ProfileCreationRequest minRatingPlaybackGuard(String minRatingPlaybackGuard) {
        this.minRatingPlaybackGuard = minRatingPlaybackGuard;
        return this;
    }

    /**
     * The rating from which playback asks for the pin.
     * @return minRatingPlaybackGuard
     */
    @ApiModelProperty(example = "null", value = "The rating from which playback asks for the pin.")
    public String getMinRatingPlaybackGuard() {
        return minRatingPlaybackGuard;
    }

    public void setMinRatingPlaybackGuard(String minRatingPlaybackGuard) {
        this.minRatingPlaybackGuard = minRatingPlaybackGuard;
    }

    public ProfileCreationRequest maxRatingContentFilter(String maxRatingContentFilter) {
        this.maxRatingContentFilter = maxRatingContentFilter;
        return this;
    }

    /**
     * The highest rating shown.
     * @return maxRatingContentFilter
     */
    @ApiModelProperty(example = "null", value = "The highest rating shown.")
    public String getMaxRatingContentFilter() {
        return maxRatingContentFilter;
    }

    public void setMaxRatingContentFilter(String maxRatingContentFilter) {
        this.maxRatingContentFilter = maxRatingContentFilter;
    }


    /**
     * Two requests are equal only when their runtime classes match and all seven fields match.
     * Objects.equals treats two nulls as equal, so two freshly built requests compare equal.
     * Because getClass is compared, an instance of a subclass never equals a
     * ProfileCreationRequest.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProfileCreationRequest profileCreationRequest = (ProfileCreationRequest) o;
        return Objects.equals(this.name, profileCreationRequest.name) &&
            Objects.equals(this.pinEnabled, profileCreationRequest.pinEnabled) &&
            Objects.equals(this.purchaseEnabled, profileCreationRequest.purchaseEnabled) &&
            Objects.equals(this.marketingEnabled, profileCreationRequest.marketingEnabled) &&
            Objects.equals(this.color, profileCreationRequest.color) &&
            Objects.equals(this.minRatingPlaybackGuard, profileCreationRequest.minRatingPlaybackGuard) &&
            Objects.equals(this.maxRatingContentFilter, profileCreationRequest.maxRatingContentFilter);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal requests get equal hashes. All
        // fields are mutable, so changing one after the object is stored in a HashSet or used as a
        // HashMap key leaves it under the old hash, where it can no longer be found.
        return Objects.hash(name, pinEnabled, purchaseEnabled, marketingEnabled, color, minRatingPlaybackGuard, maxRatingContentFilter);
    }


    @Override
    public String toString() {
        // Produces one line per field inside braces. For example, a request with only name "A" set
        // prints name: A and the text null for the other six fields.
        StringBuilder sb = new StringBuilder();
        sb.append("class ProfileCreationRequest {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    pinEnabled: ").append(toIndentedString(pinEnabled)).append("\n");
        sb.append("    purchaseEnabled: ").append(toIndentedString(purchaseEnabled)).append("\n");
        sb.append("    marketingEnabled: ").append(toIndentedString(marketingEnabled)).append("\n");
        sb.append("    color: ").append(toIndentedString(color)).append("\n");
        sb.append("    minRatingPlaybackGuard: ").append(toIndentedString(minRatingPlaybackGuard)).append("\n");
        sb.append("    maxRatingContentFilter: ").append(toIndentedString(maxRatingContentFilter)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value prints as the text null instead of throwing. Otherwise each newline gets
        // four spaces after it, so a value whose text is "x\ny" becomes "x\n    y" and stays
        // aligned under its label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so nulls survive the trip. A Parcel carries no
        // field names, so this order must match the reads in the Parcel constructor exactly.
        // Swapping two lines on only one side would put values into the wrong fields or fail a
        // cast.
        dest.writeValue(name);
        dest.writeValue(pinEnabled);
        dest.writeValue(purchaseEnabled);
        dest.writeValue(marketingEnabled);
        dest.writeValue(color);
        dest.writeValue(minRatingPlaybackGuard);
        dest.writeValue(maxRatingContentFilter);
    }

    ProfileCreationRequest(Parcel in) {
        // Reads the seven values in the same order writeToParcel wrote them. A field written as
        // null reads back as null.
        name = (String) in.readValue(null);
        pinEnabled = (Boolean) in.readValue(null);
        purchaseEnabled = (Boolean) in.readValue(null);
        marketingEnabled = (Boolean) in.readValue(null);
        color = (String) in.readValue(null);
        minRatingPlaybackGuard = (String) in.readValue(null);
        maxRatingContentFilter = (String) in.readValue(null);
    }

    /**
     * Leaves every field null, to be filled in through the chaining methods or the setters.
     */
    public ProfileCreationRequest() {
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the object from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<ProfileCreationRequest> CREATOR = new Parcelable.Creator<ProfileCreationRequest>() {
        @Override
        public ProfileCreationRequest createFromParcel(Parcel in) {
            return new ProfileCreationRequest(in);
        }

        @Override
        public ProfileCreationRequest[] newArray(int size) {
            return new ProfileCreationRequest[size];
        }
    };
}
