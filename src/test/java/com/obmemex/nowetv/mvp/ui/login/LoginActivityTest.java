/*
 * Drives the code sign-in flow end to end under Robolectric at a TV screen size: it launches the
 * landing page against BackendStandIn, opens the login page from the header, reads the code it
 * shows and approves it through AppRoutes. The RxJava computation scheduler is swapped for a
 * TestScheduler, so the test moves the countdown and the polling by hand. tearDown resets the
 * plugins, so the swap never leaks into the next test. The signed-in state is checked on a fresh
 * LandingActivity, started from the intent that the login page fires on continue.
 */
package com.obmemex.nowetv.mvp.ui.login;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.AppRoutes;
import backend.BackendStandIn;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sign-in with a code from the landing header: the code stays pending until the test approves it
 * as the website would; then the success page shows and the app restarts signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LoginActivityTest {

    /** The polling timers and the countdown run on this clock. */
    private final TestScheduler mClock = new TestScheduler();

    /**
     * Runs after every test, even a failing one; without the reset, the next test's computation
     * work would still run on this test's frozen clock.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void signInCompletesOnceTheCodeIsApproved() throws Exception {
        BackendStandIn.start();
        // Installed before the landing page launches, so every computation-scheduled timer the
        // screens create from here on waits for advanceTimeBy instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        LandingActivity landing = TvScreen.launchLanding();
        landing.findViewById(R.id.tv_landing_navigation_login).performClick();
        LoginActivity login = TvScreen.next(landing, LoginActivity.class);

        // The code text view appears only once the login page has loaded its code, so the test
        // waits before reading it.
        waitFor(() -> login.findViewById(R.id.tv_login_code_txt) != null);
        String code = ((TextView) login.findViewById(R.id.tv_login_code_txt)).getText().toString();
        assertNotNull(((ImageView) login.findViewById(R.id.iv_login_qrcode)).getDrawable());
        // One second on the test clock moves the countdown by one tick; the wait then expects its
        // text to end in 119 after that single tick.
        mClock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> ((TextView) login.findViewById(R.id.tv_count_down)).getText().toString().endsWith(" 119"));

        // still pending after a poll: the code stays on screen
        mClock.advanceTimeBy(10, TimeUnit.SECONDS);
        // The poll and its reply need main-looper time to reach the views; with the code
        // unapproved, the success page's continue button must still be absent.
        idle(1000);
        assertEquals(null, login.findViewById(R.id.tv_login_success_continue_btn));

        // The code is approved before the clock moves, so the next poll, ten seconds on, is the
        // one that sees it approved.
        AppRoutes.approveSignCode(code, "viewer@example.com");
        mClock.advanceTimeBy(10, TimeUnit.SECONDS);
        waitFor(() -> login.findViewById(R.id.tv_login_success_continue_btn) != null);
        // The success state hides the code text's parent container, so that container's visibility
        // is checked, not the text view's own.
        assertEquals(View.GONE, ((View) login.findViewById(R.id.tv_login_code_txt).getParent()).getVisibility());

        // continue: the landing page restarts with the new session and hides its sign-in button
        login.findViewById(R.id.tv_login_success_continue_btn).performClick();
        idle(500);
        // Robolectric records the started intent instead of launching it; the test reads the
        // intent and starts LandingActivity with it itself.
        Intent restart = shadowOf(landing).getNextStartedActivity();
        assertEquals(true, restart.getBooleanExtra("ARG_REFRESH_APP_WITH_OVERRIDE_SESSION", false));
        LandingActivity signedIn = TvScreen.start(LandingActivity.class, restart);
        waitFor(() -> signedIn.findViewById(R.id.tv_landing_navigation_login).getVisibility() == View.GONE);
    }
}
