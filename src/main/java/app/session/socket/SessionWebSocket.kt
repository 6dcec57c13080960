/*
 * Bridges a JSON-RPC signalling socket to the session's SessionEvents listener and to a registry
 * of WebRTC peers keyed by connection id. Each socket callback only queues work on the supplied
 * executor, and the companion's handlers do the real work there: open sets the state to connected,
 * close decides between reporting a lost connection and a final disconnect, and messages are split
 * into request responses dispatched by numeric id and server notifications dispatched by method
 * name. The state field gates message handling, so nothing is processed until an open has been
 * handled. Peers are added by callers and removed here when responses or notifications say a
 * participant is gone.
 */
package app.session.socket

import app.log.Logger2
import app.log.ParticipantParser
import app.log.SessionErrors as SessionErrorMapper
import app.rtc.PeerBase
import app.rtc.RemotePeer
import com.wt.sdk.SessionEvents
import com.wt.sdk.SessionNotification
import com.wt.sdk.SessionResponse
import com.wt.sdk.data.participant.Participant
import com.wt.sdk.data.participant.ParticipantType
import com.wt.sdk.params.MediaConfiguration
import errors.ErrorData
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import org.json.JSONObject
import org.webrtc.IceCandidate
import webrtc.remote.RemoteParticipant
import protocol.SocketProtocol
import obdavik.JsonRpcCall as NotificationData
import obdavik.JsonRpcResponse as RpcResponse
import websocket.WebSocketBase

