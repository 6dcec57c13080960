/*
 * Carries the values for a continue-watching update: content and series IDs, content type,
 * profile, resume point, watch status and session token. Each field has a plain getter and setter
 * with no checks. Unset fields stay null, and no value is converted or derived.
 */
package com.teldetor.sdk.bean.request;

public class ContinueWatchRequest {

    /**
     * channelPartnerID : HBOGO_ASIA
     * channelPartnerId : HBOGO_ASIA
     * contentId : 5454640334639691776
     * contentType : Movie
     * multiProfileId : 5470116902007750656
     * resumeTime : 60
     * sessionToken : SESSION_TOKEN_PLACEHOLDER
     * tvseriesId : 5454640334639691776
     * watchStatus : IN_PROGRESS
     */


    private String channelPartnerID;
    /**
     * Separate from channelPartnerID above, although the two names differ only in letter case.
     * Each has its own getter and setter, so setting one leaves the other null unless the caller
     * sets both.
     */
    private String channelPartnerId;
    private String contentId;
    private String contentType;
    private String multiProfileId;
    /**
     * Kept as text rather than a number, so a resume point such as 60 must be converted to a
     * string by the caller. Nothing here checks that it is numeric.
     */
    private String resumeTime;
    private String sessionToken;
    private String tvseriesId;
    /**
     * Free text that is stored as given; no set of allowed states is enforced here.
     */
    private String watchStatus;

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getChannelPartnerId() {
        return channelPartnerId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public String getResumeTime() {
        return resumeTime;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTvseriesId() {
        return tvseriesId;
    }

    public String getWatchStatus() {
        return watchStatus;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setChannelPartnerId(String channelPartnerId) {
        this.channelPartnerId = channelPartnerId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setResumeTime(String resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setTvseriesId(String tvseriesId) {
        this.tvseriesId = tvseriesId;
    }

    public void setWatchStatus(String watchStatus) {
        this.watchStatus = watchStatus;
    }
}
