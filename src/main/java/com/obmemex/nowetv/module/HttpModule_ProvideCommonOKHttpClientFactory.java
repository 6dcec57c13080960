/*
 * Supplies the common OkHttpClient by taking the shared Cache and logging interceptor from its
 * providers and passing them to HttpModule.provideCommonOKHttpClient. get() builds a fresh client
 * each time it runs and keeps none; the static create and provideCommonOKHttpClient expose the
 * same steps without an instance.
 */
package com.obmemex.nowetv.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpModule_ProvideCommonOKHttpClientFactory
    implements Factory<OkHttpClient> {
  private final HttpModule module;

  /**
   * Yields the okhttp3.Cache object, not a File, whatever the field name suggests.
   */
  private final Provider<Cache> cacheFileProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public HttpModule_ProvideCommonOKHttpClientFactory(
      HttpModule module,
      Provider<Cache> cacheFileProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.cacheFileProvider = cacheFileProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideCommonOKHttpClient(
        module, cacheFileProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static HttpModule_ProvideCommonOKHttpClientFactory create(
      HttpModule module,
      Provider<Cache> cacheFileProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new HttpModule_ProvideCommonOKHttpClientFactory(
        module, cacheFileProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideCommonOKHttpClient(
      HttpModule instance, Cache cacheFile,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // Rejects a null client with NullPointerException and this message instead of passing it on to
    // the Retrofit providers.
    return Preconditions.checkNotNull(
        instance.provideCommonOKHttpClient(cacheFile, httpLoggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
