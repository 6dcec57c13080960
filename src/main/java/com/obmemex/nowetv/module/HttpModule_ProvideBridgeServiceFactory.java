/*
 * Supplies BridgeApis to the dependency graph: get() takes a Retrofit.Builder and an OkHttpClient
 * from its providers and passes them to HttpModule.provideBridgeService. Nothing is stored, so
 * each get() runs the module method again.
 */
package com.obmemex.nowetv.module;

import com.obmemex.nowetv.mvp.model.network.apis.BridgeApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideBridgeServiceFactory
    implements Factory<BridgeApis> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideBridgeServiceFactory(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BridgeApis get() {
    return provideBridgeService(
        module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static HttpModule_ProvideBridgeServiceFactory create(
      HttpModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideBridgeServiceFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static BridgeApis provideBridgeService(HttpModule instance,
      Retrofit.Builder retrofitBuilder, OkHttpClient okHttpClient) {
    // Throws NullPointerException with this message if the module returns null, so a bad provision
    // fails at injection rather than at a call site.
    return Preconditions.checkNotNull(
        instance.provideBridgeService(retrofitBuilder, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
