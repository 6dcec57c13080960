/*
 * Request body for a playlist change: device, cookie and member ids are read from shared
 * singletons at construction time, the track, session and reference come from the three-argument
 * constructor, and product ids are added through the list getter or replaced by the setter.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class AddRemovePlaylistRequest {
    private String trackId;
    private String sessionId;
    private String deviceId = DeviceUtils.getDeviceId();
    private String uxReference;
    private String secureCookie = NMAFOTTID.getSharedInstance().getSecureCookie();
    /**
     * Starts empty rather than null, so callers can add to getProductIdList() straight away.
     */
    private List<String> productIdList = new ArrayList<>();
    // Falls back to the OTT id when no MUP id is set
    private String mupId = NMAFOTTID.getSharedInstance().getMupId() == null ? NMAFOTTID.getSharedInstance().getOttId() : NMAFOTTID.getSharedInstance().getMupId();

    /**
     * Leaves trackId, sessionId and uxReference null.
     */
    public AddRemovePlaylistRequest() {
    }

    public AddRemovePlaylistRequest(String trackId, String sessionId, String uxReference) {
        this.trackId = trackId;
        this.sessionId = sessionId;
        this.uxReference = uxReference;
    }

    public List<String> getProductIdList() {
        return productIdList;
    }

    public void setProductIdList(List<String> productIdList) {
        this.productIdList = productIdList;
    }
}
