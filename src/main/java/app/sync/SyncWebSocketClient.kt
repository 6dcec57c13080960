/*
 * Receives sync messages over a WebSocket and forwards them to a WebSocketListener. Each library
 * callback (open, close, error, message) only queues a task on the executor. The companion
 * handlers run there, update state and then call the listener, so listener code runs on the
 * executor rather than on the socket's own thread. state becomes STATE_CONNECTED on open,
 * STATE_DISCONNECTED on close and STATE_ERROR on error, and messages are parsed only while it is
 * STATE_CONNECTED. Each message is a JSON object dispatched by its "type" field to one listener
 * method.
 */
package app.sync

import android.text.TextUtils
import app.model.Frequency
import app.model.SyncState
import app.util.SenderIdParser
import app.util.WtLogger
import org.java_websocket.client.WebSocketClient
import com.norvofen.sdk.data.SyncClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.framing.CloseFrame
import org.java_websocket.handshake.ServerHandshake
import java.net.URI
import java.util.concurrent.ExecutorService
import org.json.JSONObject

class SyncWebSocketClient(
    serverUri: URI,
    private val events: WebSocketListener,
    private val executor: ExecutorService
) : WebSocketClient(serverUri, Draft_6455()) {
    companion object {
        const val STATE_CONNECTED = 1
        const val STATE_DISCONNECTED = 2
        const val STATE_ERROR = 3

        private fun handleOpen(webSocketClient: SyncWebSocketClient, serverHandshake: ServerHandshake?) {
            webSocketClient.state = STATE_CONNECTED
            webSocketClient.events.onOpen(serverHandshake)
        }

        private fun handleClose(
            webSocketClient: SyncWebSocketClient,
            code: Int,
            reason: String?,
            remote: Boolean
        ) {
            // Leaving STATE_ERROR here re-arms handleError, so the next error is reported again.
            if (webSocketClient.state != STATE_DISCONNECTED) webSocketClient.state = STATE_DISCONNECTED

            // A connection never made or closed abnormally counts as dropped: reconnect
            if (code == CloseFrame.NEVER_CONNECTED || code == CloseFrame.ABNORMAL_CLOSE) {
                webSocketClient.events.onReconnecting()
            } else {
                // Any other close code, such as a normal 1000 close, is passed through to onClose
                // with its reason.
                webSocketClient.events.onClose(code, reason, remote)
            }
        }

        private fun handleError(webSocketClient: SyncWebSocketClient, e: Exception?) {
            // Only the first error after a state change is forwarded; repeated errors while
            // already in STATE_ERROR are dropped.
            if (webSocketClient.state != STATE_ERROR) {
                webSocketClient.state = STATE_ERROR
                webSocketClient.events.onSocketError(e)
            }
        }

        private fun handleMessage(webSocketClient: SyncWebSocketClient, message: String) {
            // Messages handled before open, after close or after an error are ignored.
            if (webSocketClient.state == STATE_CONNECTED) {
                WtLogger.d("message=$message")

                val jsonObject = JSONObject(message)
                val type: String? = jsonObject.getString("type")

                // Because run is inline, the return statements inside it leave handleMessage
                // itself; a type not listed here is ignored.
                if (type != null) run {
                    when (type) {
                        "client_list" -> {
                            val jsonObjectClientList = jsonObject.getJSONObject("data")
                            val mClientList = ArrayList<SyncClient>()
                            // Each element of data.clientList supplies id, name and leader;
                            // optString and optBoolean give "" and false for missing keys.
                            val jsonArray = jsonObjectClientList.optJSONArray("clientList")
                            for (i in 0 until jsonArray.length()) {
                                val mClient = SyncClient()
                                val jsonObj = jsonArray.getJSONObject(i)
                                // in "client" object
                                mClient.id = jsonObj.optString("id")
                                mClient.name = jsonObj.optString("name")
                                mClient.isLeader = jsonObj.optBoolean("leader")
                                mClientList.add(mClient)
                            }
                            webSocketClient.events.onClientListResponse(mClientList)
                            return
                        }
                        "synchronize" -> {
                            val jsonObjectSynchronize: JSONObject? = jsonObject.getJSONObject("data")
                            val mSynchronize = SyncState()
                            // Both fields are read through optString and then parsed to Long, so a
                            // numeric JSON value such as 1500 is accepted through its string form.
                            mSynchronize.timestamp = jsonObjectSynchronize?.optString("timestamp")?.toLong() ?: 0
                            mSynchronize.position = jsonObjectSynchronize?.optString("position")?.toLong() ?: 0
                            webSocketClient.events.onSynchronizeResponse(mSynchronize)
                            return
                        }
                        "frequency" -> {
                            val jsonObjectFrequency: JSONObject? = jsonObject.getJSONObject("data")
                            val mFrequency = Frequency()
                            jsonObjectFrequency?.let {
                                mFrequency.id = it.optString("id").toString()
                                mFrequency.name = it.optString("name").toString()
                                // seconds also goes through optString, so 30 and "30" both give
                                // 30.
                                mFrequency.seconds = it.optString("seconds")?.toInt() ?: 0
                            }
                            webSocketClient.events.onFrequencyResponse(mFrequency)
                            return
                        }
                        "timestamp" -> {
                            val jsonObjectTimestamp: JSONObject? = jsonObject.getJSONObject("data")
                            // If data were null, null.toString() gives "null", which fails
                            // isDigitsOnly and yields 0; "1700" gives 1700, while "" or "-5" give
                            // 0.
                            val mTimestamp = jsonObjectTimestamp?.optString("timestamp").toString()
                            webSocketClient.events.onSyncTimestampResponse(
                                if (mTimestamp.isNotEmpty() && TextUtils.isDigitsOnly(mTimestamp)) mTimestamp.toLong() else 0
                            )
                            return
                        }
                        "error" -> {
                            // Any exception while reading data.message, such as a missing data
                            // object, yields "Unknown error" instead.
                            val error = try {
                                jsonObject.getJSONObject("data")?.optString("message")
                            } catch (e: Exception) {
                                "Unknown error"
                            }
                            webSocketClient.events.onSyncError(error)
                            return
                        }
                        "sync_group_play" -> {
                            webSocketClient.events.onSyncGroupPlay(SenderIdParser.extractSenderId(jsonObject))
                            return
                        }
                        "sync_group_pause" -> {
                            webSocketClient.events.onSyncGroupPause(SenderIdParser.extractSenderId(jsonObject))
                            return
                        }
                        "set_group_position" -> {
                            webSocketClient.events.onSyncGroupPosition(
                                SenderIdParser.extractSenderId(jsonObject),
                                jsonObject.getJSONObject("data")?.optString("position")?.toLongOrNull()
                            )
                            return
                        }
                        else -> return
                    }
                }
            }
        }
    }

    /**
     * Written by the handlers on the executor and read by SyncClientHolder.isConnected; it stays
     * disconnected until onOpen's task runs.
     */
    var state: Int = STATE_DISCONNECTED

    override fun onOpen(handshakeData: ServerHandshake?) {
        // state becomes STATE_CONNECTED only when this task runs, not when the callback fires.
        executor.execute { handleOpen(this, handshakeData) }
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        executor.execute { handleClose(this, code, reason, remote) }
    }

    override fun onError(e: Exception?) {
        executor.execute { handleError(this, e) }
    }

    override fun onMessage(message: String) {
        // Message handling also runs on the executor, so its check of state sees whatever state
        // earlier tasks have set.
        executor.execute { handleMessage(this, message) }
    }
}
