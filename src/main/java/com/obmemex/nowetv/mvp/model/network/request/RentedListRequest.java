/*
 * Captures the device id, secure cookie and current language for a rented-list request when the
 * object is created. It has no setters, so the captured values cannot be changed afterwards.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

public class RentedListRequest {

    private String deviceId = DeviceUtils.getDeviceId();
    private String secureCookie = NMAFOTTID.getSharedInstance().getSecureCookie();
    private String lang = HttpConstants.getCurrentLanguage();
}
