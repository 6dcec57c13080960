/*
 * Holds one order as read from the body: its reference and content fields at the top, then three
 * lists beneath them with the offers, the payment methods the order accepts, and the amount in
 * each currency. Payment methods and currency amounts each carry a list of per-language text
 * entries, and a caller picks the entry whose lang matches the display language. Every value is
 * exposed read-only, with no parsing or checks here.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import com.obmemex.nowetv.mvp.model.network.request.PaymentOfferInfoBean;

import java.util.List;

/**
 * Answer of getOrders: the order reference, its content, offers, payment methods and amounts.
 */
public class PaymentGetOrdersResponse {
    private String ordRefID;
    private String contentId;
    private String contentType;
    /**
     * Kept as the raw string from the body, and nothing here turns it into a flag, so callers
     * compare its text.
     */
    private String requireCC;
    private List<PaymentOfferInfoBean> offerInfo;
    private List<AvailablePayMethodsBean> availablePayMethods;
    /**
     * One entry per currency, returned as stored, so it is null when the body omits the key.
     */
    private List<OrderAmtBean> orderAmt;

    public String getOrdRefID() {
        return ordRefID;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getRequireCC() {
        return requireCC;
    }

    public List<PaymentOfferInfoBean> getOfferInfo() {
        return offerInfo;
    }

    public List<AvailablePayMethodsBean> getAvailablePayMethods() {
        return availablePayMethods;
    }

    public List<OrderAmtBean> getOrderAmt() {
        return orderAmt;
    }

    /**
     * A payment method the order may use.
     */
    public static class AvailablePayMethodsBean {
        private String methodType;
        private String cardType;
        private String desc;
        /**
         * Has the same lang and desc shape as OrdAmtCurrInfoBean but is a separate type, so the
         * two lists can't be swapped.
         */
        private List<LongDescBean> longDesc;

        public String getMethodType() {
            return methodType;
        }

        public String getCardType() {
            return cardType;
        }

        public String getDesc() {
            return desc;
        }

        public List<LongDescBean> getLongDesc() {
            return longDesc;
        }

        /**
         * A description in one language.
         */
        public static class LongDescBean {
            private String lang;
            private String desc;

            public String getLang() {
                return lang;
            }

            public String getDesc() {
                return desc;
            }
        }
    }

    /**
     * The order's amount in one currency.
     */
    public static class OrderAmtBean {
        private String ordAmtCurr;
        /**
         * The net and original amounts stay text, so any arithmetic or formatting needs parsing
         * first.
         */
        private String ordNetAmt;
        private String ordOrgAmt;
        private List<OrdAmtCurrInfoBean> ordAmtCurrInfo;

        public String getOrdAmtCurr() {
            return ordAmtCurr;
        }

        public String getOrdNetAmt() {
            return ordNetAmt;
        }

        public String getOrdOrgAmt() {
            return ordOrgAmt;
        }

        public List<OrdAmtCurrInfoBean> getOrdAmtCurrInfo() {
            return ordAmtCurrInfo;
        }

        /**
         * The currency's description in one language.
         */
        public static class OrdAmtCurrInfoBean {
            private String lang;
            private String desc;

            public String getLang() {
                return lang;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
