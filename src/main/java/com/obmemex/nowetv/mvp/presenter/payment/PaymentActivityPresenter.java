/*
 * Runs the payment screen for one item, either a rental (TVOD) or a subscription plan (SVOD). init
 * must run first: it fixes the item, content ids, content type and the two-letter language that
 * most later steps read. Each flow fetches offers, turns them into an orders request through
 * getOrders, and keeps the order reference, price, chosen pay methods and a gateway request body
 * in fields. startPayment or startPaymentSVOD then asks for a gateway and calls pay, and every
 * success path refreshes the end date and entitlements before telling the view. Separate paths
 * handle PayMe status polling and coupon redemption, and all results return through callbacks on
 * mView.
 */
package com.obmemex.nowetv.mvp.presenter.payment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.EncodeHintType;
import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BasePresenter;
import com.obmemex.nowetv.mvp.model.network.request.PaymentBaseOfferInfoBean;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetOrdersRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetPaymeStatusRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetPaymentGatewayRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentOfferDisplayInfoBean;
import com.obmemex.nowetv.mvp.model.network.request.PaymentOfferInfoBean;
import com.obmemex.nowetv.mvp.model.network.request.PaymentOfferSinglePlan;
import com.obmemex.nowetv.mvp.model.network.request.PaymentPPVDescBean;
import com.obmemex.nowetv.mvp.model.network.request.PaymentPaymePaymentRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentRedeemRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentTvodOfferInfoBean;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.mvp.model.network.response.PaymentCouponResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetOffersResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetOrdersResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetPaymeStatusResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetPaymentGatewayResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentPaymePaymentResponse;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.ui.payment.PaymentActivity;
import com.obmemex.nowetv.nmaf.model.TvodEndDateTime;
import com.obmemex.nowetv.utils.FirebaseAnalyticsUtils;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.PaymentUtils;
import com.obmemex.nowetv.utils.callback.CallBack2;
import com.obmemex.nowetv.utils.callback.CallBack3;
import com.obmemex.nowetv.utils.reactive.RxJavaUtils;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.glxn.qrgen.android.QRCode;

/**
 * Keeps no state outside its fields, and each asynchronous call is registered through
 * addDisposable. Several methods depend on fields set by earlier callbacks, so the order of calls
 * matters: for example, getPaymentGateway needs the body built by getTvodOrdersSuccess.
 */
public class PaymentActivityPresenter extends BasePresenter<PaymentActivity> {
    private static final String PARAMETER_ERROR_CODE = "ErrorCode";
    private static final String HEADER_LOCATION = "Location";
    private static final String CSL_PAYMENT_TYPE = "CSL";
    private static final String CREDIT_CARD_PAYMENT_TYPE = "CC";
    private static final String PAYME_PAYMENT_TYPE = "PAYME";
    public static final String EN_LANGUAGE = "EN";
    public static final String ZH_LANGUAGE = "ZH";
    private static final String EN_COMPLETED_LANGUAGE = "en-US";
    private static final String ZH_COMPLETED_LANGUAGE = "zh-TW";
    /**
     * A PayMe status response counts as a successful call only when its return code equals this
     * value; any other code goes to the failure callback.
     */
    private static final int PAYME_PAYMENT_RETURN_SUCCESS = 0;
    private PrefsHelper mPrefsHelper;
    private ItemDetail mItemDetail;
    private Bitmap mWebUrlBitmap = null;
    private boolean mIsSupportDayPass;
    private boolean mIsTVOD = false;
    private boolean mIsChannel = false;
    private Integer mPlayPeriod;
    private Integer mRentalPeriod;
    private PaymentGetPaymentGatewayRequest paymentRequestBody;
    /**
     * Filled only once, because getHowToWatchUrlBitmap caches the QR bitmap and appends to this
     * builder only while that cache is empty.
     */
    private StringBuilder mStrHowToWatchUrl = new StringBuilder();
    /**
     * Play periods above this many hours are shown in days. For example, 96 hours shows as 4 days,
     * while exactly 72 stays as 72 hours.
     */
    private static final int PLAY_PERIOD_HOUR_DAYS_SEPARATE_NUM = 72;
    /**
     * Item detail in the other language. It is loaded asynchronously by init for TVOD and stays
     * null until it arrives or if loading fails.
     */
    private ItemDetail mReverseItemDetail = null;
    private String termsAndCondition;
    private String ordRefID;
    private String offerAmount;
    private String itemAmount;
    private String mItemId;
    private String mContentId;
    private String currentLang;
    private final String CHOOSE_PLAN_CONTENT_ID_PARAMS = "contentId";
    private final String CHOOSE_PLAN_ITEM_ID_PARAMS = "itemId";
    private final String CHOOSE_PLAN_CONTENT_TYPE_PARAMS = "contentType";
    private PaymentGetOrdersRequest mOrdersRequestBody;
    private String mContentType;
    private String mWSGContentType;
    /**
     * Stays empty for SVOD. For TVOD, init sets it to the episode id, and getOrders sends it in
     * every orders request.
     */
    private String ASSET_ID ="";
    /**
     * Holds the latest in-flight status request and the latest poll timer so that
     * stopPaymeStatusCheck can cancel them. Each poll replaces both references.
     */
    private Disposable mPayMeStatusSubscribe;
    private Disposable mPayMeTimerSubScribe;
    private PaymentGetPaymentGatewayRequest mPaymentRequestBodySVOD;
    private PaymentOfferSinglePlan mOfferSinglePlan;
    /**
     * The first TVOD pay method, in response order, that has a non-blank description and, if it is
     * a credit card, a card type. It is also read by pay and getPaymentWording.
     */
    private PaymentGetOrdersResponse.AvailablePayMethodsBean firstAvailableSeqPayMethod;
    private PaymentGetOrdersResponse.AvailablePayMethodsBean mOneClickMethodSVOD;
    private PaymentGetOrdersResponse.AvailablePayMethodsBean mPaymeMethodSVOD;
    /**
     * Set to true once a TVOD pay method qualifies. Nothing in this class sets it back to false.
     */
    private boolean paymentMethodEnable = false;
    /**
     * Only ever assigned true: when there are no offers or no pay methods. Once set, it stays set
     * for the life of this presenter.
     */
    private boolean mHasNoPaymentMethodSVOD;
    private PaymentPaymePaymentRequest mPaymeRequestBody;
    private TvodEndDateTime tvodEndDateTime;
    /**
     * Created only by getCoupon. While it exists, getOrders adds its gift code to TVOD orders and
     * getRedeemRequestBody fills in the order data.
     */
    private PaymentRedeemRequest mPaymentRedeemRequest;
    /**
     * Sum of the remaining uses of redeemable rental passes. getCoupon adds to it on each call
     * without resetting it.
     */
    private int mAvailableCouponCount = 0;
    private PaymentGetOrdersResponse mPaymentGetOrdersResponseSVOD;
    private int mMockPollCount = 0;

    @Inject
    PaymentActivityPresenter(PrefsHelper prefsHelper) {
        // The only dependency injected here. mDataManager and mView come from BasePresenter.
        mPrefsHelper = prefsHelper;
    }

