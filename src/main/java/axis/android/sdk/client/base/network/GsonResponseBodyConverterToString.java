/*
 * Response converter that returns the raw body text cast to T. The cast is unchecked, so using it
 * for any T other than String fails with ClassCastException only where the caller uses the value.
 */
package axis.android.sdk.client.base.network;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Hands a String response body over as it came, without parsing it as JSON.
 */
class GsonResponseBodyConverterToString<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverterToString(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        try {
            return (T) value.string();
        } finally {
            value.close();
        }
    }
}
