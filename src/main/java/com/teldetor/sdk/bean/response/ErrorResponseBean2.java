/*
 * The no-argument constructor leaves code at 0 and msg null for parsing to fill. The two-argument
 * constructor is how HboExceptionParserUtils builds its results.
 */
package com.teldetor.sdk.bean.response;

/**
 * An error body with its code, as parsed from a failed HTTP call.
 */
public class ErrorResponseBean2 {

    private int code;
    private String msg;

    public ErrorResponseBean2() {
    }

    public ErrorResponseBean2(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
