/*
 * Pairs an offer from the platform with the texts a plan list shows for it. The offer, its code
 * and its display sequence are fixed at construction. Pack name, description, period, discount
 * text and amount, and logo are filled in afterwards through setters, and each stays null until
 * set.
 */
package axis.android.sdk.service.model;

/**
 * One plan as the subscribe screen shows it: an offer with its display texts (pack name,
 * description, period, PayMe discount, logo) picked out for the current language.
 */
public class OttOfferSinglePlan {
    private final OttOfferInfoBean offer;
    private final String offerCode;
    private final int displaySeq;

    private String packName;
    private String description;
    private String period;
    private String payMeDiscountDesc;
    private String payMeDiscountAmt;
    private String logo;

    /**
     * offerCode and displaySeq are taken as given rather than read from offer, so pass values that
     * agree with it.
     */
    public OttOfferSinglePlan(OttOfferInfoBean offer, String offerCode, int displaySeq) {
        this.offer = offer;
        this.offerCode = offerCode;
        this.displaySeq = displaySeq;
    }

    public OttOfferInfoBean get_offer() {
        return offer;
    }

    public int getDisplaySeq() {
        return displaySeq;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPayMeDiscountDesc() {
        return payMeDiscountDesc;
    }

    public void setPayMeDiscountDesc(String payMeDiscountDesc) {
        this.payMeDiscountDesc = payMeDiscountDesc;
    }

    public String getPayMeDiscountAmt() {
        return payMeDiscountAmt;
    }

    public void setPayMeDiscountAmt(String payMeDiscountAmt) {
        this.payMeDiscountAmt = payMeDiscountAmt;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
