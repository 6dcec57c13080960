/*
 * Plain list adapter for page rail data that stops a channel rail's refreshing when its row is
 * detached from the window.
 */
package com.obmemex.nowetv.mvp.ui.landing.adapter;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsChannelViewHolder;

import java.util.List;

public class LandingRailsAdapter extends BaseDataAdapter<ContentWisePageResponse.Data> {

    public LandingRailsAdapter(List<ContentWisePageResponse.Data> items) {
        super(items);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Other holder types need no extra work on detach.
        if (holder instanceof LandingRailsChannelViewHolder) {
            ((LandingRailsChannelViewHolder) holder).stopRefresh();
        }
    }
}
