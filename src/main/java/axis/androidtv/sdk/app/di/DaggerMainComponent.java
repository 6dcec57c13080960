/*
 * Wires the app's screens, view holders, providers and application object to their dependencies,
 * drawing nearly everything from a required ConfigComponent and from four view-model modules plus
 * an activity module. A Builder collects the modules, creating default instances for any not
 * supplied, and refuses to build without a ConfigComponent. The constructor stores the modules and
 * then creates the one cached NmafActions provider; each public inject overload then forwards to a
 * private method that calls the members-injector helpers in a fixed order, base types first.
 * Values from the config component are null-checked at each use, and view models are requested
 * fresh on every injection.
 */
package axis.androidtv.sdk.app.di;

import static dagger.internal.Preconditions.checkNotNull;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.config.di.ConfigComponent;
import axis.android.sdk.client.page.PageBaseFragment_MembersInjector;
import axis.android.sdk.client.ui.AxisMainActivity_MembersInjector;
import axis.androidtv.sdk.app.BaseCompatActivity;
import axis.androidtv.sdk.app.BaseCompatActivity_MembersInjector;
import axis.androidtv.sdk.app.MainActivity;
import axis.androidtv.sdk.app.MainActivity_MembersInjector;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.MainApplication_MembersInjector;
import axis.androidtv.sdk.app.multilingual.di.LanguageModule;
import axis.androidtv.sdk.app.multilingual.di.LanguageModule_ProvideLanguageViewModelFactory;
import axis.androidtv.sdk.app.multilingual.viewmodel.LanguageViewModel;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.nmaf.PlayBackActivity;
import axis.androidtv.sdk.app.nmaf.PlayBackActivity_MembersInjector;
import axis.androidtv.sdk.app.player.EndPlayBackFragment;
import axis.androidtv.sdk.app.player.EndPlayBackFragment_MembersInjector;
import axis.androidtv.sdk.app.player.NextEpisodeFragment;
import axis.androidtv.sdk.app.player.NextEpisodeFragment_MembersInjector;
import axis.androidtv.sdk.app.player.PlayerActivity;
import axis.androidtv.sdk.app.player.PlayerActivity_MembersInjector;
import axis.androidtv.sdk.app.player.SuggestFragment;
import axis.androidtv.sdk.app.player.SuggestFragment_MembersInjector;
import axis.androidtv.sdk.app.subscribe.SubscribeFragment;
import axis.androidtv.sdk.app.subscribe.SubscribeFragment_MembersInjector;
import axis.androidtv.sdk.app.template.page.PageFragment;
import axis.androidtv.sdk.app.template.page.PageFragment_MembersInjector;
import axis.androidtv.sdk.app.template.page.account.di.AccountModule;
import axis.androidtv.sdk.app.template.page.account.di.AccountModule_ProvideAccountModuleFactory;
import axis.androidtv.sdk.app.template.page.account.ui.AccountFragment;
import axis.androidtv.sdk.app.template.page.account.ui.AccountFragment_MembersInjector;
import axis.androidtv.sdk.app.template.page.account.ui.PinFragment;
import axis.androidtv.sdk.app.template.page.account.ui.PinFragment_MembersInjector;
import axis.androidtv.sdk.app.template.page.account.ui.ProfileFragment;
import axis.androidtv.sdk.app.template.page.account.ui.ProfileFragment_MembersInjector;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.template.page.search.SearchFragment;
import axis.androidtv.sdk.app.template.page.search.SearchFragment_MembersInjector;
import axis.androidtv.sdk.app.template.page.search.SearchViewModel;
import axis.androidtv.sdk.app.template.page.search.data.VideoProvider;
import axis.androidtv.sdk.app.template.page.search.data.VideoProvider_MembersInjector;
import axis.androidtv.sdk.app.template.page.search.di.SearchModule;
import axis.androidtv.sdk.app.template.page.search.di.SearchModule_ProvideSearchViewModelFactory;
import axis.androidtv.sdk.app.template.page.settings.SettingFragment;
import axis.androidtv.sdk.app.template.page.settings.SettingFragment_MembersInjector;
import axis.androidtv.sdk.app.template.page.signin.SignInActivity;
import axis.androidtv.sdk.app.template.page.signin.SignInActivity_MembersInjector;
import axis.androidtv.sdk.app.template.page.signin.SignInFragment;
import axis.androidtv.sdk.app.template.page.signin.SignInFragment_MembersInjector;
import axis.androidtv.sdk.app.template.page.signin.SignInViewModel;
import axis.androidtv.sdk.app.template.page.signin.di.SignInModule;
import axis.androidtv.sdk.app.template.page.signin.di.SignInModule_ProvideSignInViewModelFactory;
import axis.androidtv.sdk.app.template.pageentry.hero.fragment.H1Fragment;
import axis.androidtv.sdk.app.template.pageentry.hero.fragment.H1Fragment_MembersInjector;
import axis.androidtv.sdk.app.template.pageentry.hero.fragment.H5Fragment;
import axis.androidtv.sdk.app.template.pageentry.hero.fragment.H5Fragment_MembersInjector;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.BaseSeasonListFragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.BaseSeasonListFragment_MembersInjector;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.D1ListFragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.D1ListFragment_MembersInjector;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.D2ListFragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.D2ListFragment_MembersInjector;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.D3ListFragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.D3ListFragment_MembersInjector;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.ListItemEpisodeViewHolder;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.ListItemEpisodeViewHolder_MembersInjector;
import axis.androidtv.sdk.app.template.pageentry.sports.viewholder.MatchDhViewHolder;
import axis.androidtv.sdk.app.template.pageentry.sports.viewholder.MatchDhViewHolder_MembersInjector;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder_MembersInjector;
import axis.androidtv.sdk.app.ui.SinglePageActivity;
import axis.androidtv.sdk.app.ui.SinglePageActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements each inject overload of MainComponent; one instance holds the config component and
 * modules for its whole life, so every target injected through it draws from the same sources and
 * shares the same NmafActions instance.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Source of almost every injected value; each getter is called anew on every injection rather
   * than read once and stored here.
   */
  private final ConfigComponent configComponent;

  /**
   * Passed to LanguageModule_ProvideLanguageViewModelFactory each time a LanguageViewModel is
   * needed; the search, sign-in and account modules below are used the same way by their own
   * view-model getters.
   */
  private final LanguageModule languageModule;

  private final SearchModule searchModule;

  private final SignInModule signInModule;

  private final AccountModule accountModule;

  /**
   * Reads account actions from the config component on every get(); it is the only dependency fed
   * into the NmafActions factory.
   */
  private Provider<AccountActions> getAccountActionsProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the NmafActions and every later get() on
   * this component returns that same object; for example, a SearchFragment and then a
   * SettingFragment injected through one component receive the identical instance.
   */
  private Provider<NmafActions> provideNmafActionsProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already supplied defaults
   * and checked the config component.
   */
  private DaggerMainComponent(
      ActivityModule activityModuleParam,
      SearchModule searchModuleParam,
      SignInModule signInModuleParam,
      AccountModule accountModuleParam,
      LanguageModule languageModuleParam,
      ConfigComponent configComponentParam) {
    // The module fields must be set before any inject call, since the view-model getters read
    // them; initialize works from the parameters, so it could run in either order relative to
    // these assignments.
    this.configComponent = configComponentParam;
    this.languageModule = languageModuleParam;
    this.searchModule = searchModuleParam;
    this.signInModule = signInModuleParam;
    this.accountModule = accountModuleParam;
    // Must complete before any inject method runs, because the injectors that need NmafActions
    // call provideNmafActionsProvider.get() and would fail on a null provider.
    initialize(
        activityModuleParam,
        searchModuleParam,
        signInModuleParam,
        accountModuleParam,
        languageModuleParam,
        configComponentParam);
  }

  /**
   * Entry point for callers; the Builder is otherwise unreachable because its constructor is
   * private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a LanguageViewModel from the language module, the config actions and the session
   * manager; nothing caches the result, so MainActivity, SignInActivity and BaseCompatActivity
   * injections each make their own provider call. A null from either config getter throws
   * NullPointerException before the module is reached.
   */
  private LanguageViewModel getLanguageViewModel() {
    return LanguageModule_ProvideLanguageViewModelFactory
        .provideLanguageViewModel(
            languageModule,
            checkNotNull(
                configComponent.getConfigActions(),
                "Cannot return null from a non-@Nullable component method"),
            checkNotNull(
                configComponent.getSessionManager(),
                "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Shared by the SearchFragment and VideoProvider injectors; each call asks the search module for
   * a view model built on the config component's search actions, with no caching in this class.
   */
  private SearchViewModel getSearchViewModel() {
    return SearchModule_ProvideSearchViewModelFactory
        .provideSearchViewModel(
            searchModule,
            checkNotNull(
                configComponent.getSearchActions(),
                "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only the SignInFragment injector uses this; the view model is built from the sign-in module
   * and the config component's account actions.
   */
  private SignInViewModel getSignInViewModel() {
    return SignInModule_ProvideSignInViewModelFactory
        .provideSignInViewModel(
            signInModule,
            checkNotNull(
                configComponent.getAccountActions(),
                "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Called once per ProfileFragment, PinFragment or AccountFragment injection, so three such
   * screens injected in turn trigger three separate calls to the account module's provide method,
   * each with the config component's account actions.
   */
  private AccountViewModel getAccountViewModel() {
    return AccountModule_ProvideAccountModuleFactory
        .provideAccountModule(
            accountModule,
            checkNotNull(
                configComponent.getAccountActions(),
                "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Sets up the two providers kept as fields; the other parameters are accepted but unused here
   * because their modules are read directly by the getters.
   */
  private void initialize(
      final ActivityModule activityModuleParam,
      final SearchModule searchModuleParam,
      final SignInModule signInModuleParam,
      final AccountModule accountModuleParam,
      final LanguageModule languageModuleParam,
      final ConfigComponent configComponentParam) {
    // The wrapper defers the account-actions lookup until get() is called, so the config component
    // is not queried here.
    this.getAccountActionsProvider =
        new ConfigComponentGetAccountActionsProvider(configComponentParam);
    // The factory receives the activity module and the account-actions provider; DoubleCheck
    // memoizes its first result, so the activity module's provide method runs at most once per
    // component.
    this.provideNmafActionsProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideNmafActionsFactory.create(
                activityModuleParam, getAccountActionsProvider));
  }

  /**
   * Each public inject overload delegates to a matching private method and discards the instance
   * it returns; the target is changed in place.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(ListItemSummaryViewHolder holder) {
    injectListItemSummaryViewHolder(holder);
  }

  @Override
  public void inject(H1Fragment fragment) {
    injectH1Fragment(fragment);
  }

  @Override
  public void inject(H5Fragment fragment) {
    injectH5Fragment(fragment);
  }

  @Override
  public void inject(SearchFragment fragment) {
    injectSearchFragment(fragment);
  }

  @Override
  public void inject(SignInFragment fragment) {
    injectSignInFragment(fragment);
  }

  @Override
  public void inject(ProfileFragment fragment) {
    injectProfileFragment(fragment);
  }

  @Override
  public void inject(PinFragment fragment) {
    injectPinFragment(fragment);
  }

  @Override
  public void inject(AccountFragment fragment) {
    injectAccountFragment(fragment);
  }

  @Override
  public void inject(D1ListFragment fragment) {
    injectD1ListFragment(fragment);
  }

  @Override
  public void inject(D2ListFragment fragment) {
    injectD2ListFragment(fragment);
  }

  @Override
  public void inject(D3ListFragment fragment) {
    injectD3ListFragment(fragment);
  }

  @Override
  public void inject(PlayerActivity activity) {
    injectPlayerActivity(activity);
  }

  @Override
  public void inject(SuggestFragment fragment) {
    injectSuggestFragment(fragment);
  }

  @Override
  public void inject(NextEpisodeFragment fragment) {
    injectNextEpisodeFragment(fragment);
  }

  @Override
  public void inject(EndPlayBackFragment fragment) {
    injectEndPlayBackFragment(fragment);
  }

  @Override
  public void inject(BaseSeasonListFragment fragment) {
    injectBaseSeasonListFragment(fragment);
  }

  @Override
  public void inject(SinglePageActivity activity) {
    injectSinglePageActivity(activity);
  }

  @Override
  public void inject(SettingFragment fragment) {
    injectSettingFragment(fragment);
  }

  @Override
  public void inject(PlayBackActivity activity) {
    injectPlayBackActivity(activity);
  }

  @Override
  public void inject(MatchDhViewHolder holder) {
    injectMatchDhViewHolder(holder);
  }

  @Override
  public void inject(PageFragment fragment) {
    injectPageFragment(fragment);
  }

  @Override
  public void inject(MainApplication application) {
    injectMainApplication(application);
  }

  @Override
  public void inject(SignInActivity activity) {
    injectSignInActivity(activity);
  }

  @Override
  public void inject(ListItemEpisodeViewHolder holder) {
    injectListItemEpisodeViewHolder(holder);
  }

  @Override
  public void inject(SubscribeFragment fragment) {
    injectSubscribeFragment(fragment);
  }

  @Override
  public void inject(BaseCompatActivity activity) {
    injectBaseCompatActivity(activity);
  }

  @Override
  public void inject(VideoProvider provider) {
    injectVideoProvider(provider);
  }

  /**
   * Fills MainActivity in two stages: seven fields declared through the AxisMainActivity injector,
   * taken straight from the config component, then the two MainActivity-specific fields. If any
   * config getter returns null, checkNotNull throws and the fields set before that point stay set
   * while later ones remain untouched.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    AxisMainActivity_MembersInjector.injectPageModel(
        instance,
        checkNotNull(
            configComponent.getPageModel(),
            "Cannot return null from a non-@Nullable component method"));
    AxisMainActivity_MembersInjector.injectAccountModel(
        instance,
        checkNotNull(
            configComponent.getAccountModel(),
            "Cannot return null from a non-@Nullable component method"));
    AxisMainActivity_MembersInjector.injectProfileModel(
        instance,
        checkNotNull(
            configComponent.getProfileModel(),
            "Cannot return null from a non-@Nullable component method"));
    AxisMainActivity_MembersInjector.injectPageActions(
        instance,
        checkNotNull(
            configComponent.getPageActions(),
            "Cannot return null from a non-@Nullable component method"));
    AxisMainActivity_MembersInjector.injectConfigActions(
        instance,
        checkNotNull(
            configComponent.getConfigActions(),
            "Cannot return null from a non-@Nullable component method"));
    AxisMainActivity_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    AxisMainActivity_MembersInjector.injectNavigationManager(
        instance,
        checkNotNull(
            configComponent.getNavigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    // A fresh provider call per injection; a second MainActivity injected through the same
    // component goes through the language module again.
    MainActivity_MembersInjector.injectLanguageViewModel(instance, getLanguageViewModel());
    // Unlike the view model above, this is the shared cached NmafActions, so the activity receives
    // the same object as the fragments that take one.
    MainActivity_MembersInjector.injectNmafActions(instance, provideNmafActionsProvider.get());
    return instance;
  }

  /**
   * Gives the summary view holder the page, account and config actions; all three come straight
   * from the config component with no caching here.
   */
  private ListItemSummaryViewHolder injectListItemSummaryViewHolder(
      ListItemSummaryViewHolder instance) {
    ListItemSummaryViewHolder_MembersInjector.injectPageActions(
        instance,
        checkNotNull(
            configComponent.getPageActions(),
            "Cannot return null from a non-@Nullable component method"));
    ListItemSummaryViewHolder_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    ListItemSummaryViewHolder_MembersInjector.injectConfigActions(
        instance,
        checkNotNull(
            configComponent.getConfigActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the page actions first and the account actions second; a null page-actions result stops
   * injection before the account actions are assigned.
   */
  private H1Fragment injectH1Fragment(H1Fragment instance) {
    H1Fragment_MembersInjector.injectPageActions(
        instance,
        checkNotNull(
            configComponent.getPageActions(),
            "Cannot return null from a non-@Nullable component method"));
    H1Fragment_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the page actions are injected into H5Fragment.
   */
  private H5Fragment injectH5Fragment(H5Fragment instance) {
    H5Fragment_MembersInjector.injectPageActions(
        instance,
        checkNotNull(
            configComponent.getPageActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Runs the PageBaseFragment and PageFragment injectors before the SearchFragment-specific ones,
   * so the base-level fields are filled first. The account actions are requested from the config
   * component twice, once for the PageFragment injector and once for the SearchFragment injector,
   * and each request is null-checked on its own.
   */
  private SearchFragment injectSearchFragment(SearchFragment instance) {
    PageBaseFragment_MembersInjector.injectContentActions(
        instance,
        checkNotNull(
            configComponent.getContentActions(),
            "Cannot return null from a non-@Nullable component method"));
    PageBaseFragment_MembersInjector.injectNavigationManager(
        instance,
        checkNotNull(
            configComponent.getNavigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    PageFragment_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    PageFragment_MembersInjector.injectNmafActions(instance, provideNmafActionsProvider.get());
    // Built fresh for this fragment; a VideoProvider injected later receives its own view model
    // from a separate provider call.
    SearchFragment_MembersInjector.injectSearchViewModel(instance, getSearchViewModel());
    SearchFragment_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Builds the sign-in view model before the config actions are read, so a failure in the
   * view-model provider leaves the config actions unassigned.
   */
  private SignInFragment injectSignInFragment(SignInFragment instance) {
    SignInFragment_MembersInjector.injectSignInViewModel(instance, getSignInViewModel());
    SignInFragment_MembersInjector.injectConfigActions(
        instance,
        checkNotNull(
            configComponent.getConfigActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * ProfileFragment and PinFragment receive only an account view model each, and the two are
   * obtained by separate calls to the account module.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectAccountViewModel(instance, getAccountViewModel());
    return instance;
  }

  private PinFragment injectPinFragment(PinFragment instance) {
    PinFragment_MembersInjector.injectAccountViewModel(instance, getAccountViewModel());
    return instance;
  }

  /**
   * Follows the same base-type sequence as SearchFragment, content actions, navigation manager,
   * account actions and shared NmafActions, then adds an account view model built for this
   * instance.
   */
  private AccountFragment injectAccountFragment(AccountFragment instance) {
    PageBaseFragment_MembersInjector.injectContentActions(
        instance,
        checkNotNull(
            configComponent.getContentActions(),
            "Cannot return null from a non-@Nullable component method"));
    PageBaseFragment_MembersInjector.injectNavigationManager(
        instance,
        checkNotNull(
            configComponent.getNavigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    PageFragment_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    PageFragment_MembersInjector.injectNmafActions(instance, provideNmafActionsProvider.get());
    AccountFragment_MembersInjector.injectAccountViewModel(instance, getAccountViewModel());
    return instance;
  }

  /**
   * The profile actions are assigned through the BaseSeasonListFragment injector before the item
   * actions through the D1ListFragment injector; D2ListFragment and D3ListFragment below repeat
   * this exact pair with their own injectors.
   */
  private D1ListFragment injectD1ListFragment(D1ListFragment instance) {
    BaseSeasonListFragment_MembersInjector.injectProfileActions(
        instance,
        checkNotNull(
            configComponent.getProfileActions(),
            "Cannot return null from a non-@Nullable component method"));
    D1ListFragment_MembersInjector.injectItemActions(
        instance,
        checkNotNull(
            configComponent.getItemActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private D2ListFragment injectD2ListFragment(D2ListFragment instance) {
    BaseSeasonListFragment_MembersInjector.injectProfileActions(
        instance,
        checkNotNull(
            configComponent.getProfileActions(),
            "Cannot return null from a non-@Nullable component method"));
    D2ListFragment_MembersInjector.injectItemActions(
        instance,
        checkNotNull(
            configComponent.getItemActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private D3ListFragment injectD3ListFragment(D3ListFragment instance) {
    BaseSeasonListFragment_MembersInjector.injectProfileActions(
        instance,
        checkNotNull(
            configComponent.getProfileActions(),
            "Cannot return null from a non-@Nullable component method"));
    D3ListFragment_MembersInjector.injectItemActions(
        instance,
        checkNotNull(
            configComponent.getItemActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Reads item actions, list actions and account actions from the config component in that order;
   * the list actions go to the field set by injectListAction.
   */
  private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
    PlayerActivity_MembersInjector.injectItemActions(
        instance,
        checkNotNull(
            configComponent.getItemActions(),
            "Cannot return null from a non-@Nullable component method"));
    PlayerActivity_MembersInjector.injectListAction(
        instance,
        checkNotNull(
            configComponent.getListActions(),
            "Cannot return null from a non-@Nullable component method"));
    PlayerActivity_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Assigns the list actions and then the page actions, each null-checked.
   */
  private SuggestFragment injectSuggestFragment(SuggestFragment instance) {
    SuggestFragment_MembersInjector.injectListActions(
        instance,
        checkNotNull(
            configComponent.getListActions(),
            "Cannot return null from a non-@Nullable component method"));
    SuggestFragment_MembersInjector.injectPageActions(
        instance,
        checkNotNull(
            configComponent.getPageActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the item actions are injected.
   */
  private NextEpisodeFragment injectNextEpisodeFragment(NextEpisodeFragment instance) {
    NextEpisodeFragment_MembersInjector.injectItemActions(
        instance,
        checkNotNull(
            configComponent.getItemActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the content actions are injected.
   */
  private EndPlayBackFragment injectEndPlayBackFragment(EndPlayBackFragment instance) {
    EndPlayBackFragment_MembersInjector.injectContentActions(
        instance,
        checkNotNull(
            configComponent.getContentActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects just the profile actions, the same step the D1, D2 and D3 list injectors run first.
   */
  private BaseSeasonListFragment injectBaseSeasonListFragment(BaseSeasonListFragment instance) {
    BaseSeasonListFragment_MembersInjector.injectProfileActions(
        instance,
        checkNotNull(
            configComponent.getProfileActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The page actions are the only dependency of this activity.
   */
  private SinglePageActivity injectSinglePageActivity(SinglePageActivity instance) {
    SinglePageActivity_MembersInjector.injectPageActions(
        instance,
        checkNotNull(
            configComponent.getPageActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Runs the four base-type steps shared with PageFragment and then injects config, page and
   * account actions through the SettingFragment injector, so the account actions are fetched twice
   * in total.
   */
  private SettingFragment injectSettingFragment(SettingFragment instance) {
    PageBaseFragment_MembersInjector.injectContentActions(
        instance,
        checkNotNull(
            configComponent.getContentActions(),
            "Cannot return null from a non-@Nullable component method"));
    PageBaseFragment_MembersInjector.injectNavigationManager(
        instance,
        checkNotNull(
            configComponent.getNavigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    PageFragment_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    // Same cached NmafActions object that every other injector in this component receives.
    PageFragment_MembersInjector.injectNmafActions(instance, provideNmafActionsProvider.get());
    SettingFragment_MembersInjector.injectConfigActions(
        instance,
        checkNotNull(
            configComponent.getConfigActions(),
            "Cannot return null from a non-@Nullable component method"));
    SettingFragment_MembersInjector.injectPageActions(
        instance,
        checkNotNull(
            configComponent.getPageActions(),
            "Cannot return null from a non-@Nullable component method"));
    SettingFragment_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills four fields from the config component, profile, item, account and page actions, then
   * adds the shared NmafActions last, so a null config value means the NmafActions provider is
   * never called for this instance.
   */
  private PlayBackActivity injectPlayBackActivity(PlayBackActivity instance) {
    PlayBackActivity_MembersInjector.injectProfileActions(
        instance,
        checkNotNull(
            configComponent.getProfileActions(),
            "Cannot return null from a non-@Nullable component method"));
    PlayBackActivity_MembersInjector.injectItemActions(
        instance,
        checkNotNull(
            configComponent.getItemActions(),
            "Cannot return null from a non-@Nullable component method"));
    PlayBackActivity_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    PlayBackActivity_MembersInjector.injectPageActions(
        instance,
        checkNotNull(
            configComponent.getPageActions(),
            "Cannot return null from a non-@Nullable component method"));
    PlayBackActivity_MembersInjector.injectNmafActions(instance, provideNmafActionsProvider.get());
    return instance;
  }

  /**
   * The single field set here, through injectPccwActions, receives the config component's setting
   * actions.
   */
  private MatchDhViewHolder injectMatchDhViewHolder(MatchDhViewHolder instance) {
    MatchDhViewHolder_MembersInjector.injectPccwActions(
        instance,
        checkNotNull(
            configComponent.getSettingActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Shows the base sequence that SearchFragment, AccountFragment and SettingFragment extend:
   * content actions and navigation manager from the PageBaseFragment injector, then account
   * actions and NmafActions from the PageFragment injector.
   */
  private PageFragment injectPageFragment(PageFragment instance) {
    PageBaseFragment_MembersInjector.injectContentActions(
        instance,
        checkNotNull(
            configComponent.getContentActions(),
            "Cannot return null from a non-@Nullable component method"));
    PageBaseFragment_MembersInjector.injectNavigationManager(
        instance,
        checkNotNull(
            configComponent.getNavigationManager(),
            "Cannot return null from a non-@Nullable component method"));
    PageFragment_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    PageFragment_MembersInjector.injectNmafActions(instance, provideNmafActionsProvider.get());
    return instance;
  }

  /**
   * Assigns account actions first and config actions second, both read from the config component
   * at call time, so this works only after the config component passed to the builder can supply
   * them.
   */
  private MainApplication injectMainApplication(MainApplication instance) {
    MainApplication_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    MainApplication_MembersInjector.injectConfigActions(
        instance,
        checkNotNull(
            configComponent.getConfigActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Starts with the BaseCompatActivity injector for the language view model, then sets the account
   * actions through the SignInActivity injector; the language view model comes from its own
   * provider call.
   */
  private SignInActivity injectSignInActivity(SignInActivity instance) {
    BaseCompatActivity_MembersInjector.injectLanguageViewModel(instance, getLanguageViewModel());
    SignInActivity_MembersInjector.injectAccountActions(
        instance,
        checkNotNull(
            configComponent.getAccountActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the content actions are injected into the episode view holder.
   */
  private ListItemEpisodeViewHolder injectListItemEpisodeViewHolder(ListItemEpisodeViewHolder instance) {
    ListItemEpisodeViewHolder_MembersInjector.injectContentActions(
        instance,
        checkNotNull(
            configComponent.getContentActions(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Assigns setting actions through injectPccwActions, then page, config and content actions, and
   * finally the shared NmafActions; each config value is null-checked before it is assigned.
   */
  private SubscribeFragment injectSubscribeFragment(SubscribeFragment instance) {
    SubscribeFragment_MembersInjector.injectPccwActions(
        instance,
        checkNotNull(
            configComponent.getSettingActions(),
            "Cannot return null from a non-@Nullable component method"));
    SubscribeFragment_MembersInjector.injectPageActions(
        instance,
        checkNotNull(
            configComponent.getPageActions(),
            "Cannot return null from a non-@Nullable component method"));
    SubscribeFragment_MembersInjector.injectConfigActions(
        instance,
        checkNotNull(
            configComponent.getConfigActions(),
            "Cannot return null from a non-@Nullable component method"));
    SubscribeFragment_MembersInjector.injectContentActions(
        instance,
        checkNotNull(
            configComponent.getContentActions(),
            "Cannot return null from a non-@Nullable component method"));
    SubscribeFragment_MembersInjector.injectNmafActions(instance, provideNmafActionsProvider.get());
    return instance;
  }

  /**
   * The language view model is the only field set; it is requested fresh for each activity
   * injected.
   */
  private BaseCompatActivity injectBaseCompatActivity(BaseCompatActivity instance) {
    BaseCompatActivity_MembersInjector.injectLanguageViewModel(instance, getLanguageViewModel());
    return instance;
  }

  /**
   * Receives a search view model from a separate provider call, not the one held by any
   * SearchFragment.
   */
  private VideoProvider injectVideoProvider(VideoProvider instance) {
    VideoProvider_MembersInjector.injectSearchViewModel(instance, getSearchViewModel());
    return instance;
  }

  /**
   * Collects the modules and the config component before build(); each setter rejects null with a
   * NullPointerException and returns the builder so calls can be chained, and calling a setter
   * twice keeps the later value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private SearchModule searchModule;

    private SignInModule signInModule;

    private AccountModule accountModule;

    private LanguageModule languageModule;

    private ConfigComponent configComponent;

    /**
     * Private so that builder() is the only way to obtain one.
     */
    private Builder() {}

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder signInModule(SignInModule signInModule) {
      this.signInModule = Preconditions.checkNotNull(signInModule);
      return this;
    }

    public Builder accountModule(AccountModule accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    public Builder languageModule(LanguageModule languageModule) {
      this.languageModule = Preconditions.checkNotNull(languageModule);
      return this;
    }

    public Builder configComponent(ConfigComponent configComponent) {
      this.configComponent = Preconditions.checkNotNull(configComponent);
      return this;
    }

    /**
     * Fills in a default, created with its no-argument constructor, for each of the five modules
     * left unset, but the config component has no default. For example,
     * builder().configComponent(c).build() creates all five modules itself, while
     * builder().build() throws.
     */
    public MainComponent build() {
      if (activityModule == null) {
        this.activityModule = new ActivityModule();
      }
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      if (signInModule == null) {
        this.signInModule = new SignInModule();
      }
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
      if (languageModule == null) {
        this.languageModule = new LanguageModule();
      }
      // Throws IllegalStateException when no config component was set, before any component is
      // constructed.
      Preconditions.checkBuilderRequirement(configComponent, ConfigComponent.class);
      // The builder keeps its fields after this call, so building again reuses the same module
      // objects, though the new component starts with its own NmafActions cache.
      return new DaggerMainComponent(
          activityModule,
          searchModule,
          signInModule,
          accountModule,
          languageModule,
          configComponent);
    }
  }

  /**
   * Adapts the config component's account-actions getter to the Provider interface so the
   * NmafActions factory can read it lazily.
   */
  private static class ConfigComponentGetAccountActionsProvider implements Provider<AccountActions> {
    private final ConfigComponent configComponent;

    ConfigComponentGetAccountActionsProvider(ConfigComponent configComponent) {
      this.configComponent = configComponent;
    }

    /**
     * Queries the config component on every call rather than storing the first result, and throws
     * NullPointerException with the given message if it returns null.
     */
    @Override
    public AccountActions get() {
      return checkNotNull(
          configComponent.getAccountActions(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
