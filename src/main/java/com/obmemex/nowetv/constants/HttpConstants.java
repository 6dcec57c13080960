/*
 * Holds process-wide static values that request code reads when it builds a request. The user
 * agent and language are written through the setters and read on every later call. Requests that
 * copy a value into a field at construction keep the value current at that moment, so a later
 * change does not reach them.
 */
package com.obmemex.nowetv.constants;

import com.obmemex.nowetv.utils.DeviceUtils;

/**
 * Values every request carries: the user agent, the device type, the request language
 * ("en_us" / "zh_tw", set by PrefsHelper), the website API's Authorization value, the show-score
 * servlet's caller parameters and the subscription refresh period.
 */
public final class HttpConstants {

    /** Version, key and caller id parameters of the account show-score servlet. */
    public static final String UPS_V = "1";
    public static final String UPS_KEY = "";
    public static final String UPS_CALLER_ID = "ATV";
    /** Seconds between two subscription refreshes. */
    public static final long REFRESH_SUBSCRIPTION_TIME = 900L;

    private static final String DEVICE_TYPE_ATV = "ANDROID_TV";

    private static String sUserAgent = "";
    private static String sDeviceType = DEVICE_TYPE_ATV;
    private static String sCurrentLanguage = "en_us";

    private HttpConstants() {
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static String getDeviceType() {
        return sDeviceType;
    }

    /**
     * Takes no argument and always restores the Android TV type.
     */
    public static void setDeviceType() {
        sDeviceType = DEVICE_TYPE_ATV;
    }

    public static String getCurrentLanguage() {
        return sCurrentLanguage;
    }

    public static void setCurrentLanguage(String currentLanguage) {
        sCurrentLanguage = currentLanguage;
    }

    /** Authorization value of the website's sign-in code API: this TV's device id. */
    public static String getWebsideRequestHeaderValue() {
        // Built afresh on each call, so the value follows getDeviceId; for example, an id "abc"
        // gives "Device abc".
        return "Device " + DeviceUtils.getDeviceId();
    }
}
