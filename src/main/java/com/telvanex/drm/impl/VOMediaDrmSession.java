/*
 * Runs one MediaDrm session through opening, provisioning, license acquisition or restore, and
 * release, and reports progress to a listener as integer event codes. retryAcquire starts
 * acquireKeys, which opens the session, looks up a stored key-set id under the hex form of the
 * PSSH data, and calls handleMode; handleMode then requests new keys, restores offline keys,
 * removes them or queries rights info, depending on sessionMode. requestKeys sends the key request
 * through the inner RequestSender and passes the reply to onKeyResponse, which installs it and
 * sets state 4. A NotProvisionedException goes through requestProvisioning and
 * onProvisionResponse, which then restart acquisition or handleMode. All these paths share state,
 * licenseState, provisioningInProgress and the released flag, which release sets first so that
 * later checks stop the other paths.
 */
package com.telvanex.drm.impl;

import android.media.DeniedByServerException;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.MediaHeaders;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base: subclasses must supply isOfflineSupported and may override isRenewalSupported,
 * onSessionReady and getRequestHeaders.
 */
public abstract class VOMediaDrmSession {

    protected static int instanceCount = 0;

    protected VOBaseMediaDrmAgent agent = null;
    /**
     * Scheme id: used to build MediaCrypto and to choose the provisioning path in RequestSender.
     */
    private UUID uuid = null;

    protected boolean released = false;
    /**
     * Set when an expiry event arrives under the MANUAL renew policy, instead of renewing
     * automatically.
     */
    protected boolean manualMode = false;
    protected MediaDrm mediaDrm = null;
    private MediaCrypto mediaCrypto = null;
    private MediaCrypto mediaCryptoCopy = null;

    /**
     * Id of the open MediaDrm session. release and retryAcquire clear it before closeSession and
     * restore it only when the close fails with an exception that is rethrown.
     */
    protected byte[] sessionId = null;

    // 1 idle, 2 acquiring, 3 key request, 4 ready, 5 error
    protected int state = 0;
    /**
     * Stops requestProvisioning from running twice at once. It is set just before the provisioning
     * request and cleared at the top of onProvisionResponse and in release. While it is set,
     * onKeyResponse retries the key request on an exception, and isPersonalized reports false.
     */
    private boolean provisioningInProgress = false;
    private OnMediaDrmSessionListener listener = null;
    /**
     * keyType and initData hold the arguments of the last requestKeys call, so retryKeyRequestNow
     * can reissue the same call.
     */
    protected int keyType = 0;
    protected byte[] initData = null;
    /**
     * Once true, a further null key response becomes an IOException instead of another retry, and
     * handleError reports IO failures as event 5 rather than 4.
     */
    protected boolean retryKeyRequest = false;
    /**
     * Kept only for PERSISTENT acquisition, and zeroed when handleMode finds no cached license.
     */
    protected long licenseDuration = 0;
    protected long durationLimit = 0;
    /**
     * Init data taken from the video header, or from the audio header when there is no video
     * header. Its hex form is the lookup key into cachedLicenses, and the array itself is the key
     * passed to agent.saveKeySetId.
     */
    protected byte[] psshData = null;
    protected String mimeType = null;
    /**
     * Maps hex PSSH strings to hex key-set ids of stored licenses; only acquireKeys reads it.
     */
    protected JSONObject cachedLicenses = null;
    protected String contentId = null;
    /**
     * Key-set id of a stored license for this content. Every failed restore resets it to null, as
     * do expiry events.
     */
    protected byte[] offlineKeySetId = null;
    // 0 unknown, 1 expired, 2 valid
    protected int licenseState = 0;
    /**
     * Whole seconds of license validity left: -1 until updateRemainingTime runs, and 0 when the
     * timestamp is not positive or no cached license exists.
     */
    protected long remainingSeconds = -1L;
    /**
     * Selects the branch handleMode takes; handleAgentEvent and the renewal timer act only in
     * MODE_PLAYBACK and MODE_QUERY.
     */
    protected SessionMode sessionMode = SessionMode.MODE_PLAYBACK;

    // Default to "persistent"
    private VOMediaDrmAgent.EDrmLicenseAcquisitionType acquisitionType =
            VOMediaDrmAgent.EDrmLicenseAcquisitionType.PERSISTENT;
    /**
     * Decides how handleAgentEvent answers opType 2.
     */
    protected VOMediaDrmAgent.EDrmLicenseRenewKeyPolicy renewPolicy =
            VOMediaDrmAgent.EDrmLicenseRenewKeyPolicy.AUTOMATIC;

    /**
     * 0 lets openSession use the default level. An empty provisioning response moves 0 to 1, and a
     * revoked device is forced to 1. Levels 1 and 2 make the openSession fallback request L3.
     */
    private int securityLevel = 0;

    /**
     * Held around openSession's MediaDrm.openSession calls and around release's teardown, so
     * opening and closing the session do not overlap.
     */
    protected ReentrantLock lock = null;
    private RightsInfo rightsInfo = null;
    /**
     * True only after a successful MODE_INFO query has filled rightsInfo.
     */
    private boolean rightsInfoAvailable = false;

    /**
     * Set by restoreOfflineKeys on API 23 and later, and cleared by updateKeyStatuses; the
     * MODE_INFO branch of handleMode waits for it to clear.
     */
    protected boolean keyStatusPending = false;
    protected RenewalTimer renewalTimer = null;

    /**
     * Set to null in release; requestKeys and requestProvisioning skip the network step when it is
     * null.
     */
    protected RequestSender requester = null;
    /**
     * Started in the constructor and quit in release.
     */
    protected HandlerThread handlerThread = null;
    /**
     * Static, so shared by all sessions. It goes up after each openSession in acquireKeys and
     * down, never below zero, after each successful close. acquireKeys consults it before
     * retrying.
     */
    private static int openSessionCount = 0;

