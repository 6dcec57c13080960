package com.telvanex.voplayer;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

/*
 * Encapsulation of updating old security providers with GMS providers.
 */
class ProviderInstallHelper {
    /**
     * Not synchronized: concurrent first calls could each start an install thread.
     */
    private static boolean installStarted = false;

    /**
     * Check on the state of Google Play Services.
     */
    protected static boolean isPlayServicesUnavailable(final Context context) {
        // Safety check
        if (context == null) {
            return false;
        }

        boolean playServicesUnavailable = false;
        try {
            // Check on the state of Google Play Services
            final int playServicesState = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            // Success, an update being required and updating all count as available; every other
            // state counts as unavailable.
            playServicesUnavailable = ((playServicesState == ConnectionResult.SUCCESS) ||
                    (playServicesState == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) ||
                    (playServicesState == ConnectionResult.SERVICE_UPDATING));
            playServicesUnavailable = !playServicesUnavailable;
        } catch (NoClassDefFoundError e) {
            // GMS classes are not available
            e.printStackTrace();
        }
        return playServicesUnavailable;
    }

    protected static void installSecurityProviderAsync(final Context context) {
        // Safety check
        if (!installStarted && context != null) {
            (new ProviderInstallThread(context)).start();
            installStarted = true;
        }
    }

    private static class ProviderInstallThread extends Thread {

        private Context context;

        ProviderInstallThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Start timestamp, not used further
            {
                long startTimeMs = System.currentTimeMillis();
            }

            // Update the security provider if needed; this runs on its own thread
            // since it may take a while.
            try {
                // The install runs off the calling thread because it may block; its failures are
                // logged or ignored and never reach the caller.
                ProviderInstaller.installIfNeeded(context);
            } catch (GooglePlayServicesRepairableException e) {
                // Ignored
            } catch (GooglePlayServicesNotAvailableException e) {
                // Ignored
            } catch (NoClassDefFoundError | Exception e) {
                e.printStackTrace();
            }

            // End timestamp, not used further
            {
                long endTimeMs = System.currentTimeMillis();
            }

        }
    }
}
