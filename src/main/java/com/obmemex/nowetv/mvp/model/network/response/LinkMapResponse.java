package com.obmemex.nowetv.mvp.model.network.response;

/**
 * The link map as LinkMapRxBus keeps it (only stored there; the link mapping itself comes as a
 * NavMenuItemsResponse).
 */
public class LinkMapResponse {
}
