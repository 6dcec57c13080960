package axis.android.sdk.service;

import axis.android.sdk.client.base.network.GsonCustomConverterFactory;
import axis.android.sdk.client.base.network.gson.DateTimeTypeAdapter;
import axis.android.sdk.client.base.network.gson.LocalDateTypeAdapter;
import axis.android.sdk.service.auth.ApiKeyAuth;
import axis.android.sdk.service.auth.HttpBasicAuth;
import axis.android.sdk.service.auth.OAuth;
import axis.android.sdk.service.auth.OAuthFlow;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds Retrofit services whose OkHttp client carries one interceptor per registered auth scheme.
 */
public class ApiClient {

    private Map<String, Interceptor> apiAuthorizations;
    private Retrofit.Builder adapterBuilder;
    private OkHttpClient.Builder okBuilder;

    public ApiClient() {
        // Insertion-ordered, so the "first" OAuth or API-key auth that the helper methods find is
        // the first one registered.
        apiAuthorizations = new LinkedHashMap<>();
        createDefaultAdapter();
    }

    /**
     * An unknown name throws here, and a repeated name throws in addAuthorization.
     */
    public ApiClient(String[] authNames) {
        this();
        for (String authName : authNames) {
            Interceptor auth;
            if ("accountAuth".equals(authName)) {
                auth = new OAuth(OAuthFlow.password, "", "/account/authorization", "Catalog, Commerce, Settings, Playback");
            } else if ("profileAuth".equals(authName)) {
                auth = new OAuth(OAuthFlow.password, "", "/account/profile/authorization", "Catalog");
            } else if ("resetPasswordAuth".equals(authName)) {
                auth = new ApiKeyAuth("header", "authorization");
            } else if ("verifyEmailAuth".equals(authName)) {
                auth = new ApiKeyAuth("header", "authorization");
            } else {
                throw new RuntimeException("auth name \"" + authName + "\" not found in available auth names");
            }
            addAuthorization(authName, auth);
        }
    }

    public ApiClient(String authName) {
        this(new String[]{authName});
    }

    public ApiClient(String authName, String apiKey) {
        this(authName);
        // Only the first ApiKeyAuth receives the key. If no API-key scheme is registered, the key
        // is ignored without error.
        setApiKey(apiKey);
    }

    public ApiClient(String authName, String username, String password) {
        this(authName);
        setCredentials(username, password);
    }

    /**
     * authName must name an OAuth scheme. Otherwise getTokenEndPoint() returns null and the
     * chained call throws NullPointerException.
     */
    public ApiClient(String authName, String clientId, String clientSecret, String username, String password) {
        this(authName);
        this.getTokenEndPoint()
                .setClientId(clientId)
                .setClientSecret(clientSecret)
                .setUsername(username)
                .setPassword(password);
    }

