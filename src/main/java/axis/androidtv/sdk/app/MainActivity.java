/*
 * Home screen of the TV app. initialise injects the activity, hooks up the navigation manager and
 * loads the config; onPopulate then builds a row of tabs over a ViewPager of the featured pages,
 * one tab per route. Pushes on the page model, handled in update, add page fragments to
 * page_container over the pager through pageNavigator. onBackStackChanged then moves the focus
 * between that container and the nav bar, and onBackPressed closes pages or finishes. Sign-out
 * calls loadAppConfig again, while sign-in and profile switches call refresh, so the nav bar and
 * pager can be rebuilt several times in one activity's life.
 */
package axis.androidtv.sdk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.base.network.ApiResponseObserver;
import axis.android.sdk.client.page.NavBarPageRoute;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.page.PageModel;
import axis.android.sdk.client.ui.AxisMainActivity;
import axis.android.sdk.service.model.AppConfig;
import axis.android.sdk.service.model.NavEntry;
import axis.android.sdk.service.model.Navigation;
import axis.androidtv.sdk.app.home.NavBarPagerAdapter;
import axis.androidtv.sdk.app.multilingual.viewmodel.LanguageViewModel;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.template.page.PageFactory;
import axis.androidtv.sdk.app.template.page.PageTemplate;
import axis.androidtv.sdk.app.template.page.StaticPage;
import axis.androidtv.sdk.app.template.page.account.ui.ProfileFragment;
import axis.androidtv.sdk.app.utils.DialogUtils;
import axis.androidtv.sdk.app.utils.JWTUtils;
import axis.androidtv.sdk.app.utils.SharedPreferenceUtil;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * The older app's home screen: loads the app config, shows the featured navigation entries as a
 * nav bar over a pager of their pages, and opens the pages that are pushed on the page model.
 */
public class MainActivity extends AxisMainActivity {

    /**
     * The image type of season rows, when the config names one; D2 rows fall back to posters.
     */
    public static String SeasonImageType;

    @Inject
    LanguageViewModel languageViewModel;

    @Inject
    NmafActions nmafActions;

    /**
     * One factory serves the whole activity, and every page pushed on the page model gets its
     * fragment from it.
     */
    private final PageFactory pageFactory = new PageFactory();
    /**
     * Holds the featured pages. It gets a new adapter on every onPopulate.
     */
    private ViewPager navBarPager;
    /**
     * One TextView per route. It is cleared and refilled together with the pager's adapter, so tab
     * i always matches page i.
     */
    private LinearLayout navBar;
    /**
     * Pushed pages are added here. Its descendants are blocked from focus whenever the back stack
     * is empty and let through when the first page is pushed.
     */
    private ViewGroup pageContainer;
    /**
     * Used only by setPreviousFocusView, which remembers it between calls. It stays null until
     * that method has run once.
     */
    private View previousFocusView;
    /** The view that had the focus when a page was opened over the nav bar pages. */
    private View pageOpenerView;

