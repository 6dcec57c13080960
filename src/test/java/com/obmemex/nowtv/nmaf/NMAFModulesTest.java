/*
 * Robolectric tests that start chosen NMAF modules through the framework's initializer and then
 * drive each module's public calls against the backend that setUp starts, checking the values and
 * error numbers the callbacks report. Every asynchronous outcome goes into the one shared mResult
 * slot. A test clears it to null, makes a call, then await polls it while idling the main looper,
 * so each call must be awaited before the next one clears the slot. The login and errorCallback
 * helpers turn a null error into the string ok, so success and failure share the slot.
 */
package com.obmemex.nowtv.nmaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.cast.MediaInfo;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.obmemex.android.ad.AdSplashDialog;
import com.obmemex.nowtv.nmaf.adEngine.DataModels;
import com.obmemex.nowtv.nmaf.adEngine.NMAFAdEngine;
import com.obmemex.nowtv.nmaf.appVersionData.NMAFAppVersionDataUtils;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerPlaylistServer;
import com.obmemex.nowtv.nmaf.mediaplayer.analytics.NMAFMediaPlayerAnalytics;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.nowID.NMAFnowID;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.pushNotification.FirebaseMessagingService;
import com.obmemex.nowtv.nmaf.pushNotification.NMAFPushNotification;
import com.obmemex.nowtv.nmaf.pushNotification.NotificationAlertActivity;
import com.obmemex.nowtv.nmaf.stbCompanion.NMAFSTBCompanion;
import com.obmemex.nowtv.nmaf.stbCompanion.NMAFSTBCompanionLegacy;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendStandIn;
import backend.NmafCoreRoutes;
import backend.NmafRoutes;

