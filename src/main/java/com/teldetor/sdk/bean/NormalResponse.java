package com.teldetor.sdk.bean;

/**
 * Base of the backend's replies: the status code and message every v1 call answers with.
 */
public class NormalResponse {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
