/*
 * Dagger factory for PccwModel that needs only the module. get() goes through the static proxy to
 * provideSettingModel, which throws a NullPointerException with a fixed message if the module
 * returns null. Nothing is cached here, so each get() produces a new PccwModel.
 */
package axis.android.sdk.client.account.di;

import axis.android.sdk.client.account.setting.PccwModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_ProvideSettingModelFactory
    implements Factory<PccwModel> {
  private final AccountModule module;

  public AccountModule_ProvideSettingModelFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public PccwModel get() {
    return provideSettingModel(module);
  }

  public static AccountModule_ProvideSettingModelFactory create(AccountModule module) {
    return new AccountModule_ProvideSettingModelFactory(module);
  }

  /** Proxies {@link AccountModule#provideSettingModel()}. */
  public static PccwModel provideSettingModel(AccountModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSettingModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
