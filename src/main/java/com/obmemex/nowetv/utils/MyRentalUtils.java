/*
 * Formats rental end times and chooses which end date and wording to show. In each choice, a
 * positive termination date takes precedence over the viewable end date. formatEndDateTime loads a
 * format string resource and fills each of its placeholders with the same Date.
 */
package com.obmemex.nowetv.utils;

import android.content.Context;

import com.obmemex.nowetv.nmaf.model.TvodEndDateTime;

import java.util.Date;

public class MyRentalUtils {

    private static final String SEPARATOR = "%";

    public static String formatEndDateTime(Context context, long timestamp, int formatRes) {
        String content = context.getResources().getString(formatRes);
        return formatTimestamp(context, content, timestamp);
    }

    private static String formatTimestamp(Context context, String content, long timestamp) {
        final Date date = new Date(timestamp);

        // Counts '%' signs to size the argument array, e.g. "%1$tH:%1$tM" splits into 3 pieces,
        // giving 2 Dates. String.split drops trailing empty pieces, so a '%' at the very end is
        // not counted. Every placeholder gets the same Date, so the format should use date
        // conversions only.
        int count = content.split(SEPARATOR).length - 1;
        Date[] args = new Date[count];

        for (int i = 0; i < count; i++) {
            args[i] = date;
        }

        // Uses the first locale of the current configuration, so month and weekday names follow
        // the device language.
        return String.format( context.getResources().getConfiguration().getLocales().get(0),
                content, args);
    }

    public static long getAvailableEndDate(TvodEndDateTime tvodEndDateTime) {
        // A zero or negative termination date means no termination, so the normal viewable end
        // date is returned.
        return tvodEndDateTime.getTerminationDate() > 0 ? tvodEndDateTime.getTerminationDate() : tvodEndDateTime.getViewableEndDate();
    }

    public static int getWording(TvodEndDateTime tvodEndDateTime, int wordingNormal, int wordingTerminated) {
        return tvodEndDateTime.getTerminationDate() > 0 ? wordingTerminated : wordingNormal;
    }

    public static boolean isPartialWatchedByEndDate(TvodEndDateTime tvodEndDateTime) {
        return tvodEndDateTime.getTerminationDate() > 0;
    }

}
