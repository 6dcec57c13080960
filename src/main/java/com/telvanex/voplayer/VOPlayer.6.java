package com.telvanex.voplayer;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.telvanex.common.VOLogger;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.WidevineMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer implements PlayerApi {

    public static class IndexHolder {
        /**
         * -1 means no index has been assigned.
         */
        public int index = -1;
    }

    private enum WmkFlag {
        WMK_SURFACE_CHECKED,

        ENABLE_WMK_FOR_CLEAR_CONTENT,
    }

    public enum DebugOption {
        DBG_OPT_FORCE_MIN_INFO,
        DBG_OPT_OUTPUT_TO_FILE,
        DBG_OPT_SHOW_PLAYER_INFO,
        DBG_OPT_DISABLE_PROGUARD_CHECK,
        DBG_OPT_FORCE_VOPLAYERAPP_REDIRECTION
    }

    /**
     * A null flag throws NullPointerException on unboxing. While both class names keep those
     * substrings, the result is the inverse of flag: true gives FALSE, and false gives TRUE.
     */
    private Boolean resolveFlag(Boolean flag) {
        boolean value = flag;
        if (!VOSubtitle.class.getName().contains("ubtitl")) {
            value = true;
        }
        if (value && VOPlayer.class.getName().contains("layer")) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm
    }

    private static class StreamInfo {
        int height;
        int width;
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
        boolean hasSubtitles;
        String codecName;
        String mimeType;
        boolean isLive;
    }

    public interface OnInformationListener {
        boolean onInformation(VOPlayer player, int what, int extra, Object data);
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
        void onDownloadUpdate(VOPlayer player, int percent);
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

    /**
     * A weak reference lets pending messages outlive the player without keeping it alive. Messages
     * that arrive after collection are dropped.
     */
    private static final class PlayerHandler extends Handler {
        WeakReference<VOPlayer> playerRef;

        public PlayerHandler(VOPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message message) {
            VOPlayer player = this.playerRef.get();
            if (player != null) {
                try {
                    // Exceptions from dispatch are swallowed, so handleMessage never throws on the
                    // looper thread.
                    player.dispatchMessage(message);
                } catch (Throwable th) {
                }
            }
        }
    }

    // Copies the "dc=" asset files once into the files directory and returns that directory.
    private String resolveAssetPath(Context context, String path) {
        // Paths that are not asset paths, or calls with a null context, are returned unchanged.
        if (path == null || !path.contains("/android_asset/") || context == null) {
            return path;
        }
        File filesDir = context.getFilesDir();
        // The flag is static, so extraction runs once per process for all players. It is set even
        // when single copies fail, and those copies are not retried.
        if (!assetsExtracted) {
            String assetDir = path.replaceAll("file:///android_asset/", "").replaceAll("/android_asset/", "");
            AssetManager assetManager;
            String[] list;
            try {
                assetManager = context.getAssets();
                String listDir = assetDir;
                // list() is given the directory without its trailing slash ("cfg/" becomes "cfg").
                // open() below appends the file name to assetDir as it stands.
                if (listDir.length() > 0) {
                    if (listDir.charAt(listDir.length() - 1) == '/') {
                        listDir = listDir.substring(0, listDir.length() - 1);
                    }
                }

                list = assetManager.list(listDir);
            } catch (IOException e) {
                // If listing fails, the result is null rather than the original path.
                return null;
            }
            if (list.length > 0) {
                for (String use_glob_case : list) {
                    if (use_glob_case != null) {
                        if (use_glob_case.startsWith("dc=")) {
                            try {
                                InputStream in = assetManager.open(assetDir+ use_glob_case);
                                File outFile = new File(filesDir.getAbsolutePath() + "/tmpforqp/" + use_glob_case);
                                outFile.getParentFile().mkdir();
                                OutputStream out = new FileOutputStream(outFile);
                                byte[] buffer2 = new byte[1024];
                                while (true) {
                                    int read = in.read(buffer2);
                                    if (read <= 0) break;
                                    out.write(buffer2, 0, read);
                                }
                                out.close();
                                in.close();
                            } catch (IOException e2) {
                            }
                        }
                    }
                }
            }
            assetsExtracted = true;
        }
        return filesDir.getAbsolutePath() + "/tmpforqp";
    }


    /**
     * A DRM tag alone gives "SL2000", and a DRM tag together with "_general_" gives "SL150". For
     * example, "a_pr_general_b" gives "SL150", "a_wvpr_b" gives "SL2000", and untagged names give
     * "NA". A null argument throws.
     */
    private String getSecurityLevel2(String useGlobCase) {
        boolean hasDrmTag = false;
        String functionality = "NA";
        if(useGlobCase.contains("_pr_") || useGlobCase.contains("_wvpr_") || useGlobCase.contains("_prwv_") || useGlobCase.contains("_plr_"))
        {
            hasDrmTag = true;
        }
        boolean isGeneral = useGlobCase.contains("_general_");
        if (hasDrmTag)
        {
            if (isGeneral)
            {
                functionality = "SL150";
            }
            else
            {
                functionality = "SL2000";
            }
        }
        return functionality;
    }

    private static int benchmarkState;

    /**
     * castingSession must be a ChromecastController. A null or other object throws when the cast
     * is used.
     */
    private void notifyPlaybackPosition(double useGlobCase) {
        if (this.isHttpStreamingEventPlaylistEnabled()) {
            int[] useLocks = this.getHttpStreamingSeekableRange();
            // For event playlists the position sent is the width of the seekable range, for
            // example [100, 400] gives 300.
            int configDownloadSpeedInKbpsParameter = useLocks[1] - useLocks[0];
            ((ChromecastController) castingSession).setPlaybackPosition(configDownloadSpeedInKbpsParameter);
        }
        double mPlaybackProgression = useGlobCase;
        // -1 means "keep the position the controller already holds".
        if (-1. == mPlaybackProgression) {
            mPlaybackProgression = ((ChromecastController) castingSession).getPlaybackPosition();
        }
        ((ChromecastController) castingSession).openMedia(
                mPlaybackProgression,
                (VOAudioTrack[]) this.QzE3NEU1Q0ZGNEI3NDE4RUIxMzUwM0YxRkZERjFFN0E(),
                this.adTagUrl,
                (VOSubtitleTrack[])this.RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjETracks(),
                this.adTagSecondary,
                this.getDuration() == 0);
    }

    private WidevineMediaDrmAgent widevineMediaDrmAgent;
    private VerimatrixAgent verimatrixAgent;
    private static boolean useInternalPlayer;
    private boolean looping = false;

    private Lifecycle lifecycle;

    /**
     * ON_STOP enters the casting state and ON_START leaves it. All other events are ignored.
     */
    public class VOLifecycleObserver implements LifecycleEventObserver {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (Lifecycle.Event.ON_STOP == event) {
                setCastingState(true);
            } else if (Lifecycle.Event.ON_START == event) {
                setCastingState(false);
            }
        }
    }
    private VOLifecycleObserver lifecycleObserver;
    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView overlayView = null;
    private VOSurfaceView surfaceView2 = null;
    private VOSurfaceViewOpenGL glSurfaceView = null;
    private int proxyTypeIndex;
    private int proxyPort;
    private boolean adPlaying;
    private boolean adPlaying2;
    private boolean mPrepared = false;
    private Object surfaceHolder = null;
    private boolean started = false;
    private boolean drmAgentReady = false;
    private VOSystemInfo systemInfo = null;
    private int debugLevel2;
    private int retryCount = 0;
    private int audioStreamType2 = -1;
    private int displayMode = 0;
    private String adTagUrl;
    private String adTagSecondary;
    private boolean casActive = false;
    private int typicalBitrate = -1;
    private int maximumBitrate = -1;
    private Surface surface;
    private boolean isSubtitleEnabled = false;
    private boolean isBuffering = false;
    private DrawThread workerThread;
    private PlaybackMonitor playbackMonitor;
    private String codecLabel = null;
    private long bufferedCount = 0L;
    protected DrmStartHandler eventHandler;
    private int adIndex = -1;
    private Object castingSession;
    private boolean adMode;
    private boolean forceRefresh;
    private DrmAgent.EDrmType drmType;
    private boolean crashReportSent = false;

    /**
     * Copy-on-write sets let listeners be added while callbacks iterate. Adding the same listener
     * twice keeps a single entry.
     */
    private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
    private CopyOnWriteArraySet<OnBufferingUpdateListener> bufferingListeners;
    private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadListeners;
    private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
    private CopyOnWriteArraySet<OnSeekCompleteListener> seekListeners;
    private CopyOnWriteArraySet<OnErrorListener> errorListeners;
    private CopyOnWriteArraySet<OnInformationListener> informationListeners;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;


    /**
     * The surfaceView takes priority, and the overlay view gets the event only when no surfaceView
     * is set.
     */
    private void notifyOverlays(int useGlobCase, int enableIncrementalCollectionParameter) {
        if (this.QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()) {
            VOSurfaceView surface = this.surfaceView;
            if (null != surface) {
                surface.showOverlayEvent(-1, 20004);
            } else {
                VOTIFVideoOverlayView tiv = overlayView;
                if (null != tiv) {
                    tiv.showOverlayEvent(-1, 20004);
                }
            }
        }
    }

    /**
     * The native library is initialised even when context is null. The copy runs only when no
     * license path is known or its file is gone.
     */
    private static void copyLicenseFile(Context context) {
        initNativeLibrary();
        if (null != context) {
            if (null == licensePath || !new File(licensePath).exists()) {
                AssetManager assetManager = context.getAssets();
                try {
                    InputStream in = assetManager.open("quickplayer.lic");
                    String outFilePath = context.getFilesDir().getAbsolutePath() + "/quickplayer.lic";
                    File outFile = new File(outFilePath);
                    OutputStream out = new FileOutputStream(outFile);
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    in.close();
                    // licensePath is static and set only after a full copy, so a failed copy is
                    // tried again on the next call.
                    licensePath = outFilePath;
                } catch (IOException e) {
                }

            }
        }
    }

    /**
     * Only a stored code of 0 is replaced, so the first mapped error wins until the code is reset.
     * For example, a network failure gives 3105 and an unlisted status gives 3102.
     */
    private void mapErrorCode(VOException useGlobCase) {
        int configMinimumBlockSizeForInitialDecoding = this.debugLevel2;
        if (0 == configMinimumBlockSizeForInitialDecoding) {
            switch (useGlobCase.getStatus()) {
                case ERROR_BAD_ARGUMENTS:
                case ERROR_DRM_CONTENT_NOT_RECOGNIZED:
                case ERROR_CONTENT_TYPE_NOT_SUPPORTED:
                case ERROR_FILE_ACCESS:
                case ERROR_INVALID_FORMAT:
                    configMinimumBlockSizeForInitialDecoding = 3103;
                    break;
                case ERROR_SECURITY_MISSING_PERMISSION:
                    configMinimumBlockSizeForInitialDecoding = 3104;
                    break;
                case ERROR_SECURITY_OS_TAMPERED:
                    configMinimumBlockSizeForInitialDecoding = 8001;
                    break;
                case ERROR_NETWORK_COMMUNICATION_FAILURE:
                case ERROR_NETWORK_SERVER_NOT_REACHABLE:
                case ERROR_NETWORK_NO_INTERNET_CONNECTION:
                    configMinimumBlockSizeForInitialDecoding = 3105;
                    break;
                case ERROR_DRM_TRUSTED_TIME_NOT_SET:
                    configMinimumBlockSizeForInitialDecoding = 3106;
                    break;
                case ERROR_NOT_SUPPORTED:
                    configMinimumBlockSizeForInitialDecoding = 3101;
                    break;
                case ERROR_NOT_INITIALIZED:
                case ERROR_DRM_PROVISIONING_NOT_SET:
                    configMinimumBlockSizeForInitialDecoding = 3107;
                    break;
                default:
                    configMinimumBlockSizeForInitialDecoding = 3102;
            }
        }

        // During ad playback the code goes through the setter, and otherwise it is written to the
        // field directly.
        if (true == this.adPlaying) {
            setDebugLevel2(configMinimumBlockSizeForInitialDecoding);
        } else {
            this.debugLevel2 = configMinimumBlockSizeForInitialDecoding;
        }
    }

    /**
     * The surfaceView takes priority, and the overlay view is drawn only when there is no
     * surfaceView. Null data draws with a null buffer and all zero values.
     */
    private void setFingerprint(VOFingerprintData data) {
        if (null != surfaceView) {
            try {
                ByteBuffer fingerprintDataBuffer = null;
                int configMaxValue = 0;
                int displaySecurityLevel = 0;
                int configMinimumResolutionInputWithBackgroundBlur = 0;
                int disableOnAppToBackgroundParameter = 0;

                if (null != data) {
                    fingerprintDataBuffer = data.getBuffer();
                    configMaxValue = data.getMaxValue();
                    displaySecurityLevel = data.getSecurityLevel();
                    configMinimumResolutionInputWithBackgroundBlur = data.getMinimumResolution();
                    disableOnAppToBackgroundParameter = data.getBackgroundMode();
                }

                surfaceView.drawFingerprint(fingerprintDataBuffer,
                        configMaxValue,
                        displaySecurityLevel,
                        configMinimumResolutionInputWithBackgroundBlur,
                        disableOnAppToBackgroundParameter);
            } catch (Exception e) {
            }
        } else if (null != overlayView) {
            ByteBuffer fingerprintDataBuffer = null;
            int configMaxValue = 0;
            int displaySecurityLevel = 0;
            int configMinimumResolutionInputWithBackgroundBlur = 0;
            int disableOnAppToBackgroundParameter = 0;

            if (null != data) {
                fingerprintDataBuffer = data.getBuffer();
                configMaxValue = data.getMaxValue();
                displaySecurityLevel = data.getSecurityLevel();
                configMinimumResolutionInputWithBackgroundBlur = data.getMinimumResolution();
                disableOnAppToBackgroundParameter = data.getBackgroundMode();
            }

            overlayView.drawFingerprint(fingerprintDataBuffer,
                    configMaxValue,
                    displaySecurityLevel,
                    configMinimumResolutionInputWithBackgroundBlur,
                    disableOnAppToBackgroundParameter);
        }
    }

    private String codecs;

    private static int benchmarkCount;



    /**
     * Event 2201 clears subtitles even before prepare, and every other event is dropped until
     * mPrepared is set.
     */
    private void dispatchMessage(Message message) {
        int useGlobCase = message.arg1;
        VOSubtitle subObject = null;

        if (2201 == useGlobCase) {
            if (null != surfaceView) {
                surfaceView.clearAllSubtitles();
            }
            if (null != overlayView) {
                overlayView.clearAllSubtitles();
            }
            return;
        }

        if (!mPrepared) {
            return;
        }

        if (2100 == useGlobCase) {
            try {
                // If decoding fails, subObject stays null and the event is still forwarded.
                subObject = getSubtitle(message.arg2);
            } catch (UnsupportedEncodingException e) {
            }
        }

        if (null != surfaceView) {
            surfaceView.onSubtitleEvent(message.arg1,
                    message.arg2,
                    subObject);
        } else {
            // With no surfaceView, only the enable event 2200 is remembered.
            if (2200 == message.arg1) {
                isSubtitleEnabled = true;
            }
        }

        // The overlay view gets events whether or not a surfaceView exists, so both can receive
        // the same event.
        if (null != overlayView) {
            overlayView.onSubtitleEvent(message.arg1,
                    message.arg2,
                    subObject);
        }
    }

    private static String licensePath;
    private static boolean assetsExtracted;
    private static boolean cacheEnabled;
    private int indexEntry = -1;



    /**
     * The observer is removed from the old lifecycle only when the lifecycle changes, including a
     * change to null. Re-adding the same observer to the same lifecycle has no effect in androidx.
     */
    private void attachLifecycle(final Lifecycle lifecycle) {
        if (null != this.lifecycle
                && null != lifecycleObserver
                && lifecycle != this.lifecycle) {
            this.lifecycle.removeObserver(lifecycleObserver);
        }
        this.lifecycle = lifecycle;
        if (null != lifecycle) {
            if (null == lifecycleObserver) {
                lifecycleObserver = new VOLifecycleObserver();
            }
            this.lifecycle.addObserver(lifecycleObserver);
        }
    }

    private void setDrmType(DrmAgent.EDrmType type, EDrmEngineType engine) {
        drmType = type;
        int securityLevel = getDrmSecurityLevel(type);
        // Enum ordinals go to native code, so reordering DrmAgent.EDrmType or EDrmEngineType
        // changes what native code receives.
        MzQ5MkI2OTQxQ0UwNDgyQUExQjg3QjFDNUZGQzgxODM(type.ordinal(), engine.ordinal(), securityLevel);
        if (null != castingSession) {
            ((ChromecastController) castingSession).setDrmType(type);
        }
    }

    private void setWmkFlag(WmkFlag flag) {
        // The ordinal is passed, so the order of WmkFlag constants matters.
        N0NEREQxRkM4NkFBNEZDNTk4RTM5MUNGMDIwMDVENjE(flag.ordinal());
    }

    /**
     * A non-null view while casActive is false is only stored, and no surface is built. A null
     * view always takes the detach branch below. Mode 0 or 1 sets up the OpenGL view, and only
     * mode 0 can set up a native surface.
     */
    private void attachVideoView(VOSurfaceView useGlobCase, int configDownloadSpeedInKbpsParameter) {
        if (!(true == casActive)) {
            if (null != useGlobCase) {
                this.surfaceView = useGlobCase;
                return;
            }
        }

        boolean needRemoveOldSurface = false;
        boolean needHandleNewSurface = false;
        if (null != useGlobCase) {
            // The value picks the surface kind further down: 7 or 9 use a SurfaceView, 1 a
            // TextureView, 8 the OpenGL render texture. Any other value returns early, which skips
            // changeDisplayMode and refreshScreenOn.
            int surfaceViewAgeInChannel = RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(systemInfo, retryCount, false);
            useGlobCase.isSurfaceValid();
            this.surfaceView = useGlobCase;
            if (crashReportSent) {
                useGlobCase.setOverlayFlag(true);
            }
            if (this.surfaceView != null) {
                showRegistrationStatus(this.forceRefresh);
            }
            if (this.surfaceView.isActive()) {
                refreshScreenOn();
            }

            // Result used when no native surface is set up below.
            boolean glSurfaceReady = false;
            if (configDownloadSpeedInKbpsParameter == 0 || configDownloadSpeedInKbpsParameter == 1) {
                if (useGlobCase.isSurfaceValid() && null != useGlobCase.getOpenGLView() && !cacheEnabled) {
                    glSurfaceView = this.surfaceView.getOpenGLView();

                    glSurfaceView.setOnRendererDeletedListener(new VOSurfaceViewOpenGL.OnRendererDeletedListener() {
                        @Override
                        public void onRendererDeleted() {
                            try {
                                if (!isBuffering) {
                                    NzQxOUJFMDY1OTQ4NDU3NUJFNjMwNzlGRTA2Qjk0QjI();
                                }
                            }
                            catch (Exception e) {
                            }
                        }
                    });

                    needRemoveOldSurface =
                      ((surfaceView2 != null) && (surfaceView2 != this.surfaceView));
                    // With kind 8 the render texture is attached below instead, so a ready OpenGL
                    // view alone does not count as a new surface.
                    if (surfaceViewAgeInChannel != 8) {
                        glSurfaceReady = true;
                    }
                }
                else {
                    try {
                        useGlobCase.createOpenGLView(eventHandler);
                        // cacheEnabled is static, so this reset affects every player instance.
                        cacheEnabled = false;
                        glSurfaceView = null;
                        needRemoveOldSurface = true;
                    }
                    catch (IllegalArgumentException e) {
                    }
                }
            }

            // This branch needs systemInfo to be set, because it reads androidVersion once the
            // mode is 0.
            if (configDownloadSpeedInKbpsParameter == 0
                    && 16 <= systemInfo.androidVersion
                    && QkUxQTcyRjI0QjU4NDMzM0IyNzlBNkExMUZDNEZFMUU(systemInfo, retryCount)) {
                if ((surfaceViewAgeInChannel == 7) || (surfaceViewAgeInChannel == 9)) {
                    surfaceHolder = null;

                    if (null == useGlobCase.getSurfaceView()) {
                        useGlobCase.createSurfaceView(eventHandler);
                    }
                    if (isSurfaceValid()) {
                        this.surface = useGlobCase.getSurfaceView().getHolder().getSurface();
                        needHandleNewSurface = true;
                    }
                } else if (surfaceViewAgeInChannel == 1) {
                    Object texture = this.surfaceHolder;
                    if (texture != null) {
                        try {
                            useGlobCase.attachTexture(eventHandler, texture);
                        }
                        catch (IllegalArgumentException | NullPointerException e) {
                        }
                    } else {
                        SurfaceTexture surfaceTexture;
                        try {
                            surfaceTexture = ((TextureView) useGlobCase.getRenderView()).getSurfaceTexture();
                        }
                        catch(NullPointerException e) {
                            // If the TextureView has no SurfaceTexture yet, the method returns,
                            // the texture is not recorded, and the display mode is not reapplied.
                            return;
                        }
                        this.surfaceHolder = surfaceTexture;
                        if(null == surfaceTexture) {
                            return;
                        }
                    }
                    if (isTextureAvailable()) {
                        this.surface = new Surface((SurfaceTexture) this.surfaceHolder);
                        needHandleNewSurface = true;
                    }
                } else if (surfaceViewAgeInChannel == 8) {
                    VOSurfaceViewOpenGL openGLView = this.glSurfaceView;
                    if (openGLView != null) {
                        VOSurfaceViewOpenGL.RenderTexture renderTexture = openGLView.getRenderTexture();
                        if (renderTexture == null) {
                            try {
                                useGlobCase.attachRenderer(eventHandler);
                            }
                            catch (IllegalArgumentException | NullPointerException e) {
                            }
                        } else {
                            this.surfaceHolder = renderTexture;
                            this.surface = new Surface((SurfaceTexture) this.surfaceHolder);
                            needHandleNewSurface = true;
                        }
                    }
                } else {
                    return;
                }
            } else {
                // Without a native surface, a new surface counts only when the OpenGL view was
                // ready above.
                needHandleNewSurface = glSurfaceReady;
            }

            if (needRemoveOldSurface) {
                try {
                    this.surfaceView.setAudioStreamType(audioStreamType2);
                }
                catch (IllegalArgumentException e) {
                }
            }

            if (needHandleNewSurface) {
                OThBQTI5QkYzNkI5NDJGNDkxRERGNzM3Qjg1RjAzODE(systemInfo, retryCount);
                // The previous view is detached only when it is a different object. Setting
                // isBuffering for modes 0 and 1 stops the renderer-deleted callback from making
                // its native call for the detached view.
                VOSurfaceView previousView = this.surfaceView2;
                if (previousView != null && previousView != this.surfaceView) {
                    try {
                        previousView.detach();
                        if (configDownloadSpeedInKbpsParameter == 0 || configDownloadSpeedInKbpsParameter == 1) {
                            isBuffering = true;
                        }
                    }
                    catch (Exception e) {
                    }
                }
                surfaceView2 = this.surfaceView;
            }

            changeDisplayMode(displayMode);

        } else {
            VOSurfaceView surfaceView = this.surfaceView;
            if (null != surfaceView) {
                if (surfaceView.isActive()) {
                    refreshScreenOn();
                    this.surfaceView = null;
                }
                this.surfaceView = null;

                // The OpenGL view reference is cleared only for the modes that set it up.
                if ((0 == configDownloadSpeedInKbpsParameter) || (1 == configDownloadSpeedInKbpsParameter)) {
                    this.glSurfaceView = null;
                }
                this.surface = null;
                OThBQTI5QkYzNkI5NDJGNDkxRERGNzM3Qjg1RjAzODE(systemInfo, retryCount);
            }
        }
        refreshScreenOn();
    }

    private void addBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListeners.add(listener);
    }

    private void addCompletionListener(OnCompletionListener listener) {
        completionListeners.add(listener);
    }

    private void addDownloadUpdateListener(OnDownloadUpdateListener listener) {
        downloadListeners.add(listener);
    }

    private void addErrorListener(OnErrorListener listener) {
        errorListeners.add(listener);
    }

    private void addInformationListener(OnInformationListener listener) {
        informationListeners.add(listener);
    }

    private void addPreparedListener(OnPreparedListener listener) {
        preparedListeners.add(listener);
    }

    private void addSeekCompleteListener(OnSeekCompleteListener listener) {
        seekListeners.add(listener);
    }

    private void addVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListeners.add(listener);
    }

    /**
     * A null enabled value throws on unboxing. Options without their own branch are forwarded to
     * native code by ordinal, so DebugOption order matters.
     */
    private void setDebugOption2(DebugOption useGlobCase, Boolean enabled) {
        if (DebugOption.DBG_OPT_SHOW_PLAYER_INFO == useGlobCase) {
            // The enable time is kept, and 0 means the info is off. Disabling also hides the
            // overlay stats.
            if (enabled) {
                bufferedCount = System.currentTimeMillis();
            } else {
                bufferedCount = 0L;
                updateOverlayStats(false);
            }
        } else if (DebugOption.DBG_OPT_DISABLE_PROGUARD_CHECK == useGlobCase) {
            drmAgentReady = enabled;
        } else if (DebugOption.DBG_OPT_FORCE_VOPLAYERAPP_REDIRECTION == useGlobCase) {
            looping = enabled;
        } else {
            if (DebugOption.DBG_OPT_FORCE_MIN_INFO == useGlobCase) {
                // FORCE_MIN_INFO also changes logger priority before it is forwarded.
                VOLogger.setForceMinPriority(enabled);
            }
            MDFDRUQ1OEI5NDE3NEY4QkI2MTg5Rjg0REE2QkMwRkU(useGlobCase.ordinal(), enabled);
        }
    }
}
