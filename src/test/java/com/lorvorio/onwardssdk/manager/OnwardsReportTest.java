/*
 * Tests the onwards report SDK against BackendStandIn. Each test runs in one of two ways. Some
 * start the SDK with a Player whose state, position and play flag the test sets, then poll
 * IslandsRoutes.reports() until the posted JSON shows up. Others read the four totals the SDK
 * hands to hadDestroy. The crash test installs its own default handler before
 * CrashUpdateManager.catchCrashLog, so it can check that the crash is both reported and passed on.
 */
package com.lorvorio.onwardssdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.BackendStandIn;
import backend.IslandsRoutes;
import com.google.gson.JsonObject;
import com.lorvorio.onwardssdk.bean.base.PlayerBean;
import com.lorvorio.onwardssdk.bean.base.UserBean;
import com.lorvorio.onwardssdk.updater.PlayerUpdater;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onwards report SDK: play-time accounting, the player report and the crash report it posts. */
@RunWith(RobolectricTestRunner.class)
public class OnwardsReportTest {

    /** A player whose state the test sets; records the totals handed over on destroy. */
    static class Player implements PlayerUpdater {
        /**
         * The SDK reads these fields through the getters below, possibly from another thread,
         * hence volatile; tests change them between calls to notifyDataChange.
         */
        volatile int state = PlayerBean.I_STATE_READY;
        volatile boolean playWhenReady = true;
        volatile long position;
        /**
         * Null until destroy; afterwards play, pause, pauseBuffer and waitBuffer in that order, as
         * hadDestroy receives them.
         */
        volatile long[] totals;

        @Override
        public void hadDestroy(long play, long pause, long pauseBuffer, long waitBuffer) {
            totals = new long[]{play, pause, pauseBuffer, waitBuffer};
        }

        @Override public long getPlayerPosition() { return position; }
        @Override public int getPlaybackState() { return state; }
        @Override public boolean getPlayWhenReady() { return playWhenReady; }
    }

    @Before
    public void setUp() throws Exception {
        // Every test needs the backend running before the SDK posts anything.
        BackendStandIn.start();
    }

    @Test
    public void startReportPostsThePlayerReport() throws Exception {
        Player player = new Player();
        // 95 000 ms of position is expected back as playtimeInSec 95, so the report converts
        // milliseconds to whole seconds.
        player.position = 95_000;
        UserBean user = new UserBean();
        user.setUserID("user-9");
        OnwardsSdk sdk = new OnwardsSdk.Builder().setDelayTime(60_000).build();
        sdk.startReport(RuntimeEnvironment.getApplication(), "movie-42", "VOD", "https://cdn.example/42.mpd",
                true, false, user, player);
        // the stream changed before the first report
        sdk.setPlaybackUrl("https://cdn.example/42-hd.mpd");
        // Runs whatever the SDK posted to the main looper, so its start-up work happens before
        // polling begins.
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject report = null;
        // Polls every 20 ms for up to 20 s and keeps the last report for movie-42; reports for
        // other content or without a playerReport are skipped.
        for (long end = System.currentTimeMillis() + 20_000; report == null; Thread.sleep(20)) {
            assertTrue("no report arrived", System.currentTimeMillis() < end);
            for (JsonObject r : IslandsRoutes.reports()) {
                if (r.has("playerReport") && "movie-42".equals(r.getAsJsonObject("playerReport").get("contentID").getAsString())) {
                    report = r;
                }
            }
        }
        assertEquals("PlayerReport", report.get("reportType").getAsString());
        JsonObject bean = report.getAsJsonObject("playerReport");
        assertEquals("Playing", bean.get("playerStatus").getAsString());
        assertEquals(95, bean.get("playtimeInSec").getAsLong());
        // The URL given after startReport is the one reported, not the one passed to it.
        assertEquals("https://cdn.example/42-hd.mpd", bean.get("videoURL").getAsString());
        assertEquals("user-9", report.getAsJsonObject("userReport").get("userID").getAsString());
        sdk.destroy();
    }

    @Test
    public void crashIsReportedThenHandedOn() throws Exception {
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before catchCrashLog, so this recorder is the handler the crash manager finds
        // and passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            new CrashUpdateManager(new OnwardsSdk.Builder());
            CrashUpdateManager.catchCrashLog(RuntimeEnvironment.getApplication());
            Throwable crash = new IllegalStateException("player gone", new IllegalArgumentException("no surface"));
            // Calls whatever default handler catchCrashLog left in place, on this thread, as an
            // uncaught crash would.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // Exactly one throwable, the same instance, reached the recorder.
            assertEquals(List.of(crash), handedOn);
        } finally {
            // Restores the runner's handler even when an assertion above fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        String detail = null;
        for (long end = System.currentTimeMillis() + 20_000; detail == null; Thread.sleep(20)) {
            assertTrue("no crash report arrived", System.currentTimeMillis() < end);
            for (JsonObject r : IslandsRoutes.reports()) {
                if ("CrashReport".equals(r.get("reportType").getAsString())) detail = r.get("crashDetail").getAsString();
            }
        }
        // Both messages must appear, so the detail includes the cause chain and not only the top
        // exception.
        assertTrue(detail, detail.contains("player gone") && detail.contains("no surface"));
    }

    @Test
    public void notifyDataChangeChargesTimeToThePreviousState() throws Exception {
        Player player = new Player();
        player.position = -1; // nothing is sent
        // Starts buffering with playWhenReady true, so the first 60 ms should count as play and as
        // waiting for buffer.
        player.state = PlayerBean.I_STATE_BUFFERING;
        OnwardsSdk sdk = new OnwardsSdk.Builder().setDelayTime(60_000).build();
        sdk.startReport(RuntimeEnvironment.getApplication(), "live-1", "LIVE", "https://cdn.example/live.m3u8",
                true, true, player);
        shadowOf(Looper.getMainLooper()).idle();
        // buffering while playing
        Thread.sleep(60);
        player.state = PlayerBean.I_STATE_READY;
        player.playWhenReady = false;
        // The switch to paused and ready is noticed here; the time since start is charged to the
        // buffering state that held until now.
        sdk.notifyDataChange();
        // paused and ready
        Thread.sleep(60);
        // Charges the second 60 ms to the paused, ready state before destroy.
        sdk.notifyDataChange();
        sdk.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        long[] totals = player.totals;
        // Index 0 is play and 3 is waitBuffer: both got the first interval.
        assertTrue(totals[0] >= 60 && totals[3] >= 60);
        // Index 1 is pause and got the second interval; pauseBuffer (index 2) stays below it
        // because the player was never paused while buffering.
        assertTrue(totals[1] >= 60 && totals[2] < totals[1]);
    }
}
