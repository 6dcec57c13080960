/*
 * Reads a whole response body as text and lets Gson build the target type from it. For ToJsonResp
 * results it also stores the raw JSON, so that text can be returned unchanged later.
 */
package com.teldetor.sdk.api2;

import com.google.gson.Gson;
import com.teldetor.sdk.bean.ToJsonResp;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final Type type;

    JsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;

    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Kept in a local because the body can be consumed only once, and the text is needed both
        // for parsing and for setJson.
        String json = value.string();
        T t = gson.fromJson(json, type);
        if (t instanceof ToJsonResp) {
            ((ToJsonResp) t).setJson(json);
        }
        value.close();
        return t;
    }
}
