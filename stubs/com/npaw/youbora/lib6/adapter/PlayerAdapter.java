package com.npaw.youbora.lib6.adapter;

import com.npaw.youbora.lib6.plugin.Plugin;

import java.util.Map;

/**
 * Stand-in for the Youbora (NPAW) analytics library's player adapter base: wraps a player and
 * keeps the view's state and last error fired (the analytics service is a plain stand-in).
 */
public class PlayerAdapter<PlayerT> {

    private PlayerT mPlayer;
    private boolean mStarted;
    private Plugin mPlugin;
    private String mLastErrorCode;
    private String mLastErrorMessage;

    public PlayerAdapter(PlayerT player) {
        mPlayer = player;
    }

    public PlayerT getPlayer() { return mPlayer; }
    public void setPlayer(PlayerT player) { mPlayer = player; }

    /** A view (playback session) starts. */
    public void fireStart() {
        mStarted = true;
    }

    /** The view ends. */
    public void fireStop() {
        mStarted = false;
    }
    public void setPlugin(Plugin plugin) { mPlugin = plugin; }

    public String getPlayerVersion() {
        return null;
    }

    public void fireError(String code, String message, Map<String, String> params) {
        mLastErrorCode = code;
        mLastErrorMessage = message;
    }

    public void fireError(String code, String message, Map<String, String> params, Exception exception) {
        fireError(code, message, params);
    }
}
