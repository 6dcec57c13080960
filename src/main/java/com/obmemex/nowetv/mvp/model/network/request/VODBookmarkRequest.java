/*
 * Bookmark lookup request: the device id, secure cookie and mupId are captured at construction,
 * and the caller supplies the product ids afterwards through setProductIdList.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import java.util.List;

public class VODBookmarkRequest {

    private String deviceId = DeviceUtils.getDeviceId();
    private String secureCookie = NMAFOTTID.getSharedInstance().getSecureCookie();
    /**
     * Null until setProductIdList is called.
     */
    private List<String> productIdList;
    /**
     * Prefers getMupId and uses getOttId only when getMupId returns null.
     */
    private String mupId = (NMAFOTTID.getSharedInstance().getMupId() == null
            ? NMAFOTTID.getSharedInstance().getOttId() : NMAFOTTID.getSharedInstance().getMupId());

    public void setProductIdList(List<String> productIdList) {
        this.productIdList = productIdList;
    }
}
