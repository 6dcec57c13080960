/*
 * Reads senderID from the data object, treating the text null as absent.
 */
package app.util

import org.json.JSONObject

object SenderIdParser {

    @JvmStatic
    fun extractSenderId(json: JSONObject): String? {
        return json.getJSONObject("data")?.optString("senderID")?.takeIf { it != "null" }
    }
}
