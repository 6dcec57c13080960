/*
 * Dagger module that builds an AccountViewModel from the injected AccountActions, creating a new
 * instance on each call because nothing here scopes it.
 */
package axis.androidtv.sdk.app.template.page.account.di;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountActions;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;

import dagger.Module;
import dagger.Provides;

@Module
public class AccountModule {
    @Provides
    @NonNull
    AccountViewModel provideAccountModule(AccountActions actions) {
        return new AccountViewModel(actions);
    }
}
