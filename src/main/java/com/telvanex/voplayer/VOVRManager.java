/*
 * Holds the player passed to the constructor or, later, to bindPlayer, and a rendering mode of
 * OFF, MONO or STEREO that starts at OFF.
 */
package com.telvanex.voplayer;

/**
 * 360-degree (VR) rendering of a player's video.
 */
public class VOVRManager {

    public enum Mode {
        OFF,
        MONO,
        STEREO
    }

    private VOPlayer mPlayer;
    private Mode mMode = Mode.OFF;

    public VOVRManager(VOPlayer player) {
        mPlayer = player;
    }

    public void bindPlayer(VOPlayer player) {
        mPlayer = player;
    }

    public Mode getMode() {
        return mMode;
    }
}
