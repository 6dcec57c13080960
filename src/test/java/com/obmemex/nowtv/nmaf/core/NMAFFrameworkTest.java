/*
 * Starts the framework as the landing screen does and checks three things: which modules load, how
 * sign-in sessions are linked, kept and ended, and how a failing module launch ends the start.
 * setUp starts BackendStandIn and registers the download service binding before each test. launch
 * calls initializeFramework and blocks until the callback fills mResult. apiCallback and
 * sessionCall clear and refill that same reference, so only one call can be pending at a time.
 * Some tests launch a second time to check what survives a restart.
 */
package com.obmemex.nowtv.nmaf.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.webkit.CookieManager;

import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTCheckout;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.utilities.NMAFContentWiseTrackIdManager;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFLogging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;
import backend.NmafCoreRoutes;

/** NMAF's start as the TV app's LandingActivity makes it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NMAFFrameworkTest {

    /** Launch results and API answers, as the callbacks deliver them. */
    private final AtomicReference<Object> mResult = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        DownloadServiceBinding.register(RuntimeEnvironment.getApplication());
    }

    /** The params and module list of LandingActivity.initNmafFramework. */
    private boolean launch(Class... modules) {
        Map<String, String> params = new HashMap<>();
        params.put("NMAFInitParam_BuildType", NMAFFramework.BuildType.Production.toString());
        params.put("NMAFMPAInitParam_Youbora_AccountCode", "YOUR_YOUBORA_ACCOUNT_CODE");
        params.put("NMAFMPAInitParam_Youbora_AppID", "YOUR_YOUBORA_APP_ID_ATV");
        params.put("NMAFMPCPARAM_WIDEVINE_LICENSE_URL", "https://license.tvservice.example/proxyWV");
        params.put("NMAFOttInitParam_UseProductionDomains", "com");
        Context context = RuntimeEnvironment.getApplication();
        // Cleared so that a test which launches twice waits for the new launch's code, not the old
        // one.
        mResult.set(null);
        boolean started = NMAFFramework.getSharedInstance().initializeFramework(context, params, modules,
                result -> mResult.set(result));
        waitFor(() -> mResult.get() != null);
        // Returns initializeFramework's immediate answer; the launch code stays in mResult for the
        // caller to check.
        return started;
    }

    private void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Success stores the output model and failure stores the int error code, so tests tell the two
     * apart by type: a 3 is a failure code, and a DataModels object is a success.
     */
    private <T> NMAFOTT.OTTAPICallback<T> apiCallback() {
        mResult.set(null);
        return new NMAFOTT.OTTAPICallback<T>() {
            @Override
            public void onRequestSuccessful(T outputModel) {
                mResult.set(outputModel);
            }

            @Override
            public void onRequestFailed(int errorCode, T outputModel) {
                mResult.set(errorCode);
            }
        };
    }

    private Object sessionCall(boolean link) {
        mResult.set(null);
        // A null error is stored as "ok" because a null in mResult would read as "nothing arrived
        // yet" and the wait would never end.
        NMAFBaseModule.ErrorCallback callback = error -> mResult.set(error == null ? "ok" : error);
        if (link) {
            // link reads the session cookie set for the sign-in page, while updateSession
            // refreshes whatever session is already stored.
            NMAFOTTID.getSharedInstance().linkLoginID(callback);
        } else {
            NMAFOTTID.getSharedInstance().updateSession(callback);
        }
        waitFor(() -> mResult.get() != null);
        return mResult.get();
    }

    @Test
    public void ottLoadsWithItsDependenciesAndStartsSignedOut() {
        assertTrue(launch(NMAFOTT.class));
        assertEquals(0, mResult.get());

        NMAFFramework framework = NMAFFramework.getSharedInstance();
        // Most of these classes are not passed to launch; they are loaded because NMAFOTT depends
        // on them.
        for (Class module : new Class[]{NMAFLogging.class, NMAFNetworking.class, NMAFLanguageUtils.class,
                NMAFOTTCheckout.class, NMAFOTTID.class, NMAFContentWiseTrackIdManager.class, NMAFOTT.class}) {
            assertNotNull(module.getSimpleName(), NMAFFramework.getModuleInstance(module));
        }
        // the caller's build type wins over NMAFOTT's defaults; OTT mode sets the app id
        assertTrue(NMAFFramework.isProductionBuild());
        assertEquals("16", framework.getAppId());
        // The app id "16" shows up as a path segment when the [ottapi] pattern is expanded.
        assertEquals("https://api.tvapp-main.example/16/1/getSubscriptionMask",
                NMAFNetworking.getSharedInstance().translatePattern("[ottapi]/getSubscriptionMask", null));
        assertSame(NMAFOTTID.getSharedInstance(), NMAFFramework.getModuleInstance(NMAFBaseModule.CapabilityUserIdentity));

        // what the landing screen asks next: nobody is signed in on a new device
        assertEquals("ok", sessionCall(false));
        assertNull(NMAFOTTID.getSharedInstance().getOttId());
        NMAFOTTCheckout.getSharedInstance().getSubscriptionMask(apiCallback());
        waitFor(() -> mResult.get() != null);
        // With no session the subscription mask request goes through onRequestFailed with error
        // code 3.
        assertEquals(3, mResult.get());
    }

    @Test
    public void webSignInLinksTheAccountUntilLogout() {
        launch(NMAFOTT.class);
        NMAFOTTID ottId = NMAFOTTID.getSharedInstance();
        // The [ottid] pattern expands to the sign-in page URL, which is where linkLoginID looks
        // for the OTTSESSIONID cookie.
        String signInPage = NMAFNetworking.getSharedInstance().translatePattern("[ottid]", null);

        // no session cookie from the sign-in page: nothing to link
        assertFalse(ottId.linkLoginID(error -> { }));

        // Gives the session id of an approved login for this address, which then goes into the
        // cookie below.
        String session = NmafCoreRoutes.approveLogin("viewer@example.com");
        CookieManager.getInstance().setCookie(signInPage, "OTTSESSIONID=" + session);
        assertEquals("ok", sessionCall(true));
        assertEquals("OTT10000001", ottId.getOttId());
        assertEquals("viewer@example.com", ottId.getLoginId());
        assertEquals("MUP10000001", ottId.getUpdateSessionOutputModel().profileList[0].mupId);
        // Switches to the account's second profile, so getCurrentProfile now resolves to the one
        // named "Kids".
        ottId.setMupId("MUP10000002");
        assertEquals("Kids", ottId.getCurrentProfile().name);

        NMAFOTTCheckout.getSharedInstance().getSubscriptionMask(apiCallback());
        waitFor(() -> mResult.get() != null);
        // A linked account gets a success model; this account's VOD library list is empty.
        assertEquals(0, ((DataModels.OTTGetSubscriptionMaskOutputModel) mResult.get()).subscription.VODLibrary.length);

        // the session is kept on the device and comes back on the next start
        launch(NMAFOTT.class);
        assertEquals("OTT10000001", NMAFOTTID.getSharedInstance().getOttId());
        assertEquals("MUP10000002", NMAFOTTID.getSharedInstance().getMupId());

        // logout ends the session at the server too: the old cookie no longer signs in
        NMAFOTTID.getSharedInstance().logout();
        assertNull(NMAFOTTID.getSharedInstance().getOttId());
        waitFor(() -> {
            CookieManager.getInstance().setCookie(signInPage, "OTTSESSIONID=" + session);
            return "ok".equals(sessionCall(true)) && NMAFOTTID.getSharedInstance().getOttId() == null;
        });
    }

    /** A module whose launch fails. */
    public static class FailingModule extends NMAFBaseModule {
        @Override
        protected boolean _frameworkLaunch(ResultCallback resultCallback) {
            resultCallback.operationComplete(7);
            return true;
        }
    }

    @Test
    public void aFailedModuleLaunchEndsTheChainWithItsCode() {
        launch(NMAFOTT.class, FailingModule.class);
        // The module's code replaces the usual 0 as the framework's result.
        assertEquals(7, mResult.get());
        // the framework can be started again afterwards
        launch(NMAFOTT.class);
        assertEquals(0, mResult.get());
    }
}
