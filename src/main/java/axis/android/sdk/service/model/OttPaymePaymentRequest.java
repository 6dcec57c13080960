/*
 * Builds the JSON body that asks for a pay-code payment on an existing order. Unlike the other
 * requests it has no constructor, so every session and device field must be set one by one before
 * Gson serializes it. Any skipped setter sends that key as null or leaves it out. ordRefID names
 * the order, offerType gives the kind of offer, and ppvDesc carries the content name in each
 * language.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Asks for a PayMe payment code for an order.
 */
public class OttPaymePaymentRequest {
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

    @SerializedName("offerType")
    private String offerType;

    @SerializedName("ordRefID")
    private String ordRefID;

    /**
     * Holds one PpvDescBean per language. The list is stored by reference, so changes made to it
     * before serializing show up in the body.
     */
    @SerializedName("ppvDesc")
    private List<PpvDescBean> ppvDesc;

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

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setOrdRefID(String ordRefID) {
        this.ordRefID = ordRefID;
    }

    public void setPpvDesc(List<PpvDescBean> ppvDesc) {
        this.ppvDesc = ppvDesc;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * The content name in one language.
     */
    public static class PpvDescBean {
        @SerializedName("lang")
        private String lang;

        @SerializedName("desc")
        private String desc;

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
