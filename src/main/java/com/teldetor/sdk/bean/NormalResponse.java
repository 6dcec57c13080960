/*
 * The status code has no setter and stays 0 until the reply is parsed into it.
 */
package com.teldetor.sdk.bean;

/**
 * Base of the backend's replies: the status code every v1 call answers with (403, 406 and 407
 * refuse a play or download session).
 */
public class NormalResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
