/*
 * Supplies CatalogApis by fetching a Retrofit.Builder and an OkHttpClient from its providers on
 * each get() and passing them to HttpModule.provideCatalogService. Nothing is stored, and the
 * static methods let the graph create the factory or run the provision directly.
 */
package com.obmemex.nowetv.module;

import com.obmemex.nowetv.mvp.model.network.apis.CatalogApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideCatalogServiceFactory
    implements Factory<CatalogApis> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideCatalogServiceFactory(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CatalogApis get() {
    return provideCatalogService(
        module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static HttpModule_ProvideCatalogServiceFactory create(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideCatalogServiceFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static CatalogApis provideCatalogService(
      HttpModule instance, Retrofit.Builder retrofitBuilder, OkHttpClient okHttpClient) {
    // A null result from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideCatalogService(retrofitBuilder, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
