/*
 * Holds one channel-list row's data. The id, title and subscription flag are fixed at
 * construction; the current programme and the selected flag are mutable and change through setters
 * afterwards.
 */
package com.obmemex.nowtv.nmaf.ui.channelList;

import com.obmemex.nowtv.nmaf.ott.DataModels;

/**
 * A channel of the player's channel list: its id, title, whether the viewer subscribes to it,
 * the programme airing now and whether it is the channel that plays.
 */
public class ChannelItem {
    private final String mId;
    private final String mTitle;
    private final boolean mSubscribed;
    /**
     * Stays null until setCurrentEpg is called, so readers must allow for a missing programme.
     */
    private DataModels.NMAFOTTGetEpgDetailProgramsModel mCurrentEpg;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean mSelected;

    public ChannelItem(String id, String title, boolean subscribed) {
        mId = id;
        mTitle = title;
        mSubscribed = subscribed;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isSubscribed() {
        return mSubscribed;
    }

    public DataModels.NMAFOTTGetEpgDetailProgramsModel getCurrentEpg() {
        return mCurrentEpg;
    }

    public void setCurrentEpg(DataModels.NMAFOTTGetEpgDetailProgramsModel currentEpg) {
        mCurrentEpg = currentEpg;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
