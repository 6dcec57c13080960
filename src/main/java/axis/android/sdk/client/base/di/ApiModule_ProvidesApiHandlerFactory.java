/*
 * Supplies ApiHandler instances through ApiModule.providesApiHandler. The constructor and create
 * only store the module and the three providers; no dependency is resolved until get is called. At
 * that point each provider is asked for its value and the results are passed to the module method.
 * The static helper can also be called directly with ready-made arguments, and it rejects a null
 * result.
 */
package axis.android.sdk.client.base.di;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.AxisHttpClient;
import axis.android.sdk.client.base.network.AxisRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesApiHandlerFactory implements Factory<ApiHandler> {
  private final ApiModule module;

  private final Provider<AxisHttpClient> httpClientProvider;

  private final Provider<AxisRetrofit> retrofitProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ApiModule_ProvidesApiHandlerFactory(
      ApiModule module,
      Provider<AxisHttpClient> httpClientProvider,
      Provider<AxisRetrofit> retrofitProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ApiHandler get() {
    // Every get call asks all three providers again and calls the module method again. Whether the
    // same ApiHandler comes back depends on how the caller wraps this factory, not on this class.
    return providesApiHandler(module, httpClientProvider.get(), retrofitProvider.get(), sessionManagerProvider.get());
  }

  public static ApiModule_ProvidesApiHandlerFactory create(
      ApiModule module,
      Provider<AxisHttpClient> httpClientProvider,
      Provider<AxisRetrofit> retrofitProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ApiModule_ProvidesApiHandlerFactory(module, httpClientProvider, retrofitProvider, sessionManagerProvider);
  }

  public static ApiHandler providesApiHandler(
      ApiModule instance, AxisHttpClient httpClient, AxisRetrofit retrofit, SessionManager sessionManager) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers of get never receive null.
    return Preconditions.checkNotNull(instance.providesApiHandler(httpClient, retrofit, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
