package com.teldetor.sdk.utils;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
