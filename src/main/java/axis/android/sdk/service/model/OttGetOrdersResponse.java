/*
 * Gson fills this from the order reply. ordRefID names the order, orderAmt gives its original and
 * net amounts per currency, and availablePayMethods lists the methods on offer, each with a short
 * description and per-language long descriptions. Every value, amounts included, stays the string
 * that was sent, so callers parse it themselves. A key missing from the JSON leaves its field
 * null.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An order: its reference, amounts and the pay methods on offer.
 */
public class OttGetOrdersResponse {
    @SerializedName("ordRefID")
    private String ordRefID;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("contentId")
    private String contentId;

    /**
     * Kept as the raw string the platform sends; OttGetPaymentGatewayRequest has a field under the
     * same key.
     */
    @SerializedName("requireCC")
    private String requireCC;

    @SerializedName("offerInfo")
    private List<OttOfferInfoBean> offerInfo;

    /**
     * A list of per-currency entries. Their three strings line up with the ordAmtCurr, ordOrgAmt
     * and ordNetAmt keys of OttGetPaymentGatewayRequest.
     */
    @SerializedName("orderAmt")
    private List<OrderAmtBean> orderAmt;

    @SerializedName("availablePayMethods")
    private List<AvailablePayMethodsBean> availablePayMethods;

    public String getOrdRefID() {
        return ordRefID;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getRequireCC() {
        return requireCC;
    }

    public List<OttOfferInfoBean> getOfferInfo() {
        return offerInfo;
    }

    public List<OrderAmtBean> getOrderAmt() {
        return orderAmt;
    }

    public List<AvailablePayMethodsBean> getAvailablePayMethods() {
        return availablePayMethods;
    }

    /**
     * The order amounts in one currency.
     */
    public static class OrderAmtBean {
        @SerializedName("ordAmtCurr")
        private String ordAmtCurr;

        @SerializedName("ordOrgAmt")
        private String ordOrgAmt;

        @SerializedName("ordNetAmt")
        private String ordNetAmt;

        public String getOrdAmtCurr() {
            return ordAmtCurr;
        }

        public String getOrdOrgAmt() {
            return ordOrgAmt;
        }

        public String getOrdNetAmt() {
            return ordNetAmt;
        }
    }

    /**
     * A pay method on offer, with its descriptions.
     */
    public static class AvailablePayMethodsBean {
        /**
         * methodType, cardType and desc share their keys with
         * OttGetPaymentGatewayRequest.SelectedPayMethodBean, so a chosen method can be copied
         * across field by field.
         */
        @SerializedName("methodType")
        private String methodType;

        @SerializedName("cardType")
        private String cardType;

        @SerializedName("desc")
        private String desc;

        /**
         * Holds one LongDescBean per language, while desc is a single string.
         */
        @SerializedName("longDesc")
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
         * The pay method's long description in one language.
         */
        public static class LongDescBean {
            @SerializedName("lang")
            private String lang;

            @SerializedName("desc")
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