internal class SessionWebSocket(
    serverUri: URI,
    val listener: SessionEvents?,
    val executor: ExecutorService
) : WebSocketBase(serverUri, SocketProtocol()) {

    /**
     * Keyed by PeerBase.connectionId; response and notification handlers look peers up here by
     * participant or endpoint id.
     */
    private val peers = ConcurrentHashMap<String, PeerBase>()
    /**
     * Holds one of the companion's STATE_ constants and starts closed, so messages arriving before
     * the first open are dropped by handleMessage.
     */
    private var state = STATE_CLOSED

    override fun onSocketOpen() {
        // Socket callbacks return at once and hand their work to the executor, so state changes
        // and listener calls happen on the executor's threads rather than the socket's.
        executor.execute { handleOpen(this) }
    }

    override fun onReconnectRequested() {
        // After this runs, state is no longer connected, so incoming messages are ignored until
        // the next open is handled.
        executor.execute { markReconnecting(this) }
    }

    /**
     * Calls onParticipantTypeChanged on every registered peer; with no peers it does nothing.
     */
    fun notifyPeersType(pType: ParticipantType) {
        val entries = peers.entries
        for (next in entries) {
            next.value.onParticipantTypeChanged(pType)
        }
    }

    /**
     * Same walk over every peer as notifyPeersType, but calls updateParticipantType instead.
     */
    fun setPeersType(participantType: ParticipantType) {
        val entries = peers.entries
        for (next in entries) {
            next.value.updateParticipantType(participantType)
        }
    }

    override fun onSocketMessage(message: String) {
        executor.execute { handleMessage(message, this) }
    }

    override fun onSocketClose(code: Int, reason: String?, remote: Boolean) {
        // Logged on the socket thread before queuing, so the close is recorded even if the queued
        // handler is delayed.
        Logger2.logError("code=$code; reason=$reason")
        executor.execute { handleClose(code, this, reason, remote) }
    }

    /** Replaces any peer already registered under the same connection id. */
    fun addPeer(peer: PeerBase) {
        if (hasPeer(peer.connectionId)) {
            removePeer(peer.connectionId)
        }
        peers[peer.connectionId] = peer
    }

    fun findPeer(id: String): PeerBase? {
        return getPeer(id)
    }

    /**
     * ConcurrentHashMap does not accept null keys, so a null id here throws rather than returning
     * null.
     */
    fun getPeer(id: String?): PeerBase? {
        return peers[id]
    }

    fun hasPeer(id: String): Boolean {
        return peers.containsKey(id)
    }

    /**
     * An unknown id leaves the map unchanged; removal from the map runs whether or not a peer was
     * found.
     */
    fun removePeer(id: String) {
        val peerBase = getPeer(id)
        if (peerBase != null) {
            peerBase.start()
        }
        peers.remove(id)
    }

    companion object {

        private const val STATE_CONNECTED = 1
        private const val STATE_RECONNECTING = 3
        private const val STATE_CLOSED = 2


        private fun handleClose(code: Int, socket: SessionWebSocket, reason: String?, remote: Boolean) {
            // Code 4000 always ends the session and reports it, even if the state is already
            // closed.
            if (code == 4000) {
                socket.state = STATE_CLOSED
                socket.listener?.onDisconnected(code, reason, remote)
                return
            }
            // Without a 403, these codes only report a lost connection and reconnection, leaving
            // state untouched and sending no disconnect. With a 403, the state is set to
            // reconnecting so the check below sees it as not closed: for example code 1006 with
            // reason "HTTP 403" ends in onDisconnected(1006, reason, remote).
            if (code == -1 || code == 1002 || code == 1006) {
                // A 403 in the reason means the connection was refused, so it ends as a disconnect
                if (reason?.contains("403") == true) {
                    socket.state = STATE_RECONNECTING
                } else {
                    socket.listener?.onConnectionLost()
                    socket.listener?.onReconnecting()
                    return
                }
            }
            // For all other codes, a disconnect is reported only on the first close, so repeated
            // closes do not call onDisconnected twice.
            if (socket.state != STATE_CLOSED) {
                socket.state = STATE_CLOSED
                socket.listener?.onDisconnected(code, reason, remote)
            }
        }

        private fun markReconnecting(socket: SessionWebSocket) {
            if (socket.state != STATE_RECONNECTING) {
                socket.state = STATE_RECONNECTING
            }
        }

        private fun handleOpen(socket: SessionWebSocket) {
            socket.state = STATE_CONNECTED
            socket.listener?.onSocketConnected()
        }

        @Suppress("kotlin:S1541", "kotlin:S3776", "kotlin:S6541")
        private fun handleMessage(message: String, webSocket: SessionWebSocket) {
            // Every raw message is logged before the state check, including ones that are then
            // dropped.
            Logger2.logWarning(message)
            if (webSocket.state != STATE_CONNECTED) {
                return
            }
            val json = JSONObject(message)
            if (!json.has("method")) {
                // Messages without a method are responses to earlier requests
                if (json.has("id")) {
                    // A failed response is reported through onError and goes no further, so the id
                    // dispatch below only sees successful results. With no listener the error is
                    // dropped.
                    val rpcResponse = RpcResponse(
                        message
                    )
                    if (!rpcResponse.isSuccess) {
                        val sessionError = SessionErrorMapper.toSessionError(
                            ErrorData(rpcResponse.error)
                        )
                        val listener = webSocket.listener
                        if (listener != null) {
                            listener.onError(sessionError)
                            return
                        }
                        return
                    }
                    val sessionResponse = SessionResponse(rpcResponse.id, rpcResponse.result)
                    // The numeric id says which earlier request this answers. Ids not listed here,
                    // such as 7, are ignored.
                    when (rpcResponse.id) {
                        1 -> {
                            val listener = webSocket.listener
                            if (listener != null) {
                                listener.onGetIce(sessionResponse.mIceServers)
                                return
                            }
                            return
                        }
                        2 -> {
                            val listener = webSocket.listener
                            if (listener != null) {
                                listener.onSessionConnected(
                                    sessionResponse.participantList(),
                                    sessionResponse.sessionId,
                                    sessionResponse.secret,
                                    sessionResponse.serviceMode()
                                )
                                return
                            }
                            return
                        }
                        3 -> {
                            val listener = webSocket.listener
                            if (listener != null) {
                                listener.onLocalMediaStreamStarted()
                            }
                            val sdpAnswer = sessionResponse.sdpAnswer
                            // The same SDP answer is handed to every registered peer, not only
                            // one.
                            val entries = webSocket.peers.entries
                            for (next in entries) {
                                next.value.onSdpCreated(sdpAnswer)
                            }
                            return
                        }
                        4 -> {
                            val listener = webSocket.listener
                            if (listener != null) {
                                listener.onLocalMediaStreamStopped(sessionResponse.sessionId)
                            }
                            val entries = webSocket.peers.entries
                            for (next in entries) {
                                next.value.onReady()
                            }
                            return
                        }
                        5 -> {
                            // Only the peer whose id matches participantId receives the answer; an
                            // unknown id drops it.
                            val peer = webSocket.getPeer(sessionResponse.participantId)
                            if (peer != null) {
                                peer.onSdpAnswer(sessionResponse.sdpAnswer)
                                return
                            }
                            return
                        }
                        6 -> {
                            // Only remote peers are removed; a local peer registered under that id
                            // stays in the map.
                            if (webSocket.getPeer(sessionResponse.participantId) is RemotePeer) {
                                webSocket.removePeer(sessionResponse.participantId)
                            }
                        }

                        10 -> {
                            val listener = webSocket.listener
                            if (listener != null) {
                                listener.onSessionState(
                                    sessionResponse.participantList(),
                                    sessionResponse.sessionId,
                                    sessionResponse.secret,
                                    sessionResponse.serviceMode()
                                )

                            }
                        }
                    }
                    return
                }
                return
            }
            // Anything with a method is a server notification. params is read as text and parsed
            // again, then kept both as a map and as the raw object. A missing params key makes
            // getString throw.
            val notificationData = NotificationData()
            notificationData.method = json.getString("method")
            val paramsJson = JSONObject(json.getString("params"))
            notificationData.params = ParticipantParser.jsonObjectToMap(paramsJson)
            notificationData.rawResult = paramsJson
            val sessionNotification = SessionNotification(notificationData)
            val method = sessionNotification.method
            if (method == null) {
                Logger2.logError(notificationData.toString())
                return
            }
            when (method) {
                "switchMode" -> {
                    val listener = webSocket.listener
                    if (listener != null) {
                        listener.onSwitchMode()
                        return
                    }
                }
                "participantUpdatedSettings" -> {
                    val participantId: String = sessionNotification.getParam("participantId").toString()

                    // Enum valueOf throws IllegalArgumentException for any name that is not a
                    // declared constant, so an unknown media type or state ends this task before
                    // the listener is called.
                    val mediaType =
                        MediaConfiguration.MediaType.valueOf(sessionNotification.getParam("mediaType").toString())
                    val mediaState =
                        MediaConfiguration.MediaState.valueOf(sessionNotification.getParam("mediaState").toString())

                    val listener = webSocket.listener
                    if (listener != null) {
                        listener.onRemoteParticipantMediaStateChanged(
                            participantId,
                            mediaType,
                            mediaState
                        )

                    }
                    return
                }
                "participantStartedMediaStream" -> {
                    val listener = webSocket.listener
                    if (listener != null) {
                        listener.onRemoteParticipantMediaStarted(sessionNotification.notificationParticipant())
                        return
                    }
                    return
                }
                "kicked" -> {
                    val listener = webSocket.listener
                    if (listener != null) {
                        listener.onForceDisconnectReceived(
                            sessionNotification.notificationParticipant().id,
                            sessionNotification.notificationMessage()
                        )
                        return
                    }
                    return
                }
                "newParticipant" -> {
                    val listener: SessionEvents? = webSocket.listener
                    if (listener != null) {
                        listener.onNewParticipant(sessionNotification.notificationParticipant())
                        return
                    }
                    return
                }
                "iceCandidate" -> {
                    val sdpMid = (sessionNotification.getParam("sdpMid")).toString()
                    // sdpMLineIndex arrives as a parameter value and is converted through its text
                    // form; a non-numeric value makes toInt throw NumberFormatException.
                    val sdpMLineIndex: Int =
                        (sessionNotification.getParam("sdpMLineIndex")).toString()
                            .toInt()
                    val candidate =
                        (sessionNotification.getParam("candidate")).toString()
                    // The candidate is routed by endpointName; if no peer is registered under that
                    // name, it is dropped.
                    val peer: PeerBase? =
                        webSocket.getPeer((sessionNotification.getParam("endpointName")).toString())
                    peer?.queueIceCandidate(
                        IceCandidate(sdpMid, sdpMLineIndex, candidate)
                    )
                }

                "newNotification" -> {
                    // Chat messages arrive as notifications carrying a "chat_" prefix
                    val notification: String = sessionNotification.notification
                    // "chat_" is five characters, so the length check drops a bare "chat_" and
                    // needs at least one more character. replace strips every occurrence, not just
                    // a leading one: "chat_hi" is delivered as "hi".
                    if (notification.contains("chat_")) {
                        if (notification.length > 5) {
                            val listener = webSocket.listener
                            if (listener != null) {
                                listener.onMessageReceived(
                                    sessionNotification.participantId,
                                    notification.replace(
                                        "chat_",
                                        ""
                                    )
                                )
                                return
                            }
                            return
                        }
                        return
                    }
                    return
                }
                "synchronizerChanged" -> {
                    Logger2.logInfo(notificationData.toString())
                    return
                }
                "stopStream" -> return
                "participantLeft" -> {
                    // The listener hears about the departure before the peer is removed, and
                    // removal happens even when there is no listener.
                    val participantId: String =
                        (sessionNotification.getParam("participantId")).toString()
                    val listener = webSocket.listener
                    if (listener != null) {
                        // parseBoolean yields true only for the text "true" (any letter case), so
                        // any other connectionLost value is reported as false.
                        listener.onParticipantLeft(
                            participantId,
                            java.lang.Boolean.parseBoolean(
                                (sessionNotification.getParam("connectionLost")).toString()
                            )
                        )
                    }
                    webSocket.removePeer(participantId)
                    return
                }
                "incomingConnection" -> {
                    val participant: Participant = sessionNotification.notificationParticipant()
                    val sdpOffer: String =
                        (sessionNotification.getParam("sdpOffer")).toString()
                    // The offer goes only to a peer already registered under the participant's id;
                    // no peer is created here for an unknown participant.
                    val peer: PeerBase? = webSocket.getPeer(participant.id)
                    peer?.onSdpOffer(sdpOffer)
                    return
                }

                "participantStoppedMediaStream" -> {
                    val remoteParticipant: RemoteParticipant =
                        sessionNotification.notificationParticipant()
                    val listener: SessionEvents? = webSocket.listener
                    if (listener != null) {
                        listener.onRemoteParticipantMediaStopped(remoteParticipant)
                        return
                    }
                    return
                }

                "participantSubscribedOnMediaStream" -> {
                    val listener: SessionEvents? = webSocket.listener
                    if (listener != null) {
                        listener.onRemoteParticipantSubscribed(
                            sessionNotification.notificationParticipant(),
                            sessionNotification.getParam("subscribedTo").toString()
                        )
                        return
                    }
                    return
                }

                "participantUnsubscribedFromMediaStream" -> {
                    val listener: SessionEvents? = webSocket.listener
                    if (listener != null) {
                        listener.onRemoteParticipantUnsubscribed(
                            sessionNotification.notificationParticipant(),
                            sessionNotification.getParam("unsubscribedFrom").toString()
                        )
                        return
                    }
                    return
                }

                else -> {
                    // Unrecognised methods are logged with their full data and otherwise ignored.
                    Logger2.logError(notificationData.toString())
                }
            }
        }
    }

}
