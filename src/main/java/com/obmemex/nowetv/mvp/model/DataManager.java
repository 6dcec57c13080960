/*
 * DataManager is the single data entry point that presenters use for server calls, login and
 * language state, and playback and subscription checks. Most methods forward to NetWorkHelper.
 * Several others parse the raw JsonObject replies with Gson into item lists, a single detail
 * object, or a success boolean. Token, language, the isReviewMode flag and the cached subscription
 * mask are kept in PrefsHelper. Callback-based NMAF SDK calls are wrapped in Observable.create, so
 * each subscription starts one request; it emits the result on success or an error whose message
 * carries a response code. The subscription call also updates cached results and posts events on
 * the two injected buses.
 */
package com.obmemex.nowetv.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.network.NetWorkHelper;
import com.obmemex.nowetv.mvp.model.network.request.AccountShowScoreRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetOrdersRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetPaymeStatusRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetPaymentGatewayRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentPaymePaymentRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentRedeemRequest;
import com.obmemex.nowetv.mvp.model.network.request.VODByActorSearchRequest;
import com.obmemex.nowetv.mvp.model.network.request.VODSearchRequest;
import com.obmemex.nowetv.mvp.model.network.response.AccountShowScoreResponse;
import com.obmemex.nowetv.mvp.model.network.response.CategoryListResponse;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageRailsResponse;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;
import com.obmemex.nowetv.mvp.model.network.response.EpgDetailResponse;
import com.obmemex.nowetv.mvp.model.network.response.FixtureDetail;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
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
import com.obmemex.nowetv.nmaf.model.TvodEndDateInputModel;
import com.obmemex.nowetv.nmaf.model.TvodEndDateOutputModel;
import com.obmemex.nowetv.utils.NMAFUtils;
import com.obmemex.nowetv.utils.reactive.entity.RouterBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTCheckout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

@Singleton
public class DataManager {

    /**
     * getEndDate passes this pattern to NMAFNetworking.translatePattern with a null second
     * argument and posts to the returned URL.
     */
    private static final String REQUEST_END_DATE_URL = "[ottapi]/getTvodEndDate";
    /**
     * getEndDate emits a reply only when its responseCode equals this string exactly. Any other
     * code becomes the error message.
     */
    private static final String REQUEST_END_DATE_SUCCESS_CODE = "SUCCESS";
    /**
     * getNmafSub's failure callback compares against this code to decide whether to post a logout
     * route while a token is still stored.
     */
    private static final String REQUEST_CODE_NOT_LOGIN = "NOT_LOGIN";

    private final String mReviewModeDeviceType = "atv_review";
    /**
     * getLinkMapping passes this key to the navigation-tab endpoints, so link mapping uses the
     * same requests as the tab menu plus one argument.
     */
    private final String LINK_MAPPING = "linkmapping";

    private NetWorkHelper mNetWorkHelper;
    PrefsHelper mPrefsHelper;

    /**
     * Field-injected rather than passed to the constructor. It is used only inside getNmafSub's
     * callbacks, to post SUB_CHANGE or the caller's state code.
     */
    @Inject
    NmafRxBus mNmafRxBus;
    /**
     * Field-injected; getNmafSub uses it to send the logout route bean when the server answers
     * NOT_LOGIN.
     */
    @Inject
    RouterRxBus mRouterRxBus;

    /**
     * The constructor receives only the two helpers. The buses arrive by field injection after
     * construction.
     */
    @Inject
    public DataManager(NetWorkHelper netWorkHelper, PrefsHelper prefsHelper) {
        mNetWorkHelper = netWorkHelper;
        mPrefsHelper = prefsHelper;
    }

    /**
     * The flag is read on every call, so a change in PrefsHelper takes effect on the next request
     * without rebuilding this object.
     */
    public Observable<NavMenuItemsResponse> getNavigationTab() {
        if (mPrefsHelper.isReviewMode()) {
            return mNetWorkHelper.getReviewModeNavigationTab();
        } else {
            return mNetWorkHelper.getNavigationTab();
        }
    }

