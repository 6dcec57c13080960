/*
 * Holds the result of starting a payment: a status, the paid sequence and amounts, and two nested
 * objects. One nested object is the pay method, whose code carries the image to show; the other is
 * the currency, with per-language display names. Reaching the image takes three getters in turn
 * (getPayMethodInfo, getPayCode, getData), and each step is null if its key is missing from the
 * body.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import java.util.List;

/**
 * Answer of the PayMe payment call: the paid sequence, amounts, the PayMe code and the currency (return code 0 = success).
 */
public class PaymentPaymePaymentResponse {
    private int returnCode;
    private String returnMsg;
    private String paidSeq;
    private String netChrgAmt;
    private String ordOrgAmt;
    private PayMethodInfo payMethodInfo;
    private CurrencyInfoBean currencyInfo;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getPaidSeq() {
        return paidSeq;
    }

    public String getNetChrgAmt() {
        return netChrgAmt;
    }

    public String getOrdOrgAmt() {
        return ordOrgAmt;
    }

    public PayMethodInfo getPayMethodInfo() {
        return payMethodInfo;
    }

    public CurrencyInfoBean getCurrencyInfo() {
        return currencyInfo;
    }

    /**
     * The payment method's details.
     */
    public static class PayMethodInfo {
        private PayCode payCode;

        public PayCode getPayCode() {
            return payCode;
        }

        /**
         * The PayMe code: a data URI of a PNG image.
         */
        public static class PayCode {
            /**
             * The whole URI arrives as one string with its header included, so turning it into
             * image bytes is left to the caller.
             */
            private String data;

            public String getData() {
                return data;
            }
        }
    }

    /**
     * The currency of the payment.
     */
    public static class CurrencyInfoBean {
        /**
         * One entry per language, and a caller picks the one whose lang matches the display
         * language.
         */
        private List<DisplayDescBean> displayDesc;

        public List<DisplayDescBean> getDisplayDesc() {
            return displayDesc;
        }

        /**
         * The currency's description in one language.
         */
        public static class DisplayDescBean {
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
