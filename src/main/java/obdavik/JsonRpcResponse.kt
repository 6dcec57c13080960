/*
 * Parses a JSON-RPC reply once in the constructor, where malformed text throws JSONException, and
 * exposes id and result by reading the parsed object on each access.
 */
package obdavik

import app.log.ParticipantParser
import org.json.JSONObject

class JsonRpcResponse (jsonString: String){
        var json: JSONObject = JSONObject(jsonString)
        var error: ErrorResponse? = null
        init {
            // The error is parsed from the raw string, not from json.
            if (json.has("error")) error = ParticipantParser.parseErrorResponse(jsonString)
        }

        /**
         * JSONObject.get throws when "id" is missing.
         */
        val id get() = json.get("id").toString().toInt()

        fun isSuccess(): Boolean {
            // json.toString() is at least "{}", so success depends only on there being no "error"
            // key.
            return json.toString().isNotEmpty() && !json.has("error")
        }
        val result get(): JSONObject {
            return if (json.has("result")) {
                json.getJSONObject("result")
            } else {
                // A missing result yields an empty object rather than null.
                JSONObject()
            }
        }

        override fun toString(): String {
            return json.toString()
        }
    }
