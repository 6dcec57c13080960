/*
 * Mutable request object for redeeming or paying for content, built from a fixed identity block
 * and nested DTOs for the gift code, the offers and the chosen payment methods. As in the other
 * payment requests, the identity fields and requestTime are captured from NMAFOTTID, DeviceUtils,
 * HttpConstants and the system clock in field initializers, so they reflect the moment of
 * construction. Callers then fill the content, order, region and offer fields through setters and
 * attach populated DTO instances. OfferInfoDTO nests one more level, holding PpvDescDTO entries
 * that pair a language with a description.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.utils.DeviceUtils;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import java.util.List;

public class PaymentRedeemRequest {

    /**
     * Every instance reads these five values from the shared singletons and utilities during
     * construction; setters can overwrite them for a single request without touching the shared
     * sources.
     */
    private String ottuid = NMAFOTTID.getSharedInstance().getOttId();
    private String ottid = NMAFOTTID.getSharedInstance().getLoginId();
    private String deviceID = DeviceUtils.getDeviceId();
    private String userAgent = HttpConstants.getUserAgent();
    private String OTTSESSIONID = NMAFOTTID.getSharedInstance().getSecureCookie();

    /**
     * Unlike ordRefID in PaymentPaymePaymentRequest, these fields get no initial value, so each
     * stays null until its setter is called.
     */
    private String contentType;
    private String contentId;
    private String ordRefID;
    private String requireCC;
    private String region;
    /**
     * A single object rather than a list, so the request carries at most one gift code; it stays
     * null when none is set.
     */
    private GiftCodeInfoDTO giftCodeInfo;
    /**
     * Creation time in milliseconds from System.currentTimeMillis; two requests built in the same
     * millisecond carry equal values.
     */
    private long requestTime = System.currentTimeMillis();
    /**
     * Both lists are stored by reference and start as null, not empty; a caller that never sets
     * them leaves them null.
     */
    private List<OfferInfoDTO> offerInfo;
    private List<SelectedPayMethodDTO> selectedPayMethod;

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

    public List<OfferInfoDTO> getOfferInfo() {
        return offerInfo;
    }

    public void setOfferInfo(List<OfferInfoDTO> offerInfo) {
        this.offerInfo = offerInfo;
    }

    public List<SelectedPayMethodDTO> getSelectedPayMethod() {
        return selectedPayMethod;
    }

    public void setSelectedPayMethod(List<SelectedPayMethodDTO> selectedPayMethod) {
        this.selectedPayMethod = selectedPayMethod;
    }

    public String getRequireCC() {
        return requireCC;
    }

    public void setRequireCC(String requireCC) {
        this.requireCC = requireCC;
    }

    public GiftCodeInfoDTO getGiftCodeInfo() {
        return giftCodeInfo;
    }

    public void setGiftCodeInfo(GiftCodeInfoDTO giftCodeInfo) {
        this.giftCodeInfo = giftCodeInfo;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Gift code details: the code text and a discount amount, both kept as plain strings with no
     * parsing or checks.
     */
    public static class GiftCodeInfoDTO {

        private String codeValue;
        /**
         * Kept as text, so any numeric format or currency handling is up to whoever fills and
         * reads it.
         */
        private String disAmount;

        public String getCodeValue() {
            return codeValue;
        }

        public void setCodeValue(String codeValue) {
            this.codeValue = codeValue;
        }

        public String getDisAmount() {
            return disAmount;
        }

        public void setDisAmount(String disAmount) {
            this.disAmount = disAmount;
        }
    }

    /**
     * One chosen payment method, described by a method type, a description and a card type, all
     * free strings.
     */
    public static class SelectedPayMethodDTO {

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

    /**
     * One offer in the redeem request: its type, code, currency and amount, plus per-language
     * pay-per-view descriptions.
     */
    public static class OfferInfoDTO {

        private String offerType;
        private String offerCode;
        private String offerCurr;
        /**
         * Amount and currency are separate strings; nothing here ties offerAmt to offerCurr or
         * checks that the amount is numeric.
         */
        private String offerAmt;
        /**
         * Uses the nested PpvDescDTO, not PaymentPPVDescBean as the other payment requests do, so
         * description lists cannot be passed between them without copying each entry.
         */
        private List<PpvDescDTO> ppvDesc;

        public String getOfferType() {
            return offerType;
        }

        public void setOfferType(String offerType) {
            this.offerType = offerType;
        }

        public String getOfferCode() {
            return offerCode;
        }

        public void setOfferCode(String offerCode) {
            this.offerCode = offerCode;
        }

        public String getOfferCurr() {
            return offerCurr;
        }

        public void setOfferCurr(String offerCurr) {
            this.offerCurr = offerCurr;
        }

        public String getOfferAmt() {
            return offerAmt;
        }

        public void setOfferAmt(String offerAmt) {
            this.offerAmt = offerAmt;
        }

        public List<PpvDescDTO> getPpvDesc() {
            return ppvDesc;
        }

        public void setPpvDesc(List<PpvDescDTO> ppvDesc) {
            this.ppvDesc = ppvDesc;
        }

        /**
         * A language code paired with a description text; a list of these gives one description
         * per language.
         */
        public static class PpvDescDTO {

            private String lang;
            private String desc;

            public String getLang() {
                return lang;
            }

            public void setLang(String lang) {
                this.lang = lang;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
