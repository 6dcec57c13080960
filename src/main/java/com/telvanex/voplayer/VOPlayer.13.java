package com.telvanex.voplayer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.EmbeddedDrmAgent;
import com.telvanex.drm.impl.VOBaseMediaDrmAgent;
import com.telvanex.drm.impl.VoDrmMediaDrmAgent;
import com.telvanex.drm.impl.WidevineMediaDrmAgent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * When isDelegating() is true, public getters forward to delegate instead of reading this
 * instance's native state.
 */
public class VOPlayer implements PlayerApi {
    private VOVRManager vrManager;
    private VOSafeTVManager safeTVManager;
    private VOSectionManager sectionManager;
    private VOPlaybackSessionStatistics internalPlaybackSessionStatistics;
    private Object castingSession;
    private static String deviceId;
    private VOSmartLibManager smartLibManager;
    private int currentIndex = -1;
    private EmbeddedDrmAgent drmAgentThree;
    private VoDrmMediaDrmAgent drmAgentFour;
    private double playbackSpeed;
    private int proxyPort;

    private boolean bufferingStarted;
    private int seekOffset = 0;

    private String logTag;
    private WidevineMediaDrmAgent widevineAgent;

    private static AudioManager audioManager;
    private String dataSourcePath;
    private VOTIFVideoOverlayView tifOverlayView = null;
    private float playbackSpeed2 = 1.0F;
    private VOSystemInfo systemInfo = null;
    private boolean autoStart = true;
    private boolean showSubtitle = true;
    private VOPlayer delegate = null;
    private playbackListContent playlistContent = null;
    private int displayMode = 0;

    private NetworkConstraint networkConstraint = NetworkConstraint.VO_PLAYBACK_NETWORK_CONSTRAINT_NONE;

    // filled by the native layer, see getStreamURL()
    private String m329t7p639082847848 = null;

    private VOSubtitleFile[] subtitleFiles = null;

    private DrmAgent.EDrmType drmType;

    private FollowerManager followerManager;

    private int bitrateRank = 0;

    private boolean abrAutomaticMode = true;

    private boolean liveEdgeDisabled = false;

    private boolean castStarted;

    public enum PlayerState {
        IDLE, INITIALIZED, PREPARING, PREPARED, PLAYING, PLAYBACK_COMPLETE, PAUSED, ERROR, RELEASED, CASTING
    }

    ScrubbingManager eventHandlerB;
    private boolean adsPaused;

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

    public Bitmap getFrameAt(int i) {
        if (isDelegating()) return delegate.getFrameAt(i);
        Bitmap bitmap2 = null;

        // Thumbnails need both permission and a scrubbing handler. Otherwise the result is null.
        if (canShowThumbnails()) {
            if (eventHandlerB != null) {
                Bitmap bm = eventHandlerB.getThumbnail(i);
                return bm;
            }
        }
        return bitmap2;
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
        VOPlaybackSessionStatistics.IPTVStatistics v3;

        // A failure while fetching statistics returns null. A failure while copying counters
        // leaves a default-valued IPTVStatistics.
        try {
            v3 = getPlaybackSessionStatistics().getIPTVStatistics();
            statistics = new IPTVStatistics();
        } catch (Exception ex) {
            return statistics;
        }
        try {
            statistics.m2yugdva7tpoe4A23(v3.nbRTPPacketReceived, v3.nbRTPPacketLost, v3.nbRTPDiscontinuity, v3.nbRTPReconstuctedPacket, v3.nbRTPDiscontinuityWithFec);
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
        android.graphics.Rect video = VOUtils.getMediaCodecSurfacePosition(ratio, getVideoWidth(), getVideoHeight(), getPlaybackRate(), screenWidth, screenHeight);
        return video;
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
                long t = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int u = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float v = (float) u / t;
                result = v;
            }
        } else if (VOVolumeType.VOVolumeTypePlayer == volumeType) {
            // Player volume is held in playbackSpeed2, which starts at 1.0.
            result = playbackSpeed2;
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
            VOPerformancePointList = head ? systemInfo.m329t7p6390828478424 : systemInfo.m329t7p6390828478425;
        } else if ("video/hevc".equalsIgnoreCase(mime)) {
            VOPerformancePointList = head ? systemInfo.m329t7p6390828478426 : systemInfo.m329t7p6390828478427;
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
        return castStarted || adsPaused;
    }

    public enum NetworkConstraint {
        VO_PLAYBACK_NETWORK_CONSTRAINT_NONE, VO_PLAYBACK_NETWORK_CONSTRAINT_WIFI, VO_PLAYBACK_NETWORK_CONSTRAINT_ETHERNET, VO_PLAYBACK_NETWORK_CONSTRAINT_WIFI_ETHERNET
    }

    public enum VOPlayerType {
        TYPE_FOLLOWER, TYPE_LEADER, TYPE_UNKNOWN
    }

    public enum VoContentProtocolType {
        VOCONTENT_UNKNOWN, VOCONTENT_HTTP_HLS, VOCONTENT_HTTP_DASH, VOCONTENT_HTTP_SMOOTHSTREAMING, VOCONTENT_IPTV_RTP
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
            i = (int) ((int) ((Integer) report.getValue("STR_BANDWIDTH_AVG")));
            if (i < 0) return null;
            i = (int) ((int) ((Integer) report.getValue("STR_BANDWIDTH_AVG")));
            if (i < 0) return null;
            i = (int) ((int) ((Integer) report.getValue("STR_ALTERNATE_SWITCH-DN")));
            if (i < 0) return null;
            i = (int) ((int) ((Integer) report.getValue("STR_ALTERNATE_SWITCH-UP")));
            if (i < 0) return null;
            i = (int) ((int) ((Integer) report.getValue("STR_REBUFFERING_NB")));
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

    public enum VOVolumeType {
        VOVolumeTypePlayer, VOVolumeTypeDevice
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

    // Opens the stream off the caller's thread and notifies the event handler on success.
    private class OpenThread extends Thread {
        @Override
        public void run() {
            // Message 11001 is sent only on success with a handler present. In every other case a
            // PREOPENING state is rolled back to CREATED.
            if (setupPlayback()) {

                if (null != eventHandler) {
                    Message msg = eventHandler.obtainMessage(11001);
                    eventHandler.sendMessage(msg);
                    return;
                }
            }
            if (OpenState.PREOPENING == state) state = OpenState.CREATED;
        }
    }

    /**
     * Holds the player weakly so queued messages do not keep it alive. Messages arriving after it
     * is collected are dropped.
     */
    private static final class PlayerHandler extends Handler {

        WeakReference<VOPlayer> playerRef;

        public PlayerHandler(VOPlayer player) {

            playerRef = new WeakReference<VOPlayer>(player);

        }

        @Override
        public void handleMessage(Message m) {
            VOPlayer player = playerRef.get();
            if (player == null) return;
            try {
                player.dispatchMessage(m);
            } catch (Throwable ex) {
            }
        }


    }


}
