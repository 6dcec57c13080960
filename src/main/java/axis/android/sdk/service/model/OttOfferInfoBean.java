/*
 * Gson fills one of these per offer in the offers and orders replies. Its code, type, amount,
 * currency and view-period keys match OttBaseOfferInfoBean, so sending an offer back means copying
 * those six values. The display texts and per-language price texts are not copied. Amounts and
 * periods stay the strings that were sent.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An offer: its code, type, price, viewing periods and display texts.
 */
public class OttOfferInfoBean {
    @SerializedName("offerCode")
    private String offerCode;

    @SerializedName("offerType")
    private String offerType;

    /**
     * Gson leaves this at 0 when the key is missing, since a primitive int cannot be null. An
     * ascending sort therefore puts such offers before those with positive values.
     */
    @SerializedName("displaySeq")
    private int displaySeq;

    @SerializedName("offerAmt")
    private String offerAmt;

    @SerializedName("offerCurr")
    private String offerCurr;

    @SerializedName("ppvViewDur")
    private String ppvViewDur;

    @SerializedName("ppvViewPeriod")
    private String ppvViewPeriod;

    @SerializedName("offerDisplayInfo")
    private List<OttOfferDisplayInfoBean> offerDisplayInfo;

    @SerializedName("offerCurrInfo")
    private List<OfferCurrInfoBean> offerCurrInfo;

    public String getOfferCode() {
        return offerCode;
    }

    public String getOfferType() {
        return offerType;
    }

    public int getDisplaySeq() {
        return displaySeq;
    }

    public String getOfferAmt() {
        return offerAmt;
    }

    public String getOfferCurr() {
        return offerCurr;
    }

    public String getPpvViewDur() {
        return ppvViewDur;
    }

    public String getPpvViewPeriod() {
        return ppvViewPeriod;
    }

    public List<OttOfferDisplayInfoBean> getOfferDisplayInfo() {
        return offerDisplayInfo;
    }

    public List<OfferCurrInfoBean> getOfferCurrInfo() {
        return offerCurrInfo;
    }

    /**
     * The price as shown in one language.
     */
    public static class OfferCurrInfoBean {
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
