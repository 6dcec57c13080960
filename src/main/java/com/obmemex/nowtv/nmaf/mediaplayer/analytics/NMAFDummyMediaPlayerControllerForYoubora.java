/*
 * Wraps a player object that already exists, together with a chosen adapter class, so the
 * analytics module can attach reporting to it without a full player controller. Only the
 * constructors that take a class and an object do any work. They store the object in the inherited
 * mediaPlayer field and the checkout data in mCheckoutData. newSession later reads both, for the
 * transaction code and to build the adapter by reflection. The suggest methods return the stored
 * classes.
 */
package com.obmemex.nowtv.nmaf.mediaplayer.analytics;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;

import java.util.List;

public class NMAFDummyMediaPlayerControllerForYoubora extends NMAFMediaPlayerControllerBaseClass implements NMAFBaseModule.MediaPlayerControllerYouboraInterface {
    private Class youboraClass;
    private Class youboraAdsClass;

    /**
     * Each playback-style constructor throws UnsupportedOperationException, and so does the
     * protected no-argument one, so instances can only come from the class-plus-object
     * constructors below.
     */
    public NMAFDummyMediaPlayerControllerForYoubora(Activity activity, FrameLayout frameLayout, NMAFBasicCheckout.NMAFCheckoutData checkoutData, boolean isLiveChannel, NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener listener) throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    public NMAFDummyMediaPlayerControllerForYoubora(Activity activity, FrameLayout frameLayout, List<NMAFMediaPlayerControllerBaseClass.PlaylistItem> playlist, NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener listener) throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    public NMAFDummyMediaPlayerControllerForYoubora(Activity activity, FrameLayout frameLayout, String[] contentURLs, NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerStatusListener listener) throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    protected NMAFDummyMediaPlayerControllerForYoubora() {
        throw new UnsupportedOperationException();
    }

    /**
     * In this form the ad adapter class is left null, so newSession logs the missing class and
     * skips ad reporting.
     */
    public NMAFDummyMediaPlayerControllerForYoubora(Class youboraClass, Object ClosedCaptionCallbackServer, BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData) {
        mediaPlayer = ClosedCaptionCallbackServer;
        this.youboraClass = youboraClass;
        this.youboraAdsClass = null;
        mCheckoutData = checkoutData;
    }

    public NMAFDummyMediaPlayerControllerForYoubora(Class youboraClass, Class youboraAdClass, Object ClosedCaptionCallbackServer, BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData) {
        mediaPlayer = ClosedCaptionCallbackServer;
        this.youboraClass = youboraClass;
        this.youboraAdsClass = youboraAdClass;
        mCheckoutData = checkoutData;
    }

    @Override
    public Class suggestYouboraPluginClass() {
        return youboraClass;
    }

    /**
     * Returns null when the object was built with the three-argument constructor.
     */
    @Override
    public Class suggestYouboraAdPluginClass() {
        return youboraAdsClass;
    }
}
