/*
 * Robolectric tests of NMAFStreamDownloaderSQP, the downloader that hands its work to
 * NMAFStreamDownloaderJobServiceSQP and takes its progress from report bundles. Each test first
 * calls launch to start the backend and initialise the framework with this one module, then reads
 * the module instance from the framework. Started services are captured by Robolectric's
 * application shadow and driven by hand with buildService, so the job scheduling can be checked
 * through JobScheduler's pending jobs. Reports go through the static handleDownloadInfo, and a
 * local JDK HttpServer serves a DASH manifest to processRootPlaylist.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;

/**
 * The VODownloader-based downloader: a download goes to the SQP download service, and the SQP
 * services' reports become the download's progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NMAFStreamDownloaderSQPTest {

    /**
     * The single HLS adaptive URL that checkout() puts in its response; the tests expect it as the
     * item's only download URL and in the job's downloadList.
     */
    private static final String STREAM = "https://cdn.example/vod/PPV0001/index.m3u8";

    @Test
    public void addedDownloadGoesToTheSqpService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NMAFStreamDownloaderSQP downloader = launch(app);
        BasicCheckoutModels.NMAFCheckoutDataImpl checkout = checkout();
        // Drops services started during launch, so the next started service read below is the one
        // this addDownload caused.
        shadowOf(app).clearStartedServices();
        AtomicReference<Object> result = new AtomicReference<>();
        // The callback turns a null error into the marker "added" and otherwise keeps the error
        // object, so the wait ends on either outcome.
        downloader.addDownload(checkout, "PPV0001", "Movie", null, 2000000, error -> result.set(error == null ? "added" : error));
        waitFor(() -> result.get() != null);
        assertEquals("added", result.get());
        assertEquals(Arrays.asList(STREAM), ((NMAFStreamDownloader.NMAFStreamDownloadItemImpl) downloader.getDownloadItem("PPV0001")).downloadArray);

        // the SQP job service gets the download and schedules its job
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NMAFStreamDownloaderJobServiceSQP.class.getName(), started.getComponent().getClassName());
        // Runs the captured intent through the service's onStartCommand with flags 0 and start id
        // 1; the job it schedules carries the identifier as "id" and the URLs as "downloadList".
        Robolectric.buildService(NMAFStreamDownloaderJobServiceSQP.class, started).create().startCommand(0, 1);
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals("PPV0001", jobs.get(0).getExtras().getString("id"));
        assertArrayEquals(new String[]{STREAM}, jobs.get(0).getExtras().getStringArray("downloadList"));

        // once the service reports it complete, the download plays with the checkout's answer
        NMAFStreamDownloaderSQP.handleDownloadInfo(report("SQP_COMPLETED", 0, 0, 0), app);
        assertEquals("TICKET-PPV0001", ((BasicCheckoutModels.NMAFCheckoutDataImpl) downloader
                .getMediaPlayerConfiguration("PPV0001")).checkoutResponse.ticket);

        // an identifier already in the list is refused
        result.set(null);
        // The same identifier is added a second time; the expected outcome is an NMAFException
        // rather than "added".
        downloader.addDownload(checkout, "PPV0001", "Movie", null, 0, error -> result.set(error == null ? "added" : error));
        waitFor(() -> result.get() != null);
        assertEquals(30000, ((NMAFBaseModule.NMAFException) result.get()).getErrorNumber());
        // A null here shows that the refused add started no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pauseStopsTheDownloadInTheSqpService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NMAFStreamDownloaderSQP downloader = launch(app);
        shadowOf(app).clearStartedServices();
        AtomicReference<Object> result = new AtomicReference<>();
        // The bitrate limit passed here is 0, unlike the 2000000 used in the first test.
        downloader.addDownload(checkout(), "PPV0001", "Movie", null, 0, error -> result.set(error == null ? "added" : error));
        waitFor(() -> result.get() != null);
        Robolectric.buildService(NMAFStreamDownloaderJobServiceSQP.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertEquals(1, jobs.getAllPendingJobs().size());

        // a download that runs is not resumed
        result.set(null);
        // The result is read right after the call with no waitFor, so the callback must run before
        // resumeDownload returns; a running download yields error number 2.
        downloader.resumeDownload("PPV0001", error -> result.set(error));
        assertEquals(2, ((NMAFBaseModule.NMAFException) result.get()).getErrorNumber());

        // the pause reaches the SQP job service, which cancels the download's job
        shadowOf(app).clearStartedServices();
        assertTrue(downloader.pauseDownload("PPV0001"));
        Intent sqp = shadowOf(app).getNextStartedService();
        // The pause may start other services first, so intents are skipped until one addressed to
        // the SQP job service appears or the queue runs out.
        while (sqp != null && !NMAFStreamDownloaderJobServiceSQP.class.getName().equals(sqp.getComponent().getClassName())) {
            sqp = shadowOf(app).getNextStartedService();
        }
        assertEquals("PPV0001", sqp == null ? null : sqp.getStringExtra("rid"));
        // Start id 2 follows the earlier start id 1 given to this service.
        Robolectric.buildService(NMAFStreamDownloaderJobServiceSQP.class, sqp).create().startCommand(0, 2);
        assertEquals(0, jobs.getAllPendingJobs().size());
        assertTrue(downloader.getDownloadItem("PPV0001").pauseFlag);

        // the service's next start does not bring the paused download back
        Robolectric.buildService(NMAFStreamDownloaderJobServiceSQP.class, new Intent(app, NMAFStreamDownloaderJobServiceSQP.class)).create().startCommand(0, 3);
        assertEquals(0, jobs.getAllPendingJobs().size());
    }

    @Test
    public void sqpReportsUpdateTheStoredDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NMAFStreamDownloaderSQP downloader = launch(app);

        // The item is built by hand and added directly, without a service start, so the reports
        // below act on a stored item whose list has two URLs.
        NMAFStreamDownloader.NMAFStreamDownloadItemImpl item = new NMAFStreamDownloader.NMAFStreamDownloadItemImpl();
        item.identifier = "PPV0001";
        item.title = "Movie";
        item.basePath = "";
        item.downloadArray = Arrays.asList("https://cdn.example/movie/slate.mpd", "https://cdn.example/movie/main.mpd");
        assertTrue(downloader.addDownloadItem(item));

        // half of the second url of two: 75%
        NMAFStreamDownloaderSQP.handleDownloadInfo(report("SQP_PROGRESS", 1, 30, 60), app);
        assertEquals(75, downloader.getDownloadStatus(item));
        // Reports are applied in order: a failure after progress sets errorFlag, and the
        // completion that follows still brings the status to 100 and sets completionFlag.
        NMAFStreamDownloaderSQP.handleDownloadInfo(report("SQP_FAIL", 0, 0, 0), app);
        assertTrue(downloader.getDownloadItem("PPV0001").errorFlag);
        NMAFStreamDownloaderSQP.handleDownloadInfo(report("SQP_COMPLETED", 0, 0, 0), app);
        assertEquals(100, downloader.getDownloadStatus(item));
        assertTrue(downloader.getDownloadItem("PPV0001").completionFlag);
    }

    @Test
    public void dashSourceSavesItsManifestAndQueuesTheRepresentationFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NMAFStreamDownloader downloader = launch(app);
        // One video AdaptationSet with two representations at 1000000 and 3000000 bits per second,
        // and one English audio set; BaseURLs are relative to the manifest's directory.
        final byte[] mpd = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT10S\">\n"
                + " <Period>\n"
                + "  <AdaptationSet mimeType=\"video/mp4\">\n"
                + "   <Representation id=\"v1\" bandwidth=\"1000000\"><BaseURL>video-1000k.mp4</BaseURL><SegmentBase indexRange=\"0-99\"/></Representation>\n"
                + "   <Representation id=\"v2\" bandwidth=\"3000000\"><BaseURL>video-3000k.mp4</BaseURL><SegmentBase indexRange=\"0-99\"/></Representation>\n"
                + "  </AdaptationSet>\n"
                + "  <AdaptationSet lang=\"en\">\n"
                + "   <Representation id=\"a1\" mimeType=\"audio/mp4\" bandwidth=\"128000\"><BaseURL>audio-en.mp4</BaseURL></Representation>\n"
                + "  </AdaptationSet>\n"
                + " </Period>\n"
                + "</MPD>\n").getBytes("UTF-8");
        // the CDN of a DASH title: its manifest
        HttpServer cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/vod/dash/index.mpd", exchange -> {
            exchange.sendResponseHeaders(200, mpd.length);
            exchange.getResponseBody().write(mpd);
            exchange.close();
        });
        cdn.start();
        try {
            // The host keeps the port, so both the expected URLs and the on-disk folder include
            // it.
            String host = "127.0.0.1:" + cdn.getAddress().getPort();
            File path = new File(NMAFStreamDownloader.getDownloadBasePath(app), "DASH0001");
            ArrayList<String> queue = new ArrayList<>();
            // The limit of 2000000 admits v1 but not v2; the test only requires the return value
            // not to be -1.
            assertTrue(downloader.processRootPlaylist("http://" + host + "/vod/dash/index.mpd", queue, path, 2000000) != -1);

            // the manifest is kept where playback reads it, and the files of the best video within
            // the limit and of the audio are queued
            assertArrayEquals(mpd, Files.readAllBytes(new File(path, host + "/vod/dash/index.mpd").toPath()));
            // Relative BaseURLs resolve against /vod/dash/; v2 is left out because its bandwidth
            // is above the limit, and the audio is queued after the video.
            assertEquals(Arrays.asList("http://" + host + "/vod/dash/video-1000k.mp4", "http://" + host + "/vod/dash/audio-en.mp4"), queue);
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            cdn.stop(0);
        }
    }

    /**
     * Builds the smallest Vod checkout these tests need: the product id, the ticket later checked
     * on the media player configuration, and one HLS adaptive URL.
     */
    private static BasicCheckoutModels.NMAFCheckoutDataImpl checkout() {
        BasicCheckoutModels.NMAFCheckoutDataImpl checkout = new BasicCheckoutModels.NMAFCheckoutDataImpl();
        checkout.checkoutType = NMAFBasicCheckout.ItemType.Vod;
        checkout.productId = "PPV0001";
        checkout.checkoutResponse = new BasicCheckoutModels.GetVideoURLBaseOutputModel();
        checkout.checkoutResponse.ticket = "TICKET-PPV0001";
        checkout.checkoutResponse.asset = new BasicCheckoutModels.GetLiveURLAssetModel();
        checkout.checkoutResponse.asset.hls = new BasicCheckoutModels.GetLiveURLHLSModel();
        checkout.checkoutResponse.asset.hls.adaptive = new String[]{STREAM};
        return checkout;
    }

    /**
     * Starts the backend and registers the download service binding before initialising the
     * framework, with the app id parameter and this module as the only class. The launch
     * callback's integer must be 0, and the module is then taken from the framework.
     */
    private static NMAFStreamDownloaderSQP launch(Application app) throws Exception {
        BackendStandIn.start();
        DownloadServiceBinding.register(app);
        AtomicReference<Integer> launched = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("NMAFAVDUInitParam_AppId", NMAFFramework.NMAF_APPID_NPX);
        NMAFFramework.getSharedInstance().initializeFramework(app, params,
                new Class[]{NMAFStreamDownloaderSQP.class}, launched::set);
        waitFor(() -> launched.get() != null);
        assertEquals(0, (int) launched.get());
        return NMAFFramework.getModuleInstance(NMAFStreamDownloaderSQP.class);
    }

    /**
     * Polls the condition for up to 20 seconds, idling the main looper between checks so posted
     * callbacks run; on timeout the "timed out" assertion fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds a report bundle with the keys handleDownloadInfo reads, always for the identifier
     * PPV0001.
     */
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
