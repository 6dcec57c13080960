/*
 * With ShadowVODownloader forwarding the native calls, a VODownloader for "media-1" is given a
 * data source and prepared asynchronously without ever receiving a licence path. The listeners
 * record what the downloader reports, and one idle of the main looper lets those reports arrive
 * before the checks. The test expects exactly one error, a security error whose extra is
 * VOPlayer's bad-licence code, and no prepared event.
 */
package com.telvanex.vodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.telvanex.voplayer.VOPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VODownloaderTest {

    @Test
    public void prepareWithoutLicenceReportsASecurityErrorWithBadLicence() {
        Context context = RuntimeEnvironment.getApplication();
        final List<int[]> errors = new ArrayList<>();
        final List<String> prepared = new ArrayList<>();
        VODownloader downloader = new VODownloader(context, "media-1");
        downloader.setOnPreparedListener(new VODownloader.OnPreparedListener() {
            @Override
            public void onPrepared(VODownloader mp) {
                prepared.add("prepared");
            }
        });
        // The info listener accepts every event and records nothing, since only errors and
        // preparation are checked.
        downloader.setOnInfoListener(new VODownloader.OnInfoListener() {
            @Override
            public boolean onInfo(VODownloader mp, int what, int extra) {
                return true;
            }
        });
        downloader.setOnErrorListener(new VODownloader.OnErrorListener() {
            @Override
            public boolean onError(VODownloader mp, int what, int extra) {
                // Each error is kept as its what and extra pair so that both values can be
                // compared.
                errors.add(new int[]{what, extra});
                return true;
            }
        });
        downloader.setDataSource("https://cdn.example/vod/movie1/index.m3u8");
        // No licence method has been called before asyncPrepare, which is the case this test
        // covers.
        downloader.asyncPrepare();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertEquals(VODownloader.DOWNLOADER_ERROR_SECURITY, errors.get(0)[0]);
        assertEquals(VOPlayer.MEDIA_ERROR_BAD_LICENSE, errors.get(0)[1]);
        assertTrue(prepared.isEmpty());
    }
}
