package com.npaw.youbora.lib6.plugin;

import android.content.Context;

import com.npaw.youbora.lib6.adapter.AdAdapter;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

/**
 * Stand-in for the Youbora (NPAW) analytics plugin: takes the options and the player and ads
 * adapters it is given; the analytics service is a plain stand-in and nothing is reported.
 */
public class Plugin {

    public Plugin(Options options, Context context) {
    }

    public void setOptions(Options options) { }

    public void setAdapter(PlayerAdapter adapter) { }

    public void setAdsAdapter(AdAdapter adsAdapter) { }
}
