package com.telvanex.voplayer;
import android.os.Handler;
import android.os.Looper;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.impl.VOBaseMediaDrmAgent;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class VOPlayer implements PlayerApi {
	/**
	 * Starts at -1, outside any array index.
	 */
	private int currentIndex2 = -1;
	private static String licensePath;
	private VOTIFVideoOverlayView tifVideoOverlayView = null;
	private boolean started = false;
	private boolean active = false;
	private VOTunerHandler tunerHandler = null;
	private DrmSetupThread drmSetupThread;
	private DrawThread workerThread;
	private DrmAgentListener drmListener;

	// Enum representations
	public enum EDrmType{
		NONE,
		PLAYREADY,
		WIDEVINE,
		VODRM,
		// For FairPlay DRM
		FAIRPLAY,
		// For Verimatrix DRM
		VERIMATRIX
	}

	public enum EDrmEngineType {
		DefaultEngine,
		Embedded,
		MediaDrm
	}

	public enum PlayerState {
		IDLE, INITIALIZED, PREPARING, PREPARED, PLAYING, PLAYBACK_COMPLETE, PAUSED, ERROR, RELEASED, CASTING
	}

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
	};


	public static class AdBannerParameters {
		public boolean visibility = false;
		public boolean closable = false;
		public int duration = -1;
		public String requestURL = null;
		/**
		 * Package-private, so outside code can set it only through setOnAdBannerEventListener.
		 */
		OnAdBannerEventListener eventListener = null;

		public enum AdBannerEventType {
			AD_BANNER_EVENT_CHANGED,
			AD_BANNER_EVENT_CLICKED,
			AD_BANNER_EVENT_REPORTED,
			AD_BANNER_EVENT_DIMENSIONS_CHANGED
		}

		public interface OnAdBannerEventListener{
			void onAdBannerEvent( AdBannerEventType eventType, Object event);
		}
		public void removeOnAdBannerEventListener( OnAdBannerEventListener listener){
			// Clears whichever listener is set. The argument is not compared with the stored
			// listener.
			this.eventListener = null;
		}
		public void setOnAdBannerEventListener( OnAdBannerEventListener listener){
			this.eventListener = listener;
		}
	}


	private String logTag;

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
	}


	public enum DebugModule {
		DBG_MODULE_LVMC_AUDIO, DBG_MODULE_LVMC_JNI, DBG_MODULE_LVMC_VIDEO, DBG_MODULE_NET_ENG, DBG_MODULE_NET_ENG_AUCB, DBG_MODULE_VIDEO_SINK, DBG_MODULE_VPS, DBG_MODULE_VPS_API, DBG_MODULE_VPS_SUB, DBG_MODULE_VPSIL, DBG_MODULE_VPSIL_CB, DBG_MODULE_VPSIL_OTHERS, DBG_MODULE_VPSIL_UTILS, DBG_MODULE_VIDEO_DECODER, DBG_MODULE_VIDEO_PRESENTER, DBG_MODULE_VIDEO_RENDERER, DBG_MODULE_DRM, DBG_MODULE_LVVTB_VIDEO, DBG_MODULE_AUDIO_PRESENTER, DBG_MODULE_QPPROXY, DBG_MODULE_AUDIO_SERVICE, DBG_MODULE_PLAYER_GENERIC, DBG_MODULE_OFFLINE_VIEWING, DBG_MODULE_SUBTITLE_DECODER, DBG_MODULE_SSM, DBG_MODULE_VAST, DBG_MODULE_VMAP, DBG_MODULE_DRM_AGENT, DBG_MODULE_PGDL_ENG, DBG_MODULE_HTTP_STACK, DBG_MODULE_M4TOOL_URI, DBG_MODULE_AUDIO_DECODER, DBG_MODULE_MSH, DBG_MODULE_VMX, DBG_MODULE_DEPACK, DBG_MODULE_DEMUX, DBG_MODULE_SUBTITLE_READER, DBG_MODULE_HTTPSTR_READER, DBG_MODULE_HSDM, DBG_MODULE_M4TOOL_CIRCBUF, DBG_MODULE_3GP_READER, DBG_MODULE_AUTHENTEC, DBG_MODULE_WAO, DBG_MODULE_MULTIVIEW_CONTROLLER, DBG_MODULE_IPTV_STACK, DBG_MODULE_NET_ENG_CACHE, DBG_MODULE_CRASH_REPORT, DBG_MODULE_PLAYBACK_SESSION_REPORT, DBG_MODULE_REALTIME_EVENT_REPORT, DBG_MODULE_BITSTREAM_PARSER, DBG_MODULE_SCTE35_PARSER, DBG_MODULE_AD_MANAGER, DBG_MODULE_JSON_PARSER, DBG_MODULE_VOTP, DBG_MODULE_TUNER, DBG_MODULE_MEDIATV_JNI, DBG_MODULE_MEDIA_CAS_JNI, DBG_MODULE_COMMON_JNI, DBG_MODULE_TUNER_BFM, DBG_MODULE_VOTP_ENGINE, DBG_MODULE_PSI_PARSER
	}

	public enum DebugLevel {
		DBG_LVL_NO, DBG_LVL_ERROR, DBG_LVL_WARNING, DBG_LVL_INFO, DBG_LVL_ENTRY, DBG_LVL_DEV
	}

	public enum DebugOption {
		DBG_OPT_FORCE_MIN_INFO, DBG_OPT_OUTPUT_TO_FILE, DBG_OPT_SHOW_PLAYER_INFO, DBG_OPT_DISABLE_PROGUARD_CHECK, DBG_OPT_FORCE_VOPLAYERAPP_REDIRECTION
	}

	public static class StateInfo {
		public PlayerState oldState = PlayerState.IDLE;
		public PlayerState newState = PlayerState.IDLE;

		public StateInfo(int oldValue, int newValue) {
			// Maps the ints by PlayerState ordinal. For example 0 gives IDLE and 4 gives PLAYING.
			// A value outside 0..9 throws ArrayIndexOutOfBoundsException. Reordering or inserting
			// PlayerState constants changes what every int means.
			oldState = PlayerState.values()[oldValue];
			newState = PlayerState.values()[newValue];
		}

		public StateInfo(PlayerState oldValue, PlayerState newValue) {
			oldState = oldValue;
			newState = newValue;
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

	/**
	 * The Interface OnDownloadUpdateListener.
	 */
	public interface OnDownloadUpdateListener {

		/**
		 * Method called on download update
		 * 
		 * @param mp
		 *            the {@link VOPlayer}
		 * @param percent
		 *            the percent
		 */
		void onDownloadUpdate(VOPlayer mp, int percent);

	}

	/**
	 * The Interface OnCompletionListener.
	 */
	public interface OnCompletionListener {

		/**
		 * Method called on playback completion
		 * 
		 * @param mp
		 *            the {@link VOPlayer}
		 */
		public void onCompletion(VOPlayer mp);
	}

	/**
	 * The Interface OnSeekCompleteListener.
	 */
	public interface OnSeekCompleteListener {

		/**
		 * Called to indicate the completion of a seek operation.
		 * 
		 * @param mp
		 *            the Media Player that issued the seek operation
		 */
		public void onSeekComplete(VOPlayer mp);
	}

	/**
	 * The Interface OnVideoSizeChangedListener.
	 */
	public interface OnVideoSizeChangedListener {
		/**
		 * Called to indicate that the video size has changed
		 * 
		 * @param mp
		 *            the VideoPlayer whose video size has changed
		 * @param width
		 *            the width of the video
		 * @param height
		 *            the height of the video
		 */
		public void onVideoSizeChanged(VOPlayer mp, int width, int height);
	}

	public interface OnErrorListener {
		boolean onError(VOPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(VOPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		public void onBufferingUpdate(VOPlayer player, int percent);
	}

	public interface OnInformationListener {
		public boolean onInformation(VOPlayer player, int what, int extra, Object obj);
	}

	public static class DolbyLevel {
		public boolean isDolby = false;
		public boolean isAC3 = false;
		public boolean isEC3 = false;
		public boolean isAC4 = false;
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

	public static class ThumbnailContext {
		public ThumbnailTrackInfo[] thumbnailTrackInfo;
		public long duration;
		public int startNumber;
		public int nbThumbnailTracks;

		public ThumbnailContext(ThumbnailTrackInfo[] thumbnailTrackInfo, long duration, int startNumber, int nbThumbnailTracks) {
			this.thumbnailTrackInfo = thumbnailTrackInfo;
			this.duration = duration;
			this.startNumber = startNumber;
			this.nbThumbnailTracks = nbThumbnailTracks;
		}
	}

	public enum HttpHeaderFileType {
		VOMEDIA_HTTP_HEADER_FILE_TYPE_NONE, VOMEDIA_INFO_HEADER_FILE_TYPE_PLAYLIST, VOMEDIA_INFO_HEADER_FILE_TYPE_FRAGMENT, VOMEDIA_INFO_HEADER_FILE_TYPE_ALL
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

	/////////////////////////////////////////////////////////////////////////
	// Ad request management
	public static class AdRequestOptions {
		public boolean nonLinearClosable = false;
		/**
		 * Left at -1, the ad duration is not overridden.
		 */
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

	////////////////////////////////////////////////////////////////////////
	// Ad tunnel management
	public static class AdTunnelInformation {
		public String tunnelType;
		public int totalDuration;
		public int numberAds;
		public int numberVideoAds;
		public int startPosition;
		public int contentId;
		public String mimeType;
		public int duration;

		public AdTunnelInformation(String ytunnelType, int ytotalDuration, int ynumberAds, int ynumberVideoAds, int ystartPosition, int ycontentId, String ymimeType, int yduration) {
			tunnelType = ytunnelType;
			totalDuration = ytotalDuration;
			numberAds = ynumberAds;
			numberVideoAds = ynumberVideoAds;
			startPosition = ystartPosition;
			contentId = ycontentId;
			mimeType = ymimeType;
			duration = yduration;
		}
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

	public enum AdRequestType {
		AD_REQUEST_VAST_URI, AD_REQUEST_VAST_BUFFER, AD_REQUEST_VMAP_URI, AD_REQUEST_VMAP_BUFFER, AD_REQUEST_MAST_URI, AD_REQUEST_MAST_BUFFER, AD_REQUEST_AUTO
	}

	public static class ScrubbingConfiguration {
		public HashMap<BandwidthThreshold, Integer> bandwidthThreshold;
		public HashMap<ThreadPriority, Integer> threadPriority;
		public boolean isRedirectAsPermanent;
		public long liveStartPosition;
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

	public enum ProxyType {
		PROXY_TYPE_NONE, PROXY_TYPE_HTTP, PROXY_TYPE_SOCKS_V4, PROXY_TYPE_SOCKS_V5, PROXY_TYPE_HTTPS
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

	private static class ContentInfo {
		long durationMs;
		int height;
		int bitrate;
		int bitrate2;
		long timestamp;
		boolean hasSubtitles;
		String mimeType;
		String codecName;
		boolean isLive;
	}

	private static class StreamInfo {
		int width;
		int height;
		long startTime;
		long duration;
		String label;
	}

}
