/*
 * TvodOrderAmtInfo is the Gson-mapped order amount section. It has original, net and currency
 * strings, plus a list of per-language price descriptions. Only the net amount and the description
 * list are exposed.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TvodOrderAmtInfo {

    @SerializedName("ordOrgAmt")
    private String ordOrgAmt;

    @SerializedName("ordAmtCurr")
    private String ordAmtCurr;

    @SerializedName("ordNetAmt")
    private String ordNetAmt;

    /**
     * Mapped from the JSON key ordAmtCurrInfo, which differs from the field name. The list is null
     * when the key is absent.
     */
    @SerializedName("ordAmtCurrInfo")
    private List<OrderAmtCurrInfo> orderAmtCurrInfoList;

    public String getOrdNetAmt() {
        return ordNetAmt;
    }

    public List<OrderAmtCurrInfo> getOrderAmtCurrInfoList() {
        return orderAmtCurrInfoList;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing TvodOrderAmtInfo. Its
     * fields map the JSON keys lang and desc.
     */
    public class OrderAmtCurrInfo{
        @SerializedName("lang")
        private String languageCode;

        @SerializedName("desc")
        private String priceDesc;

        public String getLanguageCode() {
            return languageCode;
        }

        public String getPriceDesc() {
            return priceDesc;
        }
    }
}
