package com.telvanex.voplayer;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.view.Choreographer;
import android.view.Surface;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer implements PlayerApi {

	/**
	 * Defines the volume type: either the volume for the audio output or the
	 * volume for a player instance.
	 */
	public enum VOVolumeType {
		VOVolumeTypePlayer,
		VOVolumeTypeDevice
	}

	private static final int PLAYER_MSG_OPEN_COMPLETE = 11001;
	private static final int REPLAY = 1;

	private Surface m329t7p639082847844;
	private VOSurfaceView surfaceView = null;
	private VOTIFVideoOverlayView overlayView = null;

	private static String licensePath;
	private String dataSourcePath;
	private boolean started = false;

	private FrameTicker controller = null;
	private PowerManager.WakeLock wakeLock = null;
	private float playbackSpeed2 = 1; // working value range: [0,1]
	private boolean castingActive = false;	
	private boolean castAvailable = false;
	private boolean autoStart = true;

	private VOTunerHandler tunerHandler = null;
	
	private VOPlayer delegate = null;
	private VOPlayer nextPlayer = null;
	private playbackListContent playlistContent = null;
	private int displayMode = 0;

	private int minimumBitrate = -1;

	private int currentIndex = -1;
	private PreferredVideoCodecType preferredVideoCodec = PreferredVideoCodecType.VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT;

	private String contentKey = null;
	private boolean encrypted = false;

	private Context m329t7p639082847841 = null;
	private static AudioManager audioManager;
	private PlayerState state = PlayerState.CREATED;
	private boolean released = false;
	private String codecLabel = null;
	private int bitrateRank = 0;
	private int seekOffset = 0;
	private long lastNetworkTime = 0;
	
	private static boolean resumeFlag;
	private int pendingLifecycleEvent;
	
	// VAST click-through URI
	private String m329t7p6390828478415;
	
	ScrubbingManager scrubbingManager;

	private Worker workerThread;
	
	private boolean adMode;
	private DrmAgentListener drmListener;
	private boolean casActive;
	private boolean castEnabled;
	private AdRequestOptions adRequestOptions;
	private VOSmartLibManager smartLibManager;

	/**
	 * Interface definition for a callback to be invoked when an error has
	 * occurred during an asynchronous operation.
	 */
	public interface OnErrorListener {
		/**
		 * Called when an error has occurred in an asynchronous operation.
		 * 
		 * @param mp
		 *            the VOPlayer
		 * @param what
		 *            the type of error that has occurred
		 * @return true iff the error has been handled
		 */
		boolean onError(VOPlayer mp, int what, int extra);
	}

	/**
	 * Interface definition for a callback to be invoked with streaming
	 * information.
	 */
	public interface OnInformationListener {

		public boolean onInformation(VOPlayer mediaPlayer, int what, int extra, Object obj);

	}

	/**
	 * Interface definition for a callback to be invoked when the video size
	 * is known or updated.
	 */
	public interface OnVideoSizeChangedListener {
		/**
		 * Called to update the size of the video being prepared (or played) by
		 * the VOPlayer.
		 * 
		 * @param mediaplayer
		 *            the VOPlayer associated with this callback
		 * @param width
		 *            the width of the video
		 * @param height
		 *            the height of the video
		 */
		void onVideoSizeChanged(VOPlayer mediaplayer, int width, int height);
	}

	/**
	 * Interface definition of a callback to be invoked indicating that a seek
	 * operation has completed.
	 */
	public interface OnSeekCompleteListener {
		/**
		 * Called to indicate that a seek operation has completed.
		 * 
		 * @param mp
		 *            the VOPlayer that issued the seek operation
		 */
		void onSeekComplete(VOPlayer mp);
	}

	/**
	 * Interface definition for a callback to be invoked regularly during
	 * content download.
	 */
	public interface OnDownloadUpdateListener {
		/**
		 * Called to indicate the progress of the media content download on
		 * device.
		 * 
		 * @param mp
		 *            the VOPlayer registered for download update callback
		 * @param percent
		 *            the percentage of the downloaded content [0..100]
		 */
		void onDownloadUpdate(VOPlayer mp, int percent);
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

	/**
	 * Interface definition for a callback to be invoked when playback of a
	 * media source has completed.
	 */
	public interface OnCompletionListener {
		/**
		 * Called to indicate the media source has been played until the end.
		 * 
		 * @param mp
		 *            The VOPlayer that reached the end of the stream
		 * 
		 */
		void onCompletion(VOPlayer mp);
	}

	/**
	 * Interface definition for a callback that is called when the player is
	 * ready for playback.
	 */
	public interface OnPreparedListener {
		/**
		 * Called when the media content is ready to be played.
		 * 
		 * @param mp
		 *            the VOPlayer that is ready for playback
		 * 
		 */
		void onPrepared(VOPlayer mp);
	}

	private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
	private CopyOnWriteArraySet<OnBufferingUpdateListener> bufferingListeners;
	private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadListeners;
	private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
	private CopyOnWriteArraySet<OnSeekCompleteListener> seekListeners;
	private CopyOnWriteArraySet<OnErrorListener> errorListeners;
	private CopyOnWriteArraySet<OnInformationListener> informationListeners;
	private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;

	/**
	 * VOPlayer states: CREATED, PREOPENING, OPENING, PREPARED, PLAYING,
	 * PAUSED, BUFFERING, STOPPED, RELEASING.
	 */
	private enum PlayerState {
		CREATED, PREOPENING, OPENING, PREPARED, PLAYING, PAUSED, BUFFERING, STOPPED, RELEASING
	}

	public static class VOPlayerInitParameters {
		public Context mApplicationContext;
		public String mTerminalId;
		public String mSerialNumber;
		public String mDeviceCategory;
		public String mFirmwareVersion;
		public String mApplicationName;
		public String mApplicationVersion;
		public String mDeviceID;
		public String mPlayerId;

		public VOFmaParameters mFmaParameters;

	}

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

	private String logTag;

	protected EventHandler eventHandler;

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
	}

	private static class StreamInfo {
		int m329t7p6390828478508;
		int m329t7p6390828478509;
		long m329t7p6390828478510;
		long m329t7p6390828478511;
		String m329t7p6390828478512;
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
			this.playbackSpeed2 = volume;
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
			boolean ready = (PlayerState.PREPARED == state) || (PlayerState.PLAYING == state) || (PlayerState.PAUSED == state)
					|| (PlayerState.BUFFERING == state) || (PlayerState.STOPPED == state);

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
				state = PlayerState.CREATED;
			}
			if (eventHandler.hasMessages(11002)) {
				state = PlayerState.CREATED;
			}
			if (eventHandler.hasMessages(REPLAY)) {
				state = PlayerState.CREATED;
			}
			eventHandler.removeCallbacksAndMessages(null);
		}

		// wait up to one second for an asynchronous pre-opening to finish
		int counter = 0;
		// Sleeps in 50 ms steps until the counter reaches 1000, so this waits at most 20 rounds,
		// about one second. An interrupt is swallowed and still counts as a step. The loop ends
		// early once the open thread moves the state out of PREOPENING.
		while (PlayerState.PREOPENING == state && counter < 1000) {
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
		state = PlayerState.CREATED;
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
			setBufferingState(true);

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

			delegate.setBufferingState(false);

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

	private class OpenThread extends Thread{
		@Override
		public void run() {
			// On success the state is left to the open-complete message handler. On failure, or if
			// there is no event handler, PREOPENING falls back to CREATED, which also releases the
			// wait in stop().
			if (setupPlayback()) {
				if (null != eventHandler) {
					Message msg = eventHandler.obtainMessage(PLAYER_MSG_OPEN_COMPLETE);
					eventHandler.sendMessage(msg);
					return;
				}
			}

			if(PlayerState.PREOPENING == state){
				state = PlayerState.CREATED;
			}
		}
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
	
	public static class IndexHolder {
		/**
		 * -1 until an index is written.
		 */
		public int index = -1;
	}

	private static class NativeSettings {
		public int m329t7p6390828478466 = 0;
		public int m329t7p6390828478486 = 0;
		public boolean m329t7p6390828478487 = true;

		public NativeSettings() {
		}
	}

	public static class VOMultiViewPlayerConfig {
		public int synchroDelay = 0;
		public int maximumBitrateForFollower = 0;
		public boolean isAudioEnabled = false;
	}

	public enum VOPlayerType {
		TYPE_FOLLOWER,
		TYPE_LEADER,
		TYPE_UNKNOWN
	}

	/**
	 * Ticks registered event handlers from the Choreographer frame callback.
	 */
	private static class FrameTicker implements Choreographer.FrameCallback, Handler.Callback {
		private static final FrameTicker instance = new FrameTicker();
		private static CopyOnWriteArraySet<EventHandler> handlers = new CopyOnWriteArraySet<>();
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

		protected void removeHandler(EventHandler eventHandler) {
			// Below API 16 there is no handler thread, so nothing is removed.
			if (16 <= VOUtils.SDK_INT) {
				handlers.remove(eventHandler);
				handler.sendEmptyMessage(2);
			}
		}

		@Override
		public void doFrame(long frameTimeNanos) {
			lastFrameTimeNanos = frameTimeNanos;
			Iterator<EventHandler> iterator = handlers.iterator();
			while (iterator.hasNext()) {
				EventHandler eventHandler = iterator.next();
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

	public enum PreferredVideoCodecType {
		VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT,
		VOPREFERRED_VIDEO_CODEC_TYPE_MPEG2,
		VOPREFERRED_VIDEO_CODEC_TYPE_AVC,
		VOPREFERRED_VIDEO_CODEC_TYPE_HEVC,
		VOPREFERRED_VIDEO_CODEC_TYPE_ALL
	}
				
}
