/*
 * Gson fills this from the pay-code payment reply. returnCode and returnMsg carry the platform's
 * result code and message, and paidSeq names the payment for later status checks. netChrgAmt and
 * ordOrgAmt give the charged and original amounts, currencyInfo gives per-language currency texts,
 * and payMethodInfo.payCode.data holds the code image. Reaching the image takes three steps, and
 * any of them is null when the reply lacks that part.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A PayMe payment code with the amounts to pay.
 */
public class OttPaymePaymentResponse {
    /**
     * A primitive int, so a reply without returnCode reads as 0, the same as an explicit 0.
     */
    @SerializedName("returnCode")
    private int returnCode;

    @SerializedName("returnMsg")
    private String returnMsg;

    /**
     * This string is what OttPaymePaymentStatusRequest.setPaidSeq takes to ask how the payment
     * stands.
     */
    @SerializedName("paidSeq")
    private String paidSeq;

    @SerializedName("netChrgAmt")
    private String netChrgAmt;

    @SerializedName("ordOrgAmt")
    private String ordOrgAmt;

    @SerializedName("currencyInfo")
    private CurrencyInfoBean currencyInfo;

    @SerializedName("payMethodInfo")
    private PayMethodInfoBean payMethodInfo;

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

    public CurrencyInfoBean getCurrencyInfo() {
        return currencyInfo;
    }

    public PayMethodInfoBean getPayMethodInfo() {
        return payMethodInfo;
    }

    /**
     * The currency as shown in each language.
     */
    public static class CurrencyInfoBean {
        @SerializedName("displayDesc")
        private List<DisplayDescBean> displayDesc;

        public List<DisplayDescBean> getDisplayDesc() {
            return displayDesc;
        }

        /**
         * The currency as shown in one language.
         */
        public static class DisplayDescBean {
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

    /**
     * The PayMe pay method.
     */
    public static class PayMethodInfoBean {
        @SerializedName("payCode")
        private PayCodeBean payCode;

        public PayCodeBean getPayCode() {
            return payCode;
        }

        /**
         * The payment code image, base64 encoded.
         */
        public static class PayCodeBean {
            @SerializedName("data")
            private String data;

            public String getData() {
                return data;
            }
        }
    }
}