/** The NMAF modules, each loaded through NMAFFramework.initializeFramework, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NMAFModulesTest {

    /**
     * Null means no result yet, so no callback in this class may store null. Each call must be
     * preceded by clearing the slot, or a result left from an earlier call would be read as the
     * new one.
     */
    private final AtomicReference<Object> mResult = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, and each module call below reaches this backend. NmafRoutes and
        // NmafCoreRoutes are read later to see the impressions, clicks and approved logins it
        // recorded.
        BackendStandIn.start();
        // Registered on the same application object that launch passes to initializeFramework.
        DownloadServiceBinding.register(RuntimeEnvironment.getApplication());
    }

    /**
     * Passes a fresh mutable map, since the two-argument form writes the build type and app id
     * into the map it is given.
     */
    private Object launch(Class... modules) {
        return launch(new HashMap<>(), modules);
    }

    private Object launch(Map<String, String> params, Class... modules) {
        // Overwrites any build type a caller passed, so every launch runs as Production. The
        // putIfAbsent below lets a caller's app id win, as appVersionDataLoadsTheAppInfo does with
        // the NPJ id.
        params.put(NMAFFramework.NMAFInitParam_BuildType, NMAFFramework.BuildType.Production.toString());
        params.putIfAbsent("NMAFAVDUInitParam_AppId", NMAFFramework.NMAF_APPID_NPX);
        // Cleared before initializing so the wait sees only this launch's completion value.
        // initializeFramework must also return true at once, or the test fails before waiting.
        mResult.set(null);
        assertTrue(NMAFFramework.getSharedInstance().initializeFramework(RuntimeEnvironment.getApplication(),
                params, modules, result -> mResult.set(result)));
        waitFor(() -> mResult.get() != null);
        // The completion value is what the tests compare: 0 for a normal start, 10000 for the
        // version stop.
        return mResult.get();
    }

    /**
     * Does not clear mResult itself. The caller must have set it to null before making the call it
     * waits on.
     */
    private Object await() {
        waitFor(() -> mResult.get() != null);
        return mResult.get();
    }

    /**
     * Polls on the test thread and drains the Robolectric main looper each round, so callbacks
     * posted there run. Background threads go on working during the 10 ms sleep. After 20000 ms
     * the assertion fails with timed out, which is at most about 2000 rounds.
     */
    private void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed and retried.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The cast is unchecked. If a success value such as the string ok reached it, a
     * ClassCastException would end the test as an error.
     */
    private static int errorNumber(Object error) {
        return ((NMAFBaseModule.NMAFException) error).getErrorNumber();
    }

    /**
     * Signs in a fixed account; the tests use secret-1 as the accepted password and wrong as the
     * refused one. The return value is either ok or the failure object.
     */
    private Object login(String password) {
        mResult.set(null);
        NMAFnowID.getSharedInstance().login("viewer@example.com", password,
                error -> mResult.set(error == null ? "ok" : error));
        return await();
    }

    @Test
    public void adSplashAndBannerAreShownFromTheStandInsAdList() throws Exception {
        // an app that loads the ad engine alone: the engine brings in the modules it reads
        assertEquals(0, launch(NMAFAdEngine.class));
        // A fully set-up activity hosts both the splash dialog and the banner web view created
        // below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        NMAFAdEngine.getSharedInstance().loadSplashAd(activity, "ATV_SPLASH", null, null);

        // the splash page is built from the ad of the app's region (HK from getAppInfo)
        Field field = AdSplashDialog.class.getDeclaredField("mWebView");
        // mWebView is static, which is why get receives null. It is read by reflection because the
        // test has no other handle on the dialog's web view.
        field.setAccessible(true);
        WebView webView = (WebView) field.get(null);
        // The page is loaded only after the ad list arrives, so the test waits until the shadow
        // records a loadData call rather than reading it at once.
        waitFor(() -> shadowOf(webView).getLastLoadData() != null);
        // Decoded so the image address can be matched as plain text.
        String page = Uri.decode(shadowOf(webView).getLastLoadData().data);
        assertTrue(page, page.contains("http://ads.example/img/splash-hk.png"));

        // the page reports the image loaded and its size: the dialog shows and counts an impression
        Object ad = shadowOf(webView).getJavascriptInterface("Ad");
        // The object the page's JavaScript sees under the name Ad. Calling its methods directly
        // does what the page script would do when it reports the image loaded and then the image
        // size.
        Method loaded = ad.getClass().getMethod("imageDownloadCompleted");
        loaded.setAccessible(true);
        loaded.invoke(ad);
        Method resize = ad.getClass().getMethod("resizeWebView", int.class, int.class);
        resize.setAccessible(true);
        resize.invoke(ad, 1280, 720);
        // Waits first for the dialog to show, then for the ad server routes to record the
        // impression for AD1001. The impression may arrive after the dialog appears.
        waitFor(AdSplashDialog::isShowingSplashDialog);
        waitFor(() -> NmafRoutes.impressions().contains("AD1001"));

        // Dismissed before the banner part so the splash does not stay shown for the rest of the
        // test.
        AdSplashDialog.dismissSplashDialog();
        assertFalse(AdSplashDialog.isShowingSplashDialog());

        // a banner slot gets the banner ad, for any region
        FrameLayout slot = new FrameLayout(activity);
        DataModels.NMAFAdEngineRequestOptions options = new DataModels.NMAFAdEngineRequestOptions();
        // Writes two kinds of value into mResult: adEngineLoaded stores a Boolean and
        // adEngineOpenInAppUrl stores the URL. The test clears the slot between the two steps so
        // each await reads the right one.
        options.inAppUrlCallback = new NMAFAdEngine.NMAFAdEngineInAppUrlCallback() {
            @Override
            public void adEngineLoaded(boolean success) {
                mResult.set(success);
            }

            @Override
            public void adEngineOnBannerAdClick(String url) {
            }

            @Override
            public void adEngineOnSplashAdClick(String url) {
            }

            @Override
            public void adEngineOpenInAppUrl(String url) {
                mResult.set(url);
            }
        };
        mResult.set(null);
        // adEngineLoaded is expected to report true once the banner is placed in the slot.
        NMAFAdEngine.getSharedInstance().loadBannerAd(activity, "ATV_BANNER", options, slot, null);
        assertEquals(true, await());
        // The banner web view is expected as the slot's first child; the cast fails otherwise.
        WebView banner = (WebView) slot.getChildAt(0);
        String bannerPage = Uri.decode(shadowOf(banner).getLastLoadData().data);
        assertTrue(bannerPage, bannerPage.contains("http://ads.example/img/banner.png"));

        // a click on the banner is counted by the ad server and opens the ad's page in the app
        mResult.set(null);
        // Calls the client's URL hook directly, as a tap on a link in the banner would. The engine
        // is expected to pass the address to adEngineOpenInAppUrl and to have a click counted for
        // AD2001.
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://ads.example/landing/banner");
        assertEquals("http://ads.example/landing/banner", await());
        waitFor(() -> NmafRoutes.clicks().contains("AD2001"));
    }

    @Test
    public void appVersionDataLoadsTheAppInfo() {
        assertEquals(0, launch(NMAFAppVersionDataUtils.class));
        // region and mode come from the app info loaded during the launch above.
        assertEquals("HK", NMAFAppVersionDataUtils.getSharedInstance().getAppInfo().region);
        assertEquals("PROD", NMAFAppVersionDataUtils.getSharedInstance().getAppInfo().mode);

        // an app whose server asks for a newer version than this one (5.54) stops at its launch
        Map<String, String> params = new HashMap<>();
        // Replaces the NPX id that launch would otherwise add through putIfAbsent.
        params.put("NMAFAVDUInitParam_AppId", NMAFFramework.NMAF_APPID_NPJ);
        assertEquals(10000, launch(params, NMAFAppVersionDataUtils.class));
    }

    @Test
    public void languageSavedButNoLongerOfferedFallsBackToTheDevicesLanguage() {
        // Saves fr as the chosen language before launch. fr is not a key of the languages map
        // given below, so the saved choice cannot be kept.
        RuntimeEnvironment.getApplication().getSharedPreferences("NMAF", Context.MODE_PRIVATE).edit().putString("lang", "fr").commit();
        Map<String, String> params = new HashMap<>();
        // A JSON object that maps each offered language code to its locales: en and zh here.
        params.put(NMAFLanguageUtils.NMAFLUInitParam_Languages, "{\"en\":[\"en_US\"],\"zh\":[\"zh_HK\"]}");
        params.put(NMAFLanguageUtils.NMAFLUInitParam_DefaultLanguage, "zh");
        assertEquals(0, launch(params, NMAFLanguageUtils.class));
        // en is expected even though zh is the configured default. A Robolectric run defaults to
        // an English device locale, and en is offered.
        assertEquals("en", NMAFLanguageUtils.getSharedInstance().getLanguage());
    }

    @Test
    public void nowIdLoginOpensASessionAndTellsOtherApps() {
        assertEquals(0, launch(NMAFnowID.class));
        NMAFnowID nowId = NMAFnowID.getSharedInstance();

        // a wrong password is refused by the sign-in server
        assertEquals(3, errorNumber(login("wrong")));
        assertNull(nowId.getFsa());

        assertEquals("ok", login("secret-1"));
        assertEquals("FSA10000001", nowId.getFsa());
        assertEquals("viewer@example.com", nowId.getNowId());

        // the new session is broadcast to the other apps of the family
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken, since earlier launches or logins may have sent others.
        Intent last = sent.get(sent.size() - 1);
        // The action is the class name plus .NewSession, the same string the other tests register
        // for and send.
        assertEquals(NMAFnowID.class.getName() + ".NewSession", last.getAction());
        assertEquals("FSA10000001", last.getStringExtra("fsa"));

        // the TV binding page opens in a web view that carries the session
        String binding = nowId.getTVBindingUrl("cancel");
        assertTrue(binding, binding.startsWith("https://id.now.com/nowidform/tvbind?flow=app&deviceid="));
        // Read for the sign-in domain to show that the binding page's web view would send the
        // session's secure cookie.
        String cookies = CookieManager.getInstance().getCookie("https://.now.com");
        assertTrue(cookies, cookies.contains("NOWSESSIONID=" + nowId.getSecureCookie()));
    }

    /** Another app on the device, not of the family: a context of its own package. */
    private static Context otherApp() throws Exception {
        // Installs a package through the shadow package manager and returns a context for it. A
        // receiver registered on that context then belongs to a package other than the app under
        // test.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.otherapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // createPackageContext succeeds only for an installed package, hence the install first.
        return RuntimeEnvironment.getApplication().createPackageContext(info.packageName, 0);
    }

    @Test
    public void nowIdSessionIsToldOnlyToTheAppsOfTheFamily() throws Exception {
        assertEquals(0, launch(NMAFnowID.class));
        // an app without the family's permission listens for sessions
        List<Intent> heard = new ArrayList<>();
        // The receiver holds no permission, so a broadcast limited to the family's permission
        // holders must not reach it.
        otherApp().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(NMAFnowID.class.getName() + ".NewSession"));

        assertEquals("ok", login("secret-1"));
        // Idles once more after login so any broadcast still queued on the main looper is
        // delivered before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void nowIdTakesNoSessionFromAnAppOutsideTheFamily() throws Exception {
        // an app without the family's permission answers the session search with its own session
        otherApp().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // setResultData answers an ordered broadcast. The reply has the shape of a session
                // record (nowid, deviceid, securecookie, ts) and must be ignored.
                setResultData("{\"nowid\":\"other@example.com\",\"deviceid\":\"DEVICE-OTHER\","
                        + "\"securecookie\":\"SESSION-OTHER\",\"ts\":1000}");
            }
        }, new IntentFilter(NMAFnowID.class.getName() + ".FindSession"));

        // The receiver is registered before launch because the session search runs during
        // initialization.
        assertEquals(0, launch(NMAFnowID.class));
        // An empty secure cookie shows that no session was adopted.
        assertEquals("", NMAFnowID.getSharedInstance().getSecureCookie());
    }

    @Test
    public void nowIdTakesTheSessionAnotherAppBroadcastsAndRestoresItAtTheNextStart() {
        assertEquals(0, launch(NMAFnowID.class));
        // Sends every session field, and initiatePackage names a different package, so the session
        // arrives as coming from another app. ts is sent as a long.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(NMAFnowID.class.getName() + ".NewSession")
                .putExtra("initiatePackage", "com.example.otherapp")
                .putExtra("nowid", "viewer@example.com")
                .putExtra("deviceid", "DEVICE-OTHER")
                .putExtra("securecookie", "SESSION-OTHER")
                .putExtra("fsa", "FSA10000001")
                .putExtra("ts", 1000L));
        // Delivery is posted to the main looper, so it is idled before the FSA is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FSA10000001", NMAFnowID.getSharedInstance().getFsa());

        // the next start finds it in the session storage
        assertEquals(0, launch(NMAFnowID.class));
        assertEquals("SESSION-OTHER", NMAFnowID.getSharedInstance().getSecureCookie());
        assertEquals("FSA10000001", NMAFnowID.getSharedInstance().getFsa());
    }

    @Test
    public void ppvCheckoutIsRefusedAsUnpaid() {
        assertEquals(0, launch(NMAFBasicCheckout.class));
        NMAFBasicCheckout checkout = NMAFBasicCheckout.getSharedInstance();

        // not signed in: refused before any purchase call
        checkout.checkoutVE(null, null, "HD", NMAFBasicCheckout.NMAFBCPaymentType_Postpaid, "TV", checkoutCallback());
        // 5 is the not-signed-in refusal. The STB companion's bind gives the same number without
        // an FSA.
        assertEquals(5, errorNumber(await()));

        assertEquals("ok", login("secret-1"));
        mResult.set(null);
        // Asks for one product id; success stores the output model and failure the Throwable.
        checkout.getVEProductDetail(Collections.singletonList("PPV0001"), new NMAFBasicCheckout.GetVEProductDetailCallback() {
            @Override
            public void onGetVEProductDetailSuccess(WebTVAPIModels.GetProductDetailOutputModel data) {
                mResult.set(data);
            }

            @Override
            public void onGetVEProductDetailFailed(Throwable error) {
                mResult.set(error);
            }
        });
        WebTVAPIModels.GetProductDetailOutputModel detail = (WebTVAPIModels.GetProductDetailOutputModel) await();
        // The HD price is compared with zero tolerance, so it must be exactly 48.
        assertEquals(48f, detail.ProductDetail[0].priceHD, 0f);

        mResult.set(null);
        // Passes the fetched product with HD quality, postpaid payment and TV, so the refusal
        // comes from the purchase call itself.
        checkout.checkoutVE(detail.ProductDetail[0], null, "HD", NMAFBasicCheckout.NMAFBCPaymentType_Postpaid, "TV",
                checkoutCallback());
        Object refused = await();
        assertEquals(20034, errorNumber(refused));
        // Both the number 20034 and the code PURCHASE_FAIL are checked on the same exception.
        assertEquals("PURCHASE_FAIL", ((NMAFBaseModule.NMAFException) refused).getErrorCode());
    }

    /**
     * Clears mResult when it is built. Java evaluates arguments before the call, so the clearing
     * happens before checkoutVE starts, and the calls that take it inline need no extra reset.
     * Success stores the checkout data and failure the Throwable.
     */
    private NMAFBasicCheckout.CheckoutCallback checkoutCallback() {
        mResult.set(null);
        return new NMAFBasicCheckout.CheckoutCallback() {
            @Override
            public void onCheckoutComplete(NMAFBasicCheckout.NMAFCheckoutData result) {
                mResult.set(result);
            }

            @Override
            public void onCheckoutFailed(Throwable error) {
                mResult.set(error);
            }
        };
    }

    @Test
    public void parentalLockAndDeviceQuotaNeedTheSignedInAccount() {
        // The launch result is not checked here; the login that follows must still succeed.
        launch(NMAFBasicCheckout.class);
        NMAFBasicCheckout checkout = NMAFBasicCheckout.getSharedInstance();
        assertEquals("ok", login("secret-1"));

        mResult.set(null);
        // 0000 is refused with 20015 and 1234 is accepted, both for the same product and S0001.
        checkout.parentLockCheck("PPV0001", "S0001", "0000", error -> mResult.set(error == null ? "ok" : error));
        assertEquals(20015, errorNumber(await()));
        mResult.set(null);
        checkout.parentLockCheck("PPV0001", "S0001", "1234", error -> mResult.set(error == null ? "ok" : error));
        assertEquals("ok", await());

        mResult.set(null);
        checkout.getDeviceControlStatus(new NMAFBasicCheckout.GetDeviceControlStatusCallback() {
            @Override
            public void onGetDeviceControlStatusSuccess(BasicCheckoutModels.NMAFGetDeviceControlStatusOutputModel data) {
                mResult.set(data);
            }

            @Override
            public void onGetDeviceControlStatusFailed(Throwable error) {
                mResult.set(error);
            }
        });
        BasicCheckoutModels.NMAFGetDeviceControlStatusOutputModel status =
                (BasicCheckoutModels.NMAFGetDeviceControlStatusOutputModel) await();
        // Three devices remain under the quota, and the first listed device is named as shown.
        assertEquals(3, status.remainDeviceLimit);
        assertEquals("Living room TV", status.device[0].deviceName);
    }

    @Test
    public void pushMessageOpensTheAlertActivity() throws Exception {
        Map<String, String> params = new HashMap<>();
        // The push module's app id; the rest of the params come from launch.
        params.put(NMAFPushNotification.NMAFPNInitParam_AppId, "NOWE_ATV");
        assertEquals(0, launch(params, NMAFPushNotification.class));
        // the framework started Firebase from the app's google-services values; the push token
        // itself comes only from Google Play services, which no test has
        assertEquals("100000000001", FirebaseApp.getInstance().getOptions().getGcmSenderId());
        // the sender id comes from the push server
        Field senderId = NMAFPushNotification.class.getDeclaredField("senderId");
        // senderId is private and read by reflection. It is filled asynchronously after launch, so
        // the test polls until it matches the Firebase sender id.
        senderId.setAccessible(true);
        waitFor(() -> {
            try {
                return "100000000001".equals(senderId.get(NMAFPushNotification.getSharedInstance()));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // a message arrives through the FCM service: a notification and the alert popup
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("100000000001@fcm.googleapis.com")
                        .addData("content", "The match starts in 5 minutes")
                        .addData("messageId", "42")
                        .build());
        // The notification count and the started activity are checked right after
        // onMessageReceived, with no waiting, so both happen within that call.
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification for one message.
        assertEquals(1, shadowOf(notifications).size());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationAlertActivity.class.getName(), started.getComponent().getClassName());

        // Built from the recorded intent so the activity receives the extras the service set.
        Activity alert = Robolectric.buildActivity(NotificationAlertActivity.class, started).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The match starts in 5 minutes", shadowOf(dialog).getMessage().toString());
        // The positive button should finish the activity. The looper is idled so the click's
        // effects run before isFinishing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.isFinishing());
    }

    @Test
    public void stbCompanionBindsTheAccountsBoxAndSwitchesItsChannel() {
        assertEquals(0, launch(NMAFSTBCompanion.class));
        NMAFSTBCompanion companion = NMAFSTBCompanion.getSharedInstance();
        // The box that bind accepts. The same id with a different address is refused as
        // INVALID_DEVICE.
        NMAFSTBCompanion.Device box = stb("U3A0000001", "192.0.2.20");

        // without a signed-in account there is no FSA: refused before the proxy is called
        companion.bind(box, errorCallback());
        assertEquals(5, errorNumber(await()));

        assertEquals("ok", login("secret-1"));
        // errorCallback is an argument, so each bind starts with a cleared slot.
        companion.bind(stb("U3A0000001", "192.0.2.99"), errorCallback());
        assertEquals("INVALID_DEVICE", ((NMAFBaseModule.NMAFException) await()).getErrorCode());
        companion.bind(box, errorCallback());
        assertEquals("ok", await());

        mResult.set(null);
        companion.getBoundDevices(boundDevicesCallback());
        // The two-argument callback stores an Object array: index 0 is the device array, index 1
        // the int flags.
        Object[] bound = (Object[]) await();
        assertEquals("U3A0000001", ((NMAFSTBCompanion.Device[]) bound[0])[0].deviceId);
        // Both bits are expected, combined with OR: the account has U3 boxes, and all the bound
        // boxes are U3.
        assertEquals(NMAFSTBCompanion.BOUND_HAS_U3_DEVICES | NMAFSTBCompanion.BOUND_ALL_U3_DEVICES, bound[1]);

        companion.switchToChannel(box, "331", errorCallback());
        assertEquals("ok", await());
        // 331 is accepted and 999 is refused as INVALID_CHANNEL.
        companion.switchToChannel(box, "999", errorCallback());
        assertEquals("INVALID_CHANNEL", ((NMAFBaseModule.NMAFException) await()).getErrorCode());

        // the bound U3 box is told to play a VOD product (from the start: no bookmark server here)
        NMAFSTBCompanion.Device u3 = ((NMAFSTBCompanion.Device[]) bound[0])[0];
        // Uses the device as the bound list returned it, with isU3Stb set, rather than the one
        // built by stb.
        assertTrue(u3.isU3Stb);
        companion.switchToVodProduct(u3, "PPV0001", errorCallback());
        assertEquals("ok", await());
    }

    @Test
    public void stbCompanionListsNoBoxesOnceTheOnlyOneIsUnbound() {
        assertEquals(0, launch(NMAFSTBCompanion.class));
        NMAFSTBCompanion companion = NMAFSTBCompanion.getSharedInstance();
        NMAFSTBCompanion.Device box = stb("U3A0000001", "192.0.2.20");
        assertEquals("ok", login("secret-1"));
        companion.bind(box, errorCallback());
        assertEquals("ok", await());
        companion.unbind(box, errorCallback());
        assertEquals("ok", await());

        // boundDevicesCallback does not clear the slot, so the caller does.
        mResult.set(null);
        companion.getBoundDevices(boundDevicesCallback());
        Object[] bound = (Object[]) await();
        assertEquals(0, ((NMAFSTBCompanion.Device[]) bound[0]).length);
        // No device left gives an empty array and the flag for no devices.
        assertEquals(NMAFSTBCompanion.BOUND_NO_DEVICES, bound[1]);
    }

    /** Puts the bound boxes with their flags, or the error, into mResult. */
    private NMAFSTBCompanion.BoundDevicesCallback2 boundDevicesCallback() {
        // Only the two-argument result fits the Object[] cast in the tests. If the one-argument
        // form were called, await would return a bare Device[] and the cast would fail.
        return new NMAFSTBCompanion.BoundDevicesCallback2() {
            @Override
            public void boundDevicesResult(NMAFSTBCompanion.Device[] stbs, int boundFlags) {
                mResult.set(new Object[]{stbs, boundFlags});
            }

            @Override
            public void boundDevicesResult(NMAFSTBCompanion.Device[] stbs) {
                mResult.set(stbs);
            }

            @Override
            public void boundDevicesError(Throwable throwable) {
                mResult.set(throwable);
            }
        };
    }

    @Test
    public void legacyStbCompanionPairsWithTheCodeTheBoxShows() {
        // an app that loads the legacy companion alone
        assertEquals(0, launch(NMAFSTBCompanionLegacy.class));
        NMAFSTBCompanionLegacy companion = NMAFSTBCompanionLegacy.getSharedInstance();

        // The refusal is matched on the exception message, which must equal the invalid pair code
        // constant.
        companion.bind("0000", errorCallback());
        assertEquals(NMAFSTBCompanionLegacy.NMAFSTBC_RESPONSE_INVALID_PAIRCODE, ((Throwable) await()).getMessage());
        // 4821 is the code the box shows, and the pairing succeeds with it.
        companion.bind("4821", errorCallback());
        assertEquals("ok", await());

        mResult.set(null);
        companion.getBoundDevices(new NMAFSTBCompanionLegacy.BoundDevicesCallback() {
            @Override
            public void boundDevicesResult(NMAFSTBCompanionLegacy.Device[] devices) {
                mResult.set(devices);
            }

            @Override
            public void boundDevicesError(Throwable error) {
                mResult.set(error);
            }
        });
        // The first paired box must carry the account's FSA as well as its id.
        NMAFSTBCompanionLegacy.Device box = ((NMAFSTBCompanionLegacy.Device[]) await())[0];
        assertEquals("U3A0000001", box.deviceId);
        assertEquals("FSA10000001", box.fsa);
    }

    /**
     * Builds a Device from a ProxyActionOutputModel with only stbID and stbIP set, the two fields
     * these tests vary.
     */
    private static NMAFSTBCompanion.Device stb(String id, String ip) {
        NMAFSTBCompanion.ProxyActionOutputModel model = new NMAFSTBCompanion.ProxyActionOutputModel();
        model.stbID = id;
        model.stbIP = ip;
        return new NMAFSTBCompanion.Device(model);
    }

    /**
     * Clears the slot when built. Since it is passed as an argument, the clearing comes before the
     * module call starts. A null error becomes ok.
     */
    private NMAFBaseModule.ErrorCallback errorCallback() {
        mResult.set(null);
        return error -> mResult.set(error == null ? "ok" : error);
    }

    /** The player's control proxy callback; the proxy holds it weakly. */
    private final NMAFBaseModule.ControlProxyCallback mProxyCallback = new NMAFBaseModule.ControlProxyCallback() {
        @Override
        public void concurrentError(String errorMessage) {
            // String.valueOf turns a null message into the text null, so even an error with no
            // message fills mResult and ends the wait.
            mResult.set(String.valueOf(errorMessage));
        }

        @Override
        public void concurrentTokenAcquired() {
            mResult.set("acquired");
        }

        @Override
        public void terminated() {
            mResult.set("terminated");
        }
    };

    /** NMAFOTT as the TV app loads it, signed in on the sign-in website. */
    private void launchOttSignedIn() {
        Map<String, String> params = new HashMap<>();
        // The value com is passed for the production domains parameter.
        params.put("NMAFOttInitParam_UseProductionDomains", "com");
        assertEquals(0, launch(params, NMAFOTT.class));
        // The networking module turns the [ottid] pattern into the sign-in page address, and the
        // cookie is set for that address.
        String signInPage = NMAFNetworking.getSharedInstance().translatePattern("[ottid]", null);
        // approveLogin gives the session value the backend approved for the account. linkLoginID
        // is then expected to finish with no error.
        CookieManager.getInstance().setCookie(signInPage, "OTTSESSIONID=" + NmafCoreRoutes.approveLogin("viewer@example.com"));
        NMAFOTTID.getSharedInstance().linkLoginID(errorCallback());
        assertEquals("ok", await());
    }

    @Test
    public void ottLoadsItsOptionalModulesAndCastMediaCarriesTheUser() {
        launchOttSignedIn();
        // loaded by class name from NMAFOTT's optional dependencies
        assertNotNull(NMAFFramework.getModuleInstance(NMAFMediaPlayerAnalytics.class));
        // The watchlist module is in the same package and needs no import. A non-null shared
        // instance shows it was loaded.
        assertNotNull(NMAFHBOWatchlist.getSharedInstance());

        // The content address given as http comes back as https. The custom data carries the user
        // id linked at sign-in and the 60000 ms bookmark passed in.
        MediaInfo media = CastVideoProvider.buildMediaInfo("PPV0001", null, "Movie", "http://cdn.example/movie.mpd",
                "application/dash+xml", "VOD", null, 5400000L, 60000L, null, "DRM-TOKEN", false);
        assertEquals("https://cdn.example/movie.mpd", media.getContentId());
        assertEquals("OTT10000001", media.getCustomData().optString(CastVideoProvider.KEY_USER_ID));
        assertEquals(60000L, media.getCustomData().optLong("bookmark"));
    }

    @Test
    public void controlProxyLetsTheAccountPlayOneStreamAtATime() throws Exception {
        launchOttSignedIn();

        // the player controller takes its proxy class from the bootstrapper module
        Class proxyClass = ((NMAFBaseModule.BootstrapperInterface) NMAFFramework.getModuleInstance(1)).suggestClass(4);
        // Two proxies of the same class hold different tokens, both in the OTT pool, so they stand
        // for two streams of one account.
        NMAFBaseModule.ControlProxyInterface first = controlProxy(proxyClass, "TOKEN-A");
        NMAFBaseModule.ControlProxyInterface second = controlProxy(proxyClass, "TOKEN-B");

        mResult.set(null);
        first.acquire();
        assertEquals("acquired", await());
        mResult.set(null);
        second.acquire();
        // While the first proxy holds the token, the second is refused with CONCURRENT_PLAYING.
        // After the first terminates, the second may acquire.
        assertEquals("CONCURRENT_PLAYING", await());
        mResult.set(null);
        first.terminate();
        assertEquals("terminated", await());
        mResult.set(null);
        second.acquire();
        assertEquals("acquired", await());
        mResult.set(null);
        second.terminate();
        // The last terminate is awaited without checking its value, so the test does not end with
        // the second stream still held.
        await();
    }

    /**
     * newInstance needs a public no-argument constructor on the suggested class. Passing the
     * mProxyCallback field, not a fresh lambda, keeps the callback reachable for the whole test.
     */
    private NMAFBaseModule.ControlProxyInterface controlProxy(Class proxyClass, String token) throws Exception {
        BasicCheckoutModels.NMAFCheckoutDataImpl checkout = new BasicCheckoutModels.NMAFCheckoutDataImpl();
        checkout.checkoutResponse = new BasicCheckoutModels.GetVideoURLBaseOutputModel();
        checkout.checkoutResponse.token = token;
        checkout.checkoutResponse.pool = "OTT";
        NMAFBaseModule.ControlProxyInterface proxy = (NMAFBaseModule.ControlProxyInterface) proxyClass.newInstance();
        proxy.initialize(checkout, mProxyCallback);
        return proxy;
    }

    @Test
    public void localPlaylistServerHandsOnTheCdnPlaylist() throws Exception {
        // Created directly, with no framework launch; the server does its own work on the loopback
        // address.
        NMAFMediaPlayerPlaylistServer server = new NMAFMediaPlayerPlaylistServer();
        String local = server.getUrl(new NMAFMediaPlayerControllerBaseClass.PlaylistItem(
                NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main, "http://cdn.example/vod/PPV0001/index.m3u8", "Movie"));
        assertTrue(local, local.startsWith("http://127.0.0.1:"));

        // the player asks the local server, which fetches the playlist from the CDN
        AtomicReference<String> playlist = new AtomicReference<>();
        // Fetched on its own thread because the test thread must keep running waitFor. A failure
        // stores the exception text, so the wait still ends and the assertion prints it.
        Thread player = new Thread(() -> {
            try {
                // NO_PROXY keeps the loopback request away from any configured proxy.
                HttpURLConnection connection = (HttpURLConnection) new URL(local).openConnection(Proxy.NO_PROXY);
                try (InputStream in = connection.getInputStream()) {
                    playlist.set(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                playlist.set(e.toString());
            }
        });
        player.start();
        waitFor(() -> playlist.get() != null);
        assertTrue(playlist.get(), playlist.get().contains("#EXT-X-STREAM-INF:BANDWIDTH=4000000,RESOLUTION=1920x1080"));

        // a segment the CDN does not have is answered with the CDN's status, not left waiting
        HttpURLConnection segment = (HttpURLConnection) new URL(local.replaceFirst("[^/]*$", "missing.ts")).openConnection(Proxy.NO_PROXY);
        // A read timeout makes the test fail instead of hanging if no answer comes.
        segment.setReadTimeout(5000);
        assertEquals(404, segment.getResponseCode());
        // Stopped only after the checks; a failed assertion above skips this call.
        server.stopServer();
    }
}
