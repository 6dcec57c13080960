package axis.android.sdk.client.base.network;

import androidx.annotation.Nullable;

import axis.android.sdk.client.util.log.AxisLogger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class JsonUtils {

    private static final String TAG = "JsonUtils";

    private JsonUtils() {
    }

    /**
     * Serialize to json string.
     *
     * @param object object to serialize
     * @param <T>    the object type
     * @return serialized json string
     */
    public static <T> String serializeToJson(T object) {
        // A plain Gson is used here, without the Joda adapters from AxisRetrofit.providesGson, so
        // DateTime and LocalDate fields get Gson's default handling.
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * Deserialize from json string into an instance of the given class {@code clazz}
     *
     * @param json  input json
     * @param clazz class to create instance of
     * @param <T>   the type of the desired object
     * @return the object set to all fields represented in the json string; or null on error
     */
    @Nullable
    public static <T> T deserializeFromJson(String json, Class<T> clazz) {
        T object = null;
        try {
            Gson gson = new Gson();
            // Only JsonSyntaxException is caught and logged, giving null. Any other exception
            // still propagates. Null or empty input also yields null, since Gson returns null for
            // it.
            object = gson.fromJson(json, TypeToken.get(clazz).getType());
        } catch (JsonSyntaxException ex) {
            AxisLogger.instance().d(TAG, ex.getMessage(), ex);
        }
        return object;
    }

    /**
     * Deserialize from json string into an instance of the given type {@code type}
     *
     * @param json input json
     * @param type type to create instance of
     * @param <T>  the type of the desired object
     * @return the object set to all fields represented in the json string; or null on error
     */
    @Nullable
    public static <T> T deserializeFromJson(String json, Type type) {
        T object = null;
        try {
            Gson gson = new Gson();
            object = gson.fromJson(json, type);
        } catch (JsonSyntaxException ex) {
            AxisLogger.instance().d(TAG, ex.getMessage(), ex);
        }
        return object;
    }

    /**
     * Deserialize from json string into an instance of the given type of gson TypeToken {@code typeToken}
     *
     * @param json      input json
     * @param typeToken gson TypeToken to create instance of
     * @param <T>       the type of the desired object
     * @return the object set to all fields represented in the json string; or null on error
     */
    @Nullable
    public static <T> T deserializeFromJson(String json, TypeToken typeToken) {
        T object = null;
        try {
            Gson gson = new Gson();
            object = gson.fromJson(json, typeToken.getType());
        } catch (JsonSyntaxException ex) {
            AxisLogger.instance().d(TAG, ex.getMessage(), ex);
        }
        return object;
    }
}
