/*
 * Turns any Throwable into an ErrorResponseBean2 with a code and a message for the caller to show
 * or branch on.
 */
package com.teldetor.sdk.utils;

import com.google.gson.Gson;
import com.teldetor.sdk.bean.response.ErrorResponseBean2;

import retrofit2.HttpException;

/**
 * Reads the code and message of a failed call: the backend's error body when there is one, else
 * the HTTP status, else the exception's own message.
 */
public class HboExceptionParserUtils {

    public static ErrorResponseBean2 getHttpExceptionMessage(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            try {
                // The error body is read as a string and parsed for code and msg. A missing body
                // or a non-JSON body throws, which falls through to the HTTP status.
                ErrorResponseBean2 bean = new Gson().fromJson(http.response().errorBody().string(), ErrorResponseBean2.class);
                if (bean != null && bean.getMsg() != null) {
                    // A body code of 0 or below is replaced by the HTTP status, so msg "x" on a
                    // 403 with no code gives (403, "x").
                    return new ErrorResponseBean2(bean.getCode() > 0 ? bean.getCode() : http.code(), bean.getMsg());
                }
            } catch (Exception ignored) {
                // not a JSON body
            }
            return new ErrorResponseBean2(http.code(), http.message());
        }
        // Failures that are not HTTP errors, such as timeouts, get code -1.
        return new ErrorResponseBean2(-1, e.getMessage());
    }
}
