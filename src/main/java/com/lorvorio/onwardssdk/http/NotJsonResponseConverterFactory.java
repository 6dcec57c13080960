/*
 * Retrofit converter factory that handles only String response bodies, handing them to the scalars
 * converter, and declines every other type.
 */
package com.lorvorio.onwardssdk.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Reads a String answer as its plain text, since the report server does not answer JSON; every
 * other type is left to the next converter (Gson).
 */
public final class NotJsonResponseConverterFactory extends Converter.Factory {

    public static NotJsonResponseConverterFactory create() {
        return new NotJsonResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            // Returning null makes Retrofit try the next converter factory in its list.
            return null;
        }
        // A new scalars factory is made per lookup; its converter turns the body into a String.
        return ScalarsConverterFactory.create().responseBodyConverter(type, annotations, retrofit);
    }
}
