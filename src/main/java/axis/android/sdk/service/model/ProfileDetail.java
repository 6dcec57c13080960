/*
 * Models a full profile: the same settings the summary form carries, plus a segments list and
 * three maps of per-item data for watch state, ratings and bookmark times, each keyed by item id.
 * Fields are filled through chaining methods that return this, through plain setters, or by Gson
 * under the JSON keys in their @SerializedName annotations. equals, hashCode and toString all walk
 * the same fourteen fields. writeToParcel and the Parcel constructor move those fields through an
 * Android Parcel in one shared order, which the two must keep in step.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A profile with its watched, rated and bookmarked items.
 */
public class ProfileDetail implements Parcelable {

    @SerializedName("id")
    private String id = null;

    @SerializedName("name")
    private String name = null;

    /**
     * Starts as an empty ArrayList rather than null, so addSegmentsItem can append right after the
     * no-arg constructor.
     */
    @SerializedName("segments")
    private List<String> segments = new ArrayList<>();

    /**
     * The flags use the Boolean wrapper, so an unset flag stays null and is distinct from false.
     */
    @SerializedName("pinEnabled")
    private Boolean pinEnabled = null;

    @SerializedName("purchaseEnabled")
    private Boolean purchaseEnabled = null;

    @SerializedName("marketingEnabled")
    private Boolean marketingEnabled = null;

    @SerializedName("isActive")
    private Boolean isActive = null;

    @SerializedName("color")
    private String color = null;

    @SerializedName("maxRatingContentFilter")
    private String maxRatingContentFilter = null;

    @SerializedName("minRatingPlaybackGuard")
    private String minRatingPlaybackGuard = null;

    @SerializedName("languageCode")
    private String languageCode = null;

    /**
     * The three maps start empty rather than null. Because they are maps, a repeated item id keeps
     * only its last value.
     */
    @SerializedName("watched")
    private Map<String, Watched> watched = new HashMap<>();

    @SerializedName("rated")
    private Map<String, Integer> rated = new HashMap<>();

    @SerializedName("bookmarked")
    private Map<String, DateTime> bookmarked = new HashMap<>();