    /**
     * The profile picker (or its PIN screen) switched the profile: the pages load again for it,
     * and the pages pushed over them (the picker, the PIN screen) close; the picker's page is made
     * anew with them, so the nav bar takes the focus once they have closed.
     */
    private final BroadcastReceiver switchProfileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
            // The focus request is posted, so it runs after this broadcast has returned and after
            // the work refresh has started.
            navBar.post(navBar::requestFocus);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_axis_app);
        navBarPager = findViewById(R.id.nav_bar_pager);
        navBar = findViewById(R.id.nav_bar);
        pageContainer = findViewById(R.id.page_container);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the activity, not only while it is visible.
        registerReceiver(switchProfileReceiver, new IntentFilter(ProfileFragment.SWITCH_PROFILE_SUCCESS));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // coded dialogs show over the screen started last
        DialogUtils.onTopStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogUtils.onTopStop(getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the one registration in onCreate.
        unregisterReceiver(switchProfileReceiver);
        super.onDestroy();
    }

    @Override
    public void initialise() {
        // axisApp is read only after super.initialise, and the injected fields stay null until the
        // next line has run.
        super.initialise();
        ((MainApplication) axisApp).getMainComponent().inject(this);
        // The navigation manager gets the fragment manager and this listener before loadAppConfig,
        // so it is ready when the loaded config leads to onPopulate.
        navigationManager.init(getSupportFragmentManager());
        navigationManager.setNavigationListener(this);
        loadAppConfig();
    }

    /**
     * The config has loaded: the featured header entries become the nav bar and its pages.
     */
    @Override
    public void onPopulate() {
        Navigation navigation = configActions.getNavigation();
        // With no navigation or no header, the nav bar and pager keep whatever they showed before.
        if (navigation == null || navigation.getHeader() == null) {
            return;
        }
        List<NavBarPageRoute> routes = pageActions.getValidFeaturedPageRoutes(navigation.getHeader());
        // the profile picker lists the account's profiles, My List the profile's bookmarks and
        // the account page (settings) the profile's settings: with no account loaded they are no pages
        for (Iterator<NavBarPageRoute> route = routes.iterator(); route.hasNext(); ) {
            PageRoute pageRoute = route.next().getPageRoute();
            PageTemplate template = PageTemplate.fromString(pageRoute.getTemplate());
            // A null profile list counts as no account loaded. Removing through the iterator lets
            // the loop delete while it walks. Example: routes home, My List and settings with no
            // profiles leave only home.
            if (accountModel.getProfiles() == null
                    && (template == PageTemplate.ACCOUNT_SWITCH_PROFILE || template == PageTemplate.ACCOUNT
                    || StaticPage.fromString(pageRoute.getPageSummary().getKey()) == StaticPage.ACCOUNT_PROFILE_BOOKMARKS)) {
                route.remove();
            }
        }
        // the pager's adapter finds its pages again by position (tagged android:switcher:<pager
        // id>:<position>, kept detached off screen): the former pages go, so that each tab (for
        // the account and profile now loaded) has its own page
        PagerAdapter former = navBarPager.getAdapter();
        // The old adapter is detached first, so the pager stops using it while its fragments are
        // removed below.
        navBarPager.setAdapter(null);
        FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
        // The loop runs over the old adapter's count; on the first populate there is no adapter,
        // so nothing is removed. Example: an old adapter with 3 pages and pager id 42 removes the
        // tags android:switcher:42:0 to android:switcher:42:2.
        for (int i = 0; former != null && i < former.getCount(); i++) {
            Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + navBarPager.getId() + ":" + i);
            if (page != null) {
                removal.remove(page);
            }
        }
        // The removal is committed now, so the new adapter set next cannot find the old fragments
        // under the same tags. State loss is allowed because a populate may arrive after the state
        // has been saved.
        removal.commitNowAllowingStateLoss();
        navBarPager.setAdapter(new NavBarPagerAdapter(getSupportFragmentManager(), routes));
        navBar.removeAllViews();
        for (int i = 0; i < routes.size(); i++) {
            NavEntry navEntry = routes.get(i).getNavEntry();
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.nav_bar_item_axis_app, navBar, false);
            tab.setText(navEntry.getLabel());
            // The index is copied into a final local so that each lambda keeps its own tab's
            // index.
            final int position = i;
            tab.setOnFocusChangeListener((v, hasFocus) -> {
                // posted: a tab also takes the focus while a fragment transaction runs (a screen
                // added over the pages clears the focus), and the pager commits its own
                if (hasFocus) {
                    navBarPager.post(() -> navBarPager.setCurrentItem(position));
                }
            });
            // A click switches the page at once, while a focus change only posts the switch.
            tab.setOnClickListener(v -> navBarPager.setCurrentItem(position));
            navBar.addView(tab);
        }
    }

    /**
     * A page pushed on the page model (an item, a list, a category) opens over the nav bar pages;
     * a sign-in (the sign-in page's "start watching") hands the account token's PCCW session to
     * NMAF, with the user agent the sign-in used, and loads the account, its profile and the
     * config, then the pages again; a sign-out loads the signed-out config and pages.
     */
    @Override
    public void update(java.util.Observable observable, Object o) {
        if (observable instanceof AccountModel && AccountModel.SIGN_IN.equals(o)) {
            // The user agent is stored on JWTUtils before decodeTokenFromAccessToken runs, so it
            // is in place for that call.
            JWTUtils.getInstance().setUserAgent(SharedPreferenceUtil.getCurrentUserAgent(this));
            JWTUtils.getInstance().decodeTokenFromAccessToken(null);
            // The call is kept in subscriptions with the activity's other calls. refresh runs only
            // when autoSignIn succeeds, after the observer's own onSuccess; a failure refreshes
            // nothing.
            subscriptions.add(autoSignIn().subscribe(new ApiResponseObserver<AppConfig>() {
                @Override
                protected void onSuccess(AppConfig appConfig) {
                    super.onSuccess(appConfig);
                    refresh();
                }
            }));
        } else if (observable instanceof AccountModel && AccountModel.SIGN_OUT.equals(o)) {
            loadAppConfig();
        } else if (observable instanceof PageModel && o instanceof String) {
            String action = (String) o;
            if (PageModel.PUSHED.equals(action) || PageModel.ROOT_PUSHED.equals(action)) {
                // Only a push onto an empty back stack records the opener and lets focus into the
                // container. Deeper pushes keep the first opener, so going all the way back
                // returns the focus to the tab or tile that started the chain.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    pageOpenerView = getWindow().getDecorView().findFocus();
                    pageContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
                // The route is read from the page model at the moment the push is handled.
                Fragment fragment = pageFactory.getPageFragment(pageModel.getPageRoute(), false, null);
                FragmentTransaction transaction = pageNavigator(fragment, action);
                // pageNavigator may return null, in which case no fragment is added. Pages are
                // added rather than replaced, so the pager stays beneath them.
                if (transaction != null) {
                    // a pushed page loads once its enter animation has ended (PageFragment)
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                            android.R.anim.fade_in, android.R.anim.fade_out)
                            .add(R.id.page_container, fragment).commit();
                }
            } else if (PageModel.PAGE_NOT_FOUND.equals(action)) {
                // A missing page reaches pageNavigator with no fragment, and its returned
                // transaction is not used.
                pageNavigator(null, action);
            }
        }
    }

    /**
     * The featured pages live in the pager, not on the back stack: BACK closes the page opened
     * over them, and leaves the app only when none is open (the base finishes at one entry).
     */
    @Override
    public void onBackPressed() {
        // With an empty back stack the activity finishes, even though a pager page is showing.
        // With pages open, the page model's route stack is popped only when navigateBack reports
        // success, which keeps the two stacks in step.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else if (navigationManager.navigateBack(this)) {
            pageModel.popPageRouteStack();
        }
    }

    /**
     * A page opened over the nav bar pages keeps the focus: the nav bar and its pages take none
     * while the back stack holds a page; once it is empty, the view that opened it has it again,
     * and the closed pages, fading out, take none (a detail page's late answers focus its buttons).
     */
    @Override
    public void onBackStackChanged() {
        // Example: the first push makes the count 1, so the nav bar and pager block focus. Popping
        // it makes the count 0, so they accept focus again, the container blocks it, and the
        // opener regains it.
        boolean pageOpen = getSupportFragmentManager().getBackStackEntryCount() > 0;
        int focusability = pageOpen ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS;
        navBar.setDescendantFocusability(focusability);
        navBarPager.setDescendantFocusability(focusability);
        if (!pageOpen) {
            pageContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        // isShown is false for a tab that a repopulate has since removed, so in that case the
        // focus is left wherever the system puts it.
        if (!pageOpen && pageOpenerView != null && pageOpenerView.isShown()) {
            pageOpenerView.requestFocus();
        }
    }

    /**
     * Gives the focus back to the view that held it before a page or dialog took it.
     */
    public void setPreviousFocusView() {
        // Each call swaps: it focuses the view remembered last time, then remembers the focus that
        // was current before that request. Example: with the focus on A, the first call stores A;
        // with the focus later on B, the second call focuses A and stores B.
        View current = getCurrentFocus();
        if (previousFocusView != null && previousFocusView != current && previousFocusView.isShown()) {
            previousFocusView.requestFocus();
        }
        previousFocusView = current;
    }
}
