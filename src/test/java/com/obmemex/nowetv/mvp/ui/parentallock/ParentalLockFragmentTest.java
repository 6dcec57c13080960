package com.obmemex.nowetv.mvp.ui.parentallock;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import backend.BackendStandIn;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.FragmentFactory;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The parental PIN prompt, shown as PlayerActivity shows it when checkout asks for the PIN: the
 * signed-in account's PIN is checked by the stand-in; a wrong one shows the tip, the right one is
 * handed to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ParentalLockFragmentTest {

    private final TestScheduler mClock = new TestScheduler();

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        TvScreen.setNmafDeviceType(null);
    }

    @Test
    public void wrongPinIsRejectedAndTheAccountsPinAccepted() throws Exception {
        BackendStandIn.start();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        LandingActivity landing = TvScreen.signIn(mClock, "viewer@example.com");

        ParentalLockFragment lock = FragmentFactory.getParentalLockFragment(landing);
        List<String> accepted = new ArrayList<>();
        lock.setVerifySuccessListener(accepted::add);
        lock.show();
        idle(500);
        View dialog = lock.getDialog().getWindow().getDecorView();
        EditText input = dialog.findViewById(R.id.et_real_input);
        input.setText("0000");
        waitFor(() -> dialog.findViewById(R.id.parental_lock_wrong_pin_tips).getVisibility() == View.VISIBLE);
        assertTrue(accepted.isEmpty());

        // center clears the wrong PIN and its tip
        lock.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.GONE, dialog.findViewById(R.id.parental_lock_wrong_pin_tips).getVisibility());
        input.setText("1234");
        waitFor(() -> !accepted.isEmpty());
        assertEquals("1234", accepted.get(0));
    }
}
