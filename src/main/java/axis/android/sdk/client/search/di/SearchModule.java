/*
 * Dagger module that builds SearchActions from the ApiHandler, SessionManager and AccountModel the
 * component already provides.
 */
package axis.android.sdk.client.search.di;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.search.SearchActions;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class SearchModule {
    @Provides
    @Singleton
    @NonNull
    SearchActions provideSearchActions(ApiHandler apiHandler, SessionManager sessionManager,
                                       AccountModel accountModel) {
        return new SearchActions(apiHandler, sessionManager, accountModel);
    }
}
