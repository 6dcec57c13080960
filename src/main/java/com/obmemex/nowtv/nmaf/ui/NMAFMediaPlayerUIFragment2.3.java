package com.obmemex.nowtv.nmaf.ui;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.ui.channelList.CenterLayoutManager;
import com.obmemex.nowtv.nmaf.ui.channelList.ChannelItem;
import com.obmemex.nowtv.nmaf.ui.channelList.ChannelListAdapter;
import com.obmemex.nowtv.nmaf.ui.channelList.ChannelListRecyclerView;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class NMAFMediaPlayerUIFragment2 extends Fragment implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener {

    private static final String TAG;

    //for layout
    protected ViewGroup rootView;
    private GestureDetector detector;
    private TextView tv_npid;

    protected boolean isLive;
    private boolean isStartOverEnabled;
    private boolean isInfoShown;
    private boolean isControlShown;
    private boolean isSeeking;
    private boolean isSeekbarTouching;
    private boolean isTimeSeekbarTouching;
    private boolean playbackEnded;

    private PlayerMode mode;

    private View.OnFocusChangeListener pickOnFocusChangeListener;
    private View.OnClickListener remotePlayerClickListener;
    private View.OnClickListener localPlayerClickListener;

    int toSeek;
    //Runnable & Handler
    protected Runnable hidePanelRunnable;
    private Runnable showNpidRunnable;
    private Runnable updateEPGRunnable;
    private Runnable seekToRunnable;
    private Runnable vastTimerRunnable;
    private Runnable debugMessageRunnable;
    private Runnable skipIntroDismissRunnable;

    private BroadcastReceiver mMessageReceiver;
    private ObjectAnimator skipAnimator;

    private String title, productId, seriesId;
    private int maxBitrate;
    private int infoWebUpScale;
    private int debugSequence;

    private SessionManagerListener mSessionManagerListener;
    private WebViewClient webViewClient;

    private RemoteMediaClient.ProgressListener rmcProgressListener;
    private RemoteMediaClient.Callback rmcCallback;

    private AudioManager audioManager;
    private String mSubtitleCode, mAudioCode;
    private boolean isSubtitleReady;

    private boolean isModeInitial;

    private ChannelListRecyclerView mChannelListRecyclerView;
    private ChannelListAdapter mChannelListAdapter;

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
        deallocateListener();
        //Set to null and call GC immediately to prevent memory leak
        System.gc();
    }

    //Remove all listeners and reference to background thread
    private void deallocateListener() {
        if (skipIntroDismissRunnable != null) {
            View v = rootView.findViewById(R.id.fl_next_episode);
            if (v != null) {
                v.removeCallbacks(skipIntroDismissRunnable);
            }
            skipIntroDismissRunnable = null;
        }

        animatorDeallocate(skipAnimator);
        //reset shared reference of player listener
        NMAFMediaPlayerUIHelper.getInstance().clearPlayerListener();
        playbackEnded = false;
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
        animator.removeAllListeners();
        animator.cancel();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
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
                    TextView tv_seekTime = (TextView) rootView.findViewById(R.id.tv_seek_time);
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
                    float x = (float) (location[0] - textViewWidth / 2f + percentage * (int) (seekBarWidth - offset * 4));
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

        mChannelListAdapter = new ChannelListAdapter();
        mChannelListAdapter.setChannelListItemClickListener(new ChannelListAdapter.OnChannelListItemClickListener() {
            @Override
            public void onClick(ChannelItem channelItem) {
                if (getActivity() instanceof NMAFPlayerBaseActivity) {
                    ((NMAFPlayerBaseActivity)getActivity()).onChannelItemClick(channelItem);
                }
                Log.e("NMAFMediaPlayerUIFragment2", "channelListItemClicked " + channelItem.getId());
            }
        });
        mChannelListRecyclerView.setAdapter(mChannelListAdapter);

        return rootView;
    }

    private ScheduledExecutorService vastTimerTask;
    private ScheduledFuture vastTimer;
    private Handler proxyTerminateHandler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");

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

            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.vs_next_episode);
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
            int topOffset = Utils.getScreenSize(getActivity()).y - getResources().getDimensionPixelOffset(R.dimen.bar_height);
            infoWebUpScale = topOffset;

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


}
