package axis.android.sdk.client.base.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.util.ControlAssistance;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.ApiClient;
import axis.android.sdk.service.model.ServiceError;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Handles creation of service from API specification and adds desired HTTP interceptors such as AuthInterceptor
 * and BaseUrlSelectionInterceptor
 */

@Singleton
public class ApiHandler extends ApiClient {


    private static final String TAG = ApiHandler.class.getSimpleName();

    private final AxisHttpClient httpClient;
    private final AxisRetrofit retrofit;

    private final SessionManager sessionManager;

    /**
     * Gets service error object
     *
     * @param errorBodyString
     *         service error as string
     *
     * @return service error object
     */
    @Nullable
    public static ServiceError getServiceError(String errorBodyString) {
        return JsonUtils.deserializeFromJson(errorBodyString, ServiceError.class);
    }

    /**
     * @param errorBodyString
     *                  service error json as string
     * @return AxisServiceError
     * @Deprecated Do not use axis service error, instead use service error
     */
    @Nullable
    @Deprecated
    public static AxisServiceError getAxisServiceError(String errorBodyString) {
        return JsonUtils.deserializeFromJson(errorBodyString, AxisServiceError.class);
    }

    /**
     * @param errorBodyString
     *                  service error json as string
     * @param responseCode
     *                  http response code
     * @return AxisServiceError
     * @Deprecated Do not use axis service error, instead use service error
     */
    @Nullable
    @Deprecated
    public static AxisServiceError getAxisServiceError(String errorBodyString, int responseCode) {
        // A body that does not parse yields a null ServiceError, which is still wrapped together
        // with the response code.
        ServiceError serviceError = getServiceError(errorBodyString);
        return new AxisServiceError(serviceError, responseCode);
    }

    @Inject
    public ApiHandler(@NonNull AxisHttpClient httpClient, @NonNull AxisRetrofit retrofit,
                      @NonNull SessionManager sessionManager) {
        this.httpClient = httpClient;
        this.retrofit = retrofit;
        this.sessionManager = sessionManager;
        // The adapter is built in the constructor, so the client, Retrofit and session fields must
        // be assigned before this call.
        createAdapter();
    }

    /**
     * Validates given base url for null / empty values and adds /  as suffix if not present
     * @param baseUrlArg
     *         the base url to validate
     * @return the base url ending with /, or the given value if it is empty or invalid
     */
    @NonNull
    public static String validateBaseUrl(@NonNull String baseUrlArg) {
        String baseUrl = baseUrlArg;
        // Empty and invalid URLs are only logged and returned as they came in, so callers can
        // still receive a value without a trailing slash.
        if (StringUtils.isNull(baseUrl)) {
            AxisLogger.instance().e(TAG, "Base Url should not be empty");
        } else if (!ControlAssistance.isValidUrl(baseUrl)) {
            AxisLogger.instance().e(TAG, "Invalid Base Url");
        } else if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl;
    }

    public Retrofit.Builder createAdapter() {
        // Settings from the shared client builder are copied in first; the auth and base URL
        // interceptors are added afterwards, so they run after the logging interceptor.
        OkHttpClient okHttpClient = httpClient.getOkHttpClient().build();
        configureFromOkclient(okHttpClient);
        addAuthToOkBuilder();
        addBaseUrlSelectionToOkBuilder();
        setAdapterBuilder(retrofit.getRetrofitBuilder());
        return getAdapterBuilder();
    }

    public void addAuthToOkBuilder() {
        // Passes this handler to the interceptor so that it can create the token service while a
        // request is in progress.
        getOkBuilder().addInterceptor(new AuthInterceptor(sessionManager, this));
    }

    public void addBaseUrlSelectionToOkBuilder() {
        // Receives both the main and the CDN base URL so that each request can be pointed at one
        // of them.
        getOkBuilder().addInterceptor(new BaseUrlSelectionInterceptor(retrofit.getBaseUrl(), retrofit.getBaseUrlCdn()));
    }


    /**
     * Create service s.
     *
     * @param <S>
     *         the type parameter
     * @param serviceClass
     *         the service class
     *
     * @return the s
     */
    @Override
    public <S> S createService(
            Class<S> serviceClass) {
        // Each call builds a new client and Retrofit instance from the shared builders, so every
        // service created carries the auth and base URL interceptors.
        return getAdapterBuilder()
                .client(getOkBuilder().build())
                .build().create(serviceClass);
    }

    /**
     * Creates discovery service with lean retrofit.
     * @param serviceClass
     *         discovery service class
     * @param accountBaseUrl
     *        the base url for the account discovery
     */
    public  <S> S createDiscoveryService(Class<S> serviceClass, String accountBaseUrl) {
        // Uses the separate discovery builder with the given URL, so these services skip the
        // interceptors added to the main client.
        return retrofit.getDiscoveryRetrofitBuilder(accountBaseUrl)
                .build().create(serviceClass);
    }

}
