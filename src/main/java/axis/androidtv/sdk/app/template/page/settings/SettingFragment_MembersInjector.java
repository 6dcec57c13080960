/*
 * Fills a SettingFragment's injected fields from seven providers, first the ones declared higher
 * in its class chain through the PageBaseFragment and PageFragment injectors, then the fragment's
 * own configActions, pageActions and accountActions. Each provider is read once per injectMembers
 * call.
 */
package axis.androidtv.sdk.app.template.page.settings;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageBaseFragment_MembersInjector;
import axis.android.sdk.client.ui.NavigationManager;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.template.page.PageFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<ContentActions> contentActionsProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<AccountActions> accountActionsProvider;

  private final Provider<NmafActions> nmafActionsProvider;

  private final Provider<ConfigActions> configActionsProvider;

  private final Provider<PageActions> pageActionsProvider;

  /**
   * This is separate from accountActionsProvider: that one feeds the AccountActions set through
   * PageFragment's injector, and this one feeds SettingFragment's own accountActions field.
   */
  private final Provider<AccountActions> accountActionsProvider2;

  public SettingFragment_MembersInjector(Provider<ContentActions> contentActionsProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AccountActions> accountActionsProvider, Provider<NmafActions> nmafActionsProvider,
      Provider<ConfigActions> configActionsProvider, Provider<PageActions> pageActionsProvider,
      Provider<AccountActions> accountActionsProvider2) {
    this.contentActionsProvider = contentActionsProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.nmafActionsProvider = nmafActionsProvider;
    this.configActionsProvider = configActionsProvider;
    this.pageActionsProvider = pageActionsProvider;
    this.accountActionsProvider2 = accountActionsProvider2;
  }

  /**
   * Only wraps the constructor, with the providers in the same order, including both
   * AccountActions providers.
   */
  public static MembersInjector<SettingFragment> create(
      Provider<ContentActions> contentActionsProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AccountActions> accountActionsProvider, Provider<NmafActions> nmafActionsProvider,
      Provider<ConfigActions> configActionsProvider, Provider<PageActions> pageActionsProvider,
      Provider<AccountActions> accountActionsProvider2) {
    return new SettingFragment_MembersInjector(contentActionsProvider, navigationManagerProvider, accountActionsProvider, nmafActionsProvider, configActionsProvider, pageActionsProvider, accountActionsProvider2);
  }

  /**
   * Fields are set from the supertypes down to the fragment's own. SettingFragment reads
   * configActions and accountActions right after its inject call in onCreate, so all of them must
   * be set by then.
   */
  @Override
  public void injectMembers(SettingFragment instance) {
    PageBaseFragment_MembersInjector.injectContentActions(instance, contentActionsProvider.get());
    PageBaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    PageFragment_MembersInjector.injectAccountActions(instance, accountActionsProvider.get());
    PageFragment_MembersInjector.injectNmafActions(instance, nmafActionsProvider.get());
    injectConfigActions(instance, configActionsProvider.get());
    injectPageActions(instance, pageActionsProvider.get());
    injectAccountActions(instance, accountActionsProvider2.get());
  }

  /**
   * Static setters let one field be set directly, and the annotation records that field's fully
   * qualified name.
   */
  @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.settings.SettingFragment.configActions")
  public static void injectConfigActions(SettingFragment instance, ConfigActions configActions) {
    instance.configActions = configActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.settings.SettingFragment.pageActions")
  public static void injectPageActions(SettingFragment instance, PageActions pageActions) {
    instance.pageActions = pageActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.settings.SettingFragment.accountActions")
  public static void injectAccountActions(SettingFragment instance, AccountActions accountActions) {
    instance.accountActions = accountActions;
  }
}
