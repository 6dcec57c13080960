package com.telvanex.voplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.View;

import com.telvanex.common.VOLibraryLoader;
import com.telvanex.drm.impl.DefaultDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.DrmLicenseInfo;
import com.telvanex.drm.impl.EmbeddedDrmAgent;
import com.telvanex.drm.impl.VOBaseMediaDrmAgent;
import com.telvanex.drm.impl.VoDrmMediaDrmAgent;
import com.telvanex.drm.impl.WidevineMediaDrmAgent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Player front end that holds the video surface or overlay view, the DRM agents and the watermark
 * checks; any failed watermark check ends in stopCastingSession().
 */
public class VOPlayer implements PlayerApi {
    private static String licensePath;
    private static int benchmarkState;
    private static int codeThree;
    private static Map<DebugModule, DebugLevel> debugLevels;
    private String dataSourcePath;
    private Surface surface;
    private int currentIndex2 = -1;
    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView overlayView = null;
    private boolean started = false;
    private VOSystemInfo systemInfo = null;
    private boolean castingActive = false;
    private boolean renderingEnabled = true;
    private int displayMode = 0;
    private Context appContext = null;
    private VOPlaybackSessionReport sessionReport = null;
    private boolean sessionStarted = false;
    private VOSubtitleFile[] subtitleFiles = null;
    private boolean adEnabled = false;
    private String[] audioLanguages;
    private DrmAgent.EDrmType drmType;
    private String drmToken;
    private long drmDeadline;
    private EDrmEngineType drmEngineType;
    private boolean adPlaying;
    private DrawThread workerThread;
    private DrmAgentListener drmListener;
    private int proxyPort;
    private Object castingSession;
    private String logTag;

    private DefaultDrmAgent playReadyAgent;
    private DrmLicenseInfo drmAgentTwo;


    /**
     * Holds the player only weakly, so queued messages do not keep it alive; once the player is
     * collected, messages are dropped.
     */
    private static final class PlayerHandler extends Handler {
        WeakReference<VOPlayer> playerRef;

        public PlayerHandler(VOPlayer player) {
            this.playerRef = new WeakReference<VOPlayer>(player);
        }

        @Override
        public void handleMessage(Message message) {
            VOPlayer player = this.playerRef.get();
            if (player == null) {
                return;
            }

              // Any failure inside the check is swallowed here, so the handler's looper thread
              // keeps running.
              try {
                  player.checkSurfaceVisibility(message);
              } catch (Throwable ignored) {
            }

        }
    }

    private enum WmkFlag {
        WMK_SURFACE_CHECKED,
        ENABLE_WMK_FOR_CLEAR_CONTENT
    }

    private static class EventRecord {
        int kind;
        int code;
        long startTime;
        long endTime;
        String description;
    }

    private EmbeddedDrmAgent drmAgentThree;
    private VoDrmMediaDrmAgent drmAgentFour;
    private WidevineMediaDrmAgent widevineAgent;

    private static int codeTwo;
    private static int appVersionCode;

    /**
     * Asset files have no path on disk, so a source under /android_asset/ is copied to one fixed
     * file in the files dir, and each call overwrites it. On IOException the original source is
     * returned unchanged.
     */
    private String resolveAssetPath(String source) {
        if (source != null && source.contains("/android_asset/")) {
            String assetPath = source.replaceAll("file:///android_asset/", "").replaceAll("/android_asset/", "");
            File cacheDir = appContext.getFilesDir();
            AssetManager assets = appContext.getAssets();
            try {
                InputStream inputStream = assets.open(assetPath);
                String outputPath = cacheDir.getAbsolutePath() + "/FaasDbOfflineCopy.zip";
                File outputFile = new File(outputPath);
                OutputStream outputStream = new FileOutputStream(outputFile);
                // transfer bytes from the inputStream to the outputStream
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                // Close the streams
                outputStream.close();
                inputStream.close();
                // The source is switched to the copy only after the whole asset has been written.
                source = outputPath;
            } catch (IOException e) {
            }
        }
        return source;
    }

    public enum DebugLevel {
        DBG_LVL_NO,
        DBG_LVL_ERROR,
        DBG_LVL_WARNING,
        DBG_LVL_INFO,
        DBG_LVL_ENTRY,
        DBG_LVL_DEV
    }

