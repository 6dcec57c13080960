/*
 * Holds a reference to the engine's image buffer and its size, plus four display settings that the
 * getters expose.
 */
package com.telvanex.voplayer;

import java.nio.ByteBuffer;

/**
 * Fingerprint the DRM asks the player to show: an image buffer the engine fills, and how to show
 * it.
 */
public class VOFingerprintData {

    private ByteBuffer mBuffer;
    private int mSize;
    private int mMaxValue;
    private int mSecurityLevel;
    private int mMinimumResolution;
    private int mBackgroundMode;

    /** The buffer the engine fills next, or null to clear. */
    public void setData(ByteBuffer buffer, int size) {
        // The buffer is stored by reference, not copied, so later writes by the engine show
        // through getBuffer().
        mBuffer = buffer;
        mSize = size;
    }

    /** Clears the data with a null buffer. */
    public void update(ByteBuffer buffer, int size) {
        setData(buffer, size);
        // Unlike setData(), update() also resets the four display settings to 0.
        mMaxValue = 0;
        mSecurityLevel = 0;
        mMinimumResolution = 0;
        mBackgroundMode = 0;
    }

    public ByteBuffer getBuffer() {
        return mBuffer;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public int getSecurityLevel() {
        return mSecurityLevel;
    }

    public int getMinimumResolution() {
        return mMinimumResolution;
    }

    public int getBackgroundMode() {
        return mBackgroundMode;
    }
}
