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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VOPlayerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Error codes as NMAFMediaPlayerController.onError folds them into its own error code. */
    private static long controllerErrorCode(int what, int extra) {
        if ((extra & 0xFFFF0000) == 0) {
            return ((long) what << 16) | extra;
        }
        return Long.valueOf(Integer.toHexString(extra), 16);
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
        player.setDataSource(mContext, Uri.parse("https://cdn.example/live/channel1/index.m3u8"));
        assertEquals(VOPlayer.PlayerState.INITIALIZED, player.getState());
        player.prepareAsync();

        // The open runs on the player's own thread; its events arrive on the main looper.
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, errors.size());
        assertEquals(VOPlayer.MEDIA_ERROR_UNKNOWN, errors.get(0)[0]);
        assertEquals(VOPlayer.MEDIA_ERROR_BAD_LICENSE, errors.get(0)[1]);
        assertEquals(0x82000004L, controllerErrorCode(errors.get(0)[0], errors.get(0)[1]));
        assertTrue(prepared.isEmpty());
        assertEquals(VOPlayer.PlayerState.ERROR, player.getState());
        assertFalse(player.isPlaying());
        player.release();
    }

    @Test
    public void constructionListenersStateAndReleaseRunWithoutTheNativeLibrary() {
        VOPlayer player = new VOPlayer(mContext);
        VOPlayer.OnCompletionListener completion = new VOPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(VOPlayer mp) {
            }
        };
        player.setOnCompletionListener(completion);
        player.removeOnCompletionListener(completion);

        assertEquals(VOPlayer.PlayerState.IDLE, player.getState());
        assertFalse(player.isPlaying());
        assertEquals(0, player.getDuration());

        player.release();
        assertEquals(VOPlayer.PlayerState.RELEASED, player.getState());
    }
}
