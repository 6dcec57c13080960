package com.telvanex.voplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaCrypto;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import com.telvanex.drm.impl.DefaultDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.EmbeddedDrmAgent;
import com.telvanex.drm.impl.VOBaseMediaDrmAgent;
import com.telvanex.drm.impl.ViaccessDrmAgent;
import com.telvanex.drm.impl.VoDrmMediaDrmAgent;
import com.telvanex.drm.impl.WidevineMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Player implementation. The static fields (cached SDK values, feature ids, DRM agent version,
 * instance references) are shared by every instance, while the other fields belong to one player.
 */
public class VOPlayer implements PlayerApi {

  private static String licensePath;
  private static WeakReference activePlayerRef;
  private static WeakReference[] instanceRefs;
  private static DRMAgentVersion drmAgentVersion;
  private static String cachedKey;
  private static int cachedRetryCount;
  private static boolean cachedReady;
  private static String cachedUrl;
  private static int releaseFeatureId;
  private static int drmAgentV1FeatureId;
  private static int playReadyFeatureId;
  private static int playReadyAltFeatureId;
  private static int verimatrixFeatureId;
  private static int benchmarkFlag;

  private boolean active;
  private int currentIndex2 = -1;
  private VOSurfaceView surfaceView = null;
  private VOTIFVideoOverlayView overlayView = null;
  private boolean started = false;
  private int retryCount = 0;
  private boolean castingActive = false;
  private VOPlayer nextPlayer = null;
  protected boolean buffering = false;
  private Message pendingMessage = null;
  private Context appContext = null;
  private PlaybackState state = PlaybackState.CREATED;
  private SubtitleHandler subtitleHandler = null;
  private boolean looping2 = false;
  private VOSubtitleFile[] subtitleFiles = null;
  private boolean isSubtitleEnabled = false;
  private boolean audioEnabled = true;
  private VOFingerprintData fingerprintData = null;
  private boolean mDrmName = false;
  private long lastNetworkTime = 0L;
  private DeviceInfoThread pollingThread = null;
  private final Object benchmarkLock;
  private boolean benchmarking;
  private MediaCrypto mediaCryptoA;
  private MediaCrypto audioCrypto;
  private DrmAgent.EDrmType drmType;
  private DefaultDrmAgent playReadyAgent;
  private boolean adPlaying;
  private DrawThread workerThread;
  private TimeoutHandler messageHandler;
  private boolean isDrmReady;
  private int sessionCount;
  private String logTag;
  protected EventHandler eventHandler;
  private CopyOnWriteArraySet<OnErrorListener> errorListeners;

  public static class IndexHolder {
    public int index = -1;
  }

  public static class VOPlayerInitParameters {
    public Context mApplicationContext;
    public String mApplicationName;
    public String mApplicationVersion;
    public String mDeviceCategory;
    public String mDeviceID;
    public String mFirmwareVersion;
    public VOFmaParameters mFmaParameters;
    public String mPlayerId;
    public String mSerialNumber;
    public String mTerminalId;
  }

  public interface VOPlayerInitListener {
    void onInitStatus(ModuleId moduleId, VOStatusCode statusCode);
  }

  private static class PlaybackSettings {
    int lengthInSeconds;
    boolean dolbyEnabled;
    boolean clearContentAllowed;
    int maxBitrateIndex;
    int maxBufferSeconds;
    int bufferSizeIndex;
    boolean liveMode;
    boolean overlayEnabled;
    boolean fullScreen;
    int bitrateLimit;
    double overlayX;
    double overlayWidth;
    double overlayHeight;
    double endRatio;
    boolean mKeepFieldClearLocationBasedSecondaryContent;
    int mKeepFieldClearSecondaryContentCacheSizeKB;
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
    int width;
    long durationMs;
    boolean isLive;
    String mimeType;
    String codecName;
    boolean hasSubtitles;
  }

  public interface OnErrorListener {
    boolean onError(VOPlayer player, int what, int extra);
  }

  public enum EUniqueIdentifierType {
    VOPLAYER_ID,
    LEGACY_CSP_ID,
    LEGACY_QUICKPLAYER_ID,
    DEFAULT_ID,
    VOPLAYER_EXTENDED_ID,
    VOPLAYER_LONG_ID
  }