    /**
     * Same endpoint choice as getNavigationTab, but it passes LINK_MAPPING so the server returns
     * the link-mapping menu.
     */
    public Observable<NavMenuItemsResponse> getLinkMapping() {
        if (mPrefsHelper.isReviewMode()) {
            return mNetWorkHelper.getReviewModeNavigationTab(LINK_MAPPING);
        } else {
            return mNetWorkHelper.getNavigationTab(LINK_MAPPING);
        }
    }

    /**
     * contentWise
     */
    public Observable<ContentWisePageResponse> landingGetContentWise(String pageKey, int type) {
        // Forwards both arguments unchanged. The meaning of type is left to NetWorkHelper.
        return mNetWorkHelper.landingGetContentWise(pageKey, type);
    }

    public Observable<ContentWisePageRailsResponse> landingGetContentWiseRails(List<String> keyList) {
        return mNetWorkHelper.landingGetContentWiseRails(keyList);
    }

    /**
     *language setting
     */
    public void initLanguage() {
        // Delegates to PrefsHelper. updateLanguage also calls it when the given language is empty.
        mPrefsHelper.initLanguage();
    }

    public String getCurrentLanguage() {
        return mPrefsHelper.getCurrentLanguage();
    }

    public String getOppositeCurrentLanguage() {
        return mPrefsHelper.getOppositeCurrentLanguage();
    }

    /**
     * An empty language falls back to initLanguage and returns without storing or splitting the
     * given value.
     */
    public void updateLanguage(Activity activity, String language) {
        if (TextUtils.isEmpty(language)) {
            initLanguage();
            return;
        }

        // The raw tag is stored before it is parsed, so even a tag that does not split into two
        // parts is still saved.
        mPrefsHelper.updateLanguage(language);

        // Only tags with exactly one hyphen change the configuration. "zh-HK" splits into
        // ["zh","HK"] and, because the first part is zh, Locale.CHINESE is used instead of zh_HK.
        // "en" gives length 1 and "a-b-c" gives length 3, so in both cases only the stored
        // preference changes.
        String[] region = language.split("-");
        if (region.length == 2) {
            Locale appLocale = new Locale(region[0], region[1]);
            updateLanguageConfig(activity, "zh".equalsIgnoreCase(region[0]) ? Locale.CHINESE : appLocale);
        }
    }

