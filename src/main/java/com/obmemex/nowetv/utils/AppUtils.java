/*
 * Keeps a process-wide app type set by init, defaulting to TENET_ATV, and caches whether the
 * device runs API level 28 or higher.
 */
package com.obmemex.nowetv.utils;

import android.os.Build;

public class AppUtils {

    public enum AppType {
        TENET_ATV,
        TENET_OTL,
        PROJECTA,
    }

    /**
     * Stays TENET_ATV until init runs; its getter is private, so it is read only inside this
     * class.
     */
    private static AppType mAppType = AppType.TENET_ATV;

    // SDK version 28 is Android P
    private static boolean SDK_ANDROID_P = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    public static void init(AppType appType) {
        mAppType = appType;
    }

    private static AppType getAppType() {
        return mAppType;
    }

    public static boolean isAndroidP() {
        return SDK_ANDROID_P;
    }

}
