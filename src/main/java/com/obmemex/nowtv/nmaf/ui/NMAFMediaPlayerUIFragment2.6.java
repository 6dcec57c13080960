package com.obmemex.nowtv.nmaf.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.APICallback;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ui.event.StartOverEvent;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import org.greenrobot.eventbus.EventBus;

public class NMAFMediaPlayerUIFragment2 extends Fragment implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener {

    protected ViewGroup rootView;

    private PlayerMode mode;

    private DataModels.NMAFOTTGetEpgDetailProgramsModel currentProgram;

    private Handler proxyTerminateHandler;

    private String productId;
    private String title;

    protected boolean isLive;

    private boolean isStartOverEnabled;

    private boolean isStartOverCheckouting;

    private boolean controlAnimationPlaying;

    private boolean isInfoShown;
    private int infoWebUpScale;

    private boolean playbackEnded;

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
                            isStartOverEnabled = false;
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

    protected Runnable hidePanelRunnable;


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
}
