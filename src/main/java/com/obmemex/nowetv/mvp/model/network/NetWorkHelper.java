/*
 * Wraps the app's remote calls behind one injected helper: each public method builds or takes a
 * request object, passes it to one of the injected Retrofit API interfaces and returns the
 * resulting Observable after composing it with an RxJavaUtils transformer. Navigation, landing
 * pages, program, series and fixture details, playlists, watch history, bookmarks, search, scores
 * and app config go through the bridge API. Offers, orders, gateway info, Payme, coupons and
 * redeem go through the WSG JSON API, while the form-encoded payment post uses the WSG API.
 * Website binding and the doomsday config instead build a fresh Retrofit and OkHttpClient on each
 * call against their own base URLs. The eye-account check reads the shared NMAFOTTID login and
 * decides which mode or device type some requests carry.
 */
package com.obmemex.nowetv.mvp.model.network;

import com.google.gson.JsonObject;
import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.mvp.model.network.apis.BridgeApis;
import com.obmemex.nowetv.mvp.model.network.apis.CatalogApis;
import com.obmemex.nowetv.mvp.model.network.apis.ConfigApis;
import com.obmemex.nowetv.mvp.model.network.apis.SportsApis;
import com.obmemex.nowetv.mvp.model.network.apis.WSGApis;
import com.obmemex.nowetv.mvp.model.network.apis.WSGJSONApis;
import com.obmemex.nowetv.mvp.model.network.apis.WebSideApis;
import com.obmemex.nowetv.mvp.model.network.request.AccountShowScoreRequest;
import com.obmemex.nowetv.mvp.model.network.request.AddRemovePlaylistRequest;
import com.obmemex.nowetv.mvp.model.network.request.AddRemoveWatchHistoryRequest;
import com.obmemex.nowetv.mvp.model.network.request.AppConfigRequest;
import com.obmemex.nowetv.mvp.model.network.request.CategoryListRequest;
import com.obmemex.nowetv.mvp.model.network.request.ContentWisePageRailsRequest;
import com.obmemex.nowetv.mvp.model.network.request.ContentWisePageRequest;
import com.obmemex.nowetv.mvp.model.network.request.EpgDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.FixtureDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.NavMenuItemsRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentCouponRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetOffersRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetOrdersRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetPaymeStatusRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetPaymentGatewayRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentPaymePaymentRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentRedeemRequest;
import com.obmemex.nowetv.mvp.model.network.request.PlayListRequest;
import com.obmemex.nowetv.mvp.model.network.request.ProductDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.ProfileDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.RentedListRequest;
import com.obmemex.nowetv.mvp.model.network.request.SeriesDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.SportSoccerLivesRequest;
import com.obmemex.nowetv.mvp.model.network.request.VODBookmarkRequest;
import com.obmemex.nowetv.mvp.model.network.request.VODByActorSearchRequest;
import com.obmemex.nowetv.mvp.model.network.request.VODSearchRequest;
import com.obmemex.nowetv.mvp.model.network.request.VerifyParentalLockPinRequest;
import com.obmemex.nowetv.mvp.model.network.request.WatchHistoryRequest;
import com.obmemex.nowetv.mvp.model.network.response.AccountShowScoreResponse;
import com.obmemex.nowetv.mvp.model.network.response.CategoryListResponse;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageRailsResponse;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;
import com.obmemex.nowetv.mvp.model.network.response.EpgDetailResponse;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentCouponResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetOffersResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetOrdersResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetPaymeStatusResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetPaymentGatewayResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentPaymePaymentResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentRedeemResponse;
import com.obmemex.nowetv.mvp.model.network.response.ProfileDetailResponse;
import com.obmemex.nowetv.mvp.model.network.response.SportSoccerLivesResponse;
import com.obmemex.nowetv.mvp.model.network.response.VODBookmarkResponse;
import com.obmemex.nowetv.mvp.model.network.response.VODByActorSearchResponse;
import com.obmemex.nowetv.mvp.model.network.response.VODSearchResponse;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.reactive.RxJavaUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fields are filled by member injection after the no-arg constructor runs, so no method may be
 * called before injection finishes; NetWorkHelper_Factory performs both steps in that order.
 */
