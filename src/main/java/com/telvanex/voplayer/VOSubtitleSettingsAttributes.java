/*
 * Holds WebVTT cue settings with defaults of middle alignment, position 50 and size 100. There are
 * no setters, so these defaults stay unless the fields are written by other means.
 */
package com.telvanex.voplayer;

/**
 * WebVTT cue settings: alignment (0 start, 1 middle, 2 end, 3 left, 4 right), position and
 * size in percent.
 */
public class VOSubtitleSettingsAttributes {

    private int mAlignType = 1;
    private int mPosition = 50;
    private int mSize = 100;

    public int getAlignType() {
        return mAlignType;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getSize() {
        return mSize;
    }
}
