/*
 * Gives typed read access to a page entry's loosely typed custom property map. Each getter looks
 * up a key constant in one of two ways. getVal casts the raw value and returns null when the key
 * is absent. getPropertyValue maps the value's string form to a PropertyValue and returns null
 * when the key is absent or the text is not recognised. The Boolean and auto-cycle and width
 * getters return false or 0.0 for a missing key. Color properties are nested maps holding a color
 * string and an opacity. The map crosses a Parcel as a single value and is copied back into a new
 * LinkedTreeMap.
 */
package axis.android.sdk.client.ui.pageentry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import axis.android.sdk.client.util.StringUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Unchecked warnings are suppressed because the LinkedTreeMap is used without type parameters and
 * getVal casts to whatever type the caller expects.
 */
@SuppressWarnings({"unchecked", "WeakerAccess", "Unchecked"})
public class PageEntryProperties implements Parcelable {
    private static final String TAG = PageEntryProperties.class.getSimpleName();

    private static final Double DEFAULT_WIDTH_PERCENTAGE = 100.0;

    // Keys into customProperties. Lookups compare them with the map's keys exactly, so case
    // matters, for example widthPercentage.
    public static final String WIDTH_PERCENTAGE = "widthPercentage";
    public static final String TEXT_HORIZONTAL_ALIGNMENT = "textHorizontalAlignment";
    public static final String TEXT_VERTICAL_ALIGNMENT = "textVerticalAlignment";
    public static final String BACKGROUND_COLOR = "backgroundColor";

    public static final String TEXT_COLOR = "textColor";
    public static final String DISPLAY_FILTER = "displayFilter";
    public static final String SUB_TITLE = "subtitle";
    public static final String SUB_HEADING = "subheading";
    // This is the same key as SUB_HEADING, so getSubheading and getSubHeading read the same entry.
    public static final String SUBHEADING = "subheading";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String LINK = "link";
    public static final String CAPTION = "caption";

    public static final String CUSTOM_TAG_LINE = "customTagline";
    public static final String BREAKOUT_TOP = "breakoutTop";
    public static final String BREAKOUT_BOTTOM = "breakoutBottom";
    public static final String BREAKOUT_LEFT = "breakoutLeft";
    public static final String IMAGE_TEXT = "imageText";
    public static final String IMAGE_HORIZONTAL_ALIGNMENT = "imageHorizontalAlignment";

    public static final String SEASON_ORDER = "seasonOrder";
    public static final String ASSET_TITLE_POSITION = "assetTitlePosition";

    public static final String AUTO_CYCLE = "autoCycle";
    public static final String MORE_LINK_URL = "moreLinkUrl";
    public static final String EPISODE_THUMBNAIL = "episodeThumbnail";

    // The height key is pixelHeight, not height; getHeight reads this entry.
    public static final String HEIGHT = "pixelHeight";
    public static final String ASPECT_RATIO = "aspectRatio";
    public static final String IMAGE_VERTICAL_SPACING = "imageVerticalSpacing";
    public static final String ALT_TEXT = "altText";

    public static final String IMAGE_BREAKOUT = "imageBreakOut";
    public static final String GRADIENT_OVERLAY_COLOR = "gradientOverlayColor";
    public static final String OPACITY = "opacity";
    public static final String COLOR = "color";
    public static final String SEASON_DESCRIPTION = "seasonDescription";
    public static final String EPISODE_DESCRIPTION = "episodeDescription";
    public static final String IMAGE_WIDTH = "imageWidth";

    /**
     * Get breakoutTop PropertyValue
     *
     * @return breakoutTop PropertyValue
     */
    public PropertyValue getBreakoutTop() {
        // Returns null when the map is missing, when the key is absent, or when its value names no
        // PropertyValue.
        return getPropertyValue(BREAKOUT_TOP);
    }

    /**
     * Get breakoutBottom PropertyValue
     *
     * @return breakoutBottom PropertyValue
     */
    public PropertyValue getBreakoutBottom() {
        return getPropertyValue(BREAKOUT_BOTTOM);
    }

