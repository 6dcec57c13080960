/*
 * Manages a concurrency-control token for a playback or download session, using a server whose
 * host comes from checkout data. An initialize path stores the callback and, when the checkout
 * response carries a domain, customer ID and pool type, builds the acquire request. acquire then
 * calls acquireToken or acquirePPVToken and, on success, starts a thread that sleeps for the
 * server's keepalive interval and then sends keepAlive. Each keepalive response schedules the next
 * thread unless the proxy is paused, and a refused keepalive triggers a fresh acquire. terminate
 * stops the thread, clears the shared request and result under the object's lock, and releases the
 * token with termToken.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.nowID.NMAFnowID;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concurrency Control Proxy
 */

public class NMAFMediaPlayerControlProxy implements NMAFBaseModule.ControlProxyInterface {

    private static final String LOGTAG = NMAFMediaPlayerControlProxy.class.getSimpleName();

    /**
     * Placeholder in each URL template; it is replaced with ccDomain before the query string is
     * appended.
     */
    private static final String REPLACEMENT_KEY_CC_DOMAIN = "[ccDomain]";
    private static final String URL_PROXY_ACQUIRE_TOKEN = "https://[ccDomain]/proxy/pool/acquireToken.action";
    private static final String URL_PROXY_ACQUIRE_PPV_TOKEN = "https://[ccDomain]/proxy/pool/acquirePPVToken.action";
    private static final String URL_PROXY_TERM_TOKEN = "https://[ccDomain]/proxy/pool/termToken.action";
    private static final String URL_PROXY_KEEPALIVE = "https://[ccDomain]/proxy/pool/keepAlive.action";

    /**
     * Server host for all four endpoints. It stays null when checkout data lacks concurrency
     * fields, and then acquire reports success without any network call.
     */
    private String ccDomain = null;
    /**
     * Held weakly so this proxy does not keep the listener alive; once the listener is collected,
     * the next keepalive terminates the session.
     */
    private WeakReference<NMAFBaseModule.ControlProxyCallback> callback;
    /**
     * The thread currently sleeping before the next keepalive; each runnable checks that it is
     * still this thread before sending.
     */
    private Thread keepaliveThread = null;
    /**
     * Set by pauseForDownload so keepalive responses stop scheduling new threads; cleared by
     * acquire and resumeForDownload.
     */
    private boolean keepAlivePaused = false;
    /**
     * True while a keepalive request is in flight, so resumeForDownload does not start a second
     * one.
     */
    private boolean keepAliveRunning = false;

    /**
     * Built by initialize. Its fields become the acquire query parameters, and its custid, fmt and
     * type are reused for keepalive and terminate.
     */
    private AcquireTokenInputModel acquireRequest;
    /**
     * Last successful acquire response, whose TOKEN and KEEPALIVEINTERVAL drive the keepalive
     * cycle; null when no token is held.
     */
    private AcquireTokenOutputModel acquireResult;

    /**
     * Leaves all fields unset, so acquire does nothing until the public initialize supplies
     * checkout data and a callback.
     */
    public NMAFMediaPlayerControlProxy() { }

    public NMAFMediaPlayerControlProxy(
            BasicCheckoutModels.GetVideoURLBaseOutputModel checkoutOMPrepare,
            BasicCheckoutModels.CheckoutMovieInputModel checkoutIM,
            NMAFBaseModule.ControlProxyCallback callback) {
        initialize(checkoutOMPrepare, checkoutIM, callback);
    }

    public NMAFMediaPlayerControlProxy(
            BasicCheckoutModels.GetVideoURLBaseOutputModel om,
            NMAFBaseModule.ControlProxyCallback callback) {
        initialize(om, callback);
    }

    /**
     * Path for service-based checkouts. A missing service name, the FTA service, or any empty
     * concurrency field leaves ccDomain null, so no token is requested. The callback is stored
     * first so acquire can still report success in that case.
     */
    private void initialize(
            BasicCheckoutModels.GetVideoURLBaseOutputModel om,
            NMAFBaseModule.ControlProxyCallback callback) {
        this.callback = new WeakReference<>(callback);
        if (om.serviceName == null ||
                om.serviceName.equals("FTA") ||
                TextUtils.isEmpty(om.ccDomain) ||
                TextUtils.isEmpty(om.ccCustId) ||
                TextUtils.isEmpty(om.ccPoolType)) {
            return;
        }
        this.ccDomain = om.ccDomain;
        this.acquireRequest = new AcquireTokenInputModel(om);
    }

