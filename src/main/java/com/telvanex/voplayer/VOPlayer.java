package com.telvanex.voplayer;
import android.media.AudioManager;
import android.os.Message;
import android.os.PowerManager;
import android.view.Surface;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * Player object that implements PlayerApi. Its static fields hold settings and counters shared by
 * every instance in the process, so changing one through any player changes it for all of them.
 */
public class VOPlayer implements PlayerApi {

    private static AudioManager audioManager;
    private String dataSourcePath;
    private Surface surface;

    /**
     * Static, so it counts across all instances rather than per player.
     */
    private static int instanceCount;

    /**
     * Declaration order fixes ordinal(). New entries go at the end so existing ordinals keep their
     * values.
     */
    public enum PreferredVideoCodecType {
        VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT,
        VOPREFERRED_VIDEO_CODEC_TYPE_MPEG2,
        VOPREFERRED_VIDEO_CODEC_TYPE_AVC,
        VOPREFERRED_VIDEO_CODEC_TYPE_HEVC,
        VOPREFERRED_VIDEO_CODEC_TYPE_ALL
    }

    /**
     * ordinal() follows declaration order, from DBG_LVL_NO = 0 to DBG_LVL_DEV = 5. Inserting or
     * reordering entries shifts every later ordinal, which matters wherever the ordinal is stored
     * or compared.
     */
    public enum DebugLevel {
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
    private float playbackSpeed2 = 1.0f;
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
}
