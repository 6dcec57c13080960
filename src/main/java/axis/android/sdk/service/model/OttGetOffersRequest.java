/*
 * Gson turns this object into the JSON body of an offers request. The constructor fixes the
 * session and device fields, and the content is named afterwards through setContentType and
 * setContentId.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the platform for the offers of a content, for the signed-in user on this device.
 */
public class OttGetOffersRequest {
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

    /**
     * Both content fields stay null until their setters run. Set them before the request is
     * serialized, or they go out as null or are left out, depending on how Gson is configured.
     */
    public OttGetOffersRequest(String ottuid, String ottid, String OTTSESSIONID, String deviceID, String userAgent, String deviceType) {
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
}
