/*
 * Holds a user's territory, session token and account identifiers as plain strings, each null
 * until its setter is called.
 */
package com.teldetor.sdk.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape; a
 * changed field list makes earlier serialized copies fail to load with InvalidClassException.
 */
public class UserInfo implements Serializable {

    private String territory;
    /**
     * Written out along with the other fields during serialization, since no field is marked
     * transient.
     */
    private String sessionToken;
    private String operatorID;
    private String userID;
    private String spAccountID;
    private String channelPartnerID;

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSpAccountID() {
        return spAccountID;
    }

    public String getTerritory() {
        return territory;
    }

    public String getUserID() {
        return userID;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setSpAccountID(String spAccountID) {
        this.spAccountID = spAccountID;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
