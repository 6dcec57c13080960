package com.telvanex.voplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import com.telvanex.drm.impl.DefaultDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.DrmLicenseInfo;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.WidevineMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class VOPlayer implements PlayerApi {
    private static boolean staticFlag;
    private static int staticValue;

    private boolean screenOnWhilePlaying;
    private boolean prepareRequested;

    private int currentIndex2 = -1;

    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView overlayView = null;

    private boolean started = false;

    private FrameTicker controller = null;

    private float playbackSpeed2 = 1.0F;

    private VOSystemInfo systemInfo = null;
    private int retryCount = 0;

    private VOTunerHandler tunerHandler = null;
    private VOTunerHandler secondaryTunerHandler = null;

    ArrayList<VOPlayer> childPlayers = new ArrayList<VOPlayer>();

    private VOPlayer delegate = null;

    private playbackListContent playlistContent = null;

    /**
     * The three bitrate limits start at -1 and are passed unchanged to the delegate by
     * applyPlaybackList.
     */
    private int typicalBitrate = -1;
    private int maximumBitrate = -1;
    private int minimumBitrate = -1;
    private PreferredVideoCodecType preferredVideoCodec = PreferredVideoCodecType.VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT;
    private PreferredAudioCodecType preferredAudioCodec = PreferredAudioCodecType.VOPREFERRED_AUDIO_CODEC_TYPE_DEFAULT;
    private NetworkConstraint networkConstraint = NetworkConstraint.VO_PLAYBACK_NETWORK_CONSTRAINT_NONE;

    private boolean encrypted = false;

    /**
     * Starts at CREATED. Several paths fall back to CREATED on failure or release, and a delegate
     * only accepts a playlist entry while in that state.
     */
    private PlayerState state = PlayerState.CREATED;
    private boolean released = false;
    private boolean audioEnabled = true;
    private VOFingerprintData fingerprintData = null;
    /**
     * Only the sign of this count is used here: any positive value turns the delegate's player
     * info display on.
     */
    private long bufferedCount = 0L;

    /**
     * Holds DrmAgent.EDrmType, not the nested EDrmType that playlist entries use.
     */
    private DrmAgent.EDrmType drmType;
    private String drmToken;
    private EDrmEngineType drmEngineType;
    private DefaultDrmAgent playReadyAgent;
    private DrmLicenseInfo licenseInfo;
    private WidevineMediaDrmAgent widevineMediaDrmAgent;
    private VerimatrixAgent verimatrixAgent;
    private boolean drmConfigured;
    private boolean licenseRequested;

    private int audioStreamType;

    private boolean proxyEnabled;
    private String proxyHost;
    private int proxyPort;
    /**
     * Index into ProxyType.values(); 0 selects PROXY_TYPE_NONE.
     */
    private int proxyTypeIndex;
    private String proxyUsername;
    private String proxyPassword;
    private String cookie;
    private String userAgent;
    private String adUserAgent;
    private boolean activitySecureAllowed;
    private Lifecycle lifecycle;
    private boolean pendingReset;
    private String tag;

    protected EventHandler eventHandler;

    public static class IntHolder {
        public int value = -1;
    }

    public enum VOPlayerType {
        TYPE_FOLLOWER,
        TYPE_LEADER,
        TYPE_UNKNOWN
    }

    public enum DebugOption {
        DBG_OPT_FORCE_MIN_INFO,
        DBG_OPT_OUTPUT_TO_FILE,
        DBG_OPT_SHOW_PLAYER_INFO,
        DBG_OPT_DISABLE_PROGUARD_CHECK,
        DBG_OPT_FORCE_VOPLAYERAPP_REDIRECTION
    }

    private static class StreamInfo
    {
        int width;
        int height;
        long duration;
        long startTime;
        String label;
    }

    private static class ContentInfo
    {
        long durationMs;
        int bitrate;
        int height;
        int bitrate2;
        long timestamp;
        boolean isLive;
        String mimeType;
        String codecName;
        boolean hasSubtitles;
    }

    public enum AdRequestType {
        AD_REQUEST_VAST_URI,
        AD_REQUEST_VAST_BUFFER,
        AD_REQUEST_VMAP_URI,
        AD_REQUEST_VMAP_BUFFER,
        AD_REQUEST_MAST_URI,
        AD_REQUEST_MAST_BUFFER,
        AD_REQUEST_AUTO
    }

    /**
     * Declaration order matters because proxyTypeIndex is resolved through values(). Reordering or
     * inserting constants changes which proxy type an index selects.
     */
    public enum ProxyType {
        PROXY_TYPE_NONE,
        PROXY_TYPE_HTTP,
        PROXY_TYPE_SOCKS_V4,
        PROXY_TYPE_SOCKS_V5,
        PROXY_TYPE_HTTPS
    }

    /**
     * These constants are distinct from DrmAgent.EDrmType. Playlist entries are compared against
     * these, while the drmType field uses the agent's type.
     */
    public enum EDrmType {
        NONE,
        PLAYREADY,
        WIDEVINE,
        VODRM,
        FAIRPLAY,
        VERIMATRIX
    }

    public enum VOVolumeType {
        VOVolumeTypePlayer,
        VOVolumeTypeDevice
    }

    private enum WmkFlag {
        WMK_SURFACE_CHECKED,
        ENABLE_WMK_FOR_CLEAR_CONTENT
    }

    private enum PlayerState {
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

    // Runs the preparation off the caller's thread; on success message 11002 is posted to the event handler,
    // otherwise a pending pre-opening state falls back to CREATED.
    private class PlayErrorThread extends Thread {
        @Override
        public void run() {
            if (VOPlayer.this.performPrepare()) {
                Handler handler = VOPlayer.this.eventHandler;
                if (handler != null) {
                    Message message = handler.obtainMessage(11002);
                    VOPlayer.this.eventHandler.sendMessage(message);
                    return;
                }
            }
            // This is also reached when preparation succeeded but no event handler exists. Only a
            // state still at PREOPENING is reset; any later state is kept.
            if (PlayerState.PREOPENING == VOPlayer.this.state) {
                VOPlayer.this.state = PlayerState.CREATED;
            }
        }
    }

    /**
     * Configures the delegate from the current playlist entry and the settings held by this
     * player, then starts its asynchronous preparation.
     */
    private void applyPlaybackList() {
        try {

            if (this.delegate == null)
                return;

            // Only a delegate still in CREATED receives the playlist entry. Once the delegate has
            // left that state, or when there is no playlist entry, this call does nothing.
            if ((this.delegate.state != PlayerState.CREATED) || (this.playlistContent == null))
                return;

            if (this.playlistContent.smartLibStreamingSessionOptions != null)
                this.delegate.getSmartLibManager().setSmartLibStreamingSessionOptions(this.playlistContent.smartLibStreamingSessionOptions);

            // An IOException from setDataSource or any later call ends the method silently.
            // prepareAsync is then never reached, and the delegate stays unprepared.
            this.delegate.setDataSource(this.playlistContent.url);

            this.delegate.setLifecycle(lifecycle);
            if (null != this.playlistContent.vastUrl) {
                this.delegate.adSetRequest(this.playlistContent.vastUrl,
                        AdRequestType.AD_REQUEST_VAST_URI);
            }
            if (null != this.playlistContent.vmapUrl) {
                this.delegate.adSetRequest(this.playlistContent.vmapUrl,
                        AdRequestType.AD_REQUEST_VMAP_URI);
            }

            if (this.playlistContent.thumbnailUrl != null) {
                this.delegate.setThumbnailUrl(this.playlistContent.thumbnailUrl, this.playlistContent.scrubbingConfiguration);
            }

            if (this.playlistContent.sections != null) {
                this.delegate.setSections(this.playlistContent.sections);
            }

            if (this.playlistContent.drmType == EDrmType.PLAYREADY) {
                this.delegate.getPlayReadyAgent(playlistContent.drmEngine).setLicenseAcquisitionURL(this.playlistContent.drmLicenseAcquisitionUrl);
                this.delegate.getPlayReadyAgent(playlistContent.drmEngine).setLicenseAcquisitionType(this.playlistContent.drmLicenseAcquisitionType);
                // A failure to set the personalization URL is ignored, so the remaining DRM and
                // streaming settings still reach the delegate. The same applies to the other DRM
                // types below.
                try {
                    this.delegate.getPlayReadyAgent(playlistContent.drmEngine).setPersonalizationURL(this.playlistContent.drmPersonalizationUrl);
                } catch (VOException e) {
                }
            } else if (EDrmType.WIDEVINE == this.playlistContent.drmType) {
                this.delegate.getWidevineAgent().setLicenseAcquisitionURL(this.playlistContent.drmLicenseAcquisitionUrl);
                this.delegate.getWidevineAgent().setLicenseAcquisitionType(this.playlistContent.drmLicenseAcquisitionType);
                try {
                    this.delegate.getWidevineAgent().setPersonalizationURL(this.playlistContent.drmPersonalizationUrl);
                } catch (VOException e) {
                }
            } else if (EDrmType.VODRM == this.playlistContent.drmType) {
                this.delegate.getViaccessAgent().setLicenseAcquisitionURL(this.playlistContent.drmLicenseAcquisitionUrl);
                this.delegate.getViaccessAgent().setLicenseAcquisitionType(this.playlistContent.drmLicenseAcquisitionType);
                try {
                    this.delegate.getViaccessAgent().setPersonalizationURL(this.playlistContent.drmPersonalizationUrl);
                } catch (VOException e) {
                }

                this.delegate.getViaccessAgent().setLicenseAcquisitionSslContext(this.playlistContent.drmLicenseAcquisitionSSLContext);
                this.delegate.getViaccessAgent().setLicenseAcquisitionCustomData(this.playlistContent.drmLicenseAcquisitionCustomData);

            } else if (EDrmType.VERIMATRIX == this.playlistContent.drmType) {
                this.delegate.createDrmAgent().setBootAddress(this.playlistContent.verimatrixBootAddress);
                this.delegate.createDrmAgent().setCompanyName(this.playlistContent.verimatrixCompanyName);
            }

            // The platform audio decoding switch follows the encrypted flag, which is false by
            // default.
            this.delegate.setPlatformAudioDecodingEnabled(this.encrypted);
            this.delegate.setScreenOnWhilePlaying(this.screenOnWhilePlaying);
            this.delegate.setAudioStreamType(this.audioStreamType);

            this.delegate.setHttpStreamingTypicalBitrate(typicalBitrate);
            this.delegate.setHttpStreamingMinimumBitrate(minimumBitrate);
            this.delegate.setHttpStreamingMaximumBitrate(maximumBitrate);
            this.delegate.setHttpStreamingPreferredVideoCodecType(preferredVideoCodec);
            this.delegate.setHttpStreamingPreferredAudioCodecType(preferredAudioCodec);
            this.delegate.setHttpStreamingNetworkConstraint(networkConstraint);
            this.delegate.setAudioEnabled(audioEnabled);

            // proxyTypeIndex is used directly as an index into ProxyType.values(), so it must lie
            // in 0..4. An out-of-range value throws ArrayIndexOutOfBoundsException, which the
            // IOException handler here does not catch.
            this.delegate.setProxyParameters(proxyHost, proxyPort, ProxyType.values()[proxyTypeIndex], proxyUsername, proxyPassword);
            this.delegate.setCookie(cookie);
            this.delegate.setUserAgent(userAgent);
            this.delegate.setAdUserAgent(adUserAgent);
            this.delegate.setHttpStreamingEventPlaylistEnabled(this.playlistContent.eventPlaylist);
            // Player info display on the delegate is on exactly when bufferedCount is positive.
            this.delegate.setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, 0 < bufferedCount);
            // Preparation is requested last, so every setting above is already on the delegate
            // when it starts preparing.
            this.delegate.prepareAsync();

        } catch (IOException e) {
        }
    }


    /**
     * Reports the network type, then sets the player volume unless this player is a follower.
     */
    private void applyInitialVolume() {
        reportNetworkType();
        VOPlayerType playerType = VOPlayerType.TYPE_UNKNOWN;
        // The player type is only queried while a reset is pending. Otherwise it stays
        // TYPE_UNKNOWN, and the volume is always applied.
        if (this.pendingReset) {
            playerType = getPlayerType();
    }
        // A follower never gets its volume set here. Leaders and unknown types get the value of
        // playbackSpeed2, which is 1.0 unless changed.
        if (VOPlayerType.TYPE_FOLLOWER != playerType) {
            setVolume(playbackSpeed2, VOVolumeType.VOVolumeTypePlayer);
    }
}

    private native void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(FileDescriptor fd, long offset, long length)
            throws IOException, IllegalArgumentException;

    private native void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(String path) throws IOException,
            IllegalArgumentException;

    private native void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(String path, Map<String, String> headers)
            throws IOException, IllegalArgumentException;

    private native int[] Q0M3QUY2MjFGQkM5NEQ3MDgzQjE1NDMzN0RBMDcxOEU();

    private native void Q0NGM0E1N0MxOTFBNEM1OEJCOUY5MzEwOEEwQThFNDE();

    private native void Q0U2MjIxQkFBNjY3NEY2OEJCMERBRDc5MTlFOEZCMzY(String name, String value);

    private native void Q0U5NzJGRUEwMkQ4NDczNTlGNTVGOEYzMDZFRTkwRkYK(int first, int second);

    private native int Q0ZCRThGNDg1MDI3NEVERUFEMzZENzk3MjMwNUY5MDU();

    private native void QTM3MEQ4OTNEODM1NEUwQ0I5NUVGMjYyMUE2QzBGM0EK(Object target) throws UnsupportedOperationException;

    private native int QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();

    private native void QTcyRDExOEU2QUU2NDRFRDg3RDRCREM3OTZGOTA2QUI(String host, int port, int type, String username, String password);

    private native boolean QTkwMDRDQTRDRDc0NDA2REIzRDM2RDM4MzM2MUYwQUQ();

    private native boolean QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY();

    private native Object[] QUQ3Qzg3NEREOENFNDZEN0E2RUQ3NTIzM0Y2MjEwRDU();

    private native void QjJCQjVEQTZEMjQwNDg5MkFGMTRGQzg5M0QxNDAwMzc(boolean enabled);

    private native void QjJDQTI0RUMyQkMzNEJCOTlDRDRDNzlCMTdBM0U3MDIK(int value);

    private native void QjJERUEyNkVBQUM4NEMxNzkzNEQ3QTIxQ0I5RDk4MzMK(int id, String value, int first, int second, int third);

    private static native void QjM0NUNDMjRFMEJDNDQzNzgzREI4OUVFMEQzQzM0NkQ(String value);

    private native void QjNBRDRGMTEwMTZCNDg2NDhDQTU1RTE4MTFCQ0U4QTM(String value);

    private native void QjZGMzUzQTM2QjlFNEYxMEJEN0I1MUJCQzM2M0JFMkUK(String value);

    private native void QjczODBFMTYxRDJCNDBFOUI4M0RFOTlGMjk1Rjk4NjcK(int value) throws UnsupportedOperationException;

    private native void QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzU();

    private native void QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzUContentProtectionDrmObject();

    private native void QjgxQzk4M0U0REQ5NDY4N0ExNDAyNTYzRDdGMDRCMkQK(int value) throws UnsupportedOperationException;

    private native void QkNBOTk5NTU2MzNBNEY1RDg2NzEzMEZEMEI0QTdEQ0Y(int value) throws UnsupportedOperationException;

    private native boolean QkUxQTcyRjI0QjU4NDMzM0IyNzlBNkExMUZDNEZFMUU(Object tunerHandler, int channelIndex);

    private native void QkVGQjU2QzZBMkE2NDgyRTgwQUYxRjEzOUQ5OTAxNDg(Object first, Object second, boolean firstFlag, boolean secondFlag);

    private native void QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(Context context, String value, boolean flag);

    private native void QzA1NkYwQUNGNkVGNEEyREI5ODBDMUI5MENCNzQ3Mjk();

    private native void QzAyQUI0NjcxMkU5NDhFMkI4QkE1MjM5QTIyNjg0NUU();

    private native Object[] QzE3NEU1Q0ZGNEI3NDE4RUIxMzUwM0YxRkZERjFFN0E();

    private native void QzExOEMzRjhFNkY3NDY3MUE1QzQ0N0E0RDc3OTMxQjk(long first, long second);

    private native int QzJERjMwRDY2RjQ5NDA2MkI3Mjg5REY0OTYwMEJCRTgK();

    private native int QzMwQ0ExQjYyQTFCNDc5NDkyOEIwNzNDNzE1NEQxOTI();

    private native void QzQzREE3REVGRDcxNDRENzhFQ0MxQzA3RTQwOTg2QzkK();

    private native void QzUwODQ2RThFM0YwNDVBQTk0RTRDRUY0RTcyNkM5RTM();

    private final native void QzdGRkY0NjFENTdBNDQ5RDk1NkRGQjRGMjAyOTYwOTc(Object target, int value);

    // Hands the settings of the active DRM agent and the surface over to the native player,
    // falling back to CREATED whenever the player has been released in between.
    private void prepareDrmAndDisplay() {
        // The released check is repeated after each long step because release can happen while
        // this method runs. Each check sends the state back to CREATED.
        if (this.released) {
            this.state = PlayerState.CREATED;
            return;
        }

        this.setupDrmAgent(this.drmType, this.drmEngineType);
        try {
            // A failure to read the token is only printed. Preparation continues, and drmToken
            // keeps its previous value.
            this.drmToken = this.getDrmToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null drmEngineType throws NullPointerException at this switch, and the handler
            // below turns it into error 8002.
            switch (this.drmEngineType) {
                case MediaDrm: {
                    DrmAgent agent = internalGetCurrentMediaDrmAgent();
                    if (agent != null) {
                        String urlParameters = agent.getLicenseAcquisitionURLParameters();
                        // The parameters are appended exactly as they are, with no separator
                        // added: URL "L" and parameters "?a=1" give "L?a=1". A null or empty
                        // parameter string leaves the URL unchanged.
                        this.applyLicenseAcquisitionUrl(urlParameters != null && urlParameters.length() > 0
                                ? agent.getLicenseAcquisitionURL() + urlParameters
                                : agent.getLicenseAcquisitionURL());
                        this.applyLicenseAcquisitionCookies(agent.getLicenseAcquisitionCookies());
                        this.applyLicenseAcquisitionCustomHeaders(agent.getLicenseAcquisitionCustomHeaders());
                    }
                    break;
                }
                default: {
                    if (this.drmType == DrmAgent.EDrmType.DRM_TYPE_PLAYREADY) {
                        // A PlayReady agent takes precedence over licenseInfo. The licenseInfo
                        // path sets no cookies or custom headers, but it does pass the additional
                        // data.
                        if (this.playReadyAgent != null) {
                            this.applyLicenseAcquisitionUrl(this.playReadyAgent.getLicenseAcquisitionURL());
                            this.applyLicenseAcquisitionCustomData(this.playReadyAgent.getLicenseAcquisitionCustomData());
                            this.applyLicenseAcquisitionUrlParameters(this.playReadyAgent.getLicenseAcquisitionURLParameters());
                            this.applyLicenseAcquisitionCookies(this.playReadyAgent.getLicenseAcquisitionCookies());
                            OTMxQTk4RTkwRTU5NEE3RDk1MzIzRjEwOTNBRjBBNkI(this.playReadyAgent.getPersonalizationServerUrl());
                            NDUxODFCQ0M1QUZBNEM0MkEwMzI3REE1ODgwRTMyMjg(this.playReadyAgent.getPersonalizationAppVersion());
                            RjdEOEIyOUY2N0QwNEYwM0I5RUY0RTVGMTJFQ0VCQzg(this.playReadyAgent.getPersonalizationPublicData(), null);
                            this.applyLicenseAcquisitionCustomHeaders(this.playReadyAgent.getLicenseAcquisitionCustomHeaders());
                        } else if (this.licenseInfo != null) {
                            this.applyLicenseAcquisitionUrl(this.licenseInfo.getLicenseAcquisitionUrl());
                            this.applyLicenseAcquisitionCustomData(this.licenseInfo.getCustomData());
                            this.applyLicenseAcquisitionUrlParameters(this.licenseInfo.getUrlParameters());
                            this.applyLicenseAdditionalData(this.licenseInfo.getAdditionalData());
                        }
                    }
                    // The Verimatrix settings are applied whenever that agent exists, whatever
                    // drmType holds.
                    if (this.verimatrixAgent != null) {
                        this.applyVerimatrixBootAddress(this.verimatrixAgent.getBootAddress());
                        this.applyVerimatrixCompanyName(this.verimatrixAgent.getCompanyName());
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure while handing over the DRM settings reports 8002 and skips surface
            // binding. The state is left as it was.
            this.notifyError(8002);
            return;
        }

        if (this.released) {
            this.state = PlayerState.CREATED;
            return;
        }

        if (this.surfaceView != null) {
            this.surfaceView.setActivitySecureAllowed(this.activitySecureAllowed);
            try {
                // Binding errors are swallowed, so the final released check still runs.
                this.surfaceView.bindPlayer(RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(this.systemInfo, this.retryCount, false), this.eventHandler);
            } catch (Exception e) {
            }
        }

        if (this.released) {
            this.state = PlayerState.CREATED;
        }
    }

    private native void RDEyNzE2QTUzN0VENDdEODg5OEUxRjYwNTg4MjhENjI(boolean enabled);

    private native int RDFDRjA1NDYzNDRENDM5RkExOTU3NkY5NjU2OEMzNTcK();

    private native int RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(Object systemInfo, int value, boolean flag);

    private native boolean RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjE(Object target, int index);

    private native Object[] RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjETracks()
            throws UnsupportedOperationException;

    private native void RDQ4NTRCNzI5MjM2NENFNkI2MTI2MkZDNUUzMUNDNzA(int value) throws UnsupportedOperationException;

    private final native void RDU0MjZFNDJBMDRBNEYyNEFFQUI2MDFEOTIxQjY1Mzg(double value);

    private native void RDlEMzI2NTIxRjc4NEM2MkE4MkNGOTJFMkY5N0Y3M0YK();

    private native void RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(String key, Object value)
            throws IllegalArgumentException, UnsupportedOperationException;

    private native Object REY2MkUyNDE4NTU0NDFFOTlCM0E1NDYzRTMxNTdERDg(int index);

    private native void REZFQTRFNUFCRTA3NEFGRkJBQTlGMDcxNEFFOUM0MUE(int value);

    private native int RTMzNjdGRjI1NEE4NENENjk5QUFDM0Y1RkQ3QkQzQkE();

    private native void RTRBQ0I2MzA4Mjc2NEIxRDg4QjJFRkY4RDAyQUQyRTIK(boolean flag, String value);

    private native void RTRENzMyMjFEQzEwNDI2QTk3MTgwRTcxQjQxQUM4NUMK(boolean flag, int value) throws IllegalStateException,
            IOException;

    private native int RTU3REI2NzU3RTQ4NDgxODg0N0RGRkFCQTIwNEFDQTA();

    private native void RTVDNUYxOEY5QjU5NEIyQUIwQkUyMkRBMzA2NUY5Rjg();

    private native Object[] RTY2OEIxMEMxMjNCNDQyRkJEQkZDMjM3REJEQkVCMzIK();

    private native void RThBQTg4OURFMzk3NEVFQkFFNEQ5MzY0RENDQURGNTkK(boolean enabled);

    private native void RUExNTAyMThDNDVCNDE2NUI1QzhFQUU2MDgxNDdCOTgK(boolean enabled);

    private native void RUI2NkNCMjhBOEY2NDQ1REFDQ0M2RjkyRkI1Qzk1NzQ(String path, int value, Object target) throws IOException,
            IllegalArgumentException;

    private native void RUJDNDhENUIxOTA5NDM4MjkwRDQ3NkExNzA4QTdBOTQ(String value);

    private native void RUM2MUFGQURBRTFGNEEzMEEwOTZEMTNBMUFENEEwRkY(int first, int second, int third);

    private native void RUMwMjQ5QkY3QUNGNDBGRkI0RjZGMzk2MEUzMTA5MTU(int value) throws UnsupportedOperationException;

    private native void RUQ3QTZDRTFBRDAyNDFBNDk2RDZDMTE0Q0U1MEM2QkI();

    private native boolean RURBNkY0M0FBRUYzNEUwMkIwQTA5NDFFM0YzM0VFN0I() throws UnsupportedOperationException;

    private native int[] RUVBQ0EzNjlBRkU1NEEyNTk2NjgxOTI1NTZCQjU0MUM();
}
