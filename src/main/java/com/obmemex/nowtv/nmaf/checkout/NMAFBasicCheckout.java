/*
 * Builds checkout requests from a catalog item, a channel number or a VE model, posts them through
 * the shared NMAFNetworking instance and returns an NMAFCheckoutData result through a callback. It
 * also wraps related server calls: product detail, machine name, parental lock, device control,
 * resume-download URL, PVR subscription, chapter events and bookmarks. Most of these build an
 * input model, post it, and turn the response code or transport error into an NMAFException passed
 * to a callback. _frameworkInitialize must run first, because it registers URL prefixes and fills
 * the static apiVersions map that the checkout, product detail, machine name, parental lock and
 * resume-download calls read. The snapshot methods save apiVersions and three last-session strings
 * and load them back.
 */
package com.obmemex.nowtv.nmaf.checkout;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.obmemex.nowtv.nmaf.appVersionData.NMAFAppVersionDataUtils;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.CheckoutMovieInputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.CheckoutMovieOutputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetCheckoutUrlProtocol;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetLiveURLInputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetVideoURLBaseOutputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetVodURLInputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetVrLiveURLInputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFCheckoutDataImpl;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFGetBookmarkOutputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFGetDeviceControlStatusInputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFGetDeviceControlStatusOutputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFGetPVRSubscriptionInputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFParentalLockCheckInputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFParentalLockVerifyIDInputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFRemoveBookmarkDataModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFRemoveBookmarkInputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFResumeDownloadURLInputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFResumeDownloadURLOutputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFSetBookmarkDataModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFTVPlusDataModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFTVPlusOutputModel;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking.NetworkCallback;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.GetMachineNameByUUIDInputModel;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.GetMachineNameByUUIDOutputModel;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.GetProductDetailInputModel;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.GetProductDetailOutputModel;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.GetProductDetailOutputModel.ProductDetailModel;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.InputModelWithUrlInterface;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.WebTVAPIOutputModel;
import com.obmemex.nowtv.nmaf.nowID.NMAFnowID;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;
import com.obmemex.nowtv.nmaf.utilities.NMAFUtilities;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NMAFBasicCheckout extends NMAFBaseModule implements NMAFBaseModule.CheckoutDownloadInterface {

    // Constants
    public static final String LOGTAG = NMAFBasicCheckout.class.getSimpleName();
    public static final String NMAFBCPaymentType_Free = "FREE";
    public static final String NMAFBCPaymentType_Postpaid = "POSTPAID";
    public static final String NMAFBCPaymentType_Prepaid = "PREPAID";
    public static final String CHECKOUT_VE_MOVIE_FORMAT_SD = "SD";
    public static final String CHECKOUT_VE_MOVIE_FORMAT_HD = "HD";
    /**
     * This is the key under which each app id's checkout API version is stored. It is not final,
     * so it is not a compile-time constant and must stay declared above allApiVersions. If it
     * moved below, the initializer of allApiVersions would splice in the text "null" as the key.
     */
    private static String APIVERSION_CHECKOUT = "checkout";
    /**
     * JSON table from app id to a map of API version strings. The "any" entry is used by the
     * general web TV API calls, and the checkout entry by checkout and resume-download calls. For
     * example, app id "03" parses to {any=8, checkout=8}.
     */
    private static final String allApiVersions =
            "{" +
            "\"15\":{\"any\":\"1\", \"" + APIVERSION_CHECKOUT + "\":\"6\"}," +
            "\"03\":{\"any\":\"8\", \"" + APIVERSION_CHECKOUT + "\":\"8\"}," +
            "\"10\":{\"any\":\"7\", \"" + APIVERSION_CHECKOUT + "\":\"7\"}" +
            "}";
    /**
     * Version map for the running app id, chosen in _frameworkInitialize or restored by
     * _loadSnapshot. It is static, so every instance shares it. If the app id has no entry in
     * allApiVersions, it stays null and every apiVersions.get(...) call throws
     * NullPointerException.
     */
    private static Map<String, String> apiVersions;
    /**
     * Cache for getErrorNumber, filled lazily on its first call and never cleared afterwards.
     */
    private static final HashMap<String, Integer> errorMappings = new HashMap<>();

    // Members
    private String lastIP = null;
    /**
     * Together with lastIP, these strings are read and written in this class only by _saveSnapshot
     * and _loadSnapshot. A null value does not survive a save and load; see _loadSnapshot.
     */
    private String lastSessionId = null;
    private String lastToken = null;

    /**
     * Hands the framework the three module classes this module declares as dependencies.
     */
    public static Class[] _frameworkGetDependencies() {
        return new Class[] {
                NMAFNetworking.class,
                NMAFnowID.class,
                NMAFAppVersionDataUtils.class
        };
    }

    /**
     * Registers three URL prefixes with the shared networking instance and selects this app id's
     * map from allApiVersions. It returns true in every case, even when no entry matches and
     * apiVersions is left null.
     */
    @Override
    protected boolean _frameworkInitialize(Map<String, String> args) {
      // Register URL patterns
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        // The general and checkout web TV API prefixes both end in appId and version placeholders.
        // The version is supplied per request from apiVersions.
        networking.addUrlPattern("prefix_webtvapi", "[webtvapi]/[appId]/[version]");
        networking.addUrlPattern("prefix_webtvapi_checkout", "[webtvapi_checkout]/[appId]/[version]");
        // This prefix is a fixed address with no placeholders; getTVPlusEvents builds its chapter
        // file paths from it.
        networking.addUrlPattern("prefix_filegateway", "http://filegateway.example/shares");

        // Pick the api version numbers for the current app id
        Map<String, Map<String, String>> allVersions = new Gson()
                .fromJson(allApiVersions, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
        // The nested map is keyed by app id; for example, app id "10" selects {any=7, checkout=7}
        // and app id "15" selects {any=1, checkout=6}.
        apiVersions = allVersions.get(NMAFFramework.getSharedInstance().getAppId());

        return true;
    }

    /**
     * Returns the instance the framework holds for this module class rather than constructing a
     * new one.
     */
    public static NMAFBasicCheckout getSharedInstance() {
        return NMAFFramework.getModuleInstance(NMAFBasicCheckout.class);
    }

    // ********************************
    // BasicCheckout core methods
    // ********************************

    // Constants
    public enum ItemType {
        /**
         * Auto makes checkout infer the real type from the runtime class of the data argument
         * before anything else happens.
         */
        Auto,
        Live,
        Vod,
        SVod,
        VE,
        SpecialFeature,
        VrLive,
        VrVod
    }

    // Delegate & Callbacks
    public interface CheckoutCallback {
        /**
         * Called with a populated NMAFCheckoutDataImpl only when the server answers SUCCESS.
         */
        void onCheckoutComplete(NMAFCheckoutData result);
        /**
         * Receives either an NMAFBasicCheckoutException carrying a mapped error number and the raw
         * response code, or the transport error passed through unchanged from networking.
         */
        void onCheckoutFailed(Throwable error);
    }

    // Error
    @SuppressWarnings("FieldCanBeLocal")
    public static class NMAFBasicCheckoutException extends NMAFException {
        private int errorCode;
        /**
         * Passes the numeric code and the server response code string straight to NMAFException.
         */
        public NMAFBasicCheckoutException(int _errorCode, String _errorMessage) {
            super(_errorCode, _errorMessage);
        }
    }

    // Classes
    public static class VodProductItem {
        public String contentId;
    }
    public static class LiveCatalogItem {
        /**
         * Sent as the live item ID. audioCode may be null and is forwarded as is to
         * GetLiveURLInputModel.
         */
        public String channelNo;
        public String audioCode;
    }

    /**
     * Checkout VOD, VE, live, etc.  Returns an NMAFCheckoutData object
     * in callback.
     *
     * Pass in:
     *   VOD:  a VodProductItem object, an NPX landing data item or a simple string containing the content ID
     *   LIVE: pass in:
     *           [1] a LiveCatalogItem object containing the channelNo and optionally, the audioCode
     *           [2] a simple string containing the channel No.
     *   VE:   pass in a CheckoutMovieInputModel object as 'data'
     */
    public void checkout(Object data, ItemType type, String pin, CheckoutCallback callback) {
        // Convenience overload: not a download, with download=false and removeSlate=false.
        checkout(data, type, pin, false, callback);
    }

    /**
     * Same as the full overload with removeSlate false.
     */
    public void checkout(final Object data, ItemType type, String pin, final boolean download, CheckoutCallback callback) {
        checkout(data, type, pin, download, false, callback);
    }

    /**
     * Resolves the item type, builds the matching request model and response class, then posts to
     * the URL that the model derives from the checkout API version. Bad input fails on the
     * caller's thread before any request: an unknown Auto type throws RuntimeException, a null
     * request model throws NullPointerException at the sanity check, and data of the wrong class
     * throws ClassCastException. Roaming is reported through the callback instead.
     */
    public void checkout(final Object data,
                          ItemType type,
                          String pin,
                          final boolean download,
                          boolean removeSlate,
                          CheckoutCallback callback) {
        String itemId = null;
        String postUrl = null;
        String apiVersion = null;
        GetCheckoutUrlProtocol checkoutRequest;
        final Class<? extends GetVideoURLBaseOutputModel> responseClass;

        // determine itemtype
        if (type == ItemType.Auto) {
            // The two landing classes are matched only by simple name, so a class with that simple
            // name in any package is accepted. A null data argument fails every instanceof test
            // and then throws NullPointerException at data.getClass().
            if (data instanceof LiveCatalogItem)
                type = ItemType.Live;
            else if (data instanceof VodProductItem)
                type = ItemType.Vod;
            else if (data instanceof CheckoutMovieInputModel)
                type = ItemType.VE;
            else if (data.getClass().getSimpleName().equals("NPXGetLandingDataDataLive"))
                type = ItemType.Live;
            else if (data.getClass().getSimpleName().equals("NPXGetLandingDataData"))
                type = ItemType.Vod;
            else throw new RuntimeException(new IllegalArgumentException("Unknown item type: " + data.getClass().getName()));
        }

        // Check roaming
        if (NMAFUtilities.isRoaming()) {
            // Roaming stops checkout before any request model is built, though after Auto
            // resolution. The failure is posted to the networking handler, so onCheckoutFailed
            // runs later rather than inside this call, with error number 20007 from
            // getErrorNumber.
            final CheckoutCallback finalCallback = callback;
            NMAFNetworking.getSharedInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    finalCallback.onCheckoutFailed(new NMAFBasicCheckoutException(getErrorNumber("GEO_CHECK_FAIL"), "GEO_CHECK_FAIL"));
                }
            });
            return;
        }

        // process data
        switch (type) {
            case Live:
                // A plain string is taken as the channel number, with no audio code.
                if (data instanceof String) {
                    itemId = (String)data;
                    checkoutRequest = new GetLiveURLInputModel(itemId, null, pin);
                } else if (data.getClass().getSimpleName().equals("NPXGetLandingDataData")
                        || data.getClass().getSimpleName().equals("NPXGetLandingDataDataLive")) {
                    try {
                        // getDeclaredField finds only a field declared on the landing class
                        // itself, not an inherited one. If the field is missing or inaccessible,
                        // the request model stays null and the sanity check below throws.
                        itemId = (String)data.getClass().getDeclaredField("id").get(data);
                        checkoutRequest = new GetLiveURLInputModel(itemId, null, pin);
                    } catch (NoSuchFieldException | IllegalAccessException ignored) {
                        checkoutRequest = null;
                    }
                } else {
                    // Any other data must be a LiveCatalogItem, otherwise this cast throws
                    // ClassCastException.
                    LiveCatalogItem pair = (LiveCatalogItem)data;   // channel & audioCode
                    itemId = pair.channelNo;
                    checkoutRequest = new GetLiveURLInputModel(itemId, pair.audioCode, pin);
                }
                // Live, VrLive, Vod, SVod and VE all read the checkout entry, so for app id "15"
                // every checkout request is posted with version "6".
                apiVersion = apiVersions.get(APIVERSION_CHECKOUT);
                responseClass = GetVideoURLBaseOutputModel.class;
                break;
            case VrLive:
                // VrLive accepts only a string ID; any other data throws ClassCastException here.
                itemId = (String)data;
                checkoutRequest = new GetVrLiveURLInputModel(itemId, null, pin);
                responseClass = GetVideoURLBaseOutputModel.class;
                apiVersion = apiVersions.get(APIVERSION_CHECKOUT);
                break;
            case VrVod:
                throw new RuntimeException(new UnsupportedOperationException("VrVod checkout type is not yet supported"));
            case Vod:
            case SVod:
                // Unlike the Live branch, only NPXGetLandingDataData is accepted by name here. The
                // Live landing class passed with an explicit Vod or SVod type falls through to the
                // VodProductItem cast and throws ClassCastException.
                if (data instanceof String) {
                    itemId = (String)data;
                } else if (data.getClass().getSimpleName().equals("NPXGetLandingDataData")) {
                    try {
                        itemId = (String)data.getClass().getDeclaredField("id").get(data);
                    } catch (NoSuchFieldException | IllegalAccessException ignored) {
                    }
                } else {
                    final VodProductItem product = (VodProductItem)data;
                    itemId = product.contentId;
                }
                // A null ID leaves the request null, so the sanity check throws
                // NullPointerException rather than posting. The ID is null when the reflective
                // read fails or when a VodProductItem has no contentId.
                if (itemId != null) {
                    // SVod shares this branch, so both types post the same GetVodURLInputModel.
                    // The download and removeSlate arguments of checkout are used only here.
                    checkoutRequest = new GetVodURLInputModel(itemId, pin, download, removeSlate, false);
                } else {
                    checkoutRequest = null;
                }
                apiVersion = apiVersions.get(APIVERSION_CHECKOUT);
                responseClass = GetVideoURLBaseOutputModel.class;
                break;
            case VE:
                // VE data must be a CheckoutMovieInputModel, which serves directly as the request,
                // and the response is parsed as CheckoutMovieOutputModel. The pin argument is not
                // used on this branch; checkoutVE passes the pin into the model's constructor
                // instead.
                checkoutRequest = (GetCheckoutUrlProtocol)data;
                itemId = ((CheckoutMovieInputModel) data).productId;
                responseClass = CheckoutMovieOutputModel.class;
                apiVersion = apiVersions.get(APIVERSION_CHECKOUT);
                break;
            // Of the enum values, only SpecialFeature reaches here: Auto has been resolved above
            // and VrVod throws. A SpecialFeature checkout therefore always ends in the
            // NullPointerException from the sanity check below.
            default:
                // unsupported types fail the sanity check below
                checkoutRequest = null;
                responseClass = null;
                break;
        }

        // sanity checking
        final GetCheckoutUrlProtocol finalInputModel = Objects.requireNonNull(checkoutRequest);
        final Class finalOutputClass = Objects.requireNonNull(responseClass);
        final String finalApiVersion = apiVersion;

        // construct objects for checkout callback
        final GetCheckoutUrlProtocol requestModel = checkoutRequest;
        final ItemType finalType = type;
        final String productId = itemId;

        // Perform actual checkout
        final CheckoutCallback finalCallback = callback;
        // The anonymous Runnable is invoked directly with run(), not posted anywhere, so postRest
        // is called synchronously from within checkout.
        new Runnable() {
            @Override
            public void run() {
                NMAFNetworking.getSharedInstance().postRest(
                        null,
                        finalInputModel.getCheckoutUrl(finalApiVersion),
                        finalInputModel,
                        finalOutputClass,
                        new NMAFNetworking.NetworkCallback<WebTVAPIOutputModel>() {
                            @Override
                            public void restOperationCompleted(WebTVAPIOutputModel _data) {
                                // Any response code other than SUCCESS becomes a failure with the
                                // mapped number. For example, "INVALID_PIN" gives 20015 and an
                                // unmapped code gives 29999.
                                if ("SUCCESS".equals(_data.responseCode)) {
                                    final NMAFCheckoutDataImpl checkoutResult = new NMAFCheckoutDataImpl();
                                    checkoutResult.checkoutRequest = requestModel;
                                    // The cast holds because the response class chosen above is
                                    // GetVideoURLBaseOutputModel or its subclass
                                    // CheckoutMovieOutputModel.
                                    checkoutResult.checkoutResponse = (GetVideoURLBaseOutputModel)_data;
                                    checkoutResult.checkoutType = finalType;
                                    checkoutResult.productId = productId;
                                    // patchAsset2 runs on the response before onCheckoutComplete,
                                    // so the caller only ever receives the patched model.
                                    checkoutResult.checkoutResponse.patchAsset2();

                                    // Only VE results are flagged encrypted here; other types
                                    // leave the flag as NMAFCheckoutDataImpl initialises it.
                                    if (checkoutResult.checkoutType == ItemType.VE) {
                                        checkoutResult.encrypted = true;
                                    }
                                    finalCallback.onCheckoutComplete(checkoutResult);
                                } else {
                                    // The failing request and response are handed to
                                    // setLastFailedObjects before the callback runs.
                                    NMAFNetworking.setLastFailedObjects(finalInputModel, _data);
                                    finalCallback.onCheckoutFailed(new NMAFBasicCheckoutException(getErrorNumber(_data.responseCode), _data.responseCode));
                                }
                            }

                            @Override
                            public void operationFailed(Throwable error) {
                                // Transport and parse errors reach the caller unwrapped, unlike
                                // most other calls in this class, which wrap them in NMAFException
                                // with code 1 or 2.
                                finalCallback.onCheckoutFailed(error);
                            }
                        });
            }
        }.run();
    }

    /**
     * Callback for VE product detail requests.
     */
    public interface GetVEProductDetailCallback {
        void onGetVEProductDetailSuccess(GetProductDetailOutputModel _data);
        void onGetVEProductDetailFailed(Throwable _error);
    }

    /**
     * When the nowID module has no fsa value, fails synchronously through the callback with code 5
     * and sends no request. Otherwise it wraps the product detail, format, pin, payment type and
     * machine name into a CheckoutMovieInputModel and runs a VE checkout with a null pin argument.
     * requireNonNull throws if the nowID module instance itself is null.
     */
    public void checkoutVE(ProductDetailModel prodDetail,
                           String pin,
                           String movieFormat,
                           String paymentType,
                           String machineName,
                           CheckoutCallback callback) {
        if (Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa() == null) {
            callback.onCheckoutFailed(new NMAFException(5, null));
            return;
        }
        checkout(
                new CheckoutMovieInputModel(prodDetail, movieFormat, pin, paymentType, machineName),
                ItemType.VE,
                null,
                callback);
    }

    // ********************************
    // BasicCheckout mechanics APIs
    // ********************************

    public void getVEProductDetail(List<String> productIds, final GetVEProductDetailCallback callback) {
        // Posts the whole ID list as one request with the "any" API version and returns the
        // response model unchanged on SUCCESS. Failures use code 1 for a null response or a
        // non-parse transport error, 2 for a JsonParseException, and 3 with the server response
        // code as message.
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        // The presized toArray copies the IDs in list order. A null list throws
        // NullPointerException before any request is made.
        final GetProductDetailInputModel inputModel = new GetProductDetailInputModel(productIds.toArray(new String[productIds.size()]));
        networking.postRest(
                null,
                networking.translatePattern("[webtvapi]/[appId]/[version]/getProductDetail", apiVersions.get("any")),
                inputModel,
                GetProductDetailOutputModel.class,
                new NMAFNetworking.NetworkCallback<GetProductDetailOutputModel>() {
                    @Override
                    public void restOperationCompleted(GetProductDetailOutputModel _data) {
                        if (_data == null) {
                            // A null result reaches this callback as success with no model and is
                            // reported as code 1.
                            callback.onGetVEProductDetailFailed(new NMAFException(1, null));
                        } else if ("SUCCESS".equals(_data.responseCode)) {
                            callback.onGetVEProductDetailSuccess(_data);
                        } else {
                            // The non-SUCCESS request and response are recorded through
                            // setLastFailedObjects before the failure callback.
                            NMAFNetworking.setLastFailedObjects(inputModel, _data);
                            callback.onGetVEProductDetailFailed(new NMAFException(3, _data.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        // JsonParseException is Gson's parse failure type, so a malformed body
                        // (code 2) is told apart from every other transport error (code 1).
                        if (error instanceof JsonParseException) {
                            callback.onGetVEProductDetailFailed(new NMAFException(2, error.getMessage(), error));
                        } else {
                            callback.onGetVEProductDetailFailed(new NMAFException(1, error.getMessage(), error));
                        }
                    }
                });
    }

    // Series detail lookup
    public void getVEProductDetail(String productId, final String fPID, final GetVEProductDetailCallback callback) {
        // Series variant: sends a single product ID together with fPID, using the same "any" API
        // version and the same error codes as the list variant.
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        networking.postRest(
                null,
                networking.translatePattern("[webtvapi]/[appId]/[version]/getProductDetail", apiVersions.get("any")),
                new GetProductDetailInputModel(productId, fPID),
                GetProductDetailOutputModel.class,
                new NMAFNetworking.NetworkCallback<GetProductDetailOutputModel>() {
                    @Override
                    public void restOperationCompleted(GetProductDetailOutputModel _data) {
                        if (_data == null) {
                            callback.onGetVEProductDetailFailed(new NMAFException(1, null));
                        } else if ("SUCCESS".equals(_data.responseCode)) {
                            // On success, the series detail's productId is overwritten with fPID,
                            // so the caller sees the ID it asked with. A response without
                            // seriesDetail is passed through unchanged.
                            if (_data.seriesDetail != null)     // ignore if the detail is not a series
                                _data.seriesDetail.productId = fPID;
                            callback.onGetVEProductDetailSuccess(_data);
                        } else {
                            // A non-SUCCESS response here is not passed to setLastFailedObjects,
                            // unlike the list variant above.
                            callback.onGetVEProductDetailFailed(new NMAFException(3, _data.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            callback.onGetVEProductDetailFailed(new NMAFException(2, error.getMessage(), error));
                        } else {
                            callback.onGetVEProductDetailFailed(new NMAFException(1, error.getMessage(), error));
                        }
                    }
                }
        );
    }

    /**
     * Obtain the machine name of the current user.
     * Fails with NMAFException of error code 5 if user not logged in yet.
     * A NO_MACHINE_NAME response is reported as success with a null machine name.
     */
    public interface GetMachineNameCallback {
        void onGetMachineNameSuccess(String _machineName);
        void onGetMachineNameFailed(Throwable _error);
    }

    /**
     * Posts a GetMachineNameByUUIDInputModel built with no arguments to getMachineNameByUUID,
     * using the "any" API version. Only SUCCESS and NO_MACHINE_NAME count as success.
     */
    public void getMachineName(final GetMachineNameCallback finalCallback) {
        if (Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa() == null) {
            finalCallback.onGetMachineNameFailed(new NMAFException(5, null));
            return;
        }
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        final GetMachineNameByUUIDInputModel inputModel = new GetMachineNameByUUIDInputModel();

        networking.postRest(
                null,
                networking.translatePattern("[webtvapi]/[appId]/[version]/getMachineNameByUUID", apiVersions.get("any")),
                inputModel,
                GetMachineNameByUUIDOutputModel.class,
                new NMAFNetworking.NetworkCallback() {
                    @Override
                    public void restOperationCompleted(Object _data) {
                        // The raw NetworkCallback type delivers Object, so the result is cast
                        // here. Casting null is allowed, which is why the null check can follow
                        // the cast.
                        GetMachineNameByUUIDOutputModel resultModel = (GetMachineNameByUUIDOutputModel)_data;
                        if (_data == null) {
                            // A null result is recorded with a null response before failing with
                            // code 1.
                            NMAFNetworking.setLastFailedObjects(inputModel, null);
                            finalCallback.onGetMachineNameFailed(new NMAFException(1, null));
                        } else if ("SUCCESS".equals(resultModel.responseCode)) {
                            finalCallback.onGetMachineNameSuccess(resultModel.machineName);
                        } else if ("NO_MACHINE_NAME".equals(resultModel.responseCode)) { // Not an error condition
                            finalCallback.onGetMachineNameSuccess(null);
                        } else {
                            // Other response codes fail with the fixed code 3 and the response
                            // code as message, not with a getErrorNumber mapping.
                            finalCallback.onGetMachineNameFailed(new NMAFException(3, resultModel.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            finalCallback.onGetMachineNameFailed(new NMAFException(2, error.getMessage(), error));
                        } else {
                            finalCallback.onGetMachineNameFailed(new NMAFException(1, error.getMessage(), error));
                        }
                    }
                });
    }

    /**
     * Reports every outcome through ErrorCallback.operationComplete. A null argument means
     * SUCCESS. Otherwise it passes an NMAFException with code 1 (null response or transport
     * error), 2 (JSON parse error) or 3 (other response code, carried as message).
     */
    public void parentLockVerifyID(String idDigits,
                                   String idType,
                                   String checkoutPin,
                                   final ErrorCallback finalCallback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        // The input model constructor takes idType before idDigits, the reverse of this method's
        // parameter order. Keep the mapping when editing either signature.
        final NMAFParentalLockVerifyIDInputModel inputModel = new NMAFParentalLockVerifyIDInputModel(idType, idDigits, checkoutPin);
        networking.postRest(
                null,
                networking.translatePattern("[prefix_webtvapi]/verifyID", apiVersions.get("any")),
                inputModel,
                WebTVAPIOutputModel.class,
                new NMAFNetworking.NetworkCallback<WebTVAPIOutputModel>() {
                    @Override
                    public void restOperationCompleted(WebTVAPIOutputModel _data) {
                        if (_data == null) {
                            finalCallback.operationComplete(new NMAFException(1, null));
                        } else if ("SUCCESS".equals(_data.responseCode)) {
                            finalCallback.operationComplete(null);
                        } else {
                            NMAFNetworking.setLastFailedObjects(inputModel, _data);
                            finalCallback.operationComplete(new NMAFException(3, _data.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            finalCallback.operationComplete(new NMAFException(2, error.getMessage(), error));
                        } else {
                            finalCallback.operationComplete(new NMAFException(1, error.getMessage(), error));
                        }
                    }
                });
    }

    /**
     * Same flow as parentLockVerifyID, except that a non-SUCCESS response code is mapped through
     * getErrorNumber. For example, "INVALID_CHECKOUT_PASSWORD" yields 20045 instead of the fixed
     * code 3.
     */
    public void parentLockCheck(String pid,
                                String seriesId,
                                String checkoutPin,
                                final ErrorCallback finalCallback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        final NMAFParentalLockCheckInputModel inputModel = new NMAFParentalLockCheckInputModel(pid, seriesId, checkoutPin);
        networking.postRest(
                null,
                networking.translatePattern("[prefix_webtvapi]/checkParentalLock", apiVersions.get("any")),
                inputModel,
                WebTVAPIOutputModel.class,
                new NMAFNetworking.NetworkCallback<WebTVAPIOutputModel>() {
                    @Override
                    public void restOperationCompleted(WebTVAPIOutputModel _data) {
                        if (_data == null) {
                            finalCallback.operationComplete(new NMAFException(1, null));
                        } else if ("SUCCESS".equals(_data.responseCode)) {
                            finalCallback.operationComplete(null);
                        } else {
                            NMAFNetworking.setLastFailedObjects(inputModel, _data);
                            finalCallback.operationComplete(new NMAFException(getErrorNumber(_data.responseCode), _data.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            finalCallback.operationComplete(new NMAFException(2, error.getMessage(), error));
                        } else {
                            finalCallback.operationComplete(new NMAFException(1, error.getMessage(), error));
                        }
                    }
                });
    }

    /**
     * Configures the given WebView and loads a fixed device registration page with an HTTP POST of
     * ten form fields. The result of that page is not observed by this method.
     */
    public void setDeviceControlRequest(WebView webView, String urlPath, String appScheme, String backScheme) {
        // JavaScript is turned on, password saving off, and the user agent set to the networking
        // module's default before the page is posted.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setUserAgentString(NMAFNetworking.getDefaultUserAgent());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        try {
            // Each value is URL-encoded as UTF-8, and appScheme, backScheme and urlPath are sent
            // as playURL, closeURL and apiResponse. URLEncoder.encode throws NullPointerException
            // on a null value, such as a missing nowId, secure cookie or fsa. That exception is
            // not caught here.
            String postData = String.format(
                    "nowID=%s&deviceID=%s&platform=%s&playURL=%s&closeURL=%s&cookie=%s&fsa=%s&version=%s&apiResponse=%s&lang=%s",
                    URLEncoder.encode(Objects.requireNonNull(NMAFnowID.getSharedInstance()).getNowId(), "UTF-8"),
                    URLEncoder.encode(NMAFUUID.getDeviceUUID(), "UTF-8"),
                    URLEncoder.encode("android", "UTF-8"),
                    URLEncoder.encode(appScheme, "UTF-8"),
                    URLEncoder.encode(backScheme, "UTF-8"),
                    URLEncoder.encode(Objects.requireNonNull(NMAFnowID.getSharedInstance()).getSecureCookie(), "UTF-8"),
                    URLEncoder.encode(Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa(), "UTF-8"),
                    URLEncoder.encode("1.0", "UTF-8"),
                    URLEncoder.encode(urlPath, "UTF-8"),
                    URLEncoder.encode(NMAFLanguageUtils.getSharedInstance().getLanguage(), "UTF-8")
            );
            // getBytes() uses the platform default charset. After URL encoding the body holds only
            // ASCII characters, so the bytes match under any ASCII-compatible charset.
            webView.postUrl("https://player.example/Device/register",  postData.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public interface GetDeviceControlStatusCallback {
        void onGetDeviceControlStatusSuccess(NMAFGetDeviceControlStatusOutputModel _data);
        void onGetDeviceControlStatusFailed(Throwable _error);
    }

    /**
     * Unlike the app-specific calls, this endpoint uses the DeviceControl path with a fixed
     * version "1" rather than an apiVersions entry.
     */
    public void getDeviceControlStatus(final GetDeviceControlStatusCallback callback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        final NMAFGetDeviceControlStatusInputModel inputModel = new NMAFGetDeviceControlStatusInputModel();
        networking.postRest(
                null,
                networking.translatePattern("[webtvapi]/DeviceControl/[version]/getAllDeviceAndQuota", "1"),
                inputModel,
                NMAFGetDeviceControlStatusOutputModel.class,
                new NMAFNetworking.NetworkCallback<NMAFGetDeviceControlStatusOutputModel>() {
                    @Override
                    public void restOperationCompleted(NMAFGetDeviceControlStatusOutputModel _data) {
                        if (_data == null) {
                            // A null result is recorded with a null response, then failed with
                            // code 1.
                            NMAFNetworking.setLastFailedObjects(inputModel, null);
                            callback.onGetDeviceControlStatusFailed(new NMAFBaseModule.NMAFException(1, null));
                        } else if ("SUCCESS".equals(_data.responseCode)) {
                            callback.onGetDeviceControlStatusSuccess(_data);
                        } else {
                            // Non-SUCCESS codes fail with fixed code 3 and are not passed to
                            // setLastFailedObjects.
                            callback.onGetDeviceControlStatusFailed(new NMAFBaseModule.NMAFException(3, _data.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            callback.onGetDeviceControlStatusFailed(new NMAFBaseModule.NMAFException(2, error.getMessage(), error));
                        } else {
                            callback.onGetDeviceControlStatusFailed(new NMAFBaseModule.NMAFException(1, error.getMessage(), error));
                        }
                    }
                });
    }

    /**
     * Maps a server response code string to a numeric error number. The table is filled on the
     * first call, detected by the map being empty. A null or unknown string returns 29999. For
     * example, "NEED_SUB" gives 20009, "INTERNAL_ERROR" gives 3 and "SUCCESS" gives 0.
     */
    public static int getErrorNumber(final String errorString) {
        if (errorMappings.size() == 0) {
            errorMappings.put("SUCCESS", 0);
            errorMappings.put("MISSING_INPUT", 20001);
            errorMappings.put("INVALID_PROFILE_TYPE", 20004);
            errorMappings.put("NOT_LOGIN", 20005);
            errorMappings.put("NOT_ACTIVATED", 20006);
            errorMappings.put("BINDING_NOT_FOUND", 20008);
            errorMappings.put("NEED_SUB", 20009);
            errorMappings.put("INTERNAL_ERROR", 3);
            errorMappings.put("ACCOUNT_NOT_REGISTER", 20011);
            errorMappings.put("DEVICE_NOT_REGISTER", 20012);
            errorMappings.put("FIRST_TIME_SETUP", 20013);
            errorMappings.put("INVALID_PIN", 20015);
            errorMappings.put("NO_PIN", 20014);
            errorMappings.put("INVALID_SERVER_SIDE_APP_CONFIG", 20017);
            errorMappings.put("GENERATE_TOKEN_ERROR", 20016);

            errorMappings.put("INVALID_FSA", 20018);
            errorMappings.put("GEO_CHECK_FAIL", 20007);
            errorMappings.put("CONCURRENT_PLAYING", 20019);
            errorMappings.put("CONCURRENT_PURCHASE", 20020);
            errorMappings.put("DUPLICATE_MACHINE_NAME", 20022);
            errorMappings.put("WALLET_NOT_FOUND", 20024);
            errorMappings.put("PRODUCT_INFORMATION_INCOMPLETE", 20025);
            errorMappings.put("ASSET_FORMAT_INCORRECT", 20002);
            errorMappings.put("SYSTEM_MAINTENANCE", 20003);
            errorMappings.put("INVALID_INPUT", 20044);
            errorMappings.put("EXTERNAL_CALL_ERROR", 20026);
            errorMappings.put("ACCOUNT_NOT_ACTIVE", 20027);
            errorMappings.put("PRODUCT_NOT_FOUND", 20023);
            errorMappings.put("PURCHASE_TYPE_EXPIRED", 20028);
            errorMappings.put("SD_PROFILE_PLAY_HD", 20029);
            errorMappings.put("PERMIT_EXPIRED", 20030);
            errorMappings.put("PURCHASE_ON_OTHER_MACHINE", 20031);
            errorMappings.put("PRICE_EXPIRED", 20032);
            errorMappings.put("PRODUCT_OFFAIR", 20033);
            errorMappings.put("PURCHASE_FAIL", 20034);
            errorMappings.put("ALREADY_PURCHASED_BOTH_FORMAT", 20035);
            errorMappings.put("ALREADY_PURCHASED_ONE_OF_TWO_FORMAT", 20036);
            errorMappings.put("ALREADY_PURCHASED_ONLY_SINGLE_FORMAT", 20037);
            errorMappings.put("PURCHASED_OTHER_FORMAT", 20038);
            errorMappings.put("TITLE_PRICE_STALED", 20039);
            errorMappings.put("PRICE_COMBINATION_NOT_FOUND", 20040);
            errorMappings.put("CASH_POINT_NOT_ENOUGH", 20041);
            errorMappings.put("FREE_VIEWABLE_PERIOD", 20042);
            errorMappings.put("CASH_POINT_BALANCE_STALED", 20043);
            errorMappings.put("INVALID_CHECKOUT_PASSWORD", 20045);
            errorMappings.put("INVALID_ID", 20046);
            errorMappings.put("INVALID_ID_TYPE", 20047);
            errorMappings.put("NO_MACHINE_NAME", 20021);

            errorMappings.put("EXCEED_CONCURRENT_LIMIT", 20048);

            errorMappings.put("DRM_TOKEN_ERROR", 20049);    // Backend & DRM errors
            errorMappings.put("CONVOY_ERROR", 20050);
            errorMappings.put("VPN_DETECTED", 20051);
            errorMappings.put("ASSET_MISSING", 20052);

            errorMappings.put("CONTENTQPA_ERROR", 100);     // Backend service errors
            errorMappings.put("PVR_API_ERROR", 101);
            errorMappings.put("RECOMMENDATION_ENGINE_ERROR", 102);
            errorMappings.put("U3API_ERROR", 103);
            errorMappings.put("UPS_ERROR", 104);
            errorMappings.put("MUPAPI_ERROR", 105);
            errorMappings.put("CONTENTWISE_API_ERROR", 106);

            errorMappings.put("PROFILE_NOT_FOUND", 20053);
            errorMappings.put("NOT_4K_PROFILE", 20054);
        }
        Integer val = errorString == null ? null : errorMappings.get(errorString);
        return val == null ? 29999 : val;
    }

    @Override
    public void terminateDownloadSession(GetVideoURLBaseOutputModel checkoutModel) {
    }

    /**
     * Requests a fresh download URL for an existing ticket, using the checkout API version. On
     * SUCCESS the response is patched with patchAsset2 and handed on as a
     * GetVideoURLBaseOutputModel. Any other code is recorded via setLastFailedObjects and mapped
     * through getErrorNumber. Transport errors are wrapped as code 2 for JSON parse failures and 1
     * otherwise.
     */
    @Override
    public void resumeDownloadUrl(String ticketId, final NetworkCallback<GetVideoURLBaseOutputModel> callback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        final NMAFResumeDownloadURLInputModel inputModel = new NMAFResumeDownloadURLInputModel(ticketId);
        networking.postRest(
                null,
                networking.translatePattern("[webtvapi]/[appId]/[version]/resumeDownloadURL", apiVersions.get(APIVERSION_CHECKOUT)),
                inputModel,
                NMAFResumeDownloadURLOutputModel.class,
                new NetworkCallback<NMAFResumeDownloadURLOutputModel>() {
                    @Override
                    public void restOperationCompleted(NMAFResumeDownloadURLOutputModel data) {
                        if ("SUCCESS".equals(data.responseCode)) {
                data.patchAsset2();
                callback.restOperationCompleted(data);
            } else {
                            NMAFNetworking.setLastFailedObjects(inputModel, data);
                            callback.operationFailed(new NMAFException(getErrorNumber(data.responseCode), data.responseCode));
            }
        }

        @Override
        public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            callback.operationFailed(new NMAFException(2, error.getMessage(), error));
            } else {
                            callback.operationFailed(new NMAFException(1, error.getMessage(), error));
            }
        }});
    }

    /**
     * Posts to the PVR subscription endpoint with no version and reports only success or failure.
     * It passes null on SUCCESS and a getErrorNumber-mapped NMAFException for any other code.
     * Parse and other transport errors become codes 2 and 1.
     */
    public void getPVRSubscription(final ErrorCallback callback) {
        final NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        final NMAFGetPVRSubscriptionInputModel inputModel = new NMAFGetPVRSubscriptionInputModel();
        networking.postRest(
                null,
                networking.translatePattern("[NPX_CATENGINE]/PVR/getPVRSubscription", null),
                inputModel,
                WebTVAPIOutputModel.class,
                new NetworkCallback<WebTVAPIOutputModel>() {
                    @Override
                    public void restOperationCompleted(WebTVAPIOutputModel data) {
                        if ("SUCCESS".equals(data.responseCode)) {
                            callback.operationComplete(null);
                        } else {
                            NMAFNetworking.setLastFailedObjects(inputModel, data);
                            callback.operationComplete(new NMAFException(getErrorNumber(data.responseCode), data.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            callback.operationComplete(new NMAFException(2, error.getMessage(), error));
                        } else {
                            callback.operationComplete(new NMAFException(1, error.getMessage(), error));
                        }
                    }
                });
    }

    // Chapter points of a VOD item
    public void getTVPlusEvents(String cid, String fileElementCode, final NetworkCallback<NMAFTVPlusDataModel> callback) {
        // Fetches chapter events for a VOD content ID as a static JSON file via GET. The file name
        // may include an asset version taken from fileElementCode. The path also uses the first
        // six characters of cid, so a cid shorter than six characters makes substring throw
        // StringIndexOutOfBoundsException.
        final NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        String assetVer = "";
        if (!TextUtils.isEmpty(fileElementCode)) {
            // Looks for a marker such as "_MBTS_2_1". For fileElementCode "X_MBTS_2_1", the match
            // is "_MBTS_2_1". Splitting on "_" gives ["", "MBTS", "2", "1"] because of the leading
            // underscore, so values[2] is "2".
            Matcher matcher = Pattern.compile("_MBTS_[0-9]{1,3}_[0-9]{1,3}").matcher(fileElementCode);
            if (matcher.find()) {
                fileElementCode = fileElementCode.substring(matcher.start(), matcher.end());
                if (!TextUtils.isEmpty(fileElementCode)) {
                    String[] values = fileElementCode.split("_");
                    if (values.length > 2) {
                        fileElementCode = values[2];
                        if (TextUtils.isDigitsOnly(fileElementCode)) {
                            int ver = Integer.parseInt(fileElementCode);
                            // A first group of 0 leaves assetVer empty, so the URL without a
                            // version is used. Each group has at most three digits, so parseInt
                            // cannot overflow.
                            if (ver > 0 /* assume start with 1 */)
                                assetVer = fileElementCode;
                        }
                    }
                }
            }
        }
        Log.d(LOGTAG, "assetVersion:" + assetVer);


        // For cid "ABCDEF123", language "en" and asset version "2", the path ends in
        // chapters/vod/ABCDEF/ABCDEF123_en_2.json. With no version it ends in
        // chapters/vod/ABCDEF/ABCDEF123_en.json.
        String url = TextUtils.isEmpty(assetVer) ?
                String.format(networking.translatePattern("[prefix_filegateway]/chapters/vod/%s/%s_%s.json", null),
                        cid.substring(0,6),
                        cid,
                        NMAFLanguageUtils.getSharedInstance().getLanguage()) :
                String.format(networking.translatePattern("[prefix_filegateway]/chapters/vod/%s/%s_%s_%s.json", null),
                        cid.substring(0,6),
                        cid,
                        NMAFLanguageUtils.getSharedInstance().getLanguage(),
                        assetVer);
        networking.getRest(null, url, NMAFTVPlusOutputModel.class, new NetworkCallback<NMAFTVPlusOutputModel>() {
            @Override
            public void restOperationCompleted(NMAFTVPlusOutputModel data) {
                // A response missing the data wrapper or its events list counts as failure with
                // code 3 and an empty message. Otherwise only the inner data model is passed to
                // the caller.
                if (data == null || data.data == null || data.data.events == null) {
                    NMAFNetworking.setLastFailedObjects(null, data);
                    callback.operationFailed(new NMAFException(3, ""));
                } else {
                    callback.restOperationCompleted(data.data);
                }
            }

            @Override
            public void operationFailed(Throwable error) {
                // Transport errors are passed to the caller unwrapped here, with no code 1 or 2
                // mapping.
                callback.operationFailed(error);
            }
        });
    }

    // Bookmark
    @Override
    public void setBookmark(String cid, int time, String audioCode, String ccCode, boolean npvr, final ErrorCallback callback) {
        // Fails through the callback with code 5, without sending a request, when the nowID module
        // has no fsa value.
        if (Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa() == null) {
            callback.operationComplete(new NMAFException(5, null));
            return;
        }

        // A null or empty cid is logged and then reported as success with a null error, so callers
        // cannot tell it apart from a stored bookmark.
        if (TextUtils.isEmpty(cid)) {
            Log.e(LOGTAG, "setBookmark: pid==null!");
            callback.operationComplete(null);
            return;
        }

        NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        InputModelWithUrlInterface inputModel = null;
        try {
            // The request model class is loaded by binary name, where $ marks
            // NPXSetBookmarkInputModel as nested in DataModels. Its constructor must keep the
            // (String, List, boolean) signature. This call passes null for the string and a
            // one-element list holding cid, time, audioCode and ccCode.
            Class inputClass = Class.forName("com.obmemex.nowtv.nmaf.npx.catalog.DataModels$NPXSetBookmarkInputModel");
            Constructor cons = inputClass.getConstructor(String.class, List.class, boolean.class);
            inputModel = (InputModelWithUrlInterface)cons.newInstance(null,
                    Collections.singletonList(new NMAFSetBookmarkDataModel(cid, time, audioCode, ccCode)),
                    npvr);
        } catch (ClassNotFoundException | NoSuchMethodException | java.lang.InstantiationException | IllegalAccessException | InvocationTargetException e) {
            Log.e(getClass().getSimpleName(), "Reflection exception", e);
        }
        // Copied to a final local so the anonymous callback can record the request on failure.
        final InputModelWithUrlInterface finalInputModel = inputModel;

        networking.postRest(
                null,
                networking.translatePattern("[NPX_CATENGINE]/ContentQPA/setBookmark", null),
                inputModel,
                WebTVAPIOutputModel.class,
                new NetworkCallback<WebTVAPIOutputModel>() {
                    @Override
                    public void restOperationCompleted(WebTVAPIOutputModel _data) {
                        if (_data == null) {
                            callback.operationComplete(new NMAFException(1, null));
                        } else if ("SUCCESS".equals(_data.responseCode)) {
                            callback.operationComplete(null);
                        } else {
                            NMAFNetworking.setLastFailedObjects(finalInputModel, _data);
                            // Non-SUCCESS is reported with the fixed code 3, not a getErrorNumber
                            // mapping.
                            callback.operationComplete(new NMAFException(3, _data.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            callback.operationComplete(new NMAFException(2, error.getMessage(), error));
                        } else {
                            callback.operationComplete(new NMAFException(1, error.getMessage(), error));
                        }
                    }
                });
    }

    @Override
    public void removeBookmark(String cid, boolean npvr, final ErrorCallback callback) {
        // Same fsa guard, empty-cid handling and reflective construction as setBookmark. Here the
        // one-element list carries only the content ID, and the request goes to the removeBookmark
        // endpoint.
        if (Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa() == null) {
            callback.operationComplete(new NMAFException(5, null));
            return;
        }

        if (TextUtils.isEmpty(cid)) {
            Log.e(LOGTAG, "removeBookmark: pid==null!");
            callback.operationComplete(null);
            return;
        }

        NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        InputModelWithUrlInterface inputModel = null;
        try {
            // Binary name with $, because NPXRemoveBookmarkInputModel is nested in DataModels. The
            // constructor must accept (String, List, boolean).
            Class inputClass = Class.forName("com.obmemex.nowtv.nmaf.npx.catalog.DataModels$NPXRemoveBookmarkInputModel");
            Constructor cons = inputClass.getConstructor(String.class, List.class, boolean.class);
            inputModel = (InputModelWithUrlInterface)cons.newInstance(null,
                    Collections.singletonList(new NMAFRemoveBookmarkDataModel(cid)),
                    npvr);
        } catch (ClassNotFoundException | NoSuchMethodException | java.lang.InstantiationException | IllegalAccessException | InvocationTargetException e) {
            Log.e(getClass().getSimpleName(), "Reflection exception", e);
        }
        final InputModelWithUrlInterface finalInputModel = inputModel;

        networking.postRest(
                null,
                networking.translatePattern("[NPX_CATENGINE]/ContentQPA/removeBookmark", null),
                inputModel,
                WebTVAPIOutputModel.class,
                new NetworkCallback<WebTVAPIOutputModel>() {
                    @Override
                    public void restOperationCompleted(WebTVAPIOutputModel _data) {
                        if (_data == null) {
                            callback.operationComplete(new NMAFException(1, null));
                        } else if ("SUCCESS".equals(_data.responseCode)) {
                            // A null error tells ErrorCallback the removal succeeded.
                            callback.operationComplete(null);
                        } else {
                            NMAFNetworking.setLastFailedObjects(finalInputModel, _data);
                            callback.operationComplete(new NMAFException(3, _data.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            callback.operationComplete(new NMAFException(2, error.getMessage(), error));
                        } else {
                            callback.operationComplete(new NMAFException(1, error.getMessage(), error));
                        }
                    }
                });
    }

    /**
     * Single-ID convenience wrapper; the result still arrives as the list-shaped
     * NMAFGetBookmarkOutputModel.
     */
    public void getBookmark(String cid, boolean npvr, final NetworkCallback<NMAFGetBookmarkOutputModel> callback) {
        getBookmarks(Collections.singletonList(cid), npvr, callback);
    }

    /**
     * Unlike setBookmark and removeBookmark, failures arrive through operationFailed, and an empty
     * ID list is still posted. The IDs are wrapped in NMAFRemoveBookmarkDataModel and the list
     * goes into an NMAFRemoveBookmarkInputModel. That input model is constructed directly, not by
     * reflection.
     */
    public void getBookmarks(List<String> cid, boolean npvr, final NetworkCallback<NMAFGetBookmarkOutputModel> callback) {
        if (Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa() == null) {
            callback.operationFailed(new NMAFException(5, null));
            return;
        }

        ArrayList<NMAFRemoveBookmarkDataModel> list = new ArrayList<>();
        // A null list throws NullPointerException here, after the fsa check has passed.
        for (String id : cid) list.add(new NMAFRemoveBookmarkDataModel(id));

        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        final NMAFRemoveBookmarkInputModel inputModel = new NMAFRemoveBookmarkInputModel(list, npvr);
        networking.postRest(
                null,
                networking.translatePattern("[NPX_CATENGINE]/ContentQPA/getBookmark", null),
                inputModel,
                NMAFGetBookmarkOutputModel.class,
                new NetworkCallback<NMAFGetBookmarkOutputModel>() {
                    @Override
                    public void restOperationCompleted(NMAFGetBookmarkOutputModel _data) {
                        if (_data == null) {
                            callback.operationFailed(new NMAFException(1, null));
                        } else if ("SUCCESS".equals(_data.responseCode)) {
                            // On SUCCESS the whole response model is passed on; per-ID bookmark
                            // values are read from it by the caller.
                            callback.restOperationCompleted(_data);
                        } else {
                            NMAFNetworking.setLastFailedObjects(inputModel, _data);
                            callback.operationFailed(new NMAFException(3, _data.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            callback.operationFailed(new NMAFException(2, error.getMessage(), error));
                        } else {
                            callback.operationFailed(new NMAFException(1, error.getMessage(), error));
                        }
                    }
                });
    }

    // ********************************
    // Checkout data class
    // ********************************

    public static class NMAFCheckoutData {
        /**
         * On this base class both toJSON and importFromJSON throw RuntimeException. Only
         * subclasses that override them can round-trip through fromJSON.
         */
        public String toJSON() { throw new RuntimeException(new IllegalArgumentException("You cannot serialize a pure checkout object!")); }
        protected void importFromJSON(JSONObject obj) throws JSONException, ClassNotFoundException { throw new RuntimeException(new IllegalArgumentException("You cannot import to a pure checkout object!")); }

        // Instantiates the concrete class named in "_type" and lets it import the rest
        public static NMAFCheckoutData fromJSON(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                // _type must hold a fully qualified class name with an accessible no-argument
                // constructor. Every failure is rethrown as RuntimeException, including bad JSON,
                // an unknown class, a class that is not an NMAFCheckoutData, or an import error.
                NMAFCheckoutData cdata = (NMAFCheckoutData)Class.forName(obj.getString("_type")).newInstance();
                cdata.importFromJSON(obj);
                return cdata;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Works only on NMAFCheckoutDataImpl instances; a plain NMAFCheckoutData throws
         * ClassCastException. It returns true when a response exists and its bookmark is positive:
         * bookmark 0 gives false, 120 gives true.
         */
        public boolean canResume() {
            final GetVideoURLBaseOutputModel info = ((NMAFCheckoutDataImpl)this).checkoutResponse;
            return info != null && info.bookmark > 0;
        }
        /**
         * Overwrites the response bookmark, so a later canResume reflects pos. With no response
         * the call does nothing.
         */
        public void setBookmark(int pos) {
            final GetVideoURLBaseOutputModel info = ((NMAFCheckoutDataImpl)this).checkoutResponse;
            if (info != null) info.bookmark = pos;
        }
    }

    public static class VEProductDetail {
        public String productId, priceHD, cashPointPriceHD, priceSD, cashPointPriceSD;
    }

    /**
     * Basic settings
     */
    @Override
    protected void _saveSnapshot(Gson gson, JSONObject snapshotData) throws JSONException {
        // apiVersions is stored as a JSON string inside the snapshot. JSONObject.put with a null
        // value removes the key, so a null lastIP, lastSessionId or lastToken is left out of the
        // snapshot.
        snapshotData.put("apiVersions",gson.toJson(apiVersions));
        snapshotData.put("lastIP",lastIP);
        snapshotData.put("lastSessionId",lastSessionId);
        snapshotData.put("lastToken",lastToken);
    }

    @Override
    protected boolean _loadSnapshot(Gson gson, JSONObject snapshotData) throws JSONException {
        // getString throws JSONException when apiVersions is absent. The other three use
        // optString, which returns an empty string for missing keys, so a value that was null when
        // saved comes back as "" rather than null.
        apiVersions = gson.fromJson(snapshotData.getString("apiVersions"), new TypeToken<Map<String,String>>() {}.getType());
        lastIP = snapshotData.optString("lastIP");
        lastSessionId = snapshotData.optString("lastSessionId");
        lastToken = snapshotData.optString("lastToken");

        // Returns true whenever no exception was thrown above.
        return true;
    }

    @Override
    public int getCapabilities() {
        return 8;
    }
}
