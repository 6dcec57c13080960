package com.telvanex.voplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DefaultDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.EmbeddedDrmAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.VoDrmMediaDrmAgent;
import com.telvanex.drm.impl.WidevineMediaDrmAgent;
import com.telvanex.exceptions.VOException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VOPlayer implements PlayerApi
{
	/**
	 * Data holder for a single index value
	 * */
	public static class IndexHolder{public int index = -1;}
	
	/**
	 * Type of media
	 */
	public enum VOMediaType
	{
		VOMediaTypeUnkwown,
		VOMediaTypeVideo,
		VOMediaTypeAudio
	}
	
	/**
	 * Debug levels
	 * */
	public enum DebugLevel {DBG_LVL_NO,DBG_LVL_ERROR,DBG_LVL_WARNING,DBG_LVL_INFO,DBG_LVL_ENTRY,DBG_LVL_DEV};
	
	/**
	 * DRM engine types
	 */
	public enum EDrmEngineType {DefaultEngine, Embedded, MediaDrm}

	/**
	 * private config flag 
	 */
	private enum WmkFlag {WMK_SURFACE_CHECKED, ENABLE_WMK_FOR_CLEAR_CONTENT}
	

	private static class StreamInfo{int width;int height;long startTime;long duration;String label;}
	
	private static class BufferState{public int bufferedPosition = 0;public int bufferedDuration = 0; public boolean enabled = true;
		public BufferState() {}
	}

	
	private static int benchmarkFlag;
	private static int codeThree;
	/**
	 *   Set once the debug configuration file has been processed
	 */
	private static boolean cacheEnabled;
	/**
	 *   Set once debug levels have been applied from the debug configuration file
	 */
	private static boolean casEnabled;
	private static int audioTrackId;
	
	private static String licensePath;
	
	private static DRMAgentVersion drmAgentVersion;	

	static Boolean autoStartEnabled;	
	
	/**
	 * List of private player status for internal state machine
	 */
	private enum PlayerState
	{
		CREATED
		,PREOPENING
		,OPENING
		,PREPARED
		,PLAYING
		,PAUSED
		,BUFFERING
		,STOPPED
		,RELEASING
	}

	private int currentIndex2 = -1;
	
	private VOSurfaceView surfaceView = null;
	private VOTIFVideoOverlayView overlayView = null;

	private boolean autoPlay = true;
	
	private boolean started = false;
	
	private VOSystemInfo systemInfo = null;
	
	private int retryCount = 0;
	
	private boolean looping3 = false;
	
	private int audioStreamType2 = -1;
	
	private boolean autoStart=true;
	
	private String cookie2 = "";

	private int displayMode = 0;

	private boolean hasEnded = false;

	protected ScrubbingManager eventHandler;
	
	private int typicalBitrate = -1;
	private int maximumBitrate = -1;
	private int currentIndex = -1;
	private int adIndex = -1;
	private int contentIndex = -1;
	private String contentKey = null;
	private boolean encrypted = false;
	private boolean isBuffering = false;
	private boolean buffering2 = false;

	private boolean drmAgentReady = false;
	private boolean looping = false;
	private Context appContext = null;
	private PlayerState state = PlayerState.CREATED;
	private boolean released = false;
	private boolean mPrepared = false;
	private boolean looping2 = false;
	private VOFingerprintData fingerprintData = null;
	private String codecLabel = null;
	private int bitrateRank = 0;
	private int alternatesCount = 0;
	private int codecType = 0;
	private boolean adPlaying2 = false;
	private boolean mDrmName = false;
	private String licenseUrl2;
	private VOVRManager vrManager;
	private final Object lockObjectC;
	private final Object lockObjectD;
	private boolean mWaitingTexture;
	private boolean closed;
	private String contentId;
	private DrmAgent.EDrmType drmType;
	private String drmToken;
	private EDrmEngineType drmEngineType;
	private DefaultDrmAgent playReadyAgent;
	private EmbeddedDrmAgent drmAgentThree;
	private VoDrmMediaDrmAgent drmAgentFour;
	private WidevineMediaDrmAgent widevineAgent;
	private VerimatrixAgent verimatrixAgent;
	private boolean adPlaying;
	private DrawThread workerThread = null;
	private DrmAgentListener drmListener = null;

	// Misc private member
	private boolean casReady;
	private boolean casActive;
	private String adRequestTag;
	private int proxyPort;
	private int proxyTypeIndex;
	private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
	private String contentId2;
	private String contentId3;

	private String logTag;
	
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
				state = PlayerState.OPENING;
				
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
		if (PlayerState.PREOPENING == state)
		{
			state = PlayerState.CREATED;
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
				if (null != (TextureView)this.surfaceView.getTextureView())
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
	 * Holds the player weakly so queued messages do not keep it alive; messages arriving after it
	 * is collected are dropped.
	 */
	private static final class PlayerHandler extends Handler
	{
		WeakReference<VOPlayer> playerRef;
		
		public PlayerHandler(VOPlayer player)
		{
			this.playerRef = new WeakReference<VOPlayer>(player);
		}
		
		@Override
        public void handleMessage(Message msg)
		{
			final VOPlayer player = playerRef.get();
            if (player != null) 
            {
            	
            	try
            	{
            		// Any Throwable from dispatch is swallowed so the handler's thread keeps
            		// running.
            		player.dispatchMessage(msg);
            	}
            	catch (Throwable t)
            	{
            	}
            }
		}
	}
}
