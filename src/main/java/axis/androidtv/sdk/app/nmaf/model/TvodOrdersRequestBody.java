/*
 * TvodOrdersRequestBody is the Gson-mapped TVOD order body. Callers set the asset ID, content type
 * and classification, and offerInfo comes back as a list of TvodOfferInfo. contentId has no setter
 * here, so it is serialized only if something else fills it.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TvodOrdersRequestBody {
    @SerializedName("assetID")
    private String assetID;

    @SerializedName("contentId")
    private String contentId;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("classification")
    private String classification;


    /**
     * Read-only here; it is filled only when an instance is deserialized from JSON.
     */
    @SerializedName("offerInfo")
    private List<TvodOfferInfo> offerInfo;

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public List<TvodOfferInfo> getOfferInfo() {
        return offerInfo;
    }
}
