/*
 * Dagger factory for AccountModel. get() takes the current ProfileModel from its provider and
 * passes it with the module to provideAccountModel, which rejects a null result with a
 * NullPointerException. create builds the factory, and the static proxy lets callers call the
 * module with a ready ProfileModel.
 */
package axis.android.sdk.client.account.di;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.profile.ProfileModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountModelFactory
    implements Factory<AccountModel> {
  private final AccountModule module;

  private final Provider<ProfileModel> profileModelProvider;

  public AccountModule_ProvideAccountModelFactory(
      AccountModule module, Provider<ProfileModel> profileModelProvider) {
    this.module = module;
    this.profileModelProvider = profileModelProvider;
  }

  @Override
  public AccountModel get() {
    // Nothing is cached here, so each call asks the module for a new AccountModel.
    return provideAccountModel(module, profileModelProvider.get());
  }

  public static AccountModule_ProvideAccountModelFactory create(
      AccountModule module, Provider<ProfileModel> profileModelProvider) {
    return new AccountModule_ProvideAccountModelFactory(module, profileModelProvider);
  }

  /** Proxies {@link AccountModule#provideAccountModel(ProfileModel)}. */
  public static AccountModel provideAccountModel(
      AccountModule instance, ProfileModel profileModel) {
    return Preconditions.checkNotNull(
        instance.provideAccountModel(profileModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
