package com.telvanex.voplayer;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.drm.impl.VOBaseMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.mediacas.VOMediaCasAgent;
import com.telvanex.mediacas.VOMediaCasAgentVRMGeneric;
import com.telvanex.mediacas.VOMediaCasAgentVRMVODRM;
import com.telvanex.mediacas.VOMediaCasAgentVRMWidevine;
import com.telvanex.mediacas.VOMediaCasAgentWidevine;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

/**
 * Player facade. While isDelegating() is true, almost every public call is forwarded unchanged to
 * the delegate player, and this instance does nothing else for that call.
 */
public class VOPlayer implements PlayerApi {

    /**
     List of supported DRM types.
    */
    public enum EDrmType {
        /**
         * Constant order sets each value's ordinal, so new values belong at the end.
         */
        NONE, PLAYREADY, WIDEVINE, VODRM, FAIRPLAY, VERIMATRIX
    }

    /** list of known drm engines
     */
    public enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm
    }

    //-----------------------------------------------------------------

    /** list of possibles media value type
     */
    public enum VOMediaType {VOMediaTypeUnkwown, VOMediaTypeVideo, VOMediaTypeAudio}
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

    private enum WatermarkOption {
        WMK_SURFACE_CHECKED,
        ENABLE_WMK_FOR_CLEAR_CONTENT
    }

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
    //-----------------------------------------------------------------
    // characteristics
    private static boolean playlistActive = false;
    /**
     * Shared count of live players. finalize only decrements it for an instance whose counted flag
     * is set.
     */
    private static int instanceCount = 0;
    private String logTag;
    private String dataSourcePath;

    protected DrmStartHandler eventHandler;
    private int currentIndex2 = -1;
    private boolean counted = false;

    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView overlayView = null;
    private FrameTicker controller = null;
    private VOSystemInfo systemInfo = null;

    private int retryCount = 0;

    private int audioStreamType2 = -1;
    private boolean autoStart = true;
    private VOTunerHandler tunerHandler = null;
    private VOTunerHandler secondaryTunerHandler = null;


    ArrayList<VOPlayer> childPlayers = new ArrayList<>();
    private VOPlayer delegate = null;
    private VOPlayer nextPlayer = null;

    //-----------------------------------------------------------------
    private playbackListContent playlistContent = null;

    private int displayMode = 0;
    private int minimumBitrate = -1;

    private PreferredVideoCodecType preferredVideoCodecType = PreferredVideoCodecType.VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT;

    private String codecName = null;


    //-----------------------------------------------------------------
    private Context appContext = null;

    /**
     * state of the player
     */
    public enum PlayerState {IDLE, INITIALIZED, PREPARING, PREPARED, PLAYING, PLAYBACK_COMPLETE, PAUSED, ERROR, RELEASED, CASTING}
    private InternalState state = InternalState.CREATED;

    private boolean released = false;
    //------------------------------------------------------------
    private VOPlaybackSessionReport sessionReport = null;

    private boolean mPrepared = false;

    private String codecLabel = null;
    private long bufferedCount = 0;

    private int bitrateRank = 0;

    private boolean liveEdgeDisabled = false;
    private int seekOffset = 0;

    private int errorCount = 0;

    public static class IndexHolder {
        public int index = -1;
    }

    /* -----  Ad insertion beta ----- */

    private AdRequestOptions adRequestOptions;
    private VOAdInsertionManager adInsertionManager;
    private ConnectionReceiver adSession;
    private VOMediaCasAgent mediaCasAgent;
    private VOMediaCasAgent.MediaCasType mediaCasType;
    private boolean adOnlyMode;
    private CasEventListener mediaCasListener;
    private String adRequestTag;
    private int proxyPort;
    private Object castingSession;
    private VOSmartLibManager smartLibManager;
    //------------------------------------------------------------
    private int pendingLifecycleEvent;
    private boolean adPlaying;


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
                delegate.setBufferingState(true);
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
        // Mode 2 is replaced by mode 1 when that check holds. The adjusted mode is the one applied
        // to the views and stored.
        if (this.QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY() && 2 == displayMode)
            mode = 1;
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
            controller.unregister(this.eventHandler);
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
            return ((CastSession)castingSession).getAudioTracks();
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

        String str = null;

        // The label is kept in codecLabel. Values outside 1..9 leave the label null, but the raw
        // value is still returned.
        switch (codecsType) {
            case 2:
                str = "HW/MC_NT";
                break;
            case 1:
                str = "HW/MC_TU";
                break;
            case 4:
                str = "HW/SF_NT";
                break;
            case 3:
                str = "HW/SF_TU";
                break;
            case 5:
                str = "SW";
                break;
            case 6:
                str = "HW/AML";
                break;
            case 7:
                str = "HW/MC_TU_TV";
                break;
            case 8:
                str = "HW/MC_TU_GL";
                break;
            case 9:
                str = "HW/TUNER_HAL";
                break;
            default:
                str = null;
        }

        codecLabel = str;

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
           time = ((CastSession)castingSession).getCurrentPosition();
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
            ((CastSession)castingSession).setPlaybackPosition(time);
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
            time = ((CastSession)castingSession).getCurrentPosition();
        } else {
            try {
                time = this.MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUYAbsolute();
            }
            catch (IllegalStateException e) {
            }
        }
        if (time > 0 && castingSession != null) {
            ((CastSession)castingSession).setPlaybackPosition(time);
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


    private static class ContentInfo {
        long timestamp;

        int width;
        int height;
        int bitrate;
        long durationMs;
        boolean isLive;

        String codecName;
        String mimeType;
        boolean hasSubtitles;
    }

    /**
     * Holds the player weakly so queued messages do not keep it alive. Messages arriving after
     * collection are dropped, and anything thrown while dispatching is swallowed so the handler
     * keeps running.
     */
    private static final class PlayerHandler extends Handler {
        WeakReference<VOPlayer> playerRef;

        public PlayerHandler(VOPlayer player) {
            // The no-argument Handler constructor binds to the creating thread's Looper and fails
            // on a thread without one.
            super();
            playerRef = new WeakReference<>(player);
        }


        @Override
        public void handleMessage(Message inputMessage) {
            VOPlayer player = playerRef.get();

            if (player != null) try {
                player.dispatchMessage(inputMessage);
            } catch (Throwable e) {
            }
        }
    }

}
