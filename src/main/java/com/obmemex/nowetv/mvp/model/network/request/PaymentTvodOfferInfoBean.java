/*
 * Offer info for TVOD payments, adding a pay-per-view description list to whatever
 * PaymentBaseOfferInfoBean already holds.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import java.util.List;

public class PaymentTvodOfferInfoBean extends PaymentBaseOfferInfoBean {

    /**
     * Null until setPpvDesc is called; the setter keeps the caller's list reference as given.
     */
    private List<PaymentPPVDescBean> ppvDesc;

    public List<PaymentPPVDescBean> getPpvDesc() {
        return ppvDesc;
    }

    public void setPpvDesc(List<PaymentPPVDescBean> ppvDesc) {
        this.ppvDesc = ppvDesc;
    }

}
