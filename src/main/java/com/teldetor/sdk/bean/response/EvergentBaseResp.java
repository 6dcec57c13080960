package com.teldetor.sdk.bean.response;

/**
 * Base of the account service's replies.
 */
public class EvergentBaseResp {

    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
