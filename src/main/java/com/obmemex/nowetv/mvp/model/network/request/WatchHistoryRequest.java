/*
 * Watch-history request that captures the device id, secure cookie, current language and mupId
 * once, in field initializers, with no setters to change them.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

public class WatchHistoryRequest {

    private String deviceId = DeviceUtils.getDeviceId();
    private String secureCookie = NMAFOTTID.getSharedInstance().getSecureCookie();
    private String lang = HttpConstants.getCurrentLanguage();
    /**
     * Uses getOttId as the fallback whenever getMupId returns null.
     */
    private String mupId = (NMAFOTTID.getSharedInstance().getMupId() == null
            ? NMAFOTTID.getSharedInstance().getOttId() : NMAFOTTID.getSharedInstance().getMupId());
}
