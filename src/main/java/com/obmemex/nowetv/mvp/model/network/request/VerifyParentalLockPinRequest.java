/*
 * Parental-lock PIN check request: the device id and secure cookie are captured at construction,
 * and the caller sets the PIN afterwards.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

public class VerifyParentalLockPinRequest {

    private String deviceId = DeviceUtils.getDeviceId();
    private String secureCookie = NMAFOTTID.getSharedInstance().getSecureCookie();
    /**
     * Null until setPin is called; no format or length check is done here.
     */
    private String pin;

    public void setPin(String pin) {
        this.pin = pin;
    }
}