    public static enum SessionMode {
        MODE_PLAYBACK, MODE_QUERY, MODE_DOWNLOAD, MODE_RELEASE, MODE_INFO, MODE_NONE
    };


    /**
     * Callback interface for MediaDrmSession objects
     */
    public interface OnMediaDrmSessionListener {
        /**
         * Notify MediaDRM events
         */
        void onDrmEvent(int eventKey, Object msg, VOMediaDrmSession activePssh);
    }

    /**
     * Default answer for subclasses that do not renew licenses.
     */
    public boolean isRenewalSupported() {
        return false;
    }

    /**
     * Empty hook for subclasses.
     */
    public void onSessionReady() {
    }

    /**
     * Decides whether a fresh key response leaves licenseState at 2 (true) or 1 (false). It also
     * decides whether restoreOfflineKeys keeps a restored license in playback and query modes.
     */
    protected abstract boolean isOfflineSupported();

    /**
     * Opens no session here: the instance starts in state 1 and waits for retryAcquire, which runs
     * only from state 1.
     */
    public VOMediaDrmSession(
            final VOBaseMediaDrmAgent agent,
            final JSONObject cachedLicenses,
            UUID uuid,
            MediaDrm mediaDrm,
            VOMediaDrmAgent.EDrmLicenseAcquisitionType acquisitionType,
            int securityLevel,
            MediaHeaders mediaHeaders,
            OnMediaDrmSessionListener listener,
            long licenseDuration,
            long durationLimit,
            VOMediaDrmAgent.EDrmLicenseRenewKeyPolicy renewKeyPolicy,
            String contentId) {

        this.contentId = contentId;

        this.agent = agent;
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;

        this.lock = new ReentrantLock();
        if (acquisitionType == VOMediaDrmAgent.EDrmLicenseAcquisitionType.PERSISTENT)
            this.licenseDuration = licenseDuration; //apply set duration only on offline persistent licences
        this.durationLimit = durationLimit;
        this.renewPolicy = renewKeyPolicy;
        this.acquisitionType = acquisitionType;
        this.securityLevel = securityLevel;
        this.cachedLicenses = cachedLicenses;
        // When both headers exist the video header wins; with neither, psshData and mimeType stay
        // null.
        if (null != mediaHeaders) {
            if (null != mediaHeaders.getVideoHeader()) {
                this.psshData = stripPsshBox(mediaHeaders.getVideoHeader());
                this.mimeType = "video/mp4";
            } else if (null != mediaHeaders.getAudioHeader()) {
                this.psshData = stripPsshBox(mediaHeaders.getAudioHeader());
                this.mimeType = "audio/mp4";
            }
        }
        this.listener = listener;
        this.rightsInfo = new RightsInfo();

        this.resetRightsInfo();

        this.state = 1;

        this.requester = new RequestSender();

        // This thread lives until release quits it.
        this.handlerThread = new HandlerThread("mHandlerThread");
        this.handlerThread.start();
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Internal methods
    //

    private void handleError(Exception ex) {

        // network errors
        if (ex instanceof IOException) {
            // An IO failure reports event 4 on the first request and event 5 once retryKeyRequest
            // is set.
            if (retryKeyRequest)
                notifyEvent(5);
            else
                notifyEvent(4);
        // wrong arguments
        } else if (ex instanceof IllegalArgumentException) {
            notifyEvent(19);
        } else {
            notifyEvent(1);
        }

        // only change state if DRM session error was reported
        if (state != 4)
            state = 5;
    }

    /**
     * Opens the session, picks up any cached key-set id and hands off to handleMode. doRetry
     * decides whether a NotProvisionedException starts provisioning or reports event 17.
     */
    private void acquireKeys(boolean doRetry) {
        long startTime = System.currentTimeMillis();
        int delay = 1500;
        licenseState = 0;
        int attempts = 0;
        // The bound of 1 runs the body once; only the i-- in the catch below repeats it, and the
        // released check ends it.
        for (int i = 0; i < 1 && !released; ++i) {
            // Each pass after the first waits 100 ms before opening a session again.
            if (1 < ++attempts)
                try {
                    Thread.sleep(100);
                } catch (InterruptedException iex) {
                }
            try {
                openSession();
                openSessionCount++;

                if (released)
                    return;
                // A cached entry that cannot be read as a string leaves offlineKeySetId as it was.
                String contentIdKey = VOUtils.bytesToHex(psshData);

                if ((null != cachedLicenses) && (cachedLicenses.has(contentIdKey))) {
                    try {
                        this.offlineKeySetId = VOUtils.hexStringToByteArray(cachedLicenses.getString(contentIdKey));
                    } catch (JSONException e) {
                    }
                } else {
                    this.offlineKeySetId = null;
                }
                // Key-request state is entered before handleMode, so onKeyResponse accepts the
                // reply that handleMode triggers.
                this.state = 3;
                handleMode();
                // try to acquire keys, if error occured try again after some delay
            } catch (NotProvisionedException npex) {
                 // onProvisionResponse calls this method with doRetry false, so a second
                 // NotProvisionedException after provisioning reports event 17 instead of
                 // provisioning again.
                 if (doRetry)
                    requestProvisioning();
                 else
                    notifyEvent(17);
             } catch (Exception ex) {
                 // With delay 1500, an error goes to handleError once 1250 ms have passed since
                 // startTime, or whenever two or fewer sessions are open; otherwise the body runs
                 // again.
                 if ((System.currentTimeMillis() - startTime) >= (delay - 250) || (openSessionCount <= 2))
                     handleError(ex);
                 else
                     i--; // retry: undo the loop increment
             }
        }
    }

    /**
     * Reissues the stored initData and keyType through requestKeys. onKeyResponse calls it for the
     * first null response, and for exceptions that arrive while provisioning is in progress.
     */
    private void retryKeyRequestNow() {
        if (released)
            return;
        // request keys only once to prevent endless looping
        retryKeyRequest = true;
        requestKeys(initData, keyType);
    }

    /**
     * Puts rightsInfo back to unknown type, nothing allowed and zero durations, and marks it
     * unavailable. The per-key status map is left as it is.
     */
    private void resetRightsInfo() {
        rightsInfo.setLicenseType(VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.UNKNOWN);
        rightsInfo.setLicenseDurationRemaining(0);
        rightsInfo.setPlayAllowed(false);
        rightsInfo.setPlaybackDurationRemaining(0);
        rightsInfo.setPersistAllowed(false);
        rightsInfo.setRenewalServerUrl("");
        rightsInfo.setRenewAllowed(false);
        rightsInfoAvailable = false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Public methods
    //

    protected synchronized MediaCrypto getMediaCrypto(VOMediaDrmAgent.EContentType contentType) {
        // Audio and video share one MediaCrypto, built lazily on the current session id. Other
        // content types get null. A failed build leaves the field null, so the next call tries
        // again.
        MediaCrypto crypto = null;
        switch (contentType) {
            case AUDIO   :
            case VIDEO   :
                if (null == this.mediaCrypto)
                    try {
                        this.mediaCrypto = new MediaCrypto(uuid, sessionId);
                    } catch (Exception e) {
                    }
                crypto = this.mediaCrypto;
                break;
            default :
                break;
        }
        return crypto;
    }

    /**
     * A session still idle, or already released, has nothing to tear down.
     */
    protected void release() {
        if (1 == state)
            return;

        // released is set before the lock is taken, so paths that check it stop without waiting
        // for the lock.
        released = true;
        try {
            this.lock.lock();
            state = 1;
            provisioningInProgress = false;
            retryKeyRequest = false;
            if (null != this.mediaDrm && null != sessionId) {
                // The id is cleared before closing. If closeSession fails below API 23, or with
                // anything other than MediaDrmResetException, the id is put back and the exception
                // propagates, skipping the rest of teardown; the finally block still unlocks.
                byte[] session = sessionId;
                sessionId = null;
                try {
                    this.mediaDrm.closeSession(session);
                } catch(Exception ex) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        sessionId = session;
                        throw ex;
                    }
                    if (!(ex instanceof MediaDrmResetException)) {
                        sessionId = session;
                        throw ex;
                    }
                }
                // The shared count drops only when a session was actually closed.
                if (openSessionCount > 0)
                    openSessionCount--;
            }
            mediaCrypto = null;
            mediaCryptoCopy = null;
            licenseState = 0;
            // The timer is cancelled so no renewal fires for a released session.
            if (null != renewalTimer) {
                renewalTimer.cancel();
                renewalTimer = null;
            }
            if (null != handlerThread) {
                handlerThread.quit();
                handlerThread = null;
            }
            requester = null;

            this.mediaDrm = null;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Events carry no payload here; dispatchEvent drops them once the session is released.
     */
    protected void notifyEvent(int event) {
        dispatchEvent(event, null);
    }

    /**
     * Reacts only in state 3 or 4, before release, and in playback or query mode. opType 1
     * restarts provisioning, opType 2 goes by renewPolicy, and opType 3 marks the license expired
     * and drops the key-set id.
     */
    public void handleAgentEvent(int opType, int extra, byte[] data) {
        if ((3 != this.state) && (4 != this.state))
            return;
        if (released)
            return;
        if (!((SessionMode.MODE_PLAYBACK == sessionMode)
                || (SessionMode.MODE_QUERY == sessionMode)))
            return;
        switch (opType) {
            case 1:
                state = 3;
                // requestProvisioning performs a blocking HTTP request, so it runs on its own
                // thread rather than the caller's.
                new Thread() {
                    public void run() {requestProvisioning();}
                }.start();
                break;
            case 2:
                // AUTOMATIC reruns handleMode on a new thread to fetch or restore keys. MANUAL
                // sets manualMode and reports event 9. Any other policy treats the event like
                // opType 3.
                switch (this.renewPolicy) {
                    case AUTOMATIC:
                        Thread renewThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handleMode();
                            }
                        });
                        renewThread.start();
                        break;
                    case MANUAL:
                        manualMode = true;
                        notifyEvent(9);
                        break;
                    default :
                        offlineKeySetId = null;
                        licenseState = 1;
                        break;
                    }
                break;
            case 3:
                offlineKeySetId = null;
                licenseState = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Nothing reaches the listener after release; obj is passed on unchanged, with this session as
     * the third argument.
     */
    protected void dispatchEvent(int event, Object obj) {
        if (released)
            return;
        if (null != listener)
            listener.onDrmEvent(event, obj, this);
    }

    /**
     * timeStamp is an absolute time in milliseconds: a stamp 90,500 ms ahead gives
     * remainingSeconds 90 by integer division. In playback mode, with the license not expired, the
     * renewal timer is replaced by a new one built from these seconds and durationLimit.
     */
    public void updateRemainingTime(long timeStamp) {
        if (timeStamp > 0) {
            remainingSeconds = (timeStamp - System.currentTimeMillis()) / 1000;
            if ((SessionMode.MODE_PLAYBACK == sessionMode) && (1 != licenseState)) {
                if (null != renewalTimer) {
                    renewalTimer.cancel();
                    renewalTimer = null;
                }
                renewalTimer = new RenewalTimer(remainingSeconds, durationLimit, this);
                renewalTimer.start();
                renewalTimer.scheduleRenewal();
            }
        } else {
            // A non-positive stamp stops renewal, and event 18 then carries 0 instead of the
            // original value.
            remainingSeconds = 0L;
            if (null != renewalTimer) {
                renewalTimer.cancel();
                renewalTimer = null;
            }
            timeStamp = remainingSeconds;
        }
        // In the positive case, event 18 carries the original millisecond timestamp, not the
        // seconds.
        dispatchEvent(18, timeStamp);
    }

    public void setSessionMode(SessionMode mode) {
        // Takes effect on the next handleMode call or agent event.
        sessionMode = mode;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // DRM request callbacks
    //

    /**
     * Signal the result of a key request
     */
    public void onKeyResponse(Object response) {
        // Responses are accepted only in state 3 or 4, so replies that arrive while the session is
        // idle, acquiring or in error are dropped.
        if ((3 != this.state) && (4 != this.state))
            return;
        if (5 == this.state)
            return;
        if (released)
            return;

        if ( (null == response) && !retryKeyRequest) {
            // error detected and this is acquire key for persistent license
            retryKeyRequestNow();
        } else if ( (null == response) && (true == retryKeyRequest) ) {
            // error detected and this is second key request for persistent license
            handleException(new IOException("onKeyResponse, request failed"));
        } else if (response instanceof Exception) {
            // for provisioning error retry key request
            if (provisioningInProgress)
                retryKeyRequestNow();
            else
                handleException((Exception) response);
        } else {
            if (released)
                return;
            try {
                // For offline key requests, provideKeyResponse returns a key-set id. With
                // PERSISTENT acquisition the agent stores that id against psshData.
                byte[] queryReleaseKeyId = mediaDrm.provideKeyResponse(this.sessionId, (byte[]) response);
                if (this.acquisitionType == VOMediaDrmAgent.EDrmLicenseAcquisitionType.PERSISTENT)
                    agent.saveKeySetId(psshData, queryReleaseKeyId);
                if (released)
                    return;
                // Event 3 is sent before the state becomes 4 and event 0 after it. licenseState
                // becomes 2 only when the subclass supports offline.
                notifyEvent(3);
                state = 4;
                if (isOfflineSupported())
                    licenseState = 2;
                else
                    licenseState = 1;
                notifyEvent(0);
            } catch (Exception e) {
                handleException(e);
            }
        }
    }

    /**
     * Records each key's status in rightsInfo's map, keyed by the hex of its key id. An expired or
     * internal-error key marks the license expired. keyStatusPending is cleared even when
     * rightsInfo is null, which ends the MODE_INFO wait in handleMode.
     */
    public void updateKeyStatuses(List<MediaDrm.KeyStatus> infoList, boolean touchLicenseState) {
        if (null != rightsInfo) {
            HashMap<String, String> keyStatusMap = rightsInfo.getKeyStatus();
            for (MediaDrm.KeyStatus keyStatus: infoList) {
                byte[] keyId = keyStatus.getKeyId();
                String status = null;
                switch (keyStatus.getStatusCode()) {
                    case MediaDrm.KeyStatus.STATUS_USABLE :
                        status = "USABLE";
                        break;
                    case MediaDrm.KeyStatus.STATUS_EXPIRED :
                        licenseState = 1;
                        status = "EXPIRED";
                        break;
                    case MediaDrm.KeyStatus.STATUS_INTERNAL_ERROR :
                        licenseState = 1;
                        status = "INTERNAL_ERROR";
                        break;
                    case MediaDrm.KeyStatus.STATUS_PENDING :
                        status = "PENDING";
                        break;
                    case MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED :
                        status = "OUTPUT_NOT_ALLOWED";
                        break;
                    default:
                        // Unlisted codes keep their number, so a code of 7 is stored as "unknown :
                        // 7".
                        status = "unknown : " + keyStatus.getStatusCode();
                        break;
                }
                if (null != keyStatusMap)
                    keyStatusMap.put(VOUtils.bytesToHex(keyId), status);
            }
        }
        keyStatusPending = false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Request Keys and Provisioning
    //

    protected void requestKeys(byte[] keyType, int flag) {
        // The byte[] parameter is stored as initData and the int as keyType, but the request
        // itself is built from psshData and mimeType. The method always ends in onKeyResponse with
        // bytes or null, unless an exception is thrown first, which goes to handleException.
        if (released)
            return;
        try {
            this.keyType = flag;
            this.initData = keyType;
            // Event 2 is sent before any network activity.
            notifyEvent(2);

            byte[] keyRequestBytes = null;
            if (null != requester && null != mediaDrm) {
                MediaDrm.KeyRequest request;
                try {
                    request = mediaDrm.getKeyRequest(sessionId, psshData, mimeType,
                            this.keyType, null);
                } catch (IllegalStateException ie) {
                    // retry with alternative init data
                    byte[] pssh = VOMediaDrmManager.extractPsshData(psshData);
                    // If getKeyRequest rejects the data with IllegalStateException, it is retried
                    // once with data from VOMediaDrmManager.extractPsshData; if that yields null,
                    // the original exception propagates.
                    if (null == pssh)
                        throw ie;
                    request = mediaDrm.getKeyRequest(sessionId, pssh, mimeType,
                            this.keyType, null);
                }
                VOUtils.RequestResponse resp = requester.sendLicenseRequest(this.uuid, request);
                if (null != resp) {
                    // A response code of 2 sends the identical request once more, and only the
                    // second result is used.
                    if (resp.responseCode == 2) {
                        resp = requester.sendLicenseRequest(this.uuid, request);
                    }
                    if (null != resp)
                        keyRequestBytes = resp.data;
                }
            }
            // A non-2xx reply arrives here with its data cleared by sendLicenseRequest, so
            // onKeyResponse sees null.
            this.onKeyResponse(keyRequestBytes);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Performs the license and provisioning HTTP exchanges with the agent's URLs, cookies, headers
     * and SSL contexts. It reads the outer session's released flag, and can report events and set
     * its state.
     */
    protected class RequestSender {

        protected RequestSender() {
        }

        /**
         * A license URL set in the agent overrides the one in the key request; a null or empty
         * setting falls back to the request's default.
         */
        private String getLicenseUrl(MediaDrm.KeyRequest request) {
            String optionalServerUrl = agent.getLicenseAcquisitionURL();
            return TextUtils.isEmpty(optionalServerUrl) ? request.getDefaultUrl()
                    : optionalServerUrl;
        }

        /**
         * Joins the cookies being sent to the license acquisition server
         *
         * @param cookies An array of cookie strings to be joined.
         * @return A string with each cookie followed by "; ".
         */
        protected String joinCookies(String[] cookies) {
            if ((cookies == null) || (cookies.length < 1))
                return null;
            String joined = "";
            // Null entries become empty strings and are written back into the caller's array, so
            // {"a=1", null} yields "a=1; ; ".
            for (int i = 0; i < cookies.length; i++) {
                String nextCookie = cookies[i];
                if (nextCookie == null)
                    nextCookie = "";
                cookies[i] = nextCookie;
                joined += cookies[i] + "; ";
            }
            return joined;
        }

        /**
         * Returns null only after release. Otherwise it returns the response, or throws
         * IOException when nothing came back. Non-2xx responses come back with their data cleared.
         */
        protected VOUtils.RequestResponse sendLicenseRequest(UUID uuid, MediaDrm.KeyRequest keyRequest) throws IOException {
            if (released)
                return null;

            String url = getLicenseUrl(keyRequest);
            Map<String, String> headers = new HashMap<>();
            // The default headers are copied into a HashMap, because getRequestHeaders returns an
            // immutable singleton map that cannot take the entries added below.
            headers.putAll(getRequestHeaders());

            String[] cookies = agent.getLicenseAcquisitionCookies();
            if (null != cookies)
                headers.put("cookie", joinCookies(cookies));

            String[] customHeaders = agent.getLicenseAcquisitionCustomHeaders();
            if (null != customHeaders) {
                String[] tokenizedHeader = null;
                StringBuilder headerValue = null;
                for (int i = 0; i < customHeaders.length; i++) {
                    // Splits on every colon and joins the tail back together, so "X-Time:12:30"
                    // gives name "X-Time" and value "12:30". Spaces after the colon are kept. An
                    // entry with no colon is skipped, and so is "X-A:", since split drops the
                    // trailing empty piece.
                    tokenizedHeader = customHeaders[i].split(":");
                    if (tokenizedHeader.length > 1) {
                        headerValue = new StringBuilder();
                        if (tokenizedHeader.length>2) {
                            headerValue.append(tokenizedHeader[1]);
                            for (int j = 2; j < tokenizedHeader.length; j++)
                                headerValue.append(':').append(tokenizedHeader[j]);
                        } else {
                            headerValue.append(tokenizedHeader[1]);
                        }
                        headers.put(tokenizedHeader[0], headerValue.toString());
                    }
                }
            }

            VOUtils.RequestResponse res = null;

            // JSON mode sends the Base64 challenge together with the operator id and license token
            // as application/json. Base64.DEFAULT inserts line breaks into the encoded challenge.
            // Any exception here leaves res null.
            if (agent.useJsonLicenseRequest) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("opid", DrmAgent.operatorId);
                    json.put("token", agent.licenseToken);
                    byte[] challenge = Base64.encode(keyRequest.getData(), Base64.DEFAULT);
                    json.put("challenge", new String(challenge));
                    headers.remove("Content-Type");
                    headers.put("Content-Type", "application/json");

                    res = VOUtils.sendHTTPRequest(url, "POST", json.toString().getBytes(), headers, true,
                            agent.getLicenseSslContext());
                } catch (Exception e) {
                }
            } else {
                res = VOUtils.sendHTTPRequest(url, "POST", keyRequest.getData(), headers, true,
                        agent.getLicenseSslContext());
            }

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String headerName = entry.getKey();
                String headerValue = entry.getValue();
            }

            // A missing response, including a failed JSON build, becomes an IOException, which
            // requestKeys passes to handleException.
            if (res == null) {
                String error = "Exception 32000";
                throw new IOException(error);
            }

            if ((res.responseCode < 200) || (res.responseCode >= 300)) {

                // An HTTP 500 with a body is parsed as JSON. A description containing either
                // ACCESS_DENIED code reports event 16; any other description, a missing one or an
                // unparsable body reports event 5. The state then becomes 5, which fails
                // onKeyResponse's state check, so the null data that follows is ignored rather
                // than retried.
                if ((res.responseCode == 500) && (null != res.responseError)) {
                    String error = null;
                    try {
                        JSONObject body = new JSONObject(new String(res.responseError, StandardCharsets.UTF_8));
                        error = body.getString("description");
                        if (error.contains("ACCESS_DENIED : 127") || error.contains("ACCESS_DENIED : 175"))
                            notifyEvent(16);
                        else
                            notifyEvent(5);
                    } catch (JSONException e) {
                        // we land here if the error body cannot be parsed
                        notifyEvent(5);
                    }
                    state = 5;
                }

                // Other failure codes only clear the data, which onKeyResponse then treats as a
                // null response.
                res.data = null;
                return res;
            }

            return res;
        }

        /**
         * For VODRM_UUID, the request body is posted to the agent's personalization URL with its
         * SSL context. Without such a URL, it goes to the request's default URL with no SSL
         * context. For other schemes, the request data is appended to the default URL as a
         * signedRequest parameter and posted with no body.
         */
        protected byte[] sendProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request) throws IOException {
            if (uuid.equals(VoDrmMediaDrmAgent.VODRM_UUID)) {
                String wvDefaultUrl = agent.getPersonalizationServerUrl();
                SSLContext sslContext = agent.getPersonalizationSslContext();
                if (wvDefaultUrl == null) {
                    wvDefaultUrl = request.getDefaultUrl();
                    sslContext = null;
                }
                VOUtils.RequestResponse res = VOUtils.sendHTTPRequest(wvDefaultUrl, "POST",
                request.getData(), null, false, sslContext);
                // Both paths throw IOException when no response arrives, and otherwise return
                // res.data without checking responseCode.
                if (res == null) {
                    String error = "executeProvisionRequest, request failed";
                    throw new IOException(error);
                }
                return res.data;
            }

            VOUtils.RequestResponse res = VOUtils.sendHTTPRequest(request.getDefaultUrl()
                    + "&signedRequest=" + new String(request.getData(), Charset.defaultCharset()),
            "POST", null, null, false, null);
            if (res == null) {
                String error = "executeProvisionRequest, request failed";
                throw new IOException(error);
            }

            return res.data;
        }
    }

    /**
     * On API 21 and later the data passes through unchanged. Earlier, data whose big-endian size
     * field equals its length, whose box type is pssh and whose version is 0 or 1 is cut down to
     * the payload; anything else is returned as it is.
     */
    protected byte[] stripPsshBox(byte inputData[]) {
        if (VOUtils.SDK_INT >= 21) // only needed before Lollipop
            return inputData;

        int psshBoxLen = ((inputData[0] & 0xff) << 24)  |
                ((inputData[1] & 0xff) << 16) |
                ((inputData[2] & 0xff) << 8)  |
                (inputData[3] & 0xff);
        if (inputData.length != psshBoxLen)
            return inputData;

        if ( (inputData[4] != 'p') ||
                (inputData[5] != 's') ||
                (inputData[6] != 's') ||
                (inputData[7] != 'h')) {
            return inputData;
        }

        // Extract Version and Flags
        int version = ((inputData[8] & 0xff) << 24)  |
                ((inputData[9] & 0xff) << 16) |
                ((inputData[10] & 0xff) << 8) |
                (inputData[11] & 0xff);

        // Limit to version 1 compatibility
        if (version > 1)
            return inputData;

        // An 8-byte box header, 4 bytes of version and flags and a 16-byte system id put the
        // version 0 data-size field at offset 28. Version 1 adds a 4-byte key count and 16 bytes
        // per key id, so two keys move it to 28 + 4 + 32 = 64.
        int contentOffset = 28;
        if (version == 1) {
            int numberOfKeys = ((inputData[28] & 0xff) << 24)  |
                    ((inputData[29] & 0xff) << 16) |
                    ((inputData[30] & 0xff) << 8) |
                    (inputData[31] & 0xff);
            contentOffset += 4 + (16 * numberOfKeys);
        }

        int dataSize = ((inputData[contentOffset + 0] & 0xff) << 24)  |
                ((inputData[contentOffset + 1] & 0xff) << 16) |
                ((inputData[contentOffset + 2] & 0xff) << 8) |
                (inputData[contentOffset + 3] & 0xff);

        // Skipping the 4-byte size field, the copy runs from there to the end of the buffer.
        contentOffset += 4;

        return Arrays.copyOfRange(inputData, contentOffset, inputData.length);
    }

    /**
     * Removes keys from the open session when the DRM object still exists, then clears the stored
     * key-set id for psshData.
     */
    protected void removeKeys() {
        if (this.mediaDrm != null)
            this.mediaDrm.removeKeys(this.sessionId);
        agent.saveKeySetId(psshData, null);
    }

    /**
     * NotProvisionedException starts provisioning; every other exception goes to handleError and
     * its event mapping.
     */
    protected void handleException(Exception ex) {
        if (ex instanceof NotProvisionedException) {
            requestProvisioning();
        } else {
            handleError(ex);
        }
    }

    public void onProvisionResponse(Object response) {
        // Cleared before the state check, so a response that arrives in any state still allows a
        // new provisioning attempt.
        provisioningInProgress = false;
        if ((3 != this.state) && (4 != this.state) &&
                (2 != this.state))
            return;
        if (released)
            return;
        if (null == response) {
                // A null response at level 0 moves to level 1 and, if acquisition was under way
                // (state 2), reruns acquireKeys without provisioning. At any other level it
                // reports event 17.
                switch(securityLevel) {
                    case 0:
                        securityLevel = 1;
                        if (2 == this.state)
                            acquireKeys(false);
                        break;
                    default:
                        notifyEvent(17);
                        break;
                }
        } else if (response instanceof Exception) {
            handleError((Exception)response);
        } else {
            try {
                mediaDrm.provideProvisionResponse((byte [])response);
                // Once the certificate is installed, state 2 restarts acquisition; states 3 and 4
                // rerun handleMode.
                if (2 == this.state)
                    acquireKeys(false);
                else
                    handleMode();
            } catch (DeniedByServerException ex) {
                handleError(ex);
            }
        }
    }

    /**
     * Runs the key step chosen by sessionMode. It is called from acquireKeys, from
     * onProvisionResponse and from automatic renewal, and does nothing after release.
     */
    protected void handleMode() {
        if (true == released)
            return;
        switch (sessionMode) {
            case MODE_PLAYBACK:
            case MODE_QUERY:
                // Temporary acquisition always requests streaming keys and ignores any cached
                // key-set id. sessionId is passed only as the value stored in initData.
                if (this.acquisitionType == VOMediaDrmAgent.EDrmLicenseAcquisitionType.TEMPORARY) {
                    requestKeys(sessionId, MediaDrm.KEY_TYPE_STREAMING);
                } else {
                    //offline or persistent
                    if (null == offlineKeySetId) {
                        // No cached license
                        remainingSeconds = 0;
                        licenseDuration = 0;
                        requestKeys(sessionId, MediaDrm.KEY_TYPE_OFFLINE);
                        break;
                    } else {
                        // A successful restore makes the session ready with no network request. A
                        // failed restore has already cleared the cached id and set licenseState,
                        // and exits without an event.
                        if (!released && restoreOfflineKeys())
                            state = 4;
                        else
                            break;
                    }
                    notifyEvent(0);
                }
                break;
            case MODE_DOWNLOAD:
                // Download mode requests offline keys in both cases; with a cached id, the request
                // goes out only after that id restores successfully.
                if (null == offlineKeySetId) {
                    // no cached license
                    requestKeys(sessionId, MediaDrm.KEY_TYPE_OFFLINE);
                } else {
                    if (!released && restoreOfflineKeys())
                        requestKeys(sessionId, MediaDrm.KEY_TYPE_OFFLINE);
                }
                break;
            case MODE_RELEASE:
                // Keys are removed from the session only if the restore worked, but the stored id
                // is cleared and event 0 is reported in every case.
                if (!released && restoreOfflineKeys()) {
                    state = 4;
                    if (null != this.mediaDrm)
                        this.mediaDrm.removeKeys(this.sessionId);
                }
                agent.saveKeySetId(psshData, null);
                notifyEvent(0);
                break;
            case MODE_INFO:
                // Without a cached id, schemes other than VODRM_UUID report event 1 with no rights
                // info; VODRM_UUID still attempts the restore, with a null key-set id.
                resetRightsInfo();
                if ((null == offlineKeySetId) &&
                        !uuid.equals(VoDrmMediaDrmAgent.VODRM_UUID)) {
                    rightsInfoAvailable = false;
                    notifyEvent(1);
                } else {
                    try {
                        if (!released && restoreOfflineKeys()) {
                            // request for "licence_duration_remaining" with its play back limitation
                            HashMap<String, String> mapQueryInfo = mediaDrm.queryKeyStatus(this.sessionId);

                            // wait for the key status update
                            int counter = 0;
                            // Waits until updateKeyStatuses clears keyStatusPending, or until
                            // release sets released, sleeping 100 ms on each pass after the first;
                            // nothing else ends the wait.
                            while (keyStatusPending && !released) {
                                if (1 < ++counter) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException ie) {
                                    }
                                }
                            }

                            VOCommonDrmAgent.VODrmRightsInfo.ELicenseType t = VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.STREAMING;
                            // The type is matched by substring: "Streaming" gives STREAMING,
                            // "Offline" gives OFFLINE, and any other value or a missing key gives
                            // UNKNOWN.
                            String type = mapQueryInfo.get("LicenseType");
                            if (type != null) {
                                if (type.contains("Streaming"))
                                    t = VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.STREAMING;
                                else if (type.contains("Offline"))
                                    t = VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.OFFLINE;
                                else
                                    t = VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.UNKNOWN;
                            } else {
                                t = VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.UNKNOWN;
                            }

                            // Both durations stay -1 when the key is missing or not a number.
                            // Long.valueOf(null) throws NumberFormatException, which the catch
                            // absorbs.
                            long remaining = -1L;
                            long remainingAssetDuration = -1L;
                            try {
                                remaining = Long.valueOf(mapQueryInfo.get("LicenseDurationRemaining"));
                            } catch (NumberFormatException nfe) {
                            }
                            try {
                                remainingAssetDuration = Long.valueOf(mapQueryInfo.get("PlaybackDurationRemaining"));
                            } catch (NumberFormatException nfe) {
                            }

                            // Boolean.valueOf is true only for "true" in any letter case, so a
                            // missing key reads as false.
                            boolean playAllowed = Boolean.valueOf(mapQueryInfo.get("PlayAllowed"));
                            boolean persistAllowed = Boolean.valueOf(mapQueryInfo.get("PersistAllowed"));

                            String renewServerUrl = mapQueryInfo.get("RenewalServerUrl");
                            boolean renewAllowed = Boolean.valueOf(mapQueryInfo.get("RenewAllowed"));
                            rightsInfo.setLicenseType(t);
                            rightsInfo.setLicenseDurationRemaining(remaining);
                            rightsInfo.setPlayAllowed(playAllowed);
                            rightsInfo.setPlaybackDurationRemaining(remainingAssetDuration);
                            rightsInfo.setPersistAllowed(persistAllowed);
                            rightsInfo.setRenewalServerUrl(renewServerUrl);
                            rightsInfo.setRenewAllowed(renewAllowed);
                            rightsInfoAvailable = true;

                            // Rights info is complete before the session turns ready and event 0
                            // is sent.
                            state = 4;
                            notifyEvent(0);
                        } else {
                            // A failed restore reports event 1 with rights info unavailable,
                            // unless the session was released meanwhile.
                            if (!released) {
                                keyStatusPending = false;
                                rightsInfoAvailable = false;
                                notifyEvent(1);
                            }
                        }
                    } catch (Exception e) {
                        // A query failure clears the pending flag, as the failed-restore branch
                        // does, before handleError reports the exception.
                        keyStatusPending = false;
                        handleError(e);
                    }

                }
                break;
            case MODE_NONE:
            default :
                break;
        }
    }

    /**
     * Default license request headers: a single octet-stream Content-Type. JSON mode in
     * sendLicenseRequest replaces it.
     */
    protected Map<String, String> getRequestHeaders() {
        Map<String, String> headers = null;
        headers = Collections.singletonMap("Content-Type", "application/octet-stream");
        return headers;
    }

    /**
     * Returns the live object that handleMode and updateKeyStatuses update, not a snapshot.
     */
    public RightsInfo getRightsInfo() {
        return this.rightsInfo;
    }

    public boolean isRightsInfoAvailable() {
        return this.rightsInfoAvailable;
    }


    /**
     * Falls back to the configured securityLevel when no session is open or the query throws. From
     * API 28 it asks the session; earlier it converts the securityLevel property through DrmAgent.
     */
    protected int getSecurityLevel() {
        int level = securityLevel;
        if ((null != sessionId) && (null != mediaDrm)) {
            try {
                if (supportsGetSecurityLevel())
                    level = mediaDrm.getSecurityLevel(sessionId);
                else
                    level = DrmAgent.convertSecurityLevelProperty(mediaDrm.getPropertyString(
                        "securityLevel"));
            } catch (Exception e) {
            }
        }
        return level;
    }

    /**
     * API level P is 28, the level from which MediaDrm.getSecurityLevel(byte[]) exists.
     */
    protected boolean supportsGetSecurityLevel() {
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P);
    }

    /**
     * false while provisioning runs or when there is no DRM object; otherwise true only when the
     * persoStatus property equals "personalized", ignoring case.
     */
    protected boolean isPersonalized() {
        if (provisioningInProgress)
            return false;
        if (null != mediaDrm) {
            String prop = mediaDrm.getPropertyString("persoStatus");
            if ((null != prop) && prop.equalsIgnoreCase("personalized"))
                return true;
        }
        return false;
    }

    /**
     * Entry point for acquisition: it runs only from state 1, moves to state 2 and calls
     * acquireKeys with provisioning allowed. If the license ends up expired in playback or query
     * mode, the session is closed under the same rules as release and acquisition runs once more.
     */
    protected void retryAcquire() {
        if (1 != this.state)
            return;
        this.state = 2;
        acquireKeys (true);
        if (1 == licenseState) {
            if ((SessionMode.MODE_PLAYBACK == sessionMode) || (SessionMode.MODE_QUERY == sessionMode)) {
                if (!released && (null != this.mediaDrm && null != sessionId)) {
                    byte[] session = sessionId;
                    sessionId = null;
                    try {
                        this.mediaDrm.closeSession(session);
                    } catch(Exception ex) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            sessionId = session;
                            throw ex;
                        }
                        if (!(ex instanceof MediaDrmResetException)) {
                            sessionId = session;
                            throw ex;
                        }
                    }
                    if (openSessionCount > 0)
                        openSessionCount--;
                }
                acquireKeys(true);
            }
        }
    }

    protected void openSession() throws Exception {
        Boolean securityLevelError = Boolean.FALSE;
        // A revoked device goes straight to level 1, skipping the level-specific open below.
        if (VOUtils.isDeviceRevoked()) //Resetting immediately the revoked devices to L3 (no need to try L1)
            securityLevel = 1;
        // From API 28, a nonzero level opens the session at that level and confirms it by reading
        // the level back. If that read throws, the id is dropped and the fallback below forces L3.
        if ((0 != securityLevel) && (Build.VERSION.SDK_INT >= 28)) {
            try {
                this.lock.lock();
                this.sessionId = mediaDrm.openSession(securityLevel);
            } finally {
                this.lock.unlock(); //unlock should be put in finally block
            }

            try {
                int level = mediaDrm.getSecurityLevel(this.sessionId);
            } catch (Exception ex) {
                securityLevelError = Boolean.TRUE;
                sessionId = null;
            }
        }

        // Fallback when no session is open yet. Levels 1 and 2 set the securityLevel property to
        // L3. Level 3 and other values set L1, or L3 when the level read failed. Level 0 leaves
        // the property unchanged.
        if (null == this.sessionId) {
            switch (securityLevel) {
                case 2:
                case 1:
                    mediaDrm.setPropertyString("securityLevel",
                            "L3");
                    break;
                case 3:
                case 0:
                default:
                    if ( securityLevelError.booleanValue() )
                        mediaDrm.setPropertyString("securityLevel",
                                "L3");
                    else if (0 != securityLevel)
                    // set it to L1 unless in automatic mode
                        mediaDrm.setPropertyString("securityLevel",
                                "L1");
                    break;
                }
                String sl = mediaDrm.getPropertyString("securityLevel");
                try {
                    this.lock.lock();
                    this.sessionId = mediaDrm.openSession();
                } finally {
                    this.lock.unlock(); //unlock should be put in finally block
                }
        }
    }

    /**
     * Does nothing while another provisioning attempt runs, after release, or once the DRM object
     * or the requester is gone. Any failure to build or send the request is passed to handleError
     * as a general-failure VOException.
     */
    protected void requestProvisioning() {
        if (provisioningInProgress)
            return;
        if (released)
            return;
       if (null != mediaDrm && null != requester) {
            byte response[] = null;
            try {
                provisioningInProgress = true;
                MediaDrm.ProvisionRequest request = mediaDrm.getProvisionRequest();
                response = requester.sendProvisionRequest(uuid, request);
            } catch (Exception e) {
                handleError(new VOException(VOStatusCode.ERROR_GENERAL_FAILURE,
                        "provisioning request failed"));
                return;
            }
            // A completed send, even one with null data, continues in onProvisionResponse on the
            // same thread.
            this.onProvisionResponse(response);
        }
    }

    /**
     * Loads the cached key set into the open session. On API 23 and later, where MediaDrm key
     * status callbacks exist, keyStatusPending is set first. Success keeps the license
     * (licenseState 2) when the subclass supports offline or the mode is not playback or query.
     */
    protected boolean restoreOfflineKeys() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            keyStatusPending = true;
        else
            keyStatusPending = false;

        if (released)
            return false;
        try {
            mediaDrm.restoreKeys(this.sessionId, this.offlineKeySetId);
            if (isOfflineSupported() || ((SessionMode.MODE_PLAYBACK != sessionMode) &&
                    (SessionMode.MODE_QUERY != sessionMode))) {
                licenseState = 2;
                return true;
            } else {
                // In playback or query without offline support, a restored license is discarded:
                // the stored id is erased from the agent and from this session.
                licenseState = 1;
                agent.saveKeySetId(psshData, null);
                this.offlineKeySetId = null;
                return false;
            }
        } catch (Exception e) {
            // Any restore failure erases the stored id and marks the license expired, so the next
            // handleMode call requests fresh keys.
            agent.saveKeySetId(psshData, null);
            this.offlineKeySetId = null;
            licenseState = 1;
            return false;
        }

    }

}