  public enum EDrmType {
    NONE,
    PLAYREADY,
    WIDEVINE,
    VODRM,
    FAIRPLAY,
    VERIMATRIX
  }

  public enum DRMAgentVersion {
    UNKNOWN,
    VERSION_1,
    VERSION_2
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

  private enum WmkFlag {
    WMK_SURFACE_CHECKED,
    ENABLE_WMK_FOR_CLEAR_CONTENT
  }

  private enum PlaybackState {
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

  /**
   * Pings the given host once and returns the elapsed time in milliseconds (0 on failure).
   */
  private int measurePingTime(String host) {
    // A null host skips the ping and reports 0, the same value as a failure.
    if (host == null) {
      return 0;
    }
    int startMs;
    int endMs;
    try {
      Runtime runtime = Runtime.getRuntime();
      // Times are kept modulo 100000 ms, so a stop time at or below the start time is read as a
      // wrap. For example, start 99950 and stop 30 gives 100030 - 99950 = 80 ms.
      startMs = (int) System.currentTimeMillis() % 100000;
      // waitFor blocks until the ping process exits, so the result includes process start-up time
      // as well as the round trip.
      runtime.exec(new String[] {"/system/bin/ping", "-c", "1", host}).waitFor();
      int stopMs = (int) System.currentTimeMillis() % 100000;
      endMs = stopMs <= startMs ? stopMs + 100000 : stopMs;
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
    return endMs - startMs;
  }

  protected static String retrieveCachedKey(Context context) {
    initSdkVersion(context);
    return cachedKey;
  }

  private void sendPlayerEvent(int errorCode) {
    // With no event handler, nothing is reported.
    if (null != eventHandler) {
      boolean bSend = true;
      Message m = eventHandler.obtainMessage(100);
      // Events use what=100, arg1 as the category and arg2 as the detail. Two codes map to
      // 4000/4002 and 4000/4004, two codes are dropped without an event, and every other code,
      // including 8002, is sent under 8000 with the raw code.
      switch (errorCode) {
        case -2121990136:
          m.arg1 = 4000;
          m.arg2 = 4002;
          break;
        case -2121989880:
          m.arg1 = 4000;
          m.arg2 = 4004;
          break;
        case -2113929212:
        case -2113929211:
          bSend = false;
          break;
        case 8002:
          m.arg1 = 8000;
          m.arg2 = errorCode;
          break;
        default:
          m.arg1 = 8000;
          m.arg2 = errorCode;
          break;
      }

      if (bSend) {
        eventHandler.sendMessage(m);
      }
    }
  }

  private void setCastingState(boolean startCasting) {
    if (startCasting) {
      // castingActive is updated before isCasting() is queried in both branches, and the overlay
      // is shown only when casting starts.
      castingActive = true;
      if (!isCasting()) {
        MDY2RjAyREQzOUMwNDg3RkIwRjEyQjQ3MjQ3NDZBODQ(true);
      }
      showSurfaceOverlay();
    } else {
      castingActive = false;
      if (!isCasting()) {
        MDY2RjAyREQzOUMwNDg3RkIwRjEyQjQ3MjQ3NDZBODQ(false);
      }
    }
  }

  private void stopCastingSession() {
    M0VGN0REMzk0Q0EwNERFNkI4QTY5MjkzNzNDRjk4MTg(20006);
  }

  protected static String retrieveCachedUrl(Context context) {
    initSdkVersion(context);
    return cachedUrl;
  }

  private String buildNativeReport(String s) {
    VOBaseMediaDrmAgent embeddedDrmAgent = new EmbeddedDrmAgent(appContext, this);
    return "Plugin:" + (embeddedDrmAgent.isSupported() ? embeddedDrmAgent.getMaxSecurityLevelString() : "NA")
        + " Native:" + getSecurityLevel2(s);
  }

  private void clearSubtitleOverlays() {
    if (subtitleHandler != null) {
      subtitleHandler.removeMessages(0);
      if (surfaceView != null) {
        surfaceView.clearAllSubtitles();
      }

      if (overlayView != null) {
        overlayView.clearAllSubtitles();
      }
    }
    // These flags are reset even when there is no subtitle handler.
    looping2 = false;
    isSubtitleEnabled = false;
  }

  private void reportPlayerError(int errorCode) {
    VOPlayer hostPlayer;
    // Errors are reported against the next player when one is set, otherwise against this one.
    if (nextPlayer != null) {
      hostPlayer = nextPlayer;
    } else {
      hostPlayer = this;
    }
    try {
      // Before the player leaves CREATED, errors go straight to the listeners as what=22100 with
      // the code as extra. An exception from any listener ends the loop and is swallowed.
      if (PlaybackState.CREATED == state) {
        for (OnErrorListener errorListener : errorListeners) {
          errorListener.onError(hostPlayer, 22100, errorCode);
        }
      } else {
        M0VGN0REMzk0Q0EwNERFNkI4QTY5MjkzNzNDRjk4MTg(errorCode);
      }
    } catch (Exception ignored) {
    }
  }

  private void setAudioEnabled(boolean audioEnabled) {
    try {
      this.audioEnabled = audioEnabled;
      MEUyQTZFQzM5NEY3NEVGMDlGRERGQ0YxN0QyMUFFM0U(audioEnabled);
    } catch (IllegalStateException | UnsupportedOperationException ignored) {
    }
  }

  private void checkSecureDecoders() {
    // benchmarking stays true for the duration of the native call and is cleared before notifyAll,
    // so threads woken on benchmarkLock see it as false.
    this.benchmarking = true;
    // A missing MediaCrypto counts as not requiring a secure decoder for that track.
    boolean requiresSecureVideo = this.mediaCryptoA != null ? this.mediaCryptoA.requiresSecureDecoderComponent("video/avc") : false;
    boolean requiresSecureAudio = this.audioCrypto != null ? this.audioCrypto.requiresSecureDecoderComponent("audio/mp4a-latm") : false;
    QkVGQjU2QzZBMkE2NDgyRTgwQUYxRjEzOUQ5OTAxNDg(this.mediaCryptoA, this.audioCrypto, requiresSecureVideo, requiresSecureAudio);
    this.benchmarking = false;
    synchronized (this.benchmarkLock) {
      this.benchmarkLock.notifyAll();
    }
  }

  /**
   * Get the SDK short version
   * <BR>
   * Return the current version in the short format (x_y_z)
   */
  protected static String getSdkShortVersion(Context context) {
    final String internalVersion = retrieveSdkInternalVersion(context);
    String shortVersion;
    // For example, "VOPlayer-1.2.3" becomes "1_2_3". A string without the prefix is used whole.
    if (internalVersion.contains("VOPlayer-")) {
      shortVersion = internalVersion.split("VOPlayer-")[1];
    } else {
      shortVersion = internalVersion;
    }
    shortVersion = shortVersion.replace(".", "_"); // return '_' instead '.'
    return shortVersion;
  }

  private String buildWidevineReport(String s) {
    VOBaseMediaDrmAgent mediaDrmAgent = new VoDrmMediaDrmAgent(appContext, this);
    // The Native part reports the ViaccessDrmAgent level only when s contains "vodrm", otherwise
    // "NA".
    return "Plugin:" + (mediaDrmAgent.isSupported() ? mediaDrmAgent.getMaxSecurityLevelString() : "NA")
        + " Native:"
        + (s.contains("vodrm") ? new ViaccessDrmAgent(appContext, this).getMaxSecurityLevelString() : "NA");
  }

  /**
   * Copies the bundled PlayReady provisioning data into the app files directory
   * when the personalization server points to the local debug source.
   */
  private void provisionDebugData() {
    DrmAgent agent = playReadyAgent;
    String path;
    // Copying happens only for the debug local personalization URL, and an existing
    // provisioning.dat is never overwritten.
    if (agent != null && appContext != null && agent.getPersonalizationServerUrl() != null
        && playReadyAgent.getPersonalizationServerUrl().contains("debug://localpersonalization")) {
      path = appContext.getFilesDir() + "/provisioning.dat";
      if (new File(path).exists()) {
        path = null;
      }
    } else {
      path = null;
    }

    if (path != null) {
      AssetManager assets = appContext.getAssets();
      if (assets != null) {
        try {
          InputStream source =
              assets.open("PlayReady" + "/" + "provisioning.dat");
          File destination = new File(path);
          // The files directory parent is created if absent so the output stream can open the
          // file.
          destination.getParentFile().mkdir();
          OutputStream fileOutputStream = new FileOutputStream(destination);
          byte[] bytes = new byte[1024];
          int read;
          // The asset is copied in 1 KB chunks until read returns 0 or -1.
          while ((read = source.read(bytes)) > 0) {
            fileOutputStream.write(bytes, 0, read);
          }
          fileOutputStream.close();
          source.close();
        } catch (IOException ignore) {
        }
      }
    }
  }

  private void updateBufferingState(boolean isBuffering) {
    // Events are sent only on a true-to-false transition. Any other call just stores the flag.
    if (!isBuffering && true == buffering) {
      buffering = isBuffering;
      if (eventHandler != null) {
        Message message = eventHandler.obtainMessage(200, 11400, 11404, null);
        eventHandler.sendMessage(message);
      }
      // A pending message replaces the default buffering-end event and is sent only once.
      Message message = pendingMessage;
      if (message != null) {
        eventHandler.sendMessage(message);
        pendingMessage = null;
      } else {
        int extra;
        // PlaybackState is compared by ordinal with PlayerState.PREPARED (ordinal 3), so CREATED,
        // PREOPENING and OPENING send 11401 and later states send 11402.
        if (state.ordinal() < PlayerState.PREPARED.ordinal()) {
          extra = 11401;
        } else {
          extra = 11402;
        }
        Message bufferingEnd = eventHandler.obtainMessage(200, 11400, extra, null);
        eventHandler.sendMessage(bufferingEnd);
      }
    } else {
      buffering = isBuffering;
    }
    // The native side receives every buffering update, not only transitions.
    MzBBMUI0QkMxNThCNDczRDlDNzM4QTI4RUYzRjBBOTYK(isBuffering);
  }

  private void updateDrmAgentState() {
    int result = getDrmSecurityLevel(drmType);
    Q0U5NzJGRUEwMkQ4NDczNTlGNTVGOEYzMDZFRTkwRkYK(drmType.ordinal(), result);
  }

  public static ArrayList<EDrmType> getAvaliableDrmAgents() {
    ArrayList<EDrmType> list = new ArrayList<>();
    // Results follow EDrmType declaration order. NONE and FAIRPLAY are never added, and an
    // exception while probing one type skips only that type.
    for (EDrmType type : EDrmType.values()) {
      try {
        switch (type) {
          case VERIMATRIX:
            if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(verimatrixFeatureId)) {
              list.add(EDrmType.VERIMATRIX);
            }
            break;
          case WIDEVINE:
            if (VOBaseMediaDrmAgent.isCryptoSchemeSupported(WidevineMediaDrmAgent.WIDEVINE_UUID)) {
              list.add(EDrmType.WIDEVINE);
            }
            break;
          case VODRM:
            if (VOBaseMediaDrmAgent.isCryptoSchemeSupported(VoDrmMediaDrmAgent.VODRM_UUID)) {
              list.add(EDrmType.VODRM);
            }
            break;
          case PLAYREADY:
            // PlayReady counts as available if either feature id is enabled or the platform
            // supports its crypto scheme.
            if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(playReadyFeatureId)
                || Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(playReadyAltFeatureId)
                || VOBaseMediaDrmAgent.isCryptoSchemeSupported(EmbeddedDrmAgent.PLAYREADY_UUID)) {
              list.add(EDrmType.PLAYREADY);
            }
            break;
          default:
            break;
        }
      } catch (Exception ignored) {
      }
    }
    return list;
  }

