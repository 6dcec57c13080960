/*
 * Reads values from loosely typed custom-field maps, as Gson produces them, and from lists of item
 * metadata; it also holds key names and type constants. Every map lookup goes through
 * getCustomField, which accepts only LinkedTreeMap or HashMap instances and yields null for any
 * other input or a missing key. The string getters turn that null into an empty string.
 * getErrorMapFromCustomFields round-trips the value through JSON to get a HashMap.
 */
package axis.androidtv.sdk.app.utils;

import axis.android.sdk.service.model.ItemCustomMetadata;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomFieldsUtils {
    /**
     * Formats with no decimals, rounding half up: 30.0 becomes "30" and 2.5 becomes "3".
     */
    private static final String STRING_FORMAT = "%.0f";

    public static String getDoubleValueFromCustomFields(Object customFields, String key) {
        Object object = getCustomField(customFields, key);
        if (object != null) {
            // The value goes through toString and Double.valueOf, so both a Gson number such as
            // 30.0 and a numeric string parse; non-numeric text throws NumberFormatException.
            return String.format(STRING_FORMAT, Double.valueOf(object.toString()));
        }
        return "";
    }

    public static String getStringValueFromCustomFields(Object customFields, String key) {
        Object object = getCustomField(customFields, key);
        if (object != null) {
            return object.toString();
        }
        return "";
    }

    public static Map<String, String> getErrorMapFromCustomFields(Object customFields, String key) {
        Object object = getCustomField(customFields, key);
        Gson gson = new Gson();
        // Serialising and re-parsing turns whatever was stored under the key, often a
        // LinkedTreeMap, into a plain HashMap.
        String json = gson.toJson(object);
        return gson.fromJson(json, HashMap.class);
    }

    private static Object getCustomField(Object customFields, String key) {
        if (customFields == null) {
            return null;
        }

        // Starts as an empty map, so an input of any other type simply misses every key.
        Map<String, Object> customMap = new HashMap<>();
        if (customFields instanceof LinkedTreeMap) {
            customMap = (LinkedTreeMap<String, Object>) customFields;
        } else if (customFields instanceof HashMap) {
            customMap = (HashMap<String, Object>) customFields;
        }

        if (customMap != null && customMap.containsKey(key)) {
            return customMap.get(key);
        }
        return null;
    }

    public static String getValueByKeyFromCustomMetadata(List<ItemCustomMetadata> metadataList, String key) {
        if (metadataList == null) {
            return "";
        }
        for (ItemCustomMetadata metadata : metadataList) {
            // Only the name is lower-cased, and the match is a substring test, so callers must
            // pass a lower-case key; the first entry whose name contains it wins, as "fixtureid"
            // matches a name "FixtureId".
            String metaMassage = metadata.getName().toLowerCase();
            if (metaMassage.contains(key)) {
                return metadata.getValue();
            }
        }
        return "";
    }

    /**
     * String keys offered to callers; this class itself uses none of them.
     */
    public static final String SPORT_EVENT_STATUS = "SportEventStatus";

    public static final String FIXTURE_ID = "FixtureId";
    public static final String LIBRARYID = "LibraryId";
    public static final String SUBSCRIPTION_MASK_CACHE_TIME = "GetSubscriptionMaskCacheValidity";
    public static final String RAIL_REFRESH_INTERVAL_SECONDS = "railRefreshIntervalSeconds";
    public static final String ANDROIDTV_CHECK_CODE_INTERVAL_SECONDS = "androidTVCheckCodeIntervalSeconds";
    public static final String NPVRID = "NpvrId";
    public static final String CHANNELID = "channelId";
    public static final String HBOLIBRARYID = "hboLibraryId";
    public static final String OTT_PAYMENT_TYPE = "OttPaymentType";
    public static final String CUSTOMID = "customId";


    /**
     * Annotation types used as holders for string constants; their members are implicitly public,
     * static and final.
     */
    public @interface ContentType {
        String SPORT = "SPORT";
        String CHANNEL = "CHANNEL";
        String SVOD = "SVOD";
        String TVOD = "TVOD";
    }

    public @interface PaymentType {
        String SVOD = "SVOD";
        String PPV = "PPV";
    }
}
