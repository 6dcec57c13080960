/*
 * Static helpers for the device id and for integer-looking strings.
 */
package com.teldetor.sdk.utils;

import android.text.TextUtils;

import com.teldetor.sdk.HboSdk;

import app.report.util.DeviceUtils2;

/**
 * Device identity and small parsing checks.
 */
public class DeviceUtils {

    /**
     * The device's ANDROID_ID, which the backend takes as the serial number of this device.
     */
    public static String getUniqueId() {
        return DeviceUtils2.getAndroidId(HboSdk.getContext());
    }

    public static boolean strIsInteger(String str) {
        // "-12" and "007" pass; "", null, "1.5" and "+3" fail. A match may still be too large for
        // int or long.
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+");
    }
}
