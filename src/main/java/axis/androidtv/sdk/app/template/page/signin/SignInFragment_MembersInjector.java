/*
 * Fills the two injected fields of SignInFragment, the view model and the config actions, from
 * Dagger providers. injectMembers calls each provider's get() once per injection and assigns the
 * result straight into the field. For that reason those fields cannot be private. Whether repeated
 * injections receive the same instance depends on how each provider is scoped.
 */
package axis.androidtv.sdk.app.template.page.signin;

import axis.android.sdk.client.config.ConfigActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
    private final Provider<SignInViewModel> signInViewModelProvider;
    private final Provider<ConfigActions> configActionsProvider;

    public SignInFragment_MembersInjector(Provider<SignInViewModel> signInViewModelProvider,
                                          Provider<ConfigActions> configActionsProvider) {
        this.signInViewModelProvider = signInViewModelProvider;
        this.configActionsProvider = configActionsProvider;
    }

    public static MembersInjector<SignInFragment> create(
            Provider<SignInViewModel> signInViewModelProvider,
            Provider<ConfigActions> configActionsProvider) {
        return new SignInFragment_MembersInjector(
                signInViewModelProvider, configActionsProvider);
    }

    @Override
    public void injectMembers(SignInFragment instance) {
        injectSignInViewModel(instance, signInViewModelProvider.get());
        injectConfigActions(instance, configActionsProvider.get());
    }

    /**
     * The annotation records the fully qualified field this static setter writes, so tools can
     * link the method to SignInFragment.signInViewModel.
     */
    @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.signin.SignInFragment.signInViewModel")
    public static void injectSignInViewModel(SignInFragment instance, SignInViewModel signInViewModel) {
        instance.signInViewModel = signInViewModel;
    }

    @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.signin.SignInFragment.configActions")
    public static void injectConfigActions(SignInFragment instance, ConfigActions configActions) {
        instance.configActions = configActions;
    }
}
