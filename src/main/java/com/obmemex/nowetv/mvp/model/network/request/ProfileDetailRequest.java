/*
 * Holds the device id, secure cookie, a fixed settings list and a mupId for a profile detail
 * request, all set at construction.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

public class ProfileDetailRequest {

    private String deviceId = DeviceUtils.getDeviceId();
    private String secureCookie = NMAFOTTID.getSharedInstance().getSecureCookie();
    /**
     * A fixed comma-separated pair of setting names; no setter exists, so every instance asks for
     * the same two.
     */
    private String includeSetting = "showScores,parentalLock";
    /**
     * Falls back to the ott id when getMupId returns null.
     */
    private String mupId = (NMAFOTTID.getSharedInstance().getMupId() == null
            ? NMAFOTTID.getSharedInstance().getOttId() : NMAFOTTID.getSharedInstance().getMupId());

}
