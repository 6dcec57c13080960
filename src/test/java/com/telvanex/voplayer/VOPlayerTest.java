package com.telvanex.voplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class VOPlayerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Error codes as NMAFMediaPlayerController.onError folds them into its own error code. */
    private static long controllerErrorCode(int what, int extra) {
        // When the high 16 bits of extra are clear, what goes into the upper half: what 1 and
        // extra 4 give 0x10004.
        if ((extra & 0xFFFF0000) == 0) {
            // The cast comes before the shift, so the high bits of what are not shifted out of an
            // int.
            return ((long) what << 16) | extra;
        }
        // Otherwise extra is read as unsigned through its hex form: extra -1 gives "ffffffff",
        // which parses to 4294967295 rather than -1.
        return Long.valueOf(Integer.toHexString(extra), 16);
    }

    /**
     * Holds the paths asked of the server. It is synchronized because handler threads add to it
     * while the test thread reads it. JUnit builds a new instance per test, so each test starts
     * with an empty list.
     */
    private final List<String> mRequested = Collections.synchronizedList(new ArrayList<String>());

    /** Serves a thumbnail file at /thumbs.vtt once the gate opens; sprites answer 404. */
    private HttpServer serveVtt(final String vtt, final CountDownLatch gate) throws IOException {
        // Port 0 lets the system choose a free port; vttUrl reads it back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool is used rather than one thread, so a request held at the gate does not block the
        // others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                mRequested.add(exchange.getRequestURI().getPath());
                try {
                    // Every path waits here, sprites included; a latch built with count 0 lets
                    // requests through at once.
                    gate.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                byte[] body = vtt.getBytes("UTF-8");
                boolean found = "/thumbs.vtt".equals(exchange.getRequestURI().getPath());
                // A length of -1 sends no body, which is what the 404 needs.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                if (found)
                    exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static ScrubbingManager.ScrubState awaitState(ScrubbingManager manager,
            ScrubbingManager.ScrubState state) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about 5 s. The state read last is returned even on
        // timeout, so the assertion shows what the state actually was.
        for (int i = 0; i < 100 && manager.getState() != state; i++) {
            Thread.sleep(50);
        }
        return manager.getState();
    }

    private static String vttUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/thumbs.vtt";
    }

    @Test
    public void thumbnailsLoadWhenBufferingCompletesBeforeTheThumbnailFileArrives() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer server = serveVtt("WEBVTT\n\n00:00:00.000 --> 00:00:05.000\nsprite.jpg#xywh=0,0,160,90\n", gate);
        VOPlayer player = new VOPlayer(mContext);
        ScrubbingManager manager = new ScrubbingManager(player, null, false);
        manager.configure(vttUrl(server), null);
        // Buffering reaches 100 while the thumbnail file is still held at the gate, so the manager
        // can be seen in STARTING.
        manager.onBufferingUpdate(player, 100);
        assertEquals(ScrubbingManager.ScrubState.STARTING, awaitState(manager, ScrubbingManager.ScrubState.STARTING));
        // Releases the held VTT response and every later request.
        gate.countDown();

        // The sprite is asked for (the stand-in answers 404), and the load runs to its end.
        assertEquals(ScrubbingManager.ScrubState.COMPLETE, awaitState(manager, ScrubbingManager.ScrubState.COMPLETE));
        assertTrue(mRequested.contains("/sprite.jpg"));
        manager.reset();
        server.stop(0);
    }

    @Test
    public void liveThumbnailFileWithoutCuesCompletes() throws Exception {
        // The file is a header with no cues, and the third constructor argument is true.
        HttpServer server = serveVtt("WEBVTT\n", new CountDownLatch(0));
        ScrubbingManager manager = new ScrubbingManager(new VOPlayer(mContext), null, true);
        manager.configure(vttUrl(server), null);

        assertEquals(ScrubbingManager.ScrubState.COMPLETE, awaitState(manager, ScrubbingManager.ScrubState.COMPLETE));
        manager.reset();
        server.stop(0);
    }

    @Test
    public void thumbnailCueWithSettingsReportsNotAvailable() throws Exception {
        // The cue's timing line carries a setting after the end time.
        HttpServer server = serveVtt("WEBVTT\n\n00:00:00.000 --> 00:00:05.000 line:0\nsprite.jpg#xywh=0,0,160,90\n",
                new CountDownLatch(0));
        ScrubbingManager manager = new ScrubbingManager(new VOPlayer(mContext), null, false);
        manager.configure(vttUrl(server), null);

        assertEquals(ScrubbingManager.ScrubState.NOT_AVAILABLE, awaitState(manager, ScrubbingManager.ScrubState.NOT_AVAILABLE));
        manager.reset();
        server.stop(0);
    }

    @Test
    public void prepareWithoutLicenceReportsBadLicenceToTheErrorListener() throws Exception {
        // A device's connected networks have link properties; Robolectric's have none set.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            shadowOf(cm).setLinkProperties(network, new LinkProperties());
        }
        final List<int[]> errors = new ArrayList<>();
        final List<String> prepared = new ArrayList<>();
        // What the controller does: create, set its listeners, set the stream URL, prepare.
        VOPlayer player = new VOPlayer(mContext);
        player.setOnErrorListener(new VOPlayer.OnErrorListener() {
            @Override
            public boolean onError(VOPlayer mp, int what, int extra) {
                errors.add(new int[]{what, extra});
                return true;
            }
        });
        player.setOnPreparedListener(new VOPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(VOPlayer mp) {
                prepared.add("prepared");
            }
        });
        // Setting the source alone moves the player from IDLE to INITIALIZED, which is checked
        // before prepare.
        player.setDataSource(mContext, Uri.parse("https://cdn.example/live/channel1/index.m3u8"));
        assertEquals(VOPlayer.PlayerState.INITIALIZED, player.getState());
        player.prepareAsync();

        // The open runs on the player's own thread; its events arrive on the main looper.
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            // The sleep gives the player's thread time to work, and idle() then delivers what it
            // posted to the main looper; this runs at most 100 rounds, about 5 s.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one error is expected from the failed open.
        assertEquals(1, errors.size());
        assertEquals(VOPlayer.MEDIA_ERROR_UNKNOWN, errors.get(0)[0]);
        assertEquals(VOPlayer.MEDIA_ERROR_BAD_LICENSE, errors.get(0)[1]);
        // The pair must fold, through controllerErrorCode, to the code the controller reports.
        assertEquals(0x82000004L, controllerErrorCode(errors.get(0)[0], errors.get(0)[1]));
        assertTrue(prepared.isEmpty());
        assertEquals(VOPlayer.PlayerState.ERROR, player.getState());
        assertFalse(player.isPlaying());
        player.release();
    }

    @Test
    public void constructionListenersStateAndReleaseRunWithoutTheNativeLibrary() {
        // This uses only Java-side behaviour plus the shadow; nothing here calls prepare.
        VOPlayer player = new VOPlayer(mContext);
        VOPlayer.OnCompletionListener completion = new VOPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(VOPlayer mp) {
            }
        };
        player.setOnCompletionListener(completion);
        // Setting and then removing the same listener must not throw.
        player.removeOnCompletionListener(completion);

        assertEquals(VOPlayer.PlayerState.IDLE, player.getState());
        assertFalse(player.isPlaying());
        // A player that was never opened reports a duration of 0.
        assertEquals(0, player.getDuration());

        player.release();
        assertEquals(VOPlayer.PlayerState.RELEASED, player.getState());
    }
}
