/*
 * Mutable request object for a Payme payment: session and device identity fields, an offer type,
 * an order reference, a creation timestamp and a list of pay-per-view descriptions. The identity
 * fields are filled from NMAFOTTID, DeviceUtils and HttpConstants when the object is constructed,
 * so each instance holds the session as it was at that moment. Callers set the offer-specific
 * fields through the setters.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import java.util.List;

public class PaymentPaymePaymentRequest {

    /**
     * Field initializers run once, at construction, so a later login or session change on the
     * shared NMAFOTTID instance does not reach an object that already exists; any setter can still
     * replace the captured value.
     */
    private String ottuid = NMAFOTTID.getSharedInstance().getOttId();
    private String ottid = NMAFOTTID.getSharedInstance().getLoginId();
    private String deviceID = DeviceUtils.getDeviceId();
    private String userAgent = HttpConstants.getUserAgent();
    private String OTTSESSIONID = NMAFOTTID.getSharedInstance().getSecureCookie();

    private String offerType;
    /**
     * Starts as an empty string rather than null, so getOrdRefID returns null only after
     * setOrdRefID(null).
     */
    private String ordRefID = "";
    /**
     * Stamped with the wall-clock time in milliseconds when the object is created, not when it is
     * used; setRequestTime overrides it.
     */
    private long requestTime = System.currentTimeMillis();
    /**
     * Null until setPpvDesc is called; the setter keeps the caller's list reference, so later
     * changes to that list show through the getter.
     */
    private List<PaymentPPVDescBean> ppvDesc;

    public String getOttuid() {
        return ottuid;
    }

    public void setOttuid(String ottuid) {
        this.ottuid = ottuid;
    }

    public String getOttid() {
        return ottid;
    }

    public void setOttid(String ottid) {
        this.ottid = ottid;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getOTTSESSIONID() {
        return OTTSESSIONID;
    }

    public void setOTTSESSIONID(String OTTSESSIONID) {
        this.OTTSESSIONID = OTTSESSIONID;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getOrdRefID() {
        return ordRefID;
    }

    public void setOrdRefID(String ordRefID) {
        this.ordRefID = ordRefID;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public List<PaymentPPVDescBean> getPpvDesc() {
        return ppvDesc;
    }

    public void setPpvDesc(List<PaymentPPVDescBean> ppvDesc) {
        this.ppvDesc = ppvDesc;
    }
}
