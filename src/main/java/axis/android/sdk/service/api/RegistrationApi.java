/*
 * Declares a Retrofit endpoint that posts a registration request body with a lang query and emits
 * the raw Response holding a list of access tokens.
 */
package axis.android.sdk.service.api;

import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.RegistrationRequest;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RegistrationApi {
    /**
     * Unlike the profile calls, this one sends no type or scope headers.
     */
    @POST("register")
    Observable<Response<List<AccessToken>>> register(
            @Body RegistrationRequest registrationRequest,
            @Query("lang") String acceptLanguage
    );
}
