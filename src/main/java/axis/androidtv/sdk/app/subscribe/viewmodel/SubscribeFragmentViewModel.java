/*
 * Runs the TVOD and SVOD checkout screen. It reads identifiers from a Bundle, loads the item in
 * both English and Chinese, asks the payment services for offers and an order, picks a payment
 * method and builds the payment request. Results reach the fragment only through callback actions.
 * The loaded state (item details, order reference, chosen method, prices, periods) stays in fields
 * that the getters and resource-ID helpers read later. Most methods dereference itemDetail, so
 * getItemDetail must succeed first, and the offer or order step must run before any payment or
 * wording call. RxJava 1 work is collected in one CompositeSubscription and the RxJava 2 end-date
 * call in a CompositeDisposable, and clear releases both.
 */
package axis.androidtv.sdk.app.subscribe.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.base.exception.AxisApiException;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.itementry.ItemParams;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageParams;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.rx2.AppTransformersRx2;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.client.util.objects.functional.Action2;
import axis.android.sdk.service.model.ClassificationSummary;
import axis.android.sdk.service.model.InlineResponse200;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.OTTSubscriptions;
import axis.android.sdk.service.model.OTTSubscriptionsOrder;
import axis.android.sdk.service.model.OttBaseOfferInfoBean;
import axis.android.sdk.service.model.OttGetOffersResponse;
import axis.android.sdk.service.model.OttGetOrdersRequest;
import axis.android.sdk.service.model.OttGetOrdersResponse;
import axis.android.sdk.service.model.OttGetPaymentGatewayRequest;
import axis.android.sdk.service.model.OttOfferDisplayInfoBean;
import axis.android.sdk.service.model.OttOfferInfoBean;
import axis.android.sdk.service.model.OttOfferSinglePlan;
import axis.android.sdk.service.model.OttPaymePaymentResponse;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.ServiceError;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.nmaf.model.TvodAvailablePayMethods;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateTime;
import axis.androidtv.sdk.app.nmaf.model.TvodOfferInfo;
import axis.androidtv.sdk.app.nmaf.model.TvodOrderAmtInfo;
import axis.androidtv.sdk.app.nmaf.model.TvodOrdersOttResponse;
import axis.androidtv.sdk.app.nmaf.model.TvodOrdersRequestBody;
import axis.androidtv.sdk.app.nmaf.model.TvodPaymentRequestBody;
import axis.androidtv.sdk.app.nmaf.model.TvodPpvDescription;
import axis.androidtv.sdk.app.payment.PaymentAction;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.utils.CustomFieldsUtils;
import axis.androidtv.sdk.app.utils.DeviceUtils;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import com.google.gson.Gson;
import com.google.zxing.EncodeHintType;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.glxn.qrgen.android.QRCode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action3;
import rx.functions.Action4;
import rx.subscriptions.CompositeSubscription;

public class SubscribeFragmentViewModel {
    /**
     * Bundle keys that initialize reads once. ARG_CONTENT_ID fills both trackContentId, which
     * getContentId returns, and contentId, which the SVOD offer request and the web URL use.
     */
    public static final String ARG_ITEM_TYPE = "item_type";
    public static final String ARG_CONTENT_ID = "content_id";
    public static final String ARG_CONTENT_TYPE = "content_type";
    public static final String ARG_ITEM_ID = "item_id";
    public static final String ARG_URL_SUFFIX_ID = "web_url_suffix_id";
    public static final String ARG_RESOURCE_TYPE = "resource_type";
    public static final String ARG_SVOD_ITEM_SUMMARY = "svod_item_summary";
    public static final String ARG_SUPPORT_DAYPASS = "support_daypass";
    public static final String DAYPASS_SPORTS_EVENT_EN = "sports event";
    public static final String DAYPASS_SPORTS_EVENT_ZH = "體育賽事";
    public static final String DAYPASS_SPORTS_CATEGORY_EN = "sports category";
    public static final String DAYPASS_SPORTS_CATEGORY_ZH = "體育分類";
    public static final String DAYPASS_SOCCER_EN = "soccer";
    public static final String DAYPASS_SOCCER_ZH = "足球";
    /**
     * Two-letter codes that are compared with currentLang and used as the keys of the title map
     * sent for PayMe.
     */
    public static final String ZH_LANGUAGE = "ZH";
    public static final String EN_LANGUAGE = "EN";

    /**
     * Header taken from the redirect that came before the final payment response; its value alone
     * decides whether a TVOD or SVOD payment succeeded.
     */
    private static final String HEADER_LOCATION = "Location";
    private static final String PARAMETER_ERROR_CODE = "ErrorCode";
    /**
     * Redirect target that marks a successful payment. Any other Location value, or none at all,
     * counts as a failure in startPayment and startPaymentSVOD.
     */
    private static final String PAYMENT_SUCCESS_URL = "https://www.vendor.example/api/payment/success";
    /**
     * Method types compared with getMethodType. A CC method qualifies only when it carries a card
     * type, and only a CSL failure has its error code read from the redirect URL.
     */
    private static final String CREDIT_CARD_PAYMENT_TYPE = "CC";
    private static final String CSL_PAYMENT_TYPE = "CSL";
    /**
     * Hour threshold for showing the play period in days: 72 is still shown as 72 hours, while 96
     * becomes 4 days.
     */
    private static final int PLAY_PERIOD_HOUR_DAYS_SEPARATE_NUM = 72;
    public static final String SVOD_RESOURCE = "svod";
    public static final String TVOD_RESOURCE = "tvod";
    private static final String TVOD_TERMS_PAGE_PATH = "/checkout-tvod";
    /**
     * Full locale tags for item requests, chosen by getFullLanguageCode from currentLang.
     */
    private static final String EN_COMPLETED_LANGUAGE = "en-US";
    private static final String ZH_COMPLETED_LANGUAGE = "zh-TW";
    private static final String TVOD_CONTENT_TYPE = "product";
    /**
     * Value the ORDER_SEND_ASSET_ID config custom field must equal for the item ID to be sent as
     * asset ID in both TVOD and SVOD order requests.
     */
    private static final String NEED_USE_ASSET_ID_FLAG = "1";
    /**
     * PayMe return code meaning the request succeeded; any other code is reported to the caller
     * with the response's return message.
     */
    private static final int PAYME_PAYMENT_RETURN_SUCCESS = 0;
    private static final String PAYME_PAYMENT_TYPE = "PAYME";
    private static final String ORDER_SEND_ASSET_ID = "orderSendAssetId";
    /**
     * Path pieces that getWebUrl appends to the configured website URL.
     */
    private static final String WEB_URL_EPISODE_SUFFIX = "/episode/";
    private static final String WEB_URL_MOVIE_SUFFIX = "/movie/";
    private static final String WEB_URL_SVOD_SUFFIX = "/choose-plan";
    private static final String CHARSET = "UTF-8";

    private final PccwActions pccwActions;
    private final ContentActions contentActions;
    private final PageActions pageActions;
    private final ProfileActions profileActions;
    private final NmafActions nmafActions;
    private final PaymentAction paymentAction;
    /**
     * RxJava 1 work of this view model; clear unsubscribes all of it at once.
     */
    private CompositeSubscription subscription;
    /**
     * Holds the one RxJava 2 call, the end-date lookup after a payment.
     */
    private CompositeDisposable disposable;
    /**
     * Item in the display language, while reverseLangItemDetail holds the same item in the other
     * language. getItemDetail sets both together.
     */
    private ItemDetail itemDetail;
    private ItemDetail reverseLangItemDetail;
    private Map<String, String> images;
    /**
     * Upper-cased first two letters of the session language, for example "EN" from "en-US". It is
     * compared exactly with the language codes found in payment responses.
     */
    private String currentLang;
    private String itemTitle;
    /**
     * Payment method chosen for a TVOD order, or null when no listed method qualifies.
     */
    private TvodAvailablePayMethods firstAvailableSeqPayMethod;
    private String itemType;
    /**
     * Displayed TVOD price, made of the price description plus the net amount, or empty when the
     * order is free.
     */
    private String itemAmount;
    private String offerAmount;
    private String contentId;
    private String itemId;
    private String type;
    /**
     * Numbers parsed from the offer's view duration and view period. They stay null until a TVOD
     * order request with at least one offer has been built.
     */
    private Integer playPeriod;
    private Integer rentalPeriod;
    /**
     * Entitlement end date fetched after a successful payment; null when the lookup failed.
     */
    private TvodEndDateTime tvodEndDateTime;
    private boolean supportDayPass;
    private String webUrlSuffixId;

