// Stand-in for the HBO SDK's Conviva session manager (the Conviva SDK is not served by a
// registry): it opens and closes a session around a playback and keeps the last state, error and
// metric reported to it; nothing leaves the device.
package com.teldetor.sdk.analytics;

import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;
import com.teldetor.sdk.bean.PlayBackBean;

public class ConvivaSessionManager {

    private static ConvivaVideoAnalytics sVideoAnalytics;
    private static ConvivaSdkConstants.PlayerState sPlayerState;
    private static String sLastError;
    private static String sLastMetric;

    public static void createSession(PlayBackBean bean, boolean isDownload) {
        sVideoAnalytics = new ConvivaVideoAnalytics();
        sPlayerState = null;
        sLastError = null;
    }

    public static ConvivaVideoAnalytics getVideoAnalytics() {
        return sVideoAnalytics;
    }

    public static void reportPlayerState(ConvivaSdkConstants.PlayerState state) {
        sPlayerState = state;
    }

    public static void reportError(String message) {
        sLastError = message;
    }

    public static void reportMetric(String name, int... values) {
        sLastMetric = name;
    }

    public static void reportSeekStarted(int position) {
        sLastMetric = "seek_started";
    }

    public static void cleanupSession() {
        sVideoAnalytics = null;
    }
}
