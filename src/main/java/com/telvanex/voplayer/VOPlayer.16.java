package com.telvanex.voplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import androidx.lifecycle.Lifecycle;
import com.telvanex.drm.impl.VOBaseMediaDrmAgent;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * Nearly every public setter first checks isDelegating(); when it is true the call goes to the
 * delegate player and returns, so this instance's own fields and native state stay unchanged.
 */
public class VOPlayer implements PlayerApi {

    public interface OnInformationListener {
        boolean onInformation(VOPlayer vOPlayer, int i, int i2, Object obj);
    }

    public interface OnErrorListener {
        boolean onError(VOPlayer vOPlayer, int i, int i2);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(VOPlayer vOPlayer, int i, int i2);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(VOPlayer vOPlayer);
    }

    public interface OnDownloadUpdateListener {
        void onDownloadUpdate(VOPlayer vOPlayer, int i);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(VOPlayer vOPlayer, int i);
    }

    public interface OnCompletionListener {
        void onCompletion(VOPlayer vOPlayer);
    }

    public interface OnPreparedListener {
        void onPrepared(VOPlayer vOPlayer);
    }

    private static String sharedLabel;
    private static boolean cacheEnabled;
    private static int sharedCount;
    private static String adTagUrl2;
    private static String certificatePath;
    private static String licenseUrl;
    private static String subtitleTypeSixLabel;
    private static String deviceId;
    private static final String[] errorMessages;
    private static final String[] infoMessages;
    private String cookie;
    private Surface surface;
    private boolean screenOnWhilePlaying;
    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView overlayView = null;
    private boolean started = false;
    private VOSystemInfo systemInfo = null;
    private int looping = 0;
    private boolean buffering = false;
    private String cookie2 = "";
    private VOPlayer delegate = null;
    private int currentIndex = -1;
    private boolean encrypted = false;
    private Context appContext = null;
    private PlayerState state = PlayerState.CREATED;
    private PlayerHandler messageHandler = null;
    private boolean isSubtitleEnabled = false;
    private String licensePath = null;
    private int bitrateRank = 0;
    private int seekOffset = 0;
    private double playbackSpeed;
    private boolean casActive;
    private boolean castEnabled;
    private String proxyHost;
    private int proxyPort;
    private int proxyTypeIndex;
    private String proxyUsername;
    private String proxyPassword;
    private String userAgent;
    private Object castingSession;
    private String adTagSecondary;
    private AdRequestOptions adRequestOptions;
    ScrubbingManager eventHandlerB;
    private boolean pendingReset;
    private String logTag;
    protected EventHandler eventHandler;

    public static class ScrubbingConfiguration {
        public boolean isRedirectAsPermanent;
        public long liveStartPosition;
        public HashMap<BandwidthThreshold, Integer> bandwidthThreshold;
        public HashMap<ThreadPriority, Integer> threadPriority;
    }

    public static class AdRequestOptions {
        public boolean nonLinearClosable = false;
        public int nonLinearDurationOverride = -1;
        public boolean vmapAutoRefresh = false;
        public int vmapAutoRefreshPeriod = -1;
        public int vmapSkipOffsetOverrideStatus = -1;
        public String vmapSkipOffsetOverrideValue = null;
        public int vmapSeekBackwardPlayUpTo = 0;
        public int vmapSeekForwardPlayUpTo = -1;
        public boolean vastReportLastProgressEvent = false;
        public boolean vastDefineUrlOnly = false;
        public boolean waitCallback = false;
        public boolean disableTunnelIfAdUnavailable = false;
        public boolean disableTunnelIfAdRedirect = false;
        public int vastMaxBitrateAllowed = 0;
    }

    public static class IndexHolder {
        public int index = -1;
    }

    public static class VOQuarterInfo {
        public int animationDuration;
        public boolean isAnimationEnable;
        public VOPlayerQuarterDisplay quarter;
    }

    /**
     * Defaults apply only to fields left unset; setPlayerType builds one only when a multi-view
     * config is given.
     */
    private static class BufferState {
        public int bufferedPosition = 0;
        public int bufferedDuration = 0;
        public boolean enabled = true;

        public BufferState() {
        }
    }

    public static class VOMultiViewPlayerConfig {
        public int synchroDelay = 0;
        public int maximumBitrateForFollower = 0;
        public boolean isAudioEnabled = false;
    }