    /**
     * TVOD order request kept so that refreshTvodOrders can send it again.
     */
    private TvodOrdersRequestBody mTvodOrdersRequestBody;
    private TvodPaymentRequestBody paymentRequestBody;
    /**
     * Web URL built lazily by getWebUrl and cached.
     */
    private StringBuilder mWebUrlStringBuilder;
    private String contentType;

    // SVOD variables
    private OttGetOrdersRequest mOttGetOrdersRequest;
    /**
     * Payment gateway request for the SVOD one-click method; it is built only when such a method
     * was found.
     */
    private OttGetPaymentGatewayRequest mPaymentRequestBodySVOD;
    private OttGetOrdersResponse mOttGetOrdersResponse;
    /**
     * Plan with the highest display sequence, as chosen by singlePlansFormatter; the price and
     * discount helpers read it.
     */
    private OttOfferSinglePlan mOttOfferSinglePlan;
    /**
     * First qualifying non-PayMe SVOD method. Once set, later order responses do not replace it.
     */
    private OttGetOrdersResponse.AvailablePayMethodsBean mOneClickMethodSVOD;
    /**
     * PayMe method from the latest scan; a later PayMe entry overwrites an earlier one.
     */
    private OttGetOrdersResponse.AvailablePayMethodsBean mPaymeMethodSVOD;
    /**
     * Set when offers or payment methods are missing; nothing here resets it to false.
     */
    private boolean mHasNoPaymentMethodSVOD;
    private boolean isEpisode;

    /**
     * True when getTvodOrdersSuccess found a usable TVOD method; it selects the heading, button
     * and description resources.
     */
    private boolean paymentMethodEnable;
    private String trackContentId;
    /**
     * Text of the first ED2 entry on the terms page, when that text is non-empty.
     */
    private String termsAndCondition;
    /**
     * Pending PayMe status check, kept so that stopPayMeStatusCheck can cancel it.
     */
    private Subscription mPayMeSubScribe;
    /**
     * Order reference from the most recent TVOD or SVOD order. It is sent with the TVOD gateway
     * request and the PayMe request, and copied into the SVOD gateway request.
     */
    private String ordRefID;

    /**
     * The profile actions are taken from contentActions. The Bundle is read during construction,
     * so it must already hold the argument keys.
     */
    public SubscribeFragmentViewModel(PccwActions pccwActions, ContentActions contentActions, PageActions pageActions
            , Bundle bundle, NmafActions nmafActions) {
        this.pccwActions = pccwActions;
        this.pageActions = pageActions;
        this.profileActions = contentActions.getAccountActions().getProfileActions();
        this.paymentAction = new PaymentAction();
        this.subscription = new CompositeSubscription();
        this.disposable = new CompositeDisposable();
        this.contentActions = contentActions;
        this.nmafActions = nmafActions;
        initialize(bundle);
    }

    private void initialize(Bundle bundle) {
        trackContentId = bundle.getString(ARG_CONTENT_ID);
        webUrlSuffixId = bundle.getString(ARG_URL_SUFFIX_ID);
        type = bundle.getString(ARG_RESOURCE_TYPE);
        itemId = bundle.getString(ARG_ITEM_ID);
        itemType = bundle.getString(ARG_ITEM_TYPE);
        supportDayPass = bundle.getBoolean(ARG_SUPPORT_DAYPASS, false);
        contentType = bundle.getString(ARG_CONTENT_TYPE);
        contentId = bundle.getString(ARG_CONTENT_ID);
        // Needs a session language code of at least two characters. "zh-TW" gives "ZH", while a
        // code such as "fr-FR" gives "FR" and falls into the non-English branches of the language
        // helpers.
        currentLang = pccwActions.getSessionManager()
                .getLanguageCode().substring(0, 2).toUpperCase();
    }

    public String getCurrentLang() {
        return currentLang;
    }

    /**
     * Fetches the item twice in parallel through zip, once per language. It reports true only if
     * both requests succeed; an error in either reports false and logs the message. The zip
     * function stores both details before the subscriber copies images and title from the
     * display-language one.
     */
    public void getItemDetail(final Action1<Boolean> action) {
        ItemParams itemParams = new ItemParams(itemId);
        subscription.add(Observable
                .zip(contentActions.getItemActions().getItem(itemParams, getFullLanguageCode(false)),
                        contentActions.getItemActions().getItem(itemParams, getFullLanguageCode(true)),
                        (itemDetail, reverseLangItemDetail) -> {
                            SubscribeFragmentViewModel.this.itemDetail = itemDetail;
                            SubscribeFragmentViewModel.this.reverseLangItemDetail = reverseLangItemDetail;
                            return itemDetail;
                        })
                .subscribe(result -> {
                    images = result.getImages();
                    itemTitle = result.getTitle();
                    action.call(true);
                }, error -> {
                    action.call(false);
                    AxisLogger.instance().e(error.getMessage());
                })
        );
    }

    /**
     * Returns a detail by language. With currentLang EN, itemDetail is the en-US fetch; otherwise
     * reverseLangItemDetail is. So true gives the English detail and false the zh-TW one in every
     * case. getPaymeInfo relies on this to fill its EN and ZH titles.
     */
    public ItemDetail getItemDetailByLanguage(boolean useDisplayLanguage) {
        if (currentLang.startsWith(EN_LANGUAGE)) {
            return useDisplayLanguage ? itemDetail : reverseLangItemDetail;
        } else {
            return useDisplayLanguage ? reverseLangItemDetail : itemDetail;
        }
    }

    /**
     * Chains the offer lookup by the item's custom ID into an order request. On success it stores
     * the order and then loads the terms page, and that loader makes the final action(true, null)
     * call. On failure the callback gets false with the service error's code, or null when the
     * error is not an AxisApiException.
     */
    public void getTvodOffers(Action2<Boolean, String> action) {
        subscription.add(pccwActions.getTvodOffers(TVOD_CONTENT_TYPE, itemDetail.getCustomId())
                .flatMap(this::getTvodOrders)
                .subscribe(result -> {
                            getTvodOrdersSuccess(result);
                            loadTermsAndCondition(action);
                        }
                        , error -> {
                            // Handle error for payment entitlement
                            ServiceError serviceError = error instanceof AxisApiException ? ((AxisApiException) error).getAxisServiceError().getServiceError() : null;
                            String errorCode = serviceError != null ? serviceError.getPccwCode() : null;
                            action.call(false, errorCode);
                        })
        );
    }