    public ProfileDetail id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The id of the profile.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The id of the profile.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ProfileDetail name(String name) {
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

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through this profile. Passing null makes a later addSegmentsItem throw NullPointerException.
     */
    public ProfileDetail segments(List<String> segments) {
        this.segments = segments;
        return this;
    }

    /**
     * Appends to whatever list segments currently holds, so segments must be non-null. An
     * unmodifiable list passed in through segments or setSegments will reject the add. Duplicates
     * go in as given; adding "a" twice to an ArrayList gives [a, a].
     */
    public ProfileDetail addSegmentsItem(String segmentsItem) {
        this.segments.add(segmentsItem);
        return this;
    }

    /**
     * The segments of the profile.
     * @return segments
     */
    @ApiModelProperty(example = "null", value = "The segments of the profile.")
    public List<String> getSegments() {
        // Returns the live list, so a caller's edits change this profile and its equals and
        // hashCode results.
        return segments;
    }

    public void setSegments(List<String> segments) {
        this.segments = segments;
    }

    public ProfileDetail pinEnabled(Boolean pinEnabled) {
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

    public ProfileDetail purchaseEnabled(Boolean purchaseEnabled) {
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

    public ProfileDetail marketingEnabled(Boolean marketingEnabled) {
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

    public ProfileDetail isActive(Boolean isActive) {
        this.isActive = isActive;
        return this;
    }

    /**
     * Whether the profile is active.
     * @return isActive
     */
    @ApiModelProperty(example = "null", value = "Whether the profile is active.")
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public ProfileDetail color(String color) {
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

    public ProfileDetail maxRatingContentFilter(String maxRatingContentFilter) {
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

    public ProfileDetail minRatingPlaybackGuard(String minRatingPlaybackGuard) {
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

    public ProfileDetail languageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    /**
     * The language of the profile.
     * @return languageCode
     */
    @ApiModelProperty(example = "null", value = "The language of the profile.")
    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Stores the given map itself, as segments does with its list, so outside changes to the map
     * show here.
     */
    public ProfileDetail watched(Map<String, Watched> watched) {
        this.watched = watched;
        return this;
    }

    /**
     * The watched items, keyed by item id.
     * @return watched
     */
    @ApiModelProperty(example = "null", value = "The watched items, keyed by item id.")
    public Map<String, Watched> getWatched() {
        // Returns the live map, so entries can be added or removed in place.
        return watched;
    }

    public void setWatched(Map<String, Watched> watched) {
        this.watched = watched;
    }

    public ProfileDetail rated(Map<String, Integer> rated) {
        // Keeps the caller's map by reference, as watched does.
        this.rated = rated;
        return this;
    }

    /**
     * The ratings, keyed by item id.
     * @return rated
     */
    @ApiModelProperty(example = "null", value = "The ratings, keyed by item id.")
    public Map<String, Integer> getRated() {
        return rated;
    }

    public void setRated(Map<String, Integer> rated) {
        this.rated = rated;
    }

    public ProfileDetail bookmarked(Map<String, DateTime> bookmarked) {
        // Keeps the caller's map by reference, as watched does.
        this.bookmarked = bookmarked;
        return this;
    }

    /**
     * The bookmarks, keyed by item id.
     * @return bookmarked
     */
    @ApiModelProperty(example = "null", value = "The bookmarks, keyed by item id.")
    public Map<String, DateTime> getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(Map<String, DateTime> bookmarked) {
        this.bookmarked = bookmarked;
    }


    /**
     * Compares all fourteen fields. The list and maps are compared by content through their own
     * equals, so two profiles whose maps hold the same entries are equal even if the maps were
     * built separately. Matching getClass is required, so a subclass instance never equals one of
     * this class.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProfileDetail profileDetail = (ProfileDetail) o;
        return Objects.equals(this.id, profileDetail.id) &&
            Objects.equals(this.name, profileDetail.name) &&
            Objects.equals(this.segments, profileDetail.segments) &&
            Objects.equals(this.pinEnabled, profileDetail.pinEnabled) &&
            Objects.equals(this.purchaseEnabled, profileDetail.purchaseEnabled) &&
            Objects.equals(this.marketingEnabled, profileDetail.marketingEnabled) &&
            Objects.equals(this.isActive, profileDetail.isActive) &&
            Objects.equals(this.color, profileDetail.color) &&
            Objects.equals(this.maxRatingContentFilter, profileDetail.maxRatingContentFilter) &&
            Objects.equals(this.minRatingPlaybackGuard, profileDetail.minRatingPlaybackGuard) &&
            Objects.equals(this.languageCode, profileDetail.languageCode) &&
            Objects.equals(this.watched, profileDetail.watched) &&
            Objects.equals(this.rated, profileDetail.rated) &&
            Objects.equals(this.bookmarked, profileDetail.bookmarked);
    }

    @Override
    public int hashCode() {
        // Covers exactly the fields equals uses. The list and maps are mutable and shared with
        // callers, so changing them after the profile is stored in a hash-based collection strands
        // it under its old hash.
        return Objects.hash(id, name, segments, pinEnabled, purchaseEnabled, marketingEnabled, isActive, color, maxRatingContentFilter, minRatingPlaybackGuard, languageCode, watched, rated, bookmarked);
    }


    @Override
    public String toString() {
        // The list and maps print through their own toString; for example, segments holding a and
        // b prints as segments: [a, b].
        StringBuilder sb = new StringBuilder();
        sb.append("class ProfileDetail {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    segments: ").append(toIndentedString(segments)).append("\n");
        sb.append("    pinEnabled: ").append(toIndentedString(pinEnabled)).append("\n");
        sb.append("    purchaseEnabled: ").append(toIndentedString(purchaseEnabled)).append("\n");
        sb.append("    marketingEnabled: ").append(toIndentedString(marketingEnabled)).append("\n");
        sb.append("    isActive: ").append(toIndentedString(isActive)).append("\n");
        sb.append("    color: ").append(toIndentedString(color)).append("\n");
        sb.append("    maxRatingContentFilter: ").append(toIndentedString(maxRatingContentFilter)).append("\n");
        sb.append("    minRatingPlaybackGuard: ").append(toIndentedString(minRatingPlaybackGuard)).append("\n");
        sb.append("    languageCode: ").append(toIndentedString(languageCode)).append("\n");
        sb.append("    watched: ").append(toIndentedString(watched)).append("\n");
        sb.append("    rated: ").append(toIndentedString(rated)).append("\n");
        sb.append("    bookmarked: ").append(toIndentedString(bookmarked)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value prints as the text null. Otherwise four spaces follow each newline, so a
        // nested value printing as "x\ny" becomes "x\n    y" and stays indented under its label.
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
        // This write order must match the reads in the Parcel constructor one for one, because a
        // Parcel stores values only by position.
        dest.writeValue(id);
        dest.writeValue(name);
        // writeValue writes a List or Map by calling writeValue again on each element, and on each
        // map key and value. Every element type, including the map values, must therefore be one
        // writeValue accepts, or the write throws at runtime.
        dest.writeValue(segments);
        dest.writeValue(pinEnabled);
        dest.writeValue(purchaseEnabled);
        dest.writeValue(marketingEnabled);
        dest.writeValue(isActive);
        dest.writeValue(color);
        dest.writeValue(maxRatingContentFilter);
        dest.writeValue(minRatingPlaybackGuard);
        dest.writeValue(languageCode);
        dest.writeValue(watched);
        dest.writeValue(rated);
        dest.writeValue(bookmarked);
    }

    ProfileDetail(Parcel in) {
        // Reads the fourteen values in the order writeToParcel wrote them. A null written for any
        // field, including the list or a map, reads back as null.
        id = (String) in.readValue(null);
        name = (String) in.readValue(null);
        // This cast is unchecked. readValue builds a fresh collection from the tagged data, so
        // after unparcelling the field no longer shares a reference with the list that was
        // written.
        segments = (List<String>) in.readValue(null);
        pinEnabled = (Boolean) in.readValue(null);
        purchaseEnabled = (Boolean) in.readValue(null);
        marketingEnabled = (Boolean) in.readValue(null);
        isActive = (Boolean) in.readValue(null);
        color = (String) in.readValue(null);
        maxRatingContentFilter = (String) in.readValue(null);
        minRatingPlaybackGuard = (String) in.readValue(null);
        languageCode = (String) in.readValue(null);
        watched = (Map<String, Watched>) in.readValue(null);
        rated = (Map<String, Integer>) in.readValue(null);
        bookmarked = (Map<String, DateTime>) in.readValue(null);
    }

    /**
     * Leaves the scalar fields null and the list and maps empty, as set in their declarations.
     */
    public ProfileDetail() {
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the class. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ProfileDetail> CREATOR = new Parcelable.Creator<ProfileDetail>() {
        @Override
        public ProfileDetail createFromParcel(Parcel in) {
            return new ProfileDetail(in);
        }

        @Override
        public ProfileDetail[] newArray(int size) {
            return new ProfileDetail[size];
        }
    };
}
