package com.obmemex.nowtv.nmaf.ui;

import android.text.TextUtils;

import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;

/**
 * Holds what the player screen plays now: the player controller and the checkout data it was
 * started with. Stopping the player lets go of the controller; clearing the data lets go of the
 * checkout.
 */
public class NMAFMediaPlayerUIHelper {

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

    private NMAFMediaPlayerControllerBaseClass mPlayer;
    private NMAFBasicCheckout.NMAFCheckoutData mCheckoutData;

    public static synchronized NMAFMediaPlayerUIHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NMAFMediaPlayerUIHelper();
        }
        return sInstance;
    }

    public NMAFMediaPlayerControllerBaseClass getPlayer() {
        return mPlayer;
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
        if (model == null || status == 39 || status == 35 || status == 36) {
            return status;
        }
        boolean inIntro = model.skipIntroStartTime != null && model.skipIntroEndTime != null
                && position >= model.skipIntroStartTime && position < model.skipIntroEndTime;
        if (inIntro) {
            return status == 38 ? 38 : 31;
        }
        boolean inCredit = model.skipCreditStartTime != null && !TextUtils.isEmpty(model.nextEpisodeId)
                && position >= model.skipCreditStartTime
                && (model.skipCreditEndTime == null || position < model.skipCreditEndTime);
        if (inCredit) {
            if (isNextEpisodeDismissed || status == 37) {
                return 37;
            }
            if (status == 32 || status == 33 || status == 34) {
                return status;
            }
            return duration - position >= 10 ? 33 : 32;
        }
        return 30;
    }

    public void stopPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    public void clearData() {
        mCheckoutData = null;
    }
}
