/*
 * Fills the episode holder's package-visible ContentActions field from a provider. Each
 * injectMembers call asks the provider for a value and writes it through the static setter, which
 * is also usable on its own with any instance. The static create method only wraps the provider in
 * a new injector.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import axis.android.sdk.client.content.ContentActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ListItemEpisodeViewHolder_MembersInjector implements MembersInjector<ListItemEpisodeViewHolder> {
  private final Provider<ContentActions> contentActionsProvider;

  public ListItemEpisodeViewHolder_MembersInjector(Provider<ContentActions> contentActionsProvider) {
    this.contentActionsProvider = contentActionsProvider;
  }

  public static MembersInjector<ListItemEpisodeViewHolder> create(
      Provider<ContentActions> contentActionsProvider) {
    return new ListItemEpisodeViewHolder_MembersInjector(contentActionsProvider);
  }

  @Override
  public void injectMembers(ListItemEpisodeViewHolder instance) {
    // Takes a value from the provider on every call, so whether holders share one instance depends
    // on the provider.
    injectContentActions(instance, contentActionsProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.ListItemEpisodeViewHolder.contentActions")
  public static void injectContentActions(ListItemEpisodeViewHolder instance,
      ContentActions contentActions) {
    // Writes the field directly, replacing any earlier value on the instance.
    instance.contentActions = contentActions;
  }
}
