/*
 * Builds one shared OkHttpClient and one Retrofit ApiService on first use, from the backend domain
 * that HboSdk supplies. getApi must create the client before the service, because initApi hands
 * that client to Retrofit. Both live in static fields and are built only while null, so a later
 * domain change does not reach an existing instance. Every request passes through a network
 * interceptor that sets identifying headers and appends the entries of the static headers map.
 */
package com.teldetor.sdk.api2;

import android.os.Build;
import android.util.ArrayMap;

import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.api.ApiService;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.report.api.StringConverterFactory;

public class RetrofitClient {

    private static ApiService api;
    private static OkHttpClient client;
    /**
     * Applied to connect, read and write alike when the client is built; changing it later has no
     * effect on an existing client.
     */
    private static int timeoutSeconds = 60;
    /**
     * Read on every request by the header interceptor, so the entries present at request time are
     * sent. They are added with addHeader, which appends them rather than replacing a header of
     * the same name.
     */
    private static ArrayMap<String, String> headers = new ArrayMap<>();

    public static ApiService getApi() {
        // The domain is read on every call but used only for the first build, since both init
        // methods return early once their field is set.
        String backendDomain = HboSdk.getBackendDomain();
        initClient(backendDomain);
        initApi(backendDomain);
        return api;
    }

    private static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();

                // The same string is sent as both User-Agent and x-teldetor.
                String ua = "HBOGO/1.0.55 (AndroidSDK " + Build.VERSION.RELEASE + "; " + Build.BRAND + " " + Build.MODEL + ")";

                // header replaces any value already on the request, so these two names always
                // carry the generated string.
                builder.header("User-Agent", ua);
                builder.header("x-teldetor", ua);

                for (Map.Entry<String, String> next : headers.entrySet()) {
                    String key = next.getKey();
                    String value = next.getValue();
                    builder.addHeader(key, value);
                }
                return chain.proceed(builder.build());
            }
        };
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE this interceptor passes traffic through without logging anything.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    /**
     * Converter order matters: Retrofit tries StringConverterFactory first, and JsonConverterFactory
     * only gets types the first one declines.
     */
    private static void initApi(String backendDomain) {
        if (api == null) {
            api = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(backendDomain)
                    .addConverterFactory(StringConverterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
    }

    private static void initClient(String backendDomain) {
        if (client == null) {
            Interceptor headerInterceptor = createHeaderInterceptor();
            HttpLoggingInterceptor loggingInterceptor = createLoggingInterceptor();

            String host = backendDomain.replace("https://", "").replace("http://", "");
            // 判断是否有path
            int pathIndex = host.indexOf("/");
            if (pathIndex != -1) {
                host = host.substring(0, pathIndex);
            }
            // 判断是否有端口号
            int portIndex = host.indexOf(":");
            if (portIndex != -1) {
                host = host.substring(0, portIndex);
            }
            // The header interceptor is a network interceptor, so it runs on each network attempt,
            // including redirects and retries. The logging interceptor is an application
            // interceptor and sees each call once.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .hostnameVerifier((s, sslSession) -> verifyHostname(s, sslSession))
                    .addNetworkInterceptor(headerInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .retryOnConnectionFailure(true);
            // NO_PROXY makes the client connect directly and ignore any system proxy settings.
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        }
    }

    private static boolean verifyHostname(String s, SSLSession sslSession) {
        // Delegates certificate host checks to the platform's default HttpsURLConnection verifier.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
