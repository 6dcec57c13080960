/*
 * Fills the two injected fields of a ListItemSummaryManager from providers. create wraps the
 * providers in an injector, and injectMembers takes one value from each provider and assigns it
 * through the static setters. The setters write the protected fields directly because they share
 * the package.
 */
package axis.android.sdk.client.content.listentry;

import axis.android.sdk.client.account.AccountActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ListItemSummaryManager_MembersInjector implements MembersInjector<ListItemSummaryManager> {
  private final Provider<ListActions> listActionsProvider;

  private final Provider<AccountActions> accountActionsProvider;

  public ListItemSummaryManager_MembersInjector(Provider<ListActions> listActionsProvider,
      Provider<AccountActions> accountActionsProvider) {
    this.listActionsProvider = listActionsProvider;
    this.accountActionsProvider = accountActionsProvider;
  }

  public static MembersInjector<ListItemSummaryManager> create(
      Provider<ListActions> listActionsProvider, Provider<AccountActions> accountActionsProvider) {
    return new ListItemSummaryManager_MembersInjector(listActionsProvider,
        accountActionsProvider);
  }

  @Override
  public void injectMembers(ListItemSummaryManager instance) {
    // Each call asks both providers again, so whether two managers share one ListActions depends
    // on how its provider is scoped.
    injectListActions(instance, listActionsProvider.get());
    injectAccountActions(instance, accountActionsProvider.get());
  }

  /**
   * The annotation records which field this setter fills. The setter can also be called on its own
   * to assign a chosen value.
   */
  @InjectedFieldSignature("axis.android.sdk.client.content.listentry.ListItemSummaryManager.listActions")
  public static void injectListActions(ListItemSummaryManager instance, ListActions listActions) {
    instance.listActions = listActions;
  }

  @InjectedFieldSignature("axis.android.sdk.client.content.listentry.ListItemSummaryManager.accountActions")
  public static void injectAccountActions(ListItemSummaryManager instance,
      AccountActions accountActions) {
    instance.accountActions = accountActions;
  }
}