    /**
     * Get breakoutLeft PropertyValue
     *
     * @return breakoutLeft PropertyValue
     */
    public PropertyValue getBreakoutLeft() {
        return getPropertyValue(BREAKOUT_LEFT);
    }

    // Raw property map used without type parameters; the getters cast its values to String,
    // Boolean, Double or LinkedTreeMap as each key requires. It stays null after the empty
    // constructor or when a parcel held no map, and the getVal and getPropertyValue based getters
    // then return null or their default.
    protected LinkedTreeMap customProperties;

    public PageEntryProperties(LinkedTreeMap customProperties) {
        // The constructor keeps a reference to the given map, not a copy, so updateCustomProperty
        // writes through to the caller's map.
        this.customProperties = customProperties;
    }

    public PageEntryProperties() {
    }

    /**
     * Get the text horizontal alignment
     *
     * @return PropertyValue
     */
    public PropertyValue getTextHorizontalAlignment() {
        return getPropertyValue(TEXT_HORIZONTAL_ALIGNMENT);
    }

    /**
     * Get the text vertical alignment
     *
     * @return PropertyValue
     */
    public PropertyValue getTextVerticalAlignment() {
        return getPropertyValue(TEXT_VERTICAL_ALIGNMENT);
    }

    /**
     * Get custom tag line property
     *
     * @return String customTagLine
     */
    public String getCustomTagLine() {
        // The cast assumes the stored value is a String; any other type raises a
        // ClassCastException.
        return (String) getVal(CUSTOM_TAG_LINE);
    }

    public PropertyValue getAssetTitlePosition() {
        return getPropertyValue(ASSET_TITLE_POSITION);
    }

    /**
     * Update a custom property
     *
     * @param propertyValue property value
     * @param key           key
     */
    public void updateCustomProperty(@NonNull PropertyValue propertyValue, String key) {
        // Stores the enum's string form, for instance CENTER as "center", so a later
        // getPropertyValue for the same key maps it back to CENTER. Nothing is stored while the
        // map is null.
        if (customProperties != null) {
            customProperties.put(key, propertyValue.toString());
        }
    }

    /**
     * Get MORE link URL property
     *
     * @return String  MORE link url
     */
    public String getMoreLinkUrl() {
        return (String) getVal(MORE_LINK_URL);
    }

    public PropertyValue getImageHorizontalAlignment() {
        return getPropertyValue(IMAGE_HORIZONTAL_ALIGNMENT);
    }

    public String getSubtitle() {
        return (String) getVal(SUB_TITLE);
    }

    public Boolean isSeasonDescAvailable() {
        // A missing key reads as false; a present value must be a Boolean.
        return getVal(SEASON_DESCRIPTION) != null ? (Boolean) getVal(SEASON_DESCRIPTION) : false;
    }

    public Boolean isEpisodeDescAvailable() {
        return getVal(EPISODE_DESCRIPTION) != null ? (Boolean) getVal(EPISODE_DESCRIPTION) : false;
    }

    public PropertyValue getSeasonOrder() {
        return getPropertyValue(SEASON_ORDER);
    }

    /**
     * Get Auto cycle property interval, 0.0 when not set
     *
     * @return Double
     */
    public Double getAutoCycleTimer() {
        // An absent key yields 0.0. Otherwise the stored Double is returned as it is, with no unit
        // conversion.
        return getVal(AUTO_CYCLE) != null ? (Double) getVal(AUTO_CYCLE) : 0.0;
    }

    public Boolean isEpisodeThumbnailAvailable() {
        return getVal(EPISODE_THUMBNAIL) != null ? (Boolean) getVal(EPISODE_THUMBNAIL) : false;
    }

    public String getImageText() {
        return (String) getVal(IMAGE_TEXT);
    }

    /**
     * Get sub heading property
     */
    public String getSubheading() {
        return (String) getVal(SUBHEADING);
    }

