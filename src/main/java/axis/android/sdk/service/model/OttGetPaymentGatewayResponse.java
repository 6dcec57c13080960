/*
 * Gson fills this from the payment-gateway reply. It holds the request id, auth value, order and
 * charge transaction ids, account and partner ids, currency, original and payable amounts, charge
 * frequency, method, request type, validity and request time. All of these arrive and stay as
 * strings, so any arithmetic or time handling needs parsing first. Any key the reply lacks reads
 * back as null.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * The payment gateway's parameters for a payment.
 */
public class OttGetPaymentGatewayResponse {
    @SerializedName("reqID")
    private String reqID;

    @SerializedName("auth")
    private String auth;

    /**
     * Uses the same key as the order's ordRefID, so it can be checked against the order the
     * payment was requested for.
     */
    @SerializedName("ordRefID")
    private String ordRefID;

    @SerializedName("chrgtxnID")
    private String chrgtxnID;

    @SerializedName("ottAccID")
    private String ottAccID;

    @SerializedName("partnerID")
    private String partnerID;

    @SerializedName("currency")
    private String currency;

    @SerializedName("orgChrgAmt")
    private String orgChrgAmt;

    @SerializedName("payAmt")
    private String payAmt;

    @SerializedName("chargeFreq")
    private String chargeFreq;

    @SerializedName("mop")
    private String mop;

    @SerializedName("reqTyp")
    private String reqTyp;

    @SerializedName("validDuration")
    private String validDuration;

    @SerializedName("requestTime")
    private String requestTime;

    public String getReqID() {
        return reqID;
    }

    public String getAuth() {
        return auth;
    }

    public String getOrdRefID() {
        return ordRefID;
    }

    public String getChrgtxnID() {
        return chrgtxnID;
    }

    public String getOttAccID() {
        return ottAccID;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrgChrgAmt() {
        return orgChrgAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public String getChargeFreq() {
        return chargeFreq;
    }

    public String getMop() {
        return mop;
    }

    public String getReqTyp() {
        return reqTyp;
    }

    public String getValidDuration() {
        return validDuration;
    }

    public String getRequestTime() {
        return requestTime;
    }
}
