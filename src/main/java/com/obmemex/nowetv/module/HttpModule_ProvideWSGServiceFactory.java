/*
 * Supplies WSGApis by handing a Retrofit.Builder and an OkHttpClient from its providers to
 * HttpModule.provideWSGService on every get(), keeping no instance between calls.
 */
package com.obmemex.nowetv.module;

import com.obmemex.nowetv.mvp.model.network.apis.WSGApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideWSGServiceFactory
    implements Factory<WSGApis> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideWSGServiceFactory(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public WSGApis get() {
    return provideWSGService(
        module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static HttpModule_ProvideWSGServiceFactory create(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideWSGServiceFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static WSGApis provideWSGService(HttpModule instance,
      Retrofit.Builder retrofitBuilder, OkHttpClient okHttpClient) {
    // A null service from the module fails here with NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideWSGService(retrofitBuilder, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
