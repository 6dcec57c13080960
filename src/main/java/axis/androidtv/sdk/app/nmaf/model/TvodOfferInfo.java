/*
 * TvodOfferInfo is a read-only Gson view of one TVOD offer. It holds currency, amount and viewing
 * duration and period as strings; offerType has no getter.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;

public class TvodOfferInfo {
    @SerializedName("offerType")
    private String offerType;

    @SerializedName("offerCurr")
    private String offerCurr;

    @SerializedName("offerAmt")
    private String offerAmt;

    /**
     * Kept as strings exactly as received; nothing here parses them into numbers or units.
     */
    @SerializedName("ppvViewDur")
    private String ppvViewDur;

    @SerializedName("ppvViewPeriod")
    private String ppvViewPeriod;

    public String getOfferCurr() {
        return offerCurr;
    }

    public String getOfferAmt() {
        return offerAmt;
    }

    public String getPpvViewDur() {
        return ppvViewDur;
    }

    public String getPpvViewPeriod() {
        return ppvViewPeriod;
    }
}