public class NetWorkHelper {

    /**
     * Base for the three redirect URLs below; they are concatenated once during static
     * initialisation, so assigning a new BASEURL later leaves them unchanged.
     */
    public static String BASEURL = "payment.streaming.example/"; // request host
    /**
     * The redirect URLs differ only in their result query value; startPayment URL-encodes them and
     * sends success and fail twice, once as a URL and once as a deep link.
     */
    public static String PAY_SUCCESS_URL = BASEURL + "webview-redirect?result=success";
    public static String PAY_FAIL_URL = BASEURL + "webview-redirect?result=fail";
    public static String PAY_CANCEL_URL = BASEURL + "webview-redirect?result=cancel";

    @Inject
    MainApplication mMainApplication;
    @Inject
    PrefsHelper mPrefsHelper;



    /**
     * Each API field is a Retrofit interface for one backend and stays null until the factory
     * injects it.
     */
    @Inject
    CatalogApis mCatalogApis;
    @Inject
    BridgeApis mBridgeApis;
    @Inject
    WSGApis mWSGApis;
    @Inject
    WSGJSONApis mWSGJSONApis;
    @Inject
    SportsApis mSportsApis;

    /**
     * Does nothing; the factory's newInstance calls it and then injects every field.
     */
    @Inject
    public NetWorkHelper() {
    }

