/*
 * Issues playback URL checkouts and a few related account calls against a remote OTT API, using
 * the shared NMAFNetworking module. Initialization registers named URL patterns for one of three
 * environments, which the request models' untranslated URLs later resolve through
 * translatePattern. Video checkouts share commonVideoUrlFlow, which repackages the raw response
 * into an NMAFCheckoutDataImpl. Other calls share commonApiFlow, which passes the typed response
 * straight through. Both report failures to the callback with code 1 for transport failures or a
 * null response, 2 for a JsonParseException, and 3 when responseCode is anything but "SUCCESS".
 */
package com.obmemex.nowtv.nmaf.ott;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetCheckoutUrlProtocol;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetLiveURLAssetModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetLiveURLHLSModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetVideoURLBaseOutputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFCheckoutDataImpl;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout.NMAFCheckoutData;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.ott.DataModels.NMAFOTTGetLiveMatchInputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.NMAFOTTGetLiveUrlInputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.NMAFOTTGetProductDetailInputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.NMAFOTTGetProductDetailOutputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.NMAFOTTGetStartOverUrlInputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.NMAFOTTGetVodUrlInputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.NMAFOTTGetVodUrlOutputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.NMAFOTTRemoveBookmarkInputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.NMAFOTTResumeDownloadUrlInputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.NMAFOTTSetBookmarkInputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.OTTGetHBOJwtTokenInputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.OTTGetHBOJwtTokenOutputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.OTTGetSubscriptionMaskInputModel;
import com.obmemex.nowtv.nmaf.ott.DataModels.OTTGetSubscriptionMaskOutputModel;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT.OTTAPICallback;
import com.obmemex.nowtv.nmaf.utilities.Log;

import java.util.Map;
import java.util.Objects;

/**
 * This module performs URL checkouts for ProductIds.
 *
 * Callback output: NMAFBasicCheckout.NMAFCheckoutData
 *
 * Error codes passed to callbacks: 1 = network error, 2 = data (parse) error, 3 = logic error (response code not SUCCESS).
 *
 * Dependencies: NMAFNetworking
 *
 */

public class NMAFOTTCheckout extends NMAFBaseModule implements NMAFBaseModule.CheckoutDownloadInterface {

    /**
     * CastType Specifies the request casting type.
     */
    public static final String CastTypeChromecast = "chromecast";
    /**
     * Cast type value for AirPlay, alongside the Chromecast value above.
     */
    public static final String CastTypeAirplay = "airplay";

    /**
     * Content type string constants exposed to callers; the bookmark calls below build their own
     * "NPVR"/"VOD" strings rather than using these.
     */
    public static final String ContentTypeNpvr = "npvr";
    public static final String ContentTypeVod = "Vod";

    /**
     * Tag for the error logs written by the bookmark methods when productId is empty.
     */
    private static final String LOGTAG = NMAFOTTCheckout.class.getSimpleName();


    /**
     * @return current shared instance
     */
    public static NMAFOTTCheckout getSharedInstance() {
        // Returns whatever instance the framework holds for this module class, so callers share
        // one module rather than constructing their own.
        return NMAFFramework.getModuleInstance(NMAFOTTCheckout.class);
    }

    /**
     * Get list of dependencies.
     *
     * @return array of dependency classes
     */
    public static Class[] _frameworkGetDependencies() {
        // NMAFNetworking is listed because initialization and every request below go through its
        // shared instance.
        return new Class[]{NMAFNetworking.class};
    }

