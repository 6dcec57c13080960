/*
 * Static helpers for rental rows: they format an end time into a localized string resource, decide
 * which end date applies, and decide whether an item counts as partly watched.
 */
package axis.androidtv.sdk.app.template.pageentry.account;

import android.content.Context;

import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateTime;

import java.util.Date;

public class MyRentalItemsHelper {
    private static final String SEPARATOR = "%";

    public static String formatEndDateTime(Context context, long endDate, int titleResId) {
        return formatTimestamp(context, context.getResources().getString(titleResId), endDate);
    }

    private static String formatTimestamp(Context context, String template, long timestamp) {
        Date date = new Date(timestamp);
        // count the format parts
        Date[] placeholders = new Date[template.split(SEPARATOR).length - 1];
        for (int i = 0; i < placeholders.length; i++) {
            placeholders[i] = date;
        }
        return String.format(context.getResources().getConfiguration().locale, template, (Object[]) placeholders);
    }

    public static long getAvailableEndDate(TvodEndDateTime endDateTime) {
        // The termination date wins whenever it is positive, and isPartialWatchedByEndDate tests
        // the same condition.
        return endDateTime.getTerminationDate() > 0 ? endDateTime.getTerminationDate() : endDateTime.getViewableEndDate();
    }

    public static boolean isPartialWatched(Watched watched) {
        return watched != null && !watched.getIsFullyWatched();
    }

    public static boolean isPartialWatchedByEndDate(TvodEndDateTime endDateTime) {
        return endDateTime.getTerminationDate() > 0;
    }
}
