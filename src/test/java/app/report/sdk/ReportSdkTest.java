/*
 * Drives ReportSdk sessions under Robolectric with PlayerState objects written in the test. The
 * main looper is idled after start and stop so that work posted there runs before anything is
 * asserted. Two cases record the four totals passed to hadDestroy, to check how often they arrive
 * and what the first one holds. The third case waits until reportFor finds a report for its title,
 * then reads that report's state.
 */
package app.report.sdk;

import static com.teldetor.sdk.player.HboPlayerViewTest.reportFor;
import static com.teldetor.sdk.player.HboPlayerViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.report.state.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/**
 * Stopping a report session hands the final totals to the player once, however often stop is
 * called.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSdkTest {

    @Test
    public void stopHandsFinalTotalsToPlayerOnce() {
        final List<long[]> totals = new ArrayList<>();
        ReportSdk sdk = new ReportSdk.Builder().setServerUrl("https://elk.hbo.example/").build();
        sdk.start(RuntimeEnvironment.getApplication(), "user-1", "hbo-m1", "title", false, false, null, playing(totals));
        // Runs what start posted to the main looper, so the session is running before stop is
        // called.
        shadowOf(Looper.getMainLooper()).idle();

        sdk.stop();
        // The second stop must not add another entry, because the assertion expects a list of one.
        sdk.stop();
        // Idles again so anything stop posted has run before the list is counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, totals.size());
    }

    @Test
    public void secondStartHandsTheFirstPlayerItsTotals() throws Exception {
        final List<long[]> first = new ArrayList<>();
        ReportSdk sdk = new ReportSdk.Builder().setServerUrl("https://elk.hbo.example/").build();
        sdk.start(RuntimeEnvironment.getApplication(), "user-1", "hbo-m1", "title", false, false, null, playing(first));
        shadowOf(Looper.getMainLooper()).idle();
        // Lets at least 60 ms of wall-clock time pass, so that index 0 of the recorded totals
        // (playingTime) can reach the 60 checked below.
        Thread.sleep(60);
        sdk.update();

        // the next title starts while the first session runs
        sdk.start(RuntimeEnvironment.getApplication(), "user-1", "hbo-m2", "title", false, false, null, playing(new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first player's list is checked: starting hbo-m2 has to end the hbo-m1 session
        // and hand over its totals once.
        assertEquals(1, first.size());
        assertTrue(first.get(0)[0] >= 60);
    }

    @Test
    public void readyPlayerPausedByTheViewerIsReportedPaused() throws Exception {
        BackendStandIn.start();
        ReportSdk sdk = new ReportSdk.Builder().setServerUrl("https://elk.hbo.example/").build();
        sdk.start(RuntimeEnvironment.getApplication(), "user-1", "hbo-m1", "paused title", false, false, null, new PlayerState() {
            @Override
            public int getPlaybackState() {
                return 3;
            }

            @Override
            public boolean getPlayWhenReady() {
                return false;
            }

            @Override
            public long getPlayerPosition() {
                return 5000;
            }

            @Override
            public void hadDestroy(long playingTime, long pausedTime, long activePauseTime, long activePlayTime) {
            }
        });

        // Polls until reportFor finds a report for this title; stop comes only after that report
        // exists.
        waitFor(() -> reportFor("paused title") != null);
        sdk.stop();

        assertEquals("Paused", reportFor("paused title").getAsJsonObject("payload").get("state").getAsString());
    }

    /** A player that plays, has no position yet and records the totals it is handed. */
    private static PlayerState playing(final List<long[]> totals) {
        return new PlayerState() {
            @Override
            public int getPlaybackState() {
                return 3;
            }

            @Override
            public boolean getPlayWhenReady() {
                return true;
            }

            @Override
            public long getPlayerPosition() {
                // no position yet: the session samples but sends nothing
                return -1;
            }

            @Override
            public void hadDestroy(long playingTime, long pausedTime, long activePauseTime, long activePlayTime) {
                // Stores the totals in hadDestroy's parameter order, so index 0 is playingTime,
                // which the second test reads.
                totals.add(new long[]{playingTime, pausedTime, activePauseTime, activePlayTime});
            }
        };
    }
}
