/*
 * One shared instance holds the current player controller and checkout data across player screens.
 * createPlayer always stops any earlier player first. It gives the controller the helper's own
 * relay listener, never the screen's, so the relay's null check lets a screen detach with
 * clearPlayerListener while playback goes on. Checkout data is set separately, by the player
 * activity before its fragment exists, and stays until clearData, even after the player is
 * stopped.
 */
package com.obmemex.nowtv.nmaf.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerController;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ui.hbo.HBOHelper;

/**
 * Holds what the player screen plays now: the player controller and the checkout data it was
 * started with. Stopping the player lets go of the controller; clearing the data lets go of the
 * checkout. The controller reports to the helper, which hands its events on to the listener the
 * player screen sets, so a screen can stop listening without stopping the player.
 */
public class NMAFMediaPlayerUIHelper {

    /**
     * Created lazily under the class lock in getInstance and never reset.
     */
    private static NMAFMediaPlayerUIHelper sInstance;

    /**
     * The skip overlay's state, shared by the player screens: -1 nothing shown, 30 playing with
     * no overlay, 31 skip-intro offered, 32 and 33 next episode offered with a 6 s or 10 s
     * countdown, 34 next episode offered without one, 35 countdown running, 36 countdown ended,
     * 37 next episode dismissed, 38 intro skipped or dismissed, 39 paused or seeking.
     */
    public static int currentSkipStatus = -1;
    /** The viewer closed the next-episode offer during this playback. */
    public static boolean isNextEpisodeDismissed = false;

    /** The player screen has resumed with a player (or a cast) in place. */
    public boolean isPlayerFragmentResumed = false;
    /** The viewer picked another bitrate since the player was made. */
    public boolean isBitrateChanged = false;
    /** The player screen takes the remote's keys (on a TV, or while its controls show). */
    public boolean willDispatchKeyEvent = false;

    private NMAFMediaPlayerController mPlayer;
    private NMAFBasicCheckout.NMAFCheckoutData mCheckoutData;
    private NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener mPlayerListener;
    private boolean mAutoStart = true;

    public static synchronized NMAFMediaPlayerUIHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NMAFMediaPlayerUIHelper();
        }
        return sInstance;
    }

    public NMAFMediaPlayerController getPlayer() {
        return mPlayer;
    }

    /** The top bitrate a player may take (the same cap as the HBO player's). */
    public static int getHighBitrate() {
        return HBOHelper.getHighBitrate();
    }

    /**
     * Makes the player for the checkout in the given layout; its events go to the listener. A
     * player made without auto start stays paused once it is ready.
     */
    public void createPlayer(Activity activity, View mediaPlayerLayout, NMAFBasicCheckout.NMAFCheckoutData checkoutData,
                             boolean resume, NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener listener, boolean autoStart) {
        // Stops and drops any earlier controller first, so two players never run at once.
        stopPlayer();
        mPlayerListener = listener;
        mAutoStart = autoStart;
        isBitrateChanged = false;
        // The controller gets the relay, not the caller's listener, so listener changes later
        // never touch the controller.
        mPlayer = new NMAFMediaPlayerController(activity, (FrameLayout) mediaPlayerLayout, checkoutData, resume, mStatusListener);
    }

    public void setPlayerListener(NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener listener) {
        mPlayerListener = listener;
    }

    public void clearPlayerListener() {
        mPlayerListener = null;
    }

    /** The checkout server's answer for what plays, or null without a checkout. */
    public BasicCheckoutModels.GetVideoURLBaseOutputModel getResponseData() {
        // Only the NMAFCheckoutDataImpl implementation carries the server response; any other
        // checkout data type gives null here, as no data does.
        if (mCheckoutData instanceof BasicCheckoutModels.NMAFCheckoutDataImpl) {
            return ((BasicCheckoutModels.NMAFCheckoutDataImpl) mCheckoutData).checkoutResponse;
        }
        return null;
    }

    public NMAFBasicCheckout.NMAFCheckoutData getCheckoutData() {
        return mCheckoutData;
    }

    void setCheckoutData(NMAFBasicCheckout.NMAFCheckoutData checkoutData) {
        mCheckoutData = checkoutData;
    }

    /**
     * The skip overlay's state for a playback position (seconds): skip-intro inside the intro,
     * the next-episode countdown from the credits on when there is a next episode, else none.
     * A pause or seek, a running or ended countdown, and a dismissal inside its part hold.
     */
    public int getShowSkipIntroState(DataModels.SkipProductDetailModel model, int status, long position, long duration) {
        // Statuses 39, 35 and 36 are held as they are: paused or seeking, and a countdown that is
        // running or has ended. Without skip times (a null model) the status is also unchanged.
        if (model == null || status == 39 || status == 35 || status == 36) {
            return status;
        }
        // The intro is half open: with start 10 and end 70, position 10 counts and 70 does not.
        boolean inIntro = model.skipIntroStartTime != null && model.skipIntroEndTime != null
                && position >= model.skipIntroStartTime && position < model.skipIntroEndTime;
        if (inIntro) {
            // A skip or dismissal made inside the intro (38) holds until the position leaves it;
            // otherwise the skip offer (31) shows.
            return status == 38 ? 38 : 31;
        }
        // A credit part counts only when a next episode id is present. A null credit end means the
        // part runs to the end of the content.
        boolean inCredit = model.skipCreditStartTime != null && !TextUtils.isEmpty(model.nextEpisodeId)
                && position >= model.skipCreditStartTime
                && (model.skipCreditEndTime == null || position < model.skipCreditEndTime);
        if (inCredit) {
            // Either the static dismissal flag or a dismissed status keeps the offer closed for
            // the rest of the credits.
            if (isNextEpisodeDismissed || status == 37) {
                return 37;
            }
            // An offer already shown keeps its kind, so the countdown length chosen on entry does
            // not switch as the remaining time shrinks.
            if (status == 32 || status == 33 || status == 34) {
                return status;
            }
            // With duration 1800 and position 1795, only 5 remain, so the 6-second countdown (32)
            // is chosen; 10 or more remaining picks 33.
            return duration - position >= 10 ? 33 : 32;
        }
        // Outside both parts, status 38 and status 37 fall back to 30, so a dismissal only lasts
        // through its own part. The static flag still blocks a later credit part.
        return 30;
    }

    public void stopPlayer() {
        clearPlayer();
    }

    /**
     * Stops the player and gives the bookmark (ms) to keep: the one given when it is 0 or more
     * (a cast position, or 0 to start over), else the player's position; -1 without a player.
     */
    public int stopPlayer(long bookmark) {
        // For example, bookmark -1 with the player at 12000 ms gives 12000, while bookmark 0 gives
        // 0 even with a player present.
        int position = -1;
        if (bookmark >= 0) {
            // Narrowed to int, so a bookmark of more than Integer.MAX_VALUE ms wraps around.
            position = (int) bookmark;
        } else if (mPlayer != null) {
            position = mPlayer.getCurrentPosition();
        }
        clearPlayer();
        return position;
    }

    /** Stops and lets go of the player; the checkout stays. */
    public void clearPlayer() {
        if (mPlayer != null) {
            // stop runs before the reference is dropped, so the controller is told to stop rather
            // than left running.
            mPlayer.stop();
            mPlayer = null;
        }
    }

    /**
     * Only the checkout is dropped; a running player is left playing.
     */
    public void clearData() {
        mCheckoutData = null;
    }

    /** Hands the player's events on to the player screen's listener while it has one. */
    private final NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener mStatusListener = new NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener() {
        @Override
        public void onBeforePrepare(NMAFMediaPlayerControllerBaseClass caller) {
            if (mPlayerListener != null) mPlayerListener.onBeforePrepare(caller);
        }

        @Override
        public void onPlaybackFinished(NMAFMediaPlayerControllerBaseClass.FinishType finishType, Throwable e) {
            if (mPlayerListener != null) mPlayerListener.onPlaybackFinished(finishType, e);
        }

        @Override
        public void onItemPlaybackFinished(NMAFMediaPlayerControllerBaseClass.PlaylistItem playedItem, NMAFMediaPlayerControllerBaseClass.FinishType finishType, Throwable e) {
            if (mPlayerListener != null) mPlayerListener.onItemPlaybackFinished(playedItem, finishType, e);
        }

        @Override
        public void onPlaybackReady(NMAFMediaPlayerControllerBaseClass.PlaylistItem startingItem) {
            // The pause happens here, before the screen's listener is told, so a player made
            // without auto start stays paused once ready, whether or not a screen is listening.
            if (!mAutoStart && mPlayer != null) {
                mPlayer.pause();
            }
            if (mPlayerListener != null) mPlayerListener.onPlaybackReady(startingItem);
        }

        @Override
        public void onPlaybackStatusChanged(NMAFMediaPlayerControllerBaseClass.StatusType oldStatus, NMAFMediaPlayerControllerBaseClass.StatusType newStatus, NMAFMediaPlayerControllerBaseClass.PlaylistItem nextItem) {
            if (mPlayerListener != null) mPlayerListener.onPlaybackStatusChanged(oldStatus, newStatus, nextItem);
        }

        @Override
        public void onPlaybackStreamDimensionChanged(int width, int height) {
            if (mPlayerListener != null) mPlayerListener.onPlaybackStreamDimensionChanged(width, height);
        }

        @Override
        public void onPlaybackStreamingStatusChanged(int state) {
            if (mPlayerListener != null) mPlayerListener.onPlaybackStreamingStatusChanged(state);
        }

        @Override
        public void onPlaybackSwitchToNext(NMAFMediaPlayerControllerBaseClass.PlaylistItem nextItem) {
            if (mPlayerListener != null) mPlayerListener.onPlaybackSwitchToNext(nextItem);
        }

        @Override
        public void onPlaybackInformation(NMAFMediaPlayerControllerBaseClass.InfoType infoType, int arg1) {
            if (mPlayerListener != null) mPlayerListener.onPlaybackInformation(infoType, arg1);
        }

        @Override
        public void onExternalDisplayDetected() {
            if (mPlayerListener != null) mPlayerListener.onExternalDisplayDetected();
        }
    };
}
