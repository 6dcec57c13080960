package com.telvanex.voplayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.mediacas.VOMediaCasAgent;
import com.telvanex.mediacas.VOMediaCasAgentVRMGeneric;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer implements PlayerApi
{
	/**
	 * Shared across all players. Only instances with counted set contribute, and each lowers it at
	 * most once.
	 */
	private static int instanceCount;
	private static WeakReference[] instanceRefs;
	private static WeakReference activePlayerRef;

	private int currentIndex2 = -1;
	private boolean counted = false;

	private VOSurfaceView surfaceView = null;
	private VOTIFVideoOverlayView overlayView = null;
	private VOSurfaceViewOpenGL glSurfaceView = null;
	private Object surfaceHolder = null;

	protected DrmStartHandler eventHandler;
	private PlayerHandler messageHandler = null;

	protected boolean buffering = false;

	private int displayMode = 0;
	private FrameTicker controller = null;

	private boolean isBuffering = false;

	private VOSubtitleFile[] subtitleFiles = null;
	private VOFingerprintData fingerprintData = null;
	private int bitrateRank = 0;

	private long lastNetworkTime = 0L;

	private VOPlayer delegate = null;
	private int audioStreamType2 = -1;
	private VOTunerHandler tunerHandler = null;
	private VOTunerHandler secondaryTunerHandler = null;
	private VOSystemInfo systemInfo = null;

	private String dataSourcePath;
	private int retryCount = 0;

	private boolean started = false;
	private boolean adMode;

	private ConnectionReceiver adSession;

	ScrubbingManager eventHandlerB;
	private VOAdInsertionManager adInsertionManager;
	private VOSectionManager sectionManager;

	ArrayList<VOPlayer> childPlayers = new ArrayList<VOPlayer>();
	private VOPlayer nextPlayer = null;

	private Object castingSession;
	private boolean adsPaused;
	private VOPlaybackSessionStatistics sessionStatistics;
	/**
	 * Monitor that prepare() waits on until it is notified.
	 */
	private final Object prepareLock;

	private DrmAgent.EDrmType drmType;
	private EDrmEngineType drmEngineType;
	private String contentId;
	private String contentId2;
	private String contentId3;
	private String[] audioLanguages;
	private String[] subtitleLanguages;
	private static int maxSubtitleFiles;

	private boolean adsAllowed;

	private static String adTagUrl2;
	private static String deviceId;

	public interface OnCompletionListener
	{
		/**
		 * Called when the end of a media source has been reached during
		 * playback.
		 *
		 * @param vplayer
		 *            the player that this event belongs to.
		 */
		public void onCompletion(VOPlayer vplayer);
	}

	public interface OnPreparedListener
	{
		/**
		 * Called when the player is prepared.
		 *
		 * @param vplayer
		 *            the player that this event belongs to.
		 */
		public void onPrepared(VOPlayer vplayer);
	}

	// state of player
	private enum PlayerState {
		/**
		 * release() always ends in RELEASING. OpenThread returns PREOPENING to CREATED when setup
		 * fails.
		 */
		CREATED, PREOPENING, OPENING, PREPARED, PLAYING, PAUSED, BUFFERING, STOPPED, RELEASING,
	}

	private DrmAgentListener drmListener;
	private VOPlaybackSessionReport sessionReport = null;
	private CasEventListener mediaCasListener;
	private AdsListener adsListener;
	private boolean looping2 = false;
	private VOMediaCasAgent mediaCasAgent;
	private VOAdBannerManager adBannerManager;
	private String customData = null;

	static Boolean autoStartEnabled;

	/**
	 * Copy-on-write sets let listeners be added or removed while a notification loop iterates, at
	 * the cost of a copy on every change.
	 */
	private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
	private CopyOnWriteArraySet<OnBufferingUpdateListener> bufferingListeners;
	private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadListeners;
	private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
	private CopyOnWriteArraySet<OnSeekCompleteListener> seekListeners;
	private CopyOnWriteArraySet<OnErrorListener> errorListeners;
	private CopyOnWriteArraySet<OnInformationListener> informationListeners;
	private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;

    private PlayerState state = PlayerState.CREATED;
    private boolean released = false;
    private VOSmartLibManager smartLibManager;

    private String logTag;


    /**
     * Runs setupPlayback off the caller's thread. On success it posts message 11001 to the event
     * handler and leaves the state alone. On failure, or when there is no handler, the player goes
     * back to CREATED.
     */
    private class OpenThread extends Thread {
        @Override
        public void run() {
            if (setupPlayback()) {
                Handler handler = eventHandler;
                if (null != handler) {
                    Message msg = handler.obtainMessage(11001);
                    eventHandler.sendMessage(msg);
                    return;
                }
            }
            // Setup failed or no handler: go back to the created state
            if (PlayerState.PREOPENING == state) {
                state = PlayerState.CREATED;
            }
        }
    }
	
	private static class StreamInfo
	{
	   int width;
	   int height;
	   long duration;
	   long startTime;
	   String label;
	}

    public static class IndexHolder {
        public int index = -1;
    }

    /**
     * Holds the player weakly so queued messages do not keep a released player reachable. Once the
     * player has been collected, its messages are dropped.
     */
    private static final class PlayerHandler extends Handler {
        WeakReference<VOPlayer> playerRef;
        public PlayerHandler(VOPlayer player)
        {
            this.playerRef = new WeakReference<VOPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg)
        {
            VOPlayer player = playerRef.get();
            if(null != player)
            {
                // Any Throwable from dispatchMessage is swallowed so it never reaches the Looper
                // thread running this handler.
                try {
                    player.dispatchMessage(msg);
                } catch(Throwable t)
                {
                }
            }
        }
    }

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
            return ((CastSession) castingSession).isPlaying();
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
            ((CastSession) castingSession).pause();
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
            ((CastSession) this.castingSession).setPlaybackPosition(playbackPosition);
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
            this.controller.unregister(this.eventHandler);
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
        this.state = PlayerState.RELEASING;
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
            ((CastSession) this.castingSession).unregisterSessionListener();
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
            ((CastSession) castingSession).seekTo(position);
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
            ((CastSession) castingSession).seekTo(position);
        } else {
            // Mode 2 is honoured only while the scrubbing manager is AVAILABLE or COMPLETE. In
            // that case a non-zero pending position from it replaces the requested one, and the
            // seek runs as mode 1. Otherwise mode 2 becomes 0, and other modes pass through
            // unchanged.
            if (this.eventHandlerB != null && 2 == mode && (this.eventHandlerB.getState() == ScrubbingManager.State.AVAILABLE
                    || this.eventHandlerB.getState() == ScrubbingManager.State.COMPLETE)) {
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

	private static class ContentInfo
	{
	   long durationMs;
	   int bitrate;
	   int height;
	   int bitrate2;
	   long timestamp;
	   boolean isLive;
	   String codecName;
	   String mimeType;
	   boolean hasSubtitles;
	}

	private static class PlaybackSettings
	{
	  int lengthInSeconds;
	  boolean dolbyEnabled;
	  boolean flagOne;
	  int bufferSizeIndex;
	  int maxBitrateIndex;
	  int bitrateLimit;
	  boolean flagThree;
	  boolean flagFour;
	  boolean clearContentAllowed;
	  int maxBufferSeconds;
	  double endRatio;
	  double overlayHeight;
	  double overlayWidth;
	  double overlayX;
	  boolean mKeepFieldClearLocationBasedSecondaryContent;
	  int mKeepFieldClearSecondaryContentCacheSizeKB;
	}
}
