/*
 * OkHttp interceptor that puts a bearer token on each request that lacks an Authorization header.
 * The constructor prepares the token request with the token URL, the scopes and the grant type of
 * the flow; callers add client id, secret or user credentials through getTokenRequestBuilder
 * before the first request. When no token is held, intercept calls updateAccessToken, which posts
 * the builder's parameters to the token endpoint, stores the returned token and hands the full
 * token to the listener. setAccessToken stores a token directly, and the next request then uses it
 * without a fetch.
 */
package axis.android.sdk.service.auth;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.oltu.oauth2.client.OAuthClient;
import org.apache.oltu.oauth2.client.URLConnectionClient;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest.AuthenticationRequestBuilder;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest.TokenRequestBuilder;
import org.apache.oltu.oauth2.client.response.OAuthJSONAccessTokenResponse;
import org.apache.oltu.oauth2.common.exception.OAuthProblemException;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.apache.oltu.oauth2.common.message.types.GrantType;
import org.apache.oltu.oauth2.common.token.BasicOAuthToken;

/**
 * OAuth 2 bearer auth: sends "Authorization: Bearer <token>" with every request that has no
 * Authorization header. Without a token it first asks the token endpoint for one (with the
 * grant of its flow) and tells the registered listener about it.
 */
public class OAuth implements Interceptor {

    /**
     * Told about each token fetched from the token endpoint.
     */
    public interface AccessTokenListener {
        /**
         * Called with the whole token object from the endpoint's response, and only when that
         * response held an access token.
         */
        void notify(BasicOAuthToken token);
    }

    private final TokenRequestBuilder tokenRequestBuilder;
    private final AuthenticationRequestBuilder authenticationRequestBuilder;

    /**
     * Volatile, so a token stored by one request thread is seen by the others; null means the next
     * request fetches one.
     */
    private volatile String accessToken;
    private AccessTokenListener accessTokenListener;

    public OAuth(OAuthFlow flow, String authorizationUrl, String tokenUrl, String scopes) {
        tokenRequestBuilder = OAuthClientRequest.tokenLocation(tokenUrl).setScope(scopes);
        authenticationRequestBuilder = OAuthClientRequest.authorizationLocation(authorizationUrl);
        // accessCode maps to authorization_code, password to password and application to
        // client_credentials; implicit falls to default and sets no grant type.
        switch (flow) {
            case accessCode:
                tokenRequestBuilder.setGrantType(GrantType.AUTHORIZATION_CODE);
                break;
            case password:
                tokenRequestBuilder.setGrantType(GrantType.PASSWORD);
                break;
            case application:
                tokenRequestBuilder.setGrantType(GrantType.CLIENT_CREDENTIALS);
                break;
            default:
                break;
        }
    }

    public TokenRequestBuilder getTokenRequestBuilder() {
        return tokenRequestBuilder;
    }

    public AuthenticationRequestBuilder getAuthenticationRequestBuilder() {
        return authenticationRequestBuilder;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void registerAccessTokenListener(AccessTokenListener accessTokenListener) {
        this.accessTokenListener = accessTokenListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A request that already carries Authorization is sent unchanged, so per-call credentials
        // take precedence and no token fetch is made for it.
        if (request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        if (accessToken == null) {
            // updateAccessToken is synchronized, so concurrent fetches run one at a time.
            updateAccessToken();
        }
        // If the fetch returned no token, the request is still sent, without an Authorization
        // header.
        if (accessToken != null) {
            request = request.newBuilder().addHeader("Authorization", "Bearer " + accessToken).build();
        }
        return chain.proceed(request);
    }

    private synchronized void updateAccessToken() throws IOException {
        try {
            // Each call builds a new client over URLConnection and sends the builder's parameters
            // as a form body.
            OAuthJSONAccessTokenResponse response = new OAuthClient(new URLConnectionClient())
                    .accessToken(tokenRequestBuilder.buildBodyMessage());
            accessToken = response.getAccessToken();
            // The listener is skipped when none is registered or when the response held no token.
            if (accessTokenListener != null && accessToken != null) {
                accessTokenListener.notify((BasicOAuthToken) response.getOAuthToken());
            }
        } catch (OAuthSystemException | OAuthProblemException e) {
            // OAuth library failures are wrapped in IOException, so they surface through OkHttp's
            // chain the same way network errors do.
            throw new IOException(e);
        }
    }
}
