/*
 * Groups five action objects (pages, config, account, lists and items) into one holder so callers
 * can reach all of them through a single reference. The constructor stores each argument as given
 * and each getter returns that same instance. Nothing is created or checked here, so a null
 * argument comes back as null from its getter.
 */
package axis.android.sdk.client.content;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.content.listentry.ListActions;
import axis.android.sdk.client.page.PageActions;

public class ContentActions {
    private final PageActions pageActions;
    private final ConfigActions configActions;
    private final AccountActions accountActions;
    private final ListActions listActions;
    private final ItemActions itemActions;

    /**
     * ContentModule.provideContentActions calls this with the instances it receives from the
     * dependency graph.
     */
    public ContentActions(PageActions pageActions,
                          ConfigActions configActions,
                          AccountActions accountActions,
                          ListActions listActions, ItemActions itemActions) {
        this.pageActions = pageActions;
        this.configActions = configActions;
        this.accountActions = accountActions;
        this.listActions = listActions;
        this.itemActions = itemActions;
    }

    public PageActions getPageActions() {
        return pageActions;
    }

    public ConfigActions getConfigActions() {
        return configActions;
    }

    public AccountActions getAccountActions() {
        return accountActions;
    }

    public ListActions getListActions() {
        return listActions;
    }

    public ItemActions getItemActions() {
        return itemActions;
    }
}
