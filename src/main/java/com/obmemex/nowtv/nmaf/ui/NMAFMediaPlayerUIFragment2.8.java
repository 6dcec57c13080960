package com.obmemex.nowtv.nmaf.ui;

import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerController;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.utilities.Log;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NMAFMediaPlayerUIFragment2 extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener {
    private final static String TAG;

    private boolean isStartOverEnabled;
    protected boolean isLive;
    private boolean isSeekbarTouching;
    private boolean playbackEnded;
    private boolean mErrorOccured;
    private String title;
    private int savedBookmark;
    private int defaultBrightness;
    private PlayerMode mode;
    private GestureDetector detector;
    protected ViewGroup rootView;
    private SeekBar sbVolume, sbBrightness;
    private ScheduledExecutorService vastTimerTask;
    private ScheduledFuture vastTimer;
    private AudioManager audioManager;
    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem[] subtitleConfigItems;
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo[] audioTrackInfos;
    private DataModels.NMAFOTTGetEpgDetailProgramsModel currentProgram;

    private Runnable vastTimerRunnable, showNpidRunnable;
    protected Runnable hidePanelRunnable;

    private WebViewClient webViewClient;

    private long castBookmark;
    private long playerErrorCode;

    private TextView tv_npid;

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
                SeekBar progressBar = (SeekBar) rootView.findViewById(R.id.seekBar);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_white));
                progressBar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_white));
                rootView.findViewById(R.id.v_time_seek).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        // Looks up the bar inside the focused container, so the tint follows the
                        // D-pad focus on the TV box.
                        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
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

            rootView.findViewById(R.id.v_info).setOnClickListener(this);

            WebView wv_info = (WebView) rootView.findViewById(R.id.wv_info);
            wv_info.setBackgroundColor(Color.TRANSPARENT);
            wv_info.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            wv_info.getSettings().setJavaScriptEnabled(true);
            wv_info.getSettings().setUseWideViewPort(true);
            WebView.setWebContentsDebuggingEnabled(true);
            wv_info.setWebChromeClient(new WebChromeClient());
            wv_info.setWebViewClient(webViewClient);
        }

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

        Utils.disableView(rootView.findViewById(R.id.btn_minimize));
        AppCompatImageView infoBtn = (AppCompatImageView) rootView.findViewById(R.id.btn_info);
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

        applyAnimation(true, currentItemType == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main);
    }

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
        SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekBar_brightness);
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
        seekBar.setProgress((int) defaultBrightness);
    }

}