    /**
     * Turns the offers response's ott payload into an order request with a Gson round trip. It
     * then sets the content type, the classification when present, and the asset ID when the
     * config flag matches. setOfferInformation also records the play and rental periods before the
     * request is sent.
     */
    private Observable<OTTSubscriptionsOrder> getTvodOrders(OTTSubscriptions body) {
        ClassificationSummary classification = itemDetail.getClassification();

        mTvodOrdersRequestBody = castObjectToAvailableClass(body.getOttResponse(), TvodOrdersRequestBody.class);
        mTvodOrdersRequestBody.setContentType(TVOD_CONTENT_TYPE);
        if (classification != null) {
            mTvodOrdersRequestBody.setClassification(classification.getName());
        }
        if (NEED_USE_ASSET_ID_FLAG.equals(CustomFieldsUtils.getDoubleValueFromCustomFields(contentActions.getConfigActions().getConfigModel()
                .getAppConfig().getGeneral().getCustomFields(), ORDER_SEND_ASSET_ID))) {
            mTvodOrdersRequestBody.setAssetID(itemId);
        }
        setOfferInformation(mTvodOrdersRequestBody);
        return pccwActions.getOrders(mTvodOrdersRequestBody);
    }

    /**
     * Sends again the order request saved by getTvodOffers, so it works only after that call has
     * built mTvodOrdersRequestBody. Success and errors are handled as in getTvodOffers.
     */
    public void refreshTvodOrders(Action2<Boolean, String> action) {
        subscription.add(
                pccwActions.getOrders(mTvodOrdersRequestBody)
                        .subscribe(result -> {
                                    getTvodOrdersSuccess(result);
                                    loadTermsAndCondition(action);
                                }
                                , error -> {
                                    // Handle error for payment entitlement
                                    ServiceError serviceError = error instanceof AxisApiException ? ((AxisApiException) error).getAxisServiceError().getServiceError() : null;
                                    String errorCode = serviceError != null ? serviceError.getPccwCode() : null;
                                    action.call(false, errorCode);
                                })
        );
    }

    /**
     * Sends again the SVOD order request built by getSvodOrders. A null response or an empty
     * method list only raises mHasNoPaymentMethodSVOD. Both branches report success, and failures
     * report false with the error code.
     */
    public void refreshSvodOrders(Context context, Action2<Boolean, String> action) {
        subscription.add(
                paymentAction.getSvodOrders(mOttGetOrdersRequest)
                        .subscribe(result -> {
                                    if (result == null
                                            || result.getAvailablePayMethods() == null
                                            || result.getAvailablePayMethods().size() <= 0) {
                                        mHasNoPaymentMethodSVOD = true;
                                        action.call(true, null);
                                    } else {
                                        getSvodOrdersSuccess(context, result);
                                        action.call(true, null);
                                    }
                                }
                                , error -> {
                                    // Handle error for payment entitlement
                                    ServiceError serviceError = error instanceof AxisApiException ? ((AxisApiException) error).getAxisServiceError().getServiceError() : null;
                                    String errorCode = serviceError != null ? serviceError.getPccwCode() : null;
                                    action.call(false, errorCode);
                                })
        );
    }

    /**
     * Records the order reference and the price, then picks the first method that has a non-blank
     * description and is either not CC or has a card type. Example: for [CC without a card type,
     * CSL with a description], the CSL entry is picked.
     */
    private void getTvodOrdersSuccess(OTTSubscriptionsOrder result) {
        ordRefID = result.getOrdRefID();
        TvodOrdersOttResponse tvodOrdersOttResponse = castObjectToAvailableClass(result.getOttResponse(), TvodOrdersOttResponse.class);
        // Set order price
        setOrderPriceAndDesc(tvodOrdersOttResponse);
        List<TvodAvailablePayMethods> availablePayMethodsList = tvodOrdersOttResponse.getAvailablePayMethodsList();
        // With no methods, the earlier paymentMethodEnable, chosen method and payment body stay as
        // they were.
        if (availablePayMethodsList.isEmpty()) {
            return;
        }
        // Reset before the scan, so a refresh that finds nothing qualifying leaves the flag false
        // and the method null.
        paymentMethodEnable = false;
        firstAvailableSeqPayMethod = null;
        for (TvodAvailablePayMethods availablePayMethods : availablePayMethodsList) {
            if (!TextUtils.isEmpty(availablePayMethods.getDesc().trim())
                    && (!CREDIT_CARD_PAYMENT_TYPE.equals(availablePayMethods.getMethodType())
                    || !TextUtils.isEmpty(availablePayMethods.getCardType()))) {
                paymentMethodEnable = true;
                firstAvailableSeqPayMethod = availablePayMethods;
                break;
            }
        }
        // The payment body comes from the same ott payload and carries the chosen method, which is
        // null when none qualified.
        paymentRequestBody = castObjectToAvailableClass(result.getOttResponse(), TvodPaymentRequestBody.class);
        paymentRequestBody.setSelectedPayMethod(firstAvailableSeqPayMethod);
    }

    /**
     * Uses only the first amount entry, whose net amount must parse as a number. Example: net
     * amount "38" with a price description "$" for the current language gives itemAmount "$38",
     * while "0" or a missing amount gives "". If no currency entry matches currentLang, itemAmount
     * keeps its earlier value.
     */
    private void setOrderPriceAndDesc(TvodOrdersOttResponse tvodOrdersOttResponse) {
        List<TvodOrderAmtInfo> tvodOrderAmtInfoList = tvodOrdersOttResponse.getAvailableOrderAmtInfoList();
        if (tvodOrderAmtInfoList == null || tvodOrderAmtInfoList.isEmpty()) {
            return;
        }
        TvodOrderAmtInfo tvodOrderAmtInfo = tvodOrderAmtInfoList.get(0);
        offerAmount = tvodOrderAmtInfo.getOrdNetAmt();
        if (offerAmount == null || Float.valueOf(offerAmount) <= 0) {
            itemAmount = "";
        } else {
            List<TvodOrderAmtInfo.OrderAmtCurrInfo> orderAmtCurrInfoList = tvodOrderAmtInfo.getOrderAmtCurrInfoList();
            for (TvodOrderAmtInfo.OrderAmtCurrInfo orderAmtCurrInfo : orderAmtCurrInfoList) {
                if (!currentLang.equals(orderAmtCurrInfo.getLanguageCode())) {
                    continue;
                }
                itemAmount = orderAmtCurrInfo.getPriceDesc() + offerAmount;
                break;
            }
        }
    }

    /**
     * Looks up the terms page route. If the route is missing, the page fails to load or it has no
     * entries, checkout still goes on with action(true, null), so the terms are optional.
     */
    private void loadTermsAndCondition(Action2<Boolean, String> action) {
        PageRoute pageRoute = pageActions.lookupPageRouteWithPath(TVOD_TERMS_PAGE_PATH);

        if (pageRoute != null) {
            subscription.add(pageActions
                    .getPage(new PageParams(pageRoute.getPath()))
                    .compose(AppTransformers.setSchedulers())
                    .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                    .subscribe(page -> {
                        // With no page or no entries this reports success without reading terms,
                        // as a missing route does.
                        if (page == null
                                || page.getEntries() == null
                                || page.getEntries().isEmpty()) {
                            action.call(true, null);
                            return;
                        }

                        // Only the first ED2 entry is read; its text replaces termsAndCondition
                        // only when non-empty.
                        for (PageEntry entry : page.getEntries()) {
                            if (!PageEntryTemplate.ED2.toString().equals(entry.getTemplate())) {
                                continue;
                            }

                            if (!TextUtils.isEmpty(entry.getText())) {
                                termsAndCondition = entry.getText();
                            }
                            break;
                        }
                        action.call(true, null);
                    }, error -> {
                        AxisLogger.instance().e(error.getMessage());
                        action.call(true, null);
                    }));
        } else {
            action.call(true, null);
        }
    }

