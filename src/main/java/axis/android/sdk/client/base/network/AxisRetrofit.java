/*
 * Creates Retrofit builders and a Gson instance for the SDK's HTTP services, and keeps the API and
 * CDN base URLs for callers to read back. Both builder methods share one converter setup, built on
 * the Gson from providesGson, which knows the Joda date types. They return an unbuilt
 * Retrofit.Builder, so callers can still add a client before build().
 */
package axis.android.sdk.client.base.network;

import androidx.annotation.NonNull;

import axis.android.sdk.client.base.network.gson.DateTimeTypeAdapter;
import axis.android.sdk.client.base.network.gson.LocalDateTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AxisRetrofit {

    private String baseUrl;
    private String baseUrlCdn;

    public AxisRetrofit(String baseUrl, String baseUrlCdn) {
        this.baseUrl = baseUrl;
        this.baseUrlCdn = baseUrlCdn;
    }

    @NonNull
    public Retrofit.Builder getRetrofitBuilder() {
        // The base is the CDN URL, not baseUrl. Retrofit asks converter factories in the order
        // they were added, so scalar and String bodies reach the scalars converter before Gson.
        // Adding both RxJava 1 and RxJava 2 call adapters lets service methods return either
        // library's types.
        return new Retrofit.Builder()
                .baseUrl(baseUrlCdn)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCustomConverterFactory.create(providesGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public Retrofit.Builder getDiscoveryRetrofitBuilder(String discoveryBaseUrl) {
        // Only the RxJava 1 adapter is added here, so discovery services cannot return RxJava 2
        // types.
        return new Retrofit.Builder()
                .baseUrl(discoveryBaseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCustomConverterFactory.create(providesGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    @NonNull
    public Gson providesGson() {
        return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
                .create();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBaseUrlCdn() {
        return baseUrlCdn;
    }
}
