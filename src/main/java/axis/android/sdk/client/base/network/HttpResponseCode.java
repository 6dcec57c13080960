package axis.android.sdk.client.base.network;

import java.util.HashMap;
import java.util.Map;

/**
 * <item>400
 * * errorMsg: BAD_REQUEST</item>
 * <item>404
 * * errorMsg: NOT_FOUND</item>
 * <item>500
 * * errorMsg: INTERNAL_SERVER_ERROR</item>
 * <item>401
 * * errorMsg: INVALID_ACCESS_TOKEN</item>
 * <item>403
 * * errorMsg: FORBIDDEN</item>
 * <item>409
 * * errorMsg: DEVICE_EXISTS</item>
 * <item>415
 * * errorMsg: UNSUPPORTED_MEDIA_TYPE</item>
 * <item>200
 * * errorMsg: SUCCESS_OK</item>
 * <item>204
 * * errorMsg: SUCCESS_WITH_MESSAGE</item>
 * <item>Any response code other than the ones above
 * * errorMsg: UNIDENTIFIED_RESPONSE</item>
 */

public enum HttpResponseCode {

    BAD_REQUEST(400),
    NOT_FOUND(404),
    INTERNAL_SERVER_ERROR(500),
    INVALID_ACCESS_TOKEN(401),
    FORBIDDEN(403),
    DEVICE_EXISTS(409),
    UNSUPPORTED_MEDIA_TYPE(415),
    SUCCESS_OK(200),
    SUCCESS_WITH_MESSAGE(204),
    /**
     * 9999 is not an HTTP status. It is only a catch-all that ResponseWrapper substitutes when no
     * other code matches.
     */
    UNIDENTIFIED_RESPONSE(9999);

    private final int value;
    private static final Map<Integer, HttpResponseCode> lookup = new HashMap<>();

    static {
        // The lookup is filled once, when the enum class loads. If two constants shared a value,
        // the later one would replace the earlier in the map.
        for (HttpResponseCode s : HttpResponseCode.values()) {
            lookup.put(s.getValue(), s);
        }
    }

    /**
     * Returns null for a null code or any code that is not listed. A code of 9999 maps to
     * UNIDENTIFIED_RESPONSE.
     */
    public static HttpResponseCode fromInteger(Integer responseCode) {
        if (responseCode != null && lookup.get(responseCode) != null) {
            return lookup.get(responseCode);
        }

        return null;
    }

    HttpResponseCode(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints the numeric code, for example "404", rather than the constant name.
        return String.valueOf(this.value);
    }

    public int getValue(){
        return value;
    }
}
