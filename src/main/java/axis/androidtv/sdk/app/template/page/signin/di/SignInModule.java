/*
 * The provider method has no scope annotation, so nothing caches its result, and its @NonNull
 * return lets the generated factory fail on a null.
 */
package axis.androidtv.sdk.app.template.page.signin.di;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountActions;
import axis.androidtv.sdk.app.template.page.signin.SignInViewModel;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that builds a new SignInViewModel from the injected AccountActions each time it is
 * requested.
 */
@Module
public class SignInModule {

    @Provides
    @NonNull
    SignInViewModel provideSignInViewModel(AccountActions accountActions) {
        return new SignInViewModel(accountActions);
    }
}