    /**
     * Asks for the entitlement end date of this item's custom ID and keeps the entry keyed by that
     * ID. A null response keeps the earlier value, and an error clears it. In every case it moves
     * on to refreshEntitlementList, which delivers the final callback.
     */
    private void getTvodEndDateAfterPaySuccess(Action3<Boolean, Boolean, String> action) {
        List<String> customIdList = new ArrayList<>();
        customIdList.add(itemDetail.getCustomId());
        disposable
                .add(nmafActions.getEndDate(customIdList)
                        .compose(AppTransformersRx2.setSchedulers())
                        .subscribe(entitlements -> {
                            if (entitlements != null
                                    && entitlements.getSubscription() != null) {
                                tvodEndDateTime = entitlements.getSubscription().get(itemDetail.getCustomId());
                            }
                            refreshEntitlementList(action);
                        }, endDateError -> {
                            AxisLogger.instance().e("Get end date failed," + endDateError.getMessage());
                            tvodEndDateTime = null;
                            refreshEntitlementList(action);
                        }));
    }

    /**
     * Refreshes the entitlement mask and reports success whether the refresh works or not. The
     * second flag tells the caller whether an end date can be shown.
     */
    private void refreshEntitlementList(Action3<Boolean, Boolean, String> action) {
        subscription.add(nmafActions.getSubscriptionMask(true, NmafActions.SessionUpdateAction.SIGN_OUT)
                .compose(AppTransformers.setSchedulers())
                .subscribe(entitlements -> action.call(true, tvodEndDateTime != null, null)
                        , error -> action.call(true, tvodEndDateTime != null, null)));
    }

    /**
     * Builds two PPV descriptions. The display-language entry uses the title of the field
     * itemDetail, and the other-language entry uses the title of the parameter. startPayment
     * passes the item fetched in the other language, so each title matches its code.
     */
    public List<TvodPpvDescription> getPpvLanguageList(ItemDetail itemDetail) {
        List<TvodPpvDescription> ppvDescriptionList = new ArrayList<>();
        TvodPpvDescription ppvDescription = new TvodPpvDescription();
        ppvDescription.setLanguageCode(currentLang);
        ppvDescription.setPpvDescription(this.itemDetail.getTitle());

        ppvDescriptionList.add(ppvDescription);

        TvodPpvDescription ppvDescription1 = new TvodPpvDescription();
        ppvDescription1.setLanguageCode(getShortLanguageCode(true));
        ppvDescription1.setPpvDescription(itemDetail.getTitle());

        ppvDescriptionList.add(ppvDescription1);
        return ppvDescriptionList;
    }

    /**
     * Only the first offer receives the descriptions; with an empty offer list the request goes
     * out unchanged.
     */
    public Observable<InlineResponse200> getPaymentGatewayInfo(ItemDetail itemDetail, String ordRefId, TvodPaymentRequestBody paymentRequestBody) {
        if (!paymentRequestBody.getOfferInfoList().isEmpty()) {
            paymentRequestBody.getOfferInfoList().get(0).setPpvDescriptionList(getPpvLanguageList(itemDetail));
        }
        return pccwActions.getPaymentGatewayInfo(ordRefId, paymentRequestBody);
    }

    /**
     * Runs a TVOD payment. It fetches the item again by custom ID in the other language, requests
     * gateway info with the saved order reference and payment body, then starts the payment.
     * Success is read from the Location header of the redirect before the final response, not from
     * the response body.
     */
    public void startPayment(Action3<Boolean, Boolean, String> action, Action enablePaymentJs) {
        ItemParams params = new ItemParams(itemDetail.getCustomId());
        params.useCustomId = true;

        subscription.add(contentActions.getItemActions().getItem(params, getFullLanguageCode(true))
                .flatMap(reverseDetail -> getPaymentGatewayInfo(reverseDetail, ordRefID, paymentRequestBody)).flatMap(paymentGatewayInfo -> paymentAction.startPayment(paymentGatewayInfo, currentLang))
                .compose(AppTransformers.setSchedulers())
                .subscribe(paymentRes -> {
                    boolean paymentSuccess = false;
                    String paymentJumpUrl = "";
                    // Handle payment entitlement
                    if (paymentRes != null && paymentRes.raw() != null
                            && paymentRes.raw().priorResponse() != null) {
                        paymentJumpUrl = paymentRes.raw().priorResponse().header(HEADER_LOCATION);
                        paymentSuccess = PAYMENT_SUCCESS_URL.equals(paymentJumpUrl);
                    }
                    // On success the end-date lookup delivers action(true, hasEndDate, null), and
                    // the bookmark is added alongside it.
                    if (paymentSuccess) {
                        enablePaymentJs.call();
                        getTvodEndDateAfterPaySuccess(action);
                        addToMyList();
                    } else {
                        String errorCode = null;
                        // Only CSL failures carry an error code, taken from the ErrorCode query
                        // parameter; a jump URL ending in ?ErrorCode=E01 gives "E01".
                        if (CSL_PAYMENT_TYPE.equals(firstAvailableSeqPayMethod.getMethodType())
                                && !TextUtils.isEmpty(paymentJumpUrl)) {
                            errorCode = Uri.parse(paymentJumpUrl).getQueryParameter(PARAMETER_ERROR_CODE);
                        }
                        action.call(false, false, errorCode);
                    }
                }, error -> {
                    ServiceError serviceError = error instanceof AxisApiException ? ((AxisApiException) error).getAxisServiceError().getServiceError() : null;
                    String errorCode = serviceError != null ? serviceError.getPccwCode() : null;
                    action.call(false, false, errorCode);
                    AxisLogger.instance().e("Payment fail," + error.getMessage());
                }));
    }

    /**
     * SVOD one-click payment, with the same flow and success test as startPayment. It uses the
     * request body built by getSvodOrdersSuccess, which exists only when
     * isOneClickMethodAvailableSVOD is true. The success path reuses the end-date lookup, so
     * itemDetail must be loaded.
     */
    public void startPaymentSVOD(Action3<Boolean, Boolean, String> action, Action enablePaymentJs) {
        subscription.add(
                paymentAction.getPaymentGatewayInfo(mPaymentRequestBodySVOD)
                        .flatMap(paymentGatewayInfo -> paymentAction.startPaymentSvod(paymentGatewayInfo, currentLang))
                        .compose(AppTransformers.setSchedulers())
                        .subscribe(paymentRes -> {
                            boolean paymentSuccess = false;
                            String paymentJumpUrl = "";
                            // Handle payment entitlement
                            if (paymentRes != null && paymentRes.raw() != null
                                    && paymentRes.raw().priorResponse() != null) {
                                paymentJumpUrl = paymentRes.raw().priorResponse().header(HEADER_LOCATION);
                                paymentSuccess = PAYMENT_SUCCESS_URL.equals(paymentJumpUrl);
                            }
                            if (paymentSuccess) {
                                enablePaymentJs.call();
                                getTvodEndDateAfterPaySuccess(action);
                                addToMyList();
                            } else {
                                String errorCode = null;
                                // The CSL check uses the type of the one-click SVOD method.
                                if (CSL_PAYMENT_TYPE.equals(mOneClickMethodSVOD.getMethodType())
                                        && !TextUtils.isEmpty(paymentJumpUrl)) {
                                    errorCode = Uri.parse(paymentJumpUrl).getQueryParameter(PARAMETER_ERROR_CODE);
                                }
                                action.call(false, false, errorCode);
                            }
                        }, error -> {
                            ServiceError serviceError = error instanceof AxisApiException ? ((AxisApiException) error).getAxisServiceError().getServiceError() : null;
                            String errorCode = serviceError != null ? serviceError.getPccwCode() : null;
                            action.call(false, false, errorCode);
                            AxisLogger.instance().e("Payment fail," + error.getMessage());
                        }));
    }

