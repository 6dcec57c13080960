package com.obmemex.nowtv.nmaf.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.util.Calendar;
import java.util.Date;

@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment
            implements ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener, RemoteMediaClient.Listener{

    private PlayerMode mode;
    private ViewGroup rootView;
    private Runnable hidePanelRunnable;
    private boolean controlAnimationPlaying;
    private boolean isControlShown;

    private boolean delayRecommend;
    private boolean resumeRecommend;

    private void setupStartOverUI(long duration, boolean seekable)
    {
        BasicCheckoutModels.GetVideoURLBaseOutputModel responseData = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
        if (responseData == null)
            return;
        SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        TextView txvDuration = (TextView) rootView.findViewById(R.id.tv_duration);
        TextView txvCurrenttime = (TextView) rootView.findViewById(R.id.tv_current_time);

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
            // A live stream without start-over shows the programme's scheduled window: the bar
            // spans end minus start, and the labels show clock times instead of media positions.
            if (isLive && !isStartOverEnabled) {
                if (currentProgram != null) {
                    Date start = Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S");
                    Date end = Utils.stringToDate(currentProgram.end_time, "yyyy-MM-dd HH:mm:ss.S");
                    if (start != null && end != null) {
                        long totalLength = end.getTime() - start.getTime();
                        // A negative span (end before start) leaves the bar untouched; the labels
                        // are still set from the dates below.
                        if (totalLength >= 0 && seekBar != null) {
                            seekBar.setMax((int) totalLength);
                            seekBar.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Consuming every touch keeps the user from dragging the bar
                                    // while it tracks the live programme.
                                    return true;// Can't touch
                                }
                            });
                        }
                        txvDuration.setText(getLiveTime(end));
                        txvCurrenttime.setText(getLiveTime(start));
                    }
                }
                else{
                    txvDuration.setText("00:00");
                    txvCurrenttime.setText("00:00");
                }
            } else {
                // Seekable playback: the bar spans the media duration and the 10-second skip
                // buttons are wired to this fragment's click handler.
                if (seekBar != null) {
                    seekBar.setMax((int) duration);
                    seekBar.setEnabled(seekable);
                }
                if (txvDuration != null) {
                    txvDuration.setText(Utils.milliSecondToMinute(duration));
                }
                Utils.enableView(rootView.findViewById(R.id.btn_10_forward));
                rootView.findViewById(R.id.btn_10_forward).setOnClickListener(this);
                rootView.findViewById(R.id.tv_forward).setVisibility(View.GONE);
                ((ImageView)rootView.findViewById(R.id.iv_forward)).setImageResource(R.drawable.ic_10forward);

                Utils.enableView(rootView.findViewById(R.id.btn_10_backward));
                rootView.findViewById(R.id.btn_10_backward).setOnClickListener(this);
                rootView.findViewById(R.id.tv_backward).setVisibility(View.GONE);
                ((ImageView)rootView.findViewById(R.id.iv_backward)).setImageResource(R.drawable.ic_10backward);
            }
            // On TV boxes there is no touch, so focus is mirrored onto the button's label and icon
            // to show which skip button is selected.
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
            // The live badge is shown only when the timeline tracks the broadcast schedule rather
            // than the media.
            rootView.findViewById(R.id.tv_live).setVisibility(isLive && !isStartOverEnabled ? View.VISIBLE : View.GONE);

            // Start-over on a live stream reuses the two skip buttons: one turns into the
            // start-over control and the other is disabled, depending on whether start-over is
            // already active.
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
        SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        if (seekBar == null)
            return;

        if (isLive && !isStartOverEnabled) {
            if (currentProgram != null) {
                // Progress for a plain live stream is wall-clock time elapsed since the programme
                // start, not the player position; if start_time cannot be parsed the getTime()
                // call throws.
                long current = Calendar.getInstance().getTimeInMillis() - Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S").getTime();
                seekBar.setProgress((int) current);
            }
            else{
                seekBar.setEnabled(false);
            }
        } else {
            int curPosL = (int) (currentPos);
            seekBar.setProgress(curPosL);

            TextView currentTime = (TextView) rootView.findViewById(R.id.tv_current_time);
            currentTime.setText(Utils.milliSecondToMinute(currentPos));

            // Integer division yields whole minutes, not milliseconds; e.g. a 2,700,000 ms item
            // gives 45.
            int NextEpisodeDiff = (int) (length / 60 / 1000);
            // Start-over streams and items whose length changed since the last call get a new max
            // and duration label; the progress is set before the max so the thumb keeps its
            // position.
            if (isStartOverEnabled || length != seekBar.getMax()) {
                seekBar.setProgress(curPosL);
                seekBar.setMax((int) (length));
                TextView txTime = (TextView) rootView.findViewById(R.id.tv_duration);
                txTime.setText(Utils.milliSecondToMinute(length));
            }

            // The floor is compared against a remaining time in milliseconds, so 5000 * 6 = 30000
            // ms; the threshold is never below 30 seconds even though NextEpisodeDiff starts as
            // whole minutes (e.g. length 45 min gives 45, raised to 30000).
            if (NextEpisodeDiff < 5000 * 6) {
                NextEpisodeDiff = 5000 * 6;
            }
            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying() &&
                    ((length - currentPos) <= NextEpisodeDiff) && !isInfoShown && !isLocalCheckout()) {
                // Show the next episode panel unless the user closed it
                boolean hasNextEpisode = !closeNextEpisode;
                // The web view loads only when it is not already visible, so the overlay page is
                // not reloaded on every progress tick.
                if (hasNextEpisode && rootView.findViewById(R.id.wv_next_episode).getVisibility() != View.VISIBLE) {
                    WebView mWv = ((WebView) rootView.findViewById(R.id.wv_next_episode));
                    if (mWv.getVisibility() != View.VISIBLE) {
                        // Colour 0 is fully transparent, letting the video show through the
                        // overlay page.
                        mWv.setBackgroundColor(0); // Need this for transparent background
                        mWv.getSettings().setJavaScriptEnabled(true);
                        mWv.setWebViewClient(webViewClient);
                        mWv.loadUrl(Utils.translateLink(mode, "[overlay]/product/player-auto-play.html?productId=%s&deviceType=%s&lang=%s", productId));
                    }
                    Utils.enableView(rootView.findViewById(R.id.wv_next_episode));
                }
            } else {
                // Outside the next-episode window the overlay is hidden and blanked so the page
                // stops running.
                Utils.disableView(rootView.findViewById(R.id.wv_next_episode));
                ((WebView) rootView.findViewById(R.id.wv_next_episode)).loadUrl("about:blank");
            }

            // If the recommendation panel is visible while playback is still progressing, it is
            // dismissed, the auto-hide timer is cancelled, and the centre controls come back.
            if (rootView.findViewById(R.id.v_recommend).getVisibility() == View.VISIBLE) {
                Utils.disableView(rootView.findViewById(R.id.v_recommend));
                rootView.removeCallbacks(hidePanelRunnable);
                WebView mWeb = (WebView) rootView.findViewById(R.id.wv_recommend);

                rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.center_cover_ui).setAlpha(1.0f);

                mWeb.loadUrl("about:blank");

                // Clearing this lets the centre controls animate in again.
                playbackEnded = false;
            }
        }
    }

    /**
     * Returns an empty string when the lookup throws, so callers never get an exception.
     */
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
        // A zero duration is treated as not yet loaded and shows the default placeholder text.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null ||
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration() == 0)
            return  tryGetString(R.string.player_duration_default);
        else
            return Utils.milliSecondToMinute(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition());
    }

    private boolean closeNextEpisode, playbackEnded, isLive, isStartOverEnabled, isInfoShown;
    private String productId;
    private DataModels.OTTGetEPGDataProgramModel currentProgram;

    private WebViewClient webViewClient;

    /**
     * In Remote mode the panel is never auto-hidden.
     */
    private void startPanelTimer(){
        if (mode != PlayerMode.Remote)
            rootView.postDelayed(hidePanelRunnable, 5000);
    }

    /**
     * If the controls are hidden, they are brought in without the centre cover; if they are
     * already shown, only the centre cover is hidden.
     */
    private void delayShowRecommend(){
        Log.d("Recommend", "Delayed show recommand");
        if (isControlShown == false)
            applyAnimation(true, false);
        else
            rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);

    }

    private boolean pickerPanelWillShown;

    /**
     * Slides the top and bottom bars in or out and fades the centre controls; isShow picks the
     * direction and center says whether the centre controls take part.
     */
    private void applyAnimation(boolean isShow, boolean center) {
        Log.d("Panel", isShow + "  " + center);
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
            return;
        }

        // No animation runs while the picker panel is open.
        if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
            return;
        }

        // Only one show/hide animation runs at a time; calls made during one are dropped, not
        // queued.
        if (this.controlAnimationPlaying == true)
            return;

        // In Remote mode the controls stay up unless the picker panel is about to open.
        if (mode == PlayerMode.Remote && isShow == false && pickerPanelWillShown == false)
            return;

        final View topBar = rootView.findViewById(R.id.upperControlLayout);
        final View bottomBar = rootView.findViewById(R.id.bottomControlLayout);
        final View centerControl = rootView.findViewById(R.id.center_cover_ui);

        AnimatorSet animatorSet = new AnimatorSet();
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() == null)
            return;
        boolean isMain = getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
        Log.d("current Item type", getCurrentItemType().name());
        if (isShow) {

            if (topBar != null && topBar.getVisibility() != View.VISIBLE) {
                final View finalTopBar = topBar;
                Animator valueAnimator = ViewAnimationHelper.move(topBar, 500, -topBar.getHeight(), 0, new AnimatorListenerAdapter() {
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationEnd(animator);

                        finalTopBar.bringToFront();
                    }
                });
                animatorSet.play(valueAnimator);
            }
            if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE) {
                // The bottom bar and centre controls are shown only for the main playlist item,
                // not for other item types.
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
                    // Key events are dispatched whenever the controls are shown, and always on TV
                    // boxes.
                    NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = mode == PlayerMode.TVBox || isControlShown;

                    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                        return;
                    // While non-primary content plays, the seek and info controls are hidden and
                    // the recommendation panel is parked; resumeRecommend records that it should
                    // return later.
                    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) {
                        startPanelTimer();
                    }
                    else{
                        Log.d(NMAFBasicCheckout.LOGTAG, "VastBegin, hide center and bottom");
                        rootView.removeCallbacks(hidePanelRunnable);
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                        rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tv_player_title).setVisibility(View.GONE);
                        rootView.findViewById(R.id.btn_more).setVisibility(View.GONE);
                        rootView.findViewById(R.id.btn_info).setVisibility(View.GONE);
                        rootView.findViewById(R.id.upperControlLayout).setClickable(false);
                        if (rootView.findViewById(R.id.v_recommend).getVisibility() == View.VISIBLE)
                        {
                            resumeRecommend = true;
                            rootView.findViewById(R.id.v_recommend).setVisibility(View.GONE);
                        }
                    }

                    // A recommendation request that arrived during the animation is handled once
                    // the animation finishes.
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
                // While non-primary content plays, the bottom bar and centre controls are left as
                // they are.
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
                    // The pending auto-hide is cancelled because the panel is already hidden.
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
        // On TV boxes focus goes to play/pause as soon as the show animation starts, so the remote
        // has a target.
        if (mode == PlayerMode.TVBox && isShow){
            rootView.findViewById(R.id.btn_play_pause).requestFocus();
        }
    }

}
