/*
 * Names the image kinds that appear as keys in image maps, each tied to a template string, and
 * gives each a nominal aspect ratio and a transparency flag. A static map filled from values()
 * turns a template string back into its constant for ImageLoader.getImage.
 */
package axis.android.sdk.client.util.image;

import java.util.HashMap;
import java.util.Map;

/**
 * Image type representation in values
 */
public enum ImageType {
    WALLPAPER("wallpaper"),
    TILE("tile"),
    HERO_3_X_1("hero3x1"),
    HERO_4_X_3("hero4x3"),
    BLOCK("block"),
    HERO_7_X_1("hero7x1"),
    POSTER("poster"),
    TALL("tall"),
    SQUARE("square"),
    BRAND("brand"),
    BADGE("badge"),
    ICON("icon"),
    LOGO("logo"),
    ICON_BLACK("iconblack"),
    ICON_WHITE("iconwhite"),
    CUSTOM("custom"),
    WIDE_2_X_1("wide2x1");

    public static final int SCALE_PREFERENCE_UNIFORM = 0;
    public static final int SCALE_PREFERENCE_WIDTH = 1;
    public static final int SCALE_PREFERENCE_HEIGHT = 2;

    private static final String TAG = ImageType.class.getSimpleName();

    /**
     * Keyed by template value; fromString returns null for any string not in it, such as "Tile"
     * with a capital letter.
     */
    private static final Map<String, ImageType> lookup = new HashMap<>();

    static {
        for (ImageType type : ImageType.values()) {
            lookup.put(type.getTemplateValue(), type);
        }
    }

    private String value;

    ImageType(String s) {
        this.value = s;
    }

    public static ImageType fromString(String s) {
        return lookup.get(s);
    }

    /**
     * Width divided by height; types not listed here, such as SQUARE or BRAND, count as 1.
     */
    public float getAspectRatio() {
        switch (this) {
            case BLOCK:
            case HERO_4_X_3:
                return 4f / 3f;

            case TALL:
                return 1f / 2f;
            case POSTER:
                return 2f / 3f;

            case WIDE_2_X_1:
                return 2f / 1f;

            case WALLPAPER:
            case TILE:
                return 16f / 9f;

            case HERO_3_X_1:
                return 3f / 1f;

            case HERO_7_X_1:
                return 7f / 1f;

        }
        return 1f;
    }

    /**
     * True types get no Format parameter in ImageLoader.getImage, so no jpg format is requested
     * for them.
     */
    public boolean isTransparent() {
        switch (this) {
            case BRAND:
            case BADGE:
            case ICON:
            case ICON_BLACK:
            case ICON_WHITE:
            case CUSTOM:
            case SQUARE:
            case TALL:
            case LOGO:
                return true;
        }
        return false;
    }

    /**
     * Returns SCALE_PREFERENCE_HEIGHT for every type.
     */
    public int getScalingPreference() {
        return SCALE_PREFERENCE_HEIGHT;
    }

    public static int getAspectHeight(ImageType type, int width) {
        // Rounds to the nearest pixel: width 320 gives 180 for TILE (16:9) and about 106.67, so
        // 107, for HERO_3_X_1.
        return Math.round(width / type.getAspectRatio());
    }

    public static int getAspectWidth(ImageType type, int height) {
        return Math.round(height * type.getAspectRatio());
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    public String getTemplateValue() {
        return this.value;
    }

    /**
     * Lists all seventeen constants, so the result is true for any non-null argument and the
     * receiver does not affect it.
     */
    public boolean isValid(ImageType imageType) {
        return (imageType != null) && (imageType.equals(WALLPAPER) || imageType.equals(TILE)
            || imageType.equals(HERO_3_X_1) || imageType.equals(HERO_4_X_3)
            || imageType.equals(BLOCK) || imageType.equals(HERO_7_X_1)
            || imageType.equals(POSTER) || imageType.equals(TALL)
            || imageType.equals(SQUARE) || imageType.equals(BRAND)
            || imageType.equals(BADGE) || imageType.equals(ICON)
            || imageType.equals(ICON_BLACK) || imageType.equals(ICON_WHITE)
            || imageType.equals(CUSTOM) || imageType.equals(LOGO)
            || imageType.equals(WIDE_2_X_1));
    }
}
