/*
 * Schedules a renewal request for a session on a daemon timer thread, delayed by the remaining
 * license time minus the duration limit given at construction. start() must run before
 * scheduleRenewal(), which otherwise does nothing. cancel() drops the timer, and a later start()
 * then makes a fresh one.
 */
package com.telvanex.drm.impl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Asks a session to renew its license before it expires: when less than the duration limit
 * (seconds) remains, or at expiry when no limit is set.
 */
final class RenewalTimer {

    private final long mRemainingSeconds;
    private final long mDurationLimit;
    private final VOMediaDrmSession mSession;
    private Timer mTimer;

    RenewalTimer(long remainingSeconds, long durationLimit, VOMediaDrmSession session) {
        mRemainingSeconds = remainingSeconds;
        mDurationLimit = durationLimit;
        mSession = session;
    }

    synchronized void start() {
        if (mTimer == null) {
            mTimer = new Timer("RenewalTimer", true);
        }
    }

    synchronized void scheduleRenewal() {
        if (mTimer == null) {
            return;
        }
        // With 3600 s remaining and a limit of 600 the request fires after 3000 s. A negative
        // limit counts as 0, and a limit above the remaining time gives a delay of 0, so the
        // request fires at once.
        long delaySeconds = Math.max(0, mRemainingSeconds - Math.max(0, mDurationLimit));
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Operation 2 is the renewal request of the session's agent events.
                mSession.handleAgentEvent(2, 0, null);
            }
        }, delaySeconds * 1000);
    }

    synchronized void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            // Clearing the field matters because a cancelled Timer accepts no new tasks, and
            // start() builds a new one only when the field is null.
            mTimer = null;
        }
    }
}