    public enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm
    }

    // Requires exactly one visible watermark overlay that covers the video; otherwise stops.
    private void checkSurfaceVisibility(Object obj) {
        VOTIFVideoOverlayView voDoVideoOverlayView;
        // Once started, both a surface and an overlay view are required.
        if ((this.started && this.overlayView == null) || (this.started && this.surface == null)) {
            stopCastingSession();
            return;
        }
        Surface surface = this.surface;
        if (surface != null && !surface.isValid()) {
            stopCastingSession();
        } else if (this.surfaceView != null || (voDoVideoOverlayView = this.overlayView) == null) {
            VOSurfaceView voDoVideoSurfaceView = this.surfaceView;
            boolean found = false;
            if (voDoVideoSurfaceView == null) {
                stopCastingSession();
                return;
            }
            // obj must be an int[] with the frame stamp at [0]. Both stamps are masked with
            // 268435455 (low 28 bits) so they compare in the same range.
            int frameStamp = ((int[]) obj)[0] & 268435455;
            int surfaceStamp = voDoVideoSurfaceView.getRenderTimestamp() & 268435455;
            // Passes if the view stamp is not behind the frame stamp, or is behind by at most
            // 4150. Frame 10000 with view 6000 passes (gap 4000); view 5000 stops (gap 5000).
            if (surfaceStamp >= frameStamp || 4150 >= frameStamp - surfaceStamp) {
                // Children are walked from last to first. After a marker view, the next child
                // walked must be one of the four video view classes, and the marker must cover at
                // least 70% of it in each dimension. A 1920-wide child needs a marker at least
                // 1344 wide (integer division).
                int childCount = this.surfaceView.getContainer().getChildCount() - 1;
                View view = null;
                while (childCount >= 0) {
                    View childAt = this.surfaceView.getContainer().getChildAt(childCount);
                    if (view != null) {
                        if (childAt.getClass() != VOSurfaceViewAmlogic.class && childAt.getClass() != VOSurfaceViewOpenGL.class && childAt.getClass() != AspectRatioSurfaceView.class && childAt.getClass() != AspectRatioTextureView.class) {
                            stopCastingSession();
                            return;
                        } else if (view.getWidth() < (childAt.getWidth() * 70) / 100) {
                            stopCastingSession();
                            return;
                        } else if (view.getHeight() < (childAt.getHeight() * 70) / 100) {
                            stopCastingSession();
                            return;
                        }
                    }
                    // Exactly one marker child (ListenerHolder, OverlayGlView or DrmSession) may
                    // exist, and it must be VISIBLE (0). Any other child resets view, so only the
                    // child right after a marker is checked.
                    if (childAt.getClass() == ListenerHolder.class || childAt.getClass() == OverlayGlView.class || childAt.getClass() == DrmSession.class) {
                        if (found) {
                            stopCastingSession();
                            return;
                        } else if (childAt.getVisibility() != 0) {
                            stopCastingSession();
                            return;
                        } else {
                            found = true;
                            view = childAt;
                        }
                    } else {
                        view = null;
                    }
                    childCount--;
                }
                if (!found) {
                    stopCastingSession();
                    return;
                }
                checkSurfaceVisibility(WmkFlag.WMK_SURFACE_CHECKED);
                return;
            }
            stopCastingSession();
        } else {
            int frameStamp = ((int[]) obj)[0] & 268435455;
            int overlayStamp = voDoVideoOverlayView.getRenderTimestamp() & 268435455;
            if (overlayStamp >= frameStamp || 4150 >= frameStamp - overlayStamp) {
                // Overlay path: the overlay must be visible, and its video view must fill at least
                // 70% of the overlay's width and height.
                if (overlayView.getVisibility() != 0) {
                    stopCastingSession();
                    return;
                }
                View videoView = overlayView.getVideoView();
                if (videoView.getWidth() < (overlayView.getWidth() * 70) / 100) {
                    stopCastingSession();
                    return;
                }
                if (videoView.getHeight() < (overlayView.getHeight() * 70) / 100) {
                    stopCastingSession();
                    return;
                }
                // Same single-visible-marker rule over the overlay's direct children, but with no
                // check of the neighbouring child.
                boolean foundOverlay = false;
                for (int childCount2 = this.overlayView.getChildCount() - 1; childCount2 >= 0; childCount2--) {
                    View childAt2 = this.overlayView.getChildAt(childCount2);
                    if (childAt2.getClass() == ListenerHolder.class || childAt2.getClass() == OverlayGlView.class || childAt2.getClass() == DrmSession.class) {
                        if (foundOverlay) {
                            stopCastingSession();
                            return;
                        } else if (childAt2.getVisibility() != 0) {
                            stopCastingSession();
                            return;
                        } else {
                            foundOverlay = true;
                        }
                    }
                }
                if (!foundOverlay) {
                    stopCastingSession();
                } else {
                    checkSurfaceVisibility(WmkFlag.WMK_SURFACE_CHECKED);
                }
            } else {
                stopCastingSession();
            }
        }
    }

    /**
     * Replaces the whole map on each call. Entries whose module does not parse are skipped,
     * unknown levels become DBG_LVL_NO, and a repeated module keeps the last level. A missing key
     * throws JSONException and leaves the map partly filled.
     */
    private void parseDebugConfig(JSONArray array) throws JSONException {
        debugLevels = new HashMap<DebugModule, DebugLevel>();
        for (int i = 0; i < array.length(); i++) {
            String moduleStr = array.getJSONObject(i).getString("module");
            String levelStr = array.getJSONObject(i).getString("level");
            DebugModule module = parseDebugModule(moduleStr);
            DebugLevel level = parseDebugLevel(levelStr);
            if (module != null) {
                debugLevels.put(module, level);
            }
        }
    }

    /**
     * Synchronized so two callers cannot delete or write the same cached files at once. If the
     * benchmark is not up to date, the four cached result files are deleted first.
     */
    private static synchronized boolean refreshBenchmarkCache(Context context, boolean isRequired, boolean isCheckSession, boolean isForce) {
        boolean isExperienceUpToDate = isPlatformBenchmarkUpToDate(context);
        if (!isExperienceUpToDate) {
            File cacheDirectory = context.getFilesDir();
            if (cacheDirectory != null) {
                File hwH264 = new File(cacheDirectory.getAbsolutePath() + "/ExperienceHwH264.txt");
                if (hwH264.exists()) {
                    hwH264.delete();
                }
                File hwHevc = new File(cacheDirectory.getAbsolutePath() + "/ExperienceHwHevc.txt");
                if (hwHevc.exists()) {
                    hwHevc.delete();
                }
                File swH264 = new File(cacheDirectory.getAbsolutePath() + "/ExperienceSwH264.txt");
                if (swH264.exists()) {
                    swH264.delete();
                }
                File swHevc = new File(cacheDirectory.getAbsolutePath() + "/ExperienceSwHevc.txt");
                if (swHevc.exists()) {
                    swHevc.delete();
                }
            }
        }
        // Up to date and not required: nothing is run.
        if (isExperienceUpToDate && !isRequired) {
            return true;
        }
        // A positive codeTwo blocks a run unless isCheckSession is set.
        if (!isCheckSession && codeTwo > 0) {
            return false;
        }
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(context);
            retrieveSdkInternalVersion(context);
            if (!N0UxMEYyODI1QkE0NDNCN0JDMTExQzZCQjhEODE4QjY("lib.so", filesDir.getAbsolutePath() + "/", systemInfo.screenWidth, systemInfo.screenHeight, isForce)) {
                return false;
            }
            // Prefs are saved only when the call above returns true. A null files dir gives false.
            saveBenchmarkPrefs(context);
            return true;
        }
        return false;
    }

    // Routes watermark events to the active video view.
    private static boolean dispatchNativeEvent(VOPlayer event, int count, Object callback) {
        byte[] buffer;
        // 20007 expects Object[]{int[], byte[]}. 20001 expects Object[]{int[], int[]{width,
        // height, bytesPerRow, f}, byte[]}. 20002, 20003, 20004 and 20008 expect an int[]. Any
        // other code returns false to mean not handled.
        if (count == 20007) {
            if (callback == null) {
                return true;
            }
            VOTIFVideoOverlayView overlayViewCommon2 = event.overlayView;
            // Ignored while casting or when no view exists. The surface view takes precedence over
            // the overlay, and a false result from the view stops the casting session.
            if ((overlayViewCommon2 != null || event.surfaceView != null) && !event.castingActive) {
                Object[] objArr = (Object[]) callback;
                int i = ((int[]) objArr[0])[0];
                byte[] surface = (byte[]) objArr[1];
                boolean updated = false;

                VOSurfaceView voDoVideoSurfaceView = event.surfaceView;
                if (voDoVideoSurfaceView != null) {
                    updated = voDoVideoSurfaceView.renderWatermarkData(surface, i);
                } else {
                    VOTIFVideoOverlayView voDoVideoOverlayViewCommon = event.overlayView;
                    if (voDoVideoOverlayViewCommon != null) {
                        updated = voDoVideoOverlayViewCommon.renderWatermarkData(surface, i);
                    }
                }
                if (!updated) {
                    event.stopCastingSession();
                }
            }
            return true;
        } else if (count == 20001) {
            if (callback == null) {
                return true;
            }
            VOTIFVideoOverlayView overlayViewCommon = event.overlayView;
            if ((overlayViewCommon != null || event.surfaceView != null) && !event.castingActive) {
                Object[] obj = (Object[]) callback;
                int i2 = ((int[]) obj[0])[0];
                int[] iArr = (int[]) obj[1];
                int frameWidth = iArr[0];
                int frameHeight = iArr[1];
                int bytesPerRow = iArr[2];
                int f = iArr[3];
                buffer = (byte[]) obj[2];
                boolean isRendered = false;
                VOSurfaceView voDoVideoSurfaceView2 = event.surfaceView;
                if (voDoVideoSurfaceView2 != null) {
                    isRendered = voDoVideoSurfaceView2.renderWatermark(i2, buffer, frameWidth, frameHeight, bytesPerRow, f);
                } else {
                    VOTIFVideoOverlayView voDoVideoOverlayViewCommon2 = event.overlayView;
                    if (voDoVideoOverlayViewCommon2 != null) {
                        isRendered = voDoVideoOverlayViewCommon2.renderWatermark(i2, buffer, frameWidth, frameHeight, bytesPerRow, f);
                    }
                }
                if (!isRendered) {
                    event.stopCastingSession();
                }
            }
            return true;
        } else if (count == 20002 || count == 20003 || count == 20004 || count == 20008) {
            VOTIFVideoOverlayView overlayViewCommon3 = event.overlayView;
            if ((overlayViewCommon3 != null || event.surfaceView != null) && !event.castingActive) {
                int i3 = ((int[]) callback)[0];
                boolean shouldDraw = false;
                VOSurfaceView voDoVideoSurfaceView3 = event.surfaceView;
                if (voDoVideoSurfaceView3 != null) {
                    shouldDraw = voDoVideoSurfaceView3.updateWatermark(i3, count);
                } else {
                    VOTIFVideoOverlayView voDoVideoOverlayViewCommon3 = event.overlayView;
                    if (voDoVideoOverlayViewCommon3 != null) {
                        shouldDraw = voDoVideoOverlayViewCommon3.updateWatermark(i3, count);
                    }
                }
                if (!shouldDraw) {
                    event.stopCastingSession();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns on the first match. An empty keywords array gives false, and an empty keyword
     * matches any str.
     */
    private static boolean containsAny(String str, String[] keywords) {
        for (int i = 0; i < keywords.length; i++) {
            if (str.contains(keywords[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new array one shorter, for example length 3 with index 1 gives [r0, r2]. A null
     * array or an out-of-range index returns the same array unchanged.
     */
    private static WeakReference[] removeReference(WeakReference[] weakReferences, int index) {
        if (weakReferences == null || index < 0 || index >= weakReferences.length) return weakReferences;

        WeakReference[] referenceArray = new WeakReference[weakReferences.length - 1];
        int j = 0;
        for (int i = 0; i < weakReferences.length; i++) {
            if (i != index) {
                referenceArray[j++] = weakReferences[i];
            }
        }
        return referenceArray;
    }

    /**
     * The media-drm agent is released asynchronously first, then the agent for the current
     * drmType. Afterwards every agent field and the token are cleared, and the deadline is set to
     * -1, so the next setup starts from nothing.
     */
    private void releaseDrm() {
        VOBaseMediaDrmAgent voBaseMediaDrmAgent = internalGetCurrentMediaDrmAgent();
        if (null != voBaseMediaDrmAgent) {
            voBaseMediaDrmAgent.releaseAsync();
        }

        DrmAgent drmAgent = null;
        switch (drmType) {
            case DRM_TYPE_PLAYREADY:
                drmAgent = playReadyAgent;
                break;
            case DRM_TYPE_WIDEVINE:
                drmAgent = widevineAgent;
                break;
            case DRM_TYPE_VODRM:
                drmAgent = drmAgentFour;
                break;
            default:
                drmAgent = null;
                break;
        }
        if (null != drmAgent) {
            drmAgent.release();
        }
        drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
        drmEngineType = EDrmEngineType.DefaultEngine;
        playReadyAgent = null;
        drmAgentTwo = null;
        drmAgentThree = null;
        drmAgentFour = null;
        widevineAgent = null;
        drmToken = null;
        drmDeadline = -1L;
    }

    /**
     * appVersionCode is cached only on success; a missing package returns 0.
     */
    private static int readVersionCode(Context context) {
        int i = 0;
        try {
            String packageName = context.getPackageName();
            int i2 = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            appVersionCode = i2;
            return i2;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return i;
        }
    }

    /**
     * Acts only on the change from 1000 to 1002. On the surface view, errors from the aspect
     * setter are ignored so the display mode is still applied; the overlay path has no such guard.
     */
    private void applyAspectRatio(int oldAspectRatio, int newAspectRatio) {
        if (oldAspectRatio == 1000 && newAspectRatio == 1002) {
            VOSurfaceView surfaceViewCommon = this.surfaceView;
            if (surfaceViewCommon != null) {
                try {
                    surfaceViewCommon.setVideoPixelAspectRatio(getPlaybackRate());
                } catch (IllegalArgumentException ignored) {
                } catch (NullPointerException ignored) {
                }
                this.surfaceView.applyDisplayMode(this.displayMode, getVideoWidth(), getVideoHeight());
            } else {
                VOTIFVideoOverlayView voDoVideoOverlayViewCommon = this.overlayView;
                if (voDoVideoOverlayViewCommon != null) {
                    voDoVideoOverlayViewCommon.setVideoPixelAspectRatio(getPlaybackRate());
                    this.overlayView.applyDisplayMode(this.displayMode, getVideoWidth(), getVideoHeight());
                }
            }
        }
    }

    /**
     * The params are stored even when null. They reach the header call only when a PlayReady agent
     * exists and params is non-null.
     */
    private void setCookies(String[] params) {
        this.audioLanguages = params;
        Object obj = this.castingSession;
        if (obj != null) {
            ((ChromecastController) obj).setCookies(params);
        }
        if (this.playReadyAgent != null && params != null) {
            MzkwNDdDNERCNjlBNDM1MTg1RDIzMzNBRTg5MEI4OUQ(this.playReadyAgent.generateCookiesHeader(params));
        }
    }

    /**
     * Unknown ids count as supported. Cases 3 and 4 hold only on API 19 or lower. Case 9 holds on
     * API 29 and up, or when system info is missing or not a TV.
     */
    private boolean isFeatureSupported(int i) {
        switch (i) {
            case 1:
            case 2:
            case 7:
            case 8:
                return Build.VERSION.SDK_INT >= 16;
            case 3:
            case 4:
                return 19 >= Build.VERSION.SDK_INT;
            case 6:
                return VOLibraryLoader.isAvailable();
            case 9:
                return Build.VERSION.SDK_INT >= 29 || systemInfo == null || !systemInfo.isTV;
            default:
                return true;
        }
    }

    private void clearSubtitles() {
        this.subtitleFiles = null;
    }

    /**
     * Returns currentIndex2 (initially -1) when ads are enabled or the benchmarkState check
     * passes. Otherwise screen heights below 720 return 640: 600 gives 640, while 720 and 1080
     * return themselves.
     */
    private int selectRenderHeight(Context context) {
        int i = this.currentIndex2;
        if (true == Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(benchmarkState) || true == this.adEnabled) {
            return i;
        }
        int screenHeight = VOSystemInfoRetriever.getSystemInfo(context).screenHeight;
        if (720 > screenHeight) {
            return 640;
        }
        return screenHeight;
    }

    /**
     * Matching is case-sensitive. "error", "NO" or any other unmatched text gives DBG_LVL_NO.
     */
    private DebugLevel parseDebugLevel(String str) {
        switch (str) {

            case "ERROR":
                return DebugLevel.DBG_LVL_ERROR;


            case "WARNING":
                return DebugLevel.DBG_LVL_WARNING;


            case "INFO":
                return DebugLevel.DBG_LVL_INFO;


            case "ENTRY":
                return DebugLevel.DBG_LVL_ENTRY;


            case "DEV":
                return DebugLevel.DBG_LVL_DEV;


            default:
                return DebugLevel.DBG_LVL_NO;
        }
    }

    /**
     * Does nothing without a surface view, and any exception from the view is dropped.
     */
    private void adjustOverlay(int width) {
        if (this.surfaceView != null) {
            try {
                this.surfaceView.adjustOverlay(width);
            } catch (Exception e) {
            }
        }
    }
 }
