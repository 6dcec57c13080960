/*
 * Dagger component that joins the bindings exposed by ConfigComponent with five modules, covering
 * activity, search, sign-in, account and language. It fills the @Inject members of the activities,
 * fragments, view holders and other objects passed to its inject overloads. Callers must invoke
 * the matching inject before they touch any injected field. The component carries ActivityScope,
 * so scoped bindings such as NmafActions live as long as one component instance.
 */
package axis.androidtv.sdk.app.di;

import axis.android.sdk.client.config.di.ConfigComponent;
import axis.androidtv.sdk.app.BaseCompatActivity;
import axis.androidtv.sdk.app.MainActivity;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.multilingual.di.LanguageModule;
import axis.androidtv.sdk.app.nmaf.PlayBackActivity;
import axis.androidtv.sdk.app.player.EndPlayBackFragment;
import axis.androidtv.sdk.app.player.NextEpisodeFragment;
import axis.androidtv.sdk.app.player.PlayerActivity;
import axis.androidtv.sdk.app.player.SuggestFragment;
import axis.androidtv.sdk.app.subscribe.SubscribeFragment;
import axis.androidtv.sdk.app.template.page.PageFragment;
import axis.androidtv.sdk.app.template.page.account.di.AccountModule;
import axis.androidtv.sdk.app.template.page.account.ui.AccountFragment;
import axis.androidtv.sdk.app.template.page.account.ui.PinFragment;
import axis.androidtv.sdk.app.template.page.account.ui.ProfileFragment;
import axis.androidtv.sdk.app.template.page.search.SearchFragment;
import axis.androidtv.sdk.app.template.page.search.data.VideoProvider;
import axis.androidtv.sdk.app.template.page.search.di.SearchModule;
import axis.androidtv.sdk.app.template.page.settings.SettingFragment;
import axis.androidtv.sdk.app.template.page.signin.SignInActivity;
import axis.androidtv.sdk.app.template.page.signin.SignInFragment;
import axis.androidtv.sdk.app.template.page.signin.di.SignInModule;
import axis.androidtv.sdk.app.template.pageentry.hero.fragment.H1Fragment;
import axis.androidtv.sdk.app.template.pageentry.hero.fragment.H5Fragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.BaseSeasonListFragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.D1ListFragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.D2ListFragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.D3ListFragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.ListItemEpisodeViewHolder;
import axis.androidtv.sdk.app.template.pageentry.sports.viewholder.MatchDhViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder;
import axis.androidtv.sdk.app.ui.SinglePageActivity;

import dagger.Component;

/**
 * Dependencies such as AccountActions, ConfigActions and SessionManager, which the listed modules
 * require, must come from one of these modules or from a provision method that ConfigComponent
 * exposes. Otherwise the graph fails to build.
 */
@ActivityScope
@Component(dependencies = {
        ConfigComponent.class
}, modules = {
        ActivityModule.class,
        SearchModule.class,
        SignInModule.class,
        AccountModule.class,
        LanguageModule.class
})
public interface MainComponent {
    // Injection follows the declared parameter type. A subclass passed here only receives the
    // members declared in BaseCompatActivity and its supertypes, so a subclass with @Inject
    // members of its own needs its own overload.
    void inject(BaseCompatActivity baseCompatActivity);

    void inject(MainActivity mainActivity);

    // The application object is injected through this same component, so it shares the component's
    // scoped instances.
    void inject(MainApplication mainApplication);

    void inject(PlayBackActivity playBackActivity);

    void inject(EndPlayBackFragment endPlayBackFragment);

    void inject(NextEpisodeFragment nextEpisodeFragment);

    void inject(PlayerActivity playerActivity);

    void inject(SuggestFragment suggestFragment);

    void inject(SubscribeFragment subscribeFragment);

    void inject(PageFragment contentFragment);

    void inject(AccountFragment accountFragment);

    void inject(PinFragment pinFragment);

    void inject(ProfileFragment profileFragment);

    void inject(SearchFragment searchFragment);

    // A data-layer object, not a screen, so it must be handed to this method explicitly before its
    // injected members are usable.
    void inject(VideoProvider videoProvider);

    void inject(SettingFragment settingFragment);

    void inject(SignInActivity signInActivity);

    void inject(SignInFragment signInFragment);

    void inject(H1Fragment h1Fragment);

    void inject(H5Fragment h5Fragment);

    // A reference whose static type is BaseSeasonListFragment resolves to this overload at compile
    // time, whatever its runtime class, and so skips members declared only in a more specific
    // type.
    void inject(BaseSeasonListFragment baseSeasonListFragment);

    void inject(D1ListFragment d1ListFragment);

    void inject(D2ListFragment d2ListFragment);

    void inject(D3ListFragment d3ListFragment);

    // View holders are not created by the component, so each one must be passed here before it
    // uses its injected fields.
    void inject(ListItemEpisodeViewHolder listItemViewHolder);

    void inject(MatchDhViewHolder matchDhViewHolder);

    void inject(ListItemSummaryViewHolder listItemSummaryViewHolder);

    void inject(SinglePageActivity singlePageActivity);
}
