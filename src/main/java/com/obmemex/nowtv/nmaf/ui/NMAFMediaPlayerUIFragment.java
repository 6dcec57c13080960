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

/** A fragment for playing media */
@Deprecated
public class NMAFMediaPlayerUIFragment
    extends Fragment
    implements ActivityCompat.OnRequestPermissionsResultCallback,
    View.OnClickListener,
    ViewTreeObserver.OnWindowFocusChangeListener,
    RemoteMediaClient.Listener
{
    /**
     * Tag passed to Log.d for every message this fragment writes.
     */
    private static final String TAG = "NMAFMediaPlayerUIFragment";
    private static final int MAX_JUMP_INTERVAL = 30;
    private final int STARTOVER_BOOKMARK = -2;

    private AudioManager audioManager;
    private CastStateListener castStateListener;
    private DataModels.OTTGetEPGDataProgramModel currentProgram;
    private Runnable debugMessageRunnable;
    private GestureDetector detector;
    private String episodeNum;
    private ArrayList<DataModels.OTTGetEPGDataProgramModel> fullSchedule;
    private Runnable hidePanelRunnable;
    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter mMediaRouter;
    private MediaRouter.Callback mMediaRouterCallback;
    private BroadcastReceiver mMessageReceiver;
    private CastDevice mSelectedDevice;
    private SessionManager mSessionManager;
    private SessionManagerListener mSessionManagerListener;
    private MediaRouteButton mediaRouteButton;
    private String productId;
    private ViewGroup rootView;
    private SeekBar sbBrightness;
    private SeekBar sbVolume;
    private Runnable seekToRunnable;
    private String seriesId;
    private Runnable showNpidRunnable;
    private NMAFBasicCheckout.NMAFCheckoutData startoverCheckoutData;
    private String title;
    private TextView tv_npid;
    private Runnable updateEPGRunnable;
    private Runnable vastTimerRunnable;
    private WebViewClient webViewClient;

    private boolean controlAnimationPlaying = false;
    private boolean isControlShown = false;
    private boolean isTimeSeekbarTouching = false;
    private boolean isSeekbarTouching = false;
    private boolean isInfoShown = false;
    private Boolean isActionbarShownBefore = null;
    private boolean closeNextEpisode = false;
    private int infoWebUpScale = 0;
    private boolean playbackEnded = false;
    // when user clicked to replay
    private boolean castRestarting = false;
    /**
     * When true, the forward and backward buttons restart the programme through startOver()
     * instead of jumping by ten seconds.
     */
    private boolean isLive = false;
    private boolean isChromecastEnabled = true;
    private boolean isStartOverEnabled = false;
    private RemoteMediaClient remoteMediaClient = null;
    private boolean subtitleReloading = false;
    private boolean delayRecommend = false;
    private int previousSubtitleIndex = -1;
    private int previousAudioIndex = -1;
    private int adDuration = -1;
    private String mCurrentVastUrl = null;
    private boolean resumeRecommend = false;
    private boolean hasRequestedAd = false;
    private Cast.Listener castListener = null;
    private RemoteMediaClient.ProgressListener rmcProgressListener = null;
    private boolean isSeeking = false;
    private PlayerMode mode = PlayerMode.Local;
    private long castBookmark = -1;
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
    private ScheduledExecutorService vastTimerTask = null;
    private ScheduledFuture vastTimer = null;
    private View.OnClickListener localPlayerClickListener;
    private View.OnClickListener remotePlayerClickListener;
    private int mRouteCount = 0;
    private int interval = 0;

    private View.OnFocusChangeListener pickOnFocusChangeListener;

    /**
     * Both click listeners are built here, so they exist before any view is created. Each one
     * ignores clicks while controlAnimationPlaying is true, which stops a tap during a show or
     * hide animation from reaching a control.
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

                // Clicks that arrive mid-animation are dropped, not queued.
                if (controlAnimationPlaying)
                {
                    return;
                }

                if (id == R.id.btn_play_pause)
                {
                    // Any exception from the player, including a null player, is swallowed, so a
                    // failed toggle leaves the button with no effect.
                    try
                    {
                        // Only the Playing status pauses; every other status, including ended or
                        // buffering, calls play().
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
                    // Replay disables the recommendation overlay before seeking, so the overlay
                    // cannot take clicks while playback restarts.
                    try
                    {
                        // If this throws, the seek, play and cover reset below are all skipped,
                        // because they share the same try block.
                        Utils.disableView(rootView.findViewById(R.id.v_recommend));

                        // seek to 0
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(0);
                        // play it
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();

                        WebView wv_recommend = rootView.findViewById(R.id.wv_recommend);
                        // Loading about:blank clears the recommendation page, so a later show does
                        // not flash the old content.
                        wv_recommend.loadUrl("about:blank");
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.center_cover_ui).setAlpha(1f);

                        // Cleared last, so playbackEnded only becomes false after the seek, play
                        // and cover reset have all succeeded.
                        playbackEnded = false;
                    }
                    catch (Exception e)
                    {
                    }
                }
                else if (id == R.id.btn_10_forward)
                {
                    // For live content both ten-second buttons go to startOver(); the ten-second
                    // jump applies only to on-demand content.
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
                    // The ad-more and ad-skip branches are kept inside the cast-button exclusion,
                    // so tapping the cast button never triggers ad handling.
                    if (id == R.id.tv_ad_more)
                    {
                        // Each guard returns early when there is no player, no media player, or
                        // main content is already playing. The ad click-through is then only
                        // followed while an ad is on screen.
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
                        // Only http or https URLs are opened, so an empty, null or other-scheme
                        // click-through URL launches nothing.
                        if (URLUtil.isNetworkUrl(url))
                        {
                            Intent ad = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(ad);
                        }
                    }
                    else if (id == R.id.adSkipLayout)
                    {
                        // Skipping is only requested while an ad is playing; once primary content
                        // plays, the tap does nothing.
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

                if (controlAnimationPlaying)
                {
                    return;
                }

                if (id == R.id.btn_play_pause)
                {
                    try
                    {
                        // The remote toggle needs a live cast session. With no session, a tap only
                        // falls through silently.
                        if (mSessionManager != null
                            && mSessionManager.getCurrentCastSession() != null)
                        {
                            Log.d(TAG, "remote play/pause clicked");
                            // Unlike the local toggle, a state that is neither playing nor paused,
                            // such as buffering or idle, sends no command.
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
                        // Unlike the local player, remote errors are logged, which helps trace
                        // cast session faults.
                        Log.d(TAG, "remote play/pause error: " + e.getMessage());
                    }
                }
                else if (id == R.id.btn_replay)
                {
                    try
                    {
                        Utils.disableView(rootView.findViewById(R.id.v_recommend));
                        playbackEnded = false;
                        // castRestarting and castBookmark are set before castToChrome() runs
                        // below, so the cast start sees a replay and not a resume.
                        castRestarting = true;
                        // A bookmark of 1, not 0, is used for the restart. The code does not show
                        // how castToChrome() reads this value.
                        castBookmark = 1;

                        // The local seek to 0 is posted to the view's queue. It therefore runs
                        // after this click handler, and so after castToChrome(), has returned.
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

                        // The replay button is hidden and the time label shown again at once,
                        // without waiting for the remote player to report progress.
                        rootView.findViewById(R.id.btn_replay).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);

                        // Casting is started again rather than seeking the remote client, so a
                        // replay reloads the media on the receiver.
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
                    // The ad handling matches the local listener: ad actions are only taken while
                    // primary content is not playing.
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
                        // The network-URL check means a missing click-through never starts an
                        // activity.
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
}
