/*
 * Defines the Gson-serialized request and response models for the checkout, playback URL, device
 * control, bookmark, parental lock and resume-download calls. Each playback request extends
 * GetVideoURLBaseInputModel or the base web API input model. At construction it fills in session,
 * profile and device identity from the shared nowID and UUID helpers, and it names its own
 * endpoint through GetCheckoutUrlProtocol.getCheckoutUrl, which turns a bracketed pattern into a
 * URL for a given version. Responses parse into GetVideoURLBaseOutputModel, whose patchAsset2 has
 * to run after parsing before the asset field holds anything. NMAFCheckoutDataImpl pairs one
 * request with its response and round-trips both through JSON, recording their concrete class
 * names so that they can be rebuilt.
 */
package com.obmemex.nowtv.nmaf.checkout;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obmemex.nowtv.nmaf.appVersionData.NMAFAppVersionDataUtils;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFStreamDownloader;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.nowID.NMAFnowID;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicCheckoutModels {
    /**
     * Endpoint patterns keep their bracketed tokens unresolved; getCheckoutUrl passes them to
     * translatePattern together with the caller's URL version at request time.
     */
    static final protected String URL_NOWPLAYER_GET_LIVE_URL = "[prefix_webtvapi_checkout]/getLiveURL";
    static protected final String CHECKOUT_REQUEST_API_PREFIX = "[webtvapi_checkout]/[appId]/[version]";
    static protected final String SPECIFIC_REQUEST_API_PREFIX = "[webtvapi]/[appId]/[version]";

    static protected final String GET_LIVE_URL_API_VERSION = "4";
    static protected final String GET_LIVE_URL_API_VERSION_FOR_HKT_CSL = "";
    static protected final String URL_NOWPLAYER_GET_VR_LIVE_URL =
            "[prefix_webtvapi_checkout]/getVrLiveURL";

    /**
     * Shared base for the live, VR live and VOD URL requests. It carries the content reference,
     * the PIN and the session, profile and device identity, which the constructor fills in from
     * the shared singletons, so building one needs an active nowID instance.
     */
    static public class GetVideoURLBaseInputModel extends WebTVAPIModels.WebTVAPIInputModel implements
            GetCheckoutUrlProtocol {
        public String format;
        public String key;
        public String contentType;
        public String contentId;
        public String profileId;
        public String profileType;
        public String profileVersion;
        public String profileDeviceId;
        public String clientId;
        public String deviceType;
        public String cookie;
        public String operator;
        public String mobileId;
        public String pin;
        public String PIN;
        /**
         * A field initializer, so mode is read from the app info after super() returns and before
         * the constructor body runs.
         */
        public String mode = NMAFAppVersionDataUtils.getSharedInstance().getAppInfo().mode;

        public GetVideoURLBaseInputModel(String contentId, String contentType, String pin) {
            super();
            this.pin = pin;
            // PIN mirrors pin, so the serialized request carries the same value under both key
            // spellings.
            this.PIN = this.pin;
            this.format = "HLS";
            this.key = null;
            this.contentId = contentId;
            this.contentType = contentType;
            // Chained assignment: profileId and cookie both receive the secure cookie.
            // requireNonNull throws NullPointerException if no shared nowID instance exists, which
            // makes construction fail rather than send an empty identity.
            this.profileId = cookie = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getSecureCookie();
            this.profileType = "NOW";
            this.mobileId = null;
            this.operator = null;

            this.profileVersion = "2";
            this.profileDeviceId = NMAFUUID.getDeviceUUID();

            this.cookie = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getSecureCookie();

            // clientId and deviceType come from the device UUID helper, so every request built on
            // this device reports the same values.
            this.clientId = NMAFUUID.getVerimatrixUUID();
            this.deviceType = NMAFUUID.getDeviceTypeName();
        }


        @Override
        public String getCheckoutUrl(String mURLVersion) {
            throw new RuntimeException(new IllegalAccessException("getCheckoutUrl() must be " +
                    "implemented"));
        }
    }

    /**
     * Common playback response. Besides the stream assets it carries DRM, casting, programme and
     * keep-alive details, and the expiry, jumpstart and bookmark values, which default to 0 when
     * absent from the JSON.
     */
    static public class GetVideoURLBaseOutputModel extends WebTVAPIModels.WebTVAPIOutputModel {
        /**
         * Gson fills asset only from an "asset_disabled" key, so after ordinary parsing it stays
         * null until patchAsset2 builds it from asset2.
         */
        @SerializedName("asset_disabled")
        public GetLiveURLAssetModel asset;
        /**
         * The response's "asset" key is parsed here as a plain string array of adaptive stream
         * URLs.
         */
        @SerializedName("asset")
        String[] asset2;
        public String ticket;
        public String drmToken;
        public String channelId;
        public String subtitle;
        public GetVodURLSubtitleModel[] subtitles;
        public boolean isPPV;
        public GetVodURLTargetVideoModel[] targetVideo;
        public boolean isChromeCast;
        public boolean isAirPlay;
        public String pool;
        public String serviceName;
        public String programNameEn;
        public String programNameZh;
        public String programTime;
        public String token;
        public String ccDomain;
        public String ccPoolType;
        public String ccCustId;
        public int keepAliveInterval;
        public boolean isWatermark;
        public String vast;
        // Start Over
        public boolean isStartOver;

        public long expiry = 0;
        public long jumpstart = 0;
        public long bookmark = 0;

        // Wraps the plain "asset" URL list from the response into the HLS asset model
        public void patchAsset2() {
            // A fresh asset model is built on every call, so calling this twice replaces the
            // previous object rather than merging into it. If asset2 was absent, adaptive ends up
            // null.
            this.asset = new GetLiveURLAssetModel();
            this.asset.hls = new GetLiveURLHLSModel();
            this.asset.hls.adaptive = this.asset2;
        }
    }

    static public class GetLiveURLAssetModel {
        public GetLiveURLHLSModel hls;
    }

    /**
     * Live channel request: the channel number becomes the content id, with content type
     * "Channel".
     */
    static public class GetLiveURLInputModel extends GetVideoURLBaseInputModel {
        public String channelNo;
        public String audioCode;

        public GetLiveURLInputModel(String channelNo, String audioCode, String pin) {
            super(channelNo, "Channel", pin);

            // channelNo repeats contentId, so the channel is sent under both keys.
            this.channelNo = this.contentId;

            // A null or empty audio code leaves audioCode null; Gson omits null fields by default,
            // so the request then has no audioCode key at all.
            if (audioCode != null && audioCode.length() > 0) {
                this.audioCode = audioCode;
            }
        }

        @Override
        public String getCheckoutUrl(String mURLVersion) {
            return NMAFNetworking.getSharedInstance().translatePattern
                    (URL_NOWPLAYER_GET_LIVE_URL, mURLVersion);
        }
    }

    static public class GetVrLiveURLInputModel extends GetVideoURLBaseInputModel {
        public GetVrLiveURLInputModel(String channelNo, String audioCode, String pin) {
            super(channelNo, "Channel", pin);
        }

        @Override
        public String getCheckoutUrl(String mURLVersion) {
            return NMAFNetworking.getSharedInstance().translatePattern
                    (URL_NOWPLAYER_GET_VR_LIVE_URL, mURLVersion);
        }
    }

    /**
     * VOD request. The same class serves ordinary, NPVR and download playback; the flags passed to
     * the constructors choose the content type and the endpoint.
     */
    static public class GetVodURLInputModel extends GetVideoURLBaseInputModel {
        public boolean isDownload;
        public boolean removeSlate;
        public String productId;
        public String sessionId;
        public String trackId;

        public GetVodURLInputModel(String productId, String pin, boolean isDownload, boolean isNPVR) {
            // isNPVR picks the content type: true sends "NPVR", false sends "SVOD".
            super(productId, isNPVR ? "NPVR" : "SVOD", pin);
            this.productId = productId;
            this.isDownload = isDownload;

            try {
                // The ContentWise tracker is optional, so it is looked up by reflection
                Class NPXContentWiseTrackIdManagerClass = Class.forName("com.obmemex.nowtv.nmaf.npx.contentwise.NPXContentWiseTrackIdManager");
                // Looks up a static method taking the base input model and two strings; invoke
                // with a null target works only because the method is static.
                Method forceAllocateTrackerMethod = NPXContentWiseTrackIdManagerClass.getDeclaredMethod("forceAllocateTracker", WebTVAPIModels.WebTVAPIInputModel.class, String.class, String.class);
                // Passes this request itself, the string "generic" and the productId, so the
                // tracker can work on the request object before it is sent.
                forceAllocateTrackerMethod.invoke(null, this, "generic", productId);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Log.w(this.getClass().getSimpleName(), "NPXContentWiseTrackIdManager invoke failed - " + e.getMessage());
            }
        }

        public GetVodURLInputModel(String productId, String pin, boolean isDownload, boolean removeSlate, boolean isNPVR) {
            // Delegates to the four-argument constructor, so the tracker lookup still runs, then
            // sets removeSlate, which otherwise defaults to false.
            this(productId, pin, isDownload, isNPVR);
            this.removeSlate = removeSlate;
        }

        public GetVodURLInputModel(String productId, String pin) {
            // Shortcut for a streaming SVOD request: not a download, not NPVR, removeSlate false.
            this(productId, pin, false, false);
        }

        @Override
        public String getCheckoutUrl(String mURLVersion) {
            // A download request goes to getDownloadURL; any other VOD request goes to getVodURL.
            // Both patterns resolve against the same URL version.
            if (this.isDownload) {
                return NMAFNetworking.getSharedInstance().translatePattern("[prefix_webtvapi_checkout]/getDownloadURL", mURLVersion);
            } else {
                return NMAFNetworking.getSharedInstance().translatePattern(URL_NOWPLAYER_GET_VOD_URL, mURLVersion);
            }
        }
    }

    static public class GetLiveURLHLSModel {
        public String[] adaptive;
    }

    /**
     * Implemented by every request that can start a checkout; NMAFCheckoutDataImpl stores requests
     * through this type.
     */
    static public interface GetCheckoutUrlProtocol {
        public String getCheckoutUrl(String mURLVersion);
    }

    static protected final String URL_NOWPLAYER_GET_VOD_URL =
            "[prefix_webtvapi_checkout]/getVodURL";
    static protected final String GET_VOD_URL_API_VERSION_FOR_HKT_CSL = "";
    static protected final String GET_VOD_URL_API_VERSION = "4";

    /**
     * Movie purchase response. Its assets are exposed both as assetFileNameList and as asset.
     */
    static public class CheckoutMovieOutputModel extends GetVideoURLBaseOutputModel {
        public GetLiveURLAssetModel assetFileNameList;

        @Override
        public void patchAsset2() {
            this.assetFileNameList = new GetLiveURLAssetModel();
            this.assetFileNameList.hls = new GetLiveURLHLSModel();
            this.assetFileNameList.hls.adaptive = this.asset2;
            // asset and assetFileNameList point to the same model instance, so code that reads
            // only asset from the base class also sees this list.
            this.asset = this.assetFileNameList;
        }

    }

    public class GetVodURLAssetModel {
        public GetLiveURLHLSModel hls;
    }

    /**
     * Unlike the live HLS model, which holds an array, adaptive here is a single URL string, the
     * shape used inside each target video entry.
     */
    public class GetVodURLHLSModel {
        public String adaptive;
    }

    public class GetVodURLTargetVideoModel {
        public String asset;
        public String drmToken;
        public String productNameZh;
        public String productNameEn;
        public int duration;
        public GetVodURLHLSModel hls;
        public String url;
        public int skipTime;
    }

    /**
     * Movie purchase request. The constructor takes prices and identity from the product detail
     * and the current session, and normalizes the purchase type.
     */
    static public class CheckoutMovieInputModel extends WebTVAPIModels.WebTVAPIInputModel implements
            GetCheckoutUrlProtocol {
        public String productId;            // veDetail.productId
        public String seriesId;             // veDetail.seriesId
        public String movieFormat;          // "HD" or "SD"
        public String cashPrice;            // veDetail.priceHD or priceSD depending on movieFormat
        public String cashPointPrice;       // veDetail.cashPointPriceHD or cashPointPriceSD depending on movieFormat
        public String cashPointBalance;     // nowDollar of the current session
        public String purchaseType;         // "PREPAID" or "POSTPAID"
        public String deviceType;           // NMAFUUID.getDeviceTypeName()
        public String deviceName;
        public String format;
        public String clientId;
        /**
         * Field initializer, run after super() returns: secureCookie is the inherited field's
         * value at that moment. The assignment to cookie is allowed even though cookie is declared
         * further down, and because cookie has no initializer of its own the value is kept.
         */
        public String profileId = cookie = secureCookie;
        public String profileType;
        public String profileVersion = "2";
        public String profileDeviceId;
        public String fsa;
        public String cookie;
        public String mupName;
        public String mupType;
        public String PIN;
        public String pin;

        public CheckoutMovieInputModel(WebTVAPIModels.GetProductDetailOutputModel.ProductDetailModel veDetail,
                                String movieFormat, String pin, String purchaseType, String deviceName) {
            super();

            // A null purchaseType throws NullPointerException at the switch; any value outside the
            // three cases throws a RuntimeException wrapping IllegalArgumentException, before any
            // price is read.
            switch (purchaseType) {
                case "PREPAID":
                case "POSTPAID": {
                    this.purchaseType = purchaseType;
                    break;
                }
                // A free title is sent as a POSTPAID purchase, so the server only ever sees
                // PREPAID or POSTPAID.
                case "FREE": {
                    this.purchaseType = "POSTPAID";
                    break;
                }
                default: {
                    throw new RuntimeException(new IllegalArgumentException("purchaseType must " +
                            "be PREPAID, POSTPAID or FREE"));
                }
            }


            // Any format other than exactly "HD", including "hd", selects the SD prices; a null
            // movieFormat throws NullPointerException. Float.toString turns a price of 38f into
            // "38.0".
            this.cashPrice = Float.toString(movieFormat.equals("HD") ? veDetail.priceHD : veDetail.priceSD);
            this.cashPointPrice = Float.toString(movieFormat.equals("HD") ? veDetail.cashPointPriceHD : veDetail.cashPointPriceSD);
            // The balance is taken from the last session update at construction time, so it may
            // lag behind later top-ups or spending.
            this.cashPointBalance = Float.toString(Objects.requireNonNull(NMAFnowID.getSharedInstance()).getUpdateSessionOutputModel().nowDollar);
            this.seriesId = veDetail.seriesId;


            this.profileDeviceId = cookie = NMAFUUID.getDeviceUUID();
            this.profileType = "NOW";
            this.fsa = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa();

            this.pin = pin;
            this.PIN = this.pin;

            this.productId = veDetail.productId;
            this.movieFormat = movieFormat;
            this.deviceName = deviceName;

            this.format = "HLS";
            this.clientId = NMAFUUID.getVerimatrixUUID();
            this.deviceType = NMAFUUID.getDeviceTypeName();


            // There is no null check on the shared instance here; a missing current profile just
            // leaves mupName and mupType null.
            WebTVAPIModels.NPXMupProfileModel currentProfile = NMAFnowID.getSharedInstance().getCurrentProfile();
            if (currentProfile != null) {
                this.mupName = currentProfile.name;
                this.mupType = currentProfile.type;
            }
        }

        @Override
        public String getCheckoutUrl(String mURLVersion) {
            // The checkout endpoint pattern is written inline rather than kept in a constant, and
            // is resolved with the caller's URL version.
            return NMAFNetworking.getSharedInstance().translatePattern
                    ("[webtvapi_checkout]/[appId]/[version]/checkoutMovie", mURLVersion);
        }
    }

    public class GetVodURLSubtitleModel {
        public String language;
        public String name;
        public String url;
        public String url2;
        public String url2Position;
    }


    /**
     * Device control status response: playback quota, how much of the quota remains, device
     * limits, the reset interval and date, and the list of registered devices.
     */
    static public class NMAFGetDeviceControlStatusOutputModel extends WebTVAPIModels.WebTVAPIOutputModel {
        public int quota;
        public int remainQuota;
        public int deviceLimit;
        public int remainDeviceLimit;
        public int resetInterval;
        public long quotaResetDate;

        public NMAFGetDeviceControlStatusDeviceModel[] device;
    }

    static public class NMAFGetDeviceControlStatusDeviceModel {
        public String deviceId;
        public String deviceName;
        public String deviceType;
    }


    /**
     * Request for the device control status. Every value comes from field initializers, so each
     * one is read from the shared singletons when the object is created, after the superclass
     * constructor has run.
     */
    static public class NMAFGetDeviceControlStatusInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        public String appId = NMAFFramework.getSharedInstance().getAppId();
        public String version = "1";
        public String profileType = "NOW";
        public String profileId = secureCookie;
        public String profileVersion = "2";
        public String profileDeviceId = NMAFUUID.getDeviceUUID();
        public String mode = NMAFAppVersionDataUtils.getSharedInstance().getAppInfo().mode;
    }


    // for bookmark API
    static public class NMAFGetBookmarkOutputModel extends WebTVAPIModels.WebTVAPIOutputModel {
        public NMAFGetBookmarkDataModel[] response;
    }

    /**
     * Removes bookmarks in one batch; type selects "npvr" or "product" for every entry in the
     * batch.
     */
    static public class NMAFRemoveBookmarkInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        /**
         * fsa is read when the object is created; a missing nowID instance throws
         * NullPointerException before the constructor body runs.
         */
        public String fsa = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa();
        public String type;
        public NMAFRemoveBookmarkDataModel[] data;

        public NMAFRemoveBookmarkInputModel(List<NMAFRemoveBookmarkDataModel> vods,
                                            boolean isNPVR) {
            this.type = isNPVR ? "npvr" : "product";
            // Copies the list into an array of the same size. An empty list gives an empty data
            // array; a null list throws NullPointerException.
            this.data = vods.toArray(new NMAFRemoveBookmarkDataModel[vods.size()]);
        }
    }

    static public class NMAFRemoveBookmarkDataModel {
        public String pid;

        public NMAFRemoveBookmarkDataModel(String id) {
            this.pid = id;
        }
    }

    /**
     * Sets bookmarks in one batch; it is built the same way as the remove request, with the same
     * fsa and type rules.
     */
    static public class NMAFSetBookmarkInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        public String fsa = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa();
        public String type;
        public NMAFSetBookmarkDataModel[] data;

        public NMAFSetBookmarkInputModel(List<NMAFSetBookmarkDataModel> vods, boolean isNPVR) {
            this.data = vods.toArray(new NMAFSetBookmarkDataModel[vods.size()]);
            this.type = isNPVR ? "npvr" : "product";
        }
    }

    /**
     * A bookmark entry as returned by the server: the same fields as a set entry, plus the update
     * time.
     */
    static public class NMAFGetBookmarkDataModel extends NMAFSetBookmarkDataModel {
        public long UPDATEDATE;

        public NMAFGetBookmarkDataModel(String pid, int time, String audio, String subtitle,
                                        long UPDATEDATE) {
            super(pid, time, audio, subtitle);
            this.UPDATEDATE = UPDATEDATE;
        }
    }

    static public class NMAFSetBookmarkDataModel {
        public String pid;
        public long time;
        public String audio;
        public String subtitle;

        /**
         * time is taken as an int and widened to long. Null audio or subtitle become "", so those
         * keys are always present in the request.
         */
        public NMAFSetBookmarkDataModel(String pid, int time, String audio, String subtitle) {
            this.pid = pid;
            this.time = time;
            this.audio = audio == null ? "" : audio;
            this.subtitle = subtitle == null ? "" : subtitle;
        }
    }


    /**
     * Parental lock check for a VOD product: the entered PIN is sent with the product and series
     * ids and the session identity.
     */
    static public class NMAFParentalLockCheckInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        public String fsa;
        public String cookie;
        public String contentType;
        public String contentId;
        public String ParentalLockPIN;
        public String profileId;
        public String profileType;
        public String profileVersion;
        public String profileDeviceId;
        public String productId;
        public String seriesId;

        public NMAFParentalLockCheckInputModel(String productId, String seriesId, String password) {
            super();

            this.productId = productId;
            this.seriesId = seriesId;
            this.ParentalLockPIN = password;

            this.fsa = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa();
            // profileId and cookie both carry the inherited secure cookie, read after super() has
            // run.
            this.profileId = this.cookie = secureCookie;
            this.profileType = "NOW";
            this.profileVersion = "2";
            this.profileDeviceId = NMAFUUID.getDeviceUUID();
            // The content type is fixed to "SVOD" and contentId repeats productId, so this check
            // covers only product content, not channels.
            this.contentType = "SVOD";
            this.contentId = productId;
        }
    }

    /**
     * Verifies the parental lock PIN for a given type and id. Identity fields are set by
     * initializers before the constructor body runs.
     */
    static public class NMAFParentalLockVerifyIDInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        public String type;
        public String id;
        public String PIN;
        public String nowID = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getNowId();
        public String profileId = secureCookie;
        /**
         * Initializers run in declaration order, so cookie copies profileId after profileId has
         * been set from secureCookie.
         */
        public String cookie = profileId;
        public String profileType = "NOW";
        public String profileVersion = "2";
        public String profileDeviceId = NMAFUUID.getDeviceUUID();

        public NMAFParentalLockVerifyIDInputModel(String type, String id, String password) {
            super();
            this.type = type;
            this.id = id;
            this.PIN = password;
        }
    }

    /**
     * Checkout state that can be saved: which kind of item it is, the product, whether the content
     * is encrypted, and the request and response used.
     */
    static public class NMAFCheckoutDataImpl extends NMAFBasicCheckout.NMAFCheckoutData {
        public NMAFBasicCheckout.ItemType checkoutType;
        public String productId;
        public boolean encrypted;
        public GetCheckoutUrlProtocol checkoutRequest;
        public GetVideoURLBaseOutputModel checkoutResponse;

        @Override
        public String toJSON() {
            try {
                JSONObject executionJson = new JSONObject();

                Gson gson = new Gson();

                executionJson.put("_type", this.getClass().getName());

                // Stored as the enum ordinal, so saved data depends on the declaration order of
                // ItemType. A null checkoutType throws NullPointerException here, which the
                // JSONException handler does not catch.
                executionJson.put("checkoutType", this.checkoutType.ordinal());

                executionJson.put("productId", this.productId);
                executionJson.put("encrypted", encrypted);

                if (this.checkoutRequest != null) {
                    executionJson.put("_checkoutRequestType", this.checkoutRequest.getClass().getName());
                    // gson.toJson returns a String, so the nested object is stored as a quoted
                    // JSON string and is read back with getString.
                    executionJson.put("checkoutRequest", gson.toJson(this.checkoutRequest));
                }

                if (this.checkoutResponse != null) {
                    executionJson.put("_checkoutResponseType", this.checkoutResponse.getClass().getName());
                    executionJson.put("checkoutResponse", gson.toJson(this.checkoutResponse));
                }

                return executionJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void importFromJSON(JSONObject executionJson) throws JSONException, ClassNotFoundException {
            // A missing checkoutType throws JSONException; an ordinal outside the current enum
            // range throws ArrayIndexOutOfBoundsException.
            this.checkoutType = NMAFBasicCheckout.ItemType.values()[executionJson.getInt("checkoutType")];

            this.productId = executionJson.optString("productId");
            this.encrypted = executionJson.optBoolean("encrypted", false);

            Gson gson = new Gson();
            // optString returns "" when the key is missing, so data saved without a request leaves
            // checkoutRequest untouched instead of failing.
            String checkoutRequestType = executionJson.optString("_checkoutRequestType");
            if (!TextUtils.isEmpty(checkoutRequestType)) {
                // The stored class name must still exist, or ClassNotFoundException is thrown. The
                // cast fails if that class does not implement GetCheckoutUrlProtocol.
                Class checkoutRequestClass = Class.forName(checkoutRequestType);
                this.checkoutRequest = (GetCheckoutUrlProtocol) gson.fromJson(executionJson.getString("checkoutRequest"), checkoutRequestClass);
            }

            String checkoutResponseType = executionJson.optString("_checkoutResponseType");
            if (!TextUtils.isEmpty(checkoutResponseType)) {
                Class checkoutResponseClass = Class.forName(checkoutResponseType);
                this.checkoutResponse = (GetVideoURLBaseOutputModel) gson.fromJson(executionJson.getString("checkoutResponse"), checkoutResponseClass);
            }
        }
    }

    /**
     * Checkout data for locally downloaded content, which also holds the matching download item.
     */
    static public class NMAFCheckoutLocalDataImpl extends NMAFCheckoutDataImpl {
        public NMAFStreamDownloader.NMAFStreamDownloadItemImpl downloadItem;
    }

    // resume download
    static public class NMAFResumeDownloadURLInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        public String profileId;
        public String profileType = "NOW";
        public String ticket;
        public String profileVersion = "2";
        public String deviceType;
        public String profileDeviceId;
        public String mode = NMAFAppVersionDataUtils.getSharedInstance().getAppInfo().mode;
        public String contentType = "SVOD";

        /**
         * Asks to resume a download from a ticket taken from an earlier response, sending the
         * current secure cookie and the device identity.
         */
        public NMAFResumeDownloadURLInputModel(String ticket) {
            this.profileId = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getSecureCookie();
            this.profileDeviceId = NMAFUUID.getDeviceUUID();
            this.ticket      = ticket;
            this.deviceType  = NMAFUUID.getDeviceTypeName();
        }
    }

    /**
     * Same fields as the playback response; it has its own name so that resume-download calls
     * parse into a distinct type.
     */
    static public class NMAFResumeDownloadURLOutputModel extends GetVideoURLBaseOutputModel {

    }

    /**
     * Has no fields of its own; the request carries only what the base input model holds.
     */
    static public class NMAFGetPVRSubscriptionInputModel extends WebTVAPIModels.WebTVAPIInputModel {

    }

    /**
     * Response wrapper holding a data object that contains an array of events.
     */
    static public class NMAFTVPlusOutputModel {
        public NMAFTVPlusDataModel data;
    }

    static public class NMAFTVPlusDataModel {
        public NMAFTVPlusEventModel[] events;
    }

    /**
     * One event entry with display titles, type code and name, source, product or NPVR ids, a time
     * offset in seconds and chapter details.
     */
    static public class NMAFTVPlusEventModel {
            public String titleLine1;
            public String eventTypeCode;
            public String source;
            public String productId;
            public String npvrId;
            public int progRelSeconds;
            public String titleLine2;
            public String subTitleLine1;
            public String subTitleLine2;
            public String displayTextTime;
            public String refId;
            public String eventDateTime;
            public String eventTypeName;
            public String eventMinute;
            public String chapterId;
        }

}
