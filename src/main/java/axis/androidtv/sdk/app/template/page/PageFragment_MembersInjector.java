/*
 * Fills the injectable fields of a PageFragment from providers. injectMembers first sets the
 * content actions and navigation manager through the PageBaseFragment injector, then sets
 * accountActions and nmafActions directly, calling each provider's get once per injection.
 */
package axis.androidtv.sdk.app.template.page;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.page.PageBaseFragment_MembersInjector;
import axis.android.sdk.client.ui.NavigationManager;
import axis.androidtv.sdk.app.nmaf.NmafActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PageFragment_MembersInjector
    implements MembersInjector<PageFragment> {
  private final Provider<ContentActions> contentActionsProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<AccountActions> accountActionsProvider;

  private final Provider<NmafActions> nmafActionsProvider;

  public PageFragment_MembersInjector(
      Provider<ContentActions> contentActionsProvider, Provider<NavigationManager> navigationManagerProvider, Provider<AccountActions> accountActionsProvider, Provider<NmafActions> nmafActionsProvider) {
    this.contentActionsProvider = contentActionsProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.nmafActionsProvider = nmafActionsProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<PageFragment> create(
      Provider<ContentActions> contentActionsProvider, Provider<NavigationManager> navigationManagerProvider, Provider<AccountActions> accountActionsProvider, Provider<NmafActions> nmafActionsProvider) {
    return new PageFragment_MembersInjector(contentActionsProvider, navigationManagerProvider, accountActionsProvider, nmafActionsProvider);
  }

  @Override
  public void injectMembers(PageFragment instance) {
    // The superclass fields are set before this class's own fields.
    PageBaseFragment_MembersInjector.injectContentActions(instance, contentActionsProvider.get());
    PageBaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    injectAccountActions(instance, accountActionsProvider.get());
    injectNmafActions(instance, nmafActionsProvider.get());
  }

  /**
   * The annotation names the field written; the static form lets callers set this field alone on
   * any instance.
   */
  @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.PageFragment.accountActions")
  public static void injectAccountActions(PageFragment instance, AccountActions accountActions) {
    instance.accountActions = accountActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.PageFragment.nmafActions")
  public static void injectNmafActions(PageFragment instance, NmafActions nmafActions) {
    instance.nmafActions = nmafActions;
  }
}
