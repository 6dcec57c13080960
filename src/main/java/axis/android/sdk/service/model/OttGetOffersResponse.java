/*
 * Gson fills this from the offers reply with the content id and one OttOfferInfoBean per offer, in
 * the order the JSON lists them.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The offers of a content.
 */
public class OttGetOffersResponse {
    @SerializedName("contentId")
    private String contentId;

    @SerializedName("offerInfo")
    private List<OttOfferInfoBean> offerInfo;

    public String getContentId() {
        return contentId;
    }

    public List<OttOfferInfoBean> getOfferInfo() {
        return offerInfo;
    }
}
