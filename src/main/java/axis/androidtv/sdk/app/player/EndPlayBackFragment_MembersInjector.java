/*
 * Dagger members injector for EndPlayBackFragment. injectMembers gets a ContentActions from the
 * provider and writes it into the fragment's package-visible contentActions field.
 */
package axis.androidtv.sdk.app.player;

import axis.android.sdk.client.content.ContentActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EndPlayBackFragment_MembersInjector implements MembersInjector<EndPlayBackFragment> {
  /**
   * Queried once on each injectMembers call.
   */
  private final Provider<ContentActions> contentActionsProvider;

  public EndPlayBackFragment_MembersInjector(Provider<ContentActions> contentActionsProvider) {
    this.contentActionsProvider = contentActionsProvider;
  }

  public static MembersInjector<EndPlayBackFragment> create(
      Provider<ContentActions> contentActionsProvider) {
    return new EndPlayBackFragment_MembersInjector(contentActionsProvider);
  }

  @Override
  public void injectMembers(EndPlayBackFragment instance) {
    injectContentActions(instance, contentActionsProvider.get());
  }

  /**
   * Static, so callers can set the field without an injector instance. The annotation names the
   * target field.
   */
  @InjectedFieldSignature("axis.androidtv.sdk.app.player.EndPlayBackFragment.contentActions")
  public static void injectContentActions(
      EndPlayBackFragment instance, ContentActions contentActions) {
    instance.contentActions = contentActions;
  }
}
