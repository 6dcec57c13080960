/*
 * Takes over the play, pause, fast-forward and rewind buttons of an ExoPlayer PlayerView so that
 * seeking is shown as a speed-scaled preview instead of the built-in seek. One signed scale drives
 * the state: zero is normal playback, positive values forward and negative values rewind. The
 * first press in a direction pauses the player, snapshots the current frame, shrinks the video
 * frame and shows the info overlay. Later presses in the same direction double the scale up to the
 * maximum, and play or pause reset it to zero and restore the normal layout before sending their
 * media key. The player layout must use a texture view for the video surface.
 */
package axis.androidtv.sdk.app.player;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import axis.android.sdk.client.util.UiUtils;
import axis.androidtv.sdk.app.R;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;

import java.lang.ref.WeakReference;

class AutoContinueFfRw {

    public static final int FF_RW_REFRESH_DURATION = 705032704;
    /**
     * Bounds for the magnitude of scaleOfFfRw. Doubling from 1 gives 2, 4, ... 128, then
     * Math.min(256, 132) clamps to 132, and any further press in that direction returns early.
     */
    public static final int MIN_FF_RW_SCALE = 1;
    public static final int MAX_FF_RW_SCALE = 132;

    /**
     * Lowered in the constructor to 90% of the controller timeout when that is smaller. For
     * example, a 5000 ms timeout gives min(500, 4500) = 500, and a 400 ms timeout gives 360.
     */
    private int intervalMsForFfRw = 500;
    private final int baseIncrementMsOfFfRw = 500;
    private long lastRefreshPreviewTime = 0;

    /**
     * Checked by fastForward and rewind before they call autoFfRw.
     */
    private boolean autoFfRwIsRunning = false;
    private int scaleOfFfRw = 0; //0 when idle, positive while forwarding, negative while rewinding

    private final ImageButton pauseBtn;
    private final ImageButton playBtn;
    private final ImageButton ffBtn;
    private final ImageButton rwBtn;
    private final RelativeLayout ffRwDetailInfoLayout;
    private final View ffRwViewsContainer;
    private final TextView ffRwTime;
    private final TextView ffRwNum;
    private final ImageView frameBeforeFfRw;
    private final ImageView ffRwIcon;
    private final TextView timeBarPosition;
    /**
     * Held weakly, so this helper does not by itself keep the player view alive. Every method
     * reaches the view through get().
     */
    private final WeakReference<PlayerView> simpleExoPlayerViewWeakRef;
    private DefaultTimeBar timeBar;

    public AutoContinueFfRw(PlayerView simpleExoPlayerView)
    {
        this.simpleExoPlayerViewWeakRef = new WeakReference<>(simpleExoPlayerView);
        pauseBtn = simpleExoPlayerView.findViewById(R.id.exo_pause);
        playBtn = simpleExoPlayerView.findViewById(R.id.exo_play);
        ffBtn = simpleExoPlayerView.findViewById(R.id.exo_ffwd);
        rwBtn = simpleExoPlayerView.findViewById(R.id.exo_rew);
        ffRwIcon = simpleExoPlayerView.findViewById(R.id.ff_rw_img);
        frameBeforeFfRw = simpleExoPlayerView.findViewById(R.id.thumbnail_before_ff_rw);
        ffRwDetailInfoLayout = simpleExoPlayerView.findViewById(R.id.ff_rw_detail_info);
        ffRwViewsContainer = simpleExoPlayerView.findViewById(R.id.ff_rw_layout);
        ffRwTime = simpleExoPlayerView.findViewById(R.id.ff_rw_time);
        ffRwNum = simpleExoPlayerView.findViewById(R.id.ff_rw_num);
        timeBarPosition = simpleExoPlayerView.findViewById(R.id.exo_position);
        timeBar = (DefaultTimeBar) simpleExoPlayerView.findViewById(R.id.exo_progress);
        // Made unfocusable so that D-pad navigation in the controller does not land on the
        // progress bar.
        timeBar.setFocusable(false);

       /* Keep one interval well below the controller show timeout so it can run several times while the controller is shown */
        intervalMsForFfRw = (int)Math.min(intervalMsForFfRw, simpleExoPlayerView.getControllerShowTimeoutMs() *0.9);
        // Must come after the button fields are assigned, because it registers the single shared
        // listener on them.
        overwritePlaybackControlViewDefaultListeners();
    }

