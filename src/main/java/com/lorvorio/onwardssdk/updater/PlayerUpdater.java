/*
 * Contract through which a player reports positions and durations, and answers queries for
 * position, playback state and play-when-ready.
 */
package com.lorvorio.onwardssdk.updater;

public interface PlayerUpdater {
    void hadDestroy(long lastPlayPosition, long curPlayPosition, long curSegDuration, long totalDuration);

    long getPlayerPosition();

    int getPlaybackState();

    boolean getPlayWhenReady();
}
