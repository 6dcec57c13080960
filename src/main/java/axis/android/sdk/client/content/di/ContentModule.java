/*
 * Dagger module that wires the content layer. It builds ItemActions and ListActions from the
 * network handler, session manager and account model. It then bundles them with page, config and
 * account actions into ContentActions. Every provider is marked @Singleton, so within a
 * singleton-scoped component each object is built once and shared.
 */
package axis.android.sdk.client.content.di;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.content.listentry.ListActions;
import axis.android.sdk.client.page.PageActions;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ContentModule {
    /**
     * Takes the results of provideItemAction and provideListAction as parameters, so Dagger
     * resolves those two before calling this.
     */
    @Provides
    @Singleton
    @NonNull ContentActions provideContentActions(PageActions pageActions,
                                                  ConfigActions configActions,
                                                  AccountActions accountActions,
                                                  ListActions listActions, ItemActions itemActions) {
        return new ContentActions(pageActions, configActions, accountActions, listActions, itemActions);
    }

    /**
     * The session manager passed here is where ItemActions later reads the language code for its
     * requests.
     */
    @Provides
    @Singleton
    @NonNull ItemActions provideItemAction(ApiHandler apiHandler, SessionManager sessionManager, AccountModel accountModel) {
        return new ItemActions(apiHandler, sessionManager, accountModel);
    }

    @Provides
    @Singleton
    @NonNull ListActions provideListAction(ApiHandler apiHandler, SessionManager sessionManager, AccountModel accountModel) {
        return new ListActions(apiHandler, sessionManager, accountModel);
    }
}
