/*
 * Connects Gson to Retrofit in both directions. Request bodies are written by a
 * JsonRequestBodyConverter that holds a type adapter. Response bodies are read by a
 * JsonResponseBodyConverter, which also keeps the raw text for ToJsonResp types.
 */
package com.teldetor.sdk.api2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * Uses a Gson with default settings, so JSON keys are matched to Java field names exactly.
     */
    public static JsonConverterFactory create() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson) {
        Objects.requireNonNull(gson, "gson == null");
        return new JsonConverterFactory(gson);
    }

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // The adapter is looked up once per service method parameter, not once per call, because
        // Retrofit caches the converter returned here.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Returns a converter for every type, so Retrofit never consults any converter factory
        // added after this one.
        return new JsonResponseBodyConverter<>(gson, type);
    }
}
