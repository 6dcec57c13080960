/*
 * Builds the JSON body that asks the platform to create an order. The constructor takes the same
 * session and device fields as OttGetOffersRequest. The setters add the content, its
 * classification and asset id, and the offers being bought.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Creates an order for an offer of a content.
 */
public class OttGetOrdersRequest {
    @SerializedName("ottuid")
    private String ottuid;

    @SerializedName("ottid")
    private String ottid;

    @SerializedName("OTTSESSIONID")
    private String OTTSESSIONID;

    @SerializedName("deviceID")
    private String deviceID;

    @SerializedName("userAgent")
    private String userAgent;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("contentId")
    private String contentId;

    @SerializedName("classification")
    private String classification;

    @SerializedName("assetID")
    private String assetID;

    /**
     * Offers travel in the trimmed OttBaseOfferInfoBean form, not as the full OttOfferInfoBean
     * with display texts.
     */
    @SerializedName("offerInfo")
    private List<OttBaseOfferInfoBean> offerInfo;

    /**
     * Content, classification, assetID and offerInfo stay null until set, so call every setter the
     * request needs before it is serialized.
     */
    public OttGetOrdersRequest(String ottuid, String ottid, String OTTSESSIONID, String deviceID, String userAgent, String deviceType) {
        this.ottuid = ottuid;
        this.ottid = ottid;
        this.OTTSESSIONID = OTTSESSIONID;
        this.deviceID = deviceID;
        this.userAgent = userAgent;
        this.deviceType = deviceType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public void setOfferInfo(List<OttBaseOfferInfoBean> offerInfo) {
        this.offerInfo = offerInfo;
    }
}
