/*
 * Holds a JSON-RPC 2.0 call: method and params are set first, toString serializes them without an
 * id member, and setResponse keeps the reply object as is.
 */
package obdavik

import org.json.JSONObject

class JsonRpcCall {

    var method: String = ""
    var params: Map<String, Any> = emptyMap()
    var rawResult: JSONObject = JSONObject()

    /**
     * The map itself is stored, so later changes to it appear in toString.
     */
    fun setNamedParams(namedParams: HashMap<String, Any>) {
        params = namedParams
    }

    fun setResponse(responseObject: JSONObject) {
        rawResult = responseObject
    }

    override fun toString(): String {
        val request = JSONObject()
        val jsonParam = JSONObject(params)
        request.put("jsonrpc", "2.0")
        request.put("method", method)
        request.put("params", jsonParam)
        return request.toString()
    }
}
