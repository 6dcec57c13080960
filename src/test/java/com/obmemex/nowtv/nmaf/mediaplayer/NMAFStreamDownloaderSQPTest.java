package com.obmemex.nowtv.nmaf.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.obmemex.nowtv.nmaf.core.NMAFFramework;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;

/** The VODownloader-based downloader: the SQP services' reports become the download's progress. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NMAFStreamDownloaderSQPTest {

    @Test
    public void sqpReportsUpdateTheStoredDownload() throws Exception {
        BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        DownloadServiceBinding.register(app);
        AtomicReference<Integer> launched = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("NMAFAVDUInitParam_AppId", NMAFFramework.NMAF_APPID_NPX);
        NMAFFramework.getSharedInstance().initializeFramework(app, params,
                new Class[]{NMAFStreamDownloaderSQP.class}, launched::set);
        long end = System.currentTimeMillis() + 20000;
        while (launched.get() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, (int) launched.get());
        NMAFStreamDownloaderSQP downloader = NMAFFramework.getModuleInstance(NMAFStreamDownloaderSQP.class);

        NMAFStreamDownloader.NMAFStreamDownloadItemImpl item = new NMAFStreamDownloader.NMAFStreamDownloadItemImpl();
        item.identifier = "PPV0001";
        item.title = "Movie";
        item.basePath = "";
        item.downloadArray = Arrays.asList("https://cdn.example/movie/slate.mpd", "https://cdn.example/movie/main.mpd");
        assertTrue(downloader.addDownloadItem(item));

        // half of the second url of two: 75%
        NMAFStreamDownloaderSQP.handleDownloadInfo(report("SQP_PROGRESS", 1, 30, 60), app);
        assertEquals(75, downloader.getDownloadStatus(item));
        NMAFStreamDownloaderSQP.handleDownloadInfo(report("SQP_FAIL", 0, 0, 0), app);
        assertTrue(downloader.getDownloadItem("PPV0001").errorFlag);
        NMAFStreamDownloaderSQP.handleDownloadInfo(report("SQP_COMPLETED", 0, 0, 0), app);
        assertEquals(100, downloader.getDownloadStatus(item));
        assertTrue(downloader.getDownloadItem("PPV0001").completionFlag);
    }

    private static Bundle report(String action, int index, int progress, int duration) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("id", "PPV0001");
        bundle.putInt("index", index);
        bundle.putInt("progress", progress);
        bundle.putInt("duration", duration);
        return bundle;
    }
}