    /**
     * Navigation tab
     */
    public Observable<NavMenuItemsResponse> getNavigationTab() {
        NavMenuItemsRequest request = new NavMenuItemsRequest();
        // Eye accounts get mode eye; for anyone else the mode stays at whatever
        // NavMenuItemsRequest sets by default.
        if (isEyeUser()) {
            request.setMode("eye");
        }
        // Retrofit Observables are cold, so the request is only sent when the caller subscribes,
        // and each subscription sends it again.
        return mBridgeApis.getNavMenu(request).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    public Observable<NavMenuItemsResponse> getReviewModeNavigationTab() {
        NavMenuItemsRequest request = new NavMenuItemsRequest();
        // Review mode is set unconditionally, so the eye check is skipped and an eye account still
        // gets review.
        request.setMode("review");
        return mBridgeApis.getNavMenu(request).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Navigation tab
     */
    public Observable<NavMenuItemsResponse> getNavigationTab(String nspUserId) {
        // Unlike the no-argument overload, this one runs no eye check and sets no mode, so the
        // request carries only the given user id.
        return mBridgeApis.getNavMenu(new NavMenuItemsRequest(nspUserId)).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    public Observable<NavMenuItemsResponse> getReviewModeNavigationTab(String nspUserId) {
        NavMenuItemsRequest request = new NavMenuItemsRequest(nspUserId);
        // Same as the no-argument review overload, but the request also carries the given user id.
        request.setMode("review");
        return mBridgeApis.getNavMenu(request).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Landing page
     */
    public Observable<ContentWisePageResponse> landingGetContentWise(String sectionId, int sectionType) {
        ContentWisePageRequest request = new ContentWisePageRequest(sectionId,sectionType);
        // Eye accounts are marked through deviceType here rather than through mode as in the
        // navigation request.
        if (isEyeUser()) {
            request.setDeviceType("eye");
        }
        return mBridgeApis.landingGetContentWise(request).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get content wise rails
     */
    public Observable<ContentWisePageRailsResponse> landingGetContentWiseRails(List<String> railsId) {
        // The list is copied into an exactly sized String array; an empty list gives a zero-length
        // array, and a null list throws NullPointerException here before any request is built.
        ContentWisePageRailsRequest request = new ContentWisePageRailsRequest(railsId.toArray(new String[railsId.size()]));
        return mBridgeApis.landingGetContentWiseRails(request).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * get sign code for bind website
     */
    public Observable<JsonObject> getSignCode() {
        // A new Retrofit is built on every call with the website path read from prefs at that
        // moment, so a changed path applies to the next call; Retrofit throws
        // IllegalArgumentException if that path does not end in a slash.
        return new Retrofit.Builder().baseUrl(mPrefsHelper.getWebsitePath())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getWebsiteHttpClient())
                .build()
                .create(WebSideApis.class)
                .getSignCode(DeviceUtils.getDeviceBrandAndModelName())
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * get renew code from website
     */
    public Observable<JsonObject> getRenewCode(String preToken) {
        // Same one-off client as getSignCode; the previous token is sent together with the device
        // brand and model name.
        return new Retrofit.Builder().baseUrl(mPrefsHelper.getWebsitePath())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getWebsiteHttpClient())
                .build()
                .create(WebSideApis.class)
                .getRenewCode(preToken, DeviceUtils.getDeviceBrandAndModelName())
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get token by website bind code
     */
    public Observable<JsonObject> getTokenByCode(String code) {
        // Exchanges the bind code for a token, using the same per-call Retrofit and website client
        // as the other two website methods.
        return new Retrofit.Builder().baseUrl(mPrefsHelper.getWebsitePath())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getWebsiteHttpClient())
                .build()
                .create(WebSideApis.class)
                .getToken(code)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * generate a website OkHttpClient
     */
    private OkHttpClient getWebsiteHttpClient() {
        // A new client is built per website call, so no connection pool is shared with the
        // injected APIs; connect times out after 6 seconds, read and write after 10.
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // header() replaces any Authorization or User-Agent value already set on the
                    // request instead of adding a second one, so every website request carries
                    // exactly the values from HttpConstants.
                    Request request = chain.request().newBuilder()
                            .header("Authorization", HttpConstants.getWebsideRequestHeaderValue())
                            .header("User-Agent", HttpConstants.getUserAgent())
                            .build();
                    return chain.proceed(request);
                })
                .connectTimeout(6, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Get program detail
     */
    public Observable<JsonObject> getProductDetail(String programId) {
        // The single id is wrapped in a one-element fixed-size list because the request type takes
        // a list of ids.
        return mBridgeApis.getProductDetail(new ProductDetailRequest(Arrays.asList(programId)))
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get program detail in the opposite of the current language
     */
    public Observable<JsonObject> getReverseLangProductDetail(String programId) {
        ProductDetailRequest productDetailRequest = new ProductDetailRequest(Arrays.asList(programId));
        // Only the language differs from getProductDetail: it comes from the prefs' opposite of
        // the current language, so a second detail in the other language can be fetched.
        productDetailRequest.setLang(mPrefsHelper.getOppositeCurrentLanguage());
        return mBridgeApis.getProductDetail(productDetailRequest)
                .compose(RxJavaUtils.toMainThreadUnpacking());

    }

    /**
     * Get Series detail
     */
    public Observable<JsonObject> getSeriesDetail(String seriesId) {
        // Same single-id-to-list wrapping as getProductDetail.
        return mBridgeApis.getSeriesDetail(new SeriesDetailRequest(Arrays.asList(seriesId)))
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }


    /**
     * Get Fixture detail
     */
    public Observable<JsonObject> getFixtureDetail(String fixtureId) {
        // The fixture request takes one id directly rather than a list.
        return mBridgeApis.getFixtureDetail(new FixtureDetailRequest(fixtureId))
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get category list
     */
    public Observable<CategoryListResponse> getCategoryList(String catId){
        return mBridgeApis.getCategoryList(new CategoryListRequest(catId))
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get user profile detail
     */
    public Observable<ProfileDetailResponse> getProfileDetail() {
        // The request is sent with only the defaults the ProfileDetailRequest constructor sets.
        return mBridgeApis.getProfileDetail(new ProfileDetailRequest())
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get user playlist
     */
    public Observable<JsonObject> getPlaylist() {
        return mBridgeApis.getPlaylist(new PlayListRequest())
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Remove programs from user playlist
     */
    public Observable<JsonObject> removePlaylist(List<String> programIds) {
        AddRemovePlaylistRequest request = new AddRemovePlaylistRequest();
        // Removal uses the no-argument constructor, so unlike addPlaylist no reminder fields are
        // set.
        request.setProductIdList(programIds);
        return mBridgeApis.removePlaylist(request)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * add program to user playlist
     */
    public Observable<JsonObject> addPlaylist(List<String> programIds, String modeCodeForReminder, String actionTypeReminder, String mItemTypeReminder) {
        // The three reminder values go into the constructor, and the ids are set after it.
        AddRemovePlaylistRequest request = new AddRemovePlaylistRequest(modeCodeForReminder, actionTypeReminder, mItemTypeReminder);
        request.setProductIdList(programIds);
        return mBridgeApis.addPlaylist(request)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get watch history
     */
    public Observable<JsonObject> getWatchHistory() {
        return mBridgeApis.getWatchHistory(new WatchHistoryRequest())
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Remove watch history
     */
    public Observable<JsonObject> removeWatchHistory(List<String> programIds) {
        // Add and remove share one request type and differ only in which bridge method receives
        // it.
        AddRemoveWatchHistoryRequest request = new AddRemoveWatchHistoryRequest();
        request.setProductIdList(programIds);
        return mBridgeApis.removeWatchHistory(request)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * add watch history
     */
    public Observable<JsonObject> addWatchHistory(List<String> programIds) {
        AddRemoveWatchHistoryRequest request = new AddRemoveWatchHistoryRequest();
        request.setProductIdList(programIds);
        return mBridgeApis.addWatchHistory(request)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get user rental
     */
    public Observable<JsonObject> getRentedList() {
        return mBridgeApis.getRentedList(new RentedListRequest())
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get VOD bookmark
     */
    public Observable<VODBookmarkResponse> getVODBookmark(List<String> programIds) {
        VODBookmarkRequest request = new VODBookmarkRequest();
        // Bookmarks are requested for exactly the ids given; the list is handed over as it stands.
        request.setProductIdList(programIds);
        return mBridgeApis.getVODBookmark(request)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Verify parental lock pin
     */
    public Observable<JsonObject> verifyParentalLockPin(String code) {
        VerifyParentalLockPinRequest request = new VerifyParentalLockPinRequest();
        // The entered pin is sent for checking; the server's reply comes back as raw JSON.
        request.setPin(code);
        return mBridgeApis.verifyParentalLockPin(request)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get EPG detail
     */
    public Observable<EpgDetailResponse> getEpgDetail(List<String> programIds, int start, int limit) {
        // start and limit are passed unchanged, so paging is left entirely to the caller.
        return mBridgeApis.getEpgDetail(new EpgDetailRequest(programIds,start,limit))
                .compose(RxJavaUtils.toMainThreadUnpacking());

    }

    /**
     * Get show score
     */
    public Observable<AccountShowScoreResponse> getAccountShowScore(AccountShowScoreRequest request) {
        // Get and set share the caller-built AccountShowScoreRequest; only the bridge method
        // differs.
        return mBridgeApis.getAccountShowScore(request)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Set show score
     */
    public Observable<AccountShowScoreResponse> setAccountShowScore(AccountShowScoreRequest request) {
        return mBridgeApis.setAccountShowScore(request)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get VOD search
     */
    public Observable<VODSearchResponse> getVODSearch(VODSearchRequest request) {
        // The caller builds the search request; this method only sends it and applies the
        // transformer.
        return mBridgeApis.getVodSearch(request)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get VOD search by actor
     */
    public Observable<VODByActorSearchResponse> getVODByActorSearch(VODByActorSearchRequest request) {
        return mBridgeApis.getVODByActorSearch(request)
                .compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get app config
     */
    public Observable<JsonObject> getAppConfig() {
        // The config request is sent with only its constructor defaults.
        AppConfigRequest appConfigRequest = new AppConfigRequest();
        return mBridgeApis.getAppConfig(appConfigRequest).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get Offers For User request
     */
    public Observable<PaymentGetOffersResponse> getOffers(String contentType, String contentId, String hkID) {
        // The account id goes into the constructor, then the content type and id identify what the
        // offers are for.
        PaymentGetOffersRequest paymentGetOffersRequest = new PaymentGetOffersRequest(hkID);
        paymentGetOffersRequest.setContentType(contentType);
        paymentGetOffersRequest.setContentId(contentId);
        return mWSGJSONApis.getOffersForUser(paymentGetOffersRequest).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Create order request
     */
    public Observable<PaymentGetOrdersResponse> getOrders(PaymentGetOrdersRequest paymentGetOrdersRequest) {
        return mWSGJSONApis.createOrder(paymentGetOrdersRequest).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get Payment Gateway Information Request
     */
    public Observable<PaymentGetPaymentGatewayResponse> getPaymentGateway(PaymentGetPaymentGatewayRequest paymentGetPaymentGatewayRequest) {
        return mWSGJSONApis.getPaymentGatewayInfo(paymentGetPaymentGatewayRequest).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Start payment
     */
    public Observable<Response<Void>> startPayment(PaymentGetPaymentGatewayResponse paymentGetPaymentGatewayResponse, String curLang) {
        // Builds the form body by hand as key=value pairs joined with ampersands; for example a
        // reqID of 7 and an ottAccID of 9 start it as reqID=7&ottAccID=9&deviceID=...
        HashMap<String, String> queryHashMap = new HashMap<>();
        String baseUrl = "";
        try {
            // Only the five redirect values and auth pass through URLEncoder; the gateway fields,
            // device id, session cookie and language are added exactly as their getters return
            // them.
            baseUrl = "reqID=" + paymentGetPaymentGatewayResponse.getReqID() +
                    "&ottAccID=" + paymentGetPaymentGatewayResponse.getOttAccID() +
                    "&deviceID=" + DeviceUtils.getDeviceId() +
                    "&OTTSESSIONID=" + NMAFOTTID.getSharedInstance().getSecureCookie() +
                    "&ordRefID=" + paymentGetPaymentGatewayResponse.getOrdRefID() +
                    "&chrgtxnID=" + paymentGetPaymentGatewayResponse.getChrgtxnID() +
                    "&partnerID=" + paymentGetPaymentGatewayResponse.getPartnerID() +
                    "&partnerAccID=" + paymentGetPaymentGatewayResponse.getPartnerAccID() +
                    "&currency=" + paymentGetPaymentGatewayResponse.getCurrency() +
                    "&orgChrgAmt=" + paymentGetPaymentGatewayResponse.getOrgChrgAmt() +
                    "&payAmt=" + paymentGetPaymentGatewayResponse.getPayAmt() +
                    "&chargeFreq=" + paymentGetPaymentGatewayResponse.getChargeFreq() +
                    "&mop=" + paymentGetPaymentGatewayResponse.getMop() +
                    "&oneClickPayInd=" + paymentGetPaymentGatewayResponse.getOneClickPayInd() +
                    "&curMopInd=" + paymentGetPaymentGatewayResponse.getCurMopInd() +
                    "&reqTyp=" + paymentGetPaymentGatewayResponse.getReqTyp() +
                    "&validDuration=" + paymentGetPaymentGatewayResponse.getValidDuration() +
                    "&requestTime=" + paymentGetPaymentGatewayResponse.getRequestTime() +
                    "&lang=" + curLang +
                    "&successURL=" + URLEncoder.encode(PAY_SUCCESS_URL, "UTF-8") +
                    "&failURL=" + URLEncoder.encode(PAY_FAIL_URL, "UTF-8") +
                    "&cancelURL=" + URLEncoder.encode(PAY_CANCEL_URL, "UTF-8") +
                    "&successDeepLink=" + URLEncoder.encode(PAY_SUCCESS_URL, "UTF-8") +
                    "&failDeepLink=" + URLEncoder.encode(PAY_FAIL_URL, "UTF-8") +
                    "&auth=" + URLEncoder.encode(paymentGetPaymentGatewayResponse.getAuth(), "UTF-8") ;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this handler is not expected to
            // run.
            e.printStackTrace();
            LogUtils.e("startPayment error:"+e.getMessage());
        }

        // With a media type that names no charset, OkHttp 3 encodes the string as UTF-8 and adds
        // charset=utf-8 to the Content-Type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), baseUrl);
        // Unlike every other method here, this uses toMainThread instead of the unpacking
        // transformer, and a Response of Void has no body, so only the status and headers come
        // back.
        return mWSGApis.payment(requestBody).compose(RxJavaUtils.toMainThread());
    }

    /**
     * Get Payme Information Request
     */
    public Observable<PaymentPaymePaymentResponse> getPaymeInfo(PaymentPaymePaymentRequest paymentPaymePaymentRequest) {
        // Payme info and status go through the same WSG JSON API as the other payment calls.
        return mWSGJSONApis.getPaymeInfo(paymentPaymePaymentRequest).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get Payme Status Request
     */
    public Observable<PaymentGetPaymeStatusResponse> getPaymeStatus(PaymentGetPaymeStatusRequest paymentGetPaymeStatusRequest) {
        return mWSGJSONApis.getPaymeStatus(paymentGetPaymeStatusRequest).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get Available Coupon
     */
    public Observable<PaymentCouponResponse> getCoupon(String contentType, String contentId, String ottAccId) {
        // Built like getOffers: the account id goes into the constructor, then the content type
        // and id.
        PaymentCouponRequest paymentCouponRequest = new PaymentCouponRequest(ottAccId);
        paymentCouponRequest.setContentType(contentType);
        paymentCouponRequest.setContentId(contentId);
        return mWSGJSONApis.getPaymentCoupon(paymentCouponRequest).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Redeem Coupon
     */
    public Observable<PaymentRedeemResponse> redeemGiftCode(PaymentRedeemRequest paymentRedeemRequest) {
        // The caller builds the redeem request; only the transformer is added here.
        return mWSGJSONApis.redeemGiftCode(paymentRedeemRequest).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get doomsday config
     */
    public Observable<JsonObject> getDoomsdayConfig(){
        // The base URL is fixed here, unlike the website calls, which read theirs from prefs; a
        // new Retrofit and client are built on each call.
        return  new Retrofit.Builder()
                .baseUrl("https://config.streaming.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getConfigHttpClient())
                .build()
                .create(ConfigApis.class)
                .getDoomsdayConfig().compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Get doomsday config OkHttpClient
     */
    private OkHttpClient getConfigHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE means the interceptor is in the chain but logs nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // A null cache stores no responses, so each call goes to the network; connect waits up to
        // 15 seconds, and read and write keep OkHttp's 10-second defaults.
        return new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .cache(null)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * get sports lives
     */
    public Observable<SportSoccerLivesResponse> getSoccerLives() {
        SportSoccerLivesRequest sportSoccerLivesRequest = new SportSoccerLivesRequest();
        // The only call here that uses the sports API.
        return mSportsApis.getSoccerLives(sportSoccerLivesRequest).compose(RxJavaUtils.toMainThreadUnpacking());
    }

    /**
     * Check whether the logged-in account is an eye account
     */
    private boolean isEyeUser() {
        // A null shared instance counts as not an eye account.
        if(NMAFOTTID.getSharedInstance() != null){
            // Upper-casing makes the suffix match case-insensitive, so a login ending in
            // @partner-device.example also counts.
            String userID = NMAFOTTID.getSharedInstance().getLoginId().toUpperCase();
            return userID.endsWith("@PARTNER-DEVICE.EXAMPLE");
        }
        return false;
    }
}
