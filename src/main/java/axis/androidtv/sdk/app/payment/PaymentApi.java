/*
 * PaymentApi is the Retrofit interface for the payment host. Each endpoint is a POST whose body is
 * the request object. Every method returns an RxJava Observable of the raw Retrofit Response, and
 * PaymentAction decides whether to unwrap it.
 */
package axis.androidtv.sdk.app.payment;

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

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Paths begin with a slash, so Retrofit resolves them against the host root rather than any path
 * in the base URL.
 */
public interface PaymentApi {

    @POST("/sms/offer")
    Observable<Response<OttGetOffersResponse>> getOffersForUser(@Body OttGetOffersRequest ottGetOffersRequest);

    /**
     * The body is the ready-made form string from PaymentAction. Its Content-Type comes from that
     * client's interceptor. The Void type means the response body is not parsed.
     */
    @POST("/payment")
    Observable<Response<Void>> payment(@Body String params);

    @POST("/sms/order")
    Observable<Response<OttGetOrdersResponse>> createOrder(@Body OttGetOrdersRequest ottGetOrdersRequest);

    /**
     * Returns the payment info response for an order reference. The offer type inside the request
     * (SPP or PPV) selects SVOD or TVOD.
     */
    @POST("/sms/paymepayment")
    Observable<Response<OttPaymePaymentResponse>> getPaymeInfo(@Body OttPaymePaymentRequest paymentRequest);

    @POST("/sms/paymentstatus")
    Observable<Response<OttPaymePaymentStatusResponse>> getPaymentStatus(@Body OttPaymePaymentStatusRequest request);

    /**
     * Returns the reqID, auth and amount fields that startPaymentSvod later posts to /payment.
     */
    @POST("/sms/payment")
    Observable<Response<OttGetPaymentGatewayResponse>> getPaymentGatewayInfo(@Body OttGetPaymentGatewayRequest request);
}