    /**
     * Path for movie checkouts. Unlike the other variant it skips the service-name check, and the
     * request it builds carries the product ID, which selects the PPV endpoint.
     */
    private void initialize(
            BasicCheckoutModels.GetVideoURLBaseOutputModel checkoutOMPrepare,
            BasicCheckoutModels.CheckoutMovieInputModel checkoutIM,
            NMAFBaseModule.ControlProxyCallback callback) {
        this.callback = new WeakReference<>(callback);
        if (TextUtils.isEmpty(checkoutOMPrepare.ccDomain) ||
                TextUtils.isEmpty(checkoutOMPrepare.ccCustId) ||
                TextUtils.isEmpty(checkoutOMPrepare.ccPoolType)) {
            return;
        }
        this.ccDomain = checkoutOMPrepare.ccDomain;
        this.acquireRequest = new AcquireTokenInputModel(checkoutOMPrepare, checkoutIM);
    }

    /**
     * Chooses the movie variant when the original request was a CheckoutMovieInputModel. The cast
     * requires checkoutData to be an NMAFCheckoutDataImpl and throws ClassCastException otherwise.
     */
    public void initialize(
            NMAFBasicCheckout.NMAFCheckoutData checkoutData,
            NMAFBaseModule.ControlProxyCallback callback) {
        BasicCheckoutModels.NMAFCheckoutDataImpl checkoutDataImpl = (BasicCheckoutModels.NMAFCheckoutDataImpl) checkoutData;
        if (checkoutDataImpl.checkoutRequest instanceof BasicCheckoutModels.CheckoutMovieInputModel) {
            initialize(checkoutDataImpl.checkoutResponse, (BasicCheckoutModels.CheckoutMovieInputModel) checkoutDataImpl.checkoutRequest, callback);
        } else {
            initialize(checkoutDataImpl.checkoutResponse, callback);
        }
    }

    /**
     * Serializes the model with Gson, whose defaults skip null fields, then joins each remaining
     * field as name=value after a leading '?', in the order JSONObject.names returns. For example,
     * custid "c1", fmt "json" and type "NOW" give a query such as "?custid=c1&fmt=json&type=NOW".
     * On a JSON error it returns an empty string, so the URL has no query.
     */
    private String getQueryString(Object model) {
        Gson gson = new Gson();
        String json = gson.toJson(model);
        try {
            JSONObject jsonObject = new JSONObject(json);
            StringBuilder q = new StringBuilder();
            q.append("?");
            JSONArray names = jsonObject.names();
            for (int i = 0; i < names.length(); i++) {
                String name = names.getString(i);
                // A length above 1 means a pair already follows the '?', so a separator is needed
                // first.
                if (q.length() > 1) {
                    q.append("&");
                }
                q.append(name).append("=").append(jsonObject.getString(name));
            }
            return q.toString();
        }
        catch (JSONException e) {
            Log.e(LOGTAG, "Unable to convert model to query string", e);
            return "";
        }
    }

