/*
 * Implements ConfigComponent by building, once at construction, a Provider for each binding and
 * linking them so that each provider's inputs are providers created earlier in initialize. Most
 * providers are wrapped in DoubleCheck, so the first get() creates the object and later calls,
 * from any getter or inject method, return that same instance; the Application provider and the
 * Context getter are not cached this way. Instances are obtained only through builder(), which
 * requires ApplicationModule and ApiModule and creates the other six modules itself when they are
 * not set. The inject methods then copy cached objects into fields of an activity, a fragment or a
 * list manager.
 */
package axis.android.sdk.client.config.di;

import android.app.Application;
import android.content.Context;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.account.di.AccountModule;
import axis.android.sdk.client.account.di.AccountModule_ProvideAccountActionsFactory;
import axis.android.sdk.client.account.di.AccountModule_ProvideAccountModelFactory;
import axis.android.sdk.client.account.di.AccountModule_ProvideAuthActionsFactory;
import axis.android.sdk.client.account.di.AccountModule_ProvideProfileActionsFactory;
import axis.android.sdk.client.account.di.AccountModule_ProvideProfileModelFactory;
import axis.android.sdk.client.account.di.AccountModule_ProvideSettingActionsFactory;
import axis.android.sdk.client.account.di.AccountModule_ProvideSettingModelFactory;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.account.setting.PccwModel;
import axis.android.sdk.client.app.di.ApplicationModule;
import axis.android.sdk.client.app.di.ApplicationModule_ProvideApplicationFactory;
import axis.android.sdk.client.app.di.ApplicationModule_ProvidesContextFactory;
import axis.android.sdk.client.app.di.ApplicationModule_ProvidesSessionManagerFactory;
import axis.android.sdk.client.base.di.ApiModule;
import axis.android.sdk.client.base.di.ApiModule_ProvidesApiHandlerFactory;
import axis.android.sdk.client.base.di.ApiModule_ProvidesAxisHttpClientFactory;
import axis.android.sdk.client.base.di.ApiModule_ProvidesAxisRetrofitFactory;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.AxisHttpClient;
import axis.android.sdk.client.base.network.AxisRetrofit;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.config.ConfigModel;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.di.ContentModule;
import axis.android.sdk.client.content.di.ContentModule_ProvideContentActionsFactory;
import axis.android.sdk.client.content.di.ContentModule_ProvideItemActionFactory;
import axis.android.sdk.client.content.di.ContentModule_ProvideListActionFactory;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.content.listentry.ListActions;
import axis.android.sdk.client.content.listentry.ListItemSummaryManager;
import axis.android.sdk.client.content.listentry.ListItemSummaryManager_MembersInjector;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageBaseFragment;
import axis.android.sdk.client.page.PageBaseFragment_MembersInjector;
import axis.android.sdk.client.page.PageModel;
import axis.android.sdk.client.page.SiteMapLookup;
import axis.android.sdk.client.page.di.PageModule;
import axis.android.sdk.client.page.di.PageModule_ProvidePageActionsFactory;
import axis.android.sdk.client.page.di.PageModule_ProvidePageModelFactory;
import axis.android.sdk.client.page.di.PageModule_ProvideSiteMapLookupFactory;
import axis.android.sdk.client.search.SearchActions;
import axis.android.sdk.client.search.di.SearchModule;
import axis.android.sdk.client.search.di.SearchModule_ProvideSearchActionsFactory;
import axis.android.sdk.client.ui.AxisMainActivity;
import axis.android.sdk.client.ui.AxisMainActivity_MembersInjector;
import axis.android.sdk.client.ui.NavigationManager;
import axis.android.sdk.client.ui.di.NavigationModule;
import axis.android.sdk.client.ui.di.NavigationModule_ProvideNavigationManagerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerConfigComponent implements ConfigComponent {
  /**
   * Provider fields are assigned only in initialize, which the constructor calls, so none is null
   * once build() returns the component.
   */
  private Provider<PageModel> providePageModelProvider;

  private Provider<ProfileModel> provideProfileModelProvider;

  private Provider<AccountModel> provideAccountModelProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<AxisHttpClient> providesAxisHttpClientProvider;

  private Provider<AxisRetrofit> providesAxisRetrofitProvider;

  private Provider<SessionManager> providesSessionManagerProvider;

  private Provider<ApiHandler> providesApiHandlerProvider;

  private Provider<ConfigModel> provideConfigModelProvider;

  private Provider<SiteMapLookup> provideSiteMapLookupProvider;

  private Provider<PageActions> providePageActionsProvider;

  private Provider<ConfigActions> provideConfigActionsProvider;

  private Provider<AuthActions> provideAuthActionsProvider;

  private Provider<ProfileActions> provideProfileActionsProvider;

  private Provider<PccwModel> provideSettingModelProvider;

  private Provider<PccwActions> provideSettingActionsProvider;

  private Provider<AccountActions> provideAccountActionsProvider;

  private Provider<NavigationManager> provideNavigationManagerProvider;

  private Provider<ListActions> provideListActionProvider;

  private Provider<ItemActions> provideItemActionProvider;

  private Provider<ContentActions> provideContentActionsProvider;

  private Provider<SearchActions> provideSearchActionsProvider;

  /**
   * Kept as a field, unlike the other modules, because getContext calls into it directly on every
   * request rather than through a provider.
   */
  private final ApplicationModule applicationModule;

  private DaggerConfigComponent(
      ApplicationModule applicationModuleParam,
      ApiModule apiModuleParam,
      ConfigModule configModuleParam,
      PageModule pageModuleParam,
      NavigationModule navigationModuleParam,
      AccountModule accountModuleParam,
      SearchModule searchModuleParam,
      ContentModule contentModuleParam) {

    // Stored before initialize runs so getContext can use it; initialize itself reads only its
    // parameters.
    this.applicationModule = applicationModuleParam;
    initialize(
        applicationModuleParam,
        apiModuleParam,
        configModuleParam,
        pageModuleParam,
        navigationModuleParam,
        accountModuleParam,
        searchModuleParam,
        contentModuleParam);
  }

  /**
   * The only way to obtain a component, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create call captures provider fields that must already be
   * assigned, or it would capture null. For example, providesApiHandlerProvider is built after the
   * HTTP client, Retrofit and session manager providers it reads, and ContentActions comes after
   * all five action providers it takes.
   */
  private void initialize(
      final ApplicationModule applicationModuleParam,
      final ApiModule apiModuleParam,
      final ConfigModule configModuleParam,
      final PageModule pageModuleParam,
      final NavigationModule navigationModuleParam,
      final AccountModule accountModuleParam,
      final SearchModule searchModuleParam,
      final ContentModule contentModuleParam) {

    // DoubleCheck.provider caches the first value the factory returns, which gives the singleton
    // behaviour: one PageModel per component.
    this.providePageModelProvider =
        DoubleCheck.provider(PageModule_ProvidePageModelFactory.create(pageModuleParam));

    this.provideProfileModelProvider =
        DoubleCheck.provider(AccountModule_ProvideProfileModelFactory.create(accountModuleParam));

    // AccountModel depends on ProfileModel, so the profile provider is assigned first; both reach
    // the same cached ProfileModel that getProfileModel returns.
    this.provideAccountModelProvider =
        DoubleCheck.provider(
            AccountModule_ProvideAccountModelFactory.create(
                accountModuleParam, provideProfileModelProvider));

    // Not wrapped in DoubleCheck, so each get() goes back to ApplicationModule; in this class only
    // the HTTP client factory reads it, and that client is cached, so on that path it is asked
    // once.
    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam);

    this.providesAxisHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesAxisHttpClientFactory.create(
                apiModuleParam, provideApplicationProvider));

    this.providesAxisRetrofitProvider =
        DoubleCheck.provider(ApiModule_ProvidesAxisRetrofitFactory.create(apiModuleParam));

    this.providesSessionManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesSessionManagerFactory.create(applicationModuleParam));

    // Combines the cached HTTP client, Retrofit wrapper and session manager; most action providers
    // below receive this same handler.
    this.providesApiHandlerProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesApiHandlerFactory.create(
                apiModuleParam,
                providesAxisHttpClientProvider,
                providesAxisRetrofitProvider,
                providesSessionManagerProvider));

    this.provideConfigModelProvider =
        DoubleCheck.provider(ConfigModule_ProvideConfigModelFactory.create(configModuleParam));

    // SiteMapLookup receives the same cached ConfigModel that getConfigModel and ConfigActions
    // use.
    this.provideSiteMapLookupProvider =
        DoubleCheck.provider(
            PageModule_ProvideSiteMapLookupFactory.create(
                pageModuleParam, provideConfigModelProvider));

    this.providePageActionsProvider =
        DoubleCheck.provider(
            PageModule_ProvidePageActionsFactory.create(
                pageModuleParam,
                providesApiHandlerProvider,
                providePageModelProvider,
                provideSiteMapLookupProvider,
                provideAccountModelProvider,
                providesSessionManagerProvider));

    this.provideConfigActionsProvider =
        DoubleCheck.provider(
            ConfigModule_ProvideConfigActionsFactory.create(
                configModuleParam,
                providesApiHandlerProvider,
                provideAccountModelProvider,
                provideConfigModelProvider,
                providesSessionManagerProvider));

    // AuthActions is assigned before the profile, setting and account action providers, which each
    // take it as an input.
    this.provideAuthActionsProvider =
        DoubleCheck.provider(
            AccountModule_ProvideAuthActionsFactory.create(
                accountModuleParam, providesApiHandlerProvider, providesSessionManagerProvider));

    this.provideProfileActionsProvider =
        DoubleCheck.provider(
            AccountModule_ProvideProfileActionsFactory.create(
                accountModuleParam,
                providesApiHandlerProvider,
                providesSessionManagerProvider,
                provideProfileModelProvider,
                provideAccountModelProvider,
                provideAuthActionsProvider));

    this.provideSettingModelProvider =
        DoubleCheck.provider(AccountModule_ProvideSettingModelFactory.create(accountModuleParam));

    this.provideSettingActionsProvider =
        DoubleCheck.provider(
            AccountModule_ProvideSettingActionsFactory.create(
                accountModuleParam,
                providesApiHandlerProvider,
                providesSessionManagerProvider,
                provideSettingModelProvider,
                provideAuthActionsProvider));

    // Comes last among the account bindings because it takes the auth, profile and setting action
    // providers, which must each exist first.
    this.provideAccountActionsProvider =
        DoubleCheck.provider(
            AccountModule_ProvideAccountActionsFactory.create(
                accountModuleParam,
                providesApiHandlerProvider,
                providesSessionManagerProvider,
                provideAccountModelProvider,
                provideAuthActionsProvider,
                provideProfileActionsProvider,
                provideSettingActionsProvider));

    this.provideNavigationManagerProvider =
        DoubleCheck.provider(
            NavigationModule_ProvideNavigationManagerFactory.create(navigationModuleParam));

    this.provideListActionProvider =
        DoubleCheck.provider(
            ContentModule_ProvideListActionFactory.create(
                contentModuleParam,
                providesApiHandlerProvider,
                providesSessionManagerProvider,
                provideAccountModelProvider));

    this.provideItemActionProvider =
        DoubleCheck.provider(
            ContentModule_ProvideItemActionFactory.create(
                contentModuleParam,
                providesApiHandlerProvider,
                providesSessionManagerProvider,
                provideAccountModelProvider));

    // ContentActions takes five other cached action objects, so its first get() can trigger
    // creation of all of them, and of the network handler, if nothing requested them yet.
    this.provideContentActionsProvider =
        DoubleCheck.provider(
            ContentModule_ProvideContentActionsFactory.create(
                contentModuleParam,
                providePageActionsProvider,
                provideConfigActionsProvider,
                provideAccountActionsProvider,
                provideListActionProvider,
                provideItemActionProvider));

    // SearchActions takes the same three inputs as the list and item actions.
    this.provideSearchActionsProvider =
        DoubleCheck.provider(
            SearchModule_ProvideSearchActionsFactory.create(
                searchModuleParam,
                providesApiHandlerProvider,
                providesSessionManagerProvider,
                provideAccountModelProvider));
  }

  /**
   * Each inject method delegates to a private helper that sets fields through the target's members
   * injector.
   */
  @Override
  public void inject(AxisMainActivity target) {
    injectAxisMainActivity(target);
  }

  @Override
  public void inject(PageBaseFragment target) {
    injectPageBaseFragment(target);
  }

  @Override
  public void inject(ListItemSummaryManager target) {
    injectListItemSummaryManager(target);
  }

  /**
   * Getters return the cached instance from the matching DoubleCheck provider; the first call may
   * build a whole chain of dependencies.
   */
  @Override
  public PageModel getPageModel() {
    return providePageModelProvider.get();
  }

  @Override
  public SessionManager getSessionManager() {
    return providesSessionManagerProvider.get();
  }

  @Override
  public AccountModel getAccountModel() {
    return provideAccountModelProvider.get();
  }

  @Override
  public ProfileModel getProfileModel() {
    return provideProfileModelProvider.get();
  }

  @Override
  public ApiHandler getApiHandler() {
    return providesApiHandlerProvider.get();
  }

  @Override
  public SiteMapLookup getSiteMapLookup() {
    return provideSiteMapLookupProvider.get();
  }

  @Override
  public NavigationManager getNavigationManager() {
    return provideNavigationManagerProvider.get();
  }

  @Override
  public Context getContext() {
    // Goes through the factory's static method to the module on each call, with no caching, so
    // whatever ApplicationModule returns is passed on directly.
    return ApplicationModule_ProvidesContextFactory.providesContext(applicationModule);
  }

  @Override
  public ConfigModel getConfigModel() {
    return provideConfigModelProvider.get();
  }

  @Override
  public ProfileActions getProfileActions() {
    return provideProfileActionsProvider.get();
  }

  @Override
  public SearchActions getSearchActions() {
    return provideSearchActionsProvider.get();
  }

  @Override
  public ConfigActions getConfigActions() {
    return provideConfigActionsProvider.get();
  }

  @Override
  public AccountActions getAccountActions() {
    return provideAccountActionsProvider.get();
  }

  @Override
  public ItemActions getItemActions() {
    return provideItemActionProvider.get();
  }

  @Override
  public ListActions getListActions() {
    return provideListActionProvider.get();
  }

  @Override
  public ContentActions getContentActions() {
    return provideContentActionsProvider.get();
  }

  @Override
  public AuthActions getAuthActions() {
    return provideAuthActionsProvider.get();
  }

  @Override
  public PageActions getPageActions() {
    return providePageActionsProvider.get();
  }

  /**
   * The setting getters map to the PccwActions and PccwModel bindings.
   */
  @Override
  public PccwActions getSettingActions() {
    return provideSettingActionsProvider.get();
  }

  @Override
  public PccwModel getSettingModel() {
    return provideSettingModelProvider.get();
  }

  /**
   * Sets seven fields; each get() returns the shared instance, so the activity sees the same
   * models and actions as any other consumer of this component.
   */
  private AxisMainActivity injectAxisMainActivity(AxisMainActivity instance) {
    AxisMainActivity_MembersInjector.injectPageModel(instance, providePageModelProvider.get());
    AxisMainActivity_MembersInjector.injectAccountModel(instance, provideAccountModelProvider.get());
    AxisMainActivity_MembersInjector.injectProfileModel(instance, provideProfileModelProvider.get());
    AxisMainActivity_MembersInjector.injectPageActions(instance, providePageActionsProvider.get());
    AxisMainActivity_MembersInjector.injectConfigActions(instance, provideConfigActionsProvider.get());
    AxisMainActivity_MembersInjector.injectAccountActions(instance, provideAccountActionsProvider.get());
    AxisMainActivity_MembersInjector.injectNavigationManager(
        instance, provideNavigationManagerProvider.get());
    return instance;
  }

  /**
   * The fragment receives ContentActions, whose first request builds the page, config, account,
   * list and item actions it wraps.
   */
  private PageBaseFragment injectPageBaseFragment(PageBaseFragment instance) {
    PageBaseFragment_MembersInjector.injectContentActions(instance, provideContentActionsProvider.get());
    PageBaseFragment_MembersInjector.injectNavigationManager(
        instance, provideNavigationManagerProvider.get());
    return instance;
  }

  /**
   * The list manager shares the list and account actions with the rest of the graph rather than
   * getting its own copies.
   */
  private ListItemSummaryManager injectListItemSummaryManager(ListItemSummaryManager instance) {
    ListItemSummaryManager_MembersInjector.injectListActions(instance, provideListActionProvider.get());
    ListItemSummaryManager_MembersInjector.injectAccountActions(instance, provideAccountActionsProvider.get());
    return instance;
  }

  /**
   * Collects module instances before build(); each setter rejects null with NullPointerException,
   * so a module is left unset only by not calling its setter.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private ConfigModule configModule;

    private PageModule pageModule;

    private NavigationModule navigationModule;

    private AccountModule accountModule;

    private SearchModule searchModule;

    private ContentModule contentModule;

    private Builder() {}

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder pageModule(PageModule pageModule) {
      this.pageModule = Preconditions.checkNotNull(pageModule);
      return this;
    }

    public Builder navigationModule(NavigationModule navigationModule) {
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }

    public Builder accountModule(AccountModule accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder contentModule(ContentModule contentModule) {
      this.contentModule = Preconditions.checkNotNull(contentModule);
      return this;
    }

    public ConfigComponent build() {
      // ApplicationModule and ApiModule have no defaults; if either setter was never called,
      // checkBuilderRequirement throws and no component is built.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      // The other six modules are created with their no-argument constructors when not supplied,
      // so callers pass them only to use a specific instance.
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (pageModule == null) {
        this.pageModule = new PageModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      if (contentModule == null) {
        this.contentModule = new ContentModule();
      }
      // Each build() makes a new component with its own provider fields, so singleton objects are
      // cached per component, not across components.
      return new DaggerConfigComponent(
          applicationModule,
          apiModule,
          configModule,
          pageModule,
          navigationModule,
          accountModule,
          searchModule,
          contentModule);
    }
  }
}
