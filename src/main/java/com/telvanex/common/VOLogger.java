package com.telvanex.common;

import android.util.Log;

/**
 * Log settings of the player SDK.
 */
public final class VOLogger {

    private static boolean sForceMinPriority = false;

    private VOLogger() {
    }

    // When forced, the SDK logs at every priority, debug builds or not.
    public static void setForceMinPriority(boolean force) {
        sForceMinPriority = force;
        Log.d("VOLogger", "force min priority: " + force);
    }
}
