package com.npaw.youbora.lib6.plugin;

import android.content.Context;

import com.npaw.youbora.lib6.adapter.AdAdapter;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

/**
 * Stand-in for the Youbora (NPAW) analytics plugin: keeps the options and the player and ads
 * adapters it is given; the analytics service is a plain stand-in and nothing is reported.
 */
public class Plugin {

    private Options mOptions;
    private final Context mContext;
    private PlayerAdapter mAdapter;
    private AdAdapter mAdsAdapter;

    public Plugin(Options options, Context context) {
        mOptions = options;
        mContext = context;
    }

    public void setOptions(Options options) { mOptions = options; }

    /** A new adapter replaces the old one, which is let go of its plugin. */
    public void setAdapter(PlayerAdapter adapter) {
        if (mAdapter != null) mAdapter.setPlugin(null);
        mAdapter = adapter;
        if (adapter != null) adapter.setPlugin(this);
    }

    public void setAdsAdapter(AdAdapter adsAdapter) {
        if (mAdsAdapter != null) mAdsAdapter.setPlugin(null);
        mAdsAdapter = adsAdapter;
        if (adsAdapter != null) adsAdapter.setPlugin(this);
    }
}
