/*
 * Gives static access to the device id and name kept by NMAFUUID, so callers need no instance.
 */
package axis.androidtv.sdk.app.utils;

import android.content.Context;

import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

/**
 * The device's id and name as the sign-in and payment calls send them: NMAF's, which the app
 * starts with itself.
 */
public class DeviceUtils {

    /**
     * Only static methods; no instances are made.
     */
    private DeviceUtils() {
    }

    public static String getDeviceId(Context context) {
        return NMAFUUID.getDeviceUUID();
    }

    public static String getDeviceName(Context context) {
        return NMAFUUID.getDeviceName();
    }
}
