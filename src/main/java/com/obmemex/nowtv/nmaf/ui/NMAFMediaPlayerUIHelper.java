package com.obmemex.nowtv.nmaf.ui;

import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;

/**
 * Holds what the player screen plays now: the player controller and the checkout data it was
 * started with. Stopping the player lets go of the controller; clearing the data lets go of the
 * checkout.
 */
public class NMAFMediaPlayerUIHelper {

    private static NMAFMediaPlayerUIHelper sInstance;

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
