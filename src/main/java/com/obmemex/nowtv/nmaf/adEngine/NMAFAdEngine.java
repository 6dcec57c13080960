/*
 * A framework module that shows splash and banner ads by building an ad-server URL and handing it
 * to AdSplashDialog or AdBannerView. Both load methods go through getOptions, which copies the
 * caller's options, forces the slot code, and may fill region and language from the app-info and
 * language modules. Those two modules are the dependencies the class declares. Its only persistent
 * state is the banner fade duration, which is set from init parameters and kept in snapshots.
 * Custom actions are forwarded to a settable handler.
 */
package com.obmemex.nowtv.nmaf.adEngine;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.obmemex.android.ad.AdBannerView;
import com.obmemex.android.ad.AdSplashDialog;
import com.obmemex.nowtv.nmaf.appVersionData.NMAFAppVersionDataUtils;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NMAFAdEngine extends NMAFBaseModule {

    /**
     * Init-parameter key; its value is parsed as a float in _frameworkInitialize.
     */
    public static final String NMAFAEInitParam_BannerFadeDuration = "NMAFAEInitParam_BannerFadeDuration";

    public interface NMAFAdEngineCustomAction {
        void performCustomActions(String action, String destination, String market);
    }

    public interface NMAFAdEngineInAppUrlCallback {
        void adEngineLoaded(boolean bSuccess);

        void adEngineOnBannerAdClick(String url);

        void adEngineOnSplashAdClick(String url);

        void adEngineOpenInAppUrl(String url);
    }

    private static final String LOGTAG = "NMAFAdEngine";
    private float adBannerFadeDuration;
    private NMAFAdEngineCustomAction customActions;

    /**
     * Lists the modules that getOptions reads through their shared instances.
     */
    public static Class[] _frameworkGetDependencies() {
        return new Class[]{NMAFAppVersionDataUtils.class, NMAFLanguageUtils.class};
    }

    public float getAdBannerFadeDuration() {
        return adBannerFadeDuration;
    }

    public void setAdBannerFadeDuration(float adBannerFadeDuration) {
        this.adBannerFadeDuration = adBannerFadeDuration;
    }

    public NMAFAdEngineCustomAction getCustomActions() {
        return customActions;
    }

    public void setCustomActions(NMAFAdEngineCustomAction customActions) {
        this.customActions = customActions;
    }

    /**
     * Does nothing when no handler has been set.
     */
    public void performCustomActions(String action, String destination, String market) {
        if (customActions != null) {
            customActions.performCustomActions(action, destination, market);
        }
    }

    public static NMAFAdEngine getSharedInstance() {
        return NMAFFramework.getModuleInstance(NMAFAdEngine.class);
    }

    /**
     * Any open splash is dismissed first so that only one shows. The slotCode argument overrides
     * any slot code in options, and the close listener dismisses the dialog again through the same
     * static call.
     */
    public void loadSplashAd(Activity activity, String slotCode,
                             final DataModels.NMAFAdEngineRequestOptions options,
                             final Object context) {
        AdSplashDialog.dismissSplashDialog();

        String stringForQuery = getOptions(slotCode, options).getStringForQuery();
        AdSplashDialog.showSplashDialog(activity, getStringForAdEngineUrl() + stringForQuery,
                options == null ? null : options.inAppUrlCallback,
                new AdSplashDialog.AdSplashDialogCloseListener() {
            @Override
            public void onClosed() {
                AdSplashDialog.dismissSplashDialog();
            }
        });
    }

    public void loadBannerAd(Activity activity, String slotCode,
                             DataModels.NMAFAdEngineRequestOptions options, ViewGroup view,
                             final Object context) {

        AdBannerView bannerView = new AdBannerView(activity);
        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT layout values, so the banner
        // fills the container's width at its own height.
        view.addView(bannerView, -1, -2);

        String stringForQuery = getOptions(slotCode, options).getStringForQuery();
        // With null options there is no in-app URL callback.
        bannerView.load(getStringForAdEngineUrl() + stringForQuery,
                options == null ? null : options.inAppUrlCallback);

    }

    /**
     * The query from getStringForQuery begins with '?', so it is appended straight onto this
     * endpoint.
     */
    private String getStringForAdEngineUrl() {
        return "http://ads.example/ad/api/PL/ads.ashx";
    }

    /**
     * The caller's object is never changed: null gets a fresh object, and anything else gets a
     * copy. App region and language are filled only when region is unset, so a caller who supplies
     * region also keeps their own language. Language "en" maps to EN, and any other language maps
     * to TC.
     */
    private  DataModels.NMAFAdEngineRequestOptions getOptions(String slotCode, DataModels.NMAFAdEngineRequestOptions options) {

            if (options == null) {
                options = new DataModels.NMAFAdEngineRequestOptions(slotCode);
            }
            else {
                options = options.copy();
                options.slotCode = slotCode;
            }

        if (options.region == null) {
            options.region = NMAFAppVersionDataUtils.getSharedInstance().getAppInfo().region;
            options.language = NMAFLanguageUtils.getSharedInstance().getLanguage()
                    .equals("en") ? DataModels.NMAFAdEngineRequestOptions.LANG_ENGLISH : DataModels.NMAFAdEngineRequestOptions.LANG_CHINESE_T;
        }

        return options;
    }

    @Override
    protected boolean _frameworkInitialize(Map<String, String> params) {
        if (params != null) {
            String value = params.get(NMAFAEInitParam_BannerFadeDuration);
            if (value != null && value.length() > 0) {
                adBannerFadeDuration = Float.parseFloat(value);
            }
        }
        return true;
    }

    @Override
    protected void _saveSnapshot(Gson serializer, JSONObject state) throws JSONException {
        // The float is stored as a JSON number and read back as a double, then narrowed in
        // _loadSnapshot.
        state.put("adBannerFadeDuration", adBannerFadeDuration);
    }

    @Override
    protected boolean _loadSnapshot(Gson serializer, JSONObject state) throws JSONException {
        // getDouble throws JSONException if the snapshot lacks this key.
        adBannerFadeDuration = (float) state.getDouble("adBannerFadeDuration");
        return true;
    }
}
