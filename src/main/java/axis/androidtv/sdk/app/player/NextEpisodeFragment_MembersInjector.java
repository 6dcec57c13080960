/*
 * Dagger member injector for NextEpisodeFragment: injectMembers takes an ItemActions from the
 * provider and assigns it to the fragment's package-visible itemActions field, which the fragment
 * uses for all its item requests.
 */
package axis.androidtv.sdk.app.player;

import axis.android.sdk.client.content.itementry.ItemActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NextEpisodeFragment_MembersInjector implements MembersInjector<NextEpisodeFragment> {
    private final Provider<ItemActions> itemActionsProvider;

    public NextEpisodeFragment_MembersInjector(Provider<ItemActions> itemActionsProvider) {
        this.itemActionsProvider = itemActionsProvider;
    }

    public static MembersInjector<NextEpisodeFragment> create(Provider<ItemActions> itemActionsProvider) {
        return new NextEpisodeFragment_MembersInjector(itemActionsProvider);
    }

    @Override
    public void injectMembers(NextEpisodeFragment instance) {
        // Calls get() once per injection, so whether fragments share one ItemActions depends on
        // how the provider is bound.
        injectItemActions(instance, (ItemActions) this.itemActionsProvider.get());
    }

    @InjectedFieldSignature("axis.androidtv.sdk.app.player.NextEpisodeFragment.itemActions")
    public static void injectItemActions(NextEpisodeFragment instance, ItemActions itemActions) {
        instance.itemActions = itemActions;
    }
}
