/*
 * Request for a set of rails, carrying the rail ids plus member, device and session ids captured
 * in the constructor on top of the inherited language fields.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

public class ContentWisePageRailsRequest extends BaseRequest {

    private String[] railIds;
    private String mupId;
    private String deviceID;
    private String secureCookie;

    public ContentWisePageRailsRequest(String[] railIds) {
        this.railIds = railIds;
        // The MUP id falls back to the OTT id when the MUP id is null.
        mupId = NMAFOTTID.getSharedInstance().getMupId() == null ? NMAFOTTID.getSharedInstance().getOttId() : NMAFOTTID.getSharedInstance().getMupId();
        deviceID = DeviceUtils.getDeviceId();
        secureCookie = NMAFOTTID.getSharedInstance().getSecureCookie();
    }
}
