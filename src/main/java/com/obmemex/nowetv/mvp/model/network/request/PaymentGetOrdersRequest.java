/*
 * Order request for a payment: identity and session values are read from NMAFOTTID, DeviceUtils
 * and HttpConstants while fields initialise, the constructor adds the device type and member id,
 * and setters fill in the content, asset, classification, gift code, offer list and tracking ids.
 * Beyond the member-id fallback the object only carries data; the request time is taken at
 * construction but can be overwritten.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import java.util.List;

public class PaymentGetOrdersRequest {

    /**
     * ottuid holds the OTT id and ottid the login id; the two names differ by a single letter.
     */
    private String ottuid = NMAFOTTID.getSharedInstance().getOttId();

    private String deviceID = DeviceUtils.getDeviceId();

    private String ottid = NMAFOTTID.getSharedInstance().getLoginId();

    private String userAgent = HttpConstants.getUserAgent();

    private String OTTSESSIONID = NMAFOTTID.getSharedInstance().getSecureCookie();

    private String contentType;

    private String contentId;
    /**
     * Starts as an empty string rather than null, unlike the other optional fields.
     */
    private String ordRefID = "";
    private String classification;
    private String assetID;
    private String giftCode;
    /**
     * Milliseconds since the epoch, taken when the object is built; setRequestTime replaces it.
     */
    private long requestTime = System.currentTimeMillis();
    /**
     * Null until setOfferInfo is called; no empty list is created.
     */
    private List<PaymentBaseOfferInfoBean> offerInfo;
    private String cwTrackID;
    private String cwSessionID ;

    private String deviceType;

    private String mupID;

    public PaymentGetOrdersRequest(String deviceType) {
        this.deviceType = deviceType;
        // Falls back to the OTT id when there is no MUP id, so mupID can equal ottuid.
        mupID = NMAFOTTID.getSharedInstance().getMupId() == null ? NMAFOTTID.getSharedInstance().getOttId() : NMAFOTTID.getSharedInstance().getMupId();
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getAssetID() {
        return assetID;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public String getOttuid() {
        return ottuid;
    }

    /**
     * Overrides the OTT id captured at construction; mupID keeps whatever fallback value it took
     * then.
     */
    public void setOttuid(String ottuid) {
        this.ottuid = ottuid;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getOTTSESSIONID() {
        return OTTSESSIONID;
    }

    public void setOTTSESSIONID(String OTTSESSIONID) {
        this.OTTSESSIONID = OTTSESSIONID;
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

    public String getOrdRefID() {
        return ordRefID;
    }

    public void setOrdRefID(String ordRefID) {
        this.ordRefID = ordRefID;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public List<PaymentBaseOfferInfoBean> getOfferInfo() {
        return offerInfo;
    }

    public void setOfferInfo(List<PaymentBaseOfferInfoBean> offerInfo) {
        this.offerInfo = offerInfo;
    }

    public String getCwTrackID() {
        return cwTrackID;
    }

    public void setCwTrackID(String cwTrackID) {
        this.cwTrackID = cwTrackID;
    }

    public String getCwSessionID() {
        return cwSessionID;
    }

    public void setCwSessionID(String cwSessionID) {
        this.cwSessionID = cwSessionID;
    }
}