    private static class StreamInfo {
        int width;
        int height;
        long startTime;
        long duration;
        String label;
    }

    private static class ContentInfo {
        long timestamp;
        int bitrate;
        int height;
        int bitrate2;
        long durationMs;
        boolean isLive;
        String codecName;
        String mimeType;
        boolean hasSubtitles;
    }

    /**
     * The ordinal of these constants is passed to applyProxy as an int, so reordering or inserting
     * constants changes the value sent.
     */
    public enum ProxyType {
        PROXY_TYPE_NONE,
        PROXY_TYPE_HTTP,
        PROXY_TYPE_SOCKS_V4,
        PROXY_TYPE_SOCKS_V5,
        PROXY_TYPE_HTTPS;
    }

    public enum VOPlayerType {
        TYPE_FOLLOWER,
        TYPE_LEADER,
        TYPE_UNKNOWN
    }

    private static final class PlayerHandler extends Handler {
        WeakReference<VOPlayer> playerRef;

        /**
         * The weak reference lets a queued message outlive the player without keeping it
         * reachable; messages that arrive after it is collected are dropped.
         */
        public PlayerHandler(VOPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message message) {
            // Any Throwable from dispatchMessage is caught here, so it does not reach the Looper
            // thread.
            VOPlayer player = this.playerRef.get();
            if (player != null) {
                try {
                    player.dispatchMessage(message);
                } catch (Throwable e) {
                }
            }
        }
    }

    public void setIPTVLocalTimeShiftEnabled(boolean enabled, String path) {
        if (isDelegating()) {
            this.delegate.setIPTVLocalTimeShiftEnabled(enabled, path);
            return;
        }
        // A null path falls back to the app files directory, and to an empty string when the
        // context has no files directory.
        if (path == null) {
            File filesDir = this.appContext.getFilesDir();
            if (filesDir != null) {
                path = filesDir.getAbsolutePath();
            } else {
                path = "";
            }
        }
        this.cookie2 = path;
        applyLocalTimeShift(enabled, path);
    }

    public void setIPTVNetworkPolicy(IndexHolder indexHolder) {
        if (isDelegating()) {
            this.delegate.setIPTVNetworkPolicy(indexHolder);
            return;
        }
        // A null holder is ignored rather than passed on.
        if (indexHolder != null) {
            applyNetworkPolicy(indexHolder);
        }
    }

    public void setIPTVTimeShiftMaxSeekableRange(int range) {
        if (isDelegating()) {
            this.delegate.setIPTVTimeShiftMaxSeekableRange(range);
            return;
        }
        this.seekOffset = range;
        applyTimeShiftRange(range);
    }

    public void setLifecycle(Lifecycle lifecycle) {
        if (isDelegating()) {
            this.delegate.setLifecycle(lifecycle);
            return;
        }
        attachLifecycle(lifecycle);
    }

    public void setLooping(boolean looping2) {
        if (isDelegating()) {
            this.delegate.setLooping(looping2);
            return;
        }
        this.castEnabled = looping2;
        applyLooping(looping2);
    }

    @Override
    public int setMuted(boolean muted) {
        if (isDelegating()) {
            return this.delegate.setMuted(muted);
        }
        return !isCasting() ? setMutedNative(muted) : 0;
    }

    /**
     * This is not forwarded to the delegate, so it always acts on this instance.
     */
    protected void setNetworkEmulator(int disasterLevel) {
        setNetworkEmulatorNative(disasterLevel);
    }

    public void setNonLinearClosable(boolean nonLinearClosable) {
        if (isDelegating()) {
            this.delegate.setNonLinearClosable(nonLinearClosable);
            return;
        }
        // The ad setters write only into an existing options object; with none present the value
        // is discarded, not buffered.
        AdRequestOptions adRequestOptions2 = this.adRequestOptions;
        if (adRequestOptions2 != null) {
            adRequestOptions2.nonLinearClosable = nonLinearClosable;
        }
    }

    public void setNonLinearDurationOverride(int duration) {
        if (isDelegating()) {
            this.delegate.setNonLinearDurationOverride(duration);
            return;
        }
        AdRequestOptions adRequestOptions2 = this.adRequestOptions;
        if (adRequestOptions2 != null) {
            adRequestOptions2.nonLinearDurationOverride = duration;
        }
    }

