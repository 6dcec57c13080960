// Stand-in for the Mux data SDK's video dimensions (Mux is not served by a registry).
package com.mux.stats.sdk.core.model;

public class CustomerVideoData {

    private String mVideoTitle;
    private String mVideoId;
    private String mVideoContentType;
    private String mVideoLanguageCode;
    private String mVideoStreamType;
    private String mVideoSeries;
    private String mVideoSourceUrl;
    private Boolean mVideoIsLive;
    private String mVideoCdn;

    public void setVideoTitle(String value) {
        mVideoTitle = value;
    }

    public void setVideoId(String value) {
        mVideoId = value;
    }

    public void setVideoContentType(String value) {
        mVideoContentType = value;
    }

    public void setVideoLanguageCode(String value) {
        mVideoLanguageCode = value;
    }

    public void setVideoStreamType(String value) {
        mVideoStreamType = value;
    }

    public void setVideoSeries(String value) {
        mVideoSeries = value;
    }

    public void setVideoSourceUrl(String value) {
        mVideoSourceUrl = value;
    }

    public void setVideoIsLive(Boolean value) {
        mVideoIsLive = value;
    }

    public void setVideoCdn(String value) {
        mVideoCdn = value;
    }
}
