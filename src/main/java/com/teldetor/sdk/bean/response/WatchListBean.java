/*
 * One watch list entry. It links a content item, optionally embedded as a ContentBean in media, to
 * a profile, a device, a session token and a status. It extends ToJsonResp and holds only plain
 * accessors.
 */
package com.teldetor.sdk.bean.response;

import com.teldetor.sdk.bean.ToJsonResp;

import java.io.Serializable;

public class WatchListBean extends ToJsonResp implements Serializable {

    /**
     * These constants name the two status strings. The status field is still free text, so compare
     * with equals, for example ACTIVE_STATUS.equals(getStatus()), which also copes with a null
     * status.
     */
    public final static String INACTIVE_STATUS = "inactive";
    public final static String ACTIVE_STATUS = "active";

    private String channelPartnerID;
    private String contentId;
    private DeviceDetailsBean deviceDetails;
    private String _id;
    private String contentType;
    private String multiProfileId;
    /**
     * setStatus stores any string or null without checking it against the two constants.
     */
    private String status;
    private String sessionToken;
    /**
     * The embedded content record. It may be null while contentId is set, and nothing here keeps
     * the two in agreement.
     */
    private ContentBean media;
    /**
     * A creation time kept as unparsed text.
     */
    private String createdAt;

    public DeviceDetailsBean getDeviceDetails() {
        return deviceDetails;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public String getStatus() {
        return status;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String get_id() {
        return _id;
    }

    public ContentBean getMedia() {
        return media;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeviceDetails(DeviceDetailsBean deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public void setMedia(ContentBean media) {
        this.media = media;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