    /**
     * Registers the URL patterns for one environment and always reports success, even for an
     * unrecognized environment value.
     */
    @Override
    protected boolean _frameworkInitialize(Map<String, String> config) {
        // The environment selector is read from the framework's parameters with "N" as the
        // default, whereas the overlay and bridge overrides further down come from the config map
        // passed in.
        String useProductionString = NMAFFramework.getSharedInstance()
                .getParameter("NMAFOttInitParam_UseProductionDomains", "N");

        // Each case label is a pair of aliases for one environment; any unmatched value falls
        // through the default label into the same branch as "N" and "dev".
        switch (useProductionString) {
            // "O" and "com" share every pattern except "ottapi", which is chosen just below.
            case "O":
            case "com":
                NMAFNetworking.getSharedInstance().addUrlPattern("subtitle_config",
                        "https://overlay.tvapp-main.example/public/16/player_config.json");
                // Example: with "O", "ottapi" resolves to the non-TLS host on port 8080, while
                // "com" gets the HTTPS host.
                if ("O".equals(useProductionString)) {
                    NMAFNetworking.getSharedInstance().addUrlPattern("ottapi", "http://alt-api.tvapp-test.example:8080/01/1");
                } else {
                    NMAFNetworking.getSharedInstance().addUrlPattern("ottapi", "https://api.tvapp-main.example/16/1");
                }
                NMAFNetworking.getSharedInstance().addUrlPattern("ctlproxy","https://control.tvapp-main.example/ControlProxy");
                // Only this branch lets the config map override the overlay prefixes; a null entry
                // keeps the built-in value.
                String overlayPrefix = config.get("NMAFOttInitParam_Overlay_Prefix");
                NMAFNetworking.getSharedInstance()
                        .addUrlPattern("overlay", overlayPrefix == null ? "https://overlay.tvapp-main.example/public/player-overlay" : overlayPrefix);
                String overlayApiPrefix = config.get("NMAFOttInitParam_OverlayApi_Prefix");
                NMAFNetworking.getSharedInstance()
                        .addUrlPattern("overlayapi", overlayApiPrefix == null ? "https://overlay.tvapp-main.example/overlayApi" : overlayApiPrefix);
                // The production bridge endpoint is used either in a production build or when the
                // config map sets the force flag to "Y"; any other value, or a missing entry,
                // selects the QA endpoint.
                NMAFNetworking.getSharedInstance().addUrlPattern("bridgeapi",
                        (NMAFFramework.isProductionBuild() || "Y".equals(config.get("NMAFOttInitParam_BridgeEngine_ForceProduction")))
                                ? "https://bridge.tvapp-main.example/BridgeEngine"
                                : "https://bridge-qa.tvapp-main.example/BridgeEngine");
                // "bridgeapi-host" is registered only in this branch, so lookups of it in the
                // other environments depend on whatever NMAFNetworking does with an unknown
                // pattern.
                NMAFNetworking.getSharedInstance().addUrlPattern("bridgeapi-host",
                        (NMAFFramework.isProductionBuild() || "Y".equals(config.get("NMAFOttInitParam_BridgeEngine_ForceProduction")))
                                ? "https://bridge.tvapp-main.example"
                                : "https://bridge-qa.tvapp-main.example");
                break;
            // "Y" and "hk" select the alternate host set; its "bridgeapi" still points at the main
            // production bridge, and no overrides from config apply here.
            case "Y":
            case "hk":
                NMAFNetworking.getSharedInstance().addUrlPattern("subtitle_config",
                        "https://overlay.tvapp-alt.example/public/16/player_config.json");
                NMAFNetworking.getSharedInstance().addUrlPattern("ottapi", "https://api.tvapp-alt.example/16/1");
                NMAFNetworking.getSharedInstance().addUrlPattern("ctlproxy","https://control.tvapp-alt.example/ControlProxy");
                NMAFNetworking.getSharedInstance().addUrlPattern("overlay", "https://overlay.tvapp-alt.example/public/player-overlay");
                NMAFNetworking.getSharedInstance().addUrlPattern("overlayapi", "https://overlay.tvapp-alt.example/overlayApi");
                NMAFNetworking.getSharedInstance().addUrlPattern("bridgeapi", "https://bridge.tvapp-main.example/BridgeEngine");
                break;

            // Placing default ahead of the "N" and "dev" labels makes any unknown selector fall
            // into the dev endpoints.
            default:
            case "N":
            case "dev":
                NMAFNetworking.getSharedInstance().addUrlPattern("subtitle_config",
                        "https://overlay.tvapp-dev.example/public/16/player_config.json");
                NMAFNetworking.getSharedInstance().addUrlPattern("ottapi", "https://api.tvapp-dev.example/16/1");
                NMAFNetworking.getSharedInstance().addUrlPattern("ctlproxy","https://control.tvapp-dev.example/ControlProxy");
                NMAFNetworking.getSharedInstance().addUrlPattern("overlay",
                        "https://overlay.tvapp-dev.example/public/player-overlay");
                NMAFNetworking.getSharedInstance().addUrlPattern("overlayapi",
                        "https://overlay.tvapp-dev.example/overlayApi");
                NMAFNetworking.getSharedInstance().addUrlPattern("bridgeapi", "https://bridge-dev.tvapp-main.example/BridgeEngine");

                break;
        }

        return true;
    }

