/*
 * Looks up a theme color in two steps: it finds the Theme whose type matches, then the color with
 * a given name among that theme's colors. Each step returns null when nothing matches, and
 * getThemeColor accepts a null list. So the primary, secondary and tertiary getters return null
 * when either the type or the name is absent.
 */
package axis.android.sdk.client.util;

import androidx.annotation.NonNull;

import axis.android.sdk.service.model.Theme;
import axis.android.sdk.service.model.ThemeColor;

import java.util.List;

public class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * Matched case-sensitively against ThemeColor.getName by getThemeColor.
     */
    public static final String KEY_COLOR_PRIMARY = "Primary";
    public static final String KEY_COLOR_SECONDARY = "Secondary";
    public static final String KEY_COLOR_TERTIARY = "Tertiary";

    public static final String KEY_CUSTOM_LINK = "Link";
    public static final String KEY_CUSTOM_HOVER = "Hover";

    public static ThemeColor getPrimaryColor(@NonNull List<Theme> themes, Theme.TypeEnum type) {
        return getThemeColor(getThemeColors(themes, type), KEY_COLOR_PRIMARY);
    }

    public static ThemeColor getSecondaryColor(@NonNull List<Theme> themes, Theme.TypeEnum type) {
        return getThemeColor(getThemeColors(themes, type), KEY_COLOR_SECONDARY);
    }

    public static ThemeColor getTertiaryColor(@NonNull List<Theme> themes, Theme.TypeEnum type) {
        return getThemeColor(getThemeColors(themes, type), KEY_COLOR_TERTIARY);
    }

    public static List<ThemeColor> getBackgroundThemeColors(@NonNull List<Theme> themes) {
        return getThemeColors(themes, Theme.TypeEnum.BACKGROUND);
    }

    public static List<ThemeColor> getTextThemeColors(@NonNull List<Theme> themes) {
        return getThemeColors(themes, Theme.TypeEnum.TEXT);
    }

    public static List<ThemeColor> getCustomThemeColors(@NonNull List<Theme> themes) {
        return getThemeColors(themes, Theme.TypeEnum.CUSTOM);
    }

    public static List<ThemeColor> getThemeColors(@NonNull List<Theme> themes,
                                                  Theme.TypeEnum type) {
        // Types are enum constants compared by identity. The first theme of the type wins, and
        // later themes of the same type are ignored.
        for(Theme theme : themes) {
            if(theme.getType() == type) {
                return  theme.getColors();
            }
        }

        return null;
    }

    public static ThemeColor getThemeColor(List<ThemeColor> themeColors, String type) {
        if(themeColors != null) {
            for (ThemeColor themeColor : themeColors) {
                // TextUtils.equals treats two nulls as equal, and the first color with the name is
                // returned.
                if (StringUtils.isEqual(themeColor.getName(), type)) {
                    return themeColor;
                }
            }
        }
        return null;
    }
}
