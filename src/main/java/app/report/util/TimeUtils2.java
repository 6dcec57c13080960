/*
 * Formats the current time for reports with a single shared formatter that is built lazily.
 */
package app.report.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Report times in UTC, ISO 8601 with milliseconds, e.g. 2026-12-14T08:00:00.000Z.
 */
public class TimeUtils2 {

    /**
     * SimpleDateFormat is not thread-safe, so every use goes through the synchronized methods.
     */
    private static SimpleDateFormat sUtcFormat;

    public static synchronized void init() {
        if (sUtcFormat == null) {
            sUtcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            sUtcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    public static synchronized String getCurrentUtcTime() {
        // After the first call, init does nothing.
        init();
        return sUtcFormat.format(new Date());
    }
}
