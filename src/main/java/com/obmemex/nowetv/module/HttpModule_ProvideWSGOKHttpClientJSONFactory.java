/*
 * Supplies the JSON WSG OkHttpClient by passing the shared Cache and logging interceptor from its
 * providers to HttpModule.provideWSGOKHttpClientJSON. Each get() runs the module method again and
 * keeps nothing; create and the static provider method expose the same steps.
 */
package com.obmemex.nowetv.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpModule_ProvideWSGOKHttpClientJSONFactory
    implements Factory<OkHttpClient> {
  private final HttpModule module;

  private final Provider<Cache> cacheFileProvider;

  /**
   * Same interceptor instance the other clients get, so its level applies to JSON calls too.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public HttpModule_ProvideWSGOKHttpClientJSONFactory(
      HttpModule module,
      Provider<Cache> cacheFileProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.cacheFileProvider = cacheFileProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideWSGOKHttpClientJSON(
        module, cacheFileProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static HttpModule_ProvideWSGOKHttpClientJSONFactory create(
      HttpModule module,
      Provider<Cache> cacheFileProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new HttpModule_ProvideWSGOKHttpClientJSONFactory(
        module, cacheFileProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideWSGOKHttpClientJSON(
      HttpModule instance, Cache cacheFile,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideWSGOKHttpClientJSON(cacheFile, httpLoggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
