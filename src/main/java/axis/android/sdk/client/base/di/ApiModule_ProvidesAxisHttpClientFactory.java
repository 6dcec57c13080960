/*
 * Supplies AxisHttpClient instances by resolving the Application from its provider on each get and
 * passing it to ApiModule.providesAxisHttpClient. The static helper performs the same call and
 * rejects a null result.
 */
package axis.android.sdk.client.base.di;

import android.app.Application;

import axis.android.sdk.client.base.network.AxisHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesAxisHttpClientFactory implements Factory<AxisHttpClient> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvidesAxisHttpClientFactory(
      ApiModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AxisHttpClient get() {
    // The Application is fetched at call time, not when the factory is created, so the factory can
    // be built before the Application binding is ready.
    return providesAxisHttpClient(module, applicationProvider.get());
  }

  public static ApiModule_ProvidesAxisHttpClientFactory create(
      ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApiModule_ProvidesAxisHttpClientFactory(module, applicationProvider);
  }

  public static AxisHttpClient providesAxisHttpClient(
      ApiModule instance, Application application) {
    // A null return from the module method becomes a NullPointerException carrying the fixed
    // message.
    return Preconditions.checkNotNull(instance.providesAxisHttpClient(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
