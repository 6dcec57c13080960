/*
 * Turns a list's loosely typed custom fields object into PageEntryProperties.
 */
package axis.android.sdk.client.content.listentry;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.log.AxisLogger;

import com.google.gson.internal.LinkedTreeMap;

/**
 * Helper class for list entry
 */
public class ListUtils {

    private static final String TAG = ListUtils.class.getSimpleName();

    private ListUtils() {
    }

    /**
     * Returns page entry properties built from the custom fields, or null
     */
    public static PageEntryProperties getCustomProperties(Object customFields) {
        if (customFields != null) {
            try {
                // The cast succeeds only when the object is a Gson LinkedTreeMap, as Gson builds
                // for untyped JSON objects. Any other type is logged and null is returned, as for
                // null input.
                LinkedTreeMap<String, Object> customFieldsMap = (LinkedTreeMap<String, Object>) customFields;
                return new PageEntryProperties(customFieldsMap);
            } catch (ClassCastException e) {
                AxisLogger.instance().e(TAG, "Custom fields object return type is mismatching", e);
            }
        }
        return null;
    }

}
