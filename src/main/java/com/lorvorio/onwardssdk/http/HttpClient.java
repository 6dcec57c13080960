/*
 * Builds and caches a Retrofit ApiStores for a report server URL, backed by one OkHttpClient with
 * 30-second timeouts, basic logging, fixed headers and a host check. Both objects are static and
 * are rebuilt only when the URL passed to getApiStores differs from the previous call's, so
 * callers can ask for the stores on every request without rebuilding them.
 */
package com.lorvorio.onwardssdk.http;

import androidx.annotation.NonNull;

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

public class HttpClient {

    private static final int CASE_SIZE = 1024 * 1024 * 10;
    private static final int TIME_OUT = 30;
    private static ApiStores mApiStores;
    private static OkHttpClient mOkHttpClient;

    private static String mUrl;

    /**
     * initOkHttpClient must run before initApiStores, which wires mOkHttpClient into Retrofit, and
     * mUrl changes only after both so each one compares against the previous URL.
     */
    public static ApiStores getApiStores(String url) {
        initOkHttpClient(url);
        initApiStores(url);
        mUrl = url;
        return mApiStores;
    }

    private static void initOkHttpClient(final String url) {
        if (mOkHttpClient == null || !url.equals(mUrl)) {
            Interceptor headInterceptor = getHeadInterceptor();

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            String urlHost = url.replace("https://", "").replace("http://", "");
            int slashIndex = urlHost.indexOf("/");
            if (slashIndex != -1) {
                urlHost = urlHost.substring(0, slashIndex);
            }

            String variableHost = urlHost;
            int colonIndex = variableHost.indexOf(":");
            if (colonIndex != -1) {
                variableHost = variableHost.substring(0, colonIndex);
            }

            final String finalUrl = variableHost;
            // Logging is an application interceptor at BASIC level, while the header interceptor
            // is a network interceptor applied to each request as sent; connection retries are
            // off, so a failed connect goes straight to the caller.
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .addNetworkInterceptor(headInterceptor)
                    .retryOnConnectionFailure(false)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // A host passes only if it contains the bare host derived above and
                            // the platform's default verifier also accepts it for the session.
                            return hostname.contains(finalUrl)
                                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    })
                    .build();
        }
    }

    private static void initApiStores(String url) {
        if (mApiStores == null || !url.equals(mUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(mOkHttpClient)
                    .baseUrl(url)
                    .addConverterFactory(NotJsonResponseConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Retrofit tries converter factories in the order added, so
            // NotJsonResponseConverterFactory gets the first chance before Gson.
            mApiStores = retrofit.create(ApiStores.class);
        }
    }

    /**
     * 设置请求头
     */
    private static Interceptor getHeadInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                // addHeader appends rather than replaces, and Connection: close asks the server to
                // drop the connection after each reply.
                requestBuilder.addHeader("Content-Type", "application/json");
                requestBuilder.addHeader("Connection", "close");
                return chain.proceed(requestBuilder.build());
            }
        };
    }
}
