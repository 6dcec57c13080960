package com.npaw.youbora.lib6.adapter;

import java.util.Map;

/**
 * Stand-in for the Youbora (NPAW) analytics library's player adapter base: wraps a player; the
 * view's events and errors fired at it go nowhere (the analytics service is a plain stand-in).
 */
public class PlayerAdapter<PlayerT> {

    private PlayerT mPlayer;

    public PlayerAdapter(PlayerT player) {
        mPlayer = player;
    }

    public PlayerT getPlayer() { return mPlayer; }
    public void setPlayer(PlayerT player) { mPlayer = player; }

    /** A view (playback session) starts. */
    public void fireStart() {
    }

    /** The view ends. */
    public void fireStop() {
    }

    public String getPlayerVersion() {
        return null;
    }

    public void fireError(String code, String message, Map<String, String> params) {
    }

    public void fireError(String code, String message, Map<String, String> params, Exception exception) {
        fireError(code, message, params);
    }
}