    /**
     * Replaces okBuilder, so interceptors added earlier are lost if this is called after auths are
     * registered.
     */
    public void createDefaultAdapter() {
        // The date pattern applies to java.util.Date. Joda DateTime and LocalDate use their own
        // adapters.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
                .create();

        okBuilder = new OkHttpClient.Builder();

        String baseUrl = "https://localhost/api";
        // Retrofit rejects a base URL without a trailing '/', so one is appended when missing.
        if(!baseUrl.endsWith("/"))
            baseUrl = baseUrl + "/";

        // Retrofit tries converters in order. Scalars comes first so that String and primitive
        // bodies are not handled as JSON.
        adapterBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCustomConverterFactory.create(gson));
    }

    /**
     * Builds a new OkHttpClient on each call. A service sees only the interceptors registered
     * before it was created.
     */
    public <S> S createService(Class<S> serviceClass) {
        return adapterBuilder.client(okBuilder.build()).build().create(serviceClass);
    }

    /**
     * Helper method to configure the first api key found
     * @param apiKey
     */

    private void setApiKey(String apiKey) {
        for (Interceptor apiAuthorization : apiAuthorizations.values()) {
            if (apiAuthorization instanceof ApiKeyAuth) {
                ApiKeyAuth keyAuth = (ApiKeyAuth) apiAuthorization;
                keyAuth.setApiKey(apiKey);
                return;
            }
        }
    }

    /**
     * Helper method to configure the username/password for basic auth or password oauth
     * @param username
     * @param password
     */

    private void setCredentials(String username, String password) {
        // Stops at the first HttpBasicAuth or OAuth in registration order; any later scheme gets
        // no credentials.
        for (Interceptor apiAuthorization : apiAuthorizations.values()) {
            if (apiAuthorization instanceof HttpBasicAuth) {
                HttpBasicAuth basicAuth = (HttpBasicAuth) apiAuthorization;
                basicAuth.setCredentials(username, password);
                return;
            } else if (apiAuthorization instanceof OAuth) {
                OAuth oauth = (OAuth) apiAuthorization;
                oauth.getTokenRequestBuilder().setUsername(username).setPassword(password);
                return;
            }
        }
    }

    /**
     * Helper method to pre-set the oauth custom token request parameters.
     * <p>
     * This method can be used for example to set a custom scope or any other custom parameter.
     * @return token request builder
     */

    public OAuthClientRequest.TokenRequestBuilder getTokenEndPoint() {
        // Returns null when no OAuth scheme is registered, so chained calls on the result need a
        // check.
        for (Interceptor apiAuthorization : apiAuthorizations.values()) {
            if (apiAuthorization instanceof OAuth) {
                OAuth oauth = (OAuth) apiAuthorization;
                return oauth.getTokenRequestBuilder();
            }
        }
        return null;
    }

    /**
     * Helper method to pre-set the oauth custom authorization parameters
     * <p>
     * This method can be used for example to set a custom scope/state or any other custom parameter.
     * @return authentication request builder
     */

    public OAuthClientRequest.AuthenticationRequestBuilder getAuthorizationEndPoint() {
        for (Interceptor apiAuthorization : apiAuthorizations.values()) {
            if (apiAuthorization instanceof OAuth) {
                OAuth oauth = (OAuth) apiAuthorization;
                return oauth.getAuthenticationRequestBuilder();
            }
        }
        return null;
    }

    /**
     * Helper method to pre-set the oauth access token of the first oauth found
     * @param accessToken
     */
    public void setAccessToken(String accessToken) {
        for (Interceptor apiAuthorization : apiAuthorizations.values()) {
            if (apiAuthorization instanceof OAuth) {
                OAuth oauth = (OAuth) apiAuthorization;
                oauth.setAccessToken(accessToken);
                return;
            }
        }
    }

    /**
     * Configures the current client with the required authorization code flow information so that the client can get the access token from the server
     * @param clientId					the clientId registered in the server for this client application
     * @param clientSecret			the password matching the clientId that is found in the server
     * @param redirectUri				the redirect uri registered for the client application
     */

    public void configureAuthorizationFlow(String clientId, String clientSecret, String redirectUri) {
        for (Interceptor apiAuthorization : apiAuthorizations.values()) {
            if (apiAuthorization instanceof OAuth) {
                OAuth oauth = (OAuth) apiAuthorization;
                oauth.getTokenRequestBuilder()
                        .setClientId(clientId)
                        .setClientSecret(clientSecret)
                        .setRedirectURI(redirectUri);

                oauth.getAuthenticationRequestBuilder()
                        .setClientId(clientId)
                        .setRedirectURI(redirectUri);
                return;
            }
        }
    }

    /**
     * Configures the listener to be notified when a new access token is requested
     * @param accessTokenListener
     */

    public void registerAccessTokenListener(OAuth.AccessTokenListener accessTokenListener) {
        for(Interceptor apiAuthorization: apiAuthorizations.values()) {
            if (apiAuthorization instanceof OAuth) {
                OAuth oauth = (OAuth) apiAuthorization;
                oauth.registerAccessTokenListener(accessTokenListener);
                return;
            }
        }
    }

    /**
     * Adds an authorization to be used by the client
     * @param authName
     * @param authorization
     */

    public void addAuthorization(String authName, Interceptor authorization) {
        // Names must be unique. A repeated name throws before anything is added, so the map and
        // okBuilder stay in step.
        if (apiAuthorizations.containsKey(authName)) {
            throw new RuntimeException("auth name \"" + authName + "\" already in api authorizations");
        }
        apiAuthorizations.put(authName, authorization);
        okBuilder.addInterceptor(authorization);
    }

    public Map<String, Interceptor> getApiAuthorizations() {
        return apiAuthorizations;
    }

    /**
     * Interceptors already on okBuilder are not changed, so the map and the client can disagree
     * afterwards.
     */
    public void setApiAuthorizations(Map<String, Interceptor> apiAuthorizations) {
        this.apiAuthorizations = apiAuthorizations;
    }

    public Retrofit.Builder getAdapterBuilder() {
        return adapterBuilder;
    }

    public void setAdapterBuilder(Retrofit.Builder adapterBuilder) {
        this.adapterBuilder = adapterBuilder;
    }

    public OkHttpClient.Builder getOkBuilder() {
        return okBuilder;
    }

    /**
     * Adds every registered auth interceptor. Calling this twice on the same builder adds each one
     * twice.
     */
    public void addAuthsToOkBuilder(OkHttpClient.Builder okBuilder) {
        for(Interceptor apiAuthorization : apiAuthorizations.values()) {
            okBuilder.addInterceptor(apiAuthorization);
        }
    }

    /**
     * Clones the okClient given in parameter, adds the auths interceptors and uses it to configure the Retrofit one
     * @param okClient
     */
    public void configureFromOkclient(OkHttpClient okClient) {

        // newBuilder() keeps the given client's settings and interceptors, and the auth
        // interceptors are added after them. adapterBuilder is unchanged.
        this.okBuilder = okClient.newBuilder();
        addAuthsToOkBuilder(this.okBuilder);
    }
}
