/*
 * The component holds this factory and calls get(). get() resolves AccountActions from its
 * provider and passes it through the static provideSignInViewModel to the module's instance
 * method. That static method throws when the module returns null.
 */
package axis.androidtv.sdk.app.template.page.signin.di;

import axis.android.sdk.client.account.AccountActions;
import axis.androidtv.sdk.app.template.page.signin.SignInViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for SignInModule's provider method; each get() pulls AccountActions from its
 * provider and builds a new view model.
 */
public final class SignInModule_ProvideSignInViewModelFactory implements Factory<SignInViewModel> {
  /**
   * The module's provide method is an instance method, so the factory needs the module object.
   */
  private final SignInModule module;

  private final Provider<AccountActions> accountActionsProvider;

  public SignInModule_ProvideSignInViewModelFactory(SignInModule module,
      Provider<AccountActions> accountActionsProvider) {
    this.module = module;
    this.accountActionsProvider = accountActionsProvider;
  }

  @Override
  public SignInViewModel get() {
    // Every get() resolves the provider and builds a new view model.
    return provideSignInViewModel(module, accountActionsProvider.get());
  }

  public static SignInModule_ProvideSignInViewModelFactory create(SignInModule module,
      Provider<AccountActions> accountActionsProvider) {
    return new SignInModule_ProvideSignInViewModelFactory(module, accountActionsProvider);
  }

  public static SignInViewModel provideSignInViewModel(SignInModule instance,
      AccountActions accountActions) {
    return Preconditions.checkNotNull(instance.provideSignInViewModel(accountActions), "Cannot return null from a non-@Nullable @Provides method");
  }
}
