/*
 * Manages one concurrency-control session for a checkout against a remote control proxy: it
 * activates a token, sends periodic keepalives, and terminates the token when the session ends.
 * acquire posts an activate request, and on success starts a thread that sleeps for the checkout's
 * keepalive interval and then calls keepAlive. Each keepalive that completes with success or with
 * no response starts the next thread, unless keepalives are paused. terminate stops the thread,
 * clears checkoutData, posts a terminate request for managed sessions, and always ends with
 * terminated() before dropping the callback. The nested API class wraps postRest so that any
 * non-success reply reaches the caller's operationFailed, and each caller unwraps it back into
 * restOperationCompleted.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule.UserIdentityInterface;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking.NetworkCallback;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.utilities.Log;

import java.lang.ref.WeakReference;

/**
 * Callers call initialize (or the two-argument constructor) before acquire, then the pause and
 * resume methods while the session is live, and finally terminate.
 */
public class NMAFMediaPlayerControlProxyV2Shared implements NMAFBaseModule.ControlProxyInterface {
    /**
     * The handlers below compare against this with equalsIgnoreCase. A reply that commonApiFlow
     * routed to operationFailed because its code is not exactly "SUCCESS", such as "success", is
     * unwrapped and still reaches the success branch.
     */
    private static final String RESULT_SUCCESS = "SUCCESS";

    private static NMAFMediaPlayerControlProxyV2Shared instance;

    private static final String LOGTAG = NMAFMediaPlayerControlProxyV2Shared.class.getSimpleName();

    /**
     * Held weakly so the proxy does not keep its listener alive. When the referent has been
     * collected, keepAlive sees null and forces terminate, which releases the remote token.
     */
    private WeakReference<NMAFBaseModule.ControlProxyCallback> callback;
    /**
     * A null value means there is no managed session. initialize sets it. terminate clears it, and
     * acquire also clears it for sessions that need no concurrency check, so later calls take
     * their short paths.
     */
    private NMAFBasicCheckout.NMAFCheckoutData checkoutData;
    /**
     * Owner of the current keepalive cycle. A new thread replaces it on every cycle, and the
     * runnable compares against it to tell whether it is still the live cycle.
     */
    private Thread keepAliveThread = null;
    /**
     * keepAliveRunning is true while a keepalive request is in flight. keepAlivePaused stops a
     * completing keepalive from starting the next cycle. pauseForDownload sets it, and acquire and
     * resumeForDownload clear it.
     */
    private boolean keepAliveRunning = false, keepAlivePaused = false;
    /**
     * One keepalive cycle: sleep for the interval, then send one keepalive request. The request's
     * completion decides whether another thread running this same runnable is started.
     */
    private Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Casting a null reference does not throw, so the null check on the next line
                // still catches a session that terminate has already cleared.
                BasicCheckoutModels.NMAFCheckoutDataImpl checkoutDataImpl = (BasicCheckoutModels.NMAFCheckoutDataImpl) checkoutData;
                if (checkoutData == null || checkoutDataImpl.checkoutResponse == null) {
                    // Quit silently
                    return;
                }

                // A zero or negative interval ends the thread without a request. No further thread
                // is started, so keepalives stop for this session.
                if (checkoutDataImpl.checkoutResponse.keepAliveInterval <= 0) {
                    // Quit silently
                    return;
                }

                // The interval is in seconds. For example, an interval of 30 sleeps 30 * 1000 =
                // 30000 ms. terminate and the pause methods interrupt this sleep, so no request is
                // sent.
                Thread.sleep(checkoutDataImpl.checkoutResponse.keepAliveInterval * 1000);

