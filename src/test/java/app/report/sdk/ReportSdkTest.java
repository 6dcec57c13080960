package app.report.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.report.state.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
        sdk.start(RuntimeEnvironment.getApplication(), "user-1", "hbo-m1", "title", false, false, null, new PlayerState() {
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
                totals.add(new long[]{playingTime, pausedTime, activePauseTime, activePlayTime});
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        sdk.stop();
        sdk.stop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, totals.size());
    }
}
