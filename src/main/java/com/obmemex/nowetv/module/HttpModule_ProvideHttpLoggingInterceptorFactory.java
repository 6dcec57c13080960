/*
 * Supplies the HttpLoggingInterceptor by calling HttpModule.provideHttpLoggingInterceptor, which
 * needs no inputs, so the factory holds only the module.
 */
package com.obmemex.nowetv.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpModule_ProvideHttpLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private final HttpModule module;

  public HttpModule_ProvideHttpLoggingInterceptorFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static HttpModule_ProvideHttpLoggingInterceptorFactory create(
      HttpModule module) {
    return new HttpModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(
      HttpModule instance) {
    // Each call makes a new interceptor set to Level.NONE; a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
