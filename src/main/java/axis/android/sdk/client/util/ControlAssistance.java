package axis.android.sdk.client.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.regex.Matcher;

import axis.android.sdk.client.base.exception.AxisException;
import axis.android.sdk.client.util.log.AxisLogger;

/**
 * Static helpers for URL, network, manifest meta-data, enum and intent checks; the private
 * constructor blocks instantiation.
 */
public final class ControlAssistance {

    private static final String TAG = ControlAssistance.class.getSimpleName();

    private ControlAssistance() {
    }

    public static boolean isValidUrl(@NonNull String url) {
        Matcher matcher = Patterns.WEB_URL.matcher(url);
        // matches() requires the whole string to fit WEB_URL, so a URL with surrounding text or
        // spaces is rejected.
        return matcher.matches();
    }

    /**
     * @param application context
     * @return network state
     */
    public static boolean isNetworkAvailable(@NonNull Application application) throws
            AxisException {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection; both checks are needed so a present but
        // disconnected network also returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Load <meta-data> value from AndroidManifest.xml for the given key
     *
     * @return value of <meta-data> tag as expected 'type', Otherwise, returns null
     */
    @Nullable
    public static Object getAppMetaData(String key, @NonNull Application application) {
        Object value = null;
        try {
            ApplicationInfo ai = application.getApplicationContext().getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // ai.metaData is null when the manifest declares no meta-data, so this line then
            // throws NullPointerException, which the NameNotFound catch does not handle.
            value = ai.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            AxisLogger.instance().e(TAG, "Failed to load meta-data, NameNotFound", e);
        }
        // Returns null when the key is absent or the package lookup failed.
        return value;
    }


    /**
     * Load <meta-data> value from AndroidManifest.xml for the given key in {@link String} format
     *
     * @return value of <meta-data> tag as {@link String} for the given key, Otherwise, returns null
     */
    @Nullable
    public static String getAppMetaDataString(String key,
                                              @NonNull Application application) {
        try {
            // The broad catch here covers the NullPointerException getAppMetaData can throw when
            // the manifest has no meta-data.
            Object appMetaData = getAppMetaData(key, application);
            return appMetaData != null ? appMetaData.toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Load <meta-data> value from AndroidManifest.xml for the given key in {@link Boolean} format
     *
     * @return value of <meta-data> tag as {@link Boolean} for the given key, Otherwise, returns
     * false
     */
    public static Boolean getAppMetaDataBoolean(String key,
                                                @NonNull Application application) {
        try {
            Object appMetaData = getAppMetaData(key, application);
            // A value of another type, such as the string "true", fails the cast and falls to the
            // catch, returning false rather than null.
            return appMetaData != null ? (Boolean) appMetaData : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Load <meta-data> value from AndroidManifest.xml for the given key in {@link Integer} format
     *
     * @return value of <meta-data> tag as {@link Integer} for the given key, Otherwise, returns
     * null
     */
    @Nullable
    public static Integer getAppMetaDataInt(String key, @NonNull Application application) {
        try {
            Object appMetaData = getAppMetaData(key, application);
            // Manifest integers arrive as Integer; any other type fails the cast and yields null
            // through the catch.
            return appMetaData != null ? (Integer) appMetaData : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     *
     * @param enumType Ex. Device.class
     * @param enumStringValue Ex. "MOBILE"
     * @param <T> enum type
     * @return enum object for the given string. Otherwise, returns null
     * @throws IllegalArgumentException if the string matches no constant of the enum type
     */
    @Nullable
    public static <T extends Enum<T>> T getEnumFromString(@Nullable Class<T> enumType,
                                                          @Nullable String enumStringValue)
            throws IllegalArgumentException {
        // Only surrounding whitespace is trimmed; matching stays case-sensitive, so "mobile" does
        // not match MOBILE and throws.
        if (enumType == null || enumStringValue == null)
            return null;
        else
            return Enum.valueOf(enumType, enumStringValue.trim());
    }

    /**
     * @param context context
     * @param intent  Name of the action/package that needs to be verified
     * @return true if the action/package is available with Users , device
     */
    public static boolean isPackageAvailable(@NonNull Context context, @NonNull Intent intent) {
        try {
            boolean isAvailable = false;
            List<?> list = context.getPackageManager()
                    .queryIntentActivities(intent, 0);
            // A resolver failure is treated the same as no matching activity and reported as
            // unavailable.
            if (list.size() != 0) {
                isAvailable = true;
            }
            return isAvailable;
        } catch (Exception e) {
            AxisLogger.instance().d(TAG, intent.getAction() + " : Action not available");
            return false;
        }
    }

}