    private void overwritePlaybackControlViewDefaultListeners() {
        // One listener serves all four buttons and tells them apart by reference. Nothing happens
        // while the view has no player. Otherwise it handles the click and then calls
        // showController, so the controls stay on screen after the press.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerView exoPlayerView = simpleExoPlayerViewWeakRef.get();
                if (exoPlayerView.getPlayer() != null) {
                    if (pauseBtn == view) {
                        pause();
                    } else if (playBtn == view) {
                        play();
                    } else if (ffBtn == view) {
                        fastForward();
                    } else if (rwBtn == view) {
                        rewind();
                    }
                    exoPlayerView.showController();
                }
            }
        };
        pauseBtn.setOnClickListener(onClickListener);
        playBtn.setOnClickListener(onClickListener);
        ffBtn.setOnClickListener(onClickListener);
        rwBtn.setOnClickListener(onClickListener);
    }

    private void play() {
        resetFfRwStatusIfNecessary();
        // The preview is torn down first so playback resumes on the main view.
        simpleExoPlayerViewWeakRef.get().dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
    }

    /**
     * A scale of zero means the normal layout is already in place, so the layout is restored only
     * when a fast-forward or rewind was active.
     */
    private void resetFfRwStatusIfNecessary()
    {
        if (scaleOfFfRw != 0)
        {
            scaleOfFfRw = 0;
            switchFromPreviewToMainPlay();
        }
    }

    /**
     * Public so that callers outside the click listener can also leave the preview and pause in
     * one step.
     */
    public void pause() {
        resetFfRwStatusIfNecessary();
        simpleExoPlayerViewWeakRef.get().dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
    }

    /**
     * Trace: from idle (0) the preview is shown and the scale becomes 1. From rewinding, for
     * example -4, the scale also becomes 1, but no new snapshot is taken because the preview is
     * already up. Each later press doubles the scale: 2, 4, 8 and on to the clamp.
     */
    private void fastForward() {
        if (scaleOfFfRw >= MAX_FF_RW_SCALE) {
            return;
        }

        if (scaleOfFfRw <= 0) { //forward did not run before.
            if (scaleOfFfRw == 0) {
                switchFromMainPlayToPreview(); //Forward runs at first time from scaleOfFfRw == 0
            }
            scaleOfFfRw = 1;
            updateGUIWhenFirstTimeFfRw();
            if (!autoFfRwIsRunning) {
                autoFfRw();
            }
        } else { //Continue to forward
            scaleOfFfRw = Math.min(scaleOfFfRw * 2, MAX_FF_RW_SCALE);
        }
    }

    /**
     * Mirrors fastForward with negative scales, -1, -2, ... -128, then Math.max(-256, -132) =
     * -132.
     */
    private void rewind() {
        if (scaleOfFfRw <= -MAX_FF_RW_SCALE) {
            return;
        }

        if (scaleOfFfRw >= 0) { //rw did not run before.
            if (scaleOfFfRw == 0) {
                switchFromMainPlayToPreview(); //Rw runs at first time from scaleOfFfRw == 0
            }
            scaleOfFfRw = -1;
            updateGUIWhenFirstTimeFfRw();

            if (!autoFfRwIsRunning) {
                autoFfRw();
            }
        } else { //Continue to rewind
            scaleOfFfRw = Math.max(scaleOfFfRw * 2, -MAX_FF_RW_SCALE);
        }
    }

    /**
     * Must run after scaleOfFfRw has been given its new sign, because that sign picks the forward
     * or rewind icon.
     */
    private void updateGUIWhenFirstTimeFfRw() {
        //pause main player first when switching from play to ff or rw
        simpleExoPlayerViewWeakRef.get().dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));

        //Update Ff Rw Bar
        ffRwIcon.setBackgroundDrawable(ffRwIcon.getResources().getDrawable(scaleOfFfRw > 0 ? R.drawable.ic_fast_forward : R.drawable.ic_fast_rewind));
    }

    /** Shows the ff/rw preview layout with a snapshot of the current frame of the main view */
    private void switchFromMainPlayToPreview() {
        PlayerView simpleExoPlayerView = simpleExoPlayerViewWeakRef.get();
        //Switch visibility
        ffRwDetailInfoLayout.setVisibility(View.VISIBLE);

        //modify the layout size for main player view before switch
        View ffRwLayoutHolder = simpleExoPlayerView.findViewById(R.id.ff_rw_layout_holder);
        // The container takes the holder's layout params, so the overlay occupies the holder's
        // position and size while the preview is shown.
        ffRwViewsContainer.setLayoutParams(ffRwLayoutHolder.getLayoutParams());

        View exoContentFrame = simpleExoPlayerView.findViewById(R.id.exo_content_frame);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) exoContentFrame.getLayoutParams();
        int spacing2x = (int)UiUtils.pixelsFromDp(exoContentFrame.getContext(), 2); //For selector border
        params.setMargins(spacing2x, spacing2x, spacing2x, spacing2x);
        exoContentFrame.setLayoutParams(params);

        //Snapshot current main view for preview
        View playerView = simpleExoPlayerView.getVideoSurfaceView();
        // TextureView.getBitmap copies the frame currently displayed. Other surface types have no
        // such method, so the layout has to use a texture view.
        if (!(playerView instanceof TextureView)) {
            throw new RuntimeException("Please specify app:surface_type=\"texture_view\" for your player view layout.");
        }
        Bitmap snapShot = ((TextureView)playerView).getBitmap();

        // This frozen frame stays in place of the moving picture while the main player is paused
        // during fast-forward or rewind.
        frameBeforeFfRw.setImageBitmap(snapShot);
    }

    /**
     * Undoes switchFromMainPlayToPreview: it hides the info layout, resizes the container and
     * clears the 2 dp frame margins.
     */
    private void switchFromPreviewToMainPlay() {
        PlayerView simpleExoPlayerView = simpleExoPlayerViewWeakRef.get();
        //Switch visibility
        ffRwDetailInfoLayout.setVisibility(View.GONE);

        ffRwViewsContainer.setLayoutParams(frameBeforeFfRw.getLayoutParams()); //Set back to original size of ffRw preview frame imageview

        View exoContentFrame = simpleExoPlayerView.findViewById(R.id.exo_content_frame);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) exoContentFrame.getLayoutParams();
        params.setMargins(0, 0, 0, 0); //Set back to original margin
        exoContentFrame.setLayoutParams(params);
    }

    /**
     * Uses the scale passed in, not the field. The shown time is copied from the controller's
     * position label, and the magnitude is shown with an "x", so -8 reads "8x". The container is
     * then moved to line up with the current position on the time bar.
     */
    public void updateFfRwDetailInfo(int scaleOfFfRw)
    {
        ffRwTime.setText(timeBarPosition.getText());
        ffRwNum.setText(String.valueOf(Math.abs(scaleOfFfRw)) + "x");

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ffRwViewsContainer.getLayoutParams();
        params.leftMargin = getMarginLeft(simpleExoPlayerViewWeakRef.get().getPlayer().getCurrentPosition());
        ffRwViewsContainer.setLayoutParams(params);
    }

    /**
     * Maps a playback position to an x offset along the time bar. For example, with the bar's left
     * edge at 100, width 1000, position 30000 ms and duration 120000 ms, the result is 100 + 0.25
     * × 1000 = 350.
     */
    public int getMarginLeft(long currentPosition) {
        long totalDuration = simpleExoPlayerViewWeakRef.get().getPlayer().getDuration();
        int posLeftOfTimeBar = timeBar.getLeft();
        return (int)(posLeftOfTimeBar + ((double)currentPosition / totalDuration) * timeBar.getWidth());
    }

    private void autoFfRw() {
    }
}