    /**
     * Posts any checkout input model and converts a successful response into the NMAFCheckoutData
     * shape the player side expects. The caller chooses checkoutType, so the same request path
     * serves Vod and Live checkouts. On a non-SUCCESS response only the response code and the two
     * reference numbers are copied, before failing with code 3.
     */
    private void commonVideoUrlFlow(final GetCheckoutUrlProtocol inputModel, final NMAFBasicCheckout.ItemType checkoutType,
                                    final OTTAPICallback<NMAFBasicCheckout.NMAFCheckoutData> callback) {

        NMAFNetworking netMod = NMAFNetworking.getSharedInstance();
        // getCheckoutUrl is called with an empty argument, and the result is then passed through
        // translatePattern so the pattern names registered during initialization resolve to a full
        // URL.
        String url = netMod.translatePattern(inputModel.getCheckoutUrl(""), null);
        netMod.postRest(null, url, inputModel, DataModels.NMAFOTTGetVodUrlOutputModel.class,
                new NMAFNetworking.NetworkCallback<DataModels.NMAFOTTGetVodUrlOutputModel>() {
                    @Override
                    public void restOperationCompleted(DataModels.NMAFOTTGetVodUrlOutputModel response) {
                        // A null response with no exception is treated the same as a transport
                        // failure and reported as code 1.
                        if (response != null) {
                            if ("SUCCESS".equals(response.responseCode)) {
                                // A fresh output model is built field by field; the raw response
                                // object is not handed to the callback.
                                NMAFCheckoutDataImpl data = new NMAFCheckoutDataImpl();
                                GetVideoURLBaseOutputModel responseModel = new GetVideoURLBaseOutputModel();
                                data.checkoutRequest = inputModel;
                                data.checkoutResponse = responseModel;
                                data.checkoutType = checkoutType;
                                // The asset and hls holders must be created before adaptive is
                                // assigned, because the new output model starts with them unset.
                                data.checkoutResponse.asset = new GetLiveURLAssetModel();
                                data.checkoutResponse.asset.hls = new GetLiveURLHLSModel();
                                // Example: asset "a.m3u8" with an empty or null slate gives
                                // ["a.m3u8"]; with slate "s.m3u8" it gives ["a.m3u8", "s.m3u8"],
                                // so the main asset is always at index 0.
                                data.checkoutResponse.asset.hls.adaptive =
                                        TextUtils.isEmpty(response.slate) ? new String[]{response.asset} : new String[] {response.asset, response.slate};
                                data.checkoutResponse.bookmark = response.bookmark;
                                data.checkoutResponse.jumpstart = response.jumpstart;
                                data.checkoutResponse.token = response.token;
                                data.checkoutResponse.pool = response.pool;
                                data.checkoutResponse.keepAliveInterval = response.keepAliveInterval;
                                data.checkoutResponse.ticket = response.ticket;
                                data.checkoutResponse.subtitle = response.subtitle;
                                data.checkoutResponse.subtitles = response.subtitles;
                                data.checkoutResponse.channelId = response.channelId;
                                data.checkoutResponse.isPPV = response.isPPV;
                                data.checkoutResponse.expiry = response.expiry;
                                data.checkoutResponse.isChromeCast = response.isChromeCast;
                                data.checkoutResponse.isAirPlay = response.isAirPlay;
                                data.checkoutResponse.isStartOver = response.isStartOver;
                                data.checkoutResponse.isWatermark = response.isWatermark;
                                data.checkoutResponse.vast = response.vast;
                                data.checkoutResponse.drmToken = response.drmToken;
                                data.checkoutResponse.serverReferenceNo = response.serverReferenceNo;
                                // productId is filled only when the input is an instance of the
                                // VOD or Live input model; for any other input it keeps
                                // NMAFCheckoutDataImpl's default.
                                if (inputModel instanceof DataModels.NMAFOTTGetVodUrlInputModel) {
                                    data.productId = ((DataModels.NMAFOTTGetVodUrlInputModel) inputModel).contentId;
                                } else if (inputModel instanceof DataModels.NMAFOTTGetLiveUrlInputModel) {
                                    data.productId = ((DataModels.NMAFOTTGetLiveUrlInputModel) inputModel).contentId;
                                }
                                callback.onRequestSuccessful(data);
                            } else {
                                // Extract some data
                                NMAFCheckoutDataImpl data = new NMAFCheckoutDataImpl();
                                GetVideoURLBaseOutputModel responseModel = new GetVideoURLBaseOutputModel();
                                data.checkoutRequest = inputModel;
                                data.checkoutResponse = responseModel;
                                // The failure payload carries the request plus responseCode and
                                // both reference numbers, letting the caller tell which
                                // server-side check rejected the checkout.
                                data.checkoutResponse.responseCode = response.responseCode;
                                data.checkoutResponse.callerReferenceNo = response.callerReferenceNo;
                                data.checkoutResponse.serverReferenceNo = response.serverReferenceNo;
                                callback.onRequestFailed(3, data);
                            }
                        } else {
                            callback.onRequestFailed(1, null);
                        }
                    }

                    @Override
                    public void operationFailed(Throwable t) {
                        // A JSON parse failure means the server replied but the body could not be
                        // read, reported as data error 2; every other throwable counts as network
                        // error 1.
                        if (t instanceof JsonParseException) {
                            callback.onRequestFailed(2, null);
                        } else {
                            callback.onRequestFailed(1, null);
                        }
                    }
                });
    }

