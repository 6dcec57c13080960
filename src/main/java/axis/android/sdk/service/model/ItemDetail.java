/*
 * Extends a summary item with detail-only fields: text metadata, credits, genre paths, related
 * item lists, themes, and nested season, show, seasons and episodes. Gson maps each JSON key to
 * its field, and every field can be set through a plain setter or through a fluent method that
 * returns this, so calls can be chained. List fields start as empty lists so the add methods work
 * on a new instance. Equality, hashing, text output and the Parcel round trip all cover these
 * fields and then defer to ItemSummary. writeToParcel and the Parcel constructor must visit the
 * fields in exactly the same order.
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
 * Implements Parcelable again on top of ItemSummary so that CREATOR here builds an ItemDetail
 * rather than the parent type.
 */
public class ItemDetail extends ItemSummary implements Parcelable {

    @SerializedName("advisoryText")
    private String advisoryText = null;

    @SerializedName("copyright")
    private String copyright = null;

    @SerializedName("distributor")
    private String distributor = null;

    @SerializedName("description")
    private String description = null;

    /**
     * List fields start as empty ArrayLists, so addCustomMetadataItem and the other add methods
     * work without a setter call first. Gson still overwrites a list with null when the JSON holds
     * an explicit null for its key.
     */
    @SerializedName("customMetadata")
    private List<ItemCustomMetadata> customMetadata = new ArrayList<ItemCustomMetadata>();

    @SerializedName("genrePaths")
    private List<String> genrePaths = new ArrayList<String>();

    @SerializedName("location")
    private String location = null;

    @SerializedName("venue")
    private String venue = null;

    @SerializedName("credits")
    private List<Credit> credits = new ArrayList<Credit>();

    /**
     * seasons and episodes are held as ItemList wrappers, not plain lists, so they carry whatever
     * paging or grouping data ItemList itself defines.
     */
    @SerializedName("seasons")
    private ItemList seasons = null;

    @SerializedName("episodes")
    private ItemList episodes = null;

    /**
     * season and show are typed as ItemDetail, so an instance can nest further instances. equals,
     * hashCode, toString and the Parcel code all recurse into them, and their cost grows with the
     * depth of that nesting.
     */
    @SerializedName("season")
    private ItemDetail season = null;

    @SerializedName("show")
    private ItemDetail show = null;

    /**
     * A boxed Integer, so null can mean the count was absent instead of zero.
     */
    @SerializedName("totalUserRatings")
    private Integer totalUserRatings = null;

    @SerializedName("trailers")
    private List<ItemSummary> trailers = new ArrayList<ItemSummary>();

    @SerializedName("bonusContent")
    private List<ItemSummary> bonusContent = new ArrayList<ItemSummary>();

    @SerializedName("sameSeries")
    private List<ItemSummary> sameSeries = new ArrayList<ItemSummary>();

    @SerializedName("customRelated")
    private List<ItemSummary> customRelated = new ArrayList<ItemSummary>();

    @SerializedName("themes")
    private List<Theme> themes = new ArrayList<Theme>();

    /**
     * Advisory text about this item, related to the classification
     *
     * @return advisoryText
     **/
    @ApiModelProperty(example = "null", value = "Advisory text about this item, related to the classification")
    public String getAdvisoryText() {
        return advisoryText;
    }

    public void setAdvisoryText(String advisoryText) {
        this.advisoryText = advisoryText;
    }

    public ItemDetail advisoryText(String advisoryText) {
        this.advisoryText = advisoryText;
        return this;
    }

    /**
     * Copyright information about this item
     *
     * @return copyright
     **/
    @ApiModelProperty(example = "null", value = "Copyright information about this item")
    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public ItemDetail copyright(String copyright) {
        this.copyright = copyright;
        return this;
    }

