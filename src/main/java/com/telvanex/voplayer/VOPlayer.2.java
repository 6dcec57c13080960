package com.telvanex.voplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCrypto;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOLogger;
import com.telvanex.drm.impl.DefaultDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.EmbeddedDrmAgent;
import com.telvanex.drm.impl.PlayReadyDrmAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.VoDrmMediaDrmAgent;
import com.telvanex.drm.impl.WidevineMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.mediacas.VOMediaCasAgent;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer implements PlayerApi {

    public static final int MEDIA_INFO_CAS;

    private static AudioManager audioManager;
    private static boolean debugEnabled;
    private static DRMAgentVersion drmAgentVersion;
    private static boolean casEnabled;
    private static boolean cacheEnabled;
    private static String cachedToken;
    private static String cachedUrl;
    private static int cachedRetryCount;
    private static boolean cachedFlag;
    private static boolean cachedReady;
    private static String cachedKey;
    private static int codeZero;
    private static int codeOne;
    private static int benchmarkState;
    private static int codeThree;
    private static int bitrateIndex2;
    private static int codeFive;
    private static int codeSix;
    private static int codeSeven;
    private static int audioTrackId2;
    private static int codeTen;
    private static boolean debugMode;
    private static Map<DebugModule, DebugLevel> debugLevels;
    private static boolean mediaInitialized;
    private static String[] customParameters;
    private static boolean libraryLoaded;
    private static int benchmarkFlag;
    static Boolean autoStartEnabled;
    private static boolean crashReportSent;
    private static String ccChannelPrefix;
    private static String defaultCharset;
    private static String utf16Charset;
    private static String utf8Charset;
    private static String subtitleCharset;
    private static String fallbackCharset;
    private static final String[] errorMessages;
    private static final String[] infoMessages;

    private VOTIFVideoOverlayView overlayView = null;

    private FrameTicker controller = null;

    private VOSystemInfo systemInfo = null;

    private int renderMode = 0;
    private boolean renderingStarted = false;

    public enum NetworkConstraint {
        VO_PLAYBACK_NETWORK_CONSTRAINT_NONE,
        VO_PLAYBACK_NETWORK_CONSTRAINT_WIFI,
        VO_PLAYBACK_NETWORK_CONSTRAINT_ETHERNET,
        VO_PLAYBACK_NETWORK_CONSTRAINT_WIFI_ETHERNET
    }

    public enum PreferredAudioCodecType {
        VOPREFERRED_AUDIO_CODEC_TYPE_DEFAULT,
        VOPREFERRED_AUDIO_CODEC_TYPE_AAC,
        VOPREFERRED_AUDIO_CODEC_TYPE_DOLBY,
        VOPREFERRED_AUDIO_CODEC_TYPE_MP2_L1,
        VOPREFERRED_AUDIO_CODEC_TYPE_ALL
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

    public interface OnInformationListener {
        boolean onInformation(VOPlayer player, int what, int extra, Object obj);
    }

    public interface OnErrorListener {
        boolean onError(VOPlayer player, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(VOPlayer player, int width, int height);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(VOPlayer player);
    }

    public interface OnDownloadUpdateListener {
        void onDownloadUpdate(VOPlayer player, int speed);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(VOPlayer player, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(VOPlayer player);
    }

    public interface OnPreparedListener {
        void onPrepared(VOPlayer player);
    }

    public class VOLifecycleObserver implements LifecycleEventObserver {

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

            // ON_STOP turns the casting state on and ON_START turns it off. Every other lifecycle
            // event leaves it unchanged.
            if (Lifecycle.Event.ON_STOP == event) {
                setCastingState(true);
            } else if (Lifecycle.Event.ON_START == event) {
                setCastingState(false);
            }
        }
    }

    public enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm
    }

    public enum DRMAgentVersion {
        UNKNOWN,
        VERSION_1,
        VERSION_2
    }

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

    // Forwards messages to the player without keeping it alive.
    private static final class PlayerHandler extends Handler {

        WeakReference<VOPlayer> playerRef;

        public PlayerHandler(VOPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            // The player may already have been collected by the time the message is handled.
            VOPlayer player = playerRef.get();
            if (player != null) {
                // Any Throwable from dispatch is caught here, so a failing message does not
                // propagate out of handleMessage.
                try {
                    player.dispatchMessage(msg);
                } catch (Throwable e3) {

                }
            }
        }
    }

    private PreferredAudioCodecType preferredAudioCodec = PreferredAudioCodecType.VOPREFERRED_AUDIO_CODEC_TYPE_DEFAULT;
    private NetworkConstraint networkConstraint = NetworkConstraint.VO_PLAYBACK_NETWORK_CONSTRAINT_NONE;
    private String drmLicenseUrl = null;
    private String drmCustomData = null;
    private String mediaUrl = null;
    private boolean opened = false;
    private boolean isBuffering = false;
    private boolean looping = false;
    private boolean muted = false;
    private boolean screenOnWhilePlaying = false;
    private Context appContext = null;
    private PlayerState playerState = PlayerState.CREATED;
    private boolean mPrepared = false;
    private VOPlaybackSessionReport sessionReport = null;
    private PlayerHandler playerHandler = null;
    private boolean seeking = false;
    private boolean seekPending = false;
    private VOSubtitleFile[] subtitleFiles = null;
    private boolean subtitlesLoaded = false;
    private boolean captioningEnabled = true;
    private VOFingerprintData fingerprintData = null;
    private String sessionId = null;
    private long lastNetworkTime = 0L;
    private int width = 0;
    private int height = 0;
    VOAlternateInfo[] alternateInfos = null;
    private int alternatesCount = 0;
    private boolean isLiveStream = false;
    private boolean firstFrameRendered = false;
    private boolean mDrmName = false;
    private boolean abrAutomaticMode = true;
    private boolean liveEdgeDisabled = false;
    private int retryCount = 0;
    private int errorCount = 0;
    private long lastRetryTime = 0L;
    private DeviceInfoThread pollingThread = null;
    private final int timeoutMillis;
    private String licenseUrl2;
    private VOVRManager vrManager;
    private VOSafeTVManager safeTVManager;
    private VOAdInsertionManager adInsertionManager;
    private VOSectionManager sectionManager;
    private VOPlaybackSessionStatistics sessionStatistics;
    private double playbackSpeed;
    private final Object lockObjectA;
    private final Object prepareLock;
    private final Object lockObjectC;
    private final Object lockObjectD;
    private final Object benchmarkLock;
    private boolean benchmarking;
    private boolean mWaitingTexture;
    private boolean closed;
    private String clickThroughUrl;
    private MediaCrypto mediaCryptoA;
    private MediaCrypto audioCrypto;
    private String contentId;
    private String[] audioLanguages;
    private String[] subtitleLanguages;
    private DrmAgent.EDrmType drmType;
    private String drmToken;
    private long drmDeadline;
    private EDrmEngineType drmEngineType;
    private PlayReadyDrmAgent playReadyAgent;
    private EmbeddedDrmAgent drmAgentTwo;
    private DefaultDrmAgent drmAgentThree;
    private VoDrmMediaDrmAgent drmAgentFour;
    private WidevineMediaDrmAgent widevineAgent;
    private VerimatrixAgent verimatrixAgent;
    private int debugLevel;
    private boolean adPlaying;
    private DrmSetupThread drmSetupThread;
    private DrawThread workerThread;
    private boolean adMode;
    private DrmAgentListener drmListener;
    private CasEventListener mediaCasListener;
    private boolean casReady;
    private boolean casActive;
    private int audioStreamType;
    private boolean castEnabled;
    private String adRequestTag;
    private boolean castStarted;
    private String proxyHost;
    private int proxyPort;
    private int proxyTypeIndex;
    private String proxyUsername;
    private String proxyPassword;
    private String cookie;
    private String userAgent;
    private String adUserAgent;
    private String contentId2;
    private String contentId3;
    private String httpCustomHeader;
    private VOAdBannerManager adBannerManager;
    private Object castingSession;
    private String adTagUrl;
    private String adTagSecondary;
    private boolean adsAllowed;
    private boolean adsPaused;
    private AdRequestOptions adRequestOptions;
    private boolean adOnlyMode;
    private VOMediaCasAgent mediaCasAgent;
    private VOMediaCasAgent.MediaCasType mediaCasType;
    PlayerEventHandler eventHandlerB;
    private Handler mainHandler;
    private ConnectionReceiver adSession;
    private VOSmartLibManager smartLibManager;
    private boolean forceRefresh;
    private boolean activitySecureAllowed;
    private VOLifecycleObserver lifecycleObserver;
    private Lifecycle lifecycle;
    private boolean lifecycleBound;
    private int pendingLifecycleEvent;
    private boolean pendingReset;
    private String logTag;
    protected DrmStartHandler eventHandler;
    private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
    private CopyOnWriteArraySet<OnBufferingUpdateListener> bufferingListeners;
    private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadListeners;
    private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
    private CopyOnWriteArraySet<OnSeekCompleteListener> seekListeners;
    private CopyOnWriteArraySet<OnErrorListener> errorListeners;
    private CopyOnWriteArraySet<OnInformationListener> informationListeners;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;

    static {
        MEDIA_INFO_CAS = 22000;
        drmAgentVersion = DRMAgentVersion.UNKNOWN;
        casEnabled = false;
        cacheEnabled = false;
        cachedToken = null;
        cachedUrl = null;
        cachedRetryCount = -1;
        cachedFlag = false;
        cachedReady = false;
        cachedKey = null;
        codeZero = 0;
        codeOne = 1;
        benchmarkState = 2;
        codeThree = 3;
        bitrateIndex2 = 4;
        codeFive = 5;
        codeSix = 6;
        codeSeven = 7;
        audioTrackId2 = 8;
        codeTen = 10;
        debugMode = false;
        debugLevels = null;
        mediaInitialized = false;
        customParameters = null;
        libraryLoaded = false;
        benchmarkFlag = 0;
        // Native side is only initialised once the libraries are loaded.
        if (true == (libraryLoaded = VOLibraryLoader.loadNativeLibraries())) {
            NDYwNDFFQkEzOEQzNDY1NEIxMTI0NjlFNTc0NjNFQUE();
        }
        autoStartEnabled = Boolean.FALSE;
        crashReportSent = false;
        ccChannelPrefix = "CC_Chan";
        defaultCharset = "Cp1252";
        utf16Charset = "UTF-16LE";
        utf8Charset = "UTF-8";
        subtitleCharset = "UTF-8";
        fallbackCharset = "Cp1252";
        errorMessages = new String[]{"Default - Unknown", "cs-CZ", "da-DK", "de-AT", "de-BE", "de-CH", "de-DE", "de-LI", "de-LU",
                "el-GR", "en-AU", "en-BE", "en-BW", "en-BZ", "en-CA", "en-GB", "en-HK", "en-IE", "en-IN", "en-JM",
                "en-MH", "en-MT", "en-NA", "en-NZ", "en-PH", "en-PK", "en-SG", "en-TT", "en-US", "en-US2", "en-VI",
                "en-ZA", "en-ZW", "es-ES", "es-US", "fr-BE", "fr-CA", "fr-CH", "fr-FR", "fr-LU", "fr-MC", "it-CH",
                "it-IT", "ja-JP", "ko-KR", "nb-NO", "nl-BE", "nl-NL", "pl-PL", "pt-BR", "pt-PT", "ru-RU", "sv-SE",
                "tr-TR", "zh-CN", "zh-HANS", "zh-HANT", "zh-TW"};
        // Charset for each entry of errorMessages, same index.
        infoMessages = new String[]{"UTF-8", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
                "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
                "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
                "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
                "Cp1252", "Cp1252", "Cp1252", "Cp1252", "MS932", "MS949", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
                "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "gb2312", "gb2312", "big5", "big5"};
    }

    /**
     * This sets the defaults shared by every public constructor and must run first. timeoutMillis
     * of 10000 is 10 seconds, and playbackSpeed of 1.0 is normal rate. drmDeadline and
     * pendingLifecycleEvent hold -1 until a value is assigned.
     */
    private VOPlayer() {
        timeoutMillis = 10000;
        licenseUrl2 = null;
        vrManager = null;
        safeTVManager = null;
        adInsertionManager = null;
        sectionManager = null;
        sessionStatistics = null;
        playbackSpeed = 1.0;
        lockObjectA = new Object();
        prepareLock = new Object();
        lockObjectC = new Object();
        lockObjectD = new Object();
        benchmarkLock = new Object();
        benchmarking = false;
        mWaitingTexture = false;
        closed = false;
        clickThroughUrl = null;
        mediaCryptoA = null;
        audioCrypto = null;
        contentId = null;
        audioLanguages = null;
        subtitleLanguages = null;
        drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
        drmToken = null;
        drmDeadline = -1L;
        drmEngineType = EDrmEngineType.DefaultEngine;
        playReadyAgent = null;
        drmAgentTwo = null;
        drmAgentThree = null;
        drmAgentFour = null;
        this.widevineAgent = null;
        this.verimatrixAgent = null;
        debugLevel = 0;
        this.adPlaying = false;
        drmSetupThread = null;
        workerThread = null;
        adMode = false;
        drmListener = null;
        mediaCasListener = null;
        casReady = false;
        casActive = false;
        audioStreamType = 0;
        castEnabled = false;
        adRequestTag = null;
        castStarted = false;
        proxyHost = null;
        proxyPort = 0;
        proxyTypeIndex = 0;
        proxyUsername = null;
        proxyPassword = null;
        cookie = null;
        userAgent = null;
        adUserAgent = null;
        contentId2 = null;
        contentId3 = null;
        httpCustomHeader = null;
        adBannerManager = null;
        castingSession = null;
        adTagUrl = null;
        adTagSecondary = null;
        adsAllowed = true;
        adsPaused = false;
        adRequestOptions = null;
        adOnlyMode = false;
        mediaCasAgent = null;
        mediaCasType = VOMediaCasAgent.MediaCasType.NONE;
        eventHandlerB = null;
        mainHandler = null;
        adSession = null;
        smartLibManager = null;
        forceRefresh = false;
        activitySecureAllowed = true;
        lifecycleObserver = null;
        lifecycle = null;
        lifecycleBound = false;
        pendingLifecycleEvent = -1;
        pendingReset = false;
    }

    /**
     * Throws IllegalStateException when no main looper is available.
     */
    public VOPlayer(Context context) throws SecurityException {

        this();

        // Each construction takes the next value of the static counter, so the first player is
        // tagged "VOPlayer#0" and the second "VOPlayer#1". The "#SWP" suffix is added only when
        // debugEnabled is set at this point.
        this.logTag = debugEnabled ? new String("VOPlayer#" + (benchmarkFlag++) + "#SWP") : new String("VOPlayer#" + (benchmarkFlag++));

        // This resets debugEnabled right after it is read, so the suffix goes only to the next
        // player created after it was set, not to later ones.
        debugEnabled = false;

        // This static value is overwritten by every new player, so it reflects the most recent
        // VOCrashReporter.init call.
        autoStartEnabled = VOCrashReporter.init(context);
        if (autoStartEnabled) {
            VOCrashReporter.logEvent(this.logTag, "java5");
            setPlayerKey("java5");
            VOCrashReporter.sendPendingCrashReport();
        }

        // Events are posted to the main looper, so listener callbacks run on the UI thread
        // whichever thread built the player.
        Looper looper = Looper.getMainLooper();
        if (null != looper) {
            this.eventHandler = new DrmStartHandler(this, looper, this.logTag + "$EventHandler");
            this.mainHandler = new Handler(looper);
        } else {
            this.eventHandler = null;
        }

        // Without a main looper there is nowhere to deliver events, so construction fails here.
        // This happens before any listener sets, native state or DRM setup exist.
        if (this.eventHandler == null)
            throw new IllegalStateException();

        // Register this instance in the list of all players created so far.
        activePlayerRef = new WeakReference<VOPlayer>(this);

        // The array grows by one weak reference per player and is never shrunk in this
        // constructor. Entries for collected players stay in place with a null referent.
        if (instanceRefs != null) {
            instanceRefs = Arrays.copyOf(instanceRefs, instanceRefs.length + 1);
            instanceRefs[instanceRefs.length - 1] = activePlayerRef;
        } else {
            instanceRefs = new WeakReference[] { activePlayerRef };
        }

        VOLogger.setForceMinPriority(false);

        // The result of this check decides both mDrmName and the player-info debug option. The two
        // are set to opposite values, so they must change together.
        if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codeThree)) {
            this.mDrmName = false;
            setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, Boolean.FALSE);
        } else {
            this.mDrmName = true;
            setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, Boolean.TRUE);
        }

        // This must run after mDrmName is decided above, because the report is built from that
        // flag.
        this.sessionReport = createSessionReport(context, this.mDrmName);

        ODI1MEMzNDZDN0JBNDBERUJFRkUyNjM4QUFGN0I2OUI(activePlayerRef, context.getApplicationInfo().dataDir);

        // The audio manager is static and is replaced by each new player, so every instance shares
        // the last one fetched.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        preparedListeners = new CopyOnWriteArraySet<OnPreparedListener>();
        bufferingListeners = new CopyOnWriteArraySet<OnBufferingUpdateListener>();
        downloadListeners = new CopyOnWriteArraySet<OnDownloadUpdateListener>();
        completionListeners = new CopyOnWriteArraySet<OnCompletionListener>();
        seekListeners = new CopyOnWriteArraySet<OnSeekCompleteListener>();
        errorListeners = new CopyOnWriteArraySet<OnErrorListener>();
        informationListeners = new CopyOnWriteArraySet<OnInformationListener>();
        videoSizeListeners = new CopyOnWriteArraySet<OnVideoSizeChangedListener>();

        fingerprintData = new VOFingerprintData();

        isBuffering = false;

        this.systemInfo = VOSystemInfoRetriever.getSystemInfo(context);
        // This overrides whatever value the retriever left in codecTypeException.
        systemInfo.codecTypeException = -1;

        this.adRequestOptions = new AdRequestOptions();

        // Casting is only offered when the Google Cast library is present.
        castAvailable = true;
        try {
            Class.forName("com.google.android.gms.cast.Cast");
        } catch (Exception e) {
            castAvailable = false;
        }

        adsAllowed = true;

        // Multithreaded decoding is forced off only on devices the analyzer reports as
        // unsupported. On supported devices the setting is left as it was.
        if (!VOPlatformAnalyzer.isSupportedDevice()) {
            forceMultithreadDecoding(false);
        }

        // This keeps the Context exactly as passed, not its application context. An Activity
        // passed here stays referenced for the player's lifetime.
        this.appContext = context;

        ProviderInstallHelper.installSecurityProviderAsync(context);

        initPlaybackState();

        copyLicenseFile(context);

        setFilesPath(context);

        // certificatePath is passed to this call and to the one below, so anything that sets it
        // has to run before them.
        MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(certificatePath);

        configureBitrates(context);

        QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(context, certificatePath, DrmAgent.useAndroidXDependency());
        RjNGRjZGMzAxMkVBNEZGNUFGNTUwMjVFOTExRkE4NzY(context.getPackageName());
        QjZGMzUzQTM2QjlFNEYxMEJEN0I1MUJCQzM2M0JFMkUK(System.getProperty("http.agent"));

        try {
            DrmAgent.initialize(context);
        } catch (VOException voException) {
            // Only a missing permission or an aborted operation is mapped to a player error. Any
            // other DRM initialisation failure is ignored and construction continues.
            if (VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION == voException.getStatus() || VOStatusCode.ERROR_OPERATION_ABORTED == voException.getStatus()) {
                mapErrorCode(voException);
            }
        }

        this.adSession = new ConnectionReceiver(this);

        this.drmListener = new DrmAgentListener();
        this.mediaCasListener = new CasEventListener();

        this.smartLibManager = new VOSmartLibManager(context);

        // This marker is logged on every construction, while the marker at the start is logged
        // only when crash reporting initialised.
        VOCrashReporter.logEvent(this.logTag, "java9");
        setPlayerKey("java9");
    }

    private native void AEREMzlFM05MkY1RjY0MjlBNNEFCNTQY2QTk3QjgMDA(Buffer buffer, int i, int length);

    private native int AEREMzlFM05MkY3QjgMDA1RjY0MjlBNNEFCNTQY2QTk(int levelId);

    private native int ARjY0MjlBNEREMzlFM05MkY1NEFCNTQY2QTk3QjgMDA(int value);

    private native int ARjY0MjlBNEREMzlFM0Y2QTk3QjgMDA5MkY1NEFCNTQ();

    private native void ATdmpQjM1MkVFMkQwNEI0dep1OpmQnvszMpzvnvxpfg2(Object context) throws IllegalArgumentException, UnsupportedOperationException;

    /**
     * Requires both the Cast library and an active cast session, and is false if either is
     * missing.
     */
    private boolean isCasAvailable() {
        return this.castAvailable && ChromecastController.isCastSessionActive();
    }

    private void clearPending() {
    }

    /**
     * Returns false when the Cast library is absent, without asking about the device.
     */
    private boolean isDrmAvailable() {
        return this.castAvailable && isCastDeviceReady(this.appContext);
    }

    private Boolean isRtpOrUdpStream() {
        if (getStreamUri() != null && (getStreamUri().toLowerCase().startsWith("rtp://") || getStreamUri().toLowerCase().startsWith("udp://"))) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    private native Object GyQUM4NkVGNDg3RDIy0OTYwMEJCQTU25NDMTMKTZhNEO();
}