    /**
     * Get VOD or Catchup VOD URL checkout. Async version.
     * @param pid               ProductId (required)
     * @param category          Category to checking out on (optional)
     * @param checkoutFlag      Checkout flag (optional)
     * @param callback          Resultcallback
     */
    public void getVodUrl(final String pid, String category, String checkoutFlag, final OTTAPICallback<NMAFCheckoutData> callback) {
        // Delegates with isAsset set to false.
        getVodUrl(pid, category, checkoutFlag, false, callback);
    }

    /**
     * Get VOD or Catchup VOD URL checkout. Async version.
     * @param pid               ProductId (required)
     * @param category          Category to checking out on (optional)
     * @param checkoutFlag      Checkout flag (optional)
     * @param isAsset           Asset flag
     * @param callback          Resultcallback
     */
    public void getVodUrl(final String pid, String category, String checkoutFlag, boolean isAsset, final OTTAPICallback<NMAFCheckoutData> callback) {
        // Delegates with category3 set to null.
        getVodUrl(pid, category, checkoutFlag, isAsset, null, callback);
    }

    /**
     * Every VOD overload ends here, building the VOD input model and tagging the result as
     * ItemType.Vod.
     */
    public void getVodUrl(final String pid, String category, String checkoutFlag, boolean isAsset, String category3, OTTAPICallback<NMAFCheckoutData> callback) {
        commonVideoUrlFlow(new NMAFOTTGetVodUrlInputModel(pid, category, checkoutFlag, isAsset, category3),
                NMAFBasicCheckout.ItemType.Vod, callback);
    }

    public void addWatchingEventForViuContent(NMAFCheckoutData data, String host, String meter) { }

    /**
     * Get Live URL checkout. Async version.
     * @param pid               ProductId (required)
     * @param callback          Resultcallback
     */
    public void getLiveUrl(final String pid, final OTTAPICallback<NMAFCheckoutData> callback) {
        // Delegates with no playback track.
        getLiveUrl(pid, null, callback);
    }

