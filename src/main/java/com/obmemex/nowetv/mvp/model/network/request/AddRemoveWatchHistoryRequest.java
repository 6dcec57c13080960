/*
 * Watch-history request body whose identity fields are captured from shared singletons when
 * constructed; only the product id list varies.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class AddRemoveWatchHistoryRequest {
    private String deviceId = DeviceUtils.getDeviceId();
    private String secureCookie = NMAFOTTID.getSharedInstance().getSecureCookie();
    /**
     * Starts empty so callers can add through the getter.
     */
    private List<String> productIdList = new ArrayList<>();
    /**
     * Uses the MUP id, or the OTT id when the MUP id is null.
     */
    private String mupId = NMAFOTTID.getSharedInstance().getMupId() == null ? NMAFOTTID.getSharedInstance().getOttId() : NMAFOTTID.getSharedInstance().getMupId();

    public List<String> getProductIdList() {
        return productIdList;
    }

    public void setProductIdList(List<String> productIdList) {
        this.productIdList = productIdList;
    }
}
