package com.telvanex.voplayer;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaCrypto;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Base64;
import android.view.Choreographer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOLogger;
import com.telvanex.common.VOSSLManager;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.drm.impl.DefaultDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.DrmLicenseInfo;
import com.telvanex.drm.impl.EmbeddedDrmAgent;
import com.telvanex.drm.impl.VOBaseMediaDrmAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.ViaccessDrmAgent;
import com.telvanex.drm.impl.VoDrmMediaDrmAgent;
import com.telvanex.drm.impl.WidevineMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.mediacas.VOMediaCasAgent;
import com.telvanex.mediacas.VOMediaCasAgentVRMGeneric;
import com.telvanex.mediacas.VOMediaCasAgentVRMVODRM;
import com.telvanex.mediacas.VOMediaCasAgentVRMWidevine;
import com.telvanex.mediacas.VOMediaCasAgentWidevine;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VOPlayer implements PlayerApi {


    private static AudioManager audioManager;
    private String dataSourcePath;
    private Surface surface;

    /**
     * Static, so it counts across all instances rather than per player.
     */
    private static int instanceCount;


    public static enum PreferredVideoCodecType
    {
        VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT,
        VOPREFERRED_VIDEO_CODEC_TYPE_MPEG2,
        VOPREFERRED_VIDEO_CODEC_TYPE_AVC,
        VOPREFERRED_VIDEO_CODEC_TYPE_HEVC,
        VOPREFERRED_VIDEO_CODEC_TYPE_ALL
    }

    /**
     * The ordinal is forwarded together with the module's ordinal, so the order of these constants
     * must stay fixed.
     */
    static public enum DebugLevel
    {
        DBG_LVL_NO,
        DBG_LVL_ERROR,
        DBG_LVL_WARNING,
        DBG_LVL_INFO,
        DBG_LVL_ENTRY,
        DBG_LVL_DEV
    }

    public enum DRMAgentVersion {
        UNKNOWN,
        VERSION_1,
        VERSION_2
    }

    /**
     * Values 0 to 2 form the full set of video experience modes.
     */
    public static final int VIDEO_EXPERIENCE_OFF = 0;
    public static final int VIDEO_EXPERIENCE_HD = 1;
    public static final int VIDEO_EXPERIENCE_SIDE_BY_SIDE = 2;

    /**
     * Zero is a real booster level here, so "off" has to be tested as -1, not as 0 or false.
     */
    public static final int AUDIO_BOOSTER_OFF = -1;
    public static final int AUDIO_BOOSTER_GENTLE = 0;
    public static final int AUDIO_BOOSTER_MEDIUM = 1;
    public static final int AUDIO_BOOSTER_EXTREME = 2;

    /**
     * Values 0 to 2 form the full set of seek accuracy choices.
     */
    public static final int SEEKTO_CHUNK_ACCURATE = 0;
    public static final int SEEKTO_IFRAME_ACCURATE = 1;
    public static final int SEEKTO_THUMBNAIL_ACCURATE = 2;

    /**
     * -1 means unknown and 0 means default, so these two must not be merged when validating a
     * codec type.
     */
    public static final int CODECS_TYPE_UNKNOWN = -1;
    public static final int CODECS_TYPE_DEFAULT = 0;
    public static final int CODECS_TYPE_HW_MC_TU = 1;
    public static final int CODECS_TYPE_HW_MC_NT = 2;
    public static final int CODECS_TYPE_HW_SF_TU = 3;
    public static final int CODECS_TYPE_HW_SF_NT = 4;
    public static final int CODECS_TYPE_SW = 5;
    public static final int CODECS_TYPE_AML = 6;
    public static final int CODECS_TYPE_HW_MC_TU_TV = 7;
    public static final int CODECS_TYPE_HW_MC_TU_GL = 8;
    public static final int CODECS_TYPE_HW_TUNER_HAL = 9;

    /**
     * Values 0 to 2 form the full set of certificate formats.
     */
    public static final int CERTIFICATE_TYPE_PEM = 0;
    public static final int CERTIFICATE_TYPE_DER = 1;
    public static final int CERTIFICATE_TYPE_ENG = 2;

    // Scaling modes.
    public static final int DISPLAY_MODE_FIT = 0;
    /**
     * Only 0 to 2 are defined, and displayMode starts at DISPLAY_MODE_FIT.
     */
    public static final int DISPLAY_MODE_STRETCH = 1;
    public static final int DISPLAY_MODE_CROP = 2;

    public static final int MEDIA_SEEK_POSITION_READY = 8009;
    public static final int MEDIA_PLAYBACK_READY = 8010;

    public static final int MEDIA_INFO_CHROMECAST = 19000;
    public static final int MEDIA_INFO_CHROMECAST_ERROR_PLAYBACK = 19001;
    public static final int MEDIA_ERROR_LICENSE_DEVICE_BLOCKED = 14002;

    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    /**
     * Static, so locking quality on one player locks it for every player.
     */
    private static boolean lockQuality;

    /**
     * Static bitrate state shared by all players in the process.
     */
    private static int bitrateIndex;
    private static boolean bitrateAdaptation;

    private static String userAgent;
    private static String certificatePath;
    private static String licenseUrl;

    public static final int MEDIA_INFO_CONTENT_INSERTION = 10000;
    public static final int MEDIA_INFO_PRIMARY_CONTENT_STARTED = 10001;
    public static final int MEDIA_INFO_SECONDARY_CONTENT_STARTED = 10002;
    public static final int MEDIA_INFO_SECONDARY_CONTENT_FINISHED = 10003;

    public static final int MEDIA_INFO_AES_KEYS_NOT_VALID = 1011;
    public static final int MEDIA_INFO_SMARTLIB = 25000;
    public static final int MEDIA_INFO_SMARTLIB_GET_URL_ERROR = 25001;
    public static final int MEDIA_INFO_SMARTLIB_GET_URL_DONE = 25002;
    /**
     * Protected, so visible only to this package and subclasses, unlike the public VAST codes
     * around it. 11010 to 11012 sit between the public 11008 and 11013.
     */
    protected static final int MEDIA_ERROR_FAILED_TO_PARSE_VMAP = 11012;

    protected static final int MEDIA_INFO_VAST_SSAI_VMAP_URL = 11010;
    protected static final int MEDIA_INFO_VAST_CSAI_VMAP_USED = 11011;

    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_INFO_HTTP_STREAMING = 1000;
    public static final int MEDIA_INFO_ALTERNATE_CHANGE = 1002;
    public static final int MEDIA_INFO_CURRENT_BITRATE = 1001;
    public static final int MEDIA_INFO_NEW_METADATA_ID3 = 1007;
    public static final int MEDIA_INFO_HD_DECODING_NOT_SUPPORTED = 1008;
    public static final int MEDIA_ERROR_NO_ATERNATE_SUPPORTED = 1009;
    public static final int MEDIA_PLAYER_STATE_CHANGE = 8008;

    public static final int MEDIA_PLAYBACK_SPEED_CHANGED = 1300;
    public static final int MEDIA_INFO_EVENT_PLAYLIST_START = 1004;
    public static final int MEDIA_INFO_EVENT_PLAYLIST_STOP = 1005;

    public static final int MEDIA_INFO_SUBTITLE = 2000;
    public static final int MEDIA_INFO_NEW_SUBTITLE_TRACK = 2003;
    public static final int MEDIA_INFO_OPEN_SUBTITLE_FILE_FAILURE = 2006;
    /**
     * Begin and end sit at 2100 and 2200, a hundred apart from the 2000 base, not next to the
     * other subtitle codes.
     */
    public static final int MEDIA_INFO_SUBTITLE_BEGIN = 2100;
    public static final int MEDIA_INFO_SUBTITLE_END = 2200;

    /**
     * CAS errors occupy 22100 to 22104 and CAS info codes 22001 to 22010, the same hundreds split
     * used for DRM.
     */
    public static final int MEDIA_ERROR_CAS = 22100;
    public static final int MEDIA_ERROR_CAS_FAIL = 22101;
    public static final int MEDIA_ERROR_CAS_INDIVIDUALIZATION_FAILED = 22102;
    public static final int MEDIA_ERROR_CAS_NOT_PROVISIONED = 22103;
    public static final int MEDIA_ERROR_CAS_USER_AGE_SETUP_ERROR = 22104;

    /**
     * DRM errors occupy 3100 to 3115 and DRM info codes 3000 to 3010. The hundreds digit separates
     * error from info within this family.
     */
    public static final int MEDIA_ERROR_DRM = 3100;
    public static final int MEDIA_ERROR_DRM_NOT_SUPPORTED = 3101;
    public static final int MEDIA_ERROR_DRM_FAIL = 3102;
    public static final int MEDIA_ERROR_DRM_BAD_ARGUMENTS = 3103;
    public static final int MEDIA_ERROR_DRM_MISSING_PERMISSION = 3104;
    public static final int MEDIA_ERROR_DRM_NETWORK_COMMUNICATION_FAILURE = 3105;
    public static final int MEDIA_ERROR_DRM_TRUSTED_TIME_NOT_SET = 3106;
    public static final int MEDIA_ERROR_DRM_INIT_PARAMS_NOT_SET = 3107;
    public static final int MEDIA_ERROR_DRM_NOT_AUTHORIZED = 3108;
    public static final int MEDIA_ERROR_DRM_SERVER_NOT_REACHABLE = 3109;
    public static final int MEDIA_ERROR_DRM_NOT_INITIALIZED = 3110;
    public static final int MEDIA_ERROR_DRM_LICENSE_EXPIRED = 3111;
    public static final int MEDIA_ERROR_DRM_LICENSE_NOT_FOUND = 3112;
    public static final int MEDIA_ERROR_DRM_DEVICE_REVOKED = 3113;
    public static final int MEDIA_ERROR_DRM_PROVISIONING_FAILED = 3114;
    public static final int MEDIA_ERROR_DRM_NETWORK_SSL_ERROR = 3115;
    public static final int MEDIA_INFO_DRM_RIGHTS_ACQUISITION_BEGIN = 3001;
    public static final int MEDIA_INFO_DRM_RIGHTS_ACQUISITION_END = 3002;
    public static final int MEDIA_INFO_DRM_PERSONALIZATION_BEGIN = 3004;
    public static final int MEDIA_INFO_DRM_PERSONALIZATION_END = 3005;
    public static final int MEDIA_INFO_DRM_SESSION_LOCKED = 3007;
    public static final int MEDIA_INFO_DRM_SESSION_UNLOCKED = 3008;
    public static final int MEDIA_INFO_DRM_SESSION_WILL_EXPIRE = 3009;
    public static final int MEDIA_INFO_DRM_KEY_REQUIRED = 3010;
    public static final int MEDIA_INFO_DRM = 3000;

    public static final int MEDIA_ERROR_SECURITY = 13000;
    public static final int MEDIA_ERROR_SECURITY_RECORDING = 13001;
    public static final int MEDIA_ERROR_SECURITY_CASTING = 13002;

    /**
     * 4001 and 4003 are info codes placed among the 4002 to 4020 error codes. A code above 4000 is
     * therefore not always an error.
     */
    public static final int MEDIA_INFO_NETWORK = 4000;
    public static final int MEDIA_INFO_NETWORK_NO_FILE = 4002;
    public static final int MEDIA_ERROR_NETWORK_BAD_URL = 4004;
    public static final int MEDIA_ERROR_NETWORK_HTTP_UNAUTHORIZED = 4005;

    public static final int MEDIA_ERROR_NETWORK_HTTP_FORBIDDEN = 4006;
    public static final int MEDIA_ERROR_NETWORK_HTTP_REQUEST_TIMEOUT = 4007;
    public static final int MEDIA_ERROR_NETWORK_HTTP_CONFLICT = 4008;
    public static final int MEDIA_ERROR_NETWORK_HTTP_GONE = 4009;
    public static final int MEDIA_ERROR_NETWORK_HTTP_INTERNAL_SERVER_ERROR = 4010;
    public static final int MEDIA_ERROR_NETWORK_HTTP_NOT_IMPLEMENTED = 4011;
    public static final int MEDIA_ERROR_NETWORK_HTTP_BAD_GATEWAY = 4012;
    public static final int MEDIA_ERROR_NETWORK_HTTP_SERVICE_UNAVAILABLE = 4013;
    public static final int MEDIA_ERROR_NETWORK_HTTP_GATEWAY_TIMEOUT = 4014;
    public static final int MEDIA_ERROR_NETWORK_HTTP_VERSION_NOT_SUPPORTED = 4015;
    public static final int MEDIA_ERROR_NETWORK_LOCAL_SERVER_NOT_STARTED = 4016;
    public static final int MEDIA_ERROR_NETWORK_HTTP_TOKEN_EXPIRED = 4017;
    public static final int MEDIA_ERROR_NETWORK_HTTP_TOKEN_INVALID = 4018;

    public static final int MEDIA_ERROR_NETWORK_SSL_ERROR = 4019;
    public static final int MEDIA_ERROR_NETWORK_CONSTRAINT_ERROR = 4020;
    public static final int MEDIA_INFO_NETWORK_DOWN = 4001;
    public static final int MEDIA_INFO_NETWORK_UP = 4003;

    public static final int MEDIA_INFO_METADATA_UPDATE = 802;

    public static final int MEDIA_ERROR_RECORD = 23100;
    public static final int MEDIA_ERROR_RECORD_FAIL = 23101;
    public static final int MEDIA_ERROR_RECORD_MAX_LOCAL_DISK_SIZE_REACH = 23102;
    public static final int MEDIA_ERROR_RECORD_MAX_SEEKABLE_RANGE_REACH = 23103;
    public static final int MEDIA_INFO_RECORD = 23000;
    public static final int MEDIA_INFO_RECORD_BEGIN = 23001;

    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD = 7000;
    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD_ENABLE = 7001;
    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD_DISABLE = 7002;

    /**
     * Blank final, so Java requires exactly one assignment in a static initializer. It is not a
     * compile-time constant, so unlike its neighbours it cannot be used as a switch case label.
     */
    public static final int MEDIA_INFO_CAS;
    public static final int MEDIA_INFO_CAS_PROVISIONING_BEGIN = 22003;
    public static final int MEDIA_INFO_CAS_PROVISIONING_END = 22004;
    public static final int MEDIA_INFO_CAS_RIGHTS_ACQUISITION_BEGIN = 22001;
    public static final int MEDIA_INFO_CAS_RIGHTS_ACQUISITION_END = 22002;
    public static final int MEDIA_INFO_CAS_REFRESH_DATE_UPDATED = 22005;
    public static final int MEDIA_INFO_CAS_ACCESS_DENIED_BY_PARENTAL_CONTROL = 22006;
    public static final int MEDIA_INFO_CAS_AGE_RESTRICTION_UPDATED = 22007;
    public static final int MEDIA_INFO_CAS_NETWORK_ISSUE = 22010;
    public static final int MEDIA_INFO_CAS_READY = 22008;
    public static final int MEDIA_INFO_CAS_REFRESH_DATE_IN_PROGRESS = 22009;

    /**
     * The 8000 range mixes info, error and state codes (8002, 8006, 8015 and 8016 are errors).
     * Keep new values in it unique.
     */
    public static final int MEDIA_INFO_GENERIC = 8000;
    public static final int MEDIA_INFO_GENERIC_HACKING_DETECTED = 8001;
    /**
     * Same value as MEDIA_INFO_UNKNOWN. The number alone does not tell an unknown error from an
     * unknown info, so the handler must also know which kind of notification delivered it.
     */
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    /**
     * The hex literal sets the top bit, so as a Java int this is negative (0x82000004 ==
     * -2113929212). Any check that treats codes as positive, or as lying in a thousand-wide range,
     * will miss it.
     */
    public static final int MEDIA_ERROR_BAD_LICENSE = 0x82000004;
    public static final int MEDIA_INFO_FIRST_FRAME_DISPLAYED = 8003;
    public static final int MEDIA_ERROR_ILLEGAL_STATE = 8002;
    public static final int MEDIA_ERROR_MISSING_LICENSE_TIMEOUT = 8006;

    public static final int MEDIA_ERROR_REBUFFERING_TIMEOUT = 8015;
    public static final int MEDIA_ERROR_OPENING_TIMEOUT = 8016;

    public static final int MEDIA_INFO_NEW_DRM_HEADER_DETECTED = 1400;
    public static final int MEDIA_INFO_NEW_HEADER_AVAILABLE = 1200;
    public static final int MEDIA_INFO_NEW_CHUNK_DOWNLOADED = 1100;
    public static final int MEDIA_INFO_NEW_CHUNK_DOWNLOAD_START = 1500;
    public static final int MEDIA_INFO_NEW_CHUNK_DOWNLOAD_UPDATE = 1600;

    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;

    public static final int MEDIA_INFO_SEEKABLE_RANGE_CHANGED = 1013;

//    Ad playback is starting
    public static final int MEDIA_INFO_VAST_ADVERTISEMENT = 11001;
//    Current playback is not advertisement
    public static final int MEDIA_INFO_VAST_NOT_ADVERTISEMENT = 11002;
//    Advertisement could be skipped in seconds, specified value
    public static final int MEDIA_INFO_VAST_SKIPPABLE_IN_SEC = 11003;
//    AD switch point has been detected
    public static final int MEDIA_INFO_AD_SWITCH_POINT_DETECTED = 11004;
//    AD switch point has been triggered
    public static final int MEDIA_INFO_AD_SWITCH_POINT_TRIGGERED = 11005;
//    Server cookies for ad requests.
    public static final int MEDIA_INFO_VAST_SERVER_COOKIES = 11006;
//    New non-linear ad content displayed.
    public static final int MEDIA_INFO_VAST_NON_LINEAR_BEGIN = 11007;
//    Non linear ad content cleared.
    public static final int MEDIA_INFO_VAST_NON_LINEAR_END = 11008;
//    Failed to parse VAST XML document for advertisemenets
    public static final int MEDIA_ERROR_FAILED_TO_PARSE_VAST = 11019;
    public static final int MEDIA_INFO_VAST_ADS_PRELOADED = 11013;
    public static final int MEDIA_INFO_VAST_TUNNEL_PRELOADED = 11014;
//    New tunnel video playback has been started
    public static final int MEDIA_INFO_VAST_TUNNEL_START = 11015;
    public static final int MEDIA_INFO_VAST_ADS_START = 11016;
    public static final int MEDIA_INFO_VAST_ADS_END = 11017;
    public static final int MEDIA_INFO_VAST_TUNNEL_END = 11018;
    public static final int MEDIA_INFO_PERIOD_SWITCH_DETECTED = 1016;
    public static final int MEDIA_INFO_PERIOD_SWITCH_CHANGED = 1017;
    public static final int MEDIA_INFO_DASH_EVENT = 1018;
    public static final int MEDIA_INFO_START_REBUFFERING = 1019;
    public static final int MEDIA_INFO_RECOVERY_START = 1021;
    public static final int MEDIA_INFO_RECOVERY_END = 1022;
    public static final int MEDIA_INFO_LOCAL_CONTENT_END_REACHED = 1023;
    public static final int MEDIA_INFO_LOCAL_CONTENT_AUTO_RESUMING = 1024;

    public static final int MEDIA_INFO_AD = 11200;
    public static final int MEDIA_INFO_AD_MARKER_UPDATE = 11201;
    public static final int MEDIA_INFO_AD_MARKER_REACHED = 11202;
    public static final int MEDIA_INFO_AD_MARKER_FINISHED = 11203;
    public static final int MEDIA_INFO_AD_SEEK_FORBIDDEN = 8007;

    public static final int MEDIA_INFO_SECTION = 11300;
    public static final int MEDIA_INFO_SECTION_REACHED = 11301;
    public static final int MEDIA_INFO_SECTION_FINISHED = 11302;

    public static final int MEDIA_INFO_PLAYBACK_LIST_NEW_CONTENT_PREPARING = 11401;
    public static final int MEDIA_INFO_PLAYBACK_LIST_NEW_CONTENT_PREPARED = 11402;
    public static final int MEDIA_INFO_PLAYBACK_LIST_CONTENT_COMPLETED = 11403;
    public static final int MEDIA_INFO_PLAYBACK_LIST_CONTENT_SWITCH = 11404;
    public static final int MEDIA_INFO_PLAYBACK_LIST = 11400;

    public static final int MEDIA_INFO_SAFETV = 11100;
    public static final int MEDIA_INFO_SAFETV_PRIMARY_CONTENT_AVAILABLE = 11101;
    public static final int MEDIA_INFO_SAFETV_SECONDARY_CONTENT_STARTED = 11102;
    public static final int MEDIA_INFO_SAFETV_DEFAULT_LATENCY_AVAILABLE = 11103;

    /**
     * Base value of the 11000 family. Info and error codes are interleaved in this range (11012
     * and 11019 are errors), so the name, not the range, says which is an error.
     */
    public static final int  MEDIA_INFO_VAST = 11000;
    public static final int MEDIA_INFO_SCRUBBING = 17000;
    public static final int MEDIA_INFO_SCRUBBING_AVAILABLE = 17001;
    public static final int MEDIA_INFO_SCRUBBING_COMPLETE = 17002;
    public static final int MEDIA_INFO_SCRUBBING_NOT_AVAILABLE = 17003;
    public static final int MEDIA_INFO_SCRUBBING_FOUND = 17004;

    public static final int MEDIA_INFO_WAO = 20000;
    public static final int MEDIA_INFO_WATERMARKING = 21000;
    public static final int MEDIA_INFO_WATERMARKING_PROVISIONNING_URL_NEEDED = 21001;


    public static final int MEDIA_INFO_BENCHMARK = 6000;
    private static int benchmarkState;
    public static final int MEDIA_INFO_BENCHMARK_STARTED = 6001;
    public static final int MEDIA_INFO_BENCHMARK_DONE = 6002;
    public static final int MEDIA_INFO_BENCHMARK_FAIL = 6003;



    public static final int MEDIA_INFO_FRAGMENT_TYPE_VIDEO = 0;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_AUDIO = 1;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_TEXT = 2;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_DATA = 3;
    /**
     * Unknown is -1, outside the 0..3 range used by the known fragment types.
     */
    public static final int MEDIA_INFO_FRAGMENT_TYPE_UNKNOWN = -1;


    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView overlayView = null;
    private VOSurfaceView lastSurfaceView = null;
    private VOSurfaceViewOpenGL glSurfaceView = null;
    private Object surfaceHolder = null;

    private boolean isDrmReady;
    private boolean isPrepared;
    /**
     * -1 is below every valid index, which starts at 0, so it marks "nothing selected yet". The
     * same sentinel is used for the bitrate and index fields further down.
     */
    private int currentIndex2 = -1;
    private int targetState = -1;
    private int selectedTrackIndex = -1;
    private boolean counted = false;
    private long lastActivityTime = 0;
    private boolean autoPlay = true;
    private boolean started = false;
    private long bufferStartMs = 0;
    private long durationMs = 0;
    private long lastPositionMs = 0;
    private FrameTicker controller = null;
    private long lastFrameTime = 0;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * 1.0f is the starting speed value.
     */
    private float playerVolume = 1.0f;
    private VOSystemInfo systemInfo = null;
    private int retryCount = 0;
    private boolean looping3 = false;
    private int audioStreamType2 = -1;
    private boolean isStopped = false;
    private boolean isReleased = false;
    private boolean autoStart = true;


    private String cookie2 = "";


    /**
     * Weak references do not keep players alive. get() can return null once a player is collected,
     * so each entry must be checked before use.
     */
    private static WeakReference[] instanceRefs;
    private VOTunerHandler tunerHandler = null;
    private VOTunerHandler secondaryTunerHandler = null;
    /**
     * Package-private list that starts empty and is never null at construction. Other classes in
     * this package can change it directly.
     */
    ArrayList<VOPlayer> childPlayers = new ArrayList<>();
    private VOPlayer delegate = null;
    private VOPlayer nextPlayer = null;
    protected boolean buffering = false;

    private static String[] cookies;

    private Message pendingMessage = null;

    private static int audioTrackId;

    private playbackListContent playlistContent = null;

    private static boolean debugMode;
    /**
     * Static map shared by all players. Setting a module's level affects every instance.
     */
    private static Map<DebugModule, DebugLevel> debugLevels;
    private static boolean debugEnabled;

    private static boolean cacheEnabled;
    private static boolean casEnabled;

    private static String licensePath;

    static private boolean assetsExtracted;
    /**
     * Weak, so it can read null after the player it pointed to is collected, even if nothing
     * cleared it.
     */
    private static WeakReference activePlayerRef;
    private int displayMode = DISPLAY_MODE_FIT;
    private boolean hasEnded = false;
    /**
     * Bitrate fields start at -1, which lies below any real bitrate of 0 or more. This lets an
     * unset limit be told apart from a limit of zero.
     */
    private int typicalBitrate = -1;
    private int maximumBitrate = -1;
    private int minimumBitrate = -1;
    private int currentIndex = -1;
    private int adIndex = -1;
    private int contentIndex = -1;
    private PreferredVideoCodecType preferredVideoCodecType = PreferredVideoCodecType.VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT;

    private static boolean nativeLibraryLoaded;
    private static boolean systemInfoInitialized;
    private static DRMAgentVersion drmAgentVersion;

    /**
     * Static limits and timeouts, in the units their names give (Ms fields are milliseconds). They
     * apply to every player in the process.
     */
    private static int initialBitrate;
    private static int minBitrate;
    private static int maxBitrate;
    private static int maxVideoWidth;
    private static int maxVideoHeight;
    private static int startBufferMs;
    private static int rebufferMs;
    private static int connectTimeoutMs;
    private static int readTimeoutMs;

    /**
     * Boxed Boolean, so null is a possible third state besides true and false. Unboxing it while
     * null throws NullPointerException.
     */
    static Boolean hardwareDecodingSupported;
    private static boolean loggingInitialized;

    /**
     * Static strings shared by all instances. A value set by one player is what every other player
     * reads.
     */
    private static String deviceId;
    private static String cachedKey;
    private static String cachedToken;
    private static String cachedUrl;
    private static String adTagUrl2;
    private static String appVersion;

    /**
     * Blank finals. Java requires each to be assigned exactly once in a static initializer. Only
     * the array reference is fixed; its elements can still be changed.
     */
    private static final String[] videoMimeTypes;
    private static final String[] audioMimeTypes;
    private static int cachedRetryCount;
    private static boolean cachedFlag;
    private static boolean cachedReady;
    private static int codeZero;
    private static int codeOne;
    private static int codeThree;
    private static int bitrateIndex2;
    private static int codeFive;
    private static int codeSix;
    private static int codeSeven;
    private static int audioTrackId2;
    private static int codeTen;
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

    private int renderMode = 0;
    private boolean renderingStarted = false;

    /**
     * The ordinal is forwarded, so inserting or reordering constants changes the constraint sent.
     */
    static public enum NetworkConstraint
    {
        VO_PLAYBACK_NETWORK_CONSTRAINT_NONE,
        VO_PLAYBACK_NETWORK_CONSTRAINT_WIFI,
        VO_PLAYBACK_NETWORK_CONSTRAINT_ETHERNET,
        VO_PLAYBACK_NETWORK_CONSTRAINT_WIFI_ETHERNET
    }


    public static enum PreferredAudioCodecType
    {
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

		
		public AdRequestOptions(){
		}
    }


    /**
     * Called with the info code in what, plus extra and an optional object.
     */
    public static interface OnInformationListener
    {
        boolean onInformation(VOPlayer player, int what, int extra, Object obj);
    }

    public interface OnErrorListener {
        boolean onError(VOPlayer player, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(VOPlayer player, int width, int height);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(VOPlayer vOPlayer);
    }

    public interface OnDownloadUpdateListener {
        void onDownloadUpdate(VOPlayer player, int percent);
    }

	/**
	 * Interface to define a callback to be invoked indicating buffering status
	 * of a media resource being streamed over the network.
	 */
	public interface OnBufferingUpdateListener {
		/**
		 * The update of the buffering status of a media resource.
		 * 
		 * @param mp
		 *            the VOPlayer registered for buffering update callback
		 * @param bufferingProgress
		 *            the percentage of the buffered data [0..100]
		 */
		void onBufferingUpdate(VOPlayer mp, int bufferingProgress);
	}

    public interface OnCompletionListener {
        void onCompletion(VOPlayer vOPlayer);
    }

    public interface OnPreparedListener {
        void onPrepared(VOPlayer vOPlayer);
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

    public enum EDrmEngineType {DefaultEngine,
                                Embedded,
                                MediaDrm}

    /**
     * internal state of the player
     */
    private enum InternalState {
        /**
         * Order matters: addContentInPlaybackList compares ordinals against PREPARED, so every
         * state declared after PREPARED counts as "past prepared".
         */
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
    private InternalState playerState = InternalState.CREATED;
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
    private DefaultDrmAgent playReadyAgent;
    private EmbeddedDrmAgent drmAgentTwo;
	private EmbeddedDrmAgent drmAgentThree;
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
    private boolean loopingEnabled;
    private String adRequestTag;
    private boolean eventPlaylistEnabled;
    private String proxyHost;
    private int proxyPort;
    private int proxyTypeIndex;
    private String proxyUsername;
    private String proxyPassword;
    private String cookie;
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

    ScrubbingManager eventHandlerB;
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
        // Decoder types the player looks for.
        videoMimeTypes = new String[]{"video/avc", "video/hevc"};
        audioMimeTypes = new String[]{"audio/mp4a-latm", "audio/ac3", "audio/eac3"};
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
        loopingEnabled = false;
        adRequestTag = null;
        eventPlaylistEnabled = false;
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

        initBitrateLimits(context);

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

	/**
	 * 
	 * @return true if it is necessary to use the surfaceview, false
	 *         otherwise
	 */
	private boolean hasSurface() {
		
		// A null wrapper collapses to null before the comparison, so getActiveView() is only
		// called on a real wrapper. The result is true only when an active view exists.
		return ((this.surfaceView != null) ? this.surfaceView.getActiveView()
				: null) != null;
	}

	/**
	 * 
	 * @return true if the surface is available, false otherwise
	 */
	private boolean isSurfaceValid() {

		// Each link of the chain is checked before the next call on it. The first null returns
		// false, so a missing view, holder or Surface never throws here.
		if (null == this.surfaceView) {
			return false;
		}
		
		// A TextureView-only setup ends here as false, because this check looks only at the
		// SurfaceView path.
		if (null == this.surfaceView.getSurfaceView()) {
			return false;
		}

		if (null == this.surfaceView.getSurfaceView().getHolder()) {
			return false;
		}

		// A holder can exist before its Surface is created, so holder presence alone is not
		// enough.
		if (null == this.surfaceView.getSurfaceView().getHolder().getSurface()) {
			return false;
		}

		// Surface.isValid() turns false once the surface is destroyed, even though the object is
		// still reachable. This is the only path that returns true.
		if (true == this.surfaceView.getSurfaceView().getHolder().getSurface()
				.isValid()) {
			return true;
		}

		return false;
	}

	/**
	 * 
	 * @return true if the texture is available, false otherwise
	 */
	private boolean isTextureAvailable() {

		if (null != this.surfaceView) {

			// A null result is handled by the next check.
			TextureView textureView = this.surfaceView
					.getTextureView();

			if (null != textureView) {

				// TextureView.isAvailable() is false until its SurfaceTexture has been created. A
				// view that is attached but not yet laid out therefore reports unavailable.
				return textureView.isAvailable();

			}

		}

		// The fallback covers both a null wrapper and a null texture view.
		return false;

	}
	
	private boolean canShowThumbnails() {		
		// The result is exactly whatever isOsTamperedInternal returns for the stored context, with
		// no extra condition applied here.
		return isOsTamperedInternal(this.appContext);
	}

	/**
	 * Native command.
	 */
	private native void I4M0RFOTlGMjk1FMTYxRDJCNDBFOURjk4NjcKQjczODB(final int id) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void JarSoAlignedRkJDRjJEMkFGRTZDNDgzOUIwMEVFRjgwNTQ4Q0ZDNTc090602();

	/**
	 * Native command.
	 */
	private native void JgMDA1RjY0Mjl4EREMzlFM05MkY3QBNNEFCNTQY2QTk(final Buffer buffer,
			final int offset, final int length);

	/**
	 * Native command.
	 */
	private native int Jgl4EREMzlFM05MkY3QBNNEFCNTQY2QTMDA1RjY0Mjk(final int id);

	/**
	 * Native command.
	 */
	private native int M0E2Q0E3Q0IyMkVBNDFFNDhEMTFFNkExOEIyNzBGNDk();

	/**
	 * Native command.
	 */
	private native void M0E3RUFBMzFCRTU2NERCQzhGNkU3MEQ4MDVCN0Q2OUI(final String url);

	/**
	 * Native command.
	 */
	private native void M0VGN0REMzk0Q0EwNERFNkI4QTY5MjkzNzNDRjk4MTg(final int mediaSelection_id_begin);

	/**
	 * Native command.
	 */
	private native void MDA5MkY4RjY0MjlBNEREMzlFM0Y2QTk3Qjg1NEFCNTQ(final Buffer drmKeyBuffer,
			final int media_info_id_begin);

	/**
	 * Native command.
	 */
	private native int MDA5MkY4RjY0MjlBNEREMzlFM0Y2QTk3Qjg1NEFCNTQSize();

	/**
	 * Native command.
	 */
	private native void MDFDRUQ1OEI5NDE3NEY4QkI2MTg5Rjg0REE2QkMwRkU(final int slowMotionSpeed,
			boolean slowMotionEnd2BeginPlayback)
			throws IllegalArgumentException, UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native int MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUY();

	/**
	 * Native command.
	 */
	private native int MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUYAbsolute();

	/**
	 * Native command.
	 */
	private native void MDQzMUY3MjVCNjI4NDIzMUFCRjg5RDQ1RDE2NEM2NkM(final String url,
			final int nb_pools) throws IOException,
			UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MDY2RjAyREQzOUMwNDg3RkIwRjEyQjQ3MjQ3NDZBODQ(final boolean set) throws IllegalStateException;

	/**
	 * Native command.
	 */
	private native void MDY4MUQ4MjQ0OUM0NDMwRUFBOUY3MDE5QzU0NjE5Mzg(final Buffer drmKeyBuffer);

	/**
	 * Native command.
	 */
	private native void MDdBNTA0OTY3QzdCNEZFRThBMjYzNEZEQzBENzY5Mzk(final String url);

	/**
	 * Native command.
	 */
	private native int MEIyMjVCN0ZEOERBNDJGRkI4OTE2RkQ4RTVDQjMxNjUK();

	/**
	 * Native command.
	 */
	private native void MEMzOTI0NkE5NThENDMxRTg0QUU4RkNBNkE4MkVCOEE(final int contentType);

	/**
	 * Native command.
	 */
	private native void MEUyQTZFQzM5NEY3NEVGMDlGRERGQ0YxN0QyMUFFM0U(final boolean set) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MTUwRTdENjdCMDg5NERFMjg3NzBDRjcxQkUwRjg5NTI(final String url);

	/**
	 * Native command.
	 */
	private native void MTc2NkVBOTEwNTVGNDgzOEJENDNBRTYwODI0MzRDMzE();

	/**
	 * Native command.
	 */
	private native boolean MTdCN0I4NEM0QkRENEMzNTg4NjQ3ODA4NUEwM0Y3Qjc();

	/**
	 * Native command.
	 */
	private native int MThFRUNFMEZFMzA2NDU3MzlGODBFNTMyMkMyRDM3MUU(final int mediaSelection_id_begin) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MTk2Q0ZGRjY4ODZCNDFCNzg2MUVBMzBCMkNFQzMxNDgK(final int SubType,
			final Object[] metadata);

	/**
	 * Native command.
	 */
	private native boolean MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDI(final Object textInfo);

	/**
	 * Native command.
	 */
	private native int MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDISize();

	/**
	 * Native command.
	 */
	private native int MUE1OEZBQTE5Q0I3NDM3MDk3MDBBNEUzRTAxNDIyOTc(final boolean isSubtitleEnabled);

	/**
	 * Native command.
	 */
	private native int MUJERjY4RTEwQjdBNDhDMjkzNzEwNTg2OUQ0NDA0NTQ();

	/**
	 * Native command.
	 */
	private native void MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(final int trackPid);

	/**
	 * Native command.
	 */
	private native void MUUyOTVGQzNGNzhFNEE0RkEzQjU0QkYyREU3Mzk1N0E(
			final int video_playlist_id_begin,
			final boolean drm,
			final int audio_playlist_id_begin);

	/**
	 * Native command.
	 */
	private native boolean MUY4MjFGQkJFQjUwNDA3OUE3REE5Mzg2NjkwOUM1NTc();

	/**
	 * Native command.
	 */
	private native void MjBCNDAwNEREMDYxNEMxRUI3NjlGQUExRjg4RjIyNjc(final boolean isPlaying) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MjEyNDdCMzA2Qzk5NEFFNkFBM0I0MjQ0NjVBNDU5NTcK();

	/**
	 * Native command.
	 */
	private native int MjNENjlBNTMzNDcyNEZFQUI1QTI3NjJDNzQ3OEMwMUQ();

	/**
	 * Native command.
	 */
	private native void MjNFRDdDRUNGODkzNDBENjhCRUM3RDBGNjM4M0I3ODMK(final String url);

	/**
	 * Native command.
	 */
	private native int MjQ2NTAyQzU0NzNCNDg1N0FFMUM3NTQ5M0EwMzM3OEU(final boolean forward) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MjQxMEFBMzM3MzZENDVDQ0FGRjhFNkREMEM5MjhFMDUK(final int left,
			final int top);

	/**
	 * Native command.
	 */
	private native void MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(final String url);

	/**
	 * Native command.
	 */
	private native void MjgxMDZENTk1Q0JDNDhERUE4Q0JDNTNBOUFDQjVCRDA(final int what, final String cmd);

	/**
	 * Native command.
	 */
	private native void MjkMzlFM05MkY3QBNNEFCNTQjY2QTMDA1RjY0gl4ERE(final Buffer drmKeyBuffer,
			final int media_info_id_begin,
			final int nb_pools);

	/**
	 * Native command.
	 */
	private native void MkI0Nzc4NDA3ODZFNDgzQUIyQjY1NzM1N0QzRTkyNTI(final Buffer drmKeyBuffer,
			final int width, final int height, final int format);

	/**
	 * Native command.
	 */
	private native void MkVBQzYxMzFDMkY4NDYyOTg2ODdGMTRFRkZEMEEzRDcK(final Object key);

	/**
	 * Native command.
	 */
	private native int MzA2QkMzNDNBMjYxNDY2Njg2RUM3MkNERDZENThBMzQK() throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MzBBMUI0QkMxNThCNDczRDlDNzM4QTI4RUYzRjBBOTYK(final boolean cond);

	/**
	 * Native command.
	 */
	private native void MzM0NjhCMzY2ODYxNEIwN0E4OTRBRTY2OTg3RjgwMjA(final String url);

	/**
	 * Native command.
	 */
	private native void MzQ5MkI2OTQxQ0UwNDgyQUExQjg3QjFDNUZGQzgxODM(
			final int left, final int top,
			final int width);

	/**
	 * Native command.
	 */
	private native void MzQxMjk3MTVEMUE3NENCNEFCQzM3N0E3MUJDMjQ4OTA(final String url,
			final int frag_id_begin);

	/**
	 * Native command.
	 */
	private native void MzU4NDEyOURDMDQzNDQ0Qzg3RkU1OTdFREM1RjczNjI(final float pan,
			final float tilt, final float zoom);

	/**
	 * Native command.
	 */
	private native void MzY3QkUxRkE2RDc3NDFDMTg3RDdBNUIzQ0U3QzIyQzA(final int state);

	/**
	 * Native command.
	 */
	private native void MzhGMzI0MjQ2NDZBNDdGMzgwQzM4QUE5NDYwMERCRTE(final Buffer drmKeyBuffer);

	/**
	 * Native command.
	 */
	private native void MzkwNDdDNERCNjlBNDM1MTg1RDIzMzNBRTg5MEI4OUQ(final String url);

	/**
	 * Native command.
	 */
	private native void MzlFM05MkY3QBNNEFCNTQY2QTMDA1RjY0Mjkjgl4ERE(final Buffer drmKeyBuffer,
			final int width, final int height);

	private static void hashDefaultFragment() {
		
		if (8888 == System.currentTimeMillis()) {

			try {
				
				VOUtils.getSHA256Hash(new VODownloadedFragment("", 0, 0, 0, 0).toString());
				
			} catch (Exception e1) {
			}

		}

	}
	
	/**
	 * Native command.
	 */
	private native void N0I3ODcxNjA5NUNFNEVGRTgwQThCNkZBNjU4RDBBM0E(boolean state);

	/**
	 * Native command.
	 */
	private native void N0NEREQxRkM4NkFBNEZDNTk4RTM5MUNGMDIwMDVENjE(int ratio);

	/**
	 * Native command.
	 */
	private native Object[] N0U2M0I0RDFBQkQzNEE5N0IwNUI4NzFDREMzNDk3RjUK();

	/**
	 * Native command.
	 */
	private native void N0U3NzVGQTlGMkEzNERBRDgyQTY5OTU4MUM2NDEzREU(final boolean set);

	/**
	 * Native command.
	 */
	private native static boolean N0UxMEYyODI1QkE0NDNCN0JDMTExQzZCQjhEODE4QjY(
			final String drmKey,
			final String url, int stereoOffset, int rotation, boolean forceOutputFormat);

	/**
	 * Native command.
	 */
	private native void N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0I(final Buffer drmKeyBuffer,
			final int media_info_id_begin);

	/**
	 * Native command.
	 */
	private native int N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0ISize();

	/**
	 * Native command.
	 */
	private native void N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0E(final Buffer drmKeyBuffer,
			final int index_begin_play);

	/**
	 * Native command.
	 */
	private native int N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0ESize();

	/**
	 * Native command.
	 */
	private native void N0ZFN0EwOUQzQzQ4NEExNEI4MDQzNjIxMkRDRTIxQzc(final boolean hd,
			final int contentType);

	/**
	 * Native command.
	 */
	private native int NDJBMUIzNDI3NDFFNEQ4NUEwQURFQzE2NTM0MUY3OEM() throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void NDMwNzdCOEZBN0VENDgxNEFBNzA2QUVCQTQ3NEUxQUM(String srcPath,
			int what, String rcvPath, int dst_rate) ;

	/**
	 * Native command.
	 */
	private native boolean NDQ0MzM0NjU1QjlFNDVDRUE1M0NEQUIzMEQ4OEY3QzU();

	/**
	 * Native command.
	 */
	private native void NDU2MkI4NkM2QjY3NEJBMTgwNzQwMjg0NjRBODE3RTkK(final String url);

	/**
	 * Native command.
	 */
	private native void NDUxODFCQ0M1QUZBNEM0MkEwMzI3REE1ODgwRTMyMjg(final String url);

	/**
	 * Native command.
	 */
	private final static native void NDYwNDFFQkEzOEQzNDY1NEIxMTI0NjlFNTc0NjNFQUE();

	/**
	 * Native command.
	 */
	private native void NDZEQTU2RTQxQkEyNDYzQzkyMTY4MjJEQjQ2N0IzMjY(final String language);

	/**
	 * Native command.
	 */
	private native void NDZEQjJGODhEMDgwNEQ0NkI5NTQzND9yzqp0RjBDRDIK(final int incr_decr);

	/**
	 * Native command.
	 */
	private native boolean NDZEQjJGODhEMDgwNEQ0NkI5NTQzNDk1MDM0RjBDRDIK();

	/**
	 * Native command.
	 */
	private native void NDc2RTQxOEFCQTFDNDY0QjlFNUE2MzkyMzRBRjBERDkK(final String url,
			final String formatAttributesString,
			final String mediaDescriptionString);

	/**
	 * Native command.
	 */
	private native void NEIzRUM2MUNENjkwNDQ5MEFDOUZBNjk4NzkwMEQ0MUM(final float sync_ahead);

	/**
	 * Native command.
	 */
	private native void NTBCNjY1QzlDQ0VFNDU5MDgxQjI3RTc5NjU2Mzg2QkUK(final double max, final double min);

	/**
	 * Native command.
	 */
	private native int NTMwOTE1NkVDQTZENEU2REJBOEJGMTFDODVBQTM0MDg(final String url) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void NTMxMzM4NzdFNzRBNDVGQjhEODczNjMwMEY5NzQwRTM(final int minimumSel);

	/**
	 * Native command.
	 */
	private native boolean NTNGMkU0RDIxQTBCNDRGREI3QkExREEyRUQyNkExN0IK(final String url1,
			final String url2);

	/**
	 * Native command.
	 */
	private native Object[] NTU0MDIwMjlEQUQ0NDMyNUI0NURGRUZDMzJGQjUzM0EK();

	/**
	 * Native command.
	 */
	private native void NUQ0MDk2QjI3RjBBNEIwMjkwN0Q5OUQ5MUUwNkM3NDg();

	/**
	 * Native command.
	 */
	private native void NUQwODJBOEQxREZDNEU3MjhCOUU0MTk4OTdGMjVGOTA(final int maxFramerateMilliHerz);

	/**
	 * Native command.
	 */
	private native void NUU5OTFGOUQ0OUVENDQxMTkyNjA5QTJEOENBNzE0NDE(int minimumBitrateBits, int maximumBitrateBits) throws IllegalArgumentException, UnsupportedOperationException ;

	/**
	 * Native command.
	 */
	private native float NUUwODM1RUMxRUUyNDA3QzhGOTBDRjAxMURBRTlGRTQ();

	/**
	 * Native command.
	 */
	private native void NjFEMDk1RTE1QTE2NEY5Qzg4ODJBNzVBMkE3MzEzNDc(final int trackType,
			final int disabledOrEnabled);

	/**
	 * Native command.
	 */
	private native void NjFEMDk1RTE1QTE2NEY5Qzg4ODJBNzVBMkE3MzEzNDcSection(final int what, final int state_cmd,
			final boolean callbackid);

	/**
	 * Native command.
	 */
	private native void NjFiZmY5MzkwNmRkNDFhMWI1MzFjY2UxZTk3ZWU1ODIK(final boolean DRM_Indexing_enabled);

	/**
	 * Native command.
	 */
	private native void NjczNjY1OUMyMTY4NEExMUJDRjk2NjY4RjJBNTY2MTMK(final boolean setDRM,
			final Object args);

	/**
	 * Native command.
	 */
	private native String NjhFOTY0RERBMEFCNDJGNzgzOUJGRUFERTk1RkE4RTAK();

	/**
	 * Native command.
	 */
	private native void Njk2N0E1RjM1ODcxNDlCQkE2MDMyNjIzQTM5NjRFQzYK(final Object drmServerInfo);

	/**
	 * Native command.
	 */
	private native String NjkwRDhBRkYzM0EwNDlFQUE1NEVBMkRBMTE5ODZDRTgK();

	/**
	 * Native command.
	 */
	private native void NkE1NTg1QjBGMUYwNDU3NEFDMTRDNTM3RkMyNkZBN0E(final int mediaSelection_id_begin);

	/**
	 * Native command.
	 */
	private native void NkM0MkM1RDBEM0E5NEYzMTlGQjI0Q0FEQ0RDQjZCNjg(final String path);

	/**
	 * Native command.
	 */
	private native void NkVGM0VCOEMyNDJENDQwNjk0OENDNUU5Q0I1RTc0MTM(final Object adObject)
			throws IllegalArgumentException, UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void NkY0MkY3QzM3QTdBNDk2NkI2OTQ3MTcyNzAwOTQ1OUE(final String languageCode);

	/**
	 * Native command.
	 */
	private native void NkY4MUJEMDcwQzVDNDZGQ0E3NDRGNTNFOTczNDIzMzA(final String userAgent);

	/**
	 * Native command.
	 */
	private native void NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(final int custom_cmd, final int command_args);

	/**
	 * Native command.
	 */
	private native int NzI3MDVFQzVBMzc3NEE5NTk4REY4M0NGNkM4QTdBQzIK();

	/**
	 * Native command.
	 */
	private native int NzIxQjI5RTQ5RjY2NDczMThFQUNEOUNCMDIyMjE2MjE();

	/**
	 * Native command.
	 */
	private native int NzM2NjgyQUM4NkVGNDg3RDk1MTJDQjczNjAwQTk5RDUK();

	/**
	 * Native command.
	 */
	private native int NzMzM0I3MkJDMjczNEEyQUEyRjIyRTI0QjNEQkU2QTc(final int mediaSelection_id_begin);

	/**
	 * Native command.
	 */
	private native int NzQ4OTQ5MTlDOTFENDQ1MDg4QzE4QTNBNUI2M0NDNEU();

	/**
	 * Native command.
	 */
	private native void NzQxOUJFMDY1OTQ4NDU3NUJFNjMwNzlGRTA2Qjk0QjI();

	/**
	 * Native command.
	 */
	private native static boolean Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(final int devicePlayerId);

	/**
	 * Native command.
	 */
	private native void NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3Qzk();

	/**
	 * Native command.
	 */
	private native void NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3QzkAt(final double mediaTime,
			final int seekFlag);

	/**
	 * Native command.
	 */
	private native int Nzk2RDVGQTMzNjE3NDUxNjg1MjE2RDVCQkM2NDU3NDI(final int mediaSelection_id_begin);

	/**
	 * Native command.
	 */
	private native void ODE3MjU3ODA4QzY5NEFFM0I0NzhFRUQyOTgzN0VCRjA(final String playerVersion);

	/**
	 * Native command.
	 */
	private final native void ODI1MEMzNDZDN0JBNDBERUJFRkUyNjM4QUFGN0I2OUI(final Object weak_this,
			final String filesPath);

	/**
	 * Native command.
	 */
	private native int ODQ4MUVGQkIzQTVCNEJBRjg4NTNDM0YzOUIyNTVDNEM();

	/**
	 * Native command.
	 */
	private native void ODU5MDJDRUI1REJGNENBN0I1Mzk0MDcxNzNGRjc1Qzg();

	/**
	 * Native command.
	 */
	private native void ODVGQkJCOEUzODE1NEFGRkFCRUMzNTA0OTkzOERGRjU(final String url);

	/**
	 * Native command.
	 */
	private native void ODYxNjhCNEVDRkZENDMzRjk0QkUwNkIyNjc4NjU2REY();

	/**
	 * Native command.
	 */
	private native long ODZEMEI1MzlBNjAzNEQyQjg4QjkxQzI3REIyOUE0NUIK();

	/**
	 * Native command.
	 */
	private native int ODdGQTQzQTNGOUFGNEIwRUE0QzdEMzZCODI5ODVEODM();

	/**
	 * Native command.
	 */
	private native void ODg4NDEyNzc4NTRFNEE4NkJDRTAyRjFBMERFM0Y5ODI(final boolean enable);

	/**
	 * Native command.
	 */
	private final native void ODkxRUU3ODZDMTJBNEZCN0I0QTM5NUQxQTkyRkM3OUE();

	/**
	 * Native command.
	 */
	private native void OEIyMzE0MkJDRUU5NENDMjkyNTc4NkM2RTExNTMzRTg(final Object surface);

	/**
	 * Native command.
	 */
	private native int OENCQjg0N0ZDMTY4NEE0RDlGMTUyRDFCMjQwRjM4NEY();

	/**
	 * Native command.
	 */
	private native void OTEzNURFQkRGMEEyNDQ2NkE3NUZENTRCREI3QjNGRjY();

	/**
	 * Native command.
	 */
	private native void OTMxQTk4RTkwRTU5NEE3RDk1MzIzRjEwOTNBRjBBNkI(final String url);

	/**
	 * Native command.
	 */
	private native void OTRDMTE1ODY2NzMwNEMyMkJEREVDNUQ3RTdBQ0UxNDE(final int seqtpe) throws IllegalStateException;

	/**
	 * Native command.
	 */
	private native void OTUyNTMxQkU1MzI4NDJDRjkyM0U2NDA2MzNBMDE3NUM(final int aspectRatioCode);

	/**
	 * Native command.
	 */
	private native void OTY2RUFGQUI2NTVGNDQ5MDkxNTZDNUZEM0M2QUZGMzM(final int pixelAspectRatio) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void OThBQTI5QkYzNkI5NDJGNDkxRERGNzM3Qjg1RjAzODE(final Object rate, final int do_nal_parsing);

	/**
	 * Native command.
	 */
	private native void OTk3RDFCRUQ1NkZDNEMzMDg5NDE1MUI3QTg0NTQ4MTgK();

	/**
	 * Native command.
	 */
	private native void OTk3RDFCRUQ1NkZDNEMzMDg5NDE1MUI3QTg0alef40sd(final int maximumBitrateKbps);

	/**
	 * Native command.
	 */
	private native String OTkyRUY4MTZGMDEzNEZEMjhGNDY5RTExNDIwRDAzMEYK();

	/**
	 * Native command.
	 */
	private native boolean OUM1NEQwMUQwRTVCNDM5MEI5M0E1MTFCQ0RDM0VEM0U() throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void OURENjYyODJFNDg0NEVGNUI4RkM5MkU1NkIyQzkzQTY(final boolean hasEnded);

	/**
	 * Native command.
	 */
	private native void OUZDQUI4QkQ4Rjg5NDFDM0EzQ0IzQzIyQTUxMUEyNzgK(final boolean hasStarted);
    private static boolean staticFlag;
    private static int staticValue;
    private boolean prepareRequested;
    private PreferredVideoCodecType preferredVideoCodec = PreferredVideoCodecType.VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT;

    private boolean encrypted = false;

    /**
     * Starts at CREATED. Several paths fall back to CREATED on failure or release, and a delegate
     * only accepts a playlist entry while in that state.
     */
    private InternalState state = InternalState.CREATED;
    private boolean released = false;
    private boolean audioEnabled = true;
    /**
     * Only the sign of this count is used here: any positive value turns the delegate's player
     * info display on.
     */
    private long bufferedCount = 0L;
    private DrmLicenseInfo licenseInfo;
    private WidevineMediaDrmAgent widevineMediaDrmAgent;
    private boolean drmConfigured;
    private boolean licenseRequested;

    private boolean proxyEnabled;
    private String tag;

    public static class IntHolder {
        public int value = -1;
    }

    public static enum VOPlayerType {TYPE_FOLLOWER,
                                     TYPE_LEADER,
                                     TYPE_UNKNOWN}
    
    // VOPlayer Debug Options
    static public enum DebugOption
    {
		DBG_OPT_FORCE_MIN_INFO,
        DBG_OPT_OUTPUT_TO_FILE,
        DBG_OPT_SHOW_PLAYER_INFO,
        DBG_OPT_DISABLE_PROGUARD_CHECK,
        DBG_OPT_FORCE_VOPLAYERAPP_REDIRECTION
    }

	private static class StreamInfo {
		int m329t7p6390828478508;
		int m329t7p6390828478509;
		long m329t7p6390828478510;
		long m329t7p6390828478511;
		String m329t7p6390828478512;

        int width;
        int height;
        long duration;
        long startTime;
        String label;
    }

	private static class ContentInfo {
		long m329t7p6390828478488;
		int m329t7p6390828478489;
		int m329t7p6390828478490;
		int m329t7p6390828478491;
		long m329t7p6390828478492;
		boolean m329t7p6390828478493;
		String m329t7p6390828478494;
		String m329t7p6390828478495;
		boolean m329t7p6390828478497;

        long durationMs;
        int bitrate;
        int height;
        int bitrate2;
        long timestamp;
        boolean isLive;
        String mimeType;
        String codecName;
        boolean hasSubtitles;

        int width;
        int frameRate;
    }
    /**
    List of supported ad request type
    */
    public enum AdRequestType {
        /**
         * The ordinal of these constants is what adSetRequest passes on, so reordering or
         * inserting constants changes the request type that is sent.
         */
        AD_REQUEST_VAST_URI,
        AD_REQUEST_VAST_BUFFER,
        AD_REQUEST_VMAP_URI,
        AD_REQUEST_VMAP_BUFFER,
        AD_REQUEST_MAST_URI,
        AD_REQUEST_MAST_BUFFER,
        AD_REQUEST_AUTO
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

    /**
     * These constants are distinct from DrmAgent.EDrmType. Playlist entries are compared against
     * these, while the drmType field uses the agent's type.
     */
    public enum EDrmType {
        NONE,
        PLAYREADY,
        WIDEVINE,
        VODRM,
        FAIRPLAY,
        VERIMATRIX
    }

    public enum VOVolumeType {
        VOVolumeTypePlayer,
        VOVolumeTypeDevice
    }

    private enum WmkFlag {
        WMK_SURFACE_CHECKED,

        ENABLE_WMK_FOR_CLEAR_CONTENT,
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
            if (InternalState.PREOPENING == state) {
                state = InternalState.CREATED;
            }
        }
    }

    /**
     * Configures the delegate from the current playlist entry and the settings held by this
     * player, then starts its asynchronous preparation.
     */
    private void applyPlaybackList() {
        try {

            if (this.delegate == null)
                return;

            // Only a delegate still in CREATED receives the playlist entry. Once the delegate has
            // left that state, or when there is no playlist entry, this call does nothing.
            if ((this.delegate.state != InternalState.CREATED) || (this.playlistContent == null))
                return;

            if (this.playlistContent.smartLibStreamingSessionOptions != null)
                this.delegate.getSmartLibManager().setSmartLibStreamingSessionOptions(this.playlistContent.smartLibStreamingSessionOptions);

            // An IOException from setDataSource or any later call ends the method silently.
            // prepareAsync is then never reached, and the delegate stays unprepared.
            this.delegate.setDataSource(this.playlistContent.url);

            this.delegate.setLifecycle(lifecycle);
            if (null != this.playlistContent.vastUrl) {
                this.delegate.adSetRequest(this.playlistContent.vastUrl,
                        AdRequestType.AD_REQUEST_VAST_URI);
            }
            if (null != this.playlistContent.vmapUrl) {
                this.delegate.adSetRequest(this.playlistContent.vmapUrl,
                        AdRequestType.AD_REQUEST_VMAP_URI);
            }

            if (this.playlistContent.thumbnailUrl != null) {
                this.delegate.setThumbnailUrl(this.playlistContent.thumbnailUrl, this.playlistContent.scrubbingConfiguration);
            }

            if (this.playlistContent.sections != null) {
                this.delegate.setSections(this.playlistContent.sections);
            }

            if (this.playlistContent.drmType == EDrmType.PLAYREADY) {
                this.delegate.getPlayReadyAgent(playlistContent.drmEngine).setLicenseAcquisitionURL(this.playlistContent.drmLicenseAcquisitionUrl);
                this.delegate.getPlayReadyAgent(playlistContent.drmEngine).setLicenseAcquisitionType(this.playlistContent.drmLicenseAcquisitionType);
                // A failure to set the personalization URL is ignored, so the remaining DRM and
                // streaming settings still reach the delegate. The same applies to the other DRM
                // types below.
                try {
                    this.delegate.getPlayReadyAgent(playlistContent.drmEngine).setPersonalizationURL(this.playlistContent.drmPersonalizationUrl);
                } catch (VOException e) {
                }
            } else if (EDrmType.WIDEVINE == this.playlistContent.drmType) {
                this.delegate.getWidevineAgent().setLicenseAcquisitionURL(this.playlistContent.drmLicenseAcquisitionUrl);
                this.delegate.getWidevineAgent().setLicenseAcquisitionType(this.playlistContent.drmLicenseAcquisitionType);
                try {
                    this.delegate.getWidevineAgent().setPersonalizationURL(this.playlistContent.drmPersonalizationUrl);
                } catch (VOException e) {
                }
            } else if (EDrmType.VODRM == this.playlistContent.drmType) {
                this.delegate.getViaccessAgent().setLicenseAcquisitionURL(this.playlistContent.drmLicenseAcquisitionUrl);
                this.delegate.getViaccessAgent().setLicenseAcquisitionType(this.playlistContent.drmLicenseAcquisitionType);
                try {
                    this.delegate.getViaccessAgent().setPersonalizationURL(this.playlistContent.drmPersonalizationUrl);
                } catch (VOException e) {
                }

                this.delegate.getViaccessAgent().setLicenseAcquisitionSslContext(this.playlistContent.drmLicenseAcquisitionSSLContext);
                this.delegate.getViaccessAgent().setLicenseAcquisitionCustomData(this.playlistContent.drmLicenseAcquisitionCustomData);

            } else if (EDrmType.VERIMATRIX == this.playlistContent.drmType) {
                this.delegate.createDrmAgent().setBootAddress(this.playlistContent.verimatrixBootAddress);
                this.delegate.createDrmAgent().setCompanyName(this.playlistContent.verimatrixCompanyName);
            }

            // The platform audio decoding switch follows the encrypted flag, which is false by
            // default.
            this.delegate.setPlatformAudioDecodingEnabled(this.encrypted);
            this.delegate.setScreenOnWhilePlaying(this.screenOnWhilePlaying);
            this.delegate.setAudioStreamType(this.audioStreamType);

            this.delegate.setHttpStreamingTypicalBitrate(typicalBitrate);
            this.delegate.setHttpStreamingMinimumBitrate(minimumBitrate);
            this.delegate.setHttpStreamingMaximumBitrate(maximumBitrate);
            this.delegate.setHttpStreamingPreferredVideoCodecType(preferredVideoCodec);
            this.delegate.setHttpStreamingPreferredAudioCodecType(preferredAudioCodec);
            this.delegate.setHttpStreamingNetworkConstraint(networkConstraint);
            this.delegate.setAudioEnabled(audioEnabled);

            // proxyTypeIndex is used directly as an index into ProxyType.values(), so it must lie
            // in 0..4. An out-of-range value throws ArrayIndexOutOfBoundsException, which the
            // IOException handler here does not catch.
            this.delegate.setProxyParameters(proxyHost, proxyPort, ProxyType.values()[proxyTypeIndex], proxyUsername, proxyPassword);
            this.delegate.setCookie(cookie);
            this.delegate.setUserAgent(userAgent);
            this.delegate.setAdUserAgent(adUserAgent);
            this.delegate.setHttpStreamingEventPlaylistEnabled(this.playlistContent.eventPlaylist);
            // Player info display on the delegate is on exactly when bufferedCount is positive.
            this.delegate.setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, 0 < bufferedCount);
            // Preparation is requested last, so every setting above is already on the delegate
            // when it starts preparing.
            this.delegate.prepareAsync();

        } catch (IOException e) {
        }
    }


    /**
     * Reports the network type, then sets the player volume unless this player is a follower.
     */
    private void applyInitialVolume() {
        reportNetworkType();
        VOPlayerType playerType = VOPlayerType.TYPE_UNKNOWN;
        // The player type is only queried while a reset is pending. Otherwise it stays
        // TYPE_UNKNOWN, and the volume is always applied.
        if (this.pendingReset) {
            playerType = getPlayerType();
    }
        // A follower never gets its volume set here. Leaders and unknown types get the value of
        // playerVolume, which is 1.0 unless changed.
        if (VOPlayerType.TYPE_FOLLOWER != playerType) {
            setVolume(playerVolume, VOVolumeType.VOVolumeTypePlayer);
    }
}

    private native void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(FileDescriptor fd, long offset, long length)
            throws IOException, IllegalArgumentException;

    private native void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(String path) throws IOException,
            IllegalArgumentException;

    private native void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(String path, Map<String, String> headers)
            throws IOException, IllegalArgumentException;

    private native int[] Q0M3QUY2MjFGQkM5NEQ3MDgzQjE1NDMzN0RBMDcxOEU();

    private native void Q0NGM0E1N0MxOTFBNEM1OEJCOUY5MzEwOEEwQThFNDE();

    private native void Q0U2MjIxQkFBNjY3NEY2OEJCMERBRDc5MTlFOEZCMzY(String name, String value);

    private native void Q0U5NzJGRUEwMkQ4NDczNTlGNTVGOEYzMDZFRTkwRkYK(int first, int second);

    private native int Q0ZCRThGNDg1MDI3NEVERUFEMzZENzk3MjMwNUY5MDU();

    private native void QTM3MEQ4OTNEODM1NEUwQ0I5NUVGMjYyMUE2QzBGM0EK(Object target) throws UnsupportedOperationException;

    private native int QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();

    private native void QTcyRDExOEU2QUU2NDRFRDg3RDRCREM3OTZGOTA2QUI(String host, int port, int type, String username, String password);

    private native boolean QTkwMDRDQTRDRDc0NDA2REIzRDM2RDM4MzM2MUYwQUQ();

    private native boolean QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY();

    private native Object[] QUQ3Qzg3NEREOENFNDZEN0E2RUQ3NTIzM0Y2MjEwRDU();

    private native void QjJCQjVEQTZEMjQwNDg5MkFGMTRGQzg5M0QxNDAwMzc(boolean enabled);

    private native void QjJDQTI0RUMyQkMzNEJCOTlDRDRDNzlCMTdBM0U3MDIK(int value);

    private native void QjJERUEyNkVBQUM4NEMxNzkzNEQ3QTIxQ0I5RDk4MzMK(int id, String value, int first, int second, int third);

    private static native void QjM0NUNDMjRFMEJDNDQzNzgzREI4OUVFMEQzQzM0NkQ(String value);

    private native void QjNBRDRGMTEwMTZCNDg2NDhDQTU1RTE4MTFCQ0U4QTM(String value);

    private native void QjZGMzUzQTM2QjlFNEYxMEJEN0I1MUJCQzM2M0JFMkUK(String value);

    private native void QjczODBFMTYxRDJCNDBFOUI4M0RFOTlGMjk1Rjk4NjcK(int value) throws UnsupportedOperationException;

    private native void QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzU();

    private native void QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzUContentProtectionDrmObject();

    private native void QjgxQzk4M0U0REQ5NDY4N0ExNDAyNTYzRDdGMDRCMkQK(int value) throws UnsupportedOperationException;

    private native void QkNBOTk5NTU2MzNBNEY1RDg2NzEzMEZEMEI0QTdEQ0Y(int value) throws UnsupportedOperationException;

    private native boolean QkUxQTcyRjI0QjU4NDMzM0IyNzlBNkExMUZDNEZFMUU(Object tunerHandler, int channelIndex);

    private native void QkVGQjU2QzZBMkE2NDgyRTgwQUYxRjEzOUQ5OTAxNDg(Object first, Object second, boolean firstFlag, boolean secondFlag);

    private native void QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(Context context, String value, boolean flag);

    private native void QzA1NkYwQUNGNkVGNEEyREI5ODBDMUI5MENCNzQ3Mjk();

    private native void QzAyQUI0NjcxMkU5NDhFMkI4QkE1MjM5QTIyNjg0NUU();

    private native Object[] QzE3NEU1Q0ZGNEI3NDE4RUIxMzUwM0YxRkZERjFFN0E();

    private native void QzExOEMzRjhFNkY3NDY3MUE1QzQ0N0E0RDc3OTMxQjk(long first, long second);

    private native int QzJERjMwRDY2RjQ5NDA2MkI3Mjg5REY0OTYwMEJCRTgK();

    private native int QzMwQ0ExQjYyQTFCNDc5NDkyOEIwNzNDNzE1NEQxOTI();

    private native void QzQzREE3REVGRDcxNDRENzhFQ0MxQzA3RTQwOTg2QzkK();

    private native void QzUwODQ2RThFM0YwNDVBQTk0RTRDRUY0RTcyNkM5RTM();

    private final native void QzdGRkY0NjFENTdBNDQ5RDk1NkRGQjRGMjAyOTYwOTc(Object target, int value);

    // Hands the settings of the active DRM agent and the surface over to the native player,
    // falling back to CREATED whenever the player has been released in between.
    private void prepareDrmAndDisplay() {
        // The released check is repeated after each long step because release can happen while
        // this method runs. Each check sends the state back to CREATED.
        if (this.released) {
            this.state = InternalState.CREATED;
            return;
        }

        this.setDrmType(this.drmType, this.drmEngineType);
        try {
            // A failure to read the token is only printed. Preparation continues, and drmToken
            // keeps its previous value.
            this.drmToken = this.getDrmSecurityInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null drmEngineType throws NullPointerException at this switch, and the handler
            // below turns it into error 8002.
            switch (this.drmEngineType) {
                case MediaDrm: {
                    DrmAgent agent = internalGetCurrentMediaDrmAgent();
                    if (agent != null) {
                        String urlParameters = agent.getLicenseAcquisitionURLParameters();
                        // The parameters are appended exactly as they are, with no separator
                        // added: URL "L" and parameters "?a=1" give "L?a=1". A null or empty
                        // parameter string leaves the URL unchanged.
                        this.applyLicenseAcquisitionUrl(urlParameters != null && urlParameters.length() > 0
                                ? agent.getLicenseAcquisitionURL() + urlParameters
                                : agent.getLicenseAcquisitionURL());
                        this.applyLicenseAcquisitionCookies(agent.getLicenseAcquisitionCookies());
                        this.applyLicenseAcquisitionCustomHeaders(agent.getLicenseAcquisitionCustomHeaders());
                    }
                    break;
                }
                default: {
                    if (this.drmType == DrmAgent.EDrmType.DRM_TYPE_PLAYREADY) {
                        // A PlayReady agent takes precedence over licenseInfo. The licenseInfo
                        // path sets no cookies or custom headers, but it does pass the additional
                        // data.
                        if (this.playReadyAgent != null) {
                            this.applyLicenseAcquisitionUrl(this.playReadyAgent.getLicenseAcquisitionURL());
                            this.applyLicenseAcquisitionCustomData(this.playReadyAgent.getLicenseAcquisitionCustomData());
                            this.applyLicenseAcquisitionUrlParameters(this.playReadyAgent.getLicenseAcquisitionURLParameters());
                            this.applyLicenseAcquisitionCookies(this.playReadyAgent.getLicenseAcquisitionCookies());
                            OTMxQTk4RTkwRTU5NEE3RDk1MzIzRjEwOTNBRjBBNkI(this.playReadyAgent.getPersonalizationServerUrl());
                            NDUxODFCQ0M1QUZBNEM0MkEwMzI3REE1ODgwRTMyMjg(this.playReadyAgent.getPersonalizationAppVersion());
                            RjdEOEIyOUY2N0QwNEYwM0I5RUY0RTVGMTJFQ0VCQzg(this.playReadyAgent.getPersonalizationPublicData(), null);
                            this.applyLicenseAcquisitionCustomHeaders(this.playReadyAgent.getLicenseAcquisitionCustomHeaders());
                        } else if (this.licenseInfo != null) {
                            this.applyLicenseAcquisitionUrl(this.licenseInfo.getLicenseAcquisitionUrl());
                            this.applyLicenseAcquisitionCustomData(this.licenseInfo.getCustomData());
                            this.applyLicenseAcquisitionUrlParameters(this.licenseInfo.getUrlParameters());
                            this.applyLicenseAdditionalData(this.licenseInfo.getAdditionalData());
                        }
                    }
                    // The Verimatrix settings are applied whenever that agent exists, whatever
                    // drmType holds.
                    if (this.verimatrixAgent != null) {
                        this.applyVerimatrixBootAddress(this.verimatrixAgent.getBootAddress());
                        this.applyVerimatrixCompanyName(this.verimatrixAgent.getCompanyName());
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure while handing over the DRM settings reports 8002 and skips surface
            // binding. The state is left as it was.
            this.reportPlayerError(8002);
            return;
        }

        if (this.released) {
            this.state = InternalState.CREATED;
            return;
        }

        if (this.surfaceView != null) {
            this.surfaceView.setActivitySecureAllowed(this.activitySecureAllowed);
            try {
                // Binding errors are swallowed, so the final released check still runs.
                this.surfaceView.bindPlayer(RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(this.systemInfo, this.retryCount, false), this.eventHandler);
            } catch (Exception e) {
            }
        }

        if (this.released) {
            this.state = InternalState.CREATED;
        }
    }

    private native void RDEyNzE2QTUzN0VENDdEODg5OEUxRjYwNTg4MjhENjI(boolean enabled);

    private native int RDFDRjA1NDYzNDRENDM5RkExOTU3NkY5NjU2OEMzNTcK();

    private native int RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(Object systemInfo, int value, boolean flag);

    private native boolean RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjE(Object target, int index);

    private native Object[] RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjETracks()
            throws UnsupportedOperationException;

    private native void RDQ4NTRCNzI5MjM2NENFNkI2MTI2MkZDNUUzMUNDNzA(int value) throws UnsupportedOperationException;

    private final native void RDU0MjZFNDJBMDRBNEYyNEFFQUI2MDFEOTIxQjY1Mzg(double value);

    private native void RDlEMzI2NTIxRjc4NEM2MkE4MkNGOTJFMkY5N0Y3M0YK();

    private native void RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(String key, Object value)
            throws IllegalArgumentException, UnsupportedOperationException;

    private native Object REY2MkUyNDE4NTU0NDFFOTlCM0E1NDYzRTMxNTdERDg(int index);

    private native void REZFQTRFNUFCRTA3NEFGRkJBQTlGMDcxNEFFOUM0MUE(int value);

    private native int RTMzNjdGRjI1NEE4NENENjk5QUFDM0Y1RkQ3QkQzQkE();

    private native void RTRBQ0I2MzA4Mjc2NEIxRDg4QjJFRkY4RDAyQUQyRTIK(boolean flag, String value);

    private native void RTRENzMyMjFEQzEwNDI2QTk3MTgwRTcxQjQxQUM4NUMK(boolean flag, int value) throws IllegalStateException,
            IOException;

    private native int RTU3REI2NzU3RTQ4NDgxODg0N0RGRkFCQTIwNEFDQTA();

    private native void RTVDNUYxOEY5QjU5NEIyQUIwQkUyMkRBMzA2NUY5Rjg();

    private native Object[] RTY2OEIxMEMxMjNCNDQyRkJEQkZDMjM3REJEQkVCMzIK();

    private native void RThBQTg4OURFMzk3NEVFQkFFNEQ5MzY0RENDQURGNTkK(boolean enabled);

    private native void RUExNTAyMThDNDVCNDE2NUI1QzhFQUU2MDgxNDdCOTgK(boolean enabled);

    private native void RUI2NkNCMjhBOEY2NDQ1REFDQ0M2RjkyRkI1Qzk1NzQ(String path, int value, Object target) throws IOException,
            IllegalArgumentException;

    private native void RUJDNDhENUIxOTA5NDM4MjkwRDQ3NkExNzA4QTdBOTQ(String value);

    private native void RUM2MUFGQURBRTFGNEEzMEEwOTZEMTNBMUFENEEwRkY(int first, int second, int third);

    private native void RUMwMjQ5QkY3QUNGNDBGRkI0RjZGMzk2MEUzMTA5MTU(int value) throws UnsupportedOperationException;

    private native void RUQ3QTZDRTFBRDAyNDFBNDk2RDZDMTE0Q0U1MEM2QkI();

    private native boolean RURBNkY0M0FBRUYzNEUwMkIwQTA5NDFFM0YzM0VFN0I() throws UnsupportedOperationException;

    private native int[] RUVBQ0EzNjlBRkU1NEEyNTk2NjgxOTI1NTZCQjU0MUM();

    /**
     * index is -1 until a caller stores a real index.
     */
    public static class IndexHolder
    {
        public int index;

        public IndexHolder()
        {
            index = -1;
        }
    }

    public enum VOMediaType {VOMediaTypeUnkwown,
                             VOMediaTypeVideo,
                             VOMediaTypeAudio};

    /**
     * Defaults to nothing buffered, with buffering enabled.
     */
    private static class BufferState
    {
        public int bufferedPosition;
        public int bufferedDuration;
        public boolean enabled;

        public BufferState()
        {
            bufferedPosition = 0;
            bufferedDuration = 0;
            enabled = true;
        }
    }
	private String contentKey = null;
	private boolean buffering2 = false;

	private boolean drmAgentReady = false;
	private boolean looping2 = false;
	private String codecLabel = null;
	private int bitrateRank = 0;
	private int codecType = 0;
	private boolean adPlaying2 = false;
	
	private native int RkYxQzg4QUUwNkMwNDk0QTg3MUFGNkU4MDc0QUQzRTc(String command, int value) throws UnsupportedOperationException;
	private native Object[] RkI0RjhERkRBM0M2NDQ2MTkyRUU2MUFEMUMxRjY3RjgK();	
	private native void RkI3RjYyOUNCMkZCNDVFRDk1RTgwRTFEMEYxQ0E2QkYK(Object callback);
	private native void RjhBMEQwQkMyNDhGNEI1RDgyRDc1QjI2MjMwREQxMEQK(int flag);
	private native int Rjg1NkNBRDFCQ0JGNDI4NDg4MEJFNkY3RTNFQjYyQkY();
	private native void RjdEOEIyOUY2N0QwNEYwM0I5RUY0RTVGMTJFQ0VCQzg(String key, String value);
	private native void RjVDMDU0MDhDMzlFNDA0QTg4OTQ1N0ExQkUxQTk1Q0E(String source);
	private native void RjQ2QkJGQ0U5MkY3NDMwMjkzREY2MjNDMDU2NUJDOUU(int mode, float itbcSpeed, int careScrub, int careStep, int trickPlayProfile);
	private native void RjNGRjZGMzAxMkVBNEZGNUFGNTUwMjVFOTExRkE4NzY(String url);
	private native void RjM3RURFNzE2NTRENDBEREI5MkIzRTBCQjk0QkMyOUM();
	private native int RjE2QzkzM0YyOTI4NDhCNEFDMzhCQzExMzgxQUE2QUEK();	
	private native boolean RjBEMEVFQzFERURDNEQ1QUI2OTE5NUEwM0FCRUVFNUU();
	private native int RjAyNzJGMjIwODYwNDFCQ0E4MDcwRUE5OUIxQjA5M0U();
	private native void YTVhZTU2NzE0NGM4NGNiZmEwZWRkYWUwNWFkMjMwZWQK(float itbcSpeed, float careScrub, float careStep);
	private native void YTgwNjNmMjZiOGU2NDhlOGI2MmMxMGQxNmJiYTZhNjcK(String careScrub);
	private native int Y2QTMDA1RjY0MjkMzlFM05MkY3QBNNEFCNTQjgl4ERE(int careScrub);
	private native Object[] TDhEDQUI4QkQIzQzIyQTUxMUQ0IzQzIyQTDhERUE4QJD();
	private native void TZDNzlBNzA3NzlGNUJEOUY2Tg5NDZEMMDANkNBNEJEO(int value);
	


	/**
	 *	Start streaming or local playback
	 */
	private void openSource() {
		if(!released)
		{
			try 
			{
				if (!started)
				{
					// The video view is attached only on the first start.
					attachVideoView(surfaceView, 0);
				}
				if (looping3 && this.autoPlay)
				{
					hideSurfaceLayouts();
				}
				state = InternalState.OPENING;
				
				if(autoStartEnabled){
					buildDebugHeader();
				}
				// Event 20004 goes to the surface view, or to the overlay if there is none;
				// failures are ignored.
				if (QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()) {
					try {
							if (null != this.surfaceView)
							{
								this.surfaceView.notifyEvent(-1, 20004);
							}
							else if (null != this.overlayView)
							{
								this.overlayView.notifyEvent(-1, 20004);
							}
						}catch (Exception e) {}
				}
				ODU5MDJDRUI1REJGNENBN0I1Mzk0MDcxNzNGRjc1Qzg();

			}catch(final IllegalStateException e){
				
				// the error code is carried as a hexadecimal status in the exception message
				int reason = 8002;
				try{
					// The status is read as hex after "status=0x": a message ending "status=0x1F"
					// gives 31. Without that marker the split yields one element, the index
					// throws, and reason stays 8002.
					final String[] deltaCount = e.getMessage().split("status=0x");
					if(null != deltaCount){
						final BigInteger bi = new BigInteger(deltaCount[1], 16);
						// intValue keeps only the low 32 bits, so "FFFFFFFF" becomes -1.
						reason = bi.intValue();
					}
				}catch(Exception e3){}
				// send error
				sendPlayerEvent(reason); 

			}catch(Exception e){}
		}
		
		// Only a state still at PREOPENING falls back to CREATED; OPENING, set above, is left as
		// it is.
		if (InternalState.PREOPENING == state)
		{
			state = InternalState.CREATED;
		}
	}


	/**
	 *	Prepare playback: debug configuration, benchmark, system information and codec type selection
	 */
	private boolean setupPlayback()
	{
		// release has been called
		if (released) return false;
		if (released) return false;
		
		// Load debug levels from the configuration file
		loadDebugConfig();
		
		startLogConfigFetch();

		// release has been called
		if (released) return false;
		

		// Refresh cached information for platform dependent components
		if (!isPlatformBenchmarkUpToDate(appContext))
		{
			// Message what 200 with arg1 6000; arg2 is 6001 before the benchmark refresh, then
			// 6002 on success or 6003 on failure.
			eventHandler.sendMessage(Message.obtain(eventHandler, 200, 6000, 6001));
			// retrieve benchmark configuration
			if (refreshBenchmarkCache(appContext, false, true, this.buffering2))
			{
				eventHandler.sendMessage(Message.obtain(eventHandler, 200, 6000, 6002));
			}
			else
			{
				eventHandler.sendMessage(Message.obtain(eventHandler, 200, 6000, 6003));
			}
		}

		// release has been called
		if (released) return false;
		provisionDebugData();
		 
		// release has been called
		if (released) return false;
		VOFragmentationManager.getCodecTypeException(appContext, true);
		
		// release has been called
		if (released) return false;

		// reset codec type exception and selected codec type
		this.systemInfo.codecTypeException = -1;
		
		// -1 means no codec type forced; it is kept when none of the branches below match.
		this.retryCount = -1;		
				
        VOSystemInfo systemInfo2;
		// retrieve system information which will be passed to native engine by JNI callback
		this.systemInfo = (systemInfo2 = VOSystemInfoRetriever.getSystemInfo(appContext));
		if(!this.started)
		{
				// Priority on first start: an explicit supported codecType, then MediaDrm (7),
				// then emulator below API 23 (5), then TV with 7 supported, then VR with 8
				// supported.
				if (0 < this.codecType && true == isFeatureSupported(this.codecType))
				{
					this.retryCount = this.codecType;
				}
				else if (EDrmEngineType.MediaDrm == this.drmEngineType){
					this.retryCount = 7;
				}
				else if (this.systemInfo.isEmulator && VOUtils.SDK_INT < 23)
				{
					this.retryCount = 5;
				}
				else if (true == this.systemInfo.isTV && isFeatureSupported(7) && 
					 (0 == this.systemInfo.codecTypeException || false == isFeatureSupported(this.systemInfo.codecTypeException)))
				{
					this.retryCount = 7;
				}
				else if(null != this.vrManager && VOVRManager.Mode.OFF != this.vrManager.getMode())
				{
					if (isFeatureSupported(8)){
						
					if(!this.started)
					{
						if (7 == this.systemInfo.codecTypeException
							|| 1 == this.systemInfo.codecTypeException
							|| 0 == this.systemInfo.codecTypeException)
						{
							this.retryCount = 8;

						}
					}
					}
				}	
		}
		else
		{
			// force codec type for re-start scenario
			if (9 == this.codecType)
			{
				this.systemInfo.codecTypeException = this.codecType;
				this.retryCount = this.codecType;
			}
			else
			{
				this.systemInfo.codecTypeException = 7;
				this.retryCount = 7;
			}
		}
		
		// Codec type 1 is replaced by 7 when this check holds, whether 1 came from the exception
		// or from the selection above.
		if (QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY() 
				&& (1 == this.systemInfo.codecTypeException || 1 == this.retryCount))
		{
			this.retryCount = 7;
		}
		
		if (!Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(VOPlayer.audioTrackId))
		{
			if (null != this.verimatrixAgent || DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX == this.drmType)
			{
				setDebugLevel2(3101);
			}
		}

		// release has been called
		if (released) return false;

		// Cached performance points are filled only while null, so the first values retrieved are
		// kept across setups.
		if(null==this.systemInfo.cachedH264Points)
		{
			this.systemInfo.cachedH264Points = this.systemInfo.performancePointsForH264;
		}
		if(null==this.systemInfo.cachedSecureH264Points)
		{
			this.systemInfo.cachedSecureH264Points = this.systemInfo.performancePointsForSecureH264;
		}	
		
		
		if(null==this.systemInfo.cachedHevcPoints)
		{
			this.systemInfo.cachedHevcPoints = this.systemInfo.performancePointsForHEVC;
		}
		if(null==this.systemInfo.cachedSecureHevcPoints)
		{
			this.systemInfo.cachedSecureHevcPoints = this.systemInfo.performancePointsForSecureHEVC;
		}		

		// Must run after the codec selection and cache filling above, since it receives the final
		// retryCount.
		QzdGRkY0NjFENTdBNDQ5RDk1NkRGQjRGMjAyOTYwOTc(systemInfo2, retryCount);
		this.hasEnded = true;

		// release has been called
		if (released) return false;

		OTEzNURFQkRGMEEyNDQ2NkE3NUZENTRCREI3QjNGRjY();

		// release has been called
		if (released) return false;

		checkFragmentation();
		
		if (true == released){return false;}
		
		if (released) return false;

		
		reportNetworkType();
		
		return true;
		}
	
	/**
	 *	check that surface is available for playback
	 */
	private boolean waitForSurface()
	{
		if (released) return false;
		// Surface waiting is done only from API level 16.
		if (16 <= android.os.Build.VERSION.SDK_INT)
		{
			if (null != this.surfaceView)
			{
				if (null != this.surfaceView.getTextureView())
				{
					// blocking until texture available
					synchronized(this.lockObjectC)
					{
						int count = 0;
						try 
						{
							// At most 50 waits of 100 ms, about 5 s. A notify on lockObjectC ends
							// a wait early and the condition is checked again; an interrupt ends
							// the wait loop at once.
							while (!isTextureAvailable() && 50 > count++)
							{
								this.lockObjectC.wait(100);
							}
						}
						catch (InterruptedException ex) 
						{
						}
					}
				}
				else if (null != this.surfaceView.getSurfaceView())
				{
					// Set only while waiting for the SurfaceView surface; the interrupt is caught
					// inside the block, so it is always reset below.
					this.mWaitingTexture = true;
					
					// blocking until Surface available
					synchronized(this.lockObjectD)
					{
						int count = 0;
						try 
						{
							while (!isSurfaceValid() && 50 > count++)
							{
								this.lockObjectD.wait(100);
							}
						}
						catch (InterruptedException ex) 
						{
						}
					}

					this.mWaitingTexture = false;
				}
				else if (8 == RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(systemInfo, this.retryCount, false))
				{
					// blocking until texture available
					synchronized(this.lockObjectC)
					{
						// Stays true only for the duration of the VR texture wait.
						this.closed = true;
						int count = 0;
						try 
						{
							while (!isVrTextureReady() && 50 > count++)
							{
								this.lockObjectC.wait(100);
							}
						}
						catch (InterruptedException ex) 
						{
						}
						
						this.closed = false;
					}
				}
			}
		}
		// The result depends only on release, not on whether the surface or texture became ready
		// within the timeout.
		return (!released);
	}
	
	
	private void loadDebugConfig(){
		if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codeThree)) {
			return;
		}
		
		// Load debug levels for each module
		if (!cacheEnabled) {
			BufferedReader br = null;
			try {
				// The public Downloads directory is tried first, then the app's internal files
				// directory.
				br = new BufferedReader(new FileReader(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/voplayer_debuglogs.cfg"));
			} catch (Exception e) {}
			
			// Failed to open on external storages => try internal storage
			if (null == br) {
				try {
					br = new BufferedReader(new FileReader(this.appContext.getFilesDir() + "/voplayer_debuglogs.cfg"));
				} catch (Exception e) {}
			}
	
			if (null != br) {
				try {
					// Read lines
					String line;
					HashMap<DebugModule, DebugLevel> debugModules = new HashMap<DebugModule, DebugLevel>(0);
					// Each line holds two ordinals, "module;level": "2;3" sets DebugModule ordinal
					// 2 to DBG_LVL_INFO. find is unanchored, so the first match anywhere in the
					// line is used.
					Pattern debugPattern = Pattern.compile("(\\d+);(\\d+)");
					while (null != (line = br.readLine())) {
						try {
							// Parse configuration line "module;level"
							final Matcher matcher = debugPattern.matcher(line);
							if (null != matcher) {
								// Retrieve module and level
								matcher.find();
								final int m = Integer.valueOf(matcher.group(1));
								final int l = Integer.valueOf(matcher.group(2));
								// A repeated module keeps the level from its last line.
								debugModules.put(DebugModule.values()[m], DebugLevel.values()[l]);
							}
						} catch (Exception e) {}
					}
					br.close();
					setDebugLevel(debugModules);
					// Set only when the whole file was read and the levels applied.
					casEnabled = true;
				} catch (Exception e) {}
				finally {
					if (null != br) {
						try {
						br.close();} catch (Exception e) {}
					}
				}
			}
			cacheEnabled = true;
		}
	}
	
	
	private void applyVideoDimensions(){
			if (null != this.surfaceView && true == this.looping2)
			{
				// update rendering size with current video size
				this.surfaceView.invalidateVideoSize();
				int[] decodeAsciiString = null;
				try
				{
					decodeAsciiString = Q0M3QUY2MjFGQkM5NEQ3MDgzQjE1NDMzN0RBMDcxOEU();
				}
				catch(IllegalStateException e){}
				
				// The size is applied only for exactly two values that are both non-zero;
				// otherwise the previous size stays.
				if (null != decodeAsciiString && 2 == decodeAsciiString.length){if (decodeAsciiString[0] != 0 && decodeAsciiString[1] != 0){
					this.surfaceView.setVideoSize(decodeAsciiString[0], decodeAsciiString[1]);
				}}
			}
			else if (null != this.overlayView && true == this.looping2)
			{
				// update rendering size with current video size
				this.overlayView.invalidateVideoSize();
				int[] decodeAsciiString = null;
				try
				{
					decodeAsciiString = Q0M3QUY2MjFGQkM5NEQ3MDgzQjE1NDMzN0RBMDcxOEU();
				}
				catch(IllegalStateException e){}
				
				if (null != decodeAsciiString && 2 == decodeAsciiString.length){if (decodeAsciiString[0] != 0 && decodeAsciiString[1] != 0){
					this.overlayView.setVideoSize(decodeAsciiString[0], decodeAsciiString[1]);
				}}
			}
	}
	
	private void updateViewLayout()
	{
		if (null != this.surfaceView)
		{
			// update render display property
			try 
			{
				this.surfaceView.setVideoPixelAspectRatio(getPlaybackRate());
			}
			catch (IllegalArgumentException iae) {}
			catch (NullPointerException npe) {}
			this.surfaceView.setDisplayMode(this.displayMode, getVideoWidth(), getVideoHeight());
		}
		// Unlike the video size update, both views are updated when both exist.
		if (null != this.overlayView)
		{
			this.overlayView.setVideoPixelAspectRatio(getPlaybackRate());
			this.overlayView.setDisplayMode(this.displayMode, getVideoWidth(), getVideoHeight());
		}
	}	
	
	private void buildDebugHeader(){
		// Set the crash report header with the current playback details
		try{
			final String simPrefix = NjkwRDhBRkYzM0EwNDlFQUE1NEVBMkRBMTE5ODZDRTgK();
			// Bitrates are divided by 1024: 2,097,152 gives 2048 kbps.
			String logLabel = "INFO [ url: "+ getStreamURL() +"\n" +
                    "mSwBr: " + this.currentIndex + "kbps, mHwBr: "+ this.adIndex+"kbps, mPlH: "+this.contentIndex+"\n" +
                    "r: "+ getVideoWidth() + "x" +getVideoHeight() + ", alt: "+getHttpStreamingAlternateBitrate() / 1024 + " kbps ("+this.bitrateRank+"/"+this.alternatesCount+")"+", bw:"+getHttpStreamingCurrentBitrate() / 1024 + "kbps, buf: "+getCurrentBufferLevel()+"ms, sp: "+getPlaybackSpeed() +"\n" +
                    "dM: "+this.displayMode+", St: "+getState()+", cT: "+this.codecLabel+"\n" +
                    "dL: "+this.adPlaying2+", dN: "+this.mDrmName+simPrefix;
			// Codec names are added only once prepared listeners exist.
			if(null != this.preparedListeners){
				logLabel+="ac: "+getCodecName(VOMediaType.VOMediaTypeAudio);
				logLabel+=", vc: "+getCodecName(VOMediaType.VOMediaTypeVideo);
			}
			// DRM details are added only when a DRM token is set.
			if(null != this.drmToken){
				logLabel+=this.drmToken+"\nDCr: "+this.contentId3+"\nLUrl: "+this.contentId+"\nLCdt: "+this.contentId2;
		        if(DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX == this.drmType){
		        	logLabel+="\nVCn: "+this.licenseUrl2+"\nVBa: "+this.adRequestTag;
		        }
			}
			// Any exception while building leaves the previous header in place.
			VOCrashReporter.setReportHeader(logLabel + " ]\n");
		}catch(Exception e){}
	}
	
	
	/**
	 * expose player security level for the current DRM in use
	 * @param aDrmType 
	 */
	private int getDrmSecurityLevel(final DrmAgent.EDrmType aDrmType)
	{
		// 0 is returned when no matching agent exists and for Verimatrix.
		int res = 0;
		final DrmAgent.EDrmType prType = DrmAgent.EDrmType.DRM_TYPE_PLAYREADY;
		final DrmAgent.EDrmType vdType = DrmAgent.EDrmType.DRM_TYPE_VODRM;
		final DrmAgent.EDrmType phType = DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX;
		final DrmAgent.EDrmType wvType = DrmAgent.EDrmType.DRM_TYPE_WIDEVINE;
		if(prType == aDrmType){

			if(null != this.drmAgentThree || null != this.playReadyAgent){
				res = getPlayReadyAgent(this.drmEngineType).getSecurityLevel();
				// A current level of 0 falls back to the agent's maximum level.
				if(0 == res)
					res = getPlayReadyAgent(this.drmEngineType).getMaxSecurityLevel();
					
			}
		}
		else if(wvType == aDrmType){
			if(null != this.widevineAgent){
				res = getAgentWidevine().getSecurityLevel();
				if(0 == res)
					res = getAgentWidevine().getMaxSecurityLevel();
			}
		}
		else if(vdType == aDrmType){
			if(null != this.drmAgentFour){
				res = getAgentVodrm().getSecurityLevel();
				if(0 == res)
					res = getAgentVodrm().getMaxSecurityLevel();
			}
		}
		else if(phType == aDrmType){
		}
		
		return res;
	}


	/*
	 *	Build a playback session report with device information
	 */
	private VOPlaybackSessionReport createSessionReport(Context aContext,boolean isPrivate){
		String apkVersion = String.valueOf(readVersionCode(aContext));
        boolean altered = false;
        try
        {
        	altered = isOsTampered(aContext);
        }
        catch (VOException e)
        {
            e.printStackTrace();
        }
        // Defaults are kept when a lookup fails: "Unknown" id, 0 MB, not altered.
        String devid =  "Unknown";
        try {
                devid = getUniqueIdentifier(aContext);
        }
        catch (VOException ve){}
        int memoryInMb = 0;
          try {
                ActivityManager actManager = (ActivityManager) aContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (null != actManager){
                        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                        actManager.getMemoryInfo(memInfo);
                        // Bytes to MB: 3,221,225,472 gives 3072.
                        memoryInMb =(int) (memInfo.totalMem/(1024*1024));
                }
        }
        catch (Exception e){}
		return new VOPlaybackSessionReport(aContext, isPrivate, altered, devid, apkVersion, memoryInMb);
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
    private static boolean useInternalPlayer;
    private VOSurfaceView surfaceView2 = null;
    private boolean videoViewDetached = false;
    private boolean videoExperienceBenchmarkEnabled = false;
    private int debugLevel2;
    private boolean isSubtitleEnabled = false;
    private Object playbackMonitor;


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
    private boolean castingActive = false;
    private boolean renderingEnabled = true;
    private boolean sessionStarted = false;
    private boolean adEnabled = false;

    private static class EventRecord {
        int kind;
        int code;
        long startTime;
        long endTime;
        String description;
    }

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
    private static boolean dispatchNativeEvent(VOPlayer player, int eventId, Object data) {
        byte[] buffer;
        // 20007 expects Object[]{int[], byte[]}. 20001 expects Object[]{int[], int[]{width,
        // height, bytesPerRow, format}, byte[]}. 20002, 20003, 20004 and 20008 expect an int[].
        // Any other code returns false to mean not handled.
        if (eventId == 20007) {
            if (data == null) {
                return true;
            }
            VOTIFVideoOverlayView overlayViewCommon2 = player.overlayView;
            // Ignored while casting or when no view exists. The surface view takes precedence over
            // the overlay, and a false result from the view stops the casting session.
            if ((overlayViewCommon2 != null || player.surfaceView != null) && !player.castingActive) {
                Object[] objArr = (Object[]) data;
                int watermarkId = ((int[]) objArr[0])[0];
                byte[] watermarkData = (byte[]) objArr[1];
                boolean updated = false;

                VOSurfaceView voDoVideoSurfaceView = player.surfaceView;
                if (voDoVideoSurfaceView != null) {
                    updated = voDoVideoSurfaceView.renderWatermarkData(watermarkData, watermarkId);
                } else {
                    VOTIFVideoOverlayView voDoVideoOverlayViewCommon = player.overlayView;
                    if (voDoVideoOverlayViewCommon != null) {
                        updated = voDoVideoOverlayViewCommon.renderWatermarkData(watermarkData, watermarkId);
                    }
                }
                if (!updated) {
                    player.stopCastingSession();
                }
            }
            return true;
        } else if (eventId == 20001) {
            if (data == null) {
                return true;
            }
            VOTIFVideoOverlayView overlayViewCommon = player.overlayView;
            if ((overlayViewCommon != null || player.surfaceView != null) && !player.castingActive) {
                Object[] obj = (Object[]) data;
                int watermarkId = ((int[]) obj[0])[0];
                int[] iArr = (int[]) obj[1];
                int frameWidth = iArr[0];
                int frameHeight = iArr[1];
                int bytesPerRow = iArr[2];
                int format = iArr[3];
                buffer = (byte[]) obj[2];
                boolean isRendered = false;
                VOSurfaceView voDoVideoSurfaceView2 = player.surfaceView;
                if (voDoVideoSurfaceView2 != null) {
                    isRendered = voDoVideoSurfaceView2.renderWatermark(watermarkId, buffer, frameWidth, frameHeight, bytesPerRow, format);
                } else {
                    VOTIFVideoOverlayView voDoVideoOverlayViewCommon2 = player.overlayView;
                    if (voDoVideoOverlayViewCommon2 != null) {
                        isRendered = voDoVideoOverlayViewCommon2.renderWatermark(watermarkId, buffer, frameWidth, frameHeight, bytesPerRow, format);
                    }
                }
                if (!isRendered) {
                    player.stopCastingSession();
                }
            }
            return true;
        } else if (eventId == 20002 || eventId == 20003 || eventId == 20004 || eventId == 20008) {
            VOTIFVideoOverlayView overlayViewCommon3 = player.overlayView;
            if ((overlayViewCommon3 != null || player.surfaceView != null) && !player.castingActive) {
                int watermarkId = ((int[]) data)[0];
                boolean shouldDraw = false;
                VOSurfaceView voDoVideoSurfaceView3 = player.surfaceView;
                if (voDoVideoSurfaceView3 != null) {
                    shouldDraw = voDoVideoSurfaceView3.updateWatermark(watermarkId, eventId);
                } else {
                    VOTIFVideoOverlayView voDoVideoOverlayViewCommon3 = player.overlayView;
                    if (voDoVideoOverlayViewCommon3 != null) {
                        shouldDraw = voDoVideoOverlayViewCommon3.updateWatermark(watermarkId, eventId);
                    }
                }
                if (!shouldDraw) {
                    player.stopCastingSession();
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
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            appVersionCode = versionCode;
            return versionCode;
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
    private Object playerMonitor;
    private int trackIndex;
    private String label;

    /**
     * Returns the player to CREATED and clears per-session state. With resetAll true it also
     * resets the delegate, hands listeners to nextPlayer, detaches the video view and clears
     * buffering, surface and end flags; with false those are kept. Can block the caller for up to
     * about 1 s below, plus up to 2 s in cancelPendingTasks.
     */
    private void resetPlayer(boolean resetAll)
    {
        if(resetAll == true)
        {
            if(null != delegate)
            {
                delegate.resetPlayer(true);
                delegate = null;
            }
            if(null != nextPlayer)
            {
                // hand the registered listeners over to the next player
                if(null != preparedListeners && preparedListeners.size() > 0)
                {
                    for(OnCompletionListener listener : completionListeners)
                    nextPlayer.addCompletionListener(listener);

                    for(OnInformationListener listener : informationListeners)
                    nextPlayer.addInformationListener(listener);

                    for(OnErrorListener listener : errorListeners)
                    nextPlayer.addErrorListener(listener);

                    for(OnPreparedListener listener : preparedListeners)
                    nextPlayer.addPreparedListener(listener);

                    for(OnBufferingUpdateListener listener : bufferingListeners)
                    nextPlayer.addBufferingUpdateListener(listener);

                    for(OnSeekCompleteListener listener : seekListeners)
                    nextPlayer.addSeekCompleteListener(listener);

                    for(OnDownloadUpdateListener listener : downloadListeners)
                    nextPlayer.addDownloadUpdateListener(listener);

                    for(OnVideoSizeChangedListener listener : videoSizeListeners)
                    nextPlayer.addVideoSizeChangedListener(listener);

                    // Cleared only after every set was copied, so this player stops notifying them
                    // and nextPlayer becomes their only owner.
                    seekListeners.clear();
                    bufferingListeners.clear();
                    preparedListeners.clear();
                    completionListeners.clear();
                    informationListeners.clear();
                    errorListeners.clear();
                    downloadListeners.clear();
                    videoSizeListeners.clear();
                }
            }
            buffering = false;
        }
        // Cleared even when resetAll is false, so a later full reset no longer hands listeners
        // over.
        nextPlayer = null;
        if(VOSmartLibManager.isAvailable())
            smartLibManager.onPlayerReset();
        bufferedCount = 0;
        updateOverlayStats(false);
        liveEdgeDisabled = false;
        // released stays true only while the teardown up to mPrepared = false runs.
        released = true;
        attachLifecycle(null);
        // castingSession is typed as Object and must be a ChromecastController here.
        if(isCasAvailable())
            ((ChromecastController)castingSession).stop();
        if(null != adBannerManager)
        {
            adBannerManager.reset();
            adBannerManager = null;
        }
        if(null != controller)
        {
            controller.removeHandler(eventHandler);
            controller = null;
        }
        if(null != eventHandler)
        {
            // An open or prepare message (11001, 11002 or 1) still queued is about to be
            // discarded, so state drops back to CREATED. That way the wait below does not spin on
            // work that will never run.
            if(true == eventHandler.hasMessages(11001))
                state = InternalState.CREATED;
            if(true == eventHandler.hasMessages(11002))
                state = InternalState.CREATED;
            if(true == eventHandler.hasMessages(1))
                state = InternalState.CREATED;
            eventHandler.removeCallbacksAndMessages(null);
        }
        // wait up to one second for a pending open to leave PREOPENING
        for (int nbSleep = 0; true == (InternalState.PREOPENING == state) && nbSleep < 1000; nbSleep+=50)
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {}
        clearSubtitleOverlays();
        mPrepared = false;
        released = false;
        looping3 = true;

        setScreenAwake(false);
        alternateInfos = null;
        adTagUrl = null;
        QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzU();
        clearSubtitles();
        // Surface layouts are hidden only in auto-play mode.
        if(true == autoPlay)
            hideSurfaceLayouts();
        if(resetAll == true)
        {
            // The video view is detached only on a full reset; a partial reset keeps the current
            // surface.
            attachVideoView((VOSurfaceView)null, 0);
            isBuffering = false;
            lastSurfaceView = null;
            hasEnded = false;
        }
        audioStreamType2 = -1;
        codecLabel = null;

        bitrateRank = 0;
        alternatesCount = 0;
        alternateInfos = null;
        errorCount = 0;

        // Second purge drops anything the teardown calls since the first purge have posted.
        eventHandler.removeCallbacksAndMessages(null);
        if(mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
        audioEnabled = true;
        codecType = 0;

        pendingReset = false;
        preferredVideoCodec = PreferredVideoCodecType.VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT;
        preferredAudioCodec = PreferredAudioCodecType.VOPREFERRED_AUDIO_CODEC_TYPE_DEFAULT;
        networkConstraint = NetworkConstraint.VO_PLAYBACK_NETWORK_CONSTRAINT_NONE;

        adMode = false;
        // Background work, including the DRM setup thread, is cancelled before DRM is released.
        cancelPendingTasks();
        releaseDrm();

        // Assumes the agent is a VOMediaCasAgentVRMGeneric; any other subclass throws
        // ClassCastException here. Its sessions are closed after the reset.
        if(mediaCasAgent != null)
        {
            ((VOMediaCasAgentVRMGeneric)mediaCasAgent).reset();
            mediaCasAgent.closeAllSessions();
        }
        contentId = null;
        audioLanguages = null;
        subtitleLanguages = null;
        contentId2 = null;
        contentId3 = null;
        licenseUrl2 = null;
        adRequestTag = null;
        adPlaying = false;
        debugLevel = 0;
        // Fields are overwritten in place rather than replacing the object, so every holder of
        // this instance sees the reset values.
        adRequestOptions.nonLinearClosable = false;
        adRequestOptions.nonLinearDurationOverride = -1;
        adRequestOptions.vmapAutoRefresh = false;
        adRequestOptions.vmapAutoRefreshPeriod = -1;
        adRequestOptions.vmapSkipOffsetOverrideStatus = -1;
        adRequestOptions.vmapSkipOffsetOverrideValue = null;
        adRequestOptions.vmapSeekBackwardPlayUpTo = 0;
        adRequestOptions.vmapSeekForwardPlayUpTo = -1;
        adRequestOptions.vastReportLastProgressEvent = false;
        adRequestOptions.vastDefineUrlOnly = false;
        adRequestOptions.vastMaxBitrateAllowed = 0;
        lastNetworkTime = 0;
        // Polling is stopped together with the rest of the session state.
        cancelPolling();
        casReady = true;
        // licensePath and codeThree are static, so these values are shared by every instance and
        // are re-applied after each reset.
        if(null != contentKey)
            MDdBNTA0OTY3QzdCNEZFRThBMjYzNEZEQzBENzY5Mzk(contentKey);
        if(null != licensePath)
            MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(licensePath);
        QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(appContext, licensePath, DrmAgent.useAndroidXDependency());
        RjNGRjZGMzAxMkVBNEZGNUFGNTUwMjVFOTExRkE4NzY(appContext.getPackageName());
        // Multithreaded decoding is forced off on devices the analyzer does not report as
        // supported.
        if(false == VOPlatformAnalyzer.isSupportedDevice())
            forceMultithreadDecoding(false);
        initBitrateLimits(appContext);

        VOLogger.setForceMinPriority(false);
        // Player info is shown only when the check on codeThree returns false.
        setDebugOption2(DebugOption.DBG_OPT_SHOW_PLAYER_INFO,
                        (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codeThree))? Boolean.FALSE : Boolean.TRUE);
        // Clears the fingerprint data for the next session.
        fingerprintData.update(null, 0);
        // The dispatcher is reset and dropped, so this player no longer references it.
        if(null != eventHandlerB)
        {
            eventHandlerB.reset();
            eventHandlerB = null;
        }
        activitySecureAllowed = true;
        // Set last, so CREATED is seen only once all teardown above has finished.
        state = InternalState.CREATED;
    }

    /**
     * Stores the array reference as given. A null array skips the per-language loop, and null
     * entries are skipped one by one.
     */
    private void setSubtitleLanguages(String[] languages)
    {
        subtitleLanguages = languages;
        if(null != castingSession)
            ((ChromecastController)castingSession).setCustomHeaders(languages);
        if(null != playReadyAgent && null != languages)
        {
            for(int i=0; i < languages.length; i++)
            {
                if(null != languages[i])
                    RjVDMDU0MDhDMzlFNDA0QTg4OTQ1N0ExQkUxQTk1Q0E(languages[i]);
            }
        }
    }

    /**
     * Any pending 11004 is removed before a new one is sent, so at most one progress message is
     * queued at a time.
     */
    private void sendProgressMessage()
    {
        if(null != eventHandler && true == looping2)
        {
            eventHandler.removeMessages(11004);
            Message message = eventHandler.obtainMessage(11004);
            eventHandler.sendMessage(message);
        }
    }

    /**
     * Maps a native debug module id to its enum. Returns null for unknown ids. A null moduleId
     * throws NullPointerException, because switch on a String dereferences it.
     */
    private DebugModule parseDebugModule(String moduleId)
    {
        DebugModule debugModule = null;
        switch(moduleId)
        {
            case "M4OSA_DBG_ID_NET_ENG":
                debugModule = DebugModule.DBG_MODULE_NET_ENG;
                break;
            case "M4OSA_DBG_ID_PGDL_ENG":
                debugModule = DebugModule.DBG_MODULE_PGDL_ENG;
                break;
            case "M4OSA_DBG_ID_HTTP_STACK":
                debugModule = DebugModule.DBG_MODULE_HTTP_STACK;
                break;
            case "M4OSA_DBG_ID_HTTPSTR_READER":
                debugModule = DebugModule.DBG_MODULE_HTTPSTR_READER;
                break;
            case "M4OSA_DBG_ID_DEMUX":
                debugModule = DebugModule.DBG_MODULE_DEMUX;
                break;
            case "M4OSA_DBG_ID_VPSIL":
                debugModule = DebugModule.DBG_MODULE_VPSIL;
                break;
            case "M4OSA_DBG_ID_VPSIL_CB":
                debugModule = DebugModule.DBG_MODULE_VPSIL_CB;
                break;
            case "M4OSA_DBG_ID_VPSIL_UTILS":
                debugModule = DebugModule.DBG_MODULE_VPSIL_UTILS;
                break;
            case "M4OSA_DBG_ID_VIDEO_DECODER":
                debugModule = DebugModule.DBG_MODULE_VIDEO_DECODER;
                break;
            case "M4OSA_DBG_ID_VIDEO_RENDERER":
                debugModule = DebugModule.DBG_MODULE_VIDEO_RENDERER;
                break;
            case "M4OSA_DBG_ID_AUDIO_DECODER":
                debugModule = DebugModule.DBG_MODULE_AUDIO_DECODER;
                break;
            case "M4OSA_DBG_ID_SUBTITLE_DECODER":
                debugModule = DebugModule.DBG_MODULE_SUBTITLE_DECODER;
                break;
            case "M4OSA_DBG_ID_VPS":
                debugModule = DebugModule.DBG_MODULE_VPS;
                break;
            case "M4OSA_DBG_ID_VPS_SUB":
                debugModule = DebugModule.DBG_MODULE_VPS_SUB;
                break;
            case "M4OSA_DBG_ID_IPTV_STACK":
                debugModule = DebugModule.DBG_MODULE_IPTV_STACK;
                break;
            case "M4OSA_DBG_ID_LVMC_AUDIO":
                debugModule = DebugModule.DBG_MODULE_LVMC_AUDIO;
                break;
            case "M4OSA_DBG_ID_LVMC_VIDEO":
                debugModule = DebugModule.DBG_MODULE_LVMC_VIDEO;
                break;
            case "M4OSA_DBG_ID_M4TOOL_CIRCBUF":
                debugModule = DebugModule.DBG_MODULE_M4TOOL_CIRCBUF;
                break;
            case "M4OSA_DBG_ID_AUTHENTEC":
                debugModule = DebugModule.DBG_MODULE_AUTHENTEC;
                break;
            case "M4OSA_DBG_ID_LVMC_JNI":
                debugModule = DebugModule.DBG_MODULE_LVMC_JNI;
                break;
            case "M4OSA_DBG_ID_NET_ENG_AUCB":
                debugModule = DebugModule.DBG_MODULE_NET_ENG_AUCB;
                break;
            case "M4OSA_DBG_ID_VIDEO_SINK":
                debugModule = DebugModule.DBG_MODULE_VIDEO_SINK;
                break;
            case "M4OSA_DBG_ID_VPS_API":
                debugModule = DebugModule.DBG_MODULE_VPS_API;
                break;
            case "M4OSA_DBG_ID_VPSIL_OTHERS":
                debugModule = DebugModule.DBG_MODULE_VPSIL_OTHERS;
                break;
            case "M4OSA_DBG_ID_VIDEO_PRESENTER":
                debugModule = DebugModule.DBG_MODULE_VIDEO_PRESENTER;
                break;
            case "M4OSA_DBG_ID_DRM":
                debugModule = DebugModule.DBG_MODULE_DRM;
                break;
            case "M4OSA_DBG_ID_LVVTB_VIDEO":
                debugModule = DebugModule.DBG_MODULE_LVVTB_VIDEO;
                break;
            case "M4OSA_DBG_ID_AUDIO_PRESENTER":
                debugModule = DebugModule.DBG_MODULE_AUDIO_PRESENTER;
                break;
            case "M4OSA_DBG_ID_QPPROXY":
                debugModule = DebugModule.DBG_MODULE_QPPROXY;
                break;
            case "M4OSA_DBG_ID_AUDIO_SERVICE":
                debugModule = DebugModule.DBG_MODULE_AUDIO_SERVICE;
                break;
            case "M4OSA_DBG_ID_PLAYER_GENERIC":
                debugModule = DebugModule.DBG_MODULE_PLAYER_GENERIC;
                break;
            case "M4OSA_DBG_ID_OFFLINE_VIEWING":
                debugModule = DebugModule.DBG_MODULE_OFFLINE_VIEWING;
                break;
            case "M4OSA_DBG_ID_SSM":
                debugModule = DebugModule.DBG_MODULE_SSM;
                break;
            case "M4OSA_DBG_ID_VAST":
                debugModule = DebugModule.DBG_MODULE_VAST;
                break;
            case "M4OSA_DBG_ID_VMAP":
                debugModule = DebugModule.DBG_MODULE_VMAP;
                break;
            case "M4OSA_DBG_ID_DRM_AGENT":
                debugModule = DebugModule.DBG_MODULE_DRM_AGENT;
                break;
            case "M4OSA_DBG_ID_M4TOOL_URI":
                debugModule = DebugModule.DBG_MODULE_M4TOOL_URI;
                break;
            case "M4OSA_DBG_ID_MSH":
                debugModule = DebugModule.DBG_MODULE_MSH;
                break;
            case "M4OSA_DBG_ID_VMX":
                debugModule = DebugModule.DBG_MODULE_VMX;
                break;
            case "M4OSA_DBG_ID_DEPACK":
                debugModule = DebugModule.DBG_MODULE_DEPACK;
                break;
            case "M4OSA_DBG_ID_SUBTITLE_READER":
                debugModule = DebugModule.DBG_MODULE_SUBTITLE_READER;
                break;
            case "M4OSA_DBG_ID_HSDM":
                debugModule = DebugModule.DBG_MODULE_HSDM;
                break;
            case "M4OSA_DBG_ID_3GP_READER":
                debugModule = DebugModule.DBG_MODULE_3GP_READER;
                break;
            case "M4OSA_DBG_ID_WAOTT":
                debugModule = DebugModule.DBG_MODULE_WAO;
                break;
            case "M4OSA_DBG_ID_MULTIVIEW_CONTROLLER":
                debugModule = DebugModule.DBG_MODULE_MULTIVIEW_CONTROLLER;
                break;
            case "M4OSA_DBG_ID_NET_ENG_CACHE":
                debugModule = DebugModule.DBG_MODULE_NET_ENG_CACHE;
                break;
            case "M4OSA_DBG_ID_CRASH_REPORT":
                debugModule = DebugModule.DBG_MODULE_CRASH_REPORT;
                break;
            case "M4OSA_DBG_ID_PLAYBACK_SESSION_REPORT":
                debugModule = DebugModule.DBG_MODULE_PLAYBACK_SESSION_REPORT;
                break;
            case "M4OSA_DBG_ID_REALTIME_EVENT_REPORT":
                debugModule = DebugModule.DBG_MODULE_REALTIME_EVENT_REPORT;
                break;
            case "M4OSA_DBG_ID_BITSTREAM_PARSER":
                debugModule = DebugModule.DBG_MODULE_BITSTREAM_PARSER;
                break;
            case "M4OSA_DBG_ID_SCTE35_PARSER":
                debugModule = DebugModule.DBG_MODULE_SCTE35_PARSER;
                break;
            case "M4OSA_DBG_ID_AD_MANAGER":
                debugModule = DebugModule.DBG_MODULE_AD_MANAGER;
                break;
            case "M4OSA_DBG_ID_JSON_PARSER":
                debugModule = DebugModule.DBG_MODULE_JSON_PARSER;
                break;
            case "M4OSA_DBG_ID_VOTP":
                debugModule = DebugModule.DBG_MODULE_VOTP;
                break;
            case "M4OSA_DBG_ID_TUNER":
                debugModule = DebugModule.DBG_MODULE_TUNER;
                break;
            case "M4OSA_DBG_ID_MEDIATV_JNI":
                debugModule = DebugModule.DBG_MODULE_MEDIATV_JNI;
                break;
            case "M4OSA_DBG_ID_MEDIA_CAS_JNI":
                debugModule = DebugModule.DBG_MODULE_MEDIA_CAS_JNI;
                break;
            case "M4OSA_DBG_ID_COMMON_JNI":
                debugModule = DebugModule.DBG_MODULE_COMMON_JNI;
                break;
            case "M4OSA_DBG_ID_TUNER_BFM":
                debugModule = DebugModule.DBG_MODULE_TUNER_BFM;
                break;
            case "M4OSA_DBG_ID_VOTP_ENGINE":
                debugModule = DebugModule.DBG_MODULE_VOTP_ENGINE;
                break;
            case "M4OSA_DBG_ID_PSI_PARSER":
                debugModule = DebugModule.DBG_MODULE_PSI_PARSER;
                break;
            // Recognised id with no matching module; returns null like an unknown id.
            case "M4OSA_DBG_ID_LVFIC":
                break;
        }
        return debugModule;
    }

    /**
     * Cancels the worker thread, then waits on benchmarkLock for up to 2 s while benchmarking
     * (less if notified), then cancels the DRM setup thread. An interrupt during the wait is
     * swallowed.
     */
    private void cancelPendingTasks()
    {
        if(null != workerThread)
        {
            workerThread.cancel();
            workerThread = null;
        }
        if(true == benchmarking)
            try {
                synchronized(benchmarkLock)
                {
                    benchmarkLock.wait(2000);
                }
            } catch (InterruptedException e) {}
        if(null != drmSetupThread)
        {
            drmSetupThread.cancel();
            drmSetupThread = null;
        }
    }

    private void setDebugLevel2(int level)
    {
        M0VGN0REMzk0Q0EwNERFNkI4QTY5MjkzNzNDRjk4MTg(level);
        debugLevel = 0;
    }

    /**
     * A null player is ignored. The trace pairs both codes in hex, e.g. infoId 255 and extral 16
     * give "0xff & 0x10". A negative code prints as its two's complement, e.g. -1 gives
     * "ffffffff".
     */
    private void reportCrash(VOPlayer player, int infoId, int extral)
    {
        if(null == player)
            return;
        String trace = "0x" + Integer.toHexString(infoId) + " & 0x"
                        + Integer.toHexString(extral);
        VOCrashReporter.sendErrorReport(player, trace, false);
    }

    private void setDebugEnabled(boolean enable)
    {
        OUZDQUI4QkQ4Rjg5NDFDM0EzQ0IzQzIyQTUxMUEyNzgK(enable);
    }

    /**
     * The SDK version must be initialised before cachedFlag is read.
     */
    private static boolean isDrmAgentReady(Context context)
    {
        initSdkVersion(context);
        return cachedFlag;
    }

    /**
     * The benchmark is ensured first. The report is sent only when the manager says one is
     * required for this SDK version.
     */
    private void checkFragmentation()
    {
        VOSystemInfoRetriever.ensureBenchmark(false);
        String version = getSdkShortVersion(appContext);
        if(true == VOFragmentationManager.isFragmentationReportRequired(appContext, version))
            VOFragmentationManager.sendFragmentationReport(appContext, version);
    }
  private static int releaseFeatureId;
  private static int drmAgentV1FeatureId;
  private static int playReadyFeatureId;
  private static int playReadyAltFeatureId;
  private static int verimatrixFeatureId;

  private boolean active;
  private Handler subtitleHandler = null;
	private PlayerHandler messageHandler = null;
  private int sessionCount;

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

	/**
	 * Listener notified of the initialization status of a module.
	 */
	public interface VOPlayerInitListener {

		/**
		 * Indicates that the initialization of a module has finished.
		 * 
		 * @param moduleId
		 *            identifies the module defined in ModuleId which initialize
		 *            is complete
		 * @param statusCode
		 *            identifies the initialize status
		 */
		void onInitStatus(ModuleId moduleId, VOStatusCode statusCode);

	}

    private static class PlaybackSettings
    {
        int           lengthInSeconds;
        boolean       adMode;
        boolean       enableVolumeFade;
        int           speedIndex;
        int           bitrateLimit;
        int           maxBufferSeconds;
        boolean       smartContentSwitch;
        boolean       defaultStart;
        boolean       autoSelectStartStreaming;
        int           bufferSizeIndex;
        double        speakerVolume;
        double        endRatio;
        double        overlayWidth;
        double        overlayHeight;
        boolean       mKeepFieldClearLocationBasedSecondaryContent;
        int           mKeepFieldClearSecondaryContentCacheSizeKB;

    boolean dolbyEnabled;
    boolean clearContentAllowed;
    int maxBitrateIndex;
    boolean liveMode;
    boolean overlayEnabled;
    boolean fullScreen;
    double overlayX;

	  boolean flagOne;
	  boolean flagThree;
	  boolean flagFour;
    }

    public enum EUniqueIdentifierType {
        VOPLAYER_ID,
        LEGACY_CSP_ID,
        LEGACY_QUICKPLAYER_ID,
        DEFAULT_ID,
        VOPLAYER_EXTENDED_ID,
        VOPLAYER_LONG_ID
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
      if (InternalState.CREATED == state) {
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
        // InternalState is compared by ordinal with PlayerState.PREPARED (ordinal 3), so CREATED,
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
            if (VOBaseMediaDrmAgent.isUuidSupported(WidevineMediaDrmAgent.WIDEVINE_UUID)) {
              list.add(EDrmType.WIDEVINE);
            }
            break;
          case VODRM:
            if (VOBaseMediaDrmAgent.isUuidSupported(VoDrmMediaDrmAgent.VODRM_UUID)) {
              list.add(EDrmType.VODRM);
            }
            break;
          case PLAYREADY:
            // PlayReady counts as available if either feature id is enabled or the platform
            // supports its crypto scheme.
            if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(playReadyFeatureId)
                || Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(playReadyAltFeatureId)
                || VOBaseMediaDrmAgent.isUuidSupported(EmbeddedDrmAgent.PLAYREADY_UUID)) {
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
      if (networkType != null && 0L != lastNetworkTime && InternalState.RELEASING != state) {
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
    /**
     * Minimum gap in milliseconds between two device-info polling threads started by
     * scheduleStatusCheck.
     */
    private static final long DATA_SHARING_TIME_OUT= 10000;

    private int indexTwo;

    private String filesPath = null;

    public enum VOPlayerSeverity {
        SEVERITY_INFO,
        SEVERITY_WARNING,
        SEVERITY_ERROR
    }

    private static int codeFive2;

    private boolean pendingSyncPause = false;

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
        if (currentTime >= lastNetworkTime && state != InternalState.RELEASING) {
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

    /**
     * PlaybackSetupTask thread
     */
    private class OpenThread extends Thread {
        @Override
        public void run() {
            // OPEN_COMPLETE (11001) is posted only when setup succeeds and a handler still exists;
            // a handler cleared meanwhile counts as no completion.
            if (setupPlayback()) {
                DrmStartHandler handler = eventHandler;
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
    private int seekOffset = 0;
    private int maxBufferSeconds = 0;
    private boolean licenseLoadRequired;
    /**
     * Proxy settings received from the remote log configuration: host, port, type, user name, password.
     */
    private static String[] proxyConfig;

    public enum VOPlayerEnabledReports {
        REPORT_NONE,
        REPORT_CRASHES,
        REPORT_ERRORS,
        REPORT_ALL
    }
    private boolean prepared = false;
    private String accountId = "";
    private int typicalAudioTracksBitRate = -1;

    private boolean casActive2;

    private int proxyType;

    private boolean demoMode = false;

    private Object playbackSession = null;

    /**
     * Parts are joined without separators, e.g. "13" + "eng.1" + 33 gives "13eng.133".
     */
    private static String getSdkVersionString() {

        return android.os.Build.VERSION.RELEASE + android.os.Build.VERSION.INCREMENTAL + android.os.Build.VERSION.SDK_INT;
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
            drmAgentFour = new VoDrmMediaDrmAgent(appContext, this);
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
            widevineAgent = new WidevineMediaDrmAgent(appContext, this);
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

            this.setLooping(this.loopingEnabled);
            this.setHttpStreamingEventPlaylistEnabled(this.eventPlaylistEnabled);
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
                        drmAgentTwo = new EmbeddedDrmAgent(appContext, this);
                    }
                    agent = drmAgentTwo;
                }
                else {
                    if (null == playReadyAgent) {
                        playReadyAgent = new DefaultDrmAgent(appContext, this);
                    }
                    agent = playReadyAgent;
                }
                break;

            case MediaDrm:
                if (null == drmAgentThree) {
                    drmAgentThree = new EmbeddedDrmAgent(appContext, this);
                }
                agent = drmAgentThree;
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
        playbackSettings.lengthInSeconds = params.bufferLengthInSeconds;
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
                VOSafeTVManager.createInstance(this.appContext, this);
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

    private enum WatermarkOption {
        WMK_SURFACE_CHECKED,
        ENABLE_WMK_FOR_CLEAR_CONTENT
    }
    //-----------------------------------------------------------------
    // characteristics
    private static boolean playlistActive = false;

    private String codecName = null;


    @Override
    public void adSetRequest(final String requestString, final AdRequestType requestType) throws IOException, IllegalArgumentException {

        // Delegation check comes first, so a delegating player never touches its own ad or
        // smart-lib state.
        if (isDelegating()) {
            delegate.adSetRequest(requestString, requestType);
            return;
        }

        if(smartLibManager.isEnabled()) {
            smartLibManager.attachPlayer(this);
        }
        if (adOnlyMode) {
            try{
                this.dataSourcePath = "adonly://" + requestString.substring(requestString.lastIndexOf("/"));
                Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(dataSourcePath);
            } catch (Exception e ) { e.printStackTrace(); }
        }

        // A null requestType throws here because of the ordinal() call.
        RUI2NkNCMjhBOEY2NDQ1REFDQ0M2RjkyRkI1Qzk1NzQ(requestString, requestType.ordinal(), adRequestOptions);
    }

    public void addContentInPlaybackList(playbackListContent content ) {
        try{

            // The first call creates a delegate that holds the content. Later calls go down the
            // chain, so each added content gets one more player at the end.
            if (delegate == null) {
                playlistActive = true;
                delegate = new VOPlayer(appContext);
                // The new delegate links back to this player's next player if there is one,
                // otherwise to this player. The linked player also records the delegate as a
                // child.
                if (nextPlayer != null) {
                    delegate.setNextPlayer(nextPlayer);
                    nextPlayer.addChildPlayer(delegate);
                } else {
                    delegate.setNextPlayer(this);
                    this.addChildPlayer(delegate);
                }
                delegate.updateBufferingState(true);
                // The pending lifecycle event is copied so the delegate starts with the same
                // pending event as this player.
                delegate.pendingLifecycleEvent = this.pendingLifecycleEvent;
                this.playlistContent = content;
                // The list is applied immediately only in states after PREPARED (PLAYING, PAUSED,
                // BUFFERING, STOPPED, RELEASING). Earlier states only store the content.
                if (PlayerState.PREPARED.ordinal() < this.state.ordinal()) {
                    this.applyPlaybackList();
                }

            } else {
                delegate.addContentInPlaybackList(content);
            }
        } catch (Exception e ) { }
    }

    @Override
    public void addSecondaryContent(VOSecondaryContent sc) {

        if (isDelegating()) {
            delegate.addSecondaryContent(sc);
            return;
        }
        this.OEIyMzE0MkJDRUU5NENDMjkyNTc4NkM2RTExNTMzRTg(sc);
    }

    protected void applyVideoTransform(float f, float g, float h) {
        this.MzU4NDEyOURDMDQzNDQ0Qzg3RkU1OTdFREM1RjczNjI(f, g, h);
    }

    protected void seekToSection(VOSection.VOSectionType t, int i) {

        NjFEMDk1RTE1QTE2NEY5Qzg4ODJBNzVBMkE3MzEzNDcSection(VOSection.VOSectionType.getIntValue(t), i, false);
    }
    public boolean canVideoExperienceBeEnabled() throws UnsupportedOperationException {
        if (isDelegating()) {
            return delegate.canVideoExperienceBeEnabled();
        }
        return OUM1NEQwMUQwRTVCNDM5MEI5M0E1MTFCQ0RDM0VEM0U();
    }

    @Override
    public void cancelSecondaryContent() {

        if (isDelegating()) {
            delegate.cancelSecondaryContent();
            return;
        }
        this.JarSoAlignedRkJDRjJEMkFGRTZDNDgzOUIwMEVFRjgwNTQ4Q0ZDNTc090602();

    }

    @Override
    public void changeDisplayMode(final int displayMode) {
        if (isDelegating()) {
            delegate.changeDisplayMode(displayMode);
            return;
        }

        int mode = displayMode;
        // Crop is replaced by stretch when that check holds. The adjusted mode is the one applied
        // to the views and stored.
        if (this.QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY() && DISPLAY_MODE_CROP == displayMode)
            mode = DISPLAY_MODE_STRETCH;
        REZFQTRFNUFCRTA3NEFGRkJBQTlGMDcxNEFFOUM0MUE(mode);

        if (this.surfaceView != null){
            // Failures setting the pixel ratio are ignored so the layout update below still runs.
            try {
                surfaceView.setPixelRatio(this.getPlaybackRate());
            } catch (IllegalArgumentException e) {
            }   catch (NullPointerException e ) {}

            this.surfaceView.updateLayout(mode, this.getVideoWidth(), this.getVideoHeight());
        }

        if ( this.overlayView != null) {
            this.overlayView.setVideoPixelAspectRatio(this.getPlaybackRate());
            this.overlayView.updateLayout(mode, this.getVideoWidth(), this.getVideoHeight());
        }

        this.displayMode = mode;
    }
    public void clearPlaybackList() {

        // The clear recurses down the whole chain. The delegate is reset and unlinked only when
        // isTrickPlayEnabled() reports true; otherwise the chain stays.
        if (delegate != null) {
            delegate.clearPlaybackList();
            if (delegate.isTrickPlayEnabled()) {
                delegate.resetPlayer(false);
                delegate = null;
                nextPlayer = null;
            }
        }
    }

    @Override
    public void closeSubtitleFile() throws UnsupportedOperationException {

        if (isDelegating()) {
            delegate.closeSubtitleFile();
            return;
        }

        this.clearSubtitleOverlays();
        this.RTVDNUYxOEY5QjU5NEIyQUIwQkUyMkRBMzA2NUY5Rjg();
        this.clearSubtitles();
    }

    @Override
    public int decodeFrame(int frameIndex) {

        if (isDelegating()){
            return delegate.decodeFrame(frameIndex);
        }
        return NzMzM0I3MkJDMjczNEEyQUEyRjIyRTI0QjNEQkU2QTc(frameIndex);
    }

    protected void clearSessionData() {
        this.MjEyNDdCMzA2Qzk5NEFFNkFBM0I0MjQ0NjVBNDU5NTcK();
    }

    //---------------------------------------- low level api
    public void enableAdOnly(boolean isAdOnly) {

        if (isDelegating()) {
            delegate.enableAdOnly(isAdOnly);
            return;
        }
        adOnlyMode = isAdOnly;
    }

    /** This function allow you to request the VO Player to show or hide subtitles extracted from the source.
     * @param visible : true to display subtitles.
     */
    public void enableSubtitlesOSD(boolean visible){
        if (isDelegating()) {
            delegate.enableSubtitlesOSD(visible);
            return;
        }
        // mPrepared holds the subtitle OSD visibility flag. Hiding also clears overlays at once;
        // showing waits for new subtitles.
        if (visible){
            this.mPrepared = true;
        }else{
            this.mPrepared = false;
            this.clearSubtitleOverlays();
        }
    }

    @Override
    protected void finalize() {

        // The state is marked releasing and pending tasks are cancelled before resources are
        // dropped, so late callbacks see RELEASING.
        this.state  = InternalState.RELEASING;
         this.released = true;
        this.cancelPendingTasks();

        // The counted flag is cleared after the decrement, so one instance can lower the shared
        // count at most once, and the count never goes below zero.
        if (counted && instanceCount > 0) {
            instanceCount--;
            counted = false;
        }

        if (adSession != null) {
            adSession.dispose();
            adSession = null;
        }

        if (controller != null) {
            // The handler is unregistered before the controller reference is dropped so the
            // controller stops calling into this player.
            controller.removeHandler(this.eventHandler);
            controller = null;
        }
        this.ODkxRUU3ODZDMTJBNEZCN0I0QTM5NUQxQTkyRkM3OUE();
        this.sessionReport = null;
    }
    /** The user can force the display aspect ratio.
     * @param aspectRatio forced aspect ratio.
     */
    public void forceDisplayAspectRatio(float aspectRatio){
        if (isDelegating()) {
            delegate.forceDisplayAspectRatio(aspectRatio);
            return;
        }

        NEIzRUM2MUNENjkwNDQ5MEFDOUZBNjk4NzkwMEQ0MUM(aspectRatio);
        if (this.surfaceView != null) {
            try{ surfaceView.setPixelRatio(this.getPlaybackRate());} catch (IllegalArgumentException e) { } catch (NullPointerException e ) {}
        }
        if (this.overlayView != null) {
            this.overlayView.setVideoPixelAspectRatio(this.getPlaybackRate());
        }
    }
    public void forceMultithreadDecoding(boolean enable){

        if (isDelegating()) {
            delegate.forceMultithreadDecoding(enable);
            return;
        }
        ODg4NDEyNzc4NTRFNEE4NkJDRTAyRjFBMERFM0Y5ODI(enable);
    }

    protected void setBufferingTarget(final int bufferingPercent) {
        this.MEMzOTI0NkE5NThENDMxRTg0QUU4RkNBNkE4MkVCOEE(bufferingPercent);
    }
    /**
     * Access to the Ad insertion functionality manager
     * @return the ad insertion manager bound to this player
     */
    public VOAdInsertionManager getAdInsertionManager() {
        if (isDelegating())
            return delegate.getAdInsertionManager();

        // The manager is created lazily, and on every call it is re-bound to this player.
        if (adInsertionManager == null)
            adInsertionManager = new VOAdInsertionManager();
        adInsertionManager.setPlayer(this);
        return adInsertionManager;
    }

    @Override
    public VOAdMarker[] getAdMarkers() {

        if (isDelegating()) {
            return delegate.getAdMarkers();
        }
        return (VOAdMarker[]) this.RTY2OEIxMEMxMjNCNDQyRkJEQkZDMjM3REJEQkVCMzIK();

    }

    @Override
    public VOAdSwitchPoint[] getAdSwitchPoints() {

        if (isDelegating()) {
            return delegate.getAdSwitchPoints();
        }
        return (VOAdSwitchPoint[]) this.TDhEDQUI4QkQIzQzIyQTUxMUQ0IzQzIyQTDhERUE4QJD();

    }

    /**
     * API to get access to the Media CAS agent
     * @param type : The media Cas type: VRM_VODRM, VRM_WIDEVINE or WIDEVINE
     * @return The media Cas Agent, or null if the type was not available.
     */
    public VOMediaCasAgent getAgentMediaCas(VOMediaCasAgent.MediaCasType type) {

        if (isDelegating()) {
            return delegate.getAgentMediaCas(type);
        }
        // Only one CAS agent is kept. Asking for another type detaches the listener and closes the
        // current agent first; the same type returns the existing agent.
        if (mediaCasAgent != null) {
            if (mediaCasAgent.getMediaCasType() != type) {
                mediaCasAgent.removeMediaCasEventsListener(mediaCasListener);
                ((VOMediaCasAgentVRMGeneric)mediaCasAgent).closeVrm();
                mediaCasAgent = null;
            }
        }
        if (mediaCasAgent == null) {
            switch (type) {
                case VRM_VODRM:
                    mediaCasAgent = new VOMediaCasAgentVRMVODRM(appContext);
                    mediaCasType = type;
                    break;
                case VRM_WIDEVINE:
                    mediaCasAgent = new VOMediaCasAgentVRMWidevine(appContext);
                    mediaCasType = type;
                    break;
                case WIDEVINE:
                    mediaCasAgent = new VOMediaCasAgentWidevine(appContext);
                    mediaCasType = type;
                    break;
                // An unsupported type returns null and leaves mediaCasType at its previous value.
                default:
                    mediaCasAgent = null;
            }
            // The listener is attached once, when the agent is created.
            if (mediaCasAgent != null) {
                mediaCasAgent.addMediaCasEventsListener(mediaCasListener);
            }
        }

        return mediaCasAgent;
    }

    /**
     * API to get access to the Playready Agent
     * This method is equivalent to getAgentPlayready(EDrmEngineType.Embedded)
     *
     * @return VO Playready agent
     */
    public VOPlayreadyAgent getAgentPlayready() {

        if (isDelegating()) {
            return delegate.getAgentPlayready();
        }
        return this.getAgentPlayready(EDrmEngineType.Embedded);

    }

    /**
     * API to get access to the Playready Agent
     *
     * @param drmEngineType engine to use
     * @return VO Playready agent
     */

    public VOPlayreadyAgent getAgentPlayready(EDrmEngineType drmEngineType ) {

        if (isDelegating()) {
            return delegate.getAgentPlayready(drmEngineType);
        }
        return this.getPlayReadyAgent(drmEngineType);
    }


    public VOVerimatrixAgent getAgentVerimatrix() {

        if (isDelegating()) {
            return delegate.getAgentVerimatrix();
        }
        return this.createDrmAgent();
    }
    public VOViaccessAgent getAgentVodrm() {

        if (isDelegating()) {
            return delegate.getAgentVodrm();
        }
        return this.getViaccessAgent();
    }
    public VOWidevineAgent getAgentWidevine() {

        if (isDelegating()) {
            return delegate.getAgentWidevine();
        }
        return this.getWidevineAgent();
    }

    @Override
    public VOAlternateInfo[] getAlternatesInfo() {

        if (isDelegating()) {
            return delegate.getAlternatesInfo();
        }
        return (VOAlternateInfo[]) this.QUQ3Qzg3NEREOENFNDZEN0E2RUQ3NTIzM0Y2MjEwRDU();

    }

    @Override
    public VOAudioTrack[] getAudioTracks() {

        if (isDelegating()) {
            return delegate.getAudioTracks();
        }

        if (isCasting()) {
            return ((ChromecastController)castingSession).getAudioTracks();
        }

        return (VOAudioTrack[]) this.QzE3NEU1Q0ZGNEI3NDE4RUIxMzUwM0YxRkZERjFFN0E();

    }

    /**
     * Gets the media codec name
     *
     * @param mediaType        media type in order to get the codec name
     * @return codec name
     */

    @Override
    public String getCodecName(VOPlayer.VOMediaType mediaType ) {

        if (isDelegating()) {
            return delegate.getCodecName(mediaType);
        }

        // Audio passes 1 and video passes 0 to the query. An unknown type returns a fixed text
        // without any query.
        switch (mediaType){

            case VOMediaTypeAudio:
                this.NTMxMzM4NzdFNzRBNDVGQjhEODczNjMwMEY5NzQwRTM(1);
                break;
            case VOMediaTypeVideo:
                this.NTMxMzM4NzdFNzRBNDVGQjhEODczNjMwMEY5NzQwRTM(0);
                break;
            default :
                return "Media type Unknow";
        }
        // A null or empty codec name is reported as "voplayer.sw.unknow".
        if (this.codecName == null || this.codecName.equals("")) {
            return "voplayer.sw.unknow";
        } else {
            return this.codecName;
        }
    }

    protected int getCodecTypeForce() {
        return retryCount;
    }

    @Override
    public int getCodecsType() {

        if (isDelegating()) { return delegate.getCodecsType();}
        // Returns -1 while releasing, without querying codecs.
        if (InternalState.RELEASING == this.state )return -1;

        int codecsType = RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(systemInfo,
                retryCount, true);

        String typeLabel = null;

        // The label is kept in codecLabel. Values outside 1..9 leave the label null, but the raw
        // value is still returned.
        switch (codecsType) {
            case CODECS_TYPE_HW_MC_NT:
                typeLabel = "HW/MC_NT";
                break;
            case CODECS_TYPE_HW_MC_TU:
                typeLabel = "HW/MC_TU";
                break;
            case CODECS_TYPE_HW_SF_NT:
                typeLabel = "HW/SF_NT";
                break;
            case CODECS_TYPE_HW_SF_TU:
                typeLabel = "HW/SF_TU";
                break;
            case CODECS_TYPE_SW:
                typeLabel = "SW";
                break;
            case CODECS_TYPE_AML:
                typeLabel = "HW/AML";
                break;
            case CODECS_TYPE_HW_MC_TU_TV:
                typeLabel = "HW/MC_TU_TV";
                break;
            case CODECS_TYPE_HW_MC_TU_GL:
                typeLabel = "HW/MC_TU_GL";
                break;
            case CODECS_TYPE_HW_TUNER_HAL:
                typeLabel = "HW/TUNER_HAL";
                break;
            default:
                typeLabel = null;
        }

        codecLabel = typeLabel;

        return codecsType;
    }

    @Override
    public int getCurrentBufferLevel() {

        if (isDelegating()) {
            return delegate.getCurrentBufferLevel();
        }
        return this.QzMwQ0ExQjYyQTFCNDc5NDkyOEIwNzNDNzE1NEQxOTI();
    }

    @Override
    public int getCurrentLiveLatency() {
        return this.NzI3MDVFQzVBMzc3NEE5NTk4REY4M0NGNkM4QTdBQzIK();
    }

    /**
     * API to get Media CAS Agent
     *
     * @return VO MediaCAS Agent, or null if none was created
     */
    public VOMediaCasAgent getCurrentMediaCasAgent() {
        if (isDelegating()) {
            return delegate.getCurrentMediaCasAgent();
        }
        return mediaCasAgent;
    }
    public VOBaseMediaDrmAgent getCurrentMediaDrmAgent() {

        if (isDelegating()) {
            return delegate.getCurrentMediaDrmAgent();
        }
        return this.internalGetCurrentMediaDrmAgent();
    }

    @Override
    public long getCurrentPTS() {

        if (isDelegating()) {
            return delegate.getCurrentPTS();
        }
        return this.ODZEMEI1MzlBNjAzNEQyQjg4QjkxQzI3REIyOUE0NUIK();
    }

    @Override
    public int getCurrentPosition() {

        if (isDelegating()) {
            return delegate.getCurrentPosition();
        }

        int time = 0;


        if (this.isCasting()) {
           time = ((ChromecastController)castingSession).getCurrentPosition();
        } else {
            try {
                time = this.MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUY();

                // For RTP/UDP streams the seek offset is added unless live edge is disabled, e.g.
                // offset 5000 with reported 1200 gives 6200.
                if (this.isRtpOrUdpStream()) {
                    if (!this.liveEdgeDisabled) {
                        time = this.seekOffset + time;
                    }
                }

                this.scheduleStatusCheck();
            }
            catch (IllegalStateException e) {
                // An illegal-state query reports position 0.
                time = 0;
            }
        }

        // A positive position is pushed whenever a casting session object exists, even when
        // isCasting() is false.
        if (time > 0 && castingSession != null) {
            ((ChromecastController)castingSession).setPlaybackPosition(time);
        }
        return time;
    }

    @Override
    public int getCurrentPositionAbsolute() {

        if (isDelegating()) {
            return delegate.getCurrentPositionAbsolute();
        }

        int time = 0;

        if (this.isCasting()) {
            time = ((ChromecastController)castingSession).getCurrentPosition();
        } else {
            try {
                time = this.MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUYAbsolute();
            }
            catch (IllegalStateException e) {
            }
        }
        if (time > 0 && castingSession != null) {
            ((ChromecastController)castingSession).setPlaybackPosition(time);
        }
        return time;

    }

    @Override
    public int getCurrentUTCTime() {
        if (isDelegating()) {
            return delegate.getCurrentUTCTime();
        }
        return this.ODQ4MUVGQkIzQTVCNEJBRjg4NTNDM0YzOUIyNTVDNEM();

    }

    //Internal use only
     public ArrayList<Map.Entry<EDrmType, String>> getDRMAgentCapabilities(Context context) throws VOException {

        if (isDelegating()){
            return delegate.getDRMAgentCapabilities(context);
        }

        java.util.ArrayList<Map.Entry<EDrmType, String>> drmType = new java.util.ArrayList<Map.Entry<EDrmType, String>>();

        // FAIRPLAY is always reported as "None".
        String supportLevel = "None";
        drmType.add(new AbstractMap.SimpleEntry<EDrmType, String>(EDrmType.FAIRPLAY, supportLevel));


        // The Widevine level is read only on API 18 and above, where MediaDrm exists; below that
        // it stays "None". A failure here is thrown to the caller rather than caught.
        if (Build.VERSION.SDK_INT >= 18) {
            supportLevel = this.getAgentWidevine().getMaxSecurityLevelString();
        }
        drmType.add(new AbstractMap.SimpleEntry<EDrmType, String>(EDrmType.WIDEVINE, supportLevel));

        try {
            // Lower-casing makes the "_vmx" test case-insensitive.
            String sdkVersion = getSdkVersion(appContext).toLowerCase();

            //Build vodrm report
            drmType.add(new AbstractMap.SimpleEntry<EDrmType, String>(EDrmType.VODRM, buildWidevineReport(sdkVersion)));

            //Build playready report
            drmType.add(new AbstractMap.SimpleEntry<EDrmType, String>(EDrmType.PLAYREADY, buildNativeReport(sdkVersion)));

            //Build verimatrix report
            supportLevel = "None";
            if (sdkVersion.contains("_vmx")) {
                supportLevel = "Software";
            }
            drmType.add(new AbstractMap.SimpleEntry<EDrmType, String>(EDrmType.VERIMATRIX, supportLevel));

        } catch (Exception e) {
            // Entries added before the failure stay in the list, so the same type can appear
            // twice.
            drmType.add(new AbstractMap.SimpleEntry<EDrmType, String>(EDrmType.VODRM, "Unknown"));

            drmType.add(new AbstractMap.SimpleEntry<EDrmType, String>(EDrmType.PLAYREADY, "Unknown"));

            supportLevel = "Unknown";

            drmType.add(new AbstractMap.SimpleEntry<EDrmType, String>(EDrmType.VERIMATRIX, supportLevel));

        }

        return drmType;
    }
    public VOPerformancePoint[] getDefaultPerformancePoints(String codec, boolean trustedEnvironment ){

        if (isDelegating()) {
            return delegate.getDefaultPerformancePoints(codec,trustedEnvironment);
        }

        VOPerformancePoint[] pp = null;
        // The codec match ignores case. Any other value, including null, throws
        // IllegalArgumentException.
        if ("video/avc".equalsIgnoreCase(codec)) {
            pp = trustedEnvironment?systemInfo.performancePointsForSecureH264:systemInfo.performancePointsForH264;
        } else if ("video/hevc".equalsIgnoreCase(codec)) {
            pp = trustedEnvironment?systemInfo.performancePointsForSecureHEVC:systemInfo.performancePointsForHEVC;
        } else {
            throw new IllegalArgumentException();
        }
        return pp;
    }

    public void getDolbyCapabilities(DolbyLevel level) {

        if (isDelegating()) {
            delegate.getDolbyCapabilities(level);
        }
        else {
            // A null level is ignored. Flags are only ever set to true, never cleared, and isAC4
            // is taken as the caller left it.
            if (null != level) {
                if (systemInfo.codecNameAC3 != null)
                    level.isAC3 = true;
                if (systemInfo.codecNameEC3 != null)
                    level.isEC3 = true;
                level.isDolby = (level.isAC3 || level.isEC3 || level.isAC4);
            }
        }
    }
    public static class DolbyLevel {
        public boolean isDolby;
        public boolean isAC4;
        public boolean isAC3;
        public boolean isEC3;

        public DolbyLevel() {
            this.isDolby = false;
            this.isAC3  = false;
            this.isEC3 = false;
            this.isAC4 = false;
        }
    }
    private VOPlaybackSessionStatistics internalPlaybackSessionStatistics;

    private boolean bufferingStarted;
    private VOTIFVideoOverlayView tifOverlayView = null;
    private boolean showSubtitle = true;

    // filled by the native layer, see getStreamURL()
    private String m329t7p639082847848 = null;

    private Object followerManager;

    @Override
    public int getDuration() {

        if (isDelegating()) return delegate.getDuration();
        return M0E2Q0E3Q0IyMkVBNDFFNDhEMTFFNkExOEIyNzBGNDk();
    }

    @Override
    public VODownloadedFragment getDownloadedFragment(int index) {
        VODownloadedFragment fragment = (VODownloadedFragment) REY2MkUyNDE4NTU0NDFFOTlCM0E1NDYzRTMxNTdERDg(index);
        if (fragment != null)
            return fragment;
        else return null;

    }

    public int getExperienceMetricsFail() throws UnsupportedOperationException {
        if (isDelegating()) return delegate.getExperienceMetricsFail();
        return Rjg1NkNBRDFCQ0JGNDI4NDg4MEJFNkY3RTNFQjYyQkY();
    }

    public int getExperienceMetricsSuccess() throws UnsupportedOperationException {
        if (isDelegating()) return delegate.getExperienceMetricsSuccess();
        return QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();
    }

    public Bitmap getFrameAt(int scrubPosition) {
        if (isDelegating()) return delegate.getFrameAt(scrubPosition);

        // Thumbnails need both permission and a scrubbing handler. Otherwise the result is null.
        if (canShowThumbnails()) {
            if (eventHandlerB != null) {
                return eventHandlerB.getThumbnail(scrubPosition);
            }
        }
        return null;
    }

    @Override
    public int getHttpStreamingAlternateBitrate() {
        if (isDelegating()) return delegate.getHttpStreamingAlternateBitrate();
        return MUJERjY4RTEwQjdBNDhDMjkzNzEwNTg2OUQ0NDA0NTQ();
    }

    @Override
    public int getHttpStreamingCurrentBitrate() {
        if (isDelegating()) return delegate.getHttpStreamingCurrentBitrate();
        return RTU3REI2NzU3RTQ4NDgxODg0N0RGRkFCQTIwNEFDQTA();
    }

    @Override
    public int getHttpStreamingEdgePosition() {
        if (isDelegating()) return delegate.getHttpStreamingEdgePosition();
        int[] x = getHttpStreamingSeekableRangeExtended();
        // The third entry is the edge position. Shorter arrays report 0.
        if (x != null && 3 <= x.length) {
            return x[2];
        }
        return 0;
    }

    public ByteBuffer getHttpStreamingMetadataId3() {
        if (isDelegating()) return delegate.getHttpStreamingMetadataId3();
        int len = N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0ISize();
        // The size comes from the native layer first. Zero or a negative size means no ID3 data
        // and yields null before any buffer is allocated.
        if (len <= 0) return null;
        ByteBuffer result = ByteBuffer.allocateDirect(len);
        if (result != null) {
            N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0I(result, len);
        }
        return result;
    }

    @Override
    public NetworkConstraint getHttpStreamingNetworkConstraint() throws UnsupportedOperationException {
        if (isDelegating()) return delegate.getHttpStreamingNetworkConstraint();
        int intValue = MzA2QkMzNDNBMjYxNDY2Njg2RUM3MkNERDZENThBMzQK();
        // The native value indexes the enum directly and must lie in 0..3, otherwise this throws
        // ArrayIndexOutOfBoundsException. The result is also cached in networkConstraint.
        networkConstraint = NetworkConstraint.values()[intValue];
        return networkConstraint;
    }

    @Override
    public int[] getHttpStreamingSeekableRange() {
        if (isDelegating()) return delegate.getHttpStreamingSeekableRange();
        int[] xtended = getHttpStreamingSeekableRangeExtended();
        // Keeps only [start, end] from the extended range. copyOfRange pads with zeros if fewer
        // than two entries come back.
        return Arrays.copyOfRange(xtended, 0, 2);
    }

    protected int[] getHttpStreamingSeekableRangeExtended() {

        int[] x = RUVBQ0EzNjlBRkU1NEEyNTk2NjgxOTI1NTZCQjU0MUM();
        // A null result or a start of -1 means the native layer has no range. Fall back to [0,
        // duration, duration], so callers always get at least three entries.
        if(null==x || -1 ==x[0]) {
            x = new int[3];
            x[2] = x[1] = getDuration();
            x[0] = 0;
        } else if(isRtpOrUdpStream() && !liveEdgeDisabled &&(0 < seekOffset)&&(x[0]>seekOffset))x[0] -= seekOffset;
        return x;

    }

    public IPTVStatistics getIPTVStatistics() {
        if (isDelegating()) return delegate.getIPTVStatistics();
        IPTVStatistics statistics = null;
        VOPlaybackSessionStatistics.IPTVStatistics sourceStatistics;

        // A failure while fetching statistics returns null. A failure while copying counters
        // leaves a default-valued IPTVStatistics.
        try {
            sourceStatistics = getPlaybackSessionStatistics().getIPTVStatistics();
            statistics = new IPTVStatistics();
        } catch (Exception ex) {
            return statistics;
        }
        try {
            statistics.m2yugdva7tpoe4A23(sourceStatistics.nbRTPPacketReceived, sourceStatistics.nbRTPPacketLost, sourceStatistics.nbRTPDiscontinuity, sourceStatistics.nbRTPReconstuctedPacket, sourceStatistics.nbRTPDiscontinuityWithFec);
        } catch (Exception ignored) {
        }
        return statistics;

    }

    @Override
    public VOSubtitle getSubtitle(int start) throws UnsupportedEncodingException {
        if (isDelegating()) return delegate.getSubtitle(start);
        VOSubtitle subtitle;
        subtitle = new VOSubtitle("emptySub");
        // The native call fills the placeholder subtitle in place. A false result yields null
        // instead of the empty subtitle.
        if (RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjE(subtitle, start)) {

            switch (subtitle.getFormat()) {
                case 0:
                case 1:
                    // fall back to Cp1252 when the raw text is not valid UTF-8
                    boolean isUtf8 = deviceId.equals("UTF-8") ? (new String(subtitle.getRAWText(), "UTF-8").getBytes().length == subtitle.getRAWText().length ? true : false) : true;
                    if (isUtf8) {
                        subtitle.setText(subtitle.getRAWText(), deviceId);
                    } else {
                        subtitle.setText(subtitle.getRAWText(), "Cp1252");
                    }
                    break;
                case 2:

                    subtitle.setText(subtitle.getRAWText(), "UTF-8");
                    break;
                case 3:
                    subtitle.setText(subtitle.getRAWText(), "UTF-16LE");
                    break;
                default:
                    subtitle.setText(subtitle.getRAWText(), "unicode");
                    break;
            }

            return subtitle;
        }
        return null;

    }

    @Override
    public VOSubtitleFile[] getSubtitleFiles() {
        if (isDelegating()) return delegate.getSubtitleFiles();
        return subtitleFiles;
    }

    @Override
    public VOSubtitleTrack[] getSubtitleTracks() {
        if (isDelegating()) return delegate.getSubtitleTracks();
        VOSubtitleTrack[] tracks;
        if (isCasting()) {
            tracks = ((ChromecastController) castingSession).getSubtitleTracks();
        } else {
            tracks = (VOSubtitleTrack[]) RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjETracks();
        }
        return tracks;
    }

    @Override
    public Rect getTIFLayoutSurface(int screenWidth, int screenHeight) {
        if (isDelegating()) return delegate.getTIFLayoutSurface(screenWidth, screenHeight);
        // RTP/UDP streams always use ratio -1. Other streams use the current displayMode.
        int ratio = isRtpOrUdpStream() ? -1 : displayMode;
        return VOUtils.getMediaCodecSurfacePosition(ratio, getVideoWidth(), getVideoHeight(), getPlaybackRate(), screenWidth, screenHeight);
    }

    public VOVRManager getVRManager() {
        if (isDelegating()) return delegate.getVRManager();
        // Created once, then rebound to this player on every call. The safe TV and section
        // managers follow the same rule.
        if (vrManager == null) vrManager = new VOVRManager(this);
        vrManager.bindPlayer(this);
        return vrManager;
    }

    public int getVideoExperienceMode() throws UnsupportedOperationException {
        if (isDelegating()) return delegate.getVideoExperienceMode();
        return NDJBMUIzNDI3NDFFNEQ4NUEwQURFQzE2NTM0MUY3OEM();
    }

    @Override
    public int getVideoHeight() {
        if (isDelegating()) return delegate.getVideoHeight();
        return Q0ZCRThGNDg1MDI3NEVERUFEMzZENzk3MjMwNUY5MDU();
    }

    @Override
    public float getVolume(VOPlayer.VOVolumeType volumeType) {
        if (isDelegating()) return delegate.getVolume(volumeType);
        float result = 1;
        // Device volume is the music stream level over its maximum, for example 7 of 15 giving
        // about 0.47. Without an AudioManager the result stays 1.
        if (VOVolumeType.VOVolumeTypeDevice == volumeType) {
            if (audioManager != null) {
                long maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                result = (float) volume / maxVolume;
            }
        } else if (VOVolumeType.VOVolumeTypePlayer == volumeType) {
            // Player volume starts at 1.0.
            result = playerVolume;
        }
        return result;
    }

    @Override
    public int getVideoWidth() {

        if (isDelegating()) return delegate.getVideoWidth();
        return RjAyNzJGMjIwODYwNDFCQ0E4MDcwRUE5OUIxQjA5M0U();
    }

    protected void setBufferLevel(int millis) {
        OTUyNTMxQkU1MzI4NDJDRjkyM0U2NDA2MzNBMDE3NUM(millis);
    }

    protected void setStreamUri(String streamuri) throws IOException, IllegalArgumentException {
        // Logging and setPlayerKey happen before validation, so even a rejected URI is recorded.
        // Null and empty input throw IllegalArgumentException with distinct messages.
        VOCrashReporter.logEvent(logTag, "java6: " + streamuri);
        setPlayerKey("java6");
        if (streamuri == null)
            throw new IllegalArgumentException("Exception 30000");
        if (streamuri.isEmpty())
            throw new IllegalArgumentException("Exception 30001");
        streamuri.contains(" ");
        dataSourcePath = streamuri;
        Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(streamuri);
        // An active casting session also receives the URI as its default license URL.
        if (castingSession != null) {
            ((ChromecastController) castingSession).setDefaultLicenseUrl(streamuri);
        }
    }

    protected void release2() {
        RDlEMzI2NTIxRjc4NEM2MkE4MkNGOTJFMkY5N0Y3M0YK();

    }

    protected void setMuted2(boolean b) {
        NjFiZmY5MzkwNmRkNDFhMWI1MzFjY2UxZTk3ZWU1ODIK(b);
    }

    @Override
    public PlayerState getState() {
        if (isDelegating()) return delegate.getState();
        // Casting takes precedence over the native state. The native ordinal must be a valid
        // PlayerState index.
        return isCasting() ? PlayerState.CASTING : PlayerState.values()[ODdGQTQzQTNGOUFGNEIwRUE0QzdEMzZCODI5ODVEODM()];
    }

    public VOPerformancePoint[] getPerformancePoints(String mime, boolean head) {
        if (isDelegating()) return delegate.getPerformancePoints(mime, head);
        VOPerformancePoint[] VOPerformancePointList;
        if ("video/avc".equalsIgnoreCase(mime)) {
            // head selects between the two systemInfo arrays for each codec. mime matching ignores
            // case, and any other mime throws IllegalArgumentException.
            VOPerformancePointList = head ? systemInfo.avcDefaultPerformancePoints : systemInfo.avcOtherPerformancePoints;
        } else if ("video/hevc".equalsIgnoreCase(mime)) {
            VOPerformancePointList = head ? systemInfo.hevcDefaultPerformancePoints : systemInfo.hevcOtherPerformancePoints;
        } else {
            throw new IllegalArgumentException();
        }

        // Missing device data falls back to defaults, so the result is not null unless the
        // defaults are.
        if (VOPerformancePointList == null) {

            VOPerformancePointList = getDefaultPerformancePoints(mime, head);
        }

        return VOPerformancePointList;
    }

    public boolean isABRAutomaticMode() {
        if (isDelegating()) return delegate.isABRAutomaticMode();
        return abrAutomaticMode;
    }

    @Override
    public boolean isHttpStreamingAlternateAudioOnly() {
        if (isDelegating()) return delegate.isHttpStreamingAlternateAudioOnly();
        return MTdCN0I4NEM0QkRENEMzNTg4NjQ3ODA4NUEwM0Y3Qjc();
    }

    protected int getPsrId() {
        return RDFDRjA1NDYzNDRENDM5RkExOTU3NkY5NjU2OEMzNTcK();
    }

    public boolean isCasting() {
        if (isDelegating()) return delegate.isCasting();
        return isCasAvailable();
    }

    public boolean isHttpStreamingEventPlaylistEnabled() {
        if (isDelegating()) return delegate.isHttpStreamingEventPlaylistEnabled();
        return eventPlaylistEnabled || adsPaused;
    }

    public enum VoContentProtocolType {
        VOCONTENT_UNKNOWN,
        VOCONTENT_HTTP_HLS,
        VOCONTENT_HTTP_DASH,
        VOCONTENT_HTTP_SMOOTHSTREAMING,
        VOCONTENT_IPTV_RTP
    }

    public VoContentProtocolType getMainContentProtocol() {
        if (isDelegating()) return delegate.getMainContentProtocol();
        // The order matters. RTP/UDP is checked first, then lowercase substring matches in the
        // order .mpd, .m3u8, /manifest. A URI containing both ".mpd" and ".m3u8" reports DASH.
        if (isRtpOrUdpStream()) return VoContentProtocolType.VOCONTENT_IPTV_RTP;
        else if (getStreamUri() != null && getStreamUri().toLowerCase().contains(".mpd"))
            return VoContentProtocolType.VOCONTENT_HTTP_DASH;
        else if (getStreamUri() != null && getStreamUri().toLowerCase().contains(".m3u8"))
            return VoContentProtocolType.VOCONTENT_HTTP_HLS;
        else if (getStreamUri() != null && getStreamUri().toLowerCase().contains("/manifest"))
            return VoContentProtocolType.VOCONTENT_HTTP_SMOOTHSTREAMING;
        return VoContentProtocolType.VOCONTENT_UNKNOWN;
    }

    VOPlaybackSessionReport getNonFilteredPlaybackSessionReport() {
        VOPlaybackSessionReport report = new VOPlaybackSessionReport();
        if (!QTkwMDRDQTRDRDc0NDA2REIzRDM2RDM4MzM2MUYwQUQ()) return null;
        report.reportText = NjhFOTY0RERBMEFCNDJGNzgzOUJGRUFERTk1RkE4RTAK();
        report.internalReportText = OTkyRUY4MTZGMDEzNEZEMjhGNDY5RTExNDIwRDAzMEYK();
        return report;
    }

    public VOPlaybackSessionReport getPlaybackSessionReport() {
        if (isDelegating()) return delegate.getPlaybackSessionReport();
        // The same native check also runs inside getNonFilteredPlaybackSessionReport, so either
        // one can veto the report.
        if (!QTkwMDRDQTRDRDc0NDA2REIzRDM2RDM4MzM2MUYwQUQ()) return null;

        VOPlaybackSessionReport report = getNonFilteredPlaybackSessionReport();
        if (report == null) return null;
        // The report is dropped if the session id is missing or any counter is negative. Content
        // duration may go as low as -2.
        String value = (String) report.getValue("SES_SESSION_ID");
        if (value == null || value.length() == 0) return null;
        try {
            int i = (int) ((float) ((Float) report.getValue("SES_SESSION_DURATION")));
            if (i < 0) return null;
            i = (int) ((float) ((Float) report.getValue("SES_CONTENT_DURATION")));
            if (i < (-2)) return null;
            i = (int) ((Integer) report.getValue("STR_BANDWIDTH_AVG"));
            if (i < 0) return null;
            i = (int) ((Integer) report.getValue("STR_BANDWIDTH_AVG"));
            if (i < 0) return null;
            i = (int) ((Integer) report.getValue("STR_ALTERNATE_SWITCH-DN"));
            if (i < 0) return null;
            i = (int) ((Integer) report.getValue("STR_ALTERNATE_SWITCH-UP"));
            if (i < 0) return null;
            i = (int) ((Integer) report.getValue("STR_REBUFFERING_NB"));
            if (i < 0) return null;
            i = (int) ((float) ((Float) report.getValue("STR_REBUFFERING_TIME_AVG")));
            if (i < 0) return null;
        } catch (Exception ex) {
        }

        return report;
    }

    public VOPlaybackSessionStatistics getPlaybackSessionStatistics() {

        // Created lazily and rebound to this player on every call. A failing bind returns null,
        // which getIPTVStatistics treats as an exception.
        if (null == internalPlaybackSessionStatistics) {
            internalPlaybackSessionStatistics = new VOPlaybackSessionStatistics();
        }
        try {
            internalPlaybackSessionStatistics.bindPlayer(this);
        } catch (Exception ex) {
            return null;
        }
        return internalPlaybackSessionStatistics;

    }

    public double getPlaybackSpeed() {
        if (isDelegating()) return delegate.getPlaybackSpeed();
        return playbackSpeed;
    }

    public VOPlayerType getPlayerType() {
        if (isDelegating()) return delegate.getPlayerType();
        PlayerState state = getState();
        // The native type is queried only in PREPARED, PLAYING or PAUSED. In any other state the
        // result is TYPE_UNKNOWN.
        if (PlayerState.PREPARED == state || PlayerState.PLAYING == state || PlayerState.PAUSED == state)
            return VOPlayerType.values()[NzM2NjgyQUM4NkVGNDg3RDk1MTJDQjczNjAwQTk5RDUK()];
        return VOPlayerType.TYPE_UNKNOWN;
    }

    public int getPrimaryCurrentPosition() {

        if (isDelegating()) return delegate.getPrimaryCurrentPosition();
        return RjE2QzkzM0YyOTI4NDhCNEFDMzhCQzExMzgxQUE2QUEK();
    }

    public int getPrimaryDuration() {
        if (isDelegating()) return delegate.getPrimaryDuration();
        return NzQ4OTQ5MTlDOTFENDQ1MDg4QzE4QTNBNUI2M0NDNEU();
    }

    public String getRealtimeEventReport() {
        if (isDelegating()) return delegate.getRealtimeEventReport();
        return nativeMP_getRealtimeEventReport();
    }

    public VOSafeTVManager getSafeTVManager() {
        if (isDelegating()) return delegate.getSafeTVManager();
        if (safeTVManager == null) {
            safeTVManager = new VOSafeTVManager();
        }
        safeTVManager.bindPlayer(this);
        return safeTVManager;
    }

    public VOSectionManager getSectionManager() {
        if (isDelegating()) return delegate.getSectionManager();
        if (sectionManager == null) {
            sectionManager = new VOSectionManager();
        }
        sectionManager.bindPlayer(this);
        return sectionManager;
    }

    public VOSmartLibManager getSmartLibManager() {
        if (isDelegating()) return delegate.getSmartLibManager();
        return smartLibManager;
    }

    public String getStreamURL() {
        if (isDelegating()) return delegate.getStreamURL();
        // the native call refreshes m329t7p639082847848
        QzA1NkYwQUNGNkVGNEEyREI5ODBDMUI5MENCNzQ3Mjk();
        return m329t7p639082847848;
    }

    public String getStreamUri() {
        if (isDelegating()) return delegate.getStreamUri();
        return dataSourcePath;
    }

    public void internalSetUpdateRightsMode(int mode) {
        nativeMP_setUpdateRightsMode(mode);
    }

    public VOBaseMediaDrmAgent internalGetCurrentMediaDrmAgent() {
        // A null drmType throws NullPointerException at the switch. DRM types not listed return
        // null.
        switch (drmType) {
            case DRM_TYPE_PLAYREADY:
                return drmAgentThree;
            case DRM_TYPE_VODRM:
                return drmAgentFour;
            case DRM_TYPE_WIDEVINE:
                return widevineAgent;
        }
        return null;

    }
	private static int maxSubtitleFiles;
	private Object adsListener;
	private String customData = null;

    /**
     * Public calls check isDelegating first and forward to delegate, bypassing this instance's own
     * state while delegating.
     */
    public boolean isLooping() {
        if (isDelegating()) {
            return delegate.isLooping();
        }
        return defaultLooping();
    }

    public boolean isMuted() {
        if (isDelegating()) {
            return delegate.isMuted();
        }
        return defaultMuted();
    }

    @Override
    public boolean isPlaying() {
        // Precedence is the delegate, then an active cast session, then local playback.
        if (isDelegating()) {
            return delegate.isPlaying();
        }
        if ((castingSession != null) && isCasting()) {
            return ((ChromecastController) castingSession).isPlaying();
        }
        return isLocalPlaying();
    }

    @Override
    public boolean isPrimaryContentPlaying() {
        if (isDelegating()) {
            return delegate.isPrimaryContentPlaying();
        }
        return defaultPrimaryContentPlaying();
    }

    protected VOCachedRange[] getCachedRanges() {
        return (VOCachedRange[]) loadCachedRanges();
    }

    @Override
    public VOSubtitleFile openSubtitleFile(String path) throws IOException, UnsupportedOperationException {
        if (isDelegating()) {
            return delegate.openSubtitleFile(path);
        }
        return openSubtitleFile(path, "", "");
    }

    /**
     * Adds one more subtitle file. File ids are 1-based and equal the new array length. With two
     * files loaded and maxSubtitleFiles 4, the new file gets id 3 and the array grows from 2 to 3
     * entries. When no file has been opened yet the id is always 1, without checking
     * maxSubtitleFiles.
     */
    public VOSubtitleFile openSubtitleFile(String path, String encoding, String language) throws IOException, UnsupportedOperationException {
        if (isDelegating()) {
            return delegate.openSubtitleFile(path, encoding, language);
        }
        // Overlays are cleared before the limit check, so a call rejected with exception 30004
        // still clears them.
        clearSubtitleOverlays();
        int nextIndex = -1;
        if (this.subtitleFiles == null) {
            nextIndex = 1;
        } else if (this.subtitleFiles.length < maxSubtitleFiles) {
            nextIndex = this.subtitleFiles.length + 1;
        }
        if (nextIndex < 0) {
            throw new IllegalStateException("Exception 30004");
        }
        VOSubtitleFile subtitle = new VOSubtitleFile(path, nextIndex, encoding, language, new WeakReference<>(this));
        registerSubtitleFile(path, subtitle.getFileId());
        deviceId = adTagUrl2;
        this.looping2 = true;
        sendProgressMessage();
        // A new array one entry longer replaces the old one. Earlier entries keep their positions,
        // so entry i holds the file with id i + 1.
        VOSubtitleFile[] updated = new VOSubtitleFile[nextIndex];
        for (int index = 0; index < nextIndex - 1; index++) {
            updated[index] = this.subtitleFiles[index];
        }
        updated[nextIndex - 1] = subtitle;
        this.subtitleFiles = updated;
        return subtitle;
    }

    @Override
    public void pause() {
        if (isDelegating()) {
            delegate.pause();
            return;
        }
        VOCrashReporter.logEvent(this.logTag, "java2");
        reportJavaEvent("java2");
        setScreenAwake(false);
        if (isCasting()) {
            ((ChromecastController) castingSession).pause();
        } else {
            nativePause();
        }
    }

    /**
     * Blocking form of prepareAsync. It is refused on the main thread, since waiting there would
     * stall the UI looper.
     */
    @Override
    public void prepare() throws IOException {
        if (isDelegating()) {
            delegate.prepare();
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException();
        }
        prepareAsync();
        try {
            // Returns on the first notify of prepareLock or on an interrupt. The interrupt is
            // swallowed, so this can return before preparation has finished.
            synchronized (this.prepareLock) {
                this.prepareLock.wait();
            }
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void prepareAsync() {
        if (isDelegating()) {
            delegate.prepareAsync();
        } else if (this.smartLibManager.isEnabled()) {
            this.smartLibManager.prepare();
        } else {
            prepareInternal();
        }
    }

    @Override
    public void prepareChromeCast() {
        if (isDelegating()) {
            delegate.prepareChromeCast();
        } else if (isCasting()) {
            nativePause();
            setDrmType(this.drmType, this.drmEngineType);
            setContentId(this.contentId3);
            setSubtitleUrl(this.contentId);
            setCookies(this.audioLanguages);
            setSubtitleLanguages(this.subtitleLanguages);
            setSessionTag(this.contentId2);
            int playbackPosition = currentPositionNative();
            // With ads allowed, startAt takes over from the current position and the prepared
            // listeners are not notified here.
            if (this.adsAllowed) {
                startAt(playbackPosition);
                return;
            }
            ((ChromecastController) this.castingSession).setPlaybackPosition(playbackPosition);
            // Listeners are called on the caller's thread. The copy-on-write set lets a listener
            // remove itself during this loop.
            if (this.preparedListeners != null) {
                for (OnPreparedListener listener : this.preparedListeners) {
                    listener.onPrepared(this);
                }
            }
        }
    }

    protected int getFrameDropThreshold() {
        return nativeFrameDropThreshold();
    }

    protected int getFrameDrop2() {
        return nativeMP_getFrameDrop();
    }

    protected void redirectStreamPlaybackIfRequired(String sURL) {
    }

    /**
     * Tears the player down. The delegate is released first so forwarded calls stop before this
     * instance's own state is cleared. Listeners are emptied before the state becomes RELEASING,
     * so nothing registered earlier is called afterwards from this instance.
     */
    @Override
    public void release() {
        VOCrashReporter.logEvent(this.logTag, "java4");
        reportJavaEvent("java4");
        if (this.delegate != null) {
            this.delegate.release();
            this.delegate = null;
        }
        if (VOSmartLibManager.isAvailable()) {
            this.smartLibManager.release();
        }
        this.nextPlayer = null;
        this.childPlayers.clear();
        setLifecycle(null);
        isCasting();
        if (this.adSession != null) {
            this.adSession.dispose();
        }
        if (this.adBannerManager != null) {
            this.adBannerManager.reset();
        }
        if (this.controller != null) {
            this.controller.removeHandler(this.eventHandler);
            this.controller = null;
        }
        if (isSurfaceAttached()) {
            if (this.surfaceView != null) {
                this.surfaceView.notifyEvent(-1, 20004);
            } else if (this.overlayView != null) {
                this.overlayView.notifyEvent(-1, 20004);
            }
        }
        setScreenAwake(false);
        refreshScreenOn();
        this.preparedListeners.clear();
        this.bufferingListeners.clear();
        this.downloadListeners.clear();
        this.completionListeners.clear();
        this.seekListeners.clear();
        this.errorListeners.clear();
        this.informationListeners.clear();
        this.videoSizeListeners.clear();
        this.surfaceView = null;
        this.glSurfaceView = null;
        this.released = true;
        this.state = InternalState.RELEASING;
        // The counted flag limits the decrement to once per instance, so a second release() does
        // not lower instanceCount again.
        if (this.counted && instanceCount > 0) {
            instanceCount--;
            this.counted = false;
        }
        this.sessionReport = null;
        this.lastNetworkTime = 0L;
        cancelPolling();
        // The loop keeps the last slot whose reference is the active player's, and that slot is
        // removed from instanceRefs.
        int foundIndex = 0;
        for (int index = 0; index < instanceRefs.length; index++) {
            if (instanceRefs[index] == activePlayerRef) {
                foundIndex = index;
            }
        }
        instanceRefs = removeReference(instanceRefs, foundIndex);
        activePlayerRef = null;
        this.fingerprintData.update(null, 0);
        this.isBuffering = false;
        clearSubtitleOverlays();
        clearNativeState();
        clearSubtitles();
        this.adMode = false;
        cancelPendingTasks();
        releaseDrm();
        if (this.mediaCasAgent != null) {
            this.mediaCasAgent.removeMediaCasEventsListener(this.mediaCasListener);
            ((VOMediaCasAgentVRMGeneric) this.mediaCasAgent).closeVrm();
            this.mediaCasAgent = null;
        }
        if (this.surfaceHolder != null) {
            this.surfaceHolder = null;
        }
        if (this.castingSession != null) {
            ((ChromecastController) this.castingSession).unregisterSessionListener();
            this.castingSession = null;
        }
        this.adsPaused = false;
        this.sessionStatistics = null;
        if (this.eventHandlerB != null) {
            this.eventHandlerB.reset();
            this.eventHandlerB = null;
        }
        this.adInsertionManager = null;
        this.sectionManager = null;
        if (this.tunerHandler != null) {
            this.tunerHandler = null;
        }
        if (this.secondaryTunerHandler != null) {
            this.secondaryTunerHandler = null;
        }
        VOCrashReporter.logEvent(this.logTag, "java8");
        reportJavaEvent("java8");
        if (autoStartEnabled) {
            VOCrashReporter.setReportHeader("[]\n");
        }
    }

    public void removeOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (isDelegating()) {
            delegate.removeOnBufferingUpdateListener(listener);
        } else {
            this.bufferingListeners.remove(listener);
        }
    }

    public void removeOnCompletionListener(OnCompletionListener listener) {
        if (isDelegating()) {
            delegate.removeOnCompletionListener(listener);
        } else {
            this.completionListeners.remove(listener);
        }
    }

    public void removeOnDownloadUpdateListener(OnDownloadUpdateListener listener) {
        if (isDelegating()) {
            delegate.removeOnDownloadUpdateListener(listener);
        } else {
            this.downloadListeners.remove(listener);
        }
    }

    public void removeOnErrorListener(OnErrorListener listener) {
        if (isDelegating()) {
            delegate.removeOnErrorListener(listener);
        } else {
            this.errorListeners.remove(listener);
        }
    }

    public void removeOnInformationListener(OnInformationListener listener) {
        if (isDelegating()) {
            delegate.removeOnInformationListener(listener);
        } else {
            this.informationListeners.remove(listener);
        }
    }

    public void removeOnPreparedListener(OnPreparedListener listener) {
        if (isDelegating()) {
            delegate.removeOnPreparedListener(listener);
        } else {
            this.preparedListeners.remove(listener);
        }
    }

    public void removeOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (isDelegating()) {
            delegate.removeOnSeekCompleteListener(listener);
        } else {
            this.seekListeners.remove(listener);
        }
    }

    public void removeOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (isDelegating()) {
            delegate.removeOnVideoSizeChangedListener(listener);
        } else {
            this.videoSizeListeners.remove(listener);
        }
    }

    @Override
    public void reset() {
        resetPlayer(true);
    }

    protected VOPlaybackSessionStatistics.IPTVStatistics getIptvStatistics() {
        return (VOPlaybackSessionStatistics.IPTVStatistics) loadIptvStatistics();
    }

    @Override
    public void seekTo(int position) {
        if (isDelegating()) {
            delegate.seekTo(position);
            return;
        }
        VOCrashReporter.logEvent(this.logTag, "java3: " + position);
        reportJavaEvent("java3");
        // Cast seeks go straight to the cast session. Local seeks use mode 0.
        if (isCasting()) {
            ((ChromecastController) castingSession).seekTo(position);
        } else {
            seekTo(position, 0);
        }
    }

    @Override
    public void seekTo(int position, int mode) {
        if (isDelegating()) {
            delegate.seekTo(position, mode);
            return;
        }
        if (this.delegate != null) {
            this.delegate.pendingLifecycleEvent = position;
        }
        if (isCasting()) {
            ((ChromecastController) castingSession).seekTo(position);
        } else {
            // Mode 2 is honoured only while the scrubbing manager is AVAILABLE or COMPLETE. In
            // that case a non-zero pending position from it replaces the requested one, and the
            // seek runs as mode 1. Otherwise mode 2 becomes 0, and other modes pass through
            // unchanged.
            if (this.eventHandlerB != null && 2 == mode && (this.eventHandlerB.getState() == ScrubbingManager.ScrubState.AVAILABLE
                    || this.eventHandlerB.getState() == ScrubbingManager.ScrubState.COMPLETE)) {
                int pendingPosition = this.eventHandlerB.consumePendingPosition();
                if (pendingPosition != 0) {
                    position = pendingPosition;
                }
                mode = 1;
            } else if (2 == mode) {
                mode = 0;
            }
            seekNative(position, mode);
        }
    }

    public void setAdCallbackForTunnelSkipping(boolean waitCallback) {
        if (isDelegating()) {
            delegate.setAdCallbackForTunnelSkipping(waitCallback);
        } else if (this.adRequestOptions != null) {
            this.adRequestOptions.waitCallback = waitCallback;
        }
    }

    @Override
    public void setAdSeekToAllowed(boolean allowed) {
        if (isDelegating()) {
            delegate.setAdSeekToAllowed(allowed);
        } else {
            applyAdSeekToAllowed(allowed);
        }
    }

    public void setAdSkipPrevention(boolean prevention) {
        if (isDelegating()) {
            delegate.setAdSkipPrevention(prevention);
        } else {
            applyAdSkipPrevention(prevention);
        }
    }

    public void setAdUserAgent(String userAgent) {
        if (isDelegating()) {
            delegate.setAdUserAgent(userAgent);
            return;
        }
        // The user agent is stored even when null, but only a non-null value is applied.
        this.adUserAgent = userAgent;
        if (userAgent != null) {
            applyAdUserAgent(userAgent);
        }
    }

    @Override
    public int setAlternateByIndex(int alternateIndex) throws UnsupportedOperationException {
        if (isDelegating()) {
            return delegate.setAlternateByIndex(alternateIndex);
        }
        int result = alternateByIndexNative(alternateIndex);
        // -1 selects automatic bitrate switching. The flag follows the argument whatever the
        // native call returned.
        this.abrAutomaticMode = -1 == alternateIndex;
        return result;
    }

    public void setAnalyticsMetadata(String key, String value) throws IllegalArgumentException, IllegalStateException {
        if (isDelegating()) {
            delegate.setAnalyticsMetadata(key, value);
        } else if (key == null || key.length() < 6) {
            throw new IllegalStateException();
        } else if (value == null || value.length() < 1) {
            throw new IllegalStateException();
        } else {
            // Plain key names are mapped to an analytics prefix here. The next branch accepts the
            // prefixed names themselves, ending in '#', and passes them through unchanged. Any
            // other key, or a value that applyAnalyticsMetadata refuses, raises
            // IllegalArgumentException.
            String prefix = "";
            if (containsAny(key, new String[]{"CHANNEL_ID", "CHANNEL_NAME", "CONTENT_ID", "CONTENT_NAME", "OPERATOR_NAME", "ACCOUNT_ID", "PROFILE_ID", "APPLICATION_NAME", "APPLICATION_VERSION", "CDN_ID", "SERIAL_NUMBER_ID", "PROGRAM_NAME"})) {
                if (key.equals("CONTENT_ID") || key.equals("CHANNEL_ID")) {
                    prefix = "SES_CONTENT_ID#";
                } else if (key.equals("CONTENT_NAME") || key.equals("CHANNEL_NAME")) {
                    prefix = "SES_CONTENT_NAME#";
                } else if (key.equals("OPERATOR_NAME")) {
                    prefix = "MDA_DEVICE_OPERATOR#";
                } else if (key.equals("ACCOUNT_ID")) {
                    prefix = "SES_SESSION_ACCOUNT-ID#";
                } else if (key.equals("PROFILE_ID")) {
                    prefix = "SES_SESSION_USER-ID#";
                } else if (key.equals("APPLICATION_NAME")) {
                    prefix = "MDA_APPLICATION_NAME";
                } else if (key.equals("APPLICATION_VERSION")) {
                    prefix = "MDA_APPLICATION_VERSION#";
                } else if (key.equals("CDN_ID")) {
                    prefix = "SES_CDN_SESSION-ID#";
                } else if (key.equals("SERIAL_NUMBER_ID")) {
                    prefix = "SES_SESSION_SERIAL-ID#";
                } else if (key.equals("PROGRAM_NAME")) {
                    prefix = "SES_CONTENT_PROGRAM_NAME#";
                }
                if (!applyAnalyticsMetadata(prefix, value)) {
                    throw new IllegalArgumentException();
                }
            } else if (key.equals("APP_PAUSE_NB_USER#") || key.equals("SES_SESSION_TYPE#") || key.equals("SES_CONTENT_GENRE#") || key.equals("SES_CONTENT_SEASON_NB#") || key.equals("SES_CONTENT_EPISODE_NB#") || key.equals("SES_CONTENT_LANGUAGE#") || key.equals("SES_CONTENT_PARENTAL_RATING#") || key.equals("SES_CONTENT_TYPE#") || key.equals("SES_CONTENT_PROVIDER#") || key.equals("SES_CONTENT_PROGRAM_ID#") || key.equals("APP_RETRY_NUMBER#") || key.equals("APP_PLAYBACK_SESSION_ID#")) {
                if (!applyAnalyticsMetadata(key, value)) {
                    throw new IllegalArgumentException();
                }
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    public void setApplicationInBackground(boolean setBackground) {
        if (isDelegating()) {
            delegate.setApplicationInBackground(setBackground);
            return;
        }
        this.lifecycleBound = true;
        setCastingState(setBackground);
    }

    @Override
    public void setAudioBoosterMode(int percent) throws UnsupportedOperationException {
        if (isDelegating()) {
            delegate.setAudioBoosterMode(percent);
        } else if (-1 == percent) {
            applyAudioBooster(1, false, 0);
        } else {
            applyAudioBooster(1, true, percent);
        }
    }

    @Override
    public int setAudioLatency(int sampleCount) {
        if (isDelegating()) {
            return delegate.setAudioLatency(sampleCount);
        }
        // While casting, the native latency is left untouched and 0 is returned.
        return !isCasting() ? audioLatencyNative(sampleCount) : 0;
    }

    @Override
    public void setAudioPresenter(AudioPresenter presenterType) throws UnsupportedOperationException, IllegalStateException {
        if (isDelegating()) {
            delegate.setAudioPresenter(presenterType);
            return;
        } else if (Build.VERSION.SDK_INT < 19 && presenterType == AudioPresenter.AUDIOTRACK) {
            throw new UnsupportedOperationException("min sdkVersion supported:19");
        } else {
            // The enum ordinal is what crosses into native code, so reordering AudioPresenter
            // changes the value sent.
            setAudioPresenterNative(presenterType.ordinal());
        }
    }
    
    /**
     * Declaration order matters because the ordinal is what gets forwarded, so inserting or
     * reordering constants changes the value sent.
     */
    static public enum HttpHeaderFileType
    {
    	VOMEDIA_HTTP_HEADER_FILE_TYPE_NONE,
    	VOMEDIA_INFO_HEADER_FILE_TYPE_PLAYLIST,
		VOMEDIA_INFO_HEADER_FILE_TYPE_FRAGMENT,
		VOMEDIA_INFO_HEADER_FILE_TYPE_ALL
    }

	// Ad banner settings, passed through setCustomMode with the "AdBanner" key
    static public class AdBannerParameters
    {
    	public boolean visibility = false;
    	public boolean closable = false;
    	public int duration = -1;
    	
    	public String requestURL = null;
    	
    	AdBannerParameters.OnAdBannerEventListener eventListener = null;
    	
    	public void setOnAdBannerEventListener(AdBannerParameters.OnAdBannerEventListener listener)
    	{
    		eventListener = listener;
    	}
    	
    	/**
    	 * Only one listener is held, so removing clears it whatever listener is passed.
    	 */
    	public void removeOnAdBannerEventListener(AdBannerParameters.OnAdBannerEventListener listener)
    	{
    		eventListener = null;
    	}
    	    	
		static public enum AdBannerEventType
		{
			AD_BANNER_EVENT_CHANGED,
			AD_BANNER_EVENT_CLICKED,
			AD_BANNER_EVENT_REPORTED,
			AD_BANNER_EVENT_DIMENSIONS_CHANGED
		}
    	
    	static public interface OnAdBannerEventListener
    	{
    		void onAdBannerEvent(AdBannerEventType eventType,Object extraData);
    	}
    }

    public void setAudioStreamType(int streamtype) {
    	if (isDelegating())
    	{
    		delegate.setAudioStreamType(streamtype);
    		return;
    	}
    	audioStreamType = streamtype;
        NkE1NTg1QjBGMUYwNDU3NEFDMTRDNTM3RkMyNkZBN0E(streamtype);
    }

    @Override
    public int setAudioTrack(String trackLanguage) throws UnsupportedOperationException {
    	if (isDelegating())
    	{
    		return delegate.setAudioTrack(trackLanguage);
    	}
    	// The value is stored before the null check, so a null call still overwrites the stored
    	// field and then returns -1. While casting, the track is selected through the cast
    	// controller instead of the call below.
    	adTagUrl = trackLanguage;
    	if (trackLanguage == null)
    	{
    		return -1;
    	}
		if (isCasting())
		{
			return ((ChromecastController) castingSession).selectAudioTrack(trackLanguage);
		}
		return NTMwOTE1NkVDQTZENEU2REJBOEJGMTFDODVBQTM0MDg(trackLanguage);
    }

    //Chromecast methods
    public void setCastChannelName(String channelName) {
    	if (isDelegating())
    	{
    		delegate.setCastChannelName(channelName);
    		return;
    	}
		// Nothing happens unless isDrmAvailable() is true. The first call creates the controller,
		// and later calls reuse it and only reconnect with the new channel name.
		if ( isDrmAvailable() ) {
			if (castingSession == null) {
				castingSession = new ChromecastController(channelName, this);
			}
			else
				((ChromecastController) castingSession).connect(channelName);
		}
    }
    
    public void setCastContext(Object context) {
    	if (isDelegating())
    	{
    		delegate.setCastContext(context);
    		return;
    	}
		// Nothing happens unless isDrmAvailable() is true. The first call creates the controller,
		// and later calls hand the new context to the existing one.
		if ( isDrmAvailable() ) {
			if ( castingSession == null) {
				castingSession = new ChromecastController(context,this);
			}
			else
				((ChromecastController) castingSession).setCastContext(context);
		}
    }
    
    public void setCastMetadata(Object metadata) {
    	if (isDelegating())
    	{
    		delegate.setCastMetadata(metadata);
    		return;
    	}
		// This is ignored until setCastChannelName or setCastContext has created a session.
		if ( castingSession != null) {
			((ChromecastController) castingSession).setMetadata2(metadata);
		}
	}

    public void setChromeCastAlternateParameters(String contentID, String mediaType, DrmAgent.EDrmType type, String[] audioLanguageList,
									   String[] subtitleLanguageList, String contentUrl,
									   VOCCastExternalSubtitle[] externalSubtitleList) {
    	if (isDelegating())
    	{
			delegate.setChromeCastAlternateParameters(contentID, mediaType, type, audioLanguageList, subtitleLanguageList, contentUrl,externalSubtitleList);
			return;
    	}
		// This is ignored until a casting session exists.
		if ( castingSession != null) {
			((ChromecastController) castingSession).setLicenseParams(contentID, mediaType, type, audioLanguageList, subtitleLanguageList, contentUrl,externalSubtitleList);
		}
    }
    
    public void setChromeCastMode(boolean raiseAd) {
    	if (isDelegating())
    	{
    		delegate.setChromeCastMode(raiseAd);
    		return;
    	}
		adsAllowed = raiseAd;
	}

    public void setClearVideoViewAtReset(boolean clearVideoViewAtReset) {
    	if (isDelegating())
    	{
    		delegate.setClearVideoViewAtReset(clearVideoViewAtReset);
    		return;
    	}
    	autoPlay  = clearVideoViewAtReset;
    }
    
    public void setCookie(String cookieString) {
    	if (isDelegating())
    	{
    		delegate.setCookie(cookieString);
    		return;
    	}
    	cookie = cookieString;
    	// The field accepts null, but only a non-null cookie is forwarded.
    	if (cookieString != null)
    	{
            M0E3RUFBMzFCRTU2NERCQzhGNkU3MEQ4MDVCN0Q2OUI(cookieString);
    	}
    }

    /**
     * Keys are applied one at a time in the map's iteration order. Values are cast directly, so a
     * value of the wrong type throws ClassCastException and a null Integer or Boolean throws
     * NullPointerException, leaving the keys already handled in effect.
     */
    public void setCustomMode(Map<String, Object> customMap) throws IllegalArgumentException, UnsupportedOperationException {

        if (isDelegating())
        {
        	delegate.setCustomMode(customMap);
        	return;
        }

        // Every call resets adEnabled to false before reading the map, so a later call that omits
        // "DisableMaxPlayableHeight" or passes a null map turns it off again. configureBitrates
        // runs only when the value actually flips.
        boolean previousAdEnabled = adEnabled;
        adEnabled = false;
        if (customMap != null) {

                Iterator<String> it = customMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (key.equals("AdaptiveBitrateSensitivity")) {

                        // 1 and 2 select the two presets, and any other value is ignored.
                        int value = (Integer) customMap.get(key);
						if (1 == value) {
                            NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(1, 0);
                        } else if (2 == value) {
                            NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(3, -1);
                        }

                    } else if (key.equals("LiveLatency")) {
                        NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(4, (Integer) customMap.get(key));
                    } else if (key.equals("ZeroLagAlternateSwicthDemo")) {
                    	NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(2, 0);
                    } else if (key.equals("FaasOfflineMode")) {
                    	VOFragmentationManager.setOfflineMode(resolveAssetPath((String) customMap.get(key)));
                    } else if (key.equals("FaasForceAsynchronousRequest")) {
                        // Only 1 enables asynchronous requests, and any other integer disables
                        // them.
                        if (1 == (Integer) customMap.get(key)) {
                            VOFragmentationManager.setForceAsynchronousRequest(true);
                        } else {
	                        VOFragmentationManager.setForceAsynchronousRequest(false);
                        }
                    } else if (key.equals("ScrubbingMode")) {
					    RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(key, customMap.get(key));
                    } else if (key.equals("CodecType")) {
                    	int value = (Integer )customMap.get(key);
                        // Values outside 0..9 are dropped silently and the previous codecType
                        // stays.
                        if( value >=0 && value <=9 )
                            codecType = value;
                    } else if (key.equals("AlternativeMediaCodecTime")) {
					    RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(key, customMap.get(key));
                    } else if (key.equals("DisableMaxPlayableHeight")) {
                        if (1 == (Integer) customMap.get(key)) {
                            adEnabled = true;
                        } else {
                            adEnabled = false;
                        }
					} else if (key.equals("SmoothStreamingUpdateManifest")) {
                        int value = (Integer) customMap.get(key);
                        // Only 0 and 1 are forwarded, and other values leave the setting
                        // unchanged.
                        if (1 == value) {
                            NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(5, 1);
                        } else if (0 == value) {
                            NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(5, 0);
                        }
                    } else if (key.equals("PreferredIPResolveType")) {
                        int value = (Integer) customMap.get(key);
                        NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(6 , value);
                    } else if (key.equals("TemporaryRedirectAsPermanent")) {
	                    int value = (Integer) customMap.get(key);
                        // 1 sends 1, and any other integer sends 0.
                        if (1 == value) {
	                        NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(7, 1);
                        } else {
	                        NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(7, 0);
                        }
                    } else if (key.equals("DolbyAudio")) {
                        // The map value is ignored, and the support code derived from systemInfo
                        // is sent instead.
                        int value  = VOUtils.getDolbySupportCode(systemInfo);
                        RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk("DolbyAudio", new Integer(value));	
                    } else if (key.equals("AdBanner")) {
						AdBannerParameters adBannerParameters = (AdBannerParameters) customMap.get(key);
						// Each "AdBanner" entry replaces the previous banner manager.
						adBannerManager = new VOAdBannerManager(adBannerParameters);
					} else if (key.equals("LowLatencyCMAF")) {
						int value = (Integer) customMap.get(key);
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(8, value);
					} else if (key.equals("ForceKeepLatency")) {
                        int value = (Integer) customMap.get(key);
	                    NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(9, value);
					} else if (key.equals("AutoPauseIfHdmiUnplugged")) {

						// This is dropped on devices where systemInfo.isTV is false.
						if (systemInfo.isTV) {
							RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(key, customMap.get(key));
						}
					} else if (key.equals("ManifestDownloadTimeout")) {
						int value = (Integer) customMap.get(key);
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(11, value);
                    } else if (key.equals("AudioPrefetch")) {
                        int value = (Integer) customMap.get(key);
					} else if (key.equals("OpenSLPresenterGainDb")
								|| key.equals("OpenSLPresenterPerformanceMode")) {
						RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(key, customMap.get(key));
					} else if (key.equals("ActivitySecureAllowed")) {
						boolean allowed = (Boolean) customMap.get(key);
						// The flag is stored, and it is applied at once to the current surface if
						// one exists.
						activitySecureAllowed = allowed;
						if (surfaceView != null) {
							surfaceView.setActivitySecureAllowed(allowed);
						}
					} else if (key.equals("IptvDisableFastZapping")) {
						int value = (Integer) customMap.get(key);
						// Only 0 and 1 are forwarded, and other values leave the setting
						// unchanged.
						if (1 == value) {
							NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(12, 1);
						} else if (0 == value) {
							NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(12, 0);
						}
					} else if (key.equals("IptvDisableForceLatency")) {
						int value = (Integer) customMap.get(key);
						// 1 sends 1, and any other integer sends 0.
						if (1 == value) {
							NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(13, 1);
						} else {
							NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(13, 0);
						}
					} else {
						// any other key is passed through unchanged
						RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(key, customMap.get(key));
					}
                }
        }
        if (previousAdEnabled != adEnabled) {
        	initBitrateLimits(appContext);
        }
    }

	public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException {
		if (isDelegating())
		{
			delegate.setDataSource(context, uri);
			return;
		}
		// When the smart-lib manager is enabled, it is given this player and opens the URI itself.
		// Otherwise the URI goes straight to this player.
		if (smartLibManager.isEnabled()) {
			smartLibManager.attachPlayer(this);
			smartLibManager.openUri(context, uri);
		} else
			setDataSourceFromUri(context, uri);
	}

	public void setDataSource(String url) throws IOException, IllegalArgumentException{
		if (isDelegating())
		{
			delegate.setDataSource(url);
			return;
		}
		// When the smart-lib manager is enabled, it is given this player and opens the URL itself.
		// Otherwise the URL is set directly as the stream URI.
		if (smartLibManager.isEnabled()) {
			smartLibManager.attachPlayer(this);
			smartLibManager.openUrl(url);
		}
		else
			setStreamUri(url);
	}

    public void setDebugLevel(Map<DebugModule,DebugLevel> debugLevelTable) throws IllegalArgumentException, UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setDebugLevel(debugLevelTable);
    		return;
    	}
    	// While casEnabled is set, debug levels are ignored entirely. A null map does nothing, and
    	// a null level inside the map throws NullPointerException.
    	if (casEnabled) {
    		return;
    	}
	    if (debugLevelTable != null) {
		    for( DebugModule module : debugLevelTable.keySet()) {
			    int moduleValue = debugLevelTable.get(module).ordinal();
			    NUU5OTFGOUQ0OUVENDQxMTkyNjA5QTJEOENBNzE0NDE(module.ordinal(), moduleValue);
		    }
	    }
    }

    public void setDebugOption(DebugOption index, Boolean enableOption) throws IllegalArgumentException, UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setDebugOption(index,enableOption);
    		return;
    	}
    	setDebugOption2(index, enableOption);
    }

	public void setDisableTunnelIfAdRedirect(boolean set) {
    	if (isDelegating())
    	{
    		delegate.setDisableTunnelIfAdRedirect(set);
    		return;
    	}
    	// This is silently ignored while adRequestOptions is null.
    	if (adRequestOptions != null)
    		adRequestOptions.disableTunnelIfAdRedirect = set;
    }

    public void setDisableTunnelIfAdUnavailable(boolean set) {
    	if (isDelegating())
    	{
    		delegate.setDisableTunnelIfAdUnavailable(set);
    		return;
    	}
    	// This is silently ignored while adRequestOptions is null.
    	if (adRequestOptions != null)
    		adRequestOptions.disableTunnelIfAdUnavailable = set;
    }
	public void setHttpAuthentication(String usernameString, String passwordString) {
    	if (isDelegating())
    	{
    		delegate.setHttpAuthentication(usernameString,passwordString);
    		return;
    	}
		Q0U2MjIxQkFBNjY3NEY2OEJCMERBRDc5MTlFOEZCMzY(usernameString, passwordString);
	}

	public void setHttpCustomHeader(String customHeader){
    	if (isDelegating())
    	{
    		delegate.setHttpCustomHeader(customHeader);
    		return;
    	}
    	httpCustomHeader = customHeader;
    	NkY4MUJEMDcwQzVDNDZGQ0E3NDRGNTNFOTczNDIzMzA(customHeader);
	}

    public void setHttpStreamingAbrControlSettings(AbrControls controls) throws IllegalArgumentException, UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingAbrControlSettings(controls);
    		return;
    	}
		if (controls != null ) NkVGM0VCOEMyNDJENDQwNjk0OENDNUU5Q0I1RTc0MTM(controls);
    }


	public void setHttpStreamingEventPlaylistEnabled(boolean enable) throws UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingEventPlaylistEnabled(enable);
    		return;
    	}
    	eventPlaylistEnabled = enable;
        MjBCNDAwNEREMDYxNEMxRUI3NjlGQUExRjg4RjIyNjc(enable);
	}

    @Override
    public void setHttpStreamingMaximumBitrate(int maximumBitrateInt) throws UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingMaximumBitrate(maximumBitrateInt);
    		return;
    	}
        maximumBitrate = maximumBitrateInt;
        // Lowering the ceiling below the current typical bitrate pulls typical down with it and
        // re-sends it. For example, typical 3000000 with max 2000000 gives typical 2000000. A
        // negative maximum is stored but neither clamps nor gets forwarded.
        if (typicalBitrate > maximumBitrate && maximumBitrate >= 0 && typicalBitrate >= 0) {
            typicalBitrate = maximumBitrateInt;

            MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(maximumBitrate);
        }
        if (maximumBitrate>=0) {
            OTY2RUFGQUI2NTVGNDQ5MDkxNTZDNUZEM0M2QUZGMzM(maximumBitrateInt);
        }
    }

    public void setHttpStreamingMetadataId3Enabled(boolean enable) {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingMetadataId3Enabled(enable);
    		return;
    	}
	    RDEyNzE2QTUzN0VENDdEODg5OEUxRjYwNTg4MjhENjI(enable);
    }

    @Override
    public void setHttpStreamingMinimumBitrate(int minimumBitrateInt) throws UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingMinimumBitrate(minimumBitrateInt);
    		return;
    	}
        minimumBitrate = minimumBitrateInt;

        // This mirrors the maximum case: typical 500000 with min 800000 raises typical to 800000
        // and re-sends it. A negative minimum is stored but neither clamps nor gets forwarded.
        if (typicalBitrate < minimumBitrate && minimumBitrate >= 0 && typicalBitrate >= 0) {
            typicalBitrate = minimumBitrateInt;

            MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(minimumBitrate);
        }

        if (minimumBitrate>=0) {
            RUMwMjQ5QkY3QUNGNDBGRkI0RjZGMzk2MEUzMTA5MTU(minimumBitrateInt);
        }
    }

    @Override
    public void setHttpStreamingNetworkConstraint(NetworkConstraint networkConstraintLocal) throws UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingNetworkConstraint(networkConstraintLocal);
    		return;
    	}
        // The field is assigned before ordinal() is read, so a null constraint is stored and then
        // throws NullPointerException.
        networkConstraint = networkConstraintLocal;
	    QjgxQzk4M0U0REQ5NDY4N0ExNDAyNTYzRDdGMDRCMkQK(networkConstraint.ordinal());
    }


	public void setHttpStreamingOutputHttpHeaderFiltering( HttpHeaderFileType fileType, String filter) {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingOutputHttpHeaderFiltering(fileType,filter);
    		return;
    	}
	    // A null fileType throws NullPointerException here.
	    int type = fileType.ordinal();
	    MjgxMDZENTk1Q0JDNDhERUE4Q0JDNTNBOUFDQjVCRDA(type, filter);
	}

    @Override
    public void setHttpStreamingPreferredAudioCodecType(PreferredAudioCodecType codec) {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingPreferredAudioCodecType(codec);
    		return;
    	}
        // The field is assigned before ordinal() is read, so a null codec is stored and then
        // throws NullPointerException.
        preferredAudioCodec = codec;
        I4M0RFOTlGMjk1FMTYxRDJCNDBFOURjk4NjcKQjczODB(preferredAudioCodec.ordinal());
    }

    @Override
    public void setHttpStreamingPreferredVideoCodecType(PreferredVideoCodecType codec) {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingPreferredVideoCodecType(codec);
    		return;
    	}
        // The field is assigned before ordinal() is read, so a null codec is stored and then
        // throws NullPointerException.
        preferredVideoCodec = codec;
	    QjczODBFMTYxRDJCNDBFOUI4M0RFOTlGMjk1Rjk4NjcK(preferredVideoCodec.ordinal());
    }

    @Override
    public void setHttpStreamingTypicalBitrate(int typicalBitrateInt) {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingTypicalBitrate(typicalBitrateInt);
    		return;
    	}
        // This is forwarded as given and is not checked against the stored minimum or maximum.
        // Those clamp it only when they are set afterwards.
        typicalBitrate = typicalBitrateInt;

        MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(typicalBitrate);

    }
    
    /****************************/
	/*		IPTV Methods		*/
	/****************************/
	
	public void setIPTVLocalStorageThreshold(int localStorageTh)
	{
		OTk3RDFCRUQ1NkZDNEMzMDg5NDE1MUI3QTg0alef40sd(localStorageTh);
	}
	
	public void setIPTVLocalTimeShiftEnabled(boolean enable) {
		if (isDelegating())
		{
			delegate.setIPTVLocalTimeShiftEnabled(enable);
			return;
		}
		// The one-argument form forwards to the two-argument overload with null as the second
		// argument.
		setIPTVLocalTimeShiftEnabled(enable, null);
	}

    private static String sharedLabel;
    private static int sharedCount;
    private static String subtitleTypeSixLabel;

    public static class ScrubbingConfiguration {
        public boolean isRedirectAsPermanent;
        public long liveStartPosition;
        public HashMap<BandwidthThreshold, Integer> bandwidthThreshold;
        public HashMap<ThreadPriority, Integer> threadPriority;
    }

    public static class VOQuarterInfo {
        public int animationDuration;
        public boolean isAnimationEnable;
        public VOPlayerQuarterDisplay quarter;
    }

    public static class VOMultiViewPlayerConfig {
        public int synchroDelay = 0;
        public int maximumBitrateForFollower = 0;
        public boolean isAudioEnabled = false;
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

    public void setLooping(boolean looping) {
        if (isDelegating()) {
            this.delegate.setLooping(looping);
            return;
        }
        this.loopingEnabled = looping;
        applyLooping(looping);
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
            return ((ChromecastController) this.castingSession).selectSubtitle(language, trackIndex);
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
                ((ChromecastController) this.castingSession).deselectSubtitle();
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
                InternalState playerState = this.state;
                // Any state from PREPARED onward through STOPPED counts as having loaded content
                // when the manager is built.
                if (playerState == InternalState.PREPARED || playerState == InternalState.PLAYING || playerState == InternalState.PAUSED || playerState == InternalState.BUFFERING || playerState == InternalState.STOPPED) {
                    manager = new ScrubbingManager(this, config, true);
                } else {
                    manager = new ScrubbingManager(this, config, false);
                }
                this.eventHandlerB = manager;
            }
            this.eventHandlerB.configure(baseUrl, info);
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
            if (view == this.surfaceView2) {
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

	private static final int PLAYER_MSG_OPEN_COMPLETE = 11001;
	private static final int REPLAY = 1;

	private Surface m329t7p639082847844;	
	private boolean castAvailable = false;

	private Context m329t7p639082847841 = null;
	
	private static boolean resumeFlag;
	
	// VAST click-through URI
	private String m329t7p6390828478415;
	
	ScrubbingManager scrubbingManager;

	/**
	 * FMA init parameters.
	 */
	public static class VOFmaParameters {
		public String mConfigurationUrl;
	}

	/**
	 * ModuleId identifies the modules whose initialization is reported to the
	 * init listener.
	 */
	public enum ModuleId {
		MODULE_FMA
	}

	/*
	 * Sets the VMAP skip offset override used for ad requests.
	 * A status between 0 and 2 with a non-null value is stored; any other
	 * input resets both to their defaults.
	 * 
	 * @param skipOffsetOverrideStatus status between 0 and 2, or -1 for none
	 * @param skipOffsetOverrideValue override value
	 */
	public void setVmapSkipOffsetOverride(int skipOffsetOverrideStatus, String skipOffsetOverrideValue) {
		
		if (isDelegating()) {
			delegate.setVmapSkipOffsetOverride(skipOffsetOverrideStatus, skipOffsetOverrideValue);
			return;
		}

		// Ignored when there are no ad request options.
		if (adRequestOptions != null) {
			if ( !(skipOffsetOverrideStatus < 0 || skipOffsetOverrideStatus > 2 
				|| skipOffsetOverrideValue == null ) ) {
				adRequestOptions.vmapSkipOffsetOverrideStatus = skipOffsetOverrideStatus;
				adRequestOptions.vmapSkipOffsetOverrideValue = skipOffsetOverrideValue;
			} else {
				adRequestOptions.vmapSkipOffsetOverrideStatus = -1;
				adRequestOptions.vmapSkipOffsetOverrideValue = null;
			}
		}
	}

	/*
	 * Sets the volume on this player. Warning: Volume values out of valid range
	 * will lead to capping.
	 * 
	 * @param volume Linear volume. Must be comprised between 0.0f and 1.0f.
	 * 
	 * @param volumeType Whether setVolume relates to the player or to the device
	 * volume.
	 */
	@Override
	public void setVolume(float volume, VOVolumeType volumeType) {
		if (isDelegating()) {
			delegate.setVolume(volume, volumeType);
			return;
		}
		
		// Out-of-range input is clamped to [0, 1] rather than rejected.
		if (volume < 0) {
			volume = 0.0f;
		} else if (volume > 1.0) {
			volume = 1.0f;
		}

		// The device volume is the clamped value times the music stream maximum, truncated. For
		// example, 0.5 with a maximum of 15 gives 7. Flags 0 shows no system volume UI. If the
		// static AudioManager is null, device requests are ignored.
		if (VOVolumeType.VOVolumeTypeDevice == volumeType) {
			if (null != audioManager) {
				int volumeToDevice = (int) (volume * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeToDevice, 0);
			}

		} else if (VOVolumeType.VOVolumeTypePlayer == volumeType) {
			this.playerVolume = volume;
			// The player volume is passed as a truncated percentage, so 0.755 becomes 75.
			RjhBMEQwQkMyNDhGNEI1RDgyRDc1QjI2MjMwREQxMEQK((int) (volume * 100));
		}
	}

	/*
	 * Set the low-level power management behavior for this player. A wake lock
	 * that was held is released, recreated with the given mode and acquired
	 * again.
	 * 
	 * @param context the Context to use
	 * @param mPowerMode the power mode to set
	 */
	public void setWakeMode(Context context, int mPowerMode) {
		if (isDelegating()) {
			delegate.setWakeMode(context, mPowerMode);
			return;
		}
		
		boolean bWasHeld = false;
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				bWasHeld = true;
				wakeLock.release();
			}
			wakeLock = null;
		}

		// The context must be non-null.
		PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Reference counting is turned off so a single release frees the lock whatever the number
		// of acquires. The lock is acquired again only if the old one was held, which preserves
		// the held state across a mode change.
		wakeLock = pManager.newWakeLock(mPowerMode | PowerManager.ON_AFTER_RELEASE, VOPlayer.class.getName());
		wakeLock.setReferenceCounted(false);
		if (bWasHeld) {
			wakeLock.acquire();
		}

	}

	/*
	 * Set the provisioning URL used for watermarking.
	 * 
	 * @param mUrl the URL the provisioning must use
	 */
	public void setWatermarkingProvisionningUrl(String mUrl) {
		if (isDelegating()) {
			delegate.setWatermarkingProvisionningUrl(mUrl);
			return;
		}

		YTgwNjNmMjZiOGU2NDhlOGI2MmMxMGQxNmJiYTZhNjcK(mUrl);
	}

	/*
	 * Informs the player whether full-screen mode is set.
	 * 
	 * @param fullScreen indicating full-screen presentation
	 */
	@Override
	public void signalFullScreen(boolean fullScreen) {
		
		if (isDelegating()) {
			delegate.signalFullScreen(fullScreen);
			return;
		}
		
		QjJCQjVEQTZEMjQwNDg5MkFGMTRGQzg5M0QxNDAwMzc(fullScreen);
	}

	/*
	 * Skip a previously set ad tunnel.
	 *
	 * @param result the user choice
	 * @param responseData the data corresponding to the user action
	 */
	public void skipAdTunnel(boolean result, int responseData) throws IllegalStateException, IOException {
		
		if (isDelegating()) {
			delegate.skipAdTunnel(result, responseData);
			return;
		}
		
		RTRENzMyMjFEQzEwNDI2QTk3MTgwRTcxQjQxQUM4NUMK(result, responseData);
	}

	@Override
	public void skipMedia() {
		
		if (isDelegating()) {
			delegate.skipMedia();
			return;
		}
		
		ODYxNjhCNEVDRkZENDMzRjk0QkUwNkIyNjc4NjU2REY();
	}

	/**
	 * Starts or resumes playback. If playback had previously been paused, 
	 * playback will continue from where it was paused. 
	 * If playback had been stopped, or never started before, playback will start from the beginning. 
	 */
	@Override
	public void start() {

		if (isDelegating()) {
			delegate.start();
			return;
		}
		
		VOCrashReporter.logEvent(logTag, "java1");
		setPlayerKey("java1");
		
		setScreenAwake(true);

		// A pending position greater than 0 takes priority over normal start, and both 0 and -1
		// fall through. The queried time is divided by 1000 before comparing, and the difference
		// is scaled back by 1000. For example, a pending value of 120 and a query result of 45000
		// give 45, so the start offset is 75 * 1000 = 75000.
		if (pendingLifecycleEvent > 0) {
			long cTime = (ODZEMEI1MzlBNjAzNEQyQjg4QjkxQzI3REIyOUE0NUIK()/1000);
			long tTime = pendingLifecycleEvent;
			refreshSurfaceOverlay();
			if (tTime > cTime) {
				NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3QzkAt((pendingLifecycleEvent - cTime)*1000, 0);
			} else {
				NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3Qzk();
			}
			// Cleared so the next start() uses the normal path. The early return also skips the
			// RTP/UDP seek below.
			pendingLifecycleEvent = -1;
			return;
		} else if (isCasting()) {
			notifyPlaybackPosition(-1);
		} else {
			refreshSurfaceOverlay();
			NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3Qzk();
		}
		

		// Skipped when codecLabel is null or equals "HW/TUNER_HAL", ignoring case.
		if (isRtpOrUdpStream() && codecLabel != null && !codecLabel.equalsIgnoreCase("HW/TUNER_HAL")) {
			int[] range = getHttpStreamingSeekableRange();
				if (range != null && range.length == 2) {
					// Seeks by the width of the seekable range, so a range of [100, 400] seeks to
					// 300.
					seekTo(range[1] - range[0]);
				}
			}
				
	}

	/**
	 * Starts the presentation at the given position in seconds.
	 * If playback had previously been paused, playback will continue from the new position.
	 * If playback had been stopped, or never started before, playback will start from the new position.
	 * 
	 * @param pos position in second to start the presentation from
	 */
	public void startAt(double pos) {
		if (isDelegating()) {
			delegate.startAt(pos);
			return;
		}
		
		// Uses relative mode 0.
		startAt(pos, 0);
	}

	@Override
	public void startAt(double pos, int relative) {

		if (isDelegating()) {
			delegate.startAt(pos, relative);
			return;
		}
		
		setScreenAwake(true);
		
		// A relative mode of 2 is handled the same as 0.
		if (2 == relative) {
			relative = 0;
		}
		
		if (isCasting()) {
			notifyPlaybackPosition(pos);
		} else {
			refreshSurfaceOverlay();
			NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3QzkAt(pos, relative);
		}
	}

	public void startThumbnailProcessing() {

		if (isDelegating()) {
			delegate.startThumbnailProcessing();
			return;
		}

		if (canShowThumbnails() && null != scrubbingManager) {
			// Ready in PREPARED, PLAYING, PAUSED, BUFFERING or STOPPED. It is false in CREATED,
			// PREOPENING, OPENING and RELEASING.
			boolean ready = (InternalState.PREPARED == state) || (InternalState.PLAYING == state) || (InternalState.PAUSED == state)
					|| (InternalState.BUFFERING == state) || (InternalState.STOPPED == state);

			scrubbingManager.applyThumbnailTrack(ready);
		}
	}

	/**
	 * Stops playback.
	 */
	@Override
	public void stop() {

		if (isDelegating()) {
			delegate.stop();
			return;
		}
		
		if (VOSmartLibManager.isAvailable()) {
			smartLibManager.onPlayerStop();
		}
		
		// Stays true only for the duration of the wait and the overlay cleanup, and is reset to
		// false before teardown continues.
		released = true;
		if (null != eventHandler) {
			// If an open completion, a 11002 or a REPLAY message is still queued, the state goes
			// back to CREATED before the queue is cleared. That keeps the wait loop below from
			// being entered for work that will now never be delivered.
			if (eventHandler.hasMessages(PLAYER_MSG_OPEN_COMPLETE)) {
				state = InternalState.CREATED;
			}
			if (eventHandler.hasMessages(11002)) {
				state = InternalState.CREATED;
			}
			if (eventHandler.hasMessages(REPLAY)) {
				state = InternalState.CREATED;
			}
			eventHandler.removeCallbacksAndMessages(null);
		}

		// wait up to one second for an asynchronous pre-opening to finish
		int counter = 0;
		// Sleeps in 50 ms steps until the counter reaches 1000, so this waits at most 20 rounds,
		// about one second. An interrupt is swallowed and still counts as a step. The loop ends
		// early once the open thread moves the state out of PREOPENING.
		while (InternalState.PREOPENING == state && counter < 1000) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			counter += 50;
		}

		clearSubtitleOverlays();

		released = false;
		
		setScreenAwake(false);
		QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzU();
		clearSubtitles();
		cancelPendingTasks();
		
		attachVideoView(null, 0);
		
		if (null != contentKey) {
			MDdBNTA0OTY3QzdCNEZFRThBMjYzNEZEQzBENzY5Mzk(contentKey);
		}

		if (null != licensePath) {
			MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(licensePath);
			QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(m329t7p639082847841, licensePath, DrmAgent.useAndroidXDependency());
		}
		
		// The Context field must be non-null when stop() reaches this point.
		RjNGRjZGMzAxMkVBNEZGNUFGNTUwMjVFOTExRkE4NzY(m329t7p639082847841.getPackageName());
		N0U3NzVGQTlGMkEzNERBRDgyQTY5OTU4MUM2NDEzREU(encrypted);

		casActive = true;
		state = InternalState.CREATED;
	}

	/**
	 * Switches playback to the next content of the playback list.
	 */
	public void switchToNextContentInPlaybackList() {

		if (isDelegating()) {
			delegate.switchToNextContentInPlaybackList();
			return;
		}
		
		if (delegate == null) {
			return;
		}

		if (delegate.isTrickPlayEnabled()) {

			applyPlaybackList();

			// Move all listeners to the delegate player
			for (OnCompletionListener listener : completionListeners) {
				
				delegate.setOnCompletionListener(listener);
			}

			for (OnInformationListener listener : informationListeners) {
				
				delegate.setOnInformationListener(listener);
			}

			for (OnErrorListener listener : errorListeners) {
				
				delegate.setOnErrorListener(listener);
			}

			for (OnPreparedListener listener : preparedListeners) {
				
				delegate.setOnPreparedListener(listener);
			}

			for (OnBufferingUpdateListener listener : bufferingListeners) {
				
				delegate.setOnBufferingUpdateListener(listener);
			}

			for (OnSeekCompleteListener listener : seekListeners) {
				
				delegate.setOnSeekCompleteListener(listener);
			}

			for (OnDownloadUpdateListener listener : downloadListeners) {
				
				delegate.setOnDownloadUpdateListener(listener);
			}

			for (OnVideoSizeChangedListener listener : videoSizeListeners) {
				
				delegate.setOnVideoSizeChangedListener(listener);
			}

			// Buffering is raised on this player before the handover and lowered on the delegate
			// only after the view, surface, display mode and position have been passed over.
			updateBufferingState(true);

			seekListeners.clear();
			bufferingListeners.clear();
			preparedListeners.clear();
			completionListeners.clear();
			informationListeners.clear();
			errorListeners.clear();
			downloadListeners.clear();
			videoSizeListeners.clear();

			delegate.setVideoView(surfaceView);
			
			if (overlayView != null) {
				delegate.setTIFVideoOverlayView(overlayView);
			}
			
			// The TIF surface is passed on only once this player has started.
			if (m329t7p639082847844 != null && started) {
				delegate.setTIFVideoSurface(m329t7p639082847844);
			}
			
			delegate.changeDisplayMode(displayMode);

			// The position handed to the next player comes from the previous range. Index 0 is
			// reduced by seekOffset only when it is larger, so [500, ...] with an offset of 30
			// becomes 470. A pending position of 0 or more on the delegate is advanced by index 0.
			// Otherwise index 2 is used, so the returned array needs at least three entries.
			if (playlistContent != null && playlistContent.startAtPreviousPosition) {
				int[] previousRange = RUVBQ0EzNjlBRkU1NEEyNTk2NjgxOTI1NTZCQjU0MUM();

				if (seekOffset > 0 && null != previousRange && previousRange[0] > seekOffset) {
					previousRange[0] = previousRange[0] - seekOffset;
				}

				if (null != previousRange && delegate.pendingLifecycleEvent >= 0) {
					delegate.pendingLifecycleEvent += previousRange[0];
				} else if (null != previousRange) {
					delegate.pendingLifecycleEvent = previousRange[2];
				}
			} else {
				// -1 makes the delegate's next start() take the normal path instead of the
				// pending-position path.
				delegate.pendingLifecycleEvent = -1;
			}

			if (null != nextPlayer) {
				nextPlayer.setPreviousPlayer(delegate);
			}

			delegate.updateBufferingState(false);

			// With a following player, it is first linked to the delegate, and then both
			// references are dropped so this player stops forwarding.
			if (nextPlayer != null) {
				nextPlayer = null;
				delegate = null;
			}
		
			resetPlayer(false);

		} else {
			// A delegate without trick play passes the switch further down the chain.
			delegate.switchToNextContentInPlaybackList();

		}
	}

	/**
	 * Returns the current secondary contents.
	 */
	protected VOSafeTVManager.SecondaryContent[] getSecondaryContents() {
		return (VOSafeTVManager.SecondaryContent[]) RkI0RjhERkRBM0M2NDQ2MTkyRUU2MUFEMUMxRjY3RjgK();
	}

	/**
	 * Returns the VAST click-through URI.
	 */
	@Override
	public String vastClickThrough() {
		if (isDelegating()) {
			return delegate.vastClickThrough();
		}
		
		
		Q0NGM0E1N0MxOTFBNEM1OEJCOUY5MzEwOEEwQThFNDE();
		
		return m329t7p6390828478415;
	}
	
	protected VOSection[] getSections() {
		// Returns null while casting.
		return isCasting() ? null : (VOSection[]) NTU0MDIwMjlEQUQ0NDMyNUI0NURGRUZDMzJGQjUzM0EK();
	}

	protected float getPlaybackRate() {
		return NUUwODM1RUMxRUUyNDA3QzhGOTBDRjAxMURBRTlGRTQ();
	}

	protected VOVerimatrixAgent createDrmAgent () {
		
		VerimatrixAgent agent;
		String uniqueId = null;
		// If the unique identifier cannot be read, the error is only printed and the agent is
		// created with a null identifier.
		try {
			uniqueId = getUniqueIdentifier(m329t7p639082847841);
		} catch (VOException e) {
			e.printStackTrace();
		}
		agent = verimatrixAgent = VerimatrixAgent.create(this, contentKey, uniqueId);
		drmType = DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX;
		return agent;
	}

	private static class NativeSettings {
		public int m329t7p6390828478466 = 0;
		public int m329t7p6390828478486 = 0;
		public boolean m329t7p6390828478487 = true;

		public NativeSettings() {
		}
	}

	/**
	 * Ticks registered event handlers from the Choreographer frame callback.
	 */
	private static class FrameTicker implements Choreographer.FrameCallback, Handler.Callback {
		private static final FrameTicker instance = new FrameTicker();
		private static CopyOnWriteArraySet<DrmStartHandler> handlers = new CopyOnWriteArraySet<>();
		public volatile long lastFrameTimeNanos = 0;
		private Choreographer choreographer = null;
		private int subscriberCount = 0;
		private final HandlerThread handlerThread;
		private final Handler handler;

		private FrameTicker() {
			if (16 <= VOUtils.SDK_INT) {
				// the Choreographer has to be obtained on a looper thread
				handlerThread = new HandlerThread("ChoreographerOwner:Handler");
				handlerThread.start();
				handler = new Handler(handlerThread.getLooper(), this);
				handler.sendEmptyMessage(0);
			} else {
				handler = null;
				handlerThread = null;
			}
		}

		private void subscribe() {
			// The frame callback is posted only for the first subscriber and removed when the
			// count returns to zero.
			if (++subscriberCount == 1) {
				choreographer.postFrameCallback(this);
			}
		}

		private void initChoreographer() {
			choreographer = Choreographer.getInstance();
		}

		private void unsubscribe() {
			if (--subscriberCount == 0) {
				choreographer.removeFrameCallback(this);
				// 0 means no frame has been seen since the last subscriber left. The field is
				// volatile because other threads read it.
				lastFrameTimeNanos = 0;
			}
		}

		protected void removeHandler(DrmStartHandler eventHandler) {
			// Below API 16 there is no handler thread, so nothing is removed.
			if (16 <= VOUtils.SDK_INT) {
				handlers.remove(eventHandler);
				handler.sendEmptyMessage(2);
			}
		}

		@Override
		public void doFrame(long frameTimeNanos) {
			lastFrameTimeNanos = frameTimeNanos;
			Iterator<DrmStartHandler> iterator = handlers.iterator();
			while (iterator.hasNext()) {
				DrmStartHandler eventHandler = iterator.next();
				if (eventHandler != null) {
					// Each registered event handler gets a 11003 message per tick.
					eventHandler.sendMessage(eventHandler.obtainMessage(11003));
				}
			}
			// Removed before reposting so the callback is never registered twice. The 500 ms delay
			// makes this tick about twice per second rather than every frame.
			choreographer.removeFrameCallback(this);
			choreographer.postFrameCallbackDelayed(this, 500);
		}

		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			case 0:
				initChoreographer();
				return true;
			case 1:
				subscribe();
				return true;
			case 2:
				unsubscribe();
				return true;
			default:
				return false;
			}
		}

	}

	public enum AudioPresenter {
		OPENSL,
		AUDIOTRACK
	}
	private VOTIFVideoOverlayView tifVideoOverlayView = null;

	public static class AbrControls {

		// ##############################################
		// Defines : control the ABR algo

		/**
		 * Minimum value of maximum buffer level
		 */
		static public final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MIN = 20;
		/**
		 * Maximum value of maximum buffer level
		 */
		static public final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MAX = 300;
		/**
		 * No timeline discontinuity policy for live content
		 */
		static public final int ABR_CONTROL_LIVE_DISCONTINUITY_POLICY_NONE = 0;

		/**
		 * Live edge discontinuity policy for live content
		 */
		static public final int ABR_CONTROL_LIVE_DISCONTINUITY_POLICY_EDGE = 1;

		/**
		 * Queue discontinuity policy for live content
		 */
		static public final int ABR_CONTROL_LIVE_DISCONTINUITY_POLICY_QUEUE = 2;


		// ##############################################
		// Member

		public int m_iMaxBufferValue = -1; /// @param m_iMaxBufferValue is the maximum buffer level
		// (expressed in seconds). The value must be within [20-300]s
		public int m_iLatencyValue = -1; /// @param m_iLatencyValue is the latency (expressed in ms) from the live
		// edge. Ignored if negative value.
		public boolean m_bDisableHlsv4AudioOnly = false;
		/**
		 * Defaults to true, unlike the HLS audio-only flag above, which defaults to false.
		 */
		public boolean m_bDisableDashAudioOnly = true;
		public boolean m_bUseHlsAverageBandwidth = false;
		public int m_iMaxRebufferingTime = -1; /// @param m_iMaxRebufferingTime max rebuffering time
		// (expressed in ms). Ignored if negative value.
		public int m_iMaxOpeningTime = -1; /// @param m_iMaxOpeningTime the max duration to open a stream.
		public int m_iInfiniteRebufferingMaxRecoveryTime = 60000; /// @param m_iInfiniteRebufferingMaxRecoveryTime the max duration (expressed in ms) to wait before switching to live. Default is 1 min.
		public int m_uiLiveTimelineDiscontinuityPolicy = ABR_CONTROL_LIVE_DISCONTINUITY_POLICY_NONE;/// @param m_uiLiveTimelineDiscontinuityPolicy the timeline policy for Live Streaming
	}

	protected class DrmStartHandler extends Handler
	{
		private VOPlayer    owner;
		private String      tag;

		/**
		 * Messages sent to this handler are processed on the given looper's thread, not on the
		 * caller's thread.
		 */
		protected DrmStartHandler(VOPlayer owner, Looper looper, String tag)
		{
			super(looper);
			this.owner = owner;
			this.tag = tag;
		}

		// Reports an error if the DRM agent is unsupported, otherwise starts the DRM worker threads once
		private synchronized void startDrmComponents()
		{
			// Runs under this handler's own lock, so two calls through the same handler cannot
			// both see a thread field as null and start it twice. Calls through another handler or
			// VOPlayer's own methods are not covered by this lock.
			VOBaseMediaDrmAgent drmAgent = internalGetCurrentMediaDrmAgent();
			if (drmAgent != null)
			{
				// A null agent is not an error here and goes on to start the threads; only an
				// agent that reports itself unsupported stops the start-up.
				if (!drmAgent.isSupported())
				{
					// Returns before the media-crypto flag is raised, so an unsupported agent
					// leaves the pending state and both threads untouched.
					setDebugLevel2(3101);
					return;
				}
			}
			// Raised before either thread is started. Thread.start() makes this write visible to
			// the new threads from their first instruction.
			drmListener.setMediaCryptoPending(true);
			// Each thread is created only when its field is null, so repeated calls reuse the
			// running threads instead of adding more. A thread is never restarted here once its
			// field is set.
			if (workerThread == null)
			{
				workerThread = new DrawThread();
				workerThread.start();
			}
			if (drmSetupThread == null)
			{
				drmSetupThread = new DrmSetupThread(owner);
				drmSetupThread.start();
			}
		}


        /**
         * Runs on the handler's looper thread. Listeners receive nextPlayer when one is set,
         * otherwise the owner. Several branches return early, which skips the common information
         * dispatch and applyAspectRatio at the end of case 200.
         */
        @Override
        public void handleMessage(Message msg)
        {
            if (0L == owner.lastActivityTime)
            {
                return;
            }
            // While buffering, only the event kinds below get through; every other message is
            // dropped, not queued for later.
            if (VOPlayer.this.buffering)
            {
                // what 1, 100 and 11001 to 11002 pass, as do 12000 to 12002, and any message whose
                // arg2 is 11401, 11402, 11404 or 3003.
                boolean noHandle = true;
                if (1 == msg.what || 100 == msg.what || 11001 == msg.what)
                {
                    noHandle = false;
                }
                else if (11402 == msg.arg2 || 11401 == msg.arg2 || 11404 == msg.arg2)
                {
                    noHandle = false;
                }
                else if (11002 == msg.what)
                {
                    noHandle = false;
                }
                else if (3003 == msg.arg2)
                {
                    noHandle = false;
                }
                else if (12002 == msg.what || 12000 == msg.what || 12001 == msg.what)
                {
                    noHandle = false;
                }

                if (noHandle)
                {
                    return;
                }
            }
            // While buffering with a delegate, the 12000 to 12002 view events belong to the
            // delegate and are handled there instead of here.
            if (VOPlayer.this.buffering && null != VOPlayer.this.delegate && (12002 == msg.what || 12000 == msg.what || 12001 == msg.what))
            {
                // the message being dispatched is still in use, so a copy is forwarded
                VOPlayer.this.delegate.drmStartHandler.sendMessage(Message.obtain(msg));
                return;
            }

            VOPlayer handlerPlayer = this.owner;
            if (null != VOPlayer.this.nextPlayer)
            {
                handlerPlayer = VOPlayer.this.nextPlayer;
            }

            switch (msg.what)
            {
            case 1:
                // The state is set before prepareLock is notified, so a thread waiting for the
                // open sees PREPARED when it wakes.
                VOPlayer.this.state = InternalState.PREPARED;
                VOPlayer.this.handlePrepared();
                VOPlayer.this.alternateInfos = VOPlayer.this.getAlternatesInfo();
                if (null != VOPlayer.this.alternateInfos)
                {
                    VOPlayer.this.alternatesCount = VOPlayer.this.alternateInfos.length;
                    VOPlayer.this.bitrateRank = 1;
                    // The rank is 1 plus the number of alternates with a strictly lower bitrate.
                    // With alternates at 500000, 1000000 and 2000000 and a current 1000000, the
                    // rank is 2. Equal bitrates do not raise it. When there are no alternates, the
                    // earlier rank is kept.
                    int currentbitrate = VOPlayer.this.getHttpStreamingAlternateBitrate();
                    for (int i = 0; i < VOPlayer.this.alternatesCount; i++)
                    {
                        if (VOPlayer.this.alternateInfos[i].getBitrate() < currentbitrate)
                        {
                            VOPlayer.this.bitrateRank++;
                        }
                    }
                }

                // notify wakes a single waiter. The same lock is also notified on error (case
                // 100), so the waiter wakes on failure too.
                synchronized (VOPlayer.this.prepareLock)
                {
                    VOPlayer.this.prepareLock.notify();
                }

                // While buffering, the playback-ready callback and prepared listeners are not
                // called here.
                if (!VOPlayer.this.buffering)
                {
                    VOPlayer.this.onPlaybackReady();
                    // With a next player and information listeners, the prepared notice is sent as
                    // information 11400/11402 instead of onPrepared.
                    if (null == VOPlayer.this.nextPlayer || null == VOPlayer.this.informationListeners)
                    {
                        if (null != VOPlayer.this.preparedListeners)
                        {
                            for (OnPreparedListener listener : VOPlayer.this.preparedListeners)
                            {
                                listener.onPrepared(handlerPlayer);
                            }
                        }
                    }
                    else
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            listener.onInformation(handlerPlayer, 11400, 11402, null);
                        }
                    }
                }

                // autoStartEnabled is a Boolean. Unboxing it throws NullPointerException if it was
                // never set, so it must be assigned before a prepared or 8005 event arrives.
                if (autoStartEnabled)
                {
                    VOPlayer.this.applyAutoStart();
                }
                break;
            case 2:
                /**
                 * @ingroup player
                 * @brief Called when reaches the end of a media source.
                 */
                VOPlayer.this.state = InternalState.STOPPED;
                // With a delegate, the end of the source moves on in the playback list and
                // completion listeners are not called. The screen is released only when there is
                // no delegate.
                if (null != VOPlayer.this.delegate)
                {
                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            listener.onInformation(handlerPlayer, 11400, 11403, null);
                        }
                    }
                    VOPlayer.this.switchToNextContentInPlaybackList();
                }
                else
                {
                    if (null != VOPlayer.this.completionListeners)
                    {
                        for (OnCompletionListener listener : VOPlayer.this.completionListeners)
                        {
                            listener.onCompletion(handlerPlayer);
                        }
                    }
                    VOPlayer.this.setScreenAwake(false);
                }
                break;
            case 3:
                /**
                 * @ingroup player
                 * @brief Called when the playback source's buffering changes.
                 */
                if (null != VOPlayer.this.bufferingListeners)
                {
                    for (OnBufferingUpdateListener listener : VOPlayer.this.bufferingListeners)
                    {
                        listener.onBufferingUpdate(handlerPlayer, msg.arg1);
                    }
                }
                break;

            case 4:
                /**
                 * @ingroup player
                 * @brief Called to indicate the completion of a seek operation.
                 */

                VOPlayer.this.onSeekDone();

                if (null != VOPlayer.this.seekListeners)
                {
                    for (OnSeekCompleteListener listener : VOPlayer.this.seekListeners)
                    {
                        listener.onSeekComplete(handlerPlayer);
                    }
                }
                break;
            case 5:
                /**
                 * @ingroup player
                 * @brief Called to update the size of the video being played.
                 */
                if (null != VOPlayer.this.videoSizeListeners)
                {
                    // Listeners hear the new size before the attached views are resized.
                    for (OnVideoSizeChangedListener listener : VOPlayer.this.videoSizeListeners)
                    {
                        listener.onVideoSizeChanged(handlerPlayer, msg.arg1, msg.arg2);
                    }
                }
                if (null != VOPlayer.this.surfaceView)
                {
                    VOPlayer.this.surfaceView.setVideoSize(msg.arg1, msg.arg2);
                }
                if (null != VOPlayer.this.overlayView)
                {
                    VOPlayer.this.overlayView.setVideoSize(msg.arg1, msg.arg2);
                }
                break;
            case 6:
                /**
                 * @ingroup player
                 * @brief Called when the playback source's downloading progress changes.
                 */
                if (null != VOPlayer.this.downloadListeners)
                {
                    for (OnDownloadUpdateListener listener : VOPlayer.this.downloadListeners)
                    {
                        listener.onDownloadUpdate(handlerPlayer, msg.arg1);
                    }
                }
                break;
            case 11001:
                VOPlayer.this.prepareSurface();
                // The surface is checked only while the player is PREOPENING. Later 11001 events
                // only call prepareSurface.
                if (InternalState.PREOPENING == VOPlayer.this.state)
                {
                    boolean startSource = true;
                    if (16 <= Build.VERSION.SDK_INT && null != VOPlayer.this.surfaceView)
                    {
                        TextureView mTextureView = (TextureView) VOPlayer.this.surfaceView.getVideoView();
                        // A texture view needs an available texture; without a texture view, the
                        // surface must be valid. On failure an error thread is started instead of
                        // opening the source.
                        if (!VOPlayer.this.isTextureAvailable() && mTextureView != null || !VOPlayer.this.isSurfaceValid() && mTextureView == null)
                        {
                            new PlayErrorThread().start();
                            startSource = false;
                        }
                    }
                    if (startSource)
                    {
                        VOPlayer.this.openSource();
                    }
                }
                break;
            case 11002:
                VOPlayer.this.openSource();
                break;
            case 11003:
                // controller must be non-null when 11003 arrives, since its handle is read here.
                VOPlayer.this.QzExOEMzRjhFNkY3NDY3MUE1QzQ0N0E0RDc3OTMxQjk(VOPlayer.this.lastFrameTime, VOPlayer.this.controller.lastFrameTimeNanos);
                break;
            case 11004:
                VOPlayer.this.updateViewLayout();
                break;
            case 12000:
                if (null != msg.obj)
                {
                    this.owner.attachVideoView((VOSurfaceView) msg.obj, 1);
                }
                break;
            case 12001:
                VOPlayer.this.QzUwODQ2RThFM0YwNDVBQTk0RTRDRUY0RTcyNkM5RTM();
                // When closed, the thread waiting on lockObjectC is woken instead of reattaching
                // the view. Case 12002 does the same for lockObjectD while mWaitingTexture is set.
                if (VOPlayer.this.closed)
                {
                    synchronized (VOPlayer.this.lockObjectC)
                    {
                        VOPlayer.this.lockObjectC.notify();
                    }
                }
                else
                {
                    VOPlayer.this.attachVideoView(VOPlayer.this.surfaceView, 0);
                }
                break;
            case 12002:
                VOPlayer.this.QzUwODQ2RThFM0YwNDVBQTk0RTRDRUY0RTcyNkM5RTM();
                if (VOPlayer.this.mWaitingTexture)
                {
                    synchronized (VOPlayer.this.lockObjectD)
                    {
                        VOPlayer.this.lockObjectD.notify();
                    }
                }
                else
                {
                    VOPlayer.this.attachVideoView(VOPlayer.this.surfaceView, 0);
                }
                break;
            case 14000:
                // Only arg1 14001 sets forceRefresh. The flag is never cleared here.
                if (14001 == msg.arg1)
                {
                    VOPlayer.this.forceRefresh = true;
                }
                break;
            case 100:
                /**
                 * @ingroup player
                 * @brief Called when fatal error happen during playback.
                 */
                VOPlayer.this.state = InternalState.CREATED;

                synchronized (VOPlayer.this.prepareLock)
                {
                    VOPlayer.this.prepareLock.notify();
                }

                // Overlays and the crash report are updated even while buffering, before listeners
                // are considered.
                VOPlayer.this.notifyOverlays(msg.arg1, msg.arg2);
                VOPlayer.this.reportCrash(this.owner, msg.arg1, msg.arg2);

                // A key error on a MediaDrm engine is passed to the current agent, if one exists.
                if (3100 == msg.arg1 && 3112 == msg.arg2 && EDrmEngineType.MediaDrm == VOPlayer.this.drmEngineType)
                {
                    VOBaseMediaDrmAgent drm = VOPlayer.this.internalGetCurrentMediaDrmAgent();
                    if (null != drm)
                    {
                        drm.onKeyError();
                    }
                }

                // While buffering, the error is kept as a fresh Message, because msg is recycled
                // after dispatch. A later error replaces an earlier one. Listeners are not called,
                // and the screen stays awake.
                if (VOPlayer.this.buffering)
                {
                    VOPlayer.this.pendingMessage = Message.obtain(null, 100, msg.arg1, msg.arg2, msg.obj);
                }
                else
                {
                    boolean isHandled = false;
                    if (null != VOPlayer.this.errorListeners)
                    {
                        // Every error listener is called, but only the last one's return value
                        // decides whether completion listeners run.
                        for (OnErrorListener listener : VOPlayer.this.errorListeners)
                        {
                            isHandled = listener.onError(handlerPlayer, msg.arg1, msg.arg2);
                        }
                    }
                    if (null != VOPlayer.this.completionListeners && !isHandled)
                    {
                        for (OnCompletionListener listener : VOPlayer.this.completionListeners)
                        {
                            listener.onCompletion(handlerPlayer);
                        }
                    }
                    VOPlayer.this.setScreenAwake(false);
                }
                break;
            case 200:
            {
                /**
                 * @ingroup player
                 * @brief Called when information or warning happen during playback.
                 */
                Message eventMsg = msg;
                // These codes refresh the codec type and overlay mode. They are then also sent
                // through the common dispatch.
                if (8003 == msg.arg2 || 10001 == msg.arg2 || 10002 == msg.arg2 || 11001 == msg.arg2 || 11002 == msg.arg2)
                {
                    VOPlayer.this.audioStreamType2 = VOPlayer.this.getCodecsType();
                    VOPlayer.this.setOverlayMode(VOPlayer.this.audioStreamType2);
                    VOPlayer.this.applyCodecsType();
                }
                else if (1200 == msg.arg1)
                {
                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            // Listeners are told only when the event carries an object.
                            if (null != msg.obj)
                            {
                                listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, msg.obj);
                            }
                        }
                    }
                }
                else if (1300 == msg.arg1)
                {
                    // arg2 carries the speed in hundredths, so 150 gives 1.5 and 100 gives normal
                    // speed.
                    int speed = msg.arg2;
                    VOPlayer.this.playbackSpeed = speed / 100.0;
                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            if (null != msg.obj)
                            {
                                // Listeners get arg2 0 and no object, even though msg.obj must be
                                // non-null for the call to happen.
                                listener.onInformation(handlerPlayer, msg.arg1, 0, null);
                            }
                        }
                    }
                }
                else if (1400 == msg.arg1)
                {
                    // A non-zero debugLevel takes precedence. Headers are not updated, and
                    // listeners are not told.
                    if (0 != VOPlayer.this.debugLevel)
                    {
                        VOPlayer.this.setDebugLevel2(VOPlayer.this.debugLevel);
                        return;

                    }

                    if (EDrmEngineType.MediaDrm != VOPlayer.this.drmEngineType)
                    {
                        return;
                    }
                    // If no agent exists, listeners are still told, but no headers or licence are
                    // handled.
                    VOBaseMediaDrmAgent drm = VOPlayer.this.internalGetCurrentMediaDrmAgent();
                    if (null != drm)
                    {
                        // An inactive agent ends handling here without notifying listeners.
                        if (!drm.isActive())
                        {
                            return;
                        }

                        MediaHeaders mediaHeaders = new MediaHeaders();
                        // arg2 selects the track: 0 is video and 1 is audio. Any other value
                        // returns without notifying.
                        switch (msg.arg2)
                        {
                        case 0:
                            mediaHeaders.setVideoHeader(VOPlayer.this.getVideoHeader());
                            mediaHeaders.setVideoKID(VOPlayer.this.getVideoKID());
                            break;
                        case 1:
                            mediaHeaders.setAudioHeader(VOPlayer.this.getAudioHeader());
                            mediaHeaders.setAudioKID(VOPlayer.this.getAudioKID());
                            break;
                        default:
                            return;
                        }
                        // A licence is requested only when the agent reports that the headers
                        // changed.
                        if (drm.updateHeaders(mediaHeaders))
                        {
                            try
                            {
                                drm.acquireLicense();
                            }
                            catch (VOException e)
                            {
                            }
                        }
                    }

                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, null);
                        }
                    }
                }
                else if (8008 == msg.arg2)
                {
                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            if (null != msg.obj)
                            {
                                // Any positive bufferedCount is pushed to 500 ms from now and the
                                // overlay stats are refreshed. This runs once per registered
                                // listener, before each call.
                                if (0L < VOPlayer.this.bufferedCount)
                                {
                                    VOPlayer.this.bufferedCount = System.currentTimeMillis() + 500L;
                                    VOPlayer.this.updateOverlayStats(true);
                                }
                                VOPlayer.this.scheduleStatusCheck();

                                // obj is an int[] whose first two entries are the old and new
                                // PlayerState ordinals. StateInfo throws
                                // ArrayIndexOutOfBoundsException for an ordinal out of range.
                                int status[] = (int[]) msg.obj;
                                StateInfo stateInfo = new StateInfo(status[0], status[1]);
                                listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, stateInfo);
                            }
                        }
                    }
                }
                else if (11102 == msg.arg2)
                {
                    int count = 0;
                    // obj, when present, is an int[] whose first entry is the count. Without it,
                    // listeners receive 0.
                    if (null != msg.obj)
                    {
                        count = ((int[]) msg.obj)[0];
                    }
                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, count);
                        }
                    }
                }
                else if (11103 == msg.arg2)
                {
                    int count = 0;
                    if (null != msg.obj)
                    {
                        count = ((int[]) msg.obj)[0];
                    }
                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, count);
                        }
                    }
                }
                else if (11402 == msg.arg2)
                {
                    VOPlayer.this.onPlaybackReady();
                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, null);
                        }
                    }
                }
                else if (8005 == msg.arg2)
                {
                    // Returns before the common dispatch, so listeners are not told about 8005.
                    VOPlayer.this.state = InternalState.PLAYING;
                    if (autoStartEnabled)
                    {
                        VOPlayer.this.applyAutoStart();
                    }
                    return;
                }
                else if (2004 == msg.arg2)
                {
                    if (null != VOPlayer.this.surfaceView)
                    {
                        // Nothing is done unless a surface view exists and the reported size is
                        // positive. The fingerprint is shown only when filling the buffer
                        // succeeds.
                        int fingerprintSize = VOPlayer.this.MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDISize();
                        if (0 < fingerprintSize)
                        {
                            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(fingerprintSize);
                            if (null != byteBuffer)
                            {
                                VOPlayer.this.fingerprintData.setData(byteBuffer, fingerprintSize);
                                if (VOPlayer.this.MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDI(VOPlayer.this.fingerprintData))
                                {
                                    VOPlayer.this.setFingerprint(VOPlayer.this.fingerprintData);
                                }
                            }
                        }
                    }
                    this.owner.drmStartHandler.removeMessages(2004);
                    return;
                }
                else if (2005 == msg.arg2)
                {
                    // Clears both the stored data and the shown fingerprint.
                    VOPlayer.this.fingerprintData.setData(null, 0);
                    VOPlayer.this.setFingerprint((VOFingerprintData) null);
                    this.owner.drmStartHandler.removeMessages(2005);
                    return;
                }
                else if (3003 == msg.arg2)
                {
                    // 3003 passes the buffering filter, so DRM readiness is recorded even while
                    // buffering.
                    VOPlayer.this.isDrmReady = true;

                    if (0 != VOPlayer.this.debugLevel)
                    {
                        VOPlayer.this.setDebugLevel2(VOPlayer.this.debugLevel);
                    }
                    else if (EDrmEngineType.MediaDrm == VOPlayer.this.drmEngineType)
                    {
                        // MediaDrm components start only on API 18 or later. Older versions and
                        // other engines report through setDebugLevel2 with the codes below.
                        if (VOUtils.SDK_INT >= 18)
                        {
                            startDrmComponents();
                        }
                        else
                        {
                            VOPlayer.this.setDebugLevel2(3101);
                        }
                    }
                    else
                    {
                        VOPlayer.this.setDebugLevel2(3107);
                    }
                }
                else if (3011 == msg.arg2)
                {
                    VOPlayer.this.updateDrmAgentState();
                    return;
                }
                else if (1001 == msg.arg2)
                {
                    VOPlayer.this.MTc2NkVBOTEwNTVGNDgzOEJENDNBRTYwODI0MzRDMzE();
                    // The overlay stats refresh at most once per 500 ms. If bufferedCount is
                    // now+500 at time T, the next refresh happens at T+500 or later. A value of 0
                    // turns the refresh off.
                    if (0L < VOPlayer.this.bufferedCount && VOPlayer.this.bufferedCount <= System.currentTimeMillis())
                    {
                        VOPlayer.this.bufferedCount = System.currentTimeMillis() + 500L;
                        VOPlayer.this.updateOverlayStats(true);
                    }
                    VOPlayer.this.scheduleStatusCheck();
                }
                else if (1002 == msg.arg2)
                {
                    // The rank is reset to 1 even when no alternates are returned.
                    VOPlayer.this.bitrateRank = 1;
                    VOPlayer.this.alternateInfos = VOPlayer.this.getAlternatesInfo();
                    if (null != VOPlayer.this.alternateInfos)
                    {
                        VOPlayer.this.alternatesCount = VOPlayer.this.alternateInfos.length;
                        VOPlayer.this.bitrateRank = 1;
                        int currentbitrate = VOPlayer.this.getHttpStreamingAlternateBitrate();
                        for (int i = 0; i < VOPlayer.this.alternatesCount; i++)
                        {
                            if (VOPlayer.this.alternateInfos[i].getBitrate() < currentbitrate)
                            {
                                VOPlayer.this.bitrateRank++;
                            }
                        }
                    }
                }
                else if ((null != VOPlayer.this.surfaceView || null != VOPlayer.this.overlayView) && VOPlayer.this.mPrepared && ((2100 == msg.arg1) || (2200 == msg.arg1)))
                {
                    Message startTextMsg = Message.obtain(null, 0, 2100, msg.arg2);
                    Message stopTextMsg = Message.obtain(null, 0, 2200, msg.arg2);
                    VOPlayer.this.messageHandler.removeMessages(0, startTextMsg);
                    VOPlayer.this.messageHandler.removeMessages(0, stopTextMsg);
                    eventMsg = Message.obtain(null, 0, msg.arg1, msg.arg2);
                    VOPlayer.this.messageHandler.sendMessage(eventMsg);
                }
                else if (VOPlayer.this.mPrepared && (2200 == msg.arg1))
                {
                    VOPlayer.this.isSubtitleEnabled = true;
                }
                else if (null != VOPlayer.this.surfaceView && (11007 == msg.arg2 || 11008 == msg.arg2))
                {
                    // The ad overlay is reset before an ad is shown or hidden. An event without an
                    // object just clears the overlay.
                    VOPlayer.this.surfaceView.resetAdOverlay();
                    if (11007 == msg.arg2 && null != msg.obj)
                    {
                        VOPlayer.this.surfaceView.showAd((AdInformation) msg.obj);
                    }
                    if (11008 == msg.arg2 && null != msg.obj)
                    {
                        AdInformation adInfo = (AdInformation) msg.obj;
                        VOPlayer.this.surfaceView.hideAd(adInfo.adId);
                    }
                }
                else if (1010 == msg.arg2 || 1006 == msg.arg2)
                {
                    // Scrubbing stops notifying on completion for these events. The common
                    // dispatch later re-sends them with arg2 1013.
                    if (null != VOPlayer.this.scrubbingManager)
                    {
                        VOPlayer.this.scrubbingManager.setNotifyOnComplete(false);
                    }
                }
                else if (1005 == msg.arg2)
                {
                    if (null != VOPlayer.this.scrubbingManager)
                    {
                        VOPlayer.this.scrubbingManager.setNotifyOnComplete(true);
                    }
                    VOPlayer.this.adsPaused = false;
                }
                else if (1004 == msg.arg2)
                {
                    VOPlayer.this.adsPaused = true;
                }
                else if (20005 == msg.arg2)
                {
                    VOPlayer.this.checkSurfaceVisibility(msg.obj);
                }
                else if (1018 == msg.arg2)
                {
                    // smartLibManager must be non-null here. When it is enabled, its result
                    // decides whether listeners are told; otherwise they always are.
                    boolean notify = VOPlayer.this.smartLibManager.isEnabled() ? VOPlayer.this.smartLibManager.handleInformation(msg.arg1, msg.arg2, msg.obj) : true;
                    if (notify && null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            if (null != msg.obj)
                            {
                                listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, msg.obj);
                            }
                        }
                    }
                }
                else if (11301 == msg.arg2 || 11302 == msg.arg2)
                {
                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            if (null != msg.obj)
                            {
                                listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, (VOSection) msg.obj);
                            }
                        }
                    }
                }
                else if (11202 == msg.arg2 || 11203 == msg.arg2)
                {
                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            if (null != msg.obj)
                            {
                                listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, (VOAdMarker) msg.obj);
                            }
                        }
                    }
                }
                else if (17000 == msg.arg1 && 17004 == msg.arg2)
                {
                    // Thumbnail events without a context, or when thumbnails cannot be shown,
                    // return without any dispatch.
                    if (null == msg.obj || !VOPlayer.this.canShowThumbnails())
                    {
                        return;
                    }
                    // A manager still in INIT takes the context and starts processing at once, but
                    // only for non-live streams.
                    if (null != VOPlayer.this.scrubbingManager && VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.ScrubState.INIT && !VOPlayer.this.scrubbingManager.isLiveStream())
                    {
                        ThumbnailContext context = (ThumbnailContext) msg.obj;
                        VOPlayer.this.scrubbingManager.setThumbnailContext(context);
                        VOPlayer.this.startThumbnailProcessing();
                    }
                    else
                    {
                        if (null != VOPlayer.this.scrubbingManager)
                        {
                            // In these later states the context is replaced, and processing
                            // restarts only from COMPLETE. Other states ignore the event.
                            if (VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.ScrubState.CONFIGURED || VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.ScrubState.STARTING
                                    || VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.ScrubState.CHECKED || VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.ScrubState.AVAILABLE || VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.ScrubState.COMPLETE)
                            {
                                ThumbnailContext context = (ThumbnailContext) msg.obj;
                                VOPlayer.this.scrubbingManager.setThumbnailContext(context);
                                if (VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.ScrubState.COMPLETE)
                                {
                                    VOPlayer.this.startThumbnailProcessing();
                                }
                            }
                            return;
                        }
                        // With no manager yet, one is built with a default configuration and given
                        // the context. Processing is not started here.
                        ScrubbingConfiguration config = new ScrubbingConfiguration();
                        VOPlayer.this.scrubbingManager = new ScrubbingManager(this.owner, config, true);

                        ThumbnailContext context = (ThumbnailContext) msg.obj;
                        VOPlayer.this.scrubbingManager.setThumbnailContext(context);
                    }
                }
                else if (1000 == msg.arg1)
                {

                    if (1016 == msg.arg2)
                    {
                        if (null != VOPlayer.this.informationListeners)
                        {
                            for (OnInformationListener listener : VOPlayer.this.informationListeners)
                            {
                                listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, msg.obj);
                            }
                        }
                    }
                    else if (1017 == msg.arg2)
                    {
                        if (null != VOPlayer.this.informationListeners)
                        {

                            for (OnInformationListener listener : VOPlayer.this.informationListeners)
                            {
                                listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, msg.obj);
                            }
                        }
                    }
                }
                else if (4001 == msg.arg2 || 4002 == msg.arg2)
                {
                    // These events only count here; they are still sent through the common
                    // dispatch.
                    VOPlayer.this.errorCount = VOPlayer.this.errorCount + 1;
                }
                else if (22000 == msg.arg1)
                {
                    if (VOPlayer.this.informationListeners != null)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            // Only 22006 and 22007 carry a parental-control object. Every other
                            // 22000 event goes out without an object.
                            if (null != msg.obj && (22006 == msg.arg2 || 22007 == msg.arg2))
                            {
                                listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, (VOMediaCasAgentVRMVODRM.VOParentalControl) msg.obj);
                            }
                            else
                            {
                                listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, null);
                            }
                        }
                    }
                }
                else if (23000 == msg.arg1)
                {

                    if (23001 == msg.arg2)
                    {
                        // The flag is only set here and never cleared in this handler.
                        VOPlayer.this.liveEdgeDisabled = true;
                    }

                    if (null != VOPlayer.this.informationListeners)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            listener.onInformation(handlerPlayer, msg.arg1, msg.arg2, null);
                        }
                    }
                }

                if (null != VOPlayer.this.informationListeners)
                {
                    // These are sent with the owner rather than handlerPlayer, and arg2 becomes
                    // 1013.
                    if (1010 == eventMsg.arg2 || 1006 == eventMsg.arg2)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            listener.onInformation(this.owner, eventMsg.arg1, 1013, null);
                        }
                    }
                    else if (1600 == eventMsg.arg1 || 1500 == eventMsg.arg1)
                    {
                        for (OnInformationListener listener : VOPlayer.this.informationListeners)
                        {
                            listener.onInformation(this.owner, eventMsg.arg1, eventMsg.arg2, eventMsg.obj);
                        }
                    }
                    else if (3003 != eventMsg.arg2
                            && 20000 != eventMsg.arg1
                            && 22000 != eventMsg.arg1
                            && 1200 != eventMsg.arg1
                            && 1300 != eventMsg.arg1
                            && 8008 != eventMsg.arg2
                            && 11102 != eventMsg.arg2
                            && 11402 != eventMsg.arg2
                            && 1400 != eventMsg.arg1
                            && 11202 != eventMsg.arg2
                            && 11203 != eventMsg.arg2
                            && 11301 != eventMsg.arg2
                            && 11302 != eventMsg.arg2
                            && 1016 != eventMsg.arg2
                            && 1017 != eventMsg.arg2
                            && 1018 != eventMsg.arg2)
                    {
                        // Only these ad-tunnel codes under 11000 pass their object on, and only
                        // when an object is present. All others go out without one.
                        if (null != eventMsg.obj && 11000 == eventMsg.arg1
                                && (11013 == eventMsg.arg2 || 11014 == eventMsg.arg2 || 11015 == eventMsg.arg2
                                || 11018 == eventMsg.arg2 || 11016 == eventMsg.arg2 || 11017 == eventMsg.arg2))
                        {
                            for (OnInformationListener listener : VOPlayer.this.informationListeners)
                            {
                                listener.onInformation(handlerPlayer, eventMsg.arg1, eventMsg.arg2, (AdTunnelInformation) eventMsg.obj);
                            }
                        }
                        else
                        {
                            for (OnInformationListener listener : VOPlayer.this.informationListeners)
                            {
                                listener.onInformation(handlerPlayer, eventMsg.arg1, eventMsg.arg2, null);
                            }
                        }
                    }
                }
                // Called for every 200 event that does not return early, with the values of
                // eventMsg.
                VOPlayer.this.applyAspectRatio(eventMsg.arg1, eventMsg.arg2);
                break;
            }
            default:
                break;
            }
        }
    }


	public enum DebugModule {
		DBG_MODULE_LVMC_AUDIO, DBG_MODULE_LVMC_JNI, DBG_MODULE_LVMC_VIDEO, DBG_MODULE_NET_ENG, DBG_MODULE_NET_ENG_AUCB, DBG_MODULE_VIDEO_SINK, DBG_MODULE_VPS, DBG_MODULE_VPS_API, DBG_MODULE_VPS_SUB, DBG_MODULE_VPSIL, DBG_MODULE_VPSIL_CB, DBG_MODULE_VPSIL_OTHERS, DBG_MODULE_VPSIL_UTILS, DBG_MODULE_VIDEO_DECODER, DBG_MODULE_VIDEO_PRESENTER, DBG_MODULE_VIDEO_RENDERER, DBG_MODULE_DRM, DBG_MODULE_LVVTB_VIDEO, DBG_MODULE_AUDIO_PRESENTER, DBG_MODULE_QPPROXY, DBG_MODULE_AUDIO_SERVICE, DBG_MODULE_PLAYER_GENERIC, DBG_MODULE_OFFLINE_VIEWING, DBG_MODULE_SUBTITLE_DECODER, DBG_MODULE_SSM, DBG_MODULE_VAST, DBG_MODULE_VMAP, DBG_MODULE_DRM_AGENT, DBG_MODULE_PGDL_ENG, DBG_MODULE_HTTP_STACK, DBG_MODULE_M4TOOL_URI, DBG_MODULE_AUDIO_DECODER, DBG_MODULE_MSH, DBG_MODULE_VMX, DBG_MODULE_DEPACK, DBG_MODULE_DEMUX, DBG_MODULE_SUBTITLE_READER, DBG_MODULE_HTTPSTR_READER, DBG_MODULE_HSDM, DBG_MODULE_M4TOOL_CIRCBUF, DBG_MODULE_3GP_READER, DBG_MODULE_AUTHENTEC, DBG_MODULE_WAO, DBG_MODULE_MULTIVIEW_CONTROLLER, DBG_MODULE_IPTV_STACK, DBG_MODULE_NET_ENG_CACHE, DBG_MODULE_CRASH_REPORT, DBG_MODULE_PLAYBACK_SESSION_REPORT, DBG_MODULE_REALTIME_EVENT_REPORT, DBG_MODULE_BITSTREAM_PARSER, DBG_MODULE_SCTE35_PARSER, DBG_MODULE_AD_MANAGER, DBG_MODULE_JSON_PARSER, DBG_MODULE_VOTP, DBG_MODULE_TUNER, DBG_MODULE_MEDIATV_JNI, DBG_MODULE_MEDIA_CAS_JNI, DBG_MODULE_COMMON_JNI, DBG_MODULE_TUNER_BFM, DBG_MODULE_VOTP_ENGINE, DBG_MODULE_PSI_PARSER
	}

    /**
     * @ingroup struct
     * @brief state change information
     */
    public static class StateInfo
    {
        public PlayerState oldState;
        public PlayerState newState;

        /**
         * Both ints are PlayerState ordinals. A value outside the enum range throws
         * ArrayIndexOutOfBoundsException.
         */
        public StateInfo(int oldstate, int newstate)
        {
            this.oldState = PlayerState.IDLE;
            this.newState = PlayerState.IDLE;
            this.oldState = PlayerState.values()[oldstate];
            this.newState = PlayerState.values()[newstate];
        }

        public StateInfo(PlayerState oldstate, PlayerState newstate)
        {
            this.oldState = PlayerState.IDLE;
            this.newState = PlayerState.IDLE;
            this.oldState = oldstate;
            this.newState = newstate;
        }
    }

	public static class CustomMode {
		public static final String AUTO_PAUSE_IF_HDMI_UNPLUGGED = "AutoPauseIfHdmiUnplugged";
		public static final String MANIFEST_DOWNLOAD_TIMEOUT = "ManifestDownloadTimeout";
		public static final String CODEC_TYPE = "CodecType";
		public static final String DOLBY_AUDIO = "DolbyAudio";
		public static final String FORCE_MSS_UPDATE_MANIFEST_MODE = "SmoothStreamingUpdateManifest";
		public static final String DISABLE_MAX_PLAYABLE_HEIGHT_MODE = "DisableMaxPlayableHeight";
		public static final String FORCE_TEMPORARY_REDIRECT_AS_PERMANENT = "TemporaryRedirectAsPermanent";
		public static final String ALTERNATIVE_MEDIACODEC_MODE = "AlternativeMediaCodecTime";
		public static final String OPENSL_PRESENTER_GAIN_DB = "OpenSLPresenterGainDb";
		public static final String OPENSL_PRESENTER_PERFORMANCE_MODE = "OpenSLPresenterPerformanceMode";
		public static final String LIVE_LATENCY = "LiveLatency";
		public static final String FORCE_KEEP_LATENCY = "ForceKeepLatency";
		public static final String AD_BANNER_MODE = "AdBanner";
		public static final String FAAS_FORCE_ASYNCHRONOUS_REQUEST = "FaasForceAsynchronousRequest";
		public static final String FAAS_OFFLINE_MODE = "FaasOfflineMode";
		public static final String CUSTOM_DNS_SERVERS = "CustomDNSServers";
		public static final String PREFERRED_IP_RESOLVE_TYPE = "PreferredIPResolveType";
		public static final String ADAPTIVE_BITRATE_SENSITIVITY = "AdaptiveBitrateSensitivity";
		public static final String AUDIO_PREFETCH = "AudioPrefetch";
		public static final String LOW_LATENCY_CMAF = "LowLatencyCMAF";

		public static final String IPTV_DISABLE_FAST_ZAPPING = "IptvDisableFastZapping";
		public static final String IPTV_DISABLE_FORCE_LATENCY = "IptvDisableForceLatency";
		/**
		 * Several constants share a value: AUTOMATIC and DEFAULT are 0; ENABLE, ALTERNATE, FORCED
		 * and LOW are 1; HIGH and DISABLED are 2. The meaning of a value depends on which mode key
		 * it is paired with.
		 */
		public static final int AUTOMATIC = 0;
		public static final int DEFAULT = 0;
		public static final int ENABLE = 1;
		public static final int ALTERNATE = 1;
		public static final int FORCED = 1;
		public static final int LOW = 1;
		public static final int HIGH = 2;
		public static final int DISABLED = 2;

		/**
		 * Values for the PREFERRED_IP_RESOLVE_TYPE key. They overlap with the generic 1 and 2
		 * above.
		 */
		public static final int IPV4 = 1;
		public static final int IPV6 = 2;

	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing VOPlayer.
	 */
	public class IPTVStatistics
	{
		public int nbRTPPacketReceived = 0;
		public int nbRTPPacketLost = 0;
		public int nbRTPDiscontinuity = 0;
		public int nbRTPReconstuctedPacket = 0;
		public int nbRTPDiscontinuityWithFec = 0;

		// Takes the counters read from the session statistics.
		void m2yugdva7tpoe4A23(int received, int lost, int discontinuity, int reconstructed, int discontinuityWithFec)
		{
			nbRTPPacketReceived = received;
			nbRTPPacketLost = lost;
			nbRTPDiscontinuity = discontinuity;
			nbRTPReconstuctedPacket = reconstructed;
			nbRTPDiscontinuityWithFec = discontinuityWithFec;
		}

		public int getAvaragePacketLoss()
		{
			return getAveragePacketLoss(false);
		}

		public int getAveragePacketLoss(boolean withFec)
		{
			// Integer division truncates the result. For example 7 lost over 2 discontinuities
			// gives 3. When there are no discontinuities it returns 0 rather than dividing by
			// zero.
			int ret = 0;
			int lost = getLostPacketNumber(withFec);
			int discontinuityNumber = getDiscontinuityNumber(withFec);
			if (discontinuityNumber > 0)
			{
				ret = lost / discontinuityNumber;
			}
			return ret;
		}

		public int getDiscontinuityNumber(boolean withFec)
		{
			if (withFec)
			{
				return nbRTPDiscontinuityWithFec;
			}
			else
			{
				return nbRTPDiscontinuity;
			}
		}

		public int getFecSolvedDiscontinuityNumber()
		{
			// Counts discontinuities that occur without FEC but not with it. For example 10 raw
			// and 4 with FEC gives 6. A negative FEC count leaves the raw count unchanged.
			int ret = nbRTPDiscontinuity;
			if (nbRTPDiscontinuityWithFec >= 0)
			{
				ret -= nbRTPDiscontinuityWithFec;
			}
			return ret;
		}

		public float getLossPercentage(boolean withFec)
		{
			// -1 means nothing has been received, so no ratio exists. Callers must not read it as
			// a loss rate.
			float ret = -1;
			int packetReceived = getPacketReceivedNumber(withFec);
			if (packetReceived > 0)
			{
				int lost = getLostPacketNumber(withFec);
				// The float multiply keeps fractions. For example 5 lost of 200 received gives
				// 2.5. With FEC, both the lost and the received counts are adjusted first.
				ret = 100.0f * lost / packetReceived;
			}
			return ret;
		}

		/**
		 * Shortcut for the loss percentage without FEC; returns -1 when nothing has been received.
		 */
		public float getLossPurcentage()
		{
			return getLossPercentage(false);
		}

		public int getLostPacketNumber(boolean withFec)
		{
			// Reconstructed packets are subtracted only when they do not exceed the raw loss, so
			// the result is never made negative by this subtraction. If there are more
			// reconstructed than lost packets, it falls back to the raw loss. For example 15 lost
			// and 10 reconstructed gives 5, while 3 lost and 10 reconstructed gives 3.
			if (withFec && (nbRTPReconstuctedPacket <= nbRTPPacketLost))
			{
				return nbRTPPacketLost - nbRTPReconstuctedPacket;
			}
			else
			{
				return nbRTPPacketLost;
			}
		}

		public int getPacketReceivedNumber(boolean withFec)
		{
			if (withFec)
			{
				// Reconstructed packets count as received when FEC is included. For example 190
				// received plus 10 rebuilt gives 200.
				return nbRTPPacketReceived + nbRTPReconstuctedPacket;
			}
			else
			{
				return nbRTPPacketReceived;
			}
		}

		/**
		 * Replaces all five counters at once, so each getter reads a single snapshot rather than
		 * accumulating across calls.
		 */
		protected void setCounters(int nbRTPPacketReceived, int nbRTPPacketLost, int nbRTPDiscontinuity, int nbRTPReconstuctedPacket, int nbRTPDiscontinuityWithFec)
		{
			this.nbRTPPacketReceived = nbRTPPacketReceived;
			this.nbRTPPacketLost = nbRTPPacketLost;
			this.nbRTPDiscontinuity = nbRTPDiscontinuity;
			this.nbRTPReconstuctedPacket = nbRTPReconstuctedPacket;
			this.nbRTPDiscontinuityWithFec = nbRTPDiscontinuityWithFec;
		}
	}


	public static class ThumbnailTrackInfo {
		public String thumbnailURL;
		public String value;
		public String name;
		public int height;
		public int width;
		public double frameRate;

		public ThumbnailTrackInfo(String thumbnailURL, String value, String name, int height, int width, double frameRate) {
			this.thumbnailURL = thumbnailURL;
			this.value = value;
			this.name = name;
			this.height = height;
			this.width = width;
			this.frameRate = frameRate;
		}
	}

    public static class ThumbnailContext
    {
        public ThumbnailTrackInfo[] thumbnailTrackInfo;
        public long                 duration;
        public int                  startNumber;
        public int                  nbThumbnailTracks;

        public ThumbnailContext(ThumbnailTrackInfo[] thumbnailTrackInfo, long duration, int startNumber, int nbThumbnailTracks)
        {
            this.thumbnailTrackInfo = thumbnailTrackInfo;
            this.duration = duration;
            this.startNumber = startNumber;
            this.nbThumbnailTracks = nbThumbnailTracks;
        }
    }

	/////////////////////////////////////////////////////////////////////////
	// Playlist management
	public static class playbackListContent {
		public String url = null;
		/**
		 * With NONE and DefaultEngine as defaults, an entry with only a url set carries no DRM
		 * configuration.
		 */
		public EDrmType drmType = EDrmType.NONE;
		public EDrmEngineType drmEngine = EDrmEngineType.DefaultEngine;
		public String drmLicenseAcquisitionUrl = null;
		/**
		 * Applies unless the caller sets another acquisition type for this entry.
		 */
		public VOMediaDrmAgent.EDrmLicenseAcquisitionType drmLicenseAcquisitionType = VOMediaDrmAgent.EDrmLicenseAcquisitionType.TEMPORARY; // default
																																// value
																																// is
																																// temporary
		public String drmPersonalizationUrl = null;
		public String verimatrixBootAddress = null;
		public String verimatrixCompanyName = null;
		public String vastUrl = null;
		public String vmapUrl = null;
		public String thumbnailUrl = null;
		public ScrubbingConfiguration scrubbingConfiguration = null;
		public VOSection[] sections = null;
		public SSLContext drmLicenseAcquisitionSSLContext = null;
		public String drmLicenseAcquisitionCustomData = null;
		public Map<VOSmartLibManager.SmartLibStreamingSessionOptions, VOSmartLibManager.SmartLibStreamingSessionValues> smartLibStreamingSessionOptions = null;
		public boolean startAtPreviousPosition = false;
		public boolean eventPlaylist = false;
	}

    public static class AdTunnelInformation
    {
        /**
         * total maps to totalDuration, ads to numberAds, videoads to numberVideoAds and id to
         * contentId; the field order differs from the argument order.
         */
        public AdTunnelInformation(String type, int total, int ads, int videoads, int startposition, int id, String mimetype, int duration)
        {
            this.tunnelType = type;
            this.totalDuration = total;
            this.numberAds = ads;
            this.numberVideoAds = videoads;
            this.startPosition = startposition;
            this.contentId = id;
            this.mimeType = mimetype;
            this.duration = duration;
        }

        public int startPosition;
        public String mimeType;
        public String tunnelType;
        public int contentId;
        public int duration;
        public int numberAds;
        public int totalDuration;
        public int numberVideoAds;

    }

	public static class AdInformation {
		public String mimeType;
		public String mediaUri;
		public int adId;
		public int width;
		public int height;
		public int expandedWidth;
		public int expandedHeight;
		public boolean maintainAspectRatio;
		public boolean scalable;
		public boolean closable;

		public AdInformation(String ymimeType, String ymediaUri, int yadId, int ywidth, int yheight, int yexpandedWidth, int yexpandedHeight, boolean ymaintainAspectRatio, boolean yscalable, boolean yclosable) {
			adId = yadId;
			mimeType = ymimeType;
			mediaUri = ymediaUri;
			width = ywidth;
			height = yheight;
			expandedWidth = yexpandedWidth;
			expandedHeight = yexpandedHeight;
			maintainAspectRatio = ymaintainAspectRatio;
			scalable = yscalable;
			closable = yclosable;
		}
	}

	public enum BandwidthThreshold {
		SCRUBBING_BANDWIDTH_LOW, SCRUBBING_BANDWIDTH_MEDIUM, SCRUBBING_BANDWIDTH_HIGH
	}

	public enum ThreadPriority {
		SCRUBBING_THREAD_LOW, SCRUBBING_THREAD_MEDIUM_LOW, SCRUBBING_THREAD_MEDIUM, SCRUBBING_THREAD_HIGH
	}

	public static class ScrubbingSpriteInfo {
		public int mInterval;
		public int mSpriteColums;
		public int mSpriteLines;
	}

	private static class SecondaryContentSettings {
		int lengthInSeconds;
		boolean enabled;
		boolean autoStart;
		int startDelay;
		int displayDuration;
		int repeatCount;
		boolean fullScreen;
		boolean skippable;
		boolean muted;
		int layer;
		double left;
		double top;
		double right;
		double bottom;
		boolean mKeepFieldClearLocationBasedSecondaryContent;
		int mKeepFieldClearSecondaryContentCacheSizeKB;
	}

    protected DrmStartHandler    drmStartHandler;
    private boolean outputProtected = false;
    private int drmErrorCode;
    private String contentUrl;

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

    public enum VOPlayerQuarterDisplay {
        FULL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }
	// Tracks HDMI audio plugging and forwards changes to the player
	private static final class ConnectionReceiver extends BroadcastReceiver {
		Context appContext = null;
		final String logTag;
		/**
		 * Weak, so the registered receiver does not keep the player alive.
		 */
		WeakReference<VOPlayer> playerRef;
		/**
		 * Starts as plugged, so a first "plugged" intent changes nothing and only an unplug
		 * reaches the player.
		 */
		boolean audioPlugged = true;

		public ConnectionReceiver(VOPlayer player) {
			super();

			if (player != null) {
				logTag = player.logTag;
				playerRef = new WeakReference<VOPlayer>(player);
				if (player.appContext != null)
					appContext = player.appContext.getApplicationContext();

				if (appContext != null) {
					final IntentFilter hdmiIntentFilter = new IntentFilter(
							AudioManager.ACTION_HDMI_AUDIO_PLUG);
					// Registration returns the current sticky HDMI broadcast, or null if none has
					// been sent yet.
					final Intent hdmiIntent = appContext.registerReceiver(
							ConnectionReceiver.this, hdmiIntentFilter);

					// Apply the current (sticky) plug state right away
					if (hdmiIntent != null)
						ConnectionReceiver.this.onReceive(appContext,
								hdmiIntent);
					else {
						boolean isTV = player.systemInfo.isTV;
					}
				}
			} else
				logTag = "VOPlayer";
		}

		public void dispose() {
			if (appContext != null) {

				try {
					appContext.unregisterReceiver(ConnectionReceiver.this);
				} catch (IllegalArgumentException ex) {
				}

				// Cleared so a second dispose skips unregistering.
				appContext = null;
			}

			playerRef.clear();
		}

		@Override
		public void onReceive(Context arg0, final Intent intent) {
			// A missing plug-state extra defaults to 1 and counts as connected, and any non-zero
			// value counts as connected too.
			final boolean isConnected = (intent.getIntExtra(
					AudioManager.EXTRA_AUDIO_PLUG_STATE, 1) == 0) ? false
					: true;

			if (isConnected != audioPlugged) {
				audioPlugged = isConnected;
				final VOPlayer player = ConnectionReceiver.this.playerRef
						.get();

				if (player != null)
					player.setDebugEnabled(audioPlugged);
			}
		}
	}

    // ---- Engine calls: carried out by the native engine (stubs/ stands in for it) ----

    private native void applyLicenseAcquisitionUrl(String url);

    private native void applyLicenseAcquisitionUrlParameters(String parameters);

    private native void applyLicenseAcquisitionCookies(String[] cookies);

    private native void applyLicenseAcquisitionCustomHeaders(String[] headers);

    private native void applyLicenseAcquisitionCustomData(String customData);

    private native void applyLicenseAdditionalData(String additionalData);

    private native void applyVerimatrixBootAddress(String bootAddress);

    private native void applyVerimatrixCompanyName(String companyName);

    private native ByteBuffer getVideoHeader();

    private native ByteBuffer getVideoKID();

    private native ByteBuffer getAudioHeader();

    private native ByteBuffer getAudioKID();

    private native void setOverlayMode(int codecsType);

    private native void applyCodecsType();

    private native boolean isVrTextureReady();

    private native boolean defaultLooping();

    private native boolean defaultMuted();

    private native boolean isLocalPlaying();

    private native boolean defaultPrimaryContentPlaying();

    private native Object loadCachedRanges();

    private native void registerSubtitleFile(String path, int fileId);

    private native void reportJavaEvent(String event);

    private native void nativePause();

    private native int currentPositionNative();

    private native int nativeFrameDropThreshold();

    private native boolean isSurfaceAttached();

    private native void clearNativeState();

    private native Object loadIptvStatistics();

    private native void seekNative(int position, int mode);

    private native void applyAdSeekToAllowed(boolean allowed);

    private native void applyAdSkipPrevention(boolean prevention);

    private native void applyAdUserAgent(String userAgent);

    private native int alternateByIndexNative(int alternateIndex);

    private native boolean applyAnalyticsMetadata(String key, String value);

    private native void applyAudioBooster(int mode, boolean enabled, int level);

    private native int audioLatencyNative(int sampleCount);

    private native void setAudioPresenterNative(int presenterType);

    private native void applyLocalTimeShift(boolean enabled, String path);

    private native void applyNetworkPolicy(IndexHolder indexHolder);

    private native void applyTimeShiftRange(int range);

    private native void applyLooping(boolean looping);

    private native int setMutedNative(boolean muted);

    private native void setNetworkEmulatorNative(int disasterLevel);

    private native void applyPlatformAudioDecoding(boolean enabled);

    private native void applyPlaybackSpeed(double speed);

    private native void applyPlayerType(boolean leader, BufferState bufferState);

    private native void applyProxy(String host, int port, int type, String username, String password);

    private native void setSslCaCertNative(String certPath, int certType);

    private native void setSslClientCertNative(String certPath, int certType, String privateKeyPath, int privateKeyType);

    private native int setSubtitleTrackNative(String language, int trackIndex);

    private native void applySurface(VOSystemInfo systemInfo, boolean looping);

    private native void notifySurfaceChanged();

    private native void applyUserAgent(String userAgent);

    private native void applyVideoExperience(int modeAndLevel);

    private native void applyVideoExperienceMode(int mode);

    private native int setVideoSuspendedNative(boolean suspended);

    native void removeAllAdInsertionRules();

    // ---- Java helpers the pieces call ----

    /** A new player starts in CREATED, not opened, not seeking. */
    private void initPlaybackState() {
        this.state = InternalState.CREATED;
        this.opened = false;
        this.seeking = false;
        this.seekPending = false;
    }

    /** A Cast device can be used when the Cast framework gives a context. */
    private static boolean isCastDeviceReady(Context context) {
        try {
            return null != com.google.android.gms.cast.framework.CastContext.getSharedInstance(context);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isOsTamperedInternal(Context context) {
        try {
            return DrmAgent.isOsTampered(context);
        } catch (VOException e) {
            return false;
        }
    }

    /** Loads the engine once; later calls keep the first result. */
    private static synchronized void initNativeLibrary() {
        if (!libraryLoaded) {
            libraryLoaded = VOLibraryLoader.loadNativeLibraries();
        }
    }

    private static void ensureInitialized(Context context) {
        initNativeLibrary();
    }

    /** The engine opened the source. */
    private void handlePrepared() {
        this.opened = true;
        this.seeking = false;
    }

    /** The prepared source is ready to play: the overlays show its values. */
    private void onPlaybackReady() {
        refreshSurfaceOverlay();
    }

    /** With auto start on, playback starts as soon as the source is prepared. */
    private void applyAutoStart() {
        start();
    }

    /** The engine finished a seek. */
    private void onSeekDone() {
        this.seeking = false;
        this.seekPending = false;
    }

    /** The view is laid out for the stream before the source is opened. */
    private void prepareSurface() {
        updateViewLayout();
    }

    /** Version the crash reports carry. */
    static String getPlayerVersion(Context context) {
        return getSdkShortVersion(context);
    }

    /** Device description the crash reports carry. */
    static String getExtraInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** Display aspect ratio of the video, 0 while its size is unknown. */
    float getAspectRatio() {
        int height = getVideoHeight();
        return height > 0 ? getVideoWidth() * getPlaybackRate() / height : 0f;
    }

    boolean isAutoplay() {
        return autoStartEnabled;
    }
}
