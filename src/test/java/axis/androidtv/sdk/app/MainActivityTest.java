package axis.androidtv.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.content.itementry.ItemDetailType;
import axis.android.sdk.client.content.listentry.ListOrderByType;
import axis.android.sdk.client.content.listentry.ListOrderType;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.service.model.ItemCustomMetadata;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.page.list.SortFilterType;
import axis.androidtv.sdk.app.template.page.signin.SignInActivity;
import axis.androidtv.sdk.app.template.pageentry.continuous.viewmodel.CsViewModel;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.ListEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;
import axis.androidtv.sdk.app.template.pageentry.sports.viewmodel.MatchDhViewModel;
import axis.androidtv.sdk.app.utils.DialogUtils;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import backend.AxisRoutes;
import backend.BackendStandIn;
import backend.Catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the older app as it would start (its MainApplication, then MainActivity on a TV screen)
 * against the backend stand-in: the nav bar holds the app config's featured entries and the home
 * page shows its hero and rows with the catalog's items; an item opens its detail page; signing in
 * by device code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // as on a device: INTERNET is granted at install, and the download service NMAF binds runs
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        DownloadServiceBinding.register(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadsConfigAndShowsHomeRows() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsonObject axis = Catalog.get().getAsJsonObject("axis");
        JsonObject home = find(axis.getAsJsonArray("pages"), "p-home");
        JsonObject heroEntry = home.getAsJsonArray("entries").get(0).getAsJsonObject();
        JsonObject rowEntry = home.getAsJsonArray("entries").get(1).getAsJsonObject();
        String heroFirst = firstItemTitle(axis, heroEntry);
        String rowFirst = firstItemTitle(axis, rowEntry);
        ViewGroup navBar = activity.findViewById(R.id.nav_bar);
        View pages = activity.findViewById(R.id.nav_bar_pager);
        waitFor(() -> texts(pages).contains(rowFirst));

        List<String> featured = new ArrayList<>();
        for (JsonElement entry : axis.getAsJsonObject("config").getAsJsonObject("navigation").getAsJsonArray("header")) {
            // signed out, the profile picker, My List and the account page have no page in the nav bar
            String path = entry.getAsJsonObject().get("path").getAsString();
            if (entry.getAsJsonObject().get("featured").getAsBoolean() && !path.equals("/account")
                    && !path.equals("/account/profiles") && !path.equals("/account/bookmarks")) {
                featured.add(entry.getAsJsonObject().get("label").getAsString());
            }
        }
        assertEquals(featured, texts(navBar));
        List<String> shown = texts(pages);
        // the hero shows the first item of its list, then comes the row's title over its items
        assertEquals(heroFirst, shown.get(0));
        assertTrue(shown.toString(), shown.indexOf(rowEntry.get("title").getAsString()) < shown.indexOf(rowFirst));
    }

    @Test
    public void itemOfARowOpensItsDetailPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsonObject axis = Catalog.get().getAsJsonObject("axis");
        JsonObject rowEntry = find(axis.getAsJsonArray("pages"), "p-home").getAsJsonArray("entries").get(1).getAsJsonObject();
        String title = firstItemTitle(axis, rowEntry);
        View pages = activity.findViewById(R.id.nav_bar_pager);
        waitFor(() -> texts(pages).contains(title));

        View item = findText(pages, title);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        View detail = activity.findViewById(R.id.page_container);
        waitFor(() -> texts(detail).contains(title));
        // the movie's detail page, opened over the home page, shows the item the service sends
        JsonObject movie = find(axis.getAsJsonArray("items"),
                find(axis.getAsJsonArray("lists"), rowEntry.get("list").getAsString()).getAsJsonArray("items").get(0).getAsString());
        assertTrue(texts(detail).contains(movie.get("releaseYear").getAsString()));
    }

    @Test
    public void showOfARowOpensItsPageWithItsSeasons() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsonObject axis = Catalog.get().getAsJsonObject("axis");
        JsonArray entries = find(axis.getAsJsonArray("pages"), "p-home").getAsJsonArray("entries");
        JsonObject showsEntry = entries.get(2).getAsJsonObject();
        JsonObject show = find(axis.getAsJsonArray("items"),
                find(axis.getAsJsonArray("lists"), showsEntry.get("list").getAsString()).getAsJsonArray("items").get(0).getAsString());
        View pages = activity.findViewById(R.id.nav_bar_pager);
        waitFor(() -> texts(pages).contains(firstItemTitle(axis, entries.get(1).getAsJsonObject())));
        RecyclerView rows = pages.findViewById(R.id.rv_list);
        rows.scrollToPosition(2);
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null
                && findText(rows.findViewHolderForAdapterPosition(2).itemView, show.get("title").getAsString()) != null);
        View item = findText(rows.findViewHolderForAdapterPosition(2).itemView, show.get("title").getAsString());
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // the show's page (its selected season, with the show and its seasons) shows the show
        // and how many seasons it has, not the "No connection" of a page that failed to load
        int seasons = show.get("availableSeasonCount").getAsInt();
        View detail = activity.findViewById(R.id.page_container);
        waitFor(() -> texts(detail).contains(show.get("title").getAsString()) && texts(detail).contains(
                activity.getResources().getQuantityString(R.plurals.numberOfSeasonsHeader, seasons, seasons)));
    }

    @Test
    public void backOnADetailPageReturnsToTheHomePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = openFirstHomeItem(activity);
        View pages = activity.findViewById(R.id.nav_bar_pager);
        ViewGroup detail = activity.findViewById(R.id.page_container);
        waitFor(() -> detail.findViewById(R.id.btn_item_detail_sign_in) != null
                && detail.findViewById(R.id.btn_item_detail_sign_in).isShown());
        // signed out, the page offers to sign in and gives that action the focus
        assertTrue(detail.findViewById(R.id.btn_item_detail_sign_in).isFocused());

        // BACK from the remote closes the detail page, not the app
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> detail.getChildCount() == 0);
        assertFalse(activity.isFinishing());
        assertTrue(texts(pages).contains(title));
    }

    @Test
    public void detailPageActionIsLetGoWhenCenterIsReleased() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFirstHomeItem(activity);
        ViewGroup detail = activity.findViewById(R.id.page_container);
        waitFor(() -> detail.findViewById(R.id.btn_item_detail_sign_in) != null
                && detail.findViewById(R.id.btn_item_detail_sign_in).isFocused());
        // CENTER on the focused Sign in opens the sign-in page, and the key's release lets the
        // button go rather than leaving it pressed
        View signIn = detail.findViewById(R.id.btn_item_detail_sign_in);
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(signIn.isPressed());
    }

    /** Clicks the first item of the home page's second entry, as CENTER does; returns its title. */
    private static String openFirstHomeItem(MainActivity activity) throws Exception {
        JsonObject axis = Catalog.get().getAsJsonObject("axis");
        String title = firstItemTitle(axis, find(axis.getAsJsonArray("pages"), "p-home").getAsJsonArray("entries").get(1).getAsJsonObject());
        View pages = activity.findViewById(R.id.nav_bar_pager);
        waitFor(() -> texts(pages).contains(title));
        View item = findText(pages, title);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        return title;
    }

    @Test
    public void rowTemplatesBindTheCatalogsEntries() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsonObject axis = Catalog.get().getAsJsonObject("axis");
        JsonArray entries = find(axis.getAsJsonArray("pages"), "p-home").getAsJsonArray("entries");
        View pages = activity.findViewById(R.id.nav_bar_pager);
        RecyclerView rows = pages.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > entries.size() - 1);
        for (int i = 0; i < entries.size(); i++) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            // a list's row shows its first item (a channel's row, what the channel airs); a text
            // or image entry its own words
            List<String> expected = new ArrayList<>();
            if (entry.has("list")) {
                expected.add(firstItemTitle(axis, entry).toLowerCase());
                JsonArray airs = axis.getAsJsonObject("schedules").getAsJsonArray(
                        find(axis.getAsJsonArray("lists"), entry.get("list").getAsString()).getAsJsonArray("items").get(0).getAsString());
                for (int j = 0; airs != null && j < airs.size(); j++) {
                    expected.add(find(axis.getAsJsonArray("items"), airs.get(j).getAsString()).get("title").getAsString().toLowerCase());
                }
            } else {
                expected.add(entry.get("title").getAsString().toLowerCase());
                for (String key : new String[]{"imageText", "subheading"}) {
                    if (entry.getAsJsonObject("customFields").has(key)) {
                        expected.add(entry.getAsJsonObject("customFields").get(key).getAsString().toLowerCase());
                    }
                }
            }
            final int position = i;
            rows.scrollToPosition(position);
            waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null
                    && texts(rows.findViewHolderForAdapterPosition(position).itemView).stream()
                            .anyMatch(text -> expected.contains(text.toLowerCase())));
        }
    }

    @Test
    public void latestAddedSortListsTheNewestFirst() throws Exception {
        PageEntry entry = new PageEntry().template("CS2").list(new ItemList().id("l-new"));
        CsViewModel cs = new ListEntryVmFactory(app().getConfigComponent().getContentActions())
                .getCsListEntryVm(app(), new Page(), entry);
        ListParams latest = cs.getFilterListParams(CsViewModel.ALL_CONTENT, SortFilterType.LATEST_ADDED);
        assertEquals(ListOrderByType.DATE_ADDED, latest.getOrderBy());
        assertEquals(ListOrderType.descending, latest.getOrder());
        nmafLaunched();
    }

    @Test
    public void signInByDeviceCodeWaitsForTheWebsite() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup navBar = activity.findViewById(R.id.nav_bar);
        waitFor(() -> navBar.getChildCount() > 0);
        OpenPageUtils.openSignInPage(activity, false, "https://www.streaming-service.example/", false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        TextView code = signIn.findViewById(R.id.sign_in_code_text);
        View signedIn = signIn.findViewById(R.id.sign_in_success_layout);
        waitFor(() -> code.isShown() && code.getText().length() > 0);

        // the TV asks every second; until the website approves the code it stays on the code
        waitFor(2500);
        assertEquals(View.GONE, signedIn.getVisibility());
        assertTrue(code.isShown());
        SessionManager session = ((MainApplication) RuntimeEnvironment.getApplication()).getConfigComponent().getSessionManager();
        assertFalse(session.isAccountAuthorized());

        assertTrue(AxisRoutes.approveDeviceCode(code.getText().toString()));
        waitFor(signedIn::isShown);
        assertTrue(session.isAccountAuthorized());
    }

    @Test
    public void searchShowsTheItemsWhoseTitleHoldsTheTerm() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup navBar = activity.findViewById(R.id.nav_bar);
        waitFor(() -> navBar.getChildCount() > 0);
        JsonObject axis = Catalog.get().getAsJsonObject("axis");
        String title = axis.getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString();
        // the header's search entry opens the search page over the nav bar pages
        app().getConfigComponent().getPageActions().changePageWithExternal(activity, "/search", false);
        View page = activity.findViewById(R.id.page_container);
        waitFor(() -> page.findViewById(R.id.sv_main) != null && page.findViewById(R.id.sv_main).isShown());
        androidx.appcompat.widget.SearchView search = page.findViewById(R.id.sv_main);
        search.setQuery(title.substring(0, 4), true);
        waitFor(() -> texts(page.findViewById(R.id.rv_search_results)).contains(title));
    }

    @Test
    public void searchResultsOpenWithTheRemote() throws Exception {
        MainActivity activity = TvScreen.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup navBar = activity.findViewById(R.id.nav_bar);
        waitFor(() -> navBar.getChildCount() > 0);
        String title = Catalog.get().getAsJsonObject("axis").getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString();
        // RIGHT along the nav bar to Search (the first key focuses the nav bar), DOWN into its field
        while (!(activity.getCurrentFocus() instanceof TextView)
                || !"Search".contentEquals(((TextView) activity.getCurrentFocus()).getText())) {
            TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        TextView field = activity.findViewById(R.id.search_src_text);
        assertTrue(field.isFocused());
        // its line (about 1.2 times the text size) fits it: a field that scrolls its line keeps DOWN
        assertTrue(field.getTextSize() * 1.2f <= field.getHeight());

        // a term without a match says so
        type(activity, "qxz");
        View noResults = activity.findViewById(R.id.search_no_results_layout);
        waitFor(() -> texts(noResults).contains(activity.getString(R.string.search_no_result)));
        for (int i = 0; i < 3; i++) {
            TvScreen.press(activity, KeyEvent.KEYCODE_DEL);
        }
        // DOWN from the field reaches the results, and so does ENTER (the submit clears its focus)
        type(activity, title.substring(0, 4));
        View results = activity.findViewById(R.id.rv_search_results);
        waitFor(() -> texts(results).contains(title));
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(results.hasFocus());
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(field.isFocused());
        TvScreen.press(activity, KeyEvent.KEYCODE_ENTER);
        // the submitted term is searched again, and its answer lays out the results anew
        TvScreen.idle(1500);
        assertTrue(results.hasFocus());
        // CENTER opens the first result's detail page
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        View detail = activity.findViewById(R.id.page_container);
        waitFor(() -> texts(detail).contains(title));
    }

    /** Signs in and opens the settings page from the header's account entry, once its switches show. */
    private View openSettingsSignedIn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(activity);
        app().getConfigComponent().getPageActions().changePageWithExternal(activity, "/account", false);
        View page = activity.findViewById(R.id.page_container);
        waitFor(() -> page.findViewById(R.id.auto_play_switch) != null
                && ((Switch) page.findViewById(R.id.auto_play_switch)).isChecked());
        return page;
    }

    @Test
    public void settingsKeepTheProfilesChoices() throws Exception {
        // the header's account entry opens the settings page; its switches show the profile's
        // settings, and a switched one stays on once the service has saved it
        View page = openSettingsSignedIn();
        Switch scores = page.findViewById(R.id.sports_scores_switch);
        assertFalse(scores.isChecked());
        scores.setChecked(true);
        View progress = page.findViewById(R.id.pb_page_load);
        waitFor(() -> !progress.isShown());
        assertTrue(scores.isChecked());
    }

    @Test
    public void settingsGoBackOnceWhenTheServiceCannotSaveThem() throws Exception {
        View page = openSettingsSignedIn();
        // offline, a switched setting is not saved: it goes back once, and no new request follows
        Switch scores = page.findViewById(R.id.sports_scores_switch);
        View progress = page.findViewById(R.id.pb_page_load);
        waitFor(() -> !progress.isShown());
        boolean saved = scores.isChecked();
        BackendStandIn.stop();
        try {
            scores.setChecked(!saved);
            waitFor(() -> !progress.isShown());
        } finally {
            BackendStandIn.start();
        }
        assertEquals(saved, scores.isChecked());
    }

    @Test
    public void okOnTheNoNetworkDialogThenHomeDoesNotCrashTheApp() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.nav_bar)).getChildCount() > 0);
        app().getConfigComponent().getPageActions().changePageWithExternal(activity, "/search", false);
        View page = activity.findViewById(R.id.page_container);
        waitFor(() -> page.findViewById(R.id.sv_main) != null && page.findViewById(R.id.sv_main).isShown());
        // offline, a search shows the no-network dialog
        String tag = String.valueOf(DialogUtils.NET_DOWN_CODE);
        BackendStandIn.stop();
        try {
            ((androidx.appcompat.widget.SearchView) page.findViewById(R.id.sv_main)).setQuery("Harb", true);
            waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        } finally {
            BackendStandIn.start();
        }
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // OK, then HOME at once: the screen stops (its state saved) before the dialog goes
        dialog.getDialog().findViewById(R.id.category_btn).performClick();
        controller.pause().saveInstanceState(new Bundle()).stop();
        waitFor(1000);
        // back in the app, the dialog is gone
        controller.restart().resume();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void matchScoreAddsNoPenaltyCountForExtraTimeGoals() throws Exception {
        // a match won in extra time: one goal at full time, one in extra time, no shoot-out
        ItemDetail match = new ItemDetail();
        match.setCustomMetadata(Arrays.asList(new ItemCustomMetadata().name("HomeTeamFullTimeScore").value("1"),
                new ItemCustomMetadata().name("HomeTeamExtraPeriodScore").value("1"),
                new ItemCustomMetadata().name("HomeTeamPenaltyScore").value("0")));
        PageEntry entry = new PageEntry();
        entry.setItem(match);
        Page page = new Page();
        page.setKey(ItemDetailType.programDetail.toString());
        page.setItem(match);
        page.setEntries(Arrays.asList(entry));
        assertEquals("2", new MatchDhViewModel(new ItemDetailViewModel(page, entry, null)).getHomeTeamScore());
        nmafLaunched();
    }

    @Test
    public void eachTabShowsItsOwnPageAfterSignInAndSignOut() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup navBar = activity.findViewById(R.id.nav_bar);
        waitFor(() -> navBar.getChildCount() > 0);
        List<String> signedOut = texts(navBar);
        View search = tab(activity, "Search");
        waitFor(() -> search.findViewById(R.id.sv_main) != null);

        // signed in, the header gains My List before Search: each tab shows its own page
        signIn(activity);
        View myList = tab(activity, "My List");
        waitFor(() -> texts(myList).contains("My List"));
        assertTrue(tab(activity, "Search").findViewById(R.id.sv_main) != null);

        // the account page's sign-out gives the signed-out header and pages again
        tab(activity, "Account").findViewById(R.id.setting_sign_out).performClick();
        SignInActivity signOut = Robolectric.buildActivity(SignInActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        signOut.findViewById(R.id.sign_out_text).performClick();
        waitFor(() -> texts(navBar).equals(signedOut));
        View searchAgain = tab(activity, "Search");
        waitFor(() -> searchAgain.findViewById(R.id.sv_main) != null);
    }

    @Test
    public void settingsSwitchesAndSignOutAreReachedWithUpAndDown() throws Exception {
        TvScreen.setNmafDeviceType("tv");
        MainActivity activity = TvScreen.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        signIn(activity);
        ViewGroup navBar = activity.findViewById(R.id.nav_bar);
        findText(navBar, "Account").requestFocus();
        // DOWN goes through the switches to Sign out, UP back to the nav bar; each switch's row
        // shows its label and its On or Off
        int[] order = {R.id.sports_scores_switch, R.id.high_bitrate_switch, R.id.auto_play_switch, R.id.setting_sign_out};
        for (int i = 0; i < order.length; i++) {
            TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals(order[i], activity.getCurrentFocus().getId());
        }
        for (int i = order.length - 2; i >= 0; i--) {
            TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_UP);
            Switch toggle = (Switch) activity.getCurrentFocus();
            assertEquals(order[i], toggle.getId());
            List<String> row = texts((View) toggle.getParent());
            assertEquals(row.toString(), 2, row.size());
            assertEquals(activity.getString(toggle.isChecked() ? R.string.setting_switch_on : R.string.setting_switch_off), row.get(1));
        }
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        TvScreen.setNmafDeviceType(null);
        assertTrue(navBar.hasFocus());
    }

    @Test
    public void keysMoveOnTheHomePageWhenADetailPageClosesBeforeItsAnswers() throws Exception {
        // on a TV NMAF takes the account's session, which the detail page asks for entitlements
        TvScreen.setNmafDeviceType("tv");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(activity);
        JsonObject axis = Catalog.get().getAsJsonObject("axis");
        String title = firstItemTitle(axis, find(axis.getAsJsonArray("pages"), "p-home").getAsJsonArray("entries").get(1).getAsJsonObject());
        View pages = activity.findViewById(R.id.nav_bar_pager);
        waitFor(() -> texts(pages).contains(title));
        View item = findText(pages, title);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // the viewer goes back as soon as the page shows: its answers (the entitlements, then the
        // title's watched position), which show and focus its Watch button, come as it fades out
        ViewGroup detail = activity.findViewById(R.id.page_container);
        for (int i = 0; i < 100000 && detail.findViewById(R.id.btn_item_detail_watch) == null; i++) {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        TvScreen.press(activity, KeyEvent.KEYCODE_BACK);
        waitFor(() -> detail.getChildCount() == 0);
        waitFor(1000);
        // a key moves the focus on the home page
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        View focus = activity.getWindow().getDecorView().findFocus();
        TvScreen.setNmafDeviceType(null);
        assertTrue(String.valueOf(focus), focus != null && focus.isShown());
    }

    /** Signs in by device code, the website approving the code the TV shows. */
    static void signIn(MainActivity activity) throws Exception {
        ViewGroup navBar = activity.findViewById(R.id.nav_bar);
        waitFor(() -> navBar.getChildCount() > 0);
        OpenPageUtils.openSignInPage(activity, false, "https://www.streaming-service.example/", false);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView code = signIn.findViewById(R.id.sign_in_code_text);
        waitFor(() -> code.isShown() && code.getText().length() > 0);
        assertTrue(AxisRoutes.approveDeviceCode(code.getText().toString()));
        View signedIn = signIn.findViewById(R.id.sign_in_success_layout);
        waitFor(signedIn::isShown);
        // "start watching" loads the account, its profile and the config; the nav bar is made anew
        View tab = navBar.getChildAt(0);
        signIn.findViewById(R.id.sign_in_start_watching).performClick();
        waitFor(() -> navBar.getChildCount() > 0 && navBar.getChildAt(0) != tab);
    }

    /** Selects the nav bar's tab with that label and answers the page the pager then shows. */
    static View tab(MainActivity activity, String label) throws Exception {
        ViewGroup navBar = activity.findViewById(R.id.nav_bar);
        ViewPager pager = activity.findViewById(R.id.nav_bar_pager);
        waitFor(() -> texts(navBar).contains(label));
        navBar.getChildAt(texts(navBar).indexOf(label)).performClick();
        View[] shown = new View[1];
        // the pager scrolls (as it is drawn) to the tab's page, which lies at its position's offset
        waitFor(() -> {
            pager.computeScroll();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()
                        && pager.getScrollX() == pager.getChildAt(i).getLeft()) {
                    shown[0] = pager.getChildAt(i);
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Types the letters with the remote's keys. */
    private static void type(MainActivity activity, String letters) throws Exception {
        for (char letter : letters.toUpperCase().toCharArray()) {
            TvScreen.press(activity, KeyEvent.keyCodeFromString("KEYCODE_" + letter));
        }
    }

    /**
     * A case that opens no screen still starts the app, and with it NMAF's launch chain: it ends
     * only once the chain has, or the chain's end is lost and NMAF stays launching for the TV
     * app's tests that share this sandbox.
     */
    private static void nmafLaunched() throws InterruptedException {
        AtomicBoolean launched = new AtomicBoolean();
        NMAFFramework.getSharedInstance().replaceLaunchCallback(result -> launched.set(true));
        waitFor(launched::get);
    }

    private static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static String firstItemTitle(JsonObject axis, JsonObject entry) {
        JsonObject list = find(axis.getAsJsonArray("lists"), entry.get("list").getAsString());
        return find(axis.getAsJsonArray("items"), list.getAsJsonArray("items").get(0).getAsString())
                .get("title").getAsString();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void waitFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("the home page did not load", condition.getAsBoolean());
    }
}
