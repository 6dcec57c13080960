/*
 * Supplies WSGJSONApis by passing a Retrofit.Builder and an OkHttpClient from its providers to
 * HttpModule.provideWSGJSONService on each get(). Nothing is stored, and the static create and
 * provideWSGJSONService let the graph skip holding an instance.
 */
package com.obmemex.nowetv.module;

import com.obmemex.nowetv.mvp.model.network.apis.WSGJSONApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideWSGJSONServiceFactory
    implements Factory<WSGJSONApis> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideWSGJSONServiceFactory(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public WSGJSONApis get() {
    return provideWSGJSONService(
        module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static HttpModule_ProvideWSGJSONServiceFactory create(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideWSGJSONServiceFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static WSGJSONApis provideWSGJSONService(
      HttpModule instance, Retrofit.Builder retrofitBuilder, OkHttpClient okHttpClient) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideWSGJSONService(retrofitBuilder, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
