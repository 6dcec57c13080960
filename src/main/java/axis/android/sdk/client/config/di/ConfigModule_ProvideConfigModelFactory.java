/*
 * Wraps ConfigModule.provideConfigModel as a Factory so the component can request ConfigModel
 * through a Provider.
 */
package axis.android.sdk.client.config.di;

import axis.android.sdk.client.config.ConfigModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigModelFactory implements Factory<ConfigModel> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigModelFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigModel get() {
    // Each call creates a new ConfigModel; sharing comes only from the DoubleCheck wrapper the
    // component applies.
    return provideConfigModel(module);
  }

  public static ConfigModule_ProvideConfigModelFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigModelFactory(module);
  }

  public static ConfigModel provideConfigModel(ConfigModule instance) {
    return Preconditions.checkNotNull(
        instance.provideConfigModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
