/*
 * Plays a parental-locked title as a signed-in viewer and steps through the PIN dialog with the
 * remote's number keys. The test signs in through TvScreen on a TestScheduler, then opens the
 * detail page for m7 through FragmentFactory and IntentUtils as the landing page would, and
 * presses center on its play button. The player's ParentalLockFragment is found under its class's
 * simple name as tag. A wrong PIN and then the right one are typed into its dialog window. Success
 * is judged by the watch history of profile MUP10000001, and by NMAF's player coming up and going
 * away with the activity.
 */
package com.obmemex.nowetv.mvp.ui.parentallock;

import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import backend.AppRoutes;
import backend.BackendStandIn;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseFragment;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.ui.FragmentFactory;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.mvp.ui.player.PlayerActivity;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowtv.nmaf.ui.NMAFMediaPlayerUIHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Play on a title rated III with the account's parental lock on: the checkout answers NO_PIN and
 * the player asks for the PIN; a wrong PIN shows the tip, center clears it, and the account's PIN
 * checks the title out again, which then plays (it reaches the profile's watch history).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ParentalLockFragmentTest {

    private final TestScheduler mClock = new TestScheduler();

    /**
     * Clears the scheduler swap and the NMAF device type held by TvScreen, so neither carries into
     * the next test.
     */
    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        TvScreen.setNmafDeviceType(null);
    }

    @Test
    public void playAsksThePinAndTheAccountsPinGoesOnToThePlayer() throws Exception {
        BackendStandIn.start();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        // The sign-in gets the same test clock that the computation scheduler now returns.
        LandingActivity landing = TvScreen.signIn(mClock, "viewer@example.com");
        // once the tabs are in, the title's detail page as the landing page opens one; the free
        // title's button plays it
        waitFor(() -> landing.getCurrentFocus() != null
                && landing.getCurrentFocus().getId() == R.id.tb_landing_navigation_indicator_txt);
        // With PRODUCT as the type and m7 as the id, FragmentFactory builds the detail fragment;
        // changePage then shows it under its class's simple name.
        BaseFragment detail = FragmentFactory.getItemDetailFragments(FragmentDataTypes.PRODUCT.getType(), "m7", null);
        IntentUtils.changePage(detail, detail.getClass().getSimpleName());
        // Both focus and label are awaited: the play button must hold focus for the center press
        // below to reach it, and its text must be the free-watch string.
        waitFor(() -> detail.getView() != null && play(detail).isFocused()
                && landing.getString(R.string.item_detail_wacth_free).equals(play(detail).getText().toString()));
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        PlayerActivity player = TvScreen.next(landing, PlayerActivity.class);

        // the checkout answers NO_PIN: the player asks for the PIN, typed with the remote's digits
        waitFor(() -> lock(player) != null && lock(player).getDialog() != null);
        // Keys go to the dialog's decor view, not to the activity, since the PIN dialog has its
        // own window that takes the remote's input.
        View dialog = lock(player).getDialog().getWindow().getDecorView();
        // Four zeros are not the account's PIN, which brings up the wrong-PIN tip.
        for (int i = 0; i < 4; i++) {
            press(dialog, KeyEvent.KEYCODE_0);
        }
        waitFor(() -> dialog.findViewById(R.id.parental_lock_wrong_pin_tips).getVisibility() == View.VISIBLE);
        // center clears the wrong PIN and its tip
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, dialog.findViewById(R.id.parental_lock_wrong_pin_tips).getVisibility());
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4}) {
            press(dialog, key);
        }
        // The checkout of m7 reaching the first entry of the profile's history shows that the
        // right PIN went through; the list is checked as non-empty first, so get(0) cannot throw.
        waitFor(() -> !AppRoutes.watchHistory("MUP10000001").isEmpty()
                && "m7".equals(AppRoutes.watchHistory("MUP10000001").get(0)));
        // the player takes over; leaving the screen stops it, so that no player outlives the test
        waitFor(() -> NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null);
        // finish must release the player at once, since the assertion right after runs without
        // idling the looper.
        player.finish();
        assertNull(NMAFMediaPlayerUIHelper.getInstance().getPlayer());
    }

    /**
     * Returns the detail page's left operation button, which holds the play action here; it reads
     * the fragment's view, so callers check getView first.
     */
    private static TextView play(BaseFragment detail) {
        return detail.getView().findViewById(R.id.tv_item_detail_operation_left_btn);
    }

    /**
     * Returns null until the player activity has added the lock fragment under its class's simple
     * name.
     */
    private static ParentalLockFragment lock(PlayerActivity player) {
        return (ParentalLockFragment) player.getSupportFragmentManager()
                .findFragmentByTag(ParentalLockFragment.class.getSimpleName());
    }
}
