/*
 * Holds an API user, API password, channel partner ID and session token for a profile call. It
 * extends the response base type imported from the response package, so it also carries whatever
 * that base declares. The four fields here are only stored and returned, with no checks.
 */
package com.teldetor.sdk.bean.request;

import com.teldetor.sdk.bean.response.EvergentBaseResp;

public class ProfileRequest extends EvergentBaseResp {

    /**
     * apiPassword : API_PASSWORD_PLACEHOLDER
     * apiUser : API_USER_PLACEHOLDER
     * channelPartnerID: HBOGO_ASIA
     * sessionToken: SESSION_TOKEN_PLACEHOLDER
     */


    private String apiPassword;
    private String apiUser;
    private String channelPartnerID;
    /**
     * Stored as given. Null remains null until setSessionToken is called.
     */
    private String sessionToken;

    public String getApiPassword() {
        return apiPassword;
    }

    public String getApiUser() {
        return apiUser;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setApiPassword(String apiPassword) {
        this.apiPassword = apiPassword;
    }

    public void setApiUser(String apiUser) {
        this.apiUser = apiUser;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
