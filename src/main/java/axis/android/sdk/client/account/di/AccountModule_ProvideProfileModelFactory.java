/*
 * Dagger factory for ProfileModel, which needs only the module. get() calls provideProfileModel
 * through the static proxy, which throws a NullPointerException if the module returns null. Each
 * get() yields a new ProfileModel, because the module method constructs one and nothing here
 * caches it.
 */
package axis.android.sdk.client.account.di;

import axis.android.sdk.client.account.profile.ProfileModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_ProvideProfileModelFactory
    implements Factory<ProfileModel> {
  private final AccountModule module;

  public AccountModule_ProvideProfileModelFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public ProfileModel get() {
    return provideProfileModel(module);
  }

  public static AccountModule_ProvideProfileModelFactory create(AccountModule module) {
    return new AccountModule_ProvideProfileModelFactory(module);
  }

  /** Proxies {@link AccountModule#provideProfileModel()}. */
  public static ProfileModel provideProfileModel(AccountModule instance) {
    return Preconditions.checkNotNull(
        instance.provideProfileModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
