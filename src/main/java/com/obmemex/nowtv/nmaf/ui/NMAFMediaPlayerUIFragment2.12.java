package com.obmemex.nowtv.nmaf.ui;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.obmemex.nowtv.nmaf.CastVideoProvider;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import java.util.ArrayList;
import java.util.List;

/** MediaPlayer UI, to handle ui controller for video playback.
 *
 * Currently capable for Subtitles / Audio tracks / Video bit rates on chromecast
 */
@SuppressWarnings("deprecation")
public class NMAFMediaPlayerUIFragment2 extends Fragment implements
        ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener,
        ViewTreeObserver.OnWindowFocusChangeListener {

    private static final String TAG;
    
    private RemoteMediaClient.Callback rmcCallback;


    protected ViewGroup rootView;

    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem[] subtitleConfigItems;
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo[] audioTrackInfos;

    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem currentSubtitle;

    private boolean subtitleNotShown = false;
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo currentTrack;
    
    protected boolean isLive;
    
    private boolean playbackEnded;

    private boolean isControlShown;

    protected Runnable hidePanelRunnable;

    private boolean isCasting;


    /**
     * Builds cast tracks for subtitles, audio and bitrate, then queues every content URL on the
     * receiver. It falls back to local mode when no remote client exists or the load fails.
     */
    private void remotePlayerLoadVideo(String videoId, String title, String description,
                                       String[] contentUrls, long bookmarkSec, String licenseUrl,
                                       String imageUrl, boolean isRecommended) {
        Log.d("remotePlayerLoadVideo", "bookmark:"+bookmarkSec);
        List<MediaTrack> mediaTracks = new ArrayList<>();
        List<Long> activeTrackIds = new ArrayList<>();
        String lang = NMAFLanguageUtils.getSharedInstance().getLanguage();


        // Subtitle tracks are sent only when subtitles are configured. Track ids run from 0 to
        // length, so three configured items give ids 0, 1, 2 and 3.
        if (!Utils.isArrayEmpty(subtitleConfigItems)) {
            NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem selectedSubtitle;
            // When subtitles are marked hidden, the "off" track becomes active even if a current
            // subtitle is set.
            if (subtitleNotShown) {
                selectedSubtitle = null;
            } else {
                selectedSubtitle = currentSubtitle;
                // With no subtitle picked in this fragment, the player's current subtitle decides
                // which track starts active.
                if (selectedSubtitle == null) {
                    selectedSubtitle = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
                }
            }

            Log.d(NMAFBasicCheckout.LOGTAG, "currentSubtitle: "+currentSubtitle+", getSubtitle(): "+currentSubtitle);

            // index 0 is the "subtitle off" track, the configured subtitles follow it
            for (int i = 0; i <= subtitleConfigItems.length; i++) {

                MediaTrack mediaTrack;
                if (i == 0) {
                    mediaTrack = CastVideoProvider.buildTrack(0, "text",
                            "subtitle", tryGetString(R.string.subtitle_off),"",
                            tryGetString(R.string.subtitle_off), tryGetString(R.string.subtitle_off));

                }else {
                    String displayName = subtitleConfigItems[i - 1].url;
                    String language = subtitleConfigItems[i - 1].en;
                    String languageCode = subtitleConfigItems[i - 1].code;
                    mediaTrack = CastVideoProvider.buildTrack(i, "text", "subtitle",
                            displayName, "", language, languageCode);
                }
                mediaTracks.add(mediaTrack);

                // The "off" track is active only when nothing is selected. Otherwise every
                // configured item whose code equals the selected code is active, so two items
                // sharing a code both become active.
                if (i == 0 && selectedSubtitle == null) {
                    activeTrackIds.add(mediaTrack.getId());
                }else {
                    if (i > 0 && selectedSubtitle != null && subtitleConfigItems[i-1].code.equals(selectedSubtitle.code)) {
                        activeTrackIds.add(mediaTrack.getId());
                    }
                }
            }
        }
        if (!Utils.isArrayEmpty(audioTrackInfos)) {
            for (int i = 0; i < audioTrackInfos.length; i++) {
                String displayName = audioTrackInfos[i].code;
                String language = audioTrackInfos[i].displayName;
                String languageCode = audioTrackInfos[i].code;
                // Audio track ids are the array index, starting at 0.
                MediaTrack mediaTrack = CastVideoProvider.buildTrack(i, "audio", null,
                        displayName, "application/x-mpegurl",
                        language,
                        languageCode
                );
                mediaTracks.add(mediaTrack);

                // An audio track is active only when its code matches currentTrack. A null
                // currentTrack leaves no audio track active.
                if (currentTrack != null && audioTrackInfos[i].code.equals(currentTrack.code)) {
                    activeTrackIds.add(mediaTrack.getId());
                }
            }
        }

        // The two bitrate tracks, ids 0 and 1, are always added, even when there are no subtitle
        // or audio tracks.
        String brName2 = "" + NMAFMediaPlayerUIHelper.getHighBitrate();
        MediaTrack bitrateTrack = CastVideoProvider.buildTrack(0,
                "bitrate", null, brName2, "",
                tryGetString(R.string.high), lang);
        MediaTrack bitrateTrack2 = CastVideoProvider.buildTrack(1,
                "bitrate", null, "960000", "",
                tryGetString(R.string.medium), lang);
        mediaTracks.add(bitrateTrack);
        mediaTracks.add(bitrateTrack2);


        // The cast load options take a primitive long array, so the boxed list is copied across.
        long[] activeTrackIds2 = new long[activeTrackIds.size()];

        for (int i = 0; i < activeTrackIds.size(); i++) {
            activeTrackIds2[i] = activeTrackIds.get(i).longValue();
        }

        // Without a connected remote client nothing is registered or loaded, and playback goes
        // back to local.
        RemoteMediaClient mRemoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
        if (mRemoteMediaClient == null) {
            setMode(PlayerMode.Local);
            return;
        }

        // The callback is registered before loading, so status updates caused by this load reach
        // the fragment.
        mRemoteMediaClient.registerCallback(rmcCallback);

        MediaQueueItem[] mediaQueueItems = CastVideoProvider.buildMediaQueueItems(videoId, title, description,
                contentUrls,
                "",
                0L,
                bookmarkSec,
                mediaTracks,
                licenseUrl,
                !playbackEnded, activeTrackIds2, imageUrl, isRecommended, isLive);
        // with a bookmark, start from the last queue item
        int startIndex = 0;
        // A non-zero bookmark starts playback at the last queue item instead of the first.
        if (bookmarkSec != 0) {
            startIndex = contentUrls.length -1;
        }
        mRemoteMediaClient.queueLoad(mediaQueueItems, startIndex, 0,
                null).setResultCallback(
                new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                    @Override
                    public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                        Log.i(TAG, "onResult: "+mediaChannelResult.getStatus());
                        if (mediaChannelResult.getStatus().isSuccess()) {
                            // Casting is marked only after the receiver confirms the load.
                            isCasting = true;
                            setMode(PlayerMode.Remote);
                            applyAnimation(true, true);
                        } else {
                            // A failure with status code 2103 leaves the mode and panel untouched.
                            // Any other failure returns to local playback.
                            if (mediaChannelResult.getStatus().getStatusCode() != 2103) {
                                if (isControlShown) {
                                    // The control panel's auto-hide is re-armed to run 5000 ms
                                    // later.
                                    rootView.postDelayed(hidePanelRunnable, 5000L);
                                }
                                setMode(PlayerMode.Local);
                            }
                        }
                    }

                });


    }

    /**
     * Single-item variant: loads one MediaInfo instead of a queue. Unlike the queue variant, it
     * ignores the hidden-subtitle flag and the player's subtitle, and uses the subtitle code as
     * the track language.
     */
    private void remotePlayerLoadVideo(String videoId, String title, String description, String contentUrl, String imageUrl, long startPointTimeStamp, String licenseUrl, boolean autoPlay) {
        Log.d("remotePlayerLoadVideo", "bookmark:"+startPointTimeStamp);
        List<MediaTrack> mediaTracks = new ArrayList<>();
        List<Long> activeTrackIds = new ArrayList<>();
        String lang = NMAFLanguageUtils.getSharedInstance().getLanguage();

        if (!Utils.isArrayEmpty(subtitleConfigItems)) {
            // index 0 is the "subtitle off" track, the configured subtitles follow it
            for (int i = 0; i <= subtitleConfigItems.length; i++) {

                MediaTrack mediaTrack;
                if (i == 0) {
                    mediaTrack = CastVideoProvider.buildTrack(0, "text",
                            "subtitle", tryGetString(R.string.subtitle_off),"",
                            tryGetString(R.string.subtitle_off), tryGetString(R.string.subtitle_off));

                }else {
                    String displayName = subtitleConfigItems[i - 1].url;
                    String language = subtitleConfigItems[i - 1].code;
                    String languageCode = subtitleConfigItems[i - 1].code;
                    mediaTrack = CastVideoProvider.buildTrack(i, "text", "subtitle",
                            displayName, "", language, languageCode);
                }
                mediaTracks.add(mediaTrack);

                // The active subtitle comes only from currentSubtitle. A null value selects the
                // "off" track.
                if (i == 0 && currentSubtitle == null) {
                    activeTrackIds.add(mediaTrack.getId());
                }else {
                    if (i > 0 && currentSubtitle != null && subtitleConfigItems[i-1].code.equals(currentSubtitle.code)) {
                        activeTrackIds.add(mediaTrack.getId());
                    }
                }
            }
        }
        if (!Utils.isArrayEmpty(audioTrackInfos)) {
            for (int i = 0; i < audioTrackInfos.length; i++) {
                String displayName = audioTrackInfos[i].code;
                String language = audioTrackInfos[i].displayName;
                String languageCode = audioTrackInfos[i].code;
                MediaTrack mediaTrack = CastVideoProvider.buildTrack(i, "audio", null,
                        displayName, "application/x-mpegurl",
                                language,
                                languageCode
                      );
                mediaTracks.add(mediaTrack);

                if (currentTrack != null && audioTrackInfos[i].code.equals(currentTrack.code)) {
                    activeTrackIds.add(mediaTrack.getId());
                }
            }
        }

        String brName2 = "" + NMAFMediaPlayerUIHelper.getHighBitrate();
        MediaTrack bitrateTrack = CastVideoProvider.buildTrack(0,
                "bitrate", null, brName2, "",
                tryGetString(R.string.high), lang);
        MediaTrack bitrateTrack2 = CastVideoProvider.buildTrack(1,
                "bitrate", null, "960000", "",
                tryGetString(R.string.medium), lang);
        mediaTracks.add(bitrateTrack);
        mediaTracks.add(bitrateTrack2);


       // The item type name comes from the current item, so getCurrentItemType must be non-null
       // here.
       MediaInfo mediaInfo = CastVideoProvider.buildMediaInfo(videoId,
               title, description,
               contentUrl,
               imageUrl, getCurrentItemType().name(),
               "",
               0L,
               startPointTimeStamp,
               mediaTracks, licenseUrl, autoPlay);

        long[] activeTrackIds2 = new long[activeTrackIds.size()];

        for (int i = 0; i < activeTrackIds.size(); i++) {
            activeTrackIds2[i] = activeTrackIds.get(i).longValue();
        }

        RemoteMediaClient mRemoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
        if (mRemoteMediaClient == null) {
            setMode(PlayerMode.Local);
            return;
        }

        mRemoteMediaClient.registerCallback(rmcCallback);
        // Autoplay on the receiver follows playbackEnded, not the autoPlay argument passed into
        // MediaInfo. The start position is the same startPointTimeStamp given to MediaInfo.
        mRemoteMediaClient.load(mediaInfo,
                new MediaLoadOptions.Builder()
                        .setActiveTrackIds(activeTrackIds2)
                        .setPlayPosition(startPointTimeStamp).setAutoplay(!playbackEnded).build())
                .setResultCallback(
                new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                    @Override
                    public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                        Log.i(TAG, "onResult: "+mediaChannelResult.getStatus());
                        if (mediaChannelResult.getStatus().isSuccess()) {
                            isCasting = true;
                            setMode(PlayerMode.Remote);
                            applyAnimation(true, true);
                        } else {
                            // Every load failure in this variant returns to local mode, with no
                            // status code exempted.
                            setMode(PlayerMode.Local);
                        }
                    }

                });


    }


}
