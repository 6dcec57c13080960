package com.telvanex.voplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telvanex.common.VOLogger;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.mediacas.VOMediaCasAgent;
import com.telvanex.mediacas.VOMediaCasAgentVRMGeneric;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer implements PlayerApi {
    private static String licensePath;
    /**
     * Static, so shared by all players in the process.
     */
    private static int codeThree;
    private String dataSourcePath;
    private VOTIFVideoOverlayView overlayView = null;
    private VOSurfaceView lastSurfaceView = null;
    private boolean autoPlay = true;
    private FrameTicker controller = null;
    private boolean looping3 = false;
    private int audioStreamType2 = -1;
    private String cookie2 = "";
    private VOPlayer delegate = null;
    private VOPlayer nextPlayer = null;
    protected boolean buffering = false;
    private boolean hasEnded = false;
    private PreferredVideoCodecType preferredVideoCodec = PreferredVideoCodecType.VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT;
    private PreferredAudioCodecType preferredAudioCodec = PreferredAudioCodecType.VOPREFERRED_AUDIO_CODEC_TYPE_DEFAULT;
    private NetworkConstraint networkConstraint = NetworkConstraint.VO_PLAYBACK_NETWORK_CONSTRAINT_NONE;
    private String contentKey = null;
    private boolean isBuffering = false;
    private Context appContext = null;
    private PlayerState state = PlayerState.CREATED;
    private boolean released = false;
    private VOPlaybackSessionReport sessionReport = null;
    private boolean mPrepared = false;
    private boolean audioEnabled = true;
    private VOFingerprintData fingerprintData = null;
    private String codecLabel = null;
    private long bufferedCount = 0;
    private int bitrateRank = 0;
    private int alternatesCount = 0;
    VOAlternateInfo[] alternateInfos = null;
    private int codecType = 0;
    private boolean liveEdgeDisabled = false;
    private int errorCount = 0;
    private long lastNetworkTime = 0;
    private String licenseUrl2;
    private String contentId;
    private String[] audioLanguages;
    private String[] subtitleLanguages;
    private int debugLevel;
    private boolean adPlaying;
    private boolean adMode;
    private PlayerMonitor playerMonitor;
    private boolean casReady;
    private String adRequestTag;
    private int trackIndex;
    private String contentId2;
    private String contentId3;
    private VOAdBannerManager adBannerManager;
    private Object castingSession;
    private String adTagUrl;
    private AdRequestOptions adRequestOptions;
    private VOMediaCasAgent mediaCasAgent;
    PlayerEventDispatcher eventHandlerB;
    private Handler mainHandler;
    private VOSmartLibManager smartLibManager;
    private boolean activitySecureAllowed;
    private boolean pendingReset;
    private String label;
    protected EventHandler eventHandler;
    private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
    private CopyOnWriteArraySet<OnBufferingUpdateListener> bufferingListeners;
    private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadListeners;
    private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
    private CopyOnWriteArraySet<OnSeekCompleteListener> seekListeners;
    private CopyOnWriteArraySet<OnErrorListener> errorListeners;
    private CopyOnWriteArraySet<OnInformationListener> informationListeners;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;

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
            controller.unregister(eventHandler);
            controller = null;
        }
        if(null != eventHandler)
        {
            // An open or prepare message (11001, 11002 or 1) still queued is about to be
            // discarded, so state drops back to CREATED. That way the wait below does not spin on
            // work that will never run.
            if(true == eventHandler.hasMessages(11001))
                state = PlayerState.CREATED;
            if(true == eventHandler.hasMessages(11002))
                state = PlayerState.CREATED;
            if(true == eventHandler.hasMessages(1))
                state = PlayerState.CREATED;
            eventHandler.removeCallbacksAndMessages(null);
        }
        // wait up to one second for a pending open to leave PREOPENING
        for (int nbSleep = 0; true == (PlayerState.PREOPENING == state) && nbSleep < 1000; nbSleep+=50)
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
        configureBitrates(appContext);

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
        state = PlayerState.CREATED;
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

    private static class ContentInfo
    {
        long durationMs;
        int width;
        int height;
        int frameRate;
        long timestamp;
        boolean hasSubtitles;
        String mimeType;
        String codecName;
        boolean isLive;
    }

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

    public static enum DebugOption
    {
        DBG_OPT_FORCE_MIN_INFO,
        DBG_OPT_OUTPUT_TO_FILE,
        DBG_OPT_SHOW_PLAYER_INFO,
        DBG_OPT_DISABLE_PROGUARD_CHECK,
        DBG_OPT_FORCE_VOPLAYERAPP_REDIRECTION
    }


    /**
     * Called with the info code in what, plus extra and an optional object.
     */
    public static interface OnInformationListener
    {
        boolean onInformation(VOPlayer player, int what, int extra, Object obj);
    }


    public static enum PreferredVideoCodecType
    {
        VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT,
        VOPREFERRED_VIDEO_CODEC_TYPE_MPEG2,
        VOPREFERRED_VIDEO_CODEC_TYPE_AVC,
        VOPREFERRED_VIDEO_CODEC_TYPE_HEVC,
        VOPREFERRED_VIDEO_CODEC_TYPE_ALL
    }


    public static enum PreferredAudioCodecType
    {
        VOPREFERRED_AUDIO_CODEC_TYPE_DEFAULT,
        VOPREFERRED_AUDIO_CODEC_TYPE_AAC,
        VOPREFERRED_AUDIO_CODEC_TYPE_DOLBY,
        VOPREFERRED_AUDIO_CODEC_TYPE_MP2_L1,
        VOPREFERRED_AUDIO_CODEC_TYPE_ALL
    }

    public static enum NetworkConstraint
    {
        VO_PLAYBACK_NETWORK_CONSTRAINT_NONE,
        VO_PLAYBACK_NETWORK_CONSTRAINT_WIFI,
        VO_PLAYBACK_NETWORK_CONSTRAINT_ETHERNET,
        VO_PLAYBACK_NETWORK_CONSTRAINT_WIFI_ETHERNET
    }
}
