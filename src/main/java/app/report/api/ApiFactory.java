/*
 * Builds and caches one Retrofit ReportService and the OkHttpClient under it, keyed by base URL.
 * Each getService call rebuilds the client and the service only when the URL differs from the one
 * recorded by the previous call. The client adds request logging, 30-second timeouts, fixed
 * headers on every network request, and a hostname check tied to the base URL's host.
 */
package app.report.api;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    private static String baseUrl;
    private static ReportService service;
    private static OkHttpClient client;

    public static ReportService getService(String url) {
        createClient(url);
        createRetrofit(url);
        // This must come after both create calls, because each of them compares against the
        // previous URL. Set earlier, createRetrofit would see a match and keep a service built on
        // the previous client.
        baseUrl = url;
        return service;
    }

    private static void createRetrofit(String url) {
        if (service != null && url.equals(baseUrl)) return;

        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        retrofitBuilder.baseUrl(url);
        // Retrofit asks converter factories in the order they were added, and the Gson factory
        // accepts any type.
        retrofitBuilder.addConverterFactory(StringConverterFactory.create()); // registered before gson so it is tried first
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        service = retrofit.create(ReportService.class);
    }

    private static void createClient(String baseUrl) {
        if (client != null && baseUrl.equals(ApiFactory.baseUrl)) return;

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        Interceptor headerInterceptor = createHeaderInterceptor();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        String host = baseUrl.replace("https://", "").replace("http://", "");

        int index = host.indexOf("/");
        if (index != -1) host = host.substring(0, index);

        final int indexPort = host.indexOf(":");
        if (indexPort != -1) host = host.substring(0, indexPort);

        final String finalHost = host;
        okHttpClientBuilder.addInterceptor(loggingInterceptor);
        okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
        // As a network interceptor, it adds the headers to each request actually sent on the wire,
        // including follow-ups such as redirects.
        okHttpClientBuilder.addNetworkInterceptor(headerInterceptor);
        // With retries off, a failed connection reaches the caller's callback instead of being
        // retried by OkHttp.
        okHttpClientBuilder.retryOnConnectionFailure(false);
        okHttpClientBuilder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // A certificate passes only if the requested hostname contains the host taken from
                // the base URL and the platform's default verifier also accepts it.
                return (hostname.contains(finalHost)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session));
            }
        });

        client = okHttpClientBuilder.build();
    }

    private static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request.Builder builder = chain.request().newBuilder();
                // addHeader appends rather than replaces, so these sit alongside any headers the
                // request already carries.
                builder.addHeader("Content-Type", "application/json");
                builder.addHeader("Connection", "close");
                return chain.proceed(builder.build());
            }
        };
    }
}
