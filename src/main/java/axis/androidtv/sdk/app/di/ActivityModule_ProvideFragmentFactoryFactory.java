/*
 * Dagger factory that supplies PageFactory by calling ActivityModule.provideFragmentFactory and
 * rejecting a null result.
 */
package axis.androidtv.sdk.app.di;

import axis.androidtv.sdk.app.template.page.PageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideFragmentFactoryFactory
    implements Factory<PageFactory> {
  private final ActivityModule module;

  public ActivityModule_ProvideFragmentFactoryFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public PageFactory get() {
    // Nothing is cached here, so each get() calls the module again and returns a fresh
    // PageFactory.
    return provideFragmentFactory(module);
  }

  public static ActivityModule_ProvideFragmentFactoryFactory create(ActivityModule module) {
    return new ActivityModule_ProvideFragmentFactoryFactory(module);
  }

  public static PageFactory provideFragmentFactory(ActivityModule instance) {
    // Throws a NullPointerException with this message if the module returns null, because the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideFragmentFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
