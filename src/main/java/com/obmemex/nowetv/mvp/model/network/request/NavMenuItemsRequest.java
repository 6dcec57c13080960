/*
 * Request body for the menu call; without a user id or mode, those fields stay null. The fields
 * have no getters and are only ever set.
 */
package com.obmemex.nowetv.mvp.model.network.request;

/**
 * The menu request of getUxmsMenuAPI: the tabs, or with the "linkmapping" user id the link map.
 * The mode ("eye", "review") picks a menu variant.
 */
@SuppressWarnings("FieldCanBeLocal")
public class NavMenuItemsRequest extends BaseRequest {
    private String nspUserId;
    private String mode;

    public NavMenuItemsRequest() {
    }

    public NavMenuItemsRequest(String nspUserId) {
        this.nspUserId = nspUserId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
