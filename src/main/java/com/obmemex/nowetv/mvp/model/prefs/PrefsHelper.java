/*
 * Wraps the app's default SharedPreferences and keeps a few extra settings in memory, behind one
 * injected singleton. Token, language, subscription results, the 4K switch and search history are
 * written with apply() and survive restarts. Website path, refresh interval, the payment and
 * review flags and the two subtitle/audio selections live only in fields and start from their
 * defaults in each new instance. Objects are stored as JSON through one shared Gson. initLanguage
 * or updateLanguage must run before getCurrentLanguage returns anything but null, and both push
 * the matching request parameter into HttpConstants.
 */
package com.obmemex.nowetv.mvp.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowtv.nmaf.ott.DataModels;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PrefsHelper {
    // -------------------------- STATIC VARIABLES --------------------------

    private static Gson mGsonObject = new GsonBuilder().create();

    /**
     * The _PARAMS codes are what HttpConstants receives. The _LOCALE codes are what is stored and
     * returned as the current language.
     */
    public static final String LANGUAGE_CODE_EN_PARAMS = "en_us";
    public static final String LANGUAGE_CODE_ZH_PARAMS = "zh_tw";
    public static final String LANGUAGE_CODE_EN_LOCALE = "en-US";
    public static final String LANGUAGE_CODE_ZH_LOCALE = "zh-TW";
    private static final String LANGUAGE_CODE_EN_PREFIX = "en";
    private static final String LANGUAGE_CODE_ZH_PREFIX = "zh";

    // -------------------------- INSTANCE VARIABLES --------------------------

    private final SharedPreferences mSPrefs;
    /**
     * One editor made in the constructor and reused by the token, language, 4K and search-history
     * setters. Each put is followed by apply(), which updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    private final SharedPreferences.Editor mEditor;
    private final String SP_TOKEN = "SP_TOKEN";
    private final String SP_LANGUAGE = "SP_LANGUAGE";
    private final String SP_SUB_RESULTS = "SP_SUB_RESULTS";
    private final String SP_ALLOW_4K = "SP_ALLOW_4K";
    private final String SP_SEARCH_HISTORY = "SP_SEARCH_HISTORY";
    private String mToken;
    private String mCurrentLang;
    private String mWebsitePath;
    private int mRefreshInterval = 60;
    private boolean mEnablePayment = false;
    private boolean mReviewMode = false;
    /**
     * The getters return these same instances, so callers change a selection by calling its
     * setters. Nothing here is saved to preferences.
     */
    private SubtitleAudioSelection mSeriesSelection = new SubtitleAudioSelection();
    private SubtitleAudioSelection mMovieSelection = new SubtitleAudioSelection();

    // ------------------------------- CONSTRUCTOR ----------------------------

    @Inject
    public PrefsHelper(Context context) {
        mSPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mSPrefs.edit();
    }

    /**
     * Returns null when the key is missing or holds an empty string. Otherwise it parses the
     * stored JSON with Gson, which throws on malformed text.
     */
    public <T> T getObjValue(String key, Class<T> classOfT) {
        T obj = null;
        String value = mSPrefs.getString(key, null);
        if (!TextUtils.isEmpty(value)) {
            obj = getGsonFormatter().fromJson(value, classOfT);
        }
        return obj;
    }

    public void setObjValue(String key, Object obj) {
        // A null object is ignored, so passing null leaves any earlier stored value in place
        // rather than clearing it.
        if (obj == null) return;

        // Uses a fresh editor instead of mEditor; the write is still applied asynchronously.
        SharedPreferences.Editor editor = mSPrefs.edit();
        editor.putString(key, getGsonFormatter().toJson(obj));
        editor.apply();
    }

    private Gson getGsonFormatter() {
        return mGsonObject;
    }

    public void saveToken(String token) {
        mToken = token;
        mEditor.putString(SP_TOKEN, mToken).apply();
    }

    public String getToken() {
        // The field acts as a cache. When it is null or empty it is re-read from preferences with
        // "" as the default, so getToken never returns null, even after saveToken(null).
        if (TextUtils.isEmpty(mToken)) {
            mToken = mSPrefs.getString(SP_TOKEN, "");
        }
        return mToken;
    }

    public void clearToken() {
        // Stores an empty string rather than removing the key; getToken treats the two cases
        // alike.
        mToken = "";
        mEditor.putString(SP_TOKEN, mToken).apply();
    }

    public void initLanguage() {
        // The default locale only picks the fallback. A tag starting with zh, such as zh-Hant-TW,
        // gives zh-TW; anything else, such as en-GB or fr-FR, gives en-US. A language saved
        // earlier by updateLanguage takes precedence.
        Locale locale = Locale.getDefault();
        if (locale == null) locale = Locale.US;
        String prefLang = locale.toLanguageTag().toLowerCase().startsWith("zh") ?
                LANGUAGE_CODE_ZH_LOCALE
                : LANGUAGE_CODE_EN_LOCALE;

        mCurrentLang = mSPrefs.getString(SP_LANGUAGE, prefLang);
        // Only an exact en-US maps to en_us. Every other value, including an unexpected stored
        // string, sends zh_tw.
        HttpConstants.setCurrentLanguage(LANGUAGE_CODE_EN_LOCALE.equals(mCurrentLang) ?
                LANGUAGE_CODE_EN_PARAMS :
                LANGUAGE_CODE_ZH_PARAMS);
    }

    /**
     * Null until initLanguage or updateLanguage has run.
     */
    public String getCurrentLanguage() {
        return mCurrentLang;
    }

    public String getOppositeCurrentLanguage() {
        // en-US yields zh-TW. Any other value, null included, yields en-US.
        return LANGUAGE_CODE_EN_LOCALE.equals(mCurrentLang) ?
                LANGUAGE_CODE_ZH_LOCALE : LANGUAGE_CODE_EN_LOCALE;
    }

    /**
     * lang is not checked. It is saved as given and mapped to the request parameter the same way
     * as in initLanguage.
     */
    public void updateLanguage(String lang) {
        mCurrentLang = lang;
        mEditor.putString(SP_LANGUAGE, mCurrentLang).apply();
        HttpConstants.setCurrentLanguage(LANGUAGE_CODE_EN_LOCALE.equals(mCurrentLang) ?
                LANGUAGE_CODE_EN_PARAMS :
                LANGUAGE_CODE_ZH_PARAMS);
    }

    /**
     * Null when nothing has been stored under SP_SUB_RESULTS.
     */
    public DataModels.OTTGetSubscriptionMaskSubscriptionModel getNmafSubResults() {
        return getObjValue(SP_SUB_RESULTS, DataModels.OTTGetSubscriptionMaskSubscriptionModel.class);
    }

    public void setNmafSubResults(DataModels.OTTGetSubscriptionMaskSubscriptionModel nmafSubResults) {
        setObjValue(SP_SUB_RESULTS, nmafSubResults);
    }

    public boolean isAllow4K() {
        return mSPrefs.getBoolean(SP_ALLOW_4K, false);
    }

    public void setAllow4K(boolean allow4K) {
        mEditor.putBoolean(SP_ALLOW_4K, allow4K).apply();
    }

    /**
     * The whole history is kept as one string with "" as the default. Any splitting or joining of
     * keywords happens outside this class.
     */
    public String getSearchHistory() {
        return mSPrefs.getString(SP_SEARCH_HISTORY, "");
    }

    public void setSearchHistory(String searchKeyWord) {
        mEditor.putString(SP_SEARCH_HISTORY, searchKeyWord).apply();
    }

    public String getWebsitePath() {
        return mWebsitePath;
    }

    public void setWebsitePath(String websitePath) {
        // Adds a trailing slash only when one is missing, so a/b and a/b/ both become a/b/. A null
        // path throws NullPointerException.
        this.mWebsitePath = websitePath.endsWith("/") ? websitePath : websitePath + "/";
    }

    /**
     * The config's enableATVPayment, as setEnablePayment stored it (false until a config sets it).
     */
    public boolean isEnablePayment() {
        return mEnablePayment;
    }

    public int getRefreshInterval() {
        return mRefreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.mRefreshInterval = refreshInterval;
    }

    public void setEnablePayment(boolean enablePayment) {
        this.mEnablePayment = enablePayment;
    }

    public boolean isReviewMode() {
        return mReviewMode;
    }

    public void setReviewMode(boolean reviewMode) {
        this.mReviewMode = reviewMode;
    }

    public SubtitleAudioSelection getSeriesSelection() {
        return mSeriesSelection;
    }

    public SubtitleAudioSelection getMovieSelection() {
        return mMovieSelection;
    }
}
