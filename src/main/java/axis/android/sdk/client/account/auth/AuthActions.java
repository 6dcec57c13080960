/*
 * Wraps the AuthorizationApi calls that get, refresh and exchange access tokens in Observables
 * built through RxUtils.inBackground and the AppTransformers unwrap step. Most token-returning
 * calls then pass each emitted token or token list to SessionManager through doOnNext, so the
 * session is updated before subscribers see the tokens. The device authorization code call only
 * returns the code and stores nothing. Encoding or JSON failures while saving are logged and
 * swallowed, so the stream still emits.
 */
package axis.android.sdk.client.account.auth;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.RxUtils;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.api.AuthorizationApi;
import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.AccountTokenByCodeRequest;
import axis.android.sdk.service.model.AccountTokenRequest;
import axis.android.sdk.service.model.DeviceAuthorizationCode;
import axis.android.sdk.service.model.DeviceRegistrationRequest;
import axis.android.sdk.service.model.ProfileTokenRequest;
import axis.android.sdk.service.model.SingleSignOnRequest;
import axis.android.sdk.service.model.TokenRefreshRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.inject.Singleton;

import org.json.JSONException;

import rx.Observable;

/**
 * Actions related to authentication and related tasks
 */
@Singleton
public class AuthActions {
    private static final String TAG = "AuthActions";
    private final AuthorizationApi authorizationApi;
    private final SessionManager sessionManager;

    public AuthActions(ApiHandler apiHandler, SessionManager accountManager) {
        // The service is created once here from the ApiHandler and reused by every method below.
        this.authorizationApi = apiHandler.createService(AuthorizationApi.class);
        this.sessionManager = accountManager;
    }

    /**
     * The language code is read from the session when this method is called, not when the
     * Observable is subscribed, so a later language change does not reach an Observable already
     * built.
     */
    public Observable<List<AccessToken>> authorizeAccount(AccountTokenRequest accountTokenRequest) {
        return RxUtils.inBackground(authorizationApi.getAccountToken(accountTokenRequest, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(this::saveAccessTokens);
    }

    public Observable<List<AccessToken>> authorizeProfile(ProfileTokenRequest profileTokenRequest) {
        return RxUtils.inBackground(authorizationApi.getProfileToken(profileTokenRequest, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(this::saveAccessTokens);
    }

    /**
     * A refresh yields a single token, so it is saved with addToken rather than addTokens.
     */
    public Observable<AccessToken> refreshToken(TokenRefreshRequest tokenRefreshRequest) {
        return RxUtils.inBackground(authorizationApi.refreshToken(tokenRefreshRequest, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(this::saveAccessToken);
    }

    public Observable<DeviceAuthorizationCode> getDeviceAuthorizationCode(DeviceRegistrationRequest deviceRegistrationRequest) {
        return RxUtils.inBackground(authorizationApi.generateDeviceAuthorizationCode(deviceRegistrationRequest, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Unlike the other calls, this one takes the language code from the caller instead of reading
     * it from the session.
     */
    public Observable<List<AccessToken>> getAccountTokenByCode(AccountTokenByCodeRequest code, String languageCode) {
        return RxUtils.inBackground(authorizationApi.getAccountTokenByCode(code, languageCode))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(this::saveAccessTokens);
    }

    /**
     * single sign on authorization
     *
     * @param requestBody - authorization request
     */
    public Observable<List<AccessToken>> authorizeAccountWithSso(SingleSignOnRequest requestBody) {
        return RxUtils.inBackground(authorizationApi.singleSignOn(requestBody, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(this::saveAccessTokens);
    }

    /**
     * A null list is skipped, but an empty list is still passed to addTokens.
     */
    private void saveAccessTokens(List<AccessToken> accessToken) {
        try {
            if (accessToken != null) {
                sessionManager.addTokens(accessToken);
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            AxisLogger.instance().e(TAG, "Could not save access tokens to session manager", e);
        }
    }

    private void saveAccessToken(AccessToken accessToken) {
        try {
            sessionManager.addToken(accessToken);
        } catch (UnsupportedEncodingException | JSONException e) {
            AxisLogger.instance().e(TAG, "Could not save access tokens to session manager", e);
        }
    }
}
