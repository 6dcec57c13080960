/*
 * Keeps the context and player given at construction, both final, alongside a CAS agent that can
 * be set afterwards.
 */
package com.telvanex.voplayer;

import android.content.Context;

import com.telvanex.mediacas.VOMediaCasAgent;

/**
 * Tuner side of a player for broadcast (IPTV/DVB) services: the player it tunes for and the CAS
 * agent that descrambles the tuned service. The engine reads it through nativeMP_setTunerHandler.
 */
public class VOTunerHandler {

    private final Context mContext;
    private final VOPlayer mPlayer;
    /**
     * Stays null until setVOMediaCasAgent runs; each later call replaces the agent held here.
     */
    private VOMediaCasAgent mMediaCasAgent;

    public VOTunerHandler(Context context, VOPlayer player) {
        mContext = context;
        mPlayer = player;
    }

    public void setVOMediaCasAgent(VOMediaCasAgent agent) {
        mMediaCasAgent = agent;
    }
}