    /**
     * Get display filter property
     */
    public Boolean isDisplayFilterAvailable() {
        return getVal(DISPLAY_FILTER) != null ? (Boolean) getVal(DISPLAY_FILTER) : false;
    }

    /**
     * Get sub heading property
     */
    public String getSubHeading() {
        return (String) getVal(SUB_HEADING);
    }

    public PropertyValue getImageWidth() {
        return getPropertyValue(IMAGE_WIDTH);
    }

    public ColorProperty getColorProperty(String propKey) {
        // When the key is present, its value is treated as a nested map and its color and opacity
        // entries are read from it. An absent key yields null.
        if (customProperties.containsKey(propKey)) {
            LinkedTreeMap colorProperty = (LinkedTreeMap) Objects.requireNonNull(
                    customProperties.get(propKey)
            );
            return new ColorProperty(
                    getColor(colorProperty),
                    getOpacity(colorProperty)
            );
        }
        return null;
    }

    public ColorProperty getColorProperty(String propKey, ColorProperty defaultIfNull) {
        // When the key is present, this looks it up and builds a ColorProperty twice. It falls
        // back to defaultIfNull only when the key is absent, because a present key always produces
        // a non-null ColorProperty.
        return getColorProperty(propKey) != null ? getColorProperty(propKey) : defaultIfNull;
    }

    public String getColor(@NonNull LinkedTreeMap colorProperty) {
        // A missing color entry gives an empty string rather than null.
        return getStringVal(colorProperty.get(COLOR));
    }

    public Double getOpacity(LinkedTreeMap colorProperty) {
        // The map itself must not be null. A missing opacity entry gives null; otherwise the value
        // must be a Double.
        Object opacity = Objects.requireNonNull(colorProperty).get(OPACITY);
        return opacity != null ? (Double) opacity : null;
    }

    /**
     * @return Double width percentage, 0.0 when not set
     */
    public Double getWidthPercentage() {
        // An absent key yields 0.0; otherwise the stored Double is returned unscaled, so 80.0
        // stays 80.0.
        return getVal(WIDTH_PERCENTAGE) != null ? (Double) getVal(WIDTH_PERCENTAGE) : 0.0;
    }

    public String getCaption() {
        return (String) getVal(CAPTION);
    }

    public String getAltText() {
        return (String) getVal(ALT_TEXT);
    }

    public String getLink() {
        return (String) getVal(LINK);
    }

    public PropertyValue getVerticalSpacing() {
        return getPropertyValue(IMAGE_VERTICAL_SPACING);
    }

    /**
     * Get title of the  card
     *
     * @return String
     */
    public String getTitle() {
        return (String) getVal(TITLE);
    }

    /**
     * Get description of the  card
     *
     * @return String
     */
    public String getDescription() {
        return (String) getVal(DESCRIPTION);
    }

    /**
     * Get the aspect ratio of the presentation
     *
     * @return PropertyValue
     */
    public PropertyValue getAspectRatio() {
        return getPropertyValue(ASPECT_RATIO);
    }

    /**
     * Get the height value of assigned to the presentation
     *
     * @return double
     */
    public double getHeight() {
        // Unlike the other numeric getters this one has no default, so the key must be present and
        // must hold a Double.
        return (double) getVal(HEIGHT);
    }

    /**
     * Get given property Value by its key
     *
     * @param key key
     * @return PropertyValue
     */
    private PropertyValue getPropertyValue(String key) {
        // For example, with "aspectRatio" mapped to "16x9" this yields SIXTEEN_X_NINE. An absent
        // key becomes an empty string, which matches no enum value, so null is returned.
        return customProperties != null ? PropertyValue.fromString(getStringVal(customProperties.get(key))) : null;
    }

    /**
     * Get string value of the given object
     *
     * @param object Object associated with a key
     * @return String
     */
    private String getStringVal(Object object) {
        // Uses toString, so a value that is not a string, such as a number, becomes its printed
        // form before the enum lookup.
        return object != null ? object.toString() : "";
    }

