/*
 * The two fields are exposed separately: either may be null, and neither getter falls back to the
 * other.
 */
package com.teldetor.sdk.bean.response;

/**
 * An error body of the backend; the text comes as msg or as message.
 */
public class ErrorResponseBean {

    private String msg;
    private String message;

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }
}
