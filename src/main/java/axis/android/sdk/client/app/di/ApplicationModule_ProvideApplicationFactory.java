/*
 * Dagger factory for ApplicationModule.provideApplication. Both get() and the static
 * provideApplication delegate to the module on every call and cache nothing.
 * Preconditions.checkNotNull turns a null from the module into a NullPointerException carrying the
 * message shown.
 */
package axis.android.sdk.client.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Application binding, which needs nothing beyond the module instance.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // The module always returns the same stored application, so every get() yields the same
    // instance.
    return provideApplication(module);
  }

  public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  public static Application provideApplication(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
