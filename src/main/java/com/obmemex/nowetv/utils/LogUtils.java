/*
 * Wraps Timber so that every log call is dropped unless init was called with true; in that case
 * init also plants a DebugTree. The flag defaults to false, so calls made before init, or after
 * init(false), do nothing.
 */
package com.obmemex.nowetv.utils;

import timber.log.Timber;

public class LogUtils {

    /**
     * Read by every logging method and set only by init, so it stays false until init runs.
     */
    private static boolean mIsDebug;

    /**
     * Call once at startup: each call with true plants another DebugTree, and Timber keeps every
     * planted tree, so each one would print every message.
     */
    public static void init(boolean isDebug) {
        mIsDebug = isDebug;
        if (isDebug) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    public static void v(String message) {
        if (mIsDebug) {
            Timber.v(message);
        }
    }

    public static void v(String message, Throwable throwable) {
        if (mIsDebug) {
            Timber.v(throwable, message);
        }
    }

    public static void d(String message) {
        if (mIsDebug) {
            Timber.v(message);
        }
    }

    public static void d(String message, Throwable throwable) {
        if (mIsDebug) {
            Timber.v(throwable, message);
        }
    }

    public static void i(String message) {
        if (mIsDebug) {
            Timber.i(message);
        }
    }

    public static void i(String message, Throwable throwable) {
        if (mIsDebug) {
            Timber.i(throwable, message);
        }
    }

    public static void w(String message) {
        if (mIsDebug) {
            Timber.w(message);
        }
    }

    public static void w(String message, Throwable throwable) {
        if (mIsDebug) {
            Timber.w(throwable, message);
        }
    }

    public static void e(Throwable throwable) {
        if (mIsDebug) {
            Timber.e(throwable);
        }
    }

    public static void e(String message) {
        if (mIsDebug) {
            Timber.e(message);
        }
    }

    public static void e(String message, Throwable throwable) {
        if (mIsDebug) {
            Timber.e(throwable, message);
        }
    }

}
