// Stand-in for the Mux data SDK's customer data holder (Mux is not served by a registry).
package com.mux.stats.sdk.core.model;

public class CustomerData {

    private CustomerPlayerData mPlayerData;
    private CustomerVideoData mVideoData;
    private CustomerViewData mViewData;
    private CustomData mCustomData;

    public void setCustomerPlayerData(CustomerPlayerData data) {
        mPlayerData = data;
    }

    public void setCustomerVideoData(CustomerVideoData data) {
        mVideoData = data;
    }

    public void setCustomerViewData(CustomerViewData data) {
        mViewData = data;
    }

    public CustomData getCustomData() {
        return mCustomData;
    }

    public void setCustomData(CustomData data) {
        mCustomData = data;
    }
}
