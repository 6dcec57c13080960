/*
 * Walks the boxes of MediaDrm init data, skipping each one by its declared size, to return the
 * payload of the first pssh box.
 */
package com.telvanex.drm.impl;

import java.nio.ByteBuffer;

/**
 * MediaDrm helpers shared by the sessions.
 */
final class VOMediaDrmManager {

    private VOMediaDrmManager() {
    }

    /** The data of the first 'pssh' box in the init data, null when there is none. */
    static byte[] extractPsshData(byte[] initData) {
        ByteBuffer buffer = ByteBuffer.wrap(initData);
        while (buffer.remaining() >= 32) {
            int start = buffer.position();
            int size = buffer.getInt();
            int type = buffer.getInt();
            // A size smaller than the 8-byte header, or one reaching past the end of the data,
            // ends the walk with null instead of a jump to a bad offset.
            if (size < 8 || start + size > initData.length) {
                return null;
            }
            if (type == 0x70737368) {
                int version = buffer.get() & 0xFF;
                // Skips the 3 flag bytes and the 16-byte system id. A version 1 box then holds a
                // key id count, so with 2 ids another 32 bytes are skipped before the 4-byte data
                // length is read.
                buffer.position(buffer.position() + 3 + 16);
                if (version > 0) {
                    buffer.position(buffer.position() + 16 * buffer.getInt());
                }
                byte[] data = new byte[buffer.getInt()];
                buffer.get(data);
                return data;
            }
            buffer.position(start + size);
        }
        return null;
    }
}
