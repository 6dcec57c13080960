/*
 * Stateless static helpers used by the player screens. Each call builds what it needs (a
 * formatter, a configuration copy), so no state is shared between calls.
 */
package com.obmemex.nowtv.nmaf.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.NumberPicker;

import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * UI helpers of the NMAF player screens: dp to pixels, showing and hiding controls, time labels,
 * strings in the player's language, the picker divider and the overlay links.
 */
public class Utils {

    public static int dpToPx(int dp) {
        // Uses the system display density, so 16 dp at density 2.0 gives 32 px, rounded to the
        // nearest pixel.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Shows a control and lets it take input. */
    public static void enableView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setEnabled(true);
        }
    }

    /** Hides a control and stops its input. */
    public static void disableView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
            view.setEnabled(false);
        }
    }

    public static boolean isArrayEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Same result as isArrayEmpty for lists: a null list or one with no elements counts as empty.
     */
    public static boolean isEmptyArray(List<?> list) {
        return isArrayEmpty(list);
    }

    /** A position or duration as h:mm:ss, or mm:ss under an hour. */
    public static String milliSecondToMinute(long milliSecond) {
        // A negative input is clamped to 0 and the milliseconds are truncated. So 3725000 ms gives
        // "1:02:05", and 59999 ms gives "00:59".
        long seconds = Math.max(milliSecond, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String dateToString(Date date, String pattern) {
        // A new formatter on each call, so callers on different threads never share one.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** Text such as "2000-01-01 12:00:00.0" read with the pattern; null when it does not parse. */
    public static Date stringToDate(String text, String pattern) {
        try {
            // Parse failure gives null, so callers must check for it.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        // getRealSize counts the whole display, system bars included.
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    /** A string resource in the given language ("en", "zh", ...), whatever the device's locale. */
    public static String getStringByLocal(Context context, int resId, String language) {
        // The configuration is copied, so the context's own locale is left unchanged and only the
        // derived context uses the requested language.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(language));
        return context.createConfigurationContext(configuration).getResources().getString(resId);
    }

    /** Paints the picker's selection divider; NumberPicker has no setter for its colour. */
    public static void setPickerDividerColor(NumberPicker picker, int color) {
        try {
            // Reads the private divider field by reflection. If the field cannot be found or set,
            // the stack trace is printed and the picker keeps its default divider.
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An overlay page's address: the pattern takes the content id, the device type (TV or mobile)
     * and the language, then its [host] alias is resolved by NMAF networking.
     */
    public static String translateLink(PlayerMode mode, String pattern, String contentId) {
        String type = mode == PlayerMode.TVBox ? "TV" : "mobile";
        // The pattern's format arguments are used in order: content id, then "TV" or "mobile",
        // then the current NMAF language. With the pattern "[host]/p/%s?d=%s&l=%s" and content id
        // 123 on a TVBox, this gives "[host]/p/123?d=TV&l=" followed by the language.
        String url = String.format(pattern, contentId, type, NMAFLanguageUtils.getSharedInstance().getLanguage());
        return NMAFNetworking.getSharedInstance().translatePattern(url, null);
    }
}
