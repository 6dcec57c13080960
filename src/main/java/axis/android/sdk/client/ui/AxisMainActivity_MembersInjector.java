/*
 * Dagger members injector that fills the @Inject fields of an AxisMainActivity after the activity
 * exists; Android creates activities itself, so their dependencies arrive through fields. It keeps
 * one Provider per field, and injectMembers takes a value from each and assigns it through a
 * static per-field helper. The helpers write protected fields directly, which works because they
 * share the activity's package. Those fields stay null until injectMembers runs, so the activity
 * must not use them earlier.
 */
package axis.android.sdk.client.ui;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AxisMainActivity_MembersInjector
        implements MembersInjector<AxisMainActivity> {
    private final Provider<PageModel> pageModelProvider;

    private final Provider<AccountModel> accountModelProvider;

    private final Provider<ProfileModel> profileModelProvider;

    private final Provider<PageActions> pageActionsProvider;

    private final Provider<ConfigActions> configActionsProvider;

    private final Provider<AccountActions> accountActionsProvider;

    private final Provider<NavigationManager> navigationManagerProvider;

    /**
     * Providers are kept unresolved; nothing is looked up until injectMembers, so unscoped
     * bindings can yield new instances on each injection.
     */
    public AxisMainActivity_MembersInjector(
            Provider<PageModel> pageModelProvider,
            Provider<AccountModel> accountModelProvider,
            Provider<ProfileModel> profileModelProvider,
            Provider<PageActions> pageActionsProvider,
            Provider<ConfigActions> configActionsProvider,
            Provider<AccountActions> accountActionsProvider,
            Provider<NavigationManager> navigationManagerProvider) {
        this.pageModelProvider = pageModelProvider;
        this.accountModelProvider = accountModelProvider;
        this.profileModelProvider = profileModelProvider;
        this.pageActionsProvider = pageActionsProvider;
        this.configActionsProvider = configActionsProvider;
        this.accountActionsProvider = accountActionsProvider;
        this.navigationManagerProvider = navigationManagerProvider;
    }

    /**
     * Static creation method mirroring the constructor, with the same argument order.
     */
    public static MembersInjector<AxisMainActivity> create(
            Provider<PageModel> pageModelProvider,
            Provider<AccountModel> accountModelProvider,
            Provider<ProfileModel> profileModelProvider,
            Provider<PageActions> pageActionsProvider,
            Provider<ConfigActions> configActionsProvider,
            Provider<AccountActions> accountActionsProvider,
            Provider<NavigationManager> navigationManagerProvider) {
        return new AxisMainActivity_MembersInjector(
                pageModelProvider,
                accountModelProvider,
                profileModelProvider,
                pageActionsProvider,
                configActionsProvider,
                accountActionsProvider,
                navigationManagerProvider);
    }

    @Override
    public void injectMembers(AxisMainActivity instance) {
        // Fields are set in declaration order with one get() per provider; injecting the same
        // activity again replaces all seven references.
        injectPageModel(instance, pageModelProvider.get());
        injectAccountModel(instance, accountModelProvider.get());
        injectProfileModel(instance, profileModelProvider.get());
        injectPageActions(instance, pageActionsProvider.get());
        injectConfigActions(instance, configActionsProvider.get());
        injectAccountActions(instance, accountActionsProvider.get());
        injectNavigationManager(instance, navigationManagerProvider.get());
    }

    /**
     * The annotation records the fully qualified field this helper writes; being public and
     * static, each helper can also set a single field without a full injector.
     */
    @InjectedFieldSignature("axis.android.sdk.client.ui.AxisMainActivity.pageModel")
    public static void injectPageModel(AxisMainActivity instance, PageModel pageModel) {
        instance.pageModel = pageModel;
    }

    @InjectedFieldSignature("axis.android.sdk.client.ui.AxisMainActivity.accountModel")
    public static void injectAccountModel(AxisMainActivity instance, AccountModel accountModel) {
        instance.accountModel = accountModel;
    }

    @InjectedFieldSignature("axis.android.sdk.client.ui.AxisMainActivity.profileModel")
    public static void injectProfileModel(AxisMainActivity instance, ProfileModel profileModel) {
        instance.profileModel = profileModel;
    }

    @InjectedFieldSignature("axis.android.sdk.client.ui.AxisMainActivity.pageActions")
    public static void injectPageActions(AxisMainActivity instance, PageActions pageActions) {
        instance.pageActions = pageActions;
    }

    @InjectedFieldSignature("axis.android.sdk.client.ui.AxisMainActivity.configActions")
    public static void injectConfigActions(AxisMainActivity instance, ConfigActions configActions) {
        instance.configActions = configActions;
    }

    @InjectedFieldSignature("axis.android.sdk.client.ui.AxisMainActivity.accountActions")
    public static void injectAccountActions(AxisMainActivity instance,
                                            AccountActions accountActions) {
        instance.accountActions = accountActions;
    }

    @InjectedFieldSignature("axis.android.sdk.client.ui.AxisMainActivity.navigationManager")
    public static void injectNavigationManager(AxisMainActivity instance,
                                               NavigationManager navigationManager) {
        instance.navigationManager = navigationManager;
    }
}
