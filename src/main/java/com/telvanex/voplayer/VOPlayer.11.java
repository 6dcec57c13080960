package com.telvanex.voplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import com.telvanex.common.VOSSLManager;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.mediacas.VOMediaCasAgent;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public entry point of the player; much of its state is static and therefore shared by every
 * instance in the process.
 */
public class VOPlayer implements PlayerApi {

    /**
     * Crash reporting is initialized with the context before the flags are applied, so the flags
     * always reach an initialized reporter.
     */
    public static void setEnabledReports(Context context, VOPlayerEnabledReports reportFlags) {
        VOCrashReporter.init(context);
        VOCrashReporter.setEnabledReports(reportFlags);
    }

    /**
     * Synchronized on the class so that concurrent terminate calls release the shared globals one
     * at a time.
     */
    public static synchronized void terminate() {

        PlayerGlobals.release();
    }

    protected PlayerEventHandler eventHandler;
    protected boolean buffering = false;
    private boolean looping = false;
    private DrmAgent.EDrmType drmType;
    private VOTunerHandler tunerHandler = null;
    private VOTunerHandler secondaryTunerHandler = null;
    private int contentIndex = -1;
    private PreferredAudioCodecType preferredAudioCodec = PreferredAudioCodecType.VOPREFERRED_AUDIO_CODEC_TYPE_DEFAULT;
    private int typicalBitrate = -1;
    private int seekOffset = 0;
    private PreferredVideoCodecType preferredVideoCodec = PreferredVideoCodecType.VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT;
    private int maximumBitrate = -1;
    private int minimumBitrate = -1;
    private Context appContext = null;
    private int proxyPort;
    private String proxyHost;
    /**
     * Internal player lifecycle status.
     */
    private InternalState state = InternalState.CREATED;
    private boolean castEnabled;
    private int errorCount = 0;
    private String adRequestTag;
    /**
     * PlayReady agents, created on demand.
     */
    private com.telvanex.drm.impl.EmbeddedPlayreadyAgent playReadyAgent;
    private com.telvanex.drm.impl.StandalonePlayreadyAgent drmAgentTwo;
    private com.telvanex.drm.impl.MediaDrmViaccessAgent drmAgentFour;
    private com.telvanex.drm.impl.MediaDrmWidevineAgent widevineAgent;
    private EDrmEngineType drmEngineType;
    private int maxBufferSeconds = 0;
    private boolean drmAgentReady = false;
    private boolean licenseLoadRequired;
    private boolean audioEnabled = true;
    /**
     * Proxy settings received from the remote log configuration: host, port, type, user name, password.
     */
    private static String[] proxyConfig;

    /**
     * PlaybackSetupTask thread
     */
    private class OpenThread extends Thread {
        @Override
        public void run() {
            // OPEN_COMPLETE (11001) is posted only when setup succeeds and a handler still exists;
            // a handler cleared meanwhile counts as no completion.
            if (setupPlayback()) {
                PlayerEventHandler handler = eventHandler;
                if (handler != null) {
                    Message completeMsg = handler.obtainMessage(11001);
                    eventHandler.sendMessage(completeMsg);
                    return;
                }
            }
            /**
             * No OPEN_COMPLETE event: set back to CREATED only if PREOPENING
             */
            if (InternalState.PREOPENING == state) {
                state = InternalState.CREATED;
            }
        }
    }

    /**
     * Holds the player weakly so that queued messages do not keep a released player alive.
     */
    private static final class PlayerHandler extends Handler {
        WeakReference<VOPlayer> playerRef;

        public PlayerHandler(VOPlayer player) {
            playerRef = new WeakReference<VOPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            VOPlayer player = playerRef.get();
            if (null != player) {
                // Any throwable from dispatch is swallowed so that one bad message cannot stop the
                // looper thread.
                try {
                    player.dispatchMessage(msg);
                } catch (Throwable e) {
                    // Ignored
                }
            }
        }
    }

    private static class StreamInfo {
        String label;
        int height;
        int width;
        long startTime;
        long duration;
    }

    public static class IndexHolder {
        public int index = -1;
    }

