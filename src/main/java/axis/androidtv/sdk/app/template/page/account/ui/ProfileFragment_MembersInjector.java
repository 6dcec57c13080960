/*
 * Supplies ProfileFragment's AccountViewModel: injectMembers asks the stored Provider for an
 * instance on each call and writes it straight into the fragment through the static helper.
 */
package axis.androidtv.sdk.app.template.page.account.ui;

import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {

    private final Provider<AccountViewModel> accountViewModelProvider;

    public ProfileFragment_MembersInjector(Provider<AccountViewModel> accountViewModelProvider) {
        this.accountViewModelProvider = accountViewModelProvider;
    }

    public static MembersInjector<ProfileFragment> create(Provider<AccountViewModel> accountViewModelProvider) {
        return new ProfileFragment_MembersInjector(accountViewModelProvider);
    }

    @Override
    public void injectMembers(ProfileFragment instance) {
        // A new get() on each call means the fragment receives whatever the provider hands out,
        // shared or not depending on how that provider is scoped.
        injectAccountViewModel(instance, accountViewModelProvider.get());
    }

    @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.account.ui.ProfileFragment.accountViewModel")
    public static void injectAccountViewModel(ProfileFragment instance, AccountViewModel accountViewModel) {
        // Direct assignment needs the field to be visible from this package, so it cannot be
        // private in ProfileFragment.
        instance.accountViewModel = accountViewModel;
    }
}
