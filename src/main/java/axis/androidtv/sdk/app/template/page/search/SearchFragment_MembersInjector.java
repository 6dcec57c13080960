/*
 * Fills SearchFragment's injected fields from providers given to the constructor or to create.
 * injectMembers first sets the fields inherited through PageBaseFragment and PageFragment, using
 * their own injector helpers, and then the two fields declared on SearchFragment. Each provider's
 * get is called once per injectMembers call.
 */
package axis.androidtv.sdk.app.template.page.search;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.page.PageBaseFragment_MembersInjector;
import axis.android.sdk.client.ui.NavigationManager;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.template.page.PageFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<ContentActions> contentActionsProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<AccountActions> accountActionsProvider;

  private final Provider<NmafActions> nmafActionsProvider;

  private final Provider<SearchViewModel> searchViewModelProvider;

  /**
   * Separate from accountActionsProvider because SearchFragment declares its own accountActions
   * field beside the one PageFragment has.
   */
  private final Provider<AccountActions> searchAccountActionsProvider;

  public SearchFragment_MembersInjector(
      Provider<ContentActions> contentActionsProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AccountActions> accountActionsProvider,
      Provider<NmafActions> nmafActionsProvider,
      Provider<SearchViewModel> searchViewModelProvider,
      Provider<AccountActions> searchAccountActionsProvider) {
    this.contentActionsProvider = contentActionsProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.nmafActionsProvider = nmafActionsProvider;
    this.searchViewModelProvider = searchViewModelProvider;
    this.searchAccountActionsProvider = searchAccountActionsProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<ContentActions> contentActionsProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AccountActions> accountActionsProvider,
      Provider<NmafActions> nmafActionsProvider,
      Provider<SearchViewModel> searchViewModelProvider,
      Provider<AccountActions> searchAccountActionsProvider) {
    return new SearchFragment_MembersInjector(
        contentActionsProvider,
        navigationManagerProvider,
        accountActionsProvider,
        nmafActionsProvider,
        searchViewModelProvider,
        searchAccountActionsProvider);
  }

  /**
   * Parent fields are injected before this class's own, in a fixed order.
   */
  @Override
  public void injectMembers(SearchFragment instance) {
    PageBaseFragment_MembersInjector.injectContentActions(instance, contentActionsProvider.get());
    PageBaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    PageFragment_MembersInjector.injectAccountActions(instance, accountActionsProvider.get());
    PageFragment_MembersInjector.injectNmafActions(instance, nmafActionsProvider.get());
    injectSearchViewModel(instance, searchViewModelProvider.get());
    // Sets SearchFragment's own accountActions; PageFragment's field was set on the line above
    // from the other provider.
    injectAccountActions(instance, searchAccountActionsProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.search.SearchFragment.searchViewModel")
  public static void injectSearchViewModel(SearchFragment instance, SearchViewModel searchViewModel) {
    instance.searchViewModel = searchViewModel;
  }

  /**
   * The signature names the SearchFragment field, telling it apart from the parent field of the
   * same name.
   */
  @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.search.SearchFragment.accountActions")
  public static void injectAccountActions(SearchFragment instance, AccountActions accountActions) {
    instance.accountActions = accountActions;
  }
}
