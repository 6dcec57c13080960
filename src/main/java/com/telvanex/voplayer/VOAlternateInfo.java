package com.telvanex.voplayer;

/**
 * One alternate (quality level) of an adaptive stream.
 */
public class VOAlternateInfo {

    private int mBitrate;
    private int mWidth;
    private int mHeight;

    public int getBitrate() {
        return mBitrate;
    }
}
