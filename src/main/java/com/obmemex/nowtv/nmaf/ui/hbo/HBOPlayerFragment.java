/*
 * Hosts a full-screen video player for either a live channel or an on-demand title. It wraps a
 * player view and draws its own control bars, settings pickers, info web overlay and skip-intro or
 * next-episode prompts on top. The lifecycle drives the flow: onActivityCreated reads the
 * arguments and wires the views. onResume then builds the runnables and receivers, checks the mode
 * and starts playback, and onPause and onDetach stop timers, save a bookmark and hand control back
 * to the hosting activity. Player callbacks mark playback ready, map audio and subtitle tracks and
 * reveal the controls, while runnables posted on rootView refresh the timeline each second, hide
 * the panel after five seconds and re-read the live schedule at program boundaries. Remote key
 * events arrive as local broadcasts and onKeyEvent turns them into focus moves, picker changes and
 * seeks, while the skip prompt state lives in a static status field of NMAFMediaPlayerUIHelper
 * that several methods read and write.
 */
package com.obmemex.nowtv.nmaf.ui.hbo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.teldetor.sdk.bean.PlayBackBean;
import com.teldetor.sdk.bean.TrackBean;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.ParentalControlResp;
import com.teldetor.sdk.player.HboPlayerView;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTCheckout;
import com.obmemex.nowtv.nmaf.ui.NMAFMediaPlayerUIHelper;
import com.obmemex.nowtv.nmaf.ui.NMAFPlayerBaseActivity;
import com.obmemex.nowtv.nmaf.ui.PickerListener;
import com.obmemex.nowtv.nmaf.ui.R;
import com.obmemex.nowtv.nmaf.ui.Utils;
import com.obmemex.nowtv.nmaf.ui.ViewAnimationHelper;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.lang.reflect.Field;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * The fragment is itself the click and window-focus listener, so every button wired with
 * setOnClickListener(this) lands in onClick. Buttons not matched in its chain fall through to
 * localPlayerClickListener, or to remotePlayerClickListener in Remote mode.
 */
@SuppressWarnings({"DefaultLocale", "unchecked"})
public class HBOPlayerFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener {

    private static final String TAG = HBOPlayerFragment.class.getSimpleName();

    // Argument key for the on-demand content id. build stores the id under this key or under
    // LIVE_CHANNEL_ID, never both, and onActivityCreated treats a non-empty live id as the live
    // flag.
    public static final String VOD_CONTENT_ID = "vod_content_id";

    public static final String LIVE_CHANNEL_ID = "live_channel_id";

    public static final String PLAYER_DATA_TITLE = "player_title";

    // Saved-state key that carries isMain across a restore.
    private static final String KEY_IS_MAIN_TYPE = "isMain";

    // Upper bound, in seconds, for the jump built up while left or right is held on the timeline.
    // Each key-down adds 10 until this is reached, so three key-downs give 30.
    private static final int MAX_JUMP_INTERVAL = 30;

    // Subtitle code ranking used when the app language starts with zh. Earlier codes sort first in
    // the settings picker, and the first entry after sorting becomes the default subtitle track.
    private static final String[] DEFAULT_SUBTITLE_RANK_ZH = new String[]{"CC", "zh-Hant", "CHI", "zh", "cc", "man", "chs", "cz", "EN", "en"};

    // The same codes ranked for every other app language, with the EN and en codes moved ahead of
    // the rest.
    private static final String[] DEFAULT_SUBTITLE_RANK_ENG = new String[]{"EN", "en", "CC", "zh-Hant", "CHI", "zh", "cc", "man", "chs", "cz"};

    // Starts as Local. initMode resets it to Local in onResume and switches it to TVBox on a
    // television UI mode; Remote branches across the file skip local brightness, volume and
    // auto-hide handling.
    private PlayerMode mode = PlayerMode.Local;

    private boolean isLive = false;

    private boolean isSeeking = false;

    // Pending timeline target in milliseconds, or -1 when none is pending. While it is set,
    // updateProgressRunnable stops itself, so the once-a-second refresh cannot pull the thumb back
    // before seekToRunnable runs.
    private int toSeek = -1;

    // Null until onConfigurationChanged first records whether the support action bar was showing.
    // onDetach shows the bar again only when this recorded true.
    private Boolean isActionbarShownBefore = null;

    // True once initMode succeeded in onResume. onPause and onDetach tear down timers, receivers
    // and window flags only when it is set.
    private boolean isModeInitial = false;

    private boolean closeNextEpisode = false;

    // Set while a control or info animation set is running. Clicks, applyAnimation and
    // toggleInfoWeb return early while it is true, so two animations never run on the bars at
    // once.
    private boolean controlAnimationPlaying = false;

    // Raised only around hideControlPanel in the btn_more branch, so that applyAnimation still
    // hides the bars in Remote mode, where a plain hide request is ignored.
    private boolean pickerPanelWillShown = false;

    // Becomes true on the first onStartPlay, or for live content on the first STATE_READY. Gesture
    // handling, track mapping and the auto-hide timer after a show all wait for it.
    private boolean playbackReady = false;

    // Mirrors whether the last reported player state was STATE_ENDED. While it is true the panel
    // does not auto-hide and the play/pause key acts as replay.
    private boolean playbackEnded = false;

    // True after a show animation finishes and false after a hide animation finishes; it does not
    // change while an animation is still running.
    private boolean isControlShown = false;

    private boolean resumeRecommend = false;

    // Set when playback ends during a control animation. The end listener of that animation then
    // calls delayShowRecommend and clears the flag.
    private boolean delayRecommend = false;

    // True while the info web overlay is fully shown. Taps and the auto-hide timer leave the
    // controls alone while it is set.
    private boolean isInfoShown = false;

    // Marks that the main content has started. The bottom bar slides in, the settings enable and
    // keys drive the panel only while it is true.
    private boolean isMain = false;

    private boolean isPlaying = false;

    // Set in onPause when the player was playing, so initData resumes the same stream instead of
    // starting a new one.
    private boolean playingWhenPause = false;

    // True while any seek bar (timeline, brightness or volume) is being dragged, or while the
    // timeline is driven by keys. hidePanelRunnable does nothing while it is set.
    private boolean isSeekbarTouching = false;

    // True only for timeline drags or key jumps. It lets onProgressChanged treat programmatic
    // setProgress calls from the key handler as user seeks.
    private boolean isTimeSeekbarTouching = false;

    private boolean subtitleNotShown = false;

    private boolean subtitleReloading = false;

    private boolean isSubtitleAudioMapped = false;

    // Either the on-demand content id or the live channel id, picked from the arguments. It is
    // also the suffix of the bookmark key.
    private String contentId;

    // Vertical travel in pixels for the info overlay: screen height minus the bar height.
    // toggleInfoWeb slides the overlay by half of this value.
    private int infoWebUpScale = 0;

    // Brightness seek bar position worked out once from the system settings; it stays -1 until
    // setDefaultBrightness runs.
    private int defaultBrightness = -1;

    // Count of steps matched so far in the left/right debug key sequence. debugMessageRunnable
    // resets it after a one-second pause.
    private int debugSequence = 0;

    // Picker values last applied to the player, here and in previousAudioIndex. A picker update
    // switches tracks only when the value differs from these.
    private int previousSubtitleIndex = -1;

    private int previousAudioIndex = -1;

    // Last on-demand position in milliseconds. It is -1 when no position was seen and -2 once
    // playback ended, and saveBookmark stores, skips or removes the bookmark from it.
    private int savedBookmark = -1;

    // First error code to report. An HTTP status from a failed track lookup is kept here ahead of
    // the code that is passed to onError.
    private long playerErrorCode = 0;

    private WebViewClient webViewClient;

    private String title;

    private ViewGroup rootView;

    private TextView tvDuration;

    private TextView tvCurrentPosition;

    private TextView tv_npid;

    private SeekBar sbBrightness;

    private SeekBar sbVolume;

    private MediaRouteButton mediaRouteButton;

    private AudioManager audioManager;

    private GestureDetector detector;

    private List<TrackBean> mAudioTrackBeans;

    private List<TrackBean> mSubtitleTrackBeans;

    // Ranked subtitle codes chosen by app language. It must be set before subtitleOrderByRank
    // runs, because the comparator reads it.
    private List<String> defaultLangList;

    // Built in onActivityCreated. It sorts listed codes by rank and places unlisted codes after
    // them.
    private Comparator<TrackBean> subtitleOrderByRank;

    private Runnable updateProgressRunnable;

    private Runnable seekToRunnable;

    private Runnable updateEPGRunnable;

    private Runnable showNpidRunnable;

    private Runnable debugMessageRunnable;

    private View.OnFocusChangeListener pickOnFocusChangeListener;

    private Runnable hidePanelRunnable;

    private BroadcastReceiver mMessageReceiver;

    private DataModels.OTTGetEPGDataProgramScheduleModel[] programSchedule;

    // Live program whose start and end bracket the current time. It drives the live title, the
    // timeline range and the timeline progress.
    private DataModels.NMAFOTTGetEpgDetailProgramsModel currentProgram;

    // Live schedule from the EPG request, sorted by start time in setEPGData. It is null until the
    // first request succeeds.
    private ArrayList<DataModels.NMAFOTTGetEpgDetailProgramsModel> fullSchedule;

    // User-chosen subtitle track here and audio track in currentTrack. Both stay null until a
    // picker change, so initPanel falls back to the player's current selection.
    private TrackBean currentSubtitle = null;

    private TrackBean currentTrack = null;

    // Extra entry with an empty code and a -1,-1 pair, appended last to the subtitle list so the
    // picker can offer a subtitles-off choice.
    private TrackBean offSubtitleBean = new TrackBean();

    // Reused across prompts to fill the next-episode progress bar. It is cancelled and stripped of
    // its listeners before each restart.
    private ObjectAnimator skipAnimator = null;

    // Posted ten seconds after the skip-intro button appears. It hides the button only if the
    // status is still 31 at that point.
    private Runnable skipIntroDismissRunnable = null;

    // Skip times and next episode id for the current title. When it is null, the skip-intro click
    // returns early and an ended title shows the replay state.
    private DataModels.SkipProductDetailModel skipProductDetailModel = null;

    private boolean willPlayNext = false;

    HboPlayerView mPlayerView;

    // Tracks the current scaling mode because a double tap toggles between fit and fill.
    private int currentResizeMode;

