/*
 * Wraps a status code and a message in a Retrofit HttpException whose error body is a small JSON
 * document, so callers can read the failure like a server response.
 */
package com.teldetor.sdk.api2;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class HttpExceptionFactory {

    public static HttpException buildHttpException(int code, String errorMsg) {
        // built as a JSON object so that quotes in the message are escaped
        JsonObject body = new JsonObject();
        // String.valueOf turns a null message into the text null instead of failing. For (404,
        // "Movie does not exist") the body is {"message":"Movie does not exist","code":404}.
        body.addProperty("message", String.valueOf(errorMsg));
        body.addProperty("code", code);
        String errorJson = body.toString();

        return new HttpException(Response.error(code,
                okhttp3.ResponseBody.create(MediaType.parse("application/json"), errorJson)));
    }
}
