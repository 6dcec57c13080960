/*
 * Supplies device identity values: an identifier from a player library found by reflection, with
 * ANDROID_ID as fallback, a display name, and a device type. The type is classified from the
 * ro.build.characteristics property and the UI mode. The identifier and the device type are cached
 * in static fields, so later calls reuse the first result found, and getDeviceTypeName maps the
 * cached type to a platform label.
 */
package com.obmemex.nowtv.nmaf.utilities;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.obmemex.nowtv.nmaf.core.NMAFFramework;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class NMAFUUID {

    private static String deviceType;
    private static String secureUuid;

    public static String getDeviceUUID() {
        String UUID = getVerimatrixUUID();
        //Return Verimatrix UUID, else return ANDROID_ID
        return (UUID == null) ? Settings.Secure.getString(Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).getContentResolver(), Settings.Secure.ANDROID_ID) : UUID;
    }

    /**
     * Only a non-null result is cached, so when neither class is present or the call fails, every
     * call repeats the lookup and returns null.
     */
    public static String getVerimatrixUUID() {
        if (secureUuid == null) {
            //Get the uuid from the verimatrix player, with reflection to avoid linking against all verimatrix libs.
            Class r = null;
            try {
                //Plain class name
               r = Class.forName("com.telvanex.voplayer.VOPlayer");
            }
            catch (ClassNotFoundException e) {
                try {
                    //obfuscated version of the same class
                    r = Class.forName("b.dg.r.a");
                }
                catch (ClassNotFoundException ex) {

                }
            }
            if(r != null) {
                try {
                    // invoke with a null receiver calls getUniqueIdentifier as a static method
                    // that takes a Context.
                    Method getUniqueIdentifier = r.getDeclaredMethod("getUniqueIdentifier", Context.class);
                    String uuid = (String) getUniqueIdentifier.invoke(null, NMAFFramework.getSharedInstance().getBaseContext());
                    if (uuid != null) {
                        secureUuid = uuid;
                    }
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                }
            }

        }

        return secureUuid;
    }

    public static String getDeviceName() {
        // Uses the device_name global setting, falling back to manufacturer and model joined by a
        // space.
        String deviceName = Settings.Global.getString(Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).getContentResolver(), "device_name");
        if (deviceName == null) {
            deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        }
        return deviceName;
    }

    public static String getDeviceType() {
        return getDeviceType(null);
    }

    public static String getDeviceType(Context defaultContext) {
        if (deviceType == null) {
            // Set to "unknown" before probing, so an IOException or empty property output leaves
            // "unknown" cached rather than probing again.
            deviceType = "unknown";
            try {
                Process process = Runtime.getRuntime().exec("getprop ro.build.characteristics");
                byte[] buffer = new byte[256];
                // A single read of up to 256 bytes; n is -1 at end of stream, which skips
                // classification.
                int n = process.getInputStream().read(buffer);
                if (n > 0) {
                    String chars = new String(buffer, 0, n).trim();
                    // Checked in order: "tablet" wins over the TV markers, so a value containing
                    // both is a tablet, and a value like "default" matches neither and falls to
                    // the UI mode check.
                    if (chars.contains("tablet")) {
                        deviceType = "tablet";
                    } else if (chars.contains("mbox") || chars.contains("mbx") || chars.contains("tv")) { //mbox/tv/mbx
                        deviceType = "tv";
                    } else {
                        // NMAFFramework.getSharedInstance() itself must be non-null here, or
                        // requireNonNull throws.
                        Context context = (defaultContext != null) ? defaultContext : Objects.requireNonNull(NMAFFramework.getSharedInstance()).getBaseContext();
                        if (context == null) {
                            // Reset to null before throwing, so a later call with a context
                            // available classifies again instead of returning "unknown".
                            deviceType = null;
                            throw new RuntimeException(new IllegalArgumentException("You must provide a context when calling NMAFUUID.getDeviceType() before initializing NMAF."));
                        }
                        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
                        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                            deviceType = "tv";
                        } else {
                            deviceType = "phone";
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return deviceType;
    }

    // e.g. "ANDROID_TABLET", "ANDROID_PHONE"
    public static String getDeviceTypeName() {
        String deviceTypeName = "UNKNOWN";
        String deviceType = NMAFUUID.getDeviceType();
        // Any other value, including "unknown", keeps "UNKNOWN"; TV devices whose Build.BRAND is
        // exactly "Now_E" get a separate label.
        switch (deviceType) {
            case "phone":
                deviceTypeName = "ANDROID_PHONE";
                break;
            case "tablet":
                deviceTypeName = "ANDROID_TABLET";
                break;
            case "tv":
                if("Now_E".equals(android.os.Build.BRAND)) {
                    deviceTypeName = "ANDROID_TV_NOWE";
                }
                else {
                    deviceTypeName = "ANDROID_TV";
                }
                break;
        }
        return deviceTypeName;
    }

}
