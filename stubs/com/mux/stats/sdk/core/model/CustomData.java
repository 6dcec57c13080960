// Stand-in for the Mux data SDK's custom dimensions (Mux is not served by a registry).
package com.mux.stats.sdk.core.model;

public class CustomData {

    private String mCustomData1;
    private String mCustomData2;
    private String mCustomData3;
    private String mCustomData4;

    public String getCustomData1() {
        return mCustomData1;
    }

    public void setCustomData1(String value) {
        mCustomData1 = value;
    }

    public String getCustomData2() {
        return mCustomData2;
    }

    public void setCustomData2(String value) {
        mCustomData2 = value;
    }

    public String getCustomData3() {
        return mCustomData3;
    }

    public void setCustomData3(String value) {
        mCustomData3 = value;
    }

    public String getCustomData4() {
        return mCustomData4;
    }

    public void setCustomData4(String value) {
        mCustomData4 = value;
    }
}
