// Stand-in for the HBO SDK's Conviva session manager (the Conviva SDK is not served by a
// registry): it opens and closes a session around a playback; the states, errors and metrics
// reported to it go nowhere, nothing leaves the device.
package com.teldetor.sdk.analytics;

import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;
import com.teldetor.sdk.bean.PlayBackBean;

public class ConvivaSessionManager {

    private static ConvivaVideoAnalytics sVideoAnalytics;

    public static void createSession(PlayBackBean bean, boolean isDownload) {
        sVideoAnalytics = new ConvivaVideoAnalytics();
    }

    public static ConvivaVideoAnalytics getVideoAnalytics() {
        return sVideoAnalytics;
    }

    public static void reportPlayerState(ConvivaSdkConstants.PlayerState state) {
    }

    public static void reportError(String message) {
    }

    public static void reportMetric(String name, int... values) {
    }

    public static void reportSeekStarted(int position) {
    }

    public static void cleanupSession() {
        sVideoAnalytics = null;
    }
}
