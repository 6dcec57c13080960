/*
 * Adapts NavigationModule to Dagger's Factory interface so the graph can obtain a
 * NavigationManager. Both get and the static provideNavigationManager go through the module's
 * provider method, and the static form rejects a null result.
 */
package axis.android.sdk.client.ui.di;

import axis.android.sdk.client.ui.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationModule_ProvideNavigationManagerFactory implements Factory<NavigationManager> {
  private final NavigationModule module;

  public NavigationModule_ProvideNavigationManagerFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public NavigationManager get() {
    return provideNavigationManager(module);
  }

  public static NavigationModule_ProvideNavigationManagerFactory create(NavigationModule module) {
    return new NavigationModule_ProvideNavigationManagerFactory(module);
  }

  public static NavigationManager provideNavigationManager(NavigationModule instance) {
    // Throws a NullPointerException with this message if the module returns null, because the
    // provider method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideNavigationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
