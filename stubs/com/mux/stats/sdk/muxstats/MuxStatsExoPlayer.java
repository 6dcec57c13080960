// Stand-in for the Mux data SDK's ExoPlayer monitor (Mux is not served by a registry): it holds
// the customer data it is given for one player; presentation changes go nowhere, it sends nothing.
package com.mux.stats.sdk.muxstats;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.mux.stats.sdk.core.model.CustomerData;

public class MuxStatsExoPlayer {

    private CustomerData mCustomerData;

    public MuxStatsExoPlayer(Context context, String envKey, SimpleExoPlayer player, CustomerData customerData) {
        mCustomerData = customerData;
    }

    public CustomerData getCustomerData() {
        return mCustomerData;
    }

    public void updateCustomerData(CustomerData customerData) {
        mCustomerData = customerData;
    }

    public void presentationChange(MuxSDKViewPresentation presentation) {
    }

    public void release() {
    }
}
