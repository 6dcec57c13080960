/*
 * Gson-mapped holder for two lists from a TVOD order answer, read only through getters. A missing
 * key leaves its list null, not empty.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The OTT part of a TVOD order's answer: the order's amounts and the payment methods offered.
 */
public class TvodOrdersOttResponse {

    /**
     * The JSON key orderAmt fills a list of TvodOrderAmtInfo.
     */
    @SerializedName("orderAmt")
    private List<TvodOrderAmtInfo> availableOrderAmtInfoList;

    @SerializedName("availablePayMethods")
    private List<TvodAvailablePayMethods> availablePayMethodsList;

    public List<TvodOrderAmtInfo> getAvailableOrderAmtInfoList() {
        return availableOrderAmtInfoList;
    }

    public List<TvodAvailablePayMethods> getAvailablePayMethodsList() {
        return availablePayMethodsList;
    }
}
