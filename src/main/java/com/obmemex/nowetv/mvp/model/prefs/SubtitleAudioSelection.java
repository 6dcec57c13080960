/*
 * Mutable holder for one content id with its chosen subtitle and audio codes. All three start as
 * empty strings, so the getters return "" rather than null until a setter stores something else.
 */
package com.obmemex.nowetv.mvp.model.prefs;

public class SubtitleAudioSelection {
    private String mContentId = "";
    private String mSubtitleCode = "";
    private String mAudioCode = "";

    public String getContentId() {
        return mContentId;
    }

    public void setContentId(String mContentId) {
        this.mContentId = mContentId;
    }

    public String getSubtitleCode() {
        return mSubtitleCode;
    }

    public void setSubtitleCode(String mSubtitleCode) {
        this.mSubtitleCode = mSubtitleCode;
    }

    public String getAudioCode() {
        return mAudioCode;
    }

    public void setAudioCode(String mAudioCode) {
        this.mAudioCode = mAudioCode;
    }
}
