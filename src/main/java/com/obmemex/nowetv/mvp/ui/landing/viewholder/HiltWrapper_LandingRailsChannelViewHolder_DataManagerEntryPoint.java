/*
 * Public interface that extends the channel view holder's DataManagerEntryPoint and adds no
 * members.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

public interface HiltWrapper_LandingRailsChannelViewHolder_DataManagerEntryPoint extends LandingRailsChannelViewHolder.DataManagerEntryPoint {
}
