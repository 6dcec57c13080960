/*
 * Builds ApiHandler by calling its @Inject constructor directly, bypassing ApiModule. Dependencies
 * come from three providers that are resolved on each get. create only stores the providers.
 */
package axis.android.sdk.client.base.network;

import axis.android.sdk.client.account.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiHandler_Factory implements Factory<ApiHandler> {
  private final Provider<AxisHttpClient> httpClientProvider;

  private final Provider<AxisRetrofit> retrofitProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ApiHandler_Factory(
      Provider<AxisHttpClient> httpClientProvider,
      Provider<AxisRetrofit> retrofitProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.httpClientProvider = httpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ApiHandler get() {
    // All three providers are queried on every call, in the constructor's argument order.
    return newInstance(httpClientProvider.get(), retrofitProvider.get(), sessionManagerProvider.get());
  }

  public static ApiHandler_Factory create(
      Provider<AxisHttpClient> httpClientProvider,
      Provider<AxisRetrofit> retrofitProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ApiHandler_Factory(httpClientProvider, retrofitProvider, sessionManagerProvider);
  }

  public static ApiHandler newInstance(
      AxisHttpClient httpClient, AxisRetrofit retrofit, SessionManager sessionManager) {
    // The ApiHandler constructor runs createAdapter. Each instance therefore builds its own OkHttp
    // client from the AxisHttpClient and installs its own auth and base-URL interceptors. No null
    // check is needed because a constructor cannot return null.
    return new ApiHandler(httpClient, retrofit, sessionManager);
  }
}
