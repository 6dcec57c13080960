/*
 * Parses one JSON reply, tagged with a numeric id, into string fields, a flat list of key-value
 * maps, ICE server entries and a kept participant array. All parsing happens in the constructor:
 * the init block reads sessionId, then walks the object once, filling mIceServers, userJsonArray
 * and the scalar fields as side effects while it builds values. Later calls only read that state:
 * participantList parses the kept array, serviceMode maps the stored text, and value pulls one key
 * from every map. Keys that are absent leave their fields at the empty defaults.
 */
package com.wt.sdk

import app.ice.IceServer
import app.ice.Topology as ServiceMode
import app.log.ParticipantParser
import com.wt.sdk.data.participant.Participant
import java.util.Vector
import org.json.JSONArray
import org.json.JSONObject

/**
 * id is not read during parsing; a null jsonObject gives an empty sessionId and an empty values
 * list.
 */
class SessionResponse internal constructor(var id: Int, jsonObject: JSONObject?) {
    var sessionId: String
    var values: List<HashMap<String, String>>
    /**
     * Gets one IceServer per element of the value array, in array order, even for elements that
     * carry no ICE keys.
     */
    val mIceServers: MutableList<IceServer> = ArrayList()
    var participantId=""
    var secret=""
    var sdpAnswer=""
    var ok=""
    var data=""
    var message=""
    private var serviceModeJson=""
    /**
     * Read by participantList and toString; set from value first and then replaced by participants
     * when that key is also present.
     */
    private var userJsonArray: JSONArray= JSONArray()

    /**
     * Runs after the property initializers above because Kotlin runs them in textual order; placed
     * before them, those defaults would overwrite what getJSONObjectValues stores.
     */
    init {
        sessionId = getJSONObjectSessionId(jsonObject)
        values = getJSONObjectValues(jsonObject)
    }

    private fun getJSONObjectSessionId(jsonObject: JSONObject?): String {
        return if (jsonObject != null && jsonObject.has("sessionId")) {
            // Non-string JSON values are kept in their string form, so 42 becomes "42".
            jsonObject["sessionId"].toString()
        } else ""
    }

    private fun getJSONObjectValues(jsonObject: JSONObject?): List<HashMap<String, String>> {
        // Maps are appended in a fixed order whatever the JSON order: value entries, participants
        // entries, then serviceMode, secret, sdpAnswer, ok, participantId, data and msg.
        val vector = Vector<HashMap<String, String>>()
        if (jsonObject != null && jsonObject.has("value")) {
            // value must hold a JSONArray; any other type makes this cast throw.
            val jsonArray = jsonObject["value"] as JSONArray
            userJsonArray=jsonArray
            for (i in 0 until jsonArray.length()) {
                val hashMap = HashMap<String, String>()
                val obj = jsonArray[i] as JSONObject
                val jkeys = obj.keys()
                val iceServer= IceServer()
                val urls= ArrayList<String> ()
                while (jkeys.hasNext()) {
                    val key = jkeys.next()
                    // username goes only to the IceServer, credential to both the IceServer and
                    // the map, urls only to the IceServer, and every other key only to the map.
                    when (key) {
                        "username" -> {
                            iceServer.user = obj[key].toString()
                        }
                        "credential" -> {
                            iceServer.pass = obj[key].toString()
                            hashMap[key] = obj[key].toString()
                        }
                        "urls" -> {
                            // Takes either a single string or an array: "stun:a" gives a
                            // one-element list, and ["stun:a","turn:b"] gives two entries.
                            val urlsValue = obj[key]
                            if (urlsValue is JSONArray) {
                                for (j in 0 until urlsValue.length()) {
                                    urls.add(urlsValue[j].toString())
                                }
                            } else {
                                urls.add(obj[key].toString())
                            }
                            iceServer.urls = urls
                        }
                        else -> {
                            hashMap[key] = obj[key].toString()
                        }
                    }
                }
                mIceServers.add(iceServer)
                vector.add(hashMap)
            }
        }
        if (jsonObject != null && jsonObject.has("participants")) {
            val jsonArray = jsonObject["participants"] as JSONArray
            userJsonArray=jsonArray
            for (i in 0 until jsonArray.length()) {
                val hashMap = HashMap<String, String>()
                val obj = jsonArray[i] as JSONObject
                val jkeys = obj.keys()
                while (jkeys.hasNext()) {
                    val key = jkeys.next()
                    hashMap[key] = obj[key].toString()
                    vector.add(hashMap)
                }
            }
        }
        // Each top-level scalar below is kept in its own field and also appended as a one-key map,
        // so value(key) finds it as well.
        if (jsonObject != null && jsonObject.has("serviceMode")) {
            serviceModeJson = jsonObject["serviceMode"].toString()
            val hashMap = HashMap<String, String>()
            hashMap["serviceMode"] = serviceModeJson
            vector.add(hashMap)
        }
        if (jsonObject != null && jsonObject.has("secret")) {
            secret = jsonObject["secret"].toString()
            val hashMap = HashMap<String, String>()
            hashMap["secret"] = secret
            vector.add(hashMap)
        }
        if (jsonObject != null && jsonObject.has("sdpAnswer")) {
            sdpAnswer = jsonObject["sdpAnswer"].toString()
            val hashMap = HashMap<String, String>()
            hashMap["sdpAnswer"] = sdpAnswer
            vector.add(hashMap)
        }
        if (jsonObject != null && jsonObject.has("ok")) {
            ok = jsonObject["ok"].toString()
            val hashMap = HashMap<String, String>()
            hashMap["ok"] = ok
            vector.add(hashMap)
        }
        if (jsonObject != null && jsonObject.has("participantId")) {
            participantId = jsonObject["participantId"].toString()
            val hashMap = HashMap<String, String>()
            hashMap["participantId"] = participantId
            vector.add(hashMap)
        }
        if (jsonObject != null && jsonObject.has("data")) {
            data = jsonObject["data"].toString()
            val hashMap = HashMap<String, String>()
            hashMap["data"] = data
            vector.add(hashMap)
        }
        if (jsonObject != null && jsonObject.has("msg")) {
            message = jsonObject["msg"].toString()
            val hashMap = HashMap<String, String>()
            hashMap["msg"] = message
            vector.add(hashMap)
        }
        return vector
    }

