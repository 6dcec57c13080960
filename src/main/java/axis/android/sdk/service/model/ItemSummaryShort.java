/*
 * Holds a short summary of a catalogue item as a mutable data object that Gson fills from JSON
 * through the SerializedName keys, and that Android can pass between components as a Parcelable.
 * Each field has a getter, a void setter and a fluent method that returns this, and the list and
 * map fields also have an add or put helper that changes the collection currently held.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because
 * values are read back by position, and CREATOR links that constructor to Android's unmarshalling.
 * equals, hashCode and toString all cover the same 28 fields.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The annotation only documents the model for Swagger tooling. The JSON mapping comes from the
 * SerializedName annotations on each field, so editing this description changes nothing at
 * runtime.
 */
@ApiModel(description = "A subset of an `ItemSummary` returned as the `item` on a schedule for ExampleCo. The following data will be available:   * title   * short description   * duration   * images (when available)    For episodes there will also be:   * episodeNumber   * seasonNumber    if the schedule is linked to VOD item:   * id ")

public class ItemSummaryShort implements Parcelable {

    /**
     * The type of item
     */
    public enum TypeEnum {
        /**
         * Gson matches the lowercase JSON string to a constant through these SerializedName
         * values, so "movie" becomes MOVIE. A type string outside these eight is read by Gson's
         * default enum handling as null, so callers of getType must allow for null.
         */
        @SerializedName("movie")
        MOVIE("movie"),

        @SerializedName("show")
        SHOW("show"),

        @SerializedName("season")
        SEASON("season"),

        @SerializedName("episode")
        EPISODE("episode"),

        @SerializedName("program")
        PROGRAM("program"),

        @SerializedName("link")
        LINK("link"),

        @SerializedName("trailer")
        TRAILER("trailer"),

        @SerializedName("channel")
        CHANNEL("channel");

        /**
         * Keeps the same wire string as the SerializedName annotation, so toString gives back the
         * JSON form, for example "episode" for EPISODE. If a constant is added, its literal and
         * its annotation must be kept in step.
         */
        private String value;

        TypeEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Every constant passes a literal to the constructor, so value is never null here.
            // String.valueOf would still print "null" rather than throw if that ever changed.
            return String.valueOf(value);
        }
    }

    /**
     * Scalar fields use wrapper types with a null default, so a key missing from the JSON stays
     * null and is not read as 0 or false. Each getter can therefore return null.
     */
    @SerializedName("id")
    private String id = null;

    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("contextualTitle")
    private String contextualTitle = null;

    @SerializedName("shortDescription")
    private String shortDescription = null;

    @SerializedName("tagline")
    private String tagline = null;

    @SerializedName("classification")
    private ClassificationSummary classification = null;

    @SerializedName("path")
    private String path = null;

    @SerializedName("watchPath")
    private String watchPath = null;

    /**
     * Starts as an empty ArrayList so that addScopesItem works on a freshly built object. After
     * scopes(null) or setScopes(null), the next addScopesItem throws NullPointerException.
     */
    @SerializedName("scopes")
    private List<String> scopes = new ArrayList<String>();

    @SerializedName("releaseYear")
    private Integer releaseYear = null;

    @SerializedName("episodeCount")
    private Integer episodeCount = null;

    @SerializedName("availableEpisodeCount")
    private Integer availableEpisodeCount = null;

    @SerializedName("availableSeasonCount")
    private Integer availableSeasonCount = null;

    @SerializedName("seasonNumber")
    private Integer seasonNumber = null;

    @SerializedName("episodeNumber")
    private Integer episodeNumber = null;

    @SerializedName("episodeName")
    private String episodeName = null;

    @SerializedName("showId")
    private String showId = null;

    @SerializedName("seasonId")
    private String seasonId = null;

    @SerializedName("hasClosedCaptions")
    private Boolean hasClosedCaptions = null;

    /**
     * Kept as BigDecimal so the rating keeps its exact decimal digits from the JSON. Scale matters
     * in equals, which is explained there.
     */
    @SerializedName("averageUserRating")
    private BigDecimal averageUserRating = null;

    @SerializedName("badge")
    private String badge = null;

    @SerializedName("genres")
    private List<String> genres = new ArrayList<String>();

    @SerializedName("duration")
    private Integer duration = null;

    @SerializedName("customId")
    private String customId = null;

    @SerializedName("offers")
    private List<Offer> offers = new ArrayList<Offer>();

    /**
     * Holds image keys mapped to strings. It starts empty so putImagesItem can be called at once,
     * and like the lists it can be replaced by null through its setter.
     */
    @SerializedName("images")
    private Map<String, String> images = new HashMap<String, String>();

    /**
     * Typed as Object, so Gson fills it with whatever general structure the JSON has, usually a
     * map for a JSON object. Parcel.writeValue accepts a Map, List, String, Double or Boolean, but
     * a value of a type it cannot marshal makes writeToParcel throw a RuntimeException.
     */
    @SerializedName("customFields")
    private Object customFields = null;

    /**
     * Gson creates instances through this no-argument constructor, so the field initialisers run
     * and the collections start empty before the JSON values are assigned.
     */
    public ItemSummaryShort() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Each readValue takes the next
     * tagged value, so moving, adding or dropping a line on only one side shifts every later field
     * into the wrong slot and usually fails with a ClassCastException. A field written as null is
     * read back as null.
     */
    @SuppressWarnings("unchecked")
    ItemSummaryShort(Parcel in) {
        this.id = (String) in.readValue(null);
        // A Java enum is Serializable, so writeValue stores the constant in serialized form and
        // readValue rebuilds the same constant. No class loader is passed here, unlike the reads
        // of the app model types below.
        this.type = (TypeEnum) in.readValue(null);
        this.title = (String) in.readValue(null);
        this.contextualTitle = (String) in.readValue(null);
        this.shortDescription = (String) in.readValue(null);
        this.tagline = (String) in.readValue(null);
        // Passes ClassificationSummary's own class loader so that the stored value's class can be
        // found while it is rebuilt. The default loader may not see application classes.
        this.classification = (ClassificationSummary) in.readValue(ClassificationSummary.class.getClassLoader());
        this.path = (String) in.readValue(null);
        this.watchPath = (String) in.readValue(null);
        // readValue returns a new list of the elements that were written. The cast is unchecked,
        // which is why the constructor suppresses that warning, so element types are trusted as
        // written.
        this.scopes = (List<String>) in.readValue(null);
        this.releaseYear = (Integer) in.readValue(null);
        this.episodeCount = (Integer) in.readValue(null);
        this.availableEpisodeCount = (Integer) in.readValue(null);
        this.availableSeasonCount = (Integer) in.readValue(null);
        this.seasonNumber = (Integer) in.readValue(null);
        this.episodeNumber = (Integer) in.readValue(null);
        this.episodeName = (String) in.readValue(null);
        this.showId = (String) in.readValue(null);
        this.seasonId = (String) in.readValue(null);
        this.hasClosedCaptions = (Boolean) in.readValue(null);
        // A BigDecimal goes through the Serializable path of writeValue, and its class loader is
        // given for the read. Value and scale both survive the round trip.
        this.averageUserRating = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.badge = (String) in.readValue(null);
        this.genres = (List<String>) in.readValue(null);
        this.duration = (Integer) in.readValue(null);
        this.customId = (String) in.readValue(null);
        // Uses Offer's class loader so each element of the list can be rebuilt. A null list is
        // written and read back as null, not as an empty list.
        this.offers = (List<Offer>) in.readValue(Offer.class.getClassLoader());
        // The map comes back as a HashMap whatever Map type was written, for example one Gson
        // built. Map equality compares contents, so equals still holds after the trip.
        this.images = (Map<String, String>) in.readValue(null);
        // The cast is left out because the field is declared Object, so whatever writeValue stored
        // is assigned as it is.
        this.customFields = in.readValue(null);
    }

    /**
     * Fluent setter that returns this so calls can chain, for example new
     * ItemSummaryShort().id("a").title("b"). The other fluent setters below follow the same
     * pattern.
     */
    public ItemSummaryShort id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Unique identifier for an Item
     *
     * @return id
     **/
    @ApiModelProperty(example = "null", value = "Unique identifier for an Item")
    public String getId() {
        return id;
    }

    /**
     * Bean-style setter with the same effect as id(String) but returning void. Each field has both
     * forms, so changes to one field must be made in both.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts null, which equals and hashCode then treat as a distinct value from every constant.
     */
    public ItemSummaryShort type(TypeEnum type) {
        this.type = type;
        return this;
    }

    /**
     * The type of item
     *
     * @return type
     **/
    @ApiModelProperty(example = "null", value = "The type of item")
    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public ItemSummaryShort title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The display title of the item.
     *
     * @return title
     **/
    @ApiModelProperty(example = "null", required = true, value = "The display title of the item.")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ItemSummaryShort contextualTitle(String contextualTitle) {
        this.contextualTitle = contextualTitle;
        return this;
    }

    /**
     * A contextually relative title to display after a parent title. Mostly applicable to Season, Episode and Trailer.
     *
     * @return contextualTitle
     **/
    @ApiModelProperty(example = "null", value = "A contextually relative title to display after a parent title. Mostly applicable to Season, Episode and Trailer. ")
    public String getContextualTitle() {
        return contextualTitle;
    }

    public void setContextualTitle(String contextualTitle) {
        this.contextualTitle = contextualTitle;
    }

    public ItemSummaryShort shortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
        return this;
    }

    /**
     * A truncated description of the item
     *
     * @return shortDescription
     **/
    @ApiModelProperty(example = "null", value = "A truncated description of the item")
    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public ItemSummaryShort tagline(String tagline) {
        this.tagline = tagline;
        return this;
    }

    /**
     * The tagline of the item
     *
     * @return tagline
     **/
    @ApiModelProperty(example = "null", value = "The tagline of the item")
    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public ItemSummaryShort classification(ClassificationSummary classification) {
        this.classification = classification;
        return this;
    }

    /**
     * The classification rating of this item.
     *
     * @return classification
     **/
    @ApiModelProperty(example = "null", value = "The classification rating of this item.")
    public ClassificationSummary getClassification() {
        return classification;
    }

    public void setClassification(ClassificationSummary classification) {
        this.classification = classification;
    }

    /**
     * Stores the path string as given, with no check that it is well formed.
     */
    public ItemSummaryShort path(String path) {
        this.path = path;
        return this;
    }

    /**
     * The path to the detail page of this item. Can be used to load the item detail page via the /page endpoint.
     *
     * @return path
     **/
    @ApiModelProperty(example = "null", value = "The path to the detail page of this item. Can be used to load the item detail page via the /page endpoint.")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ItemSummaryShort watchPath(String watchPath) {
        this.watchPath = watchPath;
        return this;
    }

    /**
     * The path to watch this item, if the item is a watchable type, e.g. a `movie`, `program` and `episode`.
     *
     * @return watchPath
     **/
    @ApiModelProperty(example = "null", value = "The path to watch this item, if the item is a watchable type, e.g. a `movie`, `program` and `episode`.")
    public String getWatchPath() {
        return watchPath;
    }

    public void setWatchPath(String watchPath) {
        this.watchPath = watchPath;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up in this object and in its equals and hashCode.
     */
    public ItemSummaryShort scopes(List<String> scopes) {
        this.scopes = scopes;
        return this;
    }

    /**
     * Appends to whatever list is held right now, and duplicates are allowed. If the list came
     * from a fixed-size or unmodifiable source through scopes or setScopes, add throws
     * UnsupportedOperationException.
     */
    public ItemSummaryShort addScopesItem(String scopesItem) {
        this.scopes.add(scopesItem);
        return this;
    }

    /**
     * The scopes for this item
     *
     * @return scopes
     **/
    @ApiModelProperty(example = "null", value = "The scopes for this item")
    public List<String> getScopes() {
        // Returns the live list, so a caller that changes it changes this object's state,
        // including its hash code.
        return scopes;
    }

    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }

    /**
     * No range check is done, so any Integer, null included, is kept.
     */
    public ItemSummaryShort releaseYear(Integer releaseYear) {
        this.releaseYear = releaseYear;
        return this;
    }

    /**
     * The year this item was released
     *
     * @return releaseYear
     **/
    @ApiModelProperty(example = "null", value = "The year this item was released")
    public Integer getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(Integer releaseYear) {
        this.releaseYear = releaseYear;
    }

    public ItemSummaryShort episodeCount(Integer episodeCount) {
        this.episodeCount = episodeCount;
        return this;
    }

    /**
     * The number of episodes in the season, if the item is a season.
     *
     * @return episodeCount
     **/
    @ApiModelProperty(example = "null", value = "The number of episodes in the season, if the item is a season.")
    public Integer getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(Integer episodeCount) {
        this.episodeCount = episodeCount;
    }

    public ItemSummaryShort availableEpisodeCount(Integer availableEpisodeCount) {
        this.availableEpisodeCount = availableEpisodeCount;
        return this;
    }

    /**
     * The number of available episodes in the season, if the item is a season.
     *
     * @return availableEpisodeCount
     **/
    @ApiModelProperty(example = "null", value = "The number of available episodes in the season, if the item is a season.")
    public Integer getAvailableEpisodeCount() {
        return availableEpisodeCount;
    }

    public void setAvailableEpisodeCount(Integer availableEpisodeCount) {
        this.availableEpisodeCount = availableEpisodeCount;
    }

    public ItemSummaryShort availableSeasonCount(Integer availableSeasonCount) {
        this.availableSeasonCount = availableSeasonCount;
        return this;
    }

    /**
     * The number of available seasons in the show, if the item is a show.
     *
     * @return availableSeasonCount
     **/
    @ApiModelProperty(example = "null", value = "The number of available seasons in the show, if the item is a show.")
    public Integer getAvailableSeasonCount() {
        return availableSeasonCount;
    }

    public void setAvailableSeasonCount(Integer availableSeasonCount) {
        this.availableSeasonCount = availableSeasonCount;
    }

    /**
     * seasonNumber and episodeNumber are stored without any check against type, so an item of any
     * type can carry them.
     */
    public ItemSummaryShort seasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    /**
     * The number of a season, if the item is a season.
     *
     * @return seasonNumber
     **/
    @ApiModelProperty(example = "null", value = "The number of a season, if the item is a season.")
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public ItemSummaryShort episodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
        return this;
    }

    /**
     * The number of an episode, if the item is an episode.
     *
     * @return episodeNumber
     **/
    @ApiModelProperty(example = "null", value = "The number of an episode, if the item is an episode.")
    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public ItemSummaryShort episodeName(String episodeName) {
        this.episodeName = episodeName;
        return this;
    }

    /**
     * The full name of an episode.
     *
     * @return episodeName
     **/
    @ApiModelProperty(example = "null", value = "The full name of an episode.")
    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public ItemSummaryShort showId(String showId) {
        this.showId = showId;
        return this;
    }

    /**
     * The identifier of the show this item belongs to, if the item is a season or episode.
     *
     * @return showId
     **/
    @ApiModelProperty(example = "null", value = "The identifier of the show this item belongs to, if the item is a season or episode.")
    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public ItemSummaryShort seasonId(String seasonId) {
        this.seasonId = seasonId;
        return this;
    }

    /**
     * The identifier of the season this item belongs to, if the item is an episode.
     *
     * @return seasonId
     **/
    @ApiModelProperty(example = "null", value = "The identifier of the season this item belongs to, if the item is an episode.")
    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    /**
     * A Boolean with three states: null means the JSON gave no value, which is different from
     * false.
     */
    public ItemSummaryShort hasClosedCaptions(Boolean hasClosedCaptions) {
        this.hasClosedCaptions = hasClosedCaptions;
        return this;
    }

    /**
     * Whether closed captioning is available.
     *
     * @return hasClosedCaptions
     **/
    @ApiModelProperty(example = "null", value = "Whether closed captioning is available.")
    public Boolean getHasClosedCaptions() {
        return hasClosedCaptions;
    }

    public void setHasClosedCaptions(Boolean hasClosedCaptions) {
        this.hasClosedCaptions = hasClosedCaptions;
    }

    /**
     * Stored as given; no bound such as zero to ten is enforced here.
     */
    public ItemSummaryShort averageUserRating(BigDecimal averageUserRating) {
        this.averageUserRating = averageUserRating;
        return this;
    }

    /**
     * The average user rating. When based on user ratings from our system this will be out of 10.
     *
     * @return averageUserRating
     **/
    @ApiModelProperty(example = "null", value = "The average user rating. When based on user ratings from our system this will be out of 10. ")
    public BigDecimal getAverageUserRating() {
        return averageUserRating;
    }

    public void setAverageUserRating(BigDecimal averageUserRating) {
        this.averageUserRating = averageUserRating;
    }

    public ItemSummaryShort badge(String badge) {
        this.badge = badge;
        return this;
    }

    /**
     * The badge this item has.
     *
     * @return badge
     **/
    @ApiModelProperty(example = "null", value = "The badge this item has.")
    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    /**
     * Like scopes, the given list is kept by reference, and null makes a later addGenresItem throw
     * NullPointerException.
     */
    public ItemSummaryShort genres(List<String> genres) {
        this.genres = genres;
        return this;
    }

    /**
     * Appends to the current genres list, so adding "drama" twice leaves two equal entries.
     */
    public ItemSummaryShort addGenresItem(String genresItem) {
        this.genres.add(genresItem);
        return this;
    }

    /**
     * The array of genres this item belongs to.
     *
     * @return genres
     **/
    @ApiModelProperty(example = "null", value = "The array of genres this item belongs to.")
    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    /**
     * Any Integer is kept; negative or null durations are not rejected.
     */
    public ItemSummaryShort duration(Integer duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The duration of the media in seconds.
     *
     * @return duration
     **/
    @ApiModelProperty(example = "null", value = "The duration of the media in seconds.")
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public ItemSummaryShort customId(String customId) {
        this.customId = customId;
        return this;
    }

    /**
     * A custom identifier for this item. For example the id for this item under a different content system.
     *
     * @return customId
     **/
    @ApiModelProperty(example = "null", value = "A custom identifier for this item. For example the id for this item under a different content system. ")
    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    /**
     * Replaces the whole offer list by reference; the elements are not copied.
     */
    public ItemSummaryShort offers(List<Offer> offers) {
        this.offers = offers;
        return this;
    }

    /**
     * Appends one Offer to the current list, with the same null and unmodifiable-list rules as
     * addScopesItem.
     */
    public ItemSummaryShort addOffersItem(Offer offersItem) {
        this.offers.add(offersItem);
        return this;
    }

    /**
     * The array of available offers for this item.
     *
     * @return offers
     **/
    @ApiModelProperty(example = "null", value = "The array of available offers for this item.")
    public List<Offer> getOffers() {
        // Returns the live list; changing its elements or their order changes equals and hashCode
        // for this object.
        return offers;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    /**
     * Keeps the given map by reference; passing null makes a later putImagesItem throw
     * NullPointerException.
     */
    public ItemSummaryShort images(Map<String, String> images) {
        this.images = images;
        return this;
    }

    /**
     * Map.put semantics apply: putting a key that is already present replaces its old value
     * instead of adding a second entry.
     */
    public ItemSummaryShort putImagesItem(String key, String imagesItem) {
        this.images.put(key, imagesItem);
        return this;
    }

    /**
     * Get images
     *
     * @return images
     **/
    @ApiModelProperty(example = "null", value = "")
    public Map<String, String> getImages() {
        // Returns the live map, so changes made through it change this object directly.
        return images;
    }

    public void setImages(Map<String, String> images) {
        this.images = images;
    }

    /**
     * Accepts any object. What goes in here also has to be something Parcel.writeValue can marshal
     * if the item will be parcelled.
     */
    public ItemSummaryShort customFields(Object customFields) {
        this.customFields = customFields;
        return this;
    }

    /**
     * A map of custom fields defined by a curator for an item.
     *
     * @return customFields
     **/
    @ApiModelProperty(example = "null", value = "A map of custom fields defined by a curator for an item.")
    public Object getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Object customFields) {
        this.customFields = customFields;
    }


    /**
     * Compares all 28 fields with Objects.equals, which counts two nulls as equal. Because
     * getClass is compared, an instance of a subclass never equals an instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // BigDecimal.equals checks scale, so a rating of 8.0 and one of 8.00 make two otherwise
        // equal items unequal. Lists compare in order, so genres ["a","b"] and ["b","a"] also
        // differ.
        ItemSummaryShort itemSummaryShort = (ItemSummaryShort) o;
        return Objects.equals(this.id, itemSummaryShort.id) &&
                Objects.equals(this.type, itemSummaryShort.type) &&
                Objects.equals(this.title, itemSummaryShort.title) &&
                Objects.equals(this.contextualTitle, itemSummaryShort.contextualTitle) &&
                Objects.equals(this.shortDescription, itemSummaryShort.shortDescription) &&
                Objects.equals(this.tagline, itemSummaryShort.tagline) &&
                Objects.equals(this.classification, itemSummaryShort.classification) &&
                Objects.equals(this.path, itemSummaryShort.path) &&
                Objects.equals(this.watchPath, itemSummaryShort.watchPath) &&
                Objects.equals(this.scopes, itemSummaryShort.scopes) &&
                Objects.equals(this.releaseYear, itemSummaryShort.releaseYear) &&
                Objects.equals(this.episodeCount, itemSummaryShort.episodeCount) &&
                Objects.equals(this.availableEpisodeCount, itemSummaryShort.availableEpisodeCount) &&
                Objects.equals(this.availableSeasonCount, itemSummaryShort.availableSeasonCount) &&
                Objects.equals(this.seasonNumber, itemSummaryShort.seasonNumber) &&
                Objects.equals(this.episodeNumber, itemSummaryShort.episodeNumber) &&
                Objects.equals(this.episodeName, itemSummaryShort.episodeName) &&
                Objects.equals(this.showId, itemSummaryShort.showId) &&
                Objects.equals(this.seasonId, itemSummaryShort.seasonId) &&
                Objects.equals(this.hasClosedCaptions, itemSummaryShort.hasClosedCaptions) &&
                Objects.equals(this.averageUserRating, itemSummaryShort.averageUserRating) &&
                Objects.equals(this.badge, itemSummaryShort.badge) &&
                Objects.equals(this.genres, itemSummaryShort.genres) &&
                Objects.equals(this.duration, itemSummaryShort.duration) &&
                Objects.equals(this.customId, itemSummaryShort.customId) &&
                Objects.equals(this.offers, itemSummaryShort.offers) &&
                Objects.equals(this.images, itemSummaryShort.images) &&
                Objects.equals(this.customFields, itemSummaryShort.customFields);
    }

    /**
     * Hashes the same fields that equals compares, which keeps equal objects on equal hash codes.
     * The hash is worked out again on each call, so changing a field of an object already in a
     * HashSet or HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, type, title, contextualTitle, shortDescription, tagline, classification, path, watchPath, scopes, releaseYear, episodeCount, availableEpisodeCount, availableSeasonCount, seasonNumber, episodeNumber, episodeName, showId, seasonId, hasClosedCaptions, averageUserRating, badge, genres, duration, customId, offers, images, customFields);
    }


    /**
     * Builds a multi-line dump with one field per line. Each value goes through toIndentedString
     * so that nested multi-line values stay indented under their label.
     */
    @Override
    public String toString() {

        // Collections print through their own toString, so an empty genres list shows as [] and a
        // null one as null.
        StringBuilder sb = new StringBuilder();
        sb.append("class ItemSummaryShort {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    contextualTitle: ").append(toIndentedString(contextualTitle)).append("\n");
        sb.append("    shortDescription: ").append(toIndentedString(shortDescription)).append("\n");
        sb.append("    tagline: ").append(toIndentedString(tagline)).append("\n");
        sb.append("    classification: ").append(toIndentedString(classification)).append("\n");
        sb.append("    path: ").append(toIndentedString(path)).append("\n");
        sb.append("    watchPath: ").append(toIndentedString(watchPath)).append("\n");
        sb.append("    scopes: ").append(toIndentedString(scopes)).append("\n");
        sb.append("    releaseYear: ").append(toIndentedString(releaseYear)).append("\n");
        sb.append("    episodeCount: ").append(toIndentedString(episodeCount)).append("\n");
        sb.append("    availableEpisodeCount: ").append(toIndentedString(availableEpisodeCount)).append("\n");
        sb.append("    availableSeasonCount: ").append(toIndentedString(availableSeasonCount)).append("\n");
        sb.append("    seasonNumber: ").append(toIndentedString(seasonNumber)).append("\n");
        sb.append("    episodeNumber: ").append(toIndentedString(episodeNumber)).append("\n");
        sb.append("    episodeName: ").append(toIndentedString(episodeName)).append("\n");
        sb.append("    showId: ").append(toIndentedString(showId)).append("\n");
        sb.append("    seasonId: ").append(toIndentedString(seasonId)).append("\n");
        sb.append("    hasClosedCaptions: ").append(toIndentedString(hasClosedCaptions)).append("\n");
        sb.append("    averageUserRating: ").append(toIndentedString(averageUserRating)).append("\n");
        sb.append("    badge: ").append(toIndentedString(badge)).append("\n");
        sb.append("    genres: ").append(toIndentedString(genres)).append("\n");
        sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
        sb.append("    customId: ").append(toIndentedString(customId)).append("\n");
        sb.append("    offers: ").append(toIndentedString(offers)).append("\n");
        sb.append("    images: ").append(toIndentedString(images)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the text "null" instead of causing a NullPointerException in
        // o.toString().
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline, so a nested "class X {\n    a: 1\n}" becomes
        // "class X {\n        a: 1\n    }" and lines up under its field label.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Returns 0 because none of the values written to the parcel are marked as carrying file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 28 fields with writeValue, which tags each value with its type so nulls and each
     * kind of value can be told apart when read. The order here is the contract with the Parcel
     * constructor, and flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(type);
        dest.writeValue(title);
        dest.writeValue(contextualTitle);
        dest.writeValue(shortDescription);
        dest.writeValue(tagline);
        dest.writeValue(classification);
        dest.writeValue(path);
        dest.writeValue(watchPath);
        // Lists and maps are written element by element. Every element must itself be a type
        // writeValue supports, or the call throws.
        dest.writeValue(scopes);
        dest.writeValue(releaseYear);
        dest.writeValue(episodeCount);
        dest.writeValue(availableEpisodeCount);
        dest.writeValue(availableSeasonCount);
        dest.writeValue(seasonNumber);
        dest.writeValue(episodeNumber);
        dest.writeValue(episodeName);
        dest.writeValue(showId);
        dest.writeValue(seasonId);
        dest.writeValue(hasClosedCaptions);
        // The rating is written as a Serializable, which costs more space in the parcel than the
        // plain strings and integers around it.
        dest.writeValue(averageUserRating);
        dest.writeValue(badge);
        dest.writeValue(genres);
        dest.writeValue(duration);
        dest.writeValue(customId);
        dest.writeValue(offers);
        dest.writeValue(images);
        dest.writeValue(customFields);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so renaming it
     * or making it non-static breaks the reading side.
     */
    public static final Parcelable.Creator<ItemSummaryShort> CREATOR = new Parcelable.Creator<ItemSummaryShort>() {
        public ItemSummaryShort createFromParcel(Parcel p) {
            // Delegates to the package-private Parcel constructor, which reads the fields in the
            // order writeToParcel wrote them.
            return new ItemSummaryShort(p);
        }

        // Returns an array of the requested size with every slot null; the framework fills it as
        // it reads items.
        public ItemSummaryShort[] newArray(int size) {
            return new ItemSummaryShort[size];
        }
    };


}
