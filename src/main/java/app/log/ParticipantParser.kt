/*
 * Turns org.json data into app objects. parseParticipant fills a RemoteParticipant by matching
 * keys case-insensitively, then derives its ParticipantType from the broadcaster, viewer and
 * stream flags it read. jsonArrayToList and jsonObjectToMap call each other recursively, so nested
 * arrays and objects become nested ArrayLists and HashMaps. parseErrorResponse reads an "error"
 * envelope into an ErrorResponse and falls back to defaults for absent fields.
 */
package app.log

import com.wt.sdk.data.participant.ParticipantType
import webrtc.remote.RemoteParticipant
import org.json.JSONArray
import org.json.JSONObject
import obdavik.ErrorResponse

internal object ParticipantParser {
	@JvmStatic
	fun parseParticipant(jsonObject: JSONObject?): RemoteParticipant {
		
		// A null input returns this object with its default values, and no type is assigned here.
		val participant = RemoteParticipant()
		if (jsonObject != null) {
			val iterator = jsonObject.keys()
			while (iterator.hasNext()) {
				val key = iterator.next()
				val objValue = jsonObject[key]
				// Every value is handled as text and converted per key. A JSON null arrives as the
				// text "null".
				val value = objValue?.toString() ?: ""
				
				if (key.equals("id", ignoreCase = true)) {
					participant.id = value
				} else if (key.equals("name", ignoreCase = true)) {
					participant.name = value
				} else if (key.equals("timestamp", ignoreCase = true)) {
					// toLong throws NumberFormatException on non-numeric text, which aborts the
					// whole parse.
					participant.timestamp = value.toLong()
				} else if (key.equals("isSynchronizer", ignoreCase = true)) {
					// toBoolean gives true only for the text "true" in any case. Every other value
					// gives false.
					participant.isSynchronizer = value.toBoolean()
				} else if (key.equals("isBroadcaster", ignoreCase = true)) {
					participant.isBroadcaster = value.toBoolean()
				} else if (key.equals("isViewer", ignoreCase = true)) {
					participant.isViewer = value.toBoolean()
				} else if (key.equals("networkState", ignoreCase = true)) {
					participant.networkState = value
				} else if (key.equals("oldParticipantId", ignoreCase = true)) {
					// A JSON null arrives as the text "null", so it leaves oldParticipantId
					// unchanged.
					if (!value.equals("null", ignoreCase = true)) {
						participant.oldParticipantId = value
					}
				} else if (key.equals("stream", ignoreCase = true)) {
					// The cast throws ClassCastException if "stream" holds anything other than an
					// object, JSON null included.
					val jsonObjectStream = jsonObject[key] as JSONObject?
					if (jsonObjectStream != null) {
						// If "audio" or "video" is missing, get throws JSONException.
						val audio = jsonObjectStream["audio"].toString().toBoolean()
						val video = jsonObjectStream["video"].toString().toBoolean()
						participant.isStreamAudio = audio
						participant.isStreamVideo = video
					}
				} else if (key.equals("settings", ignoreCase = true)) {
					val jsonObjectSettings = jsonObject[key] as JSONObject?
					var mAudio = false
					var mVideo = false
					if (jsonObjectSettings != null) {
						mAudio = jsonObjectSettings["mutedAudio"].toString().toBoolean()
						mVideo = jsonObjectSettings["mutedVideo"].toString().toBoolean()
					}
					// Settings carry muted flags, so enabled is the inverse. A settings object
					// without a true "mutedAudio" leaves audio enabled.
					participant.isAudioEnabled = !mAudio
					participant.isVideoEnabled = !mVideo
				}
			}
			
			val isStreamingAudio = participant.isStreamAudio
			val isStreamingVideo = participant.isStreamVideo
			// The three conditions below exclude each other. Broadcaster with audio and no video
			// gives A_BROADCASTER. Non-viewer broadcaster with both streams gives AV_BROADCASTER.
			// Viewer, not broadcaster, with no streams gives VIEWER. Anything else stays
			// FULL_PARTICIPANT.
			var participantType = ParticipantType.FULL_PARTICIPANT
			if (participant.isBroadcaster && !isStreamingVideo && isStreamingAudio) {
				participantType = ParticipantType.A_BROADCASTER
			}
			if (!participant.isViewer && participant.isBroadcaster && isStreamingVideo && isStreamingAudio) {
				participantType = ParticipantType.AV_BROADCASTER
			}
			if (participant.isViewer && !participant.isBroadcaster && !isStreamingAudio && !isStreamingVideo) {
				participantType = ParticipantType.VIEWER
			}
			participant.participantType = participantType
		}
		return participant
	}
	
	@JvmStatic
	fun jsonArrayToList(array: JSONArray): ArrayList<Any?> {
		val list = ArrayList<Any?>()
		for (i in 0 until array.length()) {
			// Elements that are neither arrays nor objects, including JSONObject.NULL, are added
			// unchanged.
			var value = array[i]
			if (value is JSONArray) {
				value = jsonArrayToList(value)
			} else if (value is JSONObject) {
				value = jsonObjectToMap(value)
			}
			list.add(value)
		}
		return list
	}
	
	@JvmStatic
	fun jsonObjectToMap(jsonObject: JSONObject): HashMap<String, Any?> {
		val map = HashMap<String, Any?>()
		val keys = jsonObject.keys()
		while (keys.hasNext()) {
			val key = keys.next()
			// Keys keep their original spelling. Nested containers are converted recursively, as
			// in jsonArrayToList.
			var value = jsonObject[key]
			if (value is JSONArray) {
				value = jsonArrayToList(value)
			} else if (value is JSONObject) {
				value = jsonObjectToMap(value)
			}
			map[key] = value
		}
		return map
	}
	
	@JvmStatic
	fun parseErrorResponse(jsonString: String): ErrorResponse {
		// These defaults survive when "error" or its fields are absent. For example,
		// {"error":{"code":5}} gives code 5 with empty message and data. Note the constructor
		// takes data before message.
		var code = 0
		var message = ""
		var data = ""
		// Parse the JSON string into a JSONObject
		val jsonObject = JSONObject(jsonString)
		
		// Check if the "error" object exists in the JSON
		if (jsonObject.has("error")) {
			val errorObject = jsonObject.getJSONObject("error")
			
			// Extract the "code" and "message" from the "error" object
			if (errorObject.has("code")) {
				// getInt throws JSONException if "code" cannot be read as a number.
				code = errorObject.getInt("code")
			}
			if (errorObject.has("message")) {
				message = errorObject.getString("message")
			}
			if (errorObject.has("data")) {
				// "data" may hold any JSON type and is kept as its string form.
				data = errorObject["data"].toString()
			}
		}

		// Create and return an ErrorResponse object
		return ErrorResponse(code, data, message)
	}
	
}
