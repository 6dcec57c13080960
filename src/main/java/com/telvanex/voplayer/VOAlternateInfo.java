/*
 * Exposes the alternate's bitrate, frame size, frame rate and selection flag through getters only.
 * There are no setters or constructor arguments here, so callers cannot change any value.
 */
package com.telvanex.voplayer;

/**
 * One alternate (quality level) of an adaptive stream, as the engine reports it.
 */
public class VOAlternateInfo {

    private int mBitrate;
    private int mVideoWidth;
    private int mVideoHeight;
    private float mFrameRate;
    private boolean mSelected;

    public int getBitrate() {
        return mBitrate;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public float getFrameRate() {
        return mFrameRate;
    }

    /** True for the alternate being played. */
    public boolean IsSelected() {
        return mSelected;
    }
}
