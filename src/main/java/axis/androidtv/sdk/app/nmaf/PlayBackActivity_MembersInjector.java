/*
 * Sets PlayBackActivity's five injected fields: profile, item, account and page actions, plus the
 * NMAF actions. create or the constructor keeps one provider per field. injectMembers asks each
 * provider once and hands the value to that field's static setter. PlayBackActivity calls its
 * component in onCreate after super.onCreate, so the fields are null before that point.
 */
package axis.androidtv.sdk.app.nmaf;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.page.PageActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector: fills the @Inject fields of PlayBackActivity, each from its provider on every
 * injection.
 */
public final class PlayBackActivity_MembersInjector implements MembersInjector<PlayBackActivity> {
  private final Provider<ProfileActions> profileActionsProvider;

  private final Provider<ItemActions> itemActionsProvider;

  private final Provider<AccountActions> accountActionsProvider;

  private final Provider<PageActions> pageActionsProvider;

  private final Provider<NmafActions> nmafActionsProvider;

  /**
   * The providers are stored in the same order as the constructor's parameters. The component must
   * pass them in that order, since three share nothing but their position.
   */
  public PlayBackActivity_MembersInjector(Provider<ProfileActions> profileActionsProvider, Provider<ItemActions> itemActionsProvider, Provider<AccountActions> accountActionsProvider, Provider<PageActions> pageActionsProvider, Provider<NmafActions> nmafActionsProvider) {
    this.profileActionsProvider = profileActionsProvider;
    this.itemActionsProvider = itemActionsProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.pageActionsProvider = pageActionsProvider;
    this.nmafActionsProvider = nmafActionsProvider;
  }

  /**
   * A static factory with the same parameter order as the constructor. It only wraps the call,
   * keeping no state of its own.
   */
  public static MembersInjector<PlayBackActivity> create(Provider<ProfileActions> profileActionsProvider, Provider<ItemActions> itemActionsProvider, Provider<AccountActions> accountActionsProvider, Provider<PageActions> pageActionsProvider, Provider<NmafActions> nmafActionsProvider) {
    return new PlayBackActivity_MembersInjector(profileActionsProvider, itemActionsProvider, accountActionsProvider, pageActionsProvider, nmafActionsProvider);
  }

  @Override
  public void injectMembers(PlayBackActivity instance) {
    // The fields are set in declaration order. Each get() may return a new or a shared instance,
    // depending on the component's scope for that type.
    injectProfileActions(instance, profileActionsProvider.get());
    injectItemActions(instance, itemActionsProvider.get());
    injectAccountActions(instance, accountActionsProvider.get());
    injectPageActions(instance, pageActionsProvider.get());
    // The NMAF actions are set last. PlayBackActivity uses them right after injection to start the
    // checkout.
    injectNmafActions(instance, nmafActionsProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.nmaf.PlayBackActivity.profileActions")
  public static void injectProfileActions(PlayBackActivity instance, ProfileActions profileActions) {
    // Each setter writes the field directly, which needs the fields to stay package-private and
    // not final and this class to stay in the nmaf package.
    instance.profileActions = profileActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.nmaf.PlayBackActivity.itemActions")
  public static void injectItemActions(PlayBackActivity instance, ItemActions itemActions) {
    instance.itemActions = itemActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.nmaf.PlayBackActivity.accountActions")
  public static void injectAccountActions(PlayBackActivity instance, AccountActions accountActions) {
    instance.accountActions = accountActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.nmaf.PlayBackActivity.pageActions")
  public static void injectPageActions(PlayBackActivity instance, PageActions pageActions) {
    instance.pageActions = pageActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.nmaf.PlayBackActivity.nmafActions")
  public static void injectNmafActions(PlayBackActivity instance, NmafActions nmafActions) {
    // Same direct write as the others; onCreate relies on this field being set before it calls
    // getLiveUrl or getVodUrl.
    instance.nmafActions = nmafActions;
  }
}