    private fun valuesToString(): String {
        val buffer = StringBuilder()
        for (hashMap in values) {
            buffer.append("{")
            for ((key, value) in hashMap) {
                buffer.append(key).append("=").append(value).append(", ")
            }
            buffer.append("},")
        }
        return buffer.toString()
    }

    /**
     * Each array element must be a JSONObject; every call parses the elements again through
     * ParticipantParser and returns a new list.
     */
    fun participantList():List<Participant>{
        val array= ArrayList<Participant>()
        for (i in 0 until userJsonArray.length()){
            val item=userJsonArray[i] as JSONObject
            array.add(ParticipantParser.parseParticipant(item))
        }
        return array
    }

    /**
     * Only the exact text "mesh" selects MESH; "Mesh", "sfu" or an absent key (empty string) all
     * give SFU.
     */
    fun serviceMode():ServiceMode{
        return if (serviceModeJson=="mesh")
            ServiceMode.MESH
        else
            ServiceMode.SFU
    }

    /**
     * Optional parts appear only when non-empty, judged by string length for ok, message and data
     * and by array length for participants.
     */
    override fun toString(): String {
        val buffer = StringBuffer("SessionResponse: ")
                .append("responseId").append("=").append(id)
                .append(", ").append("sessionId").append("=")
                .append(sessionId)
        if (ok.isNotEmpty()) {
            buffer
                    .append(", ").append("ok").append("=").append(ok)
        }
        if (message.isNotEmpty()) {
            buffer
                    .append(", ").append("message").append("=").append(message)
        }
        if (userJsonArray.length()>0){
            buffer
                .append(", ").append("participants").append("=").append(userJsonArray.toString())
        }
        if (data.isNotEmpty()) {
            buffer
                    .append(", ").append("data").append("=").append(data)
        }
        if (values.isNotEmpty()) {
            buffer.append(", ").append("values").append("=").append(values.toString())
        }
        return buffer.toString()
    }

    /**
     * Returns one entry per map in values, with null where a map lacks the key: for
     * [{ok=true},{msg=hi}], value("ok") gives ["true", null].
     */
    fun value(key: String): List<String?> {
        val list = Vector<String?>()
        for (hashMap in values) {
            list.add(hashMap[key])
        }
        return list
    }
}
