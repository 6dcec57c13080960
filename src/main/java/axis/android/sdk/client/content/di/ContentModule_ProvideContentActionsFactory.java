/*
 * Dagger factory that builds ContentActions. It pulls one instance from each of five providers and
 * passes them to ContentModule.provideContentActions. The instance method get resolves the
 * dependencies when it is called. The static provideContentActions instead takes values that are
 * already resolved. Both paths pass the module's result through Preconditions.checkNotNull, which
 * throws with the given message instead of letting null into the graph.
 */
package axis.android.sdk.client.content.di;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.content.listentry.ListActions;
import axis.android.sdk.client.page.PageActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentModule_ProvideContentActionsFactory implements Factory<ContentActions> {
  private final ContentModule module;

  private final Provider<PageActions> pageActionsProvider;

  private final Provider<ConfigActions> configActionsProvider;

  private final Provider<AccountActions> accountActionsProvider;

  private final Provider<ListActions> listActionsProvider;

  private final Provider<ItemActions> itemActionsProvider;

  public ContentModule_ProvideContentActionsFactory(
      ContentModule module,
      Provider<PageActions> pageActionsProvider,
      Provider<ConfigActions> configActionsProvider,
      Provider<AccountActions> accountActionsProvider,
      Provider<ListActions> listActionsProvider,
      Provider<ItemActions> itemActionsProvider) {
    this.module = module;
    this.pageActionsProvider = pageActionsProvider;
    this.configActionsProvider = configActionsProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.listActionsProvider = listActionsProvider;
    this.itemActionsProvider = itemActionsProvider;
  }

  /**
   * Each call asks every provider again and calls the module again. This class keeps no result, so
   * any reuse across calls depends on the providers and on whoever holds this factory.
   */
  @Override
  public ContentActions get() {
    return Preconditions.checkNotNull(
        module.provideContentActions(
            pageActionsProvider.get(),
            configActionsProvider.get(),
            accountActionsProvider.get(),
            listActionsProvider.get(),
            itemActionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Works the same as the constructor. It only stores the providers and calls none of them, so no
   * dependency is built until get runs.
   */
  public static ContentModule_ProvideContentActionsFactory create(
      ContentModule module,
      Provider<PageActions> pageActionsProvider,
      Provider<ConfigActions> configActionsProvider,
      Provider<AccountActions> accountActionsProvider,
      Provider<ListActions> listActionsProvider,
      Provider<ItemActions> itemActionsProvider) {
    return new ContentModule_ProvideContentActionsFactory(
        module,
        pageActionsProvider,
        configActionsProvider,
        accountActionsProvider,
        listActionsProvider,
        itemActionsProvider);
  }

  /**
   * For callers that already hold all five dependencies. It skips the providers but applies the
   * same null check to the module's result.
   */
  public static ContentActions provideContentActions(
      ContentModule instance,
      PageActions pageActions,
      ConfigActions configActions,
      AccountActions accountActions,
      ListActions listActions,
      ItemActions itemActions) {
    return Preconditions.checkNotNull(
        instance.provideContentActions(
            pageActions, configActions, accountActions, listActions, itemActions),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
