/*
 * Declares the Retrofit token endpoints: sign-in with a request body, device code generation and
 * exchange, single sign-on, sign-out, profile token and refresh. Each returns an RxJava 1
 * Observable of the raw Response, so HTTP errors arrive as values. The sign-in, device, single
 * sign-on and profile calls emit a list of AccessToken, while refresh emits one.
 */
package axis.android.sdk.service.api;

import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.AccountTokenByCodeRequest;
import axis.android.sdk.service.model.AccountTokenRequest;
import axis.android.sdk.service.model.DeviceAuthorizationCode;
import axis.android.sdk.service.model.DeviceRegistrationRequest;
import axis.android.sdk.service.model.ProfileTokenRequest;
import axis.android.sdk.service.model.SingleSignOnRequest;
import axis.android.sdk.service.model.TokenRefreshRequest;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AuthorizationApi {
    @POST("authorization")
    Observable<Response<List<AccessToken>>> getAccountToken(@Body AccountTokenRequest request, @Query("lang") String lang);

    @POST("authorization/device/code")
    Observable<Response<DeviceAuthorizationCode>> generateDeviceAuthorizationCode(@Body DeviceRegistrationRequest deviceRegistrationRequest, @Query("lang") String lang);

    @POST("authorization/device")
    Observable<Response<List<AccessToken>>> getAccountTokenByCode(@Body AccountTokenByCodeRequest request, @Query("lang") String lang);

    @POST("authorization/sso")
    Observable<Response<List<AccessToken>>> singleSignOn(@Body SingleSignOnRequest request, @Query("lang") String lang);

    /**
     * Sends no body and carries no auth headers; the outcome shows only in the status of the Void
     * response.
     */
    @DELETE("authorization")
    Observable<Response<Void>> signOut(@Query("lang") String lang);

    /**
     * The only call in this interface tagged with the accountAuth and Catalog headers; the other
     * token calls carry none.
     */
    @POST("authorization/profile")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<List<AccessToken>>> getProfileToken(@Body ProfileTokenRequest request, @Query("lang") String lang);

    /**
     * Unlike the other token calls, it emits a single AccessToken rather than a list.
     */
    @POST("authorization/refresh")
    Observable<Response<AccessToken>> refreshToken(@Body TokenRefreshRequest refreshRequest, @Query("lang") String lang);
}
