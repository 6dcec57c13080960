/*
 * Holds the raw report text and looks up one key at a time, splitting the text afresh on each
 * call.
 */
package com.telvanex.vodownloader;

/**
 * Report of a download session: the engine's report text, "KEY = value" items joined by ", "
 * as in the player's session report.
 */
public class VODownloaderSessionReport {

    /** The report text as the engine gives it. */
    public String rawReport;

    /** The value of one report key, null when the report has none. */
    public Object getValue(String key) {
        if (rawReport == null) {
            return null;
        }
        // With "STATE = PLAY, BITRATE = 2000", getValue("BITRATE") returns "2000". The first item
        // with the key wins, and an item without " = " is skipped.
        for (String item : rawReport.split(", ")) {
            String[] keyValue = item.split(" = ");
            if (keyValue.length > 1 && keyValue[0].equals(key)) {
                return keyValue[1];
            }
        }
        return null;
    }
}
