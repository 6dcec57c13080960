/*
 * Adds a char transparency level to SubtitleStyle; the overridden getters only return the
 * superclass values, so they behave unchanged.
 */
package com.telvanex.voplayer;

public class TransparentSubtitleStyle extends SubtitleStyle {

    private char transparencyLevel;

    public TransparentSubtitleStyle(byte displayMode, int color, char transparencyLevel) {
        super(displayMode, color);
        this.transparencyLevel = transparencyLevel;
    }

    @Override
    public int getColor() {
        return super.getColor();
    }

    @Override
    public byte getDisplayMode() {
        return super.getDisplayMode();
    }

    public char getTransparencyLevel() {
        return transparencyLevel;
    }
}
