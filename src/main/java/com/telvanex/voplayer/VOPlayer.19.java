package com.telvanex.voplayer;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.VOBaseMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.mediacas.VOMediaCasAgentVRMVODRM;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer implements PlayerApi
{
    private static boolean debugEnabled       = false;
    private static String licensePath         = null;
    private static boolean debugMode          = false;
    static Boolean         autoStartEnabled;

    private boolean        casActive;

    private int            currentIndex2          = -1;
    /**
     * Native player context; events are ignored while it is 0.
     */
    private long           lastActivityTime       = 0L;

    private VOSurfaceView  surfaceView            = null;

    private VOTIFVideoOverlayView overlayView     = null;

    private DrmSession controller     = null;

    private long       lastFrameTime  = 0L;

    private int        audioStreamType2 = -1;

    private VOPlayer   delegate       = null;

    private VOPlayer   nextPlayer     = null;

    protected boolean  buffering      = false;

    /**
     * Error message kept back while buffering.
     */
    private Message    pendingMessage = null;

    private int        typicalBitrate = -1;

    private int        maximumBitrate = -1;

    private int        currentIndex   = -1;

    private PreferredVideoCodecType preferredVideoCodec = PreferredVideoCodecType.VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT;

    private PreferredAudioCodecType preferredAudioCodec = PreferredAudioCodecType.VOPREFERRED_AUDIO_CODEC_TYPE_DEFAULT;

    private NetworkConstraint    networkConstraint    = NetworkConstraint.VO_PLAYBACK_NETWORK_CONSTRAINT_NONE;

    private String               contentKey           = null;

    private boolean              drmAgentReady        = false;

    private boolean              looping              = false;

    private InternalState        state                = InternalState.CREATED;

    private boolean              released             = false;

    private TimeoutHandler       messageHandler       = null;

    private boolean              mPrepared            = false;

    private boolean              isSubtitleEnabled    = false;

    private VOFingerprintData    fingerprintData      = null;

    private long                 bufferedCount        = 0L;

    private int                  bitrateRank          = 0;

    private int                  alternatesCount      = 0;

    VOAlternateInfo[]            alternateInfos       = null;

    private boolean              liveEdgeDisabled     = false;

    private int                  errorCount           = 0;

    private double               playbackSpeed;

    /**
     * Notified when opening completes or fails.
     */
    private final Object         prepareLock;

    private final Object         lockObjectC;

    private final Object         lockObjectD;

    private boolean              mWaitingTexture;

    private boolean              closed;

    private EDrmEngineType       drmEngineType;

    private int                  debugLevel;

    private boolean              isDrmReady;

    private boolean              adPlaying;

    private boolean              adMode;

    private boolean              adsPaused;

    ScrubbingManager             scrubbingManager;

    private VOSmartLibManager    smartLibManager;

    private boolean              forceRefresh;

    private String               tag;

    protected DrmStartHandler    drmStartHandler;

    private CopyOnWriteArraySet<OnPreparedListener>          preparedListeners;

    private CopyOnWriteArraySet<OnBufferingUpdateListener>   bufferingListeners;

    private CopyOnWriteArraySet<OnDownloadUpdateListener>    downloadListeners;

    private CopyOnWriteArraySet<OnCompletionListener>        completionListeners;

    private CopyOnWriteArraySet<OnSeekCompleteListener>      seekListeners;

    private CopyOnWriteArraySet<OnErrorListener>             errorListeners;

    private CopyOnWriteArraySet<OnInformationListener>       informationListeners;

    private CopyOnWriteArraySet<OnVideoSizeChangedListener>  videoSizeListeners;

    public static class IndexHolder
    {
        public int index = -1;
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

    /**
     * Routes native player events to the registered listeners.
     */
    protected class DrmStartHandler extends Handler
    {
        private VOPlayer owner;
        private String tag;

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
                VOPlayer.this.QzExOEMzRjhFNkY3NDY3MUE1QzQ0N0E0RDc3OTMxQjk(VOPlayer.this.lastFrameTime, VOPlayer.this.controller.handle);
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
                    if (null != VOPlayer.this.scrubbingManager && VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.State.INIT && !VOPlayer.this.scrubbingManager.isLiveStream())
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
                            if (VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.State.CONFIGURED || VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.State.STARTING
                                    || VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.State.CHECKED || VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.State.AVAILABLE || VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.State.COMPLETE)
                            {
                                ThumbnailContext context = (ThumbnailContext) msg.obj;
                                VOPlayer.this.scrubbingManager.setThumbnailContext(context);
                                if (VOPlayer.this.scrubbingManager.getState() == ScrubbingManager.State.COMPLETE)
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
}
