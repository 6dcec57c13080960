/*
 * Holds the offers returned for one content id, each a PaymentOfferInfoBean from the request
 * package, so that one type describes offers on both sides.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import com.obmemex.nowetv.mvp.model.network.request.PaymentOfferInfoBean;

import java.util.List;

/**
 * Answer of getOffersForUser: the offers for a content id.
 */
public class PaymentGetOffersResponse {
    private List<PaymentOfferInfoBean> offerInfo;
    private String contentId;

    public List<PaymentOfferInfoBean> getOfferInfo() {
        return offerInfo;
    }

    public String getContentId() {
        return contentId;
    }
}