    // Creates the fragment with its arguments. The id goes under LIVE_CHANNEL_ID for live content
    // or under VOD_CONTENT_ID otherwise, and the title is stored alongside it. onActivityCreated
    // relies on only one of the two id keys being present.
    public static HBOPlayerFragment build(String contentId, boolean isLive, String title) {
        HBOPlayerFragment fragment = new HBOPlayerFragment();
        Bundle args = new Bundle();
        if (isLive) {
            args.putString(LIVE_CHANNEL_ID, contentId);
        } else {
            args.putString(VOD_CONTENT_ID, contentId);
        }
        args.putString(PLAYER_DATA_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Locks the activity to sensor landscape and attaches the helper singleton before any
            // view exists.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            HBOHelper.getInstance().attachToActivity(activity);
        }
        // A fresh attach starts without main content; isMain is set again once playback starts.
        isMain = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container. Keep-screen-on is set on the player view so
        // the display stays awake during playback.
        rootView = (ViewGroup) inflater.inflate(R.layout.hbo_custom_player, container, false);
        rootView.findViewById(R.id.hbo_player_view).setKeepScreenOn(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a restore, isMain is read back. The arguments are read in every case.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_IS_MAIN_TYPE)) {
            isMain = savedInstanceState.getBoolean(KEY_IS_MAIN_TYPE);
        }
        // An empty live id means on-demand content. If both ids are empty, onError reports the
        // failure and closes the player on a later pass, while the setup below still runs.
        if (getArguments() != null) {
            contentId = getArguments().getString(LIVE_CHANNEL_ID, "");
            title = getArguments().getString(PLAYER_DATA_TITLE, "");
            if (TextUtils.isEmpty(contentId)) {
                isLive = false;
                contentId = getArguments().getString(VOD_CONTENT_ID, "");
            } else {
                isLive = true;
            }
            if (TextUtils.isEmpty(contentId)) {
                onError(10007);
            }
            // Orders tracks by the index of their code in defaultLangList. Listed codes come first
            // in rank order, and unlisted codes (index -1) go after every listed one and compare
            // equal among themselves. With the English ranks, codes en, zh and fr have indexes 1,
            // 5 and -1, so the sort gives en, zh, fr.
            subtitleOrderByRank = new Comparator<TrackBean>() {
                @Override
                public int compare(final TrackBean o1, final TrackBean o2) {
                    if (defaultLangList.indexOf(o1.getCode()) == defaultLangList.indexOf(o2.getCode())) {
                        return 0;
                    }
                    if (defaultLangList.indexOf(o1.getCode()) > -1 && defaultLangList.indexOf(o1.getCode()) < defaultLangList.indexOf(o2.getCode())) {
                        return -1;
                    }
                    if (defaultLangList.indexOf(o1.getCode()) < 0 && defaultLangList.indexOf(o1.getCode()) < defaultLangList.indexOf(o2.getCode())) {
                        return 1;
                    }
                    if (defaultLangList.indexOf(o2.getCode()) < 0) {
                        return -1;
                    }
                    if (defaultLangList.indexOf(o1.getCode()) > defaultLangList.indexOf(o2.getCode())) {
                        return 1;
                    }
                    return 0;
                }
            };
        }
        // The off entry is prepared here, before initView. It is appended to the subtitle list
        // only after sorting, so it always sits last.
        offSubtitleBean.setPair(new Pair<>(-1, -1));
        offSubtitleBean.setLanguage(tryGetString(R.string.subtitle_off));
        offSubtitleBean.setCode("");
        initView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver observer = view.getViewTreeObserver();
        // Removing before adding keeps a single registration of this fragment on the observer if
        // the view is created again.
        if (observer.isAlive()) {
            observer.removeOnWindowFocusChangeListener(this);
            observer.addOnWindowFocusChangeListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_MAIN_TYPE, isMain);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Creates the runnables, the broadcast receiver and the web client before anything
            // below posts or registers them.
            initializeListener();
            // When initMode fails it has already queued onError, so the rest of resume is skipped
            // and isModeInitial stays false.
            if (!(isModeInitial = initMode())) {
                return;
            }
            // For example, a 1080-pixel-high screen with a 120-pixel bar gives 960, so the info
            // overlay slides 480 pixels.
            infoWebUpScale = Utils.getScreenSize(getActivity()).y - getResources().getDimensionPixelOffset(R.dimen.bar_height);
        }
        // One receiver listens both to local key-event broadcasts and to headset plug changes;
        // onReceive tells them apart by the intent action.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("keyEvent"));
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        if (isModeInitial) {
            // Stops the EPG, NPID, hide and progress timers so nothing posts into the view while
            // paused. onResume rebuilds the runnables and initData posts them again.
            rootView.removeCallbacks(updateEPGRunnable);
            rootView.removeCallbacks(showNpidRunnable);
            rootView.removeCallbacks(hidePanelRunnable);
            rootView.removeCallbacks(updateProgressRunnable);
            Utils.disableView(rootView.findViewById(R.id.tv_npid));
            // Unregistering either registration can throw, and that is ignored.
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
                getActivity().unregisterReceiver(mMessageReceiver);
            } catch (Exception ignored) {
            }
        }
        // Remembers that playback was running, so initData resumes it rather than restarting the
        // stream.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            playingWhenPause = true;
            mPlayerView.setPlay(false);
        }
    }

    // Looks up the views, installs the player view callback and the seek bar listeners, and sets
    // up brightness and volume according to mode. It runs from onActivityCreated, before onResume
    // calls initMode, so on a fresh instance mode is still Local here and the Local branch is
    // taken.
    private void initView() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        tvDuration = rootView.findViewById(R.id.tv_duration);
        tvCurrentPosition = rootView.findViewById(R.id.tv_current_time);
        sbTimeline = rootView.findViewById(R.id.seekBar);
        mPlayerView = rootView.findViewById(R.id.hbo_player_view);
        // The built-in controller is hidden because this fragment draws its own control bars.
        mPlayerView.hideController();
        isMain = false;
        ViewStub stub = rootView.findViewById(R.id.vs_next_episode);
        // The skip layout is chosen from the UI mode directly, because initMode runs later, in
        // onResume.
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        boolean isTelevision = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        if (!isTelevision) {
            stub.setLayoutResource(R.layout.app_skip_layout);
        } else {
            stub.setLayoutResource(R.layout.tv_skip_layout);
        }
        // Inflates the chosen skip layout now, so the prompt methods can find their views.
        stub.setVisibility(View.VISIBLE);
        // Most overrides only defer to the base callback. onStartPlay and onPlayerStateChanged add
        // the fragment's own state changes on top.
        mPlayerView.setHboPlayViewCallback(new HboPlayerView.HboPlayViewCallback() {
            @Override
            public void onBackBtnClick() {
                super.onBackBtnClick();
            }

            public void onPlayerError(ExoPlaybackException error) {
                super.onPlayerError(error);
            }

            @Override
            public void onNeedPin(final ContentBean bean, final ParentalControlResp resp, final HboPlayerView.PINCallback pinCallback) {
                super.onNeedPin(bean, resp, pinCallback);
            }

            @Override
            public boolean isShowSlate(final PlayBackBean bean) {
                return super.isShowSlate(bean);
            }

            @Override
            public void onAPIError(final Throwable e) {
                super.onAPIError(e);
                e.printStackTrace();
            }

            @Override
            public void onStartPlay(final PlayBackBean bean) {
                super.onStartPlay(bean);
                // The duration text comes from the player at start. For live content, setEPGData
                // later replaces it with the program end time.
                tvDuration.setText(Utils.milliSecondToMinute(mPlayerView.getPlayer().getDuration()));
                if (!isLive) {
                    sbTimeline.setMax((int) mPlayerView.getPlayer().getDuration());
                    rootView.findViewById(R.id.tv_player_title).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.tv_player_title)).setText(title);
                }
                // The first start does the one-time setup and reveals the controls with the center
                // buttons. Later starts only reset the skip prompt, to -1 for live and to 30 for
                // on-demand content.
                if (!playbackReady) {
                    playbackReady = true;
                    initGestureDetector();
                    mapSubtitleAndAudio();
                    isMain = true;
                    applyAnimation(true, true);
                } else {
                    if (isLive) {
                        toggleSkipIntroCreditUI(-1);
                    } else {
                        toggleSkipIntroCreditUI(30);
                    }
                }
            }


            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                Log.d("onPlayerStateChanged", playbackState + "");
                // playbackEnded follows every state change, so a seek or a replay after the end
                // clears it again.
                playbackEnded = (playbackState == Player.STATE_ENDED);
                boolean playing = mPlayerView.isPlaying();
                View playButton = rootView.findViewById(R.id.btn_play_pause);
                // Keeps the play/pause button's selected look in line with the player.
                if (playButton.isSelected() != playing) {
                    playButton.setSelected(playing);
                }
                // Before readiness, every state change shows the bars. Live content becomes ready
                // here on STATE_READY, while on-demand content waits for onStartPlay, and during
                // this phase the center control is requested only for live content.
                if (!playbackReady) {
                    if (isLive && playbackState == Player.STATE_READY) {
                        isMain = true;
                        playbackReady = true;
                        initGestureDetector();
                        mapSubtitleAndAudio();
                    }
                    applyAnimation(true, isLive);
                }
                if (playbackReady) {
                    isPlaying = playing;
                }
                // Restarts the one-second timeline refresh. updateProgressRunnable stops itself
                // when a seek is pending or playback has ended.
                if (!isLive && !playbackEnded) {
                    rootView.post(updateProgressRunnable);
                }
                if (playbackEnded) {
                    if (!isLive) {
                        // -2 makes saveBookmark remove the bookmark instead of storing a position.
                        savedBookmark = -2;
                        // Without a next episode, the timeline is filled and the replay button is
                        // enabled. Outside local checkout, the controls then appear at once, after
                        // a running animation through delayRecommend, or, if they are already
                        // shown, with only the center cover hidden.
                        if (skipProductDetailModel == null || TextUtils.isEmpty(skipProductDetailModel.nextEpisodeId)) {
                            sbTimeline.setProgress(sbTimeline.getMax());
                            if (!isLocalCheckout()) {
                                rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
                                Utils.enableView(rootView.findViewById(R.id.btn_replay));
                                if (!isInfoShown && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) {
                                    if (controlAnimationPlaying) {
                                        delayRecommend = true;
                                    } else if (!isControlShown) {
                                        applyAnimation(true, false);
                                    } else {
                                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                                    }
                                }
                            }
                            Utils.enableView(rootView.findViewById(R.id.btn_replay));
                        } else {
                            // With a next episode, playback moves on automatically only when the
                            // prompt status is 37 or 30.
                            if (NMAFMediaPlayerUIHelper.currentSkipStatus == 37 ||
                                NMAFMediaPlayerUIHelper.currentSkipStatus == 30) {
                                playNextEpisode();
                            }
                        }
                    }
                } else {
                    // While playback has not ended, the replay button stays disabled.
                    Utils.disableView(rootView.findViewById(R.id.btn_replay));
                }
            }

        });
        sbTimeline.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags, or key jumps flagged by isTimeSeekbarTouching, lead to a seek,
                // and live timelines never seek. Each change restarts a 500 ms delay, so only the
                // last position of a drag reaches the player.
                if ((fromUser || isTimeSeekbarTouching) && !isLive) {
                    Log.d(TAG, "play seekkbar dragged");
                    rootView.removeCallbacks(hidePanelRunnable);
                    toSeek = progress;
                    seekBar.removeCallbacks(seekToRunnable);
                    seekBar.postDelayed(seekToRunnable, 500);
                    isSeeking = true;
                    // The seek-time label follows the thumb. It is placed 64 dp above the screen
                    // bottom and shifted along the bar by the progress fraction; at density 2 it
                    // sits 128 pixels above the bottom.
                    TextView tvTime = rootView.findViewById(R.id.tv_seek_time);
                    final double percent = (double) progress / seekBar.getMax();
                    tvTime.setText(Utils.milliSecondToMinute(progress));
                    int thumbHalf = seekBar.getThumbOffset();
                    int width = seekBar.getWidth();
                    long newProgress = Math.round((width - 2 * thumbHalf) * percent);
                    int tvWidth = tvTime.getWidth();
                    int[] position = new int[2];
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    seekBar.getLocationOnScreen(position);
                    position[0] += 2 * thumbHalf;
                    float bottom = Utils.getScreenSize(getActivity()).y;
                    boolean isTVBox = "tv".equals(NMAFUUID.getDeviceType());
                    tvTime.setY(bottom - 64 * metrics.density);
                    tvTime.setX((float) (position[0] - tvWidth / 2f + percent * (width - 2 * thumbHalf * 2)));
                    tvTime.setVisibility(View.VISIBLE);
                } else if (isControlShown && mode != PlayerMode.Remote) {
                    if (!isSeekbarTouching) {
                        rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                        rootView.postDelayed(hidePanelRunnable, 5000);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the timeline hides any skip prompt by moving the status to -1.
                isSeekbarTouching = true;
                isTimeSeekbarTouching = true;
                toggleSkipIntroCreditUI(-1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarTouching = false;
                isTimeSeekbarTouching = false;
                rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                startPanelTimer();
                // After a drag the status is set to 30 directly, so the next progress refresh asks
                // the helper for a prompt state starting from 30.
                NMAFMediaPlayerUIHelper.currentSkipStatus = 30;
            }
        });
        // Starts in fit mode; a double tap switches to fill.
        mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        currentResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
        rootView.findViewById(R.id.btn_play_pause).setOnClickListener(this);
        rootView.findViewById(R.id.btn_replay).setOnClickListener(this);
        mediaRouteButton = rootView.findViewById(R.id.btn_chrome_cast);
        // The cast button is kept disabled here.
        Utils.disableView(mediaRouteButton);
        View btnForward = rootView.findViewById(R.id.btn_10_forward);
        View btnBackward = rootView.findViewById(R.id.btn_10_backward);

        // The ten-second jump buttons are wired only for on-demand content. isLive is already set
        // by onActivityCreated at this point.
        if (isLive) {
            Utils.disableView(btnForward);
            Utils.disableView(btnBackward);
        } else {
            Utils.enableView(btnForward);
            Utils.enableView(btnBackward);
            btnForward.setOnClickListener(this);
            btnBackward.setOnClickListener(this);
        }
        Utils.disableView(rootView.findViewById(R.id.btn_replay));
        rootView.findViewById(R.id.btn_more).setOnClickListener(this);
        rootView.findViewById(R.id.tv_live).setVisibility(isLive ? View.VISIBLE : View.GONE);
        if (mode == PlayerMode.Local) {
            Utils.enableView(rootView.findViewById(R.id.v_brightness));
            Utils.enableView(rootView.findViewById(R.id.v_volume));
            sbBrightness = rootView.findViewById(R.id.seekBar_brightness);
            sbVolume = rootView.findViewById(R.id.seekBar_volume);
            final WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            // The brightness bar spans 0 to 80 and is offset by 20, so the window brightness runs
            // from 0.2 to 1.0. For example, progress 30 gives 0.5.
            final int MAX_PROGRESS = 80;
            final int MIN_PROGRESS = 20;
            sbBrightness.setMax(MAX_PROGRESS);
            setDefaultBrightness();
            sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mode != PlayerMode.Remote) {
                        layoutParams.screenBrightness = (float) (progress + MIN_PROGRESS) / 100; // (0 < progress < MAX_PROGRESS) -> (0 < screenBrightnessInWindows < 1)
                        getActivity().getWindow().setAttributes(layoutParams);
                    }
                    // User drags cancel the hide timer, and onStopTrackingTouch re-arms it.
                    if (fromUser) {
                        rootView.removeCallbacks(hidePanelRunnable);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isSeekbarTouching = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isSeekbarTouching = false;
                    startPanelTimer();
                }
            });
            // Without an audio service, the volume row is disabled and no volume listener is
            // installed.
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                Utils.disableView(rootView.findViewById(R.id.v_volume));
            } else {
                Utils.enableView(rootView.findViewById(R.id.v_volume));
                sbVolume.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ic_volume).setVisibility(View.VISIBLE);
                initVolumeSeekbar();
                sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isSeekbarTouching = false;
                        startPanelTimer();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isSeekbarTouching = true;
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            // The 0 to 100 bar is scaled to the stream's own range with integer
                            // division. With a maximum of 15, progress 60 sets volume 9 and
                            // progress 5 sets volume 0.
                            int adjustedProgress = progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100;
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjustedProgress, 0);
                        }
                        if (fromUser) {
                            rootView.removeCallbacks(hidePanelRunnable);
                        }
                    }
                });
            }
        } else if (mode == PlayerMode.TVBox) {
            // TV mode hides brightness and volume. It also swaps the timeline drawables between
            // white and tinted as the timeline row gains or loses focus.
            Utils.disableView(rootView.findViewById(R.id.v_brightness));
            Utils.disableView(rootView.findViewById(R.id.v_volume));
            SeekBar seekbar = rootView.findViewById(R.id.seekBar);
            seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_white));
            seekbar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_white));
            rootView.findViewById(R.id.v_time_seek).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    SeekBar seekbar = view.findViewById(R.id.seekBar);
                    if (hasFocus) {
                        seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_tint));
                        seekbar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_tint));
                    } else {
                        seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_white));
                        seekbar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_white));
                    }
                }
            });
        } else if (mode == PlayerMode.Remote) {
            Utils.disableView(rootView.findViewById(R.id.v_brightness));
            Utils.disableView(rootView.findViewById(R.id.v_volume));
        }
        // set upper bar according to current status
        if (isAdded()) {
            // Applies the landscape window flags and the action bar handling right away, without
            // waiting for a configuration change.
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    // Asks the helper to map the player's audio and subtitle tracks to display text, guarded so it
    // runs once per fragment. On success the subtitle list is ranked, the off entry is appended
    // and the settings are enabled. On failure the HTTP status, if there is one, is kept as
    // playerErrorCode and onError closes the player.
    private void mapSubtitleAndAudio() {
        if (!isSubtitleAudioMapped) {
            isSubtitleAudioMapped = true;
            HBOHelper.getInstance().getAudioAndSubtitleLangMapText(mPlayerView.getAudioLanguageTrack(), mPlayerView.getSubtitleLanguageTrack(), new HBOPlayerCallback() {
                @Override
                public void onGetPlaybackUrlSuccess(PlayBackBean bean) {

                }

                @Override
                public void onGetPlaybackUrlFailed(Throwable e) {
                    if (e instanceof HttpException) {
                        playerErrorCode = ((HttpException) e).code();
                        onError(HBOHelper.errorCodeHandle(((HttpException) e).code()));
                    } else {
                        onError(10007);
                    }
                }

                @Override
                public void updateAudioAndSubtitle(List<TrackBean> audioTrackBeans, List<TrackBean> subtitleTrackBeans) {
                    mAudioTrackBeans = audioTrackBeans;
                    // defaultLangList must be set before the sort below, because the comparator
                    // reads it.
                    defaultLangList = Arrays.asList(NMAFLanguageUtils.getSharedInstance().getLanguage().startsWith("zh") ? DEFAULT_SUBTITLE_RANK_ZH : DEFAULT_SUBTITLE_RANK_ENG);
                    Collections.sort(subtitleTrackBeans, subtitleOrderByRank);
                    mSubtitleTrackBeans = subtitleTrackBeans;
                    // The off entry goes last, so the top-ranked real track keeps index 0 as the
                    // default.
                    mSubtitleTrackBeans.add(offSubtitleBean);
                    toggleSettingsVisibility();
                }
            });
        }
    }

    // Starts or resumes playback on each resume. Live content also refreshes the schedule first. A
    // pause that interrupted playback is resumed, and a stream that never became ready is started
    // from scratch.
    protected void initData() {
        SharedPreferences prefs = NMAFFramework.getSharedInstance().getBaseContext().getSharedPreferences(HBOHelper.class.getSimpleName(), Context.MODE_PRIVATE);
        if (isLive) {
            setEPGData(true);
        }
        if (mPlayerView != null) {
            if (playingWhenPause) {
                mPlayerView.setPlay(true);
                playingWhenPause = false;
            } else if (!playbackReady) {
                if (isLive) {
                    // Live playback uses a session token and a partner id read from the helper's
                    // private preferences, with empty strings when they are missing. It asks for
                    // en only when the app language is exactly en, and for zh-Hant otherwise.
                    mPlayerView.playLive(contentId,
                            prefs.getString("HBO_SESSION_TOKEN", ""),
                            prefs.getString("HBO_CHANNEL_PARTNER_ID", ""),
                            "en".equals(NMAFLanguageUtils.getSharedInstance().getLanguage()) ? "en" : "zh-Hant");
                } else {
                    mPlayerView.playContent(contentId);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mPlayerView != null) {
            // Releases the player before the view goes away; onPause has already paused it.
            mPlayerView.release();
        }
        super.onDestroyView();
    }

    // Returns false after queuing onError when the player view is missing or, outside local
    // checkout, when the helper reports no login. Otherwise it sets Local, switches to TVBox on a
    // television UI mode and returns true.
    private boolean initMode() {
        if (mPlayerView == null) {
            onError(10007);
            return false;
        } else {
            if (!isLocalCheckout() && !HBOHelper.getInstance().isHboLogin()) {
                onError(20005);
                return false;
            }
        }
        mode = PlayerMode.Local;
        UiModeManager manager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        if (manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            mode = PlayerMode.TVBox;
            return true;
        } else {
            Log.d(TAG, "initMode " + mode);
            return true;
        }
    }

    // Builds the settings pickers each time the more button is pressed. The audio and subtitle
    // pickers are enabled only when their lists hold more than one entry, and the quality picker
    // unless checkout is local. Each picker gets a single PickerListener as scroll, value-change
    // and tag listener, so touch, scrolling and the D-pad path through updatePicker share the same
    // logic.
    private void initPanel() {
        Log.d(TAG, "initPanel()");
        ((TextView) rootView.findViewById(R.id.tv_audio)).setText(tryGetString(R.string.title_audio));
        ((TextView) rootView.findViewById(R.id.tv_subtitle)).setText(tryGetString(R.string.title_subtitle));
        ((TextView) rootView.findViewById(R.id.tv_quality)).setText(tryGetString(R.string.title_quality));
        Utils.enableView(rootView.findViewById(R.id.btn_more_close));
        rootView.findViewById(R.id.btn_more_close).setOnClickListener(this);
        if (!Utils.isArrayEmpty(mAudioTrackBeans) && mAudioTrackBeans.size() > 1) {
            Utils.enableView(rootView.findViewById(R.id.setting_panel_audio));
            rootView.findViewById(R.id.setting_panel_audio).setOnFocusChangeListener(pickOnFocusChangeListener);
            String[] ary_audio = new String[] {};
            List<TrackBean> trackBeans = mAudioTrackBeans;
            String selectedCode = null;
            int selectedIndex = -1;
            // Before any user choice, the preselected audio track comes from the language of the
            // player's current audio selection.
            if (currentTrack == null) { // initialState
                selectedCode = getSelectedTrackCode(C.TRACK_TYPE_AUDIO);
                if (TextUtils.isEmpty(selectedCode)) {
                    trackBeans.get(0).getCode();
                }
            } else {
                selectedCode = currentTrack.getCode();
            }
            if (trackBeans != null && trackBeans.size() > 0) {
                ary_audio = new String[trackBeans.size()];
                for (int i = 0; i < ary_audio.length; i++) {
                    // Audio entries are labelled by position, such as Audio 1 and Audio 2. The one
                    // whose code matches the selection is preselected, and with no match the
                    // picker starts at 0.
                    ary_audio[i] = tryGetString(R.string.title_audio) + " " + (i + 1);
                    if (!TextUtils.isEmpty(selectedCode)) {
                        if (selectedCode.equals(trackBeans.get(i).getCode())) {
                            selectedIndex = i;
                        }
                    }
                }
            }
            NumberPicker pickerAudio = rootView.findViewById(R.id.np_audio);
            pickerAudio.setWrapSelectorWheel(false);
            if (mode == PlayerMode.TVBox) {
                pickerAudio.setBackgroundResource(R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(pickerAudio, 0);
            pickerAudio.setDisplayedValues(ary_audio);
            pickerAudio.setMaxValue(ary_audio.length - 1);
            if (selectedIndex == -1) {
                pickerAudio.setValue(0);
            } else {
                pickerAudio.setValue(selectedIndex);
            }
            // A change applies only while the more button is visible and the value differs from
            // previousAudioIndex. This stops repeated scroll and value callbacks from switching to
            // the same track twice.
            PickerListener pickerAudioListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    if (rootView.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE) {
                        if (picker.getMaxValue() > 0) {
                            if (picker.getValue() != previousAudioIndex) {
                                previousAudioIndex = picker.getValue();
                                currentTrack = mAudioTrackBeans.get(previousAudioIndex);
                                mPlayerView.changeAudioLanguageTrack(currentTrack);
                            }
                        }
                    }
                }
            };
            pickerAudio.setOnScrollListener(pickerAudioListener);
            pickerAudio.setOnValueChangedListener(pickerAudioListener);
            pickerAudio.setTag(pickerAudioListener);
            // Seeding previousAudioIndex with the shown value means that opening the panel does
            // not re-apply the current track.
            previousAudioIndex = pickerAudio.getValue();
        } else {
            Utils.disableView(rootView.findViewById(R.id.setting_panel_audio));
        }
        if (!Utils.isArrayEmpty(mSubtitleTrackBeans) && mSubtitleTrackBeans.size() > 1) {
            Utils.enableView(rootView.findViewById(R.id.setting_panel_subtitle));
            rootView.findViewById(R.id.setting_panel_subtitle).setOnFocusChangeListener(pickOnFocusChangeListener);
            NumberPicker pickerSubtitle =  rootView.findViewById(R.id.np_subtitle);
            pickerSubtitle.setWrapSelectorWheel(false);
            if (mode == PlayerMode.TVBox) {
                pickerSubtitle.setBackgroundResource(R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(pickerSubtitle, 0);
            String[] ary_subtitle = new String[] {};
            List<TrackBean> trackBeans = mSubtitleTrackBeans;
            String selectedCode = null;
            int selectedIndex = -1;
            if (currentSubtitle == null) { // initialState
                selectedCode = getSelectedTrackCode(C.TRACK_TYPE_TEXT);
                if (TextUtils.isEmpty(selectedCode)) {
                    trackBeans.get(0).getCode();
                }
            } else {
                selectedCode = currentSubtitle.getCode();
            }
            if (trackBeans != null && trackBeans.size() > 0) {
               ary_subtitle = new String[trackBeans.size()];
                for (int i = 0; i < ary_subtitle.length; i++) {
                    // Subtitle entries show the track language text, ending with the off entry's
                    // localized label.
                    ary_subtitle[  i] = trackBeans.get(i).getLanguage();
                    if (trackBeans.get(i).getCode().equals(selectedCode)) {
                        selectedIndex = i;
                    }
                }
            }
            if (ary_subtitle.length > 0) {
                pickerSubtitle.setDisplayedValues(ary_subtitle);
                pickerSubtitle.setMaxValue(ary_subtitle.length - 1);
                if (selectedIndex == -1) {
                    pickerSubtitle.setValue(0);
                } else {
                    pickerSubtitle.setValue(selectedIndex);
                }
            } else {
                Log.d(TAG, "ary_subtitle.length " + ary_subtitle.length);
            }
            PickerListener pickerSubtitleListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    if (rootView.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE) {
                        if (rootView.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE) {
                            if (picker.getValue() != previousSubtitleIndex) {
                                previousSubtitleIndex = picker.getValue();
                                // subtitleReloading and subtitleNotShown are set before the
                                // player's subtitle track is switched.
                                if (picker.getMaxValue() > 0) {
                                    subtitleReloading = true;
                                    subtitleNotShown = false;
                                    currentSubtitle = mSubtitleTrackBeans.get(previousSubtitleIndex);
                                    mPlayerView.changeSubtitleLanguageTrack(currentSubtitle);
                                }
                            }
                        }
                    }
                }
            };
            pickerSubtitle.setOnScrollListener(pickerSubtitleListener);
            pickerSubtitle.setOnValueChangedListener(pickerSubtitleListener);
            pickerSubtitle.setTag(pickerSubtitleListener);
            previousSubtitleIndex = pickerSubtitle.getValue();
        } else {
            Utils.disableView(rootView.findViewById(R.id.setting_panel_subtitle));
        }
        // Quality is not offered under local checkout.
        if (isLocalCheckout()) {
            Utils.disableView(rootView.findViewById(R.id.setting_panel_quality));
        } else {
            Utils.enableView(rootView.findViewById(R.id.setting_panel_quality));
            rootView.findViewById(R.id.setting_panel_quality).setOnFocusChangeListener(pickOnFocusChangeListener);
            NumberPicker pickerQuality =  rootView.findViewById(R.id.np_quality);
            pickerQuality.setWrapSelectorWheel(false);
            if (mode == PlayerMode.TVBox) {
                pickerQuality.setBackgroundResource(R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(pickerQuality, 0);
            // Two choices: index 0 caps the video bitrate at the helper's high value, and index 1
            // caps it at 960000 bits per second. Both leave forcing the highest supported bitrate
            // off.
            pickerQuality.setDisplayedValues(new String[]{String.format("%s(%s)", tryGetString(R.string.high), tryGetString(R.string.auto)), tryGetString(R.string.medium)});
            pickerQuality.setMaxValue(1);
            PickerListener pickerQualityListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    if (mPlayerView != null && mPlayerView.getPlayer() != null) {
                        DefaultTrackSelector trackSelector = getTrackSelector();
                        // Without the reflected track selector, the quality choice is dropped.
                        if (trackSelector == null) {
                            return;
                        }
                        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                        if (picker.getValue() == 0) {
                            builder.setMaxVideoBitrate(HBOHelper.getHighBitrate());
                        } else {
                            builder.setMaxVideoBitrate(960000);
                        }
                        builder.setForceHighestSupportedBitrate(false);
                        trackSelector.setParameters(builder);
                    }
                }
            };

            pickerQuality.setOnScrollListener(pickerQualityListener);
            pickerQuality.setOnValueChangedListener(pickerQualityListener);
            pickerQuality.setTag(pickerQualityListener);
        }
    }

    // Finds the renderer of the given type, taking the last match when several exist, and returns
    // the language of the format selected on it. It returns an empty string when there is no
    // player, no such renderer or no selection slot at that index.
    private String getSelectedTrackCode(int trackType) {
        if (mPlayerView != null && mPlayerView.getPlayer() != null) {
            int rendererIndex = -1;
            for (int i = 0; i < ((ExoPlayer) mPlayerView.getPlayer()).getRendererCount(); i++) {
                if (((ExoPlayer) mPlayerView.getPlayer()).getRendererType(i) == trackType) {
                    rendererIndex = i;
                }
            }
            TrackSelection[] trackSelections = mPlayerView.getPlayer().getCurrentTrackSelections().getAll();
            if ((rendererIndex > -1) && trackSelections.length > rendererIndex) {
                return ((ExoTrackSelection) trackSelections[rendererIndex]).getSelectedFormat().language;
            }
        }
        return "";
    }

    // Reads a private field named mTrackSelector from the player view's superclass by reflection.
    // Any lookup or cast failure is printed and yields null, and the caller then skips the change.
    private DefaultTrackSelector getTrackSelector() {
        if (mPlayerView == null) {
            return null;
        }
        try {

            Field field = mPlayerView.getClass().getSuperclass().getDeclaredField("mTrackSelector");
            field.setAccessible(true);
            return (DefaultTrackSelector) field.get(mPlayerView);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return null;
    }

    // Runs when the track lists arrive. With main content, the more button is enabled unless
    // checkout is local and there is nothing to choose. Without main content or a player view, the
    // button and every picker are disabled.
    private void toggleSettingsVisibility() {
        if (mPlayerView != null) {
            if (isMain) {
                boolean isAudioSettingAvailable = !Utils.isArrayEmpty(mAudioTrackBeans) && mAudioTrackBeans.size() > 1;
                boolean isSubtitleSettingAvailable = !Utils.isArrayEmpty(mSubtitleTrackBeans) && mSubtitleTrackBeans.size() > 1;
                Log.d(TAG, "Subtitle length: " + mSubtitleTrackBeans.size());
                // The off entry is always appended, so more than one entry means at least one real
                // subtitle track. The player is then switched to the top-ranked one.
                if (isSubtitleSettingAvailable) {
                    Log.d(TAG, "Subtitles: " + mSubtitleTrackBeans.get(0).getCode());
                    mPlayerView.changeSubtitleLanguageTrack(mSubtitleTrackBeans.get(0));
                    previousSubtitleIndex = 0;
                }
                if (isLocalCheckout() && !isAudioSettingAvailable && !isSubtitleSettingAvailable) {
                    Utils.disableView(rootView.findViewById(R.id.btn_more));
                } else {
                    Utils.enableView(rootView.findViewById(R.id.btn_more));
                    setSettingOptionEnable(true);
                }
            } else {
                Utils.disableView(rootView.findViewById(R.id.btn_more));
                setSettingOptionEnable(false);
            }
        } else {
            Utils.disableView(rootView.findViewById(R.id.btn_more));
            setSettingOptionEnable(false);
        }
    }

    // Undoes the window changes when initMode had succeeded, then restores the orientation and the
    // action bar. It saves the bookmark and hands its value to the base activity before the
    // listeners are cleared.
    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach");
        if (isModeInitial) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rootView.findViewById(R.id.playerControlLayout).setVisibility(View.GONE);
            // Clears the immersive, hide-navigation and fullscreen bits that
            // onConfigurationChanged and onWindowFocusChanged set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity()
                        .getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(getActivity().getWindow().getDecorView().getWindowSystemUiVisibility()
                                & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // show nav bar
                                & ~View.SYSTEM_UI_FLAG_FULLSCREEN); // show status bar

            }
            rootView.removeCallbacks(hidePanelRunnable);
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null && isActionbarShownBefore != null) {
            if (isActionbarShownBefore) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
        }
        // saveBookmark runs before mediaPlayerWillClose, so the activity receives the same
        // savedBookmark value that was just stored or removed.
        saveBookmark();
        if ((getActivity() instanceof NMAFPlayerBaseActivity)) {
            ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerWillClose(savedBookmark);
        }
        super.onDetach();
        // Listeners and runnables are dropped last, after the activity has been told the player is
        // closing.
        deallocateListener();
        System.gc();
    }

    // Creates every runnable, receiver and listener the fragment posts or registers. onResume
    // calls it first, so the code that posts them later always finds them set.
    private void initializeListener() {
        skipIntroDismissRunnable = new Runnable() {
            @Override
            public void run() {
                // Dismisses the prompt only if it is still in the skip-intro state; a newer state
                // is left alone.
                if (NMAFMediaPlayerUIHelper.currentSkipStatus == 31) {
                    toggleSkipIntroCreditUI(38);
                }
            }
        };

        seekToRunnable = new Runnable() {
            @Override
            public void run() {
                // Nothing to do when no drag position is pending.
                if (toSeek == -1) {
                    return;
                }
                if (mode != PlayerMode.Remote) {
                    mPlayerView.seekToPosition(toSeek);
                    // Seeking after the end also restarts playback.
                    if (playbackEnded) {
                        mPlayerView.setPlay(true);
                    }
                }
                // Clearing toSeek lets the progress refresh run again once it is reposted.
                toSeek = -1;
            }
        };

        debugMessageRunnable = new Runnable() {
            @Override
            public void run() {
                // Resets the debug key sequence after a one-second gap between key releases.
                debugSequence = 0;
            }
        };

        hidePanelRunnable = () -> {
            // The panel stays put when it is already hidden, in Remote mode, during a seek bar
            // drag, with the info overlay open or after playback has ended.
            if (!isControlShown || mode == PlayerMode.Remote || isSeekbarTouching || isInfoShown || playbackEnded){
                return;
            } else {
                hideControlPanel();
            }
        };

        updateProgressRunnable = () -> {
            // A pending seek stops the refresh loop. onPlayerStateChanged or setEPGData post the
            // runnable again.
            if (mPlayerView == null || toSeek != -1) {
                rootView.removeCallbacks(updateProgressRunnable);
                return;
            }
            if (!isLive) {
                if (mPlayerView.getPlayer() != null) {
                    updateProgressBar(mPlayerView.getPlayer().getCurrentPosition(), mPlayerView.getPlayer().getDuration());
                }
            } else {
                if (mPlayerView.getPlayer() != null) {
                    updateProgressBar(mPlayerView.getPlayer().getCurrentPosition(), mPlayerView.getPlayer().getDuration());
                }
            }
            // Reposts itself every second until playback ends.
            if (!playbackEnded) {
                rootView.postDelayed(updateProgressRunnable, 1000L);
            }
        };

        updateEPGRunnable = () -> {
            // Fires at each program boundary scheduled by setEPGData and recomputes the current
            // program.
            if (isLive) {
                setEPGData(true);
            }
        };

        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Headset changes re-read the stream volume into the bar. Any other intent is
                // treated as a forwarded key event carried in the keyEvent extra.
                if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    initVolumeSeekbar();
                } else {
                    KeyEvent event = intent.getParcelableExtra("keyEvent");
                    onKeyEvent(event);
                }
            }
        };

        webViewClient = new WebViewClient() {

            // Links with the nmafplayer scheme are handled here: the authority is the action and
            // the last path segment is the id. For example, a path of /a/123 splits into an empty
            // string, a and 123, giving id 123, while an empty path gives an empty id. Other links
            // load normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, url);
                URI uri = URI.create(url);
                if ("nmafplayer".equalsIgnoreCase(uri.getScheme())) {
                    String host = uri.getAuthority();
                    String[] pathSegments = uri.getPath().split("/");
                    String id = null;
                    if (pathSegments.length > 1) {
                        id = pathSegments[pathSegments.length - 1];
                    } else {
                        id = "";
                    }
                    // The close action hides and stops the overlay web view and sets
                    // closeNextEpisode.
                    if ("close".equalsIgnoreCase(host)) {
                        Utils.disableView(view);
                        view.stopLoading();
                        closeNextEpisode = true;
                        return true;
                    }
                    // Any other action asks the base activity to check out content by action and
                    // id, then closes the player. Outside a base activity the link falls through
                    // to default loading.
                    if (getActivity() instanceof NMAFPlayerBaseActivity) {
                        ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerShouldCheckoutContent(host, id);
                        view.stopLoading();
                        onBackPressed();
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
            }
        };

        // Mirrors focus into the selected state of the row and of any SeekBar child. onKeyEvent
        // reads that selected state to send up and down keys to the matching picker.
        pickOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                ViewGroup v = (ViewGroup) view;
                if (v.getChildCount() > 0) {
                    for (int i = 0; i < v.getChildCount(); i++) {
                        if (v.getChildAt(i) instanceof SeekBar) {
                            v.getChildAt(i).setSelected(hasFocus);
                        }
                    }
                }
                view.setSelected(hasFocus);
            }
        };
    }

    // Forwards to the activity only while the fragment is added and not detached and the activity
    // is not finishing. Late posted callbacks such as onError therefore do nothing after teardown.
    private void onBackPressed() {
        if (!isAdded() || isDetached() || getActivity().isFinishing()) {
            return;
        }
        getActivity().onBackPressed();
    }

    // Shows the stream volume as a percentage: with a maximum of 15 and a volume of 9, 9 / 15 *
    // 100 rounds to 60.
    private void initVolumeSeekbar() {
        sbVolume = rootView.findViewById(R.id.seekBar_volume);
        if (audioManager != null && sbVolume != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = Math.round((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume * 100);
            sbVolume.setMax(100);
            sbVolume.setProgress(currentVolume);
        }
    }

    // Handles the panel-level buttons itself and passes the rest to the local or remote listener.
    // Every click is dropped while a control animation runs.
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (controlAnimationPlaying) {
            return;
        }
        // btn_back is checked outside the if-else chain below, so its click also continues into
        // that chain.
        if (v.getId() == R.id.btn_back && isAdded()) {
            onBackPressed();
        }
        if (id == R.id.btn_more) {
            // Panel build errors are printed, and the panel still opens.
            try {
                initPanel();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // hideControlPanel must start while the picker panel is still hidden, because
            // applyAnimation returns early once it is visible. pickerPanelWillShown lets the hide
            // pass the Remote-mode check.
            pickerPanelWillShown = true;
            hideControlPanel();
            rootView.findViewById(R.id.picker_panel).setVisibility(View.VISIBLE);
            pickerPanelWillShown = false;
            // Focus starts on the quality row for D-pad navigation.
            View focus = rootView.findViewById(R.id.setting_panel_quality);
            if (focus != null) {
                focus.requestFocus();
            }
        } else if (id == R.id.btn_info) {
            if (v.isSelected()) {
                toggleInfoWeb(false);
            } else {
                toggleInfoWeb(true);
            }
        } else if (id == R.id.v_info) {
            if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE) {
                toggleInfoWeb(false);
            }
        } else if (id == R.id.btn_more_close) {
            if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                rootView.findViewById(R.id.picker_panel).setVisibility(View.GONE);
                pickerPanelWillShown = false;
                View focus = rootView.getFocusedChild();
                if (focus != null)
                    focus.clearFocus();

                // After the end, the bars come back without the center control. Otherwise they
                // come back with it, but only when neither overlay is open.
                if (playbackEnded) {
                    applyAnimation(true, false);
                } else {
                    if ((rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE) &&
                            (rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE)) {
                        applyAnimation(true, true);
                    }
                }
            }
        } else if (mode == PlayerMode.Remote) {
            remotePlayerClickListener.onClick(v);
        } else {
            localPlayerClickListener.onClick(v);
        }
    }

    private View.OnClickListener localPlayerClickListener = new View.OnClickListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (controlAnimationPlaying) {
                return;
            }
            if (id == R.id.btn_play_pause) {
                try {
                    // Pausing hides the skip prompt through status 39. Resuming sets the status to
                    // 30 directly, so the next refresh evaluates the prompt again.
                    if (mPlayerView.isPlaying()) {
                        toggleSkipIntroCreditUI(39);
                    } else {
                        NMAFMediaPlayerUIHelper.currentSkipStatus = 30;
                    }
                    mPlayerView.setPlay(!mPlayerView.isPlaying());
                } catch (Exception e) {
                }
            } else if (id == R.id.btn_replay) {
                // Replay seeks to zero, resumes and shows the center cover at full opacity.
                try {
                    mPlayerView.seekToPosition(0);
                    mPlayerView.setPlay(true);
                    rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.center_cover_ui).setAlpha(1);
                } catch (Exception e) {
                }
            } else if (id == R.id.btn_10_forward) {
                if (!isLive) {
                    toggleSkipIntroCreditUI(30);
                    fastForward(10);
                }
            } else if (id == R.id.btn_10_backward) {
                if (!isLive) {
                    toggleSkipIntroCreditUI(30);
                    rewind(10);
                }
            } else if (id == R.id.btn_skip_intro) {
                // Skip intro jumps to the intro end time, converted from seconds and clamped to
                // the duration. For example, an end time of 90 on a 3,000,000 ms title seeks to
                // 90,000 ms.
                if (mPlayerView == null || mPlayerView.getPlayer() == null || skipProductDetailModel == null || skipProductDetailModel.skipIntroEndTime == null) {
                    return;
                }
                toggleSkipIntroCreditUI(38);
                long intro = Math.min(mPlayerView.getPlayer().getDuration(), TimeUnit.SECONDS.toMillis(skipProductDetailModel.skipIntroEndTime));
                seekTo(intro);
            } else if (id == R.id.btn_skip_end) {
                playNextEpisode();
            } else if (id == R.id.btn_skip_end_close) {
                // Closing the next-episode prompt sets the dismissed flag and moves the status to
                // 37.
                NMAFMediaPlayerUIHelper.isNextEpisodeDismissed = true;
                toggleSkipIntroCreditUI(37);
            }
        }
    };

    // Clicks routed here in Remote mode have no effect.
    private View.OnClickListener remotePlayerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    // Slides the top and bottom bars in or out and fades the center control, all in one
    // AnimatorSet. It does nothing without a player view, while the picker panel is visible, or
    // while another control animation runs. A hide in Remote mode is also skipped unless
    // pickerPanelWillShown is set.
    private void applyAnimation(boolean show, boolean showCenter) {
        Log.d("Panel", show + "  " + showCenter);
        if (mPlayerView == null) {
            return;
        }
        if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
            return;
        }
        if (controlAnimationPlaying) {
            return;
        }
        if (mode == PlayerMode.Remote && !show && !pickerPanelWillShown) {
            return;
        }
        View topBar = rootView.findViewById(R.id.upperControlLayout);
        View bottomBar = rootView.findViewById(R.id.bottomControlLayout);
        View centerControl = rootView.findViewById(R.id.center_cover_ui);
        AnimatorSet slideAnimation = new AnimatorSet();
        if (show) {
            if (topBar != null && topBar.getVisibility() != View.VISIBLE) {
                // Show animates the top bar's offset from 0 to its height and hide reverses it;
                // the bottom bar uses minus its height in the same way.
                slideAnimation.play(ViewAnimationHelper.move(topBar, 500L, 0, topBar.getHeight(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationEnd(animation);
                        topBar.bringToFront();
                    }

                }));
            }
            // The bottom bar appears only once main content is playing.
            if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE && isMain) {
                ObjectAnimator animator = ViewAnimationHelper.move(bottomBar, 500L, 0, -bottomBar.getHeight(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomBar.bringToFront();
                    }
                });
                // Each frame copies the bottom bar's animated offset to the next-episode frame, so
                // the prompt moves together with the bar.
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float positionY = (float) animation.getAnimatedValue();
                        adjustNextBarPosition(positionY);
                    }
                });
                slideAnimation.play(animator);
            }
            // The center control fades in only when showCenter is requested and playback has not
            // ended.
            if (centerControl != null && showCenter && centerControl.getVisibility() != View.VISIBLE && playbackEnded == false) {
                Log.d("Panel", "Center");
                rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                slideAnimation.play(ViewAnimationHelper.fadeIn(centerControl, 500L, null));
            }
            slideAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    controlAnimationPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    controlAnimationPlaying = false;
                    isControlShown = true;
                    // Once ready, the five-second hide timer starts. Before that, only the top bar
                    // stays: the center, bottom, title and the more and info buttons are hidden,
                    // and the hide timer is cancelled.
                    if (playbackReady) {
                        Utils.enableView(rootView.findViewById(R.id.tv_player_title));
                        startPanelTimer();
                    } else {
                        Log.d(TAG, "VastBegin, hide center and bottom");
                        rootView.removeCallbacks(hidePanelRunnable);
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                        rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tv_player_title).setVisibility(View.GONE);
                        rootView.findViewById(R.id.btn_more).setVisibility(View.GONE);
                        rootView.findViewById(R.id.btn_info).setVisibility(View.GONE);
                        rootView.findViewById(R.id.upperControlLayout).setClickable(false);
                    }
                    // A recommendation deferred during the animation is shown now.
                    if (delayRecommend) {
                        Log.d("Recommend", "after hidden");
                        delayShowRecommend();
                        delayRecommend = false;
                    }
                }
            });
            slideAnimation.start();
        } else {
            if (topBar != null && topBar.getVisibility() == View.VISIBLE) {
                slideAnimation.play(ViewAnimationHelper.move(topBar, 500L, topBar.getHeight(), 0, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        topBar.setVisibility(View.GONE);
                    }
                }));
            }
            if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ViewAnimationHelper.move(bottomBar, 500L, -bottomBar.getHeight(), 0, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Syncs the prompt to the bar's current offset before the slide begins.
                        adjustNextBarPosition();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomBar.setVisibility(View.GONE);
                    }

                });
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float positionY = (float) animation.getAnimatedValue();
                        adjustNextBarPosition(positionY);
                    }
                });
                slideAnimation.play(animator);
            }
            // The center control fades out only when it is visible, showCenter is requested,
            // playback has not ended and playback is ready.
            if (centerControl != null && centerControl.getVisibility() == View.VISIBLE && showCenter && !playbackEnded && playbackReady) {
                slideAnimation.play(ViewAnimationHelper.fadeOut(centerControl, 500L, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        centerControl.setVisibility(View.GONE);
                    }
                }));
            }
            slideAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    controlAnimationPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Drops any pending hide, since the panel is already hidden.
                    rootView.removeCallbacks(hidePanelRunnable);
                    isControlShown = false;
                    controlAnimationPlaying = false;
                    if (delayRecommend) {
                        Log.d("Recommend", "after hidden");
                        delayShowRecommend();
                        delayRecommend = false;
                    }
                }
            });
            slideAnimation.start();
        }
        // On TV, the play button takes focus so D-pad input starts there.
        if (mode == PlayerMode.TVBox && show) {
            rootView.findViewById(R.id.btn_play_pause).requestFocus();
        }
    }

    // Sets up tap handling once playback is ready. A single tap toggles the bars unless the info
    // overlay is open, and a double tap switches between fit and fill scaling. Touches on the
    // player view are consumed, and touches on the control layout are fed to the detector.
    private void initGestureDetector() {
        detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!isInfoShown) {
                    if (isControlShown) {
                        applyAnimation(false, true);
                    } else {
                        if (rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE) {
                            applyAnimation(true, true);
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mPlayerView != null) {
                    if (currentResizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                        mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        currentResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                    } else {
                        mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        currentResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                    }
                }
                return true;
            }
        });
        mPlayerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rootView.findViewById(R.id.playerControlLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
    }

    // Queues hidePanelRunnable five seconds out, except in Remote mode. The runnable checks again
    // when it fires whether hiding is still allowed.
    private void startPanelTimer() {
        if (mode != PlayerMode.Remote) {
            rootView.postDelayed(hidePanelRunnable, 5000);
        }
    }

    // Shows the bars without the center control, or, if they are already shown, just hides the
    // center cover.
    private void delayShowRecommend() {
        Log.d("Recommend", "Delayed show recommand");
        if (!isControlShown) {
            applyAnimation(true, false);
        } else {
            rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
        }
    }

    // Cancels the seek and progress loops, removes the window focus listener and every view
    // listener, and nulls the runnables and the receiver. initializeListener recreates them on the
    // next resume.
    private void deallocateListener() {
        rootView.removeCallbacks(seekToRunnable);
        rootView.removeCallbacks(updateProgressRunnable);
        if (getView() != null && getView().getViewTreeObserver().isAlive()) {
            getView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
        removeRootViewListener();
        playbackEnded = false;
        hidePanelRunnable = null;
        seekToRunnable = null;
        showNpidRunnable = null;
        updateEPGRunnable = null;
        updateProgressRunnable = null;
        debugMessageRunnable = null;
        pickOnFocusChangeListener = null;
        mMessageReceiver = null;
    }

    // Reports an error to the base activity and closes the player, posted so it runs after the
    // current call returns. A code set earlier is kept: an HTTP 404 from track mapping stays 404
    // while e carries the mapped code. Otherwise playerErrorCode takes e.
    private void onError(int e) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Constants.isPlayerFragmentLoading = false;
                rootView.findViewById(R.id.upperControlLayout).setVisibility(View.VISIBLE);
                if (getActivity() instanceof NMAFPlayerBaseActivity) {
                    if (playerErrorCode == 0) {
                        playerErrorCode = e;
                    }
                    ((NMAFPlayerBaseActivity) getActivity()).playerErrorCode = playerErrorCode;
                    ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerErrorDidOccur(e);
                }
                onBackPressed();
            }
        }, 0);
    }

    // Clears listeners from the whole view tree, plus the control layout touch handler, the
    // gesture detector and the web client.
    private void removeRootViewListener() {
        removeViewListener(rootView);
        rootView.findViewById(R.id.playerControlLayout).setOnTouchListener(null);
        detector = null;
        webViewClient = null;
    }

    // Walks the tree recursively, clearing the click and focus listeners on every view, plus the
    // web client or seek bar listener on views of those types.
    private void removeViewListener(View v) {
        if (v == null) {
            return;
        }
        v.setOnClickListener(null);
        v.setOnFocusChangeListener(null);
        if (v instanceof WebView) {
            ((WebView) v).setWebViewClient(null);
        } else if (v instanceof SeekBar) {
            ((SeekBar) v).setOnSeekBarChangeListener(null);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            if (vg.getChildCount() > 0) {
                for (int i = 0; i < vg.getChildCount(); i++) {
                    removeViewListener(vg.getChildAt(i));
                }
            }
        }
    }

    // In landscape the player fills the height and the window goes fullscreen and immersive. The
    // first call that finds an action bar records whether it was showing and hides it; later calls
    // leave it, since isActionbarShownBefore is no longer null.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged orientation:" + newConfig.orientation);
        ViewGroup.LayoutParams params = ((FrameLayout) rootView.findViewById(R.id.hbo_player_view)).getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity()
                        .getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(getActivity().getWindow().getDecorView().getWindowSystemUiVisibility()
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
            }
        }
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null && (isActionbarShownBefore == null)) {
            isActionbarShownBefore = new Boolean(((AppCompatActivity) getActivity()).getSupportActionBar().isShowing());
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    // Re-applies the fullscreen and immersive flags whenever the window regains focus in
    // landscape.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity()
                        .getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(getActivity().getWindow().getDecorView().getWindowSystemUiVisibility()
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
            }
        }
    }

    // Clamped at zero: from 5,000 ms, a ten-second rewind seeks to 0.
    private void rewind(int seconds) {
        if (seconds <= 0 || mPlayerView == null)
            return;
        long toTime = Math.max(mPlayerView.getPlayer().getCurrentPosition() - seconds * 1000, 0);
        seekTo(toTime);
    }

    // Clamped to the duration when it is known: at 95,000 ms of 100,000 ms, ten seconds forward
    // seeks to 100,000. With C.TIME_UNSET no clamp applies.
    private void fastForward(int seconds) {
        if (seconds <= 0 || mPlayerView == null)
            return;
        long duration = mPlayerView.getPlayer().getDuration();
        long toTime = mPlayerView.getPlayer().getCurrentPosition() + seconds * 1000;
        if (duration != C.TIME_UNSET) {
            toTime = Math.min(toTime, duration);
        }
        seekTo(toTime);
    }

    // Seeks the player directly and restarts the hide timer. It does nothing in Remote mode or
    // without a player view, and it also requires the duration to exceed toSeek.
    private void seekTo(long toTime) {
        Log.d("seekTo", "toTime:" + toTime);
        if (mode!= PlayerMode.Remote && mPlayerView != null && mPlayerView.getPlayer().getDuration() > toSeek){
            mPlayerView.seekToPosition(toTime);
            startPanelTimer();
        }
    }

    // Shared timeline bar. Its progress and max are milliseconds of the title for on-demand
    // content and milliseconds of the current program for live content.
    private SeekBar sbTimeline;

    // Called each second by updateProgressRunnable. For on-demand content it records the bookmark,
    // moves the thumb and time text, resyncs the max when the duration changed, and lets the skip
    // prompt logic react to the position. For live content the thumb shows the time since the
    // program start.
    private void updateProgressBar(long currentPosition, long duration) {
        if (sbTimeline == null) {
            return;
        }
        if (playbackEnded) {
            return;
        }
        Utils.enableView(tvCurrentPosition);
        Utils.enableView(tvDuration);
        if (!isLive) {
            int current = (int) currentPosition;
            savedBookmark = current;
            sbTimeline.setProgress(current);
            tvCurrentPosition.setText(Utils.milliSecondToMinute(currentPosition));
            long duration_min = duration / 60 / 1000;
            // The max and the duration text are updated whenever the bar's max differs from the
            // player's duration.
            if (duration != sbTimeline.getMax()) {
                sbTimeline.setProgress(current);
                sbTimeline.setMax((int) duration);
                ((TextView) rootView.findViewById(R.id.tv_duration)).setText(Utils.milliSecondToMinute(duration));
            }
            toggleSkipIntroCreditUI(currentPosition, duration);
            if (playbackEnded) {
                rootView.removeCallbacks(hidePanelRunnable);
                rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.center_cover_ui).setAlpha(1);
                playbackEnded = false;
            }
        } else {
            // Live progress is wall-clock time since the program start; without a current program
            // the bar is disabled.
            if (currentProgram != null) {
                long now = Calendar.getInstance().getTimeInMillis();
                long startTime = currentProgram.start;
                long timeElapsed = now - startTime;
                sbTimeline.setProgress((int) timeElapsed);
            } else {
                sbTimeline.setEnabled(false);
            }
        }
    }

    // Enables or disables the three pickers together.
    private void setSettingOptionEnable(boolean enable) {
        rootView.findViewById(R.id.np_subtitle).setEnabled(enable);
        rootView.findViewById(R.id.np_audio).setEnabled(enable);
        rootView.findViewById(R.id.np_quality).setEnabled(enable);
    }

    // True when the helper holds local checkout data. Local checkout hides the quality option,
    // skips the login check and keeps the end-of-playback controls hidden.
    private boolean isLocalCheckout() {
        return HBOHelper.getInstance().getCheckoutData() instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl;
    }

    // Opens or closes the info web overlay with two chained animations. Opening slides the bottom
    // bar away and fades the center, loads the overlay page as the animation starts, then slides
    // the overlay into place. Closing slides the overlay away, blanks the page and only then
    // brings the bar and center back.
    private void toggleInfoWeb(boolean show) {
        if (controlAnimationPlaying) {
            return;
        }
        final View bottomBar = rootView.findViewById(R.id.bottomControlLayout);
        final View centerCover = rootView.findViewById(R.id.center_cover_ui);
        if (show) {
            final AnimatorSet appearAnimation = new AnimatorSet();
            rootView.findViewById(R.id.btn_info).setSelected(true);
            if (bottomBar != null) {
                appearAnimation.play(ViewAnimationHelper.move(bottomBar, 500L, 0, bottomBar.getHeight(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomBar.setVisibility(View.GONE);
                    }
                }));
            }
            if (!playbackEnded && centerCover != null) {
                appearAnimation.play(ViewAnimationHelper.fadeOut(centerCover, 500L, null));
            }
            appearAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    controlAnimationPlaying = true;
                    WebView wvInfo = rootView.findViewById(R.id.wv_info);
                    wvInfo.setWebViewClient(webViewClient);
                    // The page is told TV or mobile according to mode. The live link is built with
                    // the app language, and the on-demand link is built from mode and contentId.
                    String type = mode == PlayerMode.TVBox ? "TV" : "mobile";
                    if (isLive) {
                        wvInfo.loadUrl(NMAFNetworking.getSharedInstance().
                                translatePattern(String.format("[overlay]/channel/player-live.html?deviceType=%s&lang=%s", type, NMAFLanguageUtils.getSharedInstance().getLanguage()), null));
                    } else {
                        wvInfo.loadUrl(Utils.translateLink(mode, "[overlay]/product/player.html?productId=%s&deviceType=%s&lang=%s", contentId));
                    }
                    wvInfo.requestFocus();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    final View vInfoView = rootView.findViewById(R.id.v_info);
                    if (vInfoView != null) {
                        // The overlay slides from half of infoWebUpScale to 0. isInfoShown and the
                        // end of the animation lock are set only when it stops.
                        ViewAnimationHelper.move(vInfoView, 500L, infoWebUpScale / 2, 0, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                controlAnimationPlaying = false;
                                isInfoShown = true;
                            }
                        }).start();
                    }
                }
            });
            appearAnimation.start();
        } else {
            final AnimatorSet showAnimation = new AnimatorSet();
            if (bottomBar != null) {
                showAnimation.play(ViewAnimationHelper.move(bottomBar, 500L, bottomBar.getHeight(), 0, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        bottomBar.setVisibility(View.VISIBLE);
                        bottomBar.bringToFront();
                    }
                }));
            }
            if (!playbackEnded && centerCover != null) {
                showAnimation.play(ViewAnimationHelper.fadeIn(centerCover, 500L, null));
            }
            showAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    controlAnimationPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rootView.removeCallbacks(hidePanelRunnable);
                    rootView.findViewById(R.id.btn_info).setSelected(false);
                    rootView.findViewById(R.id.wv_info).clearFocus();
                    startPanelTimer();
                    isInfoShown = false;
                    controlAnimationPlaying = false;
                }
            });

            final View vInfoView = rootView.findViewById(R.id.v_info);
            if (vInfoView != null) {
                // The bar returns only after the overlay has slid away and its page was replaced
                // with about:blank.
                ViewAnimationHelper.move(vInfoView, 500L, 0, infoWebUpScale / 2, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        WebView wvInfo = rootView.findViewById(R.id.wv_info);
                        wvInfo.loadUrl("about:blank");
                        vInfoView.setVisibility(View.GONE);
                        showAnimation.start();
                    }
                }).start();
            }
            if (mode == PlayerMode.TVBox) {
                rootView.findViewById(R.id.btn_play_pause).requestFocus();
            }
        }
    }

    // Runs once, guarded by defaultBrightness. It starts from 40 and, under manual system
    // brightness, maps 0..255 onto the 0..80 bar minus the 20 offset: a system value of 153 gives
    // 60 - 20 = 40, so the window gets 0.6. Values below 51 clamp to 0, and a missing setting
    // keeps 40.
    private void setDefaultBrightness() {
        if (defaultBrightness >= 0) {
            return;
        }
        SeekBar sbBrightness = rootView.findViewById(R.id.seekBar_brightness);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        defaultBrightness = 40;
        try {
            if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                defaultBrightness = (int) ((float) Settings.System.getInt(
                        getActivity().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255 * 100) - 20;
                if (defaultBrightness < 0) {
                    defaultBrightness = 0;
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        params.screenBrightness = ((float) (20 + defaultBrightness)) / 100;
        getActivity().getWindow().setAttributes(params);
        sbBrightness.setMax(80);
        sbBrightness.setProgress(defaultBrightness);
    }

    // Hides the bars and the center, closes the info overlay at once without its animation, and
    // clears focus.
    private void hideControlPanel() {
        applyAnimation(false, true);
        rootView.findViewById(R.id.v_info).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_info).setSelected(false);
        isInfoShown = false;
        View focusedView = rootView.findFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
    }

    // Seconds of jump built up while left or right is held on the timeline. The key-up handler
    // applies it and resets it to 0.
    private int interval = 0;

    // Handles key events forwarded by broadcast. Every event first cancels the hide timer, and the
    // timer is re-armed at the end unless a branch returns early. canUseMainPanel requires a
    // player and main content.
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    private void onKeyEvent(KeyEvent event) {
        if (getActivity() == null) {
            return;
        }
        int action = event.getAction();
        rootView.removeCallbacks(hidePanelRunnable);
        boolean canUseMainPanel = mPlayerView != null && mPlayerView.getPlayer() != null && isMain;
        if (action == KeyEvent.ACTION_DOWN) {
            Log.d(TAG, "key down event");
            // Any key-down while the timeline row is not focused ends a key-driven seek.
            if (!rootView.findViewById(R.id.v_time_seek).hasFocus()) {
                isTimeSeekbarTouching = false;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // On TV, back closes the innermost layer first: the info overlay, then the
                    // shown controls, then the picker panel. Otherwise it leaves the player.
                    if ((mode == PlayerMode.TVBox) && !playbackEnded) {
                        if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE) {
                            toggleInfoWeb(false);
                            return;
                        }
                        if (isControlShown && canUseMainPanel) {
                            applyAnimation(false,true);
                            return;
                        } else if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                            rootView.findViewById(R.id.picker_panel).setVisibility(View.GONE);
                            return;
                        }
                    }
                    onBackPressed();
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (mode == PlayerMode.TVBox) {
                        // On TV, enter or center activates the ad skip layout when it is shown.
                        // Otherwise it reveals hidden controls, or clicks the focused view.
                        if (rootView.findViewById(R.id.adSkipLayout).getVisibility() == View.VISIBLE) {
                            onClick(rootView.findViewById(R.id.adSkipLayout));
                            break;
                        } else if (!isControlShown) {
                            if (canUseMainPanel) {
                                if ((rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE) &&
                                        (rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) &&
                                        playbackEnded == false) {
                                    applyAnimation(true, true);
                                    break;
                                } else {
                                    // With an overlay open, the key goes to the info page if it
                                    // has focus; otherwise the focused view is clicked.
                                    if (keyUpEventHandle(event)) {
                                        return;
                                    }
                                    View key = getActivity().getCurrentFocus();
                                    onClick(key);
                                    if (key.getId() == R.id.btn_more_close) {
                                        rootView.findViewById(R.id.btn_play_pause).requestFocus();
                                    }
                                }
                            }
                        } else {
                            if (getActivity() != null) {
                                View currentFocus = getActivity().getCurrentFocus();
                                if (currentFocus == null) {
                                    return;
                                }
                                if (canUseMainPanel) {
                                    if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                                        // With the picker panel open, center only marks the
                                        // focused row as selected, so up and down then drive its
                                        // picker.
                                        currentFocus.setSelected(true);
                                    } else {
                                        onClick(currentFocus);
                                        if (currentFocus.getId() == R.id.btn_more_close) {
                                            rootView.findViewById(R.id.btn_play_pause).requestFocus();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Play/pause toggles playback and shows the controls; after the end it acts as
                    // replay.
                    if (!playbackEnded && mPlayerView != null) {
                        if (canUseMainPanel) {
                            mPlayerView.setPlay(!mPlayerView.isPlaying());
                            applyAnimation(true, true);
                        }
                    } else {
                        onClick(rootView.findViewById(R.id.btn_replay));
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    if (canUseMainPanel) {
                        if (mPlayerView != null && !mPlayerView.isPlaying()) {
                            mPlayerView.setPlay(true);
                        }
                        if (!playbackEnded) {
                            applyAnimation(true, true);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (canUseMainPanel) {
                        if (mPlayerView != null && mPlayerView.isPlaying()) {
                            mPlayerView.setPlay(false);
                        }
                        if (!playbackEnded) {
                            applyAnimation(true, true);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // Volume keys act only while the controls are shown. They move the volume bar
                    // ten points from the current stream level, clamped to 0..100: 9 of 15 is 60,
                    // so up gives 70 and down gives 50.
                    if (!isControlShown && getActivity() != null) {
                        return;
                    }
                    if (sbVolume == null) {
                        sbVolume = rootView.findViewById(R.id.seekBar_volume);
                    }
                    if (mode != PlayerMode.Remote) {
                        int currentMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float currentProgressPercent = (float) currentMusicVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100;
                        int increaseProgress = Math.round(currentProgressPercent) + 10;
                        sbVolume.setProgress(Math.min(increaseProgress, 100));
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (!isControlShown && getActivity() != null) {
                        return;
                    }
                    if (sbVolume == null) {
                        sbVolume = rootView.findViewById(R.id.seekBar_volume);
                    }
                    if (mode != PlayerMode.Remote) {
                        int currentMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float currentProgressPercent = (float) currentMusicVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100;
                        int decreaseProgress = Math.round(currentProgressPercent) - 10;
                        sbVolume.setProgress(Math.max(decreaseProgress, 0));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // On TV, up or down first reveals hidden controls when no overlay is open and
                    // playback has not ended.
                    if ((mode == PlayerMode.TVBox) && (!isControlShown) && canUseMainPanel && (rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE)
                            && (rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) && (!playbackEnded)) {
                        applyAnimation(true, true);
                        return;
                    }
                    // When a settings row is selected, up steps its picker. The change is applied
                    // on key up through updatePicker.
                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && canUseMainPanel) {
                        pickerUp((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    } else if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected() && canUseMainPanel) {
                        pickerUp((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    } else if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && canUseMainPanel) {
                        pickerUp((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }
                    if (keyUpEventHandle(event)) {
                        return;
                    }
                    View key = getActivity().getCurrentFocus();
                    if (key == null) {
                        return;
                    }
                    View targetFocusedView = null;
                    // From the timeline, up goes to a visible skip button, else to the info page,
                    // else to the declared next-focus target.
                    if (key.getId() == R.id.v_time_seek) {
                        if (rootView.findViewById(R.id.fl_next_episode).getVisibility() == View.VISIBLE) {
                            View fl_next_episode = rootView.findViewById(R.id.fl_next_episode);
                            if (fl_next_episode.findViewById(R.id.btn_skip_intro).getVisibility() == View.VISIBLE) {
                                targetFocusedView = fl_next_episode.findViewById(R.id.btn_skip_intro);
                            } else if (fl_next_episode.findViewById(R.id.rl_skip_credit).getVisibility() == View.VISIBLE) {
                                targetFocusedView = fl_next_episode.findViewById(R.id.btn_skip_end);
                            }
                        } else if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE) {
                            targetFocusedView = rootView.findViewById(R.id.wv_info);
                        } else {
                            targetFocusedView = findFocus(key, View.FOCUS_UP);
                        }
                    } else {
                        targetFocusedView = findFocus(key, View.FOCUS_UP);
                    }
                    if (targetFocusedView == null) {
                        return;
                    }
                    targetFocusedView.requestFocus();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if ((mode == PlayerMode.TVBox) && (!isControlShown) && canUseMainPanel && (rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE)
                            && (rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) && (!playbackEnded)) {
                        applyAnimation(true, true);
                        return;
                    }
                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && canUseMainPanel) {
                        pickerDown((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    } else if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected() && canUseMainPanel) {
                        pickerDown((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    } else if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && canUseMainPanel) {
                        pickerDown((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }
                    if (keyUpEventHandle(event)) {
                        return;
                    }
                    View keyd = getActivity().getCurrentFocus();
                    if (keyd == null) {
                        return;
                    }
                    View targetFocusedViewd = null;
                    // Down from the top-bar buttons enters the info page when it is open. From the
                    // transport buttons it goes to a visible skip button. Otherwise it follows the
                    // declared next-focus ids.
                    if (keyd.getId() == R.id.btn_back || keyd.getId() == R.id.btn_info || keyd.getId() == R.id.btn_more) {
                        if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE) {
                            targetFocusedViewd = rootView.findViewById(R.id.wv_info);
                        }
                    } else if (keyd.getId() == R.id.btn_play_pause || keyd.getId() == R.id.btn_10_backward || keyd.getId() == R.id.btn_10_forward) {
                        if (rootView.findViewById(R.id.fl_next_episode).getVisibility() == View.VISIBLE) {
                            View fl_next_episode = rootView.findViewById(R.id.fl_next_episode);
                            if (fl_next_episode.findViewById(R.id.btn_skip_intro).getVisibility() == View.VISIBLE) {
                                targetFocusedViewd = fl_next_episode.findViewById(R.id.btn_skip_intro);
                            } else if (fl_next_episode.findViewById(R.id.rl_skip_credit).getVisibility() == View.VISIBLE) {
                                targetFocusedViewd = fl_next_episode.findViewById(R.id.btn_skip_end);
                            }
                        }
                    }
                    if (targetFocusedViewd == null) {
                        targetFocusedViewd = findFocus(keyd, View.FOCUS_DOWN);
                    }
                    if (targetFocusedViewd == null) {
                        return;
                    }
                    targetFocusedViewd.requestFocus();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (keyUpEventHandle(event)) {
                        return;
                    }

                    // Left and right first reveal the controls with the timeline focused.
                    if (!isControlShown && canUseMainPanel && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) {
                        applyAnimation(true, true);
                        rootView.findViewById(R.id.v_time_seek).requestFocus();
                    }
                    if (rootView.findViewById(R.id.v_time_seek).hasFocus() && !playbackEnded && canUseMainPanel) {
                        if (isLive) {
                            return;
                        }
                        isSeekbarTouching = true;
                        isTimeSeekbarTouching = true;
                        toggleSkipIntroCreditUI(39);
                        // Holding left builds interval by 10 per key-down until 30. After that,
                        // each repeat moves the thumb by 30 seconds, which onProgressChanged turns
                        // into a delayed seek because isTimeSeekbarTouching is set.
                        if (interval >= MAX_JUMP_INTERVAL) {
                            int currentProgress = ((SeekBar) rootView.findViewById(R.id.seekBar)).getProgress();
                            int toProgress = currentProgress - (int) TimeUnit.SECONDS.toMillis(interval);
                            ((SeekBar) rootView.findViewById(R.id.seekBar)).setProgress(toProgress);
                        } else {
                            interval += 10;
                        }
                        return;
                    }
                    View keyl = getActivity().getCurrentFocus();
                    if (keyl == null) {
                        return;
                    }
                    View targetFocusedViewl = findFocus(keyl, View.FOCUS_LEFT);
                    if (targetFocusedViewl == null) {
                        return;
                    }
                    targetFocusedViewl.requestFocus();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (keyUpEventHandle(event)) {
                        return;
                    }

                    if (!isControlShown && canUseMainPanel && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) {
                        applyAnimation(true, true);
                        rootView.findViewById(R.id.v_time_seek).requestFocus();
                    }
                    if (rootView.findViewById(R.id.v_time_seek).hasFocus() && !playbackEnded && canUseMainPanel) {
                        if (isLive) {
                            return;
                        }
                        isSeekbarTouching = true;
                        isTimeSeekbarTouching = true;
                        toggleSkipIntroCreditUI(39);
                        if (interval >= MAX_JUMP_INTERVAL) {
                            int currentProgress = ((SeekBar) rootView.findViewById(R.id.seekBar)).getProgress();
                            int toProgress = currentProgress + (int) TimeUnit.SECONDS.toMillis(interval);
                            ((SeekBar) rootView.findViewById(R.id.seekBar)).setProgress(toProgress);
                        } else {
                            interval += 10;
                        }
                        return;
                    }
                    View keyr = getActivity().getCurrentFocus();
                    if (keyr == null) {
                        return;
                    }
                    View targetFocusedViewr = findFocus(keyr, View.FOCUS_RIGHT);
                    if (targetFocusedViewr == null) {
                        return;
                    }
                    targetFocusedViewr.requestFocus();
                    break;
            }
        } else if (action == KeyEvent.ACTION_UP) {
            Log.d(TAG, "key up event");
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    keyUpEventHandle(event);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    keyUpEventHandle(event);
                    if (rootView.findViewById(R.id.v_time_seek).hasFocus()) {
                        if (isLive) {
                            return;
                        }
                        rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                        NMAFMediaPlayerUIHelper.currentSkipStatus = 30;
                        // On release, the built interval is applied with rewind: a single press
                        // gives 10 seconds and three presses give 30.
                        rewind(interval);
                        interval = 0;
                        isSeekbarTouching = false;
                        isTimeSeekbarTouching = false;
                        return;
                    } else {
                        // add debug page feature
                        if (!NMAFFramework.isProductionBuild()) {
                            // Outside production builds, left and right releases with the picker
                            // panel open are matched against the pattern LLRRRL. A wrong key or a
                            // one-second pause resets the count, and a full match of six also
                            // resets it.
                            if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                                rootView.removeCallbacks(debugMessageRunnable);
                                if ("LLRRRL".charAt(debugSequence) == 'L') {
                                    debugSequence++;
                                } else {
                                    debugSequence = 0;
                                }
                                if (debugSequence == 6) {
                                    debugSequence = 0;

                                } else {
                                    rootView.postDelayed(debugMessageRunnable, 1000);
                                }
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    keyUpEventHandle(event);
                    if (rootView.findViewById(R.id.v_time_seek).hasFocus()) {
                        if (isLive) {
                            return;
                        }
                        rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                        NMAFMediaPlayerUIHelper.currentSkipStatus = 30;
                        fastForward(interval);
                        interval = 0;
                        isSeekbarTouching = false;
                        isTimeSeekbarTouching = false;
                        return;
                    } else {
                        // add debug page feature
                        if (!NMAFFramework.isProductionBuild()) {
                            if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                                rootView.removeCallbacks(debugMessageRunnable);
                                if ("LLRRRL".charAt(debugSequence) == 'R') {
                                    debugSequence++;
                                } else {
                                    debugSequence = 0;
                                }
                                if (debugSequence == 6) {
                                    debugSequence = 0;
                                } else {
                                    rootView.postDelayed(debugMessageRunnable, 1000);
                                }
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    keyUpEventHandle(event);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Key up applies the picker value moved on key down. NumberPicker.setValue
                    // does not call the value listener, so this call is what switches the track or
                    // bitrate.
                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && canUseMainPanel) {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    } else if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected() && canUseMainPanel) {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    } else if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && canUseMainPanel) {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }
                    keyUpEventHandle(event);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && canUseMainPanel) {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    } else if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected() && canUseMainPanel) {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    } else if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && canUseMainPanel) {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }
                    keyUpEventHandle(event);
                    break;
            }
        }
        startPanelTimer();
    }

    // Sends the key to the info web view when the overlay is visible and it or its page has focus.
    // It returns true so the caller stops handling the key.
    private boolean keyUpEventHandle(KeyEvent event) {
        if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE &&
                (rootView.findViewById(R.id.v_info).hasFocus() || rootView.findViewById(R.id.wv_info).hasFocus())) {
            rootView.findViewById(R.id.wv_info).dispatchKeyEvent(event);
            return true;
        }
        return false;
    }

    // Moves the picker one step toward its minimum without wrapping. The player is not changed
    // until updatePicker runs.
    private void pickerUp(NumberPicker target) {
        int i = target.getValue();
        if (i > target.getMinValue()) {
            target.setValue(i - 1);
        }
    }

    // Moves the picker one step toward its maximum without wrapping; updatePicker applies the
    // result on key up.
    private void pickerDown(NumberPicker target) {
        int i = target.getValue();
        if (i < target.getMaxValue()) {
            target.setValue(i + 1);
        }
    }

    // Runs the PickerListener stored in the picker's tag, the same one set up in initPanel.
    private void updatePicker(NumberPicker target) {
        if (target.getTag() instanceof PickerListener) {
            ((PickerListener) target.getTag()).update(target);
        }
    }

    // Follows the view's declared next-focus id in the given direction. Views that are not
    // focusable or not visible are skipped by following their own next-focus ids. It returns null
    // when an id resolves to no view in rootView.
    private View findFocus(View focus, int direction) {
        if (focus == null) {
            return null;
        }
        View targetFocusedView = null;
        switch (direction) {
            case View.FOCUS_UP:
                targetFocusedView = rootView.findViewById(focus.getNextFocusUpId());
                break;
            case View.FOCUS_DOWN:
                targetFocusedView = rootView.findViewById(focus.getNextFocusDownId());
                break;
            case View.FOCUS_LEFT:
                targetFocusedView = rootView.findViewById(focus.getNextFocusLeftId());
                break;
            case View.FOCUS_RIGHT:
                targetFocusedView = rootView.findViewById(focus.getNextFocusRightId());
                break;
        }
        if (targetFocusedView == null) {
            return null;
        }
        while (!targetFocusedView.isFocusable() || targetFocusedView.getVisibility() != View.VISIBLE) {
            targetFocusedView = findFocus(targetFocusedView, direction);
            if (targetFocusedView == null) {
                break;
            }
        }
        return targetFocusedView;
    }

    // Returns the localized string, or an empty string when the lookup throws.
    public String tryGetString(int resId) {
        String s = null;
        try {
            s = getLocaleString(resId);
        } catch (Exception e) {
            s = "";
        }
        return s;
    }

    // Uses the app language, falling back to en when the language utility is not available.
    private String getLocaleString(int resId) {
        String mLanguage = "en";
        if (NMAFLanguageUtils.getSharedInstance() != null) {
            mLanguage = NMAFLanguageUtils.getSharedInstance().getLanguage();
        }
        return Utils.getStringByLocal(getActivity(), resId, mLanguage);
    }

    // Requests the schedule for the checkout product and replaces fullSchedule when the response
    // carries programs. It then recalculates with checkForUpdate false, so a schedule that still
    // ends at the current program waits instead of requesting again. Failures are only logged.
    private void getEPGData() {
        if (HBOHelper.getInstance().getCheckoutData() != null) {
            String productId = ((BasicCheckoutModels.NMAFCheckoutDataImpl) HBOHelper.getInstance().getCheckoutData()).productId;
            Log.d(TAG, "" + productId);
            if (productId != null) {

                NMAFOTT.getSharedInstance().getEpgDetail(Collections.singletonList(productId), 0, 1, new NMAFOTT.OTTAPICallback<DataModels.NMAFOTTGetEpgDetailOutputModel>() {
                    @Override
                    public void onRequestSuccessful(DataModels.NMAFOTTGetEpgDetailOutputModel response) {
                        if (response != null && 
                            response.epgDetail != null && 
                            response.epgDetail.length > 0 && 
                            response.epgDetail[0].programs != null) {
                            fullSchedule = new ArrayList<>(Arrays.asList(response.epgDetail[0].programs));
                        }    
                        setEPGData(false);
                    }

                    @Override
                    public void onRequestFailed(int errorCode, DataModels.NMAFOTTGetEpgDetailOutputModel response) {
                        Log.d(TAG, "Get EPG fails " + errorCode);
                    }
                });
            }
        }
    }

    // Parses a date-time with a milliseconds field in the US locale. It returns null and prints
    // the error when the text does not match.
    private Date parseDateTimeString(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // Sorts the schedule, finds the program running now and schedules updateEPGRunnable for the
    // next boundary. Without a schedule it requests one first.
    private void setEPGData(boolean checkForUpdate) {
        Log.d(TAG, "Check for update: " + checkForUpdate);
        if (fullSchedule != null) {
            fullSchedule.sort(Comparator.comparingLong(o -> o.start));
            long now = System.currentTimeMillis();

            final long currentTime = now;
            DataModels.NMAFOTTGetEpgDetailProgramsModel curr = fullSchedule.stream().filter(programScheduleModel -> programScheduleModel.start <= currentTime && currentTime < programScheduleModel.end)
                    .findFirst().orElse(null);

            if (curr != null) {
                int currentIndex = fullSchedule.indexOf(curr);
                Log.d(TAG, "Update current program to " + curr.name + " which starts at " + curr.startTime + " and ends at " + curr.endTime);
                currentProgram = curr;
                // At the last program it either fetches more data or, when called right after a
                // fetch, retries one minute after that program ends.
                if (currentIndex + 1 == fullSchedule.size() && checkForUpdate) {
                    Log.d(TAG, "Last EPG item, get updates");
                    getEPGData();
                } else if (currentIndex + 1 == fullSchedule.size()) {
                    Log.d(TAG, "Last EPG item, no updates available");
                    rootView.removeCallbacks(updateEPGRunnable);
                    Log.d(TAG, "Try update after last program in the EPG");
                    rootView.removeCallbacks(updateEPGRunnable);
                    rootView.postDelayed(updateEPGRunnable, curr.end - now + 60000);
                } else {
                    // Otherwise the next update fires at the next program's start: at 10:15 with
                    // the next program starting at 11:00, that is 45 minutes later.
                    DataModels.NMAFOTTGetEpgDetailProgramsModel next = fullSchedule.get(currentIndex + 1);
                    Log.d(TAG, "Set next update program \"" + next.name + "\"" + "at " + (curr.end - now) + " " + next.startTime + "ends at " + next.endTime);
                    rootView.removeCallbacks(updateEPGRunnable);
                    rootView.postDelayed(updateEPGRunnable, next.start - now);
                }
            }
            if (currentProgram != null) {
                rootView.findViewById(R.id.tv_player_title).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tv_player_title)).setText(currentProgram.name);
                long startTime = currentProgram.start;
                long endTime = currentProgram.end;

                Date tempStartTime = new Date(startTime);
                Date tempEndTime = new Date(endTime);
                // The live timeline spans the program length in milliseconds, 3,600,000 for one
                // hour, and its progress is the time since the start. Touches on it are swallowed
                // so it cannot be dragged.
                if (sbTimeline != null) {
                    tvCurrentPosition.setText(getLiveTime(tempStartTime.getTime()));
                    tvDuration.setText(getLiveTime(tempEndTime.getTime()));
                    sbTimeline.setMax((int) (tempEndTime.getTime() - tempStartTime.getTime()));
                    sbTimeline.setProgress((int) (now - tempStartTime.getTime()));
                    sbTimeline.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    rootView.post(updateProgressRunnable);
                }
            }
        } else {
            Log.d(TAG, "Get EPG data");
            getEPGData();
        }
    }

    // Formats a time of day with the pattern hh:mm a for the live start and end labels.
    private String getLiveTime(long milliseconds) {
        Date date = new Date(milliseconds);
        return Utils.dateToString(date, "hh:mm a");
    }

    // Positive positions are stored in whole seconds under the content id with a fixed prefix, so
    // 125,400 ms becomes 125. -2 removes the bookmark and -1 leaves it untouched, and callback
    // errors are ignored.
    private void saveBookmark() {
        Log.d("saveBookmark", "contentId=" + contentId + " savedBookmark=" + savedBookmark);
        if (savedBookmark > 0) {
            NMAFOTTCheckout.getSharedInstance().setBookmark("HBO" + contentId, savedBookmark / 1000, "", "",
                    false, error -> {
                    });
        } else if (savedBookmark == -2) {
            NMAFOTTCheckout.getSharedInstance().removeBookmark("HBO" + contentId, false,
                    error -> {
                    });
        }
    }

    // Copies the bottom bar's current offset to the next-episode frame.
    private void adjustNextBarPosition() {
        View movingView = rootView.findViewById(R.id.bottomControlLayout);
        if(movingView!=null) {
            float positionY = movingView.getTranslationY();
            Log.d("adjustNextBarPosition", "Y2:" + positionY);
            adjustNextBarPosition(positionY);
        }
    }

    private void adjustNextBarPosition(float positionY) {
        rootView.findViewById(R.id.fl_next_episode).setTranslationY(positionY);
    }

    // Converts the position and the duration to seconds and asks the UI helper for the prompt
    // state, given the current one, then applies it.
    private void toggleSkipIntroCreditUI(long currentPosition, long duration) {
        if (!isAdded()) {
            return;
        }
        Log.d("currentSkipStatus", "currentTimeMs:" + currentPosition + ",durationMs:" + duration);
        int disposeStatus = NMAFMediaPlayerUIHelper.getInstance().getShowSkipIntroState(skipProductDetailModel,
                NMAFMediaPlayerUIHelper.currentSkipStatus, TimeUnit.MILLISECONDS.toSeconds(currentPosition), TimeUnit.MILLISECONDS.toSeconds(duration));
        toggleSkipIntroCreditUI(disposeStatus);
    }

    // Applies a prompt status. It returns when the fragment is not added or the status is
    // unchanged, stores the status in the shared static field and updates the frame on the next UI
    // pass. Statuses -1, 30 and 36 to 39 hide the frame and stop its timer and animator; 31 shows
    // skip intro with a ten-second auto-dismiss; 32 and 33 show the next-episode row with a 6- or
    // 10-second fill; 34 shows that row without a fill.
    private void toggleSkipIntroCreditUI(int disposeStatus) {
        if (!isAdded()) {
            return;
        }

        if (disposeStatus == NMAFMediaPlayerUIHelper.currentSkipStatus) {
            return;
        }
        NMAFMediaPlayerUIHelper.currentSkipStatus = disposeStatus;
        View vgRoot = rootView.findViewById(R.id.fl_next_episode);
        if (vgRoot == null) {
            return;
        }
        vgRoot.post(new Runnable() {
            @Override
            public void run() {
                // The posted task reads the status when it runs, so a later change wins over the
                // one that scheduled it.
                switch (NMAFMediaPlayerUIHelper.currentSkipStatus) {
                    case -1:
                    case 30:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                        if (vgRoot.getVisibility() == View.VISIBLE) {
                            Log.d("currentSkipStatus_start2", "y:" + vgRoot.getTranslationY());
                            vgRoot.setVisibility(View.INVISIBLE);
                            View endView = vgRoot.findViewById(R.id.pb_skip_end_bg);
                            if (endView != null) {
                                ((ProgressBar) endView).setProgress(0);
                            }
                            if (skipAnimator != null) {
                                skipAnimator.removeAllListeners();
                                skipAnimator.cancel();
                            }
                            vgRoot.removeCallbacks(skipIntroDismissRunnable);
                        }

                        break;
                    case 31:
                        if (vgRoot.getVisibility() != View.VISIBLE) {
                            vgRoot.setVisibility(View.VISIBLE);
                            adjustNextBarPosition();
                        }
                        vgRoot.findViewById(R.id.btn_skip_intro).setVisibility(View.VISIBLE);
                        vgRoot.findViewById(R.id.rl_skip_credit).setVisibility(View.GONE);
                        vgRoot.findViewById(R.id.btn_skip_intro).setOnClickListener(HBOPlayerFragment.this);
                        vgRoot.removeCallbacks(skipIntroDismissRunnable);
                        vgRoot.postDelayed(skipIntroDismissRunnable, TimeUnit.SECONDS.toMillis(10));
                        break;
                    case 33:
                        if (vgRoot.getVisibility() != View.VISIBLE) {
                            vgRoot.setVisibility(View.VISIBLE);
                            adjustNextBarPosition();
                        }
                        vgRoot.findViewById(R.id.btn_skip_intro).setVisibility(View.GONE);
                        vgRoot.findViewById(R.id.rl_skip_credit).setVisibility(View.VISIBLE);
                        startNextBgAnimation((int) TimeUnit.SECONDS.toMillis(10L));
                        vgRoot.findViewById(R.id.btn_skip_end_close).setOnClickListener(HBOPlayerFragment.this);
                        vgRoot.findViewById(R.id.btn_skip_end).setOnClickListener(HBOPlayerFragment.this);
                        break;
                    case 32:
                        if (vgRoot.getVisibility() != View.VISIBLE) {
                            vgRoot.setVisibility(View.VISIBLE);
                            adjustNextBarPosition();
                        }
                        vgRoot.findViewById(R.id.btn_skip_intro).setVisibility(View.GONE);
                        vgRoot.findViewById(R.id.rl_skip_credit).setVisibility(View.VISIBLE);
                        startNextBgAnimation((int) TimeUnit.SECONDS.toMillis(6L));
                        vgRoot.findViewById(R.id.btn_skip_end_close).setOnClickListener(HBOPlayerFragment.this);
                        vgRoot.findViewById(R.id.btn_skip_end).setOnClickListener(HBOPlayerFragment.this);
                        break;
                    case 34:
                        if (vgRoot.getVisibility() != View.VISIBLE) {
                            adjustNextBarPosition();
                            vgRoot.setVisibility(View.VISIBLE);
                        }
                        vgRoot.findViewById(R.id.btn_skip_intro).setVisibility(View.GONE);
                        vgRoot.findViewById(R.id.rl_skip_credit).setVisibility(View.VISIBLE);
                        vgRoot.findViewById(R.id.btn_skip_end_close).setOnClickListener(HBOPlayerFragment.this);
                        vgRoot.findViewById(R.id.btn_skip_end).setOnClickListener(HBOPlayerFragment.this);
                        break;
                }
            }
        });
    }

    // Fills the next-episode bar from 0 to 60 over the given time, linearly. Start sets status 35,
    // and the end sets 36 and plays the next episode if the status is still 36 after 500 ms.
    private void startNextBgAnimation(int playableDuration) {
        View vgRoot = rootView.findViewById(R.id.fl_next_episode);
        if (vgRoot == null) {
            return;
        }
        ProgressBar bgProgressBar = vgRoot.findViewById(R.id.pb_skip_end_bg);
        if (bgProgressBar == null) {
            return;
        }
        // Listeners are removed before reuse so that only the listener added below fires.
        if (skipAnimator != null) {
            skipAnimator.cancel();
            skipAnimator.removeAllListeners();
            bgProgressBar.setProgress(0);
        }
        if (skipAnimator == null) {
            skipAnimator = ObjectAnimator.ofInt(bgProgressBar, "progress", 0, 60);
        }
        skipAnimator.setDuration(playableDuration);
        skipAnimator.setInterpolator(new LinearInterpolator());
        skipAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                NMAFMediaPlayerUIHelper.currentSkipStatus = 35;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                toggleSkipIntroCreditUI(36);
                rootView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (NMAFMediaPlayerUIHelper.currentSkipStatus == 36) {
                            playNextEpisode();
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        skipAnimator.start();
    }

    // Hides the prompt, then, when a next episode id exists, pauses, asks the base activity to
    // check it out as vod content and closes this player.
    private void playNextEpisode() {
        toggleSkipIntroCreditUI(39);
        if (skipProductDetailModel != null && !TextUtils.isEmpty(skipProductDetailModel.nextEpisodeId)) {
            mPlayerView.setPlay(false);

            ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerShouldCheckoutContent("vod", skipProductDetailModel.nextEpisodeId);

            willPlayNext = true;
            onBackPressed();
        }
    }
}
