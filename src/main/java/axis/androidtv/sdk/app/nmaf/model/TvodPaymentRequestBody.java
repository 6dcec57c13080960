/*
 * TvodPaymentRequestBody is the Gson-mapped TVOD payment body. It holds the order amounts, a
 * credit-card flag, the chosen pay method and a list of PaymentOfferInfo entries. Only the pay
 * method can be set directly; the offer list is reached through its getter.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TvodPaymentRequestBody {
    @SerializedName("ordOrgAmt")
    private String ordOrgAmt;

    @SerializedName("ordAmtCurr")
    private String ordAmtCurr;

    @SerializedName("ordNetAmt")
    private String ordNetAmt;

    @SerializedName("requireCC")
    private String requireCC;

    @SerializedName("selectedPayMethod")
    private TvodAvailablePayMethods selectedPayMethod;

    @SerializedName("offerInfo")
    private List<PaymentOfferInfo> offerInfo;

    public void setSelectedPayMethod(TvodAvailablePayMethods selectedPayMethod) {
        this.selectedPayMethod = selectedPayMethod;
    }

    /**
     * Returns the live list, so callers can change its entries in place; it is null if never
     * deserialized.
     */
    public List<PaymentOfferInfo> getOfferInfoList(){
        return offerInfo;
    }
}
