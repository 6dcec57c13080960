package com.npaw.youbora.lib6.adapter;

/**
 * Stand-in for the Youbora (NPAW) analytics library's ads adapter base.
 */
public class AdAdapter<PlayerT> extends PlayerAdapter<PlayerT> {

    public AdAdapter(PlayerT player) {
        super(player);
    }
}
