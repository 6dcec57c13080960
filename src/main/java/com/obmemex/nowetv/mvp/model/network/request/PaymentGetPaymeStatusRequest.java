/*
 * Status query for one paid sequence, with identity and session fields read from shared helpers as
 * fields initialise.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

@SuppressWarnings("FieldCanBeLocal")
public class PaymentGetPaymeStatusRequest {
    private String ottuid = NMAFOTTID.getSharedInstance().getOttId();
    private String paidSeq;
    private String deviceID = DeviceUtils.getDeviceId();
    private String ottid = NMAFOTTID.getSharedInstance().getLoginId();
    private String userAgent = HttpConstants.getUserAgent();
    private String OTTSESSIONID = NMAFOTTID.getSharedInstance().getSecureCookie();

    private String requestTime;

    public PaymentGetPaymeStatusRequest(String paidSeq) {
        this.paidSeq = paidSeq;
        // Stored as a decimal string of epoch milliseconds, whereas the other payment requests in
        // this package keep the time as a long.
        this.requestTime = String.valueOf(System.currentTimeMillis());
    }
}
