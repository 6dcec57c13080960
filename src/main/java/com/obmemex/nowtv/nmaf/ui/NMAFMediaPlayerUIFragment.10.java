package com.obmemex.nowtv.nmaf.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.obmemex.nowtv.nmaf.CastVideoProvider;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This is the media player controller, to be embed to the app.
 */
@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener, RemoteMediaClient.Listener {
    private static final String TAG;

    private ViewGroup rootView;

    private Runnable hidePanelRunnable;


    private String productId;
    private String title;
    private NMAFBasicCheckout.NMAFCheckoutData startoverCheckoutData;
    private boolean isStartOverEnabled;
    private boolean isLive;

    /*** Cast ***/
    private SessionManager mSessionManager;
    /**
     * Taken from the connected session on each cast attempt. It stays null until the first cast
     * attempt finds a connected session.
     */
    private RemoteMediaClient remoteMediaClient;
    private RemoteMediaClient.ProgressListener rmcProgressListener;
    private Cast.Listener castListener;
    /**
     * Milliseconds. A value greater than 0 takes priority over every other resume point on the
     * next cast.
     */
    private long castBookmark;

    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo currentTrack;
    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem currentSubtitle;

    private boolean subtitleNotShown;
    private boolean shouldCastWhenSubtitleReady;
    private boolean isSubtitleReady;
    private boolean playbackEnded;
    private boolean isCasting;

    /**
     * Formats a live time in 12-hour clock form, such as "09:05 PM".
     */
    private String getLiveTime(Date date){
        if (date == null) {
            return "";
        }
        // Zero and negative times give an empty label, the same as a null date.
        if (date.getTime() <= 0) {
            return "";
        }
        return Utils.dateToString(date, "hh:mm a");
    }

    private void castToChrome() {
        if (getActivity() == null) return;
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) return;
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() == null) return;
        // Set before the early returns below, so it stays true even when no load is issued.
        isCasting = true;

        // With no subtitle list yet and subtitles not flagged ready, the UI switches to remote
        // mode and the cast is deferred. shouldCastWhenSubtitleReady records that this cast is
        // still owed.
        if (Utils.isArrayEmpty(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList()) && !isSubtitleReady) {
            setMode(PlayerMode.Remote);
            shouldCastWhenSubtitleReady = true;
            return;
        }
        // Only main playlist items are cast; any other item type returns here with isCasting
        // already true.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() != NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main)
            return;

        CastSession session = CastContext.getSharedInstance(getActivity().getApplicationContext()).getSessionManager().getCurrentCastSession();
        if (session != null && session.isConnected()) {
            session.addCastListener(castListener);
            remoteMediaClient = session.getRemoteMediaClient();
            if (remoteMediaClient == null) {
                Log.w(TAG, "testChromecast(): null RemoteMediaClient");
                return;
            }

            // The pending auto-hide of the control panel is cancelled before the load starts.
            rootView.removeCallbacks(hidePanelRunnable);

            remoteMediaClient.addProgressListener(rmcProgressListener, 1000L);

            final BasicCheckoutModels.GetVideoURLBaseOutputModel data;
            if (isStartOverEnabled && (startoverCheckoutData != null)) {
                data = ((BasicCheckoutModels.NMAFCheckoutDataImpl) startoverCheckoutData).checkoutResponse;
            } else {
                data = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
            }
            Log.d(TAG, "castbookmark: " + castBookmark);
            Log.d(TAG, "currentPos: " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition());
            Log.d(TAG, "data.bookmark: " + data.bookmark * 1000L);

            // Resume point in milliseconds, first match wins: an earlier cast position, then the
            // local player's position, then the server bookmark scaled from seconds (a bookmark of
            // 90 becomes 90000). The server value is used only while the local player still
            // reports 0.
            long bookmark = castBookmark > 0 ? castBookmark : (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition() == 0) ? (data.bookmark * 1000L) : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition();
            // After playback has ended, the full duration replaces any resume point, so the
            // receiver opens at the end. The later load also turns autoplay off in this case.
            if (playbackEnded) {
                bookmark = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration();
            }
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
            if (bookmark > 0) {
                Log.d(TAG, "bookmark: " + bookmark);
                // Start-over content is loaded with a negated position, so a resume point of 90000
                // ms is sent as -90000. A plain (non-start-over) load sends 90000 unchanged.
                remotePlayerLoadVideo(productId, title, new String[]{data.asset.hls.adaptive[0]}, isStartOverEnabled ? (-1L * bookmark) : bookmark, data.drmToken, ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutType.name(), ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.isWatermark);
                // Kept so that a later cast reuses this position rather than reading the local
                // player again.
                castBookmark = bookmark;
            } else {
                Log.d(TAG, "Try cast slate");
                // An empty adaptive list means nothing is loaded, and the mode stays as it was.
                if (data.asset.hls.adaptive.length > 0) {
                    // Rotate the first URL to the end so the slate entries play first
                    final String[] slateArr = new String[data.asset.hls.adaptive.length];
                    if (data.asset.hls.adaptive.length > 1) {
                        System.arraycopy(data.asset.hls.adaptive, 1, slateArr, 0, data.asset.hls.adaptive.length - 1);
                    }
                    // Example: [A, B, C] becomes [B, C, A], so the main stream A is the last queue
                    // item.
                    slateArr[slateArr.length - 1] = data.asset.hls.adaptive[0];

                    remotePlayerLoadVideo(productId, title, slateArr, 0L, data.drmToken, ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutType.name(), ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.isWatermark);
                }
            }
        } else {
            Log.w(TAG, "testChromecast(): not connected to a cast device");
        }
    }

    /**
     * Single-URL variant. Note the parameter order (checkoutType before bookmark) differs from the
     * queue variant below.
     */
    private void remotePlayerLoadVideo(String productId, String title, String url, String checkoutType, long bookmark, String drmToken, boolean isWatermark) {
        Log.d("remotePlayerLoadVideo", "bookmark:" + bookmark);
        List<MediaTrack> trackList = new ArrayList<>();
        List<Long> activeTrackIdList = new ArrayList<>();

        NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem[] configs = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList();
        String language = NMAFLanguageUtils.getSharedInstance().getLanguage();
        if (!Utils.isArrayEmpty(configs)) {
            // Subtitle choice, first match wins. A hidden subtitle means none; otherwise the last
            // chosen subtitle, else the player's current one.
            NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem subtitle = subtitleNotShown ? null : currentSubtitle != null ? currentSubtitle : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
            Log.d(NMAFBasicCheckout.LOGTAG, "currentSubtitle: " + currentSubtitle + ", getSubtitle(): " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle());
            // Track 0 is the "subtitle off" entry, followed by one track per subtitle
            for (int i = 0; i <= configs.length; i++) {
                MediaTrack track;
                if (i == 0) {
                    track = CastVideoProvider.buildTrack(0L, "text", "subtitle", tryGetString(R.string.subtitle_off), "", tryGetString(R.string.subtitle_off), tryGetString(R.string.subtitle_off));
                } else {
                    MediaTrack t = CastVideoProvider.buildTrack(i, "text", "subtitle", configs[i - 1].url, "", configs[i - 1].code, configs[i - 1].code);
                    track = t;
                }
                trackList.add(track);
                // Exactly one text track is marked active: "off" when no subtitle is chosen,
                // otherwise every config whose code matches the chosen one.
                if (i == 0 && subtitle == null) {
                    activeTrackIdList.add(track.getId());
                } else if (i > 0 && (subtitle != null) && configs[i - 1].code.equals(subtitle.code)) {
                    activeTrackIdList.add(track.getId());
                }
            }
        }

        NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo[] audioTracks = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks();
        if (!Utils.isArrayEmpty(audioTracks)) {
            // Audio choice, first match wins: the last chosen track, else the player's current
            // one. With neither, no audio track is marked active.
            NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo currentAudioTrack = this.currentTrack != null ? this.currentTrack : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTrack();
            for (int i = 0; i < audioTracks.length; i++) {
                // Audio track ids start at 0, the same numbers the text and bitrate tracks use.
                // The "audio" and "bitrate" type strings tell them apart.
                MediaTrack track = CastVideoProvider.buildTrack(i, "audio", null, audioTracks[i].code, "application/x-mpegurl", audioTracks[i].displayName, audioTracks[i].code);
                trackList.add(track);
                if (currentAudioTrack != null && audioTracks[i].code.equals(currentAudioTrack.code)) {
                    activeTrackIdList.add(track.getId());
                }
            }
        }

        // Two fixed bitrate tracks: id 0 is the helper's high bitrate and id 1 is 960000. Neither
        // one is ever put in the active list.
        MediaTrack highBitrateTrack = CastVideoProvider.buildTrack(0L, "bitrate", null, "" + NMAFMediaPlayerUIHelper.getHighBitrate(), "", tryGetString(R.string.high), language);
        MediaTrack mediumBitrateTrack = CastVideoProvider.buildTrack(1L, "bitrate", null, "960000", "", tryGetString(R.string.medium), language);

        trackList.add(highBitrateTrack);
        trackList.add(mediumBitrateTrack);

        MediaInfo info = CastVideoProvider.buildMediaInfo(productId, title, url, checkoutType, getCurrentItemType().name(), "", 0L, bookmark, trackList, drmToken, isWatermark);

        final long[] activeTrackIds = new long[activeTrackIdList.size()];
        for (int i = 0; i < activeTrackIdList.size(); i++) {
            activeTrackIds[i] = activeTrackIdList.get(i).longValue();
        }
        // This fragment is registered for remote media updates before the load, so status from the
        // new media reaches it.
        remoteMediaClient.addListener(this);

        // Loads a single media item at the bookmark position. Autoplay is off only once playback
        // has ended.
        remoteMediaClient.load(info,
                new MediaLoadOptions.Builder()
                        .setActiveTrackIds(activeTrackIds)
                        .setPlayPosition(bookmark)
                        .setAutoplay(!playbackEnded)
                        .build()
        ).setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
            @Override
            public void onResult(
                    @NonNull RemoteMediaClient.MediaChannelResult result) {
                Log.i(TAG, "onResult: " + result.getStatus());
                // A successful load switches to remote mode. A failure of any kind returns to
                // local mode, with no 2103 exception here.
                if (result.getStatus().isSuccess()) {
                    isCasting = true;
                    setMode(PlayerMode.Remote);
                    applyAnimation(true, true);
                } else {
                    setMode(PlayerMode.Local);
                }
            }
        });
    }

    /**
     * Queue variant used by castToChrome. The urls become consecutive queue items, and subtitle
     * tracks are labelled with the config's en field rather than its code.
     */
    private void remotePlayerLoadVideo(String productId, String title, String[] urls, long bookmark, String drmToken, String checkoutType, boolean isWatermark) {
        Log.d("remotePlayerLoadVideo", "bookmark:" + bookmark);
        List<MediaTrack> trackList = new ArrayList<>();
        List<Long> activeTrackIdList = new ArrayList<>();

        NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem[] configs = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList();
        String language = NMAFLanguageUtils.getSharedInstance().getLanguage();
        if (!Utils.isArrayEmpty(configs)) {
            NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem subtitle = subtitleNotShown ? null : currentSubtitle != null ? currentSubtitle : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
            Log.d(NMAFBasicCheckout.LOGTAG, "currentSubtitle: " + currentSubtitle + ", getSubtitle(): " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle());
            // Track 0 is the "subtitle off" entry, followed by one track per subtitle
            for (int i = 0; i <= configs.length; i++) {
                MediaTrack track;
                if (i == 0) {
                    track = CastVideoProvider.buildTrack(0L, "text", "subtitle", tryGetString(R.string.subtitle_off), "", tryGetString(R.string.subtitle_off), tryGetString(R.string.subtitle_off));
                } else {
                    MediaTrack t = CastVideoProvider.buildTrack(i, "text", "subtitle", configs[i - 1].url, "", configs[i - 1].en, configs[i - 1].code);
                    track = t;
                }
                trackList.add(track);
                if (i == 0 && subtitle == null) {
                    activeTrackIdList.add(track.getId());
                } else if (i > 0 && (subtitle != null) && configs[i - 1].code.equals(subtitle.code)) {
                    activeTrackIdList.add(track.getId());
                }
            }
        }

        NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo[] audioTracks = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks();
        if (!Utils.isArrayEmpty(audioTracks)) {
            NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo currentAudioTrack = this.currentTrack != null ? this.currentTrack : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTrack();
            for (int i = 0; i < audioTracks.length; i++) {
                MediaTrack track = CastVideoProvider.buildTrack(i, "audio", null, audioTracks[i].code, "application/x-mpegurl", audioTracks[i].displayName, audioTracks[i].code);
                trackList.add(track);
                if (currentAudioTrack != null && audioTracks[i].code.equals(currentAudioTrack.code)) {
                    activeTrackIdList.add(track.getId());
                }
            }
        }

        MediaTrack highBitrateTrack = CastVideoProvider.buildTrack(0L, "bitrate", null, "" + NMAFMediaPlayerUIHelper.getHighBitrate(), "", tryGetString(R.string.high), language);
        MediaTrack mediumBitrateTrack = CastVideoProvider.buildTrack(1L, "bitrate", null, "960000", "", tryGetString(R.string.medium), language);

        trackList.add(highBitrateTrack);
        trackList.add(mediumBitrateTrack);

        final long[] activeTrackIds = new long[activeTrackIdList.size()];
        for (int i = 0; i < activeTrackIdList.size(); i++) {
            activeTrackIds[i] = activeTrackIdList.get(i).longValue();
        }
        remoteMediaClient.addListener(this);
        remoteMediaClient.queueLoad(
                CastVideoProvider.buildMediaQueueItems(
                        productId, title, urls, "", 0L, bookmark, trackList, drmToken, !playbackEnded, activeTrackIds, checkoutType, isWatermark, isLive
                ),
                bookmark == 0 ? 0 : urls.length - 1,
                MediaStatus.REPEAT_MODE_REPEAT_OFF,
                null).setResultCallback(
                new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                    @Override
                    public void onResult(@NonNull RemoteMediaClient.MediaChannelResult result) {
                        Log.i(TAG, "onResult: " + result.getStatus());
                        if (result.getStatus().isSuccess()) {
                            isCasting = true;
                            setMode(PlayerMode.Remote);
                            applyAnimation(true, true);
                        } else if (result.getStatus().getStatusCode() != 2103) {
                            setMode(PlayerMode.Local);
                        }
                    }
                });
    }

    /**
     * True only when a session manager exists and its current cast session is both present and
     * connected.
     */
    private boolean isCastConnected() {
        return (mSessionManager != null) && (mSessionManager.getCurrentCastSession() != null) && mSessionManager.getCurrentCastSession().isConnected();
    }

}
