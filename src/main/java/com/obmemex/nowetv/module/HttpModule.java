/*
 * Builds the HTTP stack for dependency injection: one 16 MiB disk cache and one logging
 * interceptor feed three OkHttpClients, and Retrofit builds each API interface over one of them.
 * The @CommonRequest client serves the catalog, bridge and sports APIs with short timeouts. The
 * two clients from getPaymentOKHttpClientBuilder share long timeouts and no redirects, and differ
 * only in Content-Type: form-encoded for @WSGRequest, JSON for @WSGRequestJSON. Every provision is
 * @Singleton, so each client, the cache and the builder exist once per component.
 */
package com.obmemex.nowetv.module;

import android.content.Context;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.mvp.model.network.apis.BridgeApis;
import com.obmemex.nowetv.mvp.model.network.apis.CatalogApis;
import com.obmemex.nowetv.mvp.model.network.apis.SportsApis;
import com.obmemex.nowetv.mvp.model.network.apis.WSGApis;
import com.obmemex.nowetv.mvp.model.network.apis.WSGJSONApis;
import com.obmemex.nowetv.mvp.model.network.qualifier.CommonRequest;
import com.obmemex.nowetv.mvp.model.network.qualifier.WSGRequest;
import com.obmemex.nowetv.mvp.model.network.qualifier.WSGRequestJSON;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class HttpModule {

    @Provides
    @Singleton
    @CommonRequest
    OkHttpClient provideCommonOKHttpClient(Cache cacheFile,
                                           HttpLoggingInterceptor httpLoggingInterceptor) {
        // Logging is an application interceptor, so it records the request before the network
        // interceptor below sets User-Agent. Connecting gives up after 6 s, reads and writes after
        // 10 s.
        return new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addNetworkInterceptor(chain -> {
                    // Network interceptors run once per network attempt and are skipped for cache
                    // hits; header() replaces any User-Agent the caller set rather than adding a
                    // second.
                    Request request = chain.request().newBuilder()
                            .header("User-Agent", HttpConstants.getUserAgent()).build();
                    return chain.proceed(request);
                })
                .cache(cacheFile)
                .connectTimeout(6, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    @WSGRequest
    OkHttpClient provideWSGOKHttpClient(Cache cacheFile,
                                        HttpLoggingInterceptor httpLoggingInterceptor) {
        // This interceptor runs after OkHttp fills headers from the request body, so these three
        // values override any set earlier, Content-Type included.
        return getPaymentOKHttpClientBuilder(cacheFile, httpLoggingInterceptor)
                .addNetworkInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("Content-Type", "application/x-www-form-urlencoded")
                            .header("User-Agent", HttpConstants.getUserAgent())
                            .header("Connection", "keep-alive")
                            .build();
                    return chain.proceed(request);
                })
                .build();
    }

    @Provides
    @Singleton
    @WSGRequestJSON
    OkHttpClient provideWSGOKHttpClientJSON(Cache cacheFile,
                                            HttpLoggingInterceptor httpLoggingInterceptor) {
        // Same as the form client except for the JSON Content-Type; change both header sets
        // together.
        return getPaymentOKHttpClientBuilder(cacheFile, httpLoggingInterceptor)
                .addNetworkInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("Content-Type", "application/json")
                            .header("User-Agent", HttpConstants.getUserAgent())
                            .header("Connection", "keep-alive")
                            .build();
                    return chain.proceed(request);
                })
                .build();
    }

    /**
     * Returns the builder unbuilt so each WSG client can add its own header interceptor before
     * build(). With followRedirects(false) a 3xx response reaches the caller as is; every timeout
     * is 60 s.
     */
    private OkHttpClient.Builder getPaymentOKHttpClientBuilder(Cache cacheFile,
                                                               HttpLoggingInterceptor httpLoggingInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .cache(cacheFile)
                .followRedirects(false)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
    }


    @Provides
    @Singleton
    Cache provideHttpCache(Context context) {
        // 16 * 1024 * 1024 = 16,777,216 bytes, shared by all three clients and kept under the app
        // cache directory, which Android may clear when space runs low.
        int cacheSize = 16 * 1024 * 1024;
        return new Cache(new File(context.getCacheDir(), "http-cache"), cacheSize);
    }

    @Provides
    @Singleton
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At NONE the interceptor passes calls through unlogged; raising the level turns on
        // logging for every client at once.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logging;
    }

    @Provides
    @Singleton
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * The one builder is shared by every provider below, so base URL and client are set again
     * before each build(), which takes the pair passed here; Gson parses bodies and calls may
     * return RxJava 2 types.
     */
    private Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String baseUrl) {
        return builder.baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    CatalogApis provideCatalogService(Retrofit.Builder builder, @CommonRequest OkHttpClient okHttpClient) {
        return createRetrofit(builder, okHttpClient, "https://api1.example/")
                .create(CatalogApis.class);
    }

    @Provides
    @Singleton
    BridgeApis provideBridgeService(Retrofit.Builder builder, @CommonRequest OkHttpClient okHttpClient) {
        return createRetrofit(builder, okHttpClient, "https://api2.example/")
                .create(BridgeApis.class);
    }

    @Provides
    @Singleton
    WSGApis provideWSGService(Retrofit.Builder builder, @WSGRequest OkHttpClient okHttpClient) {
        // Both WSG interfaces use the same host but different clients, so the headers a call gets
        // depend on which interface declares it.
        return createRetrofit(builder, okHttpClient, "https://api3.example")
                .create(WSGApis.class);
    }

    @Provides
    @Singleton
    WSGJSONApis provideWSGJSONService(Retrofit.Builder builder, @WSGRequestJSON OkHttpClient okHttpClient) {
        return createRetrofit(builder, okHttpClient, "https://api3.example")
                .create(WSGJSONApis.class);
    }

    @Provides
    @Singleton
    SportsApis provideSportService(Retrofit.Builder builder, @CommonRequest OkHttpClient okHttpClient) {
        return createRetrofit(builder, okHttpClient, "https://api4.example")
                .create(SportsApis.class);
    }
}
