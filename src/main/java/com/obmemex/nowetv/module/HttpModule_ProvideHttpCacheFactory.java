/*
 * Supplies the okhttp3.Cache by handing the Context from its provider to
 * HttpModule.provideHttpCache on each get(), keeping nothing between calls.
 */
package com.obmemex.nowetv.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class HttpModule_ProvideHttpCacheFactory
    implements Factory<Cache> {
  private final HttpModule module;

  /**
   * Its cache directory holds the http-cache folder; AppModule binds Context to the Application.
   */
  private final Provider<Context> contextProvider;

  public HttpModule_ProvideHttpCacheFactory(
      HttpModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideHttpCache(module, contextProvider.get());
  }

  public static HttpModule_ProvideHttpCacheFactory create(
      HttpModule module, Provider<Context> contextProvider) {
    return new HttpModule_ProvideHttpCacheFactory(module, contextProvider);
  }

  public static Cache provideHttpCache(HttpModule instance,
      Context context) {
    // A null Cache fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(
        instance.provideHttpCache(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
