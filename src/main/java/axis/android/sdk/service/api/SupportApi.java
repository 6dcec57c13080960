package axis.android.sdk.service.api;

import axis.android.sdk.service.model.PasswordResetEmailRequest;
import axis.android.sdk.service.model.PasswordResetRequest;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Password and email flows. forgotPassword sends no type or scope header. resetPassword and
 * verifyEmail each name their own auth type, with an empty scope value. Each returns Void, so the
 * outcome is read only from the Response status.
 */
public interface SupportApi {

    /**
     * Create a password reset request.
     *
     * @param range           password reset email request
     * @param acceptLanguage  (optional)
     */
    @POST("request-password-reset")
    Observable<Response<Void>> forgotPassword(
        @Body PasswordResetEmailRequest range,
        @Query("lang") String acceptLanguage
    );

    /**
     * Reset a user password.
     *
     * @param range           password reset request
     * @param acceptLanguage  (optional)
     */
    @POST("reset-password")
    @Headers({"type: resetPasswordAuth", "scope: "})
    Observable<Response<Void>> resetPassword(
            @Body PasswordResetRequest range,
            @Query("lang") String acceptLanguage
    );

    /**
     * Send a email verification request.
     *
     * @param acceptLanguage  (optional)
     */
    @POST("verify-email")
    @Headers({"type: verifyEmailAuth", "scope: "})
    Observable<Response<Void>> verifyEmail(
            @Query("lang") String acceptLanguage
    );
}
