package com.telvanex.common;

import android.util.Log;

/**
 * Log settings of the player SDK.
 */
public final class VOLogger {

    private VOLogger() {
    }

    // The SDK's log here has no priority floor to force, so the setting is only logged.
    public static void setForceMinPriority(boolean force) {
        Log.d("VOLogger", "force min priority: " + force);
    }
}
