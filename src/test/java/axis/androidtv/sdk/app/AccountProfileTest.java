/*
 * Drives MainActivity through TvScreen with remote key presses, reusing the signIn, tab, texts and
 * waitFor helpers of MainActivityTest. setUp starts the backend, grants INTERNET, sets the device
 * type to tv before the activity starts, signs in and waits for the home pager to show text, so
 * every test begins signed in on the home page. Pages are opened with changePageWithExternal and
 * found as the newest child of page_container; profile state is read from the application's
 * ProfileModel, and PINs and titles come from Catalog.
 */
package axis.androidtv.sdk.app;

import static axis.androidtv.sdk.app.MainActivityTest.signIn;
import static axis.androidtv.sdk.app.MainActivityTest.tab;
import static axis.androidtv.sdk.app.MainActivityTest.texts;
import static axis.androidtv.sdk.app.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import axis.android.sdk.client.account.profile.ProfileModel;
import axis.androidtv.sdk.app.template.page.account.ui.PinFragment;

import backend.BackendStandIn;
import backend.Catalog;

import com.google.gson.JsonObject;
import com.obmemex.nowetv.testing.TvScreen;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older app's account pages, signed in by device code: the profile picker switches profiles
 * (a locked one after its PIN), and a title added from its detail page shows in My List.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AccountProfileTest {

    /**
     * Set in setUp for each test, already signed in by the time a test runs.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // NMAF answers as on a TV, so the sign-in's NMAF session holds and the app stays signed in
        TvScreen.setNmafDeviceType("tv");
        activity = TvScreen.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        signIn(activity);
        // the home page of the signed-in viewer has loaded
        View home = activity.findViewById(R.id.nav_bar_pager);
        // texts lists only shown, non-empty TextViews, so any text at all means the pager has
        // drawn a page.
        waitFor(() -> !texts(home).isEmpty());
    }

    @Test
    public void pickerSwitchesProfilesAndTheLockedOneAsksItsPin() throws Exception {
        // Read at each check, so its current profile id shows whether a switch took effect.
        ProfileModel profile = app().getConfigComponent().getProfileModel();
        View page = openPage("/account/profiles");
        waitFor(() -> texts(page).containsAll(Arrays.asList("Pat", "Kids")));
        focusProfiles(page);
        // The profile tiles are tagged with profile names, so the focused tile's tag names its
        // profile.
        assertEquals("Pat", activity.getCurrentFocus().getTag());

        // RIGHT moves to the locked profile; CENTER asks its PIN, and a wrong one is refused
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Kids", activity.getCurrentFocus().getTag());
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PinFragment.TAG) != null);
        // 2468 is the wrong PIN here; the check that the profile stays pr-1 relies on it differing
        // from the Kids PIN in Catalog.
        typePin("2468");
        TextView result = activity.findViewById(R.id.pin_result_title);
        // pin_result_title gains text once the answer is shown; only then is the unchanged profile
        // checked.
        waitFor(() -> result.isShown() && result.length() > 0);
        assertEquals("pr-1", profile.getProfile().getId());

        // the right PIN switches, and the pages load again for the new profile
        JsonObject kids = Catalog.get().getAsJsonObject("axis").getAsJsonArray("profiles").get(1).getAsJsonObject();
        typePin(kids.get("pin").getAsString());
        // Both must hold: the profile is now pr-2 and the PIN dialog has been removed.
        waitFor(() -> "pr-2".equals(profile.getProfile().getId())
                && activity.getSupportFragmentManager().findFragmentByTag(PinFragment.TAG) == null);

        // an unlocked profile switches at once
        View again = openPage("/account/profiles");
        waitFor(() -> texts(again).contains("Pat"));
        focusProfiles(again);
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> "pr-1".equals(profile.getProfile().getId()));
    }

    @Test
    public void myListShowsWhatTheDetailPageAdds() throws Exception {
        // The first catalog item's title, m1, the item whose detail page is opened below.
        String title = Catalog.get().getAsJsonObject("axis").getAsJsonArray("items").get(0).getAsJsonObject()
                .get("title").getAsString();
        View myList = openPage("/account/bookmarks");
        // My List is opened first and starts empty, shown by its empty prompt; it stays in
        // page_container so it can be checked after the detail page adds a title.
        waitFor(() -> myList.findViewById(R.id.page_empty_prompt_txt).isShown());

        // the detail page's bookmark button adds the title; My List loads it
        View detail = openPage("/movie/m1-harbour-lights");
        waitFor(() -> detail.findViewById(R.id.btn_bookmark) != null && detail.findViewById(R.id.btn_bookmark).isShown());
        detail.findViewById(R.id.btn_bookmark).performClick();
        waitFor(() -> texts(myList.findViewById(R.id.rv_list)).contains(title));

        // pressed again it removes the title, and My List drops it
        detail.findViewById(R.id.btn_bookmark).performClick();
        waitFor(() -> !texts(myList.findViewById(R.id.rv_list)).contains(title));
        // Besides the list no longer showing the title, the profile model must no longer count m1
        // as bookmarked.
        assertFalse(app().getConfigComponent().getProfileModel().isBookmarked("m1"));
    }

    @Test
    public void myListOpensATitleAfterAnEditThatMarkedNothing() throws Exception {
        String title = Catalog.get().getAsJsonObject("axis").getAsJsonArray("items").get(0).getAsJsonObject()
                .get("title").getAsString();
        View detail = openPage("/movie/m1-harbour-lights");
        waitFor(() -> detail.findViewById(R.id.btn_bookmark) != null && detail.findViewById(R.id.btn_bookmark).isShown());
        // Bookmarks m1 first so My List has an entry to edit and open.
        detail.findViewById(R.id.btn_bookmark).performClick();
        View myList = openPage("/account/bookmarks");
        ViewGroup list = myList.findViewById(R.id.rv_list);
        waitFor(() -> texts(list).contains(title));

        // Edit, then Finish with nothing marked: the title opens its page
        myList.findViewById(R.id.static_page_edit_btn).performClick();
        // The pause lets the switch into edit mode settle before Finish is clicked.
        TvScreen.idle(200);
        myList.findViewById(R.id.static_page_finish_btn).performClick();
        ViewGroup container = activity.findViewById(R.id.page_container);
        // The page count before the click; the opened detail page shows up as one more child.
        int pages = container.getChildCount();
        list.getChildAt(0).performClick();
        waitFor(() -> container.getChildCount() > pages);

        // Clicking the earlier detail page's button again removes the bookmark, which the profile
        // model must then reflect.
        detail.findViewById(R.id.btn_bookmark).performClick();
        waitFor(() -> !app().getConfigComponent().getProfileModel().isBookmarked("m1"));
    }

    @Test
    public void accountPageShowsTheSettingsOfTheProfileSwitchedTo() throws Exception {
        Switch autoPlay = tab(activity, "Account").findViewById(R.id.auto_play_switch);
        // The first profile, signed in, starts with auto play on.
        waitFor(autoPlay::isChecked);

        // switched to the Kids profile, the account page is made anew with the Kids' settings
        View picker = tab(activity, "Profiles");
        waitFor(() -> texts(picker).contains("Kids"));
        focusProfiles(picker);
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PinFragment.TAG) != null);
        typePin(Catalog.get().getAsJsonObject("axis").getAsJsonArray("profiles").get(1).getAsJsonObject().get("pin").getAsString());
        waitFor(() -> "pr-2".equals(app().getConfigComponent().getProfileModel().getProfile().getId()));
        View account = tab(activity, "Account");
        // A different switch instance shows the account page was made anew, not merely updated.
        waitFor(() -> account.findViewById(R.id.auto_play_switch) != null
                && account.findViewById(R.id.auto_play_switch) != autoPlay);
        // The extra idle lets the rebuilt page's settings load before its state is read.
        TvScreen.idle(1000);
        assertFalse(((Switch) account.findViewById(R.id.auto_play_switch)).isChecked());
    }

    /**
     * Opens path over the current pages and returns the view it adds, taken as the child at the
     * old count, the position a new page is appended at.
     */
    private View openPage(String path) throws Exception {
        View container = activity.findViewById(R.id.page_container);
        int pages = ((android.view.ViewGroup) container).getChildCount();
        app().getConfigComponent().getPageActions().changePageWithExternal(activity, path, false);
        waitFor(() -> ((android.view.ViewGroup) container).getChildCount() > pages);
        return ((android.view.ViewGroup) container).getChildAt(pages);
    }

    /**
     * The list hands the focus to a profile. (A tile asks for it when bound, but a view not yet
     * attached counts as in touch mode under Robolectric, from the framework's default
     * config_defaultInTouchMode, which a TV sets off.)
     */
    private static void focusProfiles(View page) throws Exception {
        page.findViewById(R.id.profile_list_view_horizontal).requestFocus();
        TvScreen.idle(200);
    }

    /**
     * Maps each digit to its key by offset from KEYCODE_0, as the digit key codes run in order:
     * '7' gives KEYCODE_0 + 7, which is KEYCODE_7; only digits map to digit keys.
     */
    private void typePin(String pin) throws Exception {
        for (char digit : pin.toCharArray()) {
            TvScreen.press(activity, KeyEvent.KEYCODE_0 + (digit - '0'));
        }
    }

    /**
     * MainApplication is the application Robolectric creates, as this class's Config names it.
     */
    private static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }
}
