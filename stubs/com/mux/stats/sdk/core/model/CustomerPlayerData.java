// Stand-in for the Mux data SDK's player dimensions (Mux is not served by a registry).
package com.mux.stats.sdk.core.model;

public class CustomerPlayerData {

    private Boolean mAutoPlayOn;
    private String mViewerUserId;
    private String mPlayerName;
    private String mPlayerVersion;

    public void setAutoPlayOn(Boolean autoPlayOn) {
        mAutoPlayOn = autoPlayOn;
    }

    public void setViewerUserId(String viewerUserId) {
        mViewerUserId = viewerUserId;
    }

    public void setPlayerName(String playerName) {
        mPlayerName = playerName;
    }

    public void setPlayerVersion(String playerVersion) {
        mPlayerVersion = playerVersion;
    }
}
