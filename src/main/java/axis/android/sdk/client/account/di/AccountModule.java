/*
 * Dagger module that builds the account, auth, profile and Pccw objects, each with singleton
 * scope, and wires them together. ProfileModel and PccwModel need no inputs, and AccountModel is
 * built on ProfileModel. AuthActions is built on the ApiHandler and SessionManager, and
 * ProfileActions and PccwActions both take that AuthActions. AccountActions sits on top and
 * receives all of them, so within one component each of these objects is shared rather than
 * duplicated.
 */
package axis.android.sdk.client.account.di;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.account.setting.PccwModel;
import axis.android.sdk.client.base.network.ApiHandler;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AccountModule {
    @Provides
    @Singleton
    @NonNull
    AccountActions provideAccountActions(ApiHandler apiHandler, SessionManager accountManager, AccountModel accountModel, AuthActions authActions, ProfileActions profileActions, PccwActions pccwActions) {
        // With @NonNull and no @Nullable, the generated factory turns a null result from this
        // method into a NullPointerException.
        return new AccountActions(apiHandler, accountManager, accountModel, authActions, profileActions, pccwActions);
    }

    @Provides
    @Singleton
    @NonNull
    AccountModel provideAccountModel(ProfileModel profileModel) {
        return new AccountModel(profileModel);
    }

    @Provides
    @Singleton
    @NonNull
    AuthActions provideAuthActions(ApiHandler apiHandler, SessionManager accountManager) {
        // AuthActions is a dependency of three other providers here, so in a given component they
        // all receive the same instance.
        return new AuthActions(apiHandler, accountManager);
    }

    @Provides
    @Singleton
    @NonNull
    ProfileActions provideProfileActions(ApiHandler apiHandler, SessionManager sessionManager, ProfileModel profileModel, AccountModel accountModel, AuthActions authActions) {
        return new ProfileActions(apiHandler, sessionManager, profileModel, accountModel, authActions);
    }

    @Provides
    @Singleton
    @NonNull
    ProfileModel provideProfileModel() {
        return new ProfileModel();
    }

    /**
     * Named provideSettingActions, but it returns PccwActions; the generated factory class keeps
     * the same name.
     */
    @Provides
    @Singleton
    @NonNull
    PccwActions provideSettingActions(ApiHandler apiHandler, SessionManager sessionManager, PccwModel model, AuthActions authActions) {
        return new PccwActions(apiHandler, sessionManager, model, authActions);
    }

    @Provides
    @Singleton
    @NonNull
    PccwModel provideSettingModel() {
        return new PccwModel();
    }
}
