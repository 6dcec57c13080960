/*
 * Provides the device UUID from NMAFUUID, either alone or appended straight after "BRAND-MODEL"
 * with no separator.
 */
package com.obmemex.nowetv.utils;

import android.os.Build;

import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

public class DeviceUtils {

    public static String getDeviceId() {
        return NMAFUUID.getDeviceUUID();
    }

    public static String getDeviceBrandAndModelName() {
        return Build.BRAND + "-" + android.os.Build.MODEL + NMAFUUID.getDeviceUUID();
    }

}
