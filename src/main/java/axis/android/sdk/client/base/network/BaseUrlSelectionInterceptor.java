/*
 * An OkHttp interceptor that sends each request either to the API host or to the CDN host, by
 * rewriting its URL before passing it down the chain.
 */
package axis.android.sdk.client.base.network;

import axis.android.sdk.client.util.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlSelectionInterceptor implements Interceptor {

    private final String baseUrl;
    private final String baseUrlCdn;

    BaseUrlSelectionInterceptor(String baseUrl, String baseUrlCdn) {
        this.baseUrl = baseUrl;
        this.baseUrlCdn = baseUrlCdn;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String originalUrl = originalRequest.url().uri().toString();
        HttpUrl newUrl;
        // Only GET requests with no Authorization header go to the CDN; every other request is
        // moved back to baseUrl. String.replace swaps every occurrence, and a URL that contains
        // neither base passes through unchanged.
        if (StringUtils.isEqual(originalRequest.method(), "GET")
                && StringUtils.isNull(originalRequest.header("Authorization"))) {
            newUrl = HttpUrl.parse(originalUrl.replace(baseUrl, baseUrlCdn));
        } else {
            newUrl = HttpUrl.parse(originalUrl.replace(baseUrlCdn, baseUrl));
        }

        Request request = originalRequest.newBuilder()
                .url(newUrl)
                .build();
        return chain.proceed(request);
    }


}
