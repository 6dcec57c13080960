/*
 * A Dagger module that provides one shared HTTP client holder, one Retrofit holder and one
 * ApiHandler per component. The handler is built from the other two plus a SessionManager. Both
 * base URLs are normalised once, in the constructor, before any provider method runs.
 */
package axis.android.sdk.client.base.di;

import android.app.Application;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.AxisHttpClient;
import axis.android.sdk.client.base.network.AxisRetrofit;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ApiModule {

    private final String baseUrl;
    private final String baseUrlCdn;

    public ApiModule(@NonNull String baseUrlParam, @NonNull String baseUrlCdnParam) {
        baseUrl = ApiHandler.validateBaseUrl(baseUrlParam);
        baseUrlCdn = ApiHandler.validateBaseUrl(baseUrlCdnParam);
    }

    @Provides
    @Singleton
    @NonNull
    AxisHttpClient providesAxisHttpClient(Application application) {
        return new AxisHttpClient(application);
    }

    @Provides
    @Singleton
    @NonNull
    AxisRetrofit providesAxisRetrofit() {
        // Uses the slash-normalised fields, so AxisRetrofit never sees the raw constructor
        // arguments.
        return new AxisRetrofit(baseUrl, baseUrlCdn);
    }

    @Provides
    @Singleton
    @NonNull
    ApiHandler providesApiHandler(@NonNull AxisHttpClient httpClient, @NonNull AxisRetrofit retrofit,
                                         SessionManager sessionManager) {
        return new ApiHandler(httpClient, retrofit, sessionManager);
    }
}
