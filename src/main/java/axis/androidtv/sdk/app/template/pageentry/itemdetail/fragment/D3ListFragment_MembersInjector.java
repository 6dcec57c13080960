/*
 * Dagger members injector for D3ListFragment. injectMembers first sets the inherited
 * profileActions through the base fragment's injector, then sets the fragment's own itemActions.
 * Each value comes from a fresh get() on its Provider.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment;

import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.content.itementry.ItemActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D3ListFragment_MembersInjector implements MembersInjector<D3ListFragment> {
  private final Provider<ProfileActions> profileActionsProvider;

  private final Provider<ItemActions> itemActionsProvider;

  public D3ListFragment_MembersInjector(
      Provider<ProfileActions> profileActionsProvider, Provider<ItemActions> itemActionsProvider) {
    this.profileActionsProvider = profileActionsProvider;
    this.itemActionsProvider = itemActionsProvider;
  }

  /**
   * Only stores the providers, so nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<D3ListFragment> create(
      Provider<ProfileActions> profileActionsProvider,
      Provider<ItemActions> itemActionsProvider) {
    return new D3ListFragment_MembersInjector(profileActionsProvider, itemActionsProvider);
  }

  @Override
  public void injectMembers(D3ListFragment instance) {
    // The base class field is filled through BaseSeasonListFragment_MembersInjector rather than
    // being set here.
    BaseSeasonListFragment_MembersInjector.injectProfileActions(instance, profileActionsProvider.get());
    injectItemActions(instance, itemActionsProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.D3ListFragment.itemActions")
  public static void injectItemActions(D3ListFragment instance, ItemActions itemActions) {
    // Writes the field directly, which is why itemActions in the fragment cannot be private.
    instance.itemActions = itemActions;
  }
}
