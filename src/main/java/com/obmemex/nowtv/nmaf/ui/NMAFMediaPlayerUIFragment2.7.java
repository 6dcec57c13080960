package com.obmemex.nowtv.nmaf.ui;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class NMAFMediaPlayerUIFragment2 extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener {
    private final static String TAG = NMAFMediaPlayerUIFragment2.class.getSimpleName();
    private DataModels.NMAFOTTGetEpgDetailProgramsModel currentProgram;
    protected ViewGroup rootView;
    protected Runnable hidePanelRunnable;
    private TextView tv_npid;
    private boolean controlAnimationPlaying;
    private boolean isControlShown;
    private boolean isInfoShown;
    protected boolean isLive;
    private PlayerMode mode;

    // subtitle and audio
    private boolean shouldSetTracks;
    private boolean isSubtitleReady;
    private boolean isCasting;
    private boolean hasRequestedAd;
    private int adDuration;
    private boolean isStartOverEnabled;
    private boolean playbackEnded;

    private Runnable showNpidRunnable;

    private int currentBitrate;

    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem currentSubtitle;
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo currentTrack;

    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem[] subtitleConfigItems;
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo[] audioTrackInfos;

    private boolean subtitleReloading;

    private int tempAudioId;
    private int tempSubtitleId;
    private int tempQualityId;

    private long playerErrorCode;

    private DataModels.SkipProductDetailModel skipProductDetailModel;

    private String mSubtitleCode;
    private String mAudioCode;

    int toSeek;

    private ScheduledExecutorService vastTimerTask;
    private ScheduledFuture vastTimer;

    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener initPlayerListener() {
        Log.d(TAG, "initPlayerListener()");
        return new NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener() {
            private final String LOGTAG = NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener.class.getSimpleName();

            @Override
            public void onPlaybackStreamingStatusChanged(int i) {
                Log.i(LOGTAG, "Streaming... " + i);
                // Tracks are applied only once, on the first report of 100 while shouldSetTracks
                // is set; the flag is cleared at once so later 100 reports do not re-apply them.
                if (shouldSetTracks && i == 100) {
                    shouldSetTracks = false;
                    // Posting to the root view runs the track and subtitle change on the UI
                    // thread, after the streaming callback has returned.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (currentTrack != null) {
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().setAudioTrack(currentTrack);
                            }
                            Log.d(LOGTAG, "set subtitle to " + currentSubtitle);
                            // currentSubtitle may be null here, and it is still passed to
                            // setSubtitle.
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(currentSubtitle);
                        }
                    });
                }
            }

            @Override
            public void onPlaybackInformation(NMAFMediaPlayerControllerBaseClass.InfoType infoType, int i) {
                Log.i(LOGTAG, "onPlaybackInformation... " + infoType.name() + i);
                // main content is playing while the ad layout is still visible: tear down the ad UI
                if (isPrimaryContentPlaying() && rootView.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE) {
                    Log.d(LOGTAG, "isPrimaryContentPlaying()");
                    adDuration = -1;
                    // Cancel and null the timer before shutting down its executor; a later
                    // VastBegin calls initVastTimer again, and the null check keeps this teardown
                    // from running twice on one timer.
                    if (vastTimer != null) {
                        vastTimer.cancel(true);
                        vastTimer = null;
                        vastTimerTask.shutdown();
                    }
                    Utils.disableView(rootView.findViewById(R.id.adLayout));
                    Utils.disableView(rootView.findViewById(R.id.adCounterLayout));
                    Utils.disableView(rootView.findViewById(R.id.adSkipLayout));
                    Utils.disableView(rootView.findViewById(R.id.tv_ad_remains));
                    Utils.disableView(rootView.findViewById(R.id.tv_ad_more));
                    rootView.findViewById(R.id.tv_player_title).setVisibility(View.VISIBLE);
                    Utils.disableView(rootView.findViewById(R.id.btn_info));
                }
                // Pending selections in tempSubtitleId, tempAudioId and tempQualityId are applied
                // only after the first frame and only once subtitles have been retrieved; -1 means
                // nothing is pending.
                if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.FirstFrameDisplayed) {
                    if (isSubtitleReady) {
                        if (mode == PlayerMode.Remote) {
                            if (isPrimaryContentPlaying() && !isCasting) {
                                castToChrome();
                            }
                        } else {
                            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                                // tempSubtitleId is one-based with 0 meaning off, so id 3 selects
                                // subtitleConfigItems[2]. If the list is still null, the id stays
                                // pending and the current subtitle is re-applied.
                                if (tempSubtitleId != -1) {
                                    if (subtitleConfigItems == null)
                                        subtitleConfigItems = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList();
                                    if (tempSubtitleId == 0) {
                                        currentSubtitle = null;
                                        tempSubtitleId = -1;
                                    } else if (subtitleConfigItems != null) {
                                        // An out-of-range id leaves currentSubtitle unchanged but
                                        // still clears the pending id.
                                        if (subtitleConfigItems.length > tempSubtitleId - 1)
                                            currentSubtitle = subtitleConfigItems[tempSubtitleId - 1];
                                        tempSubtitleId = -1;
                                    }
                                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(currentSubtitle);
                                }
                                // Unlike subtitles, tempAudioId is zero-based with no "off" value,
                                // so id 1 selects audioTrackInfos[1].
                                if (tempAudioId != -1) {
                                    if (audioTrackInfos == null)
                                        audioTrackInfos = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks();
                                    if (audioTrackInfos != null) {
                                        if (audioTrackInfos.length > tempAudioId)
                                            currentTrack = audioTrackInfos[tempAudioId];
                                        if (currentTrack != null) {
                                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setAudioTrack(currentTrack);
                                        }
                                        tempAudioId = -1;
                                    }
                                }
                                // Quality 0 picks the helper's high bitrate; any other pending id
                                // uses a fixed 960000.
                                if (tempQualityId != -1) {
                                    if (tempQualityId == 0) {
                                        currentBitrate = NMAFMediaPlayerUIHelper.getHighBitrate();
                                    } else {
                                        currentBitrate = 960000;
                                    }
                                    tempQualityId = -1;
                                }
                            }
                        }
                    }
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.SubtitleRetrieved) {
                    Log.i(LOGTAG, "Subtitle Retrieved... " + i);
                    isSubtitleReady = true;
                    subtitleConfigItems = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList();
                    // A saved subtitle code takes priority over the player's current subtitle. The
                    // "off" check sits inside the loop, so it only takes effect when the list has
                    // at least one item.
                    if (!TextUtils.isEmpty(mSubtitleCode)) {
                        for (NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem subtitleConfigItem : subtitleConfigItems) {
                            if ("off".equals(mSubtitleCode)) {
                                turnSubtitleOff();
                                break;
                            }
                            // If no item matches the saved code, currentSubtitle keeps its
                            // previous value.
                            if (subtitleConfigItem.code.equals(mSubtitleCode)) {
                                currentSubtitle = subtitleConfigItem;
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(currentSubtitle);
                                break;
                            }
                        }
                    } else {
                        currentSubtitle = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
                    }

                    audioTrackInfos = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks();
                    // A saved audio code wins; with no match, currentTrack is left as it was and
                    // the player keeps its own track.
                    if (!TextUtils.isEmpty(mAudioCode)) {
                        for (NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo audioTrackInfo : audioTrackInfos) {
                            if (audioTrackInfo.code.equals(mAudioCode)) {
                                currentTrack = audioTrackInfo;
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().setAudioTrack(currentTrack);
                                break;
                            }
                        }
                    } else {
                        currentTrack = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTrack();
                    }
                    toggleSettingsVisibility(getCurrentItemType());
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.DurationChanged) {
                    Log.i(LOGTAG, "Duration Changed... " + i);
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.BitrateChanged) {
                    // toSeek == -1 means no seek is pending; bitrate changes during a seek do not
                    // refresh the seekbar.
                    if (toSeek == -1) {
                        playbackEnded = false;
                        // Live without start-over has no usable timeline: with a program it is
                        // drawn from the program times (the -1 arguments), otherwise seeking is
                        // disabled.
                        if(isLive && !isStartOverEnabled){
                            if(currentProgram != null){
                                updateTimeSeekbarUI(-1, -1, false);
                            }else {
                                rootView.findViewById(R.id.seekBar).setEnabled(false);
                            }
                        } else if (mode != PlayerMode.Remote && getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
                            NMAFMediaPlayerUIHelper.getInstance().isBitrateChanged = true;
                            updateTimeSeekbarUI(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition(), getDuration(), false);
                        }
                    }
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.VastBegin) {
                    Log.d(LOGTAG, "VastBegin");
                    Log.d("PrimaryContentPlaying", "VastBegin,PrimaryContentPlaying:" + isPrimaryContentPlaying());
                    // adDuration holds the ad length while an ad plays and is reset to -1 when the
                    // ad ends or main content is detected.
                    adDuration = (int) getDuration();
                    initVastTimer();
                    if (mode != PlayerMode.TVBox) {
                        ((TextView) rootView.findViewById(R.id.tv_ad_more)).setText(tryGetString(R.string.ad_info));
                        rootView.findViewById(R.id.tv_ad_more).setOnClickListener(NMAFMediaPlayerUIFragment2.this);
                        Utils.enableView(rootView.findViewById(R.id.tv_ad_more));
                    } else {
                        Utils.disableView(rootView.findViewById(R.id.tv_ad_more));
                    }

                    tv_npid.setVisibility(View.GONE);
                    // The npid overlay is hidden and its pending show is cancelled so it cannot
                    // appear over the ad.
                    rootView.removeCallbacks(showNpidRunnable);

                    Utils.disableView(rootView.findViewById(R.id.btn_more));
                    Utils.disableView(rootView.findViewById(R.id.btn_info));
                    if (isControlShown) {
                        Log.d(LOGTAG, "VastBegin1, hide center and bottom");
                        // Cancelling the auto-hide first keeps it from acting on controls that are
                        // being hidden here.
                        rootView.removeCallbacks(hidePanelRunnable);
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                        rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tv_player_title).setVisibility(View.GONE);
                    }
                    Utils.enableView(rootView.findViewById(R.id.adLayout));
                    // The whole root becomes clickable during the ad so taps reach this fragment's
                    // onClick.
                    rootView.setOnClickListener(NMAFMediaPlayerUIFragment2.this);
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.VastEnd) {
                    Log.d(LOGTAG, "VastEnd");
                    adDuration = -1;
                    if (vastTimer != null) {
                        vastTimer.cancel(true);
                        vastTimer = null;
                        vastTimerTask.shutdown();
                    }
                    Utils.disableView(rootView.findViewById(R.id.adLayout));
                    Utils.disableView(rootView.findViewById(R.id.adCounterLayout));
                    Utils.disableView(rootView.findViewById(R.id.adSkipLayout));
                    Utils.disableView(rootView.findViewById(R.id.tv_ad_remains));
                    Utils.disableView(rootView.findViewById(R.id.tv_ad_more));
                    rootView.findViewById(R.id.tv_player_title).setVisibility(View.VISIBLE);
                    Utils.disableView(rootView.findViewById(R.id.btn_info));
                    // After the ad, the UI is rebuilt for whatever item type is now current.
                    initUI(getCurrentItemType());
                }

                // This is a separate if, not part of the chain above. i is the number of seconds
                // until the ad can be skipped; 0 swaps the countdown for the skip button.
                if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.VastSkippableInSec) {
                    Log.d(LOGTAG, "VastSkippableInSec");
                    if (i == 0) {
                        Utils.disableView(rootView.findViewById(R.id.adCounterLayout));
                        Utils.enableView(rootView.findViewById(R.id.adSkipLayout));
                        // Bringing the skip layout to the front keeps it above the ad layout so it
                        // can receive taps.
                        rootView.findViewById(R.id.adSkipLayout).bringToFront();
                        rootView.findViewById(R.id.adSkipLayout).setOnClickListener(NMAFMediaPlayerUIFragment2.this);
                        ((TextView) rootView.findViewById(R.id.tv_skip)).setText(
                                tryGetString(R.string.skip_ad));
                    } else {
                        Utils.disableView(rootView.findViewById(R.id.adSkipLayout));
                        Utils.enableView(rootView.findViewById(R.id.adCounterLayout));
                        ((TextView) rootView.findViewById(R.id.tvAdCount)).setText(String.format(tryGetString(R.string.skip_ad_after), i));
                    }
                }

            }

            @Override
            public void onBeforePrepare(NMAFMediaPlayerControllerBaseClass nmafMediaPlayerControllerBaseClass) {

            }

            @Override
            public void onPlaybackReady(NMAFMediaPlayerControllerBaseClass.PlaylistItem playlistItem) {
                Log.i(LOGTAG, "About to stream " + playlistItem);
                Constants.isPlayerFragmentLoading = false;

                // When a subtitle reload re-prepares the same item, the UI is not rebuilt; the
                // flag is cleared right after, so it covers only one ready event.
                if (!subtitleReloading) initUI(playlistItem.getType());

                subtitleReloading = false;
                playbackEnded = false;
                setSettingOptionEnable(true);

                if (playlistItem.getType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Slate) {
                    toggleSkipIntroCreditUI(-1);
                } else if (playlistItem.getType()
                        == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.TargetVideo) {
                    toggleSkipIntroCreditUI(-1);
                } else if (playlistItem.getType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
                    // Only non-live main content gets the skip intro/credits UI (argument 30);
                    // slates, target videos and live content pass -1 to hide it.
                    if(!isLive) {
                        toggleSkipIntroCreditUI(30);
                    } else {
                        toggleSkipIntroCreditUI(-1);
                    }
                }

                onPlaybackReadyExtra(playlistItem);
            }

            @Override
            public void onPlaybackSwitchToNext(NMAFMediaPlayerControllerBaseClass.PlaylistItem playlistItem) {
                Log.i(LOGTAG, "Switching to " + playlistItem);
                if (playlistItem == null) return;
                if (playlistItem.getType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Slate) {
                    toggleSkipIntroCreditUI(-1);
                } else if (playlistItem.getType()
                        == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.TargetVideo) {
                    toggleSkipIntroCreditUI(-1);
                } else if (playlistItem.getType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
                    if(!isLive) {
                        toggleSkipIntroCreditUI(30);
                    } else {
                        toggleSkipIntroCreditUI(-1);
                    }
                }
            }

            @Override
            public void onPlaybackStatusChanged(NMAFMediaPlayerControllerBaseClass.StatusType statusType, NMAFMediaPlayerControllerBaseClass.StatusType statusType1, NMAFMediaPlayerControllerBaseClass.PlaylistItem playlistItem) {
                Log.i(LOGTAG, "Status Changed... " + statusType.name());
                if (rootView.findViewById(R.id.btn_replay).getVisibility() == View.VISIBLE)
                    rootView.findViewById(R.id.btn_replay).setVisibility(View.GONE);
                if (rootView.findViewById(R.id.tv_current_time).getVisibility() != View.VISIBLE)
                    rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);
                // The keep-screen-on flag is cleared on pause only for primary content, so a
                // paused ad keeps the screen awake.
                if (statusType1.equals(NMAFMediaPlayerControllerBaseClass.StatusType.Paused)) {
                    rootView.findViewById(R.id.btn_play_pause).setSelected(false);
                    if (isPrimaryContentPlaying()) {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } else {
                    rootView.findViewById(R.id.btn_play_pause).setSelected(true);
                    setSettingOptionEnable(true);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                // hasRequestedAd is set only once, the first time main content is playing.
                if (statusType1.equals(NMAFMediaPlayerControllerBaseClass.StatusType.Playing)
                        && !hasRequestedAd
                        && getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
                    hasRequestedAd = true;
                }
            }

            @Override
            public void onItemPlaybackFinished(NMAFMediaPlayerControllerBaseClass.PlaylistItem playlistItem, NMAFMediaPlayerControllerBaseClass.FinishType finishType, Throwable throwable) {

            }

            @Override
            public void onPlaybackFinished(NMAFMediaPlayerControllerBaseClass.FinishType finishType, Throwable throwable) {

                if (finishType == NMAFMediaPlayerControllerBaseClass.FinishType.PlaybackEnded) {
                    Log.i(LOGTAG, "Playback completed");
                    playbackEnded = true;
                    // In remote mode, only playbackEnded is recorded; the local end-of-playback UI
                    // is skipped.
                    if (mode == PlayerMode.Remote) {
                        return;
                    }
                    setSettingOptionEnable(false);
                    if (!isLive) {
                        SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                        // The seekbar is forced to its max so the bar reads as finished, even if
                        // the last position update fell short.
                        seekBar.setProgress(seekBar.getMax());
                    }
                    if (!isLive) {
                        // With no next episode, the replay button is shown and the controls are
                        // revealed unless the info or picker panel is open.
                        if (skipProductDetailModel == null || TextUtils.isEmpty(skipProductDetailModel.nextEpisodeId)) {
                            if (!isLocalCheckout()) rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
                            Utils.enableView(rootView.findViewById(R.id.btn_replay));
                            if (!isInfoShown && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) {
                                // The show animation is not started while one is already playing
                                // or the controls are visible.
                                if(!controlAnimationPlaying && !isControlShown) applyAnimation(true, false);
                                rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                                rootView.removeCallbacks(hidePanelRunnable);
                            }
                        } else {
                            // Autoplay of the next episode happens only when the helper's skip
                            // status is 37 or 30.
                            if (NMAFMediaPlayerUIHelper.currentSkipStatus == 37 ||
                                    NMAFMediaPlayerUIHelper.currentSkipStatus == 30) {
                                playNextEpisode();
                            }
                        }
                    }
                } else if (finishType == NMAFMediaPlayerControllerBaseClass.FinishType.ConcurrentControlError) {
                    onError(20019);
                } else {
                    // The player's own error code is saved before the generic error 10007 is
                    // raised, so both are available.
                    playerErrorCode = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getErrorCode();
                    onError(10007);
                    Log.i(LOGTAG, "Playback error: " + finishType.name());
                }

            }

            @Override
            public void onPlaybackStreamDimensionChanged(int width, int height) {
                Log.i(LOGTAG, "Stream Dimension: " + width + "x" + height);
            }

            @Override
            public void onExternalDisplayDetected() {
                Log.i(LOGTAG, "External Display Detected");
            }
        };
    }

}