    /**
     * Listeners are registered on the delegate while delegating, so this instance will not report
     * events to them.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (isDelegating()) {
            this.delegate.setOnBufferingUpdateListener(listener);
        } else {
            addBufferingUpdateListener(listener);
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        if (isDelegating()) {
            this.delegate.setOnCompletionListener(listener);
        } else {
            addCompletionListener(listener);
        }
    }

    public void setOnDownloadUpdateListener(OnDownloadUpdateListener listener) {
        if (isDelegating()) {
            this.delegate.setOnDownloadUpdateListener(listener);
        } else {
            addDownloadUpdateListener(listener);
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        if (isDelegating()) {
            this.delegate.setOnErrorListener(listener);
        } else {
            addErrorListener(listener);
        }
    }

    public void setOnInformationListener(OnInformationListener listener) {
        if (isDelegating()) {
            this.delegate.setOnInformationListener(listener);
        } else {
            addInformationListener(listener);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        if (isDelegating()) {
            this.delegate.setOnPreparedListener(listener);
        } else {
            addPreparedListener(listener);
        }
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (isDelegating()) {
            this.delegate.setOnSeekCompleteListener(listener);
        } else {
            addSeekCompleteListener(listener);
        }
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (isDelegating()) {
            this.delegate.setOnVideoSizeChangedListener(listener);
        } else {
            addVideoSizeChangedListener(listener);
        }
    }

    public void setPerformancePoints(String codecFamily, boolean isDefaultPlane, final VOPerformancePoint[] points) {
        if (isDelegating()) {
            this.delegate.setPerformancePoints(codecFamily, isDefaultPlane, points);
            return;
        }
        VOPerformancePoint[] sortedPoints = null;
        if (points != null) {
            // Sorting a copy leaves the caller's array in its original order. A null array stores
            // null for the chosen codec and plane.
            sortedPoints = Arrays.copyOf(points, points.length);
            // Order by macroblock throughput (16x16 blocks per frame times frame rate)
            Arrays.sort(sortedPoints, new Comparator<VOPerformancePoint>() {
                @Override
                public int compare(VOPerformancePoint point1, VOPerformancePoint point2) {
                    if (point1 == null || point2 == null) {
                        throw null;
                    }
                    // Width and height round up to whole 16-pixel blocks before multiplying by
                    // frame rate. For example, 1920x1080 at 30 fps gives 120 x 68 = 8160 blocks,
                    // times 30 = 244800, and points sort in ascending order of that product.
                    return (((point1.getWidth() + 15) / 16) * ((point1.getHeight() + 15) / 16) * point1.getFrameRate()) - (((point2.getWidth() + 15) / 16) * ((point2.getHeight() + 15) / 16) * point2.getFrameRate());
                }
            });
        }
        // Codec family matching ignores case. Any other family throws only after the sort has run,
        // and nothing is stored.
        if ("video/avc".equalsIgnoreCase(codecFamily)) {
            VOSystemInfo vOSystemInfo = this.systemInfo;
            if (isDefaultPlane) {
                vOSystemInfo.avcDefaultPerformancePoints = sortedPoints;
            } else {
                vOSystemInfo.avcOtherPerformancePoints = sortedPoints;
            }
        } else if ("video/hevc".equalsIgnoreCase(codecFamily)) {
            VOSystemInfo vOSystemInfo2 = this.systemInfo;
            if (isDefaultPlane) {
                vOSystemInfo2.hevcDefaultPerformancePoints = sortedPoints;
            } else {
                vOSystemInfo2.hevcOtherPerformancePoints = sortedPoints;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void setPlatformAudioDecodingEnabled(boolean enabled) throws UnsupportedOperationException {
        if (isDelegating()) {
            this.delegate.setPlatformAudioDecodingEnabled(enabled);
            return;
        }
        applyPlatformAudioDecoding(enabled);
        this.encrypted = enabled;
    }

    @Override
    public void setPlaybackSpeed(double newSpeed) {
        if (isDelegating()) {
            this.delegate.setPlaybackSpeed(newSpeed);
            return;
        }
        this.playbackSpeed = newSpeed;
        applyPlaybackSpeed(newSpeed);
    }

    public void setPlayerType(VOPlayerType playerType, VOMultiViewPlayerConfig config) throws IllegalArgumentException {
        if (isDelegating()) {
            this.delegate.setPlayerType(playerType, config);
            return;
        }
        boolean leader = false;
        // Any type other than TYPE_LEADER, including null and TYPE_UNKNOWN, is applied as a
        // non-leader.
        if (VOPlayerType.TYPE_LEADER == playerType) {
            leader = true;
        }
        this.pendingReset = true;
        BufferState bufferState = null;
        if (config != null) {
            bufferState = new BufferState();
            bufferState.bufferedPosition = config.synchroDelay;
            bufferState.bufferedDuration = config.maximumBitrateForFollower;
            // The enabled flag is the inverse of the config's audio flag.
            bufferState.enabled = !config.isAudioEnabled;
        }
        applyPlayerType(leader, bufferState);
    }

    public void setProxyParameters(String host, int port, ProxyType type, String username, String password) {
        if (isDelegating()) {
            this.delegate.setProxyParameters(host, port, type, username, password);
            return;
        }
        this.proxyHost = host;
        this.proxyPort = port;
        // A null type throws here, after host and port have already been stored.
        this.proxyTypeIndex = type.ordinal();
        this.proxyUsername = username;
        this.proxyPassword = password;
        // Without a host, the parameters are kept but not applied.
        if (this.proxyHost != null) {
            applyProxy(this.proxyHost, this.proxyPort, this.proxyTypeIndex, this.proxyUsername, this.proxyPassword);
        }
    }

    public void setQuarterDisplay(VOQuarterInfo quarterInfo) {
        if (isDelegating()) {
            this.delegate.setQuarterDisplay(quarterInfo);
            return;
        }
        VOSurfaceView vOSurfaceView = this.surfaceView;
        if (vOSurfaceView != null) {
            vOSurfaceView.applyQuarterDisplay(quarterInfo);
        }
    }

    public void setRealtimeEventReportBackendURL(String backendUrl) {
        if (isDelegating()) {
            this.delegate.setRealtimeEventReportBackendURL(backendUrl);
        } else {
            nativeMP_setRealtimeEventReportBackendURL(backendUrl);
        }
    }

    public void setSSLCACert(String certPath, int certType) {
        if (isDelegating()) {
            this.delegate.setSSLCACert(certPath, certType);
        } else {
            setSslCaCertNative(certPath, certType);
        }
    }

    public void setSSLClientCert(String certPath, int certType, String privateKeyPath, int privateKeyType) {
        if (isDelegating()) {
            this.delegate.setSSLClientCert(certPath, certType, privateKeyPath, privateKeyType);
        } else {
            setSslClientCertNative(certPath, certType, privateKeyPath, privateKeyType);
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (isDelegating()) {
            this.delegate.setScreenOnWhilePlaying(screenOn);
        } else if (this.screenOnWhilePlaying != screenOn) {
            this.screenOnWhilePlaying = screenOn;
            refreshScreenOn();
        }
    }

    @Override
    public int setSubtitleTrack(String language, int trackIndex) throws UnsupportedOperationException {
        if (isDelegating()) {
            return this.delegate.setSubtitleTrack(language, trackIndex);
        }
        // Overlays are cleared and the language stored before the cast check, so both happen even
        // when a cast session handles the track.
        clearSubtitleOverlays();
        this.adTagSecondary = language;
        if (isCasting()) {
            return ((ChromecastController) this.castingSession).setSubtitleTrack(language, trackIndex);
        }
        // Existing subtitles are cleared for every track type except 1.
        if (1 != trackIndex) {
            clearSubtitles();
        }
        int result = setSubtitleTrackNative(language, trackIndex);
        // deviceId is static and is set only on success, so it is shared by all players and keeps
        // its old value when the native call fails.
        if (result == 0) {
            this.isSubtitleEnabled = true;
            sendProgressMessage();
            if (1 == trackIndex) {
                deviceId = adTagUrl2;
                if (language != null) {
                    int i = 0;
                    while (true) {
                        // For type 1, the language is matched case-insensitively in the default
                        // locale against errorMessages. The entry at the same index of
                        // infoMessages is used, so infoMessages must be at least as long as
                        // errorMessages. With no match, or a null language, adTagUrl2 is kept.
                        String[] strArr = errorMessages;
                        if (i >= strArr.length) {
                            break;
                        } else if (strArr[i].toLowerCase(Locale.getDefault()).equals(language.toLowerCase(Locale.getDefault()))) {
                            deviceId = infoMessages[i];
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            } else if (2 == trackIndex) {
                deviceId = certificatePath;
            } else if (3 == trackIndex || 7 == trackIndex) {
                deviceId = licenseUrl;
            } else if (6 == trackIndex) {
                deviceId = subtitleTypeSixLabel;
            } else {
                deviceId = adTagUrl2;
            }
        }
        return result;
    }

    @Override
    public void setSubtitleVisibility(boolean visible) {
        if (isDelegating()) {
            this.delegate.setSubtitleVisibility(visible);
            return;
        }
        // Only hiding touches the cast session and overlays; showing just re-enables the section.
        if (!visible) {
            if (isCasting()) {
                ((ChromecastController) this.castingSession).hideSubtitles();
            }
            clearSubtitleOverlays();
        }
        setSectionEnabled(visible, -1);
    }

    @Override
    public void setTIFVideoOverlayView(VOTIFVideoOverlayView overlayView2) {
        if (isDelegating()) {
            this.delegate.setTIFVideoOverlayView(overlayView2);
            return;
        }
        // The Handler is created lazily by whichever of the view setters runs first, so it binds
        // to that thread's Looper.
        if (this.messageHandler == null) {
            this.messageHandler = new PlayerHandler(this);
        }
        this.overlayView = overlayView2;
    }

    @Override
    public void setTIFVideoSurface(Surface videoSurface) {
        if (isDelegating()) {
            this.delegate.setTIFVideoSurface(videoSurface);
            return;
        }
        // The started flag is set before applySurface runs, and listeners are notified only after
        // the surface is applied.
        this.started = true;
        this.surface = videoSurface;
        applySurface(this.systemInfo, this.looping);
        notifySurfaceChanged();
    }

    public void setThumbnailUrl(String baseUrl, ScrubbingConfiguration config) {
        if (isDelegating()) {
            this.delegate.setThumbnailUrl(baseUrl, config);
        } else {
            setThumbnailUrl(baseUrl, null, config);
        }
    }

    public void setThumbnailUrl(String baseUrl, ScrubbingSpriteInfo info, ScrubbingConfiguration config) {
        if (isDelegating()) {
            this.delegate.setThumbnailUrl(baseUrl, info, config);
        } else if (canShowThumbnails()) {
            // The manager is created once, and later calls reuse it. The config and the player
            // state seen at creation therefore stay fixed for this player.
            if (this.eventHandlerB == null) {
                ScrubbingManager manager;
                PlayerState playerState = this.state;
                // Any state from PREPARED onward through STOPPED counts as having loaded content
                // when the manager is built.
                if (playerState == PlayerState.PREPARED || playerState == PlayerState.PLAYING || playerState == PlayerState.PAUSED || playerState == PlayerState.BUFFERING || playerState == PlayerState.STOPPED) {
                    manager = new ScrubbingManager(this, config, true);
                } else {
                    manager = new ScrubbingManager(this, config, false);
                }
                this.eventHandlerB = manager;
            }
            this.eventHandlerB.loadThumbnails(baseUrl, info);
        }
    }

    public void setUserAgent(String userAgent2) {
        if (isDelegating()) {
            this.delegate.setUserAgent(userAgent2);
            return;
        }
        this.userAgent = userAgent2;
        // A null agent string is stored and passed to the DRM agent, but it is not applied
        // natively.
        if (userAgent2 != null) {
            applyUserAgent(userAgent2);
        }
        VOBaseMediaDrmAgent widevineAgent2 = this.widevineAgent;
        if (widevineAgent2 != null) {
            widevineAgent2.setUserAgent(userAgent2);
        }
    }

    public void setVastDefineUrlOnly(boolean defineUrlOnly) {
        if (isDelegating()) {
            this.delegate.setVastDefineUrlOnly(defineUrlOnly);
            return;
        }
        AdRequestOptions adRequestOptions2 = this.adRequestOptions;
        if (adRequestOptions2 != null) {
            adRequestOptions2.vastDefineUrlOnly = defineUrlOnly;
        }
    }

    public void setVastMaxBitrateAllowed(int maxBitrate) {
        if (isDelegating()) {
            this.delegate.setVastMaxBitrateAllowed(maxBitrate);
            return;
        }
        AdRequestOptions adRequestOptions2 = this.adRequestOptions;
        if (adRequestOptions2 != null) {
            adRequestOptions2.vastMaxBitrateAllowed = maxBitrate;
        }
    }

    public void setVastReportLastProgressEvent(boolean reportLastProgressEvent) {
        if (isDelegating()) {
            this.delegate.setVastReportLastProgressEvent(reportLastProgressEvent);
            return;
        }
        AdRequestOptions adRequestOptions2 = this.adRequestOptions;
        if (adRequestOptions2 != null) {
            adRequestOptions2.vastReportLastProgressEvent = reportLastProgressEvent;
        }
    }

    public void setVideoExperienceBenchmarkEnabled(boolean enabled) {
        if (isDelegating()) {
            this.delegate.setVideoExperienceBenchmarkEnabled(enabled);
        } else {
            this.videoExperienceBenchmarkEnabled = enabled;
        }
    }

    @Override
    public void setVideoExperienceConfig(int mode, int level) throws UnsupportedOperationException {
        if (isDelegating()) {
            this.delegate.setVideoExperienceConfig(mode, level);
            return;
        }
        // Values outside modes 0 to 2 or levels 0 to 100 are silently ignored. A level of at most
        // 100 fits in the low byte; for example, mode 2 and level 50 give (2 << 8) | 50 = 562.
        if ((mode == 0 || mode == 1 || mode == 2) && level >= 0 && level <= 100) {
            // Mode in the high byte, level in the low byte
            applyVideoExperience((mode << 8) | level);
        }
    }

    public void setVideoExperienceMode(int mode) throws UnsupportedOperationException {
        if (isDelegating()) {
            this.delegate.setVideoExperienceMode(mode);
        } else if (mode == 0 || mode == 1 || mode == 2) {
            applyVideoExperienceMode(mode);
        }
    }

    @Override
    public int setVideoSuspended(boolean suspended) throws UnsupportedOperationException {
        if (isDelegating()) {
            return this.delegate.setVideoSuspended(suspended);
        }
        // While casting, the native layer is left untouched and 0 is returned.
        return !isCasting() ? setVideoSuspendedNative(suspended) : 0;
    }

    public void setVideoView(VOSurfaceView view) {
        if (isDelegating()) {
            this.delegate.setVideoView(view);
            return;
        }
        // Detaching with a null view clears overlays before the view change and clears the
        // fingerprint after it.
        if (view != null) {
            view.setActivitySecureAllowed(this.activitySecureAllowed);
        } else {
            clearSubtitleOverlays();
        }
        if (this.messageHandler == null) {
            this.messageHandler = new PlayerHandler(this);
        }
        attachVideoView(view, 0);
        if (view == null) {
            setFingerprint((VOFingerprintData) null);
        } else {
            // Reattaching the previously used view clears stale overlays.
            if (view == this.lastVideoView) {
                clearSubtitleOverlays();
            }
            this.videoViewDetached = false;
        }
        VOAdBannerManager vOAdBannerManager = this.adBannerManager;
        if (vOAdBannerManager != null) {
            vOAdBannerManager.setVideoView(view);
        }
        sendProgressMessage();
    }

    public void setVmapAutoRefresh(boolean autoRefresh, int refreshInterval) {
        if (isDelegating()) {
            this.delegate.setVmapAutoRefresh(autoRefresh, refreshInterval);
            return;
        }
        AdRequestOptions adRequestOptions2 = this.adRequestOptions;
        if (adRequestOptions2 != null) {
            adRequestOptions2.vmapAutoRefresh = autoRefresh;
            // Disabling resets the period to -1, the same as the default in AdRequestOptions.
            if (true == autoRefresh) {
                adRequestOptions2.vmapAutoRefreshPeriod = refreshInterval;
            } else {
                adRequestOptions2.vmapAutoRefreshPeriod = -1;
            }
        }
    }

    public void setVmapSeekBackwardPlayUpTo(int percentage) {
        if (isDelegating()) {
            this.delegate.setVmapSeekBackwardPlayUpTo(percentage);
            return;
        }
        AdRequestOptions adRequestOptions2 = this.adRequestOptions;
        if (adRequestOptions2 != null) {
            adRequestOptions2.vmapSeekBackwardPlayUpTo = percentage;
        }
    }

    public void setVmapSeekForwardPlayUpTo(int percentage) {
        if (isDelegating()) {
            this.delegate.setVmapSeekForwardPlayUpTo(percentage);
            return;
        }
        AdRequestOptions adRequestOptions2 = this.adRequestOptions;
        if (adRequestOptions2 != null) {
            adRequestOptions2.vmapSeekForwardPlayUpTo = percentage;
        }
    }
}
