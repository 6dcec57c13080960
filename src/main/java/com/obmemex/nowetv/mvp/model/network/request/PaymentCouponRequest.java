package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;

/**
 * The coupon (rental pass) request for one account and content.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PaymentCouponRequest {
    private String ottAccID;
    private String contentType;
    private String contentId;
    private String deviceID = DeviceUtils.getDeviceId();
    private String userAgent = HttpConstants.getUserAgent();
    private long requestTime;

    public PaymentCouponRequest(String ottAccID) {
        this.ottAccID = ottAccID;
        requestTime = System.currentTimeMillis();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
