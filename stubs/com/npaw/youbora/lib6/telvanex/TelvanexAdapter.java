package com.npaw.youbora.lib6.telvanex;

import com.npaw.youbora.lib6.adapter.PlayerAdapter;
import com.telvanex.voplayer.VOPlayer;

/**
 * Stand-in for Youbora's adapter for the Telvanex VOPlayer: a player error is fired as an
 * analytics error (the analytics service is a plain stand-in).
 */
public class TelvanexAdapter extends PlayerAdapter<VOPlayer> implements VOPlayer.OnErrorListener {

    public TelvanexAdapter(VOPlayer player) {
        super(player);
    }

    @Override
    public String getPlayerVersion() {
        return "VOPlayer";
    }

    @Override
    public boolean onError(VOPlayer player, int what, int extra) {
        fireError(Integer.toString(what), "Playback Error (" + what + ", " + extra + ")", null);
        return true;
    }
}
