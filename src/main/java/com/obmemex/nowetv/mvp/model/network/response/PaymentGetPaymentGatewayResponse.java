/*
 * Carries every value the payment page request needs, all read from the body: request and account
 * ids, charge amounts, payment-method flags, timing values and an auth value. The class only
 * stores and returns them. Nothing here builds the URL, orders the fields or checks them.
 */
package com.obmemex.nowetv.mvp.model.network.response;

/**
 * Answer of getPaymentGateway: the fields the payment page's URL carries (return code 0 = success).
 */
public class PaymentGetPaymentGatewayResponse {
    /**
     * Holds 0 on success, and because it is an int it also reads 0 when the key is absent.
     */
    private int returnCode;
    private String returnMsg;
    private String reqID;
    private String ottAccID;
    private String ordRefID;
    private String chrgtxnID;
    private String partnerID;
    private String partnerAccID;
    private String currency;
    /**
     * The original charge and the amount to pay are separate strings, so a discount shows only as
     * a difference the caller works out.
     */
    private String orgChrgAmt;
    private String payAmt;
    private String chargeFreq;
    private String mop;
    private String oneClickPayInd;
    private String curMopInd;
    private String reqTyp;
    private String validDuration;
    private String requestTime;
    private String auth;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getReqID() {
        return reqID;
    }

    public String getOttAccID() {
        return ottAccID;
    }

    public String getOrdRefID() {
        return ordRefID;
    }

    public String getChrgtxnID() {
        return chrgtxnID;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public String getPartnerAccID() {
        return partnerAccID;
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

    public String getOneClickPayInd() {
        return oneClickPayInd;
    }

    public String getCurMopInd() {
        return curMopInd;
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

    public String getAuth() {
        return auth;
    }
}
