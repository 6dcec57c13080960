/*
 * Dagger module that builds a LanguageViewModel from the ConfigActions and SessionManager supplied
 * by the graph.
 */
package axis.androidtv.sdk.app.multilingual.di;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.config.ConfigActions;
import axis.androidtv.sdk.app.multilingual.viewmodel.LanguageViewModel;

import dagger.Module;
import dagger.Provides;

@Module
public class LanguageModule {
    /**
     * Unscoped, so every injection point gets a new LanguageViewModel.
     */
    @Provides
    @NonNull
    LanguageViewModel provideLanguageViewModel(ConfigActions configActions, SessionManager sessionManager) {
        return new LanguageViewModel(configActions, sessionManager);
    }
}
