package com.telvanex.vodownloader;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOSSLManager;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.PlayreadyAgentImpl;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlaybackSessionReport;
import com.telvanex.voplayer.VOPlayer;
import com.telvanex.voplayer.VOSystemInfo;
import com.telvanex.voplayer.VOSystemInfoRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * {@hide}
 */
public class VODownloader
{	
	/**
	 * Tag identifying this instance
	 */
	private String							logTag;

	/**
	 * Interface definition for a callback to be invoked when errors occur during the
	 * download.
	 */
	public interface OnErrorListener
	{
		/**
		 * Called when an error occurred during the download.
		 * 
		 * @param mp
		 *            the VoDownloader
		 * @param what
		 *            possible values: <ul>
		 *            <li>VODownloader.DOWNLOADER_ERROR_UNKNOWN
		 *            <li>VODownloader.DOWNLOADER_ERROR_NETWORK_BROKEN
		 *            <li>VODownloader.DOWNLOADER_ERROR_NOMORESPACE
		 *            <li>VODownloader.DOWNLOADER_ERROR_VERSION_UNSUPPORTED
		 *            <li>VODownloader.DOWNLOADER_ERROR_BAD_URL
		 *            <li>VODownloader.DOWNLOADER_ERROR_DOWNLOAD_NETWORK_CONSTRAINT_NOT_VERIFIED
		 *            </ul>
		 * @param extra
		 *            an extra code with possible values: <ul>
		 *            <li>VODownloader.DOWNLOADER_ERROR_UNKNOWN
		 *            <li>VODownloader.DOWNLOADER_ERROR_NETWORK_BROKEN
		 *            <li>VODownloader.DOWNLOADER_ERROR_NOMORESPACE
		 *            <li>VODownloader.DOWNLOADER_ERROR_VERSION_UNSUPPORTED
		 *            <li>VODownloader.DOWNLOADER_ERROR_BAD_URL
		 *            <li>VODownloader.DOWNLOADER_ERROR_DOWNLOAD_NETWORK_CONSTRAINT_NOT_VERIFIED
		 *            </ul>
		 *            with the following associated possibles values for what
		 *            values:<br>
		 *            <ul>
		 *            <li>VODownloader.DOWNLOADER_ERROR_UNKNOWN<br>
		 *            -- VODownloader.DOWNLOADER_ERROR_DOWNLOAD_NETWORK_SSL_ERROR
		 *            <li>VODownloader.DOWNLOADER_ERROR_NETWORK_BROKEN<br>
		 *            -- VODownloader.DOWNLOADER_ERROR_DOWNLOAD_NETWORK_SSL_ERROR
		 *            </ul>
		 * @return True if the method handled the error, false if it didn't.
		 */
		boolean onError(VODownloader mp, int what, int extra);
	}

	/**
	 * Interface definition for a callback to be invoked when informational or important messages
	 * are available during the download.
	 */
	public interface OnInfoListener
	{
		/**
		 * Called when an informational message is available during the download.
		 * 
		 * @param mp
		 *            the VoDownloader
		 * @param what
		 *            possible values: <ul>
		 *            <li>VODownloader.DOWNLOADER_INFO_UNKNOWN
		 *            <li>VODownloader.DOWNLOADER_INFO_NETWORK_DOWN
		 *            <li>VODownloader.DOWNLOADER_INFO_NETWORK_BACK
		 *            <li>VODownloader.DOWNLOADER_INFO_DOWNLOAD_PROGRESS
		 *            <li>VODownloader.DOWNLOADER_INFO_DOWNLOAD_COMPLETED
		 *            <li>VODownloader.DOWNLOADER_INFO_OFFLINE_NOT_ALLOWED
		 *            <li>VODownloader.DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_STARTED
		 *            <li>VODownloader.DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_COMPLETED
		 *            <li>VODownloader.DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_INTERRUPTED
		 *            <li>VODownloader.DOWNLOADER_INFO_FRAGMENT_SKIPPED
		 *            </ul>
		 * @param extra
		 *            if what value is:<ul>
		 *            <li>VODownloader.DOWNLOADER_INFO_DOWNLOAD_PROGRESS:
		 *            extra will contain the download progress in percentage
		 *            </ul>
		 */
		boolean onInfo(VODownloader mp, int what, int extra);
	}
	private OnErrorListener errorListener;
	private OnInfoListener infoListener;

	//Downloader message
	public static final int								DOWNLOADER_INFO_UNKNOWN							= 100;
	public static final int								DOWNLOADER_INFO_NETWORK_DOWN					= 101;
	public static final int								DOWNLOADER_INFO_NETWORK_BACK					= 102;
	public static final int								DOWNLOADER_INFO_DOWNLOAD_PROGRESS				= 103;
	public static final int								DOWNLOADER_INFO_DOWNLOAD_COMPLETED				= 104;
	public static final int								DOWNLOADER_INFO_LOWSPACE						= 105;
	public static final int                             DOWNLOADER_INFO_DOWNLOAD_SPEED     				= 106;
	public static final int						    	DOWNLOADER_INFO_OFFLINE_NOT_ALLOWED				= 107;
	public static final int						    	DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_STARTED	= 108;
	public static final int							    DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_COMPLETED	= 109;
	public static final int								DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_INTERRUPTED = 110;
	public static final int								DOWNLOADER_INFO_FRAGMENT_SKIPPED				= 111;


	//Downloader Error Message
	public static final int								DOWNLOADER_ERROR_UNKNOWN						= 200;
	public static final int								DOWNLOADER_ERROR_NETWORK_BROKEN					= 201;
	public static final int								DOWNLOADER_ERROR_NOMORESPACE					= 202;
	public static final int								DOWNLOADER_ERROR_VERSION_UNSUPPORTED			= 203;
	public static final int								DOWNLOADER_ERROR_LIVE_UNSUPPORTED				= 204;
	public static final int								DOWNLOADER_ERROR_BAD_URL						= 205;
    public static final int								DOWNLOADER_ERROR_CACHEALLOWFLAG_NO				= 206;
	public static final int								DOWNLOADER_ERROR_OFFLINE_NOT_ALLOWED			= 212;
    public static final int								DOWNLOADER_ERROR_DOWNLOAD_NETWORK_CONSTRAINT_NOT_VERIFIED = 215;
	public static final int								DOWNLOADER_ERROR_DOWNLOAD_NETWORK_SSL_ERROR		= 217;
	public static final int                             DOWNLOADER_ERROR_SECURITY                       = 216;
	
	private final int timeoutMs = 10000;

	private static int cacheFlagId = 3;
	public enum Accessibility
	{
		UNSET,
		VISUALLY_IMPAIRED,
		HARD_OF_HEARING,
		DESCRIPTION,
		ENHANCED_AUDIO_INTELLIGIBILITY,
		CAPTION,
		SIGN,
		UNKNOWN
	}
	public enum AdaptationSetRole
	{
		UNSET,
		ALTERNATE,
		COMMENTARY,
		DESCRIPTION,
		DUB,
		EMERGENCY,
		MAIN,
		SUBTITLE,
		SUPPLEMENTARY,
		UNKNOWN
	}
	public static final class AudioTrackInfo
	{
		public String													name;
		public String													language;
		public boolean													isDefault;
		public Accessibility											accessibility;
		public AdaptationSetRole										adaptationSetRole;
		public int														downloadedDuration;
		public int														adaptationSetId;
		public int														bandwidth;

		public AudioTrackInfo(String language, String name, boolean isDefault, int downloadedDuration, int role, int accessibility, int adaptationSetId, int bandwidth)
		{
			this(language, name, isDefault, downloadedDuration, role, accessibility, adaptationSetId);
			this.bandwidth = bandwidth;
		}

		public AudioTrackInfo(String language, String name, boolean isDefault, int downloadedDuration, int role, int accessibility, int adaptationSetId)
		{
			this(language, name, isDefault, downloadedDuration, role, accessibility);
			this.adaptationSetId = adaptationSetId;
		}

		public AudioTrackInfo(String language, String name, boolean isDefault, int downloadedDuration, int role, int accessibility)
		{
			this(language, name, isDefault, downloadedDuration, role);
			// The integer is used as an ordinal: 0 is UNSET, and a value outside 0..7 throws
			// ArrayIndexOutOfBoundsException.
			this.accessibility = Accessibility.values()[accessibility];
		}

