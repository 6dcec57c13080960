/*
 * Carries the chosen offer inside order and payment-gateway requests. Gson serializes it under the
 * same keys that OttOfferInfoBean reads, so its values can be copied straight over from an offer
 * the platform returned. Amounts and view periods travel as unconverted strings.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * The offer an order or payment is for.
 */
public class OttBaseOfferInfoBean {
    /**
     * Fields left unset stay null; only offerCurr can be read back, and the rest are write-only.
     */
    @SerializedName("offerCode")
    private String offerCode;

    @SerializedName("offerType")
    private String offerType;

    @SerializedName("offerAmt")
    private String offerAmt;

    @SerializedName("offerCurr")
    private String offerCurr;

    @SerializedName("ppvViewDur")
    private String ppvViewDur;

    @SerializedName("ppvViewPeriod")
    private String ppvViewPeriod;

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setOfferAmt(String offerAmt) {
        this.offerAmt = offerAmt;
    }

    public String getOfferCurr() {
        return offerCurr;
    }

    public void setOfferCurr(String offerCurr) {
        this.offerCurr = offerCurr;
    }

    public void setPpvViewDur(String ppvViewDur) {
        this.ppvViewDur = ppvViewDur;
    }

    public void setPpvViewPeriod(String ppvViewPeriod) {
        this.ppvViewPeriod = ppvViewPeriod;
    }
}
