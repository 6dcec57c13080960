/*
 * A RecyclerView subclass with only the three standard View constructors, so it can be built from
 * code or inflated from XML with attributes and a default style; it adds no behaviour of its own.
 */
package com.obmemex.nowtv.nmaf.ui.channelList;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The player's channel list view (rv_channel_list); rows are laid out by CenterLayoutManager.
 */
public class ChannelListRecyclerView extends RecyclerView {

    public ChannelListRecyclerView(Context context) {
        super(context);
    }

    public ChannelListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