                // A newer thread may have replaced this one while it slept. Only the thread stored
                // in keepAliveThread sends, so overlapping cycles do not both send a keepalive.
                if (keepAliveThread != Thread.currentThread()) {
                    Log.w(LOGTAG, "BUG! This keepalive thread is not current thread!");
                    // Nothing to do
                } else {
                    // We are the correct thread, do keep alive
                    keepAlive(checkoutData);
                }
            } catch (InterruptedException exception) {
                // An interrupt lands here, and the thread exits without sending and without
                // scheduling another cycle.
                exception.printStackTrace();
            }
        }
    };

    /**
     * Leaves checkoutData and callback null until initialize is called. Until then, acquire and
     * terminate reach their no-session paths and notify nobody.
     */
    public NMAFMediaPlayerControlProxyV2Shared() {
    }

    public NMAFMediaPlayerControlProxyV2Shared(NMAFBasicCheckout.NMAFCheckoutData checkoutData,
                                               NMAFBaseModule.ControlProxyCallback callback) {
        initialize(checkoutData, callback);
    }

    /**
     * Only replaces the session data and the listener. It neither stops a running keepalive thread
     * nor terminates the previous session, and the runnable reads whichever checkoutData is
     * current when it wakes.
     */
    @Override
    public void initialize(NMAFBasicCheckout.NMAFCheckoutData checkoutData,
                           NMAFBaseModule.ControlProxyCallback callback) {
        this.checkoutData = checkoutData;
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void acquire() {
        // Cleared so that the keepalive cycle started after a successful activation keeps
        // rescheduling itself.
        keepAlivePaused = false;
        if (checkoutData != null) {
            BasicCheckoutModels.NMAFCheckoutDataImpl checkoutDataImpl = (BasicCheckoutModels.NMAFCheckoutDataImpl) checkoutData;
            // Three outcomes. Remote checkout data with a non-empty ccDomain or token posts an
            // activate request. Local data, or data with neither field set, is dropped and
            // reported as acquired at once. Null data is also reported as acquired at once.
            if ((!TextUtils.isEmpty(checkoutDataImpl.checkoutResponse.ccDomain) ||
                    !TextUtils.isEmpty(checkoutDataImpl.checkoutResponse.token)) &&
                    !(checkoutDataImpl instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl)) {
                // Need to acquire a token
                API.controlProxyActivateToken(checkoutData, new NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                    @Override
                    public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel dataModel) {
                        // terminate may have run while the activate request was in flight. It
                        // clears checkoutData, so a late reply is ignored and no keepalive thread
                        // starts for a session that has ended.
                        if (checkoutData == null) {
                            com.obmemex.nowtv.nmaf.utilities.Log.i(LOGTAG, "Session terminated before acquire successful, ignoring callback");
                            // Session terminated, ignore
                            return;
                        }

                        // A null model arrives from operationFailed when the error carried no
                        // response. The listener gets concurrentError with a null code.
                        if (dataModel == null) {
                            // Let's assume token acquire failed
                            com.obmemex.nowtv.nmaf.utilities.Log.e(LOGTAG, "Token acquire failed");
                            if (NMAFMediaPlayerControlProxyV2Shared.this.callback != null &&
                                    NMAFMediaPlayerControlProxyV2Shared.this.callback.get() != null) {
                                NMAFMediaPlayerControlProxyV2Shared.this.callback.get().concurrentError(null);
                            }
                        } else if (RESULT_SUCCESS.equalsIgnoreCase(dataModel.responseCode)) {
                            // Token acquire is a success
                            com.obmemex.nowtv.nmaf.utilities.Log.i(LOGTAG, "Token acquire successful, keepalive interval = " + ((BasicCheckoutModels.NMAFCheckoutDataImpl) checkoutData).checkoutResponse.keepAliveInterval);

                            // Start keepalive timer
                            keepAliveThread = new Thread(keepAliveRunnable);
                            // Starts the first cycle. The first keepalive is sent one full
                            // interval after activation, not immediately.
                            keepAliveThread.start();

                            // Callback API clients
                            if (callback != null && callback.get() != null) {
                                callback.get().concurrentTokenAcquired();
                            }
                        } else {
                            // Token acquire is an expected failure
                            com.obmemex.nowtv.nmaf.utilities.Log.e(LOGTAG, "Token acquire failed: " + dataModel.responseCode);

                            // The server replied with a non-success code, and that code is passed
                            // to concurrentError.
                            if (NMAFMediaPlayerControlProxyV2Shared.this.callback != null &&
                                    NMAFMediaPlayerControlProxyV2Shared.this.callback.get() != null) {
                                NMAFMediaPlayerControlProxyV2Shared.this.callback.get().concurrentError(dataModel.responseCode);
                            }
                        }
                    }

                    @Override
                    public void operationFailed(Throwable operationError) {
                        com.obmemex.nowtv.nmaf.utilities.Log.e(LOGTAG, "Token acquire failed: " + operationError);
                        super.operationFailed(operationError);

                        // commonApiFlow attaches the server reply to the exception when the
                        // response code was not "SUCCESS". Unwrapping it here lets
                        // restOperationCompleted handle every outcome. For example, a reply with
                        // code "X" ends in concurrentError("X"), while a transport error without a
                        // reply ends in concurrentError(null).
                        WebTVAPIModels.WebTVAPIOutputModel representedModel = null;
                        if (operationError instanceof NMAFBaseModule.NMAFException) {
                            // If the error contains a representedModel, we still want it since it may contain the actual response
                            representedModel = (WebTVAPIModels.WebTVAPIOutputModel) ((NMAFBaseModule.NMAFException) operationError).getResponseObject();
                        }

                        restOperationCompleted(representedModel);
                    }
                });
            } else {
                // Doesn't need concurrent checks
                this.checkoutData = null;
                // checkoutData was nulled just above, so a later terminate takes its quick path
                // and sends no terminate request.
                if (this.callback != null && this.callback.get() != null) {
                    this.callback.get().concurrentTokenAcquired();
                }
            }
        } else {
            // Free mode doesn't have concurrent
            if (callback != null && callback.get() != null) {
                // No checkout data means there is no concurrency control, so acquisition succeeds
                // immediately.
                callback.get().concurrentTokenAcquired();
            }
        }
    }

    @Override
    public void terminate() {
        // The keepalive cycle is stopped first, so no keepalive is sent for a token that is being
        // released. The interrupt wakes a sleeping thread, which then exits.
        if (keepAliveThread != null) {
            keepAliveThread.interrupt();
        }
        keepAliveThread = null;

        NMAFBasicCheckout.NMAFCheckoutData checkoutDataToTerminate;
        // Reading and clearing under the lock means two overlapping terminate calls cannot both
        // obtain the same data. The second one takes the null path below.
        synchronized (this) {
            checkoutDataToTerminate = checkoutData;
            this.checkoutData = null;
        }
        // Nothing remote to release. The listener is told at once and dropped, so repeated
        // terminate calls do not notify again.
        if (checkoutDataToTerminate == null) {
            if (callback != null && callback.get() != null) {
                // Process callback
                callback.get().terminated();
            }
            // Do any clean up and return
            callback = null;
            return;
        }

        // Try to terminate, but only if the session needs to be managed
        BasicCheckoutModels.NMAFCheckoutDataImpl checkoutDataImpl = (BasicCheckoutModels.NMAFCheckoutDataImpl) checkoutDataToTerminate;
        // The remote path performs the same check that acquire used to decide whether a token was
        // activated. The NetworkCallback reports terminated() for every outcome, and only
        // afterwards clears the listener.
        if (!TextUtils.isEmpty(checkoutDataImpl.checkoutResponse.ccDomain) ||
                !TextUtils.isEmpty(checkoutDataImpl.checkoutResponse.token)) {
            checkoutData = null;
            API.controlProxyTermToken(checkoutDataImpl, new NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                @Override
                public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel dataModel) {
                    if (dataModel == null) {
                        // Let's assume terminate failed
                        com.obmemex.nowtv.nmaf.utilities.Log.e(LOGTAG, "Terminate failed");
                        if (NMAFMediaPlayerControlProxyV2Shared.this.callback != null &&
                                NMAFMediaPlayerControlProxyV2Shared.this.callback.get() != null) {
                            NMAFMediaPlayerControlProxyV2Shared.this.callback.get().terminated();
                        }
                    } else if (RESULT_SUCCESS.equalsIgnoreCase(dataModel.responseCode)) {
                        // Terminate is a success
                        com.obmemex.nowtv.nmaf.utilities.Log.i(LOGTAG, "Terminate successful");
                        // Success and server-reported failure both end in terminated(), because
                        // the local session is gone either way.
                        checkoutData = null;
                        // Success and server-reported failure both end in terminated(), because
                        // the local session is gone either way. A null response (transport
                        // failure) also logs and calls terminated().
                        if (NMAFMediaPlayerControlProxyV2Shared.this.callback != null &&
                                NMAFMediaPlayerControlProxyV2Shared.this.callback.get() != null) {
                            NMAFMediaPlayerControlProxyV2Shared.this.callback.get().terminated();
                        }
                    } else {
                        // Terminate is an expected failure
                        com.obmemex.nowtv.nmaf.utilities.Log.e(LOGTAG, "Terminate failed: " + dataModel.responseCode);
                        checkoutData = null;
                        if (NMAFMediaPlayerControlProxyV2Shared.this.callback != null &&
                                NMAFMediaPlayerControlProxyV2Shared.this.callback.get() != null) {
                            NMAFMediaPlayerControlProxyV2Shared.this.callback.get().terminated();
                        }
                    }
                    // Runs after every outcome above, so the listener is dropped only after it has
                    // been notified.
                    callback = null;
                }

                @Override
                public void operationFailed(Throwable operationError) {
                    com.obmemex.nowtv.nmaf.utilities.Log.e(LOGTAG, "Terminate failed: " + operationError);
                    WebTVAPIModels.WebTVAPIOutputModel representedModel = null;
                    if (operationError instanceof NMAFBaseModule.NMAFException) {
                        // If the error contains a representedModel, we still want it since it may contain the actual response
                        representedModel = (WebTVAPIModels.WebTVAPIOutputModel) ((NMAFBaseModule.NMAFException) operationError).getResponseObject();
                    }

                    // The same unwrapping as in acquire, so a transport error or a non-success
                    // reply ends in the matching branch and still in terminated().
                    restOperationCompleted(representedModel);
                }
            });
        } else {
            // No managed session to terminate
            checkoutData = null;
            if (callback != null && callback.get() != null) {
                callback.get().terminated();
            }
            // Do any clean up and return
            callback = null;
            return;
        }
    }

    /**
     * Sends one keepalive for the given session, then the completion decides whether to start the
     * next sleeping thread. If the data is null, nothing is sent and the cycle ends.
     */
    private void keepAlive(final NMAFBasicCheckout.NMAFCheckoutData checkoutData) {
        // Send a keepalive request
        if (checkoutData != null) {

            // The module lookup is cast to CheckoutDownloadInterface. When it is absent, this
            // returns without starting a new thread, so the cycle stops until a resume method
            // calls keepAlive again.
            if ((NMAFBaseModule.CheckoutDownloadInterface)
                    NMAFFramework.getModuleInstance(8) == null) {
                android.util.Log.e(LOGTAG, "Checkout interface not available! Skipping keepalive");
                return;
            }

            // The weakly held listener has been collected, so nobody is left to notify. terminate
            // releases the token and clears the session.
            if (callback == null || callback.get() == null) {
                // We are firmly terminated!
                Log.i(LOGTAG, "Control Proxy delegate is null, forcing termination");
                terminate();
                return;
            }

            // Read by resumeForDownload, so a resume does not start a second request while this
            // one is pending. Cleared at the end of every completion.
            keepAliveRunning = true;
            API.controlProxyKeepAlive(checkoutData, new NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                /**
                 * When the REST operation is completed
                 * @param dataModel the data model represented by the response, if available
                 */
                @Override
                public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel dataModel) {
                    // A missing reply is treated as a transient failure and the cycle continues at
                    // the next interval. Only a non-success server code, in the last branch, ends
                    // the cycle.
                    if (dataModel == null) {
                        // Assume keepalive failed
                        com.obmemex.nowtv.nmaf.utilities.Log.e(LOGTAG, "Keepalive failed");
                        // Checked at completion time, so a pauseForDownload that arrived while the
                        // request was in flight prevents the restart.
                        if (!keepAlivePaused) {
                            keepAliveThread = new Thread(keepAliveRunnable);
                            keepAliveThread.start();
                        }
                    } else if (RESULT_SUCCESS.equalsIgnoreCase(dataModel.responseCode)) {
                        // Keepalive is a success
                        com.obmemex.nowtv.nmaf.utilities.Log.i(LOGTAG, "Keepalive successful");
                        if (!keepAlivePaused) {
                            keepAliveThread = new Thread(keepAliveRunnable);
                            keepAliveThread.start();
                        }
                    } else {
                        // Keepalive is an expected failure
                        com.obmemex.nowtv.nmaf.utilities.Log.e(LOGTAG, "Keepalive failed: " + dataModel.responseCode);

                        // No new thread is started in this branch, so keepalives stop. Only the
                        // listener's concurrentError hears about it.
                        if (callback != null && callback.get() != null) {
                            callback.get().concurrentError(dataModel.responseCode);
                        }
                    }
                    keepAliveRunning = false;
                }

                /**
                 * When the REST operation failed in some ways
                 * @param operationError the error of the operation
                 */
                @Override
                public void operationFailed(Throwable operationError) {
                    com.obmemex.nowtv.nmaf.utilities.Log.e(LOGTAG, "Keepalive failed: " + operationError);
                    WebTVAPIModels.WebTVAPIOutputModel representedModel = null;
                    if (operationError instanceof NMAFBaseModule.NMAFException) {
                        // If the error contains a representedModel, we still want it since it may contain the actual response
                        representedModel = (WebTVAPIModels.WebTVAPIOutputModel) ((NMAFBaseModule.NMAFException) operationError).getResponseObject();
                    }

                    // The same unwrapping: a non-success code reaches the last branch, and a bare
                    // transport error reaches the null branch and is retried.
                    restOperationCompleted(representedModel);
                }
            });
        }
    }

    /**
     * Replaces the listener without touching checkoutData or the keepalive cycle.
     */
    public void setCallback(NMAFBaseModule.ControlProxyCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void pauseForDownload() {
        // Stops the cycle and marks it paused, so a keepalive still in flight does not restart it
        // when it completes.
        if (keepAliveThread != null) {
            keepAliveThread.interrupt();
        }
        keepAliveThread = null;

        keepAlivePaused = true;
    }

    @Override
    public void resumeForDownload() {
        // Resumes only when no thread exists and no request is pending, which keeps a single
        // cycle. The keepalive is sent immediately rather than after one interval, and with null
        // checkoutData nothing is sent.
        if (keepAliveThread == null && !keepAliveRunning) {
            keepAlivePaused = false;
            keepAlive(checkoutData);
        }
    }

    @Override
    public void pauseForPlaying() {
        // Unlike pauseForDownload, the paused flag is left unchanged. A keepalive already in
        // flight therefore still starts the next cycle when it completes.
        if (checkoutData != null) {
            com.obmemex.nowtv.nmaf.utilities.Log.i(LOGTAG, "Control Proxy paused");

            // Stop keepalive thread
            if (keepAliveThread != null) {
                keepAliveThread.interrupt();
            }
            keepAliveThread = null;
        }
    }

    @Override
    public void resumeForPlaying() {
        // Ensure no keep alive threads and restart one
        if (keepAliveThread != null) {
            // The interrupted thread exits during its sleep. The field keeps pointing at it until
            // the keepalive below completes and stores a fresh thread.
            keepAliveThread.interrupt();
        }

        // Sends a keepalive immediately. A new sleeping cycle starts only if that request succeeds
        // or gets no reply and keepalives are not paused.
        keepAlive(checkoutData);
    }

    /**
     * Stateless helpers that build the request model for each control-proxy call and post it
     * through the shared networking instance.
     */
    private static class API {
        private static void commonApiFlow(
                final WebTVAPIModels.InputModelWithUrlInterface inputModel,
                Class outputClass,
                final NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel> callback) {
            NMAFNetworking netProvider = NMAFNetworking.getSharedInstance();

            // The input model's URL pattern is translated by the networking layer before the
            // request is posted.
            netProvider.postRest(null, netProvider.translatePattern(inputModel.getUntranslatedUrl(),
                    null), inputModel, outputClass, new NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                @Override
                public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel responseObject) {
                    // Maps replies onto the caller's callback. A null reply becomes an
                    // NMAFException with code 1, an exact "SUCCESS" goes to
                    // restOperationCompleted, and anything else is recorded as the last failure
                    // and raised with the reply attached.
                    if (responseObject == null) {
                        callback.operationFailed(new NMAFBaseModule.NMAFException(1, ""));
                    } else if ("SUCCESS".equals(responseObject.responseCode)) {
                        callback.restOperationCompleted(responseObject);
                    } else {
                        NMAFNetworking.setLastFailedObjects(inputModel, responseObject);
                        // Inject the response model into the exception
                        callback.operationFailed(new NMAFBaseModule.NMAFException(3, "").setResponseObject(responseObject));
                    }
                }

                @Override
                public void operationFailed(Throwable operationError) {
                    // If this is a JSON exception, it is likely that we received an HTML response,
                    // hence a parse error, so must represent this error as a bad response error
                    if (operationError instanceof JsonParseException) {
                        // A parse failure and a transport failure differ only in the code, 2
                        // versus 1. Neither carries a response object, so callers unwrap them to
                        // null.
                        callback.operationFailed(new NMAFBaseModule.NMAFException(2, operationError.getMessage(), operationError));
                    } else {
                        callback.operationFailed(new NMAFBaseModule.NMAFException(1, operationError.getMessage(), operationError));
                    }
                }
            });
        }

        /**
         * The model constructor throws IllegalArgumentException for checkout data without ccDomain
         * or token. acquire and terminate check those fields before calling here.
         */
        public static void controlProxyActivateToken(NMAFBasicCheckout.NMAFCheckoutData checkoutData, NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel> callback) {
            commonApiFlow(new DataModels.NMAFControlProxyV2SharedActivateTokenInputModel(checkoutData), WebTVAPIModels.WebTVAPIOutputModel.class, callback);
        }

        /**
         * keepAlive does not re-check those fields. It only receives data that was kept after
         * acquire's managed path, or null, which it ignores.
         */
        public static void controlProxyKeepAlive(NMAFBasicCheckout.NMAFCheckoutData checkoutData, NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel> callback) {
            commonApiFlow(new DataModels.NMAFControlProxyV2SharedKeepAliveInputModel(checkoutData), WebTVAPIModels.WebTVAPIOutputModel.class, callback);
        }

        public static void controlProxyTermToken(NMAFBasicCheckout.NMAFCheckoutData checkoutData, NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel> callback) {
            commonApiFlow(new DataModels.NMAFControlProxyV2SharedTermTokenInputModel(checkoutData), WebTVAPIModels.WebTVAPIOutputModel.class, callback);
        }

        /**
         * Request bodies for the three control-proxy calls. They share one base class that
         * resolves the customer id, pool and token.
         */
        public static class DataModels {

            /**
             * Differs from its siblings only in the endpoint pattern it returns.
             */
            public static class NMAFControlProxyV2SharedTermTokenInputModel extends NMAFControlProxyV2SharedCommonInputModel {
                public NMAFControlProxyV2SharedTermTokenInputModel(NMAFBasicCheckout.NMAFCheckoutData checkoutData) {
                    super(checkoutData);
                }

                @Override
                public String getUntranslatedUrl() {
                    return "[ctlproxy]/termToken";
                }
            }

            public static class NMAFControlProxyV2SharedKeepAliveInputModel extends NMAFControlProxyV2SharedCommonInputModel {
                public NMAFControlProxyV2SharedKeepAliveInputModel(NMAFBasicCheckout.NMAFCheckoutData checkoutData) {
                    super(checkoutData);
                }

                @Override
                public String getUntranslatedUrl() {
                    return "[ctlproxy]/keepAlive";
                }
            }

            public static class NMAFControlProxyV2SharedActivateTokenInputModel extends NMAFControlProxyV2SharedCommonInputModel {
                public NMAFControlProxyV2SharedActivateTokenInputModel(NMAFBasicCheckout.NMAFCheckoutData checkoutData) {
                    super(checkoutData);
                }

                @Override
                public String getUntranslatedUrl() {
                    return "[ctlproxy]/activateToken";
                }
            }

            /**
             * Holds the values sent with every control-proxy request. Only its subclasses can be
             * posted, because its own getUntranslatedUrl throws.
             */
            public static class NMAFControlProxyV2SharedCommonInputModel extends WebTVAPIModels.WebTVAPIInputModel implements WebTVAPIModels.InputModelWithUrlInterface {

                public String custId, pool, token;

                public NMAFControlProxyV2SharedCommonInputModel(NMAFBasicCheckout.NMAFCheckoutData checkoutData) {
                    BasicCheckoutModels.NMAFCheckoutDataImpl checkoutDataImpl = (BasicCheckoutModels.NMAFCheckoutDataImpl) checkoutData;
                    // Rejects data with neither field set, because such a session never activated
                    // a token.
                    if (TextUtils.isEmpty(checkoutDataImpl.checkoutResponse.ccDomain) &&
                            TextUtils.isEmpty(checkoutDataImpl.checkoutResponse.token)) {
                        throw new IllegalArgumentException("Checkout Data doesn't require concurrent control");
                    }

                    // The module lookup is cast to UserIdentityInterface. When it returns null,
                    // custId stays null and is sent as such.
                    UserIdentityInterface userIdentity = (UserIdentityInterface) NMAFFramework.getModuleInstance(2);
                    if (userIdentity != null) {
                        this.custId = userIdentity.getUserId();
                    }
                    // Each value falls back when the primary is empty. For example, pool "" with
                    // ccPoolType "p" gives pool "p", and token "" with ccDomain "d" gives token
                    // "d".
                    this.pool = TextUtils.isEmpty(checkoutDataImpl.checkoutResponse.pool) ? checkoutDataImpl.checkoutResponse.ccPoolType : checkoutDataImpl.checkoutResponse.pool;
                    this.token = TextUtils.isEmpty(checkoutDataImpl.checkoutResponse.token) ? checkoutDataImpl.checkoutResponse.ccDomain : checkoutDataImpl.checkoutResponse.token;
                }

                @Override
                public String getUntranslatedUrl() {
                    // Throwing here ensures that any request posted uses one of the subclasses,
                    // each of which names its endpoint.
                    throw new IllegalArgumentException("This class should not be used directly");
                }
            }
        }
    }
}
