/*
 * Goes down the home page with the D-pad and checks what each kind of rail shows, then opens
 * banners, buttons, links and keep-watching entries and returns with BACK. It uses TvScreen's
 * shared helpers for key presses, idling, waiting, reading texts, launching and signing in.
 * downThePage is the core: after each DOWN it climbs from the focused view to the row of the
 * page's RecyclerView, waits until every card picture in that row has loaded, and records the
 * row's texts under its title. railsShown holds each test back until a rail's card list exists.
 * The signed-in test routes Rx computation work to the mClock field only while signing in, and
 * tearDown resets the Rx plugins and the device type after every test.
 */
package com.obmemex.nowetv.mvp.ui.landing;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.texts;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.AppRoutes;
import backend.BackendStandIn;
import backend.Catalog;
import backend.NmafRoutes;

import com.google.gson.JsonElement;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.category.CategoryFragment;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.player.PlayerActivity;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowtv.nmaf.ui.NMAFMediaPlayerUIHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home page's rails of every kind as a viewer goes down them with the remote: the hero
 * banner, the channel rail's programmes, an ad-hoc banner, links, buttons, plain text and the rail
 * that loads later; signed in, keep watching and my rentals, and a match page's live score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LandingRailKindsTest {

    /**
     * Passed to TvScreen.signIn and installed as the computation scheduler only during
     * signedInHome's sign-in.
     */
    private final TestScheduler mClock = new TestScheduler();

    @After
    public void tearDown() throws Exception {
        // Runs after every test, even a failing one, so no scheduler handler or device type
        // carries over.
        RxJavaPlugins.reset();
        TvScreen.setNmafDeviceType(null);
    }

    @Test
    public void homeShowsARailOfEachKindWithItsItemsAndImages() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = railsShown(TvScreen.launchLanding());
        // "More to Watch" is the last rail, so the map ends up holding every rail that DOWN passes
        // through.
        Map<String, List<String>> shown = downThePage(activity, "More to Watch");

        // The LinkedHashMap keeps the order in which the focus reached the rails; "Featured" is
        // the key given to the untitled hero banner.
        assertEquals(Arrays.asList("Featured", "New Movies", "Top Series", "Kids", "Live Channels", "Football",
                "Promotion", "Browse", "Shortcuts", "About NowE", "More to Watch"), new ArrayList<>(shown.keySet()));
        // each channel shows what it airs now, from its catalog rotation
        List<String> programmes = shown.get("Live Channels");
        // Two channels, whose rotations are the catalog's epg entries "101" and "102", in rail
        // order.
        assertEquals(2, programmes.size());
        for (int i = 0; i < 2; i++) {
            List<String> rotation = new ArrayList<>();
            for (JsonElement slot : Catalog.get().getAsJsonObject("app").getAsJsonObject("epg").getAsJsonArray(i == 0 ? "101" : "102")) {
                rotation.add(slot.getAsJsonObject().get("name").getAsString());
            }
            // Which slot airs now depends on the time, so only membership in the rotation is
            // checked.
            assertTrue(programmes.get(i), rotation.contains(programmes.get(i)));
        }
        assertEquals(Arrays.asList("Kids categories", "All series"), shown.get("Shortcuts"));
        assertEquals(Collections.singletonList("New films every Friday, new episodes every week."), shown.get("About NowE"));
        assertEquals(Arrays.asList("The Lantern Keeper", "Last Orbit", "North Station", "The Quiet Lab"), shown.get("More to Watch"));
    }

    @Test
    public void bannerAndButtonOpenTheirTargetsAndBackReturnsToThem() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = railsShown(TvScreen.launchLanding());
        // the promotion banner opens its series' detail page
        downThePage(activity, "Promotion");
        // Read through windowFocus, because the banner may have taken the focus before it was
        // attached and getCurrentFocus() would miss it.
        View banner = windowFocus(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The detail page is up once its title reads the series' name.
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment && "Harbour Police".equals(
                ((TextView) IntentUtils.getCurrentFragment().getView().findViewById(R.id.tv_item_detail_title)).getText().toString()));
        // the page's late answers give its first button the focus again: let them come first
        idle(2000);
        press(activity, KeyEvent.KEYCODE_BACK);
        // BACK must give the focus back to the same banner view.
        waitFor(banner::isFocused);
        // the first button, "Kids categories", opens the Kids category page (DOWN from the wide
        // banner may come to the rail's other button)
        downThePage(activity, "Shortcuts");
        // LEFT moves the focus onto the first button, whichever button DOWN reached.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        View button = windowFocus(activity);
        // texts reads the button's label, which must be exactly this one entry.
        assertEquals(Collections.singletonList("Kids categories"), texts(button, R.id.tv_item_button));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof CategoryFragment);
        press(activity, KeyEvent.KEYCODE_BACK);
        // BACK from the category page must give the focus back to the same button.
        waitFor(button::isFocused);
    }

    @Test
    public void keepWatchingListsAPlayedTitleUntilItsEditRemovesIt() throws Exception {
        BackendStandIn.start();
        // billing reports the viewer's rental of The Lantern Keeper paid
        NmafRoutes.markPaid("m8");
        // Signed in, with the home page's rails shown.
        LandingActivity landing = signedInHome();
        // past the hero banner, the free movie The River Road plays from its detail page
        press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        TextView watch = IntentUtils.getCurrentFragment().getView().findViewById(R.id.tv_item_detail_operation_left_btn);
        // CENTER is pressed only once the left button shows the free-watch label and holds the
        // focus, so it starts playback.
        waitFor(() -> landing.getString(R.string.item_detail_wacth_free).equals(watch.getText().toString()) && watch.isFocused());
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        // The player activity that the press starts.
        PlayerActivity player = TvScreen.next(landing, PlayerActivity.class);
        // the checkout puts it in the watch history; once the player (which waits up to 5 s for
        // a surface) is there, leaving the screen stops it, so that no player outlives the test
        waitFor(() -> AppRoutes.watchHistory("MUP10000001").contains("m1"));
        // Up to 100 rounds, each with at least 80 ms of real sleep, give over 8 s: more than the
        // player's 5 s wait for a surface.
        for (int i = 0; i < 100 && NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null; i++) {
            idle(100);
            Thread.sleep(80);
        }
        player.finish();
        // Finishing the activity must leave no player behind.
        assertNull(NMAFMediaPlayerUIHelper.getInstance().getPlayer());

        // the next start of the app lists it under Keep Watching, and the rental under My Rentals
        LandingActivity home = railsShown(TvScreen.launchLanding());
        // Going down to My Rentals records Keep Watching on the way; the UP below goes back one
        // rail to Keep Watching.
        Map<String, List<String>> shown = downThePage(home, "My Rentals");
        assertEquals("The River Road", shown.get("Keep Watching").get(0));
        assertEquals(Collections.singletonList("The Lantern Keeper"), shown.get("My Rentals"));

        // up to Keep Watching, right along it to its "view all", edit, remove the latest title
        // (the first), finish, back home
        press(home, KeyEvent.KEYCODE_DPAD_UP);
        // One RIGHT per title moves from the first card to the one after the last; with two
        // titles, two presses reach the "view all" card.
        for (int i = 0; i < shown.get("Keep Watching").size(); i++) {
            press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof CategoryFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        // The category page must list the same titles as the rail, with its edit button holding
        // the focus.
        waitFor(() -> texts(page, R.id.tv_category_product_list_recycle_item_title).equals(shown.get("Keep Watching"))
                && page.findViewById(R.id.tv_edit_btn).isFocused());
        // CENTER on edit, DOWN to the first title, CENTER to remove it.
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        View finish = page.findViewById(R.id.tv_finish_btn);
        // At most four presses: UP while the list holds the focus, RIGHT otherwise, until the
        // finish button has it.
        for (int i = 0; i < 4 && !finish.isFocused(); i++) {
            press(home, page.findViewById(R.id.rv_category_list).hasFocus() ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // Finishing commits the edit: the title leaves the backend's watch history.
        waitFor(() -> !AppRoutes.watchHistory("MUP10000001").contains("m1"));
        press(home, KeyEvent.KEYCODE_BACK);
        // Back on the landing page, the rail no longer lists it; railItems also gives an empty
        // list when the rail is not shown.
        waitFor(() -> !(IntentUtils.getCurrentFragment() instanceof CategoryFragment)
                && !railItems(home, "Keep Watching").contains("The River Road"));
    }

    @Test
    public void matchPageShowsItsLiveScore() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = railsShown(TvScreen.launchLanding());
        downThePage(activity, "Football");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        // the live match's score, home over away, from the sports service (shown to those entitled)
        waitFor(() -> "2\n1".equals(((TextView) page.findViewById(R.id.tv_sports_score)).getText().toString()));
        // The live badge shows alongside the score.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_sports_live_badge).getVisibility());
    }

    @Test
    public void linkToATabShowsThatTabWithItsRails() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = railsShown(TvScreen.launchLanding());
        downThePage(activity, "Browse");
        // the second link, Series, is a top-level tab: the header comes back with it focused
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Waits for two things: the Series tab's label has the focus, and its page shows exactly
        // one titled rail, "Top Series".
        waitFor(() -> activity.getCurrentFocus() instanceof TextView
                && "Series".equals(((TextView) activity.getCurrentFocus()).getText().toString())
                && activity.getCurrentLandingFragment().getView() != null
                && texts(activity.getCurrentLandingFragment().getView(), R.id.tv_landing_recycle_item_title)
                        .equals(Collections.singletonList("Top Series")));
        // The focus is on the tab's label view itself.
        assertEquals(R.id.tb_landing_navigation_indicator_txt, activity.getCurrentFocus().getId());
    }

    /**
     * Presses DOWN from the tabs until the rail with the given title has the focus. Returns, per
     * rail the focus went through (by its title), what its shown cards say, once each card's image
     * shows: titles, buttons, texts, or a channel's programme.
     */
    private static Map<String, List<String>> downThePage(LandingActivity activity, String last) throws InterruptedException {
        Map<String, List<String>> shown = new LinkedHashMap<>();
        // At most 16 DOWN presses, stopping as soon as the wanted rail is recorded.
        for (int i = 0; i < 16 && !shown.containsKey(last); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            View rail = activity.getCurrentFocus();
            // Climbs parents until the next parent is the page's RecyclerView; the view reached is
            // then the rail's row.
            while (rail != null && rail.getParent() instanceof View && ((View) rail.getParent()).getId() != R.id.rv_landing_fragment) {
                rail = (View) rail.getParent();
            }
            // the page itself holds the focus while a rail loads
            if (rail == null || !(rail.getParent() instanceof View)) {
                // Nothing is recorded for this press; the loop goes on with the next DOWN.
                continue;
            }
            View focusedRail = rail;
            List<CustomImageCardView> images = new ArrayList<>();
            collectImages(rail, images);
            // Every collected card must show a loaded bitmap before the texts are read.
            waitFor(() -> images.stream().allMatch(LandingRailKindsTest::showsImage));
            TextView title = rail.findViewById(R.id.tv_landing_recycle_item_title);
            List<String> items = new ArrayList<>();
            // The four text ids cover the rail kinds: card titles, buttons, plain text and a
            // channel's programme name.
            for (int id : new int[]{R.id.tv_landing_rails_portrait_recycle_item_title, R.id.tv_item_button,
                    R.id.tv_plain_text_detail, R.id.tv_landing_rails_channel_recycle_time_program_name}) {
                items.addAll(texts(focusedRail, id));
            }
            // Removes one empty text, if any (List.remove(Object) takes out the first match).
            items.remove("");
            // A row with no title view is the hero banner, recorded as "Featured".
            shown.put(title != null ? title.getText().toString() : "Featured", items);
        }
        return shown;
    }

    private static void collectImages(View view, List<CustomImageCardView> images) {
        // Hidden subtrees are skipped, so cards that are not shown never hold up the wait.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // the cards' pictures (those of the hero banner's pages too); a "view all" card has none
        if (view instanceof CustomImageCardView && (view.getId() == R.id.iv_common_anim_recycle_item
                || view.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            // A card whose parent shows the "view all" label is left out, since it never loads a
            // picture.
            if (!texts((View) view.getParent(), View.NO_ID).contains(view.getContext().getString(R.string.common_view_all))) {
                images.add((CustomImageCardView) view);
            }
        } else if (view instanceof ViewGroup) {
            // Any other group is searched child by child.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectImages(((ViewGroup) view).getChildAt(i), images);
            }
        }
    }

    /** Whether the card shows a loaded picture rather than its placeholder. */
    private static boolean showsImage(CustomImageCardView card) {
        Drawable drawable = card.getImageView().getDrawable();
        // A TransitionDrawable fades from the placeholder to the picture; its last layer is what
        // it ends on.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(((TransitionDrawable) drawable).getNumberOfLayers() - 1);
        }
        // Anything but a BitmapDrawable counts as the placeholder.
        return drawable instanceof BitmapDrawable;
    }

    /**
     * The window's focus, made the activity's current focus too: Robolectric answers
     * getCurrentFocus() from a field that misses the focus a card took before it was attached.
     */
    private static View windowFocus(LandingActivity activity) {
        View focus = activity.getWindow().getDecorView().findFocus();
        // Later getCurrentFocus() calls then answer with this view.
        shadowOf(activity).setCurrentFocus(focus);
        return focus;
    }

    /** The card titles of the shown rail with the given title (none when it is not shown). */
    private static List<String> railItems(LandingActivity activity, String title) {
        // Only the rows laid out on screen are searched.
        RecyclerView rails = activity.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_fragment);
        for (int i = 0; i < rails.getChildCount(); i++) {
            // A row matches only when its single title equals the one asked for.
            if (texts(rails.getChildAt(i), R.id.tv_landing_recycle_item_title).equals(Collections.singletonList(title))) {
                return texts(rails.getChildAt(i), R.id.tv_landing_rails_portrait_recycle_item_title);
            }
        }
        return Collections.emptyList();
    }

    /** The home page of a viewer signed in as the app does it, on a TV that can play. */
    private LandingActivity signedInHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a device's connected networks have link properties; Robolectric's have none set
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            // Each network gets an empty LinkProperties, so it has link properties as on a device.
            shadowOf(cm).setLinkProperties(network, new LinkProperties());
        }
        // The UI mode reports a television.
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // Sign-in's computation work runs on mClock; afterwards the handler is cleared so later Rx
        // work uses the default computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        LandingActivity landing = TvScreen.signIn(mClock, "viewer@example.com");
        RxJavaPlugins.setComputationSchedulerHandler(null);
        return railsShown(landing);
    }

    /** The landing page once its rails are shown. */
    private static LandingActivity railsShown(LandingActivity activity) throws InterruptedException {
        // Waits until the current page's view holds a rail's card list.
        waitFor(() -> activity.getCurrentLandingFragment() != null && activity.getCurrentLandingFragment().getView() != null
                && activity.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        // One more second lets the rails that load later arrive before the test goes on.
        idle(1000);
        return activity;
    }
}
