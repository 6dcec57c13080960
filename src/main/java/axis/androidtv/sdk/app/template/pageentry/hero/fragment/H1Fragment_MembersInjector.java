/*
 * Fills H1Fragment's two @Inject fields, page actions and account actions, from Dagger providers.
 * The constructor and create only keep the providers. injectMembers asks each provider for a value
 * on every call and passes it to the matching static setter. The static setters can also be called
 * alone to set a single field. They write straight to the fields, which is possible because those
 * fields are package-visible rather than private.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.fragment;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.page.PageActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class H1Fragment_MembersInjector implements MembersInjector<H1Fragment> {
  private final Provider<PageActions> pageActionsProvider;

  private final Provider<AccountActions> accountActionsProvider;

  public H1Fragment_MembersInjector(
      Provider<PageActions> pageActionsProvider, Provider<AccountActions> accountActionsProvider) {
    this.pageActionsProvider = pageActionsProvider;
    this.accountActionsProvider = accountActionsProvider;
  }

  public static MembersInjector<H1Fragment> create(
      Provider<PageActions> pageActionsProvider, Provider<AccountActions> accountActionsProvider) {
    return new H1Fragment_MembersInjector(pageActionsProvider, accountActionsProvider);
  }

  @Override
  public void injectMembers(H1Fragment instance) {
    // Page actions are set before account actions, with one provider call each per injection.
    injectPageActions(instance, pageActionsProvider.get());
    injectAccountActions(instance, accountActionsProvider.get());
  }

  @InjectedFieldSignature(
      "axis.androidtv.sdk.app.template.pageentry.hero.fragment.H1Fragment.pageActions")
  public static void injectPageActions(H1Fragment instance, PageActions pageActions) {
    instance.pageActions = pageActions;
  }

  @InjectedFieldSignature(
      "axis.androidtv.sdk.app.template.pageentry.hero.fragment.H1Fragment.accountActions")
  public static void injectAccountActions(H1Fragment instance, AccountActions accountActions) {
    instance.accountActions = accountActions;
  }
}
