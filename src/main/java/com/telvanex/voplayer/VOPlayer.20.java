package com.telvanex.voplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaCrypto;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.impl.DefaultDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.VOBaseMediaDrmAgent;
import com.telvanex.drm.impl.VoDrmMediaDrmAgent;
import com.telvanex.drm.impl.WidevineMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.mediacas.VOMediaCasAgent;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VOPlayer implements PlayerApi {
    private static String licensePath;
    private static int codeSix;
    private boolean isBuffering;
    private int currentIndex2 = -1;
    private VOTIFVideoOverlayView overlayView = null;
    private DrmSession controller = null;
    private VOSystemInfo systemInfo = null;
    private int retryCount = 0;
    private boolean castingActive = false;
    private VOTunerHandler tunerHandler = null;
    private boolean encrypted = false;
    private boolean outputProtected = false;
    private Context appContext = null;
    private InternalState state = InternalState.CREATED;
    private VOSubtitleFile[] subtitleFiles = null;
    private boolean isSubtitleEnabled = false;
    private VOFingerprintData fingerprintData = null;
    private MediaCrypto mediaCryptoA;
    private MediaCrypto audioCrypto;
    private String[] subtitleLanguages;
    private DrmAgent.EDrmType drmType;
    private String drmToken;
    private long drmDeadline;
    private EDrmEngineType drmEngineType;
    private VoDrmMediaDrmAgent drmAgentFour;
    private WidevineMediaDrmAgent widevineAgent;
    private int drmErrorCode;
    private boolean adPlaying;
    private boolean adMode;
    private DrmAgentListener drmListener;
    private boolean casReady;
    private String adRequestTag;
    private int proxyTypeIndex;
    private Object castingSession;
    private String contentUrl;
    protected PlayerEventHandler eventHandler;

    public class VOLifecycleObserver implements LifecycleEventObserver {

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // Stopping the lifecycle owner turns the casting state on, and starting it turns the
            // state off again.
            if (Lifecycle.Event.ON_STOP == event) {
                setCastingState(true);
            } else if (Lifecycle.Event.ON_START == event) {
                setCastingState(false);
            }
        }
    }

    public static class IndexHolder {
        public int index = -1;
    }

    private class PlayErrorThread extends Thread {

        @Override
        public void run() {
            // On success the ready message is posted and the state is left as it is.
            boolean isSurfaceAvailable = waitForSurface();
            if (isSurfaceAvailable) {
                if (eventHandler != null) {
                    Message m = eventHandler.obtainMessage(11002);
                    eventHandler.sendMessage(m);
                    return;
                }
            }
            // On failure, or with no handler, the state returns to CREATED only if it is still
            // PREOPENING. A state that has moved on in the meantime is not overwritten.
            if (InternalState.PREOPENING == state)
                state = InternalState.CREATED;
        }
    }

    private class OpenThread extends Thread {

        @Override
        public void run() {
            boolean playbackSetup = setupPlayback();
            if (playbackSetup) {
                if (eventHandler != null) {
                    Message m = eventHandler.obtainMessage(11001);
                    eventHandler.sendMessage(m);
                    return;
                }
            }
            // The state returns to CREATED only if it is still PREOPENING. Any later state is
            // kept.
            if (InternalState.PREOPENING == state)
                state = InternalState.CREATED;
        }
    }

    private class DeviceInfoThread extends Thread {
        boolean isCancelled = false;

        public void cancel() {
            isCancelled = true;
        }

        @Override
        public void run() {
            int WifiSignalLevel = 0;

            ActivityManager as = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (null != as) {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                as.getMemoryInfo(memInfo);
                if (!isCancelled) {
                    try {
                        // memory sizes are reported in MiB
                        VOPlayer.this.MjQxMEFBMzM3MzZENDVDQ0FGRjhFNkREMEM5MjhFMDUK((int) (memInfo.totalMem / 1048576L), (int) (memInfo.availMem / 1048576L));
                    } catch (Exception ex) {
                    }
                }
            }

            WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            // Without a Wi-Fi manager the thread returns here, so the network type is not reported
            // either.
            if (null == wifi) {
                return;
            }
            WifiInfo currentWifi = wifi.getConnectionInfo();
            DhcpInfo dhcpInfo = wifi.getDhcpInfo();
            // Wi-Fi figures are reported only once association is complete. Otherwise only the
            // network type is reported.
            if (null != currentWifi && SupplicantState.COMPLETED == currentWifi.getSupplicantState()) {
                WifiSignalLevel = currentWifi.getRssi();
                String bssId = currentWifi.getBSSID();
                int bitrate = currentWifi.getLinkSpeed();
                int freq = 0;
                // Frequency needs API 21 and is sent as 0 on older devices.
                if (Build.VERSION.SDK_INT >= 21) {
                    freq = currentWifi.getFrequency();
                }
                int ms = 0;

                // Without DHCP info the ping time stays 0.
                if (null != dhcpInfo) {
                    int ip = dhcpInfo.gateway;
                    String strip = String.format("%d.%d.%d.%d",
                            (ip & 0xFF),
                            (ip >> 8 & 0xFF),
                            (ip >> 16 & 0xFF),
                            (ip >>> 24)
                    );
                    ms = measurePingTime(strip);
                }

                // Each report is skipped once cancelled. Exceptions from the report are dropped so
                // the network type is still reported.
                if (!isCancelled) {
                    try {
                        VOPlayer.this.QjJERUEyNkVBQUM4NEMxNzkzNEQ3QTIxQ0I5RDk4MzMK(
                                WifiSignalLevel,
                                // placeholder BSSID reported when the real one is hidden
                                (null == bssId || bssId.equals("02:00:00:00:00:00")) ? null : bssId,
                                bitrate,
                                freq,
                                ms
                        );
                    } catch (Exception ex) {
                    }
                }
            }

            if (!isCancelled) {
                reportNetworkType();
            }
        }
    }

    public enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm
    }

    private class DrmSetupThread extends Thread {
        private boolean isCancelled = false;
        protected VOPlayer player;

        /**
         * Both the flag and cancel() are synchronized so a cancel from another thread is seen by
         * this thread.
         */
        private synchronized boolean isCancelled() {
            return isCancelled;
        }

        public synchronized void cancel() {
            isCancelled = true;
        }

        public DrmSetupThread(VOPlayer p) {
            player = p;
        }

        @Override
        public void run() {
            // Cancellation is checked before each step that may block, so a cancelled setup stops
            // at the next checkpoint.
            if (isCancelled())
                return;
            switch (drmEngineType) {
                case MediaDrm: {
                    switch (drmType) {
                        case DRM_TYPE_PLAYREADY: {
                            // If this check fails, the thread ends without personalization.
                            boolean isOkDrm = Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codeSix);
                            if (!isOkDrm) {
                                return;
                            }
                            if (isCancelled())
                                return;
                            DefaultDrmAgent prDrm = new DefaultDrmAgent(appContext, player);
                            try {
                                // Personalization runs only when the device is not already
                                // personalized. A VOException ends the thread silently.
                                boolean bPersonalized = prDrm.verifyPersonalization();
                                if (!bPersonalized) {
                                    String personalizationURL = "https://personalization.example/PersoServer/Personalization";
                                    prDrm.setPersonalizationURL(personalizationURL);
                                    if (isCancelled())
                                        return;
                                    prDrm.performPersonalization();
                                }
                            } catch (VOException e) {
                            }
                        }
                        break;

                        default:
                            break;
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    private class DrawThread extends Thread {
        private boolean isCancelled = false;

        private synchronized boolean isCancelled() {
            return isCancelled;
        }

        // Fills ${KEYID} and #b64{...}#b64 placeholders of the custom license headers
        private boolean applyKeyIdReplacements() {
            if (isCancelled()) return false;
            boolean hasChanged = false;
            // The token buffer is preferred and the status buffer is the fallback. With neither,
            // no header is touched and false is returned.
            ByteBuffer buffer = allocateTokenBuffer();
            if (null == buffer)
                buffer = allocateStatusBuffer();
            if (null != buffer) {
                byte[] key = new byte[buffer.remaining()];
                buffer.get(key);

                if (null != subtitleLanguages) {
                    for (int i = 0; i < subtitleLanguages.length; i++) {
                        String str = subtitleLanguages[i];
                        if (str.contains("${KEYID}")) {
                            hasChanged = true;
                            // The key bytes are formatted as an uppercase UUID. Every "${KEYID}"
                            // in the header is replaced.
                            str = str.replace("${KEYID}", VOUtils.bytesToUUID(key).toString().toUpperCase());
                        }
                        // Each "#b64{text}#b64" is replaced by the Base64 of text, working
                        // backwards from the last closing marker. For example "Auth:
                        // #b64{abc}#b64" becomes "Auth: YWJj". After each replacement the search
                        // starts again from the new end of the string.
                        int j = str.lastIndexOf("}#b64");
                        while (j > 0) {
                            int k = str.lastIndexOf("#b64{", j);
                            // A marker that starts at index 0 is not matched because k must be
                            // greater than 0, and the loop stops at the first closing marker
                            // without an opening one.
                            if (k > 0) {
                                hasChanged = true;
                                // Both markers are 5 characters long, so k + 5 skips "#b64{" and j
                                // + 5 takes in "}#b64". String.replace swaps every identical
                                // occurrence of the whole marked section at once.
                                k += 5;
                                byte[] subKey = str.substring(k, j).getBytes();
                                byte[] encoded = Base64.encode(subKey, Base64.NO_WRAP);
                                str = str.replace(str.substring(k - 5, j + 5), new String(encoded));
                                j = str.lastIndexOf("}#b64");
                            } else
                                break;
                        }
                        if (hasChanged) {
                            // Rewritten headers are stored back into the shared array, which is
                            // then handed to the casting session and the DRM agent.
                            subtitleLanguages[i] = str;
                        }
                    }
                }
            }

            return hasChanged;
        }

        public synchronized void cancel() {
            isCancelled = true;
        }

        @Override
        public void run() {
            if (isCancelled())
                return;

            VOBaseMediaDrmAgent mediaDrmAgent = internalGetCurrentMediaDrmAgent();
            if (isCancelled())
                return;


            boolean hasChanged = applyKeyIdReplacements();
            // Headers are pushed again only when at least one placeholder was filled.
            if (hasChanged) {
                if (null != castingSession) {
                    ((ChromecastController) castingSession).setCustomHeaders(subtitleLanguages);
                }
                if (null != mediaDrmAgent)
                    mediaDrmAgent.setLicenseAcquisitionCustomHeaders(subtitleLanguages);
            }

            if (isCancelled())
                return;

            int streamsCount = ARjY0MjlBNEREMzlFM0Y2QTk3QjgMDA5MkY1NEFCNTQ();
            for (int i = 0; i < streamsCount; i++) {
                if (isCancelled())
                    return;
                MediaHeaders stream = new MediaHeaders();
                int len = ARjY0MjlBNEREMzlFM05MkY1NEFCNTQY2QTk3QjgMDA(i);
                // Each reported length is capped at MediaHeaders.MAX_BUFFER_LEN. A zero or
                // negative length skips that header, so a stream may be added with only some of
                // its headers set.
                if (MediaHeaders.MAX_BUFFER_LEN < len) len = MediaHeaders.MAX_BUFFER_LEN;
                if (len > 0) {
                    ByteBuffer buffer = ByteBuffer.allocateDirect(len);
                    if (null != buffer) {
                        AEREMzlFM05MkY1RjY0MjlBNNEFCNTQY2QTk3QjgMDA(buffer, len, i);
                        stream.setAudioHeader(buffer);
                    }
                }

                len = AEREMzlFM05MkY3QjgMDA1RjY0MjlBNNEFCNTQY2QTk(i);
                if (MediaHeaders.MAX_BUFFER_LEN < len) len = MediaHeaders.MAX_BUFFER_LEN;
                if (len > 0) {
                    ByteBuffer buffer = ByteBuffer.allocateDirect(len);
                    if (null != buffer) {
                        JgMDA1RjY0Mjl4EREMzlFM05MkY3QBNNEFCNTQY2QTk(buffer, len, i);
                        stream.setVideoHeader(buffer);
                    }
                }

                len = Y2QTMDA1RjY0MjkMzlFM05MkY3QBNNEFCNTQjgl4ERE(i);
                if (MediaHeaders.MAX_BUFFER_LEN < len) len = MediaHeaders.MAX_BUFFER_LEN;
                if (len > 0) {
                    ByteBuffer buffer = ByteBuffer.allocateDirect(len);
                    if (null != buffer) {
                        MjkMzlFM05MkY3QBNNEFCNTQjY2QTMDA1RjY0gl4ERE(buffer, len, i);
                        stream.setAudioKID(buffer);
                    }
                }

                len = Jgl4EREMzlFM05MkY3QBNNEFCNTQY2QTMDA1RjY0Mjk(i);
                if (MediaHeaders.MAX_BUFFER_LEN < len) len = MediaHeaders.MAX_BUFFER_LEN;
                if (len > 0) {
                    ByteBuffer buffer = ByteBuffer.allocateDirect(len);
                    if (null != buffer) {
                        MzlFM05MkY3QBNNEFCNTQY2QTMDA1RjY0Mjkjgl4ERE(buffer, len, i);
                        stream.setVideoKID(buffer);
                    }
                }

                // Cancellation is checked once more before the stream is handed to the agent, so a
                // cancelled thread adds no partial stream.
                if (isCancelled())
                    return;
                mediaDrmAgent.addStream(stream);
            }
            if (null != mediaDrmAgent) {
                // Ad mode is set from the rights mode before the listener is attached. DRM events
                // raised during processStreams therefore already see the right mode.
                adMode = (mediaDrmAgent.getRightsMode() != VOBaseMediaDrmAgent.RightsMode.UNKNOWN);
                // The listener must be attached before processStreams so events produced while
                // processing are not lost.
                mediaDrmAgent.setDrmListener(drmListener);
                try {
                    if (isCancelled())
                        return;
                    mediaDrmAgent.processStreams();
                } catch (VOException e) {
                }
            }
        }
    }

    private class DrmAgentListener implements VOBaseMediaDrmAgent.OnMediaDrmAgentListener {
        private boolean isCryptoPending = false;

        public synchronized boolean isMediaCryptoPending() {
            return isCryptoPending;
        }

        public synchronized void setMediaCryptoPending(boolean flag) {
            isCryptoPending = flag;
        }

        // DRM events are posted to the handler with what 200 and arg1 3000
        @Override
        public synchronized void onDrmEvent(int type, Object ex) {
            switch (type) {
                case 0: {
                    // In ad mode this event posts 3002 instead of fetching a security token or
                    // crypto objects. The DRM agent state is updated in both cases.
                    if (!adMode) {
                        try {
                            drmToken = getDrmSecurityInfo();
                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                        }

                        // The pending flag is cleared before the crypto objects are fetched, so
                        // video and audio MediaCrypto are taken only once per pending request.
                        // Secure decoders are checked only after both are set.
                        if (isMediaCryptoPending()) {
                            setMediaCryptoPending(false);
                            VOBaseMediaDrmAgent mediaDrmAgent = internalGetCurrentMediaDrmAgent();
                            if (null != mediaDrmAgent) {
                                mediaCryptoA = mediaDrmAgent.getMediaCrypto(VOMediaDrmAgent.EContentType.VIDEO);
                                audioCrypto = mediaDrmAgent.getMediaCrypto(VOMediaDrmAgent.EContentType.AUDIO);
                                checkSecureDecoders();
                            }
                        }
                    } else {
                        Message m = eventHandler.obtainMessage(200, 3000, 3002, null);
                        eventHandler.sendMessage(m);
                    }

                    updateDrmAgentState();
                }

                break;

                case 1: {
                    // Error codes from the agent are reported only while MediaCrypto is still
                    // pending. Once crypto is in place they are ignored.
                    if (isMediaCryptoPending())
                        setDebugLevel2(3102);
                }

                break;

                case 2: {
                    Message m = eventHandler.obtainMessage(200, 3000, 3001, null);
                    eventHandler.sendMessage(m);
                }

                break;

                // Outside ad mode this event posts 3002, the same code that event 0 posts in ad
                // mode.
                case 3: {
                    if (!adMode) {
                        Message m = eventHandler.obtainMessage(200, 3000, 3002, null);
                        eventHandler.sendMessage(m);
                    }
                }

                break;

                case 4: {
                    if (isMediaCryptoPending())
                        setDebugLevel2(3109);
                }

                break;

                case 5: {
                    if (isMediaCryptoPending())
                        setDebugLevel2(3105);
                }

                break;

                case 6: {
                    Message m = eventHandler.obtainMessage(200, 3000, 3007, null);
                    eventHandler.sendMessage(m);
                }

                break;

                case 7: {
                    Message m = eventHandler.obtainMessage(200, 3000, 3008, null);
                    eventHandler.sendMessage(m);
                }

                break;

                case 8: {
                    if (!adMode) {
                        Message m = eventHandler.obtainMessage(200, 3000, 3009, null);
                        eventHandler.sendMessage(m);
                    }
                }

                break;

                case 9: {
                    Message m = eventHandler.obtainMessage(200, 3000, 3010, null);
                    eventHandler.sendMessage(m);
                }

                break;

                case 16: {
                    if (isMediaCryptoPending())
                        setDebugLevel2(3113);
                }

                break;

                case 17: {
                    if (isMediaCryptoPending())
                        setDebugLevel2(3114);
                }

                break;

                case 18: {
                    // The extra for this event must be a Long. A null extra leaves the previous
                    // deadline in place.
                    if (null != ex)
                        drmDeadline = ((Long) ex).longValue();
                }

                break;

                case 19: {
                    if (isMediaCryptoPending())
                        setDebugLevel2(3103);
                }

                break;

                default:
                    break;
            }
        }
    }

    public enum EDrmType {
        NONE,
        PLAYREADY,
        WIDEVINE,
        VODRM,
        FAIRPLAY,
        VERIMATRIX
    }

    public enum EUniqueIdentifierType {
        VOPLAYER_ID,
        LEGACY_CSP_ID,
        LEGACY_QUICKPLAYER_ID,
        DEFAULT_ID,
        VOPLAYER_EXTENDED_ID,
        VOPLAYER_LONG_ID
    }

    private static class PlaybackSettings {
        int bufferSizeIndex;
        int bitrateLimit;
        int maxBitrateIndex;
        boolean dolbyEnabled;
        boolean clearContentAllowed;
        boolean flagOne;
        boolean flagThree;
        boolean flagFour;
        boolean mKeepFieldClearLocationBasedSecondaryContent;
        int mKeepFieldClearSecondaryContentCacheSizeKB;
        int maxBufferSeconds;
        int lengthInSeconds;
        double overlayX;
        double overlayWidth;
        double overlayHeight;
        double endRatio;
    }

    private static class ContentInfo {
        long durationMs;
        int height;
        int bitrate;
        long timestamp;
        int bitrate2;
        boolean isLive;
        boolean hasSubtitles;
        String mimeType;
        String codecName;
    }

    private static final class PlayerHandler extends Handler {
        WeakReference<VOPlayer> playerRef;

        public PlayerHandler(VOPlayer player) {
            playerRef = new WeakReference<VOPlayer>(player);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            VOPlayer player = playerRef.get();
            if (null != player) {
                try {
                    // Any Throwable from dispatch is swallowed so one failing message cannot end
                    // the handler's thread.
                    player.dispatchMessage(inputMessage);
                } catch (Throwable ex) {
                }
            }
        }
    }

    // CAS events are posted to the handler with what 200 and arg1 22000
    private class CasEventListener implements VOMediaCasAgent.MediaCasEventListener {
        @Override
        public void onMediaCasEvent(VOMediaCasAgent.MediaCasEvent event, Object extra) {
            switch (event) {
                case CAS_INITIALIZED:
                    // All CAS messages carry the event code in arg2. Only parental control, age
                    // restriction and network error pass the extra object along.
                    Message msg = eventHandler.obtainMessage(200, 22000, 22008, null);
                    eventHandler.sendMessage(msg);
                    break;
                case INDIVIDUALIZATION_COMPLETE:
                    msg = eventHandler.obtainMessage(200, 22000, 22004, null);
                    eventHandler.sendMessage(msg);
                    break;
                case WAITING_FOR_LICENSE:
                    msg = eventHandler.obtainMessage(200, 22000, 22001, null);
                    eventHandler.sendMessage(msg);
                    break;
                case DESCRAMBLING_OK:
                    msg = eventHandler.obtainMessage(200, 22000, 22002, null);
                    eventHandler.sendMessage(msg);
                    break;
                case REFRESH_STARTED:
                    msg = eventHandler.obtainMessage(200, 22000, 22009, null);
                    eventHandler.sendMessage(msg);
                    break;
                // Failed and successful refreshes post the same code, 22005.
                case REFRESH_FAILED:
                case REFRESH_OK:
                    msg = eventHandler.obtainMessage(200, 22000, 22005, null);
                    eventHandler.sendMessage(msg);
                    break;
                case ACCESS_DENIED_BY_PARENTAL_CONTROL:
                    msg = eventHandler.obtainMessage(200, 22000, 22006, extra);
                    eventHandler.sendMessage(msg);
                    break;
                case AGE_RESTRICTION_UPDATED:
                    msg = eventHandler.obtainMessage(200, 22000, 22007, extra);
                    eventHandler.sendMessage(msg);
                    break;
                // Failure events go through reportPlayerError rather than an info message.
                case INDIVIDUALIZATION_FAILED:
                    reportPlayerError(22102);
                    break;
                case CAS_ERROR:
                    reportPlayerError(22101);
                    break;
                case CAS_NOT_PROVISIONED:
                    reportPlayerError(22103);
                    break;
                case CAS_NETWORK_ERROR:
                    msg = eventHandler.obtainMessage(200, 22000, 22010, extra);
                    eventHandler.sendMessage(msg);
                    break;
                case USER_AGE_SETUP_ERROR:
                    reportPlayerError(22104);
                    break;
                default:
                    break;
            }
        }
    }

    public enum PlayerState {
        IDLE,
        INITIALIZED,
        PREPARING,
        PREPARED,
        PLAYING,
        PLAYBACK_COMPLETE,
        PAUSED,
        ERROR,
        RELEASED,
        CASTING
    }

    public enum DRMAgentVersion {
        UNKNOWN,
        VERSION_1,
        VERSION_2
    }

    public enum VOMediaType {
        VOMediaTypeUnkwown,
        VOMediaTypeVideo,
        VOMediaTypeAudio
    }

    public enum VOVolumeType {
        VOVolumeTypePlayer,
        VOVolumeTypeDevice
    }

    public enum VoContentProtocolType {
        VOCONTENT_UNKNOWN,
        VOCONTENT_HTTP_HLS,
        VOCONTENT_HTTP_DASH,
        VOCONTENT_HTTP_SMOOTHSTREAMING,
        VOCONTENT_IPTV_RTP
    }

    private enum InternalState {
        CREATED,
        PREOPENING,
        OPENING,
        PREPARED,
        PLAYING,
        PAUSED,
        BUFFERING,
        STOPPED,
        RELEASING
    }

    private enum WmkFlag {
        WMK_SURFACE_CHECKED,
        ENABLE_WMK_FOR_CLEAR_CONTENT
    }

    public static class VOQuarterInfo {
        public VOPlayerQuarterDisplay quarter;
        public boolean isAnimationEnable;
        public int animationDuration;
    }

    public enum VOPlayerQuarterDisplay {
        FULL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    public enum VOPlayerSeverity {
        SEVERITY_INFO,
        SEVERITY_WARNING,
        SEVERITY_ERROR
    }

    public enum VOPlayerEnabledReports {
        REPORT_NONE,
        REPORT_CRASHES,
        REPORT_ERRORS,
        REPORT_ALL
    }
}
