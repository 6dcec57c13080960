/*
 * Follows three kinds of title from the remote into PlayerActivity, up to the media engine's
 * licence refusal. signedInHome prepares the device with link properties on every network and the
 * television UI mode, signs in on a TestScheduler, then hands computation back to the real clock
 * for playback. Each test steers to its title and presses center. licenceRefusal then feeds
 * surfaces to NMAF's SurfaceViews until the activity records an error code, and checks the error
 * dialog and that NMAF's player is gone. The first entry in the watch history of profile
 * MUP10000001 shows which title was checked out.
 */
package com.obmemex.nowetv.mvp.ui.player;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import backend.AppRoutes;
import backend.BackendStandIn;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowtv.nmaf.ui.NMAFMediaPlayerUIHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The play job as a signed-in viewer runs it on a TV with the remote: Watch on a free movie's
 * detail page, a free live channel of the home page's channel rail, and Watch on the detail page
 * of the Football rail's live match. PlayerActivity checks the title out through NMAF (getVodURL,
 * getLiveURL, getLiveMatchUrl) and shows it in NMAF's player fragment, whose
 * player is refused by the engine for want of a licence; the refusal reaches the screen's error
 * dialog, and BACK there leaves the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayerActivityTest {

    private final TestScheduler mClock = new TestScheduler();

    /**
     * Clears the scheduler swap and the NMAF device type held by TvScreen, which would otherwise
     * stay set for the next test.
     */
    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        TvScreen.setNmafDeviceType(null);
    }

    @Test
    public void movieChosenOnItsDetailPagePlaysUntilTheLicenceRefusal() throws Exception {
        LandingActivity landing = signedInHome();
        // past the hero banner, the first card of the first rail is the free movie "The River Road" (m1)
        press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        // The wait holds until the left button reads as free to watch and has focus, so the center
        // press below plays the movie.
        TextView watch = IntentUtils.getCurrentFragment().getView().findViewById(R.id.tv_item_detail_operation_left_btn);
        waitFor(() -> landing.getString(R.string.item_detail_wacth_free).equals(watch.getText().toString()) && watch.isFocused());
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        PlayerActivity player = TvScreen.next(landing, PlayerActivity.class);

        // licenceRefusal returns only once the refusal dialog shows, so the history check below
        // runs after the checkout.
        Dialog dialog = licenceRefusal(player);
        // the checked-out movie went into the profile's watch history
        assertEquals("m1", AppRoutes.watchHistory("MUP10000001").get(0));
        // BACK on the dialog closes the player, back to the detail page
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A single ACTION_DOWN on the dialog is enough to finish the player.
        assertTrue(player.isFinishing());
    }

    @Test
    public void liveChannelOfTheChannelRailPlaysUntilTheLicenceRefusal() throws Exception {
        LandingActivity landing = signedInHome();
        // down the home page to the rail of live channels; its first, "NowE News" (101), is free
        for (int i = 0; i < 6 && !onChannel(landing); i++) {
            press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue(onChannel(landing));
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        PlayerActivity player = TvScreen.next(landing, PlayerActivity.class);

        licenceRefusal(player);
        // the live checkout was the channel's
        assertEquals("101", AppRoutes.watchHistory("MUP10000001").get(0));
    }

    @Test
    public void liveMatchChosenOnItsDetailPagePlaysUntilTheLicenceRefusal() throws Exception {
        LandingActivity landing = signedInHome();
        // openDetail returns the view of the named title's detail page, reached from the landing
        // page.
        View page = TvScreen.openDetail(landing, "Riverside FC v North United");
        TextView watch = page.findViewById(R.id.tv_item_detail_operation_left_btn);
        // the page shows (not its error state) with the match's button
        waitFor(() -> landing.getString(R.string.item_detail_wacth_free).equals(watch.getText().toString())
                && watch.isFocused() && watch.isShown());
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        // The match's checkout also ends in the licence refusal; its history entry is not checked.
        licenceRefusal(TvScreen.next(landing, PlayerActivity.class));
    }

    /**
     * True when the focused view, or a view inside it, carries the channel card's name id.
     */
    private static boolean onChannel(LandingActivity landing) {
        return landing.getCurrentFocus() != null && landing.getCurrentFocus()
                .findViewById(R.id.tv_landing_rails_channel_recycle_item_channel_name) != null;
    }

    /** The home page of a viewer signed in as the app does it, on a TV that can play. */
    private LandingActivity signedInHome() throws Exception {
        BackendStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        // a device's connected networks have link properties; Robolectric's have none set
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            shadowOf(cm).setLinkProperties(network, new LinkProperties());
        }
        // a TV reports the television UI mode
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // The test clock holds the sign-in's timers while signIn, which is handed mClock, moves
        // them.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        LandingActivity landing = TvScreen.signIn(mClock, "viewer@example.com");
        // the sign-in is done: the app's timers run on the real clock again
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // The rails must exist and bind before any key press, hence the staged null checks and the
        // idle after them.
        waitFor(() -> landing.getCurrentLandingFragment() != null
                && landing.getCurrentLandingFragment().getView() != null
                && landing.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        idle(1000);
        return landing;
    }

    /**
     * The display gives NMAF's SurfaceView its surface, on which NMAF creates the player; the
     * engine's refusal (MEDIA_ERROR_BAD_LICENSE, 0x82000004) reaches the activity, which maps it
     * to its code 20012 and shows that code's dialog; the player is gone. Returns the dialog.
     */
    private static Dialog licenceRefusal(PlayerActivity player) throws Exception {
        // Holds the callbacks already given a surface, so each gets surfaceCreated once, though
        // the tree is walked on every pass.
        Set<SurfaceHolder.Callback> surfacesGiven = new HashSet<>();
        // the player waits up to 5 s of real time for a valid surface (Robolectric's never is),
        // then opens the stream
        for (int i = 0; i < 150 && player.playerErrorCode == 0; i++) {
            giveSurfaces(player.getWindow().getDecorView(), surfacesGiven);
            idle(100);
            // Real sleep is needed because the player's surface wait runs in real time, which
            // idling the looper does not advance.
            Thread.sleep(80);
        }
        // A zero here means the loop ran out without the engine refusing.
        assertEquals(0x82000004L, player.playerErrorCode);
        String title = player.getString(R.string.dialog_nmaf_device_register_error_title);
        // text() joins every TextView in the dialog's window, so the title is found wherever the
        // layout puts it.
        waitFor(() -> dialog(player) != null && text(dialog(player).getWindow().getDecorView()).contains(title));
        assertNull(NMAFMediaPlayerUIHelper.getInstance().getPlayer());
        return dialog(player);
    }

    /**
     * Walks the view tree depth first and calls surfaceCreated, with its fake holder, on every
     * callback of each SurfaceView that is not yet in given. The callback list is copied first, so
     * callbacks added or removed during surfaceCreated do not disturb the loop.
     */
    private static void giveSurfaces(View view, Set<SurfaceHolder.Callback> given) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (given.add(callback)) {
                    callback.surfaceCreated(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i), given);
            }
        }
    }

    /** The dialog that shows over the player. */
    private static Dialog dialog(PlayerActivity activity) {
        // Returns the first DialogFragment whose dialog is showing, or null when there is none;
        // only the activity's own fragment manager is searched, not child managers.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView under view, depth first, each followed by a newline; a view
     * that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