  /**
   * Get the DRM agent implementation version
   *
   * @return DRMAgentVersion (VERSION_1 / VERSION_2)
   */
  public static DRMAgentVersion getDRMAgentVersion() {
    // The version is resolved once and cached. After that it is VERSION_1 or VERSION_2.
    if (DRMAgentVersion.UNKNOWN == drmAgentVersion) {
      if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(drmAgentV1FeatureId)) {
        drmAgentVersion = DRMAgentVersion.VERSION_1;
      } else {
        drmAgentVersion = DRMAgentVersion.VERSION_2;
      }
    }
    return drmAgentVersion;
  }

  public static int getSDKExpirationTime(Context context) {
    initSdkVersion(context);
    VOCrashReporter.init(context);
    return cachedRetryCount;
  }

  public static String getSDKLicenseOption(Context context) {
    return buildLicenseOption(context);
  }

  /**
   * Get the SDK version
   * <BR>
   * Legacy agents return the internal version; otherwise the DRM version with
   * the SmartLib and Release/Debug suffixes.
   */
  public static String getSdkVersion(Context context) throws VOException {
    String playerVersion;
    // Non-legacy versions take the form "<drm version>[_SmartLib]_Release" or "..._Debug".
    if (DRMAgentVersion.VERSION_1 == getDRMAgentVersion()) {// legacy VOplayer
      playerVersion = retrieveSdkInternalVersion(context);
    } else {
      initSdkVersion(context);
      playerVersion = DrmAgent.getDrmVersion(context);
      if (VOSmartLibManager.isAvailable()) {
        playerVersion += "_SmartLib";
      }
      if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(releaseFeatureId)) {
        playerVersion += "_Release";
      } else {
        playerVersion += "_Debug";
      }
    }
    // The security provider install is started asynchronously on every call. It does not delay the
    // return.
    ProviderInstallHelper.installSecurityProviderAsync(context);
    return playerVersion;
  }

  public static String getUniqueIdentifier(Context context) throws VOException {
    String uniqueIdentifier = getUniqueIdentifier(context, EUniqueIdentifierType.DEFAULT_ID);
    ProviderInstallHelper.installSecurityProviderAsync(context);
    return uniqueIdentifier;
  }

  public static String getUniqueIdentifier(Context context, EUniqueIdentifierType type) throws VOException {
    String deviceId;
    try {
      ensureInitialized(context);
      deviceId = DrmAgent.getDeviceID(context, type);
    } catch (UnsatisfiedLinkError e) {
      throw new VOException(VOStatusCode.ERROR_NOT_INITIALIZED, e.getMessage());
    }
    ProviderInstallHelper.installSecurityProviderAsync(context);
    return deviceId;
  }

  public static VOPlayer getVOPlayerInstance() {
    // The active player is preferred. Otherwise the last registered instance is used. The result
    // is null if the referent has been collected.
    Reference playerRef = activePlayerRef;
    if (playerRef == null) {
      WeakReference[] refs = instanceRefs;
      if (refs == null) {
        return null;
      }
      playerRef = refs[refs.length - 1];
    }
    return (VOPlayer) playerRef.get();
  }

  protected static String buildLicenseOption(Context context) {
    String internalVersion = retrieveSdkInternalVersion(context);
    if (internalVersion.contains("VOPlayer-")) {
      String licenseOption = internalVersion.split("VOPlayer-")[1];
      if (internalVersion.contains("plr_")) {
        licenseOption = "plr_" + licenseOption;
      }
      if (internalVersion.contains("wv_")) {
        licenseOption = "wv_" + licenseOption;
      }
      if (internalVersion.contains("vsc_")) {
        licenseOption = "vsc_" + licenseOption;
      }
      if (internalVersion.contains("vmx_")) {
        licenseOption = "vmx_" + licenseOption;
      }
      if (internalVersion.contains("vo_")) {
        new StringBuilder().append("vo_").append(licenseOption);
      }
      internalVersion.contains("mrl_");
    }
    return internalVersion.replace(".", "_"); // return '_' instead '.'
  }

  private void refreshSurfaceOverlay() {
    // Only one view is refreshed, and surfaceView takes precedence over overlayView.
    if (QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()) {
      if (surfaceView != null) {
        surfaceView.refreshOverlay();
      } else if (overlayView != null) {
        overlayView.refreshOverlay();
      }
    }
  }

  private void applyBufferingFlag(boolean paramBoolean) {
    RThBQTg4OURFMzk3NEVFQkFFNEQ5MzY0RENDQURGNTkK(paramBoolean);
  }

  /**
   * Synchronized so that cancel, interrupt and clearing happen together. Clearing the field makes
   * a second call a no-op.
   */
  private synchronized void cancelPolling() {
    DeviceInfoThread thread = this.pollingThread;
    if (thread != null) {
      thread.cancel();
      this.pollingThread.interrupt();
      this.pollingThread = null;
    }
  }

  private void sendNativeReport(String s) {
    NkM0MkM1RDBEM0E5NEYzMTlGQjI0Q0FEQ0RDQjZCNjg(resolveAssetPath(appContext, s));
  }

  private static boolean isCachedReady(Context context) {
    initSdkVersion(context);
    return cachedReady;
  }

  private void reportNetworkType() {
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) appContext
          .getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo wifi = connectivityManager
          .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo mobile = connectivityManager
          .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      NetworkInfo ethernet = connectivityManager
          .getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
      String ssid = null;
      String ip = null;
      String networkType = null;
      if (Build.VERSION.SDK_INT >= 21) {
        Network[] networks = connectivityManager.getAllNetworks();
        for (Network network : networks) {
          LinkProperties linkProperties = connectivityManager
              .getLinkProperties(network);
          List<LinkAddress> addresses = linkProperties.getLinkAddresses();
          for (LinkAddress object : addresses) {
            if (object.getAddress() instanceof Inet4Address) {
              ip = object.toString();
            }
          }
        }
      }

      // Priority is Ethernet, then Wi-Fi, then cellular. Any other network leaves networkType null
      // and nothing is reported.
      if ((ethernet != null) && ethernet.isAvailable() && ethernet.isConnected()) {
        networkType = "ETHERNET";
      } else if ((wifi != null) && wifi.isAvailable() && wifi.isConnected()) {
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo networkInfo : networkInfos) {
          if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiM = (WifiManager) VOPlayer.this.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiM != null) {
              WifiInfo wifiI = wifiM.getConnectionInfo();
              wifiM.getDhcpInfo();
              // The SSID is taken only from a Wi-Fi entry in the CONNECTED state.
              if ((networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
                ssid = wifiI.getSSID();
              }
            }
          }
        }
        networkType = "WIFI";
      } else if ((mobile != null) && mobile.isAvailable() && mobile.isConnected()) {
        networkType = "CELLULAR";
      }

      // A report needs a known network type, a non-zero lastNetworkTime, and a player that is not
      // being released.
      if (networkType != null && 0L != lastNetworkTime && PlaybackState.RELEASING != state) {
        NDc2RTQxOEFCQTFDNDY0QjlFNUE2MzkyMzRBRjBERDkK(networkType, ssid, ip);
      }

    } catch (Exception e) {
      // Failures are swallowed unless mDrmName is set.
      if (mDrmName) {
        throw e;
      }
    }
  }

  /**
   * Initializes the VOPlayer instance
   *
   * @param params   initialization parameters
   * @param listener listener for the asynchronous initialization
   * @throws VOException if an error appears performing the request
   */
  public static synchronized void init(VOPlayerInitParameters params,
                                       VOPlayerInitListener listener) throws VOException {
    PlayerInitializer.start(params, listener);
  }

  /**
   * Determine if the current platform has been tampered
   * @return true if the platform is a tampered one
   */
  public static boolean isOsTampered(Context context) throws VOException {

    boolean isTampered = false;

    initSdkVersion(context);
    // Legacy (VERSION_1) agents always report false.
    if (DRMAgentVersion.VERSION_2 == getDRMAgentVersion()) {
      isTampered = DrmAgent.isOsTampered(context);
    }
    return isTampered;
  }

  /**
   * Determine if the current platform is in a compatible mode
   * @return true if the platform is compatible now
   */
  public static boolean isPlatformBenchmarkUpToDate(Context context) {
    // All three checks run before the results are combined, so none is skipped by
    // short-circuiting.
    boolean benchmarkVersionChanged = isBenchmarkVersionChanged(context);
    boolean osSignatureChanged = isOsSignatureChanged(context);
    boolean sdkVersionChanged = isSdkVersionChanged(context);

    return !benchmarkVersionChanged && !osSignatureChanged && !sdkVersionChanged;
  }

  private void showSurfaceOverlay() {
    // surfaceView takes precedence, and overlayView is used only when there is no surface view.
    if (surfaceView != null) {
      surfaceView.showOverlay();
    } else if (overlayView != null) {
      overlayView.showOverlay();
    }
  }
}
