/*
 * An OkHttp interceptor that turns the "type" and "scope" marker headers into a Bearer
 * Authorization header, using a token looked up in SessionManager. When the server answers
 * forbidden or invalid-token, it refreshes the token once and retries. The refresh runs
 * synchronously through a service built by ApiHandler and stores the new token in the session. The
 * outcome decides what goes back up the chain: the retried response, the original response
 * rewritten with the refresh error, or an IOException.
 */
package axis.android.sdk.client.base.network;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AccessTokenType;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.api.AuthorizationApi;
import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.ServiceError;
import axis.android.sdk.service.model.TokenRefreshRequest;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * Okhttp interceptor to add auth headers to the request <br/>
 * Original request can have following information as headers // {type, scope} <br/>
 * type can be <br/>
 * <ton> 1. accountAuth // for account type access token 2. profileAuth // for userProfile type access token <br/>
 * </ton> scope can be <br/>
 * <ton> 1. Any scope value from set or scopes
 * </ton> <br/>
 * apiRequest from service is annotated with above information, This can be used to obtain access token <br/>
 * from session store and add it to the request
 */

public class AuthInterceptor implements Interceptor {

    private static final String TAG = AuthInterceptor.class.getSimpleName();

    private final SessionManager sessionManager;
    private final ApiHandler apiHandler;

    private static final String HEADER_KEY_SCOPE = "scope";
    private static final String HEADER_KEY_TYPE = "type";

    /**
     * Instantiates a new Auth interceptor.
     *
     * @param sessionManager
     *            the session manager
     * @param apiHandler
     *            the api handler
     */
    public AuthInterceptor(SessionManager sessionManager, ApiHandler apiHandler) {
        this.sessionManager = sessionManager;
        this.apiHandler = apiHandler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String accessTokenType = originalRequest.header(HEADER_KEY_TYPE);
        String accessTokenScope = originalRequest.header(HEADER_KEY_SCOPE);
        // The marker headers are stripped in both branches, so they never reach the server.
        Request.Builder requestBuilder = originalRequest.newBuilder().removeHeader(HEADER_KEY_TYPE).removeHeader(HEADER_KEY_SCOPE);
        // Both markers must be non-empty. If either is missing, the request is sent
        // unauthenticated.
        if (StringUtils.isNull(accessTokenType) || StringUtils.isNull(accessTokenScope)) {
            return chain.proceed(requestBuilder.build());
        } else {
            return handleAuthenticatedRequest(chain, originalRequest, requestBuilder, accessTokenType, accessTokenScope);
        }
    }

    private Response handleAuthenticatedRequest(Chain chain,
            Request originalRequest,
            Request.Builder requestBuilder,
            String accessTokenType,
            String accessTokenScope) throws IOException {
        AccessToken accessToken = null;
        // Only "accountAuth" and "profileAuth" map to token types. Any other type value leaves the
        // token null, and the request goes out without an Authorization header.
        if (StringUtils.isEqual(accessTokenType, "accountAuth")) {
            accessToken = sessionManager.getAccessToken(AccessTokenType.userAccount.toString(), accessTokenScope);
        } else if (StringUtils.isEqual(accessTokenType, "profileAuth")) {
            accessToken = sessionManager.getAccessToken(AccessTokenType.userProfile.toString(), accessTokenScope);
        }
        if (accessToken != null) {
            requestBuilder.header("Authorization", "Bearer " + accessToken.getValue());
        } else {
            AxisLogger.instance().w(TAG, "API request failed : access token is null");
        }
        // The original method and body are copied onto the builder so the retry after a refresh
        // can rebuild the same request.
        requestBuilder.method(originalRequest.method(), originalRequest.body());

        Response response = chain.proceed(requestBuilder.build());
        // if the token was rejected as forbidden or invalid, refresh it
        boolean tokenExpired = response.code() == HttpResponseCode.FORBIDDEN.getValue() || response.code() == HttpResponseCode.INVALID_ACCESS_TOKEN.getValue();
        // A refresh is attempted only when a token was actually sent. A 403 on a request that had
        // no token is returned unchanged.
        if (tokenExpired && accessToken != null) {
            response = refreshToken(chain, requestBuilder, accessToken, response);

        }
        return response;
    }

