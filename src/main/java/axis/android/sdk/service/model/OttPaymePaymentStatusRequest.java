/*
 * Builds the JSON body of a status check for a pay-code payment. It carries the session and device
 * fields as in OttPaymePaymentRequest, the paidSeq from OttPaymePaymentResponse that names the
 * payment, and a requestTime string. There is no constructor, so all seven setters must run before
 * Gson serializes it, or the missing keys go out as null or are dropped.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks how a PayMe payment stands.
 */
public class OttPaymePaymentStatusRequest {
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

    @SerializedName("paidSeq")
    private String paidSeq;

    @SerializedName("requestTime")
    private String requestTime;

    public void setOttuid(String ottuid) {
        this.ottuid = ottuid;
    }

    public void setOttid(String ottid) {
        this.ottid = ottid;
    }

    public void setOTTSESSIONID(String OTTSESSIONID) {
        this.OTTSESSIONID = OTTSESSIONID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setPaidSeq(String paidSeq) {
        this.paidSeq = paidSeq;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
}