    /**
     * Builds a map of English and Chinese titles, using "" for a missing detail or title, then
     * requests PayMe payment info for the current order reference. isSvod tells the payment layer
     * which flow the order belongs to.
     */
    public void getPaymeInfo(Context context, Action3<Boolean, OttPaymePaymentResponse, String> action) {
        ItemParams params = new ItemParams(itemDetail.getCustomId());
        params.useCustomId = true;

        subscription.add(Observable.create((Observable.OnSubscribe<Map<String, String>>) subscriber -> {
            ItemDetail enItemDetail = getItemDetailByLanguage(true);
            ItemDetail zhItemDetail = getItemDetailByLanguage(false);

            Map<String, String> contentNameMap = new HashMap<>();
            if (enItemDetail != null && !TextUtils.isEmpty(enItemDetail.getTitle())) {
                contentNameMap.put(EN_LANGUAGE, enItemDetail.getTitle());
            } else {
                contentNameMap.put(EN_LANGUAGE, "");
            }

            if (zhItemDetail != null && !TextUtils.isEmpty(zhItemDetail.getTitle())) {
                contentNameMap.put(ZH_LANGUAGE, zhItemDetail.getTitle());
            } else {
                contentNameMap.put(ZH_LANGUAGE, "");
            }

            subscriber.onNext(contentNameMap);
        }).flatMap(contentNameMap -> paymentAction.getPaymeInfo(context, contentNameMap, ordRefID, isSvod()))
                .compose(AppTransformers.setSchedulers())
                .subscribe(response -> {
                    // Handle payme payment response
                    if (response != null && response.getReturnCode() == PAYME_PAYMENT_RETURN_SUCCESS) {
                        if (TextUtils.isEmpty(response.getPayMethodInfo().getPayCode().getData())) {
                            action.call(false, null, response.getReturnMsg());
                        } else {
                            action.call(true, response, null);
                        }
                    } else {
                        action.call(false, null, response.getReturnMsg());
                    }
                }, error -> {
                    ServiceError serviceError = error instanceof AxisApiException ? ((AxisApiException) error).getAxisServiceError().getServiceError() : null;
                    String errorCode = serviceError == null ? null : serviceError.getPccwCode();
                    action.call(false, null, errorCode);
                    AxisLogger.instance().e("Payment fail," + error.getMessage());
                }));
    }

    /**
     * Checks PayMe status once, after mDeleySeconds. The first callback argument is the delay
     * before the next check, 0 when polling should stop, and the caller calls this method again
     * with it. shouldPoll null or N ends polling: status Y runs the end-date flow, and anything
     * else fails with the return message. Otherwise the next delay is nextPollSeconds, or 5 when
     * absent.
     */
    public void getPaymentStatus(Context context, String ordRefId, int mDeleySeconds, Action4<Integer, Boolean, Boolean, String> action) {
        mPayMeSubScribe = Observable.timer(mDeleySeconds, TimeUnit.SECONDS).flatMap(timer -> paymentAction.getPaymentStatus(context, ordRefId))
                .compose(AppTransformers.setSchedulers())
                .subscribe(response -> {
            if (response.getShouldPoll() == null
                    || "N".equalsIgnoreCase(response.getShouldPoll())) {
                if (response.getPaymentStatus() == null
                        || "E".equalsIgnoreCase(response.getPaymentStatus())) {
                    action.call(0, false, false, response.getReturnMsg());
                } else if ("Y".equalsIgnoreCase(response.getPaymentStatus())) {
                    // The success path wraps the three-argument callback and passes 0, so no
                    // further check is requested.
                    getTvodEndDateAfterPaySuccess((isSuccess, showEndDate, errorMsg) -> action.call(0, isSuccess, showEndDate, errorMsg));
                    addToMyList();
                } else {
                    action.call(0, false, false, response.getReturnMsg());
                }
            } else {
                action.call(response.getNextPollSeconds() == null ? 5 : Integer.parseInt(response.getNextPollSeconds())
                        , false, false, response.getReturnMsg());
            }
        }, error -> {
            ServiceError serviceError = error instanceof AxisApiException ? ((AxisApiException) error).getAxisServiceError().getServiceError() : null;
            String errorCode = serviceError == null ? null : serviceError.getPccwCode();
            action.call(0, false, false, errorCode);
            AxisLogger.instance().e("Get payment status fail," + error.getMessage());
        });
        // Each call replaces mPayMeSubScribe, so stopPayMeStatusCheck cancels only the latest
        // check.
        subscription.add(mPayMeSubScribe);
    }

    /**
     * Cancels the pending status check and removes it from the composite, so it is not held until
     * clear.
     */
    public void stopPayMeStatusCheck() {
        if (mPayMeSubScribe != null && !mPayMeSubScribe.isUnsubscribed()) {
            mPayMeSubScribe.unsubscribe();
            subscription.remove(mPayMeSubScribe);
        }
    }

    /**
     * Adds the paid item to the profile's bookmarks unless it is already there. Failures are only
     * logged and do not change the payment result.
     */
    private void addToMyList() {
        if (profileActions.getProfileModel().isBookmarked(itemDetail.getCustomId())) {
            return;
        }
        subscription
                .add(profileActions.addBookmark(itemDetail.getCustomId())
                        .compose(AppTransformers.setSchedulers())
                        .subscribe(bookmark -> {
                        }, error -> AxisLogger.instance().e("Add " + itemDetail.getCustomId() + " to my list fail after payment, " + error.getMessage())));
    }

    public boolean isPaymentMethodAvailable() {
        return paymentMethodEnable;
    }

    /**
     * Plain concatenation of the configured website URL and the item path, so the path must begin
     * with a slash or the base must end with one.
     */
    public String getDiscountQRCodeContent() {
        return contentActions.getConfigActions().getConfigModel()
                .getAppConfig().getGeneral().getWebsiteUrl() + itemDetail.getPath();
    }

    /**
     * Square bitmap of the given pixel size, with zero quiet-zone margin and UTF-8 encoding so
     * that non-ASCII characters in the content are encoded.
     */
    public Bitmap getQRCodeBitmap(int size, String discountQRCodeContent) {
        return QRCode
                .from(discountQRCodeContent)
                .withSize(size, size)
                .withHint(EncodeHintType.MARGIN, 0)
                .withCharset(CHARSET)
                .bitmap();
    }

    public TvodEndDateTime getTvodEndDateTime() {
        return tvodEndDateTime;
    }

    /**
     * Maps currentLang to a locale tag. With EN, false gives en-US and true gives zh-TW; with any
     * other code the two are swapped.
     */
    private String getFullLanguageCode(boolean reversedLang) {
        if (currentLang.startsWith(EN_LANGUAGE)) {
            return reversedLang ? ZH_COMPLETED_LANGUAGE : EN_COMPLETED_LANGUAGE;
        } else {
            return reversedLang ? EN_COMPLETED_LANGUAGE : ZH_COMPLETED_LANGUAGE;
        }
    }

    /**
     * Short-code form of the same mapping; with ZH, true gives EN and false gives ZH.
     */
    private String getShortLanguageCode(boolean reversedLang) {
        if (currentLang.startsWith(EN_LANGUAGE)) {
            return reversedLang ? ZH_LANGUAGE : EN_LANGUAGE;
        } else {
            return reversedLang ? EN_LANGUAGE : ZH_LANGUAGE;
        }
    }

    /**
     * Reads only the first offer. With none, playPeriod and rentalPeriod keep their earlier
     * values, which are null on a new view model.
     */
    private void setOfferInformation(TvodOrdersRequestBody tvodOrdersRequestBody) {
        List<TvodOfferInfo> offerInfos = tvodOrdersRequestBody.getOfferInfo();
        if (offerInfos == null || offerInfos.isEmpty()) {
            return;
        }
        TvodOfferInfo offerInfo = offerInfos.get(0);
        playPeriod = getAvailableTimeAmount(offerInfo.getPpvViewDur());
        rentalPeriod = getAvailableTimeAmount(offerInfo.getPpvViewPeriod());
    }

