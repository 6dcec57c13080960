/*
 * Dagger members injector that fills the three @Inject fields of ListItemSummaryViewHolder from
 * their providers. injectMembers takes one value from each provider on every call, in the order
 * page, account, config, and hands it to a static setter. The static setters write the protected
 * fields directly, which works because this class is in the same package as the view holder.
 */
package axis.androidtv.sdk.app.template.pageentry.standard.viewholder;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.page.PageActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ListItemSummaryViewHolder_MembersInjector implements MembersInjector<ListItemSummaryViewHolder> {
  private final Provider<PageActions> pageActionsProvider;

  private final Provider<AccountActions> accountActionsProvider;

  private final Provider<ConfigActions> configActionsProvider;

  public ListItemSummaryViewHolder_MembersInjector(Provider<PageActions> pageActionsProvider,
      Provider<AccountActions> accountActionsProvider,
      Provider<ConfigActions> configActionsProvider) {
    this.pageActionsProvider = pageActionsProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.configActionsProvider = configActionsProvider;
  }

  public static MembersInjector<ListItemSummaryViewHolder> create(
      Provider<PageActions> pageActionsProvider, Provider<AccountActions> accountActionsProvider,
      Provider<ConfigActions> configActionsProvider) {
    return new ListItemSummaryViewHolder_MembersInjector(pageActionsProvider, accountActionsProvider, configActionsProvider);
    }

  @Override
  public void injectMembers(ListItemSummaryViewHolder instance) {
    // get() is called on each injection, so whether holders share one instance depends on how each
    // provider is scoped.
    injectPageActions(instance, pageActionsProvider.get());
    injectAccountActions(instance, accountActionsProvider.get());
    injectConfigActions(instance, configActionsProvider.get());
  }

  /**
   * The annotation ties this static setter to the field it writes.
   */
  @InjectedFieldSignature("axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder.pageActions")
  public static void injectPageActions(ListItemSummaryViewHolder instance, PageActions pageActions) {
    instance.pageActions = pageActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder.accountActions")
  public static void injectAccountActions(ListItemSummaryViewHolder instance,
      AccountActions accountActions) {
    instance.accountActions = accountActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder.configActions")
  public static void injectConfigActions(ListItemSummaryViewHolder instance,
      ConfigActions configActions) {
    instance.configActions = configActions;
  }
}
