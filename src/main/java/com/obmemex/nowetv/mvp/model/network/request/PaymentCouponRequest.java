/*
 * Builds a coupon request whose session and device fields are copied when the object is
 * constructed.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

/**
 * The coupon (rental pass) request for one account and content. The callers give no account id
 * (ottAccID ""), so the request carries the signed-in OTT session as the other payment requests do.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PaymentCouponRequest {
    private String ottAccID;
    /**
     * Field initialisers run at construction, so the OTT id, login id, session cookie, device id
     * and user agent are those current at that moment. A request built before sign-in or before
     * setUserAgent keeps the older values.
     */
    private String ottuid = NMAFOTTID.getSharedInstance().getOttId();
    private String ottid = NMAFOTTID.getSharedInstance().getLoginId();
    private String OTTSESSIONID = NMAFOTTID.getSharedInstance().getSecureCookie();
    private String contentType;
    private String contentId;
    private String deviceID = DeviceUtils.getDeviceId();
    private String userAgent = HttpConstants.getUserAgent();
    private long requestTime;

    public PaymentCouponRequest(String ottAccID) {
        this.ottAccID = ottAccID;
        // Epoch milliseconds at construction.
        requestTime = System.currentTimeMillis();
    }

    /**
     * The content type and id stay null until they are set.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
