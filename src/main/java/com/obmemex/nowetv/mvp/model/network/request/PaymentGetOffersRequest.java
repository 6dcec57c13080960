/*
 * Offers request whose user, device, login, user-agent and session values are read from shared
 * helpers as fields initialise, with the device type and a millisecond timestamp set in the
 * constructor; content type and id are filled in by setters before sending.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

@SuppressWarnings("FieldCanBeLocal")
public class PaymentGetOffersRequest {
    private String contentType;
    private String ottuid = NMAFOTTID.getSharedInstance().getOttId();
    private String deviceType;
    private String contentId;
    private String deviceID = DeviceUtils.getDeviceId();
    private String ottid = NMAFOTTID.getSharedInstance().getLoginId();
    private String userAgent = HttpConstants.getUserAgent();
    private String OTTSESSIONID = NMAFOTTID.getSharedInstance().getSecureCookie();
    private long requestTime;

    public PaymentGetOffersRequest(String deviceType) {
        this.deviceType = deviceType;
        // Captured at construction, not at send time.
        requestTime = System.currentTimeMillis();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
