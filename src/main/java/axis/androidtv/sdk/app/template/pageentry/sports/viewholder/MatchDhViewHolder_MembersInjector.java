/*
 * Supplies a MatchDhViewHolder with its actions dependency. create wraps a Provider, and each
 * injectMembers call takes a value from it and writes it straight into the field named in
 * InjectedFieldSignature. The static setter can also be called directly with a ready value,
 * skipping the Provider.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewholder;

import axis.android.sdk.client.account.setting.PccwActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MatchDhViewHolder_MembersInjector implements MembersInjector<MatchDhViewHolder> {
  private final Provider<PccwActions> pccwActionsProvider;

  public MatchDhViewHolder_MembersInjector(Provider<PccwActions> pccwActionsProvider) {
    this.pccwActionsProvider = pccwActionsProvider;
  }

  public static MembersInjector<MatchDhViewHolder> create(Provider<PccwActions> pccwActionsProvider) {
    return new MatchDhViewHolder_MembersInjector(pccwActionsProvider);
  }

  @Override
  public void injectMembers(MatchDhViewHolder instance) {
    // Calls the Provider on each injection, so whether holders share one value depends on how the
    // Provider is bound.
    injectPccwActions(instance, pccwActionsProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.pageentry.sports.viewholder.MatchDhViewHolder.pccwActions")
  public static void injectPccwActions(MatchDhViewHolder instance, PccwActions pccwActions) {
    instance.pccwActions = pccwActions;
  }
}