    private Response refreshToken(Chain chain, Request.Builder requestBuilder, AccessToken accessToken, Response response)
            throws IOException {
        TokenRefreshRequest tokenRefreshRequest = new TokenRefreshRequest();
        // The refresh request carries the value of the token that the server just rejected.
        tokenRefreshRequest.setToken(accessToken.getValue());
        // String.valueOf turns a null type into "null", which does not match, so such a token is
        // reported as a profile token.
        boolean isUserAccount = AccessTokenType.userAccount.toString().equals(String.valueOf(accessToken.getType()));
        RefreshResponse refreshResponse = getRefreshResponse(tokenRefreshRequest, isUserAccount);
        // The request is retried exactly once with the refreshed token. Later rejections are not
        // refreshed again.
        if (refreshResponse.accessToken != null) {
            AccessToken refreshedToken = refreshResponse.accessToken;
            requestBuilder.header("Authorization", "Bearer " + refreshedToken.getValue());
            response = chain.proceed(requestBuilder.build());
            // Only the invalid-token code on the retry tells the session that the refresh failed;
            // a 403 on the retry is returned without that call.
            if (response != null && response.code() == HttpResponseCode.INVALID_ACCESS_TOKEN.getValue()
                    && sessionManager != null) {
                sessionManager.tokenRefreshFailed();
            }
        } else if (refreshResponse.serviceError != null) {
            // The body's media type comes from the original failed response, while the status
            // code, headers and request come from the refresh call's raw response.
            MediaType mediaType =
                    response.body().contentType();
            String responseStr = new Gson().toJson(refreshResponse.serviceError);
            ResponseBody responseBody = ResponseBody.create(mediaType, responseStr);
            Response unmodifiedResponse = refreshResponse.httpResponse;

            response = response.newBuilder()
                    .code(unmodifiedResponse.code())
                    .body(responseBody)
                    .cacheResponse(unmodifiedResponse.cacheResponse())
                    .networkResponse(unmodifiedResponse.networkResponse())
                    .priorResponse(unmodifiedResponse.priorResponse())
                    .headers(unmodifiedResponse.headers())
                    .request(unmodifiedResponse.request())
                    .build();
        } else {
            // This branch is reached when the refresh threw, or when the refresh response had
            // neither a body nor an error body. In the second case the wrapped cause is null.
            throw new IOException("Token refresh failed", refreshResponse.exception);
        }
        return response;
    }

    @NonNull
    private RefreshResponse getRefreshResponse(TokenRefreshRequest tokenRefreshRequest, boolean isUserAccount) {
        RefreshResponse refreshResponse = new RefreshResponse();
        try {
            // createService builds a client from the OkHttp builder that contains this
            // interceptor. toBlocking().first() blocks the current thread until the refresh call
            // emits.
            retrofit2.Response<AccessToken> tokenServiceResponse = apiHandler
                    .createService(AuthorizationApi.class)
                    .refreshToken(tokenRefreshRequest, sessionManager.getLanguageCode()).toBlocking().first();
            if (tokenServiceResponse.body() != null) {
                try {
                    // If storing the token fails, the error is only logged. The token is still set
                    // below, so the original request is retried anyway.
                    sessionManager.addToken(tokenServiceResponse.body());
                    sessionManager.tokenRefreshed(isUserAccount);
                } catch (UnsupportedEncodingException | JSONException e) {
                    AxisLogger.instance()
                            .e(TAG, "Could not add access token to session manager : abort request ->", e);
                }
                refreshResponse.accessToken = tokenServiceResponse.body();
            } else if (tokenServiceResponse.errorBody() != null) {
                String responseStr = tokenServiceResponse.errorBody().string();
                // A non-JSON error body yields a null serviceError, which makes refreshToken throw
                // instead of rewriting the response.
                refreshResponse.serviceError = ApiHandler.getServiceError(responseStr);
                sessionManager.tokenRefreshFailed();
                AxisLogger.instance().e(TAG, "Refresh token failed, " + tokenServiceResponse.errorBody().toString());
            }
            // The raw response is kept so refreshToken can copy its code, headers and request into
            // the rewritten response.
            refreshResponse.httpResponse = tokenServiceResponse.raw();

        } catch (Exception e) {
            // Any exception, including a network failure on the refresh call, is stored here and
            // also reported to the session as a failed refresh.
            refreshResponse.exception = e;
            AxisLogger.instance().e(TAG, "Refresh token exception, " + e.getMessage());
            sessionManager.tokenRefreshFailed();
        }
        return refreshResponse;
    }

    /**
     * Filled by getRefreshResponse. refreshToken checks accessToken first, then serviceError, and
     * treats anything else as a failure.
     */
    private class RefreshResponse {
        Response httpResponse;
        AccessToken accessToken;
        ServiceError serviceError;
        Throwable exception;
    }
}
