/*
 * Sets SuggestFragment's two injected fields from Dagger providers. create wraps the two
 * providers. injectMembers calls get() on each provider once per call and assigns the results
 * through the static inject methods, which write the package-private fields directly and can also
 * be called on their own.
 */
package axis.androidtv.sdk.app.player;

import axis.android.sdk.client.content.listentry.ListActions;
import axis.android.sdk.client.page.PageActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SuggestFragment_MembersInjector implements MembersInjector<SuggestFragment> {
  private final Provider<ListActions> listActionsProvider;

  private final Provider<PageActions> pageActionsProvider;

  public SuggestFragment_MembersInjector(Provider<ListActions> listActionsProvider,
      Provider<PageActions> pageActionsProvider) {
    this.listActionsProvider = listActionsProvider;
    this.pageActionsProvider = pageActionsProvider;
  }

  public static MembersInjector<SuggestFragment> create(Provider<ListActions> listActionsProvider,
      Provider<PageActions> pageActionsProvider) {
    return new SuggestFragment_MembersInjector(listActionsProvider, pageActionsProvider);
  }

  /**
   * listActions is set before pageActions. Each call asks the providers again, so how they are
   * scoped decides whether instances are shared between fragments.
   */
  @Override
  public void injectMembers(SuggestFragment instance) {
    injectListActions(instance, listActionsProvider.get());
    injectPageActions(instance, pageActionsProvider.get());
  }

  /**
   * The annotation names the field that this method writes.
   */
  @InjectedFieldSignature("axis.androidtv.sdk.app.player.SuggestFragment.listActions")
  public static void injectListActions(SuggestFragment instance, ListActions listActions) {
    instance.listActions = listActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.player.SuggestFragment.pageActions")
  public static void injectPageActions(SuggestFragment instance, PageActions pageActions) {
    instance.pageActions = pageActions;
  }
}
