/*
 * Holds the values for changing a profile's parental-control settings: the on/off flag, the rating
 * level, the old and new PINs, the profile ID, the partner ID and the session token. It implements
 * Serializable, so instances can go through Java serialization. Every field is a String, and the
 * setters store values without checking format or range.
 */
package com.teldetor.sdk.bean.request;

import java.io.Serializable;

/**
 * 方法说明：Evergent-更新家长控制设置
 * channelPartnerID: HBOGO_ASIA
 * multiProfileId: 1234567
 * newParentalControlPin: 1234
 * oldParentalControlPin: 1234
 * parentalControl: 0/1
 * parentalControlLevel: PG/NA-16/16/18/M等
 * sessionToken: SESSION_TOKEN_PLACEHOLDER
 */

public class UpdateParentalControlRequest implements Serializable{

    /**
     * Like every field here, it is String-typed, so Java serialization of this object only needs
     * these strings to be serializable.
     */
    private String channelPartnerID;
    private String multiProfileId;
    /**
     * PINs are held as strings, so a value such as "0123" keeps its leading zero, which an int
     * would drop.
     */
    private String newParentalControlPin;
    /**
     * Nothing compares this with the new PIN, so equal old and new values are stored as they are.
     */
    private String oldParentalControlPin;
    //    0/1
    private String parentalControl;
    //    PG/NA-16/16/18/M等
    private String parentalControlLevel;
    private String sessionToken;

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public String getNewParentalControlPin() {
        return newParentalControlPin;
    }

    public String getOldParentalControlPin() {
        return oldParentalControlPin;
    }

    public String getParentalControl() {
        return parentalControl;
    }

    public String getParentalControlLevel() {
        return parentalControlLevel;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setNewParentalControlPin(String newParentalControlPin) {
        this.newParentalControlPin = newParentalControlPin;
    }

    public void setOldParentalControlPin(String oldParentalControlPin) {
        this.oldParentalControlPin = oldParentalControlPin;
    }

    /**
     * Takes the flag as text. Values other than 0 or 1 are accepted without complaint.
     */
    public void setParentalControl(String parentalControl) {
        this.parentalControl = parentalControl;
    }

    /**
     * Accepts any level string. It is not checked against a list of known ratings.
     */
    public void setParentalControlLevel(String parentalControlLevel) {
        this.parentalControlLevel = parentalControlLevel;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
