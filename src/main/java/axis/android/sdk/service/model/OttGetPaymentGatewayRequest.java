/*
 * Builds the JSON body of a payment-gateway call for an existing order. The constructor takes the
 * session and device fields, and the setters add values whose keys match OttGetOrdersResponse:
 * ordRefID, content, one currency's amounts, requireCC and offers, plus the chosen pay method.
 * Unlike the offers and orders requests, it has no deviceType. Gson serializes every field as it
 * is, so amounts must already be in the text form the order reply gave.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pays an order with a pay method the account has (one-click payment).
 */
public class OttGetPaymentGatewayRequest {
    @SerializedName("ottuid")
    private String ottuid;

    @SerializedName("ottid")
    private String ottid;

    @SerializedName("OTTSESSIONID")
    private String OTTSESSIONID;

    @SerializedName("deviceID")
    private String deviceID;

    @SerializedName("userAgent")
    private String userAgent;

    @SerializedName("ordRefID")
    private String ordRefID;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("contentId")
    private String contentId;

    /**
     * These three take the strings of one OrderAmtBean, so the currency and both amounts should
     * come from the same entry.
     */
    @SerializedName("ordAmtCurr")
    private String ordAmtCurr;

    @SerializedName("ordOrgAmt")
    private String ordOrgAmt;

    @SerializedName("ordNetAmt")
    private String ordNetAmt;

    @SerializedName("requireCC")
    private String requireCC;

    /**
     * Offers in the trimmed OttBaseOfferInfoBean form, as in OttGetOrdersRequest.
     */
    @SerializedName("offerInfo")
    private List<OttBaseOfferInfoBean> offerInfo;

    @SerializedName("selectedPayMethod")
    private SelectedPayMethodBean selectedPayMethod;

    public OttGetPaymentGatewayRequest(String ottuid, String ottid, String OTTSESSIONID, String deviceID, String userAgent) {
        this.ottuid = ottuid;
        this.ottid = ottid;
        this.OTTSESSIONID = OTTSESSIONID;
        this.deviceID = deviceID;
        this.userAgent = userAgent;
    }

    public void setOrdRefID(String ordRefID) {
        this.ordRefID = ordRefID;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setOrdAmtCurr(String ordAmtCurr) {
        this.ordAmtCurr = ordAmtCurr;
    }

    public void setOrdOrgAmt(String ordOrgAmt) {
        this.ordOrgAmt = ordOrgAmt;
    }

    public void setOrdNetAmt(String ordNetAmt) {
        this.ordNetAmt = ordNetAmt;
    }

    public void setRequireCC(String requireCC) {
        this.requireCC = requireCC;
    }

    public void setOfferInfo(List<OttBaseOfferInfoBean> offerInfo) {
        this.offerInfo = offerInfo;
    }

    public void setSelectedPayMethod(SelectedPayMethodBean selectedPayMethod) {
        this.selectedPayMethod = selectedPayMethod;
    }

    /**
     * The pay method chosen.
     */
    public static class SelectedPayMethodBean {
        /**
         * Mirrors methodType, cardType and desc of OttGetOrdersResponse.AvailablePayMethodsBean,
         * without the long descriptions; all three stay null until set.
         */
        @SerializedName("methodType")
        private String methodType;

        @SerializedName("cardType")
        private String cardType;

        @SerializedName("desc")
        private String desc;

        public void setMethodType(String methodType) {
            this.methodType = methodType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
