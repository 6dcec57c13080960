/*
 * Holds the app configuration: a map of classification ratings, a list of sitemap page summaries,
 * and nested subscription, playback, general, navigation, display, i18n, badging and linear
 * sections. Gson binds it through the @SerializedName keys, and it can be passed between Android
 * components as a Parcelable. The public constructor sets up empty collections, while the Parcel
 * constructor takes every value from the parcel in the order writeToParcel writes them. equals,
 * hashCode and toString cover all ten fields.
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

public class AppConfig implements Parcelable{
    /**
     * Starts as an empty HashMap, so putClassificationItem can add entries straight away.
     */
    @SerializedName("classification")
    private Map<String, Classification> classification = new HashMap<String, Classification>();

    @SerializedName("subscription")
    private AppConfigSubscription subscription = null;

    @SerializedName("playback")
    private AppConfigPlayback playback = null;

    @SerializedName("general")
    private AppConfigGeneral general = null;

    @SerializedName("navigation")
    private Navigation navigation = null;

    /**
     * Declared as null but replaced with an empty list by the public constructor, so
     * addSitemapItem works on a new instance.
     */
    @SerializedName("sitemap")
    private List<PageSummary> sitemap = null;

    @SerializedName("display")
    private AppConfigDisplay display = null;

    @SerializedName("i18n")
    private AppConfigI18n i18n = null;

    @SerializedName("badging")
    private AppConfigBadging badging = null;

    @SerializedName("linear")
    private AppConfigLinear linear = null;

    /**
     * Creates the sitemap list here, while the classification map comes from its field
     * initializer. Either way, both collections exist on a new instance.
     */
    public AppConfig() {
        this.sitemap = new ArrayList<>();
    }

    /**
     * The field initializer's empty map is overwritten at once, and no sitemap list is created.
     * Any value, null included, is taken as it was written to the parcel.
     */
    AppConfig(Parcel in) {
        // The Classification class loader lets readValue rebuild the map's values. The cast to the
        // generic map type is unchecked.
        classification = (Map<String, Classification>) in.readValue(Classification.class.getClassLoader());
        subscription = (AppConfigSubscription) in.readValue(AppConfigSubscription.class.getClassLoader());
        playback = (AppConfigPlayback) in.readValue(AppConfigPlayback.class.getClassLoader());
        general = (AppConfigGeneral) in.readValue(AppConfigGeneral.class.getClassLoader());
        navigation = (Navigation) in.readValue(Navigation.class.getClassLoader());
        // Loaded with the PageSummary loader so the list's elements can be rebuilt. The cast is
        // unchecked.
        sitemap = (List<PageSummary>) in.readValue(PageSummary.class.getClassLoader());
        display = (AppConfigDisplay) in.readValue(AppConfigDisplay.class.getClassLoader());
        i18n = (AppConfigI18n) in.readValue(AppConfigI18n.class.getClassLoader());
        badging = (AppConfigBadging) in.readValue(AppConfigBadging.class.getClassLoader());
        linear = (AppConfigLinear) in.readValue(AppConfigLinear.class.getClassLoader());
    }


    /**
     * Stores the caller's map reference itself, so later changes made through it show up here.
     * Passing null makes putClassificationItem throw NullPointerException.
     */
    public AppConfig classification(Map<String, Classification> classification) {
        this.classification = classification;
        return this;
    }

    /**
     * Putting a key that is already present replaces its earlier Classification, following HashMap
     * put semantics.
     */
    public AppConfig putClassificationItem(String key, Classification classificationItem) {
        this.classification.put(key, classificationItem);
        return this;
    }

    /**
     * The map of classification ratings.
     *
     * @return classification
     **/
    @ApiModelProperty(example = "null", value = "The map of classification ratings.")
    public Map<String, Classification> getClassification() {
        // Returns the live map, so changes the caller makes to it alter this config.
        return classification;
    }

    public void setClassification(Map<String, Classification> classification) {
        this.classification = classification;
    }

    public AppConfig subscription(AppConfigSubscription subscription) {
        this.subscription = subscription;
        return this;
    }

    /**
     * Get subscription
     *
     * @return subscription
     **/
    @ApiModelProperty(example = "null", value = "")
    public AppConfigSubscription getSubscription() {
        return subscription;
    }

    public void setSubscription(AppConfigSubscription subscription) {
        this.subscription = subscription;
    }

    public AppConfig playback(AppConfigPlayback playback) {
        this.playback = playback;
        return this;
    }

    /**
     * Get playback
     *
     * @return playback
     **/
    @ApiModelProperty(example = "null", value = "")
    public AppConfigPlayback getPlayback() {
        return playback;
    }

    public void setPlayback(AppConfigPlayback playback) {
        this.playback = playback;
    }

    public AppConfig general(AppConfigGeneral general) {
        this.general = general;
        return this;
    }

    /**
     * Get general
     *
     * @return general
     **/
    @ApiModelProperty(example = "null", value = "")
    public AppConfigGeneral getGeneral() {
        return general;
    }

    public void setGeneral(AppConfigGeneral general) {
        this.general = general;
    }

    public AppConfig navigation(Navigation navigation) {
        this.navigation = navigation;
        return this;
    }

    /**
     * Get navigation
     *
     * @return navigation
     **/
    @ApiModelProperty(example = "null", value = "")
    public Navigation getNavigation() {
        return navigation;
    }

    public void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }

    /**
     * Stores the caller's list reference. A null list makes addSitemapItem throw
     * NullPointerException.
     */
    public AppConfig sitemap(List<PageSummary> sitemap) {
        this.sitemap = sitemap;
        return this;
    }

    /**
     * Appends at the end and keeps duplicates, so the sitemap stays in insertion order.
     */
    public AppConfig addSitemapItem(PageSummary sitemapItem) {
        this.sitemap.add(sitemapItem);
        return this;
    }

    /**
     * Get sitemap
     *
     * @return sitemap
     **/
    @ApiModelProperty(example = "null", value = "")
    public List<PageSummary> getSitemap() {
        // Returns the live list, not a copy.
        return sitemap;
    }

    public void setSitemap(List<PageSummary> sitemap) {
        this.sitemap = sitemap;
    }

    public AppConfig display(AppConfigDisplay display) {
        this.display = display;
        return this;
    }

    /**
     * Get display
     *
     * @return display
     **/
    @ApiModelProperty(example = "null", value = "")
    public AppConfigDisplay getDisplay() {
        return display;
    }

    public void setDisplay(AppConfigDisplay display) {
        this.display = display;
    }

    public AppConfig i18n(AppConfigI18n i18n) {
        this.i18n = i18n;
        return this;
    }

    /**
     * Get i18n
     * @return i18n
     **/
    @ApiModelProperty(example = "null", value = "")
    public AppConfigI18n getI18n() {
        return i18n;
    }

    public void setI18n(AppConfigI18n i18n) {
        this.i18n = i18n;
    }

    public AppConfig badging(AppConfigBadging badging) {
        this.badging = badging;
        return this;
    }

    /**
     * Get badging
     * @return badging
     **/
    @ApiModelProperty(example = "null", value = "")
    public AppConfigBadging getBadging() {
        return badging;
    }

    public void setBadging(AppConfigBadging badging) {
        this.badging = badging;
    }

    public AppConfig linear(AppConfigLinear linear) {
        this.linear = linear;
        return this;
    }

    /**
     * Get linear
     * @return linear
     **/
    @ApiModelProperty(example = "null", value = "")
    public AppConfigLinear getLinear() {
        return linear;
    }

    public void setLinear(AppConfigLinear linear) {
        this.linear = linear;
    }


    /**
     * Compares all ten fields with Objects.equals and requires the exact same runtime class.
     * Nested sections count as equal only if their own equals says so.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppConfig appConfig = (AppConfig) o;
        return Objects.equals(this.classification, appConfig.classification) &&
                Objects.equals(this.subscription, appConfig.subscription) &&
                Objects.equals(this.playback, appConfig.playback) &&
                Objects.equals(this.general, appConfig.general) &&
                Objects.equals(this.navigation, appConfig.navigation) &&
                Objects.equals(this.sitemap, appConfig.sitemap) &&
                Objects.equals(this.display, appConfig.display) &&
                Objects.equals(this.i18n, appConfig.i18n) &&
                Objects.equals(this.badging, appConfig.badging) &&
                Objects.equals(this.linear, appConfig.linear);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields in the same order as equals, which keeps the two consistent.
        return Objects.hash(classification, subscription, playback, general, navigation, sitemap, display, i18n, badging, linear);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces one indented line per field. Nested sections are shifted right by
        // toIndentedString.
        sb.append("class AppConfig {\n");

        sb.append("    classification: ").append(toIndentedString(classification)).append("\n");
        sb.append("    subscription: ").append(toIndentedString(subscription)).append("\n");
        sb.append("    playback: ").append(toIndentedString(playback)).append("\n");
        sb.append("    general: ").append(toIndentedString(general)).append("\n");
        sb.append("    navigation: ").append(toIndentedString(navigation)).append("\n");
        sb.append("    sitemap: ").append(toIndentedString(sitemap)).append("\n");
        sb.append("    display: ").append(toIndentedString(display)).append("\n");
        sb.append("    i18n: ").append(toIndentedString(i18n)).append("\n");
        sb.append("    badging: ").append(toIndentedString(badging)).append("\n");
        sb.append("    linear: ").append(toIndentedString(linear)).append("\n");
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
        // Adds four spaces after each newline, so a nested section's lines appear below its label.
        // For example, "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor. Each nested value
        // must be a type Parcel.writeValue can write, or the call throws a RuntimeException.
        dest.writeValue(classification);
        dest.writeValue(subscription);
        dest.writeValue(playback);
        dest.writeValue(general);
        dest.writeValue(navigation);
        dest.writeValue(sitemap);
        dest.writeValue(display);
        dest.writeValue(i18n);
        dest.writeValue(badging);
        dest.writeValue(linear);
    }

    /**
     * Android looks up this field by the name CREATOR when it rebuilds an AppConfig from a Parcel.
     */
    public static final Parcelable.Creator<AppConfig> CREATOR = new Parcelable.Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            // The new array holds size null entries.
            return new AppConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are carried in the parcel.
        return 0;
    }
}