		public AudioTrackInfo(String language, String name, boolean isDefault, int downloadedDuration, int role)
		{
			this.language = language;
			this.name = name;
			this.isDefault = isDefault;
			this.downloadedDuration = downloadedDuration;
			// The role is also used as an ordinal: 0 is UNSET, and a value outside 0..9 throws
			// ArrayIndexOutOfBoundsException.
			this.adaptationSetRole = AdaptationSetRole.values()[role];
		}
	}
	/**
	 * Native instance handle, set by native code
	 */
	private long							nativeHandle		= 0;
	private String                          downloadRootPath    = null; // root path set by setDownloadRootPath
	private String                          filesPath           = null; // application files directory
	private String                          mediaId             = null;

	/* member extern functions declarations */
	private native void MThGMTQ2RDg1NUYyNEZEODk5QTA0MkRFQTQwREE1MEIK(int rssi, String ssid, int linkSpeed, int frequency, int delay);
	private native static DownloadedAlternateInfo[] Q0NFNDQ4ODIxQkI3NEMzNEJDQ0UzODU1NTkwRkFFNTc(String downloadRootPath, String filesPath);
	private native static String Q0ZGQkVGOUU4QjhDNERCQ0E0NUIyNDlEOTUwMTFGNDc();

	/**
	 * Sets the cookie field in the HTTP header.
	 * 
	 * @param cookie
	 *            the cookie as a string "name=value".
	 */
	private native void NjRBRkU1RDc0RkRGNDg1NUEyRjkwQTdFNzNBQUNEM0I(String cookie);
	private native void NjlBMDdDRUQ0QjQ1NEQ2NThCMjVBNjVDQjk1RUE1MkU(String login, String password);
	
	/**
	 * Allows user to set a http custom header.
	 * 
	 * @param httpCustomHeader
	 *            the http custom header with all parameters to be set (value)
	 */
	private native void QzRDNzVENTA5MDdBNDY3Qjg2NjMyQUM4NUJEMEQxMEY(String httpCustomHeader);
	
	private native Object[] NTY4QkIzNzZEMTAxNEYzNjhCN0Y1MDkwMDExQ0EyQUY() throws IllegalStateException;
	private native int MzY0MzY2M0U2RTExNEIwNUIyMTA0NTJDMjI3N0FCOUU();
	private native void Q0Q1Q0Y4MjZBMjg1NDgyMUE5MkMwMTZGNTcyRDk2Njg(String url);
	private native String QUU4ODExRTI2MEQxNEZDQTg5NTI2Q0ZGNzY4MDY3ODU();
	
	private native void MTkyN0UzQjNGRTA0NEUyM0FDNjkyRkQ1OENBMkU3QTY(String path) throws IllegalStateException;
	//============================================================================

	/**
	 * Sets the path of file containing the
	 * resolved URL for the encrypted content.
	 * Should be used only for encrypted URL 
	 * @param currentUrl
	 *            encrypted URL of the source
	 */
	private native void MUFFNjE5NDdDNTU1NEEzMDgzOURDQzRDQ0Y3QTU1QjI(String currentUrl);
	private native static String[] JarSoAlignedMkQ1MjYzQjJCRkUzNDY2RUJEREJGMDcxQTU1QzUzQjE090602(String downloadRootPath);
	
	private native void NjdEQTlCNkQ1MTBDNDZFNjk1MkY3QThGNzQzODlGNTU(int value);
	private native int MjNDOTY0ODk3MkVDNENDQjgzOTEwRjNBNEQzNzJFMUU();
	/*
	 * Allows user to delete the content in file system
	 */
	private native void Q0QzRDRBMDVCNzBGNDU4Mzg2NEVBQjQ5RDQzOTE0RDg();

	/*
	 * Allows user to set the Cache Direction on memory 
	 * @param path
	 * 			  Corresponds to the path that user wish set .
	 */
	private native void NTVDMzJENDIzMUExNEExMkI3Q0NDM0QzMjdCMDIzMDQ(String path) throws IllegalStateException;
	
	private native void MkQ2Njc4QjgwM0JDNDlCNkIxNENFNEE0MTYyODZDOUQ(String path);

	/**
	 * Select a set of subtitle tracks to be downloaded.
	 * 
	 * @param subtitleTracks
	 *            the list of SubtitleTracksInfo.
	 */
	private native void NDQ5MjFENkFBNkE2NEE4OEI1MDIyRDAwNUY4OTdCODA(String[] subtitleTracks) throws IllegalStateException;
	
	/**
	 * Select a set of audio tracks to be downloaded.
	 * 
	 * @param audioTracks
	 *            the list of AudioTracksInfo.
	 */
	private native void MzIwRkIzNDYxNzAwNDM4OTg4QkNENzQyNzIyODYwNDk(String[] audioTracks) throws IllegalStateException;
	
	/**
	 * Selects download quality by bitrate. It will select one or all quality
	 * according to bitrate
	 * 
	 * @param bitrate
	 *            The targeted bitrate
	 */
	private native void QzlDNjQ4RUREQTQ2NDVBOEE0OTA0OURCQUFCOTg0RDA(int bitrate);

	/**
	 * Selects download quality by index
	 * 
	 * @param index
	 *            The position in the resolution set.
	 */
	private native void QzlDNjQ4RUREQTQ2NDVBOEE0OTA0OURCQUFCOTg0RDAByIndex(int index);
	private native int QTM2NjRBMkE3Rjg2NDhEQTgxMEQ0ODYyNTQ0RDEzRTU();
	private native Object[] MzE1RUQzQjZDRUNENDM0N0FBNzk2RURDQTNDQTdBNDA() throws IllegalStateException;
	/**
	 * "Event from native" allowed to manage all callback
	 */
	private EventHandler			handler;

	@SuppressWarnings("unused")
	private static void postEventFromNative(Object downloader_ref, int what, int arg1, int arg2, Object obj)
	{
		// Native code holds only a weak reference, so an instance that has been collected is
		// skipped instead of being kept alive by pending events.
		VODownloader downloader = (VODownloader) ((WeakReference<?>) downloader_ref).get();
		if (downloader == null) return;
		// handler is null when neither the calling thread nor the process had a looper, or after
		// releaseResources; events are then dropped silently.
		if (downloader.handler != null)
		{
			Message m = downloader.handler.obtainMessage(what, arg1, arg2, obj);
			downloader.handler.sendMessage(m);
		}
	}

	/**
	 * Listener set
	 */
	private OnPreparedListener preparedListener;
	private native void RUUzM0NBNTY5QjMxNDRGNkJDNkRBNTgwOTFGQTAzRDA();
	private native void ODM2OTY2NkI4M0VDNDBCRkFDQzQwQjJFMzc2RDRGMTA();
	private native void MDk4MjY1MDYzQzU1NDBGNDgzQ0I1Q0MzNzM0MDEzNzI();

	
	
	/**
	 * 
	 * Interface definition for a callback methods to be invoked when in the VoDownloader is
	 * prepared to be used.
	 * 
	 */
	public interface OnPreparedListener
	{
		/**
		 * Called when the {@link VODownloader} is prepared and loaded.
		 * 
		 * @param mp
		 *            the VoDownloader
		 */
		void onPrepared(VODownloader mp);
	}

	/**
	 * Earliest time at which the next network report may be scheduled.
	 */
	private long							nextReportTime		= 0;

