/*
 * Keeps its own copy of the channel list and hands each row's item, together with the current
 * click listener, to ChannelListViewHolder.onBindHolder. Rows are inflated from channel_list_item.
 */
package com.obmemex.nowtv.nmaf.ui.channelList;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.nowtv.nmaf.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's channel list: one row a channel, bound by ChannelListViewHolder; a click on a row
 * goes to the listener the player screen sets.
 */
public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListViewHolder> {

    /** Hears which channel of the list was picked. */
    public interface OnChannelListItemClickListener {
        void onClick(ChannelItem channelItem);
    }

    /**
     * A private copy: later changes to the list passed to setData don't reach the adapter until
     * setData runs again.
     */
    private final List<ChannelItem> mChannelItems = new ArrayList<>();
    /**
     * May be null. It is read on every bind, so a listener set after setData reaches a row only
     * when that row binds again.
     */
    private OnChannelListItemClickListener mListener;

    public void setChannelListItemClickListener(OnChannelListItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(List<ChannelItem> channelItems) {
        mChannelItems.clear();
        if (channelItems != null) {
            mChannelItems.addAll(channelItems);
        }
        // Every row is redrawn, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ChannelListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelListViewHolder holder, int position) {
        holder.onBindHolder(mChannelItems.get(position), mListener);
    }

    @Override
    public int getItemCount() {
        return mChannelItems.size();
    }
}