    private static class ContentInfo {
        long timestamp;
        int bitrate;
        int height;
        int bitrate2;
        long durationMs;
        String mimeType;
        boolean isLive;
        String codecName;
        boolean hasSubtitles;
    }

    private static class BufferState {
        public int bufferedPosition;
        public int bufferedDuration;
        public boolean enabled;

        public BufferState() {
            bufferedPosition = 0;
            bufferedDuration = 0;
            enabled = true;
        }
    }

    public enum ProxyType {
        //no proxy
        PROXY_TYPE_NONE,
        //http proxy
        PROXY_TYPE_HTTP,
        //socks v4 proxy
        PROXY_TYPE_SOCKS_V4,
        //socks v5 proxy
        PROXY_TYPE_SOCKS_V5,
        //https proxy
        PROXY_TYPE_HTTPS;

    }

    public enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm,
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

    public enum VOPlayerEnabledReports {
        REPORT_NONE,
        REPORT_CRASHES,
        REPORT_ERRORS,
        REPORT_ALL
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
        RELEASING,
    }

    private boolean screenOnWhilePlaying;
    private boolean prepared = false;
    private int audioStreamType;
    private String accountId = "";
    private boolean started = false;
    private int typicalAudioTracksBitRate = -1;
    private boolean casActive = false;
    private boolean castStarted;
    private String cookie;
    private String dataSourcePath;
    private VOSmartLibManager smartLibManager;
    private VOPlayer delegate = null;
    /**
     * Child players of this instance.
     */
    ArrayList<VOPlayer> childPlayers = new ArrayList<VOPlayer>();

    private String contentId;

    private String licenseUrl2;

    private String proxyUsername;

    private String proxyPassword;

    private VOMediaCasAgent mediaCasAgent;

    private boolean casActive2;

    private String contentId2;

    private String contentId3;

    private String userAgent;

    private VOSurfaceView surfaceView = null;

    private VOTIFVideoOverlayView overlayView = null;

    private String adUserAgent;

    private int proxyType;

    private VOSystemInfo systemInfo = null;

    private String[] audioLanguages;

    private String[] subtitleLanguages;

    private String logTag;

    private VOPlayer nextPlayer = null;

    private static int instanceCount = 0;
    /** Whether this instance was already added to the instance count **/
    private boolean counted = false;

    private long lastNetworkTime = 0L;

    private Lifecycle lifecycle;

    private boolean lifecycleBound;

    private boolean demoMode = false;

    private int currentIndex = -1;

    private PlaybackSession playbackSession = null;

    private static boolean cacheEnabled;
    private static boolean mediaInitialized;
    private static boolean debugMode;
    private static int codeThree;
    private static int codeSeven;
    private static Map<DebugModule, DebugLevel> debugLevels;

    private static String cachedUrl;

    /**
     * Parts are joined without separators, e.g. "13" + "eng.1" + 33 gives "13eng.133".
     */
    private static String getSdkVersionString() {

        String hostSdkVersion = android.os.Build.VERSION.RELEASE + android.os.Build.VERSION.INCREMENTAL + android.os.Build.VERSION.SDK_INT;
        return hostSdkVersion;
    }

