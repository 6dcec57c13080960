/*
 * Declares Retrofit POST endpoints under /sms for coupons, offers, orders, payment gateway info,
 * Payme payment and status, and gift code redemption. Each method sends its own typed request as
 * the body and gets back a typed response, so this is the JSON counterpart of WSGApis, whose
 * single form-encoded endpoint is /payment rather than /sms/payment. All results come wrapped in a
 * Retrofit Response, so a non-2xx status is emitted as a normal value, not as an error.
 */
package com.obmemex.nowetv.mvp.model.network.apis;

import com.obmemex.nowetv.mvp.model.network.request.PaymentCouponRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetOffersRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetOrdersRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetPaymeStatusRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentGetPaymentGatewayRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentPaymePaymentRequest;
import com.obmemex.nowetv.mvp.model.network.request.PaymentRedeemRequest;
import com.obmemex.nowetv.mvp.model.network.response.PaymentCouponResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetOffersResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetOrdersResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetPaymeStatusResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentGetPaymentGatewayResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentPaymePaymentResponse;
import com.obmemex.nowetv.mvp.model.network.response.PaymentRedeemResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WSGJSONApis {
    @POST("/sms/coupon")
    Observable<Response<PaymentCouponResponse>> getPaymentCoupon(@Body PaymentCouponRequest request);

    @POST("/sms/offer")
    Observable<Response<PaymentGetOffersResponse>> getOffersForUser(@Body PaymentGetOffersRequest request);

    @POST("/sms/order")
    Observable<Response<PaymentGetOrdersResponse>> createOrder(@Body PaymentGetOrdersRequest request);

    /**
     * Posts to /sms/payment, a different path from WSGApis.payment at /payment, even though both
     * names mention payment.
     */
    @POST("/sms/payment")
    Observable<Response<PaymentGetPaymentGatewayResponse>> getPaymentGatewayInfo(@Body PaymentGetPaymentGatewayRequest request);

    /**
     * Payme payment and Payme status use separate request and response types and separate paths.
     */
    @POST("/sms/paymepayment")
    Observable<Response<PaymentPaymePaymentResponse>> getPaymeInfo(@Body PaymentPaymePaymentRequest request);

    @POST("/sms/paymentstatus")
    Observable<Response<PaymentGetPaymeStatusResponse>> getPaymeStatus(@Body PaymentGetPaymeStatusRequest request);

    /**
     * Unlike the other methods, the parameter here is named redeemRequest; Retrofit does not use
     * the name.
     */
    @POST("/sms/redeem")
    Observable<Response<PaymentRedeemResponse>> redeemGiftCode(@Body PaymentRedeemRequest redeemRequest);
}
