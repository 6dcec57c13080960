/*
 * Supplies the form-encoded WSG OkHttpClient by passing the shared Cache and logging interceptor
 * from its providers to HttpModule.provideWSGOKHttpClient. get() repeats this on every call and
 * keeps no client; the static methods offer the same steps without an instance.
 */
package com.obmemex.nowetv.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpModule_ProvideWSGOKHttpClientFactory
    implements Factory<OkHttpClient> {
  private final HttpModule module;

  /**
   * Yields the okhttp3.Cache that all three clients share, not a File.
   */
  private final Provider<Cache> cacheFileProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public HttpModule_ProvideWSGOKHttpClientFactory(
      HttpModule module,
      Provider<Cache> cacheFileProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.cacheFileProvider = cacheFileProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideWSGOKHttpClient(
        module, cacheFileProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static HttpModule_ProvideWSGOKHttpClientFactory create(
      HttpModule module,
      Provider<Cache> cacheFileProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new HttpModule_ProvideWSGOKHttpClientFactory(
        module, cacheFileProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideWSGOKHttpClient(
      HttpModule instance, Cache cacheFile,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // A null client becomes a NullPointerException with this message before it reaches the WSG
    // service provider.
    return Preconditions.checkNotNull(
        instance.provideWSGOKHttpClient(cacheFile, httpLoggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
