package com.obmemex.nowtv.nmaf.ui;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.util.Calendar;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener,
        ViewTreeObserver.OnWindowFocusChangeListener, RemoteMediaClient.Listener {

    private static final String TAG;
    private ViewGroup rootView;
    private WebViewClient webViewClient;
    private PlayerMode mode;
    private boolean isCasting;
    private String productId;
    private boolean playbackEnded;
    private boolean isInfoShown;
    private boolean isStartOverEnabled;
    private boolean isLive;
    private boolean isControlShown;
    private boolean controlAnimationPlaying;
    private boolean hasRequestedAd;
    private boolean delayRecommend;
    private int adDuration;
    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem currentSubtitle;
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo currentTrack;
    private boolean shouldCastWhenSubtitleReady;
    private boolean shouldSetTracks;
    private boolean subtitleReloading;
    private boolean isSubtitleReady;
    private DataModels.OTTGetEPGDataProgramModel currentProgram;
    private Runnable hidePanelRunnable;
    private Runnable showNpidRunnable;
    private TextView tv_npid;
    int toSeek;
    private ScheduledExecutorService vastTimerTask;
    private ScheduledFuture vastTimer;

    /**
     * Builds the listener that keeps this fragment's controls, ad overlay, recommendation panel
     * and cast state in step with the player's callbacks. The callbacks reach rootView directly,
     * so they assume the view has been created.
     */
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener initPlayerListener() {
        Log.d(TAG, "initPlayerListener()");
        return new NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener() {
            private final String LOGTAG = NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener.class.getSimpleName();

            @Override
            public void onPlaybackSwitchToNext(NMAFMediaPlayerControllerBaseClass.PlaylistItem newItem) {
                Log.i(LOGTAG, "Switching to " + newItem);
            }

            @Override
            public void onPlaybackReady(NMAFMediaPlayerControllerBaseClass.PlaylistItem item) {
                Log.i(LOGTAG, "About to stream " + item);
                // set False when player starts
                Constants.isPlayerFragmentLoading = false;
                // A ready call caused by a subtitle reload must not rebuild the UI. The flag is
                // cleared right after, so only the one ready call that follows a reload is
                // skipped.
                if (!subtitleReloading) {
                    // if this ready call comes from a subtitle reload, just skip
                    initUI(item.getType());
                }
                subtitleReloading = false;
                playbackEnded = false;
            }

            @Override
            public void onPlaybackFinished(NMAFMediaPlayerControllerBaseClass.FinishType finishType, Throwable error) {
                if (finishType == NMAFMediaPlayerControllerBaseClass.FinishType.PlaybackEnded) {
                    Log.i(LOGTAG, "Playback completed");
                    playbackEnded = true;
                    // In Remote mode, playbackEnded is recorded but the seek bar and the up-next
                    // panel are left as they are.
                    if (mode==PlayerMode.Remote){
                        return;
                    }
                    if (!isLive) {
                        // Fills the seek bar to the end, because the last position update may fall
                        // short of the maximum. Live streams have no fixed end, so they are
                        // skipped.
                        SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                        seekBar.setProgress(seekBar.getMax());
                    }
                    // go to recommendation panel if 1) user is not using recommendation func 2) user is not using infomation panel
                    if (isLive || isLocalCheckout()) {
                        // no any end behavior if it is checking out
                    } else {
                        rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
                        Utils.disableView(rootView.findViewById(R.id.wv_next_episode));
                        WebView wvNextEpisode = rootView.findViewById(R.id.wv_next_episode);
                        wvNextEpisode.loadUrl("about:blank");
                        Utils.enableView(rootView.findViewById(R.id.btn_replay));
                        WebView wvRecommend = rootView.findViewById(R.id.wv_recommend);
                        wvRecommend.setBackgroundColor(0);
                        wvRecommend.getSettings().setJavaScriptEnabled(true);
                        wvRecommend.setWebViewClient(webViewClient);
                        wvRecommend.loadUrl(Utils.translateLink(mode, "[overlay]/product/player-upnext.html" + "?productId=%s" + "&deviceType=%s" + "&lang=%s", productId));
                        if (!isInfoShown && (rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE)) {
                            // While the control animation runs, only delayRecommend is set, so the
                            // panel is handled once the animation ends. When the controls are
                            // hidden they are animated in. When they are already shown, only the
                            // centre cover is hidden.
                            if (controlAnimationPlaying)
                                delayRecommend = true;
                            else if (!isControlShown)
                                applyAnimation(true, false);
                            else
                                rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                            // Removing the pending hide keeps the controls from being auto-hidden
                            // while the recommendation panel is up.
                            rootView.removeCallbacks(hidePanelRunnable);
                            Utils.enableView(rootView.findViewById(R.id.v_recommend));
                            rootView.findViewById(R.id.wv_recommend).requestFocus();
                        }
                    }
                } else if (finishType == NMAFMediaPlayerControllerBaseClass.FinishType.ConcurrentControlError) {
                    onError(20019);
                } else {
                    // Playback error has occured
                    onError(10007);
                    Log.i(LOGTAG, "Playback error: " + finishType.name());
                }
            }

            @Override
            public void onItemPlaybackFinished(NMAFMediaPlayerControllerBaseClass.PlaylistItem playlistItem, NMAFMediaPlayerControllerBaseClass.FinishType finishType, Throwable error) {

            }

            @Override
            public void onPlaybackStreamingStatusChanged(int i) {
                Log.i(LOGTAG, "Streaming... " + i);

                // Track restore runs once per shouldSetTracks request, on the first status of
                // exactly 100. The flag is cleared before posting, so later 100s do nothing. The
                // work is posted to rootView so the player is called on the UI thread.
                if (shouldSetTracks && i == 100) { // only once
                    shouldSetTracks = false;
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            // restore previous subtitle and audio track to player
                            if (currentTrack != null) {
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().setAudioTrack(currentTrack);
                            }

                            Log.d(LOGTAG, "set subtitle to " + currentSubtitle);
                            // The subtitle is set even when currentSubtitle is null, unlike the
                            // audio track.
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(currentSubtitle);
                        }
                    });
                }
            }

            @Override
            public void onPlaybackInformation(NMAFMediaPlayerControllerBaseClass.InfoType infoType, final int i) {
                Log.i(LOGTAG, "onPlaybackInformation... " + infoType.name() + i);
                // This check runs for every info type, before the per-type branches. When primary
                // content is playing but the ad overlay is still visible, the ad UI is torn down
                // here in the same way as on VastEnd.
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying() && rootView.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE) {
                    Log.d(LOGTAG, "isPrimaryContentPlaying()");
                    adDuration = -1;
                    // Nulling vastTimer makes a second teardown skip the cancel. The executor is
                    // shut down, so it will take no new tasks after this.
                    if (vastTimer != null) {
                        vastTimer.cancel(true);
                        vastTimer = null;
                        vastTimerTask.shutdown();
                    }
                    // hide adlayout
                    Utils.disableView(rootView.findViewById(R.id.adLayout));
                    Utils.disableView(rootView.findViewById(R.id.adCounterLayout));
                    Utils.disableView(rootView.findViewById(R.id.adSkipLayout));
                    Utils.disableView(rootView.findViewById(R.id.tv_ad_remains));
                    Utils.disableView(rootView.findViewById(R.id.tv_ad_more));
                    rootView.findViewById(R.id.tv_player_title).setVisibility(View.VISIBLE);
                    Utils.disableView(rootView.findViewById(R.id.btn_info));
                }
                if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.FirstFrameDisplayed) {
                    // On the first frame in Remote mode while not yet casting, playback is handed
                    // to the cast device. A non-main item, such as an ad, is skipped with
                    // playNextItem. The main item is paused so it does not also play locally.
                    if (mode == PlayerMode.Remote &&
                            (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) &&
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying() &&
                            !isCasting) {
                        castToChrome();
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null
                                && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() != NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().playNextItem();
                        } else {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                        }
                    }
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.SubtitleRetrieved) {
                    Log.i(LOGTAG, "Subtitle Retrieved... " + i);
                    isSubtitleReady = true;
                    currentSubtitle = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
                    toggleSettingsVisibility(getCurrentItemType());
                    if (mode == PlayerMode.Remote) {
                        // shouldCastWhenSubtitleReady forces a new cast even while already
                        // casting. It is cleared first so the forced cast happens only once.
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying() && (!isCasting || shouldCastWhenSubtitleReady)) {
                            shouldCastWhenSubtitleReady = false;
                            Log.d(TAG, "Cast Now");
                            updateCastBookmark();
                            castToChrome();
                        }
                    }
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.DurationChanged) {
                    Log.i(LOGTAG, "Duration Changed... " + i);
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.BitrateChanged) {
                    // Time display updates on bitrate changes only when toSeek is -1.
                    if (toSeek == -1) {
                        playbackEnded = false;

                        // Updated time display
                        if (isLive && !isStartOverEnabled) {
                            if (currentProgram != null) {
                                // Live without start-over shows the milliseconds elapsed since the
                                // programme's start_time. For example, a 10:00:00.0 start seen at
                                // 10:05:00 gives 300000. The value is cast to int, which wraps
                                // past about 24.8 days.
                                long currentTime = Calendar.getInstance().getTimeInMillis() - Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S").getTime();
                                SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                                seekBar.setProgress((int) currentTime);
                            } else {
                                rootView.findViewById(R.id.seekBar).setEnabled(false);
                            }
                        } else {
                            // Only local playback of the main item updates the time bar here.
                            // Remote playback and ad items are left alone.
                            if (mode != PlayerMode.Remote && getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
                                NMAFMediaPlayerUIHelper.getInstance().isBitrateChanged = true;
                                updateTimeSeekbarUI(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition(), NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration());
                            }
                        }
                    }
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.VastBegin) {
                    Log.d(LOGTAG, "VastBegin");
                    Log.d("PrimaryContentPlaying", "VastBegin," + "PrimaryContentPlaying:" + NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying());
                    // adDuration holds the ad's length while an ad is showing and is reset to -1
                    // when the ad ends.
                    adDuration = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration();
                    initVastTimer();

                    if (mode != PlayerMode.TVBox) {
                        TextView tv_ad_more = rootView.findViewById(R.id.tv_ad_more);
                        tv_ad_more.setText(tryGetString(R.string.ad_info));
                        rootView.findViewById(R.id.tv_ad_more).setOnClickListener(NMAFMediaPlayerUIFragment.this);
                    } else {
                        Utils.disableView(rootView.findViewById(R.id.tv_ad_more));
                    }
                    // During an ad, the npid label and its pending show are cancelled, and the
                    // more and info buttons are disabled.
                    tv_npid.setVisibility(View.GONE);
                    rootView.removeCallbacks(showNpidRunnable);
                    Utils.disableView(rootView.findViewById(R.id.btn_more));
                    Utils.disableView(rootView.findViewById(R.id.btn_info));
                    // When the controls are up as an ad starts, their auto-hide is dropped and the
                    // panels are hidden directly, so they do not cover the ad.
                    if (isControlShown) {
                        Log.d(LOGTAG, "VastBegin1, hide center and bottom");
                        rootView.removeCallbacks(hidePanelRunnable);
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                        rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tv_player_title).setVisibility(View.GONE);

                    }
                    Utils.enableView(rootView.findViewById(R.id.adLayout));
                    // Taps anywhere on the root view go to this fragment while an ad plays.
                    rootView.setOnClickListener(NMAFMediaPlayerUIFragment.this);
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
                // This is a separate if rather than an else-if, so it is checked on its own. An i
                // of 0 means the ad can be skipped now. Any other i is shown as the seconds left
                // before skipping.
                if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.VastSkippableInSec) {
                    Log.d(LOGTAG, "VastSkippableInSec");
                    if (i == 0) {
                        Utils.disableView(rootView.findViewById(R.id.adCounterLayout));
                        Utils.enableView(rootView.findViewById(R.id.adSkipLayout));
                        rootView.findViewById(R.id.adSkipLayout).bringToFront();
                        rootView.findViewById(R.id.adSkipLayout).setOnClickListener(NMAFMediaPlayerUIFragment.this);
                        TextView tv_skip_add = rootView.findViewById(R.id.tv_skip);
                        tv_skip_add.setText(tryGetString(R.string.skip_ad));
                    } else {
                        Utils.disableView(rootView.findViewById(R.id.adSkipLayout));
                        Utils.enableView(rootView.findViewById(R.id.adCounterLayout));
                        TextView tvAdCounter = rootView.findViewById(R.id.tvAdCount);
                        tvAdCounter.setText(String.format(tryGetString(R.string.skip_ad_after), i));
                    }
                }
            }

            @Override
            public void onPlaybackStreamDimensionChanged(final int width, final int height) {
                Log.i(LOGTAG, "Stream Dimension: " + width + "x" + height);
            }

            @Override
            public void onPlaybackStatusChanged(NMAFMediaPlayerControllerBaseClass.StatusType oldStatus, NMAFMediaPlayerControllerBaseClass.StatusType newStatus, NMAFMediaPlayerControllerBaseClass.PlaylistItem item) {
                Log.i(LOGTAG, "Status Changed... " + oldStatus.name());

                // hide replay button
                if (rootView.findViewById(R.id.btn_replay).getVisibility() == View.VISIBLE)
                    rootView.findViewById(R.id.btn_replay).setVisibility(View.GONE);
                if (rootView.findViewById(R.id.tv_current_time).getVisibility() != View.VISIBLE)
                    rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);
                if (newStatus.equals(NMAFMediaPlayerControllerBaseClass.StatusType.Paused)) {
                    rootView.findViewById(R.id.btn_play_pause).setSelected(false);
                    // Keep-screen-on is cleared only when primary content pauses. A paused ad
                    // leaves it set, and every status other than Paused sets it again.
                    if(NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()){
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } else {
                    rootView.findViewById(R.id.btn_play_pause).setSelected(true);
                    setSettingOptionEnable(true);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                // hasRequestedAd flips to true once, on the first Playing status of a main item,
                // and is never reset here.
                if (newStatus.equals(NMAFMediaPlayerControllerBaseClass.StatusType.Playing) &&
                        !hasRequestedAd &&
                        getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
                    hasRequestedAd = true;
                }
            }

            @Override
            public void onExternalDisplayDetected() {
                Log.i(LOGTAG, "External Display Detected");
            }
        };
    }

}