    /**
     * pid must not be null, because startsWith is called on it before any request is made.
     */
    public void getLiveUrl(final String pid, String playbackTrack, final OTTAPICallback<NMAFCheckoutData> callback) {
        // Check for HBO content ID; those are checked out through the VOD input model.
        if (pid.startsWith("HBO")) {
            // Ids with this prefix use the VOD input model with category "Live", no checkout flag
            // and isAsset false, and playbackTrack fills the category3 slot; the result is still
            // tagged ItemType.Live.
            commonVideoUrlFlow(new NMAFOTTGetVodUrlInputModel(pid, "Live", null, false, playbackTrack),
                    NMAFBasicCheckout.ItemType.Live, callback);
        } else {
            commonVideoUrlFlow(new NMAFOTTGetLiveUrlInputModel(pid, playbackTrack), NMAFBasicCheckout.ItemType.Live, callback);
        }
    }

    /**
     * Delegates with no playback track.
     */
    public void getLiveMatchUrl(String pid, OTTAPICallback<NMAFCheckoutData> callback) {
        getLiveMatchUrl(pid, null, callback);
    }

    public void getLiveMatchUrl(String pid, String playbackTrack, OTTAPICallback<NMAFCheckoutData> callback) {
        // Live match checkouts have their own input model but are tagged ItemType.Live, like
        // regular live channels.
        commonVideoUrlFlow(new NMAFOTTGetLiveMatchInputModel(pid, playbackTrack), NMAFBasicCheckout.ItemType.Live, callback);
    }

    /**
     * Delegates with no playback track.
     */
    public void getStartOverUrl(String pid, long nProgStartTime, OTTAPICallback<NMAFCheckoutData> callback) {
        getStartOverUrl(pid, nProgStartTime, null, callback);
    }

    public void getStartOverUrl(String pid, long nProgStartTime, String playbackTrack, OTTAPICallback<NMAFCheckoutData> callback) {
        // Start-over checkouts carry the programme start time in the request and are tagged
        // ItemType.Vod, not Live.
        commonVideoUrlFlow(new NMAFOTTGetStartOverUrlInputModel(pid, nProgStartTime, playbackTrack), NMAFBasicCheckout.ItemType.Vod, callback);
    }

    /**
     * Get Subscription mask. Limited error handling and no sanity checking.
     * Note: This is not part of the interface and can be called independently of other methods.
     * @param callback      Result callback
     */
    public void getSubscriptionMask(final OTTAPICallback<OTTGetSubscriptionMaskOutputModel> callback) {
        // Follows the same request and error-code pattern as commonApiFlow, but does not record
        // the last failed objects.
        NMAFNetworking netMod = NMAFNetworking.getSharedInstance();
        OTTGetSubscriptionMaskInputModel req = new OTTGetSubscriptionMaskInputModel();
        String url = netMod.translatePattern(req.getUntranslatedUrl(), null);
        netMod.postRest(null, url, req,
                OTTGetSubscriptionMaskOutputModel.class, new NMAFNetworking.NetworkCallback<OTTGetSubscriptionMaskOutputModel>() {
                    @Override
                    public void restOperationCompleted(OTTGetSubscriptionMaskOutputModel ottResponse) {
                        if (ottResponse != null) {
                            if ("SUCCESS".equals(ottResponse.responseCode)) {
                                callback.onRequestSuccessful(ottResponse);
                            } else {
                                // On a non-SUCCESS code the full response is passed along with
                                // code 3, so the caller can read its responseCode.
                                callback.onRequestFailed(3, ottResponse);
                            }
                        } else {
                            callback.onRequestFailed(1, null);
                        }
                    }

                    @Override
                    public void operationFailed(Throwable t) {
                        if (t instanceof JsonParseException) {
                            callback.onRequestFailed(2, null);
                        } else {
                            callback.onRequestFailed(1, null);
                        }
                    }
                });
    }

    @Override
    public int getCapabilities() {
        return 8;
    }

