/*
 * Declares the Retrofit endpoints for the signed-in account: devices, entitlements, payment
 * methods, subscriptions, purchases, playable media files, profiles, nonce, email verification,
 * password and PIN. Each method only describes an HTTP request. Retrofit builds the implementation
 * and resolves each relative path against its base URL. Every method returns an RxJava 1
 * Observable of the raw Response, so a non-2xx status arrives as an emitted value to test with
 * isSuccessful, while network failures arrive through onError. Every call carries a type:
 * accountAuth header and a scope header, and takes a lang query value that Retrofit leaves out of
 * the URL when it is null.
 */
package axis.android.sdk.service.api;

import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.model.Account;
import axis.android.sdk.service.model.AccountDevices;
import axis.android.sdk.service.model.AccountNonce;
import axis.android.sdk.service.model.AddPaymentMethodRequest;
import axis.android.sdk.service.model.ChangePasswordRequest;
import axis.android.sdk.service.model.ChangePinRequest;
import axis.android.sdk.service.model.Device;
import axis.android.sdk.service.model.DeviceAuthorizationCode;
import axis.android.sdk.service.model.DeviceRegistrationRequest;
import axis.android.sdk.service.model.Entitlement;
import axis.android.sdk.service.model.MediaFile;
import axis.android.sdk.service.model.PaymentMethod;
import axis.android.sdk.service.model.ProfileCreationRequest;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.ProfileSummary;
import axis.android.sdk.service.model.Purchase;
import axis.android.sdk.service.model.PurchaseRequest;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The scope header differs by call: reads and profile or device changes use Catalog, billing
 * changes and the purchase list use Commerce, guarded media uses Playback, and credential changes
 * use Settings.
 */
public interface AccountApi {
    /**
     * No request is sent until the returned Observable is subscribed, and each new subscription
     * sends the request again.
     */
    @GET("account")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<Account>> getAccount(@Query("lang") String lang);

    /**
     * Emits an AccountDevices wrapper rather than a bare list of Device.
     */
    @GET("account/devices")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<AccountDevices>> getDevices(@Query("lang") String lang);

    /**
     * The request object becomes the body through the converter registered with Retrofit, and the
     * created Device is emitted.
     */
    @POST("account/devices")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<Device>> registerDevice(@Body DeviceRegistrationRequest deviceRegistrationRequest, @Query("lang") String lang);

    @DELETE("account/devices/{id}")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<Void>> deregisterDevice(@Path("id") String id, @Query("lang") String lang);

    @GET("account/devices/{id}")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<Device>> getDevice(@Path("id") String id, @Query("lang") String lang);

    /**
     * The new name travels as a query parameter, not a body, so a null name drops the parameter
     * from the URL entirely.
     */
    @PUT("account/devices/{id}/name")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<Void>> renameDevice(@Path("id") String id, @Query("name") String name, @Query("lang") String lang);

    /**
     * Takes the same DeviceAuthorizationCode type that
     * AuthorizationApi.generateDeviceAuthorizationCode emits, and sends it under account
     * authorization.
     */
    @POST("account/devices/authorization")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<Device>> authorizeDevice(@Body DeviceAuthorizationCode deviceAuthorizationCode, @Query("lang") String lang);

    @GET("account/entitlements")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<List<Entitlement>>> getEntitlements(@Query("lang") String lang);

    /**
     * Reading one or all payment methods uses the Catalog scope, while removing or adding one uses
     * Commerce.
     */
    @GET("account/billing/methods/{id}")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<PaymentMethod>> getPaymentMethod(@Path("id") String id, @Query("lang") String lang);

    @GET("account/billing/methods")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<List<PaymentMethod>>> getPaymentMethods(@Query("lang") String lang);

    @DELETE("account/billing/methods/{id}")
    @Headers({"type: accountAuth", "scope: Commerce"})
    Observable<Response<Void>> removePaymentMethod(@Path("id") String id, @Query("lang") String lang);

    /**
     * The target plan is passed as the planId query value, so a null planId sends the request
     * without it.
     */
    @PUT("account/billing/subscriptions/{id}")
    @Headers({"type: accountAuth", "scope: Commerce"})
    Observable<Response<Void>> updateSubscription(@Path("id") String id, @Query("planId") String planId, @Query("lang") String lang);

    @DELETE("account/billing/subscriptions/{id}")
    @Headers({"type: accountAuth", "scope: Commerce"})
    Observable<Response<Void>> cancelSubscription(@Path("id") String id, @Query("lang") String lang);

    @POST("account/billing/methods")
    @Headers({"type: accountAuth", "scope: Commerce"})
    Observable<Response<PaymentMethod>> addPaymentMethod(@Body AddPaymentMethodRequest paymentMethodRequest, @Query("lang") String lang);

    /**
     * Emits the resulting Entitlement, not a Purchase record; purchases are listed separately by
     * getPurchases.
     */
    @POST("account/billing/purchases")
    @Headers({"type: accountAuth", "scope: Commerce"})
    Observable<Response<Entitlement>> makePurchase(@Body PurchaseRequest entitlementRequest, @Query("lang") String lang);

    /**
     * The only read in this interface tagged with the Commerce scope.
     */
    @GET("account/billing/purchases")
    @Headers({"type: accountAuth", "scope: Commerce"})
    Observable<Response<List<Purchase>>> getPurchases(@Query("lang") String lang);

    @GET("account/items/{id}/videos")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<List<MediaFile>>> getItemMediaFiles(@Path("id") String id,
                                                            @Query("delivery") List<String> delivery,
                                                            @Query("resolution") String resolution,
                                                            @Query("device") String device,
                                                            @Query("sub") String subscriptionProductIdsStr,
                                                            @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                                            @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                                            @Query("lang") String lang);

    /**
     * Takes exactly the same parameters as getItemMediaFiles, but calls the videos-guarded path
     * with the Playback scope instead of Catalog.
     */
    @GET("account/items/{id}/videos-guarded")
    @Headers({"type: accountAuth", "scope: Playback"})
    Observable<Response<List<MediaFile>>> getItemMediaFilesGuarded(
            @Path("id") String id,
            @Query("delivery") List<String> delivery,
            @Query("resolution") String resolution,
            @Query("device") String device,
            @Query("sub") String subscriptionProductIdsStr,
            @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
            @Query("ff") CollectionFormats.CSVParams fieldFilters,
            @Query("lang") String lang);

    /**
     * Emits a ProfileSummary, while createProfile emits the fuller ProfileDetail.
     */
    @GET("account/profiles/{id}")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<ProfileSummary>> getProfileWithId(@Path("id") String id, @Query("lang") String lang);

    @POST("account/profiles")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<ProfileDetail>> createProfile(@Body ProfileCreationRequest profileCreationRequest, @Query("lang") String lang);

    @DELETE("account/profiles/{id}")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<Void>> deleteProfileWithId(@Path("id") String id, @Query("lang") String lang);

    @GET("account/nonce")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<AccountNonce>> generateNonce(@Query("lang") String lang);

    @POST("account/request-email-verification")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<Void>> requestEmailVerification(@Query("lang") String lang);

    /**
     * Password and PIN changes are the only calls here tagged with the Settings scope.
     */
    @PUT("account/password")
    @Headers({"type: accountAuth", "scope: Settings"})
    Observable<Response<Void>> changePassword(@Body ChangePasswordRequest changePasswordRequest,
                                              @Query("lang") String lang);

    @PUT("account/pin")
    @Headers({"type: accountAuth", "scope: Settings"})
    Observable<Response<Void>> changePin(@Body ChangePinRequest changePinRequest,
                                                 @Query("lang") String lang);
}
