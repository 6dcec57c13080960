/*
 * Writes an AccountActions, resolved from its provider at each injectMembers call, into
 * SignInActivity's field; the component can also call the static writer with a value it already
 * has.
 */
package axis.androidtv.sdk.app.template.page.signin;

import axis.android.sdk.client.account.AccountActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector: fills the @Inject fields of SignInActivity, each from its provider on every
 * injection.
 */
public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  private final Provider<AccountActions> accountActionsProvider;

  public SignInActivity_MembersInjector(Provider<AccountActions> accountActionsProvider) {
    this.accountActionsProvider = accountActionsProvider;
  }

  public static MembersInjector<SignInActivity> create(Provider<AccountActions> accountActionsProvider) {
    return new SignInActivity_MembersInjector(accountActionsProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    // The provider is resolved on every call; nothing is cached here.
    injectAccountActions(instance, accountActionsProvider.get());
  }

  /**
   * The assignment is direct, so the activity's field must stay non-private under this name.
   */
  @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.signin.SignInActivity.accountActions")
  public static void injectAccountActions(SignInActivity instance, AccountActions accountActions) {
    instance.accountActions = accountActions;
  }
}
