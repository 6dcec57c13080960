/*
 * A Retrofit converter factory that wraps a standard GsonConverterFactory built from the given
 * Gson. It forwards all request bodies and all non-String responses to that factory, and gives
 * String responses their own converter. Because the wrapped factory answers for any type, Retrofit
 * never consults factories added after this one.
 */
package axis.android.sdk.client.base.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GsonCustomConverterFactory extends Converter.Factory {

    @Nullable
    private final Gson gson;
    @NonNull
    private final GsonConverterFactory gsonConverterFactory;

    private GsonCustomConverterFactory(@Nullable Gson mGson) {
        // Rejecting null here means both gson and the delegate factory are set once construction
        // ends.
        if (mGson == null) throw new NullPointerException("gson == null");
        this.gson = mGson;
        gsonConverterFactory = GsonConverterFactory.create(mGson);
    }

    @NonNull
    public static GsonCustomConverterFactory create(Gson mGson) {
        return new GsonCustomConverterFactory(mGson);
    }

    @Override
    @NonNull
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type,
                                                           Annotation[] annotations,
                                                           Retrofit retrofit) {
        // Only the exact String class matches; a generic type such as a List of String is not
        // equal to String.class and goes to the Gson delegate.
        if (type.equals(String.class)) {
            return new GsonResponseBodyConverterToString<>(gson, type);
        } else {
            return gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
        }
    }

    @Override
    @NonNull
    public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {

        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
