/*
 * Dagger factory for ApplicationModule.providesSessionManager. Both get() and the static
 * providesSessionManager delegate to the module, and a null becomes a NullPointerException
 * carrying the message shown.
 */
package axis.android.sdk.client.app.di;

import axis.android.sdk.client.account.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the SessionManager binding, which needs nothing beyond the module instance.
 */
public final class ApplicationModule_ProvidesSessionManagerFactory implements Factory<SessionManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSessionManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    // The factory caches nothing, and the module constructs a new SessionManager on every call, so
    // each get() yields a new instance.
    return providesSessionManager(module);
  }

  public static ApplicationModule_ProvidesSessionManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSessionManagerFactory(module);
  }

  public static SessionManager providesSessionManager(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.providesSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
