package axis.androidtv.sdk.app.template.pageentry;

import java.util.HashMap;
import java.util.Map;

/**
 * RowTypes used by templates across the app.
 */
public enum RowType {
    STANDARD("Standard"),

    STANDARD_WITH_HEADER("StandardWithHeader"),

    /**
     * in the continuous layout, only the title from the first item in the list will be used.
     */
    CONTINUOUS("Continuous"),

    DOUBLE("Double"),

    DOUBLE_WITH_HEADER("DoubleWithHeader"),

    BRANDED("Branded"),

    EDITORIAL_TEXT("EditorialText"),

    EDITORIAL_IMAGE("EditorialImage"),

    EDITORIAL_BUTTON("EditorialButton"),

    HERO_IMAGE("HeroImage"),
    HERO_CAROUSAL("HeroCarousal"),

    /**
     * for my list, my favorites and my continue watching rows
     */
    USER("User"),

    CUSTOM("Custom");

    private String value;

    RowType(String value) {
        this.value = value;
    }

    /**
     * Unknown or null keys fall back to STANDARD, not CUSTOM, unlike PageEntryTemplate.fromString.
     */
    public static RowType fromString(String key) {
        if (lookup.get(key) != null) {
            return lookup.get(key);
        }
        return STANDARD;
    }

    private static final Map<String, RowType> lookup = new HashMap<>();

    static {
        RowType[] allRowTypes = RowType.values();
        for (RowType rowType : allRowTypes) {
            // Keyed by the wire value such as "HeroCarousal". The constant is spelled
            // HERO_CAROUSAL, but only the value matters for lookup.
            lookup.put(rowType.getRowTypeValue(), rowType);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public String getRowTypeValue() {
        return value;
    }
}
