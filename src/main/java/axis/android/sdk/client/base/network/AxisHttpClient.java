/*
 * Builds the OkHttp client builder that ApiHandler starts from. It adds a Stetho network
 * interceptor, request logging at BASIC level only in debug builds, a disk cache in the app cache
 * directory, and fixed timeouts. Every getOkHttpClient call returns a new builder, so callers can
 * add interceptors without affecting each other. The class also defines two cache-header
 * interceptors that rewrite Cache-Control for online and offline use.
 */
package axis.android.sdk.client.base.network;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import axis.android.sdk.client.app.AxisApplication;
import axis.android.sdk.client.base.exception.AxisException;
import axis.android.sdk.client.util.ControlAssistance;
import axis.android.sdk.client.util.log.AxisLogger;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provides client which is used for creating several related services <br/>
 * <ton> 1. Retrofit
 * </ton> <br/>
 * <ton><ton> i. RxJava Call adapter
 * </ton></ton> <br/>
 * <ton><ton> ii. Retrofit Base Url
 * </ton></ton> <br/>
 * <ton><ton> iii. GSON converter
 * </ton></ton> <br/>
 * <ton><ton> iv. Okhttp3 Client
 * </ton></ton> <br/>
 */
public class AxisHttpClient {

    private static final String TAG = AxisHttpClient.class.getSimpleName();

    public final Application application;

    public AxisHttpClient(Application application) {
        this.application = application;
    }

    @NonNull
    public OkHttpClient.Builder getOkHttpClient() {
        // The cast requires the injected Application to be an AxisApplication; any other type
        // throws ClassCastException.
        AxisApplication axisApplication = (AxisApplication) application;
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(getLoggingInterceptor(axisApplication.isDebugBuild() ? HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.NONE))
                .cache(provideCache(application))
                .connectTimeout(ApiConstants.DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(ApiConstants.DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(ApiConstants.DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    @Nullable
    private Cache provideCache(@NonNull Application application) {
        Cache cache;
        try {
            // CACHE_SIZE of 10 gives 10 * 1024 * 1024 = 10485760 bytes, stored in an "http-cache"
            // folder under getCacheDir.
            cache = new Cache(new File(application.getCacheDir(), "http-cache"), ApiConstants.CACHE_SIZE * 1024 * 1024); // 10 MB
        } catch (Exception e) {
            // Any failure while creating the cache is logged and turned into null rather than
            // thrown, so building the client still succeeds.
            cache = null;
            AxisLogger.instance().e(TAG, "Could not create cache", e);
        }
        return cache;
    }

    @NonNull
    private Interceptor provideCacheInterceptor() {
        return chain -> {
            Response response = chain.proceed(chain.request());
            // re-write response header to force use of cache
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxAge(ApiConstants.CACHE_MAX_AGE, TimeUnit.MINUTES)
                    .build();
            return response.newBuilder().header(ApiConstants.CACHE_CONTROL, cacheControl.toString()).build();
        };
    }

    @NonNull
    private Interceptor getOfflineCacheInterceptor(@NonNull Application application) {
        return chain -> {
            Request request = chain.request();
            try {
                // network is not available
                if (!ControlAssistance.isNetworkAvailable(application)) {
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(ApiConstants.CACHE_MAX_STALE, TimeUnit.DAYS)
                            .build();
                    request = request.newBuilder()
                            .cacheControl(cacheControl)
                            .build();
                }
            } catch (AxisException e) {
                AxisLogger.instance().e(TAG, e.getMessage(), e);
            }
            return chain.proceed(request);

        };
    }

    @NonNull
    public Interceptor getLoggingInterceptor(HttpLoggingInterceptor.Level level) {
        // A new logging interceptor is created on each call, so each builder gets its own instance
        // with its own level.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(level);
        return loggingInterceptor;
    }
}
