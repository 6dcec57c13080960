/*
 * Releases the process-wide modules in one place by terminating FMA analytics.
 */
package com.telvanex.voplayer;

import com.telvanex.analytics.VOFmaManager;
import com.telvanex.analytics.exceptions.VOAnalyticsException;

/**
 * What the players share for the life of the process and VOPlayer.terminate() releases: the
 * modules PlayerInitializer started.
 */
final class PlayerGlobals {

    private PlayerGlobals() {
    }

    static void release() {
        try {
            // Catching the exception lets release() run without failing whether or not FMA was
            // ever started.
            VOFmaManager.terminate();
        } catch (VOAnalyticsException e) {
            // FMA was not started.
        }
    }
}
