/*
 * Adds a font style byte to SubtitleStyle's display mode and colour; the overridden getters only
 * return the superclass values, so their behaviour is unchanged.
 */
package com.telvanex.voplayer;

public class FontSubtitleStyle extends SubtitleStyle {

    private byte fontStyle;

    public FontSubtitleStyle(byte displayMode, int color, byte fontStyle) {
        super(displayMode, color);
        this.fontStyle = fontStyle;
    }

    @Override
    public int getColor() {
        return super.getColor();
    }

    @Override
    public byte getDisplayMode() {
        return super.getDisplayMode();
    }

    public byte getFontStyle() {
        return fontStyle;
    }
}
