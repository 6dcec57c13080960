/*
 * Wraps one incoming JSON-RPC call. The constructor copies its method and params into a map this
 * object owns and keeps the call's raw result JSON. Getters on params read keys such as
 * notification and participantId, while notificationMessage and notificationParticipant read
 * message and participant from the raw JSON.
 */
package com.wt.sdk

import obdavik.JsonRpcCall as JsonRpcResponse
import app.log.ParticipantParser
import org.json.JSONObject
import webrtc.remote.RemoteParticipant

public class SessionNotification(obj: JsonRpcResponse) {
    private var method: String? = null
    private val params: MutableMap<String, Any>
    private var responseObject = JSONObject()

    override fun toString(): String {
        return StringBuilders.create("Notification: ").append(method).append(" - ")
            .append(paramsToString()).toString()
    }

    private fun paramsToString(): String {
        var value: Any?
        var key: String?
        val builder = StringBuilder()
        for ((key1, value1) in params) {
            key = key1
            value = value1
            builder.append(key).append("=").append(value.toString()).append(", ")
        }
        return builder.toString()
    }

    fun getMethod(): String? {
        return method
    }

    /**
     * A missing key gives the text null, because Kotlin's toString on a null value returns "null".
     */
    internal fun getNotification(): String {
        return params["notification"].toString()
    }

    public fun getParam(key: String): Any? {
        return params[key]
    }

    /**
     * Returns the live map, so any change a caller makes shows up in every later getter.
     */
    public fun getParams(): MutableMap<String, Any> {
        return params
    }

    internal fun getParticipantId(): String {
        return params["participantId"].toString()
    }

    internal fun notificationMessage(): String {
        // JSONObject.get throws a JSONException when the key is missing.
        return responseObject.get("message").toString()
    }

    internal fun notificationParticipant(): RemoteParticipant {
        val participant = responseObject.get("participant") as JSONObject
        return ParticipantParser.parseParticipant(participant)
    }

    init {
        method = obj.method
        params = mutableMapOf()
        params.putAll(obj.params)
        responseObject = obj.rawResult
    }
}
