package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.VoDrmMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.mediacas.VOMediaCasAgent;
import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer implements PlayerApi
{
    /**
     * Minimum gap in milliseconds between two device-info polling threads started by
     * scheduleStatusCheck.
     */
    private static final long DATA_SHARING_TIME_OUT= 10000;

    private int currentIndex = -1;
    private int adIndex = -1;
    private int contentIndex = -1;
    public static class IndexHolder {
        public int index = -1;
    }
    private int currentIndex2 = -1;

    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView overlayView = null;

    private boolean started = false;

    private FrameTicker controller = null;
    private PowerManager.WakeLock wakeLock = null;

    private boolean screenOnWhilePlaying;
    private boolean isDrmReady;

    public static enum VOPlayerType {TYPE_FOLLOWER,
                                     TYPE_LEADER,
                                     TYPE_UNKNOWN};

    private VOSystemInfo systemInfo = null;

    private int retryCount = 0;

    private boolean looping3 = false;

    private VOPlayer delegate = null;

    protected boolean buffering = false;

    private int displayMode = 0;

    private static int codeThree;

    private String logTag;

    private boolean pendingReset;

    private int indexTwo;
    private static boolean debugMode;


    private Context appContext = null;

    private String filesPath = null;

    public enum VOPlayerSeverity {SEVERITY_INFO, SEVERITY_WARNING,SEVERITY_ERROR};

    private PlayerState state = PlayerState.CREATED;
    
    private enum PlayerState {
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

    protected ScrubbingManager eventHandler;

    private String drmToken;

    private static String cachedToken;

    private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;

    private static int codeFive2;

    private boolean pendingSyncPause = false;

    private VOFingerprintData fingerprintData = null;

    private String codecLabel = null;

    private long bufferedCount = 0;

    private int bitrateRank = 0;

    private int alternatesCount = 0;

    private boolean adEnabled = false;

    private boolean adPlaying2 =false;

    private boolean mDrmName = false;

    private boolean liveEdgeDisabled = false;

    private int errorCount = 0;

    /**
     * Earliest wall-clock time, in milliseconds, at which scheduleStatusCheck may start another
     * polling thread; 0 lets the first call through.
     */
    private long lastNetworkTime = 0;

    private DeviceInfoThread pollingThread = null;

    private String licenseUrl2;

    private static String licensePath;

    public enum VOMediaType {VOMediaTypeUnkwown,
                             VOMediaTypeVideo,
                             VOMediaTypeAudio};

    public enum EDrmEngineType {DefaultEngine,
                                Embedded,
                                MediaDrm};

    private String contentId;

    private String contentId2;

    private String contentId3;

    private DrmAgent.EDrmType drmType;

    private long drmDeadline;

    private EDrmEngineType drmEngineType;

    private VoDrmMediaDrmAgent drmAgentFour;

    private DrawThread workerThread;

    private boolean casReady;

    private Object castingSession;

    private String adRequestTag;

    private VOMediaCasAgent mediaCasAgent;

    private static class StreamInfo {
        int width;
        int height;
        long startTime;
        long duration;
        String label;
    }

    private static class BufferState {
        public BufferState() {
        }
        public int bufferedPosition = 0;
        public int bufferedDuration = 0;
        public boolean enabled = true;
    }

    private static void saveBenchmarkPrefs(Context ctx)
    {
        // Writes the three keys that isBenchmarkVersionChanged, isOsSignatureChanged and
        // isSdkVersionChanged compare against. commit() writes synchronously, and its result is
        // ignored.
        SharedPreferences.Editor ed= ctx.getSharedPreferences(
                "VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE).edit();
        int appVersion= readVersionCode(ctx);
        String osVersion= getSdkVersionString();
        ed.putInt("lastAppVersionCode", appVersion);
        ed.putString("lastOSSignature", osVersion);
        ed.putString("lastSDKVersion", getSdkShortVersion(ctx));
        ed.commit();
    }

    /**
     * The tag is kept even when null. A non-null tag goes to the casting session while casting,
     * and to the native call otherwise.
     */
    private void setSessionTag(String tag) {
        contentId2 = tag;
        if (tag != null) {
            if (isCasting()) {
                ((ChromecastController) castingSession).e(tag);
            } else
                RUJDNDhENUIxOTA5NDM4MjkwRDQ3NkExNzA4QTdBOTQ(tag);
        }
    }

    private void showRegistrationStatus(boolean notRegistered) {
        boolean atLeastOneDisplay = ((surfaceView != null) || (overlayView != null));
        if (atLeastOneDisplay) {
            try {
                String statusString = null;
                // statusString stays null when registered or when appContext is null, and that
                // null is passed to both displays.
                if (notRegistered) {
                    if (appContext != null)
                        statusString = appContext.getPackageName() + " IS NOT REGISTERED";
                }
                if (surfaceView != null)
                    surfaceView.a(statusString);
                if (overlayView != null)
                    overlayView.a(statusString);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The screen is kept on only while both screenOnWhilePlaying and isDrmReady are true.
     */
    private void refreshScreenOn() {
        if (surfaceView != null)
            surfaceView.setKeepScreenOn(screenOnWhilePlaying && isDrmReady);
    }

    private static void initSdkVersion(Context ctx)
    {
        // Work is done only while no version is cached; once set, the static value is reused for
        // the life of the process.
        if (cachedToken == null)
        {
            copyLicenseFile(ctx);

            VOPlayer.QjM0NUNDMjRFMEJDNDQzNzgzREI4OUVFMEQzQzM0NkQ(VOPlayer.licensePath);

            if (null != cachedToken) {
                cachedToken = cachedToken.trim();
                if (VOSmartLibManager.isAvailable()) {
                    cachedToken = cachedToken + "_SmartLib";
                }
            }
        }
    }

    private void setContentId(String contentId) {
        contentId3 = contentId;
        if (contentId != null) {
            MTUwRTdENjdCMDg5NERFMjg3NzBDRjcxQkUwRjg5NTI(contentId);
        }
    }

    // Builds the debug overlay text and shows it on every attached display, or clears it
    private void updateOverlayStats(boolean reset) {
        // With a null drmToken, Java string concatenation yields "null,Expiration:..." rather than
        // null. overlayInfo is null only when drmToken is null and the deadline is negative.
        String overlayInfo= drmToken;
        // A deadline of 0 means no expiry. A positive deadline shows the seconds left: 90 000 ms
        // ahead shows 90, and a passed deadline shows a negative number. A negative deadline adds
        // nothing.
        if (0 == drmDeadline)
            overlayInfo += ",Expiration:inf";
        else if (0 < drmDeadline)
            overlayInfo += ",Expiration:" + ((drmDeadline - System.currentTimeMillis()) / 1000);

        boolean atLeastOneDisplay= ((surfaceView != null) || (overlayView != null));

        if (! atLeastOneDisplay) return;
        try {
            // true builds and shows the text; false passes null to every display.
            if (reset) {
                VOPlayerType playerType = VOPlayerType.TYPE_UNKNOWN;
                // The player type is queried only when pendingReset is set; otherwise the full
                // statistics text is built.
                if (pendingReset)
                    playerType = getPlayerType();

                String message;
                if (VOPlayerType.TYPE_FOLLOWER == playerType)
                    message = "DEMO:" + logTag;
                else {
                    String dbgInfos ="";
                    if (debugMode)
                        dbgInfos ="WARNING: REMOTE LOG CONFIGURATION IS USED\n";
                    // Bitrates are divided by 1024, so 2 097 152 is shown as 2048 kbps. A null
                    // Wi-Fi string is appended as "null".
                    message = dbgInfos + "url:" + getStreamURL() + "\nmaxSwBr:" + currentIndex + "kbps,maxHwBr:" + adIndex + "kbps,maxPlayableHeight:" + contentIndex + getWifiInfoString() + "\nr:" + getVideoWidth() + "x" + getVideoHeight() + ",alt:" + getHttpStreamingAlternateBitrate() / 1024 + "kbps(" + bitrateRank + "/" + alternatesCount + "),bw:" + getHttpStreamingCurrentBitrate() / 1024 +
                            "kbps,buf:" + getCurrentBufferLevel() + "ms,speed:" + getPlaybackSpeed() + ",pts:" + getCurrentPTS() + ",latency:" + getCurrentLiveLatency() + "ms\ndispMode:" + displayMode + " State : " + getState() + ",codecType:" + codecLabel +
                            "\ndemoL:" + adPlaying2 + ",debugN:" + mDrmName + ",error network:" + errorCount + ",frameDrop:" + getPlaybackSessionStatistics().getFrameDrop() + NjkwRDhBRkYzM0EwNDlFQUE1NEVBMkRBMTE5ODZDRTgK();

                    if (null != preparedListeners) {
                        message += "\nacodec : " + getCodecName(VOPlayer.VOMediaType.VOMediaTypeAudio);
                        message += ", vcodec : " + getCodecName(VOPlayer.VOMediaType.VOMediaTypeVideo);
                    }
                    if (null != overlayInfo)
                        message += overlayInfo;

                    if (null != mediaCasAgent) {
                        message += "\nIPTV CAS: ";
                        if (VOMediaCasAgent.MediaCasType.NONE != mediaCasAgent.getMediaTypeSessionInUse())
                            message += mediaCasAgent.getDescription();
                        else
                            message += "Clear";
                    }

                    // Extract statistics in case we are using HW plugin for IPTV
                    if (null != codecLabel && codecLabel.equalsIgnoreCase("HW/TUNER_HAL")) {
                        VOPlaybackSessionStatistics.IPTVStatistics iptvStatistics = null;
                        try {
                            iptvStatistics = getPlaybackSessionStatistics().getIPTVStatistics();
                        } catch (Exception e) {
                        }

                        if (null != iptvStatistics) {
                            message += "\nIPTV stat:rcpt:" + iptvStatistics.getPacketReceivedNumber(false) + ",loss:" + iptvStatistics.getLostPacketNumber(false) + ",%:" + iptvStatistics.getLossPercentage(false) + ",fec:" + iptvStatistics.nbRTPReconstuctedPacket;
                        }

                        if (this.liveEdgeDisabled) {
                            message += "\nIPTV recording in progress";
                        }
                    }
                }

                // A null systemInfo throws here. The outer catch then swallows it, and nothing is
                // shown.
                message += "\nDevice family: " + systemInfo.deviceFamily;

                if (surfaceView != null)
                    surfaceView.b(message);

                if (overlayView != null)
                    overlayView.b(message);
            } else {
                if (surfaceView != null)
                    surfaceView.b((String) null);
                if (overlayView != null)
                    overlayView.b(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts at most one polling thread per 10 s window and never while releasing. For example, a
     * call at t=5000 sets the next allowed time to 15000, and calls before that do nothing.
     */
    private void scheduleStatusCheck() {
        long currentTime = System.currentTimeMillis();
        if (currentTime >= lastNetworkTime && state != PlayerState.RELEASING) {
            lastNetworkTime = System.currentTimeMillis() + DATA_SHARING_TIME_OUT;

            // cancelPolling runs while pollingThread still refers to the previous thread, before
            // the field is overwritten.
            cancelPolling();

            pollingThread = new DeviceInfoThread();
            pollingThread.start();
        }
    }

    private ByteBuffer allocateStatusBuffer() {
        // Direct buffer of a fixed 16 bytes; direct so that native code can reach its memory.
        ByteBuffer result = ByteBuffer.allocateDirect(16);
        if (null != result)
            MzhGMzI0MjQ2NDZBNDdGMzgwQzM4QUE5NDYwMERCRTE(result);
        return result;
    }

    private void setFilesPath(Context ctx) {
        File storageDir = ctx.getFilesDir();
        if (null != storageDir) {
            filesPath = storageDir.getAbsolutePath();
            MDdBNTA0OTY3QzdCNEZFRThBMjYzNEZEQzBENzY5Mzk(filesPath);
        }
    }

    /**
     * Same routing as setSessionTag, for the url.
     */
    private void setSubtitleUrl(String url) {
        contentId = url;
        if (url != null) {
            if (isCasting()) {
                ((ChromecastController) castingSession).f(url);
            } else
                NkY0MkY3QzM3QTdBNDk2NkI2OTQ3MTcyNzAwOTQ1OUE(url);
        }
    }

    /**
     * isHeld is checked both ways, so a call that repeats the current state never acquires twice
     * or releases a lock that is not held. isDrmReady is updated even when no wake lock exists.
     */
    private void setScreenAwake(boolean keepAwake) {
        if (wakeLock != null) {
            if (keepAwake && !wakeLock.isHeld()) {
                wakeLock.acquire();
            } else if (!keepAwake && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        isDrmReady = keepAwake;
        refreshScreenOn();
    }

    private boolean isDelegating() {
        // True only when this player is buffering while its delegate is not.
        return delegate != null && buffering && !delegate.buffering;
    }

    public static void logEvent(VOPlayerSeverity severity, String className, String msg) {
        VOCrashReporter.logEvent(severity, className, msg);
    }

    private ByteBuffer allocateDrmBuffer() {
        ByteBuffer result = null;

        int bufSize = MDA5MkY4RjY0MjlBNEREMzlFM0Y2QTk3Qjg1NEFCNTQSize();
        // A size of zero or less from native means there is no data, so nothing is allocated and
        // null is returned.
        if (bufSize <= 0)
            return null;

        result = ByteBuffer.allocateDirect(bufSize);
        if (null != result)
            MDA5MkY4RjY0MjlBNEREMzlFM0Y2QTk3Qjg1NEFCNTQ(result, bufSize);

        return result;
    }

    private class PlayErrorThread extends Thread {
        @Override
        public void run() {
            // On success, message 11002 is posted and the state is left to its handler.
            boolean attached = waitForSurface();
            if (attached) {
                if (eventHandler != null) {
                    Message callback = eventHandler.obtainMessage(11002);
                    eventHandler.sendMessage(callback);
                    return;
                }
            }
            // On failure, or with no handler, a player still in PREOPENING goes back to CREATED. A
            // state changed meanwhile by another thread is left untouched.
            if (PlayerState.PREOPENING == state) {
                state = PlayerState.CREATED;
            }
        }
    }

    private class OpenThread extends Thread {
        @Override
        public void run() {
            // Same pattern as PlayErrorThread, posting 11001 when setupPlayback succeeds.
            boolean opened = setupPlayback();
            if (opened) {
                if (eventHandler != null) {
                    Message callback = eventHandler.obtainMessage(11001);
                    eventHandler.sendMessage(callback);
                    return;
                }
            }
            if (PlayerState.PREOPENING == state) {
                state = PlayerState.CREATED;
            }
        }
    }

    /**
     * Holds the player weakly, so queued messages do not keep a discarded player alive. Messages
     * arriving after it is collected are dropped.
     */
    private static final class PlayerHandler extends Handler {

        WeakReference<VOPlayer> playerRef;

        public PlayerHandler(VOPlayer player) {
            playerRef = new WeakReference<VOPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            VOPlayer player = playerRef.get();
            if (player != null) {
                try {
                    // Any Throwable from dispatch is swallowed so it cannot escape handleMessage.
                    player.dispatchMessage(msg);
                } catch (Throwable re) {
                    // NO-OP
                }
            }
        }
    }

    // Falls back to default bitrate caps when the device has no recommendation
    private void initBitrateLimits(Context ctx) {
        // The recommendation is asked for only when no cap is set yet (negative). A result of -1
        // falls back to the default, while any other negative result is kept. The overlay labels
        // this cap maxSwBr.
        if (currentIndex < 0 && (currentIndex = VODeviceAdaptation.getRecommendedMaxBitrate(ctx, false)) == -1) {
            currentIndex = 49999;
        }
        // Same rule for the cap the overlay labels maxHwBr: the hardware query (true) is used, and
        // -1 falls back to 99999.
        if (adIndex < 0 && (adIndex = VODeviceAdaptation.getRecommendedMaxBitrate(ctx, true)) == -1) {
            adIndex = 99999;
        }
        int maxHeight = contentIndex = selectRenderHeight(ctx);
        RUM2MUFGQURBRTFGNEEzMEEwOTZEMTNBMUFENEEwRkY(currentIndex, adIndex, maxHeight);
    }

    private void setRightsUrl(String url) {
        // The field is stored even when url is null. The agent is updated once both URLs are set,
        // so whichever setter runs second triggers it.
        adRequestTag = url;
        if (url != null)
           ODE3MjU3ODA4QzY5NEFFM0I0NzhFRUQyOTgzN0VCRjA(url);

        if (licenseUrl2 != null)
            updateDrmAgentState();
    }

    /**
     * Returns null when there is no WifiManager or no connection info.
     */
    private String getWifiInfoString() {
        String result= null;
        WifiManager wmgr = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wmgr) {
            WifiInfo wi= wmgr.getConnectionInfo();
            // Runs whenever a WifiManager exists, even if there is no connection info.
            reportNetworkType();
            if (null != wi) {
                result = "\nWIFI: ";
                // "<unknown ssid>" is the placeholder Android reports when the SSID is
                // unavailable, so it is left out.
                if (!"<unknown ssid>".equals(wi.getSSID()))
                    result+="SSID:" + wi.getSSID() + " ";
                result+="RSSI:" + wi.getRssi() + "(dbm) LinkSpeed:" + wi.getLinkSpeed() + "Mbps";
            }
        }
        return result;
    }

    /**
     * obj_player must be a WeakReference to a VOPlayer, or null; any other object fails the cast.
     */
    private static void postToPlayer(Object obj_player, int what, int arg1, int arg2, Object obj) {
        if (obj_player == null) {
            return;
        }

        VOPlayer player = (VOPlayer) ((WeakReference) obj_player).get();
        if (player == null) {
            return;
        }

        // The event is queued on the handler only when dispatchNativeEvent did not consume it and
        // a handler exists.
        boolean ok = dispatchNativeEvent(player, arg2, obj);
        if (ok == false && player.eventHandler != null) {
            Message m = player.eventHandler.obtainMessage(what, arg1, arg2, obj);
            player.eventHandler.sendMessage(m);
        }
    }

    private ByteBuffer allocateTokenBuffer() {
        ByteBuffer result = ByteBuffer.allocateDirect(16);
        if (null != result)
            MDY4MUQ4MjQ0OUM0NDMwRUFBOUY3MDE5QzU0NjE5Mzg(result);
        return result;
    }

    private void setLicenseUrl(String url) {
        licenseUrl2 = url;
        if (url != null)
            ODVGQkJCOEUzODE1NEFGRkFCRUMzNTA0OTkzOERGRjU(url);
        // Mirror of setRightsUrl: the update needs adRequestTag set as well.
        if (adRequestTag != null)
            updateDrmAgentState();
    }

    private static boolean isBenchmarkVersionChanged(Context ctx)
    {
        SharedPreferences sp= ctx.getSharedPreferences(
                "VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
        // With no saved entry the default -1 is used, so a first run reports a change unless
        // readVersionCode also returns -1.
        return sp.getInt("lastAppVersionCode", -1) != readVersionCode(ctx);
    }

    private native int nativeMP_getFrameDrop();

    private native void nativeMP_setUpdateRightsMode(int mode);

    private native void nativeMP_setTunerHandler(Object tunerService, Object configTuningParams);

    private native void nativeMP_setContentProtectionKeyIdStatus(byte[] keyId, int valid);

    private native void nativeMP_setRealtimeEventReportBackendURL(String url);

    private native String nativeMP_getRealtimeEventReport();

    private ByteBuffer allocateSecurityBuffer() {
        ByteBuffer result;

        int bufSize = N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0ESize();
        // Same rule as allocateDrmBuffer: a size of zero or less returns null.
        if (bufSize <= 0)
            return null;

        result = ByteBuffer.allocateDirect(bufSize);
        if (null != result)
            N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0E(result, bufSize);

        return result;
    }

    private void setPlayerKey(String key) {
        NDU2MkI4NkM2QjY3NEJBMTgwNzQwMjg0NjRBODE3RTkK(key);
    }

    private static boolean isOsSignatureChanged(Context ctx)
    {
        SharedPreferences sp= ctx.getSharedPreferences(
                "VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
        // Case-insensitive compare; with no saved entry an empty string is compared.
        return !sp.getString("lastOSSignature","").equalsIgnoreCase(getSdkVersionString());
    }

    private String getDrmSecurityInfo() throws VOException {
        String securityInfo="None";
        String maxSecurityInfo="None";

        String versionInfo= "";
        // Any failure leaves versionInfo as "", which is then what getSecurityLevel2 receives.
        try {
            if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codeFive2))
                versionInfo= retrieveSdkInternalVersion(appContext).toLowerCase();
            else
                versionInfo= DrmAgent.getDrmVersion(appContext).toLowerCase();
        } catch (Exception e) {
        }

        switch (drmType) {
            case DRM_TYPE_UNKNOWN:
                securityInfo = "Clear content";
                break;

            case DRM_TYPE_WIDEVINE:
                maxSecurityInfo = "None";
                // The MediaDrm security levels are read only on API 18 and later; below that, both
                // stay "None".
                if (Build.VERSION.SDK_INT >= 18)
                {
                    securityInfo = getAgentWidevine().getSecurityLevelString();
                    maxSecurityInfo = getAgentWidevine().getMaxSecurityLevelString();
                }
                securityInfo = "Widevine -> Security level, Device:" + maxSecurityInfo + ",Session:" + securityInfo;
                break;

            case DRM_TYPE_PLAYREADY:
                maxSecurityInfo = "None";
                if (EDrmEngineType.MediaDrm == drmEngineType) {
                    securityInfo = "None";
                    if (Build.VERSION.SDK_INT >= 18) {
                        securityInfo = getPlayReadyAgent(EDrmEngineType.MediaDrm).getSecurityLevelString();
                        maxSecurityInfo = getPlayReadyAgent(EDrmEngineType.MediaDrm).getMaxSecurityLevelString();
                    }
                    securityInfo = "Device:" + maxSecurityInfo + ",Session:" + securityInfo;
                }
                else {
                    securityInfo = "Embedded:" + getSecurityLevel2(versionInfo);
                }
                securityInfo = "PlayReady -> Security level : " + securityInfo;
                break;

            case DRM_TYPE_VODRM:
                // -1 is shown when the thresholds cannot be read or the API level is below 18.
                Integer contentMaturityRatingThresh = -1;
                Integer securityMaturityRatingThresh = -1;
                securityInfo = "None";
                if (Build.VERSION.SDK_INT >= 18)
                {
                    securityInfo = getAgentVodrm().getSecurityLevelString();
                    maxSecurityInfo = getAgentVodrm().getMaxSecurityLevelString();
                    try {
                        contentMaturityRatingThresh = getAgentVodrm().getContentMaturityRatingThreshold();
                        securityMaturityRatingThresh = getAgentVodrm().getMaturityRatingThreshold();
                    } catch (VOException e) {}
                }
                securityInfo = "voDrm -> Security level, Device:" + maxSecurityInfo + ",Session:" + securityInfo + ",sessionMR:" + securityMaturityRatingThresh + ",contentMR:" + contentMaturityRatingThresh;
                break;

            case DRM_TYPE_VERIMATRIX:
                securityInfo = "Verimatrix -> Security level : Software";
                break;

            default:
                securityInfo = "Unknown";
                break;
        }
        return "\nDRM: " + securityInfo;
    }

    private static boolean isSdkVersionChanged(Context ctx) {
        SharedPreferences sp= ctx.getSharedPreferences(
                "VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
        // The stored value is read before initSdkVersion runs, and the fresh short version is
        // computed after it.
        final String sdkVersionStored = sp.getString("lastSDKVersion", "");

        initSdkVersion(ctx);

        return !sdkVersionStored.equals(getSdkShortVersion(ctx));
    }

    protected static String retrieveSdkInternalVersion(Context ctx)
    {
        if (cachedToken== null) {
            initSdkVersion(ctx);
            if (null != cachedToken) {
                cachedToken = cachedToken.trim();
                if (VOSmartLibManager.isAvailable()) {
                    cachedToken = cachedToken + "_SmartLib";
                }
            }
        }

        return cachedToken;
    }

    /**
     * static synchronized locks on the class, so concurrent benchmark runs are serialized. The
     * third argument is always false here.
     */
    public static synchronized boolean runPlatformBenchmark(Context ctx, boolean checkLegacy, boolean forceRun)
    {
        boolean result= refreshBenchmarkCache(ctx,checkLegacy,false,forceRun);
        return result;
    }

}
