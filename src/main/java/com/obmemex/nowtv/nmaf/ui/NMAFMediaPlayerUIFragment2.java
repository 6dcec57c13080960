package com.obmemex.nowtv.nmaf.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ui.channelList.ChannelItem;
import com.obmemex.nowtv.nmaf.ui.channelList.ChannelListAdapter;
import com.obmemex.nowtv.nmaf.ui.channelList.ChannelListRecyclerView;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NMAFMediaPlayerUIFragment2 extends Fragment implements
        ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener,
        ViewTreeObserver.OnWindowFocusChangeListener {

    private static final String TAG = "NMAFMediaPlayerUIFragment2";

    protected ViewGroup rootView;

    private ArrayList<DataModels.NMAFOTTGetEpgDetailProgramsModel> fullSchedule;
    private DataModels.NMAFOTTGetEpgDetailOutputModel mEpgDetailOutputModel;
    private DataModels.NMAFOTTGetEpgDetailProgramsModel currentProgram;
    protected Runnable hidePanelRunnable;

    private GestureDetector detector;
    private Handler proxyTerminateHandler;
    private WebViewClient webViewClient;
    private AudioManager audioManager;

    private Boolean isActionbarShownBefore = null;
    private int infoWebUpScale = 0;

    protected boolean isLive = false;
    private boolean isStartOverEnabled = false;
    private boolean isStartOverCheckouting = false;
    private int maxBitrate = 0;
    private int currentBitrate = -1;
    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem currentSubtitle = null;
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo currentTrack = null;

    private boolean mErrorOccured = false;
    private long playerErrorCode = 0L;

    private int tempAudioId = -1;
    private int tempSubtitleId = -1;
    private int tempQualityId = -1;

    private DataModels.SkipProductDetailModel skipProductDetailModel = null;
    private ObjectAnimator skipAnimator = null;
    private Runnable skipIntroDismissRunnable = null;

    private boolean willShowMiniPlayer = false;

    private static final double BITRATE_SD = 1_200_000;
    private static final double BITRATE_HD = 2_400_000;
    private static final double BITRATE_4K = 6_000_000;

    private static final int MAX_JUMP_INTERVAL = 30;

    private int adDuration = -1;

    private String mCurrentVastUrl = null;

    private boolean hasRequestedAd = false;

    private Runnable updateEPGRunnable;

    private RemoteMediaClient.ProgressListener rmcProgressListener = null;
    private RemoteMediaClient.Callback rmcCallback;
    private SessionManagerListener mSessionManagerListener = null;
    private CastStateListener castStateListener = null;

    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo[] audioTrackInfos = null;
    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem[] subtitleConfigItems = null;

    private PlayerMode mode = PlayerMode.Local;

    private Runnable showNpidRunnable;
    private TextView tv_npid;

    private Runnable vastTimerRunnable;
    private ScheduledExecutorService vastTimerTask = null;
    private ScheduledFuture vastTimer = null;

    private int previousSubtitleIndex = -1;
    private int previousAudioIndex = -1;
    private boolean subtitleNotShown = false;
    private boolean shouldSetTracks = false;
    private boolean shouldCastWhenSubtitleReady = false;
    private boolean isSubtitleReady = false;
    private final String SUBTITLE_OFF = "off";
    private String mSubtitleCode = "";
    private String mAudioCode = "";

    private Runnable debugMessageRunnable;
    private int debugSequence = 0;

    private ArrayList<ChannelItem> mChannelItemList;
    private ChannelListAdapter mChannelListAdapter;
    private ChannelListRecyclerView mChannelListRecyclerView;
    private int mSelectedChannelIndex = 0;

    private Runnable seekToRunnable;
    private boolean isSeeking = false;

    private boolean isModeInitial = false;

    private int lastWatermarkPosition = 0;

    private boolean playbackEnded = false;

    private final int[] quality_arr = {R.string.auto, R.string.high, R.string.medium, R.string.low};
    int toSeek = -1;
    private boolean willPlayNext = false;
    private boolean controlAnimationPlaying = false; //flag to block clicks while the control animation plays
    private boolean isControlShown = false;
    private boolean isTimeSeekbarTouching = false;
    private boolean isSeekbarTouching = false;
    private boolean isInfoShown = false;
    private boolean subtitleReloading = false;
    private boolean pickerPanelWillShown = false;

    private int previousQualityIndex = -1;

    private View.OnFocusChangeListener pickOnFocusChangeListener;
    private boolean isCasting = false;
    private long castBookmark = -1;
    private int savedBookmark = -1;
    private String productId;
    private String seriesId;
    private String episodeNum;
    private String title;
    private List<NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerQuality> qualityTracks;

    private int defaultBrightness = -1;

    private boolean castRestarting = false;

    private SeekBar sbBrightness;
    private SeekBar sbVolume;

    private BroadcastReceiver mMessageReceiver;

    private MediaRouteButton mediaRouteButton = null;

    private final int STARTOVER_BOOKMARK = -2;

    private View.OnClickListener localPlayerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (controlAnimationPlaying) {
                return;
            }
            if (id == R.id.btn_play_pause) {
                try {
                    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() == NMAFMediaPlayerControllerBaseClass.StatusType.Playing) {
                        playerPause();
                    } else {
                        playerPlay();
                    }
                } catch (Exception e) {

                }
            } else if (id == R.id.btn_replay) {
                try {
                    seekTo(0);
                    playerPlay();

                    NMAFMediaPlayerUIFragment2.this.rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                    NMAFMediaPlayerUIFragment2.this.rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                    NMAFMediaPlayerUIFragment2.this.rootView.findViewById(R.id.center_cover_ui).setAlpha(1f);
                    playbackEnded = false;

                } catch (Exception e) {

                }
            } else if (id == R.id.btn_10_forward) {
                if (isLive) {
                    if (mode != PlayerMode.Remote) {
                        startOver();
                    }
                } else {
                    toggleSkipIntroCreditUI(30);
                    seekForward((int) 10);
                }
            } else if (id == R.id.btn_10_backward) {
                if (isLive) {
                    if (mode != PlayerMode.Remote) {
                        startOver();
                    }
                } else {
                    toggleSkipIntroCreditUI(30);
                    seekBackward((int) 10);
                }
            } else if (id == R.id.btn_chrome_cast) {

            } else if (id == R.id.tv_ad_more) {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null || NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer() == null) {
                    return;
                }

                if (isPrimaryContentPlaying()) {
                    return;
                }

                String clickthroughUrl = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().vastClickThrough();

                if (URLUtil.isNetworkUrl(clickthroughUrl)) {
                    Intent tryOpenBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(clickthroughUrl));
                    startActivity(tryOpenBrowser);
                }
            } else if (id == R.id.adSkipLayout) {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
                    return;
                }

                if (isPrimaryContentPlaying()) {
                    return;
                }

                NMAFMediaPlayerUIHelper.getInstance().getPlayer().skipVAST();
            } else if (id == R.id.btn_skip_intro) {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
                    return;
                }

                if (skipProductDetailModel == null || skipProductDetailModel.skipIntroEndTime == null) {
                    return;
                }

                toggleSkipIntroCreditUI(38);

                if (!isPrimaryContentPlaying()) {
                    return;
                }

                int doSeek = Math.min(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration(), (int) TimeUnit.SECONDS.toMillis(skipProductDetailModel.skipIntroEndTime));
                seekTo(doSeek);
            } else if (id == R.id.btn_skip_end) {
                playNextEpisode();
            } else if (id == R.id.btn_skip_end_close) {
                NMAFMediaPlayerUIHelper.isNextEpisodeDismissed = true;
                toggleSkipIntroCreditUI(37);
            }
        }
    };

    private View.OnClickListener remotePlayerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (controlAnimationPlaying) {
                return;
            }
            if (id == R.id.btn_play_pause) {
                try {
                    if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote) {
                        RemoteMediaClient mRemoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
                        if (mRemoteMediaClient == null) {
                            return;
                        }
                        if (mRemoteMediaClient.isPlaying()) {
                            Log.d(TAG, "remote pause");
                            playerPause();
                        } else if (mRemoteMediaClient.isPaused()) {
                            Log.d(TAG, "remote play");
                            playerPlay();
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "remote play/pause error: " + e.getMessage());
                }
            } else if (id == R.id.btn_replay) {
                try {

                    playbackEnded = false;
                    castRestarting = true;
                    castBookmark = 1;

                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(0);
                            }
                        }
                    });
                    NMAFMediaPlayerUIFragment2.this.rootView.findViewById(R.id.btn_replay).setVisibility(View.GONE);
                    NMAFMediaPlayerUIFragment2.this.rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);

                    castToChrome();
                    NMAFMediaPlayerUIFragment2.this.rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                    NMAFMediaPlayerUIFragment2.this.rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                    NMAFMediaPlayerUIFragment2.this.rootView.findViewById(R.id.center_cover_ui).setAlpha(1f);
                } catch (Exception e) {

                }
            } else if (id == R.id.btn_10_forward) {

                if (!isLive) {
                    toggleSkipIntroCreditUI(30);
                    seekForward( (int) 10);
                }
            } else if (id == R.id.btn_10_backward) {
                if (!isLive) {
                    toggleSkipIntroCreditUI(30);
                    seekBackward( (int) 10);
                }
            } else if (id == R.id.btn_chrome_cast) {

            } else if (id == R.id.tv_ad_more) {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null || NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer() == null) {
                    return;
                }

                if (isPrimaryContentPlaying()) {
                    return;
                }

                String clickthroughUrl = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().vastClickThrough();

                if (URLUtil.isNetworkUrl(clickthroughUrl)) {
                    Intent tryOpenBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(clickthroughUrl));
                    startActivity(tryOpenBrowser);
                }
            } else if (id == R.id.adSkipLayout) {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
                    return;
                }

                if (isPrimaryContentPlaying()) {
                    return;
                }

                NMAFMediaPlayerUIHelper.getInstance().getPlayer().skipVAST();
            } else if (id == R.id.btn_skip_intro) {

                if (skipProductDetailModel == null || skipProductDetailModel.skipIntroEndTime == null) {
                    return;
                }

                toggleSkipIntroCreditUI(38);

                if (!isPrimaryContentPlaying()) {
                    return;
                }

                int doSeek = Math.min((int) getDuration(), (int) TimeUnit.SECONDS.toMillis(skipProductDetailModel.skipIntroEndTime));
                seekTo(doSeek);

            } else if (id == R.id.btn_skip_end) {
                playNextEpisode();
            } else if (id == R.id.btn_skip_end_close) {
                NMAFMediaPlayerUIHelper.isNextEpisodeDismissed = true;
                toggleSkipIntroCreditUI(37);
            }
        }
    };

    private int interval = 0;

}
