/*
 * Launches LandingActivity under Robolectric as a TV launcher would, drives it with remote key
 * events and checks the screen against the catalog JSON that BackendStandIn serves. Each test
 * starts the backend and calls launch(), which turns touch mode off and copies every focus change
 * into the shadow activity so getCurrentFocus() follows the window. It then polls with waitFor
 * until the page shows a rail. press sends a key down and up through the view root, then idles
 * long enough for the activity to take the next key. idle alternates running the main looper with
 * real sleeps, so answers from other threads can reach it. LandingActivityScreen reads only the
 * views the RecyclerViews have laid out, so lists are compared with the matching prefix of the
 * catalog's lists.
 */
package com.obmemex.nowetv.mvp.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import backend.BackendStandIn;
import backend.Catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the TV app as the launcher does (LandingActivity from its LEANBACK_LAUNCHER intent, on a
 * TV screen) against the backend stand-in: the tabs are the stand-in's menu, the first tab's rails
 * and their items are the catalog's, the D-pad moves along a rail and between rails, and a tab
 * that takes the focus shows its page. With the
 * stand-in stopped the app stays on its splash; a config that switches the app off shows the
 * doomsday screen. Signed in, the header's logo takes the sign-in button's place, right of search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LandingActivityTest {

    @Test
    public void showsMenuTabsAndCatalogRails() throws Exception {
        BackendStandIn.start();
        Activity activity = launch();
        LandingActivityScreen screen = new LandingActivityScreen(activity);
        // waitFor tries up to 200 rounds of idle(100); the page counts as loaded once at least one
        // titled rail row is attached.
        waitFor(() -> screen.railTitles().size() > 0);
        // The same JSON the backend answers from; its "app" object holds menu, pages, rails and
        // items, which are read here to build the expected values.
        JsonObject app = Catalog.get().getAsJsonObject("app");

        List<String> tabs = new ArrayList<>();
        // Menu entries in order: "title" is the tab label and "value" is the key of that tab's
        // page under "pages".
        for (JsonElement item : app.getAsJsonArray("menu")) {
            tabs.add(item.getAsJsonObject().get("title").getAsString());
        }
        assertEquals(tabs, screen.tabTitles());
        // The splash is gone once the landing content is up.
        assertEquals(View.GONE, activity.findViewById(R.id.cl_landing_activity_splash_layout).getVisibility());

        String firstPage = app.getAsJsonArray("menu").get(0).getAsJsonObject().get("value").getAsString();
        List<String> rails = new ArrayList<>();
        // the hero banner that leads the page shows no title
        for (JsonElement railId : app.getAsJsonObject("pages").getAsJsonArray(firstPage)) {
            JsonObject rail = app.getAsJsonObject("rails").getAsJsonObject(railId.getAsString());
            // railTitles reads only tv_landing_recycle_item_title views, which the hero banner
            // lacks, so heroBanner rails are left out of the expected list too.
            if (!"heroBanner".equals(rail.get("template").getAsString())) {
                rails.add(rail.get("title").getAsString());
            }
        }
        List<String> shownRails = screen.railTitles();
        // Only the rows the RecyclerView has laid out are shown, so the catalog list is cut to the
        // same length; with three rows shown, rails.subList(0, 3) is compared.
        assertEquals(rails.subList(0, shownRails.size()), shownRails);

        // Entry 0 of the page is the hero banner, so entry 1 is the first titled rail; it is also
        // row 1 of the page's RecyclerView, which itemTitles(1) reads.
        String firstRailId = app.getAsJsonObject("pages").getAsJsonArray(firstPage).get(1).getAsString();
        List<String> items = new ArrayList<>();
        for (JsonElement itemId : app.getAsJsonObject("rails").getAsJsonObject(firstRailId).getAsJsonArray("items")) {
            items.add(app.getAsJsonObject("items").getAsJsonObject(itemId.getAsString()).get("title").getAsString());
        }
        List<String> shownItems = screen.itemTitles(1);
        // At least two cards are needed so that DPAD_RIGHT below has a card to move to.
        assertTrue(shownItems.size() > 1);
        assertEquals(items.subList(0, shownItems.size()), shownItems);

        // the first tab has the focus; down goes into the hero banner, the first rail, right along
        // it, down to the next rail
        assertEquals(tabs.get(0), ((TextView) activity.getCurrentFocus()).getText().toString());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // focusedItemTitle looks for the card title inside the focused view, so it matches only
        // when a card, not the banner, has the focus.
        assertEquals(items.get(0), screen.focusedItemTitle());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(items.get(1), screen.focusedItemTitle());
        // DOWN from the second card lands on the first card of the next rail (page entry 2), not
        // on the card below it.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        String secondRailId = app.getAsJsonObject("pages").getAsJsonArray(firstPage).get(2).getAsString();
        String secondRailFirst = app.getAsJsonObject("rails").getAsJsonObject(secondRailId).getAsJsonArray("items").get(0).getAsString();
        assertEquals(app.getAsJsonObject("items").getAsJsonObject(secondRailFirst).get("title").getAsString(),
                screen.focusedItemTitle());
    }

    @Test
    public void focusedTabShowsItsPage() throws Exception {
        BackendStandIn.start();
        Activity activity = launch();
        LandingActivityScreen screen = new LandingActivityScreen(activity);
        waitFor(() -> screen.railTitles().size() > 0);
        JsonObject app = Catalog.get().getAsJsonObject("app");

        // Only RIGHT is pressed and no CENTER: moving the focus to the second tab is enough to
        // switch the page.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        JsonObject secondTab = app.getAsJsonArray("menu").get(1).getAsJsonObject();
        assertEquals(secondTab.get("title").getAsString(), ((TextView) activity.getCurrentFocus()).getText().toString());
        // Waits again because the second tab's rails load after the switch.
        waitFor(() -> screen.railTitles().size() > 0);
        List<String> rails = new ArrayList<>();
        // No template filter here, so every rail on this page must have a title for the lists to
        // match.
        for (JsonElement railId : app.getAsJsonObject("pages").getAsJsonArray(secondTab.get("value").getAsString())) {
            rails.add(app.getAsJsonObject("rails").getAsJsonObject(railId.getAsString()).get("title").getAsString());
        }
        List<String> shownRails = screen.railTitles();
        assertEquals(rails.subList(0, shownRails.size()), shownRails);
    }

    @Test
    public void showsDoomsdayScreenWhenConfigSwitchesTheAppOff() throws Exception {
        BackendStandIn.start();
        JsonObject config = Catalog.get().getAsJsonObject("app").getAsJsonObject("config");
        // The config object is the one the backend answers from in later tests too, so a deep copy
        // is kept and restored in finally.
        JsonObject saved = config.deepCopy();
        // With mode "closed", the "closed" value and msg_en become the doomsday screen's
        // description and title, as the assertions below check.
        config.addProperty("mode", "closed");
        config.addProperty("closed", "https://www.nowe.example/moved");
        config.addProperty("msg_en", "This app has moved");
        try {
            Activity activity = launch();
            View doomsday = activity.findViewById(R.id.layout_doomsday);
            waitFor(() -> doomsday.getVisibility() == View.VISIBLE);
            assertEquals("This app has moved",
                    ((TextView) doomsday.findViewById(R.id.tv_doomsday_title)).getText().toString());
            assertEquals("https://www.nowe.example/moved",
                    ((TextView) doomsday.findViewById(R.id.tv_doomsday_desc)).getText().toString());
            // The QR code view must have been given an image.
            assertTrue(((android.widget.ImageView) doomsday.findViewById(R.id.iv_doomsday_qrcode)).getDrawable() != null);
            assertEquals(View.GONE, activity.findViewById(R.id.cl_landing_activity_splash_layout).getVisibility());
            // the app config and the menu are never asked for
            idle(1000);
            // Without the menu, no tab is ever added to the indicator, even after a further
            // second.
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_landing_navigation_indicator)).getChildCount());
        } finally {
            // The added keys are removed first, because the saved copy may lack some of them; then
            // every saved key is put back with its original value.
            for (String key : new String[]{"mode", "closed", "msg_en"}) {
                config.remove(key);
            }
            for (String key : saved.keySet()) {
                config.add(key, saved.get(key));
            }
        }
    }

    @Test
    public void signedInHeaderShowsSearchLeftOfTheLogo() throws Exception {
        BackendStandIn.start();
        // Rx computation work then runs only when this clock is advanced; the same clock is passed
        // to TvScreen.signIn.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            LandingActivity landing = TvScreen.signIn(clock, "viewer@example.com");
            View search = landing.findViewById(R.id.ib_landing_navigation_search_btn);
            View logo = landing.findViewById(R.id.iv_landing_navigation_nowe_logo);
            waitFor(() -> logo.isShown() && logo.getWidth() > 0);
            // The search button's right edge is at or left of the logo's left edge, so search sits
            // left of the logo.
            assertTrue(search.getRight() <= logo.getLeft());
        } finally {
            // These run even when an assertion fails, so later tests get the default schedulers
            // back.
            RxJavaPlugins.reset();
            TvScreen.setNmafDeviceType(null);
        }
    }

    @Test
    public void leavesSplashForTheDefaultHomeTabWithoutBackend() throws Exception {
        BackendStandIn.start();
        // Stopped straight after starting, so none of the app's calls reach a backend.
        BackendStandIn.stop();
        Activity activity = launch();
        // Three seconds of looper time let the failed calls finish and the app fall back to its
        // default tab.
        idle(3000);
        assertEquals(View.GONE, activity.findViewById(R.id.cl_landing_activity_splash_layout).getVisibility());
        ViewGroup tabs = activity.findViewById(R.id.ll_landing_navigation_indicator);
        // Exactly one tab: the default Home tab.
        assertEquals(1, tabs.getChildCount());
        assertEquals("Home", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    /** LandingActivity from the LEANBACK_LAUNCHER intent, in a window that is not in touch mode (a TV). */
    private static Activity launch() {
        // The intent a TV launcher would use; the assert checks that the manifest points it at
        // LandingActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLeanbackLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LandingActivity.class.getName(), intent.getComponent().getClassName());
        // Out of touch mode, views take the focus from key events as they do on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        DownloadServiceBinding.register(RuntimeEnvironment.getApplication());
        // setup() drives the activity to resumed; windowFocusChanged(true) gives its window the
        // focus so key events reach it and focus changes happen.
        Activity activity = Robolectric.buildActivity(LandingActivity.class, intent).setup().windowFocusChanged(true).get();
        // Robolectric answers getCurrentFocus() from its own field: keep it the window's focus
        ShadowActivity shadow = shadowOf(activity);
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener((oldFocus, newFocus) -> shadow.setCurrentFocus(newFocus));
        return activity;
    }

    private static void press(Activity activity, int keyCode) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Both events use the same down time, as one key press.
        long now = SystemClock.uptimeMillis();
        // Going through the view root runs the activity's key handling and the framework's focus
        // search, as a real remote key would.
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        // the activity drops key downs closer than 200 ms of wall time
        idle(1000);
    }

    /** Runs the main looper while the app's calls are answered on other threads. */
    private static void idle(long millis) throws InterruptedException {
        // Each step runs 100 ms of looper time and sleeps 50 ms of real time; idle(1000) is 10
        // steps: 1000 ms on the looper, about 500 ms of real time.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives other threads time to answer and post their results to the main
            // looper.
            Thread.sleep(50);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idle(100): 20 s of looper time and about 10 s of real time before
        // giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        // Checked once more after the loop, so a timeout fails with this message.
        assertTrue("the landing page did not load", condition.getAsBoolean());
    }

    /** What the landing screen shows: the tabs, the rails of the shown page and their cards. */
    private static final class LandingActivityScreen {
        /**
         * The activity whose view tree every query reads.
         */
        private final Activity mActivity;

        LandingActivityScreen(Activity activity) {
            mActivity = activity;
        }

        List<String> tabTitles() {
            // Each child of the indicator is one tab's TextView, in order.
            ViewGroup tabs = mActivity.findViewById(R.id.ll_landing_navigation_indicator);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getChildCount(); i++) {
                titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
            }
            return titles;
        }

        /** The list of rails of the page that the current tab shows. */
        private RecyclerView page() {
            androidx.fragment.app.Fragment page = ((LandingActivity) mActivity).getCurrentLandingFragment();
            // null while there is no current fragment or its view is not created yet; railTitles
            // then returns an empty list.
            return page == null || page.getView() == null ? null
                    : (RecyclerView) page.getView().findViewById(R.id.rv_landing_fragment);
        }

        List<String> railTitles() {
            List<String> titles = new ArrayList<>();
            RecyclerView page = page();
            if (page != null) {
                // Only attached children are read, that is the rows laid out on screen.
                for (int i = 0; i < page.getChildCount(); i++) {
                    // Rows without a title view, such as the hero banner, are skipped.
                    TextView title = page.getChildAt(i).findViewById(R.id.tv_landing_recycle_item_title);
                    if (title != null) {
                        titles.add(title.getText().toString());
                    }
                }
            }
            return titles;
        }

        List<String> itemTitles(int rail) {
            // rail is an index among the laid-out rows, not among the page's catalog entries.
            RecyclerView items = page().getChildAt(rail).findViewById(R.id.rv_landing_recycle_item);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < items.getChildCount(); i++) {
                // Card children without a portrait title are skipped.
                TextView title = items.getChildAt(i).findViewById(R.id.tv_landing_rails_portrait_recycle_item_title);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
            return titles;
        }

        String focusedItemTitle() {
            // Taken from the decor view's focus rather than getCurrentFocus(), so it reads the
            // view that really holds the focus.
            View focus = mActivity.getWindow().getDecorView().findFocus();
            // findViewById searches the focused view and its descendants; it gives null when the
            // focus is not on a card.
            TextView title = focus.findViewById(R.id.tv_landing_rails_portrait_recycle_item_title);
            return title == null ? null : title.getText().toString();
        }
    }
}
