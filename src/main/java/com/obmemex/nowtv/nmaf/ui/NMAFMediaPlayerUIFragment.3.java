package com.obmemex.nowtv.nmaf.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.ui.hbo.HBOHelper;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener, RemoteMediaClient.Listener {
    private static final String TAG;

    private boolean castRestarting;
    private long castBookmark;

    private boolean isLive;
    private boolean isStartOverEnabled; //support start over and timeshifting
    private String seriesId;
    private String productId;
    private String title;
    private SessionManager mSessionManager;
    private SessionManagerListener mSessionManagerListener;

    private boolean isSeeking;
    private boolean willShowMiniPlayer;

    private ViewGroup rootView;

    private boolean isTimeSeekbarTouching;
    private boolean isSeekbarTouching;
    private boolean isControlShown;
    private boolean isInfoShown;
    private boolean controlAnimationPlaying;
    private boolean isChromecastEnabled;
    private boolean pickerPanelWillShown;

    private WebViewClient webViewClient;
    private boolean playbackEnded;
    private PlayerMode mode;
    private boolean isCasting;
    private boolean isModeInitial;// whether initMode() succeeded

    private GestureDetector detector;
    private SeekBar sbBrightness, sbVolume;
    private AudioManager audioManager;

    private Runnable hidePanelRunnable, seekToRunnable;

    private int debugSequence;
    private Runnable debugMessageRunnable;
    private int infoWebUpScale;
    private TextView tv_npid;

    private View.OnClickListener remotePlayerClickListener;

    private View.OnClickListener localPlayerClickListener;
    int toSeek;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        rootView = (ViewGroup) inflater.inflate(R.layout.mediaplayer, container, false);
        final View backButton = rootView.findViewById(R.id.btn_back);
        final SeekBar seekbar = rootView.findViewById(R.id.seekBar);

        backButton.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Seeking is allowed on VOD, or on live content when start over is on, which
                // allows timeshifting. isTimeSeekbarTouching also counts progress changes made
                // while the thumb is held, not just fromUser ones.
                if ((fromUser || isTimeSeekbarTouching) && (!isLive || isStartOverEnabled)) { //enable seekbar to seek for timeshifting
                    Log.d(TAG, "play seekkbar dragged");
                    rootView.removeCallbacks(hidePanelRunnable);
                    toSeek = progress;
                    sb.removeCallbacks(seekToRunnable);
                    // This debounces the seek: each drag step cancels the pending seek and
                    // reschedules it, so only the position held for 500 ms is sent.
                    sb.postDelayed(seekToRunnable, 500);
                    isSeeking = true;

                    final TextView tv = rootView.findViewById(R.id.tv_seek_time);
                    // pos is the thumb's place as a fraction, for example progress 30000 on max
                    // 60000 gives 0.5.
                    double pos = ((double) progress / sb.getMax());
                    tv.setText(Utils.milliSecondToMinute(progress));
                    int thumbOffset = sb.getThumbOffset();
                    int width = sb.getWidth();
                    Math.round(pos * (width - thumbOffset * 2));


                    int textWidth = tv.getWidth();

                    final int[] position = new int[2];
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    sb.getLocationOnScreen(position);
                    // Two thumb offsets are added so the label starts at the track's left edge,
                    // not the bar's left padding.
                    position[0] += thumbOffset * 2;// offset padding

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv.getLayoutParams();
                    int utilDp = 64;
                    if ("tv".equals(NMAFUUID.getDeviceType())) {
                        utilDp = 32;
                    }
                    // On TV devices the label sits 32 dp above the bottom, elsewhere 64 dp, scaled
                    // by screen density.
                    params.bottomMargin = (int) (utilDp * metrics.density);
                    // The usable track is taken as width minus four thumb offsets. With width 1000
                    // and offset 20 this is 920, so pos 0.5 puts the label centre at about 460 px
                    // past the start.
                    int progressWidth = (int) (width - (4 * thumbOffset));
                    params.leftMargin = (int) (position[0] - textWidth / 2f + pos * progressWidth);
                    tv.setLayoutParams(params);

                    tv.setVisibility(View.VISIBLE);
                } else {
                    if (isControlShown && mode != PlayerMode.Remote) {
                        if (!isSeekbarTouching) {
                            rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                            // The auto-hide timer is only re-armed when the user is not holding
                            // the bar, and only while controls show in a non-remote mode.
                            rootView.postDelayed(hidePanelRunnable, 5000);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
                isSeekbarTouching = true;
                isTimeSeekbarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                isSeekbarTouching = false;
                isTimeSeekbarTouching = false;
                rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                startPanelTimer();
            }
        });

        tv_npid = rootView.findViewById(R.id.tv_npid);
        tv_npid.setShadowLayer(1, 0, 0, ContextCompat.getColor(getActivity(), R.color.black));
        String npid = NMAFOTTID.getSharedInstance().getOttId();
        // A shorter ID would make substring(6, 12) throw. Only characters 6 to 11 are shown, with
        // an "E" in front.
        if (!TextUtils.isEmpty(npid) && npid.length() >= 12) {
            npid = "E" + npid.substring(6, 12);
            tv_npid.setText(npid);
        }
        rootView.findViewById(R.id.picker_panel).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.i(NMAFBasicCheckout.LOGTAG, "onTouch: " + motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                    // The longer side is used because getX is compared against it, which gives the
                    // same thresholds in either orientation.
                    int length = Math.max(metrics.widthPixels, metrics.heightPixels);
                    rootView.removeCallbacks(debugMessageRunnable);
                    // Taps must follow the pattern in "LLRRRL": a tap counts as L when it falls in
                    // the first fifth of the longer screen side, and as R in the last fifth. Any
                    // other tap, or one out of order, resets the count to zero. debugSequence
                    // never reaches 6 before it is reset to 0, so charAt stays within the six
                    // characters.
                    if (motionEvent.getX() / length <= 0.2 && "LLRRRL".charAt(debugSequence) == 'L') {
                        debugSequence++;
                    } else if (motionEvent.getX() / length >= 0.8 && "LLRRRL".charAt(debugSequence) == 'R') {
                        debugSequence++;
                    } else {
                        debugSequence = 0;
                    }
                    // Six matching taps in a row turn on the player's debug overlay. Otherwise
                    // debugMessageRunnable is posted again one second later, since every ACTION_UP
                    // first removes it.
                    if (debugSequence == 6) {
                        debugSequence = 0;
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().enableDebugOverlay();
                    } else {
                        rootView.postDelayed(debugMessageRunnable, 1000);
                    }
                }
                // Returning false lets the picker panel's own children still get the touch.
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        if (getActivity() != null) {
            HBOHelper.getInstance().attachToActivity(getActivity());

            initializeListener();

            // If initMode fails, onError has already been raised, and the rest of the setup (cast
            // listener, gesture detector, audio manager) is skipped.
            isModeInitial = initMode();
            if (!isModeInitial) {
                return;
            }

            // A TV box never attaches the Cast session listener.
            if (mode != PlayerMode.TVBox) {
                mSessionManager = CastContext.getSharedInstance(getActivity().getApplicationContext()).getSessionManager();
                mSessionManager.addSessionManagerListener(mSessionManagerListener);
            }
            final Point screenSize = Utils.getScreenSize(getActivity());
            // This is the screen height minus the bar height, kept for the info web view.
            infoWebUpScale = screenSize.y - getResources().getDimensionPixelOffset(R.dimen.bar_height);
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
                    // getPlayer() is called here without the null check used above.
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

        // Clicks are ignored while the show/hide animation of the controls runs.
        if (controlAnimationPlaying) {
            return;
        }

        if (view.getId() == R.id.btn_back) {
            if (isAdded()) {
                onBackPressed();
            }
        } else if (viewId == R.id.btn_minimize) {
            // Minimizing only works inside NMAFPlayerBaseActivity. willShowMiniPlayer is set
            // before the fragment is popped, so teardown can tell a minimize from a close.
            if(getActivity() instanceof NMAFPlayerBaseActivity){
                willShowMiniPlayer = true;
                minimizePlayer();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (viewId == R.id.btn_more) {
            try {
                initPanel();
            } catch (Exception e) {
            }
            // pickerPanelWillShown is only true while hideControlPanel runs, so that call knows
            // the panel is about to open.
            pickerPanelWillShown = true;
            hideControlPanel();
            if (playbackEnded) {
                Utils.disableView(rootView.findViewById(R.id.v_recommend));
            }
            rootView.findViewById(R.id.picker_panel).setVisibility(View.VISIBLE);
            pickerPanelWillShown = false;
            View focusView = rootView.findViewById(R.id.setting_panel_quality);
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else if (viewId == R.id.btn_info) {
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
            if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                rootView.findViewById(R.id.picker_panel).setVisibility(View.GONE);
                pickerPanelWillShown = false;
                View focus = rootView.getFocusedChild();
                if (focus != null) {
                    focus.clearFocus();
                }
                // After playback ends, closing the picker goes back to the recommendation view and
                // gives it focus, instead of showing the controls again.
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
            // Clicks on any other button go to the listener for the current mode.
            if (mode == PlayerMode.Remote) {
                remotePlayerClickListener.onClick(view);
            } else {
                localPlayerClickListener.onClick(view);
            }
        }
    }

    private boolean initMode() {
        NMAFBasicCheckout.NMAFCheckoutData data = NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
        // Both checkout data and response data are required, and error 10007 is raised otherwise.
        if (data == null || NMAFMediaPlayerUIHelper.getInstance().getResponseData() == null) {
            onError(10007);
            return false;
        }
        // default mode is local. If connectivity to chromecast device is detected, switch to remote mode.
        mode = PlayerMode.Local;
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        // Television UI mode always wins and returns before any Cast check.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            mode = PlayerMode.TVBox;
            return true;
        } else {
            // Chromecast stays on only if the response allows it, it was already on, and the
            // checkout is not local. Since isChromecastEnabled is also an input here, this can
            // only ever turn it off.
            isChromecastEnabled = NMAFMediaPlayerUIHelper.getInstance().getResponseData().isChromeCast && isChromecastEnabled && mode != PlayerMode.TVBox && !isLocalCheckout();
            if (isChromecastEnabled && isCastConnected()) {
                mode = PlayerMode.Remote;
            }
        }
        Log.d(TAG, "initMode " + mode);
        return true;
    }

    private void setMode(PlayerMode _mode) {
        Log.d(TAG, "setMode " + _mode);
        // This is captured before mode is overwritten, so a repeated switch to a non-remote mode
        // returns early and does not recreate the player.
        final boolean modeNotChanged = _mode == mode;
        mode = _mode;

        // Entering remote mode pauses local playback and the media session, hides the volume and
        // brightness controls, and stops the auto-hide of the panel.
        if (this.mode == PlayerMode.Remote) {
            rootView.findViewById(R.id.v_volume).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_brightness).setVisibility(View.GONE);
            rootView.findViewById(R.id.playerControlLayout).setBackgroundColor(0xff000000);

            Log.d(TAG, "setMode getPlayer=" + NMAFMediaPlayerUIHelper.getInstance().getPlayer());
            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().pauseMediaSession();
            }

            rootView.removeCallbacks(hidePanelRunnable);

            // If casting starts after local playback ended (not a cast restart), the
            // recommendation overlay is forced to show with the seek bar full. The next-episode
            // view is cleared by loading a blank page.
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
                webView.loadUrl(Utils.translateLink(mode, "[overlay]/product/player-upnext.html?productId=%s&deviceType=%s&lang=%s", productId));
                rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                Utils.enableView(rootView.findViewById(R.id.v_recommend));
                View focusView = rootView.findViewById(R.id.wv_recommend);
                focusView.requestFocus();
            }
        } else {
            // Any non-remote mode clears isCasting, even when the mode did not change.
            isCasting = false;
            if (modeNotChanged) return;
            Log.d(TAG, "setMode to " + mode + ", cast bookmark: " + castBookmark + " playback ended " + playbackEnded);
            // store chromecast bookmark
            updateCastBookmark();

            // Brightness and volume listeners are detached before the player is rebuilt.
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
            createPlayer(true);
        }
    }
}
