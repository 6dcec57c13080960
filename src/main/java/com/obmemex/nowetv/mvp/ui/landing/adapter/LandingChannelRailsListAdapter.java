/*
 * Channel rail adapter that overlays current-programme info on the generic rail binding. Callers
 * push the latest programme list through setCurrentProgramList, which stores it and rebinds every
 * row. Each bind first runs the parent binding and then looks up the programme whose channel id
 * matches the holder. That programme is handed to the holder to show its schedule.
 */
package com.obmemex.nowetv.mvp.ui.landing.adapter;

import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.EpgDetailResponse;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsChannelItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LandingChannelRailsListAdapter extends LandingRailsListAdapter {

    /**
     * Starts empty, so binds before the first setCurrentProgramList show only the parent binding.
     */
    private List<EpgDetailResponse.EpgDetail.Programs> mCurrentProgramList = new ArrayList<>();

    public LandingChannelRailsListAdapter(List<ItemData> items, boolean hasHeader,
            boolean hasFooter, String template) {
        super(items, hasHeader, hasFooter, template);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        if (mCurrentProgramList.size() > 0) {
            // Assumes that every holder in this adapter is a channel item holder; any other holder
            // type would fail this cast.
            LandingRailsChannelItemViewHolder channelItemViewHolder = (LandingRailsChannelItemViewHolder) holder;
            for (EpgDetailResponse.EpgDetail.Programs programs : mCurrentProgramList) {
                // Only the first programme matching this channel is applied; later duplicates are
                // ignored.
                if (programs.getChannelId().equals(channelItemViewHolder.getChannelId())) {
                    channelItemViewHolder.updateChannelSchedule(programs);
                    break;
                }
            }
        }
    }

    public void setCurrentProgramList(List<EpgDetailResponse.EpgDetail.Programs> programsList) {
        mCurrentProgramList = programsList;
        // A full rebind is needed because any visible row may have a matching programme.
        notifyDataSetChanged();
    }
}