    /**
     * The locale is written only below Android N (API 24). On N and later this method changes
     * nothing, so updateLanguage only updates PrefsHelper there.
     */
    private void updateLanguageConfig(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * token
     */
    public boolean isLogin() {
        // Login state comes only from the stored token: null or "" both count as logged out.
        // saveToken and clearToken therefore switch this result directly.
        return !TextUtils.isEmpty(mPrefsHelper.getToken());
    }

    public String getToken() {
        return mPrefsHelper.getToken();
    }

    public void saveToken(String token) {
        mPrefsHelper.saveToken(token);
    }

    public void clearToken() {
        mPrefsHelper.clearToken();
    }

    /**
     * getSignCode, getRenewCode and getTokenByCode return raw JsonObject replies. Callers read the
     * fields and pass any token to saveToken themselves.
     */
    public Observable<JsonObject> getSignCode() {
        return mNetWorkHelper.getSignCode();
    }

    public Observable<JsonObject> getRenewCode(String id) {
        return mNetWorkHelper.getRenewCode(id);
    }

    public Observable<JsonObject> getTokenByCode(String code) {
        return mNetWorkHelper.getTokenByCode(code);
    }

    /**
     *  Profile Page
     */

    public Observable<ProfileDetailResponse> getProfileDetail() {
        return mNetWorkHelper.getProfileDetail();
    }

    /**
     * Playlist
     */
    public Observable<List<ItemData>> getPlayList() {
        // Both lists are parsed from the same reply. With Gson, a missing key gives null, which
        // the next steps handle.
        return mNetWorkHelper.getPlaylist().map(jsonObject -> {
            List<ItemData> productList = new Gson().fromJson(jsonObject.get("productList"),
                    new TypeToken<List<ItemData>>(){}.getType());
            List<ItemData> fixtureList = new Gson().fromJson(jsonObject.get("fixtureList"),
                    new TypeToken<List<ItemData>>(){}.getType());

            // A reply with fixtures but no productList still needs a list to insert into; without
            // this guard, addAll would be called on null.
            if (productList == null) {
                productList = new ArrayList<>();
            }
            // Converted fixtures are inserted at index 0, so sports entries come before products.
            // For example, 2 fixtures and 3 products give 5 items with the fixtures first.
            productList.addAll(0, setSportsItemExtraData(fixtureList));
            if (productList != null && productList.size() > 0) {
                return productList;
            } else {
                return null;
            }
        });
    }

    /**
     * Changes each fixture in place so it renders like a product rail entry. railType becomes
     * SPORTSCOMINGUP and type becomes PRODUCT. The title is copied from the episode title, and the
     * library display name from the match start time. Null or empty input returns a new empty
     * list, so the caller can always call addAll on the result.
     */
    private List<ItemData> setSportsItemExtraData(List<ItemData> items) {
        if (items != null && items.size() > 0) {
            for (ItemData item : items) {
                item.setRailType(FragmentDataTypes.SPORTSCOMINGUP.getType());
                item.setTitle(item.getEpisodeTitle());
                item.setType(FragmentDataTypes.PRODUCT.getType());
                item.setLibraryDisplayName(item.getMatchStartTime());
            }
            return items;
        } else {
            return new ArrayList<>();
        }
    }

    public Observable<Boolean> removePlaylist(List<String> itemKey) {
        // Success means responseCode equals "SUCCESS". Any other code maps to false, which arrives
        // through onNext rather than as an error.
        return mNetWorkHelper.removePlaylist(itemKey).map(jsonObject -> "SUCCESS".equals(jsonObject.get("responseCode").getAsString()));
    }

    public Observable<Boolean> addPlaylist(List<String> id, String firstItemKey, String title, String langKey) {
        // Uses the same SUCCESS-to-boolean mapping as removePlaylist. All four arguments are
        // passed through unchanged.
        return mNetWorkHelper.addPlaylist(id, firstItemKey, title, langKey).map(jsonObject -> "SUCCESS".equals(jsonObject.get("responseCode").getAsString()));
    }

    /**
     * WatchHistory
     */
    public Observable<List<ItemData>> getWatchHistory() {
        // Only productList is read here; unlike getPlayList, no fixture list is merged in.
        return mNetWorkHelper.getWatchHistory().map(jsonObject -> {
            List<ItemData> productList = new Gson().fromJson(jsonObject.get("productList"),
                    new TypeToken<List<ItemData>>(){}.getType());

            if (productList != null && productList.size() > 0) {
                return productList;
            } else {
                return null;
            }
        });
    }

    public Observable<Boolean> removeWatchHistory(List<String> id) {
        // Uses the same responseCode mapping as the playlist calls, so a rejected delete emits
        // false.
        return mNetWorkHelper.removeWatchHistory(id).map(jsonObject -> "SUCCESS".equals(jsonObject.get("responseCode").getAsString()));
    }

    public Observable<Boolean> addWatchHistory(List<String> history) {
        return mNetWorkHelper.addWatchHistory(history).map(jsonObject -> "SUCCESS".equals(jsonObject.get("responseCode").getAsString()));
    }

    /**
     *  RentedList
     */
    public Observable<List<ItemData>> getRentedList() {
        // Parses productList, the same key the playlist and history replies use, but from the
        // rented-list endpoint.
        return mNetWorkHelper.getRentedList().map(jsonObject -> {
            List<ItemData> rentedList = new Gson().fromJson(jsonObject.get("productList"),
                    new TypeToken<List<ItemData>>(){}.getType());
            if (rentedList != null && rentedList.size() > 0) {
                return rentedList;
            } else {
                return null;
            }
        });
    }

    public Observable<VODBookmarkResponse> getVODBookmark(List<String> productIds) {
        return mNetWorkHelper.getVODBookmark(productIds);
    }

    public Observable<Boolean> verifyParentalLockPin(String pin) {
        // The PIN is accepted only when responseCode is SUCCESS and valid is true. A non-success
        // code yields false without reading valid.
        return mNetWorkHelper.verifyParentalLockPin(pin).map(jsonObject ->
            "SUCCESS".equals(jsonObject.get("responseCode").getAsString()) ?
                    jsonObject.get("valid").getAsBoolean() : false);
    }

    /**
     * nMAF
     */
    public Observable<NMAFBasicCheckout.NMAFCheckoutData> getLiveUrl(String channelId) {
        // The SDK request starts when the Observable is subscribed, not when this method is
        // called. Each subscription makes a new request.
        return Observable.create(emitter -> NMAFOTTCheckout.getSharedInstance().getLiveUrl(channelId, nmafCallback(emitter)));
    }

    public Observable<NMAFBasicCheckout.NMAFCheckoutData> getVodUrl(String productId, String browserKey) {
        // The content type is fixed to "Vod"; only the product id and browser key vary.
        return Observable.create(emitter -> NMAFOTTCheckout.getSharedInstance().getVodUrl(productId, "Vod", browserKey, nmafCallback(emitter)));
    }

    public Observable<NMAFBasicCheckout.NMAFCheckoutData> getLiveMatchUrl(String matchId) {
        return Observable.create(emitter -> NMAFOTTCheckout.getSharedInstance().getLiveMatchUrl(matchId, nmafCallback(emitter)));
    }

    /**
     * Turns the SDK callback into emitter calls. Null data on success becomes an error with
     * message "10007". A failure with data uses the response code inside the checkout
     * implementation as the message. A failure without data gives an error with no message. The
     * int code i is not forwarded.
     */
    private NMAFOTT.OTTAPICallback<NMAFBasicCheckout.NMAFCheckoutData> nmafCallback(ObservableEmitter emitter) {
        return new NMAFOTT.OTTAPICallback<NMAFBasicCheckout.NMAFCheckoutData>() {
            @Override
            public void onRequestSuccessful(NMAFBasicCheckout.NMAFCheckoutData o) {
                if (o != null) {
                    emitter.onNext(o);
                } else {
                    emitter.onError(new Throwable(Integer.toString(10007)));
                }
            }

            @Override
            public void onRequestFailed(int i, NMAFBasicCheckout.NMAFCheckoutData o) {
                if(o != null) {
                    emitter.onError(new Throwable(((BasicCheckoutModels.NMAFCheckoutDataImpl)o).checkoutResponse.responseCode));
                } else {
                    emitter.onError(new Throwable());
                }
            }
        };
    }

    public Observable<DataModels.OTTGetSubscriptionMaskOutputModel> getNmafSub(boolean shouldSendEvent, NmafRxBus.StateCode code) {
        return Observable.create(emitter ->
                NMAFOTTCheckout.getSharedInstance().getSubscriptionMask(new NMAFOTT.OTTAPICallback<DataModels.OTTGetSubscriptionMaskOutputModel>() {

                    @Override
                    public void onRequestSuccessful(DataModels.OTTGetSubscriptionMaskOutputModel data) {
                        if(data != null) {
                            DataModels.OTTGetSubscriptionMaskSubscriptionModel model = data.subscription;
                            // The model goes through sortSubList before both the change check and
                            // the caching below, so both see the same ordering.
                            NMAFUtils.sortSubList(model);
                            // The model is saved to PrefsHelper and SUB_CHANGE is posted only when
                            // the caller asked for events and hasSubChanged reports a change. The
                            // static setSubResults call below runs on every successful reply.
                            if (shouldSendEvent) {
                                if (NMAFUtils.hasSubChanged(model)) {
                                    mPrefsHelper.setNmafSubResults(model);
                                    mNmafRxBus.sendData(NmafRxBus.StateCode.SUB_CHANGE);
                                }
                            }
                            NmafRxBus.setSubResults(model);
                            emitter.onNext(data);

                        } else {
                            emitter.onError(new Throwable());
                        }
                    }

                    @Override
                    public void onRequestFailed(int errorCode, DataModels.OTTGetSubscriptionMaskOutputModel data) {
                        // A NOT_LOGIN reply while a token is still stored sends the logout route
                        // and then the caller's state code. If no token is stored, nothing is
                        // posted.
                        if (data != null && REQUEST_CODE_NOT_LOGIN.equals(data.responseCode)) {
                            if (isLogin()) {
                                mRouterRxBus.sendData(RouterBeanFactory.getLogoutRouterBean());
                                mNmafRxBus.sendData(code);
                            }
                        }

                        // The error always follows. Its message is data.responseCode when data
                        // exists; otherwise it is the numeric code as text, for example errorCode
                        // 401 gives "401".
                        emitter.onError(new Throwable(data != null ? data.responseCode
                                : String.valueOf(errorCode) != null ? String.valueOf(errorCode)
                                : null));
                    }
                }));
    }

    /**
     * Reads the copy that getNmafSub stores when a change is detected.
     */
    public DataModels.OTTGetSubscriptionMaskSubscriptionModel getNmafSubResults() {
        return mPrefsHelper.getNmafSubResults();
    }

    public void setNmafSubResults(DataModels.OTTGetSubscriptionMaskSubscriptionModel results) {
        mPrefsHelper.setNmafSubResults(results);
    }

    public Observable<TvodEndDateOutputModel> getEndDate(List<String> tvodList) {
        // The input model is built once, when this method is called. Every subscription posts the
        // same object.
        TvodEndDateInputModel inputModel = new TvodEndDateInputModel();
        inputModel.setTvodList(tvodList);
        return Observable.create(emitter -> NMAFNetworking.getSharedInstance().postRest(null,
                NMAFNetworking.getSharedInstance().translatePattern(REQUEST_END_DATE_URL, null), inputModel, TvodEndDateOutputModel.class,
                new NMAFNetworking.NetworkCallback<TvodEndDateOutputModel>() {
                    @Override
                    public void operationFailed(Throwable throwable) {
                        // Transport failures are passed on unchanged, so the caller sees the SDK's
                        // own Throwable.
                        emitter.onError(throwable);
                    }

                    @Override
                    public void restOperationCompleted(TvodEndDateOutputModel objectModel) {
                        if (REQUEST_END_DATE_SUCCESS_CODE.equals(objectModel.responseCode)) {
                            emitter.onNext(objectModel);
                        } else {
                            emitter.onError(new Throwable(objectModel.responseCode));
                        }
                    }
                }));
    }

    /**
     *  ProductDetail
     */
    public Observable<ItemDetail> getProductDetail(String itemKey) {
        // Only the first element of productDetailList is used; any other elements are dropped.
        return mNetWorkHelper.getProductDetail(itemKey).map(jsonObject -> {
            List<ItemDetail> elements = new Gson().fromJson(jsonObject.get("productDetailList"), new TypeToken<List<ItemDetail>>(){}.getType());
            if (elements != null && elements.size() > 0) {
                return elements.get(0);
            } else {
                return null;
            }
        });
    }

    public Observable<ItemDetail> getReverseLangProductDetail(String itemKey) {
        // Same parsing as getProductDetail, applied to the reply from the reverse-language
        // endpoint.
        return mNetWorkHelper.getReverseLangProductDetail(itemKey).map(jsonObject -> {
            List<ItemDetail> elements = new Gson().fromJson(jsonObject.get("productDetailList"), new TypeToken<List<ItemDetail>>(){}.getType());
            if (elements != null && elements.size() > 0) {
                return elements.get(0);
            } else {
                return null;
            }
        });
    }

    public Observable<ItemDetail> getSeriesDetail(String seriesId) {
        return mNetWorkHelper.getSeriesDetail(seriesId).map(jsonObject -> {
            // Series replies use the key seriesDetailList instead of productDetailList; again only
            // the first element is used.
            List<ItemDetail> elements = new Gson().fromJson(jsonObject.get("seriesDetailList"), new TypeToken<List<ItemDetail>>(){}.getType());
            if (elements != null && elements.size() > 0) {
                return elements.get(0);
            } else {
                return null;
            }
        });
    }

    public Observable<FixtureDetail> getFixtureDetail(String fixtureId) {
        // fixtureDetail is parsed directly as one object, without unwrapping a list as the product
        // and series calls do.
        return mNetWorkHelper.getFixtureDetail(fixtureId).map(jsonObject -> new Gson().fromJson(jsonObject.get("fixtureDetail"), new TypeToken<FixtureDetail>(){}.getType()));

    }

    public Observable<CategoryListResponse> getCategoryList(String chTag) {
        return mNetWorkHelper.getCategoryList(chTag);
    }

    /**
     * keyList, offset and hours go through unchanged; the time window is worked out by
     * NetWorkHelper and the server.
     */
    public Observable<EpgDetailResponse> getEpgDetail(List<String> keyList, int offset, int hours) {
        return mNetWorkHelper.getEpgDetail(keyList, offset, hours);
    }

    public Observable<AccountShowScoreResponse> getAccountShowScore(AccountShowScoreRequest accountShowScoreRequest) {
        return mNetWorkHelper.getAccountShowScore(accountShowScoreRequest);
    }

    public Observable<AccountShowScoreResponse> setAccountShowScore(AccountShowScoreRequest accountShowScoreRequest) {
        return mNetWorkHelper.setAccountShowScore(accountShowScoreRequest);
    }

    public Observable<VODSearchResponse> getVODSearch(VODSearchRequest vodSearchRequest) {
        return mNetWorkHelper.getVODSearch(vodSearchRequest);
    }

    public Observable<VODByActorSearchResponse> getVODByActorSearch(List<String> list) {
        // Wraps the list into a request object as its itemKey, since NetWorkHelper takes a request
        // body here.
        VODByActorSearchRequest vodByActorSearchRequest = new VODByActorSearchRequest();
        vodByActorSearchRequest.setItemKey(list);
        return mNetWorkHelper.getVODByActorSearch(vodByActorSearchRequest);
    }

    /**
     *  App Config
     */
    public Observable<JsonObject> getAppConfig() {
        // Returns the raw JsonObject, leaving config parsing to the caller.
        return mNetWorkHelper.getAppConfig();
    }

    /**
     *  Payment
     */

    public Observable<PaymentGetOffersResponse> getOffers(String customerId, String productId, String language) {
        // The payment calls below each forward one request or set of arguments and return the
        // typed response unchanged.
        return mNetWorkHelper.getOffers(customerId, productId, language);
    }

    public Observable<PaymentGetOrdersResponse> getOrders(PaymentGetOrdersRequest paymentGetOrdersRequest) {
        return mNetWorkHelper.getOrders(paymentGetOrdersRequest);
    }

    public Observable<PaymentGetPaymentGatewayResponse> getPaymentGateway(PaymentGetPaymentGatewayRequest paymentGetPaymentGatewayRequest) {
        return mNetWorkHelper.getPaymentGateway(paymentGetPaymentGatewayRequest);
    }

    public Observable<Response<Void>> startPayment(PaymentGetPaymentGatewayResponse paymentGetPaymentGatewayResponse, String token) {
        // Returns Retrofit's Response<Void>, so the caller reads the status and headers and no
        // body is parsed.
        return mNetWorkHelper.startPayment(paymentGetPaymentGatewayResponse, token);
    }

    public Observable<PaymentPaymePaymentResponse> getPaymeInfo(PaymentPaymePaymentRequest paymentPaymePaymentRequest) {
        return mNetWorkHelper.getPaymeInfo(paymentPaymePaymentRequest);
    }

    public Observable<PaymentGetPaymeStatusResponse> getPaymeStatus(PaymentGetPaymeStatusRequest paymentGetPaymeStatusRequest) {
        return mNetWorkHelper.getPaymeStatus(paymentGetPaymeStatusRequest);
    }

    public Observable<PaymentCouponResponse> getCoupon(String activationCode, String productId, String displayPrice) {
        // All three values, including displayPrice, are passed as strings without conversion.
        return mNetWorkHelper.getCoupon(activationCode, productId, displayPrice);
    }

    public Observable<PaymentRedeemResponse> redeemGiftCode(PaymentRedeemRequest paymentRedeemRequest) {
        return mNetWorkHelper.redeemGiftCode(paymentRedeemRequest);
    }

    /**
     *  Sports
     */
    public Observable<SportSoccerLivesResponse> getSoccerLives() {
        // The typed response is passed straight through with no mapping.
        return mNetWorkHelper.getSoccerLives();
    }

    /**
     *  DoomsDay
     */
    public Observable<JsonObject> getDoomsdayConfig() {
        // Like getAppConfig, returns the raw JsonObject for the caller to read.
        return mNetWorkHelper.getDoomsdayConfig();
    }

}