	/**
	 * Internal CountDownTimer allowed to manage network
	 */
	private class NetworkPollTimer extends CountDownTimer
	{
		public NetworkPollTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// do nothing
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			try
			{
				// An idle downloader (neither started nor paused) is left alone, so a stopped
				// download is never resumed by the timer.
				if (!started && !paused)
				{
					return;
				}
				// When the constraint is met again, only a download that the timer itself paused
				// is resumed; a running one is left as it is.
				if (isNetworkAllowed())
				{
					if (paused)
					{
						OERENkEwOTEwNUI4NDNGRThEQjIyNkE3ODJDNkRFMjI();
						started = true;
						paused = false;
						if (handler == null)
						{
							return;
						}
						Message m = handler.obtainMessage(DOWNLOADER_INFO_UNKNOWN, DOWNLOADER_INFO_NETWORK_BACK, 0, null);
						handler.sendMessage(m);
					}
				}
				else
				{
					// Pausing happens only for a running download, so repeated ticks on a
					// disallowed network send a single NETWORK_DOWN event.
					if (!started)
					{
						return;
					}
					MEJBRjFDNEFENjk4NEFDQkJDODdDMzNERTQyMzkxRDA();
					started = false;
					paused = true;
					if (handler == null)
					{
						return;
					}
					Message m = handler.obtainMessage(DOWNLOADER_INFO_UNKNOWN, DOWNLOADER_INFO_NETWORK_DOWN, 0, null);
					handler.sendMessage(m);
				}
			}
			catch (Exception failure)
			{
				// ignored, the next tick checks again
			}
		}
	}
	/**
	 * Scans for connectivity changes to implement the offline mode.
	 */
	private NetworkPollTimer					networkTimer 	= null;
	private boolean								started			= false;
	private boolean								paused			= false;

	private static boolean						assetsExtracted	= false;
	private static String						licensePath;
	private static Context                      appContext      = null;
	private static boolean						libraryLoaded;
	private static int							instanceCounter	= 0;

	private native void    			   QTBFNDM2QUNDMDkwNDg2QkE3M0JEQzUxMEZGRTVDMzA(boolean drmFlag) throws IllegalStateException;
	private native void                RjQwRDgxNUMyMzVCNDM4Qzk0QTIxM0QwNkVDOEY3NkM(String downloaderUri);
	private native void                NkNCNTcxNTk0NjcyNDYwNDlEQkM4QzMxMzM2MDExODQ();
	private native void                OERENkEwOTEwNUI4NDNGRThEQjIyNkE3ODJDNkRFMjI() throws IllegalStateException, UnsupportedOperationException;
	private native void                MEJBRjFDNEFENjk4NEFDQkJDODdDMzNERTQyMzkxRDA();
	private native void                M0I5MTU0MTJDQTQxNEQ0MUI0M0ZDOUNERDVGRUJGMEY();
	private native void                MDQ0RkZDM0FEREI4NDg2Rjk3NzIxQ0YzNkUwREIwQ0Q();
	private native void                OTVGMkRCRTFFNTY1NDVBNTg3QzI1NjNCRTFFNDlGOTg(String drmLicenseSecondary);
	private native void                OEQwN0I2RTkyQTNFNEU4QUI1OUU5RkMzQTgzRTYxQzQ(String drmLicenseTertiary);
	private native void                ODBBNzAxNDg2MTc0NDc0Nzk2QjQ3QzczRTBFQzZGMEU(String strConfig);

	private native void				   NzBFNzVGQzlENjE3NDY0RkE1NTlCRDVEODZGNDA0ODQ(String certificate_path, int certificate_hash_size, String client_password, int client_password_length);
	private native void				   N0NGN0REMjI0N0JCNDlDNEE3QTI4MTY2RTQ5ODNGREI(String certificate_path, int certificate_hash_size);
	
    private native int                 RjJGRDI2NkI0QjhGNEFEMDlDOEI1MTEzQkM3Q0JENEI(String trackUrl);
    private native boolean             nativeDL_setAnalyticsMetadata(String propertyName, String propertyValue);
    private native boolean             nativeDL_isGetDownloaderSessionReportAllowed();
    private native String              nativeDL_getDownloaderSessionReport();
    private static native boolean      nativeDL_getFlagEnabled(int flagId);
    private native void                MDEyNDI1RTREM0ExNDU1MDhBMUEzQjA5Qjk4MzMxM0E(boolean flagValue);
    private native void                RDU4NTM0NjQ0RkQxNDNGM0JEREZDMDQ1QUE3MjgzMTU();
    private native void                RjYzREFCNkM3NUMwNDY5Njg5NTdGREY1RTg5MTQyMUQK(String networkType, String networkSSID, String IpAddress);

    private native int                 NkRGRDcyRjI1Q0E2NDM0QTgxNTFCOTVBQTAzRDg0QTc();
    private native int                 QUVCQkMwQkRGOUZENEYwNTk0NjkzODQ5NTY3MzYyRkM();
    private native int                 RUQzNkZEQzUwMTA2NDhEODlGNzA5MEU5OTFDM0U3NTk(int i);
    private native int[]               QzlCNjI1QkFFOUQ4NEZGQzk1MTZDNTg3Q0FEQ0UwOEM(int i);

    private native void                Mzc2MTcxQUQ3QUI1NEQ4Rjg0Q0IxRkRGMjAxNjg1QUE(String proxyHost, int proxyPort, int proxyPortType, String proxyLogin, String proxyPswd);
	/*
	 * Allows user to set the ssl configuration on memory 
	 * @param version
	 * 			  Corresponds to ssl minimum version .
	 * @param verifyHost
	 * 			  Checks on host Name that certificate of server contain.
	 */
	private native void TA0MEIKMTQTQwREE1Mg1NUYyNEZhGMTQ2RDkRFEODk5Q(int version, boolean verifyHostname);
	private native void zRDhMzRDQ0IyMzM1ODhCQTRFN0KBQjhNTMQ5NDYBQjkw(int dolbyVersionCodeSupn);

	private native void QzU0NzBCRTZBMDVGNEU2RjlGRDA5MURDMTlGRTI2NTg(String config) throws IllegalStateException;

	private native void M0UwMjlFRUY3RjVDNDk1OTg2Q0ZDMkEwRjUyMzUwMDQ(String config) throws IllegalStateException;
	/*
	 *Allows user to call ResetFlags
	 * */
	private native void RjFCMDk0NDhFNjI4NEY4MDhEMTI2MjM0Nzc4M0ZEQTY2();
	/*
	 *Allows user to call applyLicense
	 * */
	private native void MzRGMjVDMDgzNzI1NDZFMzg4MDgzMDdFOEU5ODRFMjM(Context ctx, String file,
										   boolean useAndroidX) throws IllegalStateException;

	private static native void NTM1ODhCQTRFN0Q5NDYzRDhBQjhBQjkwMzRDQ0IyMzMK(int numberOfMaxRunningDownload);

	/*
	 * Allows user to set the aes offline key expiration time(hours) .
	 */
	private native void QjRGNjcxMTA3ODJFNEQ4QkE2OTVGNTU2NzQxNDJBNDM(int aesOfflineKeysExpiration) throws IllegalArgumentException, IllegalStateException;

	/**
	 * The default constructor.
	 */
	public VODownloader(Context ctx, String mediaId)
	{
		initialize(ctx,mediaId);
	}

	/**
	 * The handler runs on the constructing thread's looper when it has one, and otherwise on the
	 * main looper, so listener callbacks are delivered on that thread.
	 */
	private void initialize(Context ctx,String mediaId)
	{
        // identify the VODownloader for debug traces
        logTag = new String("VODownloader#" + instanceCounter++);

        // Initialize event handler
        Looper looper;
        if ((looper = Looper.myLooper()) != null)
        {
            handler = new EventHandler(this, looper);
        }
        else
        {
            if ((looper = Looper.getMainLooper()) != null)
            {
                handler = new EventHandler(this, looper);
            }
            else
            {
                handler = null;
            }
        }

        if (ctx != null)
        {
            initFilesPath(ctx); // to initialize filesPath
        }
        this.mediaId = mediaId;
        // Native setup happens before the license steps below, because those call native methods
        // on this instance.
        QkUwRDExN0FDRjk4NDA3N0FGMzM1MjgyNEYwMEY1MTE(new WeakReference<VODownloader>(this), filesPath, this.mediaId);

		if (ctx != null)
		{
			copyLicenseFile(ctx);
			// appContext is static and shared by all instances; the most recently constructed
			// instance with a context replaces it.
			appContext = ctx;
			loadLicense(ctx);
			resetState();
			applyLicense(ctx, licensePath);
		}
	}

	/**
	 * Check if cache not allowed was set
	 */
    private boolean isCacheFlagOff(){
    	int flagId = cacheFlagId;
    	boolean cacheFlag = nativeDL_getFlagEnabled(flagId);
    	return !cacheFlag;
    }
    private final native void QkUwRDExN0FDRjk4NDA3N0FGMzM1MjgyNEYwMEY1MTE(Object obj, String filesPath, String mediaId) throws IllegalStateException;

	private void releaseResources()
	{
		if( networkTimer != null )
		{
            networkTimer.cancel();
			networkTimer = null;
		}
		handler = null;
		started = false;
		paused = false;
		preparedListener = null;
		errorListener = null;
		infoListener = null;
		M0I5MTU0MTJDQTQxNEQ0MUI0M0ZDOUNERDVGRUJGMEY();
        nextReportTime = 0;
		if (pingThread != null)
		{
			pingThread.cancel();
			pingThread.interrupt();
			pingThread = null;
		}
	}

	private void initFilesPath(Context ctx)
	{
		File dir = ctx.getFilesDir();
		if (dir != null)
		{
			filesPath = dir.getAbsolutePath();
		}
	}

	private void applyLicense(Context ctx, String configFile)
	{
		final boolean useAndroidX = DrmAgent.useAndroidXDependency();
		MzRGMjVDMDgzNzI1NDZFMzg4MDgzMDdFOEU5ODRFMjM(ctx, configFile, useAndroidX);		
	}

	private void setResolvedPath(String resolvedPath)
	{
		final String assetsPath = resolveAssetPath(appContext, resolvedPath);
        MUFFNjE5NDdDNTU1NEEzMDgzOURDQzRDQ0Y3QTU1QjI(assetsPath);
	}

	/*
	 * Paths inside the assets folder are extracted once (files starting with "dc=")
	 * into the files directory, and the extracted directory is returned instead.
	 */
	private String resolveAssetPath(Context ctx, String path)
	{
		// Only paths that point into the APK assets are rewritten; any other path, or a null
		// context, is returned unchanged.
		if (path != null && path.contains("/android_asset/") && ctx != null)
		{
			final File filesDir = ctx.getFilesDir();
			// assetsExtracted is static, so the extraction runs once per process for all
			// instances, even if later paths name a different asset directory.
			if (!assetsExtracted)
			{
				final String assetDir = path.replaceAll("file:///android_asset/", "").replaceAll("/android_asset/", "");
				final AssetManager assetMgr;
				final String[] assetNames;
				try
				{
					assetMgr = ctx.getAssets();
					// AssetManager.list does not accept a trailing slash, so one is stripped here;
					// the open call below relies on assetDir keeping it when the asset name is
					// joined.
					assetNames = assetMgr.list(assetDir.length() > 0 && assetDir.charAt(assetDir.length() - 1) == '/'
							? assetDir.substring(0, assetDir.length() - 1) : assetDir);
				}
				catch (IOException e)
				{
					// A failure to list the assets returns null rather than the original path, and
					// leaves assetsExtracted false so the next call tries again.
					return null;
				}
				if (assetNames.length > 0)
				{
					for (String assetName : assetNames)
					{
						// Only assets whose names start with "dc=" are copied; a file that fails
						// to copy is skipped and the rest continue.
						if (assetName != null && assetName.startsWith("dc="))
						{
							try
							{
								final InputStream input = assetMgr.open(assetDir + assetName);
								final File file = new File(filesDir.getAbsolutePath() + "/tmpforqp/" + assetName);
								file.getParentFile().mkdir();
								final OutputStream output = new FileOutputStream(file);

								final byte[] buffer = new byte[1024];
								int size = 0;
								while ((size = input.read(buffer)) > 0)
								{
									output.write(buffer, 0, size);
								}
								output.close();
								input.close();
							}
							catch (IOException e)
							{
								//Do nothing
							}
						}
					}
				}
				assetsExtracted = true;
			}
			// After extraction, the returned path is the extraction directory, even when no file
			// was copied.
			path = filesDir.getAbsolutePath() + "/tmpforqp";
		}
		return path;
	}

	private void resetState() 
	{
		started = false;
		paused=false;
		RjFCMDk0NDhFNjI4NEY4MDhEMTI2MjM0Nzc4M0ZEQTY2();
	}

	private void loadLicense(Context ctx)
	{
		/* the license file is copied into the data/data/ folder of the application */
		copyLicenseFile(ctx);
		/* the path of the license file is the same for all VoDownloader instances to use */
		MTkyN0UzQjNGRTA0NEUyM0FDNjkyRkQ1OENBMkU3QTY(licensePath);
	}
	private static void copyLicenseFile(Context ctx)
	{
		if (ctx != null)
		{
			// The license is copied again whenever no path is known yet or the copied file has
			// since been removed from the files directory.
			if (licensePath == null ? true : (!new File(licensePath).exists()) || (licensePath == null))
			{
				final AssetManager assetMgr = ctx.getAssets();
				try
				{
					final InputStream input = assetMgr.open("quickplayer.lic");
					final String outFileName = ctx.getFilesDir().getAbsolutePath() + "/" + "quickplayer.lic";
					final File file = new File(outFileName);
					final OutputStream output = new FileOutputStream(file);

					final byte[] buffer = new byte[1024];
					int size = 0;
					while ((size = input.read(buffer)) > 0)
					{
						output.write(buffer, 0, size);
					}
					output.close();
					input.close();
					// licensePath is set only after a complete copy, so a failed copy leaves it
					// null and the next call tries again.
					licensePath = outFileName;
				}
				catch (IOException e)
				{
					//Do nothing
				}
			}
		}
	}

	/**
	 * Playready : Configuration file
	 */
	private void applyDrmQuaternary(String playreadyQuaternaryUrl)
	{
		ODBBNzAxNDg2MTc0NDc0Nzk2QjQ3QzczRTBFQzZGMEU(playreadyQuaternaryUrl);
	}

	/**
	 * Playready : Secondary
	 */
	private void applyDrmSecondary(String playreadySecondaryUrl)
	{
		OTVGMkRCRTFFNTY1NDVBNTg3QzI1NjNCRTFFNDlGOTg(playreadySecondaryUrl);

	}

	/**
	 * Playready : Tertiary
	 */
	private void applyDrmTertiary(String playreadyTertiaryUrl)
	{
		OEQwN0I2RTkyQTNFNEU4QUI1OUU5RkMzQTgzRTYxQzQ(playreadyTertiaryUrl);
	}

	/*
	 * checks whether the current network satisfies the download network constraint
	 */
	private boolean isNetworkAllowed()
	{
		// Anything that cannot be classified, an UNKNOWN network type or any exception, counts as
		// allowed, so the constraint only blocks a network type that is positively known to be
		// wrong.
		boolean isNetworkConnected = true;
		VOUtils.NetworkType networkType = VOUtils.NetworkType.UNKNOWN;
		try
		{
			networkType = VOUtils.getNetworkType(appContext);
			if (VOUtils.NetworkType.UNKNOWN == networkType)
			{
				isNetworkConnected = true;
				return isNetworkConnected;
			}
			// NONE and any other value accept every network; WIFI_ETHERNET accepts either of the
			// two types.
			switch (downloadNetworkConstraint)
			{
				case NONE:
					break;
				case WIFI:
					if (VOUtils.NetworkType.WIFI != networkType)
					{
						isNetworkConnected = false;
					}
					break;
				case ETHERNET:
					if (VOUtils.NetworkType.ETHERNET != networkType)
					{
						isNetworkConnected = false;
					}
					break;
				case WIFI_ETHERNET:
					if (VOUtils.NetworkType.WIFI != networkType && VOUtils.NetworkType.ETHERNET != networkType)
					{
						isNetworkConnected = false;
					}
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			isNetworkConnected = true;
		}
		return isNetworkConnected;
	}

	private void checkNetworkState(){
        String type = null;
        String ssid = null;
        String ipAddress = null;
        try
        {
            ConnectivityManager cm = (ConnectivityManager) VODownloader.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo activeNetInfoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo activeNetInfoEthernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            // On Lollipop and later the IPv4 address of the last network enumerated wins; earlier
            // devices report a null address.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Network[] networks = cm.getAllNetworks();
                for (Network network : networks)
                {
                    LinkProperties linkProperties = cm.getLinkProperties(network);
                    for (LinkAddress linkAddress : linkProperties.getLinkAddresses())
                    {
                        InetAddress inetAddress = linkAddress.getAddress();
                        if (inetAddress instanceof Inet4Address)
                        {
                            ipAddress = linkAddress.toString();
                        }
                    }
                }
            }
            // Ethernet takes priority over Wi-Fi, and Wi-Fi over cellular, when several are
            // connected at once.
            if ((activeNetInfoEthernet != null) && activeNetInfoEthernet.isAvailable() && activeNetInfoEthernet.isConnected()){
                type = "ETHERNET";
            }
            else if ((activeNetInfo != null) && activeNetInfo.isAvailable() && activeNetInfo.isConnected())
            {
                NetworkInfo[] allNetworks = cm.getAllNetworkInfo();
                for (NetworkInfo ni : allNetworks)
                {
                    if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                    {
                        final WifiManager wm = (WifiManager) VODownloader.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        final WifiInfo wi = wm.getConnectionInfo();
                        wm.getDhcpInfo();
                        if (ni.getState() == NetworkInfo.State.CONNECTED)
                        {
                            ssid = wi.getSSID();
                        }
                    }
                }
                type = "WIFI";
            }
            else if ((activeNetInfoMobile != null) && activeNetInfoMobile.isAvailable() && activeNetInfoMobile.isConnected())
            {
                type = "CELLULAR";
            }

        }
        catch (Exception failure)
        {
            //Do nothing
        }
        // Nothing is reported when no supported network is connected or when the lookup failed.
        if( type != null)
        {
            RjYzREFCNkM3NUMwNDY5Njg5NTdGREY1RTg5MTQyMUQK(type, ssid, ipAddress);
        }
	}

	/**
	 * Starts a thread reporting the current Wi-Fi state, at most once per timeout period
	 */
	private void scheduleNetworkReport(){
        // Reports are throttled to one per timeoutMs (10 s); any earlier call is ignored, so a
        // burst of progress messages starts at most one ping thread.
        if (System.currentTimeMillis() >= nextReportTime){
			nextReportTime = System.currentTimeMillis() + timeoutMs;

			// Only one report thread runs at a time: the previous one is flagged cancelled and
			// interrupted before being replaced, so its late result is not reported.
			if (pingThread != null)
			{
				pingThread.cancel();
				pingThread.interrupt();
				pingThread = null;
			}

			pingThread = new NetworkInfoThread();
			pingThread.start();
		}
	}
	private class NetworkInfoThread extends Thread
	{
		boolean cancelled = false;
		
		public void cancel() {
			cancelled = true;
		}
		
		@Override
		public void run() {
		    final WifiManager wm = (WifiManager)VODownloader.appContext.getSystemService(Context.WIFI_SERVICE);
		    final WifiInfo wi = wm.getConnectionInfo();
		    final DhcpInfo di = wm.getDhcpInfo();
		    if( wi != null ){
		        // Values are reported only once the supplicant has finished associating; before
		        // that the RSSI and link speed are not meaningful.
		        if (wi.getSupplicantState() == SupplicantState.COMPLETED){
                    int rssi = wi.getRssi();
                    String bssid = wi.getBSSID();
                    int linkSpeed = wi.getLinkSpeed();
                    int frequency = 0;
                    // WifiInfo.getFrequency exists only from Lollipop on; older devices report a
                    // frequency of 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        frequency = wi.getFrequency();
                    }
                    int delay = 0;

                    if (di != null) {
                        int gateway = di.gateway;
                        // DhcpInfo stores the gateway address with its first octet in the lowest
                        // byte, so the bytes are printed from low to high: 0x0101A8C0 prints as
                        // 192.168.1.1.
                        final String ipAddress = String.format("%d.%d.%d.%d", gateway & 0xff, gateway >> 8 & 0xff, gateway >> 16 & 0xff, gateway >> 24 & 0xff);
                        delay = pingLatency(ipAddress);
                    }

                    // The ping can block for a long time; if scheduleNetworkReport or
                    // releaseResources cancelled this thread meanwhile, its stale measurement is
                    // dropped rather than reported.
                    if (!cancelled) {
                        // A missing BSSID and the all-zero-local placeholder address are both
                        // passed down as null, so native code sees a single "unknown" value.
                        if ((bssid == null) || ("02:00:00:00:00:00".equals(bssid))) {
                            bssid = null;
                        }
                        MThGMTQ2RDg1NUYyNEZEODk5QTA0MkRFQTQwREE1MEIK(rssi, bssid, linkSpeed, frequency, delay);
                    }
                }
            }
		}
	}
	private NetworkInfoThread pingThread = null;
	/*
	 * get current latency of the given IP address
	 */
	private int pingLatency(String IP){
		if (IP == null) return 0;
		try
		{
			final Runtime runtime = Runtime.getRuntime();
			// The cast binds before the modulo, so the long millisecond clock is truncated to int
			// first and the remainder can be negative; both readings go through the same
			// expression, so they stay comparable.
			final int timeStart = (int)System.currentTimeMillis() % 100000;
			/* wait for ping to complete */
			final Process pingProcess = runtime.exec("/system/bin/ping -c 1 " + IP);
			pingProcess.waitFor();
			int timeStop = (int)System.currentTimeMillis() % 100000;

			// A wrap is only assumed when the stop reading is at or before the start, so the
			// elapsed time is read modulo 100000 ms: start 99950, stop 30 gives 30 + 100000 -
			// 99950 = 80 ms. A ping longer than 100 seconds, or a reading equal to the start, is
			// counted one period too long.
			timeStop = (timeStop <= timeStart) ? timeStop += 100000 : timeStop;
			return (timeStop - timeStart);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0; //in case of error
		}
	}

	/**
	 * @return The Playready agent
	 */
	public VOPlayreadyAgent getAgentPlayready()
	{
		if(VOPlayer.DRMAgentVersion.VERSION_1 == VOPlayer.getDRMAgentVersion()) {
			// The PlayReady agent is created lazily and kept until reset, which clears it.
			if (playreadyAgent == null) {
				playreadyAgent = new PlayreadyAgentImpl(appContext);
			}
			return playreadyAgent;
		}
		else{
			return null;
		}
	}

	private PlayreadyAgentImpl	        playreadyAgent  = null;
	private VerimatrixAgent	        verimatrixAgent  = null;
	private DrmAgent.EDrmType	        drmType  = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;

	/**
	 * Class allowed to manage all Handler
	 */
	private class EventHandler extends Handler
	{
		private VODownloader	owner;

		public EventHandler(VODownloader mp, Looper looper)
		{
			super(looper);
			owner = mp;
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Messages that arrive after the native handle has been cleared are dropped, so
			// listeners are never called for an instance whose native side no longer exists.
			if ((long) 0 == owner.nativeHandle)
			{
				return;
			}

			switch (msg.what)
			{
				case 0:
					if (preparedListener != null)
					{
						preparedListener.onPrepared(owner);
					}
					break;
				case DOWNLOADER_INFO_UNKNOWN:
					// A completed download clears started before the check below, so the
					// completion message does not schedule one more network report.
					if( DOWNLOADER_INFO_DOWNLOAD_COMPLETED  == msg.arg1)
					{
						started = false;
						if( networkTimer != null )
						{
							networkTimer.cancel();
							networkTimer = null;
						}
					}

					if( started )
					{
						scheduleNetworkReport();
					}
					if( infoListener != null)
					{
						infoListener.onInfo(owner, msg.arg1, msg.arg2);
					}

					break;
				case 1:
					checkNetworkState(); //triggered by native code
					break;
				
				// Any error ends both the started and the paused state, so the poll timer stops
				// acting on this download until start is called again.
				case DOWNLOADER_ERROR_UNKNOWN:
					started = false;
					paused = false;
					if( networkTimer != null )
					{
						networkTimer.cancel();
						networkTimer = null;
					}
					if (errorListener != null)
					{
						errorListener.onError(owner, msg.arg1, msg.arg2);
					}
					break;

				default:
					return;
			}
		}
	}

    private DownloadNetworkConstraint	downloadNetworkConstraint = DownloadNetworkConstraint.NONE;

	public enum DownloadNetworkConstraint
	{
		NONE,
		WIFI,
		ETHERNET,
		WIFI_ETHERNET;
	}

	/**
	 * Initialization of JNI for player
	 */
	private static final native void RjFCMDk0NDhFNjI4NEY4MDhEMTI2MjM0Nzc4M0ZEQTY();

	static
	{
		// Native initialization runs only if the libraries loaded; otherwise every native call
		// fails at use.
		libraryLoaded = VOLibraryLoader.loadLibraries();
		if (true == libraryLoaded)
		{
			RjFCMDk0NDhFNjI4NEY4MDhEMTI2MjM0Nzc4M0ZEQTY();
		}
	}

	/**
	 * Returns the mediaId identifying the content to be downloaded.
	 */
	public String getMediaId() 
	{
		return mediaId;
	}

	/**
	 * Resets the VODownloader to its uninitialized state. After calling this method, you will
	 * have to set listeners, and call asyncPrepare again in order to be able
	 * to start.
	 * @throws	IllegalStateException if listeners has not been set
	 * 
	 */
	public void reset()
	{
		// reset requires all three listeners, just as asyncPrepare does, so that the state it
		// restores is usable right away.
		if (errorListener == null || infoListener == null || preparedListener == null)
		{
			throw new IllegalStateException("listener had not set");
		}
		if (networkTimer != null) {
			networkTimer.cancel();
			networkTimer = null;
		}
		if(appContext != null) {
			initFilesPath(appContext);
		}
		if(appContext != null && licensePath != null) {
			applyLicense(appContext, licensePath);
		}
		if(filesPath!=null){
			NTVDMzJENDIzMUExNEExMkI3Q0NDM0QzMjdCMDIzMDQ(filesPath);
		}
		if(licensePath!=null){
			MTkyN0UzQjNGRTA0NEUyM0FDNjkyRkQ1OENBMkU3QTY(licensePath);
		}
		MDQ0RkZDM0FEREI4NDg2Rjk3NzIxQ0YzNkUwREIwQ0Q();
		// Pending callbacks are dropped so that no event from before the reset reaches the
		// listeners. This throws if handler is null.
		handler.removeCallbacksAndMessages(null);
		playreadyAgent  = null;
		started = false;
		paused = false;
		nextReportTime = 0;
		if (pingThread != null)
		{
			pingThread.cancel();
			pingThread.interrupt();
			pingThread = null;
		}
	}

	/**
	 * Set onPreparedListener on the VODownloader.
	 * 
	 * @param onPreparedListener
	 *            a {@link OnPreparedListener} to be set on the
	 *            {@link VODownloader}
	 * 
	 */
	public void setOnPreparedListener(OnPreparedListener onPreparedListener)
	{
		if (onPreparedListener == null)
		{
			throw new IllegalArgumentException("listener == null");
		}
		this.preparedListener = onPreparedListener;
		RUUzM0NBNTY5QjMxNDRGNkJDNkRBNTgwOTFGQTAzRDA();
	}

	public void setOnInfoListener(OnInfoListener onInfoListener)
	{
		if (onInfoListener == null)
		{
			throw new IllegalArgumentException("listener == null");
		}
		this.infoListener = onInfoListener;
		MDk4MjY1MDYzQzU1NDBGNDgzQ0I1Q0MzNzM0MDEzNzI();
	}

	public void setOnErrorListener(OnErrorListener onErrorListener)
	{
		if (onErrorListener == null)
		{
			throw new IllegalArgumentException("listener == null");
		}
		this.errorListener = onErrorListener;
		ODM2OTY2NkI4M0VDNDBCRkFDQzQwQjJFMzc2RDRGMTA();
	}

	/**
	 * Sets a http custom header.
	 */
	public void setHttpCustomHeader(String httpCustomHeader){
		QzRDNzVENTA5MDdBNDY3Qjg2NjMyQUM4NUJEMEQxMEY(httpCustomHeader);
	}

	/**
	 * Sets the data source (input stream uri string) to use. It is the
	 * responsibility of the caller to ensure that the input stream indicated by
	 * this uri is accessible to the VoDownloader engine.
	 * 
	 * @param uri
	 *            the url string of the input stream to download
	 * @throws IllegalArgumentException
	 *             if the uri is null
	 */
	public void setDataSource(String uri)
	{
		if (uri == null)
		{
			throw new IllegalArgumentException("uri == null");
		}

		if (uri.contains(" "))
		{
			// spaces are not rejected here
		}
		// The license and cache path are applied again for each new source, in case a reset or
		// another instance changed the native state in between.
		if(licensePath!=null){
			MTkyN0UzQjNGRTA0NEUyM0FDNjkyRkQ1OENBMkU3QTY(licensePath);
		}
		if(appContext != null && licensePath != null) {
			applyLicense(appContext, licensePath);
		}
		if(filesPath!=null){
			NTVDMzJENDIzMUExNEExMkI3Q0NDM0QzMjdCMDIzMDQ(filesPath);
		}
		VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(appContext);
		if (systemInfo != null) {
			zRDhMzRDQ0IyMzM1ODhCQTRFN0KBQjhNTMQ5NDYBQjkw(VOUtils.getDolbySupportCode(systemInfo));
		}
		RjQwRDgxNUMyMzVCNDM4Qzk0QTIxM0QwNkVDOEY3NkM(uri);
	}

	/**
	 * Set local server port
	 * @param port
	 */
	public void setLocalServerPort(int port){
		String localServerUrl = new StringBuilder().append("http://127.0.0.1:").append(port).append("/").toString();
		Q0Q1Q0Y4MjZBMjg1NDgyMUE5MkMwMTZGNTcyRDk2Njg(localServerUrl);
	} 

	/**
	 * Returns the local server url.
	 */
	public String getLocalServerUrl()
	{
		return QUU4ODExRTI2MEQxNEZDQTg5NTI2Q0ZGNzY4MDY3ODU();
	}

  	/**
	 * Sets the proxy parameters to use for all urls.
	 * 
	 * @param proxyUrl
	 *            the ip adress or server name for the proxy to be used by the HTTP Engine.
	 * @param proxyPort
	 *            the port to be used by the proxy
	 */
	public void setProxy(String proxyUrl, int proxyPort, int port_type)
	{
		setProxy(proxyUrl, proxyPort, port_type, null, null);
	}

	/**
	 * Sets the proxy parameters, with credentials, to use for all urls.
	 */
	public void setProxy(String proxyUrl, int proxyPort, int port_type, String proxyLogin, String proxyPassword)
	{
		Mzc2MTcxQUQ3QUI1NEQ4Rjg0Q0IxRkRGMjAxNjg1QUE(proxyUrl, proxyPort, port_type, proxyLogin, proxyPassword);
	}

	/**
	 * Select a set of subtitle tracks to be downloaded.
	 * 
	 * @param subtitleTracks
	 *            the list of SubtitleTracksInfo.
	 */
	public void setSubtitleTracks(String[] subtitleTracks) {
		if (subtitleTracks == null) {
			throw new IllegalArgumentException("invalid parameter");
		}
		for (String name : subtitleTracks) {
		}

		NDQ5MjFENkFBNkE2NEE4OEI1MDIyRDAwNUY4OTdCODA(subtitleTracks);
	}

    /**
     * Selects download quality by bitrate. It will select one or all quality
     * according to bitrate
     * 
     * @param downloadBitrate
     *            The targeted bitrate
     */
    public void selectQuality(int downloadBitrate) {
        if (downloadBitrate < 0)
            throw new IllegalArgumentException("bitrate" + " < 0");
        QzlDNjQ4RUREQTQ2NDVBOEE0OTA0OURCQUFCOTg0RDA(downloadBitrate);
    }


    /**
     * Selects download quality by index
     * 
     * @param index
     *            The position in the resolution set.
     */
	public void selectQualityByIndex(int index)
	{
		if (index < 0)
			throw new IllegalArgumentException("index < 0");
		try
		{
			QzlDNjQ4RUREQTQ2NDVBOEE0OTA0OURCQUFCOTg0RDAByIndex(index);
		}
		catch (Exception failure)
		{
			//do nothing
		}

	}

	/**
	 * @param downloadPath
	 *            the url String for download root path.
	 * @throws IllegalArgumentException
	 *             if the path is null or not writable
	 */
	public void setDownloadRootPath(String downloadPath) throws VOException{
		if (downloadPath == null)
		{
			throw new IllegalArgumentException("uri == null");
		}
		try
		{
			// The directory is created when it is missing. Any failure, including the VOException
			// for a path that cannot be written, is rethrown as an IllegalArgumentException.
			final File pathFile = new File(downloadPath);
			// create the directory if it does not exist
			if (!pathFile.exists())
			{
				pathFile.mkdirs();
			}
			if (!pathFile.canWrite())
			{
				throw new VOException(VOStatusCode.ERROR_FILE_ACCESS, "Path uri is not accessible");
			}
			// The path is stored only after the writability check has passed.
			downloadRootPath = downloadPath;
			MkQ2Njc4QjgwM0JDNDlCNkIxNENFNEE0MTYyODZDOUQ(downloadPath);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Path uri is not accessible");
		}
	}

	/**
	 * Get Downloaded Urls
	 * @return String[] The table of "Downloaded" urls
	 */
	public static String[] getDownloadedURLs(String appDownloadRootPath)
	{
		if (appDownloadRootPath == null) {
			throw new IllegalArgumentException("rootPath == null");
		}
		return JarSoAlignedMkQ1MjYzQjJCRkUzNDY2RUJEREJGMDcxQTU1QzUzQjE090602(appDownloadRootPath);
	}

	/**
	 * Starts the download.
	 * 
	 * @throws IllegalStateException
	 *             if it is called before it was prepared or while it is
	 *             downloading
	 */
	public void start() throws IllegalStateException, UnsupportedOperationException, RuntimeException
	{
		// A network constraint that is not met is reported through the error listener instead of
		// an exception, and the download is not started.
		if( ! isNetworkAllowed() && handler != null)
		{
			final Message m = handler.obtainMessage(DOWNLOADER_ERROR_UNKNOWN, DOWNLOADER_ERROR_DOWNLOAD_NETWORK_CONSTRAINT_NOT_VERIFIED, 0, null);
			handler.sendMessage(m);
			return;
		}
		// The session report is built before the native start so the offline-model flag reflects
		// the cache flag at the time of starting.
		createSessionReport(appContext, isCacheFlagOff());
		OERENkEwOTEwNUI4NDNGRThEQjIyNkE3ODJDNkRFMjI();
		started = true;
		paused = false;
		if( DownloadNetworkConstraint.NONE != downloadNetworkConstraint && networkTimer == null)
		{
			// Long.MAX_VALUE makes the countdown effectively endless, so the timer polls once a
			// second until stop, completion, an error or releaseResources cancels it. It is only
			// created when a constraint is set, and never twice.
			networkTimer = new NetworkPollTimer(Long.MAX_VALUE, 1000);
			networkTimer.start();
		}
	}

    /**
     * Stops the download.
     * 
     * @throws IllegalStateException
     *             if it is called before it was prepared
     */
	public void stop() throws IllegalStateException, UnsupportedOperationException, RuntimeException
	{
		if( networkTimer != null )
		{
			networkTimer.cancel();
			networkTimer = null;
		}
		// When the timer already paused the download on a network loss, the native pause was
		// already issued, so it is not repeated here.
		if (!paused)
		{
			MEJBRjFDNEFENjk4NEFDQkJDODdDMzNERTQyMzkxRDA();
		}
		started = false;
		paused  = false;
	}

	/**
	 * Removes all files in local storage.
	 * 
	 */
	public void deleteData()
	{
		Q0QzRDRBMDVCNzBGNDU4Mzg2NEVBQjQ5RDQzOTE0RDg();
	}
	/**
	 * Sets the client certificate used for SSL/HTTPS content.
	 * 
	 * @param certificate_path
	 *            the path of the client certificate.
	 * @param certificate_password
	 *            the password of client certificate.
	 * @param certificate_hash_size
	 *            the size of HASH.
	 * 
	 */
	public void setClientCertificate(String certificate_path, int certificate_hash_size,
			String certificate_password, int certificate_password_length) {
		NzBFNzVGQzlENjE3NDY0RkE1NTlCRDVEODZGNDA0ODQ(certificate_path, certificate_hash_size, certificate_password,
				certificate_password_length);
    }
	/**
	 * Sets the CA certificate used for SSL/HTTPS content.
	 * 
	 * @param certificate_path
	 *            the path of the CA certificate.
	 * @param certificate_hash_size
	 *            the size of HASH.
	 * 
	 */
	public void setCACertificate(String certificate_path, int certificate_hash_size) {
		N0NGN0REMjI0N0JCNDlDNEE3QTI4MTY2RTQ5ODNGREI(certificate_path, certificate_hash_size);
    }
	
	/**
	 * Returns the possible quality number
	 * 
	 * @return the number of possible qualities
	 * 
	 */
	public int getNbQualities()
	{
		return QUVCQkMwQkRGOUZENEYwNTk0NjkzODQ5NTY3MzYyRkM();
	}

	/**
	 * Returns the bitrate of the requested quality.
	 * 
	 * @param qualityIndex
	 *            the index of the requested quality in the [0 N] range
	 */
	public int getBitrateByIndex(int qualityIndex)
	{
		if (qualityIndex < 0)
			throw new IllegalArgumentException("index < 0");
		return RUQzNkZEQzUwMTA2NDhEODlGNzA5MEU5OTFDM0U3NTk(qualityIndex);
	}
	
	/**
	 * Returns the resolution of the requested quality : resolution[0] =  width and resolution[1] = height 
	 * 
	 * @param qualityIndex
	 *            the index of the requested quality in the [0 N] range
	 */
	public int[] getResolutionByIndex(int qualityIndex)
	{
		if (qualityIndex < 0)
			throw new IllegalArgumentException("index < 0");
		int[] resolution = QzlCNjI1QkFFOUQ4NEZGQzk1MTZDNTg3Q0FEQ0UwOEM(qualityIndex);
		if (resolution == null)
		{
			throw new IllegalStateException("getResolutionByIndex returned null");
		}
		if (resolution.length != 2)
		{
			throw new IllegalStateException("getResolutionByIndex returned an array's length different than 2");
		}
		return resolution;
	}
	
	/**
	 * Returns the duration of the current download list.
	 */
	public int getDuration()
	{
		return NkRGRDcyRjI1Q0E2NDM0QTgxNTFCOTVBQTAzRDg0QTc();
	}

	/**
	 * Returns the downloaded duration of the currently downloaded list.
	 * 
	 * @throws IllegalStateException
	 *             if it is called in an invalid state
	 */
	public int getDownloadedDuration() throws IllegalStateException
	{
		return QTM2NjRBMkE3Rjg2NDhEQTgxMEQ0ODYyNTQ0RDEzRTU();
	}

	/*
	 *get Verimatrix Agent reference
     */
	public VOVerimatrixAgent getAgentVerimatrix()
	{
		// Calling this getter marks the content as Verimatrix and makes asyncPrepare apply its
		// configuration.
		verimatrixAgent =  VerimatrixAgent.getInstance(appContext);
		drmType = DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX;
		return verimatrixAgent;
	}

	/* Widevine agent is not provided by the downloader */
	public VOWidevineAgent getAgentWidevine()
	{
		return null;
	}

	/* VoDRM agent is not provided by the downloader */
	public VOViaccessAgent getAgentVOdrm()
	{
		return null;
	}

	/**
	 * Returns an array of available Audio tracks.
	 *
	 */
	public AudioTrackInfo[] getAudioTracks()
	{
		AudioTrackInfo[] audioTracks = (AudioTrackInfo[]) NTY4QkIzNzZEMTAxNEYzNjhCN0Y1MDkwMDExQ0EyQUY();
		if(audioTracks != null)
		{
			for(int i = 0 ; i < audioTracks.length; i++)
			{
				// Every track name must be non-empty, or getTrackDuration throws; negative
				// durations are reported as 0.
				int downloadedDurationTemp = getTrackDuration(audioTracks[i].name);
				if (downloadedDurationTemp < 0) // negative durations are reported as 0
				{
					downloadedDurationTemp = 0;
				}
				audioTracks[i].downloadedDuration = downloadedDurationTemp;
			}
		}
		return audioTracks;
	}

	/**
	 * Select a set of audio tracks to be downloaded.
	 * 
	 * @param audioTracks
	 *            the list of AudioTracksInfo.
	 */
	public void setAudioTracks(String[] audioTracks) {
		if (audioTracks == null) {
			throw new IllegalArgumentException( "invalid parameter");
		}
		for (String name : audioTracks) {
		}
		MzIwRkIzNDYxNzAwNDM4OTg4QkNENzQyNzIyODYwNDk(audioTracks);
	}

	/**
	 * The last video quality, in terms of bit rate, selected by the player.
	 * 
	 * The returned value is the bit rate of the latest video downloaded.
	 * 
	 * @return The last video quality selected in bits/sec, 0 if not available.
	 */
	public int getCurrentBitrate() {
        return MzY0MzY2M0U2RTExNEIwNUIyMTA0NTJDMjI3N0FCOUU();
    }
	/**
	 * Retrieve the Duration of a track downloaded.
	 */

	private int getTrackDuration(String urlTrack)
	{

		if(urlTrack == null || urlTrack.equals(""))
		{
			throw new IllegalArgumentException("invalid parameter");
		}
		else
		{
			return RjJGRDI2NkI0QjhGNEFEMDlDOEI1MTEzQkM3Q0JENEI(urlTrack);
		}
	}
	/**
	 * Allows the download to be renewed for an AES content by retrieving a new license from the license server.
	 */

	public void renewOfflineKeys() {
		RDU4NTM0NjQ0RkQxNDNGM0JEREZDMDQ1QUE3MjgzMTU();
	}

	/**
	 * Defines the desired time-frame for AES license which starts from now.
	 *
	 * @param exportTime Expiration time in hours
	 */
	public void setAESOfflineKeysExpirationTime(int exportTime) {
		QjRGNjcxMTA3ODJFNEQ4QkE2OTVGNTU2NzQxNDJBNDM(exportTime);

	}

	/**
	 * Returns the expiration of the offline download license.
	 *
	 * @return Expiration time in hours
	 */

	public int getOfflineKeysExpiration() {
		return MjNDOTY0ODk3MkVDNENDQjgzOTEwRjNBNEQzNzJFMUU();
	}

	/**
	 * Returns the Available subtitle tracks.
	 *
	 */
	public SubtitleTrackInfo[] getSubtitleTracks()
	{
		return (SubtitleTrackInfo[]) MzE1RUQzQjZDRUNENDM0N0FBNzk2RURDQTNDQTdBNDA();
	}
	/**
	 * Class containing the information relative to the subtitles tracks.
	 * 
	 */
	public static final class SubtitleTrackInfo
	{
		public String				name;
		public String 				language;
		public boolean				isDefault;
		public boolean				isForce;
		public Accessibility       	accessibility;
		public AdaptationSetRole	adaptationSetRole;
		public int                  downloadedDuration;

		public SubtitleTrackInfo(String language, String name, boolean isDefault, boolean isForce, int downloadedDuration, int role)
		{
			this.language = language;
			this.name = name;
			this.isDefault = isDefault;
			this.isForce = isForce;
			this.downloadedDuration = downloadedDuration;
			// As with audio tracks, role and accessibility are ordinals of the enums, and
			// out-of-range values throw.
			this.adaptationSetRole = AdaptationSetRole.values()[role];
		}

		public SubtitleTrackInfo(String language, String name, boolean isDefault, boolean isForce, int downloadedDuration, int role, int accessibility)
		{
			this(language, name, isDefault, isForce, downloadedDuration, role);
			this.accessibility =  Accessibility.values()[accessibility];
		}
	}

	/**
	 * Retrieve the report of the current download session.
	 *            
	 * @return VODownloaderSessionReport: report of current download session, or null
	 */
	public VODownloaderSessionReport getDownloaderSessionReport()
	{
		if (!nativeDL_isGetDownloaderSessionReportAllowed()) {
			return null;
		}
		final VODownloaderSessionReport sessionReport = new VODownloaderSessionReport();
		sessionReport.rawReport =nativeDL_getDownloaderSessionReport();
		final String sessionID = (String) sessionReport.getValue("SES_SESSION_ID");
		// A report without a session ID counts as unavailable, and the caller gets null.
		if (sessionID == null || sessionID.length() == 0) {
			return null;
		} else {
			return sessionReport;
		}
	}

	/**
	 * Builds a playback session report for the download.
	 * 
	 * @return a {@link VOPlaybackSessionReport}
	 */
	private VOPlaybackSessionReport createSessionReport(Context context, boolean isOfflineModel) {
		int versionCode = getAppVersionCode(context);

		final String appVersion = String.valueOf(versionCode);
		boolean jailBreakState;
		String clientId;
		try {
			jailBreakState = VOPlayer.isOsTampered(context);
		} catch (VOException e) {
			e.printStackTrace();
			jailBreakState = false;
		}
		try {
			clientId = VOPlayer.getUniqueIdentifier(context);
		} catch (VOException e) {
			clientId = "Unknown";
		}

		int totalMem = 0;
		try {
			android.app.ActivityManager activityManager = (android.app.ActivityManager) context.
					getSystemService(Context.ACTIVITY_SERVICE);

			if (activityManager != null) {
				android.app.ActivityManager.MemoryInfo memories = new android.app.ActivityManager.MemoryInfo();
				activityManager.getMemoryInfo(memories);
				// Total memory is reported in MiB: for example 3221225472 bytes becomes 3072.
				totalMem = (int) (memories.totalMem/(1024L*1024L));
			}
		} catch (Exception e) {
			totalMem = 0;
		}

		final VOPlaybackSessionReport playbackReport = new VOPlaybackSessionReport(context,isOfflineModel, jailBreakState,clientId,appVersion,totalMem);

		return playbackReport;
	}

	private static int getAppVersionCode(Context c) 
	{
		int code = 0;
		try
		{
			String packageName = c.getPackageName();
			code = c.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return code;
	}

	/**
	 *
	 * Update the value of metadata analytics TITLE or CONTENT_ID
	 *
	 * @param property can either be a VOMetricKeyUtils.TITLE or CONTENT_ID.
	 * @param value can either be non-null String or null.
	 *
	 * @return the result reported by the native layer.
	 */

    public boolean setAnalyticsMetadata(String property, String value)
	{
        return nativeDL_setAnalyticsMetadata(property, value);
    }

    /**
     * Sets whether the allow-cache flag of the content is ignored.
     * @param flagValue
     */
    public void ignoreAllowCacheFlag(boolean flagValue) {
        this.MDEyNDI1RTREM0ExNDU1MDhBMUEzQjA5Qjk4MzMxM0E(flagValue);
    }
    
    /**
     * set Download NetworkConstraint Condition
     * @param constraint used to set Download constraint
     */
    public void setDownloadNetworkConstraint(DownloadNetworkConstraint constraint) {
    	downloadNetworkConstraint = constraint;
    }
    
    /**
     * set number of maximum running downloads
     * @param numberOfMaxRunningDownload
     */
    public static void setMaximumRunningDownloadAllowed(int numberOfMaxRunningDownload)
	{
    	NTM1ODhCQTRFN0Q5NDYzRDhBQjhBQjkwMzRDQ0IyMzMK(numberOfMaxRunningDownload);
	}
    
    /**
     * set DigestAuthentication infomation
     */
    public void setDigestAuthentication( String login, String password)
	{
    	NjlBMDdDRUQ0QjQ1NEQ2NThCMjVBNjVDQjk1RUE1MkU (login, password);
	}
    
    /**
     * set Cookie
     */
    public void setCookie( String cookie)
	{
    	NjRBRkU1RDc0RkRGNDg1NUEyRjkwQTdFNzNBQUNEM0I (cookie);
	}

	/**
	 * Prepares the VODownloader asynchronously; the prepared listener is
	 * notified once done.
	 *
	 * @throws	IllegalStateException if listeners has not been set
	 */
	public void asyncPrepare() {
		if (preparedListener == null || infoListener == null || errorListener == null)
		{
			throw new IllegalStateException("listener had not set");
		}
		// With DRM agent version 1, the PlayReady settings are passed down only if
		// getAgentPlayready was called before; otherwise DRM is turned off on the native side.
		if (VOPlayer.DRMAgentVersion.VERSION_1 == VOPlayer.getDRMAgentVersion())
		{
			if(playreadyAgent != null) {
				if (playreadyAgent.getDrmQuaternary() != null) {
					applyDrmQuaternary(playreadyAgent.getDrmQuaternary());
				}
				if (playreadyAgent.getDrmSecondary() != null) {
					applyDrmSecondary(playreadyAgent.getDrmSecondary());
				}
				if (playreadyAgent.getDrmTertiary() != null) {
					applyDrmTertiary(playreadyAgent.getDrmTertiary());
				}
				if (playreadyAgent.getResolvedPath() != null) {
					setResolvedPath(playreadyAgent.getResolvedPath());
				}
			}
		}
		else
		{
			QTBFNDM2QUNDMDkwNDg2QkE3M0JEQzUxMEZGRTVDMzA(false);
		}

		if(verimatrixAgent != null) {
			applyVerimatrixA(verimatrixAgent.getConfigA());
			applyVerimatrixB(verimatrixAgent.getConfigB());
		}


		VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(appContext);
		if (systemInfo != null) {
			zRDhMzRDQ0IyMzM1ODhCQTRFN0KBQjhNTMQ5NDYBQjkw(VOUtils.getDolbySupportCode(systemInfo));
		}
		// The minimum SSL version is passed as the enum ordinal, and hostname verification is
		// always switched on.
		TA0MEIKMTQTQwREE1Mg1NUYyNEZhGMTQ2RDkRFEODk5Q(VOSSLManager.getMinSSLVersion().ordinal(), true);
		// Native preparation comes last, after all configuration has been pushed down.
		NkNCNTcxNTk0NjcyNDYwNDlEQkM4QzMxMzM2MDExODQ();
	}
	
	private void applyVerimatrixA(String verimatrixConfig_A){
		QzU0NzBCRTZBMDVGNEU2RjlGRDA5MURDMTlGRTI2NTg(verimatrixConfig_A);
	}

	private void applyVerimatrixB(String verimatrixConfig_B){
		M0UwMjlFRUY3RjVDNDk1OTg2Q0ZDMkEwRjUyMzUwMDQ(verimatrixConfig_B);
	}

	/**
	 * Release memory.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		// Cleanup relies on the finalizer, so the native pause happens only when the object is
		// collected.
		releaseResources();
		super.finalize();
	}

	private static final class DownloadedAlternateInfo
	{
	}

	public static String getUniqueIdentifier(Context context) throws IllegalStateException, SecurityException  {
		try {
			return VOPlayer.getUniqueIdentifier(context);
		} catch (VOException e) {
			return null;
		}
	}
}
