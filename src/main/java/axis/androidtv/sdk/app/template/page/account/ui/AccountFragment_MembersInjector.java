/*
 * Dagger members injector that fills every @Inject field of AccountFragment, including those
 * declared by its base classes. It holds one provider per field. injectMembers asks each provider
 * for a value and writes the inherited fields through the base classes' static injectors before
 * setting accountViewModel itself.
 */
package axis.androidtv.sdk.app.template.page.account.ui;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.page.PageBaseFragment_MembersInjector;
import axis.android.sdk.client.ui.NavigationManager;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.template.page.PageFragment_MembersInjector;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<ContentActions> contentActionsProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<AccountActions> accountActionsProvider;

  private final Provider<NmafActions> nmafActionsProvider;

  private final Provider<AccountViewModel> accountViewModelProvider;

  public AccountFragment_MembersInjector(
      Provider<ContentActions> contentActionsProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AccountActions> accountActionsProvider,
      Provider<NmafActions> nmafActionsProvider,
      Provider<AccountViewModel> accountViewModelProvider) {
    this.contentActionsProvider = contentActionsProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.nmafActionsProvider = nmafActionsProvider;
    this.accountViewModelProvider = accountViewModelProvider;
  }

  /**
   * Static creation helper equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<AccountFragment> create(
      Provider<ContentActions> contentActionsProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AccountActions> accountActionsProvider,
      Provider<NmafActions> nmafActionsProvider,
      Provider<AccountViewModel> accountViewModelProvider) {
    return new AccountFragment_MembersInjector(
        contentActionsProvider,
        navigationManagerProvider,
        accountActionsProvider,
        nmafActionsProvider,
        accountViewModelProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // Base-class fields come first: contentActions and navigationManager from PageBaseFragment,
    // then accountActions and nmafActions from PageFragment, with the subclass field last.
    PageBaseFragment_MembersInjector.injectContentActions(instance, contentActionsProvider.get());
    PageBaseFragment_MembersInjector.injectNavigationManager(
        instance, navigationManagerProvider.get());
    PageFragment_MembersInjector.injectAccountActions(instance, accountActionsProvider.get());
    PageFragment_MembersInjector.injectNmafActions(instance, nmafActionsProvider.get());
    // Each injectMembers call takes a new value from every provider, so whether instances are
    // shared depends on how those providers are bound.
    injectAccountViewModel(instance, accountViewModelProvider.get());
  }

  /**
   * The annotation names the exact field written here. That field must not be private, since it is
   * assigned directly from this class in the same package.
   */
  @InjectedFieldSignature(
      "axis.androidtv.sdk.app.template.page.account.ui.AccountFragment.accountViewModel")
  public static void injectAccountViewModel(
      AccountFragment instance, AccountViewModel accountViewModel) {
    instance.accountViewModel = accountViewModel;
  }
}