    /**
     * Must be called before any other method, because the content ids, content type and language
     * set here feed every request body and string lookup.
     */
    public void init(boolean isTVOD, boolean isChannel, ItemDetail item) {
        mIsTVOD = isTVOD;
        mIsChannel = isChannel;
        mItemDetail = item;
        mItemId = mItemDetail.getEpisodeId();
        mContentId = PaymentUtils.getContentId(isTVOD, mItemDetail);
        mContentType =PaymentUtils.getContentType(isTVOD, mItemDetail);
        mWSGContentType = PaymentUtils.getWSGContentType(mContentType);
        mIsSupportDayPass = PaymentUtils.isSupportDayPass(isTVOD, item);
        // Keeps the first two characters, upper-cased, so a language value starting with "zh"
        // gives "ZH". The value needs at least two characters.
        currentLang = mDataManager.getCurrentLanguage().substring(0, 2).toUpperCase();

        // Only TVOD loads the reverse-language title. Request bodies built before this load
        // finishes get an empty description for the second language.
        if (isTVOD) {
            addDisposable(
                mDataManager.getReverseLangProductDetail(mItemId)
                    .subscribe(
                        (ItemDetail itemDetail) -> {
                            mReverseItemDetail = itemDetail;
                        }, (Throwable throwable) -> {
                            mReverseItemDetail = null;
                        }));
            // Uses the episode id, the same value held in mItemId.
            ASSET_ID = String.valueOf(mItemDetail.getEpisodeId());

        }

    }

    /**
     * Builds the QR bitmap once and returns the cached bitmap on later calls. SVOD points to the
     * plan chooser with content id and type parameters; TVOD points to the item's movie page.
     */
    public Bitmap getHowToWatchUrlBitmap() {
        if (mWebUrlBitmap == null) {
            if(!mIsTVOD){
                String contentId = mContentId;
                String contentType =mContentType;
                // Two-digit channel ids get a leading zero, e.g. 17 becomes 017
                if (mIsChannel && mContentId.length() == 2) {
                    // Only channels get the leading zero, and only when the id has exactly two
                    // characters. A three-character id is used unchanged.
                    contentId = "0" + contentId;
                }

                mStrHowToWatchUrl.append(mPrefsHelper.getWebsitePath() + "choose-plan").append("?").append(CHOOSE_PLAN_CONTENT_ID_PARAMS).append("=").append(contentId).append("&").append(CHOOSE_PLAN_CONTENT_TYPE_PARAMS).append("=").append(contentType);
            }else{
                mStrHowToWatchUrl.append(mPrefsHelper.getWebsitePath()).append("movie/").append(mItemId);
            }
            // A margin hint of 0 draws the QR code without a quiet border around it.
            mWebUrlBitmap = QRCode.from(mStrHowToWatchUrl.toString()).withHint(EncodeHintType.MARGIN, 0).bitmap();
        }
        return mWebUrlBitmap;
    }

