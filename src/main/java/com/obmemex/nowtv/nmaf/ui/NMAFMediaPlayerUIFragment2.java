/*
 * Drives the full-screen video player for one checked-out item. It inflates the control layout,
 * creates or reuses the shared player through NMAFMediaPlayerUIHelper, and switches between Local,
 * TVBox and Remote (Cast) modes. Events come in from three places: the player listener built by
 * initPlayerListener, the cast status and progress callbacks, and remote-control keys that arrive
 * by broadcast and go to onKeyEvent. All of them update one view tree and a set of shared flags
 * such as playbackEnded, isControlShown and castBookmark. Call order matters: onActivityCreated
 * builds every runnable and listener before onResume uses them, and onDetach stops the player
 * unless the mini player takes over. Ads, live start-over, the EPG timeline, skip intro, next
 * episode and the audio, subtitle and quality pickers are all handled here.
 */
package com.obmemex.nowtv.nmaf.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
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
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastState;
import com.obmemex.nowtv.nmaf.APICallback;
import java.net.URI;
import java.util.concurrent.Executors;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.ui.channelList.CenterLayoutManager;
import android.app.UiModeManager;
import android.content.IntentFilter;
import android.content.res.Configuration;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerController;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTCheckout;
import android.os.Build;
import android.view.WindowManager;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ui.event.StartOverEvent;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import org.greenrobot.eventbus.EventBus;
import android.provider.Settings;
import android.webkit.WebChromeClient;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import java.io.IOException;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.NumberPicker;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerQuality;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.SubtitleConfig;
import com.obmemex.nowtv.nmaf.ui.event.SetAudioEvent;
import com.obmemex.nowtv.nmaf.ui.event.SetSubtitleEvent;
import java.util.Calendar;
import android.animation.ValueAnimator;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.api.ResultCallback;
import com.obmemex.nowtv.nmaf.CastVideoProvider;

/** MediaPlayer UI, to handle ui controller for video playback.
 *
 * Currently capable for Subtitles / Audio tracks / Video bit rates on chromecast
 */
