/*
 * One shared instance owns a single MuxPlaybackTracker and forwards to it: attachPlayer starts
 * tracking the given player with the playback details, and detachPlayer releases the tracker.
 */
package com.teldetor.sdk.analytics;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.teldetor.sdk.analytics.mux.MuxPlaybackTracker;
import com.teldetor.sdk.bean.PlayBackBean;

/**
 * The player analytics of the SDK (Mux), one tracker for the playing view: attached when a
 * playback starts, detached when the player is released.
 */
public class PlayerAnalyticsManager {

    /**
     * Created together with the class, so every caller shares the same tracker.
     */
    private static final PlayerAnalyticsManager INSTANCE = new PlayerAnalyticsManager();

    private final MuxPlaybackTracker mMuxTracker = new MuxPlaybackTracker();

    public static PlayerAnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void attachPlayer(Context context, PlayBackBean bean, String source, SimpleExoPlayer player) {
        mMuxTracker.startTracking(context, bean, player);
    }

    public void detachPlayer(Context context) {
        mMuxTracker.release();
    }
}
