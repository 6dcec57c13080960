package com.telvanex.common;

import android.util.Log;

/**
 * Loads the native libraries of the player and of the downloader.
 */
public final class VOLibraryLoader {

    private static final String TAG = "VOLibraryLoader";
    private static final String[] PLAYER_LIBRARIES = {"voplayer"};
    private static final String[] DOWNLOADER_LIBRARIES = {"vodownloader"};

    private static Boolean sAvailable = null;

    private VOLibraryLoader() {
    }

    /** Loads the player's libraries; false when they can't be had on this device. */
    public static synchronized boolean loadNativeLibraries() {
        if (sAvailable == null) {
            sAvailable = load(PLAYER_LIBRARIES);
        }
        return sAvailable;
    }

    /** Loads the downloader's libraries. */
    public static synchronized boolean loadLibraries() {
        return loadNativeLibraries() && load(DOWNLOADER_LIBRARIES);
    }

    public static synchronized boolean isAvailable() {
        return sAvailable != null && sAvailable;
    }

    private static boolean load(String[] names) {
        for (String name : names) {
            try {
                System.loadLibrary(name);
            } catch (Throwable e) {
                Log.w(TAG, "library " + name + " not loaded: " + e);
                return false;
            }
        }
        return true;
    }
}
