/*
 * Chooses the app's UI language from a configured map of language keys to locale names, applies it
 * to the app resources and the default Locale, and persists it. At framework initialization, a
 * saved choice is restored if it is still a mapped key. Otherwise the system locale is matched
 * against the mapped locale names, with a configured default as fallback. setLanguage is the path
 * that applies, saves and announces a change to the push-notification module, while snapshot
 * loading only reapplies the stored language.
 */
package com.obmemex.nowtv.nmaf.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.pushNotification.NMAFPushNotification;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NMAFLanguageUtils extends NMAFBaseModule {
    private static final String LOGTAG = NMAFLanguageUtils.class.getSimpleName();

    public static final String NMAFLUInitParam_DefaultLanguage = "NMAFLUInitParam_DefaultLanguage";
    public static final String NMAFLUInitParam_Languages = "NMAFLUInitParam_Languages";

    private List<String> availableLanguages;
    private String language;
    private Map<String, List<String>> languageMappings; // language -> locale names mapped to it
    private String defaultLanguage;

    private Resources resources;

    //region Initialization
    @Override
    protected boolean _frameworkInitialize(Map<String, String> initializationParameters) {
        // The languages parameter is JSON such as {"en":["en_US","en_GB"],"zh":["zh_HK","zh_TW"]}.
        // Without it, languageMappings stays null and the raw system locale string is used as the
        // language.
        String languages = initializationParameters.get(NMAFLUInitParam_Languages);
        if(languages != null) {
            Gson gson = new GsonBuilder().create();
            languageMappings = gson.fromJson(languages, new TypeToken<Map<String, List<String>>>(){}.getType());
            defaultLanguage = initializationParameters.get(NMAFLUInitParam_DefaultLanguage);

            Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());
            SharedPreferences sharedPreferences = context.getSharedPreferences("NMAF", Context.MODE_PRIVATE);

            // A saved preference wins over the system locale while it is still a mapped key.
            String nmafLanguage = sharedPreferences.getString("lang", "");
            // An empty string, returned when nothing was saved, falls through to detection.
            if(nmafLanguage.length() > 0 && languageMappings.containsKey(nmafLanguage)) {
                setLanguage(nmafLanguage);
            } else {
                detectLanguage();
            }
        }
        else {
            detectLanguage();
        }

        return true;
    }
    //endregion

    //region Convenience methods
    private void detectLanguage() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        String country = locale.getCountry();

        // Builds a key like "zh_HK" from language and country; with no country only "zh" is used,
        // which matches only a mapping list that contains exactly "zh".
        if(country.length() > 0) {
            lang = lang + "_" + country;
        }

        android.util.Log.i(LOGTAG, "Current Language="+lang);

        boolean found = false;
        if(languageMappings != null) {
            // Takes the first mapping whose list contains the locale string, in the map's
            // iteration order, so a locale name listed under two keys resolves to whichever key
            // comes first.
            for(Map.Entry<String,List<String>> entry : languageMappings.entrySet()) {
                if(entry.getValue().contains(lang)) {
                    found = true;
                    setLanguage(entry.getKey());
                    break;
                }
            }

            if(!found) {
                // Goes through setLanguage, so a default that is not a mapped key throws
                // IllegalArgumentException.
                setLanguage(defaultLanguage);
            }
        } else {
            // Without mappings the value is only stored; nothing is applied, saved or published.
            this.language = lang;
        }
    }
    //endregion

    //region Static methods
    public static NMAFLanguageUtils getSharedInstance() {
        return NMAFFramework.getModuleInstance(NMAFLanguageUtils.class);
    }
    //endregion

    //region Class Properties getters /setters

    public String[] getAvailableLanguages() {
        // Requires mappings to have been configured at initialization; with none, languageMappings
        // is null and this call throws NullPointerException.
        return languageMappings.keySet().toArray(new String[languageMappings.size()]);
    }

    public String getLanguage() {
        return this.language;
    }

    /**
     * Rejects keys missing from the mapping, and returns early when the language is unchanged, so
     * the steps below run only on a real change.
     */
    public void setLanguage(String language) {
        if(languageMappings != null) {
            if(!languageMappings.keySet().contains(language)) {
                throw new IllegalArgumentException("Unsupported language " + language);
            }
        }

        if(language.equals(this.language)) {
            return;
        }

        android.util.Log.i(LOGTAG, "Set language to " + language);

        this.language = language;
        Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());
        applyLanguage(context);

        // Read after applyLanguage so the cached resources reflect the new configuration.
        resources = context.getResources();

        SharedPreferences preferences = context.getSharedPreferences("NMAF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("lang", language);
        // commit writes synchronously, so the saved value is stored before the push settings are
        // published.
        editor.commit();

        NMAFPushNotification pushNotification = NMAFPushNotification.getSharedInstance();
        if(pushNotification != null) {
            pushNotification.publishPushSettings(NMAFPushNotification.PublishType.Update);
        }
    }

    /**
     * Works only when mappings exist. The key is passed whole to new Locale, so it acts as the
     * language part with no country. The new default Locale is what detectLanguage reads later in
     * the same process.
     */
    public void applyLanguage(Context targetContext) {
        if(languageMappings != null) {
            Resources resources = targetContext.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.locale = new Locale(language);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

            Locale.setDefault(configuration.locale);
        }
    }

    //endregion

    //region Snapshot methods
    @Override
    protected void _saveSnapshot(Gson gson, JSONObject dataStore) throws JSONException {
        // Lists and maps are stored as nested JSON strings produced by Gson, so loading must parse
        // them back with the matching TypeToken.
        dataStore.put("availableLanguages", gson.toJson(availableLanguages));
        dataStore.put("language", language);
        dataStore.put("languageMappings", gson.toJson(languageMappings));
        // org.json's put with a null value removes the key, which is why loading checks isNull
        // (true for a missing key) before reading defaultLanguage.
        dataStore.put("defaultLanguage", defaultLanguage);
    }

    @Override
    protected boolean _loadSnapshot(Gson gson, JSONObject dataStore) throws JSONException {
        availableLanguages = gson.fromJson(dataStore.getString("availableLanguages"), new TypeToken<List<String>>(){}.getType());
        language = dataStore.getString("language");
        languageMappings = gson.fromJson(dataStore.getString("languageMappings"), new TypeToken<Map<String, List<String>>>(){}.getType());
        defaultLanguage = dataStore.isNull("defaultLanguage") ? null : dataStore.getString("defaultLanguage");

        NMAFFramework framework = NMAFFramework.getSharedInstance();
        Context context = framework.getBaseContext();

        // Only reapplies the locale; unlike setLanguage, it does not save the preference, refresh
        // the cached resources or notify push notifications.
        applyLanguage(context);

        return true;
    }
    //endregion
}