    /**
     * Re-checks out a download and maps the VOD response into the base output model that the
     * download interface expects.
     */
    @Override
    public void resumeDownloadUrl(String contentId, final NMAFNetworking.NetworkCallback<GetVideoURLBaseOutputModel> callback) {
        // Error codes reach the onRequestFailed override below, where they are turned into an
        // exception for the network-style callback.
        commonApiFlow(new NMAFOTTResumeDownloadUrlInputModel(contentId), NMAFOTTGetVodUrlOutputModel.class, new OTTAPICallback<NMAFOTTGetVodUrlOutputModel>() {
            @Override
            public void onRequestSuccessful(NMAFOTTGetVodUrlOutputModel output) {
                GetVideoURLBaseOutputModel baseOut = new GetVideoURLBaseOutputModel();
                baseOut.asset = new GetLiveURLAssetModel();
                baseOut.asset.hls = new GetLiveURLHLSModel();
                // Unlike commonVideoUrlFlow, any slate in the response is left out, so adaptive
                // always holds exactly one entry.
                baseOut.asset.hls.adaptive = new String[] { output.asset };
                // The response token and pool are stored in the ccDomain and ccPoolType fields,
                // not in the token and pool fields used by playback checkouts.
                baseOut.ccDomain = output.token;
                baseOut.ccPoolType = output.pool;
                baseOut.keepAliveInterval = output.keepAliveInterval;
                callback.restOperationCompleted(baseOut);
            }
            @Override
            public void onRequestFailed(int errCode, NMAFOTTGetVodUrlOutputModel output) {
                // A null output, as happens for codes 1 and 2, gives an empty message; code 3
                // carries the server's responseCode.
                callback.operationFailed(new NMAFException(errCode, output == null ? "" : output.responseCode));
            }
        });
    }

    @Override
    public void terminateDownloadSession(GetVideoURLBaseOutputModel sessionOut) {

    }