    /**
     * Builds a new bitmap on every call, unlike getHowToWatchUrlBitmap. The locale is the
     * lower-cased CSR code, so it is "en" for English and "zh" for any other language.
     */
    public Bitmap getGetPassUrlBitmap() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://payment.streaming.example/choose-plan?passCategory=Movie_Rentals&locale=").append(getCSRLanguageCode(false).toLowerCase());
        return QRCode.from(urlBuilder.toString()).withHint(EncodeHintType.MARGIN, 0).bitmap();
    }

    public String getHowToWatchUrl() {
        return mPrefsHelper.getWebsitePath() + "choose-plan";
    }

    /**
     * Loads TVOD offers with an empty device type, then chains into getOrders. The view gets
     * success only when the order has a reference id; otherwise it gets failure with a null error
     * code.
     */
    public void getTVODOffers() {
        addDisposable(
            mDataManager.getOffers(mWSGContentType, mContentId, "")
                .flatMap(this::getOrders)
                .subscribe(paymentGetOrdersResponse -> {
                    if (TextUtils.isEmpty(paymentGetOrdersResponse.getOrdRefID())) {
                        mView.getOrderCallBack(false, null);
                    } else {
                        // Order matters here. getTvodOrdersSuccess stores ordRefID first, and
                        // getRedeemRequestBody then copies that value into the redeem request.
                        getTvodOrdersSuccess(paymentGetOrdersResponse);
                        getRedeemRequestBody(paymentGetOrdersResponse);
                        loadTermsAndCondition((isSuccess, errCode) -> {
                            mView.getOrderCallBack(isSuccess, errCode);
                        });
                    }
                }, (Throwable throwable) -> {
                    // A network or parsing error anywhere in the offers-to-orders chain ends here
                    // with the generic error code.
                    LogUtils.e("getOffers failed:" + throwable.getMessage());
                    mView.getOrderCallBack(false, "PAYMENT_ERROR_CODE_999");
                }));
    }

    /**
     * For SVOD with no offers, this returns an empty response without calling the network, so the
     * caller sees no pay methods. For TVOD, it always builds and sends a request, and it stores
     * the body so the refresh methods can send it again.
     */
    private Observable<PaymentGetOrdersResponse> getOrders(PaymentGetOffersResponse paymentGetOffersResponse) {
        if (!mIsTVOD && (paymentGetOffersResponse == null || paymentGetOffersResponse.getOfferInfo() == null || paymentGetOffersResponse.getOfferInfo().size() == 0)) {
            return Observable.just(new PaymentGetOrdersResponse());
        } else {
            mOrdersRequestBody = new PaymentGetOrdersRequest(NMAFUUID.getDeviceTypeName());
            mOrdersRequestBody.setCwTrackID(mItemDetail.getTrackId());
            mOrdersRequestBody.setCwSessionID(mItemDetail.getSessionId());
            mOrdersRequestBody.setContentType(mWSGContentType);
            if (mItemDetail != null && mItemDetail.getClassification() != null) {
                mOrdersRequestBody.setClassification(mItemDetail.getClassification());
            }

            mOrdersRequestBody.setAssetID(ASSET_ID);
            // The content id comes from the offers response, not from the id set in init.
            mOrdersRequestBody.setContentId(paymentGetOffersResponse.getContentId());
            if (!mIsTVOD) {
                // Sends only the offer whose display sequence matches the plan that
                // singlePlanFormatter picked in the preceding map step. If no offer matches, the
                // offer info is left unset. If several match, the last match wins.
                if (mOfferSinglePlan != null) {
                    List<PaymentOfferInfoBean> offerInfoList = paymentGetOffersResponse.getOfferInfo();
                    for (PaymentOfferInfoBean paymentOfferInfoBean : offerInfoList) {
                        if (mOfferSinglePlan.getDisplaySeq() == paymentOfferInfoBean.getDisplaySeq()) {
                            List<PaymentBaseOfferInfoBean> offerInfos = new ArrayList<>();
                            PaymentBaseOfferInfoBean offerInfo = new PaymentBaseOfferInfoBean();
                            offerInfo.setOfferCode(paymentOfferInfoBean.getOfferCode());
                            offerInfo.setOfferType(paymentOfferInfoBean.getOfferType());
                            offerInfo.setPpvViewDur(paymentOfferInfoBean.getPpvViewDur());
                            offerInfo.setPpvViewPeriod(paymentOfferInfoBean.getPpvViewPeriod());
                            offerInfos.add(offerInfo);
                            mOrdersRequestBody.setOfferInfo(offerInfos);
                        }
                    }
                }
            } else {
                // TVOD sends only the first offer. If there are no offers, it sends an empty list,
                // and setOfferInformation then leaves the play and rental periods unset.
                List<PaymentBaseOfferInfoBean> offerInfos = new ArrayList<>();
                List<PaymentOfferInfoBean> offerInfoList = paymentGetOffersResponse.getOfferInfo();
                if (offerInfoList != null && offerInfoList.size()>0) {
                    PaymentOfferInfoBean paymentOfferInfoBean = offerInfoList.get(0);
                    PaymentBaseOfferInfoBean offerInfo = new PaymentBaseOfferInfoBean();
                    offerInfo.setOfferCode(paymentOfferInfoBean.getOfferCode());
                    offerInfo.setOfferType(paymentOfferInfoBean.getOfferType());
                    offerInfo.setPpvViewDur(paymentOfferInfoBean.getPpvViewDur());
                    offerInfo.setPpvViewPeriod(paymentOfferInfoBean.getPpvViewPeriod());
                    offerInfos.add(offerInfo);
                }
                mOrdersRequestBody.setOfferInfo(offerInfos);
                setOfferInformation(mOrdersRequestBody);
                // A coupon loaded earlier by getCoupon is attached as a gift code. This is why
                // getCoupon calls getTVODOffers only after it builds the redeem request.
                if (mPaymentRedeemRequest != null && mPaymentRedeemRequest.getGiftCodeInfo() != null) {
                    mOrdersRequestBody.setGiftCode(mPaymentRedeemRequest.getGiftCodeInfo().getCodeValue());
                }
            }

            return mDataManager.getOrders(mOrdersRequestBody);
        }
    }

    /**
     * Sends the stored orders body again, so getTVODOffers must have run first. Unlike the first
     * load, an empty order reference is not checked here. Success goes to refreshOrderCallback,
     * while failure goes to getOrderCallBack.
     */
    public void refreshTvodOrders(){
        addDisposable(
            mDataManager.getOrders(mOrdersRequestBody)
                .subscribe(paymentGetOrdersResponse -> {
                    getTvodOrdersSuccess(paymentGetOrdersResponse);
                    getRedeemRequestBody(paymentGetOrdersResponse);
                    loadTermsAndCondition((isSuccess, errCode) -> {
                        mView.refreshOrderCallback(isSuccess);
                    });

                }, throwable -> {
                    mView.getOrderCallBack(false, "PAYMENT_ERROR_CODE_999");
                }));
    }

    /**
     * Builds the PayMe request from the ordRefID stored by the last successful orders call. The
     * two descriptions are the title in the current language and the title in the other language;
     * the second stays empty if the reverse item is missing.
     */
    public void getPaymeInfo() {
        mPaymeRequestBody = new PaymentPaymePaymentRequest();
        mPaymeRequestBody.setOrdRefID(ordRefID);
        if(mItemDetail !=null){
            List<PaymentPPVDescBean> desc = new ArrayList<>();
            PaymentPPVDescBean ppvDescBean = new PaymentPPVDescBean();
            ppvDescBean.setLang(getCSRLanguageCode(false));
            ppvDescBean.setDesc(mItemDetail.getTitle());
            desc.add(ppvDescBean);
            PaymentPPVDescBean reversLangBean = new PaymentPPVDescBean();
            reversLangBean.setLang(getCSRLanguageCode(true));
            if(mReverseItemDetail!=null){
                reversLangBean.setDesc(mReverseItemDetail.getTitle());
            }
            desc.add(reversLangBean);
            mPaymeRequestBody.setPpvDesc(desc);
        }
        addDisposable(
            mDataManager.getPaymeInfo(mPaymeRequestBody)
                .subscribe(paymentPaymePaymentResponse -> {
                    // Any non-zero return code fails with the server's message. Even when the code
                    // is zero, the call fails unless the pay code data is non-empty.
                    if (paymentPaymePaymentResponse == null || paymentPaymePaymentResponse.getReturnCode() != 0) {
                        mView.getPaymeInfoCallBack(false, null, paymentPaymePaymentResponse.getReturnMsg());
                    } else {
                        if (TextUtils.isEmpty(paymentPaymePaymentResponse.getPayMethodInfo().getPayCode().getData())) {
                            mView.getPaymeInfoCallBack(false, null, paymentPaymePaymentResponse.getReturnMsg());
                        } else {
                            mView.getPaymeInfoCallBack(true, paymentPaymePaymentResponse, null);
                        }
                    }
                }, throwable -> {
                    LogUtils.e("gePaymeInfo failed:" + throwable.getMessage());
                    mView.getPaymeInfoCallBack(false, null, "PAYMENT_ERROR_CODE_999");
                }));

    }

    public void setMockPollCount(int mPollCount) {
        // Only stores the value. Nothing else in this class reads it.
        mMockPollCount = mPollCount;
    }

    /**
     * Changes the given response into a final error state: no further polling, status "E", and a
     * fixed failure message.
     */
    private PaymentGetPaymeStatusResponse mockPaymeResponse(PaymentGetPaymeStatusResponse paymentGetPaymeStatusResponse){
        LogUtils.e("MockPaymeResponse");
        paymentGetPaymeStatusResponse.setShouldPoll("N");
        paymentGetPaymeStatusResponse.setPaymentStatus("E");
        paymentGetPaymeStatusResponse.setReturnMsg("ERR_PAYME_SUB_PAYMENT_FAIL");
        return paymentGetPaymeStatusResponse;
    }
    /**
     * Waits pollSeconds, then makes one status request. Every final outcome reports a poll time of
     * 0, and only the keep-polling case reports a positive interval. The view must call this
     * method again with that interval to continue polling.
     */
    public void getPaymePaymentStatus(String ordRefId, int pollSeconds) {
        addDisposable(mPayMeTimerSubScribe = Observable.timer(pollSeconds, TimeUnit.SECONDS).subscribe(unused -> {
                    addDisposable(mPayMeStatusSubscribe =
                        mDataManager.getPaymeStatus(new PaymentGetPaymeStatusRequest(ordRefId))
                            .subscribe(paymentGetPaymeStatusResponse -> {
                                if (paymentGetPaymeStatusResponse == null || paymentGetPaymeStatusResponse.getReturnCode() !=
                                    PAYME_PAYMENT_RETURN_SUCCESS) {
                                    mView.getPaymePaymentStatusCallback(0, false, false, paymentGetPaymeStatusResponse
                                        .getReturnMsg());
                                }
                                else {
                                    // A missing shouldPoll flag is treated like "N", which means
                                    // the result is final. Only a payment status of "Y" counts as
                                    // paid; "E", a missing status or any other value reports
                                    // failure.
                                    if (paymentGetPaymeStatusResponse.getShouldPoll() == null || "N".equalsIgnoreCase(paymentGetPaymeStatusResponse.getShouldPoll())) {
                                        if (paymentGetPaymeStatusResponse.getPaymentStatus() == null || "E".equalsIgnoreCase(paymentGetPaymeStatusResponse.getPaymentStatus())) {
                                            mView.getPaymePaymentStatusCallback(0, false, false, paymentGetPaymeStatusResponse.getReturnMsg());
                                        }
                                        else if ("Y".equalsIgnoreCase(paymentGetPaymeStatusResponse.getPaymentStatus())) {
                                            // A paid order is reported only after the end date has
                                            // been fetched and entitlements refreshed.
                                            getTvodEndDateAfterPaySuccess((isSuccess, isShowAddToMyList, errCode) -> {
                                                mView.getPaymePaymentStatusCallback(0, isSuccess, isShowAddToMyList, errCode);
                                            });
                                        }
                                        else {
                                            mView.getPaymePaymentStatusCallback(0, false, false, paymentGetPaymeStatusResponse.getReturnMsg());

                                        }

                                    }else{
                                        // Keep polling; default to 5 seconds when no interval is given
                                        int pollTime = paymentGetPaymeStatusResponse.getNextPollSeconds() == null ? 5 : Integer.valueOf(paymentGetPaymeStatusResponse.getNextPollSeconds());
                                        // For example, if nextPollSeconds is "3", the view gets 3.
                                        // The value must parse as an integer.
                                        mView.getPaymePaymentStatusCallback(pollTime, false, false, paymentGetPaymeStatusResponse.getReturnMsg());
                                    }
                                }
                            }, throwable -> {
                                mView.getPaymePaymentStatusCallback(0, false, false, "PAYMENT_ERROR_CODE_999");
                            }));
                }
                    ));

    }

    /**
     * Cancels the in-flight status request and the pending timer, and removes both from the
     * tracked disposables. Already-disposed or null references are skipped.
     */
    public void stopPaymeStatusCheck() {
        if (mPayMeStatusSubscribe != null && !mPayMeStatusSubscribe.isDisposed()) {
            mPayMeStatusSubscribe.dispose();
            removeDisposable(mPayMeStatusSubscribe);
        }
        if (mPayMeTimerSubScribe != null && !mPayMeTimerSubScribe.isDisposed()) {
            mPayMeTimerSubScribe.dispose();
            removeDisposable(mPayMeTimerSubScribe);
        }
    }

    /**
     * Returns the description of the first entry whose language matches the current language,
     * ignoring case. Returns an empty string when nothing matches.
     */
    public String getPaymeOrderPriceDesc(List<PaymentPaymePaymentResponse.CurrencyInfoBean.DisplayDescBean> displayDescBeans) {
        for (PaymentPaymePaymentResponse.CurrencyInfoBean.DisplayDescBean displayDescBean : displayDescBeans) {
            if (currentLang.equalsIgnoreCase(displayDescBean.getLang())) {
               return displayDescBean.getDesc();
            }
        }
        return "";
    }

    /**
     * Sends the device type name, unlike the TVOD offers call. The map step must pick
     * mOfferSinglePlan before getOrders runs, because getOrders matches offers against it.
     */
    public void getSVODOffers() {
        addDisposable(
            mDataManager.getOffers(mWSGContentType, mContentId, NMAFUUID.getDeviceTypeName())
                .map(paymentGetOffersResponse -> {
                    if (paymentGetOffersResponse.getOfferInfo() != null && paymentGetOffersResponse.getOfferInfo().size() != 0) {
                        singlePlanFormatter(paymentGetOffersResponse.getOfferInfo());
                    } else {
                        mHasNoPaymentMethodSVOD = true;
                    }
                    return paymentGetOffersResponse;
                })
                .flatMap(this::getOrders)
                .subscribe(paymentGetOrdersResponse -> {
                    if (paymentGetOrdersResponse == null || paymentGetOrdersResponse.getAvailablePayMethods() == null || paymentGetOrdersResponse.getAvailablePayMethods().size() == 0) {
                        mHasNoPaymentMethodSVOD = true;
                        // Both branches report success. The view tells them apart through
                        // isHasNoPaymentMethodSVOD.
                        mView.getOrderCallBack(true, null);
                    } else {
                        getSvodOrdersSuccess(paymentGetOrdersResponse);
                        mView.getOrderCallBack(true, null);
                    }
                }, throwable -> {
                    LogUtils.e("get SVOD order failed:" + throwable.getMessage());
                    mView.getOrderCallBack(false, "PAYMENT_ERROR_CODE_999");
                })
        );
    }

    /**
     * Sends the stored orders body again, so getSVODOffers must have run first. An empty
     * pay-method list sets the no-method flag but still reports success.
     */
    public void refreshSvodOrders(){
        addDisposable(
                        mDataManager.getOrders(mOrdersRequestBody)
                            .subscribe(paymentGetOrdersResponse -> {
                                if (paymentGetOrdersResponse == null || paymentGetOrdersResponse.getAvailablePayMethods() == null || paymentGetOrdersResponse.getAvailablePayMethods().size() == 0) {
                                    mHasNoPaymentMethodSVOD = true;
                                    mView.refreshOrderCallback(true);
                                } else {
                                    getSvodOrdersSuccess(paymentGetOrdersResponse);
                                    mView.refreshOrderCallback(true);
                                }
                            }, throwable -> {
                                LogUtils.e("get SVOD order failed:" + throwable.getMessage());
                                mView.getOrderCallBack(false, "PAYMENT_ERROR_CODE_999");
                            })
                 );
    }

    /**
     * Turns each offer into a plan, filling its fields from display entries whose language is "NA"
     * or the current language. It then keeps the plan with the highest display sequence. For
     * example, sequences 1, 3 and 2 sort to 3, 2, 1, and the plan with sequence 3 is kept.
     */
    private void singlePlanFormatter(List<PaymentOfferInfoBean> offerInfoBeans) {
        List<PaymentOfferSinglePlan> singlePlans = new ArrayList<>();
        for (PaymentOfferInfoBean info : offerInfoBeans) {
            PaymentOfferSinglePlan singlePlan = new PaymentOfferSinglePlan(info, info.getOfferCode(), info.getDisplaySeq());
            List<PaymentOfferDisplayInfoBean> offerDisplayInfo = info.getOfferDisplayInfo();
            for (PaymentOfferDisplayInfoBean displayInfo : offerDisplayInfo) {
                // A later matching entry with the same item code overwrites an earlier one. Item
                // codes not listed below are ignored.
                if ("NA".equals(displayInfo.getLang()) || currentLang.equalsIgnoreCase(displayInfo.getLang())) {
                    switch (displayInfo.getItemCode()) {
                        case "PACKPXPERIOD":
                            singlePlan.setPeriod(displayInfo.getDesc());
                            break;
                        case "PACKBFDESC":
                            singlePlan.setDescription(displayInfo.getDesc());
                            break;
                        case "PACKNAME":
                            singlePlan.setPackName(displayInfo.getDesc());
                            break;
                        case "PayMeDiscountAmt":
                            singlePlan.setPayMeDiscountAmt(displayInfo.getDesc());
                            break;
                        case "PayMeDiscountDesc":
                            singlePlan.setPayMeDiscountDesc(displayInfo.getDesc());
                            break;
                        case "PACKCPLOGO":
                            singlePlan.setLogo(displayInfo.getLink());
                            break;
                        default:
                            break;
                    }
                }
            }
            singlePlans.add(singlePlan);
        }
        if (singlePlans.size() > 0) {
            // Highest display sequence first
            Collections.sort(singlePlans, (PaymentOfferSinglePlan o1, PaymentOfferSinglePlan o2) -> o2.getDisplaySeq() - o1.getDisplaySeq());
            // If the offer list is empty, the plan chosen earlier is kept. getSvodOrdersSuccess
            // calls this method again on the orders response, which can replace the plan.
            mOfferSinglePlan = singlePlans.get(0);
        }

    }

    /**
     * Stores the order reference and price, then picks a pay method and builds the gateway body.
     * If the list is empty, it returns after setting the price. Fields chosen by an earlier call
     * are not cleared, so on refresh an earlier method stays selected when none qualifies.
     */
    private void getTvodOrdersSuccess(PaymentGetOrdersResponse response) {
        ordRefID = response.getOrdRefID();
        setOrderPriceAndDesc(response);
        List<PaymentGetOrdersResponse.AvailablePayMethodsBean> availablePayMethodsBeans = response.getAvailablePayMethods();
        if (availablePayMethodsBeans.isEmpty()) return;
        for (PaymentGetOrdersResponse.AvailablePayMethodsBean availablePayMethodsBean : availablePayMethodsBeans) {
            if (!TextUtils.isEmpty(availablePayMethodsBean.getDesc().trim())) {
                // A credit-card method without a card type is skipped. This gives the next method
                // in the list a chance to be chosen.
                if (CREDIT_CARD_PAYMENT_TYPE.equals(availablePayMethodsBean.getMethodType()) && TextUtils.isEmpty(availablePayMethodsBean.getCardType())) {
                    continue;
                }
                paymentMethodEnable = true;
                firstAvailableSeqPayMethod = availablePayMethodsBean;
                break;
            }
        }
        if (firstAvailableSeqPayMethod != null) {
            // castToPaymentRequestBody reads firstAvailableSeqPayMethod for TVOD, so that field
            // must be set before this call.
            paymentRequestBody = castToPaymentRequestBody(response);
            paymentRequestBody.setOrdRefID(ordRefID);
        }
    }

    /**
     * Does nothing unless getCoupon created the redeem request. It fills the request from the
     * first offer of the orders response and the stored ordRefID.
     */
    private void getRedeemRequestBody(PaymentGetOrdersResponse response){
      if(mPaymentRedeemRequest ==null) return;
        mPaymentRedeemRequest.setContentType(response.getContentType());
        mPaymentRedeemRequest.setContentId(response.getContentId());
        mPaymentRedeemRequest.setOrdRefID(ordRefID);

        List<PaymentRedeemRequest.OfferInfoDTO> offerInfos = new ArrayList<>();
        List<PaymentOfferInfoBean> offerInfo = response.getOfferInfo();
        String redeemAmount="";
        if(offerInfo!=null&& offerInfo.size()>0){
            PaymentOfferInfoBean paymentOfferInfoBean = offerInfo.get(0);
            PaymentRedeemRequest.OfferInfoDTO info = new PaymentRedeemRequest.OfferInfoDTO();
            info.setOfferType(paymentOfferInfoBean.getOfferType());
            info.setOfferCode(paymentOfferInfoBean.getOfferCode());
            info.setOfferCurr(paymentOfferInfoBean.getOfferCurr());
            info.setOfferAmt(paymentOfferInfoBean.getOfferAmt());
            // This offer amount replaces the discount amount that getCoupon took from the pass.
            // For example, an offer amount of "38" makes the discount amount "38". With no offers,
            // the discount amount becomes an empty string.
            redeemAmount = paymentOfferInfoBean.getOfferAmt();

            List<PaymentRedeemRequest.OfferInfoDTO.PpvDescDTO> ppvDesc = new ArrayList<>();
            PaymentRedeemRequest.OfferInfoDTO.PpvDescDTO ppvDescDTO = new PaymentRedeemRequest.OfferInfoDTO.PpvDescDTO();
            ppvDescDTO.setLang(getCSRLanguageCode(false));
            ppvDescDTO.setDesc(mItemDetail.getTitle());
            ppvDesc.add(ppvDescDTO);
            PaymentRedeemRequest.OfferInfoDTO.PpvDescDTO reverseLangBean = new PaymentRedeemRequest.OfferInfoDTO.PpvDescDTO();
            reverseLangBean.setLang(getCSRLanguageCode(true));
            if(mReverseItemDetail!=null){
                reverseLangBean.setDesc(mReverseItemDetail.getTitle());
            }
            ppvDesc.add(reverseLangBean);
            info.setPpvDesc(ppvDesc);
            offerInfos.add(info);
            mPaymentRedeemRequest.setOfferInfo(offerInfos);
        }
        // Redemption is always sent as not needing a card.
        mPaymentRedeemRequest.setRequireCC("N");
        mPaymentRedeemRequest.getGiftCodeInfo().setDisAmount(redeemAmount);
    }


    /**
     * Keeps the response, picks the plan again from the orders offers, and sorts pay methods into
     * PayMe and one-click. If several PayMe methods are listed, the last one wins. For one-click,
     * the first eligible non-PayMe method is kept, and a method already chosen in an earlier call
     * is never replaced.
     */
    private void getSvodOrdersSuccess(PaymentGetOrdersResponse response) {
        ordRefID = response.getOrdRefID();
        mPaymentGetOrdersResponseSVOD = response;
        List<PaymentGetOrdersResponse.AvailablePayMethodsBean> availablePayMethodsBeans = response.getAvailablePayMethods();
        if (availablePayMethodsBeans.isEmpty()) return;
        singlePlanFormatter(response.getOfferInfo());
        for (PaymentGetOrdersResponse.AvailablePayMethodsBean availablePayMethodsBean : availablePayMethodsBeans) {
            if (PAYME_PAYMENT_TYPE.equals(availablePayMethodsBean.getMethodType())) {
                mPaymeMethodSVOD = availablePayMethodsBean;
            }else {
                if (!TextUtils.isEmpty(availablePayMethodsBean.getDesc().trim()) && mOneClickMethodSVOD == null) {
                    if (CREDIT_CARD_PAYMENT_TYPE.equals(availablePayMethodsBean.getMethodType()) && TextUtils.isEmpty(availablePayMethodsBean.getCardType())) {
                        continue;
                    }
                    mOneClickMethodSVOD = availablePayMethodsBean;
                }
            }

        }
        // SVOD gets a gateway body only when a one-click method exists. startPaymentSVOD relies on
        // this body.
        if (mOneClickMethodSVOD != null) {
            mPaymentRequestBodySVOD = castToPaymentRequestBody(response);
            mPaymentRequestBodySVOD.setOrdRefID(ordRefID);
        }

    }

    /**
     * Uses the first order amount. A net amount of zero or less clears itemAmount. Otherwise the
     * currency text for the current language is put in front of the amount; for example, "$" and
     * "48.0" give "$48.0". If no language matches, itemAmount keeps its earlier value.
     */
    private void setOrderPriceAndDesc(PaymentGetOrdersResponse response) {
        List<PaymentGetOrdersResponse.OrderAmtBean> orderAmtBeans = response.getOrderAmt();
        if (orderAmtBeans == null || orderAmtBeans.isEmpty()) return;
        PaymentGetOrdersResponse.OrderAmtBean orderAmtBean = orderAmtBeans.get(0);
        offerAmount = orderAmtBean.getOrdNetAmt();
        // The net amount must parse as a float.
        if (offerAmount == null || Float.valueOf(offerAmount) <= 0) {
            itemAmount = "";
            return;
        }
        for (PaymentGetOrdersResponse.OrderAmtBean.OrdAmtCurrInfoBean ordAmtCurrInfoBean : orderAmtBean.getOrdAmtCurrInfo()) {
            if (currentLang.equals(ordAmtCurrInfoBean.getLang())) {
                itemAmount = ordAmtCurrInfoBean.getDesc() + offerAmount;
                break;
            }
        }
    }

    /**
     * Does not call the network. It sets the terms to a fixed string and reports success right
     * away, on the same thread.
     */
    private void loadTermsAndCondition(CallBack2<Boolean, String> callBack) {
        termsAndCondition = "暂无条款";
        callBack.apply(true, null);
    }

    /**
     * Builds the gateway request from the first offer only. The order amounts come from the first
     * order amount whose currency matches the offer's currency, ignoring case, so "usd" matches
     * "USD". Entries with an empty currency are skipped.
     */
    private PaymentGetPaymentGatewayRequest castToPaymentRequestBody(PaymentGetOrdersResponse response) {
        PaymentGetPaymentGatewayRequest request = new PaymentGetPaymentGatewayRequest();
        List<PaymentTvodOfferInfoBean> offerInfos = new ArrayList<>();

        List<PaymentOfferInfoBean> offerInfo = response.getOfferInfo();
        if(offerInfo!=null&& offerInfo.size()>0){
            PaymentTvodOfferInfoBean tvodOfferInfo = new PaymentTvodOfferInfoBean();
            PaymentOfferInfoBean paymentOfferInfoBean = offerInfo.get(0);
            tvodOfferInfo.setOfferCode(paymentOfferInfoBean.getOfferCode());
            tvodOfferInfo.setOfferAmt(paymentOfferInfoBean.getOfferAmt());
            tvodOfferInfo.setOfferCurr(paymentOfferInfoBean.getOfferCurr());
            tvodOfferInfo.setOfferType(paymentOfferInfoBean.getOfferType());
            offerInfos.add(tvodOfferInfo);
            request.setOfferInfo(offerInfos);
            // Take the first order amount in the offer's currency
            for (PaymentGetOrdersResponse.OrderAmtBean orderAmtBean : response.getOrderAmt()) {
                if(TextUtils.isEmpty(tvodOfferInfo.getOfferCurr())||TextUtils.isEmpty(orderAmtBean.getOrdAmtCurr())){
                    continue;
                }else {
                    if (tvodOfferInfo.getOfferCurr().equalsIgnoreCase(orderAmtBean.getOrdAmtCurr())) {
                        request.setOrdAmtCurr(orderAmtBean.getOrdAmtCurr());
                        request.setOrdOrgAmt(orderAmtBean.getOrdOrgAmt());
                        request.setOrdNetAmt(orderAmtBean.getOrdNetAmt());
                        break;
                    }
                }

            }
        }
        request.setContentType(response.getContentType());
        request.setContentId(response.getContentId());

        PaymentGetOrdersResponse.AvailablePayMethodsBean payMethodInfo =null;
        // TVOD uses the first eligible method and SVOD uses the one-click method. If it is null,
        // the request is sent without a selected method.
        if(mIsTVOD){
            payMethodInfo = firstAvailableSeqPayMethod;
        }else{
            payMethodInfo = mOneClickMethodSVOD;
        }
        if (payMethodInfo != null) {
            PaymentGetPaymentGatewayRequest.SelectedPayMethodBean selectedPayMethodBean = new PaymentGetPaymentGatewayRequest.SelectedPayMethodBean();
            selectedPayMethodBean.setCardType(payMethodInfo.getCardType());
            selectedPayMethodBean.setDesc(payMethodInfo.getDesc());
            selectedPayMethodBean.setMethodType(payMethodInfo.getMethodType());
            request.setSelectedPayMethod(selectedPayMethodBean);
        }
        request.setRequireCC(response.getRequireCC());
        return request;
    }

    /**
     * Reads the first offer of the outgoing request and sets the play and rental periods that the
     * rent-message getters use.
     */
    private void setOfferInformation(PaymentGetOrdersRequest ordersRequestBody) {
        List<PaymentBaseOfferInfoBean> offerInfo = ordersRequestBody.getOfferInfo();
        if (offerInfo == null || offerInfo.isEmpty()) return;
        PaymentBaseOfferInfoBean offerInfoBean = offerInfo.get(0);
        mPlayPeriod = getAvailableTimeAmount(offerInfoBean.getPpvViewDur());
        mRentalPeriod = getAvailableTimeAmount(offerInfoBean.getPpvViewPeriod());
    }

    // Drops the trailing unit character, e.g. "48H" gives 48
    public Integer getAvailableTimeAmount(String txt) {
        // Null or one-character input gives 0. The unit letter is not checked, so "7D" and "7H"
        // both give 7. A non-numeric prefix throws NumberFormatException.
        if (txt == null || txt.length() <= 1) return 0;
        return Integer.valueOf(txt.substring(0, txt.length() - 1));
    }

    public boolean isPaymentMethodAvailable() {
        return paymentMethodEnable;
    }

    /**
     * Chooses the player from the mode and the content type, comparing without case. It then
     * closes the payment screen in every case.
     */
    public void goToPlay() {
        if (mIsTVOD) {
            IntentUtils.playTVOD(mView, mItemDetail, null);
        } else {
            LogUtils.e("go to play");
            if ("SPORT".equalsIgnoreCase(mContentType)) {
                IntentUtils.playSports(mView, mItemDetail, null);
            } else if ("CHANNEL".equalsIgnoreCase(mContentType)) {
                IntentUtils.playChannel(mView, mItemDetail, null );
            } else {
                IntentUtils.playSVOD(mView, mItemDetail, null);
            }
        }
        mView.finish();
    }

    public String getPaymentWording() {
        // Needs firstAvailableSeqPayMethod to be set, that is, a TVOD pay method must have
        // qualified. The language match here is exact.
        List<PaymentGetOrdersResponse.AvailablePayMethodsBean.LongDescBean> longDescBeans = firstAvailableSeqPayMethod.getLongDesc();
        if (longDescBeans != null && !longDescBeans.isEmpty()) {
            for (PaymentGetOrdersResponse.AvailablePayMethodsBean.LongDescBean longDescBean : longDescBeans) {
                if (currentLang.equals(longDescBean.getLang())) {
                    return longDescBean.getDesc();
                }
            }
        }
        return "";
    }

    /**
     * Needs mOneClickMethodSVOD and its long descriptions to be set; isOneClickPayAvaliableSVOD
     * tells whether they are.
     */
    public String getPaymentWordingSVOD() {
        for (PaymentGetOrdersResponse.AvailablePayMethodsBean.LongDescBean longDescBeans : mOneClickMethodSVOD.getLongDesc()) {
            if (currentLang.equals(longDescBeans.getLang())) {
                return longDescBeans.getDesc();
            }
        }
        return "";
    }

    public String getItemAmount() {
        // Null until setOrderPriceAndDesc runs. It is empty for free or zero-priced orders.
        return itemAmount;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    /**
     * TVOD path: gets a gateway response through getPaymentGateway and, when its return code is 0,
     * passes it to pay. Results are delivered on the main thread.
     */
    public void startPayment() {
        addDisposable(
            getPaymentGateway()
                .compose(RxJavaUtils.toMainThread())
                .subscribe(paymentGetPaymentGatewayResponse -> {
                    if (paymentGetPaymentGatewayResponse.getReturnCode() == 0) {
                        pay(paymentGetPaymentGatewayResponse);
                    } else {

                        String errorCode =paymentGetPaymentGatewayResponse.getReturnMsg();
                        mView.paymentCallback(false, false, errorCode);
                    }
                }, throwable -> {
                    mView.paymentCallback(false, false, "PAYMENT_ERROR_CODE_999");
                }));
    }

    /**
     * Sends the payment and decides the result from the Location header of the raw response.
     * Success needs both the redirect path and the text "result=success" in that header.
     */
    private void pay(PaymentGetPaymentGatewayResponse response) {
        addDisposable(
            mDataManager.startPayment(response, currentLang)
                 .compose(RxJavaUtils.toMainThread())
                 .subscribe(startPayment -> {
                     String errorCode = null;
                     String locationUrl = "";
                     boolean paymentSucess = false;
                     // The result is read from the redirect target in the Location header
                     if(startPayment!=null&& startPayment.raw()!=null&& startPayment.raw().headers()!=null) {
                         locationUrl = startPayment.raw().header(HEADER_LOCATION);
                         if (locationUrl.contains("payment.streaming.example/webview-redirect") && locationUrl.contains("result=success")) {
                             paymentSucess = true;
                         }
                     }
                     if (paymentSucess) {
                          // The view hears about success only after the end date and entitlement
                          // refresh finish. The analytics calls below run before that.
                          getTvodEndDateAfterPaySuccess(mView::paymentCallback);
                         if(mIsTVOD){
                             FirebaseAnalyticsUtils.subscriptionCompletion(MainApplication.getContext(), "", "TVOD", mContentId, response.getPayAmt());
                         }else {
                             // SVOD analytics read the pack name from mOfferSinglePlan.
                             FirebaseAnalyticsUtils.subscriptionCompletion(MainApplication.getContext(), mOfferSinglePlan.getPackName(), "SVOD", mContentId, response.getPayAmt());
                         }
                     } else {
                         // On failure, only the CSL method type takes an error code from the
                         // redirect; every other type reports null.
                         if (CSL_PAYMENT_TYPE.equals(firstAvailableSeqPayMethod.getMethodType())) {
                             if (!TextUtils.isEmpty(locationUrl)) {
                                 Uri uri = Uri.parse(locationUrl);
                                 // For example, a Location header ending in "?ErrorCode=X1" gives
                                 // "X1".
                                 errorCode= uri.getQueryParameter(PARAMETER_ERROR_CODE);
                             }
                         } else {
                             errorCode = null;
                         }
                         mView.paymentCallback(false, false, errorCode);
                     }
                 }, throwable -> {
                     LogUtils.e("startPayment failed:" + throwable.toString());
                     mView.paymentCallback(false, false, "PAYMENT_ERROR_CODE_999");
                 })
        );
    }

    /**
     * SVOD path: uses the body from getSvodOrdersSuccess as it is. Unlike the TVOD path, no title
     * descriptions are added.
     */
    public void startPaymentSVOD() {
        addDisposable(
                        mDataManager.getPaymentGateway(mPaymentRequestBodySVOD)
                            .compose(RxJavaUtils.toMainThread())
                            .subscribe(paymentGetPaymentGatewayResponse -> {
                                if (paymentGetPaymentGatewayResponse.getReturnCode() == 0) {
                                    pay(paymentGetPaymentGatewayResponse);
                                } else {
                                    String errorCode =paymentGetPaymentGatewayResponse.getReturnMsg();
                                    mView.paymentCallback(false, false,errorCode);
                                }
                            }, throwable -> {
                                mView.paymentCallback(false, false, "PAYMENT_ERROR_CODE_999");
                            }));
    }

    /**
     * Looks up the end date for this episode by its id. In all three outcomes it then refreshes
     * entitlements. The end date is null when the response, its subscription map or the call is
     * missing or fails.
     */
    private void getTvodEndDateAfterPaySuccess(CallBack3<Boolean, Boolean, String> callBack) {
        List<String> episodeIds = new ArrayList<>();
        episodeIds.add(mItemDetail.getEpisodeId());
        addDisposable(mDataManager.getEndDate(episodeIds)
             .subscribe((TvodEndDateTime) -> {
                 // If the response has no subscription map, it goes on with no end date.
                 if (TvodEndDateTime != null && TvodEndDateTime.getSubscription() != null) {
                     tvodEndDateTime = TvodEndDateTime.getSubscription().get(mItemDetail.getEpisodeId());
                     refreshEntitlementList(callBack);
                 } else {
                     tvodEndDateTime = null;
                     refreshEntitlementList(callBack);
                 }
             }, throwable -> {
                 tvodEndDateTime = null;
                 refreshEntitlementList(callBack);

             }));
    }
    /**
     * Reports success whether or not the entitlement refresh succeeds. The second argument is true
     * only when an end date was found.
     */
    private void refreshEntitlementList(CallBack3<Boolean, Boolean, String> callBack){
        addDisposable(mDataManager.getNmafSub(true, NmafRxBus.StateCode.LOG_OUT)
            .subscribe(ottSubInfo -> {
                    callBack.apply(true, tvodEndDateTime != null, null);
                }, throwable -> {
                    callBack.apply(true, tvodEndDateTime != null, null);
                }));
    }


    /**
     * Sends a single id as a one-element list. Only a true result reaches the view; a false result
     * produces no callback.
     */
    public void addToMyList(String itemIds, String mappingId, String assetId, String assetType) {
        List<String> list = new ArrayList<>();
        list.add(itemIds);
        addDisposable(
            mDataManager.addPlaylist(list, mappingId, assetId, assetType)
                .subscribe(isSuccess -> {
                    if (isSuccess) mView.addToMyListCallback(true);
                })
        );
    }

    /**
     * Needs paymentRequestBody, which exists only after a TVOD order found a pay method. Each call
     * replaces the first offer's descriptions with fresh titles in the current and the other
     * language.
     */
    public Observable<PaymentGetPaymentGatewayResponse> getPaymentGateway() {
        if (!paymentRequestBody.getOfferInfo().isEmpty()) {
            List<PaymentPPVDescBean> desc = new ArrayList<>();
            PaymentPPVDescBean ppvDescBean=new PaymentPPVDescBean();
            ppvDescBean.setLang(getCSRLanguageCode(false));
            ppvDescBean.setDesc(mItemDetail.getTitle());
            desc.add(ppvDescBean);
            PaymentPPVDescBean reversLangBean = new PaymentPPVDescBean();
            reversLangBean.setLang(getCSRLanguageCode(true));
            if(mReverseItemDetail!=null){
                reversLangBean.setDesc(mReverseItemDetail.getTitle());
            }
            desc.add(reversLangBean);
            paymentRequestBody.getOfferInfo().get(0).setPpvDesc(desc);
        }
        return mDataManager.getPaymentGateway(paymentRequestBody);
    }

    /**
     * Maps the current language to one of the two codes: "EN" stays "EN", and anything else
     * becomes "ZH". With isReverse, the result is the other code.
     */
    private String getCSRLanguageCode(boolean isReverse){
            if(isReverse){
               return  currentLang.equals(EN_LANGUAGE) ? ZH_LANGUAGE : EN_LANGUAGE;
            }else{
                return  currentLang.equals(EN_LANGUAGE) ? EN_LANGUAGE : ZH_LANGUAGE;
            }
    }

    /**
     * Returns 0 when either period is missing, meaning setOfferInformation never ran. Otherwise it
     * chooses the day or hour wording.
     */
    public int getRentMessageResourceId() {
        if (mPlayPeriod == null || mRentalPeriod == null) {
            return 0;
        } else {
            return isPlayPeriodNeedDisplayDay() ? R.string.payment_tvod_play_periods : R.string.payment_tvod_play_periods_hours;
        }
    }

    public boolean isPlayPeriodNeedDisplayDay() {
        // Needs mPlayPeriod to be set; a null value would fail when unboxed.
        return mPlayPeriod > PLAY_PERIOD_HOUR_DAYS_SEPARATE_NUM;
    }

    public Integer getRentalPeriod() {

        return mRentalPeriod;
    }

    public Integer getFormatPlayPeriod() {
        // Converts whole days, truncating. For example, 96 hours gives 4 and 100 hours also gives
        // 4, while 48 stays as 48 hours.
        return isPlayPeriodNeedDisplayDay() ? (int) TimeUnit.HOURS.toDays(mPlayPeriod) : mPlayPeriod;
    }

    public int getRentDescResourceId() {
        // Day-pass items choose the SVOD message by whether one-click pay exists. Other items
        // choose by whether a TVOD pay method qualified.
        if(mIsSupportDayPass) {
            return mOneClickMethodSVOD != null ? R.string.payment_svod_msg_with_payme_onclickpay : R.string.payment_svod_msg_with_payme;
        }else {
            return paymentMethodEnable ? R.string.payment_otherpayment_tvod_msg_with_payme : R.string.payment_otherpayemt_tvod_msg_not_setup_with_payme;
        }
    }

    public int getHeadingResourceId() {
        if(mIsSupportDayPass) {
            return R.string.payment_svod_daypass_title;
        }else {
            return paymentMethodEnable ? R.string.payment_otherpayment_tvod_title : R.string.payment_otherpayment_tvod_title_not_setup;
        }
    }

    public int getMainTitleResourceId() {
        // The choice depends only on day-pass support, not on the TVOD flag.
        return mIsSupportDayPass ? R.string.payment_svod_discount_voucher_title : R.string.payment_tvod_discount_voucher_title;
    }

    public boolean isChinese() {
        // True only when the two-letter language set in init is "ZH".
        return ZH_LANGUAGE.equals(currentLang);
    }

    public boolean isHasNoPaymentMethodSVOD() {
        return mHasNoPaymentMethodSVOD;
    }

    public boolean isOneClickPayAvaliableSVOD(){
        return mOneClickMethodSVOD != null;
    }
    public boolean isPaymeAvaliableSVOD(){
        return mPaymeMethodSVOD != null;
    }

    public boolean hasPaymeDiscount() {
        // True only when a plan is selected and its PayMe discount text is not empty.
        return mOfferSinglePlan != null && !TextUtils.isEmpty(mOfferSinglePlan.getPayMeDiscountAmt());
    }

    public PaymentOfferSinglePlan getSelectedPlan() {
        return mOfferSinglePlan;
    }

    public TvodEndDateTime getTvodEndDateTime() {
        return tvodEndDateTime;
    }

    /**
     * Starts with every currency text for the current language, then adds the price as a float,
     * then the period. For example, an offer of "38" with a discount of "10" gives "38.0" when
     * struck through, or "28.0" otherwise. A plan must be selected before the price lines run.
     */
    public String getPriceDisplayStr(boolean addStrikeThrough) {
        StringBuilder price = new StringBuilder();
        if (mOfferSinglePlan != null) {
            for (PaymentOfferInfoBean.OfferCurrInfoBean offerCurrInfoBean : mOfferSinglePlan.get_offer().getOfferCurrInfo()) {
                if (currentLang.equals(offerCurrInfoBean.getLang())) {
                    price.append(offerCurrInfoBean.getDesc());
                }
            }
        }
        // A missing amount defaults to "0.0f", which Float.parseFloat accepts because of its
        // trailing f suffix.
        float realPrice = Float.parseFloat(mOfferSinglePlan.get_offer().getOfferAmt() == null ? "0.0f" : mOfferSinglePlan.get_offer().getOfferAmt());
        float discountPrice = Float.parseFloat(mOfferSinglePlan.getPayMeDiscountAmt() != null ? mOfferSinglePlan.getPayMeDiscountAmt() : "0.0f");
        if (addStrikeThrough) {
            price.append(realPrice);
        } else {
            // The discount is subtracted only when hasPaymeDiscount is true. A missing discount
            // counts as 0.
            price.append(hasPaymeDiscount() ? realPrice-discountPrice : realPrice);
        }
        price.append(mOfferSinglePlan.getPeriod() == null ? "" : " / " + mOfferSinglePlan.getPeriod());
        return price.toString();

    }

    /**
     * Counts redeemable rental passes and builds the redeem request from the first one, then loads
     * TVOD offers so the gift code goes into the order. Return code 1 reports the server message.
     * Other non-zero codes, and an empty pass list, do nothing.
     */
    public void getCoupon() {
     addDisposable(mDataManager.getCoupon(mWSGContentType,mContentId,"")
             .subscribe(paymentCouponResponse -> {
                if(paymentCouponResponse.getReturnCode()==0){
                  if(paymentCouponResponse.getPassInfo()!=null && paymentCouponResponse.getPassInfo().size()>0){
                      List<PaymentCouponResponse.PassInfoDTO> passInfos = paymentCouponResponse.getPassInfo();
                      PaymentCouponResponse.PassInfoDTO redeemableInfo=null;
                      for (PaymentCouponResponse.PassInfoDTO pass : passInfos) {
                          // Only passes in the rentals category with status "REDEEMABLE" count,
                          // ignoring case. For example, remaining uses of "2" and "1" add up to 3.
                          if("Movie_rentals".equalsIgnoreCase(pass.getCategoryCode())&& "REDEEMABLE".equalsIgnoreCase(pass.getStatus())){
                              mAvailableCouponCount += Integer.parseInt(pass.getRemainingUse());
                              if(redeemableInfo==null){
                                  redeemableInfo=pass;
                              }
                          }
                      }
                      // The request is created even when no pass qualifies; in that case the gift
                      // code info has no code.
                      mPaymentRedeemRequest = new PaymentRedeemRequest();
                      PaymentRedeemRequest.GiftCodeInfoDTO giftCodeInfo = new PaymentRedeemRequest.GiftCodeInfoDTO();
                      if(redeemableInfo!=null) {
                          giftCodeInfo.setCodeValue(redeemableInfo.getCouponInstanceCode());
                          giftCodeInfo.setDisAmount(redeemableInfo.getDiscountAmt());
                      }
                      mPaymentRedeemRequest.setGiftCodeInfo(giftCodeInfo);
                     // Called last so that getOrders sees mPaymentRedeemRequest and adds the gift
                     // code.
                     getTVODOffers();
                  }
                }else if (paymentCouponResponse.getReturnCode() == 1){
                    mView.getCouponErrorCallBack(paymentCouponResponse.getReturnMsg());
                }
             },throwable -> {
                 mView.getCouponErrorCallBack("ERR_SUB_999");
             }));
    }

    /**
     * Needs the redeem request from getCoupon, already filled by getRedeemRequestBody. Success
     * goes through the same end-date and entitlement path as a paid order.
     */
    public void redeemPass() {
        addDisposable(mDataManager.redeemGiftCode(mPaymentRedeemRequest)
             .subscribe(paymentRedeemResponse -> {
                 if(paymentRedeemResponse.getReturnCode()==0){
                     getTvodEndDateAfterPaySuccess(mView::paymentCallback);
                     // Analytics record the current time in milliseconds and the coupon code that
                     // was used.
                     FirebaseAnalyticsUtils.rentalConfirmation(MainApplication.getContext(), mContentId, "TVOD", System.currentTimeMillis() +"", mPaymentRedeemRequest.getGiftCodeInfo().getCodeValue());
                 }else {
                     mView.redeemPassCallback(false,paymentRedeemResponse.getReturnMsg());
                 }

             },throwable -> {
                 mView.redeemPassCallback(false,"ERR_SUB_999");
             }));
    }

    /**
     * Reflects every getCoupon call so far, because the count is never reset.
     */
    public int getAvailableCouponCount() {
        return mAvailableCouponCount;
    }

}
