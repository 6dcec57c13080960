/*
 * Chooses a visual theme (HBO, VIU or NORMAL) from page, library or rail ids, and turns a theme
 * into colors and a tick drawable. Callers first map an id to a Theme with one of the getThemeFor
 * methods or convertStringToEnum, then pass it to the getters. The getters fall back to the
 * default resources for NORMAL. All resources are resolved through the application context
 * captured when the class loads.
 */
package com.obmemex.nowetv.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.R;

import java.util.Map;

public class ThemeUtils {

    private final static String HBO_PAGE_ID = "NowE_HBOGo";
    private final static String HBO_CAT_ID = "catalog-hbo-";
    private final static String HBO_RAIL_ID = "cw_NowE_HBOGO_";
    private final static String HBO_LIB_ID = "L50001";
    private final static String VIU_PAGE_ID = "NowE_Viu";
    private final static String VIU_CAT_ID = "catalog-viu-";
    private final static String VIU_TV_CAT_ID = "catalog-viu-tv";
    private final static String VIU_RAIL_ID = "cw_NowE_Viu_";
    private final static String VIU_LIB_ID = "L50002";
    /**
     * Captured once at class load, so MainApplication must already hold its context when any
     * member here is first used.
     */
    private static Context mContext = MainApplication.getContext();

    public enum Theme {
        HBO("hbo"),
        VIU("viu"),
        NORMAL("normal");

        /**
         * Enum constructors cannot touch static fields, so this map is filled in the static block
         * after all constants exist.
         */
        private static Map<String, Theme> sThemeMap = new ArrayMap<>();

        static {
            for (Theme theme : values()) {
                sThemeMap.put(theme.getTheme(), theme);
            }
        }

        private String mTheme;

        Theme(String type) {
            mTheme = type;
        }

        public String getTheme() {
            return mTheme;
        }

        /**
         * Exact, case-sensitive key lookup, e.g. "hbo" gives HBO but "HBO" gives NORMAL; null or
         * unknown strings also give NORMAL.
         */
        public static Theme convertStringToEnum(String theme) {
            Theme result = sThemeMap.get(theme);
            return result == null ? NORMAL : result;
        }
    }

    /**
     * Library ids are compared ignoring case, so "l50001" also selects HBO.
     */
    public static Theme getThemeForDetailPage(String id) {
        if (HBO_LIB_ID.equalsIgnoreCase(id)) {
            return Theme.HBO;
        } else if (VIU_LIB_ID.equalsIgnoreCase(id)) {
            return Theme.VIU;
        }
        return Theme.NORMAL;
    }

    public static Theme getThemeForPage(String id) {
        if (HBO_PAGE_ID.equalsIgnoreCase(id)) {
            return Theme.HBO;
        } else if (VIU_PAGE_ID.equalsIgnoreCase(id)) {
            return Theme.VIU;
        }
        return Theme.NORMAL;
    }

    /**
     * Prefixes are tested in order and case-sensitively: HBO rail, VIU rail, HBO catalog, then VIU
     * catalog. Ids starting with "catalog-viu-tv" are kept out of VIU, so "catalog-viu-drama"
     * gives VIU but "catalog-viu-tv-news" gives NORMAL. Null or empty gives NORMAL.
     */
    public static Theme getThemeForCategoryPage(String rail) {
        if (!TextUtils.isEmpty(rail) && rail.startsWith(HBO_RAIL_ID)) {
            return Theme.HBO;
        } else if (!TextUtils.isEmpty(rail) && rail.startsWith(VIU_RAIL_ID)) {
            return Theme.VIU;
        } else if (!TextUtils.isEmpty(rail) && rail.startsWith(HBO_CAT_ID)) {
            return Theme.HBO;
        } else if (!TextUtils.isEmpty(rail) && rail.startsWith(VIU_CAT_ID)
                && !rail.startsWith(VIU_TV_CAT_ID)) {
            return Theme.VIU;
        }
        return Theme.NORMAL;
    }

    public static int getTextColorByTheme(Theme theme) {
        switch (theme) {
            case HBO:
                return ContextCompat.getColor(mContext, R.color.hbo_theme_text_color);
            case VIU:
                return ContextCompat.getColor(mContext, R.color.viu_theme_text_color);
            default:
                return ContextCompat.getColor(mContext, R.color.item_detail_favorite_off_color);
        }
    }

    public static void setTickDrawableByTheme(Theme theme, TextView tv) {
        // Empty text gets no tick, and any drawable already set on the view stays in place.
        if (TextUtils.isEmpty(tv.getText().toString())) {
            return;
        }
        Drawable d_tick_h1 = getTickDrawableByTheme(theme);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so they
        // are set to its minimum size first or the tick would not show.
        d_tick_h1.setBounds(0, 0, d_tick_h1.getMinimumWidth(),
                d_tick_h1.getMinimumHeight());
        // Puts the tick on the right and clears the other three positions.
        tv.setCompoundDrawables(null, null, d_tick_h1, null);
    }

    private static Drawable getTickDrawableByTheme(Theme theme) {
        // HBO and VIU share the dark tick; NORMAL uses the light one.
        switch (theme) {
            case HBO:
            case VIU:
                return ContextCompat.getDrawable(mContext, R.drawable.tick_dark);
            default:
                return ContextCompat.getDrawable(mContext, R.drawable.tick_light);
        }
    }

    public static int getDimTextColorByTheme(Theme theme) {
        switch (theme) {
            case HBO:
                return ContextCompat.getColor(mContext, R.color.hbo_theme_dim_text_color);
            case VIU:
                return ContextCompat.getColor(mContext, R.color.viu_theme_dim_text_color);
            default:
                return ContextCompat.getColor(mContext, R.color.landing_recycle_item_title_txt_dim_color);
        }
    }

    public static int getBackgroundColorByTheme(Theme theme) {
        switch (theme) {
            case HBO:
                return ContextCompat.getColor(mContext, R.color.hbo_theme_background_color);
            case VIU:
                return ContextCompat.getColor(mContext, R.color.viu_theme_background_color);
            default:
                return ContextCompat.getColor(mContext, R.color.landing_page_bg_color);
        }
    }

    public static int getPosterBorderColorByTheme(Theme theme) {
        switch (theme) {
            case HBO:
                return ContextCompat.getColor(mContext, R.color.hbo_theme_poster_border_color);
            case VIU:
                return ContextCompat.getColor(mContext, R.color.viu_theme_poster_border_color);
            default:
                return ContextCompat.getColor(mContext, R.color.landing_poster_border_color);
        }
    }
}
