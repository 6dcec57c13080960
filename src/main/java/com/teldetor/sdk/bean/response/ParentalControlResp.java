/*
 * Carries a parental control reply: the setting, its level, an optional PIN, and a response code
 * with its message. It extends ToJsonResp and adds only plain accessors.
 */
package com.teldetor.sdk.bean.response;

import com.teldetor.sdk.bean.ToJsonResp;

import java.io.Serializable;

public class ParentalControlResp extends ToJsonResp implements Serializable {

    /**
     * The setting is held as text rather than a boolean, so callers compare strings to read it.
     */
    private String parentalControl;
    private String message;
    private String parentalControlLevel;
    //PIN can be null
    private String parentalControlPIN;
    /**
     * The code is kept as a String, so a numeric code must be compared as text, not as an int.
     */
    private String responseCode;

    public String getMessage() {
        return message;
    }

    public String getParentalControl() {
        return parentalControl;
    }

    public String getParentalControlLevel() {
        return parentalControlLevel;
    }

    public String getParentalControlPIN() {
        return parentalControlPIN;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setParentalControl(String parentalControl) {
        this.parentalControl = parentalControl;
    }

    public void setParentalControlLevel(String parentalControlLevel) {
        this.parentalControlLevel = parentalControlLevel;
    }

    /**
     * Stores whatever it receives, null included, with no format check on the PIN.
     */
    public void setParentalControlPIN(String parentalControlPIN) {
        this.parentalControlPIN = parentalControlPIN;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
