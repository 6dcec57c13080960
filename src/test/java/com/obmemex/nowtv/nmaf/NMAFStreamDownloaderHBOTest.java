/*
 * Checks that a download added through the NMAFStreamDownloaderHBO singleton either becomes a task
 * in the SDK's download database or fails with the sign-in server's error message. Each test first
 * calls launch, which starts BackendStandIn, registers the download service binding, starts the
 * framework with NMAFOTT and waits for launch code 0. The one mResult reference carries the launch
 * code first and then the addDownload callback value, so launch clears it in between. waitFor
 * polls a condition and idles the main looper so that callbacks posted to the main thread get to
 * run.
 */
package com.obmemex.nowtv.nmaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.download.DbUtils;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.utils.HboSpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;

/**
 * HBO downloads through NMAFStreamDownloaderHBO, which NMAFOTT loads by name: the operator token
 * of the hbo:// url signs in to the HBO backend, and the SDK turns the download into its own task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NMAFStreamDownloaderHBOTest {

    /**
     * Null means no callback has arrived yet, which is why every wait polls for non-null.
     */
    private final AtomicReference<Object> mResult = new AtomicReference<>();

    private NMAFStreamDownloaderHBO launch() throws Exception {
        BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        DownloadServiceBinding.register(app);
        Map<String, String> params = new HashMap<>();
        params.put("NMAFInitParam_BuildType", NMAFFramework.BuildType.Production.toString());
        params.put("NMAFOttInitParam_UseProductionDomains", "com");
        // The boolean return only says the start was accepted; the real result code comes later
        // through the callback, so the test waits for it and requires 0.
        assertTrue(NMAFFramework.getSharedInstance().initializeFramework(app, params, new Class[]{NMAFOTT.class},
                result -> mResult.set(result)));
        waitFor(() -> mResult.get() != null);
        assertEquals(0, mResult.get());
        // Cleared so that a value left over from the launch is not read as the addDownload
        // callback's result.
        mResult.set(null);
        return NMAFStreamDownloaderHBO.getSharedInstance();
    }

    /** The checkout of an HBO title: its stream is an hbo:// url that carries the operator token. */
    private static NMAFBasicCheckout.NMAFCheckoutData checkout(String contentId, String token) {
        BasicCheckoutModels.NMAFCheckoutDataImpl checkout = new BasicCheckoutModels.NMAFCheckoutDataImpl();
        checkout.checkoutType = NMAFBasicCheckout.ItemType.Vod;
        checkout.productId = "HBO" + contentId;
        checkout.checkoutResponse = new BasicCheckoutModels.GetVideoURLBaseOutputModel();
        checkout.checkoutResponse.asset = new BasicCheckoutModels.GetLiveURLAssetModel();
        checkout.checkoutResponse.asset.hls = new BasicCheckoutModels.GetLiveURLHLSModel();
        checkout.checkoutResponse.asset.hls.adaptive = new String[]{"hbo://vod/" + contentId + "?token=" + token};
        return checkout;
    }

    @Test
    public void hboDownloadSignsInAndBecomesAnSdkDownloadTask() throws Exception {
        NMAFStreamDownloaderHBO downloader = launch();
        assertNotNull(downloader);
        downloader.addDownload(checkout("hbo-m1", "operator-jwt-viewer1"), "HBOhbo-m1", "The Long Night", null,
                2000000, mResult::set);
        // Stops on either outcome, so an early callback value fails the assertNull below at once
        // instead of running into the 20 second timeout.
        waitFor(() -> DbUtils.findActivityDownloadTaskByContentId("hbo-m1") != null || mResult.get() != null);
        assertNull(mResult.get());

        // signed in as the catalog account of the token; the SDK's task has the English stream
        assertEquals("sp-1001", ((UserInfo) HboSpUtils.getObject("user_bean")).getSpAccountID());
        DownloadTaskBean task = DbUtils.findActivityDownloadTaskByContentId("hbo-m1");
        assertEquals("https://cdn.hbo.example/vod/hbo-m1/main.mp4", task.getUrl());
        // The downloader's list keys the entry by the identifier passed to addDownload, not by the
        // SDK's content id.
        assertEquals("HBOhbo-m1", downloader.getDownloadList()[0].identifier);
    }

    @Test
    public void hboDownloadWithAnUnknownOperatorTokenFailsSignIn() throws Exception {
        NMAFStreamDownloaderHBO downloader = launch();
        downloader.addDownload(checkout("hbo-e101", "not-an-operator-token"), "HBOhbo-e101", "Pilot", null,
                2000000, mResult::set);
        waitFor(() -> mResult.get() != null);
        // the SDK's error from the sign-in server's answer
        assertEquals("Invalid operator token", ((Throwable) mResult.get()).getMessage());
        // A failed sign-in leaves no SDK task and no entry in the downloader's own list.
        assertNull(DbUtils.findActivityDownloadTaskByContentId("hbo-e101"));
        assertEquals(0, downloader.getDownloadList().length);
    }

    private static void waitFor(BooleanSupplier done) {
        // A 20 second deadline; once it passes, assertTrue throws an AssertionError with the
        // message "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Robolectric runs runnables posted to the main looper only when the looper is idled,
            // so without this step the callbacks would never fire.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
