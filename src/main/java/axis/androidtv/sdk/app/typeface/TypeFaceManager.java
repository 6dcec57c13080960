/*
 * Turns integer font codes into Typeface objects loaded from asset font files and keeps each one
 * in a static cache. A given code is read from assets once per process, and later calls return the
 * same object. obtainTypeface checks the cache and, on a miss, has createTypeface map the code to
 * an asset path. The nested Typeface class holds those codes, plus weight codes and shadow
 * defaults that TypeFaceUtils reads from XML attributes.
 */
package axis.androidtv.sdk.app.typeface;

import android.content.Context;
import android.util.SparseArray;

/**
 * Utility class which creates, caches and provides fonts from assets.
 */

public class TypeFaceManager {
    /**
     * Shared by all callers and keyed by font code; 6 is only the starting capacity, and the array
     * grows past it.
     */
    private static final SparseArray<android.graphics.Typeface> typefaces = new SparseArray<>(6);

    /**
     * Get cached typeface object or obtain new one
     *
     * @param context Current context
     * @param which One of typefaces described in {@link Typeface}
     * @return Created typeface
     * @throws IllegalArgumentException if typeface is unknown
     */
    public static android.graphics.Typeface obtainTypeface(Context context, int which) throws IllegalArgumentException {
        android.graphics.Typeface result = typefaces.get(which);
        // Only a miss touches assets, and the context is used just for that first load; for
        // example, two calls with LATO_BOLD build the font once.
        if (result == null) {
            result = createTypeface(context, which);
            typefaces.put(which, result);
        }
        return result;
    }

    private static android.graphics.Typeface createTypeface(Context context, int which) throws IllegalArgumentException {
        String fontName;
        switch (which) {
            case Typeface.LATO_REGULAR:
                fontName = "fonts/LatoRegular.ttf";
                break;
            case Typeface.LATO_LIGHT:
                fontName = "fonts/LatoLight.ttf";
                break;
            case Typeface.LATO_BOLD:
                fontName = "fonts/LatoBold.ttf";
                break;
            case Typeface.UBUNTU_REGULAR:
                fontName = "fonts/UbuntuRegular.ttf";
                break;
            case Typeface.UBUNTU_ITALIC:
                fontName = "fonts/UbuntuItalic.ttf";
                break;
            case Typeface.UBUNTU_BOLD:
                fontName = "fonts/UbuntuBold.ttf";
                break;
            case Typeface.MONTSERRAT_REGULAR:
                fontName = "fonts/Montserrat-Regular.ttf";
                break;
            case Typeface.MONTSERRAT_MEDIUM:
                fontName = "fonts/Montserrat-Medium.ttf";
                break;
            case Typeface.BARLOW_MEDIUM:
                fontName = "fonts/Barlow-Medium.otf";
                break;
            case Typeface.MONTSERRAT_BOLD:
                fontName = "fonts/Montserrat-Bold.ttf";
                break;
            case Typeface.BARLOW_BOLD:
                fontName = "fonts/Barlow-Bold.otf";
                break;
            case Typeface.BARLOW_REGULAR:
                fontName = "fonts/Barlow-Regular.otf";
                break;
            default:
                // An unknown code throws before anything is cached, so a repeated call with the
                // same code throws again.
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + which);
        }
        return android.graphics.Typeface.createFromAsset(context.getAssets(), fontName);
    }

    /**
     * Typeface description in XML
     */
    public class Typeface {
        public static final int LATO_REGULAR = 0;
        public static final int LATO_LIGHT = 1;
        public static final int LATO_BOLD = 2;
        public static final int UBUNTU_REGULAR = 3;
        public static final int UBUNTU_ITALIC = 4;
        public static final int UBUNTU_BOLD = 5;
        public static final int MONTSERRAT_REGULAR = 6;
        public static final int MONTSERRAT_MEDIUM = 7;
        /**
         * Codes are matched by value, not declaration order: 8 is Barlow Medium and 9 is
         * Montserrat Bold. Every code must stay unique for the switch.
         */
        public static final int MONTSERRAT_BOLD = 9;
        public static final int BARLOW_MEDIUM = 8;
        public static final int BARLOW_BOLD = 10;
        public static final int BARLOW_REGULAR = 11;

        /**
         * Weight codes are a separate space that overlaps font codes 0 to 2; TypeFaceUtils turns
         * them into the matching Lato font.
         */
        public static final int WEIGHT_REGULAR = 0;
        public static final int WEIGHT_LIGHT = 1;
        public static final int WEIGHT_BOLD = 2;

        public static final int DEFAULT_SHADOW_COLOR = 0xFF000000;
        public static final int DEFAULT_SHADOW_WEIGHT = 0;
    }

}
