/*
 * Supplies the config bindings: one ConfigModel and one ConfigActions, each scoped as a singleton
 * within the component that includes this module.
 */
package axis.android.sdk.client.config.di;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.config.ConfigModel;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ConfigModule {

    @Provides
    @Singleton
    @NonNull
    ConfigModel provideConfigModel() {
        // Returns a new, empty model; the singleton scope makes this run at most once per
        // component, so every consumer shares it.
        return new ConfigModel();
    }

    @Provides
    @Singleton
    @NonNull
    ConfigActions provideConfigActions(final ApiHandler apiHandler,
                                       final AccountModel accountModel,
                                       final ConfigModel configModel,
                                       final SessionManager sessionManager) {
        return new ConfigActions(apiHandler, accountModel, configModel, sessionManager);
    }
}
