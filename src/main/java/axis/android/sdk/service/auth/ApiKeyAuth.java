/*
 * OkHttp interceptor that, once a key is set, sends a copy of each outgoing request with the key
 * added under paramName. Depending on location, the key goes into a query parameter or a header.
 */
package axis.android.sdk.service.auth;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends an API key in a header or a query parameter ("header" or "query") of every request, once
 * a key is set.
 */
public class ApiKeyAuth implements Interceptor {
    private final String location;
    private final String paramName;

    /**
     * Until set, every request passes through untouched. It can be changed at any time, and later
     * requests pick up the new key.
     */
    private String apiKey;

    public ApiKeyAuth(String location, String paramName) {
        this.location = location;
        this.paramName = paramName;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (apiKey == null) {
            return chain.proceed(request);
        }
        // Any location other than "query" or "header" sends the request without the key.
        if ("query".equals(location)) {
            // addQueryParameter appends, so a URL that already carries the parameter ends up with
            // two values for it.
            HttpUrl url = request.url().newBuilder().addQueryParameter(paramName, apiKey).build();
            request = request.newBuilder().url(url).build();
        } else if ("header".equals(location)) {
            // addHeader also appends rather than replacing an existing header of the same name.
            request = request.newBuilder().addHeader(paramName, apiKey).build();
        }
        return chain.proceed(request);
    }
}
