/*
 * PaymentOfferInfo is a Gson-mapped offer entry in a TVOD payment body, with type, currency and
 * amount strings plus a list of per-language pay-per-view descriptions.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentOfferInfo {
    @SerializedName("offerType")
    private String offerType;

    @SerializedName("offerCurr")
    private String offerCurr;

    @SerializedName("offerAmt")
    private String offerAmt;

    @SerializedName("ppvDesc")
    private List<TvodPpvDescription> ppvDesc;

    /**
     * Replaces the whole description list; the setter name differs from the JSON key ppvDesc.
     */
    public void setPpvDescriptionList(List<TvodPpvDescription> list) {
        this.ppvDesc = list;
    }
}
