/*
 * Tests the app update prompt. Each test starts the backend, launches the landing page and sees
 * whether the landing page opens AppUpdateActivity. The test with a newer version changes
 * atv_version in the shared catalog JSON, and tearDown puts the saved value back so later tests
 * see the original config.
 */
package com.obmemex.nowetv.mvp.ui.appupdate;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import backend.BackendStandIn;
import backend.Catalog;

import com.google.gson.JsonObject;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The update prompt: shown when the stand-in's app config names a newer version than 5.54.0. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppUpdateActivityTest {

    /**
     * The catalog object is shared and mutable, so the backend serves whatever these tests write
     * into it.
     */
    private final JsonObject mAppConfig = Catalog.get().getAsJsonObject("app").getAsJsonObject("appConfig");
    /**
     * Read when the test instance is created, before any test changes it, so tearDown can restore
     * it.
     */
    private final String mVersion = mAppConfig.get("atv_version").getAsString();

    @After
    public void tearDown() {
        mAppConfig.addProperty("atv_version", mVersion);
    }

    @Test
    public void newerVersionOpensUpdatePromptThatAsksForTheStore() throws Exception {
        BackendStandIn.start();
        // Set before the landing page starts, because the version is fetched during launch.
        mAppConfig.addProperty("atv_version", "5.55.0");
        LandingActivity landing = TvScreen.launchLanding();
        AppUpdateActivity update = TvScreen.next(landing, AppUpdateActivity.class);
        // The update button has focus on arrival, so the centre key presses it.
        assertTrue(update.findViewById(R.id.tv_app_update_btn).isFocused());

        // no Play Store on this device: the prompt says so
        TvScreen.press(update, KeyEvent.KEYCODE_DPAD_CENTER);
        // Without a store app on the device, pressing update shows a toast instead of leaving the
        // app.
        assertEquals(update.getString(R.string.common_no_play_store_tips), ShadowToast.getTextOfLatestToast());
        // one press asks for the store once
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void sameVersionOpensNoPrompt() throws Exception {
        BackendStandIn.start();
        LandingActivity landing = TvScreen.launchLanding();
        // Gives the landing page a second to make its start-up calls before its started activities
        // are checked.
        idle(1000);
        Intent started = shadowOf(landing).getNextStartedActivity();
        // Drains the started-activity queue, skipping anything that is not the update prompt; null
        // at the end means no prompt was started.
        while (started != null && !AppUpdateActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(landing).getNextStartedActivity();
        }
        assertNull(started);
    }
}