    /**
     * The distributor of this item.
     *
     * @return distributor
     **/
    @ApiModelProperty(example = "null", value = "The distributor of this item.")
    public String getDistributor() {
        return distributor;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public ItemDetail distributor(String distributor) {
        this.distributor = distributor;
        return this;
    }

    /**
     * The description of this item.
     *
     * @return description
     **/
    @ApiModelProperty(example = "null", value = "The description of this item.")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ItemDetail description(String description) {
        this.description = description;
        return this;
    }

    /**
     * An ordered list of custom name-value-pair item metadata.  Usually displayed on an item detail page.
     *
     * @return customMetadata
     **/
    @ApiModelProperty(example = "null", value = "An ordered list of custom name-value-pair item metadata.  Usually displayed on an item detail page. ")
    public List<ItemCustomMetadata> getCustomMetadata() {
        return customMetadata;
    }

    public void setCustomMetadata(List<ItemCustomMetadata> customMetadata) {
        // Stores the caller's list by reference, so later changes the caller makes to that list
        // show up here, and later add calls change the caller's list. Passing null makes a later
        // addCustomMetadataItem throw NullPointerException.
        this.customMetadata = customMetadata;
    }

    public ItemDetail customMetadata(List<ItemCustomMetadata> customMetadata) {
        this.customMetadata = customMetadata;
        return this;
    }

    public ItemDetail addCustomMetadataItem(ItemCustomMetadata customMetadataItem) {
        // Appends to whatever list is currently held, so it needs a non-null list that supports
        // add.
        this.customMetadata.add(customMetadataItem);
        return this;
    }

    /**
     * An array of genre paths mapping to the values within the `genres` array from ItemSummary.
     *
     * @return genrePaths
     **/
    @ApiModelProperty(example = "null", value = "An array of genre paths mapping to the values within the `genres` array from ItemSummary. ")
    public List<String> getGenrePaths() {
        return genrePaths;
    }

    public void setGenrePaths(List<String> genrePaths) {
        this.genrePaths = genrePaths;
    }

    public ItemDetail genrePaths(List<String> genrePaths) {
        this.genrePaths = genrePaths;
        return this;
    }

    public ItemDetail addGenrePathsItem(String genrePathsItem) {
        // Same rule as the other add methods: the held list must be non-null and support add.
        this.genrePaths.add(genrePathsItem);
        return this;
    }

    /**
     * The optional location (e.g. city) of an event. Specific to a Program item type.
     *
     * @return location
     **/
    @ApiModelProperty(example = "null", value = "The optional location (e.g. city) of an event. Specific to a Program item type. ")
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public ItemDetail location(String location) {
        this.location = location;
        return this;
    }

    /**
     * The optional venue of an event. Specific to a Program item type.
     *
     * @return venue
     **/
    @ApiModelProperty(example = "null", value = "The optional venue of an event. Specific to a Program item type. ")
    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public ItemDetail venue(String venue) {
        this.venue = venue;
        return this;
    }

    /**
     * A list of credits associated with this item.
     *
     * @return credits
     **/
    @ApiModelProperty(example = "null", value = "A list of credits associated with this item.")
    public List<Credit> getCredits() {
        return credits;
    }

    public void setCredits(List<Credit> credits) {
        this.credits = credits;
    }

    public ItemDetail credits(List<Credit> credits) {
        this.credits = credits;
        return this;
    }

    public ItemDetail addCreditsItem(Credit creditsItem) {
        this.credits.add(creditsItem);
        return this;
    }

    /**
     * A list of seasons associated with this item.
     *
     * @return seasons
     **/
    @ApiModelProperty(example = "null", value = "A list of seasons associated with this item.")
    public ItemList getSeasons() {
        return seasons;
    }

    public void setSeasons(ItemList seasons) {
        this.seasons = seasons;
    }

    public ItemDetail seasons(ItemList seasons) {
        this.seasons = seasons;
        return this;
    }

    /**
     * A list of episodes associated with this item.
     *
     * @return episodes
     **/
    @ApiModelProperty(example = "null", value = "A list of episodes associated with this item.")
    public ItemList getEpisodes() {
        return episodes;
    }

    public void setEpisodes(ItemList episodes) {
        this.episodes = episodes;
    }

    public ItemDetail episodes(ItemList episodes) {
        this.episodes = episodes;
        return this;
    }

    /**
     * The season associated with this item.
     *
     * @return season
     **/
    @ApiModelProperty(example = "null", value = "The season associated with this item.")
    public ItemDetail getSeason() {
        return season;
    }

    public void setSeason(ItemDetail season) {
        this.season = season;
    }

    public ItemDetail season(ItemDetail season) {
        this.season = season;
        return this;
    }

    /**
     * The show associated with this item.
     *
     * @return show
     **/
    @ApiModelProperty(example = "null", value = "The season associated with this item.")
    public ItemDetail getShow() {
        return show;
    }

    public void setShow(ItemDetail show) {
        this.show = show;
    }

    public ItemDetail show(ItemDetail show) {
        this.show = show;
        return this;
    }

    /**
     * The total number of users who have rated this item.
     *
     * @return totalUserRatings
     **/
    @ApiModelProperty(example = "null", value = "The total number of users who have rated this item.")
    public Integer getTotalUserRatings() {
        return totalUserRatings;
    }

    public void setTotalUserRatings(Integer totalUserRatings) {
        this.totalUserRatings = totalUserRatings;
    }

    public ItemDetail totalUserRatings(Integer totalUserRatings) {
        this.totalUserRatings = totalUserRatings;
        return this;
    }

    /**
     * A list of trailers associated with this item.
     *
     * @return trailers
     **/
    @ApiModelProperty(example = "null", value = "A list of trailers associated with this item.")
    public List<ItemSummary> getTrailers() {
        return trailers;
    }

    public void setTrailers(List<ItemSummary> trailers) {
        this.trailers = trailers;
    }

    public ItemDetail trailers(List<ItemSummary> trailers) {
        this.trailers = trailers;
        return this;
    }

    public ItemDetail addTrailersItem(ItemSummary trailersItem) {
        this.trailers.add(trailersItem);
        return this;
    }

    /**
     * A list of bonus items associated with this item.
     *
     * @return bonusContent
     **/
    @ApiModelProperty(example = "null", value = "A list of bonus items associated with this item.")
    public List<ItemSummary> getBonusContent() {
        return bonusContent;
    }

    public void setBonusContent(List<ItemSummary> bonusContent) {
        this.bonusContent = bonusContent;
    }

    public ItemDetail bonusContent(List<ItemSummary> bonusContent) {
        this.bonusContent = bonusContent;
        return this;
    }

    public ItemDetail addBonusContentItem(ItemSummary bonusContentItem) {
        this.bonusContent.add(bonusContentItem);
        return this;
    }

    /**
     * A list of similar items associated with this item.
     *
     * @return sameSeries
     **/
    @ApiModelProperty(example = "null", value = "A list of similar items associated with this item.")
    public List<ItemSummary> getSameSeries() {
        return sameSeries;
    }

    public void setSameSeries(List<ItemSummary> sameSeries) {
        this.sameSeries = sameSeries;
    }

    public ItemDetail sameSeries(List<ItemSummary> sameSeries) {
        this.sameSeries = sameSeries;
        return this;
    }

    public ItemDetail addSameSeriesItem(ItemSummary sameSeriesItem) {
        this.sameSeries.add(sameSeriesItem);
        return this;
    }

    /**
     * A list of custom related items associated with this item.
     *
     * @return customRelated
     **/
    @ApiModelProperty(example = "null", value = "A list of custom related items associated with this item.")
    public List<ItemSummary> getCustomRelated() {
        return customRelated;
    }

    public void setCustomRelated(List<ItemSummary> customRelated) {
        this.customRelated = customRelated;
    }

    public ItemDetail customRelated(List<ItemSummary> customRelated) {
        this.customRelated = customRelated;
        return this;
    }

    public ItemDetail addCustomRelatedItem(ItemSummary customRelatedItem) {
        this.customRelated.add(customRelatedItem);
        return this;
    }

    /**
     * Get themes
     *
     * @return themes
     **/
    @ApiModelProperty(example = "null", value = "")
    public List<Theme> getThemes() {
        return themes;
    }

    public void setThemes(List<Theme> themes) {
        this.themes = themes;
    }

    public ItemDetail themes(List<Theme> themes) {
        this.themes = themes;
        return this;
    }

    public ItemDetail addThemesItem(Theme themesItem) {
        this.themes.add(themesItem);
        return this;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemDetail itemDetail = (ItemDetail) o;
        // Compares every detail field with null-tolerant Objects.equals and then calls
        // ItemSummary's equals, so two details with identical fields but different summary data
        // are unequal. The getClass check means an ItemDetail never equals a plain ItemSummary or
        // a subclass instance.
        return Objects.equals(this.advisoryText, itemDetail.advisoryText) &&
                Objects.equals(this.copyright, itemDetail.copyright) &&
                Objects.equals(this.distributor, itemDetail.distributor) &&
                Objects.equals(this.description, itemDetail.description) &&
                Objects.equals(this.customMetadata, itemDetail.customMetadata) &&
                Objects.equals(this.genrePaths, itemDetail.genrePaths) &&
                Objects.equals(this.location, itemDetail.location) &&
                Objects.equals(this.venue, itemDetail.venue) &&
                Objects.equals(this.credits, itemDetail.credits) &&
                Objects.equals(this.seasons, itemDetail.seasons) &&
                Objects.equals(this.episodes, itemDetail.episodes) &&
                Objects.equals(this.season, itemDetail.season) &&
                Objects.equals(this.show, itemDetail.show) &&
                Objects.equals(this.totalUserRatings, itemDetail.totalUserRatings) &&
                Objects.equals(this.trailers, itemDetail.trailers) &&
                Objects.equals(this.bonusContent, itemDetail.bonusContent) &&
                Objects.equals(this.sameSeries, itemDetail.sameSeries) &&
                Objects.equals(this.customRelated, itemDetail.customRelated) &&
                Objects.equals(this.themes, itemDetail.themes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes every field that equals compares, plus the parent's hash, so objects that are
        // equal always hash alike. Any field added to equals must be added here too.
        return Objects.hash(advisoryText, copyright, distributor, description, customMetadata, genrePaths, location, venue, credits, seasons, episodes, season, show, totalUserRatings, trailers, bonusContent, sameSeries, customRelated, themes, super.hashCode());
    }

    @Override
    public String toString() {
        // Puts the parent's text first, indented as one block, then each detail field on its own
        // line. Nested values, such as a season ItemDetail, are indented by toIndentedString.
        return "class ItemDetail {\n" +
                "    " + toIndentedString(super.toString()) + "\n" +
                "    advisoryText: " + toIndentedString(advisoryText) + "\n" +
                "    copyright: " + toIndentedString(copyright) + "\n" +
                "    distributor: " + toIndentedString(distributor) + "\n" +
                "    description: " + toIndentedString(description) + "\n" +
                "    customMetadata: " + toIndentedString(customMetadata) + "\n" +
                "    genrePaths: " + toIndentedString(genrePaths) + "\n" +
                "    location: " + toIndentedString(location) + "\n" +
                "    venue: " + toIndentedString(venue) + "\n" +
                "    credits: " + toIndentedString(credits) + "\n" +
                "    seasons: " + toIndentedString(seasons) + "\n" +
                "    episodes: " + toIndentedString(episodes) + "\n" +
                "    season: " + toIndentedString(season) + "\n" +
                "    show: " + toIndentedString(show) + "\n" +
                "    totalUserRatings: " + toIndentedString(totalUserRatings) + "\n" +
                "    trailers: " + toIndentedString(trailers) + "\n" +
                "    bonusContent: " + toIndentedString(bonusContent) + "\n" +
                "    sameSeries: " + toIndentedString(sameSeries) + "\n" +
                "    customRelated: " + toIndentedString(customRelated) + "\n" +
                "    themes: " + toIndentedString(themes) + "\n" +
                "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Shifts every line after the first by four spaces, so a nested "class ItemList {\n...}"
        // lines up under its label; for example "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }

    //
    // Parcelable boilerplate code
    //

    @Override
    public int describeContents() {
        // Returns 0 to report that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parent's fields go first, so the Parcel constructor must call super(in) before
        // reading anything of its own.
        super.writeToParcel(parcel, i);

        // The order of these writeValue calls is the wire format: the Parcel constructor reads
        // them back in the same sequence, and inserting, removing or swapping a field in only one
        // place shifts every later value onto the wrong field.
        parcel.writeValue(advisoryText);
        parcel.writeValue(copyright);
        parcel.writeValue(distributor);
        parcel.writeValue(description);
        parcel.writeValue(customMetadata);
        parcel.writeValue(genrePaths);
        parcel.writeValue(location);
        parcel.writeValue(venue);
        parcel.writeValue(credits);
        parcel.writeValue(seasons);
        parcel.writeValue(episodes);
        parcel.writeValue(season);
        parcel.writeValue(show);
        parcel.writeValue(totalUserRatings);
        parcel.writeValue(trailers);
        parcel.writeValue(bonusContent);
        parcel.writeValue(sameSeries);
        parcel.writeValue(customRelated);
        parcel.writeValue(themes);
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild ItemDetail instances,
     * including those nested as season or show.
     */
    public static final Parcelable.Creator<ItemDetail> CREATOR = new Parcelable.Creator<ItemDetail>() {
        @Override
        public ItemDetail createFromParcel(Parcel in) {
            return new ItemDetail(in);
        }

        @Override
        public ItemDetail[] newArray(int size) {
            return new ItemDetail[size];
        }
    };

    ItemDetail(Parcel in) {
        // Consumes ItemSummary's part of the Parcel first, matching the super.writeToParcel call
        // in writeToParcel.
        super(in);
        // Plain strings and Integers need no custom class loader, so null lets the Parcel use its
        // default one.
        advisoryText = (String) in.readValue(null);
        copyright = (String) in.readValue(null);
        distributor = (String) in.readValue(null);
        description = (String) in.readValue(null);
        // Custom element types are read with their own class's loader, so Parcel can find the
        // classes recorded by writeValue. The unchecked cast to a generic List is not verified at
        // run time.
        customMetadata = (List<ItemCustomMetadata>) in.readValue(ItemCustomMetadata.class.getClassLoader());
        genrePaths = (List<String>) in.readValue(null);
        location = (String) in.readValue(null);
        venue = (String) in.readValue(null);
        credits = (List<Credit>) in.readValue(Credit.class.getClassLoader());
        seasons = (ItemList) in.readValue(ItemList.class.getClassLoader());
        episodes = (ItemList) in.readValue(ItemList.class.getClassLoader());
        // Recursive reads for nested details use ItemDetail's loader and go through this same
        // constructor by way of CREATOR.
        season = (ItemDetail) in.readValue(ItemDetail.class.getClassLoader());
        show = (ItemDetail) in.readValue(ItemDetail.class.getClassLoader());
        totalUserRatings = (Integer) in.readValue(null);
        trailers = (List<ItemSummary>) in.readValue(ItemSummary.class.getClassLoader());
        bonusContent = (List<ItemSummary>) in.readValue(ItemSummary.class.getClassLoader());
        sameSeries = (List<ItemSummary>) in.readValue(ItemSummary.class.getClassLoader());
        customRelated = (List<ItemSummary>) in.readValue(ItemSummary.class.getClassLoader());
        themes = (List<Theme>) in.readValue(Theme.class.getClassLoader());
    }

    /**
     * The no-argument constructor lets Gson and callers build an empty instance whose lists start
     * empty, to be filled through setters or the fluent methods.
     */
    public ItemDetail() {
    }
}
