/*
 * Gives SyncSdk's two native calls fixed answers computed from delta alone, so sync tests run
 * without the native library.
 */
package com.norvofen.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library libwtmedia, which can't be had: SyncSdk's two natives, answered
 * as a Robolectric shadow. delta is how far (ms) the local player is behind the group. Within 40 ms
 * the rate stays 1; from 5 s on it is 0 (too far to catch up by speed: jump); in between it is
 * 1 + delta / 10 s. The accuracy falls from 1 (in sync) to 0 (5 s or more apart).
 */
@Implements(SyncSdk.class)
public class ShadowSyncSdk {

    private static final long IN_SYNC_MS = 40;
    private static final long JUMP_MS = 5000;

    @Implementation
    protected float getPlayRate(long delta) {
        if (Math.abs(delta) <= IN_SYNC_MS) return 1f;
        if (Math.abs(delta) >= JUMP_MS) return 0f;
        // Between the limits the rate follows the gap: delta 1000 gives 1.1 and delta -1000 gives
        // 0.9.
        return 1f + delta / 10000f;
    }

    @Implementation
    protected float getSyncAccuracy(long delta) {
        // Clamping at JUMP_MS keeps the result between 0 and 1: delta 1000 gives 0.8, delta 7000
        // gives 0.
        return 1f - Math.min(Math.abs(delta), JUMP_MS) / (float) JUMP_MS;
    }
}