    /**
     * Returns at once when Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codeThree) is true.
     * Otherwise it fetches the remote configuration the first time, and on later calls reapplies
     * what the first fetch stored in the statics.
     */
    private void startLogConfigFetch() {
        if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codeThree)) {
            return;
        }

        if (!debugMode) {
            // The HTTP request runs on a worker thread because Android rejects network access on
            // the main thread.
            Thread t = new Thread() {
                public void run() {

                    String url = "https://config-host.example/logConfig/"
                            + cachedUrl + "_logConfig.json";

                    VOUtils.RequestResponse response = VOUtils.sendHTTPRequest(url, "GET", null, null, true, null);

                    // Without a response, the configuration is loaded by loadDebugConfig. Non-200
                    // answers are ignored.
                    if (response == null) {
                        loadDebugConfig();
                    }
                    else if (response.responseCode == 200) {
                        try {
                            JSONObject jsonObj = new JSONObject(new String(response.data));

                            // isEnabled, customer and packageName are required. A missing one
                            // throws, the outer catch handles it, and nothing is applied.
                            boolean isEnabled = jsonObj.getBoolean("isEnabled");
                            boolean isProxyEnabled = false;
                            boolean isRedirectEnabled = false;
                            boolean isdeviceIDEnabled = false;


                            String customer = jsonObj.getString("customer");
                            String packageName = jsonObj.getString("packageName");

                            // These three keys are read in order inside one try. If one is
                            // missing, it and the keys after it stay false, so a missing
                            // isProxyEnabled also disables redirect and the device check.
                            try {
                                isProxyEnabled = jsonObj.getBoolean("isProxyEnabled");
                                isRedirectEnabled = jsonObj.getBoolean("isRedirectEnabled");
                                isdeviceIDEnabled = jsonObj.getBoolean("isdeviceIDEnabled");
                            } catch (JSONException e) {
                                //Ignore it.
                            }

                            // The configuration applies only when its customer equals cachedUrl.
                            if (false == customer.equals(cachedUrl)) {
                                return;
                            }

                            // An empty or absent package name means the configuration applies to
                            // any package.
                            if (null != packageName && 0 < packageName.length()) {
                                // The configuration applies only to the matching package
                                if (false == packageName.equals(appContext.getPackageName())) {
                                    return;
                                }
                            }

                            /** Only if device-idenfier tag is on checking physical scope **/
                            if (isdeviceIDEnabled) {
                                /** Fetch current device Identifier **/
                                String deviceIdentifier = VOPlayer.getUniqueIdentifier(appContext);

                                JSONArray configdeviceID = jsonObj.getJSONArray("configdeviceID");
                                // Only the first entry of configdeviceID is compared with this
                                // device.
                                String deviceName = configdeviceID.getJSONObject(0).getString("deviceID");

                                if (false == deviceIdentifier.equals(deviceName)) {
                                    return;
                                }
                            }

                            if (isEnabled) {
                                /** Apply file log config, if any **/
                                JSONArray jsonArray = jsonObj.getJSONArray("config");

                                parseDebugConfig(jsonArray);

                                setDebugLevel(debugLevels);

                                // Set last, so the else branch of later calls reuses debugLevels
                                // without fetching again.
                                debugMode = true;

                            }

                            // Proxy and redirect settings are honoured only when the device check
                            // is also enabled.
                            if (isProxyEnabled && isdeviceIDEnabled) {
                                JSONArray jsonArray = jsonObj.getJSONArray("configProxy");
                                String type = jsonArray.getJSONObject(0).getString("proxy");
                                String address = jsonArray.getJSONObject(0).getString("url");
                                String port = jsonArray.getJSONObject(0).getString("port");
                                String username = jsonArray.getJSONObject(0).getString("username");
                                String password = jsonArray.getJSONObject(0).getString("password");

                                // Unknown type strings leave PROXY_TYPE_NONE. The raw string is
                                // stored unchanged, and the else branch maps it the same way.
                                ProxyType proxyType = ProxyType.PROXY_TYPE_NONE;
                                if (type.equals("HTTP")) {
                                    proxyType = ProxyType.PROXY_TYPE_HTTP;
                                }
                                else if (type.equals("HTTPS")) {
                                    proxyType = ProxyType.PROXY_TYPE_HTTPS;
                                }
                                else if (type.equals("SOCKS_V4")) {
                                    proxyType = ProxyType.PROXY_TYPE_SOCKS_V4;
                                }
                                else if (type.equals("SOCKS_V5")) {
                                    proxyType = ProxyType.PROXY_TYPE_SOCKS_V5;
                                }

                                if (null != address && null != port) {
                                    // A non-numeric port throws NumberFormatException here. The
                                    // outer catch handles it before proxyConfig is stored.
                                    setProxyParameters(address, Integer.valueOf(port), proxyType, username, password);
                                    proxyConfig = new String[] {address, port, type, username, password};
                                    // Marks proxyConfig as complete, so later instances may replay
                                    // it.
                                    mediaInitialized= true;
                                }
                            }

                            if (isRedirectEnabled && isdeviceIDEnabled) {
                                // looping is set before the redirect call.
                                looping = true;
                                redirectStreamPlaybackIfRequired(dataSourcePath);
                            }
                        }
                        catch (Exception e) {
                           e.printStackTrace();
                        }
                    }
                }

            };
            t.start();
        }
        else {
            setDebugLevel(debugLevels);
            // Replays the stored proxy using the same index order in which it was written.
            if (true == mediaInitialized && null != proxyConfig) {

                ProxyType proxyType = ProxyType.PROXY_TYPE_NONE;
                if (proxyConfig[2].equals("HTTP")) {
                    proxyType = ProxyType.PROXY_TYPE_HTTP;
                }
                else if (proxyConfig[2].equals("HTTPS")) {
                    proxyType = ProxyType.PROXY_TYPE_HTTPS;
                }
                else if (proxyConfig[2].equals("SOCKS_V4")) {
                    proxyType = ProxyType.PROXY_TYPE_SOCKS_V4;
                }
                else if (proxyConfig[2].equals("SOCKS_V5")) {
                    proxyType = ProxyType.PROXY_TYPE_SOCKS_V5;
                }

                this.setProxyParameters(proxyConfig[0], Integer.valueOf(proxyConfig[1]), proxyType, proxyConfig[3], proxyConfig[4]);
            }
        }

    }

    private void addChildPlayer(VOPlayer object) {
        childPlayers.add(object);
    }

    public static void updateCrashReportEnablementStatus(Context context) {
        VOCrashReporter.init(context);
        VOCrashReporter.updateCrashReportEnablementStatus();
    }

    private void setNextPlayer(VOPlayer player) {
        this.nextPlayer = player;
    }

    private void setPreviousPlayer(VOPlayer previousPlayer) {
        this.delegate = previousPlayer;
    }

    private void hideSurfaceLayouts() {
        // Exceptions while hiding the layouts are ignored, so hiding never interrupts the caller.
        if (null != surfaceView) {
            try {
                surfaceView.hidePlayerLayouts();
            } catch (Exception e) {

            }
        }
    }

    protected VOViaccessAgent getViaccessAgent() {
        // Created once; the engine type and user agent are set only at creation. drmType is set on
        // every call, so whichever agent was requested last decides it.
        if (null == drmAgentFour) {
            drmAgentFour = new com.telvanex.drm.impl.MediaDrmViaccessAgent(appContext, this);
            drmEngineType = EDrmEngineType.MediaDrm;
            drmAgentFour.setUserAgent(userAgent);
        }
        drmType = DrmAgent.EDrmType.DRM_TYPE_VODRM;
        return drmAgentFour;
    }

    protected VOWidevineAgent getWidevineAgent() {
        // Same rule as the Viaccess agent: created once, while drmType follows the most recent
        // request.
        if (null == widevineAgent) {
            widevineAgent = new com.telvanex.drm.impl.MediaDrmWidevineAgent(appContext, this);
            drmEngineType = EDrmEngineType.MediaDrm;
            widevineAgent.setUserAgent(userAgent);
        }
        drmType = DrmAgent.EDrmType.DRM_TYPE_WIDEVINE;
        return widevineAgent;
    }


    protected void prepareInternal()
    {
        Map<String, String> prepareListTags = new HashMap<String, String>();

        try {
            // HashMap accepts null values. Only drmType.toString() can throw here, when drmType is
            // null; entries put before the failure stay, e.g. p1 plus px.
            prepareListTags.put("p1", dataSourcePath);
            prepareListTags.put("p2", drmType.toString());
            prepareListTags.put("p3", contentId3);
            prepareListTags.put("p4", contentId2);
        }
        catch (Exception e) {
            prepareListTags.put("px", "error to retreive them...");
        }
        VOCrashReporter.logEvent(logTag, "java7", prepareListTags);

        setPlayerKey("java7");

        PlayerState playerState = getState();

        /** Public state check **/
        if (PlayerState.INITIALIZED != playerState && PlayerState.IDLE != playerState && PlayerState.CASTING != playerState) {
            return;
        }

        redirectStreamPlaybackIfRequired(dataSourcePath);

        // Preparing without a data source fails with "Exception 30003".
        if (null == dataSourcePath) {
            throw new IllegalStateException("Exception 30003");
        }

        // "Exception 30005" is thrown when the player has no lifecycle, is not bound, has no
        // overlay view and QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY() is true.
        if (null == lifecycle && false == lifecycleBound && QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY() && null == overlayView) {
            throw new IllegalStateException("Exception 30005");
        }

        if (!drmAgentReady && false == resolveFlag(QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()
                        && Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codeThree))) {
            throw new IllegalStateException("Proguard mapping failed!");
        }

        String sdkInternalVersion = retrieveSdkInternalVersion(appContext);
        // Any internal version containing "demo_" switches both the player and its surface into
        // demo mode.
        if ((null != sdkInternalVersion) && (true == sdkInternalVersion.contains("demo_"))) {
            this.demoMode = true;

            if (null != surfaceView) {
                surfaceView.setDemoMode(true);
            }
        }

        int isDolbyAvailable = VOUtils.getDolbySupportCode(systemInfo);
        RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk("DolbyAudio", isDolbyAvailable);

        /** Forward the minimum SSL version when it is not the default one **/
        if (VOSSLManager.VOSSLVersion.VO_SSL_VERSION_DEFAULT != VOSSLManager.getMinSSLVersion()) {
            // Sends the ordinal, so reordering the VOSSLVersion constants changes the value
            // received.
            TZDNzlBNzA3NzlGNUJEOUY2Tg5NDZEMMDANkNBNEJEO(VOSSLManager.getMinSSLVersion().ordinal());

        }

        // counted makes repeated prepares of one instance add to instanceCount only once.
        if (false == counted) {
            instanceCount += 1;
            counted = true;
         }

        /** Restore the stored playback parameters **/
        if (true == this.casActive2) {
            try {
                this.setStreamUri(this.dataSourcePath);
            } catch (IOException ignore) {

            }
            this.setVideoView(this.surfaceView);
            this.setScreenOnWhilePlaying(this.screenOnWhilePlaying);
            this.setAudioStreamType(this.audioStreamType);

            this.setLooping(this.castEnabled);
            this.setHttpStreamingEventPlaylistEnabled(this.castStarted);
            this.setHttpStreamingTypicalBitrate(this.typicalBitrate);
            this.setHttpStreamingMinimumBitrate(this.minimumBitrate);
            this.setHttpStreamingMaximumBitrate(this.maximumBitrate);
            this.setHttpStreamingPreferredVideoCodecType(this.preferredVideoCodec);
            this.setHttpStreamingPreferredAudioCodecType(this.preferredAudioCodec);

            this.setAudioEnabled(this.audioEnabled);

            // proxyType must lie within 0..4, the ProxyType ordinals, or values() indexing throws
            // ArrayIndexOutOfBoundsException.
            this.setProxyParameters(this.proxyHost, this.proxyPort, VOPlayer.ProxyType.values()[this.proxyType], this.proxyUsername, this.proxyPassword);
            this.setCookie(this.cookie);
            this.setUserAgent(this.userAgent);
            this.setAdUserAgent(this.adUserAgent);

            this.setLicenseUrl(this.licenseUrl2);
            this.setRightsUrl(this.adRequestTag);

            this.setDrmType(drmType, drmEngineType);

            this.setContentId(contentId);
            this.setSubtitleUrl(contentId3);

            this.setCookies(audioLanguages);
            this.setSubtitleLanguages(subtitleLanguages);

            this.setSessionTag(contentId2);
            this.casActive2 = false;
        }

        // Applied on every prepare, whether or not a replay took place.
        setAudioEnabled(audioEnabled);

        if (null != this.tunerHandler) {
            this.tunerHandler = null;
        }
        if (null != this.secondaryTunerHandler) {
            this.secondaryTunerHandler = null;
        }
        // Both tuner handlers are rebuilt on each prepare, share the same media CAS agent, and are
        // handed to native code together.
        this.tunerHandler = new VOTunerHandler(this.appContext, this);
        this.tunerHandler.setVOMediaCasAgent(this.mediaCasAgent);
        this.secondaryTunerHandler = new VOTunerHandler(this.appContext, this);
        this.secondaryTunerHandler.setVOMediaCasAgent(this.mediaCasAgent);
        this.nativeMP_setTunerHandler(this.tunerHandler, this.secondaryTunerHandler);

        /** Apply the flag when the smart lib manager is enabled **/
        if (true == this.smartLibManager.isEnabled()) {
            this.applyBufferingFlag(true);
        }

        // PREOPENING is set before the thread starts, so the thread's fallback check sees it. With
        // no event handler, setup never runs and the state is left unchanged.
        if (null != this.eventHandler) {
            this.state = InternalState.PREOPENING;
            new OpenThread().start();
        }
    }

    protected boolean isSecureDecodingEnabled()
    {
        return MUY4MjFGQkJFQjUwNDA3OUE3REE5Mzg2NjkwOUM1NTc();
    }

    protected boolean isTrickPlayEnabled() {
        return buffering;
    }

    protected void onStartPlayback()
    {
        QzQzREE3REVGRDcxNDRENzhFQ0MxQzA3RTQwOTg2QzkK();
    }

    protected void onStopPlayback()
    {
        OTk3RDFCRUQ1NkZDNEMzMDg5NDE1MUI3QTg0NTQ4MTgK();
    }

    /**
     * DefaultEngine and Embedded share one path, where
     * Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codeSeven) chooses the standalone or the
     * embedded agent. Each agent is created once and then reused. A null engine type throws in the
     * switch.
     */
    protected VOPlayreadyAgent getPlayReadyAgent(EDrmEngineType drmEngineType) {

        VOPlayreadyAgent agent = null;
        switch (drmEngineType) {
            case DefaultEngine:
            case Embedded:

                if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codeSeven)) {

                    if (null == drmAgentTwo) {
                        drmAgentTwo = new com.telvanex.drm.impl.StandalonePlayreadyAgent(appContext);
                    }
                    agent = drmAgentTwo;
                }
                else {
                    if (null == playReadyAgent) {
                        playReadyAgent = new com.telvanex.drm.impl.EmbeddedPlayreadyAgent(appContext, this);
                    }
                    agent = playReadyAgent;
                }
                break;

            case MediaDrm:
                if (null == mediaDrmPlayreadyAgent) {
                    mediaDrmPlayreadyAgent = new com.telvanex.drm.impl.MediaDrmPlayreadyAgent(appContext, this);
                }
                agent = mediaDrmPlayreadyAgent;
                break;

            default:
                break;
        }


        // drmType and drmEngineType change only when an agent was found. An unmatched engine
        // returns null and leaves both untouched.
        if (null != agent) {
            this.drmType = DrmAgent.EDrmType.DRM_TYPE_PLAYREADY;
            this.drmEngineType = drmEngineType;

        }
        return agent;
    }

    protected void setAudioGains(float bass, float mid, float treble) {
        YTVhZTU2NzE0NGM4NGNiZmEwZWRkYWUwNWFkMjMwZWQK(bass, mid, treble);
    }

    protected void setNativeTrickPlayParams(int trickPlayMode, float speed, int playRate, int decodeRate, int decodeAtRate) {
        RjQ2QkJGQ0U5MkY3NDMwMjkzREY2MjNDMDU2NUJDOUU(trickPlayMode, speed, playRate, decodeRate, decodeAtRate);

    }

    protected void setDataSourceFromUri(Context context, Uri contentUri) throws IOException, IllegalArgumentException, SecurityException {
        String scheme = contentUri.getScheme();
        String path = (scheme == null || scheme.equals("file")) ? contentUri.getPath() : contentUri.toString();
        this.setDataSource(path);
    }

    protected void setAdInsertionRule(VOAdInsertionManager.AdvertisementInsertionRule rule) {
        // The receiver reads the rule through this fixed field mapping, not through the field
        // names. For example, the out-of-network indicator travels in hasSubtitles and the content
        // URL in mimeType.
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.timestamp = rule.adMarkerToReplaceId;
        contentInfo.bitrate = rule.adMarkerToReplaceSpliceCommandType;
        contentInfo.height = rule.adMarkerToReplaceSegmentationEventId;
        contentInfo.bitrate2 = rule.adMarkerToReplaceSegmentationTypeId;
        contentInfo.durationMs = rule.adMarkerToReplaceSegmentNum;
        contentInfo.hasSubtitles = rule.adMarkerToReplaceOutOfNetworkIndicator;
        contentInfo.isLive = rule.storeAdOnFileSystem;
        contentInfo.codecName = rule.vastUrlTemplate;
        contentInfo.mimeType = rule.contentUrl;

        MkVBQzYxMzFDMkY4NDYyOTg2ODdGMTRFRkZEMEEzRDcK(contentInfo);
    }

    protected void applySafeTvParameters(VOSafeTVManager.PlaybackParameters params) {
        PlaybackSettings playbackSettings = new PlaybackSettings();
        playbackSettings.flagOne = params.disableNetworkError;
        playbackSettings.clearContentAllowed = params.insertSafeTVContentOnRebuffering;
        playbackSettings.bufferLengthInSeconds = params.bufferLengthInSeconds;
        playbackSettings.maxBitrateIndex = params.qualityHeight;
        playbackSettings.maxBufferSeconds = params.cachingSizeInKB;
        playbackSettings.bufferSizeIndex = params.cacheEnabledStatus;
        playbackSettings.mKeepFieldClearSecondaryContentCacheSizeKB = params.secondaryContentCacheSizeKB;
        playbackSettings.flagThree = params.automaticBufferAdaptation;
        playbackSettings.flagFour = params.enableABR;
        playbackSettings.dolbyEnabled = params.dolbyEnabled;
        playbackSettings.mKeepFieldClearLocationBasedSecondaryContent = params.locationBasedSecondaryContent;
        playbackSettings.bitrateLimit = params.bitrateLimit;
        playbackSettings.overlayX = params.overlayX;
        playbackSettings.endRatio = params.endRatio;
        playbackSettings.overlayWidth = params.overlayWidth;
        playbackSettings.overlayHeight = params.overlayHeight;

        // If SafeTV creation fails, autoStart is cleared so later calls do not retry. The settings
        // are forwarded either way.
        if (true == autoStart) {
            try {
                SafeTVController.createInstance(this.appContext, this);
            }
            catch (VOException e) {
                autoStart = false;
            }
        }

        RkI3RjYyOUNCMkZCNDVFRDk1RTgwRTFEMEYxQ0E2QkYK(playbackSettings);
    }

    protected void addSecondaryContent2(VOSafeTVManager.SecondaryContent secondaryContent) {
        Njk2N0E1RjM1ODcxNDlCQkE2MDMyNjIzQTM5NjRFQzYK(secondaryContent);
    }

    /**
     * Selects the section of the given type and index.
     * @param type the Section type
     * @param index the index of the Section in the type list
     */
    protected void setSectionType(VOSection.VOSectionType type, int index) {
        NjFEMDk1RTE1QTE2NEY5Qzg4ODJBNzVBMkE3MzEzNDcSection(VOSection.VOSectionType.getIntValue(type),index,true);
    }

    protected void setSectionEnabled(boolean enable, int sectionId) {
        N0ZFN0EwOUQzQzQ4NEExNEI4MDQzNjIxMkRDRTIxQzc(enable, sectionId);
    }

    protected void setSections(VOSection[] sections) {
        if (null != sections) {
            // One StreamInfo per section. width carries the section type value, height the id, and
            // duration the end time.
            StreamInfo[] streams = new StreamInfo[sections.length];
            for (int i = 0 ; i < sections.length ; i++) {
                streams[i] = new StreamInfo();
                streams[i].width = VOSection.VOSectionType.getIntValue(sections[i].type);
                streams[i].height = sections[i].id;
                streams[i].startTime = sections[i].startTime;
                streams[i].duration = sections[i].endTime;
                streams[i].label = sections[i].name;
            }

            MTk2Q0ZGRjY4ODZCNDFCNzg2MUVBMzBCMkNFQzMxNDgK(streams.length, streams);
        } else {
            // A null array is sent as a count of 0 with no entries.
            MTk2Q0ZGRjY4ODZCNDFCNzg2MUVBMzBCMkNFQzMxNDgK(0, null);
        }
    }

    protected void applyWmkFlag(boolean wmkFlag) {
        // false leaves the current watermark flag unchanged; nothing is disabled here.
        if (true == wmkFlag) {
            setWmkFlag(WmkFlag.ENABLE_WMK_FOR_CLEAR_CONTENT);
        }
    }

}
