/*
 * PaymentAction sends the app's payment calls to one payment host through two Retrofit clients
 * that differ only in Content-Type. The JSON client handles offers, orders, gateway info, the
 * payment info request and payment status. The form client posts a hand-built, URL-style parameter
 * string to /payment. Identity values come from the shared NMAFOTTID instance, the device ID and
 * the default user agent, read at call time. The usual path is getPaymentGatewayInfo, then
 * startPaymentSvod with its result, then getPaymentStatus.
 */
package axis.androidtv.sdk.app.payment;

import android.content.Context;

import axis.android.sdk.client.base.network.AxisRetrofit;
import axis.android.sdk.client.base.network.RxUtils;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.InlineResponse200;
import axis.android.sdk.service.model.OttGetOffersRequest;
import axis.android.sdk.service.model.OttGetOffersResponse;
import axis.android.sdk.service.model.OttGetOrdersRequest;
import axis.android.sdk.service.model.OttGetOrdersResponse;
import axis.android.sdk.service.model.OttGetPaymentGatewayRequest;
import axis.android.sdk.service.model.OttGetPaymentGatewayResponse;
import axis.android.sdk.service.model.OttPaymePaymentRequest;
import axis.android.sdk.service.model.OttPaymePaymentResponse;
import axis.android.sdk.service.model.OttPaymePaymentStatusRequest;
import axis.android.sdk.service.model.OttPaymePaymentStatusResponse;
import axis.androidtv.sdk.app.nmaf.model.OttResponse;
import axis.androidtv.sdk.app.utils.DeviceUtils;

import com.google.gson.Gson;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Response;

import rx.Observable;

public class PaymentAction {
    /**
     * These three URLs are sent to the payment page as successURL, failURL and cancelURL,
     * URL-encoded, so the page can redirect to them when it finishes.
     */
    public static final String PAY_SUCCESS_URL = "https://www.streaming.example/api/payment/success";
    public static final String PAY_FAIL_URL = "https://www.streaming.example/api/payment?result=fail";
    public static final String PAY_CANCEL_URL = "https://www.streaming.example/api/payment/cancel";
    private static final String URL_ENCODE = "UTF-8";
    /**
     * Seconds, applied to the connect, read and write timeouts of both clients.
     */
    private static final int TIME_OUT_TIME = 60;
    /**
     * The offer type in getPaymeInfo is SPP when isSvod is true and PPV otherwise.
     */
    private static final String SVOD_OFFER_TYPE = "SPP";
    private static final String TVOD_OFFER_TYPE = "PPV";

    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
    private static final String HEADER_CONTENT_TYPE_VALUE_FOR_PAYME = "application/json";
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_CONNECTION_KEY = "Connection";
    private static final String HEADER_CONNECTION_VALUE = "keep-alive";
    /**
     * Both Retrofit instances use this as their base, so the absolute paths in PaymentApi resolve
     * against it, e.g. /payment becomes the host followed by /payment.
     */
    private static final String PAYMENT_HOST = "https://pay.streaming.example";


    /**
     * paymentApi sends form-encoded bodies and is used only by the two startPayment methods.
     * paymentApiForPayme sends JSON and serves every other call.
     */
    private PaymentApi paymentApi;
    private PaymentApi paymentApiForPayme;

    /**
     * Builds both clients right away, so every public method can assume its API field is non-null.
     */
    public PaymentAction() {
        initPaymentApi();
        initPaymentApiForPayme();
    }

