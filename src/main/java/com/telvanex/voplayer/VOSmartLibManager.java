/*
 * Decides whether SmartLib session handling is active and stubs out the session lifecycle.
 * isAvailable probes for the library by reflection on every call. isEnabled also requires an
 * options map, so setting a null map switches the manager off. The hooks openUri, openUrl,
 * prepare, onPlayerStop and onPlayerReset do nothing. release only drops the player reference, and
 * handleInformation always returns true.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * Link to the SmartLib streaming-session library. It is used only when that library is on the
 * class path; without it the manager stays disabled and the player opens URLs itself.
 */
public class VOSmartLibManager {

    private static final String SMARTLIB_CLASS = "tv.broadpeak.smartlib.SmartLib";

    public enum SmartLibStreamingSessionOptions {
        USER_AGENT,
        SESSION_KEEPALIVE_FREQUENCY,
        CUSTOM_PARAMETERS
    }

    public enum SmartLibStreamingSessionValues {
        ENABLED,
        DISABLED
    }

    private final Context mContext;
    private VOPlayer mPlayer;
    private Map<SmartLibStreamingSessionOptions, SmartLibStreamingSessionValues> mOptions;

    public VOSmartLibManager(Context context) {
        mContext = context;
    }

    public static boolean isAvailable() {
        try {
            // Class.forName loads and initialises the class when it is present; the lookup is
            // repeated on each call and never cached.
            Class.forName(SMARTLIB_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean isEnabled() {
        // Both conditions are needed: options set while the library is absent still leave the
        // manager disabled.
        return isAvailable() && mOptions != null;
    }

    public void setSmartLibStreamingSessionOptions(Map<SmartLibStreamingSessionOptions, SmartLibStreamingSessionValues> options) {
        // The map is stored by reference, not copied, so later changes the caller makes to it are
        // seen here.
        mOptions = options;
    }

    public void attachPlayer(VOPlayer player) {
        mPlayer = player;
    }

    // Without the library there is no streaming session to open, prepare, stop or release.
    public void openUri(Context context, Uri uri) {
    }

    public void openUrl(String url) {
    }

    public void prepare() {
    }

    public void onPlayerStop() {
    }

    public void onPlayerReset() {
    }

    public void release() {
        mPlayer = null;
    }

    /** Whether the player's listeners hear an information event; all are passed on. */
    public boolean handleInformation(int what, int extra, Object obj) {
        return true;
    }
}
