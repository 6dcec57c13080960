package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;

public class ItemSummary implements Parcelable {

    @SerializedName("id")
    private String id = null;

   /**
    * The type of item
    */
    public enum TypeEnum {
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

        private String value;

        TypeEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // This returns the lowercase wire value such as "movie", not the constant name, so it
            // is what toString prints for the type field.
            return String.valueOf(value);
        }
    }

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
     * The collections start out empty rather than null, so the add and put helpers work on a newly
     * built object. A setter or a JSON null can still replace them with null.
     */
    @SerializedName("scopes")
    private List<String> scopes = new ArrayList<>();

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

    @SerializedName("averageUserRating")
    private BigDecimal averageUserRating = null;

    @SerializedName("eventDate")
    private DateTime eventDate = null;

    @SerializedName("badge")
    private String badge = null;

    @SerializedName("genres")
    private List<String> genres = new ArrayList<>();

    @SerializedName("duration")
    private Integer duration = null;

    @SerializedName("customId")
    private String customId = null;

    @SerializedName("actualSchedule")
    private ScheduleSummary actualSchedule = null;

    @SerializedName("offers")
    private List<Offer> offers = new ArrayList<>();

    @SerializedName("images")
    private Map<String, String> images = new HashMap<>();

    @SerializedName("customFields")
    private Object customFields = null;

    /**
    * Unique identifier for an Item
    * @return id
    **/
    @ApiModelProperty(example = "null", required = true, value = "Unique identifier for an Item")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
    * The type of item
    * @return type
    **/
    @ApiModelProperty(example = "null", required = true, value = "The type of item")
    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    /**
    * The display title of the item.
    * @return title
    **/
    @ApiModelProperty(example = "null", required = true, value = "The display title of the item.")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
    * A contextually relative title to display after a parent title. Mostly applicable to Season, Episode and Trailer. 
    * @return contextualTitle
    **/
    @ApiModelProperty(example = "null", value = "A contextually relative title to display after a parent title. Mostly applicable to Season, Episode and Trailer. ")
    public String getContextualTitle() {
        return contextualTitle;
    }

    public void setContextualTitle(String contextualTitle) {
        this.contextualTitle = contextualTitle;
    }

    /**
    * A truncated description of the item
    * @return shortDescription
    **/
    @ApiModelProperty(example = "null", value = "A truncated description of the item")
    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
    * The tagline of the item
    * @return tagline
    **/
    @ApiModelProperty(example = "null", value = "The tagline of the item")
    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    /**
    * The classification rating of this item.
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
    * The path to the detail page of this item. Can be used to load the item detail page via the /page endpoint.
    * @return path
    **/
    @ApiModelProperty(example = "null", required = true, value = "The path to the detail page of this item. Can be used to load the item detail page via the /page endpoint.")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
    * The path to watch this item, if the item is a watchable type, e.g. a &#x60;movie&#x60;, &#x60;program&#x60; and &#x60;episode&#x60;.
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
    * The scopes for this item
    * @return scopes
    **/
    @ApiModelProperty(example = "null", value = "The scopes for this item")
    public List<String> getScopes() {
        // This returns the stored list itself, not a copy, so changes made by the caller change
        // this object and its equality and hash.
        return scopes;
    }

    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }

    /**
    * The year this item was released
    * @return releaseYear
    **/
    @ApiModelProperty(example = "null", value = "The year this item was released")
    public Integer getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(Integer releaseYear) {
        this.releaseYear = releaseYear;
    }

    /**
    * The number of episodes in the season, if the item is a season.
    * @return episodeCount
    **/
    @ApiModelProperty(example = "null", value = "The number of episodes in the season, if the item is a season.")
    public Integer getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(Integer episodeCount) {
        this.episodeCount = episodeCount;
    }

    /**
    * The number of available episodes in the season, if the item is a season.
    * @return availableEpisodeCount
    **/
    @ApiModelProperty(example = "null", value = "The number of available episodes in the season, if the item is a season.")
    public Integer getAvailableEpisodeCount() {
        return availableEpisodeCount;
    }

    public void setAvailableEpisodeCount(Integer availableEpisodeCount) {
        this.availableEpisodeCount = availableEpisodeCount;
    }

    /**
    * The number of available seasons in the show, if the item is a show.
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
    * The number of a season, if the item is a season.
    * @return seasonNumber
    **/
    @ApiModelProperty(example = "null", value = "The number of a season, if the item is a season.")
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
    * The number of an episode, if the item is an episode.
    * @return episodeNumber
    **/
    @ApiModelProperty(example = "null", value = "The number of an episode, if the item is an episode.")
    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    /**
    * The full name of an episode.
    * @return episodeName
    **/
    @ApiModelProperty(example = "null", value = "The full name of an episode.")
    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    /**
    * The identifier of the show this item belongs to, if the item is a season or episode.
    * @return showId
    **/
    @ApiModelProperty(example = "null", value = "The identifier of the show this item belongs to, if the item is a season or episode.")
    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    /**
    * The identifier of the season this item belongs to, if the item is an episode.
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
    * Whether closed captioning is available.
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
    * The average user rating. When based on user ratings from our system this will be out of 10. 
    * @return averageUserRating
    **/
    @ApiModelProperty(example = "null", value = "The average user rating. When based on user ratings from our system this will be out of 10. ")
    public BigDecimal getAverageUserRating() {
        return averageUserRating;
    }

    public void setAverageUserRating(BigDecimal averageUserRating) {
        this.averageUserRating = averageUserRating;
    }

    /**
    * The optional date of an event. Specific to a Program item type. 
    * @return eventDate
    **/
    @ApiModelProperty(example = "null", value = "The optional date of an event. Specific to a Program item type. ")
    public DateTime getEventDate() {
        return eventDate;
    }

    public void setEventDate(DateTime eventDate) {
        this.eventDate = eventDate;
    }

    /**
    * The badge this item has.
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
    * The array of genres this item belongs to.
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
    * The duration of the media in seconds.
    * @return duration
    **/
    @ApiModelProperty(example = "null", value = "The duration of the media in seconds.")
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
    * A custom identifier for this item. For example the id for this item under a different content system. 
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
    * The actual or upcoming EPG schedule (Schedule with earliest StartTime and EndTime &gt; current time). 
    * @return actualSchedule
    **/
    @ApiModelProperty(example = "null", value = "The actual or upcoming EPG schedule (Schedule with earliest StartTime and EndTime > current time). ")
    public ScheduleSummary getActualSchedule() {
        return actualSchedule;
    }

    public void setActualSchedule(ScheduleSummary actualSchedule) {
        this.actualSchedule = actualSchedule;
    }

    /**
    * The array of available offers for this item.
    * @return offers
    **/
    @ApiModelProperty(example = "null", value = "The array of available offers for this item.")
    public List<Offer> getOffers() {
        return offers;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    /**
    * Get images
    * @return images
    **/
    @ApiModelProperty(example = "null", value = "")
    public Map<String, String> getImages() {
        return images;
    }

    public void setImages(Map<String, String> images) {
        this.images = images;
    }

    /**
    * A map of custom fields defined by a curator for an item.
    * @return customFields
    **/
    @ApiModelProperty(example = "null", value = "A map of custom fields defined by a curator for an item.")
    public Object getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Object customFields) {
        this.customFields = customFields;
    }

    private String channelId = null;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is compared instead of using instanceof, so an instance of a subclass never
        // equals an ItemSummary, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemSummary itemSummary = (ItemSummary) o;
        // Each field is compared with Objects.equals, so two nulls count as equal. Lists and maps
        // compare by content, and BigDecimal compares scale as well as value, so 1.0 and 1.00
        // differ.
        return Objects.equals(this.id, itemSummary.id) &&
                Objects.equals(this.type, itemSummary.type) &&
                Objects.equals(this.title, itemSummary.title) &&
                Objects.equals(this.contextualTitle, itemSummary.contextualTitle) &&
                Objects.equals(this.shortDescription, itemSummary.shortDescription) &&
                Objects.equals(this.tagline, itemSummary.tagline) &&
                Objects.equals(this.classification, itemSummary.classification) &&
                Objects.equals(this.path, itemSummary.path) &&
                Objects.equals(this.watchPath, itemSummary.watchPath) &&
                Objects.equals(this.scopes, itemSummary.scopes) &&
                Objects.equals(this.releaseYear, itemSummary.releaseYear) &&
                Objects.equals(this.episodeCount, itemSummary.episodeCount) &&
                Objects.equals(this.availableEpisodeCount, itemSummary.availableEpisodeCount) &&
                Objects.equals(this.availableSeasonCount, itemSummary.availableSeasonCount) &&
                Objects.equals(this.seasonNumber, itemSummary.seasonNumber) &&
                Objects.equals(this.episodeNumber, itemSummary.episodeNumber) &&
                Objects.equals(this.episodeName, itemSummary.episodeName) &&
                Objects.equals(this.showId, itemSummary.showId) &&
                Objects.equals(this.seasonId, itemSummary.seasonId) &&
                Objects.equals(this.hasClosedCaptions, itemSummary.hasClosedCaptions) &&
                Objects.equals(this.averageUserRating, itemSummary.averageUserRating) &&
                Objects.equals(this.eventDate, itemSummary.eventDate) &&
                Objects.equals(this.badge, itemSummary.badge) &&
                Objects.equals(this.genres, itemSummary.genres) &&
                Objects.equals(this.duration, itemSummary.duration) &&
                Objects.equals(this.customId, itemSummary.customId) &&
                Objects.equals(this.actualSchedule, itemSummary.actualSchedule) &&
                Objects.equals(this.offers, itemSummary.offers) &&
                Objects.equals(this.images, itemSummary.images) &&
                Objects.equals(this.customFields, itemSummary.customFields);
    }

    @Override
    public int hashCode() {
        // This hashes the same fields that equals compares, which keeps equal objects hashing
        // alike. Change both together.
        return Objects.hash(id, type, title, contextualTitle, shortDescription, tagline, classification, path, watchPath, scopes, releaseYear, episodeCount, availableEpisodeCount, availableSeasonCount, seasonNumber, episodeNumber, episodeName, showId, seasonId, hasClosedCaptions, averageUserRating, eventDate, badge, genres, duration, customId, actualSchedule, offers, images, customFields);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ItemSummary {\n");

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
        sb.append("    eventDate: ").append(toIndentedString(eventDate)).append("\n");
        sb.append("    badge: ").append(toIndentedString(badge)).append("\n");
        sb.append("    genres: ").append(toIndentedString(genres)).append("\n");
        sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
        sb.append("    customId: ").append(toIndentedString(customId)).append("\n");
        sb.append("    actualSchedule: ").append(toIndentedString(actualSchedule)).append("\n");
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
        // A null field prints as the text "null" instead of throwing.
        if (o == null) {
            return "null";
        }
        // Nested objects print over several lines. Each line after the first gets four extra
        // spaces so it lines up under its field. For example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Generate ItemSummary default constructor
     */
    public ItemSummary(){

    }

    /**
     * Parcelable supporting constructor
     * @param in
     */
    ItemSummary(Parcel in) {
        // Fields are read back in exactly the order writeToParcel writes them, one readValue per
        // writeValue. Inserting, removing or reordering a field on one side only shifts every
        // later value and breaks the casts that follow.
        this.id = (String) in.readValue(null);
        // The enum goes through writeValue, so it comes back as the same constant. A null type is
        // read back as null.
        this.type = (TypeEnum) in.readValue(null);
        this.title = (String) in.readValue(null);
        this.contextualTitle = (String) in.readValue(null);
        this.shortDescription = (String) in.readValue(null);
        this.tagline = (String) in.readValue(null);
        // Nested models need a class loader that can resolve their classes. The null loaders
        // elsewhere are only used for platform types such as String, Integer, Boolean, List and
        // Map.
        this.classification = (ClassificationSummary) in.readValue(ClassificationSummary.class.getClassLoader());
        this.path = (String) in.readValue(null);
        this.watchPath = (String) in.readValue(null);
        // A list or map that was null when written is read back as null, not as an empty
        // collection. Calling addScopesItem, addGenresItem, addOffersItem or putImagesItem on such
        // an object then throws NullPointerException.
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
        this.averageUserRating = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.eventDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
        this.badge = (String) in.readValue(null);
        this.genres = (List<String>) in.readValue(null);
        this.duration = (Integer) in.readValue(null);
        this.customId = (String) in.readValue(null);
        this.actualSchedule = (ScheduleSummary) in.readValue(ScheduleSummary.class.getClassLoader());
        this.offers = (List<Offer>) in.readValue(Offer.class.getClassLoader());
        this.images = (Map<String, String>) in.readValue(null);
        // customFields is declared as Object, so it gets no cast. Whatever Gson produced for it
        // must be a type that writeValue accepts, or writing the parcel fails.
        this.customFields = in.readValue(null);
        this.channelId = (String) in.readValue(null);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor relies on. Keep the two lists
        // identical when adding a field.
        dest.writeValue(id);
        dest.writeValue(type);
        dest.writeValue(title);
        dest.writeValue(contextualTitle);
        dest.writeValue(shortDescription);
        dest.writeValue(tagline);
        dest.writeValue(classification);
        dest.writeValue(path);
        dest.writeValue(watchPath);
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
        dest.writeValue(averageUserRating);
        dest.writeValue(eventDate);
        dest.writeValue(badge);
        dest.writeValue(genres);
        dest.writeValue(duration);
        dest.writeValue(customId);
        dest.writeValue(actualSchedule);
        dest.writeValue(offers);
        dest.writeValue(images);
        dest.writeValue(customFields);
        dest.writeValue(channelId);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses this creator to rebuild the object from a parcel. It must stay public static
     * and be named CREATOR.
     */
    public static final Parcelable.Creator<ItemSummary> CREATOR = new Parcelable.Creator<ItemSummary>() {
        @Override
        public ItemSummary createFromParcel(Parcel p) {
            return new ItemSummary(p);
        }

        @Override
        public ItemSummary[] newArray(int size) {
            return new ItemSummary[size];
        }
    };
    /**
     * Set id and return the updated object to support method chaining.
     * @param id Unique identifier for an Item
     * @return ItemSummary
     */
    public ItemSummary id(String id) {
        // The chaining setters store the value exactly as the plain setters do, without any
        // checks, so null is accepted here too.
        this.id = id;
        return this;
    }

    /**
     * Set type and return the updated object to support method chaining.
     * @param type The type of item
     * @return ItemSummary
     */
    public ItemSummary type(TypeEnum type) {
        this.type = type;
        return this;
    }

    /**
     * Set title and return the updated object to support method chaining.
     * @param title The display title of the item.
     * @return ItemSummary
     */
    public ItemSummary title(String title) {
        this.title = title;
        return this;
    }

    /**
     * Set contextualTitle and return the updated object to support method chaining.
     * @param contextualTitle A contextually relative title to display after a parent title. Mostly applicable to Season, Episode and Trailer. 
     * @return ItemSummary
     */
    public ItemSummary contextualTitle(String contextualTitle) {
        this.contextualTitle = contextualTitle;
        return this;
    }

    /**
     * Set shortDescription and return the updated object to support method chaining.
     * @param shortDescription A truncated description of the item
     * @return ItemSummary
     */
    public ItemSummary shortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
        return this;
    }

    /**
     * Set tagline and return the updated object to support method chaining.
     * @param tagline The tagline of the item
     * @return ItemSummary
     */
    public ItemSummary tagline(String tagline) {
        this.tagline = tagline;
        return this;
    }

    /**
     * Set classification and return the updated object to support method chaining.
     * @param classification The classification rating of this item.
     * @return ItemSummary
     */
    public ItemSummary classification(ClassificationSummary classification) {
        this.classification = classification;
        return this;
    }

    /**
     * Set path and return the updated object to support method chaining.
     * @param path The path to the detail page of this item. Can be used to load the item detail page via the /page endpoint.
     * @return ItemSummary
     */
    public ItemSummary path(String path) {
        this.path = path;
        return this;
    }

    /**
     * Set watchPath and return the updated object to support method chaining.
     * @param watchPath The path to watch this item, if the item is a watchable type, e.g. a `movie`, `program` and `episode`.
     * @return ItemSummary
     */
    public ItemSummary watchPath(String watchPath) {
        this.watchPath = watchPath;
        return this;
    }

    /**
     * Set scopes and return the updated object to support method chaining.
     * @param scopes The scopes for this item
     * @return ItemSummary
     */
    public ItemSummary scopes(List<String> scopes) {
        this.scopes = scopes;
        return this;
    }

    /**
     * Add a scope to the list and return the updated object to support method chaining.
     * @param scopesItem The scope
     * @return ItemSummary
     */
    public ItemSummary addScopesItem(String scopesItem) {
        // This appends to whatever list is currently stored. It throws if that list was set to
        // null or is unmodifiable. Duplicates are kept.
        this.scopes.add(scopesItem);
        return this;
    }

    /**
     * Set releaseYear and return the updated object to support method chaining.
     * @param releaseYear The year this item was released
     * @return ItemSummary
     */
    public ItemSummary releaseYear(Integer releaseYear) {
        this.releaseYear = releaseYear;
        return this;
    }

    /**
     * Set episodeCount and return the updated object to support method chaining.
     * @param episodeCount The number of episodes in the season, if the item is a season.
     * @return ItemSummary
     */
    public ItemSummary episodeCount(Integer episodeCount) {
        this.episodeCount = episodeCount;
        return this;
    }

    /**
     * Set availableEpisodeCount and return the updated object to support method chaining.
     * @param availableEpisodeCount The number of available episodes in the season, if the item is a season.
     * @return ItemSummary
     */
    public ItemSummary availableEpisodeCount(Integer availableEpisodeCount) {
        this.availableEpisodeCount = availableEpisodeCount;
        return this;
    }

    /**
     * Set availableSeasonCount and return the updated object to support method chaining.
     * @param availableSeasonCount The number of available seasons in the show, if the item is a show.
     * @return ItemSummary
     */
    public ItemSummary availableSeasonCount(Integer availableSeasonCount) {
        this.availableSeasonCount = availableSeasonCount;
        return this;
    }

    /**
     * Set seasonNumber and return the updated object to support method chaining.
     * @param seasonNumber The number of a season, if the item is a season.
     * @return ItemSummary
     */
    public ItemSummary seasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    /**
     * Set episodeNumber and return the updated object to support method chaining.
     * @param episodeNumber The number of an episode, if the item is an episode.
     * @return ItemSummary
     */
    public ItemSummary episodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
        return this;
    }

    /**
     * Set episodeName and return the updated object to support method chaining.
     * @param episodeName The full name of an episode.
     * @return ItemSummary
     */
    public ItemSummary episodeName(String episodeName) {
        this.episodeName = episodeName;
        return this;
    }

    /**
     * Set showId and return the updated object to support method chaining.
     * @param showId The identifier of the show this item belongs to, if the item is a season or episode.
     * @return ItemSummary
     */
    public ItemSummary showId(String showId) {
        this.showId = showId;
        return this;
    }

    /**
     * Set seasonId and return the updated object to support method chaining.
     * @param seasonId The identifier of the season this item belongs to, if the item is an episode.
     * @return ItemSummary
     */
    public ItemSummary seasonId(String seasonId) {
        this.seasonId = seasonId;
        return this;
    }

    /**
     * Set hasClosedCaptions and return the updated object to support method chaining.
     * @param hasClosedCaptions Whether closed captioning is available.
     * @return ItemSummary
     */
    public ItemSummary hasClosedCaptions(Boolean hasClosedCaptions) {
        this.hasClosedCaptions = hasClosedCaptions;
        return this;
    }

    /**
     * Set averageUserRating and return the updated object to support method chaining.
     * @param averageUserRating The average user rating. When based on user ratings from our system this will be out of 10. 
     * @return ItemSummary
     */
    public ItemSummary averageUserRating(BigDecimal averageUserRating) {
        this.averageUserRating = averageUserRating;
        return this;
    }

    /**
     * Set eventDate and return the updated object to support method chaining.
     * @param eventDate The optional date of an event. Specific to a Program item type. 
     * @return ItemSummary
     */
    public ItemSummary eventDate(DateTime eventDate) {
        this.eventDate = eventDate;
        return this;
    }

    /**
     * Set badge and return the updated object to support method chaining.
     * @param badge The badge this item has.
     * @return ItemSummary
     */
    public ItemSummary badge(String badge) {
        this.badge = badge;
        return this;
    }

    /**
     * Set genres and return the updated object to support method chaining.
     * @param genres The array of genres this item belongs to.
     * @return ItemSummary
     */
    public ItemSummary genres(List<String> genres) {
        this.genres = genres;
        return this;
    }

    /**
     * Add a genre to the list and return the updated object to support method chaining.
     * @param genresItem The genre
     * @return ItemSummary
     */
    public ItemSummary addGenresItem(String genresItem) {
        this.genres.add(genresItem);
        return this;
    }

    /**
     * Set duration and return the updated object to support method chaining.
     * @param duration The duration of the media in seconds.
     * @return ItemSummary
     */
    public ItemSummary duration(Integer duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Set customId and return the updated object to support method chaining.
     * @param customId A custom identifier for this item. For example the id for this item under a different content system. 
     * @return ItemSummary
     */
    public ItemSummary customId(String customId) {
        this.customId = customId;
        return this;
    }

    /**
     * Set actualSchedule and return the updated object to support method chaining.
     * @param actualSchedule The actual or upcoming EPG schedule (Schedule with earliest StartTime and EndTime &gt; current time). 
     * @return ItemSummary
     */
    public ItemSummary actualSchedule(ScheduleSummary actualSchedule) {
        this.actualSchedule = actualSchedule;
        return this;
    }

    /**
     * Set offers and return the updated object to support method chaining.
     * @param offers The array of available offers for this item.
     * @return ItemSummary
     */
    public ItemSummary offers(List<Offer> offers) {
        this.offers = offers;
        return this;
    }

    /**
     * Add an offer to the list and return the updated object to support method chaining.
     * @param offersItem The offer
     * @return ItemSummary
     */
    public ItemSummary addOffersItem(Offer offersItem) {
        this.offers.add(offersItem);
        return this;
    }

    /**
     * Set images and return the updated object to support method chaining.
     * @param images The map of images
     * @return ItemSummary
     */
    public ItemSummary images(Map<String, String> images) {
        this.images = images;
        return this;
    }

    /**
     * Add a image to the map and return the updated object to support method chaining.
     * @param label The image label
     * @param url The image URL
     * @return ItemSummary
     */
    public ItemSummary putImagesItem(String label, String url) {
        // A repeated label replaces the earlier URL, because the map keeps one value per key.
        this.images.put(label, url);
        return this;
    }

    /**
     * Set customFields and return the updated object to support method chaining.
     * @param customFields A map of custom fields defined by a curator for an item.
     * @return ItemSummary
     */
    public ItemSummary customFields(Object customFields) {
        this.customFields = customFields;
        return this;
    }

}