    private void initPaymentApi() {
        AxisRetrofit retrofit = new AxisRetrofit(PAYMENT_HOST, PAYMENT_HOST);

        // The network interceptor overwrites Content-Type, User-Agent and Connection on each
        // outgoing request. Using header() rather than addHeader() replaces any value set earlier,
        // so the body is always labeled as form data.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(TIME_OUT_TIME, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_TIME, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT_TIME, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    // Add headers for request
                    Request request = chain.request().newBuilder()
                            .header(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_VALUE)
                            .header(HEADER_USER_AGENT, NMAFNetworking.getDefaultUserAgent())
                            .header(HEADER_CONNECTION_KEY, HEADER_CONNECTION_VALUE)
                            .build();

                    return chain.proceed(request);
                });
        // The client built above replaces AxisRetrofit's default client, so these headers and
        // timeouts apply to every call made through paymentApi.
        paymentApi = retrofit.getRetrofitBuilder()
                .client(client.build())
                .build().create(PaymentApi.class);
    }

    /**
     * Builds an offers request from the current OTT ID, login ID, secure cookie, device ID, user
     * agent and device type name, then sets the content fields. The compose step turns
     * Observable<Response<OttGetOffersResponse>> into an Observable of the body itself.
     */
    public Observable<OttGetOffersResponse> getSvodOffers(Context context, String contentType, String contentId) {
        OttGetOffersRequest getOffersRequest = new OttGetOffersRequest(NMAFOTTID.getSharedInstance().getOttId(),
                NMAFOTTID.getSharedInstance().getLoginId(),
                NMAFOTTID.getSharedInstance().getSecureCookie(),
                DeviceUtils.getDeviceId(context),
                NMAFNetworking.getDefaultUserAgent(),
                NMAFUUID.getDeviceTypeName());
        getOffersRequest.setContentId(contentId);
        getOffersRequest.setContentType(contentType);
        return RxUtils.inBackground(paymentApiForPayme.getOffersForUser(getOffersRequest)).compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * The caller builds the whole order request; this only sends it on the JSON client and unwraps
     * the body.
     */
    public Observable<OttGetOrdersResponse> getSvodOrders(OttGetOrdersRequest ottGetOrdersRequest) {
        return RxUtils.inBackground(paymentApiForPayme.createOrder(ottGetOrdersRequest)).compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    private void initPaymentApiForPayme() {
        AxisRetrofit retrofit = new AxisRetrofit(PAYMENT_HOST, PAYMENT_HOST);

        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(TIME_OUT_TIME, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_TIME, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT_TIME, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    // The same interceptor as in initPaymentApi, except that Content-Type is
                    // application/json to match the request objects this client sends as bodies.
                    Request request = chain.request().newBuilder()
                            .header(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_VALUE_FOR_PAYME)
                            .header(HEADER_USER_AGENT, NMAFNetworking.getDefaultUserAgent())
                            .header(HEADER_CONNECTION_KEY, HEADER_CONNECTION_VALUE)
                            .build();
                    return chain.proceed(request);
                });

        paymentApiForPayme = retrofit.getRetrofitBuilder()
                .client(client.build())
                .build().create(PaymentApi.class);
    }

    /**
     * The service's ottResponse object is converted to JSON and read back as OttResponse, which
     * gives typed getters whatever its runtime type was. Gson matches the JSON by field name, so
     * keys that differ from OttResponse's fields stay null.
     */
    public Observable<Response<Void>> startPayment(InlineResponse200 inlineResponse200, String lang) {
        String params = "";
        String json = new Gson().toJson(inlineResponse200.getOttResponse());
        OttResponse ottResponse = new Gson().fromJson(json, OttResponse.class);
        // Only auth and the three URLs go through URLEncoder. For example, an auth of "a+b/c"
        // becomes "a%2Bb%2Fc", while the other values are appended raw and a null value appears as
        // the text "null". auth must be non-null, because URLEncoder.encode throws
        // NullPointerException on null, and that is not caught here. The parameter order is fixed.
        try {
            params = "reqID=" + ottResponse.getReqID()
                    + "&auth=" + URLEncoder.encode(ottResponse.getAuth(), URL_ENCODE)
                    + "&ordRefID=" + ottResponse.getOrdRefID()
                    + "&chrgtxnID=" + ottResponse.getChrgtxnID()
                    + "&ottAccID=" + ottResponse.getOttAccID()
                    + "&partnerID=" + ottResponse.getPartnerID()
                    + "&currency=" + ottResponse.getCurrency()
                    + "&orgChrgAmt=" + ottResponse.getOrgChrgAmt()
                    + "&payAmt=" + ottResponse.getPayAmt()
                    + "&chargeFreq=" + ottResponse.getChargeFreq()
                    + "&mop=" + ottResponse.getMop()
                    + "&reqTyp=" + ottResponse.getReqTyp()
                    + "&validDuration=" + ottResponse.getValidDuration()
                    + "&requestTime=" + ottResponse.getRequestTime()
                    + "&lang=" + lang
                    + "&successURL=" + URLEncoder.encode(PAY_SUCCESS_URL, URL_ENCODE)
                    + "&failURL=" + URLEncoder.encode(PAY_FAIL_URL, URL_ENCODE)
                    + "&cancelURL=" + URLEncoder.encode(PAY_CANCEL_URL, URL_ENCODE)
                    + "&OTTSESSIONID=" + NMAFOTTID.getSharedInstance().getSecureCookie()
                    + "&oneClickPayInd=Y"
                    + "&curMopInd=Y";

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. If it did, params would still be "" and an empty body would be posted.
            e.printStackTrace();
            AxisLogger.instance().e(e.getMessage());
        }
        // The form body goes to /payment through the form-encoded client. The raw Response<Void>
        // is returned without unwrapping, so callers must check its status and headers themselves.
        return RxUtils.inBackground(paymentApi.payment(params));
    }

    /**
     * SVOD
     */
    public Observable<Response<Void>> startPaymentSvod(OttGetPaymentGatewayResponse response, String lang) {
        // Builds the same parameter string as startPayment, but reads the values straight from the
        // gateway response with no Gson round trip. The same encoding rules and non-null auth
        // requirement apply.
        String params = "";
        try {
            params = "reqID=" + response.getReqID()
                    + "&auth=" + URLEncoder.encode(response.getAuth(), URL_ENCODE)
                    + "&ordRefID=" + response.getOrdRefID()
                    + "&chrgtxnID=" + response.getChrgtxnID()
                    + "&ottAccID=" + response.getOttAccID()
                    + "&partnerID=" + response.getPartnerID()
                    + "&currency=" + response.getCurrency()
                    + "&orgChrgAmt=" + response.getOrgChrgAmt()
                    + "&payAmt=" + response.getPayAmt()
                    + "&chargeFreq=" + response.getChargeFreq()
                    + "&mop=" + response.getMop()
                    + "&reqTyp=" + response.getReqTyp()
                    + "&validDuration=" + response.getValidDuration()
                    + "&requestTime=" + response.getRequestTime()
                    + "&lang=" + lang
                    + "&successURL=" + URLEncoder.encode(PAY_SUCCESS_URL, URL_ENCODE)
                    + "&failURL=" + URLEncoder.encode(PAY_FAIL_URL, URL_ENCODE)
                    + "&cancelURL=" + URLEncoder.encode(PAY_CANCEL_URL, URL_ENCODE)
                    + "&OTTSESSIONID=" + NMAFOTTID.getSharedInstance().getSecureCookie()
                    + "&oneClickPayInd=Y"
                    + "&curMopInd=Y";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AxisLogger.instance().e(e.getMessage());
        }
        return RxUtils.inBackground(paymentApi.payment(params));
    }

    /**
     * Fetches the gateway fields that startPaymentSvod later turns into form parameters, and
     * unwraps the response body.
     */
    public Observable<OttGetPaymentGatewayResponse> getPaymentGatewayInfo(OttGetPaymentGatewayRequest ottPeletePaymentGatewayRequest) {
        return RxUtils.inBackground(paymentApiForPayme.getPaymentGatewayInfo(ottPeletePaymentGatewayRequest))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Assembles the payment info request from session and device identity, the offer type and the
     * order reference.
     */
    public Observable<OttPaymePaymentResponse> getPaymeInfo(Context context, Map<String, String> ppvDesMap, String ordRefID, boolean isSvod) {
        OttPaymePaymentRequest paymentRequest = new OttPaymePaymentRequest();
        paymentRequest.setOttuid(NMAFOTTID.getSharedInstance().getOttId());
        paymentRequest.setOttid(NMAFOTTID.getSharedInstance().getLoginId());
        paymentRequest.setDeviceID(DeviceUtils.getDeviceId(context));
        paymentRequest.setUserAgent(NMAFNetworking.getDefaultUserAgent());
        paymentRequest.setOTTSESSIONID(NMAFOTTID.getSharedInstance().getSecureCookie());
        paymentRequest.setOfferType(isSvod ? SVOD_OFFER_TYPE : TVOD_OFFER_TYPE);
        paymentRequest.setOrdRefID(ordRefID);
        // The description list is sent only when a map is given, and it always has two entries, EN
        // then ZH. A missing map key gives that entry a null desc. A null map leaves ppvDesc
        // unset.
        if (ppvDesMap != null) {
            List<OttPaymePaymentRequest.PpvDescBean> ppvDesList = new ArrayList<>();
            OttPaymePaymentRequest.PpvDescBean ppvDescEn = new OttPaymePaymentRequest.PpvDescBean();
            ppvDescEn.setDesc(ppvDesMap.get("EN"));
            ppvDescEn.setLang("EN");
            ppvDesList.add(ppvDescEn);
            OttPaymePaymentRequest.PpvDescBean ppvDescZh = new OttPaymePaymentRequest.PpvDescBean();
            ppvDescZh.setDesc(ppvDesMap.get("ZH"));
            ppvDescZh.setLang("ZH");
            ppvDesList.add(ppvDescZh);
            paymentRequest.setPpvDesc(ppvDesList);
        }
        // requestTime is the current epoch time in milliseconds, taken when the request is built.
        paymentRequest.setRequestTime(String.valueOf(System.currentTimeMillis()));
        return RxUtils.inBackground(paymentApiForPayme.getPaymeInfo(paymentRequest))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }


    /**
     * Polls the status of a payment by its paidSeq, with the same session and device identity
     * fields as getPaymeInfo and a fresh millisecond timestamp.
     */
    public Observable<OttPaymePaymentStatusResponse> getPaymentStatus(Context context, String paidSeq) {
        OttPaymePaymentStatusRequest request = new OttPaymePaymentStatusRequest();
        request.setOttuid(NMAFOTTID.getSharedInstance().getOttId());
        request.setOttid(NMAFOTTID.getSharedInstance().getLoginId());
        request.setDeviceID(DeviceUtils.getDeviceId(context));
        request.setUserAgent(NMAFNetworking.getDefaultUserAgent());
        request.setOTTSESSIONID(NMAFOTTID.getSharedInstance().getSecureCookie());
        request.setPaidSeq(paidSeq);
        request.setRequestTime(String.valueOf(System.currentTimeMillis()));
        return RxUtils.inBackground(paymentApiForPayme.getPaymentStatus(request))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

}
