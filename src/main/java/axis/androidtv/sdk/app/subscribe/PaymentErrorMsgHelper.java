/*
 * Builds the texts for the payment error page. It looks up the code's text map in the custom
 * fields, then for each of the three keys takes the language variant first and the plain key
 * second. It always returns a non-empty map.
 */
package axis.androidtv.sdk.app.subscribe;

import android.content.Context;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.utils.CustomFieldsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The texts of the payment error page for an error code. The app config's custom fields may hold,
 * under the code, a map of the page's texts (err_title_res_id, err_subtitle_res_id,
 * err_description_res_id), each also given per language as "<key>_<lang>"; a code that has no
 * texts there gets the generic service error title.
 */
class PaymentErrorMsgHelper {

    /**
     * The order matters only for the fallback below, which reads KEYS[0], the title key.
     */
    private static final String[] KEYS = {"err_title_res_id", "err_subtitle_res_id", "err_description_res_id"};

    private PaymentErrorMsgHelper() {
    }

    static Map<String, String> getMessageByCode(String errCode, Object customFields, String lang, Context context) {
        Map<String, String> messages = new HashMap<>();
        // A null code skips the lookup, so it ends with the generic title.
        Map<String, String> texts = errCode != null
                ? CustomFieldsUtils.getErrorMapFromCustomFields(customFields, errCode) : null;
        if (texts != null) {
            for (String key : KEYS) {
                // Example: with lang zh, the text under err_title_res_id_zh wins over
                // err_title_res_id. A language key that is present but mapped to null gives null,
                // so that key is skipped without falling back to the plain key.
                String text = texts.containsKey(key + "_" + lang) ? texts.get(key + "_" + lang) : texts.get(key);
                if (text != null) {
                    messages.put(key, text);
                }
            }
        }
        // The fallback applies only when no key yielded any text. The map then holds only the
        // title, so callers must accept a missing subtitle and description.
        if (messages.isEmpty()) {
            messages.put(KEYS[0], context.getString(R.string.dlg_title_service_error));
        }
        return messages;
    }
}