    /**
     * Get object value for given key
     *
     * @param key key associated with an object
     * @return T object value
     */
    private <T> T getVal(String key) {
        // Returns null both when the map is missing and when the key is absent, so callers cannot
        // tell the two cases apart.
        if (customProperties != null) {
            Object obj = customProperties.get(key);
            if (obj != null) {
                return (T) obj;
            }
        }
        return null;
    }

    // Closed set of the text values a property can hold. Each constant wraps the exact text stored
    // in the map, and lookup maps that text back to the constant.
    public enum PropertyValue {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right"),
        TOP("top"),
        MIDDLE("middle"),
        BOTTOM("bottom"),
        NONE("none"),
        OVERLAY("overlay"),
        BELOW("below"),
        BOTH("both"),
        ASCENDING("ascending"),
        CONTENT_WIDTH("contentWidth"),
        FULL_WIDTH("fullWidth"),
        WIDTH_PERCENTAGE("widthPercentage"),
        DEFAULT("default"),
        IGNORE_TOP("ignoreTop"),
        IGNORE_BOTTOM("ignoreBottom"),
        IGNORE_BOTH("ignoreBoth"),
        DESCENDING("descending"),
        INSET("inset"),
        OUTSET("outset"),
        EDGE("edge"),
        SIXTEEN_X_NINE("16x9"),
        THREE_X_ONE("3x1"),
        TWO_X_ONE("2x1"),
        ONE_X_ONE("1x1"),
        SEVEN_X_ONE("7x1"),
        FIXED_HEIGHT("pixels");
        /**
         * Filled once by the static block below from every constant's value. All the values are
         * distinct, so no entry overwrites another.
         */
        private static final Map<String, PropertyValue> lookup = new HashMap<>();

        static {
            for (PropertyValue u : PropertyValue.values()) {
                lookup.put(u.getPropertyValue(), u);
            }
        }

        private String value;

        PropertyValue(String value) {
            this.value = value;
        }

        /**
         * Get the PropertyValue for given value
         *
         * @param value property name string
         * @return PropertyValue
         */
        public static PropertyValue fromString(String value) {
            // Matching is exact and case-sensitive: "center" gives CENTER, but "Center" gives
            // null, as does any text that is not in the table.
            return !StringUtils.isNull(value) && lookup.get(value) != null ? lookup.get(value) : null;
        }

        /**
         * Get property name
         *
         * @return String
         */
        @Override
        public String toString() {
            // Returns the stored text, not the constant name, for example "16x9" for
            // SIXTEEN_X_NINE. updateCustomProperty relies on this to write values that fromString
            // can read back.
            return String.valueOf(this.value);
        }

        public String getPropertyValue() {
            return value;
        }
    }

    public LinkedTreeMap getCustomProperties() {
        return customProperties;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The whole map is written as a single writeValue; the Parcel constructor reads it back
        // with one readValue.
        parcel.writeValue(customProperties);
    }

    public static final Parcelable.Creator<PageEntryProperties> CREATOR = new Parcelable.Creator<PageEntryProperties>() {
        @Override
        public PageEntryProperties createFromParcel(Parcel parcel) {
            // Delegates to the package-private Parcel constructor, which restores the map.
            return new PageEntryProperties(parcel);
        }

        @Override
        public PageEntryProperties[] newArray(int i) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects.
            return new PageEntryProperties[i];
        }
    };

    PageEntryProperties(Parcel parcel) {
        // readValue rebuilds a map of the class the parcel recorded, so its entries are copied
        // into a LinkedTreeMap.
        Map map = (Map) parcel.readValue(this.getClass().getClassLoader());
        // A map that was null when written comes back as null, and customProperties then stays
        // null.
        if (map != null) {
            customProperties = new LinkedTreeMap();
            customProperties.putAll(map);
        }
    }
}