    /**
     * Generic request helper: resolves the model's untranslated URL, posts it, and deserializes
     * into outputClass. outputClass must be a WebTVAPIOutputModel subtype, since responseCode is
     * read through that type. The callback is a raw type, so it receives the object as
     * deserialized, without a checked cast to its declared type.
     */
    public void commonApiFlow(final WebTVAPIModels.InputModelWithUrlInterface inputModel,
                              Class outputClass,
                              final OTTAPICallback callback) {

        NMAFNetworking netMod = NMAFNetworking.getSharedInstance();
        String url = netMod.translatePattern(inputModel.getUntranslatedUrl(), null);
        netMod.postRest(null, url, inputModel, outputClass, new NMAFNetworking.NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {
            @Override
            public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel ottResponse) {
                // An empty body without an exception is reported as network error 1, and the early
                // return keeps the responseCode check below from seeing null.
                if (ottResponse == null) {
                    callback.onRequestFailed(1, null);
                    return;
                }
                if ("SUCCESS".equals(ottResponse.responseCode)) {
                    callback.onRequestSuccessful(ottResponse);
                } else {
                    // Only logical failures are recorded as the last failed request/response pair;
                    // transport and parse failures are not.
                    NMAFNetworking.setLastFailedObjects(inputModel, ottResponse);
                    callback.onRequestFailed(3, ottResponse);
                }
            }

            @Override
            public void operationFailed(Throwable t) {
                if (t instanceof JsonParseException) {
                    callback.onRequestFailed(2, null);
                } else {
                    callback.onRequestFailed(1, null);
                }
            }
        });
    }

    /**
     * Set bookmark for this content.
     * @param productId             Content ID
     * @param bookmarkSeconds       Bookmark position
     * @param contentType           Content type (unused)
     * @param contentRecordingTime  Recording time (unused)
     * @param isNPVR                Whether the content is an NPVR recording
     * @param callback              Result callback
     */
    @Override
    public void setBookmark(String productId, int bookmarkSeconds, String contentType, String contentRecordingTime, boolean isNPVR, final ErrorCallback callback) {

        // With no OTT id the method returns without sending a request and without invoking the
        // callback. Objects.requireNonNull throws if the ID module has no shared instance.
        if (TextUtils.isEmpty(Objects.requireNonNull(NMAFOTTID.getSharedInstance()).getOttId())) {
            return;
        }
        // An empty or null productId is logged and then completes with a null error, which callers
        // see the same way as success.
        if (TextUtils.isEmpty(productId)) {
            Log.e(LOGTAG, "setBookmark: pid==null!");
            callback.operationComplete(null);
            return;
        }

        // Any failure code is turned into an NMAFException holding the code and, when there is a
        // response, its responseCode.
        OTTAPICallback apiCallback = new OTTAPICallback<WebTVAPIModels.WebTVAPIOutputModel>() {
            @Override
            public void onRequestSuccessful(WebTVAPIModels.WebTVAPIOutputModel output) {
                callback.operationComplete(null);
            }

            @Override
            public void onRequestFailed(int errCode, WebTVAPIModels.WebTVAPIOutputModel output) {
                callback.operationComplete(new NMAFException(errCode, output == null ? "" : output.responseCode));
            }
        };


        // The content type sent is "NPVR" or "VOD", decided only by isNPVR; the contentType and
        // contentRecordingTime arguments are not sent.
        commonApiFlow(new NMAFOTTSetBookmarkInputModel(productId, isNPVR ? "NPVR" : "VOD", bookmarkSeconds), WebTVAPIModels.WebTVAPIOutputModel.class, apiCallback);
    }

    /**
     * Remove bookmark for this content.
     * @param productId         Content ID
     * @param isNPVR            Whether the content is an NPVR recording
     * @param callback          Result callback
     */
    @Override
    public void removeBookmark(String productId, boolean isNPVR, final ErrorCallback callback) {

        // Same guard as setBookmark: no OTT id means no request and no callback.
        if (TextUtils.isEmpty(Objects.requireNonNull(NMAFOTTID.getSharedInstance()).getOttId())) {
            return;
        }
        // As in setBookmark, an empty productId completes with a null error after logging.
        if (TextUtils.isEmpty(productId)) {
            Log.e(LOGTAG, "removeBookmark: pid==null!");
            callback.operationComplete(null);
            return;
        }

        OTTAPICallback apiCallback = new OTTAPICallback<WebTVAPIModels.WebTVAPIOutputModel>() {
            @Override
            public void onRequestSuccessful(WebTVAPIModels.WebTVAPIOutputModel output) {
                callback.operationComplete(null);
            }

            @Override
            public void onRequestFailed(int errCode, WebTVAPIModels.WebTVAPIOutputModel output) {
                callback.operationComplete(new NMAFException(errCode, output == null ? "" : output.responseCode));
            }
        };

        // Sends the same "NPVR"/"VOD" type string as setBookmark, so a bookmark set with a given
        // isNPVR value has to be removed with the same value.
        commonApiFlow(new NMAFOTTRemoveBookmarkInputModel(productId, isNPVR ? "NPVR" : "VOD"), WebTVAPIModels.WebTVAPIOutputModel.class, apiCallback);
    }

    // HBO JWT Token
    public void getHBOJwtToken(final OTTAPICallback<OTTGetHBOJwtTokenOutputModel> callback) {
        // Token request that takes no arguments, passed through commonApiFlow, so the callback
        // gets the typed output or the usual codes 1, 2 and 3.
        commonApiFlow(new OTTGetHBOJwtTokenInputModel(), OTTGetHBOJwtTokenOutputModel.class, callback);
    }

    /**
     * Get Product Details
     *
     * @param contentId     Content ID
     * @param callback      Result callback
     */
    public void getProductDetail(final String contentId, final OTTAPICallback<NMAFOTTGetProductDetailOutputModel> callback) {
        // Product details are fetched through commonApiFlow, so a non-SUCCESS reply is also
        // recorded as the last failed request/response pair.
        commonApiFlow(new NMAFOTTGetProductDetailInputModel(contentId), NMAFOTTGetProductDetailOutputModel.class, callback);
    }
}
