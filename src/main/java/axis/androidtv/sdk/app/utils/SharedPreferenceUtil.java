/*
 * Stores strings, ints, booleans and JSON-serialized objects in one app-private SharedPreferences
 * file, and every write is committed synchronously. Objects go through a Gson set up with Joda
 * DateTime and LocalDate adapters, so they are written as JSON strings and read back with the same
 * setup. Built on these helpers, the subscription mask model is saved, removed, or reloaded into
 * the EntitlementUtils singleton. The last user agent is kept here too, with the networking
 * library's default used when none is stored.
 */
package axis.androidtv.sdk.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import axis.android.sdk.client.base.network.gson.DateTimeTypeAdapter;
import axis.android.sdk.client.base.network.gson.LocalDateTypeAdapter;
import axis.android.sdk.client.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.DataModels;

import java.io.UnsupportedEncodingException;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONException;

public class SharedPreferenceUtil {

    /**
     * Every method in this class reads and writes this one preference file.
     */
    private static final String SHARED_PREFERENCE_NAME = "com.obmemex.newott.shared.preference";

    private static final String SUBSCRIPTION_MODEL  = "OTTGetSubscriptionMaskOutputModel";

    private static final String PREVIOUS_USER_AGENT  = "previous_user_agent";


    public static void saveValueByKey(Context context, String key, String value) {
        SharedPreferences sharedPreference = getSharedPreference(context);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(key, value);
        // commit writes to disk before returning, unlike apply. Its boolean success result is
        // ignored here and in each other writer.
        editor.commit();
    }

    public static void saveIntValueByKey(Context context, String key, int value) {
        SharedPreferences sharedPreference = getSharedPreference(context);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveBooleanValueByKey(Context context, String key, boolean value) {
        SharedPreferences sharedPreference = getSharedPreference(context);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getValueByKey(Context context, String key) {
        SharedPreferences sharedPreference = getSharedPreference(context);
        // A missing key gives null here, while the int and boolean getters below give 0 and false.
        // A stored 0 or false therefore cannot be told apart from an absent key.
        return sharedPreference.getString(key, null);
    }

    public static int getIntValueByKey(Context context, String key) {
        SharedPreferences sharedPreference = getSharedPreference(context);
        return sharedPreference.getInt(key, 0);
    }

    public static boolean getBooleanValueByKey(Context context, String key) {
        SharedPreferences sharedPreference = getSharedPreference(context);
        return sharedPreference.getBoolean(key, false);
    }

    public static void saveObjectByKey(Context context, String key, Object object) throws UnsupportedEncodingException, JSONException {

        // A null object writes nothing, so any value already stored under the key stays in place
        // rather than being cleared.
        if (object == null) {
            return;
        }
        Gson gson = getGson();
        String json = gson.toJson(object);
        SharedPreferences sharedPreference = getSharedPreference(context);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(key, json);
        editor.commit();
    }

    public static <T> T getObjectByKey(Context context, String key, Class<T> tClass) {
        String objAsJson = getValueByKey(context, key);
        // Both a missing key and an empty string come back as null; any other string is parsed by
        // Gson into tClass.
        if (StringUtils.isNullOrEmpty(objAsJson)) {
            return null;
        }

        Gson gson = getGson();
        return gson.fromJson(objAsJson, tClass);

    }


    public static void removeValueByKey(Context context, String key) {
        SharedPreferences sharedPreference = getSharedPreference(context);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.remove(key);
        editor.commit();
    }

    private static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static Gson getGson() {
        // A new Gson is built on each call. The two adapters let Joda date types written by
        // saveObjectByKey parse back in getObjectByKey.
        return new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter()).create();
    }


    /**
     * Returns nothing; it loads the stored model and hands it to EntitlementUtils. When nothing is
     * stored, the singleton's current model is left unchanged.
     */
    public static void getSubscriptionMaskOutputModel(Context context){
        DataModels.OTTGetSubscriptionMaskOutputModel subOutputModel = getObjectByKey(context, SUBSCRIPTION_MODEL, DataModels.OTTGetSubscriptionMaskOutputModel.class);
        if(subOutputModel != null){
            EntitlementUtils.getInstance().setSubscriptionMaskOutputModel(subOutputModel);
        }
    }

    public static void removeSubscriptionMaskOutputModel(Context context){
        removeValueByKey(context, SUBSCRIPTION_MODEL);
    }

    /**
     * The checked exceptions are only printed, so callers never see a failed save. A null model
     * writes nothing.
     */
    public static void saveSubscriptionMaskOutputModel(Context context, DataModels.OTTGetSubscriptionMaskOutputModel subOutputModel) {
        try {
            saveObjectByKey(context, SUBSCRIPTION_MODEL, subOutputModel);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveUserAgent(Context context, String userAgent) {
        saveValueByKey(context, PREVIOUS_USER_AGENT , userAgent);
    }

    /**
     * The stored user agent wins. When it is missing or empty, NMAFNetworking's default is
     * returned but not saved.
     */
    public static String getCurrentUserAgent(Context context){
        String userAgent = getValueByKey(context, PREVIOUS_USER_AGENT);
        if(StringUtils.isNullOrEmpty(userAgent)){
            userAgent = NMAFNetworking.getDefaultUserAgent();
        }

        return userAgent;
    }

}
