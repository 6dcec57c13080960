/*
 * Groups an offer with the display texts shown beside it. The offer, code and display sequence are
 * fixed at construction. The six text fields start null and are filled through setters, so a
 * getter returns null for any entry that was never set.
 */
package com.obmemex.nowetv.mvp.model.network.request;

/**
 * An offer as the payment page shows it: the offer, its code and display sequence, and the pack
 * name, period, description, logo and PayMe discount taken from its display entries.
 */
public class PaymentOfferSinglePlan {
    /**
     * The wrapped offer; get_offer returns this same reference.
     */
    private final PaymentOfferInfoBean _offer;
    private final String offerCode;
    private final int displaySeq;
    private String packName;
    private String period;
    private String description;
    private String logo;
    /**
     * The discount amount and text are kept as strings as given, with no parsing.
     */
    private String payMeDiscountAmt;
    private String payMeDiscountDesc;

    public PaymentOfferSinglePlan(PaymentOfferInfoBean offer, String offerCode, int displaySeq) {
        this._offer = offer;
        this.offerCode = offerCode;
        this.displaySeq = displaySeq;
    }

    public PaymentOfferInfoBean get_offer() {
        return _offer;
    }

    public int getDisplaySeq() {
        return displaySeq;
    }

    public String getPackName() {
        return packName;
    }

    /**
     * The setters overwrite without checks, so a later call replaces an earlier value and null
     * clears it.
     */
    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPayMeDiscountAmt() {
        return payMeDiscountAmt;
    }

    public void setPayMeDiscountAmt(String payMeDiscountAmt) {
        this.payMeDiscountAmt = payMeDiscountAmt;
    }

    public String getPayMeDiscountDesc() {
        return payMeDiscountDesc;
    }

    public void setPayMeDiscountDesc(String payMeDiscountDesc) {
        this.payMeDiscountDesc = payMeDiscountDesc;
    }
}
