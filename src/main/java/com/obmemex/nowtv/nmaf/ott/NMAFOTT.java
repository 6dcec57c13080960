/*
 * Framework module that sends the OTT web API requests and sets expiry times on downloaded
 * streams. Most request methods build an input model and hand it to commonApiFlow, which
 * translates the model's URL pattern, posts it through the shared networking instance and turns
 * the reply into a success or failure call on the caller's OTTAPICallback. The team list and EPG
 * data methods use GET with their own result checks instead. Several failure paths call
 * NMAFNetworking.setLastFailedObjects before the callback runs. The downloader hooks fill in a
 * missing expiry before or after download and cap it at checkout, while the static methods give
 * the framework dependencies, a version and default parameters.
 */
package com.obmemex.nowtv.nmaf.ott;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControlProxyV2Shared;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFStreamDownloader;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.nowID.NMAFnowID;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFContentWiseTrackIdManager;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NMAFOTT extends NMAFBaseModule implements NMAFBaseModule.BootstrapperInterface, NMAFStreamDownloader.NMAFStreamDownloaderUpdateExpiryInterface {
    /**
     * Keys for module init parameters; getDefaultParameters gives the production-domain key the
     * value "com".
     */
    public static final String NMAFOttInitParam_UseProductionDomains = "NMAFOttInitParam_UseProductionDomains";
    public static final String NMAFOttInitParam_OverlayApi_Prefix = "NMAFOttInitParam_OverlayApi_Prefix";
    public static final String NMAFOttInitParam_Overlay_Prefix = "NMAFOttInitParam_Overlay_Prefix";
    public static final String NMAFOttInitParam_BridgeEngine_ForceProduction = "NMAFOttInitParam_BridgeEngine_ForceProduction";

    /**
     * The error code passed to onRequestFailed is 3 for a reply that is not a success, 2 for a
     * JSON parse error and 1 for any other transport failure. getEpgData differs: it passes the
     * error number of an NMAFException, or 3. The output model may be null on failure.
     */
    public interface OTTAPICallback<T> {
        void onRequestSuccessful(T outputModel);
        void onRequestFailed(int errorCode, T outputModel);
    }

    @Override
    public int getCapabilities() {
        return 1;
    }

    @Override
    public boolean updateExpiryOnPreDownload(NMAFStreamDownloader.NMAFStreamDownloadItemImpl downloadInfo) {
        // Runs only when no expiry is set and a product id is present. PPV checkouts get a fixed
        // 48 hours, which is 172,800,000 ms from now. Otherwise a positive expiryHours is used.
        // The long cast keeps the product from overflowing int: above 596 hours, hours * 3,600,000
        // exceeds 2^31 - 1. The method returns true only when it wrote an expiry.
        if(downloadInfo.expiry == 0 && !TextUtils.isEmpty(downloadInfo.productId)) {
            if(downloadInfo.checkoutResponse.isPPV) {
                downloadInfo.expiry = System.currentTimeMillis() + (long)48 * 60 * 60 * 1000;
                return true;
            } else if (downloadInfo.expiryHours > 0) {
                downloadInfo.expiry = System.currentTimeMillis() + (long)downloadInfo.expiryHours * 60 * 60 * 1000;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean updateExpiryOnPostDownload(NMAFStreamDownloader.NMAFStreamDownloadItemImpl downloadInfo) {
        // Fills the expiry after download when it is still unset, for example expiryHours 24 gives
        // now + 86,400,000 ms. Unlike the pre-download hook, it does not need a product id or
        // check for PPV.
        if(downloadInfo.expiry == 0 && downloadInfo.expiryHours > 0) {
            downloadInfo.expiry = System.currentTimeMillis() + (long)downloadInfo.expiryHours * 60 * 60 * 1000;
            return true;
        }
        return false;
    }

    @Override
    public boolean updateExpiryOnCheckout(NMAFStreamDownloader.NMAFStreamDownloadItemImpl downloadInfo) {
        // For product ids with this prefix, the expiry is capped at 48 hours from now, and an
        // earlier expiry is kept. An expiry of 0 stays 0, because min picks it. Null or other ids
        // leave the item unchanged and return false.
        if(downloadInfo.productId != null && downloadInfo.productId.startsWith("HBO")) {
            downloadInfo.expiry = Math.min(downloadInfo.expiry, System.currentTimeMillis() + (long)48 * 60 * 60 * 1000);
            return true;
        }
        return false;
    }

    public static Class[] _frameworkGetDependencies() {
        // These five modules are always required. The three optional classes below are loaded by
        // name, and any that is absent is logged and skipped, so the array holds five to eight
        // classes.
        List<Class> dependencies = new ArrayList<>(Arrays.asList(NMAFNetworking.class, NMAFLanguageUtils.class, NMAFOTTCheckout.class, NMAFOTTID.class, NMAFContentWiseTrackIdManager.class));

        String[] optionalDependencies = new String[] {
                "com.obmemex.nowtv.nmaf.mediaplayer.analytics.NMAFMediaPlayerAnalytics",
                "com.obmemex.nowtv.nmaf.NMAFHBOWatchlist",
                "com.obmemex.nowtv.nmaf.NMAFStreamDownloaderHBO",
        };

        for(String className : optionalDependencies) {
            try {
                dependencies.add(Class.forName(className));
            } catch (ClassNotFoundException e) {
                Log.i(NMAFOTT.class.getSimpleName(), "Warning - class " + className + " not found");
            }
        }
        return dependencies.toArray(new Class[dependencies.size()]);
    }

    public static String _frameworkGetVersion() {
        return "20230505-getStartOverUrl";
    }

    public static Map<String, String> getDefaultParameters(Map<String, String> buildParameters) {
        // Builds a new map on each call, so callers can change it without affecting later calls.
        // It holds five default entries, including the build type and the production-domain
        // parameter.
        Map<String, String> params = new HashMap<>();
        params.put("NMAFInitParam_BuildType", NMAFFramework.BuildType.SIT.toString());
        params.put("NMAFMPAInitParam_Youbora_AccountCode", "YOUBORA_ACCOUNT_CODE");
        params.put("NMAFMPAInitParam_Youbora_AppID", "YOUBORA_APP_ID");
        params.put("NMAFMPCPARAM_WIDEVINE_LICENSE_URL", "https://license.example/proxyWV");
        params.put(NMAFOttInitParam_UseProductionDomains, "com");
        return params;
    }

    /**
     * Returns the shared instance of NMAFOTT.
     *
     * @return NMAFOTT
     */
    public static NMAFOTT getSharedInstance() {
        return NMAFFramework.getModuleInstance(NMAFOTT.class);
    }

    @Override
    public Class suggestClass(int optionalDependencyIndex) {
        // Returns a class only for indexes 2 and 4, and null for any other index.
        if(optionalDependencyIndex == 2)
            return NMAFnowID.class;
        else if (optionalDependencyIndex == 4)
            return NMAFMediaPlayerControlProxyV2Shared.class;
        return null;
    }

    @Override
    protected boolean _frameworkLaunch(ResultCallback resultCallback) {
        // The launch finishes at once and reports result 0 through the callback before returning
        // true. No setup work is done here.
        resultCallback.operationComplete(0);
        return true;
    }

    private <T extends WebTVAPIModels.WebTVAPIOutputModel> void commonApiFlow(final WebTVAPIModels.InputModelWithUrlInterface inputModel, Class<T> clazz, final OTTAPICallback<T> callback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        // The model supplies its own URL pattern, which is translated before the POST. Each caller
        // picks the output class T that the response is parsed into.
        String url = networking.translatePattern(inputModel.getUntranslatedUrl(), "1");
        networking.postRest(null, url, inputModel, clazz, new NMAFNetworking.NetworkCallback<T>() {
            @Override
            public void restOperationCompleted(T outputModel) {
                // Only the exact string "SUCCESS" counts as success, so a missing responseCode
                // also fails with code 3. The input and output are recorded before the callback
                // runs, so the callback can read them.
                if("SUCCESS".equals(outputModel.responseCode)) {
                    callback.onRequestSuccessful(outputModel);
                }
                else {
                    NMAFNetworking.setLastFailedObjects(inputModel, outputModel);
                    callback.onRequestFailed(3, outputModel);
                }
            }

            @Override
            public void operationFailed(Throwable e) {
                // On a transport or parse failure there is no output model, so only the input is
                // recorded.
                NMAFNetworking.setLastFailedObjects(inputModel, null);
                if (e instanceof JsonParseException) {
                    callback.onRequestFailed(2, null);
                } else {
                    callback.onRequestFailed(1, null);
                }
            }
        });
    }

    public void matchAlertGetTeamList(final OTTAPICallback<DataModels.OTTMatchAlertGetTeamListDataModel> callback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        // Unlike the commonApiFlow methods, this fetches a fixed JSON file with GET. Success is
        // decided by api_status.status_code being 0, and only the inner data is passed on, even on
        // failure.
        networking.getRest(null, "http://filegateway.example/shares/sports/team/32.json", DataModels.OTTMatchAlertGetTeamListOutputModel.class, new NMAFNetworking.NetworkCallback<DataModels.OTTMatchAlertGetTeamListOutputModel>() {
            @Override
            public void restOperationCompleted(DataModels.OTTMatchAlertGetTeamListOutputModel outputModel) {
                // A null parse result is reported as code 1, the same as a transport failure.
                if(outputModel == null) {
                    callback.onRequestFailed(1, null);
                } else {
                    if(outputModel.api_status.status_code == 0) {
                        callback.onRequestSuccessful(outputModel.data);
                    }
                    else {
                        // No input model exists for this GET, so only the output is recorded.
                        // Exception failures below record nothing.
                        NMAFNetworking.setLastFailedObjects(null, outputModel);
                        callback.onRequestFailed(3, outputModel.data);
                    }
                }
            }

            @Override
            public void operationFailed(Throwable e) {
                if (e instanceof JsonParseException) {
                    callback.onRequestFailed(2, null);
                } else {
                    callback.onRequestFailed(1, null);
                }
            }
        });
    }

    public void matchAlertGetFavoriteTeam(final OTTAPICallback<DataModels.OTTMatchAlertGetFavoriteTeamOutputModel> callback) {
        commonApiFlow(new DataModels.OTTMatchAlertGetFavoriteTeamInputModel(), DataModels.OTTMatchAlertGetFavoriteTeamOutputModel.class, callback);
    }

    public void matchAlertSetNotification(boolean on, final OTTAPICallback<DataModels.OTTMatchAlertGetNotificationOutputModel> callback) {
        commonApiFlow(new DataModels.OTTMatchAlertSetNotificationInputModel(on), DataModels.OTTMatchAlertGetNotificationOutputModel.class, callback);
    }
    public void matchAlertGetNotification(final OTTAPICallback<DataModels.OTTMatchAlertGetNotificationOutputModel> callback) {
        commonApiFlow(new DataModels.OTTMatchAlertGetNotificationInputModel(), DataModels.OTTMatchAlertGetNotificationOutputModel.class, callback);
    }
    public void matchAlertSetFavoriteTeam(List<DataModels.OTTMatchAlertGetFavoriteTeamResponseModel> teamIdList, final OTTAPICallback<DataModels.OTTMatchAlertGetFavoriteTeamOutputModel> callback) {
        // The given team list is sent as the new favourites. The reply is parsed with the same
        // output model as matchAlertGetFavoriteTeam.
        commonApiFlow(new DataModels.OTTMatchAlertSetFavoriteTeamInputModel(teamIdList), DataModels.OTTMatchAlertGetFavoriteTeamOutputModel.class, callback);
    }

    public void getEpgData(String contentId, final OTTAPICallback<DataModels.OTTGetEPGDataOutputModel> callback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        // The overlay API pattern is translated with a null second argument, and the current
        // language from NMAFLanguageUtils is added as the lang query value. The contentId is
        // concatenated into the URL as given.
        String url = networking.translatePattern("[overlayapi]/getEpgData?contentId="+contentId+"&lang="+NMAFLanguageUtils.getSharedInstance().getLanguage(), null);
        networking.getRest(null, url, DataModels.OTTGetEPGDataOutputModel.class, new NMAFNetworking.NetworkCallback<DataModels.OTTGetEPGDataOutputModel>() {
            @Override
            public void restOperationCompleted(DataModels.OTTGetEPGDataOutputModel outputModel) {
                // A reply without program_schedule is treated as a failure and still passed to the
                // callback.
                if(outputModel == null || outputModel.program_schedule == null) {
                    callback.onRequestFailed(3, outputModel);
                }
                else {
                    callback.onRequestSuccessful(outputModel);
                }
            }

            @Override
            public void operationFailed(Throwable e) {
                // An NMAFException supplies its own error number, while any other exception,
                // including a parse error, maps to 3.
                if(e instanceof NMAFException) {
                    callback.onRequestFailed(((NMAFException) e).getErrorNumber(), null);
                } else {
                    callback.onRequestFailed(3, null);
                }
            }
        });
    }

    public void contentWiseClickEvent(String contentId, String channelId, String sessionId, final OTTAPICallback<WebTVAPIModels.WebTVAPIOutputModel> callback) {
        commonApiFlow(new DataModels.NMAFOTTContentWiseClickEventInputModel(contentId, channelId, sessionId), WebTVAPIModels.WebTVAPIOutputModel.class, callback);
    }

    public void contentWiseChannelEndEvent(String contentId, String channelId, final OTTAPICallback<WebTVAPIModels.WebTVAPIOutputModel> callback) {
        commonApiFlow(new DataModels.NMAFOTTContentWiseChannelEndEventInputModel(contentId, channelId), WebTVAPIModels.WebTVAPIOutputModel.class, callback);
    }

    public void groupWatchCreateSession(String contentId, final OTTAPICallback<DataModels.NMAFOTTGroupWatchCreateSessionOutputModel> callback) {
        commonApiFlow(new DataModels.NMAFOTTGroupWatchCreateSessionInputModel(contentId), DataModels.NMAFOTTGroupWatchCreateSessionOutputModel.class, callback);
    }

    public void groupWatchGetSession(String contentId, final OTTAPICallback<DataModels.NMAFOTTGroupWatchCreateSessionOutputModel> callback) {
        commonApiFlow(new DataModels.NMAFOTTGroupWatchGetSessionInputModel(contentId), DataModels.NMAFOTTGroupWatchCreateSessionOutputModel.class, callback);
    }

    public void getEpgDetail(List<String> channelIdList, int offsetDay, int fetchDayLength, final OTTAPICallback<DataModels.NMAFOTTGetEpgDetailOutputModel> callback) {
        // The list must not be null, because it is copied into an array. offsetDay and
        // fetchDayLength are passed through unchanged.
        commonApiFlow(new DataModels.NMAFOTTGetEpgDetailInputModel(channelIdList.toArray(new String[0]), offsetDay, fetchDayLength), DataModels.NMAFOTTGetEpgDetailOutputModel.class, callback);
    }

    public void getPageRail(List<String> railIdList, final OTTAPICallback<DataModels.NMAFOTTGetPageRailOutputModel> callback) {
        // The rail ids are copied into an array for the input model. Replies use the same output
        // model as getPage.
        commonApiFlow(new DataModels.NMAFOTTGetPageRailInputModel(railIdList.toArray(new String[0])), DataModels.NMAFOTTGetPageRailOutputModel.class, callback);
    }

    public void getPage(String pageIdentifier, final OTTAPICallback<DataModels.NMAFOTTGetPageRailOutputModel> callback) {
        commonApiFlow(new DataModels.NMAFOTTGetPageInputModel(pageIdentifier), DataModels.NMAFOTTGetPageRailOutputModel.class, callback);
    }

    public void getPage(String pageIdentifier, int lang, final OTTAPICallback<DataModels.NMAFOTTGetPageRailOutputModel> callback) {
        // Same as the single-argument getPage, except that lang is also passed to the input model.
        commonApiFlow(new DataModels.NMAFOTTGetPageInputModel(pageIdentifier, lang), DataModels.NMAFOTTGetPageRailOutputModel.class, callback);
    }
}
