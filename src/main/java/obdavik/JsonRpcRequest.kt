/*
 * Builds the text of a JSON-RPC 2.0 request from method, params and id, which are all set before
 * toString.
 */
package obdavik

import org.json.JSONObject

class JsonRpcRequest{

     var method: String? = null
     var params: Map<String, Any>? = null
     var id: Any? = null


    override fun toString(): String {
        val request = JSONObject()
        val jsonParam = JSONObject(params)
        request.put("jsonrpc", "2.0")
        request.put("method", method)
        request.put("params", jsonParam)
        // The id must print as a decimal integer; a null id prints as "null" and toInt throws
        // NumberFormatException.
        request.put("id", id.toString().toInt())
        return request.toString()
    }
}
