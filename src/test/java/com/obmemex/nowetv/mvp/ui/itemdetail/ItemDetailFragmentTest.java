/*
 * Tests item detail pages by navigating the landing page with key presses and reading fields once
 * BackendStandIn's answers are shown. The guest tests launch the landing page directly. The others
 * sign in through signedInHome, where a TestScheduler clock drives the sign-in's timed steps.
 * Tests can mark the series library L10001 paid through NmafRoutes, and tearDown marks it unpaid
 * again along with resetting RxJava and the device type.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.texts;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.AppRoutes;
import backend.BackendStandIn;
import backend.NmafRoutes;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.mvp.ui.login.LoginActivity;
import com.obmemex.nowetv.mvp.ui.payment.PaymentActivity;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.widget.dialogs.LandingMenuFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Item detail pages as a viewer opens them: a movie from a rail; a series whose "Sign in" the
 * viewer uses, coming back to it signed in; signed in, a series whose library is paid, an unpaid
 * episode, and the My List button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ItemDetailFragmentTest {

    /**
     * Installed as the computation scheduler only while signing in, so timed polling steps run
     * only when advanced.
     */
    private final TestScheduler mClock = new TestScheduler();

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        TvScreen.setNmafDeviceType(null);
        // Undoes the paid test's markPaid so later tests see the series unpaid.
        NmafRoutes.markUnpaid("L10001");
    }

    @Test
    public void railItemOpensMovieDetail() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = TvScreen.launchLanding();
        // Waits for the fragment's view and first rail, then idles a second so focus settles
        // before keys are sent.
        waitFor(() -> activity.getCurrentLandingFragment() != null
                && activity.getCurrentLandingFragment().getView() != null
                && activity.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        idle(1000);
        // the hero banner leads the home page
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        // The title is the last field to wait for; the checks that follow run on the page as it
        // stands.
        waitFor(() -> "Night Harbour".equals(text(page, R.id.tv_item_detail_title)));
        assertEquals("A ferry pilot searches the harbour for her missing brother.", text(page, R.id.tv_item_detail_synopsis));
        // Main actors are joined with line breaks, one per line.
        assertEquals("Ada Lam\nBen Chow\nCara Yip", text(page, R.id.tv_item_detail_main_actors));
        assertEquals("Drama, Thriller", text(page, R.id.tv_additional_info_genre_info));
        // Classification, duration, audio and subtitles are checked together, in display order.
        assertEquals(Arrays.asList("IIB", "98 min", "Audio: Cantonese/English", "Subtitles: English/Traditional Chinese"),
                Arrays.asList(text(page, R.id.tv_item_detail_classification), text(page, R.id.tv_item_detail_duration),
                        text(page, R.id.tv_item_detail_lang), text(page, R.id.tv_item_detail_sub_lang)));
        // a guest is asked to sign in to watch
        waitFor(() -> activity.getString(R.string.item_detail_operation_login_txt)
                .equals(text(page, R.id.tv_item_detail_operation_left_btn)));
    }

    @Test
    public void signInFromSeriesPageComesBackToIt() throws Exception {
        BackendStandIn.start();
        // Set before launch so the sign-in's timed polling is driven by advancing this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        TvScreen.setNmafDeviceType("tv");
        LandingActivity landing = TvScreen.launchLanding();
        waitFor(() -> landing.getCurrentLandingFragment() != null
                && landing.getCurrentLandingFragment().getView() != null
                && landing.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        idle(1000);
        // the hero banner leads the home page
        press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        // Three downs reach the series on its rail.
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        TextView signIn = IntentUtils.getCurrentFragment().getView().findViewById(R.id.tv_item_detail_operation_left_btn);
        // The button must both have focus and carry the sign-in label before the centre key is
        // sent.
        waitFor(() -> signIn.isFocused() && landing.getString(R.string.item_detail_operation_login_txt).equals(signIn.getText().toString()));
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        LoginActivity login = TvScreen.next(landing, LoginActivity.class);
        waitFor(() -> login.findViewById(R.id.tv_login_code_txt) != null);
        // Approves the code shown on screen, as another device would.
        AppRoutes.approveSignCode(((TextView) login.findViewById(R.id.tv_login_code_txt)).getText().toString(), "viewer@example.com");
        // Advancing ten seconds lets the login page's timed check see the approval.
        mClock.advanceTimeBy(10, TimeUnit.SECONDS);
        waitFor(() -> login.findViewById(R.id.tv_login_success_continue_btn) != null);
        press(login, KeyEvent.KEYCODE_DPAD_CENTER);
        // the landing page starts again signed in, on the series page (its bookmarks asked for)
        LandingActivity signedIn = TvScreen.start(LandingActivity.class, shadowOf(landing).getNextStartedActivity());
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment
                && IntentUtils.getCurrentFragment().getView() != null);
        View page = IntentUtils.getCurrentFragment().getView();
        waitFor(() -> "Tea House Stories".equals(text(page, R.id.tv_item_detail_title)));
        // The season list is nested inside the episodes section, so it is looked up in two steps.
        RecyclerView episodes = page.findViewById(R.id.cl_item_detail_grid_episodes).findViewById(R.id.rv_item_detail_grid_episodes_season);
        waitFor(() -> episodes.getChildCount() == 4);
        assertEquals(Arrays.asList("Opening Day", "The Regulars", "Rent Is Due", "Last Pot"), texts(episodes, R.id.tv_episode_title));
        assertEquals("IIA", text(page, R.id.tv_item_detail_classification));
        assertEquals("Episodes: 4", text(page, R.id.tv_item_detail_episodes_count));
        TextView getStarted = page.findViewById(R.id.tv_item_detail_operation_left_btn);
        // Signed in, the left button becomes the get-started action and has focus.
        waitFor(() -> getStarted.isFocused() && signedIn.getString(R.string.item_detail_get_started).equals(getStarted.getText().toString()));
        // the side menu stays closed, and DOWN goes on down the page
        assertNull(signedIn.getSupportFragmentManager().findFragmentByTag(LandingMenuFragment.class.getSimpleName()));
        press(signedIn, KeyEvent.KEYCODE_DPAD_DOWN);
        // DOWN moves from the buttons to the first cast card.
        assertEquals("Ada Lam", ((TextView) signedIn.getCurrentFocus()
                .findViewById(R.id.tv_item_detail_directors_and_actors_recycle_item_name)).getText().toString());
    }

    @Test
    public void paidSeriesShowsEpisodesThenTrailersThenCast() throws Exception {
        // billing reports the library of Tea House Stories paid
        NmafRoutes.markPaid("L10001");
        // Must be marked before the page opens, since the paid state is read when the detail
        // loads.
        View page = TvScreen.openDetail(signedInHome(), "Tea House Stories");
        View episodes = page.findViewById(R.id.cl_item_detail_grid_episodes);
        View trailers = page.findViewById(R.id.cl_item_detail_trailers);
        View cast = page.findViewById(R.id.cl_item_detail_directors_and_actors);
        // Section order is checked by vertical position once the cast section is shown.
        waitFor(() -> cast.isShown() && episodes.getTop() < trailers.getTop() && trailers.getTop() < cast.getTop());
    }

    @Test
    public void unpaidEpisodeOpensThePaymentPageAndBackReturnsToIt() throws Exception {
        LandingActivity landing = signedInHome();
        TvScreen.openDetail(landing, "Tea House Stories");
        // Up to four downs, stopping once the first episode has focus.
        for (int i = 0; i < 4 && !"Opening Day".equals(focusedEpisode(landing)); i++) {
            press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        PaymentActivity payment = TvScreen.next(landing, PaymentActivity.class);
        press(payment, KeyEvent.KEYCODE_BACK);
        // BACK closes the payment page rather than leaving it in the stack.
        assertTrue(payment.isFinishing());
        // Focus stays on the episode that opened the payment page.
        assertEquals("Opening Day", focusedEpisode(landing));
    }

    @Test
    public void myListButtonTellsAKeptTitleFromOneThatIsNot() throws Exception {
        LandingActivity landing = signedInHome();
        View page = TvScreen.openDetail(landing, "The River Road");
        ImageButton keep = page.findViewById(R.id.ib_item_detail_keep);
        waitFor(() -> page.findViewById(R.id.tv_item_detail_operation_left_btn).isFocused());
        // the page's late answers give its first button the focus again: let them come first
        idle(2000);
        // right along the buttons to the last, My List
        for (int i = 0; i < 3 && !keep.isFocused(); i++) {
            press(landing, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertTrue(keep.isFocused());
        // The background is a state drawable; its current drawable changes when the button is
        // activated.
        Drawable notKept = keep.getBackground().getCurrent();
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(keep::isActivated);
        // A different drawable instance shows the kept state is drawn differently.
        assertNotSame(notKept, keep.getBackground().getCurrent());
    }

    /** The home page of a viewer signed in as the app does it. */
    private LandingActivity signedInHome() throws Exception {
        BackendStandIn.start();
        // Installed only for the sign-in, then cleared, so later RxJava work in the test uses the
        // default computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        LandingActivity landing = TvScreen.signIn(mClock, "viewer@example.com");
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // Waits for the fragment's view and first rail, then idles a second so focus settles
        // before the test sends keys.
        waitFor(() -> landing.getCurrentLandingFragment() != null
                && landing.getCurrentLandingFragment().getView() != null
                && landing.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        idle(1000);
        return landing;
    }

    private static String focusedEpisode(LandingActivity landing) {
        // Null when nothing has focus or the focused view holds no episode title.
        View focus = landing.getCurrentFocus();
        TextView title = focus == null ? null : focus.findViewById(R.id.tv_episode_title);
        return title == null ? null : title.getText().toString();
    }

    private static String text(View page, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is not a TextView on
        // the page.
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
