package com.teldetor.sdk.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.teldetor.sdk.HboSdk;

/**
 * Device identity and small parsing checks.
 */
public class DeviceUtils {

    /**
     * The device's ANDROID_ID, which the backend takes as the serial number of this device.
     */
    public static String getUniqueId() {
        return Settings.Secure.getString(HboSdk.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean strIsInteger(String str) {
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+");
    }
}
