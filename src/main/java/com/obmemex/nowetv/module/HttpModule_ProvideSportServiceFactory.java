/*
 * Supplies SportsApis: get() draws a Retrofit.Builder and an OkHttpClient from its providers and
 * calls HttpModule.provideSportService with them. No result is kept, so the module method runs on
 * every get().
 */
package com.obmemex.nowetv.module;

import com.obmemex.nowetv.mvp.model.network.apis.SportsApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideSportServiceFactory
    implements Factory<SportsApis> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideSportServiceFactory(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public SportsApis get() {
    return provideSportService(
        module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static HttpModule_ProvideSportServiceFactory create(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideSportServiceFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static SportsApis provideSportService(HttpModule instance,
      Retrofit.Builder retrofitBuilder, OkHttpClient okHttpClient) {
    // Converts a null module result into a NullPointerException with this message, so the failure
    // shows during injection.
    return Preconditions.checkNotNull(
        instance.provideSportService(retrofitBuilder, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
