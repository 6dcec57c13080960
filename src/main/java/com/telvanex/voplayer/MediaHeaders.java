/*
 * Keeps private byte-array copies of the video and audio headers and key ids taken from
 * ByteBuffers, and compares instances by content. Equality uses all four arrays while the hash
 * uses only the two headers, so equal objects always hash equally.
 */
package com.telvanex.voplayer;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * DRM headers (PSSH data) and key ids of one stream's audio and video tracks, as the engine
 * reads them from the index file.
 */
public class MediaHeaders {

    /** Largest header the engine hands over. */
    public static final int MAX_BUFFER_LEN = 64 * 1024;

    private byte[] mVideoHeader;
    private byte[] mVideoKID;
    private byte[] mAudioHeader;
    private byte[] mAudioKID;

    /**
     * Returns null for a null buffer, so each setter clears its field when given null.
     */
    private static byte[] copy(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        // Copies from a duplicate rewound to 0, so the caller's position is left untouched and the
        // whole buffer up to its limit is taken. For example, a buffer written to position 20 with
        // limit 20 gives 20 bytes.
        ByteBuffer source = buffer.duplicate();
        source.rewind();
        byte[] data = new byte[source.remaining()];
        source.get(data);
        return data;
    }

    public void setVideoHeader(ByteBuffer header) {
        mVideoHeader = copy(header);
    }

    public void setVideoKID(ByteBuffer kid) {
        mVideoKID = copy(kid);
    }

    public void setAudioHeader(ByteBuffer header) {
        mAudioHeader = copy(header);
    }

    public void setAudioKID(ByteBuffer kid) {
        mAudioKID = copy(kid);
    }

    public byte[] getVideoHeader() {
        // Returns the stored array itself, so a caller who changes it also changes this object.
        return mVideoHeader;
    }

    public byte[] getAudioHeader() {
        return mAudioHeader;
    }

    /** A stream is usable for DRM once it has a header for at least one track. */
    public boolean isValid() {
        return mVideoHeader != null || mAudioHeader != null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaHeaders)) {
            return false;
        }
        MediaHeaders other = (MediaHeaders) o;
        return Arrays.equals(mVideoHeader, other.mVideoHeader) && Arrays.equals(mVideoKID, other.mVideoKID)
                && Arrays.equals(mAudioHeader, other.mAudioHeader) && Arrays.equals(mAudioKID, other.mAudioKID);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(mVideoHeader) * 31 + Arrays.hashCode(mAudioHeader);
    }
}