    /**
     * Drops the last character and parses the rest, so "48H" gives 48. Null or a one-character
     * value gives 0, and a non-numeric prefix throws NumberFormatException.
     */
    public Integer getAvailableTimeAmount(String timeAndDimension) {
        return timeAndDimension == null || timeAndDimension.length() <= 1 ? 0
                : Integer.valueOf(timeAndDimension.substring(0, timeAndDimension.length() - 1));
    }

    /**
     * Converts between model classes by serialising to JSON and parsing into cls. Fields are
     * matched by their JSON names, and fields absent from the source stay at their defaults.
     */
    public <T> T castObjectToAvailableClass(Object object, Class<T> cls) {
        Gson gson = new Gson();
        String jsonObjStr = gson.toJson(object);
        return gson.fromJson(jsonObjStr, cls);
    }

    public Integer getRentalPeriod() {
        return rentalPeriod;
    }

    public boolean isPlayPeriodNeedDisplayDay() {
        // Unboxes playPeriod, so a TVOD order with offers must come first;
        // getRentMessageResourceId checks for null before calling this.
        return playPeriod > PLAY_PERIOD_HOUR_DAYS_SEPARATE_NUM;
    }

    public Integer getFormatPlayPeriod() {
        // HOURS.toDays truncates: 100 hours gives 4 days, while 72 hours is returned as 72.
        return isPlayPeriodNeedDisplayDay() ? (int) TimeUnit.HOURS.toDays(playPeriod)
                : playPeriod;
    }

    public boolean isSvod(){
        return SubscribeFragmentViewModel.SVOD_RESOURCE.equals(type);
    }

    public String getPaymentWording() {
        // Long description of the chosen TVOD method in currentLang, or "" when none matches. It
        // needs a chosen method, so check isPaymentMethodAvailable first.
        for (TvodAvailablePayMethods.TvodLongDesc longDesc : firstAvailableSeqPayMethod.getLongDescList()) {
            if (!currentLang.equals(longDesc.getLanguageCode())) {
                continue;
            }
            return longDesc.getLongDesc();
        }
        return "";
    }

    public String getPaymentWordingSVOD() {
        // SVOD form using the one-click method; check isOneClickMethodAvailableSVOD before
        // calling.
        for (OttGetOrdersResponse.AvailablePayMethodsBean.LongDescBean longDesc : mOneClickMethodSVOD.getLongDesc()) {
            if (!currentLang.equals(longDesc.getLang())) {
                continue;
            }
            return longDesc.getDesc();
        }
        return "";
    }

    public int getMainTitleResourceId() {
        return supportDayPass ? R.string.svod_discount_voucher_title : R.string.tvod_discount_voucher_title;
    }

    public int getHeadingResourceId() {
        // Day-pass screens take precedence; otherwise the TVOD wording depends on whether a
        // payment method qualified.
        if (supportDayPass) {
            return R.string.how_to_watch_svod_daypass_title;
        }
        return paymentMethodEnable ? R.string.how_to_watch_tvod_otherpayment_title
                : R.string.how_to_watch_tvod_title;
    }

    public int getButtonResourceId() {
        return paymentMethodEnable ?
                R.string.tvod_confirm_rental_confirm_btn :
                R.string.how_to_watch_tvod_back_btn;
    }

    public int getRentDescResourceId() {
        // The day-pass description also depends on whether a one-click SVOD method exists.
        if (supportDayPass) {
            return mOneClickMethodSVOD != null ? R.string.how_to_watch_svod_msg_with_payme_onclickpay
                    : R.string.how_to_watch_svod_msg_with_payme;
        }
        return paymentMethodEnable ? R.string.how_to_watch_tvod_msg_with_payme_otherpayment
                : R.string.how_to_watch_tvod_msg_with_payme;
    }

    public int getRentMessageResourceId() {
        // Returns 0, meaning no message resource, until both periods are known. The days variant
        // is used above 72 hours.
        if (playPeriod == null || rentalPeriod == null) {
            return 0;
        }
        return isPlayPeriodNeedDisplayDay() ? R.string.dh_play_period_information_days
                : R.string.dh_play_period_information_hours;
    }

    public boolean containsImage(String key) {
        return images != null && images.containsKey(key);
    }

    /**
     * Fits the image to imageWidth along its longer side. For aspect ratios above 1 the width is
     * imageWidth and Image derives the height; otherwise the height is imageWidth and Image
     * derives the width. Requires images to be loaded.
     */
    public int[] getImageWidthHeight(ImageType imageType, int imageWidth) {
        Image image = getImageByType(imageType);
        int imgWidth = image.getAspectRatio() > 1 ? imageWidth : image.calculateWidth(imageWidth);
        int imgHeight = image.getAspectRatio() > 1 ? image.calculateHeight(imageWidth) : imageWidth;
        return new int[]{imgWidth, imgHeight};
    }

    private Image getImageByType(ImageType imageType) {
        // Looks up the image URL by the type's string form; a missing key yields an Image built
        // with null.
        return new Image(imageType, images.get(imageType.toString()));
    }

    public ItemDetail getItemSummary() {
        return itemDetail;
    }

    public ItemSummary getCustomItemSummary() {
        // Small summary holding the four fields other screens need, copied from the
        // display-language detail.
        ItemSummary itemSummary = new ItemSummary();
        itemSummary.setCustomFields(itemDetail.getCustomFields());
        itemSummary.setTitle(itemDetail.getTitle());
        itemSummary.setType(itemDetail.getType());
        itemSummary.setCustomId(itemDetail.getCustomId());

        return itemSummary;
    }

    public String getWebUrl() {
        // Built once and cached, so later calls return the same text even if state changes, unless
        // the first build gave an empty string. TVOD uses the website plus /movie/ or /episode/
        // and the suffix ID. SVOD with day pass adds /choose-plan? and each non-empty parameter:
        // contentId c1, contentType t and itemId i9 give ?contentId=c1&contentType=t&itemId=i9.
        // Other SVOD episodes get /episode/ plus the suffix; the rest get /choose-plan.
        if (TextUtils.isEmpty(mWebUrlStringBuilder)) {
            mWebUrlStringBuilder = new StringBuilder(contentActions.getConfigActions().getConfigModel().getAppConfig().getGeneral().getWebsiteUrl());
            if (!isSvod()) {
                mWebUrlStringBuilder.append(itemDetail.getType() == ItemSummary.TypeEnum.MOVIE ? WEB_URL_MOVIE_SUFFIX : WEB_URL_EPISODE_SUFFIX)
                        .append(webUrlSuffixId);
            } else if (supportDayPass) {
                mWebUrlStringBuilder.append(WEB_URL_SVOD_SUFFIX).append("?");
                if (!TextUtils.isEmpty(contentId)) {
                    mWebUrlStringBuilder.append("contentId=").append(contentId).append("&");
                }
                if (!TextUtils.isEmpty(contentType)) {
                    mWebUrlStringBuilder.append("contentType=").append(contentType).append("&");
                }
                if (!TextUtils.isEmpty(itemId)) {
                    mWebUrlStringBuilder.append("itemId=").append(itemId);
                }
            } else {
                mWebUrlStringBuilder.append(ItemSummary.TypeEnum.EPISODE.toString().equals(itemType) ? WEB_URL_EPISODE_SUFFIX + webUrlSuffixId : WEB_URL_SVOD_SUFFIX);
            }
        }
        return mWebUrlStringBuilder.toString();
    }

