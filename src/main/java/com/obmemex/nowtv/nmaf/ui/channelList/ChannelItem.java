package com.obmemex.nowtv.nmaf.ui.channelList;

/**
 * A channel of the player's channel list: its id, title and whether the viewer subscribes to it.
 */
public class ChannelItem {
    private final String mId;
    private final String mTitle;
    private final boolean mSubscribed;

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
}
