/*
 * Payment gateway request: the user, device, login, user-agent and session fields are read from
 * NMAFOTTID, DeviceUtils and HttpConstants while fields initialise, and the request time is taken
 * then too. Callers fill in content, amounts, order reference, offer list and chosen pay method
 * through setters; every field has a getter and setter, so the captured identity values can also
 * be replaced. The nested SelectedPayMethodBean groups the method type, description and card type.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class PaymentGetPaymentGatewayRequest {

    /**
     * Holds the OTT id; ottid below holds the login id instead.
     */
    private String ottuid = NMAFOTTID.getSharedInstance().getOttId();

    private String deviceID = DeviceUtils.getDeviceId();

    private String ottid = NMAFOTTID.getSharedInstance().getLoginId();

    private String userAgent = HttpConstants.getUserAgent();

    private String OTTSESSIONID = NMAFOTTID.getSharedInstance().getSecureCookie();

    private String contentType;

    private String contentId;
    /**
     * Kept as a string; this class does not restrict its values.
     */
    private String requireCC;
    /**
     * Currency and amounts are strings, so no rounding or parsing happens here, and nothing checks
     * ordOrgAmt against ordNetAmt.
     */
    private String ordAmtCurr;
    private String ordOrgAmt;
    private String ordNetAmt;
    private String ordRefID;
    /**
     * Epoch milliseconds at construction; the implicit no-argument constructor is the only one, so
     * this is set on every instance unless setRequestTime changes it.
     */
    private long requestTime = System.currentTimeMillis();
    /**
     * Uses PaymentTvodOfferInfoBean, not the PaymentBaseOfferInfoBean list used by the orders
     * request; null until set.
     */
    private List<PaymentTvodOfferInfoBean> offerInfo;
    /**
     * Null until setSelectedPayMethod is called.
     */
    private SelectedPayMethodBean selectedPayMethod;

    public String getOttuid() {
        return ottuid;
    }

    /**
     * Replaces the OTT id read at construction.
     */
    public void setOttuid(String ottuid) {
        this.ottuid = ottuid;
    }

    public String getOTTSESSIONID() {
        return OTTSESSIONID;
    }

    public void setOTTSESSIONID(String OTTSESSIONID) {
        this.OTTSESSIONID = OTTSESSIONID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getOttid() {
        return ottid;
    }

    public void setOttid(String ottid) {
        this.ottid = ottid;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }


    public SelectedPayMethodBean getSelectedPayMethod() {
        return selectedPayMethod;
    }

    public void setSelectedPayMethod(SelectedPayMethodBean selectedPayMethod) {
        this.selectedPayMethod = selectedPayMethod;
    }

    public String getRequireCC() {
        return requireCC;
    }

    public void setRequireCC(String requireCC) {
        this.requireCC = requireCC;
    }

    public String getOrdAmtCurr() {
        return ordAmtCurr;
    }

    public void setOrdAmtCurr(String ordAmtCurr) {
        this.ordAmtCurr = ordAmtCurr;
    }

    public String getOrdOrgAmt() {
        return ordOrgAmt;
    }

    public void setOrdOrgAmt(String ordOrgAmt) {
        this.ordOrgAmt = ordOrgAmt;
    }

    public String getOrdNetAmt() {
        return ordNetAmt;
    }

    public void setOrdNetAmt(String ordNetAmt) {
        this.ordNetAmt = ordNetAmt;
    }

    public String getOrdRefID() {
        return ordRefID;
    }

    public void setOrdRefID(String ordRefID) {
        this.ordRefID = ordRefID;
    }

    public List<PaymentTvodOfferInfoBean> getOfferInfo() {
        return offerInfo;
    }

    public void setOfferInfo(List<PaymentTvodOfferInfoBean> offerInfo) {
        this.offerInfo = offerInfo;
    }

    /**
     * Static nested, so it can be built without a request instance; groups the chosen payment
     * method fields.
     */
    public static class SelectedPayMethodBean {
        private String methodType;
        private String desc;
        private String cardType;

        public String getMethodType() {
            return methodType;
        }

        public void setMethodType(String methodType) {
            this.methodType = methodType;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }
    }
}
