/*
 * Read-only holder of the colours, font style, display modes and background transparency of one
 * caption character. There are no setters, so each getter returns its field's default of zero
 * unless the fields are written by other means.
 */
package com.telvanex.voplayer;

/**
 * Display attributes of one character of a CEA-608/708 subtitle.
 */
public class VOSubtitleCharAttributes {

    private byte mForegroundDisplayMode;
    private int mForegroundColor;
    private byte mForegroundFontStyle;
    private byte mBackgroundDisplayMode;
    private int mBackgroundColor;
    /**
     * Held as a char, so the level reads as an unsigned 16-bit value.
     */
    private char mBackgroundTransparencyLevel;

    public byte getForegroundDisplayMode() {
        return mForegroundDisplayMode;
    }

    public int getForegroundColor() {
        return mForegroundColor;
    }

    public byte getForegroundFontStyle() {
        return mForegroundFontStyle;
    }

    public byte getBackgoundDisplayMode() {
        return mBackgroundDisplayMode;
    }

    public int getBackgoundColor() {
        return mBackgroundColor;
    }

    public char getBackgoundTransparencyLevel() {
        return mBackgroundTransparencyLevel;
    }
}
