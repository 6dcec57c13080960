/*
 * Holds a display mode byte and an int colour, assigned only in the constructor and read through
 * getters.
 */
package com.telvanex.voplayer;

public class SubtitleStyle {

    private byte displayMode;

    private int color;

    public SubtitleStyle(byte displayMode, int color) {
        this.displayMode = displayMode;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public byte getDisplayMode() {
        return displayMode;
    }
}
