/*
 * Receives JSON-RPC text over a WebSocket and turns it into SessionDiagnosticEvents callbacks,
 * passing ICE candidates and SDP answers on to the PeerBase given by setPeer. Each socket callback
 * re-posts its work onto the executor, so state changes and message handling run there rather than
 * on the socket's thread. A message is handled only while state is CONNECTED, which the onOpen
 * task sets and the onError task ends. Text with a "method" key is a notification, of which only
 * iceCandidate acts; text with an "id" key is a response, routed by its numeric id.
 */
package signaling

import android.util.Log
import app.log.Logger2
import app.log.ParticipantParser
import app.log.SessionErrors
import com.wt.sdk.SessionError
import com.wt.sdk.SessionNotification
import com.wt.sdk.SessionResponse
import com.wt.sdk.data.participant.ParticipantType
import com.wt.sdk.diagnostic.SessionDiagnosticEvents
import errors.ErrorData
import java.net.URI
import java.util.concurrent.ExecutorService
import org.json.JSONObject
import org.webrtc.IceCandidate
import app.rtc.PeerBase
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import rpc.RpcNotification
import rpc.RpcResponse

class DiagnosticClient(
    serverUri: URI,
    private val diagnosticEvents: SessionDiagnosticEvents?,
    private val executor: ExecutorService
) : WebSocketClient(serverUri, Draft_6455()) {
    private var state = SocketState.INITIALIZED
    private var peer: PeerBase? = null

    override fun onOpen(handshakedata: ServerHandshake?) {
        executor.execute {
            state = SocketState.CONNECTED
            diagnosticEvents?.onSocketConnected()
        }
        Log.i("TAG", "draft=" + this.draft + ", socket=" + this.socket)
    }

    override fun onMessage(message: String) {
        executor.execute {
            Logger2.logWarning(message)
            // Messages that arrive before the onOpen task has run, or after onError has marked the
            // socket CLOSED, are logged and then dropped.
            if (state != SocketState.CONNECTED) return@execute
            val jsonObject = JSONObject(message)

            if (jsonObject.has("method")) {
                val rpcNotification = RpcNotification()
                rpcNotification.method = jsonObject.getString("method")
                val params = JSONObject(jsonObject.getString("params"))
                rpcNotification.params = ParticipantParser.jsonObjectToMap(params)
                rpcNotification.rawResult = params
                val sessionNotification =
                    SessionNotification(rpcNotification)
                if (sessionNotification.method == "iceCandidate") {
                    val sdpMid = "${sessionNotification.getParam("sdpMid")}"
                    // Params are turned into strings before use, so {"sdpMLineIndex": 0} becomes
                    // "0" and then the Int 0.
                    val sdpMLineIndex = "${sessionNotification.getParam("sdpMLineIndex")}".toInt()
                    val sdp = "${sessionNotification.getParam("candidate")}"
                    val endPoint = "${sessionNotification.getParam("endpointName")}"
                    // The candidate is queued only when a peer is attached, but the listener hears
                    // of it either way, together with the sending endpoint's name.
                    if (peer != null)
                        peer!!.queueIceCandidate(IceCandidate(sdpMid, sdpMLineIndex, sdp))
                    diagnosticEvents?.onIceCandidate(endPoint, IceCandidate(sdpMid, sdpMLineIndex, sdp))
                }
            } else if (jsonObject.has("id")) {
                val rpcResponse = RpcResponse(message)
                if (rpcResponse.isSuccess) {
                    val sessionResponse = SessionResponse(rpcResponse.id, rpcResponse.result)
                    // Successful responses with ids other than 1, 2 and 3 are ignored, while
                    // failed responses are reported whatever their id.
                    when (rpcResponse.id) {
                        2 -> diagnosticEvents?.onSessionConnected(
                            sessionResponse.participantList(),
                            sessionResponse.sessionId,
                            sessionResponse.secret,
                            sessionResponse.serviceMode()
                        )
                        3 -> {
                            val sdpAnswer = sessionResponse.sdpAnswer
                            peer?.onSdpCreated(sdpAnswer)
                        }

                        1 -> {
                            diagnosticEvents?.onGetIce(sessionResponse.mIceServers)
                        }
                    }
                } else {
                    val error = ErrorData(rpcResponse.error)
                    diagnosticEvents?.onError(SessionErrors.getSessionError(error))
                }

            }
        }
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        executor.execute {
            // Every close, whether the server or this side started it, is reported as an error
            // carrying the close code, with the reason passed twice.
            diagnosticEvents?.onError(SessionError(code, reason, reason))
        }
    }

    override fun onError(ex: Exception?) {
        executor.execute {
            // Only marks the socket CLOSED, which makes onMessage drop all later text; no callback
            // is fired.
            if (state != SocketState.CLOSED) {
                state = SocketState.CLOSED
            }
        }
    }

    fun notifyParticipantType(pType: ParticipantType) {
        if (peer != null)
            peer!!.onParticipantTypeChanged(pType)
    }

    fun setPeer(peer: PeerBase) {
        this.peer = peer
    }
}