    /**
     * Clears any previous result and pause, so a retry after a refused keepalive starts fresh.
     */
    public void acquire() {
        acquireResult = null;
        keepAlivePaused = false;

        // Without a domain no concurrency control applies, and success is reported at once.
        if (ccDomain != null) {
            // pid is set only from the movie checkout's productId. When present it selects the PPV
            // endpoint; otherwise the standard acquireToken endpoint is used.
            NMAFNetworking.getSharedInstance().getRest(
                    null,
                    (acquireRequest.pid == null ?
                            URL_PROXY_ACQUIRE_TOKEN :
                            URL_PROXY_ACQUIRE_PPV_TOKEN)
                            .replace(REPLACEMENT_KEY_CC_DOMAIN, ccDomain) + getQueryString(acquireRequest),
                    AcquireTokenOutputModel.class,
                    new NMAFNetworking.NetworkCallback<AcquireTokenOutputModel>() {
                        @Override
                        public void restOperationCompleted(AcquireTokenOutputModel response) {
                            // A null response covers both an empty reply and a network failure
                            // routed here from operationFailed; the error is reported with no
                            // code.
                            if (response == null) {
                                Log.e(LOGTAG, "Token acquire failed");
                                if (callback != null && callback.get() != null)
                                    callback.get().concurrentError(null);
                            }
                            else {
                                acquireResult = response;
                                // Boolean.parseBoolean is true only for "true", ignoring case, so
                                // a missing or other RESULT counts as a refusal.
                                if (Boolean.parseBoolean(
                                        acquireResult.RESULT)) {
                                    Log.i(LOGTAG,
                                            "Token acquire successful, " +
                                                    "keepalive interval=" +
                                                    acquireResult.KEEPALIVEINTERVAL);
                                    // The keepalive cycle starts only after a successful acquire,
                                    // before the listener is told.
                                    keepaliveThread = new Thread(keepaliveRunnable);
                                    keepaliveThread.start();
                                    if (callback != null && callback.get() != null) {
                                        callback.get().concurrentTokenAcquired();
                                    }
                                } else {
                                    // A refused token is discarded, so keepalive and terminate
                                    // treat the session as holding none.
                                    Log.e(LOGTAG, "Token acquire failed: " + response.ERRCODE);
                                    acquireResult = null;
                                    if (callback != null && callback.get() != null) {
                                        callback.get().concurrentError(
                                                response.ERRCODE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void operationFailed(Throwable error) {
                            Log.e(LOGTAG, "Token acquire failed: " + error);
                            restOperationCompleted(null);
                        }
                    });
        }
        else {
            if (callback != null && callback.get() != null) {
                callback.get().concurrentTokenAcquired();
            }
        }
    }

    /**
     * Stops the keepalive cycle and releases the token. Interrupting ends a sleeping runnable
     * without sending, and nulling the field makes a runnable past its sleep exit at its identity
     * check.
     */
    public void terminate() {

        if (keepaliveThread != null) {
            keepaliveThread.interrupt();
        }
        keepaliveThread = null;

        // sync
        AcquireTokenInputModel terminateRequest = null;
        AcquireTokenOutputModel terminateResult = null;
        // Swapping the request and result out under the lock makes a concurrent keepalive see
        // nulls and return early, while the release below uses the captured values.
        synchronized (this) {
            terminateRequest = acquireRequest;
            terminateResult = acquireResult;
            acquireRequest = null;
            acquireResult = null;
        }

        // The token is released only if an acquire succeeded; otherwise the listener is dropped
        // without being told.
        if (terminateRequest != null && terminateResult != null) {
            NMAFNetworking.getSharedInstance().getRest(
                    null,
                    URL_PROXY_TERM_TOKEN.replace(REPLACEMENT_KEY_CC_DOMAIN, ccDomain) +
                            getQueryString(new KeepaliveInputModel(terminateRequest, terminateResult)),
                    AcquireTokenOutputModel.class,
                    new NMAFNetworking.NetworkCallback<AcquireTokenOutputModel>() {
                        @Override
                        public void restOperationCompleted(AcquireTokenOutputModel response) {
                            // terminated() is reported whether or not the release succeeded.
                            if (response == null) {
                                Log.e(LOGTAG, "Terminate failed");
                                if (callback != null && callback.get() != null) {
                                    callback.get().terminated();
                                }
                            } else {
                                acquireResult = response;
                                if (Boolean.parseBoolean(
                                        acquireResult.RESULT)) {
                                    Log.i(LOGTAG,
                                            "Terminate successful");
                                } else {
                                    Log.e(LOGTAG, "Terminate failed: " + response.ERRCODE);
                                }
                                // Cleared again because the response was stored into acquireResult
                                // just above.
                                acquireRequest = null;
                                acquireResult = null;
                                if (callback != null && callback.get() != null) {
                                    callback.get().terminated();
                                }
                                // With the listener dropped, any later keepalive call takes the
                                // forced-termination path.
                                callback = null;
                            }
                        }

                        @Override
                        public void operationFailed(Throwable error) {
                            Log.e(LOGTAG, "Terminate failed: " + error);
                            restOperationCompleted(null);
                        }
                    });
        }
        else {
            callback = null;
        }
    }

    /**
     * Sleeps for KEEPALIVEINTERVAL seconds, then sends one keepalive. The keepalive response
     * starts a new thread with this same runnable, so each interval runs on its own thread.
     */
    private Runnable keepaliveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // No interval, or the literal string "null", means no keepalive is scheduled and
                // the thread simply ends.
                if (acquireResult != null &&
                        acquireResult.KEEPALIVEINTERVAL != null &&
                        !"null".equals(acquireResult.KEEPALIVEINTERVAL)) {
                    // The interval is in seconds and must parse as an int; for example, "30" gives
                    // a 30000 ms sleep.
                    Thread.sleep(Integer.parseInt(acquireResult.KEEPALIVEINTERVAL) * 1000);
                    // Stops a superseded thread, one whose field was replaced or nulled by pause,
                    // terminate or resumeForPlaying, from sending an extra keepalive.
                    if (keepaliveThread != Thread.currentThread()) {
                        Log.w(LOGTAG, "BUG! This keepalive thread is not current thread!");
                        return;
                    }
                    keepalive();
                }
            }
            catch (InterruptedException e) {
                // An interrupt is the normal stop signal from terminate and from the pause and
                // resume methods.
                Log.i(LOGTAG, "Concurrent checking runnable interrupted");
            }

        }
    };

    /**
     * Sends one keepalive with the current token. Its response either schedules the next interval
     * or, if the server refused, re-acquires.
     */
    private void keepalive() {

        // A collected or cleared listener means nothing owns the session any more, so the token is
        // released.
        if (callback == null || callback.get() == null) {
            Log.i(LOGTAG, "Control Proxy delegate is null, forcing termination");
            terminate();
            return;
        }

        // With no held token, for example after terminate or a refused acquire, there is nothing
        // to keep alive.
        if (acquireRequest == null || acquireResult == null) {
            return;
        }

        if (NMAFNetworking.getSharedInstance() == null) {
            android.util.Log.e(LOGTAG, "NMAFNetworking not available! Skipping keepalive");
            return;
        }

        keepAliveRunning = true;

        NMAFNetworking.getSharedInstance().getRest(
                null,
                URL_PROXY_KEEPALIVE.replace(REPLACEMENT_KEY_CC_DOMAIN, ccDomain) +
                        getQueryString(new KeepaliveInputModel(acquireRequest, acquireResult)),
                AcquireTokenOutputModel.class,
                new NMAFNetworking.NetworkCallback<AcquireTokenOutputModel>() {
                    @Override
                    public void restOperationCompleted(AcquireTokenOutputModel response) {
                        // A failed request keeps the cycle going and retries after another
                        // interval, unless paused.
                        if (response == null) {
                            Log.e(LOGTAG, "Keepalive failed");
                            if (!keepAlivePaused) {
                                keepaliveThread = new Thread(keepaliveRunnable);
                                keepaliveThread.start();
                            }
                        }
                        else if (Boolean.parseBoolean(response.RESULT)) {
                            Log.i(LOGTAG, "Keepalive successful");
                            if (!keepAlivePaused) {
                                keepaliveThread = new Thread(keepaliveRunnable);
                                keepaliveThread.start();
                            }
                        }
                        else {
                            // A refusal means the token is no longer valid, so a new one is
                            // requested; a successful acquire then starts a new thread.
                            Log.e(LOGTAG, "Keepalive failed: " + response.ERRCODE + ", retry acquire");
                            if (acquireRequest != null && acquireRequest != null) {
                                acquire();
                            }
                        }

                        // Cleared after handling so resumeForDownload can send again.
                        keepAliveRunning = false;
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        Log.e(LOGTAG, "Keepalive failed: " + error);
                        restOperationCompleted(null);
                    }
                });
    }

    /**
     * Replaces the listener, held weakly as in initialize.
     */
    public void setCallback(NMAFBaseModule.ControlProxyCallback callback) {
        this.callback = new WeakReference<NMAFBaseModule.ControlProxyCallback>(callback);
    }

    /**
     * Stops the keepalive cycle during a download without releasing the token. The paused flag
     * also keeps a keepalive response that is still in flight from scheduling a new thread.
     */
    public void pauseForDownload() {
        if (keepaliveThread != null) {
            keepaliveThread.interrupt();
        }
        keepaliveThread = null;
        keepAlivePaused = true;
    }

    /**
     * Acts only when no thread is waiting and no keepalive is in flight. It sends one keepalive
     * immediately, and that response restarts the interval cycle.
     */
    public void resumeForDownload() {
        if (keepaliveThread == null && !keepAliveRunning) {
            keepAlivePaused = false;
            keepalive();
        }
    }

    /**
     * Stops the waiting keepalive thread while a token is held; unlike pauseForDownload, it leaves
     * keepAlivePaused unchanged.
     */
    public void pauseForPlaying() {

        if (acquireRequest != null && acquireResult != null) {
            Log.i(LOGTAG, "Control Proxy paused");
            if (keepaliveThread != null) {
                keepaliveThread.interrupt();
            }
            keepaliveThread = null;
        }
    }

    /**
     * Cancels any waiting thread and sends a keepalive at once, so the cycle restarts from that
     * response.
     */
    public void resumeForPlaying() {
        if (keepaliveThread != null) {
            keepaliveThread.interrupt();
        }
        keepalive();
    }

    /**
     * Field names are sent as query parameter names, so renaming a field changes the request; null
     * fields are left out of the query.
     */
    private class AcquireTokenInputModel {
        public String custid;
        public String srvid;
        public String pid;
        public String seriesid;
        public String npid;
        public String fmt;
        public String type;
        public String clientid;
        public String vfmt;

        /**
         * Service-based request. npid comes from the nowID shared instance, which must exist or
         * requireNonNull throws; an empty pool type defaults to "NOW", and pid stays null.
         */
        public AcquireTokenInputModel(
            BasicCheckoutModels.GetVideoURLBaseOutputModel checkoutOMPrepare) {
            this.custid = checkoutOMPrepare.ccCustId;
            this.srvid = checkoutOMPrepare.serviceName;
            this.npid = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getNpid();
            this.fmt = "json";
            this.type = checkoutOMPrepare.ccPoolType;
            if (this.type == null || this.type.length() == 0) {
                this.type = "NOW";
            }
        }

        /**
         * Movie request carrying the series and product IDs, a client ID from NMAFUUID and the
         * movie format. The format must be non-null; "FREE" is sent as "SD", and an empty pool
         * type defaults to "VEPPV".
         */
        public AcquireTokenInputModel(
            BasicCheckoutModels.GetVideoURLBaseOutputModel checkoutOMPrepare,
            BasicCheckoutModels.CheckoutMovieInputModel checkoutIM) {
            this.custid = checkoutOMPrepare.ccCustId;
            this.seriesid = checkoutIM.seriesId;
            this.pid = checkoutIM.productId;
            this.fmt = "json";
            this.type = checkoutOMPrepare.ccPoolType;
            if (this.type == null || this.type.length() == 0) {
                this.type = "VEPPV";
            }
            this.clientid = NMAFUUID.getVerimatrixUUID();
            this.vfmt = checkoutIM.movieFormat;
            if (this.vfmt.equals("FREE")) {
                this.vfmt = "SD";
            }
        }
    }

    /**
     * Response of all three endpoints, filled by field name. Every value is a string, so RESULT is
     * parsed as a boolean and KEEPALIVEINTERVAL as an integer count of seconds.
     */
    private class AcquireTokenOutputModel {
        public String RESULT;
        public String TOKEN;
        public String CHECKSUBINTERVAL;
        public String KEEPALIVEINTERVAL;
        public String ERRMSG;
        public String ERRCODE;
        public String DATE;
        public String DURATION;
    }

    /**
     * Query for keepAlive and termToken: custid, fmt and type from the acquire request, plus the
     * TOKEN the server returned.
     */
    private class KeepaliveInputModel {
        public String custid;
        public String TOKEN;
        public String fmt;
        public String type;

        private KeepaliveInputModel(AcquireTokenInputModel acquireReq, AcquireTokenOutputModel acquireOut) {
            this.custid = acquireReq.custid;
            this.TOKEN = acquireOut.TOKEN;
            this.fmt = acquireReq.fmt;
            this.type = acquireReq.type;
        }
    }
}
