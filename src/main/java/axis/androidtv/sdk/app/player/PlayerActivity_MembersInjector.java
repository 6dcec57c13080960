/*
 * Dagger members injector for PlayerActivity that holds one provider per injected field.
 * injectMembers takes an instance from each provider's get and assigns it straight to the
 * activity's package-private fields, so the activity's action fields are filled only once this
 * runs.
 */
package axis.androidtv.sdk.app.player;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.content.listentry.ListActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final Provider<ItemActions> itemActionsProvider;

  private final Provider<ListActions> listActionProvider;

  private final Provider<AccountActions> accountActionsProvider;


  public PlayerActivity_MembersInjector(Provider<ItemActions> itemActionsProvider, Provider<ListActions> listActionProvider, Provider<AccountActions> accountActionsProvider) {
    this.itemActionsProvider = itemActionsProvider;
    this.listActionProvider = listActionProvider;
    this.accountActionsProvider = accountActionsProvider;
  }

  public static MembersInjector<PlayerActivity> create(Provider<ItemActions> itemActionsProvider, Provider<ListActions> listActionProvider, Provider<AccountActions> accountActionsProvider) {
    return new PlayerActivity_MembersInjector(itemActionsProvider, listActionProvider, accountActionsProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {

    injectItemActions(instance, itemActionsProvider.get());
    injectListAction(instance, listActionProvider.get());
    injectAccountActions(instance, accountActionsProvider.get());
  }

  /**
   * The annotation records which field each static method writes; the direct assignment works
   * because the fields are package-private and this class shares their package.
   */
  @InjectedFieldSignature("axis.androidtv.sdk.app.player.PlayerActivity.itemActions")
  public static void injectItemActions(PlayerActivity instance, ItemActions itemActions) {
    instance.itemActions = itemActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.player.PlayerActivity.listAction")
  public static void injectListAction(PlayerActivity instance, ListActions listAction) {
    instance.listAction = listAction;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.player.PlayerActivity.accountActions")
  public static void injectAccountActions(PlayerActivity instance, AccountActions accountActions) {
    instance.accountActions = accountActions;
  }
}
