/*
 * Public interface that extends the adapter's package-private bus entry point and adds no members.
 */
package com.obmemex.nowetv.mvp.ui.landing.adapter;

public interface HiltWrapper_LandingRailsListAdapter_UserRailRxBusEntryPoint extends LandingRailsListAdapter.UserRailRxBusEntryPoint {
}