@SuppressWarnings("deprecation")
public class NMAFMediaPlayerUIFragment2 extends Fragment implements
        ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener,
        ViewTreeObserver.OnWindowFocusChangeListener {

    private static final String TAG = "NMAFMediaPlayerUIFragment2";

    //for layout
    protected ViewGroup rootView;

    /**
     * Programs of the playing live channel as returned by getEpgData; setEpgData sorts them by
     * start time before searching. It stays null until a response with programs arrives, and while
     * it is null setEpgData only cancels the refresh timer. A failed request goes through the
     * success path with null output, so an earlier list is kept rather than cleared.
     */
    private ArrayList<DataModels.NMAFOTTGetEpgDetailProgramsModel> fullSchedule;
    /**
     * EPG details for every channel in the fast channel switch list, set by the second request in
     * getChannelList. checkChannelListData reads it to attach the programme airing now to each
     * ChannelItem. Until this arrives the items are listed without a current programme, and a
     * failed request leaves it unset.
     */
    private DataModels.NMAFOTTGetEpgDetailOutputModel mEpgDetailOutputModel;
    /**
     * The program airing now on the playing channel, picked by setEpgData from fullSchedule. It
     * sets the span and labels of the live seekbar, the title, and the start-over checkout offset,
     * which is its start minus 120000 ms. When no program covers the current time it keeps its
     * last value instead of becoming null.
     */
    private DataModels.NMAFOTTGetEpgDetailProgramsModel currentProgram;
    //Runnable & Handler
    protected Runnable hidePanelRunnable;

    /**
     * Turns taps on playerControlLayout into single-tap actions (toggle controls, or open the ad
     * click-through) and double-tap actions (switch scaling). It is created in onActivityCreated,
     * fed by the touch listener that initUI installs, and set to null in removeRootViewListener
     * along with the other view listeners.
     */
    private GestureDetector detector;
    /**
     * Handler created in initializeListener, which runs from onActivityCreated on the main thread,
     * so it uses the main looper. The same object is stored in the static
     * ChromecastHelper.proxyTerminateHandler and passed to every castCheckout call. Its messages
     * rebuild the local player when the cast proxy ends, and deallocateListener removes pending
     * message 0 before dropping it.
     */
    private Handler proxyTerminateHandler;
    /**
     * Intercepts navigation inside the info web view so that nmafplayer links become player
     * actions instead of page loads. It is attached to wv_info in initUI and dropped in
     * removeRootViewListener.
     */
    private WebViewClient webViewClient;
    /**
     * System audio service behind the volume bar and the volume keys. It stays null when
     * onActivityCreated returns early because the mode could not be set up; the volume row is then
     * disabled and the volume keys are ignored.
     */
    private AudioManager audioManager;

    /**
     * A Boolean object rather than a primitive, so that null can mean the action bar state has not
     * been captured yet. onConfigurationChanged fills it once on the first switch to landscape,
     * and onDetach reads it to decide whether to show the bar again.
     */
    private Boolean isActionbarShownBefore = null;
    /**
     * Screen height minus the bar height, in pixels. toggleInfoWeb slides the info panel over half
     * of this distance. Example: a 1080 px screen with a 120 px bar gives 960, so the panel moves
     * 480 px in and out.
     */
    private int infoWebUpScale = 0;

    /**
     * Read from the "player_is_live" argument. It selects the EPG-based timeline, the start-over
     * use of the skip buttons and the channel list. For plain live it also turns off D-pad seeking
     * and the skip intro overlay.
     */
    protected boolean isLive = false;
    /**
     * True while a live channel plays from the program start through a start-over checkout. The
     * startOver callbacks and the resume path of createPlayer write it, and the seekbar, the EPG
     * refresh, the live badge and the cast button all read it. setupStartOverUI checks it to
     * choose between the program window and the media duration.
     */
    private boolean isStartOverEnabled = false;
    /**
     * Busy flag for startOver. It is true from the moment a start-over checkout is requested until
     * that checkout's callback runs, so repeated taps during the request are dropped instead of
     * starting a second checkout.
     */
    private boolean isStartOverCheckouting = false;
    /**
     * Bitrate cap taken from the "player_max_bitrate" argument. It is handed to setMaximumBitrate
     * right after createPlayer builds a player, and it is 0 when the argument is missing.
     */
    private int maxBitrate = 0;
    /**
     * Bitrate taken from a pending cast quality id. Id 0 gives the helper's high bitrate and any
     * other id gives 960000. It stays at -1 until a pending id has been applied.
     */
    private int currentBitrate = -1;
    /**
     * Subtitle to restore; consumed in initPanel.
     */
    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem currentSubtitle = null;
    /**
     * Audio track to restore; consumed in initPanel.
     */
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo currentTrack = null;

    /**
     * Set by onError. Afterwards onResume returns at once, and the back key on a TV box skips the
     * layer-by-layer closing and leaves the player directly.
     */
    private boolean mErrorOccured = false;
    /**
     * Error code handed to the activity. When the player fails, its own code is copied here before
     * onError runs; otherwise onError stores the code it was given. Once the value is non-zero,
     * onError does not overwrite it.
     */
    private long playerErrorCode = 0L;

    /**
     * Pending audio id from the cast session (-1 when none); consumed in initCurrentTrackFromCastback.
     */
    private int tempAudioId = -1;
    /**
     * Pending subtitle id from the cast session (-1 when none, 0 for off); consumed in initCurrentTrackFromCastback.
     */
    private int tempSubtitleId = -1;
    /**
     * Pending quality id from the cast session (-1 when none, 0 for high); consumed in initCurrentTrackFromCastback.
     */
    private int tempQualityId = -1;

    /**
     * First product detail entry for productId, loaded by initNextEpisode before a VOD player is
     * created. Its skipIntroEndTime drives the skip intro jump and its nextEpisodeId drives the
     * next episode flow. When it is null both are disabled, and the end of playback shows the
     * replay button instead.
     */
    private DataModels.SkipProductDetailModel skipProductDetailModel = null;
    /**
     * Animator that fills the next-episode progress bar. startNextBgAnimation, the hide path of
     * toggleSkipIntroCreditUI and animatorDeallocate all remove its listeners before cancelling
     * it. Cancelling an Animator also fires onAnimationEnd, so removing the listeners first keeps
     * a cancelled countdown from starting the next episode.
     */
    private ObjectAnimator skipAnimator = null;
    /**
     * Posted on fl_next_episode for 10 s when the skip-intro button appears. Every change or hide
     * of the overlay removes it again, so at most one copy is pending.
     */
    private Runnable skipIntroDismissRunnable = null;

    /**
     * True while the player is being handed to the mini player. In that case onDetach leaves the
     * player and its data alive and does not tell the activity that the player closed. onResume
     * clears it.
     */
    private boolean willShowMiniPlayer = false;

    /**
     * Bitrate tiers in bits per second. The quality tiering in initPanel compares tracks against
     * the same three values, written there as literals.
     */
    private static final double BITRATE_SD = 1_200_000;
    private static final double BITRATE_HD = 2_400_000;
    private static final double BITRATE_4K = 6_000_000;

    /**
     * Largest D-pad seek step in seconds. Each repeated press adds 10 to interval until it reaches
     * this value; after that each further repeat moves the seekbar by 30 s at once.
     */
    private static final int MAX_JUMP_INTERVAL = 30;

    /**
     * Length in ms of the ad that is playing, recorded at VastBegin, or -1 when no ad is running.
     * The VAST timer compares it with getDuration to decide whether to show the countdown, and
     * onResume and onPause use it to resume or pause the ad instead of rebuilding the player.
     */
    private int adDuration = -1;

    /**
     * VAST URL from the current checkout response, or null when the response carries none.
     * createPlayer sets it just before it builds a new player.
     */
    private String mCurrentVastUrl = null;

    /**
     * Set once main content first reaches the Playing state.
     */
    private boolean hasRequestedAd = false;

    /**
     * Posted by setEpgData to fire when the next program starts, or one minute after the last
     * known program ends. Each run calls setEpgData again, which may fetch the whole EPG.
     */
    private Runnable updateEPGRunnable;

    //chromecast
    private RemoteMediaClient.ProgressListener rmcProgressListener = null;
    /**
     * Receives cast status updates. It is registered in onResume and before each remote load, and
     * unregistered in onPause, onDetach and deallocateListener.
     */
    private RemoteMediaClient.Callback rmcCallback;
    /**
     * Session listener that ChromecastHelper builds around this fragment. It is passed to
     * initSessionManager in every mode except TVBox.
     */
    private SessionManagerListener mSessionManagerListener = null;
    /**
     * Maps cast state changes to the visibility of the cast button and to setMode.
     */
    private CastStateListener castStateListener = null;

    /**
     * Audio tracks of the local player, captured when subtitles are retrieved. The audio picker
     * rows, the cast audio track ids and the pending cast audio ids all use the same index into
     * this array.
     */
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo[] audioTrackInfos = null;
    /**
     * Subtitle items of the local player, captured when subtitles are retrieved. The picker lists
     * them in order with an extra off row at the end, while the cast tracks put the off track
     * first.
     */
    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem[] subtitleConfigItems = null;

    /**
     * Self player mode. Local or remote.
     */
    private PlayerMode mode = PlayerMode.Local;

    /**
     * Toggles the NPID watermark on a cycle: visible for 10 s at a random one of six positions,
     * then hidden for 10 minutes.
     */
    private Runnable showNpidRunnable;
    /**
     * NPID watermark label whose text is built from the OTT id in onCreateView.
     */
    private TextView tv_npid;

    /**
     * Runs on the UI thread every 500 ms while an ad plays and refreshes the ad countdown.
     */
    private Runnable vastTimerRunnable;
    /**
     * Single-thread scheduler behind the VAST countdown. It is shut down when an ad ends and
     * created again by initVastTimer once it has terminated.
     */
    private ScheduledExecutorService vastTimerTask = null;
    /**
     * Handle of the scheduled VAST tick. It is cancelled when the ad ends, on pause, on error and
     * in deallocateListener.
     */
    private ScheduledFuture vastTimer = null;

    /**
     * Last subtitle picker row that was applied, used to ignore callbacks that report the same row
     * again. initPanel seeds it with the picker's initial row.
     */
    private int previousSubtitleIndex = -1;
    /**
     * Same as previousSubtitleIndex, for the audio picker.
     */
    private int previousAudioIndex = -1;
    /**
     * Used as flag in initPanel: when set, subtitles are treated as off.
     */
    private boolean subtitleNotShown = false;
    // subtitle and audio
    private boolean shouldSetTracks = false;
    /**
     * Set when castToChrome puts off a cast because the subtitle list is not loaded yet.
     */
    private boolean shouldCastWhenSubtitleReady = false;
    /**
     * False until the player reports SubtitleRetrieved; onViewCreated resets it for each new view.
     * It gates applying pending cast selections after the first frame, and it lets createPlayer
     * skip building a local player while the receiver already plays the same product.
     */
    private boolean isSubtitleReady = false;
    /**
     * Subtitle code meaning subtitles off. The SubtitleRetrieved handler compares the saved code
     * with the same literal.
     */
    private final String SUBTITLE_OFF = "off";
    /**
     * Subtitle code from the "player_subtitle_code" argument. When subtitles arrive, the item with
     * a matching code is selected and "off" turns subtitles off. An empty code keeps whatever
     * subtitle the player chose.
     */
    private String mSubtitleCode = "";
    /**
     * Audio code from the "player_audio_code" argument, matched against the audio track codes when
     * subtitles arrive. An empty code keeps the player's own track.
     */
    private String mAudioCode = "";

    /**
     * Resets the debug tap sequence when no tap follows within one second.
     */
    private Runnable debugMessageRunnable;
    /**
     * Position reached in the "LLRRRL" debug tap pattern, from 0 to 5.
     */
    private int debugSequence = 0;

    /**
     * Channels for the live channel list built by getChannelList, in page order with duplicates
     * removed.
     */
    private ArrayList<ChannelItem> mChannelItemList;
    private ChannelListAdapter mChannelListAdapter;
    private ChannelListRecyclerView mChannelListRecyclerView;
    /**
     * Index of the playing channel in mChannelItemList. checkChannelListData finds it and uses it
     * to scroll the open list; it stays 0 when no item matches.
     */
    private int mSelectedChannelIndex = 0;

    /**
     * Debounced seek. It runs 500 ms after the last seekbar change and applies toSeek on the local
     * player or on the cast receiver.
     */
    private Runnable seekToRunnable;
    /**
     * Flag to indicate if the video is seeking
     */
    private boolean isSeeking = false;

    /**
     * Result of the last initMode call. When it is false, onPause and onDetach skip their player
     * and cast teardown.
     */
    private boolean isModeInitial = false;

    /**
     * Watermark position from 0 to 5, chosen each time the watermark appears. repositionWatermark
     * turns it into a row and a column.
     */
    private int lastWatermarkPosition = 0;

    /**
     * True once the current item has finished. While set it keeps the replay button, a full
     * seekbar and the controls on screen, blocks auto-hide, and makes the next createPlayer start
     * without autoplay.
     */
    private boolean playbackEnded = false;

    /**
     * Fallback labels for quality rows that have no height, indexed by picker row, with row 0
     * being Auto.
     */
    private final int[] quality_arr = {R.string.auto, R.string.high, R.string.medium, R.string.low};
    /**
     * Pending seek target in ms from the seekbar, or -1 when none is pending. The bitrate handler
     * also tests it, so that the seekbar is not redrawn in the middle of a seek.
     */
    int toSeek = -1;
    /**
     * Set by playNextEpisode so that onDetach stops the player with bookmark 0 instead of the cast
     * position.
     */
    private boolean willPlayNext = false;
    private boolean controlAnimationPlaying = false; //flag to block clicks while the control animation plays
    /**
     * Becomes true when a show animation ends and false when a hide animation ends.
     */
    private boolean isControlShown = false;
    /**
     * True while the time bar is dragged or moved with the D-pad. It lets progress changes that
     * are not marked fromUser still schedule a debounced seek.
     */
    private boolean isTimeSeekbarTouching = false;
    /**
     * Flag to indicate if the seek bar is pressed by user.
     */
    private boolean isSeekbarTouching = false;
    /**
     * True while the info web panel is fully shown. It blocks auto-hide and tap toggling of the
     * controls.
     */
    private boolean isInfoShown = false;
    /**
     * When true, the next onPlaybackReady skips initUI, and the flag is then cleared.
     */
    private boolean subtitleReloading = false;
    /**
     * Raised around hideControlPanel in onClick so that applyAnimation will hide the controls even
     * in Remote mode.
     */
    private boolean pickerPanelWillShown = false;

    /**
     * Last quality row the user picked. It is restored when the panel reopens during a cast, since
     * the receiver's current quality is never read back.
     */
    private int previousQualityIndex = -1;

    /**
     * Shared by the three settings rows; it mirrors focus onto the row's selected state and onto
     * any seekbars inside it.
     */
    private View.OnFocusChangeListener pickOnFocusChangeListener;
    /**
     * Set after a remote load succeeds; setMode clears it when leaving Remote. setEpgData keeps
     * the start-over backward button disabled while it is set.
     */
    private boolean isCasting = false;
    /**
     * Remote playback position in ms, or -1 when unknown. Progress callbacks and
     * updateCastBookmark refresh it, the remote seek buttons move it, and it is handed back to the
     * local player or the activity when casting stops.
     */
    private long castBookmark = -1;
    /**
     * Bookmark returned by stopPlayer in onDetach or onError, and passed on to
     * mediaPlayerWillClose.
     */
    private int savedBookmark = -1;
    /**
     * Product id from the "player_product_id" argument. It is used for checkouts, cast loads and
     * group-watch room ids, and for matching the product playing on the cast receiver.
     */
    private String productId;
    private String seriesId;
    private String episodeNum;
    /**
     * Title from the "player_title" argument. It is shown for VOD and for live matches; other live
     * items show the EPG program name instead.
     */
    private String title;
    /**
     * Quality choices behind the picker rows, with null at index 0 for Auto so that row i maps to
     * element i. initPanel rebuilds it on every call.
     */
    private List<NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerQuality> qualityTracks;

    /**
     * Brightness seekbar value from 0 to 80, worked out the first time the controls are set up; -1
     * until then.
     */
    private int defaultBrightness = -1;

    /**
     * True while media is cast again from the replay button or from a seek on an idle receiver. It
     * stops the idle status during the reload from being read as the end of playback, and it is
     * cleared once the receiver reports playing.
     */
    private boolean castRestarting = false;

    /**
     * A seekbar for controlling the display brightness.
     */
    private SeekBar sbBrightness;
    /**
     * Volume bar running from 0 to 100 percent of the music stream's maximum.
     */
    private SeekBar sbVolume;

    /**
     * Receives remote-control keys from a local "keyEvent" broadcast and headset plug events from
     * the system. It is registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver mMessageReceiver;

    /**
     * Cast button, looked up in onResume. It is hidden when no devices are available and while
     * start-over plays.
     */
    private MediaRouteButton mediaRouteButton = null;

    /**
     * Same value as the play position passed to the cast load when entering start-over.
     */
    private final int STARTOVER_BOOKMARK = -2;

    /**
     * Handles control clicks when the mode is not Remote. onClick forwards every id that it does
     * not handle itself.
     */
    private View.OnClickListener localPlayerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (controlAnimationPlaying) {
                return;
            }
            // The choice follows the player's status. Any exception, including one from a missing
            // player, is swallowed, so the click then does nothing.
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
                // Replay starts again from 0 and brings the center controls back at full opacity,
                // since the end of playback hid them. seekTo still applies its main-item and ad
                // checks to this jump.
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
                // On live, both skip buttons toggle start-over, matching the icons
                // setupStartOverUI gives them, and Remote mode ignores them. On VOD they jump 10
                // seconds.
                if (isLive) {
                    if (mode != PlayerMode.Remote) {
                        startOver();
                    }
                } else {
                    toggleSkipIntroCreditUI(30);
                    seekForward(10);
                }
            } else if (id == R.id.btn_10_backward) {
                if (isLive) {
                    if (mode != PlayerMode.Remote) {
                        startOver();
                    }
                } else {
                    toggleSkipIntroCreditUI(30);
                    seekBackward(10);
                }
            } else if (id == R.id.btn_chrome_cast) {

            } else if (id == R.id.tv_ad_more) {
                // Opens the ad's click-through only while an ad is playing, and only for http or
                // https URLs, so other schemes are ignored.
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

                // The skip itself is left to the player. The skip layout is enabled by the
                // VastSkippableInSec handler once the countdown reaches 0.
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

                // The intro end is converted from seconds to ms and capped at the duration.
                // Example: an intro ending at 95 s seeks to 95000 ms, or to the end when the item
                // is shorter.
                int doSeek = Math.min(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration(), (int) TimeUnit.SECONDS.toMillis(skipProductDetailModel.skipIntroEndTime));
                seekTo(doSeek);
            } else if (id == R.id.btn_skip_end) {
                playNextEpisode();
            } else if (id == R.id.btn_skip_end_close) {
                // The dismissal is kept in a static flag on the helper class, which onCreate
                // resets for the next playback.
                NMAFMediaPlayerUIHelper.isNextEpisodeDismissed = true;
                toggleSkipIntroCreditUI(37);
            }
        }
    };

    /**
     * Remote counterpart of localPlayerClickListener, used by onClick while the mode is Remote. It
     * controls the cast client instead of the local player.
     */
    private View.OnClickListener remotePlayerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (controlAnimationPlaying) {
                return;
            }
            if (id == R.id.btn_play_pause) {
                try {
                    // Only a connected session in Remote mode is controlled. A receiver that is
                    // neither playing nor paused, for example one that is buffering or idle,
                    // ignores the click.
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

                    // Replay on a cast restarts the whole cast. castToChrome takes castBookmark
                    // when it is positive, so the value 1 makes the new load start at 1 ms, and
                    // castRestarting keeps the idle status during the reload from being read as
                    // the end.
                    playbackEnded = false;
                    castRestarting = true;
                    castBookmark = 1;

                    // The local seek to 0 is posted so it runs after this click handler.
                    // castToChrome below still needs the local player, because it returns early
                    // when there is none.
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

                // The remote controls offer no start-over, so on live both skip buttons do nothing
                // here.
                if (!isLive) {
                    toggleSkipIntroCreditUI(30);
                    seekForward(10);
                }
            } else if (id == R.id.btn_10_backward) {
                if (!isLive) {
                    toggleSkipIntroCreditUI(30);
                    seekBackward(10);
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

                // The intro end is capped by getDuration, which reads the cast stream duration
                // while a session is connected.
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

    /**
     * Seconds built up by D-pad left/right on the time bar and applied as a single jump on key up;
     * it is reset to 0 afterwards.
     */
    private int interval = 0;

    /**
     * Creates the runnables, listeners, cast callbacks, VAST executor and proxy handler that the
     * rest of the fragment posts or registers. It runs from onActivityCreated, before onResume and
     * initUI use any of them, and deallocateListener later sets most of them to null.
     */
    private void initializeListener() {
        skipIntroDismissRunnable = new Runnable() {
            @Override
            public void run() {
                // The skip intro or credits button is dismissed only if its status is still 31
                // when this delayed run fires.
                if (NMAFMediaPlayerUIHelper.currentSkipStatus == 31) {
                    toggleSkipIntroCreditUI(38);
                }
            }
        };

        seekToRunnable = new Runnable() {
            @Override
            public void run() {
                // A value of -1 means no seek is pending; the runnable resets toSeek to -1 after
                // each seek, so a delayed run after a handled seek does nothing.
                if (toSeek == -1) {
                    return;
                }

                // The bookmark is stored in whole seconds while toSeek is in milliseconds; for
                // example 90500 ms rounds to 91 seconds.
                NMAFMediaPlayerUIHelper.getInstance().getResponseData().bookmark = Math.round(toSeek / 1000f);
                // A remote seek needs an enabled, connected session and a client. Otherwise only
                // the bookmark changes and toSeek is cleared below.
                if (mode == PlayerMode.Remote) {
                    if (ChromecastHelper.isChromecastEnabled && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
                        RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getContext()).getRemoteMediaClient();
                        if( remoteMediaClient != null) {
                            int duration = (int)remoteMediaClient.getMediaInfo().getStreamDuration();
                            // An idle cast receiver cannot seek, so the media is cast again
                            // starting from the requested position stored in castBookmark.
                            if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE){
                                playbackEnded = false;
                                // castRestarting stops the status callback from treating the idle
                                // state during the restart as the end of playback.
                                castRestarting = true;
                                rootView.findViewById(R.id.btn_replay).setVisibility(View.GONE);
                                rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);

                                updateTimeSeekbarUI(toSeek, duration, false);
                                castBookmark = toSeek;
                                castToChrome();
                            } else {
                                updateTimeSeekbarUI(toSeek, duration, false);
                                remoteMediaClient.seek(toSeek);
                            }
                        }
                    }

                } else {
                    // The local seek goes straight to the player instead of through seekTo, so
                    // seekTo's main-item and ad checks do not hold it back.
                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(toSeek);
                    // clean up playback end overlay
                    if (playbackEnded) {
                        playerPlay();
                    }
                }
                toSeek = -1;

            }
        };

        // Auto-hide for the controls. startPanelTimer and the seekbar listener post it 5000 ms
        // ahead, and user interaction removes it.
        hidePanelRunnable = new Runnable() {
            @Override
            public void run() {
                // The panel stays shown while a cast dialog is open.
                if(ChromecastHelper.isCastDialogShown(getActivity())){
                    return;
                }
                boolean isMainType =
                        getCurrentItemType() ==
                                NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
                // The panel hides automatically only for local main content that is playing with
                // no user interaction, info view or end overlay.
                if (isControlShown && !(mode == PlayerMode.Remote) && !isSeekbarTouching
                        && !isInfoShown && !playbackEnded && isMainType &&  isPrimaryContentPlaying()) {
                    hideControlPanel();
                }
            }
        };


        // Start over mode takes its EPG data elsewhere, so the timer refresh is skipped there.
        updateEPGRunnable = () -> {
            Log.d(TAG, "From timer");
            if( ! isStartOverEnabled)
                setEpgData(true);
        };

        showNpidRunnable = new Runnable() {
            @Override
            public void run() {
                // Any pending copy of this runnable is removed first, so repeated posts never
                // stack into several timers toggling the watermark.
                rootView.removeCallbacks(this);
                if(tv_npid.getVisibility() == View.GONE){
                    // Picks one of six watermark positions from the clock's millisecond value,
                    // giving 0 to 5; for example 1700000000123 % 6 is 5.
                    lastWatermarkPosition = (int) (System.currentTimeMillis() % 6);
                    tv_npid.setVisibility(View.VISIBLE);
                    repositionWatermark();

                    // The watermark stays visible for 10 seconds and is then hidden for 10
                    // minutes, because each run posts itself again with the delay for the next
                    // state.
                    rootView.postDelayed(this, 10000);
                }else{
                    tv_npid.setVisibility(View.GONE);
                    rootView.postDelayed(this, 600000);
                }
            }
        };

        // One receiver serves both sources. onResume registers it with LocalBroadcastManager for
        // "keyEvent" and with the activity for the system headset broadcast.
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    initVolumeSeekbar();
                } else {
                    // Any broadcast that is not a headset plug is expected to carry a key event
                    // under the "keyEvent" extra.
                    KeyEvent event = intent.getParcelableExtra("keyEvent");

                    onKeyEvent(event);
                }
            }
        };


        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, url);
                URI uri = URI.create(url);
                String scheme = uri.getScheme();
                // Links in the nmafplayer scheme are handled by the player: the authority names
                // the action and the last path segment is passed as an extra parameter.
                if ("nmafplayer".equalsIgnoreCase(scheme)) {
                    String authority = uri.getAuthority();
                    String[] pathSegments = uri.getPath().split("/");
                    String extraParam = "";
                    // A path such as "/abc" splits into "" and "abc", so a length above 1 means a
                    // segment exists; for no path or a bare "/", extraParam stays empty.
                    if (pathSegments.length > 1) {
                        extraParam = pathSegments[pathSegments.length -1];
                    }
                    if ("close".equalsIgnoreCase(authority)) {
                        Utils.disableView(view);
                        view.stopLoading();
                        return true;
                    }

                    // Checkout links close the player after passing the content to the hosting
                    // activity; for any other activity type the link falls through to default
                    // loading.
                    if (getActivity() instanceof NMAFPlayerBaseActivity) {
                        ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerShouldCheckoutContent(authority, extraParam);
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
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };

        pickOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // This listener assumes it is attached only to ViewGroups; it mirrors focus onto
                // the selected state of child seek bars so they highlight with their row.
                ViewGroup vg = (ViewGroup)view;
                if(vg.getChildCount() > 0) {
                    for(int i = 0; i < vg.getChildCount(); i++) {
                        if(vg.getChildAt(i) instanceof SeekBar)
                            vg.getChildAt(i).setSelected(hasFocus);
                    }
                }

                view.setSelected(hasFocus);
            }
        };


        // The implementation lives in ChromecastHelper and holds this fragment so that session
        // events can reach it.
        mSessionManagerListener = new ChromecastHelper.SessionManagerListenerImpl(this);

        castStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int i) {
                Log.d("onCastStateChanged", "" + i);
                if (i == CastState.NO_DEVICES_AVAILABLE) {
                    if (mediaRouteButton != null)
                        mediaRouteButton.setVisibility(View.GONE);
                } else {
                    // A cast button is shown only when casting is enabled and start over mode is
                    // off.
                    if (ChromecastHelper.isChromecastEnabled && ! isStartOverEnabled && mediaRouteButton != null)
                        mediaRouteButton.setVisibility(View.VISIBLE);
                    // CONNECTING and CONNECTED switch the player to remote mode, and every other
                    // state except NO_DEVICES_AVAILABLE switches it back to local mode.
                    if (i == CastState.CONNECTING){ // When the App is trying to connect to the cast device
                        setMode(PlayerMode.Remote);
                    } else if ( i == CastState.CONNECTED){
                        setMode(PlayerMode.Remote);
                    } else {
                        setMode(PlayerMode.Local);
                    }
                }
            }
        };

        rmcCallback = new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                RemoteMediaClient mRemoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
                // Cast updates can arrive after the view is gone or the fragment is detached; they
                // are ignored then.
                if(mRemoteMediaClient == null || rootView == null || ! isAdded()){
                    return;
                }

                Log.i(TAG, "onStatusUpdated Current Player State" + mRemoteMediaClient.getPlayerState());
                if(mode == PlayerMode.Remote){
                    if (ChromecastHelper.getInstance(getActivity()).isCastConnected())
                        rootView.findViewById(R.id.btn_play_pause).setSelected(mRemoteMediaClient.isPlaying());
                    if (mRemoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE){

                        // Only a finished idle reason marks the end, and only once; the
                        // playbackEnded and castRestarting checks keep repeated idle updates and
                        // cast restarts from showing the replay button again.
                        if (mRemoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED && ! playbackEnded && ! castRestarting){
                            Log.d(TAG, "Set playback ended");
                            playbackEnded = true;
                            // The bookmark becomes 1 rather than 0 once cast playback has ended.
                            castBookmark = 1;

                            SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                            seekBar.setProgress(seekBar.getMax());

                            Utils.enableView(rootView.findViewById(R.id.btn_replay));
                            rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
                            // hide center cover when play ended.
                            rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                        }
                    } else if (mRemoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                        playbackEnded = false;
                        castRestarting = false;
                        Utils.disableView(rootView.findViewById(R.id.btn_replay));
                        rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);
                        setSettingOptionEnable(true);
                        // show center cover for main content unless the picker is open.
                        boolean isMain = getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
                        if(isMain && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE)
                            rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                        isSeeking = false;
                    } else if (mRemoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED) {
                        if(isPrimaryContentPlaying()){
                            // Position and duration are compared in whole seconds, so a pause that
                            // lands within the last second of primary content counts as the end
                            // and starts the next episode.
                            int currentPosition = (int) Math.floor(java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(mRemoteMediaClient.getApproximateStreamPosition()));
                            int mediaDuration = (int) Math.floor(java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(mRemoteMediaClient.getStreamDuration()));
                            Log.d("onStatusUpdated", currentPosition+"/"+ mediaDuration);
                            if (currentPosition == mediaDuration)
                                playNextEpisode();
                        }
                    }
                }
            }
        };

        rmcProgressListener = new RemoteMediaClient.ProgressListener() {
            @Override
            public void onProgressUpdated(long progressMS, long totalDurationMS) {
                // Only Remote mode takes its position from these reports; local playback does not
                // use them.
                if(mode == PlayerMode.Remote){

                    Log.d("rmcProgressListener", String.format("progress:%d, duration:%d", progressMS, totalDurationMS));
                    if(rootView != null && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
                        RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
                        if (remoteMediaClient == null) {
                            return;
                        }

                        boolean isPlaying = remoteMediaClient.isPlaying();
                        // The proxy is paused or resumed only when the button state differs from
                        // the receiver, so each change in playback state triggers one proxy call
                        // rather than one per progress update.
                        if (rootView.findViewById(R.id.btn_play_pause).isSelected() != isPlaying) {
                            rootView.findViewById(R.id.btn_play_pause).setSelected(isPlaying);
                            if (isPlaying)
                                ChromecastHelper.getInstance(getActivity()).pauseCastProxy();
                            else
                                ChromecastHelper.getInstance(getActivity()).resumeCastProxy();
                        }

                        // The last reported remote position is kept for the remote seek buttons
                        // and for handing playback back to the local player.
                        castBookmark = progressMS;
                        // The controls are animated in only when the fragment is resumed, the
                        // bottom controls are hidden and primary content is playing.
                        if (isResumed() && rootView.findViewById(R.id.bottomControlLayout).getVisibility() != View.VISIBLE && isPrimaryContentPlaying())
                            applyAnimation(true, true);

                        updateCastBookmark();

                        // The seek bar is not moved while a seek is in progress or the receiver is
                        // buffering, so it does not jump back to a stale position.
                        if (castBookmark != -1 && ! isSeeking && remoteMediaClient.getPlayerState() != MediaStatus.PLAYER_STATE_BUFFERING) {
                            updateTimeSeekbarUI(progressMS, totalDurationMS, false);
                        }
                    }
                }
            }
        };

        // Ends the debug tap window, so a tap more than one second after the previous one starts
        // the pattern again from its first step.
        debugMessageRunnable = new Runnable() {
            @Override
            public void run() {
                debugSequence = 0;
            }
        };

        // Create VAST counting timer task
        vastTimerTask = Executors.newSingleThreadScheduledExecutor();

        // Built here and scheduled by initVastTimer, which runs it on the UI thread on every tick.
        vastTimerRunnable = new Runnable() {

            @Override
            public void run() {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                    // The countdown shows only while the current item's duration equals the
                    // recorded ad duration, which is treated as the ad still playing; -1 means
                    // there is no ad.
                    if (adDuration != -1 && adDuration == getDuration()) {
                        Utils.enableView(rootView.findViewById(R.id.tv_ad_remains));
                        // Show the remaining ad time as a countdown
                        long adRemained = getDuration() - (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition());
                        // Example: adDuration 30000 ms at position 12000 ms leaves 18000 ms, which
                        // milliSecondToMinute formats into the ad_remain text.
                        String countdown = String.format(tryGetString(R.string.ad_remain), Utils.milliSecondToMinute(adRemained));
                        Log.d("vastTime", countdown);
                        ((TextView)rootView.findViewById(R.id.tv_ad_remains)).setText(countdown);
                    } else {
                        Utils.disableView(rootView.findViewById(R.id.tv_ad_remains));
                    }
                }
            }
        };

        // The handler is published in the static ChromecastHelper field and the instance field in
        // one locked step.
        synchronized (this) {
            // Handler notified by ChromecastHelper when the cast proxy terminates
            ChromecastHelper.proxyTerminateHandler = proxyTerminateHandler = new Handler() {
                @Override
                public void handleMessage(Message inputMessage) {
                    super.handleMessage(inputMessage);
                    // Messages that arrive after the fragment is detached are ignored, since the
                    // handler uses the fragment's views.
                    if(!isAdded())return;

                    if(isLocalCheckout()) {

                        // Seek bar listeners are removed before the player is recreated, on both
                        // the local and the cast checkout path.
                        if (sbBrightness != null)
                            sbBrightness.setOnSeekBarChangeListener(null);
                        if (sbVolume != null)
                            sbVolume.setOnSeekBarChangeListener(null);
                        rootView.findViewById(R.id.playerControlLayout).setBackgroundColor(Color.TRANSPARENT);
                        createPlayer(true);

                    } else ChromecastHelper.getInstance(getActivity()).castCheckout(false, productId, this, new APICallback<Integer>() {
                        @Override
                        public void completion(boolean isPrimaryContent, boolean proxy, Integer status) {
                            // A nonzero status from the cast checkout is treated as an error code
                            // and no player is created.
                            if (status != 0) {
                                onError(status);
                            } else {
                                if (sbBrightness != null)
                                    sbBrightness.setOnSeekBarChangeListener(null);
                                if (sbVolume != null)
                                    sbVolume.setOnSeekBarChangeListener(null);
                                rootView.findViewById(R.id.playerControlLayout).setBackgroundColor(Color.TRANSPARENT);
                                createPlayer(true);
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * Starts loading the live channel list early. getChannelList checks the "player_is_live"
     * argument and does nothing for VOD.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared dismissed flag so a previous playback's dismissal of the next-episode
        // prompt does not carry into this one.
        NMAFMediaPlayerUIHelper.isNextEpisodeDismissed = false;
        //get channel list
        getChannelList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset for each new view so that a cast waits for this view's own SubtitleRetrieved
        // event.
        isSubtitleReady = false;
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            // Removing before adding keeps a single registration if the view is created again with
            // the same observer.
            vto.removeOnWindowFocusChangeListener(this);
            vto.addOnWindowFocusChangeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a debounced seek from firing against a destroyed view.
        rootView.removeCallbacks(seekToRunnable);
        if (getView() != null)
            if (getView().getViewTreeObserver().isAlive()) {
                getView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
            }

        removeRootViewListener();
    }

    /**
     * Clears listeners on the whole view tree so anonymous listeners holding this fragment are
     * dropped along with the view.
     */
    private void removeRootViewListener() {
        removeViewListener(rootView);
        ((SeekBar)rootView.findViewById(R.id.seekBar)).setOnTouchListener(null);
        rootView.findViewById(R.id.playerControlLayout).setOnTouchListener(null);
        detector = null;
        webViewClient = null;
    }



    /**
     * Walks the tree recursively. WebView and SeekBar are handled as leaves: their children are
     * not visited, and only their specific client or listener is cleared.
     */
    private void removeViewListener(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(null);
        view.setOnFocusChangeListener(null);
        if (view instanceof WebView) {
            ((WebView) view).setWebViewClient(null);
        }
        else if (view instanceof SeekBar) {
            ((SeekBar) view).setOnSeekBarChangeListener(null);
        }
        else if (view instanceof ViewGroup) {
            if (((ViewGroup) view).getChildCount() > 0) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    removeViewListener(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All listener teardown runs here, after super.onDestroy has returned.
        deallocateListener();
        //Set to null and call GC immediately to prevent memory leak
        System.gc();
    }

    //Remove all listeners and reference to background thread
    private void deallocateListener() {
        // toggleSkipIntroCreditUI posts the dismiss runnable on fl_next_episode, so it has to be
        // removed from that same view.
        if (skipIntroDismissRunnable != null) {
            View v = rootView.findViewById(R.id.fl_next_episode);
            if (v != null) {
                v.removeCallbacks(skipIntroDismissRunnable);
            }
            skipIntroDismissRunnable = null;
        }

        // Stops the next-episode countdown without running its end listener, which would otherwise
        // start the next episode after the fragment is gone.
        animatorDeallocate(skipAnimator);
        //reset shared reference of player listener
        NMAFMediaPlayerUIHelper.getInstance().clearPlayerListener();
        playbackEnded = false;
        // Dropping these references lets the anonymous classes that capture this fragment be
        // collected along with it.
        hidePanelRunnable = null;
        seekToRunnable = null;
        showNpidRunnable = null;
        updateEPGRunnable = null;
        pickOnFocusChangeListener = null;
        mMessageReceiver = null;
        remotePlayerClickListener = null;
        localPlayerClickListener = null;
        // Cast callbacks are unregistered only when a remote client exists. rmcCallback itself is
        // kept, but the progress listener reference is dropped.
        if (ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient() != null) {
            ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient().unregisterCallback(rmcCallback);
            ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient().removeProgressListener(rmcProgressListener);
        }

        rmcProgressListener = null;
        // Cancels the pending VAST future before shutting down its executor, so no task runs after
        // the fragment is gone.
        if (vastTimer != null) {
            vastTimer.cancel(true);
            if (vastTimerTask != null) {
                vastTimerTask.shutdown();
            }
            vastTimerTask = null;
            vastTimer = null;
        }

        // Message 0 is the empty message setMode sends when no cast proxy exists. It is removed so
        // it cannot rebuild a player after destruction.
        if (proxyTerminateHandler != null) {
            proxyTerminateHandler.removeMessages(0);
            proxyTerminateHandler = null;
        }
        vastTimerRunnable = null;
    }

    private void animatorDeallocate(ObjectAnimator animator) {
        if (animator == null) {
            return;
        }
        // Listeners are removed before cancel, because cancelling an Animator also calls
        // onAnimationEnd on its listeners.
        animator.removeAllListeners();
        animator.cancel();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Locks the screen to either landscape orientation during playback; onDetach asks for the
        // unspecified orientation again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Group-watch subclasses share this setup but use their own layout. Every id looked up
        // below must exist in both layouts.
        if (this instanceof NMAFMediaPlayerUIGroupWatchFragment) {
            rootView = (ViewGroup) inflater.inflate(R.layout.mediaplayer_groupwatch, container, false);
        }
        else {
            rootView = (ViewGroup) inflater.inflate(R.layout.mediaplayer, container, false);
        }
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        //seek bar
        ((SeekBar) rootView.findViewById(R.id.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeking is only allowed for VOD or live with start-over; plain live ignores
                // drags. The isTimeSeekbarTouching check also admits progress changes that happen
                // during a touch even when fromUser is false.
                if ((fromUser || isTimeSeekbarTouching) && !(isLive && !isStartOverEnabled)) {
                    Log.d(TAG, "play seekkbar dragged");
                    rootView.removeCallbacks(hidePanelRunnable);

                    toSeek = progress;
                    // Debounces the seek: each progress change replaces the pending seek, so only
                    // the value still held 500 ms after the last change is applied through toSeek.
                    seekBar.removeCallbacks(seekToRunnable);
                    seekBar.postDelayed(seekToRunnable, 500);
                    isSeeking = true;
                    TextView tv_seekTime = rootView.findViewById(R.id.tv_seek_time);
                    double percentage = (double) progress / (double) seekBar.getMax();
                    tv_seekTime.setText(Utils.milliSecondToMinute(progress));
                    int offset = seekBar.getThumbOffset();
                    int seekBarWidth = seekBar.getWidth();
                    // Example: width 1000, thumb offset 20, progress half of max gives left =
                    // round(960 * 0.5) = 480.
                    int left = Math.round((seekBarWidth - 2 * offset) * (float) percentage);
                    int textViewWidth = tv_seekTime.getWidth();
                    int[] location = new int[2];
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    float dpFactor = metrics.density;
                    seekBar.getLocationOnScreen(location);
                    // Shifts the screen x past both thumb insets so the label starts at the usable
                    // track.
                    location[0] += (int) (1f * offset * 2);
                    // Places the time label 16dp above the bottom control bar, measured from the
                    // bottom of the screen.
                    float y = Utils.getScreenSize(getActivity()).y - 16 * dpFactor - rootView.findViewById(R.id.bottomControlLayout).getHeight();
                    tv_seekTime.setY(y);
                    // Centers the label on the thumb. The track span here subtracts four offsets:
                    // width 1000, offset 20, 50% gives location + 460 - textWidth/2.
                    float x = (float) (location[0] - textViewWidth / 2f + percentage * (seekBarWidth - offset * 4));
                    tv_seekTime.setX(x);
                    tv_seekTime.setVisibility(View.VISIBLE);
                }
                else if (isControlShown && mode != PlayerMode.Remote && !isSeekbarTouching) {
                    rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                    // restart auto-hide timer
                    rootView.postDelayed(hidePanelRunnable, 5000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marks the drag so that hidePanelRunnable leaves the controls up and progress
                // changes schedule seeks. The -1 status hides the skip overlay while the drag
                // lasts.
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
                // Skip intro/credits UI was hidden with -1 when the touch started; this status
                // value is read by the helper after the drag ends.
                NMAFMediaPlayerUIHelper.currentSkipStatus = 30;
            }
        });

        tv_npid = (TextView) rootView.findViewById(R.id.tv_npid);
        tv_npid.setShadowLayer(1f, 0, 0, ContextCompat.getColor(getActivity(), R.color.black));
        String ottId = NMAFOTTID.getSharedInstance().getOttId();
        // The NPID label needs characters 6 to 11 of the OTT id, so ids shorter than 12 characters
        // leave the label empty instead of throwing.
        if (!TextUtils.isEmpty(ottId) && ottId.length() >= 12) {
            // Example: an OTT id "ABCDEF123456" gives the label "E123456".
            String npId = "E" + ottId.substring(6, 12);
            tv_npid.setText(npId);
        }


        //tapping the left/right edges in the sequence LLRRRL, with no gap over 1 second,
        //enables the debug overlay
        rootView.findViewById(R.id.picker_panel).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.i(NMAFBasicCheckout.LOGTAG, "onTouch: " + motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    int width = getActivity().getResources().getDisplayMetrics().widthPixels;
                    int height = getActivity().getResources().getDisplayMetrics().heightPixels;
                    int maxWidth = Math.max(width, height);
                    rootView.removeCallbacks(debugMessageRunnable);

                    // Each ACTION_UP advances debugSequence only when the tap lands in the outer
                    // 20% on the side the pattern expects next; any other tap resets it to 0.
                    // Width is the larger screen dimension, so on a 2000px-wide display a tap at
                    // x=300 (0.15) counts as L and one at x=1700 (0.85) counts as R.
                    if (motionEvent.getX() / maxWidth <= 0.2 && ("LLRRRL".charAt(debugSequence) == 'L')) {
                        debugSequence += 1;
                    } else if (motionEvent.getX() / maxWidth >= 0.8 && ("LLRRRL".charAt(debugSequence) == 'R')) {
                        debugSequence += 1;
                    } else {
                        debugSequence = 0;
                    }

                    // Six correct taps in a row reach 6 and enable the overlay, and the counter
                    // returns to 0 before the next charAt call, so the index never reaches the
                    // pattern length.
                    if (debugSequence == 6) {
                        debugSequence = 0;
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().enableDebugOverlay();

                    } else {
                        // If no further tap arrives within 1000 ms, debugMessageRunnable fires;
                        // the earlier removeCallbacks restarts this window on every tap.
                        rootView.postDelayed(debugMessageRunnable, 1000);
                    }
                }

                // Returning false leaves the touch unconsumed, so the panel's own touch handling
                // still runs.
                return false;
            }
        });

        ((ImageView)rootView.findViewById(R.id.iv_channel_list)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                final ScaleAnimation animation;
                // Scale up to 1.28 on focus, back to 1.0 on losing it
                if(b){ // Got focus
                    rootView.findViewById(R.id.tv_channel_list).setVisibility(View.VISIBLE);
                    animation =
                            new ScaleAnimation(1.0f, 1.28f,
                                    1.0f, 1.28f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                } else { // Lose focus
                    rootView.findViewById(R.id.tv_channel_list).setVisibility(View.GONE);
                    animation =
                            new ScaleAnimation(1.28f, 1.0f,
                                    1.28f, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                }
                animation.setFillAfter(true);
                animation.setDuration(100);
                view.startAnimation(animation);
            }
        });
        // Click to show channel list
        rootView.findViewById(R.id.iv_channel_list).setOnClickListener(this);

        // Channel List
        mChannelListRecyclerView = (ChannelListRecyclerView) rootView.findViewById(R.id.rv_channel_list);
        mChannelListRecyclerView.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter starts empty; checkChannelListData fills it once channel and EPG data are
        // available.
        mChannelListAdapter = new ChannelListAdapter();
        mChannelListAdapter.setChannelListItemClickListener(new ChannelListAdapter.OnChannelListItemClickListener() {
            @Override
            public void onClick(ChannelItem channelItem) {
                // The switch itself is left to the hosting activity; other activity types ignore
                // the click.
                if (getActivity() instanceof NMAFPlayerBaseActivity) {
                    ((NMAFPlayerBaseActivity)getActivity()).onChannelItemClick(channelItem);
                }
                Log.e("NMAFMediaPlayerUIFragment2", "channelListItemClicked " + channelItem.getId());
            }
        });
        mChannelListRecyclerView.setAdapter(mChannelListAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");

        // The fragment needs its activity for system services and cast setup. Without one, only
        // the arguments below are read.
        if (getActivity() != null) {
            // initialise listener and members
            initializeListener();

            // initialise Mediplayer view controller
            isModeInitial = initMode();
            // If the mode cannot be initialised, the gesture detector, skip layout, audio manager
            // and argument parsing below are all skipped.
            if (!isModeInitial) {
                return;
            }

            ViewStub viewStub = rootView.findViewById(R.id.vs_next_episode);
            // Cast sessions are set up only outside TVBox mode. The skip layout also differs, so
            // the stub must get its layout before it is made visible, which inflates it.
            if (mode != PlayerMode.TVBox) {
                ChromecastHelper.getInstance(getActivity()).initSessionManager(mSessionManagerListener);
                viewStub.setLayoutResource(R.layout.app_skip_layout);
            }
            else {
                viewStub.setLayoutResource(R.layout.tv_skip_layout);
            }
            viewStub.setVisibility(View.VISIBLE);

            // Screen height minus the bar height; used as the offset for the info web view.
            infoWebUpScale = Utils.getScreenSize(getActivity()).y - getResources().getDimensionPixelOffset(R.dimen.bar_height);

            // Single-tap and double-tap handling for the video area. The touch listener that
            // initUI installs forwards events here only while primary content plays.
            detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A tap during an ad, meaning primary content is not playing, opens the VAST
                    // click-through URL if there is one.
                    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && !isPrimaryContentPlaying()) {
                        String clickUrl = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().vastClickThrough();
                        if (!TextUtils.isEmpty(clickUrl)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(clickUrl));
                            startActivity(intent);
                        }
                    }

                    // Toggles the controls only during primary content, with no info panel showing
                    // and playback not ended. Controls are shown only when neither the info view
                    // nor the picker panel is visible.
                    if (mode != PlayerMode.Remote && !isInfoShown && !playbackEnded && isPrimaryContentPlaying()) {
                        if (isControlShown) {
                            applyAnimation(false, true);
                        } else if (rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE
                                && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) {
                            applyAnimation(true, true);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    doubleTap();
                    return true;
                }
            });

            // The audio service drives the volume bar and the volume keys.
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        }

        // Missing arguments fall back to not-live, empty strings and bitrate 0.
        if (getArguments() != null) {
            isLive = getArguments().getBoolean("player_is_live", false);
            title = getArguments().getString("player_title", "");
            productId = getArguments().getString("player_product_id", "");
            seriesId = getArguments().getString("player_series_id", "");
            maxBitrate = getArguments().getInt("player_max_bitrate", 0);
            mSubtitleCode = getArguments().getString("player_subtitle_code", "");
            mAudioCode = getArguments().getString("player_audio_code", "");
            Log.e(TAG, "subtitle code -> " + mSubtitleCode);
            Log.e(TAG, "audio code -> " + mAudioCode);

            //special case for replaying live channel (catch-up + live channel scenario)
            BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
            // For live channel or live match requests, the checkout response is forced to disable
            // start-over. This mutates the shared checkout data, not a copy.
            if ((checkoutData.checkoutRequest instanceof DataModels.NMAFOTTGetLiveUrlInputModel)
                    || (checkoutData.checkoutRequest instanceof DataModels.NMAFOTTGetLiveMatchInputModel)) {
                checkoutData.checkoutResponse.isStartOver = false;
            }

        }
    }

    // Toggles the player scaling mode between fit and stretch
    public void doubleTap() {
        // Does nothing when no player exists. After switching between Fit and Stretch, the
        // watermark is shown and repositioned to match the new video bounds.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setScalingMode(
                    (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getScalingMode() == NMAFMediaPlayerControllerBaseClass.ScalingMode.Fit)
                            ? NMAFMediaPlayerControllerBaseClass.ScalingMode.Stretch
                            : NMAFMediaPlayerControllerBaseClass.ScalingMode.Fit);
            showWatermark();
            repositionWatermark();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        int id = view.getId();

        // Clicks are ignored while the control panel animation is running, so panel state is not
        // changed mid-transition.
        if (controlAnimationPlaying) {
            return;
        }

        // Back is handled first, before the split by mode, and only while the fragment is
        // attached.
        if (view.getId() == R.id.btn_back) {
            if (isAdded()) {
                onBackPressed();
            }
            return;
        }

        if (id == R.id.btn_minimize) {
            if (getActivity() instanceof NMAFPlayerBaseActivity) {
                willShowMiniPlayer = true;
                minimizePlayer();
                // The mini player flag is set before the back stack is popped, so teardown can
                // tell minimizing apart from closing.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (id == R.id.btn_more) {
            try {
                initPanel();
            } catch (Exception e) {
            }
            // The flag is raised only around hideControlPanel, so that call knows the picker panel
            // is about to appear. initPanel failures are ignored so the panel still opens.
            pickerPanelWillShown = true;
            hideControlPanel();
            rootView.findViewById(R.id.picker_panel).setVisibility(View.VISIBLE);
            pickerPanelWillShown = false;

            View target = rootView.findViewById(R.id.setting_panel_quality);
            if (target != null) {
                target.requestFocus();
            }
        } else if (id == R.id.btn_info) {
            // The button's selected state mirrors whether the info panel is open; toggleInfoWeb
            // sets and clears it.
            if (view.isSelected()) {
                toggleInfoWeb(false);
            } else {
                toggleInfoWeb(true);
            }
        } else if (id == R.id.v_info) {
            // Tapping the open info panel closes it.
            if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE) {
                toggleInfoWeb(false);
            }
        } else if (id == R.id.btn_more_close) {
            if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                rootView.findViewById(R.id.picker_panel).setVisibility(View.GONE);

                pickerPanelWillShown = false;
                View focusedView = rootView.getFocusedChild();
                if (focusedView != null) {
                    focusedView.clearFocus();
                }
                // After playback has ended, the controls are always brought back when the picker
                // closes. Otherwise they return only when neither the info view nor the picker is
                // visible.
                if (playbackEnded == true) {
                    applyAnimation(true, false);
                } else if (!(rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE) &&
                        !(rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE)) {
                    applyAnimation(true, true);
                }
            }
        } else if (id == R.id.btn_groupwatch) {
            // The room id is built from the fragment arguments, not from the item that is playing.
            Bundle bundle = getArguments();
            String roomId = bundle.getString("player_product_id");
            if (!bundle.getBoolean("player_is_live")) {
                String seasonId = bundle.getString("player_series_id");
                if (TextUtils.isEmpty(seasonId)) {
                    // For VOD the room id is prefixed with the series id. For example, series "s1"
                    // and product "p9" give "s1.p9", and a missing series gives "0.p9". Live items
                    // use the bare product id.
                    roomId = 0 + "." + roomId;
                } else {
                    roomId = seasonId + "." + roomId;
                }
            }

            if (getActivity() instanceof NMAFPlayerBaseActivity) {
                ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerShouldStartGroupWatch(roomId);
            }
            // Group watch leaves the player through the same path as the back button.
            rootView.findViewById(R.id.btn_back).performClick();
        } else if (id == R.id.iv_channel_list) {
            // The activity is told first. Then the button is swapped for the list, and the list is
            // filled from whatever channel and EPG data has loaded so far.
            if (getActivity() instanceof NMAFPlayerBaseActivity) {
                ((NMAFPlayerBaseActivity) getActivity()).onChannelListButtonClick();
            }
            rootView.findViewById(R.id.cl_channel_list_btn).setVisibility(View.GONE);
            rootView.findViewById(R.id.cl_channel_list).setVisibility(View.VISIBLE);
            checkChannelListData();
        } else {
            // Any click not handled above goes to the listener for the current mode. Remote mode
            // has its own listener, and all other modes share the local one.
            if (mode == PlayerMode.Remote) {
                remotePlayerClickListener.onClick(view);
            } else {
                localPlayerClickListener.onClick(view);
            }
        }
    }

    /**
     * Switches the UI between Remote and the other modes. Remote hides brightness and volume,
     * blacks out the video area and stops auto-hide. Leaving Remote captures the cast position and
     * ends the cast proxy, or signals the proxy handler when none is running.
     */
    public void setMode(PlayerMode mode) {
        Log.d(TAG, "setMode " + mode);
        // This flag is true when the new mode equals the current one, before this.mode is
        // overwritten on the next line.
        boolean isModeChanged = (mode == this.mode);
        this.mode = mode;
        if (mode == PlayerMode.Remote) {
            rootView.findViewById(R.id.v_volume).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_brightness).setVisibility(View.GONE);
            rootView.findViewById(R.id.playerControlLayout).setBackgroundColor(0xFF000000);
            rootView.removeCallbacks(hidePanelRunnable);
            // If the cast had already ended, the end state is drawn again: a full bar, the replay
            // button, and no current time or center controls.
            if (playbackEnded == true && castRestarting == false) {
                Log.d(TAG, "Ensure show recommend at playback end");
                SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                seekBar.setProgress(seekBar.getMax());
                Utils.enableView(rootView.findViewById(R.id.btn_replay));
                rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
                rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
            }
        } else {
            isCasting = false;
            // Leaving Remote resets the casting flag first. When the mode was already the same,
            // the method stops here, so the bookmark update and cast proxy teardown below run only
            // on an actual switch away from Remote.
            if (isModeChanged) {
                return;
            }

            Log.d(TAG, "setMode to " + mode + ", cast bookmark: " + castBookmark + " playback ended " + playbackEnded);

            // The cast position is captured before the proxy is stopped, so the local player can
            // later resume from castBookmark.
            updateCastBookmark();

            // A running proxy is stopped here. When a local player exists and the response allows
            // start-over, the start-over controls are rebuilt for that player's duration, with the
            // cast-enabled flag as the start-over argument.
            if (ChromecastHelper.castControlProxy != null) {
                ChromecastHelper.getInstance(getActivity()).stopCastProxy();
                BasicCheckoutModels.GetVideoURLBaseOutputModel getVideoURLBaseOutputModel = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null &&
                        getVideoURLBaseOutputModel != null && getVideoURLBaseOutputModel.isStartOver) {
                    setupStartOverUI(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration(), ChromecastHelper.isChromecastEnabled);
                }
            } else {
                // With no cast proxy present, termination is left to the shared handler via an
                // empty message.
                ChromecastHelper.proxyTerminateHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Fetches the product detail for productId before a VOD player is created. The callback gets
     * true on success and false on failure, and its first two arguments are false either way.
     */
    private void initNextEpisode(APICallback<Boolean> callback) {
        NMAFOTTCheckout.getSharedInstance().getProductDetail(productId, new NMAFOTT.OTTAPICallback<DataModels.NMAFOTTGetProductDetailOutputModel>() {
            @Override
            public void onRequestSuccessful(DataModels.NMAFOTTGetProductDetailOutputModel outputModel) {
                if (outputModel != null) {
                    if (!Utils.isArrayEmpty(outputModel.productDetailList)) {
                        // Only the first entry of the detail list is kept. An empty or null list
                        // leaves the previous value untouched.
                        skipProductDetailModel = outputModel.productDetailList[0];
                    }
                }
                if (callback != null) {
                    callback.completion(false, false, true);
                }
            }

            @Override
            public void onRequestFailed(int errorCode, DataModels.NMAFOTTGetProductDetailOutputModel errorModel) {
                // On failure the detail model is cleared, so a stale next-episode entry is not
                // shown.
                skipProductDetailModel = null;
                if (callback != null) {
                    callback.completion(false, false, false);
                }
            }
        });
    }

    private void createPlayer(final boolean resume) {
        // True when the receiver is connected and already plays this product. In that case no
        // local player is built once subtitles are ready.
        boolean isRemoteCasting = mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()
                && ChromecastHelper.getInstance(getActivity()).isRemoteMediaSameAsLocal(productId);
        // When playback has ended, the player is recreated without autostart, so the end screen
        // stays in place.
        final boolean shouldAutoStart = !playbackEnded;
        Log.d(TAG, "createPlayer");

        final BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
        if (checkoutData == null)
            return;

        // Runs after the next-episode lookup for VOD, or at once for live. It either rebinds an
        // existing player or builds a new one.
        APICallback<Boolean> callback = new APICallback<Boolean>() {
            @Override
            public void completion(boolean success, boolean cancel, Boolean aBoolean) {
                // A player that already exists on resume is reused. Only its listener and UI are
                // rebound, and no new player is created.
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && resume == true) {
                    NMAFMediaPlayerUIHelper.getInstance().setPlayerListener(initPlayerListener());
                    Constants.isPlayerFragmentLoading = false;
                    initUI(getCurrentItemType());
                    // An earlier cast position is applied only to a local player; in Remote mode
                    // the receiver keeps its own position.
                    if (castBookmark != -1 && mode != PlayerMode.Remote) {
                        if (checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Vod) {
                            // The seek is posted to the view queue so it runs after initUI has
                            // finished laying out the controls. When playback had already ended,
                            // the player is parked paused at the full duration instead of
                            // restarting.
                            rootView.post(() -> {
                                if (!playbackEnded) {
                                    seekTo((int) castBookmark);
                                    playerPlay();
                                } else {
                                    seekTo((int) getDuration());
                                    playerPause();
                                }
                                // Resetting to -1 marks the bookmark as consumed, so a later
                                // resume will not seek again. -1 is the "no bookmark" value tested
                                // throughout this class.
                                castBookmark = -1;
                            });
                        } else if (checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live) {
                            if (checkoutData.checkoutResponse.isStartOver == true) {
                                // The start-over state is flipped before startOver runs. The
                                // posted block then reads the flipped value to choose between
                                // jumping to the live edge and seeking to the cast bookmark.
                                isStartOverEnabled = !isStartOverEnabled;
                                startOver(new APICallback<Integer>() {
                                    @Override
                                    public void completion(boolean success, boolean cancel, Integer integer) {
                                        rootView.post(() -> {
                                            if (!isStartOverEnabled) {
                                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().seekToEndOfLiveStream();
                                            } else {
                                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek((int) castBookmark);
                                            }
                                            playerPlay();
                                            castBookmark = -1;
                                        });
                                    }
                                });
                            }
                        }
                        // Makes the player listener apply currentTrack and currentSubtitle again
                        // on its next streaming report of 100, after the resume from the bookmark.
                        shouldSetTracks = true;
                    } else if (checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live && mode != PlayerMode.Remote
                            && !isStartOverEnabled) {
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().seekToEndOfLiveStream();
                    }
                } else {
                    if (NMAFMediaPlayerUIHelper.getInstance().getCheckoutData() != null) {
                        // If a cast proxy is still active, it is stopped and creation is abandoned
                        // for this pass.
                        if (ChromecastHelper.castControlProxy != null) {
                            ChromecastHelper.getInstance(getActivity()).stopCastProxy();
                            return;
                        }

                        // check vast url
                        if (checkoutData.checkoutResponse.vast != null && !checkoutData.checkoutResponse.vast.isEmpty()) {
                            mCurrentVastUrl = checkoutData.checkoutResponse.vast;
                            Log.d(TAG, "vast: " + mCurrentVastUrl);
                        } else {
                            mCurrentVastUrl = null;
                        }

                        // On the first-creation path, the bookmark is handed to the checkout data
                        // so the new player starts there. It is not applied as a seek afterwards.
                        if (castBookmark != -1 && mode != PlayerMode.Remote) {
                            checkoutData.setBookmark((int) castBookmark);
                            castBookmark = -1;
                        }

                        // When the remote device already plays this same product and subtitles are
                        // ready, only the UI is built and no local player is created.
                        if (isRemoteCasting && isSubtitleReady) {
                            initUI(getCurrentItemType());
                        } else {
                            try {
                                NMAFMediaPlayerUIHelper.getInstance().createPlayer(getActivity(), rootView.findViewById(R.id.mediaPlayerLayout),
                                        NMAFMediaPlayerUIHelper.getInstance().getCheckoutData(), resume, initPlayerListener(), shouldAutoStart);
                                // The bitrate cap and subtitle sizes can only be applied once
                                // createPlayer has produced a player. Any failure here is logged
                                // and swallowed.
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().setMaximumBitrate(maxBitrate);
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitleFontSize("3vw", "2.55vw");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The current configuration is re-applied so the layout matches orientation after
                // the player or UI is rebuilt. This is skipped if the fragment has been detached
                // while the callback was pending.
                if (isAdded())
                    onConfigurationChanged(getResources().getConfiguration());
            }
        };

        // Live items have no next episode, so the callback runs at once. VOD first fetches product
        // detail, whose result only sets skipProductDetailModel; creation proceeds whether the
        // fetch succeeds or fails.
        if (checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live) {
            callback.completion(false, false, true);
        } else {
            initNextEpisode(callback);
        }
    }

    /**
     * Chooses the player mode (Local, TVBox or Remote) and updates the shared cast-enabled flag.
     * It returns false after reporting error 10007 when checkout or response data is missing.
     */
    private boolean initMode() {
        NMAFBasicCheckout.NMAFCheckoutData checkoutData = NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
        if (checkoutData == null || NMAFMediaPlayerUIHelper.getInstance().getResponseData() == null) {
            // Without checkout or response data the player cannot start. The error is reported and
            // onResume stops before touching cast or player state.
            onError(10007);
            return false;
        }
        // Each call starts again from Local, so Remote is chosen only while a cast session is
        // still connected.
        mode = PlayerMode.Local;
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        // On a TV-mode device the fragment always runs as TVBox with Chromecast off, and cast
        // setup below is skipped entirely.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            mode = PlayerMode.TVBox;
            ChromecastHelper.isChromecastEnabled = false;
            return true;
        }

        // Chromecast stays enabled only if the response allows it, it was enabled before, this is
        // not a TV box and the checkout is not local. Once disabled, it stays off for later calls
        // because its previous value is part of the test.
        ChromecastHelper.isChromecastEnabled = NMAFMediaPlayerUIHelper.getInstance().getResponseData().isChromeCast
                && ChromecastHelper.isChromecastEnabled && mode != PlayerMode.TVBox && !isLocalCheckout();

        // Any cast session still open is ended when casting is not allowed. Errors from the
        // session manager are ignored.
        if (!ChromecastHelper.isChromecastEnabled) {
            try {
                ChromecastHelper.getInstance(getActivity()).getSessionManager().endCurrentSession(true);
            } catch (Exception e) {
            }
        }
        // Remote is picked only when casting stays enabled after the checks above and a session is
        // already connected.
        if (ChromecastHelper.isChromecastEnabled && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            mode = PlayerMode.Remote;
        }

        Log.d(TAG, "initMode " + mode);

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // After an error, resume does nothing, so the player is not re-created over the error
        // state.
        if (mErrorOccured)
            return;
        willShowMiniPlayer = false;
        // The loading flag is set only when no player exists yet. The Remote branch below relies
        // on it to decide whether to create one.
        Constants.isPlayerFragmentLoading = (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null);
        // Lets the helper forward key events while this player is on screen.
        NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = true;

        isModeInitial = initMode();
        if (!isModeInitial)
            return;

        mediaRouteButton = rootView.findViewById(R.id.btn_chrome_cast);

        if (ChromecastHelper.isChromecastEnabled) {
            mediaRouteButton.setRouteSelector(ChromecastHelper.getInstance(getActivity()).getMediaRouteSelector());
            ChromecastHelper.getInstance(getActivity()).initMediaRouter(new APICallback<Boolean>() {
                @Override
                public void completion(boolean success, boolean cancel, Boolean castConnected) {
                    // A result with neither success nor cancel is treated as a usable router. The
                    // cast button is disabled in every other case.
                    if (success == false && cancel == false) {
                        if (castConnected) {
                            updateCastBookmark();
                            RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
                            if (client != null) {
                                if (rmcCallback != null) {
                                    // The status callback is fired once by hand so the UI reflects
                                    // the current remote state before registration. Progress is
                                    // then polled every 1000 ms.
                                    rmcCallback.onStatusUpdated();
                                }
                                client.registerCallback(rmcCallback);
                                client.addProgressListener(rmcProgressListener, 1000);
                            }
                        }
                    } else {
                        Utils.disableView(mediaRouteButton);
                    }
                }
            });
        } else {
            Utils.disableView(mediaRouteButton);
        }
        // Any adDuration other than -1 means an ad was in progress. Its timer and playback are
        // resumed instead of rebuilding the player.
        if (adDuration != -1) {
            Log.d("Vast", "resume ad");
            initVastTimer();
            NMAFMediaPlayerController controller = NMAFMediaPlayerUIHelper.getInstance().getPlayer();
            if (controller != null) {
                controller.play();
            }
        } else if (isLive && getActivity() instanceof NMAFPlayerBaseActivity) {
            getEpgData();
        } else {
            if (mode != PlayerMode.Remote) {
                createPlayer(true);
            } else {
                // In Remote mode a local player is only built while none exists and the fragment
                // is still loading.
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null && Constants.isPlayerFragmentLoading) {
                    createPlayer(true);
                }
            }

            NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = true;
            NMAFMediaPlayerUIHelper.getInstance().isBitrateChanged = false;
        }
        // One receiver handles both the local "keyEvent" broadcast and the system headset-plug
        // broadcast. These two registrations go through different managers.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("keyEvent"));
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Nothing was set up when the mode was not initialised, so there is nothing to tear down.
        if(!isModeInitial)
            return;

        // adDuration of -1 means no ad is running; while an ad runs its timer is cancelled and
        // playback paused.
        if (adDuration != -1) {
            Log.d("Vast", "pause ad");
            if(vastTimer != null)
                vastTimer.cancel(true);
            if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null)
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
        }

        //chromecast
        if (ChromecastHelper.isChromecastEnabled) {
            if (ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient() != null) {
                ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient().unregisterCallback(rmcCallback);
                ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient().removeProgressListener(rmcProgressListener);
            }
            // Cast callbacks and listeners come off while the fragment is paused; onResume adds
            // them again.
            ChromecastHelper.getInstance(getActivity()).removeMediaRouterCallback();
            ChromecastHelper.getInstance(getActivity()).remoteCastStateListener(castStateListener);
        }

        // Timers that touch the views are stopped; onResume and initUI post them again.
        rootView.removeCallbacks(updateEPGRunnable);
        rootView.removeCallbacks(showNpidRunnable);
        rootView.removeCallbacks(hidePanelRunnable);
        Utils.disableView(rootView.findViewById(R.id.tv_npid));
        NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = false;
        // Unregistering a receiver that was never registered throws, so failures are swallowed; an
        // exception from the local manager also skips the activity-level unregister.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
            getActivity().unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged orientation:" + newConfig.orientation);
        FrameLayout mediaPlayerLayout = (FrameLayout) rootView
                .findViewById(R.id.mediaPlayerLayout);
        ViewGroup.LayoutParams params = mediaPlayerLayout.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        getActivity().getWindow().getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);

            // The action bar state is recorded only on the first switch to landscape, so later
            // rotations do not overwrite it with the hidden state; onDetach uses it to decide
            // whether to show the bar again.
            if(((AppCompatActivity) getActivity()).getSupportActionBar() != null && isActionbarShownBefore == null) {
                isActionbarShownBefore = new Boolean(((AppCompatActivity) getActivity()).getSupportActionBar().isShowing());
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            }
            // Locally the controls appear only once a player exists; in remote mode they are
            // always shown.
            if(mode != PlayerMode.Remote) {
                if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null)
                    rootView.findViewById(R.id.playerControlLayout).setVisibility(View.VISIBLE);
                else
                    rootView.findViewById(R.id.playerControlLayout).setVisibility(View.GONE);
            } else
                rootView.findViewById(R.id.playerControlLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        if(isInPictureInPictureMode)
            hideControlPanel();
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach");
        if (isModeInitial) {
            // The cast position is read before the player is stopped, so stopPlayer gets the
            // latest bookmark. The -1 status hides the skip overlay.
            updateCastBookmark();
            NMAFMediaPlayerUIHelper.currentSkipStatus = -1;
            toggleSkipIntroCreditUI(NMAFMediaPlayerUIHelper.currentSkipStatus);
            // When the mini player takes over, playback and its data must survive the fragment, so
            // the player is not stopped.
            if(!willShowMiniPlayer) {
                Log.d(TAG, "onDetach stopPlayer");
                // When the next episode follows, the bookmark is reset to 0 so the current
                // position is not carried over.
                if(!willPlayNext)
                    savedBookmark = NMAFMediaPlayerUIHelper.getInstance().stopPlayer(castBookmark);
                else savedBookmark = NMAFMediaPlayerUIHelper.getInstance().stopPlayer(0);
                // -1 marks that no cast position is known any more.
                castBookmark = -1;
                NMAFMediaPlayerUIHelper.getInstance().clearData();
                NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = false;
                Constants.isPlayerFragmentLoading = false;
            }

            try {
                //chromecast
                if (ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient() != null)
                    ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient().unregisterCallback(rmcCallback);

                rootView.removeCallbacks(updateEPGRunnable);
                rootView.removeCallbacks(showNpidRunnable);
                Utils.disableView(rootView.findViewById(R.id.tv_npid));
                rootView.removeCallbacks(hidePanelRunnable);
            } catch (Exception e) {
            }
            // Full screen and the immersive flags set for landscape are removed, giving the
            // activity its normal window back.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rootView.findViewById(R.id.playerControlLayout).setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        getActivity().getWindow().getDecorView().getWindowSystemUiVisibility()
                                & ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
            rootView.removeCallbacks(hidePanelRunnable);
        }
        // Screen-on, orientation and action bar are restored whether or not the mode was
        // initialised.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null && isActionbarShownBefore != null && isActionbarShownBefore) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

        // The activity is told the player closed, with the saved bookmark, only when the mini
        // player is not taking over.
        if (!willShowMiniPlayer && getActivity() instanceof NMAFPlayerBaseActivity) {
            ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerWillClose(savedBookmark);
        }
        super.onDetach();
    }

    /**
     * No permission is requested in this class; the callback only logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");

    }

    /**
     * True when the checkout data is the local variant. Such checkouts turn casting off, hide the
     * quality picker and info button, and rebuild the player directly when the proxy ends.
     */
    private boolean isLocalCheckout() {
        return NMAFMediaPlayerUIHelper.getInstance().getCheckoutData() instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl;
    }
    /**
     * Loads the EPG for the playing channel, then fills the program data and creates the player. A
     * failed request is handled as a successful one with no data.
     */
    private void getEpgData() {
        //Programs api
        String channelId = ((BasicCheckoutModels.NMAFCheckoutDataImpl)NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.channelId;
        // channelId is parsed as an integer and printed back, which drops leading zeros; a
        // non-numeric channelId throws NumberFormatException here.
        String pid = TextUtils.isEmpty(channelId) ? productId : String.valueOf(Integer.parseInt(channelId));
        // Only the first epgDetail entry is used, which is the one for pid.
        NMAFOTT.getSharedInstance().getEpgDetail(Collections.singletonList(pid), 0, 1, new NMAFOTT.OTTAPICallback<DataModels.NMAFOTTGetEpgDetailOutputModel>() {
            @Override
            public void onRequestSuccessful(DataModels.NMAFOTTGetEpgDetailOutputModel output) {
                if(output != null && output.epgDetail != null
                        && output.epgDetail.length > 0)
                    if(output.epgDetail[0].programs != null)
                        fullSchedule = new ArrayList<DataModels.NMAFOTTGetEpgDetailProgramsModel>(Arrays.asList(output.epgDetail[0].programs));
                // setEpgData runs before createPlayer so the title, times and start-over button
                // are set by the time playback starts.
                setEpgData(false);
                if(mode != PlayerMode.Remote) {
                    createPlayer(true);
                } else if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null && Constants.isPlayerFragmentLoading) {
                    createPlayer(true);
                }
                NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = true;
            }

            @Override
            public void onRequestFailed(int status, DataModels.NMAFOTTGetEpgDetailOutputModel error) {
                // A failed request is handled as a successful one with no data, so the player is
                // still created and fullSchedule keeps its previous value.
                onRequestSuccessful(null);
            }
        });
    }

    /**
     * Refreshes currentProgram from fullSchedule, copies its restart flag into the response data,
     * updates the title and time labels, and schedules the next refresh. isTriggeredByRunnable is
     * true on the timer path; there, reaching the last program fetches the EPG again instead of
     * scheduling a retry.
     */
    private void setEpgData(boolean isTriggeredByRunnable) {
        if(fullSchedule != null) {
            // The schedule must be sorted by start time because the next program is taken as the
            // item after the current one by index.
            fullSchedule.sort(Comparator.comparingLong(p -> p.start));
            final long currentTime = System.currentTimeMillis();
            //current program

            final DataModels.NMAFOTTGetEpgDetailProgramsModel nowProgram = fullSchedule.stream()
                    .filter(item -> item.start <= currentTime && currentTime < item.end)
                    .findFirst().orElse(null);
            // A program covers its start inclusive and its end exclusive. With start 10:00 and end
            // 10:30, the moment 10:30 already belongs to the next program.
            if(nowProgram != null) {
                int currentProgramIndex = fullSchedule.indexOf(nowProgram);
                Log.d(TAG, "Update current program to " + nowProgram.name + " which starts at " + nowProgram.startTime + " and ends at " + nowProgram.endTime);
                currentProgram = nowProgram;
                BasicCheckoutModels.GetVideoURLBaseOutputModel responseData = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
                // The program's restart flag decides whether start-over is offered for it, through
                // the response data that setupStartOverUI and startOver read.
                if(responseData != null)
                    responseData.isStartOver = currentProgram.restartTv;
                // During start-over of a restartable program that is not being cast, the backward
                // button is enabled again and wired to this fragment; in every other case it is
                // disabled.
                if(isStartOverEnabled && !isCasting && currentProgram.restartTv) {
                    Utils.enableView(rootView.findViewById(R.id.btn_10_backward));
                    rootView.findViewById(R.id.tv_backward).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.btn_10_backward).setOnClickListener(this);
                } else {
                    Utils.disableView(rootView.findViewById(R.id.btn_10_backward));
                }

                //last program
                if (currentProgramIndex + 1 == fullSchedule.size() && isTriggeredByRunnable) {
                    Log.d(TAG, "Last EPG item, get updates");
                    getEpgData();
                } else if(currentProgramIndex + 1 == fullSchedule.size()){
                    // Example: a last program that ends in 5 minutes gives a retry after 300000 +
                    // 60000 = 360000 ms.
                    Log.d(TAG, "Last EPG item, no updates available");
                    rootView.removeCallbacks(updateEPGRunnable);

                    //run the same runnable
                    Log.d(TAG, "Try update after last program in the EPG");
                    rootView.removeCallbacks(updateEPGRunnable);
                    // Otherwise retry one minute after the last program ends, giving the EPG time
                    // to publish newer items.
                    rootView.postDelayed(updateEPGRunnable, (nowProgram.end - currentTime) + 60000);
                } else {
                    // Example: a next program starting 90 s from now gives a refresh 90000 ms
                    // later, exactly at its start.
                    final DataModels.NMAFOTTGetEpgDetailProgramsModel nextProgram = fullSchedule.get(currentProgramIndex + 1);
                    Log.d(TAG, "Set next update program \"" + nextProgram.name + "\"at " + (nowProgram.end - currentTime) + " " + nextProgram.startTime + "ends at " + nextProgram.endTime);
                    rootView.removeCallbacks(updateEPGRunnable);
                    // Refresh exactly when the next program starts so the title and times switch
                    // with it.
                    rootView.postDelayed(updateEPGRunnable, nextProgram.start - currentTime);
                }
            }

            //set current program
            if (currentProgram != null) {
                // A live match keeps the title from the arguments, and other live items show the
                // program name. The labels show the program's start and end clock times.
                final BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
                ((TextView) rootView.findViewById(R.id.tv_player_title)).setText((checkoutData != null && checkoutData.checkoutRequest instanceof DataModels.NMAFOTTGetLiveMatchInputModel) ? title : currentProgram.name);
                ((TextView) rootView.findViewById(R.id.tv_duration)).setText(getLiveTime(new Date(currentProgram.end)));
                ((TextView) rootView.findViewById(R.id.tv_current_time)).setText(getLiveTime(new Date(currentProgram.start)));
            }
        } else
            rootView.removeCallbacks(updateEPGRunnable);
    }
    /**
     * Hands the next episode to the activity as a "vod" checkout and closes this player. Without a
     * next episode id, only the overlay status changes.
     */
    private void playNextEpisode() {
        toggleSkipIntroCreditUI(39);
        if(skipProductDetailModel != null && !TextUtils.isEmpty(skipProductDetailModel.nextEpisodeId)) {
            playerPause();
            ((NMAFPlayerBaseActivity)getActivity()).mediaPlayerShouldCheckoutContent("vod",skipProductDetailModel.nextEpisodeId);
            // The flag must be set before onBackPressed so that onDetach stops the player with a
            // zero bookmark.
            willPlayNext = true;
            onBackPressed();
        }
    }
    private void minimizePlayer() {
        Log.d(TAG, "minimizePlayer");
        // Set before the activity shows the mini player so onDetach leaves the player running.
        willShowMiniPlayer = true;
        NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleTextView().setVisibility(View.GONE);
        // The listener is cleared so this fragment no longer gets player events once minimised.
        NMAFMediaPlayerUIHelper.getInstance().setPlayerListener(null);
        ((NMAFPlayerBaseActivity) getActivity()).showMinimizePlayer();
    }

    protected void playerPause() {
        boolean autoPause = NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null
                && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
        // Same guard as seekTo: pausing is ignored during ads or for any item that is not the main
        // content.
        if(!autoPause || rootView.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE)
            return;
        // A remote pause is sent only while the receiver is playing, so a paused or buffering
        // receiver is left as it is.
        if(mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if (remoteMediaClient == null) {
                return;
            }
            if (remoteMediaClient.isPlaying()) {
                remoteMediaClient.pause();
            }
        } else {
            if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                return;
            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() == NMAFMediaPlayerControllerBaseClass.StatusType.Playing) {
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
            }
        }
        toggleSkipIntroCreditUI(39);
    }

    /**
     * Unlike playerPause, this has no ad or item-type check, so it also resumes a paused ad.
     */
    protected void playerPlay() {
        if(mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if (remoteMediaClient == null) {
                return;
            }
            if (remoteMediaClient.isPaused()) {
                remoteMediaClient.play();
            }
        } else {
            if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                return;
            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() == NMAFMediaPlayerControllerBaseClass.StatusType.Paused) {
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
            }
        }
        // Resuming playback resets the shared skip status to 30.
        NMAFMediaPlayerUIHelper.currentSkipStatus = 30;
    }

    private void seekForward(int seekTime) {
        int seekStamp = 0;
        if(mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            // castBookmark holds milliseconds, so only the skip is converted from seconds; the
            // millisecond result is stored back into castBookmark.
            seekStamp = (int) (castBookmark + TimeUnit.SECONDS.toMillis(seekTime));
            castBookmark = seekStamp;
        } else {
            // Example: at 60000 ms a 10 s jump targets 70000 ms; with a 65000 ms duration it lands
            // on 65000.
            int skipStamp = (int) TimeUnit.SECONDS.toMillis(seekTime);
            int currentPosition = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition();
            seekStamp = currentPosition + skipStamp;
        }
        // Clamp to the end of the content so a forward skip near the end lands on the last
        // position instead of past it.
        seekTo(seekStamp > getDuration() ? (int) getDuration() : seekStamp);
    }

    private void seekBackward(int seekTime) {
        int seekStamp = 0;
        if(mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            // Same as seekForward: the skip is converted from seconds, and milliseconds are
            // written back to castBookmark.
            seekStamp = (int) (castBookmark - TimeUnit.SECONDS.toMillis(seekTime));
            castBookmark = seekStamp;
        } else {
            // Example: at 4000 ms a 10 s jump gives -6000, which is clamped to 0.
            int currentPosition = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition();
            int skipStamp = (int) TimeUnit.SECONDS.toMillis(seekTime);
            seekStamp = currentPosition - skipStamp;
        }
        // Clamp at zero so a backward skip in the first seconds lands on the start.
        seekTo(seekStamp < 0 ? 0 : seekStamp);
    }

    protected void seekTo(int toTime) {
        Log.d("seekTo", "toTime:" + toTime);
        boolean autoSeek = NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null
                && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
        // Seeks are ignored unless the current item is the main content and the ad layout is
        // hidden, so ads cannot be skipped from the controls.
        if(!autoSeek || rootView.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE)
            return;
        // Remote seeks go straight to the receiver, and the seekbar follows from the next progress
        // report.
        if(mode == PlayerMode.Remote) {
            RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && remoteMediaClient != null) {
                remoteMediaClient.seek(toTime);
            }
        } else if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && getDuration() > toSeek) {
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(toTime);
            // Restarting the panel timer keeps the controls visible for a full period after a
            // local seek.
            startPanelTimer();
        }
    }

    /**
     * Toggle without a completion callback, used by the skip buttons.
     */
    private void startOver() {
        startOver(null);
    }

    /**
     * Toggles start-over on the current channel. When start-over is off, it checks out the channel
     * from the program start minus 120000 ms (two minutes of lead-in). When it is on, it checks
     * out productId again to go back to normal playback. Remote mode does this only while a cast
     * session is connected and casting is enabled.
     */
    private void startOver(APICallback<Integer> callback) {
        // A second request while a checkout is in flight is dropped, so a callback never races
        // another that rewrites the shared checkout data and isStartOverEnabled.
        if (isStartOverCheckouting) {
            // checkout already in progress, ignore it
            return;
        }
        if (mode == PlayerMode.Remote) {
            // If casting is not connected, the method does nothing and the flag stays false, so a
            // later call is not blocked.
            if (ChromecastHelper.getInstance(getActivity()).isCastConnected()&& ChromecastHelper.isChromecastEnabled) {
                // Set before the async checkout and cleared only inside its callback, on both the
                // success and the error path.
                isStartOverCheckouting = true;
                if (isStartOverEnabled) {
                    // An id longer than three characters makes the request go out with content
                    // type "npvr". This mutates the helper's shared checkout request, so it has to
                    // happen before castCheckout reads it.
                    if (productId.length() > 3) {
                        ((DataModels.NMAFOTTGetVodUrlInputModel) ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutRequest).contentType = "npvr";
                    }
                    ChromecastHelper.getInstance(getActivity()).castCheckout(true, productId, proxyTerminateHandler, new APICallback<Integer>() {
                        @Override
                        public void completion(boolean result, boolean error, Integer errorCode) {
                            if (!error) {
                                BasicCheckoutModels.GetVideoURLBaseOutputModel data = ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse;
                                // The MIME type comes from the first adaptive HLS URL: ".m3u8"
                                // means HLS, anything else is sent as DASH. A start position of 0
                                // plays from the beginning.
                                remotePlayerLoadVideo(productId, data.channelId, title, data.asset.hls.adaptive[0], (data.asset.hls.adaptive[0].contains(".m3u8") ? "application/x-mpegurl" : "application/dash+xml"), 0, data.drmToken, data.isWatermark);
                                // setupStartOverUI reads isStartOverEnabled to pick the live
                                // timeline, so the flag is cleared before the UI is rebuilt from
                                // the stream duration.
                                isStartOverEnabled = false;
                                RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
                                // The stream duration is read from the cast client, and the UI
                                // update is skipped when no client exists.
                                if (remoteMediaClient != null)
                                    setupStartOverUI(remoteMediaClient.getStreamDuration(), false);
                                if (callback != null)
                                    callback.completion(result, error, errorCode);
                            } else {
                                onError(errorCode);
                            }
                            isStartOverCheckouting = false;
                        }
                    });
                } else {
                    BasicCheckoutModels.GetVideoURLBaseOutputModel data = ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse;
                    // Start-over is attempted only when the last checkout allows it, names a
                    // channel, and a program is known to anchor the offset. Otherwise the flag is
                    // set but never cleared, and every later call returns early.
                    if (data.isStartOver && !TextUtils.isEmpty(data.channelId) && currentProgram != null) {
                        // Worked example: a program starting at 1,000,000 ms is requested from
                        // 880,000 ms, which gives two minutes of lead-in before the program.
                        long lastTimeOffset = currentProgram.start;
                        ChromecastHelper.getInstance(getActivity()).castCheckout(true, data.channelId, lastTimeOffset - 120000, proxyTerminateHandler, new APICallback<Integer>() {
                            @Override
                            public void completion(boolean result, boolean error, Integer errorCode) {
                                if (!error) {
                                    BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
                                    // Position -2 is passed for start-over, instead of the 0 used
                                    // when returning to normal playback.
                                    remotePlayerLoadVideo(productId, data.channelId, title, checkoutData.checkoutResponse.asset.hls.adaptive[0], (checkoutData.checkoutResponse.asset.hls.adaptive[0].contains(".m3u8") ? "application/x-mpegurl" : "application/dash+xml"), -2, checkoutData.checkoutResponse.drmToken, checkoutData.checkoutResponse.isWatermark);
                                    // Set before setupStartOverUI runs, so the seekbar is sized
                                    // from the program duration instead of the live window.
                                    isStartOverEnabled = true;
                                    // A touch listener that returns false leaves the seek bar's
                                    // own touch handling active during start-over.
                                    rootView.findViewById(R.id.seekBar).setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            return false;
                                        }
                                    });
                                    // The UI is sized to the EPG program duration, not the stream
                                    // duration used when leaving start-over.
                                    setupStartOverUI(currentProgram.duration, true);
                                    if (callback != null)
                                        callback.completion(result, error, errorCode);
                                } else {
                                    onError(errorCode);
                                }
                                isStartOverCheckouting = false;
                            }
                        });
                    }
                }
            }
        } else {
            // In local mode the flag is set without any connection check, since the checkout is
            // not a cast.
            isStartOverCheckouting = true;
            if (isStartOverEnabled) {
                // Local playback is stopped before leaving start-over, so the player is rebuilt by
                // createPlayer from the new checkout.
                NMAFMediaPlayerUIHelper.getInstance().stopPlayer();
                if (productId.length() > 3) {
                    ((DataModels.NMAFOTTGetVodUrlInputModel) ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutRequest).contentType = "npvr";
                }
                ChromecastHelper.getInstance(getActivity()).castCheckout(false, productId, proxyTerminateHandler, new APICallback<Integer>() {
                    @Override
                    public void completion(boolean result, boolean error, Integer errorCode) {
                        if (!error) {
                            BasicCheckoutModels.GetVideoURLBaseOutputModel data = ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse;
                            // Cleared before createPlayer and setupStartOverUI, so both treat the
                            // item as plain live again.
                            isStartOverEnabled = false;
                            // With resume false the reuse branch is skipped, so a new player is
                            // built from the fresh checkout data.
                            createPlayer(false);
                            // currentProgram is dereferenced here without a null check, so this
                            // path assumes a program was set when start-over began.
                            setupStartOverUI(currentProgram.duration, false);
                            if (callback != null)
                                callback.completion(result, error, errorCode);
                            // Listeners are told start-over ended only after the UI and the
                            // caller's callback have run.
                            EventBus.getDefault().post(new StartOverEvent(false));
                        } else {
                            onError(errorCode);
                        }
                        isStartOverCheckouting = false;
                    }
                });
            } else {
                BasicCheckoutModels.GetVideoURLBaseOutputModel data = ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse;
                if (data.isStartOver && !TextUtils.isEmpty(data.channelId) && currentProgram != null) {
                    long lastTimeOffset = currentProgram.start;
                    ChromecastHelper.getInstance(getActivity()).castCheckout(false, data.channelId, lastTimeOffset - 120000, proxyTerminateHandler, new APICallback<Integer>() {
                        @Override
                        public void completion(boolean result, boolean error, Integer errorCode) {
                            if (!error) {
                                // Entering start-over locally swaps the data source on the
                                // existing player instead of recreating it.
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().replacePlaybackData(NMAFMediaPlayerUIHelper.getInstance().getCheckoutData(), true);
                                // Set before setupStartOverUI for the same reason as on the remote
                                // path: that method reads the flag to pick the seekbar range.
                                isStartOverEnabled = true;
                                setupStartOverUI(currentProgram.duration, true);
                                rootView.findViewById(R.id.seekBar).setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return false;
                                    }
                                });
                                if (callback != null)
                                    callback.completion(result, error, errorCode);
                                EventBus.getDefault().post(new StartOverEvent(true));
                            } else {
                                // On failure the media player is reset before the error is
                                // reported, so it does not keep the stale stream.
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().reset();
                                onError(errorCode);
                            }
                            isStartOverCheckouting = false;
                        }
                    });
                }
            }
        }
        // On TV boxes focus returns to play/pause right away, before any async checkout finishes.
        if (mode == PlayerMode.TVBox) {
            rootView.findViewById(R.id.btn_play_pause).requestFocus();
        }
    }


    /**
     * Shows the info web view (true) or hides it (false) with chained animations. Any call while
     * an animation is running is ignored through controlAnimationPlaying, which stays true until
     * the last animation in the chain ends.
     */
    private void toggleInfoWeb(boolean playAnimation) {
        if (controlAnimationPlaying) {
            return;
        }
        final View bottomControlLayout = rootView.findViewById(R.id.bottomControlLayout);
        final View centerUI = rootView.findViewById(R.id.center_cover_ui);
        if (playAnimation) {
            AnimatorSet animatorSet = new AnimatorSet();
            rootView.findViewById(R.id.btn_info).setSelected(true);
            if (bottomControlLayout != null) {
                // Slides the bottom controls up by their own height, so they are made visible only
                // when the animation actually starts.
                Animator controlAnimator = ViewAnimationHelper.move(bottomControlLayout, 500, 0, -bottomControlLayout.getHeight(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        bottomControlLayout.setVisibility(View.VISIBLE);
                        bottomControlLayout.bringToFront();
                    }
                });
                animatorSet.play(controlAnimator);
            }

            // After playback ends the center cover is left alone, so it is not faded out here or
            // faded back in on hide.
            if (!playbackEnded && centerUI!=null) {
                animatorSet.play(ViewAnimationHelper.fadeOut(centerUI, 500, null));
            }

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The busy flag is set when the set starts rather than when start() is called,
                    // so only calls made after that are blocked.
                    controlAnimationPlaying = true;
                    WebView wv_info = rootView.findViewById(R.id.wv_info);
                    String deviceType = "mobile";
                    if (mode == PlayerMode.TVBox) {
                        deviceType = "TV";
                    }
                    if (isLive) {
                        // Live shows the channel overlay page. VOD shows the product page for
                        // productId. Both carry the device type (TV or mobile) and the language.
                        wv_info.loadUrl(NMAFNetworking.getSharedInstance().translatePattern(String.format("[overlay]/channel/player-live.html?deviceType=%s&lang=%s", deviceType, NMAFLanguageUtils.getSharedInstance().getLanguage()), null));
                    } else {
                        wv_info.loadUrl(Utils.translateLink(mode, "[overlay]/product/player.html?productId=%s&deviceType=%s&lang=%s", productId));
                    }
                    wv_info.requestFocus();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    final View vInfoView = rootView.findViewById(R.id.v_info);
                    if (vInfoView!=null) {
                        // The info panel slides in from half of infoWebUpScale down to 0. The
                        // panel counts as shown, and the busy flag clears, only when this second
                        // animation ends.
                        ViewAnimationHelper.move(vInfoView, 500, infoWebUpScale / 2, 0, new AnimatorListenerAdapter() {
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
            animatorSet.start();
        } else {
            // Hiding runs in reverse order. The info panel slides away first, and its end listener
            // starts this set, so the controls and center cover move only after the panel is gone.
            final AnimatorSet animatorSet = new AnimatorSet();
            if (bottomControlLayout != null)
                animatorSet.play(ViewAnimationHelper.move(bottomControlLayout, 500, -bottomControlLayout.getHeight(), 0, new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomControlLayout.setVisibility(View.GONE);
                    }
                }));
            if (!playbackEnded && centerUI != null)
                animatorSet.play(ViewAnimationHelper.fadeIn(centerUI, 500, null));
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    controlAnimationPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The pending hide is cancelled before restarting the panel timer, so only one
                    // hide runnable is queued.
                    rootView.removeCallbacks(hidePanelRunnable);
                    rootView.findViewById(R.id.btn_info).setSelected(false);
                    rootView.findViewById(R.id.wv_info).clearFocus();
                    startPanelTimer();
                    isInfoShown = false;
                    controlAnimationPlaying = false;
                }
            });
            final View vInfoView = rootView.findViewById(R.id.v_info);
            // If v_info is missing, the set is never started, so the controls stay up and
            // isInfoShown stays true.
            if (vInfoView != null) {
                ViewAnimationHelper.move(vInfoView, 500, 0, infoWebUpScale / 2, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        WebView wv_info = rootView.findViewById(R.id.wv_info);
                        // Loading a blank page stops the overlay page before the view is hidden.
                        wv_info.loadUrl("about:blank");
                        vInfoView.setVisibility(View.GONE);
                        animatorSet.start();
                    }
                }).start();
            }
            if (mode == PlayerMode.TVBox) {
                rootView.findViewById(R.id.btn_play_pause).requestFocus();
            }
        }
    }

    /**
     * Builds the listener that connects player events to this UI. createPlayer passes a new one
     * each time, and minimizePlayer and castToChrome clear it.
     */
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
                    // The lists read here are the ones the pickers and the cast tracks use later.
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
                    // Settings availability is computed again now that both track lists are known.
                    toggleSettingsVisibility(getCurrentItemType());
                } else if (infoType == NMAFMediaPlayerControllerBaseClass.InfoType.DurationChanged) {
                    // Duration changes are only logged here.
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

            // Nothing needs to happen before prepare.
            @Override
            public void onBeforePrepare(NMAFMediaPlayerControllerBaseClass nmafMediaPlayerControllerBaseClass) {

            }

            @Override
            public void onPlaybackReady(NMAFMediaPlayerControllerBaseClass.PlaylistItem playlistItem) {
                Log.i(LOGTAG, "About to stream " + playlistItem);
                // The player is ready, so initUI, which returns while this flag is set, can now
                // build the controls.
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

                // Extra ready work, such as marking the channel in the live list, runs last.
                onPlaybackReadyExtra(playlistItem);
            }

            // Applies the same overlay rules as onPlaybackReady to the next playlist item, without
            // rebuilding the UI.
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
                // Any status change clears the end-of-playback labels: replay is hidden and the
                // current time is shown again.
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

            // Per-item completion needs no work; the end of the whole playback is handled in
            // onPlaybackFinished.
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
                    // A concurrent-control failure is reported with its own code 20019 instead of
                    // the generic 10007.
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

    /**
     * Sets the error flag right away, but the teardown is posted to the main looper so it runs
     * after the current call returns. The Handler is bound to the calling thread's looper, so this
     * has to be called on a thread that has one.
     */
    private void onError(int error) {
        mErrorOccured = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Stops the player and keeps the returned bookmark. castBookmark is then reset to
                // -1 so the same cast position is not handed over a second time.
                savedBookmark = NMAFMediaPlayerUIHelper.getInstance().stopPlayer(castBookmark);
                castBookmark = -1;
                Constants.isPlayerFragmentLoading = false;
                rootView.findViewById(R.id.upperControlLayout).setVisibility(View.VISIBLE);
                if (getActivity() instanceof NMAFPlayerBaseActivity) {
                    // Only the first error code is kept. Later errors still reach
                    // mediaPlayerErrorDidOccur with their own value, but the code recorded on the
                    // activity stays the first non-zero one.
                    if(playerErrorCode == 0) {
                        playerErrorCode = error;
                    }
                    ((NMAFPlayerBaseActivity)getActivity()).playerErrorCode = playerErrorCode;
                    ((NMAFPlayerBaseActivity)getActivity()).mediaPlayerErrorDidOccur(error);
                }
                handleOnError();
            }
        }, 0);

    }

    /**
     * Any earlier timer is cancelled before a new one is scheduled, so two timers never run at
     * once. The executor is created again only if it is missing or already terminated, so a
     * shut-down executor that has not finished terminating would reject the new schedule.
     */
    private void initVastTimer() {
        if (vastTimer != null) {
            vastTimer.cancel(true);
        }
        if (vastTimerTask == null || vastTimerTask.isTerminated()) {
            vastTimerTask = Executors.newSingleThreadScheduledExecutor();
        }
        // Fires every 500 ms on the background thread, starting at once. The work is moved to the
        // UI thread because vastTimerRunnable touches views. Ticks are skipped while the fragment
        // is detached, which avoids using a null activity.
        vastTimer = vastTimerTask.scheduleAtFixedRate(new Runnable() {
            public void run() {
                Log.d("vastTime", System.currentTimeMillis() + "");
                if (getActivity() != null && isAdded()) {
                    getActivity().runOnUiThread(vastTimerRunnable);
                }
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds or refreshes the controls for the current item: wiring for main content or Remote
     * mode, per-mode brightness, volume and TV box styling, the info web view, the title, the
     * replay state and the watermark, and then shows the controls. It runs when the player is
     * ready, after an ad ends, and when createPlayer rebinds an existing player.
     */
    private void initUI(NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType currentItemType) {
        // initUI does nothing while the player fragment is still loading or the fragment is not
        // attached, because it needs rootView, resources and the activity.
        if (Constants.isPlayerFragmentLoading) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        Log.d(TAG, "initUI()" + currentItemType.name());

        // Controls and gestures are wired only for main content that is actually playing, or for
        // any item in Remote mode. Other items still get the title, info and watermark updates
        // further down.
        if ((currentItemType == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main && isPrimaryContentPlaying()) || mode == PlayerMode.Remote) {
            // Start-over is offered for on-demand content always, and for live content only when
            // it is enabled.
            setupStartOverUI(getDuration(), !isLive || isStartOverEnabled);
            // Setting a touch listener replaces any earlier one, so repeated initUI calls do not
            // stack handlers.
            rootView.findViewById(R.id.playerControlLayout).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    NMAFMediaPlayerController player = NMAFMediaPlayerUIHelper.getInstance().getPlayer();
                    if (player != null && player.isPrimaryContentPlaying()) {
                        // Gestures are consumed only while primary content plays. Returning false
                        // otherwise lets touches reach other handlers, for example during ads.
                        detector.onTouchEvent(motionEvent);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            rootView.findViewById(R.id.btn_play_pause).setOnClickListener(this);

            rootView.findViewById(R.id.btn_replay).setOnClickListener(this);
            // Replay is disabled here and enabled again further down when playback has ended.
            Utils.disableView(rootView.findViewById(R.id.btn_replay));
            rootView.findViewById(R.id.btn_minimize).setOnClickListener(this);
            Utils.enableView(rootView.findViewById(R.id.btn_more));
            rootView.findViewById(R.id.btn_more).setOnClickListener(this);
            rootView.findViewById(R.id.btn_groupwatch).setOnClickListener(this);
            rootView.findViewById(R.id.tv_duration).setVisibility(View.VISIBLE);
            if (mode == PlayerMode.Local) {
                Utils.enableView(rootView.findViewById(R.id.v_brightness));
                Utils.enableView(rootView.findViewById(R.id.v_volume));
                Utils.enableView(rootView.findViewById(R.id.btn_groupwatch));
                sbBrightness = (SeekBar) rootView.findViewById(R.id.seekBar_brightness);
                sbVolume = (SeekBar) rootView.findViewById(R.id.seekBar_volume);
                // The window attributes are fetched once and reused by the listener, which changes
                // only screenBrightness before applying them.
                final WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                // Keep this maximum in step with the +20 offset used wherever progress becomes
                // brightness; together they cap screenBrightness at 1.0.
                sbBrightness.setMax(80);
                setDefaultBrightness();
                sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isSeekbarTouching = false;
                        startPanelTimer();
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isSeekbarTouching = true;
                    }

                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (mode != PlayerMode.Remote) {
                            // The bar runs 0..80 and is shifted by 20, so the window brightness
                            // stays within 0.20..1.00 and the screen can never be set fully dark.
                            // Example: progress 0 gives 0.20, progress 80 gives 1.00.
                            layoutParams.screenBrightness = ((float) (progress + 20)) / 100.0f;
                            // Guarded so that no window brightness is applied when playing to a
                            // remote device.
                            getActivity().getWindow().setAttributes(layoutParams);
                        }
                        if (fromUser) {
                            rootView.removeCallbacks(hidePanelRunnable);
                        }
                    }
                });

                // Without the audio service the volume row is disabled and no volume listener is
                // installed.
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

                            if (mode == PlayerMode.Remote) {
                                if (ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
                                    if (fromUser) {
                                        // The cast session takes a linear volume from 0.0 to 1.0,
                                        // so the 0..100 bar value is divided by 100.
                                        double am_vol_linear = (double) progress / 100;
                                        try {
                                            ChromecastHelper.getInstance(getActivity()).getSessionManager().getCurrentCastSession().setVolume(am_vol_linear);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            } else {
                                if (fromUser) {
                                    // Reverses the percentage mapping with integer division, which
                                    // rounds down. Example: max 15 and progress 60 gives 900/100 =
                                    // 9. Small progress values can land on volume 0.
                                    int actualVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * progress / 100;
                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                            actualVolume, 0);
                                }
                            }
                            if (fromUser) {
                                rootView.removeCallbacks(hidePanelRunnable);
                            }
                        }
                    });
                }
            } else if (mode == PlayerMode.TVBox) {
                Utils.disableView(rootView.findViewById(R.id.v_brightness));
                Utils.disableView(rootView.findViewById(R.id.v_volume));
                Utils.disableView(rootView.findViewById(R.id.btn_groupwatch));
                SeekBar progressBar = rootView.findViewById(R.id.seekBar);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_white));
                progressBar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_white));
                rootView.findViewById(R.id.v_time_seek).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        // Looks up the bar inside the focused container, so the tint follows the
                        // D-pad focus on the TV box.
                        SeekBar seekBar = view.findViewById(R.id.seekBar);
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
                Utils.disableView(rootView.findViewById(R.id.btn_groupwatch));
            }

            // Tapping the info panel closes it through onClick.
            rootView.findViewById(R.id.v_info).setOnClickListener(this);

            WebView wv_info = rootView.findViewById(R.id.wv_info);
            wv_info.setBackgroundColor(Color.TRANSPARENT);
            wv_info.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // JavaScript is enabled for the overlay pages, while remote web contents debugging is
            // turned on only for debuggable builds.
            wv_info.getSettings().setJavaScriptEnabled(true);
            wv_info.getSettings().setUseWideViewPort(true);
            if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                WebView.setWebContentsDebuggingEnabled(true);
            wv_info.setWebChromeClient(new WebChromeClient());
            wv_info.setWebViewClient(webViewClient);
        }

        // Slates, target videos and ads hide the bottom bar and center cover and clear the title.
        if (currentItemType != NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
            rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.center_cover).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.tv_player_title)).setText("");
        } else {
            if (currentProgram != null) {
                ((TextView) rootView.findViewById(R.id.tv_player_title)).setText(((BasicCheckoutModels.NMAFCheckoutDataImpl)NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutRequest instanceof DataModels.NMAFOTTGetLiveMatchInputModel? title : currentProgram.name);
            } else {
                ((TextView) rootView.findViewById(R.id.tv_player_title)).setText(title);
            }


            rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
        }

        // The minimize button is disabled in every case here, even when its click listener was set
        // above.
        Utils.disableView(rootView.findViewById(R.id.btn_minimize));
        AppCompatImageView infoBtn = rootView.findViewById(R.id.btn_info);
        // The info button is disabled for local checkouts, the TV box, non-main items, live
        // content, or while primary content is playing.
        if (isLocalCheckout() || mode == PlayerMode.TVBox || currentItemType != NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main || isPrimaryContentPlaying() || isLive) {
            if (getActivity() != null) {
                ImageViewCompat.setImageTintList(infoBtn, ContextCompat.getColorStateList(getActivity(), R.color.tint_selector));
            }
            Utils.disableView(infoBtn);
        } else {
            Utils.enableView(infoBtn);
            ImageViewCompat.setImageTintList(infoBtn, ContextCompat.getColorStateList(getActivity(), R.color.tint_inside_element_selector));
            infoBtn.setOnClickListener(this);
        }

        toggleSettingsVisibility(currentItemType);

        // When playback has ended, the seek bar is pinned to its end and replay is offered in
        // place of the current-time display.
        if (playbackEnded) {
            Utils.enableView(rootView.findViewById(R.id.btn_replay));
            SeekBar seekBar = rootView.findViewById(R.id.seekBar);
            seekBar.setProgress(seekBar.getMax());
            Utils.enableView(rootView.findViewById(R.id.btn_replay));
            rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
            rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
        } else {
            Utils.disableView(rootView.findViewById(R.id.btn_replay));
        }

        if (currentItemType == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
            // Removing the callback first keeps showNpidRunnable from being queued twice. If the
            // NPID is already showing, it is refreshed 10 s later; otherwise it is shown at once.
            rootView.removeCallbacks(showNpidRunnable);
            if (rootView.findViewById(R.id.tv_npid).getVisibility() == View.VISIBLE) {
                rootView.postDelayed(showNpidRunnable, 10000);
            } else {
                rootView.post(showNpidRunnable);
            }
            showWatermark();
        } else {
            rootView.removeCallbacks(showNpidRunnable);
            tv_npid.setVisibility(View.GONE);
        }

        // The controls are shown for every item type, while the center controls appear only for
        // main content.
        applyAnimation(true, currentItemType == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main);
    }

    /**
     * Enables btn_more when the settings panel has something to offer. In Remote mode that means a
     * main item from a non-local checkout; locally it means a main item once both track lists are
     * known.
     */
    private void toggleSettingsVisibility(NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType currentItemType) {
        // In Remote mode the choice uses getCurrentItemType() instead of the parameter, and it
        // never looks at the track lists.
        if (mode == PlayerMode.Remote) {
            if (getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
                if (isLocalCheckout()) {
                    Utils.disableView(rootView.findViewById(R.id.btn_more));
                } else {
                    Utils.enableView(rootView.findViewById(R.id.btn_more));
                }
            } else {
                Utils.disableView(rootView.findViewById(R.id.btn_more));
            }

        } else {
            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                if (currentItemType == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
                    // Returns early, leaving btn_more as it was, until both the audio track list
                    // and the subtitle list are known.
                    if (audioTrackInfos == null || subtitleConfigItems == null) {
                        return;
                    }
                    // Example: two audio tracks make isAudioMultiLanguage true, and a single track
                    // makes it false.
                    boolean isAudioMultiLanguage = !Utils.isArrayEmpty(audioTrackInfos) && audioTrackInfos.length > 1;
                    // Despite its name, this is true when subtitles exist.
                    boolean isSubtitlesUnavaliable = !(Utils.isArrayEmpty(subtitleConfigItems) || subtitleConfigItems.length <= 0);
                    Log.d(NMAFBasicCheckout.LOGTAG, "Subtitle length: " + subtitleConfigItems.length);
                    if (subtitleConfigItems.length > 0) {
                        Log.d(NMAFBasicCheckout.LOGTAG, "Subtitles: " + subtitleConfigItems[0].code);
                    }
                    // For a local checkout, the settings button is shown only when there is more
                    // than one audio track or at least one subtitle.
                    if (isLocalCheckout() && !isAudioMultiLanguage && !isSubtitlesUnavaliable) {
                        Utils.disableView(rootView.findViewById(R.id.btn_more));
                    } else {
                        Utils.enableView(rootView.findViewById(R.id.btn_more));
                    }

                } else {
                    Utils.disableView(rootView.findViewById(R.id.btn_more));
                }


            } else {
                Utils.disableView(rootView.findViewById(R.id.btn_more));
            }
        }
    }

    /**
     * Reads the music stream level into the volume bar. initUI calls it, and so does the headset
     * plug broadcast, since the stream level can change when a headset is plugged in.
     */
    private void initVolumeSeekbar() {
        sbVolume = (SeekBar) rootView.findViewById(R.id.seekBar_volume);
        if (audioManager != null && sbVolume != null) {
            int actualVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Turns the stream volume into a 0..100 percentage for the bar. Example: volume 9 of a
            // maximum of 15 gives round(0.6*100) = 60. A maximum of 0 would give a float division
            // result of NaN or Infinity before rounding.
            int am_vol_linear = Math.round(((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / actualVolume) * 100);
            sbVolume.setMax(100);
            sbVolume.setProgress(am_vol_linear);
        }
    }

    private void setDefaultBrightness() {
        // A non-negative value means the default was already worked out, so later initUI calls
        // keep the user's level instead of resetting it. This only works if the field starts out
        // negative.
        if (defaultBrightness >= 0) {
            return;
        }
        SeekBar seekBar = rootView.findViewById(R.id.seekBar_brightness);
        final WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        float curBrightnessValue = 0;
        try {
            // Fallback used when the system is in automatic mode or the setting can't be read; it
            // maps to a window brightness of 0.60.
            defaultBrightness = 40;
            // Only read the system brightness when the system is in manual brightness mode
            if (android.provider.Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            } else {
                curBrightnessValue = android.provider.Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                // Maps the system brightness range 0..255 onto the 0..80 seek bar, whose value v
                // means window brightness (v+20)/100. Example: system value 153 gives 153/255*100
                // = 60, minus 20 = 40, so the bar shows 40 and the window gets 0.60. Values below
                // about 51 would go negative and are clamped to 0 on the next lines.
                defaultBrightness = (int) (curBrightnessValue / (float) 255 * 100) - 20;
                if (defaultBrightness < 0) {
                    defaultBrightness = 0;
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        layoutParams.screenBrightness = ((float) (defaultBrightness + 20)) / 100;
        getActivity().getWindow().setAttributes(layoutParams);
        seekBar.setMax(80);
        seekBar.setProgress(defaultBrightness);
    }

    /**
     * Applies the track ids captured by getCurrentCastingTracks to currentSubtitle, currentTrack
     * and currentBitrate. initPanel calls it in Remote mode.
     */
    private void initCurrentTrackFromCastback() {
        if (tempSubtitleId != -1) {
            if (tempSubtitleId == 0) {
                currentSubtitle = null;
                tempSubtitleId = -1;
            } else if (subtitleConfigItems != null) {
                // Cast subtitle ids are 1-based with 0 meaning off, so id n maps to
                // subtitleConfigItems[n - 1]. If the items are not loaded yet the id stays pending
                // for the next initPanel call.
                if (subtitleConfigItems.length > tempSubtitleId - 1) {
                    currentSubtitle = subtitleConfigItems[tempSubtitleId - 1];
                }
                tempSubtitleId = -1;
            }
        }
        if (tempAudioId != -1) {
            if (audioTrackInfos != null) {
                // Cast audio ids are 0-based, matching the track ids sent in the audio picker. An
                // out-of-range id is dropped without changing currentTrack.
                if (audioTrackInfos.length > tempAudioId) {
                    currentTrack = audioTrackInfos[tempAudioId];
                }
                tempAudioId = -1;
            }
        }
        if (tempQualityId != -1) {
            if (tempQualityId == 0) {
                currentBitrate = NMAFMediaPlayerUIHelper.getHighBitrate();
            } else {
                // Any nonzero cast quality id means medium, which is pinned at 960000 bps; 0 means
                // high.
                currentBitrate = 960000;
            }
            tempQualityId = -1;
        }
    }

    /**
     * Fills the settings panel with the audio, subtitle and quality pickers. Each picker starts on
     * what plays now and gets a PickerListener stored in its tag, so onKeyEvent can apply a change
     * on key up. onClick calls this before showing the panel and ignores any failure.
     */
    private void initPanel() {
        Log.d(TAG, "initPanel()");
        TextView tv_audio = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.tv_audio);
        tv_audio.setText(tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.title_audio));

        TextView tv_subtitle = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.tv_subtitle);
        tv_subtitle.setText(tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.title_subtitle));

        TextView tv_quality = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.tv_quality);
        tv_quality.setText(tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.title_quality));

        Utils.enableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.btn_more_close));
        rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.btn_more_close).setOnClickListener(this);

        // Pending cast selections are resolved before the pickers are built, so their defaults
        // reflect what the receiver is playing.
        if (mode == PlayerMode.Remote) {
            initCurrentTrackFromCastback();
        }

        // Empty arrays keep the pickers valid when a section has no entries.
        String[] ary_audio = new String[0];
        String[] ary_subtitle = new String[0];
        int defaultValue_audio = -1;
        int defaultValue_subtitle = -1;
        int defaultValue_quality = 0;

        // -----------
        // Audio Track
        // -----------
        if (!Utils.isArrayEmpty(audioTrackInfos) && audioTrackInfos.length > 1) {
            Utils.enableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_audio));
            rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_audio).setOnFocusChangeListener(pickOnFocusChangeListener);

            if (audioTrackInfos != null && audioTrackInfos.length > 0) {
                ary_audio = new String[audioTrackInfos.length];
                for (int i = 0; i < ary_audio.length; i++) {
                    // Rows are numbered labels, not track names: two tracks give the audio title
                    // followed by " 1" and " 2".
                    ary_audio[i] = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.title_audio) + " " + (i + 1);

                    if (currentTrack != null && currentTrack.code.equals(audioTrackInfos[i].code)) {
                        defaultValue_audio = i;
                    }
                }
            }

            NumberPicker audio_value = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.np_audio);
            audio_value.setWrapSelectorWheel(false);
            if (mode == PlayerMode.TVBox) {
                audio_value.setBackgroundResource(com.obmemex.nowtv.nmaf.ui.R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(audio_value, Color.TRANSPARENT);
            audio_value.setDisplayedValues(ary_audio);
            audio_value.setMaxValue(ary_audio.length - 1);

            // A current track that is not in the list leaves the picker on the first row.
            if (defaultValue_audio == -1) {
                audio_value.setValue(0);
            } else {
                audio_value.setValue(defaultValue_audio);
            }

            // Add both scroll and value-change listeners to the picker

            PickerListener pickerListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    // Changes are applied only while btn_more is visible, and only when the index
                    // actually moves. The scroll and value-change callbacks can both fire for one
                    // selection, and previousAudioIndex keeps a track from being applied twice.
                    if (rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.btn_more).getVisibility() == View.VISIBLE
                            && picker.getMaxValue() > 0 && picker.getValue() != previousAudioIndex) {
                        previousAudioIndex = picker.getValue();
                        // The picker row is the array index, which is also the cast audio track id
                        // built in remotePlayerLoadVideo.
                        currentTrack = audioTrackInfos[previousAudioIndex];
                        RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();

                        if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote && client != null) {
                            client.setActiveMediaTracks(new long[]{previousAudioIndex});
                        } else {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setAudioTrack(currentTrack);
                        }
                        // The chosen code is posted on the EventBus for any subscriber.
                        EventBus.getDefault().post(new SetAudioEvent(currentTrack.code));
                    }
                }
            };
            audio_value.setOnScrollListener(pickerListener);
            audio_value.setOnValueChangedListener(pickerListener);
            audio_value.setTag(pickerListener);
            // Seeding the previous index with the initial value keeps the first callback from
            // reapplying the track already playing.
            previousAudioIndex = audio_value.getValue();
        } else {
            Utils.disableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_audio));
        }

        // --------
        //  Subtitle
        // --------
        if (!Utils.isArrayEmpty(subtitleConfigItems) && subtitleConfigItems.length > 0) {
            Utils.enableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_subtitle));
            rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_subtitle).setOnFocusChangeListener(pickOnFocusChangeListener);

            NumberPicker subtitle_value = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.np_subtitle);
            subtitle_value.setWrapSelectorWheel(false);
            if (mode == PlayerMode.TVBox) {
                subtitle_value.setBackgroundResource(com.obmemex.nowtv.nmaf.ui.R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(subtitle_value, Color.TRANSPARENT);

            // currently shown subtitle, null when subtitles are off
            SubtitleConfig.SubtitleConfigItem subtitleCache_current = null;
            // With subtitleNotShown set, subtitleCache_current stays null and the picker starts on
            // the off row.
            if (!subtitleNotShown) {
                subtitleCache_current = currentSubtitle;
                // When no subtitle was chosen in this panel, the player's current subtitle gives
                // the initial row, unless subtitleNotShown forces off.
                if (subtitleCache_current == null)
                    subtitleCache_current = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
            }

            if (subtitleConfigItems != null && subtitleConfigItems.length > 0) {
                // store readable string for picker, with "off" as the last entry
                String dlang = NMAFLanguageUtils.getSharedInstance().getLanguage();
                ary_subtitle = new String[subtitleConfigItems.length + 1];
                for (int i = 0; i < ary_subtitle.length - 1; i++) {
                    if (dlang != null && dlang.startsWith("zh"))
                        ary_subtitle[i] = subtitleConfigItems[i].zh;
                    else
                        ary_subtitle[i] = subtitleConfigItems[i].en;

                    if (subtitleCache_current != null && subtitleConfigItems[i].code.equals(subtitleCache_current.code)) {
                        defaultValue_subtitle = i;
                    }
                }
                ary_subtitle[ary_subtitle.length - 1] = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.subtitle_off);
            }

            // With no active subtitle the picker starts on off. With a subtitle that is not in the
            // list, defaultValue_subtitle stays -1 and the picker falls back to row 0.
            if (subtitleCache_current == null) {
                defaultValue_subtitle = ary_subtitle.length - 1;
            }

            if (ary_subtitle.length > 0) {
                subtitle_value.setDisplayedValues(ary_subtitle);
                subtitle_value.setMaxValue(ary_subtitle.length - 1);

                if (defaultValue_subtitle == -1) {
                    subtitle_value.setValue(0);
                } else {
                    subtitle_value.setValue(defaultValue_subtitle);
                }
            } else {
                Log.d(NMAFBasicCheckout.LOGTAG, "ary_subtitle.length " + ary_subtitle.length);
            }

            // Add both scroll and value-change listeners to the picker

            PickerListener pickerListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    // As with the audio picker, a change is applied only while btn_more is visible
                    // and the row differs from the last one applied.
                    if (rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.btn_more).getVisibility() == View.VISIBLE
                            && picker.getValue() != previousSubtitleIndex) {
                        previousSubtitleIndex = picker.getValue();
                        if (picker.getMaxValue() > 0) {
                            // The last row is always the appended off entry, so choosing the max
                            // value turns subtitles off instead of indexing past
                            // subtitleConfigItems.
                            if (previousSubtitleIndex == picker.getMaxValue()) {
                                turnSubtitleOff();
                                EventBus.getDefault().post(new SetSubtitleEvent("off"));
                            } else {
                                subtitleNotShown = false;
                                currentSubtitle = subtitleConfigItems[previousSubtitleIndex];
                                RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();

                                if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote && client != null) {
                                    // Cast subtitle track ids are offset by 100 and 1-based:
                                    // picker index 2 becomes track id 103. Audio uses the bare
                                    // index and quality uses 200/201, so the three ranges must not
                                    // overlap.
                                    client.setActiveMediaTracks(new long[]{previousSubtitleIndex + CastVideoProvider.TRACK_ID_MASK_SUBTITLE + 1});
                                } else {
                                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(currentSubtitle);
                                }
                                EventBus.getDefault().post(new SetSubtitleEvent(currentSubtitle.code));
                            }
                        }
                    }
                }
            };
            subtitle_value.setOnScrollListener(pickerListener);
            subtitle_value.setOnValueChangedListener(pickerListener);
            subtitle_value.setTag(pickerListener);
            previousSubtitleIndex = subtitle_value.getValue();

        } else {
            Utils.disableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_subtitle));
        }

        // --------
        //  Quality
        // --------
        if (isLocalCheckout()) {
            Utils.disableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_quality));
        } else {
            Utils.enableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_quality));
            rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_quality).setOnFocusChangeListener(pickOnFocusChangeListener);

            NumberPicker value = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.np_quality);
            value.setWrapSelectorWheel(false);
            if (mode == PlayerMode.TVBox) {
                value.setBackgroundResource(com.obmemex.nowtv.nmaf.ui.R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(value, Color.TRANSPARENT);

            List<String> displayList = new ArrayList<>();

            // qualityTracks is rebuilt on every initPanel so it stays index-aligned with
            // displayList.
            if (qualityTracks == null) {
                qualityTracks = new ArrayList<>();
            } else {
                qualityTracks.clear();
            }

            // A cast session offers two fixed rows, high (auto) and medium, matching the two
            // bitrate tracks sent with every remote load.
            if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote) {
                String auto = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.auto);
                String med = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.medium);
                String high = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.high);

                displayList.add(String.format("%s(%s)", high, auto));
                displayList.add(med);

                defaultValue_quality = 0;
            } else {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                    // This local currentTrack is the player's current quality, not the audio track
                    // field of the same name. When it is null, only the Auto row is offered.
                    final NMAFMediaPlayerQuality currentTrack = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getQuality();
                    String auto = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.auto);
                    List<NMAFMediaPlayerQuality> qualities;
                    if (currentTrack == null) {
                        qualities = new ArrayList<>();
                    } else {
                        qualities = Arrays.asList(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getQualities());
                    }


                    displayList.add(auto);
                    // Index 0 of qualityTracks is null to mirror the Auto row, so picker index i
                    // maps directly to qualityTracks.get(i) and setQuality(null) selects adaptive
                    // playback.
                    qualityTracks.add(null);

                    if (!Utils.isEmptyArray(qualities) && qualities.size() > 1) {
                        Collections.sort(qualities, new Comparator<NMAFMediaPlayerQuality>() {
                            public int compare(NMAFMediaPlayerQuality v1, NMAFMediaPlayerQuality v2) {
                                return Long.compare(v2.bitrate, v1.bitrate);
                            }
                        });
                        // Sorted highest bitrate first, so each tier keeps its best track. maxSize
                        // counts the Auto entry: with five qualities, min(5, 3) + 1 = 4.
                        int maxSize = (Math.min(qualities.size(), 3) + 1);

                        // bitrates taken per tier: at most one track each for >= 6M, >= 2.4M and >= 1.2M
                        double[] slots = {0, 0, 0};
                        List<Integer> heights = new ArrayList<>();
                        // Worked example, with bitrates sorted 8M, 5M, 3M, 1.5M and 0.8M: 8M fills
                        // slot 0 and 5M fills slot 1. 3M is skipped because slot 1 already holds
                        // its tier, 1.5M fills slot 2, and the scan then stops. The result is Auto
                        // plus three rows.
                        collect:
                        for (int i = 0; i < qualities.size(); i++) {
                            // The loop stops once the list holds more than maxSize entries, when
                            // the highest bitrate is at or below 1.2M (no tier applies, so only
                            // Auto is offered), or once all three tier slots are filled.
                            if (qualityTracks.size() > maxSize
                                    || (i == 0 && qualities.get(i).bitrate <= 1.2E06)
                                    || slots[2] > 0) break;
                            final NMAFMediaPlayerQuality track = qualities.get(i);
                            // A height already shown is skipped so the picker never lists two rows
                            // with the same resolution; height 0 means unknown and is never
                            // treated as a duplicate.
                            if (track.height == 0 || !heights.contains(track.height)) {
                                boolean existed = false;
                                int slot = 0;
                                // Each slot holds the bitrate of the first track taken for a tier.
                                // A track whose tier already owns a slot is skipped; otherwise it
                                // takes the first empty slot. A track under 1.2M meeting a filled
                                // sub-1.2M slot ends the whole scan.
                                for (int j = 0; j < slots.length; j++) {
                                    if (slots[j] > 0) {
                                        if (track.bitrate >= 6E06) {
                                            if (slots[j] >= 6E06) {
                                                existed = true;
                                                slot = j;
                                                break;
                                            }
                                        } else if (track.bitrate >= 2.4E06) {
                                            if (slots[j] >= 2.4E06 && slots[j] < 6E06) {
                                                existed = true;
                                                slot = j;
                                                break;
                                            }
                                        } else if (track.bitrate >= 1.2E06) {
                                            if (slots[j] >= 1.2E06 && slots[j] < 2.4E06) {
                                                existed = true;
                                                slot = j;
                                                break;
                                            }
                                        } else if (slots[j] < 1.2E06) {
                                            break collect;
                                        }
                                    } else if (slots[j] == 0) {
                                        slot = j;
                                        break;
                                    }
                                }
                                if (!existed) {
                                    qualityTracks.add(track);
                                    slots[slot] = track.bitrate;
                                    if (track.height != 0)
                                        heights.add(track.height);
                                }
                            }
                        }

                        for (int i = 1; i < qualityTracks.size(); i++) {
                            NMAFMediaPlayerQuality quality = qualityTracks.get(i);
                            if (qualityTracks.get(i) == null) continue;
                            Log.d("qualityTracks", " qualityTracks " + i + ":" + quality.bitrate);

                            // A track is preselected only when the player is not in ABR mode; in
                            // ABR mode the picker stays on Auto at index 0.
                            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isABR() == false && currentTrack != null && quality.bitrate == currentTrack.bitrate) {
                                defaultValue_quality = i;
                            }

                            if (quality.height > 0) {
                                // Example: height 1080 gives "1080p (HD)" and height 2160 gives
                                // "2160p (4K)".
                                displayList.add(quality.height + getQualityAppend(quality.height));
                            } else {
                                // Tracks without a height fall back to a label from quality_arr by
                                // picker index, so quality_arr must have an entry for every index
                                // up to maxSize.
                                displayList.add(tryGetString(quality_arr[i]));
                            }
                        }
                    }
                }
            }

            if (displayList.size() == 0) {
                value.setVisibility(View.GONE);
            } else {
                value.setVisibility(View.VISIBLE);
                value.setValue(-1);
                value.setMaxValue(0);
                value.setDisplayedValues(displayList.toArray(new String[0]));
                // The display list is replaced before the max is raised; shrinking max to 0 and
                // value first keeps NumberPicker from rejecting a displayed array shorter than the
                // old range, which it checks against maxValue - minValue + 1.
                value.setMaxValue(displayList.size() - 1);

                // Both indexes are clamped because the quality list can shrink between calls, and
                // setValue would otherwise target a row that no longer exists.
                if (previousQualityIndex >= displayList.size()) {
                    previousQualityIndex = 0;
                }
                if (defaultValue_quality >= displayList.size()) {
                    defaultValue_quality = 0;
                }

                if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote) {
                    // On a cast session the last chosen row is restored, since the receiver's
                    // quality is not read back; -1 is clamped to the first row.
                    if (previousQualityIndex == -1)
                        previousQualityIndex = 0;
                    value.setValue(previousQualityIndex);
                } else {
                    value.setValue(defaultValue_quality);
                }
                // Add both scroll and value-change listeners to the picker

                PickerListener pickerListener = new PickerListener() {
                    @Override
                    public void update(NumberPicker picker) {
                        if (rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.btn_more).getVisibility() == View.VISIBLE) {
                            previousQualityIndex = picker.getValue();
                            if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote) {
                                RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();

                                if (client != null) {
                                    if (picker.getValue() == 0) {
                                        // Quality on a cast session is chosen through fixed track
                                        // ids, 200 for high/auto at index 0 and 201 for medium,
                                        // matching the two rows built for Remote mode.
                                        client.setActiveMediaTracks(new long[]{CastVideoProvider.TRACK_ID_MASK_BITRATE});
                                    } else {
                                        client.setActiveMediaTracks(new long[]{CastVideoProvider.TRACK_ID_MASK_BITRATE + 1});
                                    }
                                }
                            } else if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                                // When the first child is the picker's EditText, it is shown at 16
                                // dip before the quality is applied.
                                if (picker.getMaxValue() > 0) {
                                    View textView = picker.getChildAt(0);
                                    if (textView instanceof EditText) {
                                        textView.setVisibility(View.VISIBLE);
                                        ((EditText) textView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                    }
                                    // Picker index equals list index because of the leading null
                                    // entry; index 0 passes null for Auto.
                                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().setQuality(qualityTracks.get(previousQualityIndex));
                                }
                            }
                        }
                    }
                };
                value.setOnScrollListener(pickerListener);
                value.setOnValueChangedListener(pickerListener);
                value.setTag(pickerListener);
            }
        }
    }


    private void turnSubtitleOff() {
        // Both fields are reset before any player call so the UI records "off" even if the remote
        // or local call then does nothing.
        currentSubtitle = null;
        subtitleNotShown = true;
        RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
        // Subtitles are only turned off on the cast receiver when a cast session is connected, the
        // fragment is in Remote mode and a client exists; in every other case the local player's
        // subtitle is cleared.
        if(ChromecastHelper.getInstance(getActivity()).isCastConnected() &&
                mode == PlayerMode.Remote && client != null) {
            // The value 100 is passed as the only active track ID; it needs to be an ID that
            // matches no subtitle track on the cast receiver so none ends up shown.
            client.setActiveMediaTracks(new long[] {100});
        } else {
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(null);
        }
    }

    /**
     * Disabled when playback ends and enabled again when playback is ready or playing, so the
     * pickers cannot change tracks on a finished item.
     */
    private void setSettingOptionEnable(boolean enabled) {
        rootView.findViewById(R.id.np_subtitle).setEnabled(enabled);
        rootView.findViewById(R.id.np_audio).setEnabled(enabled);
        rootView.findViewById(R.id.np_quality).setEnabled(enabled);
    }


    /**
     * Hides the controls and closes the info panel at once, without its slide animation.
     */
    private void hideControlPanel() {
        // Focus is cleared first so a hidden control does not keep key focus, which matters for
        // TVBox navigation.
        View v = rootView.findFocus();
        if(v != null) {
            v.clearFocus();
        }
        applyAnimation(false, true);
        rootView.findViewById(R.id.v_info).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_info).setSelected(false);
        isInfoShown = false;
    }

    /**
     * Sets up seek buttons, seekbar range and time labels for VOD, live and start-over. Returns
     * without any changes when there is no response data.
     */
    private void setupStartOverUI(long duration, boolean isStartOver) {
        BasicCheckoutModels.GetVideoURLBaseOutputModel dataToPlay = NMAFMediaPlayerUIHelper.getInstance().getResponseData();

        if (dataToPlay == null) return;

        SeekBar seekbar = rootView.findViewById(R.id.seekBar);
        TextView duration_text = rootView.findViewById(R.id.tv_duration);
        TextView current = rootView.findViewById(R.id.tv_current_time);

        // On TVBox the button's label and icon track its focus so the focused button shows as
        // selected. The same listeners are attached again further down, and the later ones replace
        // these.
        if(mode == PlayerMode.TVBox) {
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
        // On VOD both buttons become 10-second jumps with their text labels hidden.
        if (!isLive) {
            Utils.enableView(rootView.findViewById(R.id.btn_10_forward));
            rootView.findViewById(R.id.btn_10_forward).setOnClickListener(this);
            rootView.findViewById(R.id.tv_forward).setVisibility(View.GONE);
            ((ImageView) rootView.findViewById(R.id.iv_forward)).setImageResource(R.drawable.ic_10forward);
            Utils.enableView(rootView.findViewById(R.id.btn_10_backward));
            rootView.findViewById(R.id.btn_10_backward).setOnClickListener(this);
            rootView.findViewById(R.id.tv_backward).setVisibility(View.GONE);
            ((ImageView) rootView.findViewById(R.id.iv_backward)).setImageResource(R.drawable.ic_10backward);
        } else {
            // Start-over controls appear only for live streams that offer start-over and are not
            // being cast. While in start-over, forward returns to live and casting is hidden;
            // otherwise backward starts over.
            if (dataToPlay.isStartOver && mode != PlayerMode.Remote) {
                if (isStartOver) {
                    Utils.enableView(rootView.findViewById(R.id.btn_10_forward));
                    rootView.findViewById(R.id.btn_10_forward).setOnClickListener(this);
                    rootView.findViewById(R.id.tv_forward).setVisibility(View.VISIBLE);
                    ((ImageView) rootView.findViewById(R.id.iv_forward)).setImageResource(R.drawable.ic_startover_reverse);
                    Utils.disableView(rootView.findViewById(R.id.btn_10_backward));

                    if (mediaRouteButton != null) {
                        if(ChromecastHelper.isChromecastEnabled) {
                            mediaRouteButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Utils.enableView(rootView.findViewById(R.id.btn_10_backward));
                    rootView.findViewById(R.id.btn_10_backward).setOnClickListener(this);
                    rootView.findViewById(R.id.tv_backward).setVisibility(View.VISIBLE);
                    ((ImageView) rootView.findViewById(R.id.iv_backward)).setImageResource(R.drawable.ic_startover);
                    Utils.disableView(rootView.findViewById(R.id.btn_10_forward));

                    if (mediaRouteButton != null) {
                        if(ChromecastHelper.isChromecastEnabled) {
                            mediaRouteButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                Utils.disableView(rootView.findViewById(R.id.btn_10_backward));
                Utils.disableView(rootView.findViewById(R.id.btn_10_forward));
            }
        }


        // On plain live, the seekbar spans the program's EPG window in milliseconds, e.g. start
        // 10:00 and end 10:30 gives a max of 1,800,000. Touch events are consumed so the user
        // cannot drag it.
        if (isLive && !isStartOverEnabled) {
            if (currentProgram != null) {
                long start = currentProgram.start;
                long end = currentProgram.end;
                long duration_msec = end - start;
                // A negative span (end before start) leaves the seekbar max as it was.
                if (duration_msec >= 0) {
                    if (seekbar != null) {
                        // The cast to int holds for program spans shorter than about 24 days.
                        seekbar.setMax((int) duration_msec);
                        seekbar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                    }
                }

                duration_text.setText(getLiveTime(new Date(end)));
                current.setText(getLiveTime(new Date(start)));
            } else {
                duration_text.setText("00:00");
                current.setText("00:00");
            }
        } else {
            if (seekbar != null) {
                // For VOD or start-over the max is the media duration, and the bar can only be
                // dragged in start-over.
                seekbar.setMax((int) duration);
                seekbar.setEnabled(isStartOver);
            }
            if (duration_text != null)
                duration_text.setText(Utils.milliSecondToMinute(duration));
        }

        if(mode == PlayerMode.TVBox) {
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

        // The live badge is shown only for plain live, not for start-over or VOD.
        rootView.findViewById(R.id.tv_live).setVisibility(!isLive || isStartOverEnabled ? View.GONE : View.VISIBLE);

    }

    /**
     * Called with playback progress to move the seekbar and time labels and to drive the skip
     * intro/credit UI.
     */
    private void updateTimeSeekbarUI(long position, long duration, boolean isStartOver) {
        SeekBar seekbar = rootView.findViewById(R.id.seekBar);

        if (seekbar == null) return;

        // The bottom controls come back only for main content with the upper panel shown and info
        // closed, so they stay in step with the upper panel.
        if(!isInfoShown &&
                getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main &&
                rootView.findViewById(R.id.upperControlLayout).getVisibility() == View.VISIBLE &&
                rootView.findViewById(R.id.bottomControlLayout).getVisibility() != View.VISIBLE) {
            rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.VISIBLE);
        }

        if (isLive && !isStartOverEnabled) {
            if (currentProgram != null) {
                // Passing -1 means the skip intro/credit UI is given no playback position on plain
                // live.
                toggleSkipIntroCreditUI(-1);
                long currentMillis = Calendar.getInstance().getTimeInMillis();
                // On live, progress is wall-clock time minus program start, e.g. 15 minutes into a
                // program gives 900,000 ms.
                seekbar.setProgress((int) (currentMillis - currentProgram.start));

                long start = currentProgram.start;
                long end = currentProgram.end;
                long duration_msec = end - start;
                if (duration_msec >= 0) {
                    if (seekbar.getMax() != duration_msec)
                        seekbar.setMax((int) duration_msec);
                }

                ((TextView) rootView.findViewById(R.id.tv_duration)).setText(getLiveTime(new Date(end)));
                ((TextView) rootView.findViewById(R.id.tv_current_time)).setText(getLiveTime(new Date(start)));

            } else {
                seekbar.setEnabled(false);
            }
        } else {
            // On VOD and in start-over the bar and the current-time label follow the position
            // directly.
            seekbar.setProgress((int) position);
            ((TextView) rootView.findViewById(R.id.tv_current_time)).setText(Utils.milliSecondToMinute(position));
            if (isStartOverEnabled)
                ((TextView) rootView.findViewById(R.id.tv_duration)).setText(Utils.milliSecondToMinute(duration));

            if (seekbar.getMax() != duration)
                seekbar.setMax((int) duration);

            // Progress is skipped when position equals max, unless in start-over, so the bar is
            // not pinned to the end once playback is finished.
            if (isStartOverEnabled || position != seekbar.getMax()) {
                seekbar.setProgress((int) position);

                if (!isStartOver)
                    toggleSkipIntroCreditUI(position, duration);
                else
                    toggleSkipIntroCreditUI(39);
            }
        }
    }

    /**
     * In Remote mode, VOD counts as primary only when the cast's current item is the last in the
     * queue, since earlier items are taken as pre-content. Live counts as primary whenever
     * connected.
     */
    private boolean isPrimaryContentPlaying() {
        boolean isPlaying = false;
        if (mode == PlayerMode.Remote) {
            RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if(ChromecastHelper.getInstance(getActivity()).isCastConnected() && client != null) {
                isPlaying = true;
                if (isLive) return true;
                if (client.getCurrentItem() != null)
                    isPlaying = client.getCurrentItem().equals(client.getMediaQueue().getItemAtIndex(client.getMediaQueue().getItemCount() - 1));
                else
                    isPlaying = false;
            }
        }
        // When a local player exists its answer always wins over the cast result above.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
            return NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying();
        }

        return isPlaying;
    }

    /**
     * Returns an empty string when the lookup throws, so callers always get text.
     */
    public String tryGetString(int resID) {
        try {
            return getLocaleString(resID);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * The default duration text is shown until a player exists and the duration is non-zero.
     */
    private String getPlayingTime() {
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null &&
                getDuration()!=0) {

            return Utils.milliSecondToMinute(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition());
        }
        else
            return tryGetString(R.string.player_duration_default);
    }

    private void startPanelTimer() {
        // The panel does not hide itself automatically in Remote mode.
        if(mode == PlayerMode.Remote) return;
        // Hides the panel after 5 seconds. Callers need to remove any pending runnable first, or
        // earlier timers will still fire.
        rootView.postDelayed(hidePanelRunnable, 5000);
    }

    /**
     * Builds one AnimatorSet that slides the top and bottom bars and fades the center and channel
     * list controls in or out. Each part is added only if its current visibility differs from the
     * target. In TVBox mode, focus is then moved to a suitable button.
     */
    private void applyAnimation(final boolean show, boolean showCenter) {
        Log.d("Panel" , show+"  "+showCenter);
        // In Local mode there is nothing to control without a player, so no animation is started.
        if (mode == PlayerMode.Local && NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
            return;
        // No show or hide is done while the picker panel is visible, so the bars do not slide over
        // it.
        if(rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE){
            return;
        }
        // While a show or hide set is running, a new request is dropped rather than queued. The
        // set listeners clear this flag only in onAnimationEnd.
        if (controlAnimationPlaying)
            return;
        // In Remote mode a hide request is ignored unless the picker panel is about to be shown.
        // This keeps the controls visible while casting.
        if(mode == PlayerMode.Remote && !show){
            if(!pickerPanelWillShown)
                return;
        }

        final View topBar = rootView.findViewById(R.id.upperControlLayout);
        final View bottomBar = rootView.findViewById(R.id.bottomControlLayout);
        final View centerControl = rootView.findViewById(R.id.center_cover_ui);
        final View channelListButton = rootView.findViewById(R.id.cl_channel_list_btn);
        final View channelList = rootView.findViewById(R.id.cl_channel_list);
        AnimatorSet as = new AnimatorSet();
        // The bottom bar, center control and channel list button are shown only for the main item.
        // Other item types only get the top bar.
        boolean isMainFilm = getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
        Log.d("current Item type", getCurrentItemType().name());
        NMAFMediaPlayerUIHelper.getInstance().getPlayer();
        if (show) {
            // The top bar animates in only when it is hidden, and it is raised above the other
            // children so it draws on top.
            if (topBar != null && topBar.getVisibility() != View.VISIBLE) {
                as.play(ViewAnimationHelper.move(topBar, 500, 0f, topBar.getHeight(),  new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationEnd(animation);
                        topBar.bringToFront();
                    }
                }));
            }
            Log.d("bottomBar", "" + bottomBar.getVisibility());
            // The bottom bar is shown only for main content, and its update listener moves the
            // skip bar along with it.
            if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE && isMainFilm) {
                ObjectAnimator bottomBarAnimation = ViewAnimationHelper.move(bottomBar, 500, 0f, -bottomBar.getHeight(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomBar.bringToFront();
                    }
                });
                bottomBarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final float animatedValue = (float) animation.getAnimatedValue();
                        adjustNextBarPosition(animatedValue);
                    }
                });
                as.play(bottomBarAnimation);
            }
            // The center cover is made visible first so that the fade-in of center_cover_ui can be
            // seen.
            if (centerControl != null && showCenter && centerControl.getVisibility() != View.VISIBLE && !playbackEnded && isMainFilm) {
                Log.d("Panel", "Center");
                rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                as.play(ViewAnimationHelper.fadeIn(centerControl, 500, null));
            }
            // The channel list button appears only for live main content.
            if (channelListButton != null && channelListButton.getVisibility() != View.VISIBLE && isMainFilm && isLive) {
                rootView.findViewById(R.id.cl_channel_list_btn).setVisibility(View.VISIBLE);
                as.play(ViewAnimationHelper.fadeIn(channelListButton, 500, null));
            }
            as.addListener(new AnimatorListenerAdapter() {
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
                    // Key events are dispatched always in TVBox mode, and otherwise only while the
                    // controls are shown.
                    NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = mode == PlayerMode.TVBox || isControlShown;
                    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                        return;
                    // While the main content plays, the auto-hide timer restarts. Otherwise the
                    // ad-time layout is applied: center, bottom, title and info are hidden and the
                    // top bar stops taking clicks.
                    if (isPrimaryContentPlaying()) {
                        startPanelTimer();
                    } else {
                        Log.d(NMAFBasicCheckout.LOGTAG, "VastBegin, hide center and bottom");
                        rootView.removeCallbacks(hidePanelRunnable);
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                        rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tv_player_title).setVisibility(View.GONE);
                        rootView.findViewById(R.id.btn_info).setVisibility(View.GONE);
                        rootView.findViewById(R.id.upperControlLayout).setClickable(false);
                    }
                }
            });
            as.start();
        } else {
            // On hide, each part slides or fades out only if it is visible, and is set to GONE
            // when its own animation ends.
            if (topBar != null && topBar.getVisibility() == View.VISIBLE) {
                as.play(ViewAnimationHelper.move(topBar, 500, topBar.getHeight(), 0f, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        topBar.setVisibility(View.GONE);
                    }
                }));
            }
            // The bottom bar is hidden only during primary content. This matches the show path,
            // which hides it outright in the non-primary case.
            if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE && isPrimaryContentPlaying()) {
                ObjectAnimator bottomBarAnimation = ViewAnimationHelper.move(bottomBar, 500, -bottomBar.getHeight(), 0f, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        adjustNextBarPosition();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomBar.setVisibility(View.GONE);
                    }
                });
                bottomBarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final float animatedValue = (float) animation.getAnimatedValue();
                        adjustNextBarPosition(animatedValue);
                    }
                });
                as.play(bottomBarAnimation);
            }
            if (centerControl != null && centerControl.getVisibility() == View.VISIBLE && showCenter && !playbackEnded && isPrimaryContentPlaying()) {
                as.play(ViewAnimationHelper.fadeOut(centerControl, 500, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        centerControl.setVisibility(View.GONE);
                    }
                }));
            }
            if (channelListButton != null && channelListButton.getVisibility() == View.VISIBLE && isLive) {
                as.play(ViewAnimationHelper.fadeOut(channelListButton, 500, new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        channelListButton.setVisibility(View.GONE);
                    }
                }));
            }
            // On live, an open channel list closes together with the controls.
            if (channelList != null && channelList.getVisibility() == View.VISIBLE && isLive) {
                as.play(ViewAnimationHelper.fadeOut(channelList, 500, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Resets enabled and alpha after the fade, so the list looks normal the
                        // next time it is made visible.
                        channelList.setEnabled(true);
                        channelList.setVisibility(View.GONE);
                        channelList.setAlpha(1f);
                    }
                }));
            }
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    controlAnimationPlaying = true;

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Cancels any pending auto-hide once the controls are already hidden.
                    rootView.removeCallbacks(hidePanelRunnable);
                    isControlShown = false;
                    controlAnimationPlaying = false;
                    NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = mode == PlayerMode.TVBox || isControlShown;
                }
            });
            as.start();
        }

        //Set Focus
        if (mode == PlayerMode.TVBox) {
            if (show) {
                rootView.findViewById(R.id.btn_play_pause).requestFocus();
            } else {
                View nextInfoLayout = rootView.findViewById(R.id.fl_next_episode);

                // With no next-episode layout there is nothing to focus after hiding.
                if (nextInfoLayout == null)
                    return;

                // After hiding, focus goes to skip intro if it is shown. Otherwise it goes to skip
                // end, but only if the close button does not already hold focus.
                if (nextInfoLayout.findViewById(R.id.btn_skip_intro).getVisibility() == View.VISIBLE) {
                    nextInfoLayout.findViewById(R.id.btn_skip_intro).requestFocus();
                } else if (nextInfoLayout.findViewById(R.id.rl_skip_credit).getVisibility() == View.VISIBLE
                        && (!nextInfoLayout.findViewById(R.id.btn_skip_end_close).hasFocus()))
                    nextInfoLayout.findViewById(R.id.btn_skip_end).requestFocus();
            }
        }
    }

    private String getLiveTime(java.util.Date d){
        if(d==null){
            return "";
        }
        // Zero or negative times are treated as unknown and give an empty label, just like null.
        if(d.getTime()<=0){
            return "";
        }
        // Gives twelve-hour clock labels such as "09:30 PM".
        return Utils.dateToString(d, "hh:mm a");
    }

    /**
     * Hands the current main item over to the connected cast session. It pauses the local player
     * and drops its listener, takes a bookmark, clears the player and then runs cast checkout.
     * Without a connected session, nothing happens beyond a warning log.
     */
    public void castToChrome() {
        if (getActivity() == null)
            return;

        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
            return;

        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() == null)
            return;
        // When there are no subtitle items and subtitles are not ready yet, the player switches to
        // Remote mode and the cast is put off. shouldCastWhenSubtitleReady records that it is
        // still owed.
        if (Utils.isArrayEmpty(subtitleConfigItems) && !isSubtitleReady) {
            setMode(PlayerMode.Remote);
            shouldCastWhenSubtitleReady = true;
            return;
        }
        // Only the main item is cast; other item types return here.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() != NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main)
            return;

        SessionManager sessionManager = ChromecastHelper.getInstance(getActivity()).getSessionManager();
        CastSession s = sessionManager.getCurrentCastSession();
        if (s != null && s.isConnected()) {
            final RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if (remoteMediaClient == null) {
                Log.w(TAG, "testChromecast(): null RemoteMediaClient");
                return;
            }
            Utils.disableView(rootView.findViewById(R.id.btn_groupwatch));
            if (isControlShown) {
                rootView.removeCallbacks(hidePanelRunnable);
            }
            // The local player is paused and stops reporting before it is cleared, so its events
            // do not change the UI during the handover.
            playerPause();
            NMAFMediaPlayerUIHelper.getInstance().setPlayerListener(null);
            final BasicCheckoutModels.GetVideoURLBaseOutputModel data = NMAFMediaPlayerUIHelper.getInstance().getResponseData();

            // data.bookmark is in seconds, castBookmark and the player position are in milliseconds
            long bookmark_final = castBookmark > 0 ? castBookmark :
                    (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition() != 0 ? NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition()
                            : data.bookmark * 1000L);

            // The value is copied to a final local so the checkout callback below can read it.
            final long finalBookmark_final = bookmark_final;
            final long duration = getDuration();

            Log.d(TAG, "castbookmark: " + castBookmark * 1000L);
            Log.d(TAG, "currentPos: " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition());
            Log.d(TAG, "data.bookmark: " + data.bookmark * 1000L);

            // The local player is cleared here, before checkout. The player-dependent calls above
            // must stay ahead of this line.
            NMAFMediaPlayerUIHelper.getInstance().clearPlayer();

            ChromecastHelper.getInstance(getActivity()).castCheckout(true, productId, proxyTerminateHandler,new APICallback<Integer>() {
                @Override
                public void completion(boolean isSuccess, boolean isReloading, Integer errorCode) {
                        // Any nonzero code goes to onError, whatever isSuccess says.
                        if (errorCode != 0) {
                            onError(errorCode);
                        }
                    else {
                        // The fragment may have been detached while checkout ran, so the views are
                        // not touched then.
                        if (isDetached())
                            return;
                        // Reads the response data again, since it may have changed during
                        // checkout.
                        final BasicCheckoutModels.GetVideoURLBaseOutputModel data = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
                        rootView.removeCallbacks(hidePanelRunnable);
                        remoteMediaClient.addProgressListener(rmcProgressListener, 1000);
                        {
                            // When playback has ended, the cast starts at the full duration rather
                            // than at the saved bookmark. If isStartOverEnabled is set, the
                            // position passed on is negated, so 90000 becomes -90000.
                            long _bookmark = (!playbackEnded) ? finalBookmark_final : duration;
                            // A zero position means there is no bookmark and no duration, so the
                            // else branch loads the slate list from offset 0 instead.
                            if (_bookmark > 0) {
                                Log.d(TAG, "bookmark: " + _bookmark);
                                // Only the first adaptive stream is sent when resuming from a
                                // bookmark.
                                remotePlayerLoadVideo(productId, data.channelId, title
                                        , new String[]{data.asset.hls.adaptive[0]}, isStartOverEnabled?-1 * _bookmark : _bookmark,
                                        data.drmToken,
                                        ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutType.name(),
                                        ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.isWatermark);
                                // The position that was sent is kept as castBookmark.
                                castBookmark = _bookmark;
                            }
                            else {
                                Log.d(TAG, "Try cast slate");
                                // rotate the stream list so the first stream is tried last
                                if (data.asset.hls.adaptive.length > 0) {
                                    // Example: streams [a, b, c] become [b, c, a].
                                    String[] slate = new String[data.asset.hls.adaptive.length];
                                    if (data.asset.hls.adaptive.length > 1)
                                        System.arraycopy(data.asset.hls.adaptive, 1, slate, 0, data.asset.hls.adaptive.length - 1);
                                    slate[data.asset.hls.adaptive.length - 1] = data.asset.hls.adaptive[0];
                                    remotePlayerLoadVideo(productId, data.channelId, title
                                            , slate, 0, data.drmToken,
                                            ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutType.name(),
                                            ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.isWatermark);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            Log.w(TAG, "testChromecast(): not connected to a cast device");
        }
    }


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
        // Each audio track uses its code as name and language code and its displayName as the
        // language.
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
        String highBitrateName = "" + NMAFMediaPlayerUIHelper.getHighBitrate();
        MediaTrack bitrateTrack = CastVideoProvider.buildTrack(0,
                "bitrate", null, highBitrateName, "",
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

        // Every content URL becomes a queue item carrying the same tracks, bookmark and active
        // track ids.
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
            // Example: three URLs with a non-zero bookmark start at index 2, the last one.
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

        String highBitrateName = "" + NMAFMediaPlayerUIHelper.getHighBitrate();
        MediaTrack bitrateTrack = CastVideoProvider.buildTrack(0,
                "bitrate", null, highBitrateName, "",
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

    /**
     * The remote's keys, as the activity hands them on (a local "keyEvent" broadcast). Back
     * closes the info page, the panels and the picker before it leaves the player; left and right
     * on the time bar build up a jump (10, 20, 30 s, then 30 s a repeat) that the key up applies.
     */
    private void onKeyEvent(KeyEvent event) {
        if (getActivity() == null || event == null) {
            return;
        }
        int action = event.getAction();
        // Any key cancels auto-hide; the timer starts again at the end unless a return skips it.
        rootView.removeCallbacks(hidePanelRunnable);
        // The main panel is usable in Remote mode, or locally when a player exists and main
        // content is the current item.
        boolean canUseMainPanel = mode == PlayerMode.Remote
                || (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null
                && getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main);
        if (action == KeyEvent.ACTION_DOWN) {
            // Moving focus off the time bar ends any D-pad seek in progress.
            if (!rootView.findViewById(R.id.v_time_seek).hasFocus()) {
                isTimeSeekbarTouching = false;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // On the TV box, back closes one layer per press (info page, channel list,
                    // controls, then picker) before it leaves the player. After an error, after
                    // the end, or outside TVBox mode it leaves at once.
                    if ((mode == PlayerMode.TVBox) && !playbackEnded && !mErrorOccured) {
                        if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE) {
                            toggleInfoWeb(false);
                            return;
                        }
                        if (rootView.findViewById(R.id.cl_channel_list).getVisibility() == View.VISIBLE) {
                            rootView.findViewById(R.id.cl_channel_list).setVisibility(View.GONE);
                            return;
                        }
                        if (isControlShown && canUseMainPanel) {
                            applyAnimation(false, true);
                            return;
                        } else if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                            rootView.findViewById(R.id.picker_panel).setVisibility(View.GONE);
                            return;
                        }
                    }
                    onBackPressed();
                    return;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Enter on the TV box first skips the ad if one is offered. With the controls
                    // hidden it shows them, or hands the key to the info page, or clicks the
                    // focused view. With the controls shown it clicks the focused view, or marks a
                    // picker row as selected.
                    if (mode == PlayerMode.TVBox) {
                        if (rootView.findViewById(R.id.adSkipLayout).getVisibility() == View.VISIBLE) {
                            onClick(rootView.findViewById(R.id.adSkipLayout));
                        } else if (!isControlShown) {
                            if (canUseMainPanel && rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE
                                    && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE && !playbackEnded) {
                                applyAnimation(true, true);
                            } else if (!keyUpEventHandle(event)) {
                                onClick(getActivity().getCurrentFocus());
                            }
                        } else {
                            View currentFocus = getActivity().getCurrentFocus();
                            if (currentFocus == null) {
                                return;
                            }
                            if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                                currentFocus.setSelected(true);
                            } else {
                                onClick(currentFocus);
                                // After the picker is closed with its close button, focus goes
                                // back to play/pause.
                                if (currentFocus.getId() == R.id.btn_more_close) {
                                    rootView.findViewById(R.id.btn_play_pause).requestFocus();
                                }
                            }
                        }
                    }
                    break;
                // Play/pause toggles through onClick; after the end it replays instead.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (!playbackEnded) {
                        if (canUseMainPanel) {
                            onClick(rootView.findViewById(R.id.btn_play_pause));
                            applyAnimation(true, true);
                        }
                    } else {
                        onClick(rootView.findViewById(R.id.btn_replay));
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    if (canUseMainPanel && !playbackEnded) {
                        playerPlay();
                        applyAnimation(true, true);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (canUseMainPanel && !playbackEnded) {
                        playerPause();
                        applyAnimation(true, true);
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // Volume keys move the volume bar 10 points from the stream's level, and only
                    // while the panel shows.
                    if (!isControlShown || mode == PlayerMode.Remote || audioManager == null) {
                        return;
                    }
                    if (sbVolume == null) {
                        sbVolume = rootView.findViewById(R.id.seekBar_volume);
                    }
                    // Example: level 9 of 15 is 60 percent, so volume up sets the bar to 70. The
                    // result is clamped to 0..100.
                    int currentMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int currentPercent = Math.round((float) currentMusicVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100);
                    int step = event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ? 10 : -10;
                    sbVolume.setProgress(Math.max(0, Math.min(currentPercent + step, 100)));
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    boolean up = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
                    // With the controls hidden on the TV box, up or down only shows them.
                    if ((mode == PlayerMode.TVBox) && !isControlShown && canUseMainPanel
                            && rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE
                            && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE
                            && rootView.findViewById(R.id.cl_channel_list).getVisibility() != View.VISIBLE && !playbackEnded) {
                        applyAnimation(true, true);
                        return;
                    }
                    // When a picker row is selected, up and down move it one row, and the choice
                    // is applied on key up.
                    NumberPicker picker = getSelectedPicker();
                    if (picker != null && canUseMainPanel) {
                        if (up) {
                            pickerUp(picker);
                        } else {
                            pickerDown(picker);
                        }
                        return;
                    }
                    if (keyUpEventHandle(event)) {
                        return;
                    }
                    View key = getActivity().getCurrentFocus();
                    if (key == null) {
                        return;
                    }
                    View target = null;
                    View nextEpisode = rootView.findViewById(R.id.fl_next_episode);
                    // The skip buttons sit between the time bar (up) and the play controls (down).
                    boolean towardsSkip = up ? key.getId() == R.id.v_time_seek
                            : (key.getId() == R.id.btn_play_pause || key.getId() == R.id.btn_10_backward || key.getId() == R.id.btn_10_forward);
                    if (towardsSkip && nextEpisode != null && nextEpisode.getVisibility() == View.VISIBLE) {
                        if (nextEpisode.findViewById(R.id.btn_skip_intro).getVisibility() == View.VISIBLE) {
                            target = nextEpisode.findViewById(R.id.btn_skip_intro);
                        } else if (nextEpisode.findViewById(R.id.rl_skip_credit).getVisibility() == View.VISIBLE) {
                            target = nextEpisode.findViewById(R.id.btn_skip_end);
                        }
                    }
                    if (target == null) {
                        target = findFocus(key, up ? View.FOCUS_UP : View.FOCUS_DOWN);
                    }
                    if (target != null) {
                        target.requestFocus();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    boolean left = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT;
                    if (keyUpEventHandle(event)) {
                        return;
                    }
                    if (!isControlShown && canUseMainPanel && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE
                            && rootView.findViewById(R.id.cl_channel_list).getVisibility() != View.VISIBLE) {
                        applyAnimation(true, true);
                        rootView.findViewById(R.id.v_time_seek).requestFocus();
                    }
                    // Example: the first press sets interval to 10, and held repeats raise it to
                    // 20 and 30. Each repeat after that moves the seekbar 30000 ms.
                    if (rootView.findViewById(R.id.v_time_seek).hasFocus() && !playbackEnded && canUseMainPanel) {
                        // Live, whether plain or in start-over, ignores D-pad seeking.
                        if (isLive) {
                            return;
                        }
                        isSeekbarTouching = true;
                        isTimeSeekbarTouching = true;
                        toggleSkipIntroCreditUI(39);
                        if (interval >= MAX_JUMP_INTERVAL) {
                            SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                            int jump = (int) TimeUnit.SECONDS.toMillis(interval);
                            seekBar.setProgress(seekBar.getProgress() + (left ? -jump : jump));
                        } else {
                            interval += 10;
                        }
                        return;
                    }
                    // Outside the time bar, left and right follow the views' next-focus ids.
                    View focus = findFocus(getActivity().getCurrentFocus(), left ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
                    if (focus != null) {
                        focus.requestFocus();
                    }
                    break;
            }
        } else if (action == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    keyUpEventHandle(event);
                    // Key up applies the built-up jump; for example an interval of 20 on left
                    // seeks back 20 s.
                    if (rootView.findViewById(R.id.v_time_seek).hasFocus() && !isLive && interval > 0) {
                        rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                        NMAFMediaPlayerUIHelper.currentSkipStatus = 30;
                        // A single press gives a 10 s jump; the interval starts from 0 again.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            seekBackward(interval);
                        } else {
                            seekForward(interval);
                        }
                        interval = 0;
                        isSeekbarTouching = false;
                        isTimeSeekbarTouching = false;
                        return;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    NumberPicker picker = getSelectedPicker();
                    if (picker != null) {
                        updatePicker(picker);
                        return;
                    }
                    keyUpEventHandle(event);
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    keyUpEventHandle(event);
                    break;
            }
        }
        // Every handled key restarts the auto-hide timer, unless one of the returns above skipped
        // this line.
        startPanelTimer();
    }

    /** The settings picker whose row is selected, or null. */
    private NumberPicker getSelectedPicker() {
        if (rootView.findViewById(R.id.setting_panel_audio).isSelected()) {
            return rootView.findViewById(R.id.np_audio);
        } else if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected()) {
            return rootView.findViewById(R.id.np_subtitle);
        } else if (rootView.findViewById(R.id.setting_panel_quality).isSelected()) {
            return rootView.findViewById(R.id.np_quality);
        }
        return null;
    }

    /**
     * Returns true when the info web view took the key.
     */
    private boolean keyUpEventHandle(KeyEvent event) {
        // While the info page has focus, keys go to the web view.
        if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE
                && (rootView.findViewById(R.id.v_info).hasFocus() || rootView.findViewById(R.id.wv_info).hasFocus())) {
            rootView.findViewById(R.id.wv_info).dispatchKeyEvent(event);
            return true;
        }
        return false;
    }

    /**
     * Moves one row up, to a lower value, and stops at the minimum.
     */
    private void pickerUp(NumberPicker target) {
        if (target.getValue() > target.getMinValue()) {
            target.setValue(target.getValue() - 1);
        }
    }

    private void pickerDown(NumberPicker target) {
        if (target.getValue() < target.getMaxValue()) {
            target.setValue(target.getValue() + 1);
        }
    }

    // setValue fires no listener: the choice is applied on key up through the picker's tag
    private void updatePicker(NumberPicker target) {
        if (target.getTag() instanceof PickerListener) {
            ((PickerListener) target.getTag()).update(target);
        }
    }

    /** The next focusable, visible view in a direction, following the views' next-focus ids. */
    private View findFocus(View focus, int direction) {
        if (focus == null) {
            return null;
        }
        int id;
        switch (direction) {
            case View.FOCUS_UP:
                id = focus.getNextFocusUpId();
                break;
            case View.FOCUS_DOWN:
                id = focus.getNextFocusDownId();
                break;
            case View.FOCUS_LEFT:
                id = focus.getNextFocusLeftId();
                break;
            default:
                id = focus.getNextFocusRightId();
                break;
        }
        // A hidden or unfocusable target is skipped by following its own next-focus id in the same
        // direction.
        View target = id == View.NO_ID ? null : rootView.findViewById(id);
        if (target != null && (!target.isFocusable() || target.getVisibility() != View.VISIBLE)) {
            return findFocus(target, direction);
        }
        return target;
    }

    private void onBackPressed() {
        // Nothing once the fragment is gone or the activity finishes, so closing twice does nothing.
        if (!isAdded() || isDetached() || getActivity().isFinishing()) {
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Dialogs can bring the system bars back: full screen again when the window regains focus
        // in landscape.
        if (hasFocus && getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getWindowSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /** The type of the item that plays: the cast media's "item_type" when casting, else the player's item; Main by default. */
    private NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType getCurrentItemType() {
        RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
        if (mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected() && client != null) {
            if (client.getMediaInfo() != null && client.getMediaInfo().getCustomData() != null) {
                try {
                    // A missing or unknown "item_type" falls through to Main.
                    return NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.valueOf(client.getMediaInfo().getCustomData().getString("item_type"));
                } catch (Exception e) {
                    Log.d(TAG, "no item type in cast media: " + e.getMessage());
                }
            }
        } else if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null) {
            return NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType();
        }
        return NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
    }

    private String getLocaleString(int resId) {
        // English when there is no language utility
        String language = NMAFLanguageUtils.getSharedInstance() != null ? NMAFLanguageUtils.getSharedInstance().getLanguage() : "en";
        return Utils.getStringByLocal(getActivity(), resId, language);
    }

    /** The duration (ms) of what plays: the cast stream's when casting, else the player's; 0 without either. */
    private long getDuration() {
        if (mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if (client != null && client.getMediaInfo() != null) {
                return client.getMediaInfo().getStreamDuration();
            }
        }
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
            return NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration();
        }
        return 0;
    }

    /**
     * Takes the cast receiver's position as the bookmark while it plays this product; another
     * product, or one that has finished, leaves no bookmark (-1).
     */
    private void updateCastBookmark() {
        if (!ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            return;
        }
        RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
        if (client == null || client.getMediaInfo() == null || client.getMediaInfo().getCustomData() == null) {
            return;
        }
        // The product match ignores case, and a missing product id on the receiver counts as a
        // different product.
        String castProductId = client.getMediaInfo().getCustomData().optString("product_id");
        if (productId == null || !productId.equalsIgnoreCase(castProductId)) {
            playbackEnded = false;
            castBookmark = -1L;
        } else if (client.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE && client.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
            castBookmark = -1L;
        } else {
            castBookmark = client.getApproximateStreamPosition();
        }
        Log.d("updateCastBookmark", "castbookmark:" + castBookmark);
    }

    /**
     * Keeps the ids of the tracks the receiver plays (subtitle 100 + n, bitrate 200 + n, audio n;
     * see CastVideoProvider.buildTrack) so initPanel picks them up when the session ends.
     */
    void getCurrentCastingTracks(CastSession session) {
        if (session == null || session.getRemoteMediaClient() == null || session.getRemoteMediaClient().getMediaStatus() == null) {
            return;
        }
        long[] activeTrackIds = session.getRemoteMediaClient().getMediaStatus().getActiveTrackIds();
        if (activeTrackIds == null) {
            return;
        }
        for (long id : activeTrackIds) {
            // Masks are tested from the highest down, so a bitrate id is not mistaken for a
            // subtitle id.
            if (id >= CastVideoProvider.TRACK_ID_MASK_BITRATE) {
                tempQualityId = (int) id - CastVideoProvider.TRACK_ID_MASK_BITRATE;
            } else if (id >= CastVideoProvider.TRACK_ID_MASK_SUBTITLE) {
                tempSubtitleId = (int) id - CastVideoProvider.TRACK_ID_MASK_SUBTITLE;
            } else {
                tempAudioId = (int) id - CastVideoProvider.TRACK_ID_MASK_AUDIO;
            }
        }
    }

    /**
     * Lines the skip bar up again with the bottom bar's current translation.
     */
    private void adjustNextBarPosition() {
        View movingView = rootView.findViewById(R.id.bottomControlLayout);
        if (movingView != null) {
            adjustNextBarPosition(movingView.getTranslationY());
        }
    }

    // the skip bar moves up and down with the bottom bar
    private void adjustNextBarPosition(float positionY) {
        View nextEpisode = rootView.findViewById(R.id.fl_next_episode);
        if (nextEpisode != null) {
            nextEpisode.setTranslationY(positionY);
        }
    }

    private void toggleSkipIntroCreditUI(long currentPosition, long duration) {
        if (!isAdded()) {
            return;
        }
        // Example: 125000 ms of 2700000 ms are passed as 125 s and 2700 s, and the helper returns
        // the status to show.
        int status = NMAFMediaPlayerUIHelper.getInstance().getShowSkipIntroState(skipProductDetailModel,
                NMAFMediaPlayerUIHelper.currentSkipStatus, TimeUnit.MILLISECONDS.toSeconds(currentPosition), TimeUnit.MILLISECONDS.toSeconds(duration));
        toggleSkipIntroCreditUI(status);
    }

    /**
     * Shows the skip overlay for a status (see NMAFMediaPlayerUIHelper.currentSkipStatus): 31 the
     * skip-intro button (it goes after 10 s), 32 and 33 the next-episode offer with a 6 s or 10 s
     * countdown, 34 the offer without one; the other statuses hide it. The same status twice does
     * nothing.
     */
    private void toggleSkipIntroCreditUI(int disposeStatus) {
        if (!isAdded() || disposeStatus == NMAFMediaPlayerUIHelper.currentSkipStatus) {
            return;
        }
        NMAFMediaPlayerUIHelper.currentSkipStatus = disposeStatus;
        final View vgRoot = rootView.findViewById(R.id.fl_next_episode);
        if (vgRoot == null) {
            return;
        }
        vgRoot.post(new Runnable() {
            @Override
            public void run() {
                // the status when the post runs: a later change wins
                int status = NMAFMediaPlayerUIHelper.currentSkipStatus;
                if (status == 31 || status == 32 || status == 33 || status == 34) {
                    if (vgRoot.getVisibility() != View.VISIBLE) {
                        vgRoot.setVisibility(View.VISIBLE);
                        adjustNextBarPosition();
                    }
                    vgRoot.findViewById(R.id.btn_skip_intro).setVisibility(status == 31 ? View.VISIBLE : View.GONE);
                    vgRoot.findViewById(R.id.rl_skip_credit).setVisibility(status == 31 ? View.GONE : View.VISIBLE);
                    if (status == 31) {
                        vgRoot.findViewById(R.id.btn_skip_intro).setOnClickListener(NMAFMediaPlayerUIFragment2.this);
                        vgRoot.removeCallbacks(skipIntroDismissRunnable);
                        vgRoot.postDelayed(skipIntroDismissRunnable, TimeUnit.SECONDS.toMillis(10));
                    } else {
                        vgRoot.findViewById(R.id.btn_skip_end_close).setOnClickListener(NMAFMediaPlayerUIFragment2.this);
                        vgRoot.findViewById(R.id.btn_skip_end).setOnClickListener(NMAFMediaPlayerUIFragment2.this);
                        if (status != 34) {
                            // Example: status 33 runs a 10000 ms countdown and status 32 a 6000 ms
                            // one.
                            startNextBgAnimation((int) TimeUnit.SECONDS.toMillis(status == 33 ? 10L : 6L));
                        }
                    }
                } else if (vgRoot.getVisibility() == View.VISIBLE) {
                    // The overlay is hidden, its bar emptied, and its countdown and dismiss timer
                    // stopped.
                    vgRoot.setVisibility(View.INVISIBLE);
                    ProgressBar endView = vgRoot.findViewById(R.id.pb_skip_end_bg);
                    if (endView != null) {
                        endView.setProgress(0);
                    }
                    if (skipAnimator != null) {
                        skipAnimator.removeAllListeners();
                        skipAnimator.cancel();
                    }
                    vgRoot.removeCallbacks(skipIntroDismissRunnable);
                }
            }
        });
    }

    /** The next-episode countdown: the bar fills over the time given, then the next episode plays. */
    private void startNextBgAnimation(int playableDuration) {
        ProgressBar bgProgressBar = rootView.findViewById(R.id.pb_skip_end_bg);
        if (bgProgressBar == null) {
            return;
        }
        if (skipAnimator != null) {
            skipAnimator.removeAllListeners();
            skipAnimator.cancel();
        }
        bgProgressBar.setProgress(0);
        skipAnimator = ObjectAnimator.ofInt(bgProgressBar, "progress", 0, bgProgressBar.getMax());
        skipAnimator.setDuration(playableDuration);
        skipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Status 35 marks the countdown as running.
                NMAFMediaPlayerUIHelper.currentSkipStatus = 35;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                toggleSkipIntroCreditUI(36);
                // a dismissal or seek within the next half second keeps the episode
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NMAFMediaPlayerUIHelper.currentSkipStatus == 36) {
                            playNextEpisode();
                        }
                    }
                }, 500);
            }
        });
        skipAnimator.start();
    }

    /** The NPID watermark is shown only where the checkout asks for one. */
    private void showWatermark() {
        BasicCheckoutModels.GetVideoURLBaseOutputModel responseData = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
        if (tv_npid == null || responseData == null || responseData.isWatermark) {
            return;
        }
        rootView.removeCallbacks(showNpidRunnable);
        tv_npid.setVisibility(View.GONE);
    }

    /**
     * Places the watermark at one of six spots (lastWatermarkPosition 0 to 5: top or bottom row,
     * then left, middle or right), clear of the control bars that show.
     */
    private void repositionWatermark() {
        if (tv_npid == null || !(tv_npid.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_npid.getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        // Example: position 4 is in the bottom row, since 4 is at least 3, and in column 4 % 3 =
        // 1, the middle.
        boolean top = lastWatermarkPosition < 3;
        int column = lastWatermarkPosition % 3;
        int[] horizontal = {Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END};
        View upper = rootView.findViewById(R.id.upperControlLayout);
        View bottom = rootView.findViewById(R.id.bottomControlLayout);
        layoutParams.gravity = (top ? Gravity.TOP : Gravity.BOTTOM) | horizontal[column];
        // The margins keep the label clear of a visible bar, or 20dp from the edge otherwise; the
        // side margins are 30dp.
        layoutParams.topMargin = (top && upper.getVisibility() == View.VISIBLE) ? upper.getHeight() : (int) (20 * density);
        layoutParams.bottomMargin = (!top && bottom.getVisibility() == View.VISIBLE) ? bottom.getHeight() : (int) (20 * density);
        layoutParams.leftMargin = layoutParams.rightMargin = (int) (30 * density);
        tv_npid.setLayoutParams(layoutParams);
    }

    /** The page whose rails list the live channels. */
    private static final String CHANNEL_PAGE_ID = "channel";

    /**
     * The channels of the fast channel switch list for a live channel: the channel rails of the
     * channel page (a rail's "subscribed" tells whether the viewer may watch its channels), then
     * the programme each one airs now.
     */
    private void getChannelList() {
        // Nothing is loaded for VOD or while the OTT client is missing.
        if (getArguments() == null || !getArguments().getBoolean("player_is_live", false) || NMAFOTT.getSharedInstance() == null) {
            return;
        }
        NMAFOTT.getSharedInstance().getPage(CHANNEL_PAGE_ID, new NMAFOTT.OTTAPICallback<DataModels.NMAFOTTGetPageRailOutputModel>() {
            @Override
            public void onRequestSuccessful(DataModels.NMAFOTTGetPageRailOutputModel output) {
                ArrayList<ChannelItem> items = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                if (output != null && output.data != null) {
                    for (DataModels.NMAFOTTGetPageRailDataModel rail : output.data) {
                        if (rail.list == null) {
                            continue;
                        }
                        for (DataModels.NMAFOTTGetPageRailDataListModel channel : rail.list) {
                            // A channel listed on several rails is kept once, with the subscribed
                            // flag of the first rail that lists it.
                            if (!ids.contains(channel.id)) {
                                ids.add(channel.id);
                                items.add(new ChannelItem(channel.id, channel.title, "true".equalsIgnoreCase(rail.subscribed)));
                            }
                        }
                    }
                }
                mChannelItemList = items;
                // With no channels, no EPG request is made and the list stays empty.
                if (ids.isEmpty()) {
                    return;
                }
                NMAFOTT.getSharedInstance().getEpgDetail(ids, 0, 1, new NMAFOTT.OTTAPICallback<DataModels.NMAFOTTGetEpgDetailOutputModel>() {
                    @Override
                    public void onRequestSuccessful(DataModels.NMAFOTTGetEpgDetailOutputModel epg) {
                        mEpgDetailOutputModel = epg;
                        checkChannelListData();
                    }

                    @Override
                    public void onRequestFailed(int errorCode, DataModels.NMAFOTTGetEpgDetailOutputModel epg) {
                        Log.d(TAG, "channel list epg failed: " + errorCode);
                    }
                });
            }

            @Override
            public void onRequestFailed(int errorCode, DataModels.NMAFOTTGetPageRailOutputModel output) {
                Log.d(TAG, "channel list failed: " + errorCode);
            }
        });
    }

    /**
     * Fills the channel list: each channel's programme now (from the EPG details), the playing
     * channel marked and in the middle of the list.
     */
    private void checkChannelListData() {
        if (mChannelItemList == null || mChannelListAdapter == null) {
            return;
        }
        String playingChannel = null;
        if (NMAFMediaPlayerUIHelper.getInstance().getResponseData() != null) {
            playingChannel = NMAFMediaPlayerUIHelper.getInstance().getResponseData().channelId;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < mChannelItemList.size(); i++) {
            ChannelItem item = mChannelItemList.get(i);
            // checkout ids carry three digits ("012"), list ids may not ("12")
            boolean selected = playingChannel != null && item.getId() != null
                    && (item.getId().equals(playingChannel) || ("0" + item.getId()).equals(playingChannel));
            item.setSelected(selected);
            if (selected) {
                mSelectedChannelIndex = i;
            }
            if (mEpgDetailOutputModel != null && mEpgDetailOutputModel.epgDetail != null) {
                for (DataModels.NMAFOTTGetEpgDetailEpgDetailModel detail : mEpgDetailOutputModel.epgDetail) {
                    if (detail.programs == null || detail.channelId == null || !detail.channelId.equals(item.getId())) {
                        continue;
                    }
                    for (DataModels.NMAFOTTGetEpgDetailProgramsModel program : detail.programs) {
                        // If more than one program covers the current time, the last one in the
                        // list wins.
                        if (program.start <= now && now < program.end) {
                            item.setCurrentEpg(program);
                        }
                    }
                }
            }
        }
        mChannelListAdapter.setData(mChannelItemList);
        // The list scrolls to the playing channel only while it is open.
        if (mChannelListRecyclerView != null && rootView.findViewById(R.id.cl_channel_list).getVisibility() == View.VISIBLE) {
            mChannelListRecyclerView.smoothScrollToPosition(mSelectedChannelIndex);
        }
    }

    /** After the ready work: a live main item marks its channel in the channel list. */
    private void onPlaybackReadyExtra(NMAFMediaPlayerControllerBaseClass.PlaylistItem playlistItem) {
        if (playlistItem.getType() != NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main) {
            return;
        }
        if (isLive) {
            checkChannelListData();
        }
    }

    /** After an error: no timers run on, and only the top bar (with back) stays. */
    private void handleOnError() {
        rootView.removeCallbacks(hidePanelRunnable);
        rootView.removeCallbacks(showNpidRunnable);
        rootView.removeCallbacks(updateEPGRunnable);
        if (vastTimer != null) {
            vastTimer.cancel(true);
        }
        Utils.disableView(rootView.findViewById(R.id.tv_npid));
        rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
        rootView.findViewById(R.id.adLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.picker_panel).setVisibility(View.GONE);
        toggleSkipIntroCreditUI(-1);
    }

    /** The label after a quality's height: "p (4K)" from 2160 lines, "p (HD)" from 720, else "p (SD)". */
    private String getQualityAppend(int height) {
        if (height >= 2160) {
            return "p (4K)";
        } else if (height >= 720) {
            return "p (HD)";
        }
        return "p (SD)";
    }
}
