package com.obmemex.nowtv.nmaf.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastState;
import java.net.URI;
import java.util.concurrent.Executors;
import android.app.UiModeManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import androidx.core.content.ContextCompat;
import com.google.android.gms.cast.framework.CastContext;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.ui.hbo.HBOHelper;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;
import android.content.IntentFilter;
import android.os.Build;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.obmemex.nowtv.nmaf.APICallback;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTCheckout;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import java.util.Calendar;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerController;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.PlaylistItem;
import java.io.IOException;
import android.provider.Settings;
import android.widget.NumberPicker;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.ResultCallback;
import com.obmemex.nowtv.nmaf.CastVideoProvider;
import java.util.List;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import androidx.fragment.app.FragmentManager;
import com.google.android.gms.cast.framework.Session;
import java.lang.ref.WeakReference;
import org.json.JSONException;

/** A fragment for playing media */
@Deprecated
public class NMAFMediaPlayerUIFragment
    extends Fragment
    implements ActivityCompat.OnRequestPermissionsResultCallback,
    View.OnClickListener,
    ViewTreeObserver.OnWindowFocusChangeListener,
    RemoteMediaClient.Listener
{
    private static final String TAG = "NMAFMediaPlayerUIFragment";
    private static final int MAX_JUMP_INTERVAL = 30;
    private final int STARTOVER_BOOKMARK = -2;

    /**
     * System audio service for the music stream; initUI disables the volume row when it is null,
     * and the volume keys read and scale its levels.
     */
    private AudioManager audioManager;
    private CastStateListener castStateListener;
    /**
     * Guide programme with the latest start time that has already passed. setEpgData sets it, and
     * it is read for the title, the live seek bar range, the clock labels and the start-over
     * request time.
     */
    private DataModels.OTTGetEPGDataProgramModel currentProgram;
    private Runnable debugMessageRunnable;
    private GestureDetector detector;
    private String episodeNum;
    /**
     * Guide entries for the live channel as delivered by getEpgData. setEpgData sorts this list in
     * place by start time; null means there is no schedule, which cancels the guide timer.
     */
    private ArrayList<DataModels.OTTGetEPGDataProgramModel> fullSchedule;
    private Runnable hidePanelRunnable;
    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter mMediaRouter;
    private MediaRouter.Callback mMediaRouterCallback;
    private BroadcastReceiver mMessageReceiver;
    private CastDevice mSelectedDevice;
    /*** Cast ***/
    private SessionManager mSessionManager;
    private SessionManagerListener mSessionManagerListener;
    private MediaRouteButton mediaRouteButton;
    private String productId;
    private ViewGroup rootView;
    private SeekBar sbBrightness;
    private SeekBar sbVolume;
    /**
     * Debounced seek: the time bar listener reposts it 500 ms after each change, so only the last
     * position stored in toSeek is applied.
     */
    private Runnable seekToRunnable;
    private String seriesId;
    private Runnable showNpidRunnable;
    /**
     * Checkout result of the last successful start-over request. castToChrome casts from it while
     * start-over is on, and createPlayer reuses it when playback comes back from the receiver.
     */
    private NMAFBasicCheckout.NMAFCheckoutData startoverCheckoutData;
    private String title;
    private TextView tv_npid;
    private Runnable updateEPGRunnable;
    private Runnable vastTimerRunnable;
    private WebViewClient webViewClient;

    /**
     * True while an AnimatorSet from applyAnimation or toggleInfoWeb runs. Clicks, info toggles
     * and new panel animations are ignored until it clears.
     */
    private boolean controlAnimationPlaying = false;
    private boolean isControlShown = false;
    /**
     * Set while the time bar is dragged or stepped with the D-pad. The bar listener then treats
     * programmatic changes like user changes and schedules a seek.
     */
    private boolean isTimeSeekbarTouching = false;
    /**
     * Set while any bar (time, brightness or volume) is touched. hidePanelRunnable and the time
     * bar listener keep the controls up while it is true.
     */
    private boolean isSeekbarTouching = false;
    private boolean isInfoShown = false;
    /**
     * Null until landscape first hides the action bar. It then holds whether the bar was showing
     * so onDetach can show it again, and a non-null value stops the state from being recorded a
     * second time.
     */
    private Boolean isActionbarShownBefore = null;
    /**
     * Set when an overlay page navigates to the close host; while it is true, updateTimeSeekbarUI
     * no longer offers the next-episode panel.
     */
    private boolean closeNextEpisode = false;
    /**
     * Screen height minus the bar height, set in onActivityCreated; half of it is how far the info
     * panel slides.
     */
    private int infoWebUpScale = 0;
    /**
     * True once the main content has finished, locally or on the receiver. It blocks panel
     * auto-hide, turns on the replay and recommendation UI, and turns autoplay off for media
     * created or loaded afterwards.
     */
    private boolean playbackEnded = false;
    // when user clicked to replay
    private boolean castRestarting = false;
    private boolean isLive = false;
    private boolean isChromecastEnabled = true;
    private boolean isStartOverEnabled = false;
    private RemoteMediaClient remoteMediaClient = null;
    private boolean subtitleReloading = false;
    private boolean delayRecommend = false;
    private int previousSubtitleIndex = -1;
    private int previousAudioIndex = -1;
    /**
     * Duration in milliseconds of the ad being shown, or -1 when there is none. onResume uses it
     * to tell whether an ad countdown must restart.
     */
    private int adDuration = -1;
    private String mCurrentVastUrl = null;
    private boolean resumeRecommend = false;
    private boolean hasRequestedAd = false;
    private Cast.Listener castListener = null;
    private RemoteMediaClient.ProgressListener rmcProgressListener = null;
    private boolean isSeeking = false;
    private PlayerMode mode = PlayerMode.Local;
    /**
     * Playback position in milliseconds shared between local and remote playback, or -1 when
     * unknown. Receiver progress updates it, and createPlayer applies it once when local playback
     * resumes.
     */
    private long castBookmark = -1;
    /**
     * Number of steps of the L L R R R L debug sequence matched so far; debugMessageRunnable
     * resets it when no step follows within a second.
     */
    private int debugSequence = 0;
    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem currentSubtitle = null;
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo currentTrack = null;
    private boolean subtitleNotShown = false;
    // When going to cast, whether tracks need to be set on the casting side
    private boolean shouldSetTracks = false;
    // whether player should cast when subtitle ready
    private boolean shouldCastWhenSubtitleReady = false;
    // whether subtitles are ready for cast
    private boolean isSubtitleReady = false;
    // whether the picker panel is shown
    private boolean pickerPanelWillShown = false;
    // whether media is casting now
    private boolean isCasting = false;
    // whether controller will set in initial mode
    private boolean isModeInitial = false;
    // last saved bookmark when switch modes, for mode reversed
    private int savedBookmark = -1;
    // if not -1, the position to seek
    int toSeek = -1;
    // whether the video should switch to the mini player
    private boolean willShowMiniPlayer = false;
    // default system brightness
    private int defaultBrightness = -1;
    /**
     * Single-thread scheduler that ticks the ad countdown; it is shut down when an ad ends and
     * recreated by initVastTimer.
     */
    private ScheduledExecutorService vastTimerTask = null;
    /**
     * Handle of the repeating countdown task, kept so it can be cancelled on pause, at ad end or
     * on destroy.
     */
    private ScheduledFuture vastTimer = null;
    /**
     * Click handlers that onClick falls back to for buttons it does not handle itself; mode
     * decides which of the two is used.
     */
    private View.OnClickListener localPlayerClickListener;
    private View.OnClickListener remotePlayerClickListener;
    /**
     * Number of discovered cast routes. MyMediaRouterCallback keeps this count so the cast button
     * shows on the first route and hides when the count returns to zero.
     */
    private int mRouteCount = 0;
    /**
     * Seconds to jump when a held D-pad left or right key is released on the time bar. Each
     * key-down raises it by 10 up to 30, and the release resets it to 0.
     */
    private int interval = 0;

    /**
     * Copies a settings row's focus into its selected state; onKeyEvent reads that state to decide
     * which picker the up and down keys move.
     */
    private View.OnFocusChangeListener pickOnFocusChangeListener;

    /**
     * Only the two mode-specific click listeners are built here. They share one structure, but the
     * remote one sends play, pause and replay to the cast session instead of the local player.
     */
    public NMAFMediaPlayerUIFragment()
    {
        ////////////////////////////////////////////////////////////////////////
        //
        // click handling for the local player controls
        //
        ////////////////////////////////////////////////////////////////////////
        localPlayerClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int id = v.getId();
                String url;

                // Input is ignored while a panel animation runs, so a button that is sliding in or
                // out cannot trigger an action.
                if (controlAnimationPlaying)
                {
                    return;
                }

                if (id == R.id.btn_play_pause)
                {
                    try
                    {
                        // Any status other than Playing, for example paused or buffering, leads to
                        // play, so the button always asks for the opposite of Playing.
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType()
                            == NMAFMediaPlayerControllerBaseClass.StatusType.Playing)
                        {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                        }
                        else
                        {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                else if (id == R.id.btn_replay)
                {
                    try
                    {
                        // Replay hides the end-of-playback recommendation, rewinds and plays. It
                        // then blanks the recommendation page and restores the centre controls at
                        // full opacity, because an earlier fade may have left them transparent.
                        Utils.disableView(rootView.findViewById(R.id.v_recommend));

                        // seek to 0
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(0);
                        // play it
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();

                        WebView wv_recommend = rootView.findViewById(R.id.wv_recommend);
                        // Loading about:blank replaces the up-next page, so it loads fresh the
                        // next time the end screen appears.
                        wv_recommend.loadUrl("about:blank");
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.center_cover_ui).setAlpha(1f);

                        // Clearing playbackEnded lets auto-hide and the centre-control animation
                        // work again.
                        playbackEnded = false;
                    }
                    catch (Exception e)
                    {
                    }
                }
                else if (id == R.id.btn_10_forward)
                {
                    // For live streams, setupStartOverUI turns these buttons into start-over and
                    // back-to-live toggles, so both call startOver instead of seeking.
                    if (isLive)
                    {
                        startOver();
                    }
                    else
                    {
                        seekForward(10);
                    }
                }
                else if (id == R.id.btn_10_backward)
                {
                    if (isLive)
                    {
                        startOver();
                    }
                    else
                    {
                        seekBackward(10);
                    }
                }
                // the cast button needs no handling here
                else if (id != R.id.btn_chrome_cast)
                {
                    // The ad link opens only while an ad, not the main content, is playing, and
                    // only for URLs that URLUtil.isNetworkUrl accepts as http or https. The
                    // explicit action string is the same as Intent.ACTION_VIEW.
                    if (id == R.id.tv_ad_more)
                    {
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                        {
                            return;
                        }
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer() == null)
                        {
                            return;
                        }
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying())
                        {
                            return;
                        }
                        url = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().vastClickThrough();
                        if (URLUtil.isNetworkUrl(url))
                        {
                            Intent ad = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(ad);
                        }
                    }
                    else if (id == R.id.adSkipLayout)
                    {
                        // Skipping is passed to the player only while an ad, not the main content,
                        // is playing.
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                        {
                            return;
                        }
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying())
                        {
                            return;
                        }
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().skipVAST();
                    }
                }
            }
        };

        ////////////////////////////////////////////////////////////////////////
        //
        // click handling for the remote (cast) player controls
        //
        ////////////////////////////////////////////////////////////////////////
        remotePlayerClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int id = v.getId();
                String url;

                // Same animation guard as in the local listener.
                if (controlAnimationPlaying)
                {
                    return;
                }

                if (id == R.id.btn_play_pause)
                {
                    try
                    {
                        // Play and pause go to the receiver through the current cast session. When
                        // the receiver is neither playing nor paused, for example buffering or
                        // idle, the click does nothing.
                        if (mSessionManager != null
                            && mSessionManager.getCurrentCastSession() != null)
                        {
                            Log.d(TAG, "remote play/pause clicked");
                            if (mSessionManager.getCurrentCastSession().getRemoteMediaClient().isPlaying())
                            {
                                Log.d(TAG, "remote pause");
                                mSessionManager.getCurrentCastSession().getRemoteMediaClient().pause();
                            }
                            else if (mSessionManager.getCurrentCastSession().getRemoteMediaClient().isPaused())
                            {
                                Log.d(TAG, "remote play");
                                mSessionManager.getCurrentCastSession().getRemoteMediaClient().play();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Log.d(TAG, "remote play/pause error: " + e.getMessage());
                    }
                }
                else if (id == R.id.btn_replay)
                {
                    try
                    {
                        // Remote replay loads the media again. castRestarting stops
                        // onStatusUpdated and setMode from showing the recommendation while the
                        // receiver is still idle. castBookmark 1 is positive, so castToChrome
                        // takes its bookmark path and loads the main URL at 1 ms, with autoplay on
                        // because playbackEnded is already false.
                        Utils.disableView(rootView.findViewById(R.id.v_recommend));
                        playbackEnded = false;
                        castRestarting = true;
                        castBookmark = 1;

                        // The local player is rewound on a later pass of the main thread, so its
                        // position also starts over if control returns to it.
                        rootView.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null)
                                {
                                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(0);
                                }
                            }
                        });

                        // The replay button hides and the time label returns at once, before the
                        // receiver reports that it is playing.
                        rootView.findViewById(R.id.btn_replay).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);

                        // castToChrome runs after the flags above are set, so it sees
                        // playbackEnded false and castBookmark 1.
                        castToChrome();

                        WebView wv_recommend = rootView.findViewById(R.id.wv_recommend);
                        wv_recommend.loadUrl("about:blank");
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.center_cover_ui).setAlpha(1f);
                    }
                    catch (Exception e)
                    {
                    }
                }
                else if (id == R.id.btn_10_forward)
                {
                    if (isLive)
                    {
                        startOver();
                    }
                    else
                    {
                        seekForward(10);
                    }
                }
                else if (id == R.id.btn_10_backward)
                {
                    if (isLive)
                    {
                        startOver();
                    }
                    else
                    {
                        seekBackward(10);
                    }
                }
                // the cast button needs no handling here
                else if (id != R.id.btn_chrome_cast)
                {
                    if (id == R.id.tv_ad_more)
                    {
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                        {
                            return;
                        }
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer() == null)
                        {
                            return;
                        }
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying())
                        {
                            return;
                        }
                        url = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().vastClickThrough();
                        if (URLUtil.isNetworkUrl(url))
                        {
                            Intent ad = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(ad);
                        }
                    }
                    else if (id == R.id.adSkipLayout)
                    {
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                        {
                            return;
                        }
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying())
                        {
                            return;
                        }
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().skipVAST();
                    }
                }
            }
        };
    }

    /**
     * Creates the runnables, receivers and cast callbacks that the fragment posts or registers
     * later. onActivityCreated calls it before initMode, and deallocateListener drops them again
     * in onDestroy.
     */
    private void initializeListener() {
        // Self-reposting cycle for the id label: when hidden, the label is shown in one corner for
        // 15 seconds; when shown, it is hidden for 15 minutes.
        showNpidRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing any queued copy first keeps a single show/hide cycle running, even when
                // initUI posts the runnable again.
                rootView.removeCallbacks(this);
                if (tv_npid.getVisibility() == View.GONE) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_npid.getLayoutParams();
                    // corner of the screen picked from the current time
                    int seed = (int) (System.currentTimeMillis() % 4);
                    // Seed 0 to 3 picks the corner: 0 top-left, 1 top-right, 2 bottom-left, 3
                    // bottom-right. Values below 2 align to the top, and even values align to the
                    // left.
                    float density = getResources().getDisplayMetrics().density;

                    // A subject of -1 is RelativeLayout.TRUE and 0 clears the rule, so each call
                    // sets one side and removes the opposite side left over from the previous
                    // cycle.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, seed < 2 ? -1 : 0);
                    // A label at the top sits below the upper control bar when that bar is
                    // visible, otherwise 20 dp from the edge; the bottom margin does the same for
                    // the bottom bar.
                    layoutParams.topMargin = (rootView.findViewById(R.id.upperControlLayout).getVisibility() == View.VISIBLE && seed < 2) ? rootView.findViewById(R.id.upperControlLayout).getHeight() : (int) (20 * density);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, seed > 1 ? -1 : 0);
                    layoutParams.bottomMargin = (rootView.findViewById(R.id.bottomControlLayout).getVisibility() == View.VISIBLE && seed > 1) ? rootView.findViewById(R.id.bottomControlLayout).getHeight() : (int) (20 * density);

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, (seed % 2 == 0) ? -1 : 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, (seed % 2 == 1) ? -1 : 0);
                    // Both horizontal margins are 30 dp, so either left or right alignment keeps
                    // the label away from the edge.
                    layoutParams.rightMargin = layoutParams.leftMargin = (int) (30 * density);
                    tv_npid.setLayoutParams(layoutParams);
                    ((RelativeLayout) tv_npid.getParent()).updateViewLayout(tv_npid, layoutParams);
                    tv_npid.setVisibility(View.VISIBLE);
                    // The label stays visible for 15 seconds; the next run takes the else branch
                    // and hides it for 15 minutes.
                    rootView.postDelayed(this, 15 * 1000);
                } else {
                    tv_npid.setVisibility(View.GONE);
                    rootView.postDelayed(this, 15 * 60 * 1000);
                }
            }
        };
        // Applies the last dragged position. On the receiver it seeks, or reloads through
        // castToChrome when the receiver is idle; locally it seeks, and restarts play if playback
        // had ended.
        seekToRunnable = new Runnable() {
            @Override
            public void run() {
                if (toSeek == -1) {
                    return;
                }
                if (mode == PlayerMode.Remote) {
                    if (isChromecastEnabled && isCastConnected() && remoteMediaClient != null){
                        // An idle receiver gets a fresh load at toSeek instead of a seek. The
                        // replay button is hidden and castRestarting is set so the end screen is
                        // not shown again while the load starts.
                        if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
                            playbackEnded = false;
                            castRestarting = true;
                            rootView.findViewById(R.id.btn_replay).setVisibility(View.GONE);
                            rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);
                            updateTimeSeekbarUI(toSeek, NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration());
                            castBookmark = toSeek;
                            castToChrome();
                        } else {
                            updateTimeSeekbarUI(toSeek, NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration());
                            // A receiver with media loaded only seeks; the bar is moved to the
                            // target first.
                            remoteMediaClient.seek(toSeek);
                        }
                    }
                } else {
                    // Local seeks go straight to the player; after the end, play restarts it from
                    // the new position.
                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(toSeek);
                    if (playbackEnded) {
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                    }
                }
                // The response bookmark is kept in whole seconds: toSeek 90500 ms gives
                // Math.round(90.5f) = 91.
                NMAFMediaPlayerUIHelper.getInstance().getResponseData().bookmark = Math.round( (float) toSeek / 1000);
                // Resetting to -1 makes any later run of this runnable a no-op until the next
                // drag.
                toSeek = -1;
            }
        };
        // Auto-hides the controls only when every condition holds: controls shown, not casting, no
        // bar touched, no info panel, playback not ended, main item, and primary content playing.
        hidePanelRunnable = new Runnable() {
            @Override
            public void run() {
                // An open cast route dialog keeps the controls up.
                if (isCastDialogShown()) return;
                boolean isMainContent = getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
                if (isControlShown && mode != PlayerMode.Remote && !isSeekbarTouching && !isInfoShown && !playbackEnded && isMainContent && NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) {
                    hideControlPanel();
                }
            }
        };
        // Guide timer posted by setEpgData for the next programme start. It re-reads the schedule
        // and may fetch more, except while start-over is active.
        updateEPGRunnable = () -> {
            Log.d(TAG, "From timer");
            if(!isStartOverEnabled) {
                setEpgData(true);
            }
        };

        // Registered in onResume for local "keyEvent" broadcasts and for headset plug changes. A
        // plug change re-reads the music volume into the bar; any other intent is treated as a
        // forwarded key event.
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    initVolumeSeekbar();
                } else {
                    KeyEvent keyEvent = intent.getParcelableExtra("keyEvent");
                    // The forwarded KeyEvent is read from the keyEvent extra and handled like a
                    // local key press.
                    onKeyEvent(keyEvent);
                }
            }
        };

        // Shared client for the info, next-episode and recommendation pages. It intercepts
        // nmafplayer scheme links and lets other URLs load normally.
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, url);
                URI uri = URI.create(url);
                if ("nmafplayer".equalsIgnoreCase(uri.getScheme())) {
                    String host = uri.getAuthority();
                    // The last path segment is kept: "/a/b" splits into "", "a", "b" and gives
                    // "b", while an empty path splits into one element and gives the empty string.
                    String[] pathSegment = uri.getPath().split("/");
                    String path = pathSegment.length > 1 ? pathSegment[pathSegment.length - 1] : "";
                    // The close host hides the page and stops the next-episode panel from being
                    // offered again; returning true keeps the WebView from loading the link.
                    if ("close".equalsIgnoreCase(host)) {
                        Utils.disableView(view);
                        view.stopLoading();
                        closeNextEpisode = true;
                        return true;
                    } else if (getActivity() instanceof NMAFPlayerBaseActivity) {
                        ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerShouldCheckoutContent(host, path);
                        // Any other host, with the last path segment, goes to the hosting activity
                        // as content to check out, and the player then closes through
                        // onBackPressed.
                        view.stopLoading();
                        onBackPressed();
                        return true;
                    }
                }
                // Links outside the nmafplayer scheme, and all links when the activity is not a
                // player base activity, get the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        // Each settings row is a ViewGroup whose SeekBar children follow its selected state. The
        // row's own selected flag is what onKeyEvent checks to route picker input.
        pickOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The cast to ViewGroup holds because initPanel attaches this listener only to the
                // settings rows.
                ViewGroup parent = (ViewGroup) view;
                if (parent.getChildCount() > 0) {
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (parent.getChildAt(i) instanceof SeekBar) {
                            parent.getChildAt(i).setSelected(b);
                        }
                    }
                }
                view.setSelected(b);

            }
        };
        // Session callbacks hold this fragment through a weak reference.
        mSessionManagerListener = new SessionManagerListenerImpl(this);
        // No devices hides the cast button. Connecting and connected switch the UI to Remote, and
        // any other state with devices present switches it back to Local.
        castStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int i) {
                Log.d("onCastStateChanged", i + "");
                if (i == CastState.NO_DEVICES_AVAILABLE) {
                    if (mediaRouteButton != null) {
                        mediaRouteButton.setVisibility(View.GONE);
                    }
                } else {
                    if (mediaRouteButton != null) {
                        mediaRouteButton.setVisibility(View.VISIBLE);
                    }
                    if (i == CastState.CONNECTING) {
                        setMode(PlayerMode.Remote);
                    } else if (i == CastState.CONNECTED) {
                        setMode(PlayerMode.Remote);
                    } else {
                        setMode(PlayerMode.Local);
                    }
                }
            }
        };
        // Cast listener added to the session in castToChrome; its volume callback does nothing.
        castListener = new Cast.Listener() {
            @Override
            public void onVolumeChanged() {

            }
        };
        // Receiver progress ticks, requested every 1000 ms, drive the remote UI. The local player
        // is paused if it plays, the play button follows the receiver, the controls come up for
        // main content, and the time bar follows unless a seek is pending or the receiver is
        // buffering.
        rmcProgressListener = new RemoteMediaClient.ProgressListener() {
            @Override
            public void onProgressUpdated(long progress, long duration) {
                // Ticks are ignored unless the fragment is in Remote mode with a view and a
                // connected session.
                if (mode == PlayerMode.Remote) {
                    Log.d("rmcProgressListener", String.format("progress:%d, duration:%d", progress, duration));
                    if (rootView == null) return;
                    if (isCastConnected()) {

                        // The local player is paused on every tick where it is playing, so only
                        // the receiver plays the content.
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().isPlaying()) {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                        }

                        boolean isPlaying = mSessionManager.getCurrentCastSession().getRemoteMediaClient().isPlaying();
                        if (rootView.findViewById(R.id.btn_play_pause).isSelected() != isPlaying) {
                            rootView.findViewById(R.id.btn_play_pause).setSelected(isPlaying);
                        }
                        // The raw progress is stored first. updateCastBookmark may then replace it
                        // with the receiver's approximate position, or with -1 when another
                        // product is loaded or the media has finished; -1 also skips the bar
                        // update below.
                        castBookmark = progress;
                        // While the fragment is resumed, main content on the receiver keeps the
                        // bottom bar up; applyAnimation does not hide controls in Remote mode
                        // anyway.
                        if (isResumed() && rootView.findViewById(R.id.bottomControlLayout).getVisibility() != View.VISIBLE && NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) {
                            applyAnimation(true, true);
                        }
                        updateCastBookmark();
                        if (castBookmark != -1 && !isSeeking && remoteMediaClient != null && remoteMediaClient.getPlayerState() != MediaStatus.PLAYER_STATE_BUFFERING) {
                            updateTimeSeekbarUI(progress, duration);
                        }
                    }
                }
            }
        };
        // Posted one second after each debug step; when it runs, the partial sequence is
        // discarded.
        debugMessageRunnable = new Runnable() {
            @Override
            public void run() {
                debugSequence = 0;
            }
        };
        vastTimerTask = Executors.newSingleThreadScheduledExecutor();
        // Runs on the UI thread every 500 ms while an ad plays. The remaining time is shown only
        // while the player's duration still equals the duration saved at ad start; for example
        // 30000 - 12000 = 18000 ms, formatted by Utils.milliSecondToMinute.
        vastTimerRunnable = new Runnable() {
            @Override
            public void run() {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) return;
                if (adDuration != -1 && (adDuration == NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration())) {
                    Utils.enableView(rootView.findViewById(R.id.tv_ad_remains));
                    String vastTime = String.format(tryGetString(R.string.ad_remain),
                            Utils.milliSecondToMinute(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration() - NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition()));
                    Log.d("vastTime", vastTime);
                    ((TextView) rootView.findViewById(R.id.tv_ad_remains)).setText(vastTime);
                } else {
                    Utils.disableView(rootView.findViewById(R.id.tv_ad_remains));
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation starts with the next-episode panel allowed again.
        closeNextEpisode = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isSubtitleReady = false;
        // The listener is removed before it is added, so a view created again on the same observer
        // does not get it twice.
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnWindowFocusChangeListener(this);
            observer.addOnWindowFocusChangeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending seek before the view goes away; the listeners of the whole view tree
        // are stripped next.
        rootView.removeCallbacks(seekToRunnable);
        if (getView() != null && getView().getViewTreeObserver().isAlive()) {
            getView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
        removeRootViewListener();
    }

    /**
     * removeViewListener clears click, focus, web and bar listeners but not touch listeners, so
     * the two touch listeners set elsewhere are cleared here by hand.
     */
    private void removeRootViewListener() {
        removeViewListener(rootView);
        ((SeekBar) rootView.findViewById(R.id.seekBar)).setOnTouchListener(null);
        rootView.findViewById(R.id.playerControlLayout).setOnTouchListener(null);
        detector = null;
        webViewClient = null;
    }

    /**
     * Walks the tree depth-first. WebView is tested before ViewGroup, so a web view's own child
     * views are not visited.
     */
    private void removeViewListener(View view) {
        if (view == null) return;
        view.setOnClickListener(null);
        view.setOnFocusChangeListener(null);
        if (view instanceof WebView) {
            ((WebView) view).setWebViewClient(null);
        }
        else  if (view instanceof SeekBar) {
            ((SeekBar) view).setOnSeekBarChangeListener(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            if (parent.getChildCount() > 0) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    removeViewListener(parent.getChildAt(i));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases callbacks and the ad timer after the fragment is destroyed, then asks the
        // runtime for a garbage collection.
        super.onDestroy();
        deallocateListener();
        System.gc();
    }

    private void deallocateListener(){
        // Clears the helper's player listener and the fragment's callbacks. The remote client
        // loses this listener and the progress listener before its reference is dropped.
        NMAFMediaPlayerUIHelper.getInstance().clearPlayerListener();
        playbackEnded = false;
        hidePanelRunnable = null;
        seekToRunnable = null;
        showNpidRunnable = null;
        updateEPGRunnable = null;
        pickOnFocusChangeListener = null;
        mMessageReceiver = null;
        castStateListener = null;
        remotePlayerClickListener = null;
        localPlayerClickListener = null;
        mSessionManager = null;
        if (remoteMediaClient != null) {
            remoteMediaClient.removeListener(this);
            remoteMediaClient.removeProgressListener(rmcProgressListener);
        }
        castListener = null;
        remoteMediaClient = null;
        rmcProgressListener = null;
        // The ad executor is shut down together with a pending countdown task; vastTimerRunnable
        // is dropped either way.
        if (vastTimer != null) {
            vastTimer.cancel(true);
            if (vastTimerTask != null) vastTimerTask.shutdown();
            vastTimerTask = null;
            vastTimer = null;
        }
        vastTimerRunnable = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Locks the screen to landscape, inflates the player layout, and wires the back button,
        // the time bar, the id label and the hidden debug gesture on the settings panel.
        Log.d(TAG, "onCreateView");

        // Sensor landscape allows either landscape direction; onDetach resets the orientation to
        // unspecified.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        rootView = (ViewGroup) inflater.inflate(R.layout.mediaplayer, container, false);
        final View backButton = rootView.findViewById(R.id.btn_back);
        final SeekBar seekbar = rootView.findViewById(R.id.seekBar);

        // The fragment itself is the back button's click listener.
        backButton.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // A change counts when the user makes it or while the time bar is key-driven, and
                // only for seekable content, meaning VOD or live with start-over. Each change
                // reposts seekToRunnable 500 ms later, so only the final position is sought.
                if ((fromUser || isTimeSeekbarTouching) && (!isLive || isStartOverEnabled)) { //enable seekbar to seek for timeshifting
                    Log.d(TAG, "play seekkbar dragged");
                    rootView.removeCallbacks(hidePanelRunnable);
                    toSeek = progress;
                    sb.removeCallbacks(seekToRunnable);
                    sb.postDelayed(seekToRunnable, 500);
                    // isSeeking keeps receiver progress ticks from moving the bar until
                    // onStatusUpdated sees the receiver playing again.
                    isSeeking = true;

                    // The seek-time bubble follows the thumb and shows the target position
                    // formatted as time.
                    final TextView tv = rootView.findViewById(R.id.tv_seek_time);
                    double pos = ((double) progress / sb.getMax());
                    tv.setText(Utils.milliSecondToMinute(progress));
                    int thumbOffset = sb.getThumbOffset();
                    int width = sb.getWidth();
                    Math.round(pos * (width - thumbOffset * 2));


                    int textWidth = tv.getWidth();

                    final int[] position = new int[2];
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    sb.getLocationOnScreen(position);
                    // Twice the thumb offset is added to the bar's screen x to skip its padding.
                    position[0] += thumbOffset * 2;// offset padding

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv.getLayoutParams();
                    int utilDp = 64;
                    // TV devices use a 32 dp bottom margin, others 64 dp.
                    if ("tv".equals(NMAFUUID.getDeviceType())) {
                        utilDp = 32;
                    }
                    params.bottomMargin = (int) (utilDp * metrics.density);
                    int progressWidth = width - (4 * thumbOffset);
                    // Example: bar at x 100, thumb offset 10, width 1000, progress at half the
                    // maximum and a bubble 80 px wide give 100 + 20 - 40 + 0.5 * 960 = 560.
                    params.leftMargin = (int) (position[0] - textWidth / 2f + pos * progressWidth);
                    tv.setLayoutParams(params);

                    tv.setVisibility(View.VISIBLE);
                } else {
                    // Progress changes not caused by a drag hide the bubble and schedule auto-hide
                    // after 5 seconds, unless a bar is touched or the receiver is in charge.
                    if (isControlShown && mode != PlayerMode.Remote) {
                        if (!isSeekbarTouching) {
                            rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                            rootView.postDelayed(hidePanelRunnable, 5000);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
                // Both touch flags keep auto-hide off while the finger is on the bar.
                isSeekbarTouching = true;
                isTimeSeekbarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                isSeekbarTouching = false;
                isTimeSeekbarTouching = false;
                rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                // Releasing the bar restarts the 5-second auto-hide.
                startPanelTimer();
            }
        });

        tv_npid = rootView.findViewById(R.id.tv_npid);
        tv_npid.setShadowLayer(1, 0, 0, ContextCompat.getColor(getActivity(), R.color.black));
        // The label shows E followed by characters 6 to 11 of the id when the id has at least 12
        // characters; for example abcdefghijkl gives Eghijkl. Shorter ids leave the label text as
        // laid out.
        String npid = NMAFOTTID.getSharedInstance().getOttId();
        if (!TextUtils.isEmpty(npid) && npid.length() >= 12) {
            npid = "E" + npid.substring(6, 12);
            tv_npid.setText(npid);
        }
        // Hidden gesture: taps in the leftmost or rightmost 20 percent of the longer screen side
        // must follow L L R R R L, each within a second of the previous one, and the sixth match
        // turns on the player's debug overlay. Example: on a 1920 px side, a tap at x 300 gives
        // 0.156 and counts as L.
        rootView.findViewById(R.id.picker_panel).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.i(NMAFBasicCheckout.LOGTAG, "onTouch: " + motionEvent);
                // Only finger lifts count as taps.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                    int length = Math.max(metrics.widthPixels, metrics.heightPixels);
                    // Each tap cancels the pending reset, so taps must stay within a second of
                    // each other.
                    rootView.removeCallbacks(debugMessageRunnable);
                    if (motionEvent.getX() / length <= 0.2 && "LLRRRL".charAt(debugSequence) == 'L') {
                        debugSequence++;
                    } else if (motionEvent.getX() / length >= 0.8 && "LLRRRL".charAt(debugSequence) == 'R') {
                        debugSequence++;
                    } else {
                        debugSequence = 0;
                    }
                    if (debugSequence == 6) {
                        debugSequence = 0;
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().enableDebugOverlay();
                    } else {
                        rootView.postDelayed(debugMessageRunnable, 1000);
                    }
                }
                // Returning false leaves the touch for the panel's children.
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Once the activity exists, attaches a helper to it, builds the shared callbacks and picks
        // the mode. When initMode fails it has already scheduled an error exit, so setup stops.
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        if (getActivity() != null) {
            HBOHelper.getInstance().attachToActivity(getActivity());

            // Callbacks are created here on each activity creation; deallocateListener releases
            // them in onDestroy.
            initializeListener();

            // isModeInitial records success; onPause and onDetach skip their cleanup when it is
            // false.
            isModeInitial = initMode();
            if (!isModeInitial) {
                return;
            }

            // TV boxes never cast, so only other modes register the session listener.
            if (mode != PlayerMode.TVBox) {
                mSessionManager = CastContext.getSharedInstance(getActivity().getApplicationContext()).getSessionManager();
                mSessionManager.addSessionManagerListener(mSessionManagerListener);
            }
            final Point screenSize = Utils.getScreenSize(getActivity());
            // Example: a screen 1080 px high and a 120 px bar give 960, so the info panel slides
            // 480 px.
            infoWebUpScale = screenSize.y - getResources().getDimensionPixelOffset(R.dimen.bar_height);
            // A single tap during an ad opens the ad's click-through. Otherwise, during local main
            // content with no info panel and no end screen, it toggles the controls. A double tap
            // switches between Fit and Stretch scaling.
            detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                        if (!NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) {
                            final String url = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().vastClickThrough();
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                    }
                    // Controls toggle only locally, with no info panel, while main content plays
                    // before the end; they are shown only when neither the info panel nor the
                    // picker is visible.
                    if (mode != PlayerMode.Remote && !isInfoShown && !playbackEnded && NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) {
                        if (isControlShown) {
                            applyAnimation(false, true);
                        } else if (rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) {
                            applyAnimation(true, true);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().setScalingMode(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getScalingMode() == NMAFMediaPlayerControllerBaseClass.ScalingMode.Fit ? NMAFMediaPlayerControllerBaseClass.ScalingMode.Stretch : NMAFMediaPlayerControllerBaseClass.ScalingMode.Fit);
                    }
                    return true;
                }
            });

            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        }

        // Arguments are read after initMode, which does not use them; onResume later uses isLive
        // to decide whether to load the guide first.
        if (getArguments() != null) {
            isLive = getArguments().getBoolean("player_is_live", false);
            title = getArguments().getString("player_title", "");
            productId = getArguments().getString("player_product_id", "");
            seriesId = getArguments().getString("player_series_id", "");
        }
        NMAFMediaPlayerUIHelper.getInstance().getResponseData();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        int viewId = view.getId();

        // Clicks during a panel animation are dropped.
        if (controlAnimationPlaying) {
            return;
        }

        if (view.getId() == R.id.btn_back) {
            if (isAdded()) {
                onBackPressed();
            }
        } else if (viewId == R.id.btn_minimize) {
            // willShowMiniPlayer makes onDetach keep the player running; the fragment is then
            // popped so the activity's mini player takes over.
            if(getActivity() instanceof NMAFPlayerBaseActivity){
                willShowMiniPlayer = true;
                minimizePlayer();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (viewId == R.id.btn_more) {
            try {
                // Picker contents are rebuilt each time the panel opens; if building fails, the
                // previous contents stay.
                initPanel();
            } catch (Exception e) {
            }
            // pickerPanelWillShown lets applyAnimation hide the controls even in Remote mode,
            // where hiding is otherwise skipped, and it is cleared once the picker is visible.
            pickerPanelWillShown = true;
            hideControlPanel();
            if (playbackEnded) {
                // After the end, the recommendation is hidden while the picker is open; closing
                // the picker brings it back.
                Utils.disableView(rootView.findViewById(R.id.v_recommend));
            }
            rootView.findViewById(R.id.picker_panel).setVisibility(View.VISIBLE);
            pickerPanelWillShown = false;
            // The quality row gets focus so D-pad input lands in the picker.
            View focusView = rootView.findViewById(R.id.setting_panel_quality);
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else if (viewId == R.id.btn_info) {
            // btn_info's selected state records whether the info panel is open.
            if (view.isSelected()) {
                toggleInfoWeb(false);
            } else {
                toggleInfoWeb(true);
            }
        } else if (viewId == R.id.v_info) {
            if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE) {
                toggleInfoWeb(false);
            }
        } else if (viewId == R.id.btn_more_close) {
            // Closing the picker brings back the recommendation when playback has ended, or shows
            // the controls when no other overlay covers the player.
            if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                rootView.findViewById(R.id.picker_panel).setVisibility(View.GONE);
                pickerPanelWillShown = false;
                // Focus is cleared so D-pad input no longer lands in the closed picker.
                View focus = rootView.getFocusedChild();
                if (focus != null) {
                    focus.clearFocus();
                }
                if (playbackEnded) {
                    applyAnimation(true, false);
                    Utils.enableView(rootView.findViewById(R.id.v_recommend));
                    View focusView = rootView.findViewById(R.id.wv_recommend);
                    focusView.requestFocus();
                } else if (rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) {
                    applyAnimation(true, true);
                }
            }
        } else {
            // Everything else, including play, replay, jump and ad buttons, goes to the listener
            // for the current mode.
            if (mode == PlayerMode.Remote) {
                remotePlayerClickListener.onClick(view);
            } else {
                localPlayerClickListener.onClick(view);
            }
        }
    }

    private boolean initMode() {
        // Checks that checkout and response data exist and chooses the starting mode: TV UI mode
        // gives TVBox, a connected cast session gives Remote when casting is allowed, and anything
        // else gives Local. Returns false after scheduling error 10007 when data is missing.
        NMAFBasicCheckout.NMAFCheckoutData data = NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
        if (data == null || NMAFMediaPlayerUIHelper.getInstance().getResponseData() == null) {
            onError(10007);
            return false;
        }
        // default mode is local. If connectivity to chromecast device is detected, switch to remote mode.
        mode = PlayerMode.Local;
        // A television UI mode makes the device a TV box, and casting is not considered there.
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            mode = PlayerMode.TVBox;
            return true;
        } else {
            // Casting needs the response to allow it, a non-local checkout and no earlier veto.
            // The field is part of its own condition, so once it is false it stays false for this
            // fragment.
            isChromecastEnabled = NMAFMediaPlayerUIHelper.getInstance().getResponseData().isChromeCast && isChromecastEnabled && mode != PlayerMode.TVBox && !isLocalCheckout();
            if (isChromecastEnabled && isCastConnected()) {
                mode = PlayerMode.Remote;
            }
        }
        Log.d(TAG, "initMode " + mode);
        return true;
    }

    private void setMode(PlayerMode _mode) {
        // Applies a mode. Remote hides the local bars, pauses the local player and its media
        // session, and may show the end screen, on every call. Local acts only on an actual
        // change: it saves the receiver position and rebuilds the local player through
        // createPlayer.
        Log.d(TAG, "setMode " + _mode);
        // Compared before the field changes, so the Local branch can return early when nothing
        // changed.
        final boolean modeNotChanged = _mode == mode;
        mode = _mode;

        if (this.mode == PlayerMode.Remote) {
            rootView.findViewById(R.id.v_volume).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_brightness).setVisibility(View.GONE);
            // Receiver mode paints the control layout opaque black; the Local branch resets it to
            // transparent.
            rootView.findViewById(R.id.playerControlLayout).setBackgroundColor(0xff000000);

            Log.d(TAG, "setMode getPlayer=" + NMAFMediaPlayerUIHelper.getInstance().getPlayer());
            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().pauseMediaSession();
            }

            // Auto-hide is cancelled, because controls stay up while casting.
            rootView.removeCallbacks(hidePanelRunnable);

            // If the content ended and no replay is under way, the end screen with replay button
            // and up-next page is shown, unless it is already visible.
            if (playbackEnded && !castRestarting && rootView.findViewById(R.id.v_recommend).getVisibility() != View.VISIBLE) {
                Log.d(TAG, "Ensure show recommend at playback end");
                SeekBar seekbar = rootView.findViewById(R.id.seekBar);
                seekbar.setProgress(seekbar.getMax());
                Utils.enableView(rootView.findViewById(R.id.btn_replay));

                rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
                Utils.disableView(rootView.findViewById(R.id.wv_next_episode));
                ((WebView) rootView.findViewById(R.id.wv_next_episode)).loadUrl("about:blank");
                WebView webView = rootView.findViewById(R.id.wv_recommend);
                webView.setBackgroundColor(Color.TRANSPARENT);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webView.setWebViewClient(webViewClient);
                // The up-next page gets the product id, device type and language through
                // translateLink.
                webView.loadUrl(Utils.translateLink(mode, "[overlay]/product/player-upnext.html?productId=%s&deviceType=%s&lang=%s", productId));
                rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                Utils.enableView(rootView.findViewById(R.id.v_recommend));
                View focusView = rootView.findViewById(R.id.wv_recommend);
                focusView.requestFocus();
            }
        } else {
            // Leaving remote mode means nothing is being cast any more.
            isCasting = false;
            if (modeNotChanged) return;
            Log.d(TAG, "setMode to " + mode + ", cast bookmark: " + castBookmark + " playback ended " + playbackEnded);
            // store chromecast bookmark
            updateCastBookmark();

            // Local brightness and volume listeners are detached here; initUI attaches new ones
            // when createPlayer rebuilds the UI.
            if (sbBrightness != null) {
                sbBrightness.setOnSeekBarChangeListener(null);
            }
            if (sbVolume != null) {
                sbVolume.setOnSeekBarChangeListener(null);
            }
            rootView.findViewById(R.id.playerControlLayout).setBackgroundColor(Color.TRANSPARENT);

            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().resumeMediaSession();
            }
            // Recreating with true rebinds or creates the local player and resumes at
            // castBookmark.
            createPlayer(true);
        }
    }

    private void createPlayer(boolean recreatePlayer) {
        // Autoplay is off after the end, so a recreated player does not start finished content
        // again.
        boolean autoplay = !playbackEnded;
        Log.d(TAG, "createPlayer");
        BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
        // With an existing player and recreatePlayer true, it rebinds the listener, rebuilds the
        // UI and, when a receiver position is known and playback is local, resumes there.
        // Otherwise the helper creates a player from the checkout data. In both cases the
        // configuration layout is applied afterwards.
        if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && recreatePlayer) {
            // A fresh listener replaces the old one or the null set by minimizePlayer.
            NMAFMediaPlayerUIHelper.getInstance().setPlayerListener(initPlayerListener());
            // The loading flag is cleared before initUI, which does nothing while it is set.
            Constants.isPlayerFragmentLoading = false;
            initUI(getCurrentItemType());
            if(castBookmark != -1 && mode != PlayerMode.Remote) {
                if(checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Vod) {
                    // The seek is posted so it runs after initUI and the rest of the current
                    // main-thread work. An ended VOD is parked at its duration and paused instead
                    // of resuming.
                    rootView.post(() -> {
                        if(!playbackEnded) {
                            seekTo((int) castBookmark);
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                        } else {
                            seekTo(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration());
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                        }
                        // Cleared inside the posted task, so the bookmark is applied once.
                        castBookmark = -1;
                    });
                } else if(checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live) {
                    // Coming back from the receiver during start-over: without stored start-over
                    // data the flag is cleared first, so startOver requests start-over instead of
                    // returning to live; with data, the stored stream is reinstated.
                    if(isStartOverEnabled) {
                        if(startoverCheckoutData == null) {
                            isStartOverEnabled = false;
                            startOver();
                        } else {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().replacePlaybackData(startoverCheckoutData, false);
                        }
                    } else {
                        // Live without start-over resumes at the live edge, not at the receiver's
                        // position.
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().seekToEndOfLiveStream();
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                                castBookmark = -1;
                            }
                        });
                    }
                }
                // After a handoff, the first full streaming status restores the audio and subtitle
                // chosen earlier.
                shouldSetTracks = true;
            } else {
                // A fresh live start with no saved position jumps to the live edge, except when
                // casting or in start-over.
                if(checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live && mode != PlayerMode.Remote && !isStartOverEnabled) {
                    Log.d(TAG, "Seek to : " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration());
                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().seekToEndOfLiveStream();
                }
            }
        } else {
            if(NMAFMediaPlayerUIHelper.getInstance().getCheckoutData() != null) {
                // A non-empty VAST URL from the checkout response is remembered; otherwise the
                // field is cleared.
                if(checkoutData.checkoutResponse.vast != null && !checkoutData.checkoutResponse.vast.isEmpty()) {
                    mCurrentVastUrl = checkoutData.checkoutResponse.vast;
                    Log.d(TAG, "vast: " + mCurrentVastUrl);
                } else {
                    mCurrentVastUrl = null;
                }
                // A receiver position moves into the checkout data so the new local player starts
                // there, and is then cleared.
                if(castBookmark != -1 && mode != PlayerMode.Remote) {
                    checkoutData.setBookmark((int) castBookmark);
                    castBookmark = -1;
                }
                try {
                    // The helper creates the player inside mediaPlayerLayout with the listener and
                    // autoplay decided above; a failure is only printed.
                    NMAFMediaPlayerUIHelper.getInstance()
                        .createPlayer(getActivity(), (FrameLayout) rootView.findViewById(R.id.mediaPlayerLayout), NMAFMediaPlayerUIHelper.getInstance().getCheckoutData(),
                            recreatePlayer, initPlayerListener(), autoplay);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // getResources needs the fragment to be attached.
        if(isAdded()) {
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    @Override
    public void onResume() {
        // Runs initMode again so a cast connection made or lost while paused is picked up, and
        // wires cast discovery and callbacks when allowed. It then resumes an ad countdown, loads
        // the guide for live content (whose callback creates the player), or creates or rebinds
        // the player directly.
        super.onResume();
        Log.d(TAG, "onResume");
        // Returning to the full player cancels any pending mini-player handoff.
        willShowMiniPlayer = false;
        // Loading stays true until a player exists; initUI is skipped while it is true.
        Constants.isPlayerFragmentLoading = NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null;
        // Key events are dispatched to the fragment while it is resumed.
        NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = true;
        isModeInitial = initMode();
        if(!isModeInitial) {
            return;
        }
        mediaRouteButton = rootView.findViewById(R.id.btn_chrome_cast);

        if(isChromecastEnabled && mode != PlayerMode.TVBox) {
            // The receiver position is read before discovery starts.
            updateCastBookmark();

            mMediaRouter = MediaRouter.getInstance(getActivity());
            // Discovery is limited to cast receivers matching the application id given to
            // categoryForCast.
            mMediaRouteSelector =
                new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast("CAST_APP_ID")).build();
            mMediaRouterCallback = new MyMediaRouterCallback(this);
            mediaRouteButton.setRouteSelector(mMediaRouteSelector);
            try {
                CastContext.getSharedInstance(getActivity().getApplicationContext()).addCastStateListener(castStateListener);
                mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
                mSessionManager = CastContext.getSharedInstance(getActivity().getApplicationContext()).getSessionManager();
                // Remote client listeners are added again only while a session is connected, and
                // onStatusUpdated runs first to sync the UI with the receiver's current state.
                if(isCastConnected()) {
                    mSessionManager.addSessionManagerListener(mSessionManagerListener);
                    if(remoteMediaClient != null) {
                        onStatusUpdated();
                        remoteMediaClient.addListener(this);
                        Log.d(TAG, "onResume add rmc listener");
                        // Progress is requested every 1000 ms.
                        remoteMediaClient.addProgressListener(rmcProgressListener, 1000);
                    }
                }
                mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            } catch(Exception e) {
                // Any failure in cast setup disables the cast button and leaves playback local.
                Log.i(NMAFBasicCheckout.LOGTAG, "Cannot initialize Google cast");
                Utils.disableView(mediaRouteButton);
            }
        } else {
            // With casting off, or on a TV box, the cast button is disabled.
            Utils.disableView(mediaRouteButton);
        }

        // adDuration survives a pause, so a value other than -1 means an ad was showing and only
        // its countdown restarts.
        if(adDuration != -1) {
            Log.d("Vast", "resume ad");
            initVastTimer();
        } else {
            if(isLive && getActivity() instanceof NMAFPlayerBaseActivity) {
                // Live content loads the guide first; its callback creates the player.
                getEpgData();
            } else {
                // While casting, the local player is created only if none exists yet.
                if(mode != PlayerMode.Remote) {
                    createPlayer(true);
                } else if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
                    createPlayer(true);
                }
                // isPlayerFragmentResumed and isBitrateChanged are shared flags on the helper.
                NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = true;
                NMAFMediaPlayerUIHelper.getInstance().isBitrateChanged = false;
            }
        }
        // One receiver handles in-app key broadcasts and system headset plug events; onPause
        // unregisters it from both.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((mMessageReceiver), new IntentFilter("keyEvent"));
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    public void onPause() {
        // Undoes onResume, but only when initMode succeeded: cancels the ad countdown while
        // keeping adDuration, removes cast callbacks, stops the guide, label and auto-hide timers,
        // and unregisters the receiver, ignoring errors from either unregister call.
        super.onPause();
        Log.d(TAG, "onPause");
        if(isModeInitial) {
            if(adDuration != -1) {
                Log.d("Vast", "pause ad");
                // Only the countdown task is cancelled; adDuration stays so onResume can restart
                // it.
                if(vastTimer != null) {
                    vastTimer.cancel(true);
                }
            }
            if(isChromecastEnabled && mode != PlayerMode.TVBox) {
                mSessionManager.removeSessionManagerListener(mSessionManagerListener);
                if(remoteMediaClient != null) {
                    remoteMediaClient.removeListener(this);
                    remoteMediaClient.removeProgressListener(rmcProgressListener);
                }
                mMediaRouter.removeCallback(mMediaRouterCallback);
                CastContext.getSharedInstance(getActivity().getApplicationContext()).removeCastStateListener(castStateListener);
            }
            rootView.removeCallbacks(updateEPGRunnable);
            rootView.removeCallbacks(showNpidRunnable);
            rootView.removeCallbacks(hidePanelRunnable);
            Utils.disableView(rootView.findViewById(R.id.tv_npid));
            // The helper learns that the player screen is no longer resumed.
            NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = false;
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
                getActivity().unregisterReceiver(mMessageReceiver);
            } catch(Exception e) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Also called by createPlayer after each player setup, so a player created in landscape
        // gets the full-screen layout.
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged orientation:" + newConfig.orientation);
        FrameLayout layout = rootView.findViewById(R.id.mediaPlayerLayout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Landscape gets a full-height player, fullscreen and sticky immersive system bars, and
        // the control layout shows only once a player exists. Other orientations change nothing
        // here.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                // The action bar state is recorded and the bar hidden only once; later calls leave
                // the record alone.
                if(isActionbarShownBefore == null) {
                    isActionbarShownBefore = ((AppCompatActivity) getActivity()).getSupportActionBar().isShowing();
                    ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                }
            }
            if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                rootView.findViewById(R.id.playerControlLayout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.playerControlLayout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        // When initMode succeeded, refreshes castBookmark from the receiver and, unless the mini
        // player takes over, stops the player and clears shared data. In every case it unlocks the
        // orientation, clears keep-screen-on, restores the action bar, and, unless minimizing,
        // tells the activity the player closed with the saved bookmark.
        Log.d(TAG, "onDetach");
        if(isModeInitial) {
            updateCastBookmark();
            if(!willShowMiniPlayer) {
                Log.d(TAG, "onDetach stopPlayer");

                // stopPlayer receives the receiver position just refreshed and returns the
                // bookmark later passed to mediaPlayerWillClose.
                savedBookmark = NMAFMediaPlayerUIHelper.getInstance().stopPlayer(castBookmark);

                // The receiver position has been handed to stopPlayer and is cleared.
                castBookmark = -1;

                NMAFMediaPlayerUIHelper.getInstance().clearData();
                NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = false;
                Constants.isPlayerFragmentLoading = false;
            }

            try {
                if(remoteMediaClient != null) {
                    remoteMediaClient.removeListener(this);
                }
                rootView.removeCallbacks(updateEPGRunnable);
                rootView.removeCallbacks(showNpidRunnable);
                Utils.disableView(rootView.findViewById(R.id.tv_npid));
                rootView.removeCallbacks(hidePanelRunnable);
            } catch(Exception e) {
                // Do nothing
            }

            // The fullscreen and immersive flags added for landscape are removed so the activity
            // gets its normal window back.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            rootView.findViewById(R.id.playerControlLayout).setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getWindowSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
            }
            rootView.removeCallbacks(hidePanelRunnable);
        }
        // Keep-screen-on is cleared whether or not initMode succeeded.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            // The action bar is shown again only if it was visible before this fragment hid it.
            if(isActionbarShownBefore != null && isActionbarShownBefore) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
        }

        // The activity is told about closing only when the player really stops, not when it moves
        // to the mini player.
        if(!willShowMiniPlayer && getActivity() instanceof NMAFPlayerBaseActivity) {
            ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerWillClose(savedBookmark);
        }
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        // Permission results are forwarded to the player when one exists.
        if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    private boolean isLocalCheckout() {
        // Local checkout data turns off casting, the quality picker, the next-episode panel and
        // the end-of-playback overlays.
        return NMAFMediaPlayerUIHelper.getInstance().getCheckoutData() instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl;
    }

    private void getEpgData() {
        // Fetches the guide for the checkout's channel id; the callback stores the result, updates
        // the programme labels and then creates or rebinds the player, also when the call comes
        // from setEpgData's refresh.
        String epgId = ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.channelId;
        // An empty channel id falls back to the product id.
        if(TextUtils.isEmpty(epgId)) {
            epgId = productId;
        }
        ((NMAFPlayerBaseActivity) getActivity()).getEPGData(epgId, new APICallback<ArrayList<DataModels.OTTGetEPGDataProgramModel>>() {
            @Override
            public void completion(boolean isFromCache, boolean status, ArrayList<DataModels.OTTGetEPGDataProgramModel> result) {
                // The result is stored whatever the status; a null result makes setEpgData cancel
                // the guide timer.
                fullSchedule = result;
                setEpgData(false);
                if(mode != PlayerMode.Remote) {
                    createPlayer(true);
                } else if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
                    createPlayer(true);
                }
                NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = true;
            }
        });
    }

    private void setEpgData(boolean getMore) {
        // Sorts the schedule by start time and walks it: each programme that has already started
        // becomes currentProgram, and the first one in the future schedules updateEPGRunnable at
        // its start. Example: entries at 10:00, 11:00 and 12:00 at 11:30 make 11:00 current and
        // post the update 30 minutes ahead.
        if(fullSchedule != null) {
            // Entries whose start times cannot be parsed compare as equal.
            Collections.sort(fullSchedule, new Comparator<DataModels.OTTGetEPGDataProgramModel>() {
                @Override
                public int compare(DataModels.OTTGetEPGDataProgramModel lhs, DataModels.OTTGetEPGDataProgramModel rhs) {
                    Date lhsDate = Utils.stringToDate(lhs.start_time, "yyyy-MM-dd HH:mm:ss.S");
                    Date rhsDate = Utils.stringToDate(rhs.start_time, "yyyy-MM-dd HH:mm:ss.S");
                    if(lhsDate != null && rhsDate != null) {
                        return lhsDate.compareTo(rhsDate);
                    }
                    return 0;
                }
            });

            for(int i = 0; i < fullSchedule.size(); i++) {
                DataModels.OTTGetEPGDataProgramModel program = fullSchedule.get(i);
                Date startDate = Utils.stringToDate(program.start_time, "yyyy-MM-dd HH:mm:ss.S");
                Date endDate = Utils.stringToDate(program.end_time, "yyyy-MM-dd HH:mm:ss.S");
                if(startDate != null) {
                    Date currentTime = new Date();
                    Log.d(TAG, "Current time " + currentTime.getTime());
                    //Program not started yet: schedule the next update at its start time
                    if(startDate.getTime() > currentTime.getTime()) {
                        Log.d(TAG, "Set next update program \"" + program.full_name + "\"at " + (startDate.getTime() - currentTime.getTime()) + " " + program.start_time
                            + "ends at " + program.end_time);
                        Log.d(TAG, "program Date " + startDate.getTime());

                        // Only one guide timer is pending at a time.
                        rootView.removeCallbacks(updateEPGRunnable);
                        rootView.postDelayed(updateEPGRunnable, startDate.getTime() - currentTime.getTime());
                        break;
                    }
                    //This program has started, set it as the current program
                    Log.d(TAG, "Update current program to " + program.full_name + " which starts at " + program.start_time + " and ends at " + program.end_time);
                    currentProgram = program;

                    // When the last entry has already started, getMore fetches more guide data;
                    // without it, the update is retried one minute after that programme ends, if
                    // that end is still ahead.
                    if(i + 1 == fullSchedule.size() && getMore) {
                        //if this is the last item, fetch more EPG data
                        Log.d(TAG, "Last EPG item, get updates");
                        getEpgData();
                    } else if(i + 1 == fullSchedule.size()) {
                        Log.d(TAG, "Last EPG item, no updates available");
                        rootView.removeCallbacks(updateEPGRunnable);
                        //try update after last program end time
                        if(endDate != null) {
                            if(endDate.getTime() > currentTime.getTime()) {
                                Log.d(TAG, "Try update after last program in the EPG");
                                rootView.removeCallbacks(updateEPGRunnable);
                                rootView.postDelayed(updateEPGRunnable, endDate.getTime() - currentTime.getTime() + 60 * 1000);
                            }

                        }
                    }
                }
            }
            // Title and clock times come from whatever programme is current after the walk.
            if(currentProgram != null) {
                Date startDate = Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S");
                Date endDate = Utils.stringToDate(currentProgram.end_time, "yyyy-MM-dd HH:mm:ss.S");
                ((TextView) rootView.findViewById(R.id.tv_player_title)).setText(currentProgram.full_name);
                ((TextView) rootView.findViewById(R.id.tv_duration)).setText(getLiveTime(endDate));
                ((TextView) rootView.findViewById(R.id.tv_current_time)).setText(getLiveTime(startDate));
            }
        } else {
            rootView.removeCallbacks(updateEPGRunnable);
        }

    }

    private void minimizePlayer() {
        // Hides subtitles and detaches the player listener so events no longer reach this
        // fragment's views, then asks the activity to show the mini player.
        Log.d(TAG, "minimizePlayer");
        willShowMiniPlayer = true;
        NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleTextView().setVisibility(View.GONE);
        NMAFMediaPlayerUIHelper.getInstance().setPlayerListener(null);
        ((NMAFPlayerBaseActivity) getActivity()).showMinimizePlayer();
    }

    private void seekForward(int forward) {

        // Remote seeks start from castBookmark, the last receiver position, and advance it, so
        // quick repeated presses add up before the next progress tick; local seeks start from the
        // player's position. Both are capped at the duration, for example 50000 + 10000 = 60000
        // ms.
        int newPosition = 0;
        if(mode == PlayerMode.Remote && isCastConnected()) {
            newPosition = (int) (castBookmark + TimeUnit.SECONDS.toMillis(forward));
            castBookmark = newPosition;
        } else {
            newPosition = (int) TimeUnit.SECONDS.toMillis(forward) + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition();
        }
        if(newPosition > NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration()) {
            newPosition = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration();
        }
        seekTo(newPosition);
    }

	/**
	 * Seeks backward by the given number of seconds.
	 *
	 * @param seekBackVal how many second to seek back
	 */
	private void seekBackward(int seekBackVal) {
		// Mirror of seekForward, with the result floored at 0; for example 4000 - 10000 = -6000
		// becomes 0.
		int toSeek;
		if (mode == PlayerMode.Remote && isCastConnected()) {
			toSeek = (int) (castBookmark - TimeUnit.SECONDS.toMillis(seekBackVal));
			castBookmark = toSeek;
		} else {
			toSeek = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition() - (int) TimeUnit.SECONDS.toMillis(seekBackVal);
		}
		seekTo(toSeek < 0 ? 0 : toSeek);
	}

	private void seekTo(int toTime) {
		// Remote seeks go to the current session's client when connected. The local branch runs
		// only when a player exists and its duration exceeds the toSeek field, which is -1 unless
		// a drag is pending, and then restarts auto-hide.
		Log.d("seekTo", "toTime:" + toTime);
		if (mode == PlayerMode.Remote) {
			if (isCastConnected()) {
				mSessionManager.getCurrentCastSession().getRemoteMediaClient().seek(toTime);
			}
		} else {
			if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration() > toSeek) {
				NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(toTime);
				startPanelTimer();
			}
		}
	}
	
	private void startOver() {
		// Toggles between the live stream and a start-over of the current programme. Turning
		// start-over on requests a stream that starts two minutes before the programme; turning it
		// off returns to the original checkout stream. On the receiver the stream is loaded again;
		// locally the player's data is replaced.
		BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
		BasicCheckoutModels.GetVideoURLBaseOutputModel data = ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse;
		if (mode == PlayerMode.Remote) {
				// Remote start-over needs a connected session and casting enabled; otherwise the
				// press does nothing.
				if (isCastConnected() && isChromecastEnabled) {
					if (isStartOverEnabled) {
						// Leaving start-over drops the stored data and loads the live URL at
						// position 0.
						startoverCheckoutData = null;
						// The first adaptive URL is used; its MIME type is HLS when the URL
						// contains .m3u8 and DASH otherwise.
						remotePlayerLoadVideo(productId, title, data.asset.hls.adaptive[0], data.asset.hls.adaptive[0].contains(".m3u8") ? "application/x-mpegurl" : "application/dash+xml", 0L, data.drmToken, data.isWatermark);
						isStartOverEnabled = false;
						setupStartOverUI(remoteMediaClient.getStreamDuration(), false);
					} else {
						// Start-over needs support in the checkout, a channel id and a current
						// programme.
						if (data.isStartOver && !TextUtils.isEmpty(data.channelId) && currentProgram != null) {
							Date startTime = Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S");
							// Example: a programme starting at 20:00 requests a stream from 19:58.
							NMAFOTTCheckout.getSharedInstance().getStartOverUrl(checkoutData.productId, startTime.getTime() - (2 * 60 * 1000), new NMAFOTT.OTTAPICallback<NMAFBasicCheckout.NMAFCheckoutData>() {

								@Override
								public void onRequestSuccessful(NMAFBasicCheckout.NMAFCheckoutData startOverData) {
									startoverCheckoutData = startOverData;
									// The start-over stream is loaded with bookmark -2, the same
									// value as STARTOVER_BOOKMARK.
									remotePlayerLoadVideo(productId, title, ((BasicCheckoutModels.NMAFCheckoutDataImpl) startOverData).checkoutResponse.asset.hls.adaptive[0], ((BasicCheckoutModels.NMAFCheckoutDataImpl) startOverData).checkoutResponse.asset.hls.adaptive[0].contains(".m3u8") ? "application/x-mpegurl" : "application/dash+xml", -2L, ((BasicCheckoutModels.NMAFCheckoutDataImpl) startOverData).checkoutResponse.drmToken, data.isWatermark);
									isStartOverEnabled = true;
									// The start-over seek bar spans the programme's stored
									// duration.
									setupStartOverUI(currentProgram.duration.intValue(), true);
								}

								@Override
								public void onRequestFailed(int statusCode,
										NMAFBasicCheckout.NMAFCheckoutData data) {
									onError(10007);
								}
							});
						}
						// Replaces the always-true touch listener that setupStartOverUI sets for
						// plain live, so the bar accepts touches again.
						rootView.findViewById(R.id.seekBar).setOnTouchListener(new View.OnTouchListener() {
					        
					        @Override
					        public boolean onTouch(View view, MotionEvent motionevent) {
					            return false;
					        }
					    });


					}
				}
		} else {
			if (isStartOverEnabled) {
				// Turning start-over off locally reinstates the original checkout data.
				NMAFMediaPlayerUIHelper.getInstance().getPlayer().replacePlaybackData(checkoutData, false);
				isStartOverEnabled = false;
			} else {
				if (data.isStartOver && !TextUtils.isEmpty(data.channelId) && currentProgram != null) {
					Date startTime = Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S");
					NMAFOTTCheckout.getSharedInstance().getStartOverUrl(checkoutData.productId, startTime.getTime() - (2 * 60 * 1000), new NMAFOTT.OTTAPICallback<NMAFBasicCheckout.NMAFCheckoutData>() {

						@Override
						public void onRequestSuccessful(NMAFBasicCheckout.NMAFCheckoutData data) {
                            // Stored so createPlayer and castToChrome can reuse the start-over
                            // stream.
                            startoverCheckoutData = data;
							NMAFMediaPlayerUIHelper.getInstance().getPlayer().replacePlaybackData(data, true);

							rootView.findViewById(R.id.seekBar).setOnTouchListener(new View.OnTouchListener() {

								@Override
								public boolean onTouch(View view, MotionEvent motionevent) {
									return false;
								}
							});
							// The flag flips only after the new data is in place.
							isStartOverEnabled  = true;
						}

						@Override
						public void onRequestFailed(int statusCode,
								NMAFBasicCheckout.NMAFCheckoutData data) {
							// A failed request resets the media player before leaving with error
							// 10007.
							NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().reset();
							onError(10007);
						}
					});
					
				} 
			}
		}

		// On TV the play button gets focus back after the toggle.
		if (mode == PlayerMode.TVBox) {
			rootView.findViewById(R.id.btn_play_pause).requestFocus();
		}
    }

    private void toggleInfoWeb(final boolean expand) {
        // Expanding slides the bottom bar away, fades the centre controls or hides the end screen,
        // loads the info page and then slides the info panel up. Collapsing reverses this, and the
        // bar comes back only after the panel is gone.
        if (controlAnimationPlaying)
            return;

        final View bottomBar = rootView.findViewById(R.id.bottomControlLayout);
        final View view = rootView.findViewById(R.id.center_cover_ui);
        if (expand) {
            // The next-episode page is hidden while the info panel is open.
            Utils.disableView(rootView.findViewById(R.id.wv_next_episode));
            AnimatorSet as = new AnimatorSet();
            rootView.findViewById(R.id.btn_info).setSelected(true);
            if (bottomBar != null) {
                // The bottom bar slides down by its own height and is removed when the slide ends.
                as.play(ViewAnimationHelper.move(bottomBar, 500L, 0.0F, bottomBar.getHeight(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        bottomBar.setVisibility(View.GONE);
                    }
                }));
            }
            if (playbackEnded) {
                Utils.disableView(rootView.findViewById(R.id.v_recommend));
            } else {
                if (view != null) {
                    as.play(ViewAnimationHelper.fadeOut(view, 500L, null));
                }
            }
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The animation flag is raised at start, so clicks are ignored during the
                    // transition.
                    controlAnimationPlaying = true;


                    WebView webview = rootView.findViewById(R.id.wv_info);
                    // The info page is told whether it runs on a TV or a mobile device. Live uses
                    // the channel page with the current language; VOD uses the product page.
                    String deviceType = mode == PlayerMode.TVBox ? "TV" : "mobile";
                    if (isLive) {
                        webview.loadUrl(NMAFNetworking.getSharedInstance().translatePattern(String.format("[overlay]/channel/player-live.html?deviceType=%s&lang=%s", deviceType, NMAFLanguageUtils.getSharedInstance().getLanguage()), null));
                    } else {
                        webview.loadUrl(Utils.translateLink(mode, "[overlay]/product/player.html?productId=%s&deviceType=%s&lang=%s", productId));
                    }
                    // The info page takes focus for D-pad input.
                    webview.requestFocus();
                }
                
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    final View vInfoView = rootView.findViewById(R.id.v_info);
                    if (vInfoView != null) {
                        // The panel rises from half of infoWebUpScale to 0, and isInfoShown is set
                        // only when this finishes.
                        ViewAnimationHelper.move(vInfoView, 500L, infoWebUpScale / 2, 0.0F, new AnimatorListenerAdapter() {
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
            as.start();	
        } else {
			final AnimatorSet showAnimation = new AnimatorSet();
            if (bottomBar != null) {

				// The bar slides back up from its own height and is brought to the front.
				showAnimation.play(ViewAnimationHelper.move(bottomBar, 500L, bottomBar.getHeight(), 0.0F, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        bottomBar.setVisibility(View.VISIBLE);
                        bottomBar.bringToFront();
                    }
                }));
            }
            // When playback has ended, collapsing brings back the end screen instead of the centre
            // controls.
            if (playbackEnded) {
                Utils.enableView(rootView.findViewById(R.id.v_recommend));
                rootView.findViewById(R.id.wv_recommend).requestFocus();
            } else {
                if (view != null) {
                    showAnimation.play(ViewAnimationHelper.fadeIn(view, 500L, null));

                }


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

                    // Any pending auto-hide is replaced by a fresh 5-second timer.
                    rootView.removeCallbacks(hidePanelRunnable);
					rootView.findViewById(R.id.btn_info).setSelected(false);
					rootView.findViewById(R.id.wv_info).clearFocus();
					startPanelTimer();	
					isInfoShown = false;

                    controlAnimationPlaying = false;
				}
			});

            // The show animation starts from this end listener, after the info page is blanked and
            // the panel hidden.
            final View vInfoView = rootView.findViewById(R.id.v_info);
            if (vInfoView != null) {
                ViewAnimationHelper.move(vInfoView, 500L, 0.0F, infoWebUpScale / 2, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                       ((WebView) rootView.findViewById(R.id.wv_info)).loadUrl("about:blank");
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

    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener initPlayerListener() {
        // Builds the player status listener; each call returns a new instance, which createPlayer
        // hands to the helper.
        Log.d(TAG, "initPlayerListener()");
        return new NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener() {
            private final String LOGTAG = NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener.class.getSimpleName();

            @Override
            public void onPlaybackSwitchToNext(NMAFMediaPlayerControllerBaseClass.PlaylistItem newItem) {
                Log.i(LOGTAG, "Switching to " + newItem);
            }

            @Override
            public void onBeforePrepare(NMAFMediaPlayerControllerBaseClass nmafMediaPlayerControllerBaseClass) {

            }

            @Override
            public void onPlaybackReady(NMAFMediaPlayerControllerBaseClass.PlaylistItem item) {
                Log.i(LOGTAG, "About to stream " + item);
                // set False when player starts
                Constants.isPlayerFragmentLoading = false;
                // A subtitle change from the picker sets subtitleReloading; the ready event it
                // causes skips initUI and clears the flag.
                if (!subtitleReloading) {
                    // if this ready call comes from a subtitle reload, just skip
                    initUI(item.getType());
                }
                subtitleReloading = false;
                // Every ready event clears playbackEnded.
                playbackEnded = false;
            }

            @Override
            public void onPlaybackFinished(NMAFMediaPlayerControllerBaseClass.FinishType finishType, Throwable error) {
                // End of content: while casting, onStatusUpdated owns the end screen, so only the
                // flag is set. Locally a VOD fills the bar, and unless the content is live or a
                // local checkout, the replay button and up-next page appear.
                if (finishType == NMAFMediaPlayerControllerBaseClass.FinishType.PlaybackEnded) {
                    Log.i(LOGTAG, "Playback completed");
                    playbackEnded = true;
                    if (mode==PlayerMode.Remote){
                        return;
                    }
                    if (!isLive) {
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
                        // JavaScript and the shared client are set each time before the up-next
                        // page loads.
                        wvRecommend.getSettings().setJavaScriptEnabled(true);
                        wvRecommend.setWebViewClient(webViewClient);
                        wvRecommend.loadUrl(Utils.translateLink(mode, "[overlay]/product/player-upnext.html" + "?productId=%s" + "&deviceType=%s" + "&lang=%s", productId));
                        if (!isInfoShown && (rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE)) {
                            // If a panel animation is running, the recommendation waits for its
                            // end through delayRecommend. With controls hidden they are shown
                            // without the centre controls; otherwise only the centre controls are
                            // hidden.
                            if (controlAnimationPlaying)
                                delayRecommend = true;
                            else if (!isControlShown)
                                applyAnimation(true, false);
                            else
                                rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                            rootView.removeCallbacks(hidePanelRunnable);
                            Utils.enableView(rootView.findViewById(R.id.v_recommend));
                            rootView.findViewById(R.id.wv_recommend).requestFocus();
                        }
                    }
                } else if (finishType == NMAFMediaPlayerControllerBaseClass.FinishType.ConcurrentControlError) {
                    // A concurrent-control finish reports error 20019; any other finish reports
                    // 10007 and leaves.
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

                // createPlayer sets shouldSetTracks after a handoff; the first status of 100
                // clears it and restores the remembered audio and subtitle, so this runs once per
                // handoff.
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
                            // currentSubtitle may be null and is passed on as it is.
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(currentSubtitle);
                        }
                    });
                }
            }

            @Override
            public void onPlaybackInformation(NMAFMediaPlayerControllerBaseClass.InfoType infoType, final int i) {
                Log.i(LOGTAG, "onPlaybackInformation... " + infoType.name() + i);
                // Any info event that finds the ad layout visible while main content plays tears
                // down the ad UI and countdown.
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying() && rootView.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE) {
                    Log.d(LOGTAG, "isPrimaryContentPlaying()");
                    adDuration = -1;
                    if (vastTimer != null) {
                        vastTimer.cancel(true);
                        vastTimer = null;
                        // The executor is shut down with the task; initVastTimer creates a new one
                        // for the next ad.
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
                    // First frame in Remote mode before casting starts the cast. A non-main item
                    // is skipped locally and the main item is paused, so only the receiver plays.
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
                    // Subtitles are known now, so the settings button is checked again. In Remote
                    // mode casting starts now if it has not started, or if castToChrome was
                    // waiting for subtitles.
                    isSubtitleReady = true;
                    currentSubtitle = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
                    toggleSettingsVisibility(getCurrentItemType());
                    if (mode == PlayerMode.Remote) {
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
                    // A bitrate change refreshes the time bar when no drag is pending: live shows
                    // the time elapsed since the programme start (15 minutes gives 900000), and
                    // local main content shows its position.
                    if (toSeek == -1) {
                        playbackEnded = false;

                        // Updated time display
                        if (isLive && !isStartOverEnabled) {
                            if (currentProgram != null) {
                                long currentTime = Calendar.getInstance().getTimeInMillis() - Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S").getTime();
                                SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                                seekBar.setProgress((int) currentTime);
                            } else {
                                // Without a programme the bar cannot show live progress and is
                                // disabled.
                                rootView.findViewById(R.id.seekBar).setEnabled(false);
                            }
                        } else {
                            if (mode != PlayerMode.Remote && getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
                                // isBitrateChanged tells the helper that a bitrate change happened
                                // during local main playback.
                                NMAFMediaPlayerUIHelper.getInstance().isBitrateChanged = true;
                                updateTimeSeekbarUI(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition(), NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration());
                            }
                        }
                    }
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.VastBegin) {
                    Log.d(LOGTAG, "VastBegin");
                    Log.d("PrimaryContentPlaying", "VastBegin," + "PrimaryContentPlaying:" + NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying());
                    // At ad start the duration is saved for the countdown and the ad link is
                    // wired, except on TV. The id label, settings and info buttons are hidden,
                    // visible controls are removed and the ad layout is shown.
                    adDuration = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration();
                    initVastTimer();

                    if (mode != PlayerMode.TVBox) {
                        TextView tv_ad_more = rootView.findViewById(R.id.tv_ad_more);
                        tv_ad_more.setText(tryGetString(R.string.ad_info));
                        // Clicks on the ad link go through onClick to the mode listener, which
                        // opens the click-through.
                        rootView.findViewById(R.id.tv_ad_more).setOnClickListener(NMAFMediaPlayerUIFragment.this);
                    } else {
                        Utils.disableView(rootView.findViewById(R.id.tv_ad_more));
                    }
                    tv_npid.setVisibility(View.GONE);
                    rootView.removeCallbacks(showNpidRunnable);
                    Utils.disableView(rootView.findViewById(R.id.btn_more));
                    Utils.disableView(rootView.findViewById(R.id.btn_info));
                    if (isControlShown) {
                        Log.d(LOGTAG, "VastBegin1, hide center and bottom");
                        rootView.removeCallbacks(hidePanelRunnable);
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                        rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tv_player_title).setVisibility(View.GONE);

                    }
                    Utils.enableView(rootView.findViewById(R.id.adLayout));
                    // Root view clicks go to onClick, which forwards unknown ids to the mode
                    // listener.
                    rootView.setOnClickListener(NMAFMediaPlayerUIFragment.this);
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.VastEnd) {
                    Log.d(LOGTAG, "VastEnd");
                    // Ad end clears the saved duration, stops the countdown, removes the ad layout
                    // and rebuilds the UI for the item that follows.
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
                    initUI(getCurrentItemType());
                }
                // i is the number of seconds until the ad can be skipped: 0 shows the skip button,
                // and any other value shows the countdown text.
                if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.VastSkippableInSec) {
                    Log.d(LOGTAG, "VastSkippableInSec");
                    if (i == 0) {
                        Utils.disableView(rootView.findViewById(R.id.adCounterLayout));
                        Utils.enableView(rootView.findViewById(R.id.adSkipLayout));
                        // The skip button is brought to the front so it sits above the ad layout.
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
                // Any status change hides replay and shows the time. Paused unselects the play
                // button and lets the screen sleep during main content; any other status selects
                // it, enables the pickers and keeps the screen on.
                Log.i(LOGTAG, "Status Changed... " + oldStatus.name());

                // hide replay button
                if (rootView.findViewById(R.id.btn_replay).getVisibility() == View.VISIBLE)
                    rootView.findViewById(R.id.btn_replay).setVisibility(View.GONE);
                if (rootView.findViewById(R.id.tv_current_time).getVisibility() != View.VISIBLE)
                    rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);
                if (newStatus.equals(NMAFMediaPlayerControllerBaseClass.StatusType.Paused)) {
                    rootView.findViewById(R.id.btn_play_pause).setSelected(false);
                    if(NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()){
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } else {
                    rootView.findViewById(R.id.btn_play_pause).setSelected(true);
                    setSettingOptionEnable(true);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                // hasRequestedAd is set the first time the main item plays.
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


  private void onError(int errorNumber) {
    // A Handler on the current thread's looper runs the exit after the current callback returns:
    // it stops the player, keeps its bookmark, shows the top bar, reports the error number to the
    // activity and leaves the screen.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        savedBookmark = NMAFMediaPlayerUIHelper.getInstance().stopPlayer(castBookmark);
        castBookmark = -1;
        Constants.isPlayerFragmentLoading = false;
        rootView.findViewById(R.id.upperControlLayout).setVisibility(View.VISIBLE);
        if (getActivity() instanceof NMAFPlayerBaseActivity) {
          ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerErrorDidOccur(errorNumber);
        }

        onBackPressed();
      }
    }, 0);
  }

  private void initVastTimer() {
    // Restarts the ad countdown: the old task is cancelled, the executor is recreated if it was
    // shut down, and a tick every 500 ms starting now hands vastTimerRunnable to the UI thread.
    if (vastTimer != null) {
      vastTimer.cancel(true);
    }
    if (vastTimerTask == null || vastTimerTask.isShutdown()) {
      vastTimerTask = Executors.newSingleThreadScheduledExecutor();
    }
    vastTimer = vastTimerTask.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        Log.d("vastTime", System.currentTimeMillis() + "");
        // Ticks after the fragment is detached do nothing.
        if (getActivity() != null && isAdded())
          getActivity().runOnUiThread(vastTimerRunnable);
      }

    }, 0, 500, TimeUnit.MILLISECONDS);
  }

  final void initUI(NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType itemType) {
    // Builds the controls for the item now playing, and does nothing while the loading flag is
    // set. For main content or casting it sets up the time bar, touch gestures, button handlers,
    // title, side bars and info page. It then adjusts for non-main items, the end screen, the id
    // label and the watermark, and finally shows the controls.
    if (Constants.isPlayerFragmentLoading)
      return;
    Log.d(TAG, "initUI()" + itemType.name());
    if ((itemType == PlaylistItem.ItemType.Main && NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) || mode == PlayerMode.Remote) {

      // The bar is seekable for VOD, and for live only in start-over.
      setupStartOverUI(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration(), !isLive || isStartOverEnabled);
      rootView.findViewById(R.id.playerControlLayout).setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          NMAFMediaPlayerController player = NMAFMediaPlayerUIHelper.getInstance().getPlayer();
          boolean handled;
          // Touches feed the gesture detector only during main content; during ads the touch is
          // not consumed.
          if (player != null && player.isPrimaryContentPlaying()) {
            detector.onTouchEvent(event);
            handled = true;
          } else {
            handled = false;
          }

          return handled;
        }
      });
      rootView.findViewById(R.id.btn_play_pause).setOnClickListener(this);
      rootView.findViewById(R.id.btn_replay).setOnClickListener(this);
      // Replay starts disabled; the end-of-playback block below enables it again.
      Utils.disableView(rootView.findViewById(R.id.btn_replay));
      rootView.findViewById(R.id.btn_minimize).setOnClickListener(this);
      rootView.findViewById(R.id.btn_more).setOnClickListener(this);
      // Live titles use the current programme's name when the guide provided one.
      if (currentProgram != null) {
        ((TextView) rootView.findViewById(R.id.tv_player_title)).setText(currentProgram.full_name);
      } else {
        ((TextView) rootView.findViewById(R.id.tv_player_title)).setText(title);
      }
      rootView.findViewById(R.id.tv_duration).setVisibility(View.VISIBLE);

      if (mode == PlayerMode.Local) {
        Utils.enableView(rootView.findViewById(R.id.v_brightness));
        Utils.enableView(rootView.findViewById(R.id.v_volume));
        sbBrightness = rootView.findViewById(R.id.seekBar_brightness);
        sbVolume = rootView.findViewById(R.id.seekBar_volume);
        // The same window attributes object is reused by the brightness listener for every change.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // The brightness bar runs 0 to 80 and maps to window brightness (progress + 20) / 100, so
        // progress 30 gives 0.5 and the lowest setting stays at 0.2.
        sbBrightness.setMax(80);
        setDefaultBrightness();
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mode != PlayerMode.Remote) {
              layoutParams.screenBrightness = (progress + 20) / 100f;
              getActivity().getWindow().setAttributes(layoutParams);
            }
            if (fromUser)
              rootView.removeCallbacks(hidePanelRunnable);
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
        if (audioManager == null) {
          Utils.disableView(rootView.findViewById(R.id.v_volume));
        } else {
          Utils.enableView(rootView.findViewById(R.id.v_volume));
          sbVolume.setVisibility(View.VISIBLE);
          (rootView.findViewById(R.id.ic_volume)).setVisibility(View.VISIBLE);
          initVolumeSeekbar();
          sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

              if (mode == PlayerMode.Remote) {
                if (isCastConnected() && fromUser) {
                  // On the receiver, the bar's 0 to 100 becomes the session volume 0.0 to 1.0.
                  double volValue = progress / 100d;
                  try {
                    // Setting the session volume can throw IOException, which is printed.
                    mSessionManager.getCurrentCastSession().setVolume(volValue);
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
              } else {
                if (fromUser) {
                  // Locally the percent is scaled to the stream's steps with integer division: 50
                  // percent of 15 gives 750 / 100 = 7.
                  int adjusted_progress = (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * progress) / 100;
                  audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjusted_progress, 0);
                }
              }

              if (fromUser)
                rootView.removeCallbacks(hidePanelRunnable);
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
        }
      } else if (mode == PlayerMode.TVBox) {
        // TV hides the local bars and swaps the time bar's drawables to tinted while its row has
        // focus.
        Utils.disableView(rootView.findViewById(R.id.v_brightness));
        Utils.disableView(rootView.findViewById(R.id.v_volume));
        SeekBar seekBar = rootView.findViewById(R.id.seekBar);
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_white));
        seekBar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_white));
        rootView.findViewById(R.id.v_time_seek).setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View view, boolean b) {
            SeekBar seekBar = ((SeekBar) view.findViewById(R.id.seekBar));
            if (b) {
              seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_tint));
              seekBar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_tint));
            } else {
              seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_white));
              seekBar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_white));
            }
          }
        });
      } else if (mode == PlayerMode.Remote) {
        Utils.disableView(rootView.findViewById(R.id.v_brightness));
        Utils.disableView(rootView.findViewById(R.id.v_volume));
      }
      // The info panel closes when tapped; its web view gets a transparent background, a software
      // layer, JavaScript, wide viewports and the shared link interceptor.
      rootView.findViewById(R.id.v_info).setOnClickListener(this);
      WebView wv_info = rootView.findViewById(R.id.wv_info);
      wv_info.setBackgroundColor(Color.TRANSPARENT);
      wv_info.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      wv_info.getSettings().setJavaScriptEnabled(true);
      wv_info.getSettings().setUseWideViewPort(true);
      wv_info.setWebChromeClient(new WebChromeClient());
      wv_info.setWebViewClient(webViewClient);
      // Web content debugging is on in every build except production builds.
      WebView.setWebContentsDebuggingEnabled(!NMAFFramework.isProductionBuild());

    }

    // Ads and other non-main items hide the bottom bar and centre controls.
    if (itemType != PlaylistItem.ItemType.Main) {
      Utils.disableView(rootView.findViewById(R.id.bottomControlLayout));
      Utils.disableView(rootView.findViewById(R.id.center_cover));
    } else {
      rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
    }
    // initUI disables the minimize button on every call.
    Utils.disableView(rootView.findViewById(R.id.btn_minimize));
    AppCompatImageView iv = rootView.findViewById(R.id.btn_info);

    // Both branches leave the info button disabled; the tint list is applied only in the first.
    if ((isLocalCheckout() || mode == PlayerMode.TVBox ||
            itemType != PlaylistItem.ItemType.Main || NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying() ||
            isLive)) {
        if (this.getActivity() != null)
            ImageViewCompat.setImageTintList(iv, ContextCompat.getColorStateList(this.getActivity(), R.color.tint_selector));
        Utils.disableView(rootView.findViewById(R.id.btn_info));
    } else {
        Utils.disableView(rootView.findViewById(R.id.btn_info));
    }

      toggleSettingsVisibility(itemType);
    // Rebuilding after the end keeps the end screen: full bar, replay button, blank next-episode
    // page and the up-next recommendation.
    if (playbackEnded) {
      Utils.enableView(rootView.findViewById(R.id.btn_replay));
      SeekBar seekBar = rootView.findViewById(R.id.seekBar);
      seekBar.setProgress(seekBar.getMax());
      Utils.enableView(rootView.findViewById(R.id.btn_replay));
      rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
      Utils.disableView(rootView.findViewById(R.id.wv_next_episode));
      ((WebView) rootView.findViewById(R.id.wv_next_episode)).loadUrl("about:blank");
      WebView wv = rootView.findViewById(R.id.wv_recommend);
      wv.setBackgroundColor(Color.TRANSPARENT);
      wv.getSettings().setJavaScriptEnabled(true);
      wv.setWebViewClient(webViewClient);
      String url = Utils.translateLink(mode, "[overlay]/product/player-upnext.html?productId=%s&deviceType=%s&lang=%s", productId);
      wv.loadUrl(url);
      rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
      Utils.enableView(rootView.findViewById(R.id.v_recommend));
      rootView.findViewById(R.id.wv_recommend).requestFocus();
    } else {
      Utils.disableView(rootView.findViewById(R.id.btn_replay));
    }
    if (itemType == PlaylistItem.ItemType.Main) {
      // Main content starts the id label cycle; other items stop it and hide the label.
      rootView.post(showNpidRunnable);
      BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
      // The watermark's size and margins are defined for a 1920x1080 frame and scaled to the real
      // screen.
      if (checkoutData != null && checkoutData.checkoutResponse.isWatermark) {
        ImageView iv_wm2 = rootView.findViewById(R.id.iv_wm2);
        iv_wm2.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp;
        Point point = new Point();
        // getRealSize includes the system bar areas.
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
        // Use landscape dimensions: h is the longer side, w the shorter one
        float w = point.x, h = point.y;
        // The sides are swapped when needed so h is the longer side, as in landscape.
        if (h <= w) {
          float x = w;
          w = h;
          h = x;
        }
        // Scale the 1920x1080 layout to the screen and offset by the letterbox/pillarbox padding
        float osRatio = h / w;
        float videoRatio = 1920 / 1080f;
        float scale = 1, pW = 0, pH = 0;
        // A screen narrower than 16:9 fits by width and gets top and bottom padding: 1920x1200
        // gives scale 1 and pH (1200 - 1080) / 2 = 60, so the bottom margin becomes 89 + 60 = 149.
        if (videoRatio > osRatio) {
          scale = h / 1920f;
          pW = 0;
          pH = (w - (scale * 1080)) / 2f;
        } else if (videoRatio < osRatio) {
          // A wider screen fits by height and gets side padding: 2400x1080 gives scale 1 and pW
          // 240, so the right margin becomes 74 + 240 = 314.
          scale = w / 1080;
          pH = 0;
          pW = (h - (scale * 1920)) / 2f;
          Log.i(NMAFBasicCheckout.LOGTAG, "wm2 case 2: Content=" + scale * 1920 + "x" + scale * 1080);
        } else {
          // An exact 16:9 screen scales by height with no padding.
          scale = h / 1920f;
        }
        Log.i(NMAFBasicCheckout.LOGTAG, "wm2: Device=" + h + "x" + w + " scale=" + scale + " pW=" + pW + " pH=" + pH);
        lp = (RelativeLayout.LayoutParams) iv_wm2.getLayoutParams();
        // Watermark box and margins in 1920x1080 reference pixels.
        float width = 94.0f, height = 44.0f, marginRight = 74.0f, marginBottom = 89.0f;

        lp.width = (int) (scale * width);
        lp.height = (int) (scale * height);
        // The padding is added to the margins so the mark sits inside the video area, not in the
        // bars.
        lp.rightMargin = (int) (scale * marginRight + pW);
        lp.bottomMargin = (int) (scale * marginBottom + pH);
        lp.topMargin = 0;
        lp.leftMargin = 0;
        iv_wm2.setLayoutParams(lp);
        Log.i(NMAFBasicCheckout.LOGTAG, "wm2: LP w=" + lp.width + " h=" + lp.height + " rm=" + lp.rightMargin + " bm=" + lp.bottomMargin);

      }
    } else {
      rootView.removeCallbacks(showNpidRunnable);
      tv_npid.setVisibility(View.GONE);
    }
    // Controls appear at the end of every initUI call.
    applyAnimation(true, true);
  }

  private void toggleSettingsVisibility(PlaylistItem.ItemType itemType) {
    // The settings button needs a player and a main item. A local checkout also needs more than
    // one audio track or at least one subtitle; for example two audio tracks enable it.
    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
      Utils.disableView(rootView.findViewById(R.id.btn_more));
      return;
    }
    if (itemType == PlaylistItem.ItemType.Main) {
      boolean isShowAudioSettings = !Utils.isArrayEmpty(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks()) && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks().length > 1;
      boolean isShowSubtitles = !Utils.isArrayEmpty(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList()) && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList().length > 0;
      Log.d(NMAFBasicCheckout.LOGTAG, "Subtitle length: " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList().length);
      if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList().length > 0) {
        Log.d(NMAFBasicCheckout.LOGTAG, "Subtitles: " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList()[0].code);
      }
      if (!isLocalCheckout() || isShowAudioSettings || isShowSubtitles) {
        Utils.enableView(rootView.findViewById(R.id.btn_more));

      } else {
        Utils.disableView(rootView.findViewById(R.id.btn_more));
      }
    } else {
      Utils.disableView(rootView.findViewById(R.id.btn_more));
    }
  }

    /**
     * init volume bar from the current music stream volume, as a percentage
     */
    private void initVolumeSeekbar() {
        // The bar is looked up again because the headset receiver can call this before initUI has
        // stored it.
        this.sbVolume = (SeekBar) this.rootView.findViewById(R.id.seekBar_volume);
        if (this.audioManager == null || this.sbVolume == null) {
            return;
        }
        // The bar always runs 0..100, so the device volume is scaled to a percent. Example: 7 of
        // 15 gives 47.
        int max = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.sbVolume.setMax(100);
        this.sbVolume.setProgress(Math.round((((float) current) / ((float) max)) * 100.0f));
    }

    /**
     * read the default brightness once and apply it to the window and the brightness bar
     */
    private void setDefaultBrightness() {
        // Reads the system value only once; later calls keep the brightness chosen on the bar.
        if (this.defaultBrightness >= 0) {
            return;
        }
        SeekBar sbBrightness = this.rootView.findViewById(R.id.seekBar_brightness);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

        // The default 40 on the bar means 60 percent brightness.
        this.defaultBrightness = 40;
        try {
            // Mode 0 is manual brightness: the 0 to 255 setting becomes a percent minus 20 to fit
            // the 0 to 80 bar. For example 128 gives 50 - 20 = 30 and window brightness 0.5.
            // Automatic mode keeps the default.
            if (Settings.System.getInt(getActivity().getContentResolver(), "screen_brightness_mode") == 0) {
                this.defaultBrightness = ((int) ((((float) Settings.System.getInt(getActivity().getContentResolver(), "screen_brightness")) / 255.0f) * 100.0f)) - 20;
                if (this.defaultBrightness < 0) {
                    this.defaultBrightness = 0;
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            // When a setting is missing, the default 40 stays.
            e.printStackTrace();
        }
        lp.screenBrightness = ((float) (this.defaultBrightness + 20)) / 100.0f;
        getActivity().getWindow().setAttributes(lp);
        sbBrightness.setMax(80);
        sbBrightness.setProgress(this.defaultBrightness);
    }

    /**
     * init the View player control panel, load subtitle, audio and quality controls
     */
    private void initPanel() {
        // Fills the three pickers each time the settings panel opens. Each picker gets one
        // PickerListener as scroll listener, value listener and tag, and updatePicker reaches it
        // through the tag when a D-pad key is released.
        int index;
        int selected;
        NumberPicker picker;
        Log.d(TAG, "initPanel()");
        ((TextView) this.rootView.findViewById(R.id.tv_audio)).setText(tryGetString(R.string.title_audio));
        ((TextView) this.rootView.findViewById(R.id.tv_subtitle)).setText(tryGetString(R.string.title_subtitle));
        ((TextView) this.rootView.findViewById(R.id.tv_quality)).setText(tryGetString(R.string.title_quality));
        // The close button is enabled and wired on each opening.
        Utils.enableView(this.rootView.findViewById(R.id.btn_more_close));
        this.rootView.findViewById(R.id.btn_more_close).setOnClickListener(this);
        // Audio appears only with more than one track; entries are labelled Audio 1, Audio 2 and
        // so on, and the active track is matched by code.
        if (!Utils.isArrayEmpty(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks()) && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks().length > 1) {
            Utils.enableView(this.rootView.findViewById(R.id.setting_panel_audio));
            this.rootView.findViewById(R.id.setting_panel_audio).setOnFocusChangeListener(this.pickOnFocusChangeListener);
            String[] ary_audio = new String[0];
            // The remembered track wins over the player's current one.
            NMAFMediaPlayerAudioTrackInfo activeAudioInfo = this.currentTrack != null ? this.currentTrack : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTrack();
            NMAFMediaPlayerAudioTrackInfo[] audioTracks = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks();
            if (audioTracks != null && audioTracks.length > 0) {
                ary_audio = new String[audioTracks.length];
                selected = -1;
                for (index = 0; index < ary_audio.length; index++) {
                    ary_audio[index] = tryGetString(R.string.title_audio) + " " + (index + 1);
                    if (activeAudioInfo != null && activeAudioInfo.code.equals(audioTracks[index].code)) {
                        selected = index;
                    }
                }
            } else {
                selected = -1;
            }
            picker = (NumberPicker) this.rootView.findViewById(R.id.np_audio);
            // Pickers do not wrap, so both ends are hard stops.
            picker.setWrapSelectorWheel(false);
            if (this.mode == PlayerMode.TVBox) {
                picker.setBackgroundResource(R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(picker, 0);

            picker.setDisplayedValues(ary_audio);
            picker.setMaxValue(ary_audio.length - 1);
            // With no match, the first entry is shown.
            if (selected == -1) {
                picker.setValue(0);
            } else {
                picker.setValue(selected);
            }

            PickerListener audioListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    // A change applies only while the more button is visible, the picker has more
                    // than one entry and the value differs from the last one applied. On the
                    // receiver the audio track id is TRACK_ID_MASK_AUDIO plus the index; the local
                    // player is switched as well.
                    if (rootView.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE && picker.getMaxValue() > 0 && picker.getValue() != NMAFMediaPlayerUIFragment.this.previousAudioIndex) {
                        NMAFMediaPlayerUIFragment.this.previousAudioIndex = picker.getValue();
                        NMAFMediaPlayerUIFragment.this.currentTrack = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks()[NMAFMediaPlayerUIFragment.this.previousAudioIndex];
                        if (NMAFMediaPlayerUIFragment.this.isCastConnected() && mode == PlayerMode.Remote && remoteMediaClient != null) {
                            long[] track = new long[1];
                            track[0] = (long) (CastVideoProvider.TRACK_ID_MASK_AUDIO + NMAFMediaPlayerUIFragment.this.previousAudioIndex);
                            NMAFMediaPlayerUIFragment.this.remoteMediaClient.setActiveMediaTracks(track);
                        }
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().setAudioTrack(currentTrack);
                    }
                }
            };
            picker.setOnScrollListener(audioListener);
            picker.setOnValueChangedListener(audioListener);
            picker.setTag(audioListener);
            // previousAudioIndex starts at the shown value, so opening the panel alone applies
            // nothing.
            this.previousAudioIndex = picker.getValue();
        } else {
            Utils.disableView(this.rootView.findViewById(R.id.setting_panel_audio));
        }
        if (!Utils.isArrayEmpty(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList()) && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList().length > 0) {
            Utils.enableView(this.rootView.findViewById(R.id.setting_panel_subtitle));
            this.rootView.findViewById(R.id.setting_panel_subtitle).setOnFocusChangeListener(this.pickOnFocusChangeListener);
            picker = (NumberPicker) this.rootView.findViewById(R.id.np_subtitle);
            picker.setWrapSelectorWheel(false);
            if (this.mode == PlayerMode.TVBox) {
                picker.setBackgroundResource(R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(picker, 0);
            String[] ary_subtitle = new String[0];
            // The off choice wins, then the remembered subtitle, then the player's own.
            SubtitleConfigItem activeSubtitleInfo = this.subtitleNotShown ? null : this.currentSubtitle != null ? this.currentSubtitle : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
            SubtitleConfigItem[] subtitleList = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList();
            if (subtitleList == null || subtitleList.length <= 0) {
                selected = -1;
            } else {
                String language = NMAFLanguageUtils.getSharedInstance().getLanguage();
                ary_subtitle = new String[(subtitleList.length + 1)];
                // With no active subtitle, the "off" entry is selected.
                selected = activeSubtitleInfo == null ? ary_subtitle.length - 1 : -1;
                for (index = 0; index < ary_subtitle.length - 1; index++) {
                    // Chinese language settings use the zh label; everything else uses the en
                    // label.
                    ary_subtitle[index] = language != null && language.startsWith("zh") ? subtitleList[index].zh : subtitleList[index].en;
                    if (activeSubtitleInfo != null && subtitleList[index].code.equals(activeSubtitleInfo.code)) {
                        selected = index;
                    }
                }
                // The extra last entry is the off choice.
                ary_subtitle[ary_subtitle.length - 1] = tryGetString(R.string.subtitle_off);
            }
            // When the subtitle list is empty, no values are set, and the picker keeps whatever
            // it showed before.
            if (ary_subtitle.length > 0) {
                picker.setDisplayedValues(ary_subtitle);
                picker.setMaxValue(ary_subtitle.length - 1);
                if (selected == -1) {
                    picker.setValue(0);
                } else {
                    picker.setValue(selected);
                }
            } else {
                Log.d(NMAFBasicCheckout.LOGTAG, "ary_subtitle.length " + ary_subtitle.length);
            }

            PickerListener subtitleListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    // The last index turns subtitles off; any other index selects that subtitle.
                    // On the receiver, off activates TRACK_ID_MASK_SUBTITLE and index n activates
                    // TRACK_ID_MASK_SUBTITLE + n + 1, because text track 0 in the cast load is the
                    // off entry; index 2 gives the mask plus 3.
                    if (rootView.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE && NMAFMediaPlayerUIFragment.this.rootView.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE && picker.getValue() != NMAFMediaPlayerUIFragment.this.previousSubtitleIndex) {
                        NMAFMediaPlayerUIFragment.this.previousSubtitleIndex = picker.getValue();
                        if (picker.getMaxValue() > 0) {
                            if (NMAFMediaPlayerUIFragment.this.previousSubtitleIndex == picker.getMaxValue()) {
                                NMAFMediaPlayerUIFragment.this.currentSubtitle = null;
                                NMAFMediaPlayerUIFragment.this.subtitleNotShown = true;
                                if (!NMAFMediaPlayerUIFragment.this.isCastConnected() || mode != PlayerMode.Remote || remoteMediaClient == null) {
                                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(null);
                                } else {
                                    remoteMediaClient.setActiveMediaTracks(new long[]{CastVideoProvider.TRACK_ID_MASK_SUBTITLE});
                                }
                            } else {
                                // subtitleReloading is set on both paths, so the ready event after
                                // a local reload does not rebuild the UI.
                                NMAFMediaPlayerUIFragment.this.subtitleReloading = true;
                                NMAFMediaPlayerUIFragment.this.subtitleNotShown = false;
                                NMAFMediaPlayerUIFragment.this.currentSubtitle = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList()[NMAFMediaPlayerUIFragment.this.previousSubtitleIndex];
                                if (!NMAFMediaPlayerUIFragment.this.isCastConnected() || mode != PlayerMode.Remote || remoteMediaClient == null) {
                                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(NMAFMediaPlayerUIFragment.this.currentSubtitle);
                                } else {
                                    remoteMediaClient.setActiveMediaTracks(new long[]{(long) ((NMAFMediaPlayerUIFragment.this.previousSubtitleIndex + CastVideoProvider.TRACK_ID_MASK_SUBTITLE) + 1)});
                                }
                            }
                        }
                    }
                }
            };

            picker.setOnScrollListener(subtitleListener);
            picker.setOnValueChangedListener(subtitleListener);
            picker.setTag(subtitleListener);
            // The same baseline applies to subtitles, so opening the panel selects nothing new.
            this.previousSubtitleIndex = picker.getValue();
        } else {
            Utils.disableView(this.rootView.findViewById(R.id.setting_panel_subtitle));
        }
        // Local checkouts have no quality choice.
        if (isLocalCheckout()) {
            Utils.disableView(this.rootView.findViewById(R.id.setting_panel_quality));
        } else {
            Utils.enableView(this.rootView.findViewById(R.id.setting_panel_quality));
            this.rootView.findViewById(R.id.setting_panel_quality).setOnFocusChangeListener(this.pickOnFocusChangeListener);
            picker = (NumberPicker) this.rootView.findViewById(R.id.np_quality);
            picker.setWrapSelectorWheel(false);
            if (this.mode == PlayerMode.TVBox) {
                picker.setBackgroundResource(R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(picker, 0);
            // Two entries: high with auto, and medium.
            String[] ary_quality = new String[]{String.format("%s(%s)", new Object[]{tryGetString(R.string.high), tryGetString(R.string.auto)}), tryGetString(R.string.medium)};

            picker.setDisplayedValues(ary_quality);
            picker.setMaxValue(ary_quality.length - 1);

            PickerListener qualityListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    // On the receiver the choice activates track id 200 or 201; locally it caps
                    // the bitrate at the helper's high value or at 960000. Every event applies the
                    // choice again, since this listener keeps no previous value.
                    if (isCastConnected() && mode == PlayerMode.Remote) {
                        if (remoteMediaClient != null) {
                            if (picker.getValue() == 0) {
                                remoteMediaClient.setActiveMediaTracks(new long[]{200});
                            } else {
                                remoteMediaClient.setActiveMediaTracks(new long[]{201});
                            }
                        }
                    } else if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                        if (picker.getValue() == 0) {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setMaximumBitrate(NMAFMediaPlayerUIHelper.getHighBitrate());
                        } else {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setMaximumBitrate(960000);
                        }
                    }
                }
            };

            picker.setOnScrollListener(qualityListener);
            picker.setOnValueChangedListener(qualityListener);
            picker.setTag(qualityListener);
        }
    }

    private void setSettingOptionEnable(boolean enable) {
        // Enables or disables all three pickers together; onPlaybackStatusChanged turns them on
        // for any status other than Paused.
        this.rootView.findViewById(R.id.np_subtitle).setEnabled(enable);
        this.rootView.findViewById(R.id.np_audio).setEnabled(enable);
        this.rootView.findViewById(R.id.np_quality).setEnabled(enable);
    }

    /**
     * hide the control panel and the info view, and clear the current focus
     */
    private void hideControlPanel() {
        // applyAnimation may skip the hide, for example while the picker is visible, but the info
        // panel is closed regardless.
        applyAnimation(false, true);
        this.rootView.findViewById(R.id.v_info).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.btn_info).setSelected(false);
        this.isInfoShown = false;
        // Focus is cleared from whatever view held it.
        View v = this.rootView.findFocus();
        if (v != null) {
            v.clearFocus();
        }
    }

    private void setupStartOverUI(long duration, boolean seekable)
    {
        // Configures the time bar and jump buttons. Live without start-over spans the current
        // programme, blocks touches and shows clock times; otherwise the bar spans the duration
        // and the buttons jump 10 seconds. Live content then turns the buttons into start-over
        // controls where supported.
        BasicCheckoutModels.GetVideoURLBaseOutputModel responseData = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
        if (responseData == null)
            return;
        SeekBar seekBar = rootView.findViewById(R.id.seekBar);
        TextView txvDuration = rootView.findViewById(R.id.tv_duration);
        TextView txvCurrenttime = rootView.findViewById(R.id.tv_current_time);

        // On TV the jump buttons copy their focus into their icon and label.
        if (mode == PlayerMode.TVBox) {
            rootView.findViewById(R.id.btn_10_forward).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.findViewById(R.id.tv_forward).setSelected(hasFocus);
                    v.findViewById(R.id.iv_forward).setSelected(hasFocus);
                }
            });
        }
        if (mode == PlayerMode.TVBox) {
            rootView.findViewById(R.id.btn_10_backward).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.findViewById(R.id.tv_backward).setSelected(hasFocus);
                    v.findViewById(R.id.iv_backward).setSelected(hasFocus);
                }
            });
        }
            if (isLive && !isStartOverEnabled) {
                if (currentProgram != null) {
                    Date start = Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S");
                    Date end = Utils.stringToDate(currentProgram.end_time, "yyyy-MM-dd HH:mm:ss.S");
                    if (start != null && end != null) {
                        // Example: a programme from 20:00 to 21:00 gives a maximum of 3600000 ms.
                        long totalLength = end.getTime() - start.getTime();
                        if (totalLength >= 0 && seekBar != null) {
                            seekBar.setMax((int) totalLength);
                            seekBar.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;// Can't touch
                                }
                            });
                        }
                        txvDuration.setText(getLiveTime(end));
                        txvCurrenttime.setText(getLiveTime(start));
                    }
                }
                else{
                    // Without a guide programme both labels read 00:00.
                    txvDuration.setText("00:00");
                    txvCurrenttime.setText("00:00");
                }
            } else {
                if (seekBar != null) {
                    seekBar.setMax((int) duration);
                    seekBar.setEnabled(seekable);
                }
                if (txvDuration != null) {
                    txvDuration.setText(Utils.milliSecondToMinute(duration));
                }
                // The jump buttons show 10-second icons without text labels.
                Utils.enableView(rootView.findViewById(R.id.btn_10_forward));
                rootView.findViewById(R.id.btn_10_forward).setOnClickListener(this);
                rootView.findViewById(R.id.tv_forward).setVisibility(View.GONE);
                ((ImageView)rootView.findViewById(R.id.iv_forward)).setImageResource(R.drawable.ic_10forward);

                Utils.enableView(rootView.findViewById(R.id.btn_10_backward));
                rootView.findViewById(R.id.btn_10_backward).setOnClickListener(this);
                rootView.findViewById(R.id.tv_backward).setVisibility(View.GONE);
                ((ImageView)rootView.findViewById(R.id.iv_backward)).setImageResource(R.drawable.ic_10backward);
            }
            if (mode == PlayerMode.TVBox) {
                rootView.findViewById(R.id.btn_10_forward).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        v.findViewById(R.id.tv_forward).setSelected(hasFocus);
                        v.findViewById(R.id.iv_forward).setSelected(hasFocus);
                    }
                });
                rootView.findViewById(R.id.btn_10_backward).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        v.findViewById(R.id.tv_backward).setSelected(hasFocus);
                        v.findViewById(R.id.iv_backward).setSelected(hasFocus);
                    }
                });
            }
            // The live badge shows only at the live edge, not during start-over.
            rootView.findViewById(R.id.tv_live).setVisibility(isLive && !isStartOverEnabled ? View.VISIBLE : View.GONE);

            // With start-over available exactly one button is active: back to live on the forward
            // button while start-over runs, and start-over on the backward button otherwise.
            // Without support both are disabled.
            if (isLive) {
                if (responseData.isStartOver) {
                    if (isStartOverEnabled) {
                        Utils.enableView(rootView.findViewById(R.id.btn_10_forward));
                        rootView.findViewById(R.id.btn_10_forward).setOnClickListener(this);
                        rootView.findViewById(R.id.tv_forward).setVisibility(View.VISIBLE);
                        ((ImageView)rootView.findViewById(R.id.iv_forward)).setImageResource(R.drawable.ic_startover_reverse);
                        Utils.disableView(rootView.findViewById(R.id.btn_10_backward));
                    } else {
                        Utils.enableView(rootView.findViewById(R.id.btn_10_backward));
                        rootView.findViewById(R.id.btn_10_backward).setOnClickListener(this);
                        rootView.findViewById(R.id.tv_backward).setVisibility(View.VISIBLE);
                        ((ImageView)rootView.findViewById(R.id.iv_backward)).setImageResource(R.drawable.ic_startover);
                        Utils.disableView(rootView.findViewById(R.id.btn_10_forward));
                    }
                } else {
                    Utils.disableView(rootView.findViewById(R.id.btn_10_backward));
                    Utils.disableView(rootView.findViewById(R.id.btn_10_forward));
                }
            }
    }

    private void updateTimeSeekbarUI(long currentPos, long length)
    {
        // Moves the time bar. Live without start-over shows the time since the programme start.
        // Otherwise it shows the position, resizes the bar when the length changed or start-over
        // runs, and manages the next-episode and recommendation overlays.
        SeekBar seekBar = rootView.findViewById(R.id.seekBar);
        if (seekBar == null)
            return;

        if (isLive && !isStartOverEnabled) {
            if (currentProgram != null) {
                long current = Calendar.getInstance().getTimeInMillis() - Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S").getTime();
                seekBar.setProgress((int) current);
            }
            else{
                seekBar.setEnabled(false);
            }
        } else {
            int curPosL = (int) (currentPos);
            seekBar.setProgress(curPosL);

            TextView currentTime = rootView.findViewById(R.id.tv_current_time);
            currentTime.setText(Utils.milliSecondToMinute(currentPos));

            // The threshold starts as the length in whole minutes and is raised to 30000, so in
            // practice the panel appears in the last 30 seconds: a 45-minute item gives 45, raised
            // to 30000 ms.
            int NextEpisodeDiff = (int) (length / 60 / 1000);
            if (isStartOverEnabled || length != seekBar.getMax()) {
                seekBar.setProgress(curPosL);
                // Progress is set before and after the resize.
                seekBar.setMax((int) (length));
                TextView txTime = rootView.findViewById(R.id.tv_duration);
                txTime.setText(Utils.milliSecondToMinute(length));
            }

            if (NextEpisodeDiff < 5000 * 6) {
                NextEpisodeDiff = 5000 * 6;
            }
            // The next-episode page is offered near the end of main content, unless the info panel
            // is open, the checkout is local or the user closed the page. Outside that window it
            // is hidden and blanked.
            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying() &&
                    ((length - currentPos) <= NextEpisodeDiff) && !isInfoShown && !isLocalCheckout()) {
                // Show the next episode panel unless the user closed it
                boolean hasNextEpisode = !closeNextEpisode;
                if (hasNextEpisode && rootView.findViewById(R.id.wv_next_episode).getVisibility() != View.VISIBLE) {
                    WebView mWv = ((WebView) rootView.findViewById(R.id.wv_next_episode));
                    if (mWv.getVisibility() != View.VISIBLE) {
                        mWv.setBackgroundColor(0); // Need this for transparent background
                        mWv.getSettings().setJavaScriptEnabled(true);
                        mWv.setWebViewClient(webViewClient);
                        mWv.loadUrl(Utils.translateLink(mode, "[overlay]/product/player-auto-play.html?productId=%s&deviceType=%s&lang=%s", productId));
                    }
                    Utils.enableView(rootView.findViewById(R.id.wv_next_episode));
                }
            } else {
                Utils.disableView(rootView.findViewById(R.id.wv_next_episode));
                ((WebView) rootView.findViewById(R.id.wv_next_episode)).loadUrl("about:blank");
            }

            // Any progress update while the end screen is visible removes it, restores the centre
            // controls and clears playbackEnded.
            if (rootView.findViewById(R.id.v_recommend).getVisibility() == View.VISIBLE) {
                Utils.disableView(rootView.findViewById(R.id.v_recommend));
                rootView.removeCallbacks(hidePanelRunnable);
                WebView mWeb = rootView.findViewById(R.id.wv_recommend);

                rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.center_cover_ui).setAlpha(1.0f);

                mWeb.loadUrl("about:blank");

                playbackEnded = false;
            }
        }
    }

    public String tryGetString(int stringID)
    {
        String preparingText;
        try {
            preparingText = getLocaleString(stringID);
        }
        catch(Exception ex) {
            preparingText = "";
        }
        return preparingText;
    }

    private String getPlayingTime()
    {
        // Default text without a player or with duration 0; otherwise the current position,
        // formatted.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null ||
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration() == 0)
            return  tryGetString(R.string.player_duration_default);
        else
            return Utils.milliSecondToMinute(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition());
    }

    private void startPanelTimer(){
        // Schedules auto-hide in 5 seconds, except when casting; earlier schedules are not removed
        // here.
        if (mode != PlayerMode.Remote)
            rootView.postDelayed(hidePanelRunnable, 5000);
    }

    private void delayShowRecommend(){
        // Used after a deferred recommendation: shows the controls without the centre part if they
        // are hidden, otherwise only hides the centre controls.
        Log.d("Recommend", "Delayed show recommand");
        if (isControlShown == false)
            applyAnimation(true, false);
        else
            rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);

    }

    private void applyAnimation(boolean isShow, boolean center) {
        // Shows or hides the top bar, the bottom bar and, when center is true, the centre
        // controls. It does nothing without a player or current item, while the picker is visible,
        // while another animation runs, or when asked to hide in Remote mode unless the picker is
        // about to open.
        Log.d("Panel", isShow + "  " + center);
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
            return;
        }

        if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
            return;
        }

        if (this.controlAnimationPlaying == true)
            return;

        if (mode == PlayerMode.Remote && isShow == false && pickerPanelWillShown == false)
            return;

        final View topBar = rootView.findViewById(R.id.upperControlLayout);
        final View bottomBar = rootView.findViewById(R.id.bottomControlLayout);
        final View centerControl = rootView.findViewById(R.id.center_cover_ui);

        AnimatorSet animatorSet = new AnimatorSet();
        // No current item means there is nothing to animate.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() == null)
            return;
        boolean isMain = getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
        Log.d("current Item type", getCurrentItemType().name());
        if (isShow) {

            if (topBar != null && topBar.getVisibility() != View.VISIBLE) {
                final View finalTopBar = topBar;
                // The top bar slides down from above its own height.
                Animator valueAnimator = ViewAnimationHelper.move(topBar, 500, -topBar.getHeight(), 0, new AnimatorListenerAdapter() {
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationEnd(animator);

                        finalTopBar.bringToFront();
                    }
                });
                animatorSet.play(valueAnimator);
            }
            if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE) {
                // The bottom bar and centre controls slide in only for main content; the centre
                // also stays hidden after the end.
                if (isMain) {
                    final View finalBottomBar = bottomBar;
                    Animator valueAnimator1 = ViewAnimationHelper.move(bottomBar, 500, bottomBar.getHeight(), 0, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            super.onAnimationEnd(animator);
                            finalBottomBar.bringToFront();
                        }
                    });
                    animatorSet.play(valueAnimator1);
                }
            }

            if (centerControl != null && center && centerControl.getVisibility() != View.VISIBLE && !playbackEnded) {
                if (isMain) {
                    Log.d("Panel", "Center");
                    rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                    Animator valueAnimator3 = ViewAnimationHelper.fadeIn(centerControl, 500, null);
                    animatorSet.play(valueAnimator3);
                }
            }

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    controlAnimationPlaying = true;
                }
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);

                    controlAnimationPlaying = false;
                    isControlShown = true;
                    // Key events go to the fragment on TV at all times, and elsewhere while the
                    // controls are shown.
                    NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = mode == PlayerMode.TVBox || isControlShown;

                    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                        return;
                    // After showing, main content starts the auto-hide timer. During an ad the
                    // controls that do not apply are hidden again, and a visible end screen is put
                    // aside with resumeRecommend.
                    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) {
                        startPanelTimer();
                    }
                    else{
                        Log.d(NMAFBasicCheckout.LOGTAG, "VastBegin, hide center and bottom");
                        rootView.removeCallbacks(hidePanelRunnable);
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                        rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tv_player_title).setVisibility(View.GONE);
                        // During ads the more and info buttons are hidden and the top bar stops
                        // taking clicks.
                        rootView.findViewById(R.id.btn_more).setVisibility(View.GONE);
                        rootView.findViewById(R.id.btn_info).setVisibility(View.GONE);
                        rootView.findViewById(R.id.upperControlLayout).setClickable(false);
                        if (rootView.findViewById(R.id.v_recommend).getVisibility() == View.VISIBLE)
                        {
                            resumeRecommend = true;
                            rootView.findViewById(R.id.v_recommend).setVisibility(View.GONE);
                        }
                    }

                    // A recommendation deferred by onPlaybackFinished is shown once the animation
                    // ends.
                    if (delayRecommend) {
                        Log.d("Recommend", "after hidden");
                        delayShowRecommend();
                        delayRecommend = false;
                    }

                }
            });

            animatorSet.start();
        } else {
            if (topBar != null && topBar.getVisibility() == View.VISIBLE) {
                final View finalTopBar1 = topBar;
                Animator valueAnimator2 = ViewAnimationHelper.move(topBar, 500, 0, -topBar.getHeight(), new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        finalTopBar1.setVisibility(View.GONE);
                    }
                });
                animatorSet.play(valueAnimator2);
            }
            if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
                // Hiding removes the bottom bar and centre controls only during main content.
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) {
                    final View finalBottomBar2 = bottomBar;
                    Animator valueAnimator4 = ViewAnimationHelper.move(bottomBar, 500, 0, bottomBar.getHeight(), new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            finalBottomBar2.setVisibility(View.GONE);
                        }
                    });
                    animatorSet.play(valueAnimator4);
                }
            }

            if (centerControl != null && centerControl.getVisibility() == View.VISIBLE && center && !playbackEnded) {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) {
                    Animator valueAnimator2 = ViewAnimationHelper.fadeOut(centerControl, 500, new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            centerControl.setVisibility(View.GONE);
                        }
                    });
                    animatorSet.play(valueAnimator2);
                }
            }

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    controlAnimationPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // A pending auto-hide is dropped because the controls are already hidden.
                    rootView.removeCallbacks(hidePanelRunnable);
                    isControlShown = false;
                    controlAnimationPlaying = false;
                    NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = mode == PlayerMode.TVBox || isControlShown;

                    if (delayRecommend) {
                        Log.d("Recommend", "after hidden");
                        delayShowRecommend();
                        delayRecommend = false;
                    }
                }
            });

            animatorSet.start();
        }
        // On TV, showing the controls moves focus to the play button.
        if (mode == PlayerMode.TVBox && isShow){
            rootView.findViewById(R.id.btn_play_pause).requestFocus();
        }
    }

    private String getLiveTime(Date date){
        // Formats a clock time with the pattern hh:mm a; null or non-positive dates give an empty
        // string.
        if (date == null) {
            return "";
        }
        if (date.getTime() <= 0) {
            return "";
        }
        return Utils.dateToString(date, "hh:mm a");
    }

    private void castToChrome() {
        // Starts casting the current main item to the connected session. It needs an activity, a
        // player and a current item; without subtitle data yet, it only switches to Remote and
        // waits for SubtitleRetrieved. It then picks the start position, pauses the local player,
        // and loads either one URL at that position or a queue with the slate entries first.
        if (getActivity() == null) return;
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) return;
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() == null) return;
        isCasting = true;

        // isCasting is already true at this point, so the subtitle callback relies on
        // shouldCastWhenSubtitleReady to try again.
        if (Utils.isArrayEmpty(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList()) && !isSubtitleReady) {
            setMode(PlayerMode.Remote);
            shouldCastWhenSubtitleReady = true;
            return;
        }
        // Only the main item is cast.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() != NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main)
            return;

        CastSession session = CastContext.getSharedInstance(getActivity().getApplicationContext()).getSessionManager().getCurrentCastSession();
        if (session != null && session.isConnected()) {
            session.addCastListener(castListener);
            remoteMediaClient = session.getRemoteMediaClient();
            // Without a media client the attempt ends here, and the mode stays as it is.
            if (remoteMediaClient == null) {
                Log.w(TAG, "testChromecast(): null RemoteMediaClient");
                return;
            }

            // Controls stay up while casting.
            rootView.removeCallbacks(hidePanelRunnable);

            // Progress every 1000 ms drives the remote time bar.
            remoteMediaClient.addProgressListener(rmcProgressListener, 1000L);

            final BasicCheckoutModels.GetVideoURLBaseOutputModel data;
            // During start-over the start-over stream is cast instead of the original one.
            if (isStartOverEnabled && (startoverCheckoutData != null)) {
                data = ((BasicCheckoutModels.NMAFCheckoutDataImpl) startoverCheckoutData).checkoutResponse;
            } else {
                data = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
            }
            Log.d(TAG, "castbookmark: " + castBookmark);
            Log.d(TAG, "currentPos: " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition());
            Log.d(TAG, "data.bookmark: " + data.bookmark * 1000L);

            // Position rule: a positive castBookmark wins, then the local position, then the
            // response bookmark in seconds times 1000; after the end it is the duration. Example:
            // castBookmark -1, local position 0 and bookmark 120 give 120000.
            long bookmark = castBookmark > 0 ? castBookmark : (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition() == 0) ? (data.bookmark * 1000L) : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition();
            if (playbackEnded) {
                bookmark = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration();
            }
            // The local player pauses before the receiver load, so the two do not play together.
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
            if (bookmark > 0) {
                Log.d(TAG, "bookmark: " + bookmark);
                // In start-over the position is passed negated.
                remotePlayerLoadVideo(productId, title, new String[]{data.asset.hls.adaptive[0]}, isStartOverEnabled ? (-1L * bookmark) : bookmark, data.drmToken, ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutType.name(), ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.isWatermark);
                // The chosen position becomes the shared bookmark.
                castBookmark = bookmark;
            } else {
                Log.d(TAG, "Try cast slate");
                if (data.asset.hls.adaptive.length > 0) {
                    // Rotate the first URL to the end so the slate entries play first
                    final String[] slateArr = new String[data.asset.hls.adaptive.length];
                    // Example: adaptive URLs A, B, C become B, C, A; with a single URL the array
                    // is just that URL.
                    if (data.asset.hls.adaptive.length > 1) {
                        System.arraycopy(data.asset.hls.adaptive, 1, slateArr, 0, data.asset.hls.adaptive.length - 1);
                    }
                    slateArr[slateArr.length - 1] = data.asset.hls.adaptive[0];

                    // The slate queue starts at position 0.
                    remotePlayerLoadVideo(productId, title, slateArr, 0L, data.drmToken, ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutType.name(), ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.isWatermark);
                }
            }
        } else {
            Log.w(TAG, "testChromecast(): not connected to a cast device");
        }
    }

    private void remotePlayerLoadVideo(String productId, String title, String url, String checkoutType, long bookmark, String drmToken, boolean isWatermark) {
        // Loads one URL on the receiver with a track list and active track ids built from local
        // state. Success marks casting and shows the controls in Remote mode; failure returns to
        // Local.
        Log.d("remotePlayerLoadVideo", "bookmark:" + bookmark);
        List<MediaTrack> trackList = new ArrayList<>();
        List<Long> activeTrackIdList = new ArrayList<>();

        NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem[] configs = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList();
        String language = NMAFLanguageUtils.getSharedInstance().getLanguage();
        // Subtitle tracks are built only when the player has subtitles; the active one follows the
        // same off, remembered, player order as the picker.
        if (!Utils.isArrayEmpty(configs)) {
            NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem subtitle = subtitleNotShown ? null : currentSubtitle != null ? currentSubtitle : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
            Log.d(NMAFBasicCheckout.LOGTAG, "currentSubtitle: " + currentSubtitle + ", getSubtitle(): " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle());
            // Track 0 is the "subtitle off" entry, followed by one track per subtitle
            for (int i = 0; i <= configs.length; i++) {
                // Example: subtitles en and zh with zh active give text tracks 0 off, 1 en and 2
                // zh, and the id of track 2 becomes active; with subtitles off, the id of track 0
                // does.
                MediaTrack track;
                if (i == 0) {
                    track = CastVideoProvider.buildTrack(0L, "text", "subtitle", tryGetString(R.string.subtitle_off), "", tryGetString(R.string.subtitle_off), tryGetString(R.string.subtitle_off));
                } else {
                    MediaTrack t = CastVideoProvider.buildTrack(i, "text", "subtitle", configs[i - 1].url, "", configs[i - 1].code, configs[i - 1].code);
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
                // Audio tracks use their index as id and are matched to the current track by code.
                MediaTrack track = CastVideoProvider.buildTrack(i, "audio", null, audioTracks[i].code, "application/x-mpegurl", audioTracks[i].displayName, audioTracks[i].code);
                trackList.add(track);
                if (currentAudioTrack != null && audioTracks[i].code.equals(currentAudioTrack.code)) {
                    activeTrackIdList.add(track.getId());
                }
            }
        }

        // Two bitrate tracks, high from the helper and medium at 960000, are always added.
        MediaTrack highBitrateTrack = CastVideoProvider.buildTrack(0L, "bitrate", null, "" + NMAFMediaPlayerUIHelper.getHighBitrate(), "", tryGetString(R.string.high), language);
        MediaTrack mediumBitrateTrack = CastVideoProvider.buildTrack(1L, "bitrate", null, "960000", "", tryGetString(R.string.medium), language);

        trackList.add(highBitrateTrack);
        trackList.add(mediumBitrateTrack);

        // The media info carries the checkout's channel id, the item type name and the watermark
        // flag along with the URL and position.
        MediaInfo info = CastVideoProvider.buildMediaInfo(productId, ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.channelId, title, url, checkoutType, getCurrentItemType().name(), "", 0L, bookmark, trackList, drmToken, isWatermark);

        // The id list is copied into the long array the load options need.
        final long[] activeTrackIds = new long[activeTrackIdList.size()];
        for (int i = 0; i < activeTrackIdList.size(); i++) {
            activeTrackIds[i] = activeTrackIdList.get(i).longValue();
        }
        // This fragment listens for receiver status before the load starts.
        remoteMediaClient.addListener(this);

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

    private void remotePlayerLoadVideo(String productId, String title, String[] urls, long bookmark, String drmToken, String checkoutType, boolean isWatermark) {
        // Queue variant used on the main cast path. The track list matches the single-URL version,
        // except that subtitles are labelled with their en name.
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
        // The queue starts at 0 for a slate load with bookmark 0, otherwise at the last URL, the
        // main one. Playback does not repeat, and autoplay is on unless playback has ended.
        remoteMediaClient.queueLoad(
                CastVideoProvider.buildMediaQueueItems(
                        productId, ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.channelId, title, urls, "", 0L, bookmark, trackList, drmToken, !playbackEnded, activeTrackIds, checkoutType, isWatermark, isLive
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

    private boolean isCastConnected() {
        // True only with a session manager, a current cast session, and that session connected.
        return (mSessionManager != null) && (mSessionManager.getCurrentCastSession() != null) && mSessionManager.getCurrentCastSession().isConnected();
    }

    private void onKeyEvent (KeyEvent event)
    {
        // Handles remote-control keys forwarded by broadcast. Auto-hide is cancelled first and
        // restarted at the end; paths that return early leave it cancelled. Key-downs move focus,
        // pickers and the time bar or show the controls; key-ups apply picker choices, finish held
        // time-bar seeks and feed the debug sequence.
        if (getActivity() == null)
        {
            return;
        }

        int action = event.getAction();

        rootView.removeCallbacks(hidePanelRunnable);

        // Most keys act only when the current item is main content.
        boolean isEnable = NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;

        if (action == KeyEvent.ACTION_DOWN)
        {
            Log.d(TAG, "key down event");

            // Leaving the time bar row ends key-driven dragging.
            if (!rootView.findViewById(R.id.v_time_seek).hasFocus())
            isTimeSeekbarTouching = false;

            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                {
                    // On TV, the first down press with hidden controls only shows them.
                    if (mode == PlayerMode.TVBox && !isControlShown && isEnable && rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE && !playbackEnded)
                    {
                        applyAnimation(true, true);
                        return;
                    }

                    // A selected settings row makes up and down move its picker by one step; the
                    // choice applies on key release.
                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && isEnable)
                    {
                        pickerDown((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    }

                    if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected() && isEnable)
                    {
                        pickerDown((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    }

                    if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && isEnable)
                    {
                        pickerDown((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }

                    // Keys on a focused overlay page go to that page.
                    if (keyUpEventHandle(event))
                    {
                        return;
                    }

                    View currentView = getActivity().getCurrentFocus();

                    View find;

                    if (currentView == null)
                    {
                        return;
                    }

                    // From the top buttons, down enters the end screen or the info page when
                    // visible, otherwise follows the next-focus chain.
                    if ((currentView.getId() == R.id.btn_back) ||
                            (currentView.getId() == R.id.btn_info) ||
                            (currentView.getId() == R.id.btn_more))
                    {
                        if (rootView.findViewById(R.id.v_recommend).getVisibility() == View.VISIBLE)
                        {
                            find = rootView.findViewById(R.id.wv_recommend);
                        }
                        else if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE)
                        {
                            find = rootView.findViewById(R.id.wv_info);
                        }
                        else
                        {
                            find = findFocus(currentView, View.FOCUS_DOWN);
                        }
                    }
                    else
                    {
                        // While the next-episode page is visible, down reaches it only from the
                        // centre controls.
                        if (rootView.findViewById(R.id.wv_next_episode).getVisibility() == View.VISIBLE)
                        {
                            if (!(currentView.getParent() instanceof View))
                            {
                                return;
                            }

                            if (((View) currentView.getParent()).getId() == R.id.center_cover_ui)
                            {
                                find = rootView.findViewById(R.id.wv_next_episode);
                            }
                            else
                            {
                                return;
                            }
                        }
                        else
                        {
                            find = findFocus(currentView, View.FOCUS_DOWN);
                        }
                    }

                    if (find == null)
                    {
                        return;
                    }

                    // The chosen view takes focus.
                    find.requestFocus();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP:
                {
                    if (mode == PlayerMode.TVBox && !isControlShown && isEnable && rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE && !playbackEnded)
                    {
                        applyAnimation(true, true);
                        return;
                    }

                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && isEnable)
                    {
                        pickerUp((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    }

                    if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected() && isEnable)
                    {
                        pickerUp((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    }

                    if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && isEnable)
                    {
                        pickerUp((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }

                    if (keyUpEventHandle(event))
                    {
                        return;
                    }

                    View currentView = getActivity().getCurrentFocus();

                    View find;

                    if (currentView == null)
                    {
                        return;
                    }

                    // From the time bar row, up enters whichever overlay is visible, in the order
                    // end screen, next-episode, info.
                    if (currentView.getId() == R.id.v_time_seek)
                    {

                        if (rootView.findViewById(R.id.v_recommend).getVisibility() == View.VISIBLE)
                        {
                            find = rootView.findViewById(R.id.wv_recommend);
                        }
                        else if (rootView.findViewById(R.id.wv_next_episode).getVisibility() == View.VISIBLE)
                        {
                            find = rootView.findViewById(R.id.wv_next_episode);
                        }
                        else if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE)
                        {
                            find = rootView.findViewById(R.id.wv_info);
                        }
                        else
                        {
                            find = findFocus(currentView, View.FOCUS_UP);
                        }
                    }
                    else
                    {
                        find = findFocus(currentView, View.FOCUS_UP);
                    }

                    if (find == null)
                    {
                        return;
                    }

                    find.requestFocus();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT:
                {
                    if (keyUpEventHandle(event))
                    {
                        return;
                    }

                    // With controls hidden, left or right shows them and focuses the time bar; the
                    // same press then also counts as a step.
                    if (!isControlShown && isEnable && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE )
                    {
                        applyAnimation(true, true);

                        rootView.findViewById(R.id.v_time_seek).requestFocus();
                    }

                    if (rootView.findViewById(R.id.v_time_seek).hasFocus() && !playbackEnded && isEnable)
                    {
                        // Live without start-over cannot be scrubbed.
                        if (isLive && !isStartOverEnabled)
                        {
                            return;
                        }

                        isSeekbarTouching = true;

                        isTimeSeekbarTouching = true;

                        // Each key-down below 30 adds 10 to interval without moving the bar; from
                        // 30 on, each key-down moves the bar 30 s, which the bar listener turns
                        // into a debounced seek because isTimeSeekbarTouching is set. Example: a
                        // single tap seeks 10 s on release, and a long hold moves in 30 s steps
                        // plus one more jump on release.
                        if (interval >= 30)
                        {
                            int progress = ((SeekBar) rootView.findViewById(R.id.seekBar)).getProgress() - (int) TimeUnit.SECONDS.toMillis(interval);
                            ((SeekBar) rootView.findViewById(R.id.seekBar)).setProgress(progress);
                        }
                        else
                        {
                            interval += 10;
                        }

                        return;
                    }

                    View currentView = getActivity().getCurrentFocus();

                    final View find;

                    if (currentView == null)
                    {
                        return;
                    }

                    find = findFocus(currentView, View.FOCUS_LEFT);

                    if (find == null)
                    {
                        return;
                    }

                    find.requestFocus();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                {
                    if (keyUpEventHandle(event))
                    {
                        return;
                    }

                    if (!isControlShown && isEnable && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE )
                    {
                        applyAnimation(true, true);

                        rootView.findViewById(R.id.v_time_seek).requestFocus();
                    }

                    if (rootView.findViewById(R.id.v_time_seek).hasFocus() && !playbackEnded && isEnable)
                    {
                        if (isLive && !isStartOverEnabled)
                        {
                            return;
                        }
                        isSeekbarTouching = true;
                        isTimeSeekbarTouching = true;
                        if (interval >= 30)
                        {
                            int progress = ((SeekBar) rootView.findViewById(R.id.seekBar)).getProgress() + (int) TimeUnit.SECONDS.toMillis(interval);

                            ((SeekBar) rootView.findViewById(R.id.seekBar)).setProgress(progress);
                        }
                        else
                        {
                            interval += 10;
                        }

                        return;
                    }

                    View currentView = getActivity().getCurrentFocus();

                    final View find;

                    if (currentView == null)
                    {
                        return;
                    }

                    find = findFocus(currentView, View.FOCUS_RIGHT);

                    if (find == null)
                    {
                        return;
                    }

                    find.requestFocus();
                    break;
                }
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Select on TV skips an ad when the skip button shows, shows hidden controls,
                    // or clicks the focused view; in an open picker it marks the focused row
                    // selected, so up and down drive its picker.
                    if (mode == PlayerMode.TVBox)
                    {
                        if (rootView.findViewById(R.id.adSkipLayout).getVisibility() == View.VISIBLE)
                        {
                            onClick(rootView.findViewById(R.id.adSkipLayout));
                        }
                        else if (!isControlShown)
                        {
                            if (isEnable)
                            {
                                if (rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE && !playbackEnded)
                                {
                                    applyAnimation(true, true);
                                }
                                else
                                {
                                    if (keyUpEventHandle(event))
                                    {
                                        return;
                                    }

                                    View currentView = getActivity().getCurrentFocus();

                                    onClick(currentView);

                                    if (currentView.getId() == R.id.btn_more_close)
                                    {
                                        // Closing the picker with select moves focus back to play
                                        // and pause.
                                        rootView.findViewById(R.id.btn_play_pause).requestFocus();
                                    }
                                }
                            }
                        }
                        else if (getActivity() != null)
                        {
                            View currentView = getActivity().getCurrentFocus();

                            if (currentView == null)
                            {
                                return;
                            }

                            if (isEnable)
                            {
                                if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE)
                                {
                                    currentView.setSelected(true);
                                }
                                else
                                {
                                    onClick(currentView);

                                    if (currentView.getId() == R.id.btn_more_close)
                                    {
                                        rootView.findViewById(R.id.btn_play_pause).requestFocus();
                                    }
                                }
                            }
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_BACK:
                    // Back on TV closes the info panel, then hides the controls, then closes the
                    // picker, one per press; otherwise it leaves the player.
                    if (mode == PlayerMode.TVBox && !playbackEnded)
                    {
                        if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE)
                        {
                            toggleInfoWeb(false);
                            return;
                        }
                        else if (isControlShown && isEnable)
                        {
                            applyAnimation(false, true);
                            return;
                        }
                        else if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE)
                        {
                            rootView.findViewById(R.id.picker_panel).setVisibility(View.GONE);
                            return;
                        }
                    }
                    onBackPressed();
                    break;

                case KeyEvent.KEYCODE_VOLUME_UP:
                    // Volume keys move the bar only while the controls are shown and playback is
                    // local.
                    if (!isControlShown && getActivity() != null)
                    {
                        return;
                    }

                    if (sbVolume == null)
                    {
                        // The bar is looked up here if initUI has not stored it yet.
                        sbVolume = rootView.findViewById(R.id.seekBar_volume);
                    }

                    if (mode == PlayerMode.Remote)
                    {
                        break;
                    }
                    else
                    {
                        // The bar is set to the current volume percent plus 10, capped at 100: 7
                        // of 15 gives 47, then 57. Because the change comes from code, the bar
                        // listener's fromUser check keeps it from changing the stream volume.
                        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                        currentVolume *= 100;

                        sbVolume.setProgress(Math.min(Math.round(currentVolume) + 10, 100));
                    }
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (!isControlShown && getActivity() != null)
                    {
                        return;
                    }

                    if (sbVolume == null)
                    {
                        sbVolume = rootView.findViewById(R.id.seekBar_volume);
                    }

                    if (mode == PlayerMode.Remote)
                    {
                        break;
                    }
                    else
                    {
                        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                        currentVolume *= 100;

                        // Minus 10, floored at 0.
                        sbVolume.setProgress(Math.max(Math.round(currentVolume) - 10, 0));
                    }
                    break;

                // Toggles playback, or replays once playback has ended
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                {
                    // Play/pause replays after the end; otherwise it shows the controls and
                    // toggles main content.
                    if (playbackEnded)
                    {
                        onClick(rootView.findViewById(R.id.btn_replay));
                    }
                    else if (isEnable)
                    {
                        applyAnimation(true, true);

                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() == NMAFMediaPlayerControllerBaseClass.StatusType.Playing)
                        {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                        }
                        else
                        {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                        }
                    }
                }
                break;

                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                {
                    if (isEnable)
                    {
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() == NMAFMediaPlayerControllerBaseClass.StatusType.Playing)
                        {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                        }

                        // Pause also shows the controls unless the content has ended.
                        if (!playbackEnded)
                        {
                            applyAnimation(true, true);
                        }
                    }
                }
                break;

                case KeyEvent.KEYCODE_MEDIA_PLAY:
                {
                    if (isEnable)
                    {
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() != NMAFMediaPlayerControllerBaseClass.StatusType.Playing)
                        {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                        }

                        if (!playbackEnded)
                        {
                            applyAnimation(true, true);
                        }
                    }
                    break;
                }
            }
        }
        else if (action == KeyEvent.ACTION_UP)
        {
            Log.d(TAG, "key up event");

            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_ENTER:
                    // Releasing enter is forwarded to a focused overlay page.
                    keyUpEventHandle(event);
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Releasing up or down on a selected settings row applies the picker's value
                    // through its listener.
                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    }
                    else if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected()  && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    }
                    else if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }
                    else
                    {
                        keyUpEventHandle(event);
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    }
                    else if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected()  && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    }
                    else if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }
                    else
                    {
                        keyUpEventHandle(event);
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    keyUpEventHandle(event);

                    // Releasing left on the time bar row seeks back by the accumulated interval
                    // and ends key-driven dragging.
                    if (rootView.findViewById(R.id.v_time_seek).hasFocus())
                    {
                        if (isLive && !isStartOverEnabled)
                        {
                            return;
                        }
                        rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                        seekBackward(this.interval);
                        this.interval=0;
                        this.isSeekbarTouching = false;
                        this.isTimeSeekbarTouching = false;
                        return;
                    }
                    else if (!NMAFFramework.isProductionBuild() && rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE)
                    {
                        // In non-production builds, left releases in the open picker count as L
                        // steps of the debug sequence, each reposting the one-second reset.
                        rootView.removeCallbacks(debugMessageRunnable);

                        //debug mode activation
                        //
                        // Left
                        // Left
                        // Right
                        // Right
                        // Right
                        // Left.

                        if ("LLRRRL".charAt(debugSequence) == 'L')
                        {
                            debugSequence++;
                        }
                        else
                        {
                            debugSequence = 0;
                        }

                        if (debugSequence == 6)
                        {
                            debugSequence = 0;

                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().enableDebugOverlay();
                        }
                        else
                        {
                            rootView.postDelayed(debugMessageRunnable, 1000);
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    keyUpEventHandle(event);
                    if (rootView.findViewById(R.id.v_time_seek).hasFocus())
                    {
                        if (isLive && !isStartOverEnabled)
                        {
                            return;
                        }

                        rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);

                        seekForward(interval);

                        interval=0;

                        isSeekbarTouching = false;

                        isTimeSeekbarTouching = false;

                        return;
                    }
                    else if ( rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE )
                    {
                        // Right releases in the open picker count as R steps of the same sequence.
                        rootView.removeCallbacks(debugMessageRunnable);

                        //debug mode activation
                        //
                        // Left
                        // Left
                        // Right
                        // Right
                        // Right
                        // Left.

                        if ("LLRRRL".charAt(debugSequence) == 'R')
                        {
                            debugSequence++;
                        }
                        else
                        {
                            debugSequence = 0;
                        }

                        if (debugSequence == 6)
                        {
                            debugSequence = 0;

                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().enableDebugOverlay();
                        }
                        else
                        {
                            rootView.postDelayed(debugMessageRunnable, 1000);
                        }
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_CENTER:
                    keyUpEventHandle(event);

                    break;

                default:
                    break;
            }
        }

        startPanelTimer();
    }

    // Forwards the key event to the visible overlay web view that holds focus.
    private boolean keyUpEventHandle(KeyEvent event) {
        // Checked in the order info panel, next-episode page, end screen; returns true when the
        // event was forwarded.
        if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE
                && (rootView.findViewById(R.id.v_info).hasFocus() || rootView.findViewById(R.id.wv_info).hasFocus())) {
            rootView.findViewById(R.id.wv_info).dispatchKeyEvent(event);
            return true;
        }
        if (rootView.findViewById(R.id.wv_next_episode).getVisibility() == View.VISIBLE
                && rootView.findViewById(R.id.wv_next_episode).hasFocus()) {
            rootView.findViewById(R.id.wv_next_episode).dispatchKeyEvent(event);
            return true;
        }
        if (rootView.findViewById(R.id.v_recommend).getVisibility() == View.VISIBLE
                && (rootView.findViewById(R.id.v_recommend).hasFocus() || rootView.findViewById(R.id.wv_recommend).hasFocus())) {
            rootView.findViewById(R.id.wv_recommend).dispatchKeyEvent(event);
            return true;
        }
        return false;
    }

    private void pickerUp(NumberPicker picker) {
        // Moves one step without going past the minimum; pickerDown does the same toward the
        // maximum.
        if (picker.getValue() > picker.getMinValue()) {
            picker.setValue(picker.getValue() - 1);
        }
    }

    private void pickerDown(NumberPicker picker) {
        if (picker.getValue() < picker.getMaxValue()) {
            picker.setValue(picker.getValue() + 1);
        }
    }

    private void updatePicker(NumberPicker picker) {
        // The tag holds the listener set in initPanel; pickers without one are ignored.
        if (picker.getTag() instanceof PickerListener) {
            ((PickerListener) picker.getTag()).update(picker);
        }
    }

    private View findFocus(View focused, int direction) {
        // Follows the next-focus id declared for the direction; hidden or unfocusable targets are
        // skipped by following their own next-focus id in the same direction. A missing id yields
        // null, because findViewById returns null for View.NO_ID.
        if (focused == null)
            return null;

        int id = View.NO_ID;
        switch (direction) {
            case View.FOCUS_LEFT:
                id = focused.getNextFocusLeftId();
                break;
            case View.FOCUS_RIGHT:
                id = focused.getNextFocusRightId();
                break;
            case View.FOCUS_UP:
                id = focused.getNextFocusUpId();
                break;
            case View.FOCUS_DOWN:
                id = focused.getNextFocusDownId();
                break;
        }
        View nextOne = rootView.findViewById(id);
        if (nextOne == null)
            return null;
        while ((!nextOne.isFocusable() || nextOne.getVisibility() != View.VISIBLE)) {
            nextOne = findFocus(nextOne, direction);
            if (nextOne == null)
                break;
        }

        return nextOne;
    }

    private boolean isCastDialogShown() {
        // An open cast route chooser or controller dialog is detected by the fragment tags the
        // media router library uses.
        if (mediaRouteButton != null && mediaRouteButton.getVisibility() == View.VISIBLE) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                if (fragmentManager.findFragmentByTag("androidx.appcompat.mediarouter:MediaRouteChooserDialogFragment") != null
                        || fragmentManager.findFragmentByTag("androidx.appcompat.mediarouter:MediaRouteControllerDialogFragment") != null)
                    return true;
            }
        }
        return false;
    }

    private void onBackPressed() {
        // Back is forwarded only while attached and while the activity is not finishing.
        if (!isAdded() || isDetached() || getActivity().isFinishing()) {
            return;
        }
        getActivity().onBackPressed();
    }

    private String getLocaleString(int strId) {
        // English is used when the language helper is not available.
        String lang = NMAFLanguageUtils.getSharedInstance() != null ? NMAFLanguageUtils.getSharedInstance().getLanguage() : "en";
        return Utils.getStringByLocal(getActivity(), strId, lang);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining window focus in landscape applies the fullscreen and sticky immersive flags
        // again.
        if (hasFocus && getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(getActivity().getWindow().getDecorView().getWindowSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    //region RemoteMediaClient.Listener
    @Override
    public void onStatusUpdated() {
        // Receiver status in Remote mode: idle after finishing shows the end screen once, guarded
        // by playbackEnded and castRestarting; playing clears those flags, removes the end screen
        // and restores the time display.
        if (remoteMediaClient == null || rootView == null || !isAdded())
            return;
        Log.i(TAG, "onStatusUpdated Current Player State" + remoteMediaClient.getPlayerState());
        if (mode == PlayerMode.Remote) {
            if (isCastConnected()) {
                rootView.findViewById(R.id.btn_play_pause).setSelected(mSessionManager.getCurrentCastSession().getRemoteMediaClient().isPlaying());
            }
            if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
                if (remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED && !playbackEnded && !castRestarting) {
                    Log.d(TAG, "Set playback ended");
                    playbackEnded = true;
                    // castBookmark 1 is positive, so a later castToChrome uses the bookmark path
                    // rather than loading slates.
                    castBookmark = 1L;
                    SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                    seekBar.setProgress(seekBar.getMax());
                    Utils.enableView(rootView.findViewById(R.id.btn_replay));
                    rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
                    Utils.disableView(rootView.findViewById(R.id.wv_next_episode));
                    ((WebView) rootView.findViewById(R.id.wv_next_episode)).loadUrl("about:blank");

                    WebView webView = rootView.findViewById(R.id.wv_recommend);
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(webViewClient);
                    webView.loadUrl(Utils.translateLink(mode, "[overlay]/product/player-upnext.html?productId=%s&deviceType=%s&lang=%s", productId));
                    rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                    Utils.enableView(rootView.findViewById(R.id.v_recommend));

                    rootView.findViewById(R.id.wv_recommend).requestFocus();
                }
            } else if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                playbackEnded = false;
                castRestarting = false;
                Utils.disableView(rootView.findViewById(R.id.btn_replay));
                Utils.disableView(rootView.findViewById(R.id.v_recommend));
                rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);
                if (rootView.findViewById(R.id.v_recommend).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) {
                    rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                }
                isSeeking = false;
            }
        }
    }

    @Override
    public void onMetadataUpdated() {
        Log.i(TAG, "onMetadataUpdated");
        // When the receiver reports a main item while the local player still sits on another item,
        // the local player is rewound and played on the next main-thread pass, and 500 ms later
        // the play button is unselected. Start-over skips this.
        if (isCastConnected() && mode == PlayerMode.Remote) {
            if (isStartOverEnabled) {
                return;
            }

            NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType type = getCurrentItemType();

            try {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null) {
                    NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType playerType = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType();
                    Log.d(TAG, "onQueueStatusUpdated type:" + type.name() + ", playerType:" + playerType.name());
                    if (type == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main && type != playerType && NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                        rootView.post(() -> {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(0);
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                            rootView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rootView.findViewById(R.id.btn_play_pause).setSelected(false);
                                }
                            }, 500L);
                        });
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onQueueStatusUpdated() {
        Log.i(TAG, "onQueueStatusUpdated");
    }

    @Override
    public void onPreloadStatusUpdated() {
        Log.i(TAG, "onPreloadStatusUpdated");
    }

    private void updateCastBookmark() {
        // Refreshes castBookmark from the receiver: media of another product gives -1 and clears
        // playbackEnded, finished media gives -1, and anything else gives the approximate stream
        // position. Nothing changes when the media has no custom data.
        if (isCastConnected()) {
            RemoteMediaClient client = mSessionManager.getCurrentCastSession().getRemoteMediaClient();
            MediaInfo mediaInfo = client.getMediaInfo();
            if (mediaInfo != null && mediaInfo.getCustomData() != null) {
                String castProductId = null;
                try {
                    // product_id from the receiver's custom data identifies what it plays; a JSON
                    // error leaves it null.
                    castProductId = mediaInfo.getCustomData().getString("product_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("updateCastBookmark", "pid:" + castProductId);
                // A missing product_id compares unequal, so it counts as another product.
                if (!productId.equalsIgnoreCase(castProductId)) {
                    playbackEnded = false;
                    castBookmark = -1L;
                } else if (client.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE && client.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
                    castBookmark = -1L;
                } else {
                    // getApproximateStreamPosition gives the receiver's estimated position in
                    // milliseconds.
                    castBookmark = client.getApproximateStreamPosition();
                }
                Log.d("updateCastBookmark", "castbookmark:" + castBookmark);
            }
        }
    }

    final NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType getCurrentItemType() {
        // On the receiver, the item type comes from the media's custom data item_type, parsed as
        // the enum name; locally it comes from the player's current item. Any failure or missing
        // data falls back to Main.
        if (isCastConnected() && mode == PlayerMode.Remote && remoteMediaClient != null) {
            if (remoteMediaClient.getMediaInfo() != null && remoteMediaClient.getMediaInfo().getCustomData() != null) {
                try {
                    String itemType = remoteMediaClient.getMediaInfo().getCustomData().getString("item_type");
                    Log.d("remoteType", itemType);
                    // valueOf throws for an unknown name; the exception is printed and Main is
                    // returned.
                    return NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.valueOf(itemType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null) {
            return NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType();
        }
        return NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
    }

    @Override
    public void onAdBreakStatusUpdated() {

    }

    @Override
    public void onSendingRemoteMediaRequest() {

    }
    //endregion

    private static class MyMediaRouterCallback extends MediaRouter.Callback {
        /**
         * Held weakly; every callback returns early once the fragment is gone.
         */
        private WeakReference<NMAFMediaPlayerUIFragment> fragment;

        public MyMediaRouterCallback(NMAFMediaPlayerUIFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            Log.d(TAG, "onRouteSelected");
            // The selected cast device is read from the route's extras and cleared again when the
            // route is unselected.
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            // Handle the user route selection.
            ui.mSelectedDevice = CastDevice.getFromBundle(info.getExtras());
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
            Log.d(TAG, "onRouteUnselected: info=" + info);
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            ui.mSelectedDevice = null;
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            Log.d(TAG, "onRouteAdded");
            // The button appears when the count goes from 0 to 1.
            if (++ui.mRouteCount == 1) {
                // Show the button when a device is discovered.
                if (ui.mediaRouteButton != null) {
                    ui.mediaRouteButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            Log.d(TAG, "onRouteRemoved");
            // The button hides when the last discovered route goes away.
            if (--ui.mRouteCount == 0) {
                // Hide the button if there are no devices discovered.
                if (ui.mediaRouteButton != null) {
                    ui.mediaRouteButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private static class SessionManagerListenerImpl implements SessionManagerListener<Session> {
        /**
         * Holds the fragment weakly. A started session casts the current item, a resumed one
         * switches to Remote, and a failed start or an ended session returns to Local; the other
         * events are only logged.
         */
        WeakReference<NMAFMediaPlayerUIFragment> fragment;

        SessionManagerListenerImpl(NMAFMediaPlayerUIFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSessionStarting(Session session) {
            Log.d("onSessionStarting", session.toString());
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            Log.d("onSessionStarted", session.toString());
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            // A newly started session loads the current main item right away.
            ui.castToChrome();
        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
            Log.d("onSessionStartFailed", session.toString());
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            ui.setMode(PlayerMode.Local);
        }

        @Override
        public void onSessionEnding(Session session) {
            Log.d("onSessionEnding", session.toString());
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            Log.d("onSessionResumed", session.toString());
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            ui.setMode(PlayerMode.Remote);
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            Log.d("onSessionResumeFailed", session.toString());
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {
            Log.d("onSessionSuspended", session.toString());
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            Log.d("onSessionEnded", session.toString());
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            ui.setMode(PlayerMode.Local);
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {

        }
    }
}
