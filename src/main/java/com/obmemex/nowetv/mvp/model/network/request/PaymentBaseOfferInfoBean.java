/*
 * Plain bean of offer fields, all kept as strings with getters and setters; PaymentOfferInfoBean
 * extends it and PaymentGetOrdersRequest carries a list of it.
 */
package com.obmemex.nowetv.mvp.model.network.request;

public class PaymentBaseOfferInfoBean {
    private String offerType;
    private String offerCode;
    /**
     * Duration and period are held as text; nothing in this class parses or checks them.
     */
    private String ppvViewDur;
    private String ppvViewPeriod;
    private String offerCurr;
    /**
     * Amount is kept as a string and paired with offerCurr; no numeric conversion happens in this
     * class.
     */
    private String offerAmt;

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

    public String getPpvViewDur() {
        return ppvViewDur;
    }

    public void setPpvViewDur(String ppvViewDur) {
        this.ppvViewDur = ppvViewDur;
    }

    public String getPpvViewPeriod() {
        return ppvViewPeriod;
    }

    public void setPpvViewPeriod(String ppvViewPeriod) {
        this.ppvViewPeriod = ppvViewPeriod;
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
}
