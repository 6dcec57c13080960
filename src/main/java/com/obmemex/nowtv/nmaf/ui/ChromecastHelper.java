/*
 * Wraps the Cast framework and MediaRouter in one shared helper so player screens can discover
 * Cast routes, track the selected device and session, and hand playback to a receiver. Each entry
 * into CastContext first checks that Google Play services report SUCCESS. A RuntimeException in
 * initSessionManager clears the static isChromecastEnabled flag, which initMediaRouter and
 * getRemoteMediaClient then honour. castCheckout re-requests a playback URL from the stored
 * checkout data and writes the refreshed data back; when casting, it then starts a control proxy
 * whose callbacks report the result and signal termination through a Handler. Nested listeners
 * pass route selection to the helper and session lifecycle events to a player fragment held
 * weakly.
 */
package com.obmemex.nowtv.nmaf.ui;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.obmemex.nowtv.nmaf.APICallback;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTCheckout;
import com.obmemex.nowtv.nmaf.utilities.Log;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class ChromecastHelper {

    private ChromecastHelper(Context context) {
        this.context = context;
    }

    private static ChromecastHelper instance;

    /**
     * Creates the instance on the first call and keeps that call's context. Later calls ignore
     * their argument and return the same object, so every later Cast lookup uses the context given
     * first.
     */
    public static ChromecastHelper getInstance(Context context) {

        if (instance == null) {
            instance = new ChromecastHelper(context);
        }

        return instance;
    }

    private MediaRouter mMediaRouter;
    private MediaRouteSelector mMediaRouteSelector;
    private String sessionId;
    private MyMediaRouterCallback mediaRouterCallback;
    private CastDevice mSelectedDevice;
    private Context context;
    /**
     * Static and public, so one value is shared by every caller and can be changed from outside.
     * initSessionManager resets it to true on each call before probing again.
     */
    public static boolean isChromecastEnabled = true;
    private SessionManager sessionManager;

    /**
     * Fetches the shared session manager only when Play services report SUCCESS; otherwise the
     * field keeps its old value. A RuntimeException from the Cast lookup marks Cast disabled,
     * after which initMediaRouter reports failure without touching the router. The listener is
     * added only when it is non-null.
     */
    public void initSessionManager(SessionManagerListener sessionManagerListener) {
        try {
            isChromecastEnabled = true;
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext()) == ConnectionResult.SUCCESS) {
                sessionManager = CastContext.getSharedInstance(context.getApplicationContext()).getSessionManager();
                sessionManager.getCurrentSession();
                if (sessionManagerListener != null) {
                    sessionManager.addSessionManagerListener(sessionManagerListener);
                }
            }
        } catch (RuntimeException e) {
            isChromecastEnabled = false;
        }
    }

    public boolean isChromecastEnabled() {
        return isChromecastEnabled;
    }

    /**
     * Lazily fills sessionManager from the shared CastContext. If Play services are unavailable or
     * the lookup throws, it returns whatever is cached, which may be null, so every caller here
     * null-checks the result.
     */
    public SessionManager getSessionManager() {
        try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext()) == ConnectionResult.SUCCESS) {
                if (sessionManager == null) {
                    sessionManager = CastContext.getSharedInstance(context).getSessionManager();
                }
            }
        } catch (Exception e) {

        }
        return sessionManager;
    }

    public void removeSessionManagerListener(SessionManagerListener sessionManagerListener) {
        if (getSessionManager() == null) return;
        if (sessionManagerListener == null) return;
        getSessionManager().removeSessionManagerListener(sessionManagerListener);
    }

    /**
     * Starts route discovery for the cast selector and reports through mCallback: (false, false,
     * isCastConnected()) on success, or (true, true, false) when Cast is disabled or any step in
     * the try throws. The selector and the callback object are created once and reused, so
     * repeated calls register the same callback object with the router again.
     */
    public void initMediaRouter(APICallback<Boolean> mCallback) {
        if (isChromecastEnabled) {
            mMediaRouter = MediaRouter.getInstance(context);
            if (mMediaRouteSelector == null) {
                mMediaRouteSelector = new MediaRouteSelector.Builder()
                        .addControlCategory(CastMediaControlIntent.categoryForCast("B56F1B8A")).build();
            }
            getMediaRouteSelector();
            if (mediaRouterCallback == null) {
                mediaRouterCallback = new MyMediaRouterCallback(context);
            }
            try {
                // CALLBACK_FLAG_REQUEST_DISCOVERY asks MediaRouter to scan actively while this
                // callback is registered, which lets getDevicesCount see receivers.
                // removeMediaRouterCallback ends the scan.
                mMediaRouter.addCallback(mMediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext()) == ConnectionResult.SUCCESS) {
                    if (sessionManager == null) {
                        sessionManager = CastContext.getSharedInstance(context.getApplicationContext()).getSessionManager();
                    }
                }
                if (mCallback != null) {
                    mCallback.completion(false, false, isCastConnected());
                }
            } catch (Exception e) {
                if (mCallback != null) {
                    mCallback.completion(true, true, false);
                }
            }
        } else {
            if (mCallback != null) {
                mCallback.completion(true, true, false);
            }
        }
    }

    /**
     * Stops the discovery started by initMediaRouter; does nothing if the router or the callback
     * was never created.
     */
    public void removeMediaRouterCallback() {
        if (mMediaRouter == null) return;
        if (mediaRouterCallback == null) return;
        mMediaRouter.removeCallback(mediaRouterCallback);
    }

    /**
     * Builds the selector lazily with the same control category as initMediaRouter, so both paths
     * give an equal selector whichever runs first.
     */
    public MediaRouteSelector getMediaRouteSelector() {
        if (mMediaRouteSelector == null) {
            mMediaRouteSelector = new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast("B56F1B8A"))
                    .build();
        }
        return mMediaRouteSelector;
    }

    /**
     * Gives false when there is no manager or no current cast session; otherwise both the current
     * session and the cast session must report connected.
     */
    public boolean isCastConnected() {
        if (this.getSessionManager() == null) return false;
        if (sessionManager.getCurrentCastSession() == null) return false;
        return sessionManager.getCurrentSession().isConnected() && sessionManager.getCurrentCastSession().isConnected();
    }

    public void setSelectedDevice(CastDevice mSelectedDevice) {
        this.mSelectedDevice = mSelectedDevice;
    }

    public CastDevice getSelectedDevice() {
        return mSelectedDevice;
    }

    public static Handler proxyTerminateHandler;

    /**
     * Convenience overload passing startOver = -1, the value the main overload treats as having no
     * start-over position.
     */
    public void castCheckout(final boolean isCast, String productId, Handler handler, final APICallback<Integer> callback) {
        castCheckout(isCast, productId, -1, handler, callback);
    }

    /**
     * Requests a fresh URL for the item in the checkout data held by NMAFMediaPlayerUIHelper,
     * choosing the endpoint by item type. For Live, a startOver other than -1 selects the
     * start-over URL, otherwise contentType "npvr" selects the live match URL, and anything else
     * the plain live URL. Vod uses getVodUrl with the stored pin. Results arrive later through
     * ottAPICallback.
     */
    public void castCheckout(final boolean isCast, String productId, long startOver, final Handler handler, final APICallback<Integer> callback) {
        BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
        // Without stored checkout data there is nothing to re-request, so the caller gets code 3
        // at once, with the second flag set.
        if (checkoutData == null) {
            callback.completion(false, true, 3);
            return;
        }

        // Captured before the request and copied onto the new data in onRequestSuccessful, so the
        // stored checkout keeps the same start-over, cast and item-type values after it is
        // replaced.
        final boolean isStartOver = checkoutData.checkoutResponse.isStartOver;
        final boolean isChromecast = checkoutData.checkoutResponse.isChromeCast;

        final NMAFBasicCheckout.ItemType itemType = checkoutData.checkoutType;

        NMAFOTT.OTTAPICallback ottAPICallback = new NMAFOTT.OTTAPICallback<NMAFBasicCheckout.NMAFCheckoutData>() {

            @Override
            public void onRequestSuccessful(NMAFBasicCheckout.NMAFCheckoutData nmafCheckoutData) {
                if (nmafCheckoutData != null) {
                    ((BasicCheckoutModels.NMAFCheckoutDataImpl) nmafCheckoutData).checkoutResponse.isStartOver = isStartOver;
                    ((BasicCheckoutModels.NMAFCheckoutDataImpl) nmafCheckoutData).checkoutResponse.isChromeCast = isChromecast;
                    ((BasicCheckoutModels.NMAFCheckoutDataImpl) nmafCheckoutData).checkoutType = itemType;
                    // Replaces the shared checkout data before the proxy starts, because
                    // startCastProxy initializes the proxy from getCheckoutData().
                    NMAFMediaPlayerUIHelper.getInstance().setCheckoutData(nmafCheckoutData);
                    if (isCast) {
                        // A non-null proxy callback means an earlier proxy was started, so it is
                        // terminated before a new proxy is created and acquires.
                        if (controlProxyCallback != null) {
                            controlProxyCallback = null;
                            ChromecastHelper.this.stopCastProxy();
                        }
                        startCastProxy(callback, handler);
                    } else {
                        // Non-cast requests finish here with code 0 and no proxy.
                        callback.completion(false, false, 0);
                    }
                } else {
                    callback.completion(false, true, 3);
                }
            }

            @Override
            public void onRequestFailed(int i, NMAFBasicCheckout.NMAFCheckoutData nmafCheckoutData) {
                // Maps the failure's response code to the reported code. EXCEED_CONCURRENT_LIMIT,
                // in any letter case, becomes 80025, the same code the proxy's concurrentError
                // reports; anything else becomes 3. Example: responseCode
                // "exceed_concurrent_limit" reports (false, true, 80025).
                BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) nmafCheckoutData;
                String key = checkoutData.checkoutResponse.responseCode;
                int code = 3;
                if ("EXCEED_CONCURRENT_LIMIT".equalsIgnoreCase(key)) {
                    code = 80025;
                }
                callback.completion(false, true, code);
            }
        };
        // Local playback passes a null platform; only cast requests name the chromecast platform.
        String platform = null;
        if (isCast) {
            platform = "chromecast";
        }

        // The stored request is cast to the VOD input model in both branches. Its contentType
        // picks the live endpoint, and its pin goes to getVodUrl.
        DataModels.NMAFOTTGetVodUrlInputModel inputModel = (DataModels.NMAFOTTGetVodUrlInputModel) checkoutData.checkoutRequest;
        if (checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live) {
            if (startOver != -1) {
                NMAFOTTCheckout.getSharedInstance().getStartOverUrl(productId, startOver, platform, ottAPICallback);
            } else {
                if ("npvr".equalsIgnoreCase(inputModel.contentType)) {
                    NMAFOTTCheckout.getSharedInstance().getLiveMatchUrl(productId, platform, ottAPICallback);
                } else {
                    NMAFOTTCheckout.getSharedInstance().getLiveUrl(productId, platform, ottAPICallback);
                }
            }
        } else if (checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Vod) {
            NMAFOTTCheckout.getSharedInstance().getVodUrl(productId, "Vod", inputModel.pin, false, platform, ottAPICallback);
        }
    }

    /**
     * Static proxy state shared by all callers: the current proxy, its callback, and whether the
     * proxy last reported holding the concurrency token.
     */
    public static NMAFBaseModule.ControlProxyInterface castControlProxy;
    private static NMAFBaseModule.ControlProxyCallback controlProxyCallback;
    private static boolean castProxyAlive;

    /**
     * Looks up the bootstrapper module, asks it for a control proxy class, creates an instance by
     * reflection and starts acquisition with the current checkout data. The outcome arrives
     * through controlProxyCallback: concurrentTokenAcquired reports code 0, concurrentError
     * reports 80025, and terminated posts an empty message with what 0 to handler. If the module
     * or class lookup gives null, the method returns early.
     */
    private void startCastProxy(APICallback<Integer> callback, final Handler handler) {
        NMAFBaseModule.BootstrapperInterface bootstrapperInterface =
                (NMAFBaseModule.BootstrapperInterface) NMAFFramework.
                        getModuleInstance(1);
        if (bootstrapperInterface == null) {
            return;
        }

        final APICallback<Integer> _callback = callback;
        Class controlProxyClass = bootstrapperInterface.suggestClass(4);
        if (controlProxyClass == null) {
            return;
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor. Its
            // InstantiationException and IllegalAccessException are both reported below as 80025.
            castControlProxy = (NMAFBaseModule.ControlProxyInterface) controlProxyClass.newInstance();
            controlProxyCallback = new NMAFBaseModule.ControlProxyCallback() {
                @Override
                public void concurrentError(String s) {
                    castProxyAlive = false;
                    _callback.completion(false, true, 80025);

                }

                @Override
                public void concurrentTokenAcquired() {
                    castProxyAlive = true;
                    // Successful token acquisition reports without the error flag and code 0; a
                    // concurrency error reports through the error flag with code 80025.
                    _callback.completion(false, false, 0);
                }

                @Override
                public void terminated() {
                    // The flag is cleared before the message is posted, so a Handler receiving
                    // message 0 sees isCastProxyAlive() as false.
                    castProxyAlive = false;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            };
            // The callback is registered through initialize before acquire runs, so token results
            // have somewhere to go.
            castControlProxy.initialize(NMAFMediaPlayerUIHelper.
                    getInstance().getCheckoutData(), controlProxyCallback);
            castControlProxy.acquire();
        } catch (InstantiationException e) {
            _callback.completion(false, true, 80025);
        } catch (IllegalAccessException e) {
            _callback.completion(false, true, 80025);
        }
    }

    /**
     * Reflects only the latest proxy callback: true after concurrentTokenAcquired, false after
     * concurrentError or terminated. stopCastProxy does not set it directly.
     */
    public boolean isCastProxyAlive() {
        return castProxyAlive;
    }

    /**
     * Forwards to the current proxy; does nothing when none has been started or after
     * stopCastProxy.
     */
    public void resumeCastProxy() {
        if (castControlProxy != null)
            castControlProxy.resumeForPlaying();

    }

    /**
     * Same guard as resumeCastProxy: no proxy means no call.
     */
    public void pauseCastProxy() {
        if (castControlProxy != null)
            castControlProxy.pauseForPlaying();
    }

    /**
     * Terminates and drops the proxy; a terminated() callback that follows clears castProxyAlive.
     * controlProxyCallback is left unchanged, and castCheckout checks it to decide whether to stop
     * an earlier proxy.
     */
    public void stopCastProxy() {
        Log.d("stopCastProxy", "stopCastProxy");
        if (castControlProxy != null) {
            castControlProxy.terminate();
        }
        castControlProxy = null;
    }

    /**
     * Uses the context passed in rather than the stored one. If Play services are unavailable, or
     * anything throws, the listener is not registered and no error reaches the caller.
     */
    public void addCastStateListener(Context cxt, CastStateListener castStateListener) {
        try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(cxt.getApplicationContext()) == ConnectionResult.SUCCESS) {
                CastContext.getSharedInstance(cxt.getApplicationContext()).addCastStateListener(castStateListener);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Counterpart of addCastStateListener. It reaches the same shared CastContext through the
     * stored context's application context.
     */
    public void remoteCastStateListener(CastStateListener castStateListener) {
        try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext()) == ConnectionResult.SUCCESS) {
                CastContext.getSharedInstance(context.getApplicationContext()).removeCastStateListener(castStateListener);
            }

        } catch (Exception e) {

        }


    }

    /**
     * Counts known routes that could host a cast; returns 0 until initMediaRouter has set up the
     * router and selector. Example: the routes {default device route, Bluetooth headset, enabled
     * receiver matching the selector, disabled receiver} give 1.
     */
    public int getDevicesCount() {
        if (mMediaRouter == null) return 0;
        if (mMediaRouteSelector == null) return 0;
        if (mMediaRouter.getRoutes() == null) return 0;
        int count = 0;
        if (mMediaRouter.getRoutes().size() > 0) {
            for (MediaRouter.RouteInfo routeInfo : mMediaRouter.getRoutes()) {
                // Count only enabled, non-default, non-Bluetooth routes matching the cast selector
                if (!routeInfo.isDefault() && !routeInfo.isBluetooth() && routeInfo.isEnabled() && routeInfo.matchesSelector(mMediaRouteSelector)) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Returns null when Cast is disabled, no session manager is available, or the current session
     * is not a cast session.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        if (!isChromecastEnabled()) return null;
        if (getSessionManager() == null) return null;
        CastSession castSession = getSessionManager().getCurrentCastSession();
        if (castSession == null) {
            return null;
        }
        return castSession.getRemoteMediaClient();
    }


    /**
     * Keeps the helper's selected device in step with MediaRouter selection: the device is read
     * from the route's extras on select and cleared on unselect. It reaches the helper through
     * getInstance, so it updates the instance that already exists.
     */
    public static class MyMediaRouterCallback extends MediaRouter.Callback {

        Context context;

        public MyMediaRouterCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            // For a route whose extras hold no cast device, getFromBundle gives null, so the
            // selected device becomes null.
            ChromecastHelper.getInstance(context).setSelectedDevice(CastDevice.getFromBundle(info.getExtras()));
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
            ChromecastHelper.getInstance(context).setSelectedDevice(null);
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {

        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {

        }

    }

    /**
     * Compares the product_id in the remote media's custom data with productId, ignoring case. A
     * missing connection, client, media info or custom data gives false. A missing product_id key
     * makes getString throw, which leaves remoteProductId null, so equalsIgnoreCase returns false.
     */
    public boolean isRemoteMediaSameAsLocal(String productId) {
        if (isCastConnected()) {
            RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
            if (remoteMediaClient == null) return false;
            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
            if (mediaInfo == null) return false;
            if (mediaInfo.getCustomData() == null) return false;
            String remoteProductId = null;
            try {
                remoteProductId = mediaInfo.getCustomData().getString("product_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return productId.equalsIgnoreCase(remoteProductId);
        } else {
            return false;
        }
    }

    /**
     * Detects an open route chooser or controller dialog by looking up two fixed fragment tags in
     * the activity's support FragmentManager. A dialog is found only if it was added under exactly
     * one of these tags.
     */
    public static boolean isCastDialogShown(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) return false;
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Fragment fragment = null;
        fragment = fragmentManager.findFragmentByTag("android.support.v7.mediarouter:MediaRouteChooserDialogFragment");
        if (fragment != null) {
            return true;
        }
        fragment = fragmentManager.findFragmentByTag("android.support.v7.mediarouter:MediaRouteControllerDialogFragment");
        if (fragment != null) {
            return true;
        }
        return false;
    }

    /**
     * Passes Cast session lifecycle events to a player fragment held through a WeakReference, and
     * each handler returns early once that fragment is gone. The start, start-failure and ending
     * events first send a JSON action on the custom channel, so the receiver gets it even when the
     * fragment no longer exists.
     */
    public static class SessionManagerListenerImpl implements SessionManagerListener {

        WeakReference<NMAFMediaPlayerUIFragment2>
                fragment;

        SessionManagerListenerImpl(NMAFMediaPlayerUIFragment2 fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSessionStarting(Session session) {
            Log.d("onSessionStarting", session.toString());
            NMAFMediaPlayerUIFragment2 fg = fragment.get();
            if (fg == null) return;
            BasicCheckoutModels.GetVideoURLBaseOutputModel responseData = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
            // During start-over playback, the btn_10_backward and btn_10_forward buttons are
            // disabled as soon as a session starts to begin.
            if (responseData != null && responseData.isStartOver) {
                if (fg.getView() != null) {
                    Utils.disableView(fg.getView().findViewById(R.id.btn_10_backward));
                    Utils.disableView(fg.getView().findViewById(R.id.btn_10_forward));
                }
            }
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            Log.d("onSessionStarted", session.toString());
            sendMessage(session, "{\"action\":\"keep-playing-on-disconnect\"}");
            NMAFMediaPlayerUIFragment2 fg = fragment.get();
            if (fg == null) return;
            fg.castToChrome();
        }

        @Override
        public void onSessionStartFailed(Session session, int i) {
            Log.d("onSessionStartFailed", session.toString());
            sendMessage(session, "{\"action\":\"session-start-failed\"}");
            NMAFMediaPlayerUIFragment2 fg = fragment.get();
            if (fg == null) return;
            fg.setMode(PlayerMode.Local);
        }

        @Override
        public void onSessionEnding(Session session) {
            Log.d("onSessionEnding", session.toString());
            sendMessage(session, "{\"action\":\"terminate-session\"}");
            NMAFMediaPlayerUIFragment2 fg = fragment.get();
            if (fg == null) return;
            // Hands the ending session to the fragment while it is still open, before
            // onSessionEnded switches the player back to Local.
            fg.getCurrentCastingTracks((CastSession) session);
        }

        @Override
        public void onSessionResumed(Session session, boolean b) {
            Log.d("onSessionResumed", session.toString());
            NMAFMediaPlayerUIFragment2 fg = fragment.get();
            if (fg == null) return;
            // A resumed session only switches to Remote mode, whereas onSessionStarted calls
            // castToChrome to hand playback over.
            fg.setMode(PlayerMode.Remote);
        }

        @Override
        public void onSessionResumeFailed(Session session, int i) {
            Log.d("onSessionResumeFailed", session.toString());
        }

        @Override
        public void onSessionSuspended(Session session, int i) {
            Log.d("onSessionSuspended", session.toString());
        }

        @Override
        public void onSessionEnded(Session session, int i) {
            Log.d("onSessionEnded", session.toString());
            NMAFMediaPlayerUIFragment2 fg = fragment.get();
            if (fg == null) return;
            fg.setMode(PlayerMode.Local);
        }

        @Override
        public void onSessionResuming(Session session, String s) {

        }

        /**
         * Casts every session to CastSession without a check, so it depends on the session manager
         * delivering only cast sessions.
         */
        private void sendMessage(Session session, String message) {
            CastSession castSession = (CastSession) session;
            castSession.sendMessage("urn:x-cast:com.obmemex.nowtv", message);
        }
    }
}
