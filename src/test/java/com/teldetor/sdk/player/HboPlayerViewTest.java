/*
 * Robolectric test that stores a completed download record built from a JSON title, then plays it
 * with HboPlayerView in an Activity. ExoPlayer is expected to go through buffering and fail with a
 * source error, leaving the player idle. A playback report carrying deviceInfo is then expected
 * among the reports that HboRoutes has received. waitFor and reportFor are public static helpers.
 */
package com.teldetor.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.download.DbUtils;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.utils.HboSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import backend.HboRoutes;

/**
 * The HBO player view plays a downloaded title from its stream URL on the stand-in: ExoPlayer
 * buffers, reads the stand-in's bytes, and reports its own source error; the view's report SDK
 * posts a playback report that the stand-in receives.
 */
@RunWith(RobolectricTestRunner.class)
public class HboPlayerViewTest {

    /**
     * Gson reads this into a ContentBean; its contentId is the id that playContent is given below.
     */
    private static final String MOVIE_JSON = "{\"contentId\":\"hbo-m1\",\"contentType\":\"movie\",\"duration\":\"1:02:03\","
            + "\"lastWatched\":{\"resumeTime\":\"5\"},\"availability\":{\"availableTo\":\"2030-01-01T00:00:00\"},"
            + "\"metadata\":{\"genre\":\"Drama\",\"titleInformations\":[{\"lang\":\"ENG\",\"name\":\"The Long Night\"}]}}";
    /**
     * The URL handed to buildDownloadBean; the report lookup searches for it as the contentTitle.
     */
    private static final String STREAM_URL = "https://cdn.hbo.example/vod/hbo-m1/main.mp4";

    @Test
    public void downloadedTitlePlaysFromStandInAndShowsPlayerError() throws Exception {
        BackendStandIn.start();
        HboSdk.initialize(RuntimeEnvironment.getApplication(), "pro");
        UserInfo user = new UserInfo();
        user.setSpAccountID("sp-1");
        // The account id saved with the user matches the "sp-1" passed to buildDownloadBean.
        HboSpUtils.putObject("user_bean", user);
        DownloadTaskBean task = new Gson().fromJson(MOVIE_JSON, ContentBean.class)
                .buildDownloadBean(STREAM_URL, "", null, "sp-1", null, null, null);
        // The task is marked complete before it is inserted into the database.
        task.setStatus(DownloadTaskBean.COMPLETE_STATE);
        DbUtils.insertDownloadTask(task);

        Activity activity = Robolectric.setupActivity(Activity.class);
        HboPlayerView view = new HboPlayerView(activity);
        activity.setContentView(view);
        final List<Integer> states = new ArrayList<>();
        // A one-element array lets the anonymous callback store the error for the waiting test
        // thread.
        final ExoPlaybackException[] error = new ExoPlaybackException[1];
        view.setHboPlayViewCallback(new HboPlayerView.HboPlayViewCallback() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                states.add(playbackState);
            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                error[0] = e;
            }
        });

        view.playContent("hbo-m1");

        // States are checked only once the error has arrived, so the buffering state has already
        // been recorded by then.
        waitFor(() -> error[0] != null);
        assertTrue(states.contains(Player.STATE_BUFFERING));
        assertEquals(ExoPlaybackException.TYPE_SOURCE, error[0].type);
        assertTrue(error[0].getSourceException() instanceof UnrecognizedInputFormatException);
        // After the source error the player is expected to be back in STATE_IDLE.
        assertEquals(Player.STATE_IDLE, view.getPlayer().getPlaybackState());

        // The report can arrive after the error, so a second wait polls until it is received.
        waitFor(() -> reportFor(STREAM_URL) != null);
        assertEquals("Android", reportFor(STREAM_URL).getAsJsonObject("deviceInfo").get("os").getAsString());
        view.release();
    }

    /** A report the HBO report server received for the title, or null. */
    public static JsonObject reportFor(String title) {
        // Returns the first received report whose payload's contentTitle equals the argument;
        // reports without a payload are skipped.
        for (JsonObject report : HboRoutes.receivedReports()) {
            JsonObject payload = report.getAsJsonObject("payload");
            if (payload != null && title.equals(payload.get("contentTitle").getAsString())) {
                return report;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; the player and the network run on their own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Same 20-second limit as elsewhere, but each pass advances the main looper clock by 50 ms
        // so delayed tasks run, then sleeps 20 ms to let the other threads progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