    public String getType() {
        return type;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public Map<String, String> getImages() {
        return images;
    }

    public String getContentId() {
        return trackContentId;
    }

    /**
     * Cancels all pending calls of both RxJava generations at once.
     */
    public void clear() {
        subscription.unsubscribe();
        disposable.dispose();
    }

    public String getOrderPriceDesc(List<OttPaymePaymentResponse.CurrencyInfoBean.DisplayDescBean> displayDesc) {
        // Picks the description whose language equals the display language, ignoring case; returns
        // "" when none does.
        String lang = getShortLanguageCode(false);
        for (OttPaymePaymentResponse.CurrencyInfoBean.DisplayDescBean descBean : displayDesc) {
            if (!lang.equalsIgnoreCase(descBean.getLang())) {
                continue;
            }
            return descBean.getDesc();
        }
        return "";
    }

    public boolean isChinese() {
        // Exact match, so only a session language beginning with zh, in any case, counts as
        // Chinese.
        return ZH_LANGUAGE.equals(currentLang);
    }

    public boolean isSupportDayPass() {
        return supportDayPass;
    }

    // Start to do svod checkout related logic
    public void getSvodOffers(Context context, Action2<Boolean, String> action) {
        // Loads SVOD offers for contentId under the library name derived from contentType, picks a
        // plan, then places an order for it. With no offers, the map step reports success, flags
        // no payment method and passes null on. getSvodOrders then emits a null order, which the
        // subscriber treats the same way. Errors report false with the service error code.
        String resourceType = EntitlementUtils.getInstance().contentTypeToLibraryName(contentType);
        subscription.add(
                paymentAction.getSvodOffers(context, resourceType, contentId)
                        .map(response -> {
                            if (response.getOfferInfo() == null
                                    || response.getOfferInfo().size() == 0) {
                                mHasNoPaymentMethodSVOD = true;
                                action.call(true, null);
                                return null;
                            } else {
                                singlePlansFormatter(response.getOfferInfo());
                                return response;
                            }
                        })
                        .flatMap(result -> getSvodOrders(context, resourceType, result))
                        .subscribe(result -> {
                                    if (result == null
                                            || result.getAvailablePayMethods() == null
                                            || result.getAvailablePayMethods().size() <= 0) {
                                        mHasNoPaymentMethodSVOD = true;
                                        action.call(true, null);
                                    } else {
                                        getSvodOrdersSuccess(context, result);
                                        action.call(true, null);
                                    }
                                }
                                , error -> {
                                    // Handle error for payment entitlement
                                    ServiceError serviceError = error instanceof AxisApiException ? ((AxisApiException) error).getAxisServiceError().getServiceError() : null;
                                    String errorCode = serviceError != null ? serviceError.getPccwCode() : null;
                                    action.call(false, errorCode);
                                })
        );
    }

    // Prepare daypass offerId, price, duration data
    private void singlePlansFormatter(List<OttOfferInfoBean> offerList) {
        // Turns each offer into a plan whose texts come from display entries in currentLang or
        // marked NA. It then keeps the plan with the highest display sequence, so sequences 1, 3,
        // 2 pick 3. An empty list leaves the previous plan in place.
        List<OttOfferSinglePlan> singlePlanList = new ArrayList<>();
        OttOfferSinglePlan singlePlan;
        for (OttOfferInfoBean offer : offerList) {
            singlePlan = new OttOfferSinglePlan(offer, offer.getOfferCode(), offer.getDisplaySeq());
            for (OttOfferDisplayInfoBean displayInfo : offer.getOfferDisplayInfo()) {
                if (displayInfo == null || displayInfo.getLang() == null
                        || (!"NA".equals(displayInfo.getLang())
                        && !currentLang.equalsIgnoreCase(displayInfo.getLang()))) {
                    continue;
                }
                // Known item codes fill the matching plan field and other codes are ignored. A
                // later entry with the same code overwrites an earlier one.
                switch (displayInfo.getItemCode()) {
                    case "PACKNAME":
                        singlePlan.setPackName(displayInfo.getDesc());
                        break;
                    case "PACKBFDESC":
                        singlePlan.setDescription(displayInfo.getDesc());
                        break;
                    case "PACKPXPERIOD":
                        singlePlan.setPeriod(displayInfo.getDesc());
                        break;
                    case "PayMeDiscountDesc":
                        singlePlan.setPayMeDiscountDesc(displayInfo.getDesc());
                        break;
                    case "PayMeDiscountAmt":
                        singlePlan.setPayMeDiscountAmt(displayInfo.getDesc());
                        break;
                    case "PACKCPLOGO":
                        singlePlan.setLogo(displayInfo.getLink());
                        break;
                    default:
                        break;
                }
            }
            singlePlanList.add(singlePlan);
        }
        if (singlePlanList.size() > 0) {
            Collections.sort(singlePlanList, (o0, o1) -> o1.getDisplaySeq() - o0.getDisplaySeq());
            mOttOfferSinglePlan = singlePlanList.get(0);
        }
    }


    /**
     * Builds the SVOD order request from the shared session identity, device ID, user agent and
     * device type. It adds the content type, the classification, an optional asset ID and the
     * content ID. The offer info sent is the offer whose display sequence equals the chosen
     * plan's. Without offers it emits null instead of calling the service.
     */
    private Observable<OttGetOrdersResponse> getSvodOrders(Context context, String resourceCode, OttGetOffersResponse ottGetOffersResponse) {
        if (ottGetOffersResponse != null && ottGetOffersResponse.getOfferInfo() != null && ottGetOffersResponse.getOfferInfo().size() != 0) {
            mOttGetOrdersRequest = new OttGetOrdersRequest(NMAFOTTID.getSharedInstance().getOttId(),
                    NMAFOTTID.getSharedInstance().getLoginId(), NMAFOTTID.getSharedInstance().getSecureCookie(), DeviceUtils.getDeviceId(context),
                    NMAFNetworking.getDefaultUserAgent(), NMAFUUID.getDeviceTypeName());
            mOttGetOrdersRequest.setContentType(resourceCode);
            if (itemDetail != null && itemDetail.getClassification() != null) {
                mOttGetOrdersRequest.setClassification(itemDetail.getClassification().getName());
            }
            if (NEED_USE_ASSET_ID_FLAG.equals(CustomFieldsUtils.getDoubleValueFromCustomFields(contentActions.getConfigActions()
                            .getConfigModel().getAppConfig().getGeneral().getCustomFields(),
                    ORDER_SEND_ASSET_ID))) {
                mOttGetOrdersRequest.setAssetID(itemId);
            }
            mOttGetOrdersRequest.setContentId(ottGetOffersResponse.getContentId());
            if (mOttOfferSinglePlan != null) {
                // If several offers share that sequence, the last one wins, because setOfferInfo
                // replaces the list each time.
                for (OttOfferInfoBean offerInfoBean : ottGetOffersResponse.getOfferInfo()) {
                    if (mOttOfferSinglePlan.getDisplaySeq() != offerInfoBean.getDisplaySeq()) {
                        continue;
                    }
                    List<OttBaseOfferInfoBean> baseOfferInfoBeans = new ArrayList<>();
                    OttBaseOfferInfoBean baseOfferInfo = new OttBaseOfferInfoBean();
                    baseOfferInfo.setOfferCode(offerInfoBean.getOfferCode());
                    baseOfferInfo.setOfferType(offerInfoBean.getOfferType());
                    baseOfferInfo.setPpvViewDur(offerInfoBean.getPpvViewDur());
                    baseOfferInfo.setPpvViewPeriod(offerInfoBean.getPpvViewPeriod());
                    baseOfferInfoBeans.add(baseOfferInfo);
                    mOttGetOrdersRequest.setOfferInfo(baseOfferInfoBeans);
                }
            }
            return paymentAction.getSvodOrders(mOttGetOrdersRequest);
        }
        return Observable.just(null);
    }

    /**
     * Stores the order, picks the plan again from the order's own offers, and sorts the methods.
     * PAYME entries fill mPaymeMethodSVOD. The first other method with a non-blank description
     * that is not CC, or has a card type, becomes the one-click method.
     */
    private void getSvodOrdersSuccess(Context context, OttGetOrdersResponse ottGetOrdersResponse) {
        ordRefID = ottGetOrdersResponse.getOrdRefID();
        this.mOttGetOrdersResponse = ottGetOrdersResponse;
        // Handle payment entitlement
        List<OttGetOrdersResponse.AvailablePayMethodsBean> availablePayMethodsBeanList = ottGetOrdersResponse.getAvailablePayMethods();
        if (availablePayMethodsBeanList.isEmpty()) {
            return;
        }
        // Format offer info list --> single plan bean;
        singlePlansFormatter(ottGetOrdersResponse.getOfferInfo());
        for (OttGetOrdersResponse.AvailablePayMethodsBean availablePayMethod : availablePayMethodsBeanList) {
            // set payme payment method
            if (PAYME_PAYMENT_TYPE.equals(availablePayMethod.getMethodType())) {
                mPaymeMethodSVOD = availablePayMethod;
            } else if (!TextUtils.isEmpty(availablePayMethod.getDesc().trim())
                    && mOneClickMethodSVOD == null
                    && (!CREDIT_CARD_PAYMENT_TYPE.equals(availablePayMethod.getMethodType())
                    || !TextUtils.isEmpty(availablePayMethod.getCardType()))) {
                mOneClickMethodSVOD = availablePayMethod;
            }
        }
        // Build the one click payment request.
        if (mOneClickMethodSVOD != null) {
            // The gateway request is built only for a one-click method; PayMe goes through
            // getPaymeInfo instead.
            mPaymentRequestBodySVOD = castToPaymentRequestBodySVOD(context, ottGetOrdersResponse);
            mPaymentRequestBodySVOD.setOrdRefID(ordRefID);
        }
    }

    private OttGetPaymentGatewayRequest castToPaymentRequestBodySVOD(Context context, OttGetOrdersResponse data) {
        // Uses the first offer's code, amount, currency and type. It copies the order amounts from
        // the first amount entry whose currency equals the offer currency, ignoring case, so offer
        // currency HKD matches hkd. With no offers, the request has no offer info or amounts. The
        // chosen method is read from mOneClickMethodSVOD, so that must be set first.
        OttGetPaymentGatewayRequest mRequestBody = new OttGetPaymentGatewayRequest(NMAFOTTID.getSharedInstance().getOttId(),
                NMAFOTTID.getSharedInstance().getLoginId(), NMAFOTTID.getSharedInstance().getSecureCookie(), DeviceUtils.getDeviceId(context),
                NMAFNetworking.getDefaultUserAgent());
        List<OttBaseOfferInfoBean> baseOfferInfoArrayList = new ArrayList<>();

        List<OttOfferInfoBean> offerInfoBeans = data.getOfferInfo();
        if (offerInfoBeans != null && offerInfoBeans.size() > 0) {
            OttBaseOfferInfoBean baseOfferInfoBean = new OttBaseOfferInfoBean();
            OttOfferInfoBean offerInfoBean = offerInfoBeans.get(0);
            baseOfferInfoBean.setOfferCode(offerInfoBean.getOfferCode());
            baseOfferInfoBean.setOfferAmt(offerInfoBean.getOfferAmt());
            baseOfferInfoBean.setOfferCurr(offerInfoBean.getOfferCurr());
            baseOfferInfoBean.setOfferType(offerInfoBean.getOfferType());
            baseOfferInfoArrayList.add(baseOfferInfoBean);
            mRequestBody.setOfferInfo(baseOfferInfoArrayList);

            List<OttGetOrdersResponse.OrderAmtBean> orderAmtBeans = data.getOrderAmt();
            for (OttGetOrdersResponse.OrderAmtBean orderAmtBean : orderAmtBeans) {
                if (TextUtils.isEmpty(baseOfferInfoBean.getOfferCurr())
                        || TextUtils.isEmpty(orderAmtBean.getOrdAmtCurr())
                        || !baseOfferInfoBean.getOfferCurr().equalsIgnoreCase(orderAmtBean.getOrdAmtCurr())) {
                    continue;
                }
                mRequestBody.setOrdAmtCurr(orderAmtBean.getOrdAmtCurr());
                mRequestBody.setOrdOrgAmt(orderAmtBean.getOrdOrgAmt());
                mRequestBody.setOrdNetAmt(orderAmtBean.getOrdNetAmt());
                break;
            }
        }

        OttGetPaymentGatewayRequest.SelectedPayMethodBean selectedPayMethodBean = new OttGetPaymentGatewayRequest.SelectedPayMethodBean();
        selectedPayMethodBean.setCardType(mOneClickMethodSVOD.getCardType());
        selectedPayMethodBean.setDesc(mOneClickMethodSVOD.getDesc());
        selectedPayMethodBean.setMethodType(mOneClickMethodSVOD.getMethodType());

        mRequestBody.setContentType(data.getContentType());
        mRequestBody.setContentId(data.getContentId());
        mRequestBody.setSelectedPayMethod(selectedPayMethodBean);
        mRequestBody.setRequireCC(data.getRequireCC());
        return mRequestBody;
    }

    public boolean isHasNoPaymentMethodSVOD() {
        return mHasNoPaymentMethodSVOD;
    }

    public boolean isOneClickMethodAvailableSVOD() {
        return mOneClickMethodSVOD != null;
    }

    public boolean isPaymeAvailableSVOD() {
        return mPaymeMethodSVOD != null;
    }

    public boolean hasPaymentDiscount() {
        // Needs a chosen plan; any non-empty discount text counts as a discount.
        return !TextUtils.isEmpty(mOttOfferSinglePlan.getPayMeDiscountAmt());
    }

    public OttGetOrdersResponse getOrderResponseSVOD() {
        return mOttGetOrdersResponse;
    }

    public OttOfferSinglePlan getSelectedPlan() {
        return mOttOfferSinglePlan;
    }

    public String getPriceDisplayStr(boolean ignoreDiscount) {
        // Joins the currency descriptions for currentLang, the price as a float, and " / period"
        // when a period exists. Example: description "$", offer amount "100", PayMe discount "20"
        // and period "month" give "$80.0 / month", or "$100.0 / month" with ignoreDiscount. A
        // missing amount parses as 0. The lines after the first block read the plan without a null
        // check, so a plan must be chosen.
        StringBuilder priceDisplayStringBuilder = new StringBuilder();
        if (mOttOfferSinglePlan != null) {
            for (OttOfferInfoBean.OfferCurrInfoBean offerCurrInfoBean : mOttOfferSinglePlan.get_offer().getOfferCurrInfo()) {
                if (!currentLang.equals(offerCurrInfoBean.getLang())) {
                    continue;
                }
                priceDisplayStringBuilder.append(offerCurrInfoBean.getDesc());
            }
        }

        float originPrice = Float.parseFloat(mOttOfferSinglePlan.get_offer().getOfferAmt() == null ? "0.0f" : mOttOfferSinglePlan.get_offer().getOfferAmt());
        float discountPrice = Float.parseFloat(mOttOfferSinglePlan.getPayMeDiscountAmt() == null ? "0.0f" : mOttOfferSinglePlan.getPayMeDiscountAmt());

        if (ignoreDiscount) {
            priceDisplayStringBuilder.append(originPrice);
        } else {
            priceDisplayStringBuilder.append(hasPaymentDiscount()? originPrice - discountPrice : (originPrice));
        }

        return priceDisplayStringBuilder.append(mOttOfferSinglePlan.getPeriod() == null ? "" : " / " + mOttOfferSinglePlan.getPeriod()).toString();
    }

    public String getContentType() {
        return contentType;
    }
}
