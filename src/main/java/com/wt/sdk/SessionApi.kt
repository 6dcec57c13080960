/*
 * Sends JSON-RPC signaling requests for a call session and relays peer and socket lifecycle calls.
 * Each request method builds a named-parameter map with a fixed id for that method (1 for getIce
 * up to 14 for kick) and passes it to send, which queues the socket write on the shared executor.
 * connectWebSocket must run first to create jrpcWS; until then, requests and peer operations do
 * nothing. Peer-wide methods call one lifecycle method on each peer in the socket client's map.
 */
package com.wt.sdk

import com.wt.sdk.data.participant.ParticipantType
import com.wt.sdk.params.MediaConfiguration
import org.java_websocket.framing.PingFrame
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ExecutorService
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import obdavik.JsonRpcRequest
import obdavik.SignalingClient as JsonRpcWebSocket
import app.log.Logger2
import app.log.NetworkUtils
import app.rtc.CallController
import app.rtc.PeerBase

internal class SessionApi(
    private val wsUri: String?, private val executor: ExecutorService, private val sessionEvents: SessionEvents
) : CallController {

    private var usingSelfSigned = false
    /**
     * Holds an empty key store after init, or null if creating it failed.
     */
    private var keyStore: KeyStore? = null
    /**
     * Null until connectWebSocket gets past URI parsing, and replaced by each later call that
     * finds it not connected.
     */
    private var jrpcWS: JsonRpcWebSocket? = null

    /**
     * A null map leaves params unset, but every caller here passes a map, including empty ones;
     * two calls of the same method carry the same id.
     */
    private fun send(method: String, id: Int, namedParameters: HashMap<String, Any?>?) {
        try {
            val request = JsonRpcRequest()
            request.method = method
            if (namedParameters != null)
                request.params = namedParameters
            request.id = id
            // jrpcWS is read when the task runs, not when it is queued, so a request is dropped
            // without any log if there is no socket at that moment.
            executor.execute {
                jrpcWS?.sendRequest(request)
            }
        } catch (e: Exception) {
            Logger2.logError("Error sending request: $method")
        }
    }

    init {
        try {
            // Loading with a null stream and password gives an empty store, and a store must be
            // loaded before a TrustManagerFactory can be initialized with it.
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            keyStore?.load(null, null)
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Calls start() on every peer in the client's map and then empties the map, so later peer-wide
     * calls reach none of those peers.
     */
    fun clearPeers() {
        jrpcWS?.let { jrpcWS ->
            jrpcWS.client?.let { client ->
                client.peers
                    .onEach { key -> key.value.start() }
                    .run { client.peers.clear() }
            }
        }
    }

    /**
     * Closes the socket on the calling thread with code 1012 and an empty reason, without going
     * through the executor; nothing happens when the wrapper reports no connection.
     */
    fun closeWebSocket() {
        jrpcWS?.let { jrpcWS ->
            if (jrpcWS.isConnected)
                jrpcWS.client?.socket?.close(1012, "", false)
        }
    }

    /**
     * Calls onDisconnected on each peer and leaves the map unchanged.
     */
    fun localConnectionLost(connectionLost: Boolean) {
        jrpcWS?.let { jrpcWS ->
            jrpcWS.client?.let { client ->
                client.peers
                    .onEach { key ->
                        key.value
                            .onDisconnected()
                    }
            }
        }
    }

    /**
     * Writes the ping frame directly on the socket from the calling thread, not through the
     * executor.
     */
    fun sendPing() {
        jrpcWS?.let { jrpcWS ->
            jrpcWS.client?.let { client ->
                client.socket.apply {
                    // the listener keeps one ping frame that is created on first use
                    if (listener.pingFrame == null)
                        listener.pingFrame = PingFrame()
                    val pingFrame = listener.pingFrame
                    Objects.requireNonNull(
                        pingFrame,
                        "onPreparePing(WebSocket) returned null. PingFrame to sent can't be null."
                    )
                    sendFrames(Collections.singletonList(pingFrame))
                }
            }
        }
    }

    /**
     * Calls onDisposed on each peer without removing any peer from the map.
     */
    fun subscribeToBroadcasters() {
        jrpcWS?.let { jrpcWS ->
            jrpcWS.client?.let { client ->
                client.peers
                    .onEach { key ->
                        key.value
                            .onDisposed()
                    }
            }
        }
    }

    /**
     * Passes the renegotiation flag to onTrackEnabled on each peer; the map is not changed.
     */
    fun unsubscribeFromBroadcasters(isRenegotiationNeeded: Boolean) {
        jrpcWS?.let { jrpcWS ->
            jrpcWS.client?.let { client ->
                client.peers
                    .onEach { key ->
                        key.value
                            .onTrackEnabled(isRenegotiationNeeded)
                    }
            }
        }
    }

    private fun sendNotification(notification: String) {
        val params: HashMap<String, Any?> = hashMapOf("notification" to notification)
        send("sendNotification", 12, params)
    }

    override fun addIceCandidate(
        sdpMid: String?, sdpMLineIndex: Int?, participantId: String?, candidate: String?
    ) {
        val params: HashMap<String, Any?> = hashMapOf(
            "sdpMid" to sdpMid,
            "sdpMLineIndex" to sdpMLineIndex,
            "participantId" to participantId,
            "candidate" to candidate
        )
        send("addIceCandidate", 8, params)
    }

    fun addPeer(peer: PeerBase) {
        jrpcWS?.apply {
            this.addPeer(peer)
        }
    }

    /**
     * Example: with isReconnect false the request holds only user, client and participantType;
     * with true it also adds oldParticipantSecret and oldParticipantId, taken from secret and
     * oldParticipantId.
     */
    fun connectToSession(
        name: String,
        secret: String,
        oldParticipantId: String,
        isReconnect: Boolean,
        isMesh: Boolean,
        type: ParticipantType
    ) {
        val params: HashMap<String, Any?> = hashMapOf("user" to name)

        if (isReconnect) {
            params["oldParticipantSecret"] = secret
            params["oldParticipantId"] = oldParticipantId
        }
        val client: HashMap<String, Any?> =
            hashMapOf("mesh" to isMesh, "user_agent" to NetworkUtils.userAgent)
        params["client"] = client
        params["participantType"] = type
        send("connect", 2, params)
    }

    /**
     * Returns at once when a connected socket exists; otherwise it creates a new wrapper and
     * starts its connect on the executor.
     */
    fun connectWebSocket() {
        if (jrpcWS != null && jrpcWS!!.isConnected)
            return
        try {
            val scheme: String = URI(wsUri).scheme
            var uri = URI(wsUri)
            if (scheme == "https" || scheme == "wss") {
                val sslContext = SSLContext.getInstance("TLS")
                if (usingSelfSigned) {
                    val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    tmf.init(keyStore)
                    sslContext.init(null, tmf.trustManagers, null)
                } else {
                    sslContext.init(null, null, null)
                }
            }

            jrpcWS = JsonRpcWebSocket(uri, sessionEvents, executor)
            // connect runs later on the executor, so this method returns before the handshake.
            executor.execute {
                jrpcWS?.client?.connect()
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends leaveRoom only; the socket stays open until disconnectWebSocket or closeWebSocket is
     * called.
     */
    fun disconnect(forceConnectionLost: Boolean) {
        val params: HashMap<String, Any?> = hashMapOf("forceConnectionLost" to forceConnectionLost)
        send("leaveRoom", 13, params)
    }

    @Synchronized
    fun disconnectWebSocket() {
        try {
            executor.execute {
                jrpcWS?.disconnect()
            }
        } catch (e: Exception) {
            Logger2.logError("disconnectWebSocket")
        }
    }

    fun getExistPeer(id: String): PeerBase? {
        return jrpcWS?.getPeer(id)
    }

    fun getSessionState() {
        val params: HashMap<String, Any?> = hashMapOf()
        send("getSessionState", 10, params)
    }

    fun ifPeerExist(id: String): Boolean {
        return jrpcWS?.let { it.containsParticipant(id) } == true
    }

    override fun incomingConnectionResponse(participantId: String?, sdpAnswer: String?) {
        val params: HashMap<String, Any?> = hashMapOf(
            "accept" to true,
            "participantId" to participantId,
            "sdpAnswer" to sdpAnswer
        )
        send("incomingConnectionResponse", 9, params)
    }

    /**
     * message is added only when it is non-null, so a null message sends just participantId.
     */
    fun kickRemoteParticipant(participantId: String, message: String?) {
        val params: HashMap<String, Any?> = hashMapOf("participantId" to participantId)
        message?.let { params["message"] = message }
        send("kick", 14, params)
    }

    fun mosUpdate(mosData: HashMap<String, Any?>, participantId: String) {
        val params: HashMap<String, Any?> =
            hashMapOf("participantId" to participantId, "data" to mosData)
        send("mosUpdate", 11, params)
    }

    /**
     * This and the next two callbacks forward to sessionEvents on the calling thread and do not
     * touch the socket.
     */
    fun onIceConnectionFailed(id: String) {
        sessionEvents.onIceConnectionFailed(id)
    }

    fun onLocalParticipantTypeChanged(participantType: ParticipantType) {
        jrpcWS?.let { jrpcWS ->
            jrpcWS.updateParticipant(participantType)
        }
    }

    override fun onPeerReconnected(oldParticipantId: String) {
        sessionEvents.onPeerReconnected(oldParticipantId)
    }

    fun onRemotePeerConnectionLost(id: String) {
        sessionEvents.onRemotePeerConnectionLost(id)
    }

    /**
     * Queues waitForShutdown on the executor and returns at once; with no socket the task does
     * nothing.
     */
    fun reconnectBlockingWebSocket() {
        executor.execute {
            jrpcWS?.waitForShutdown()
        }
    }

    fun reconnectWebSocket() {
        executor.execute {
            jrpcWS?.shutdown()
        }
    }

    fun removePeer(id: String) {
        jrpcWS?.apply {
            removeParticipant(id)
        }
    }

    fun sendGetIce() {
        val params: HashMap<String, Any?> = hashMapOf()
        send("getIce", 1, params)
    }

    /**
     * Example: hi becomes the notification chat_hi, and null or empty text sends nothing.
     */
    fun sendMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            sendNotification("chat_$message")
        }
    }

    /**
     * Calls addParticipant on the socket with pType; unlike the overload below, it sends no
     * request.
     */
    fun startLocalMediaStream(pType: ParticipantType) {
        jrpcWS?.apply {
            addParticipant(pType)
        }
    }

    /**
     * Example: with the audio track on and the video track off, mutedAudio is false and mutedVideo
     * is true; doLoopback is always false and audioEnabled always true.
     */
    override fun startLocalMediaStream(sdpOffer: String?, videoEnabled: Boolean) {
        val params: HashMap<String, Any?> = hashMapOf()
        params["mutedAudio"] = !MediaConfiguration.isLocalAudioTrackEnabled()
        params["mutedVideo"] = !MediaConfiguration.isLocalVideoTrackEnabled()
        params["sdpOffer"] = sdpOffer
        params["doLoopback"] = false
        params["audioEnabled"] = true
        params["videoEnabled"] = videoEnabled
        send("startMediaStream", 3, params)
    }

    fun stopLocalMediaStream() {
        val params: HashMap<String, Any?> = hashMapOf()
        send("stopMediaStream", 4, params)
    }

    override fun subscribeOnMediaStream(sdpOffer: String?, participantId: String) {
        val params: HashMap<String, Any?> =
            hashMapOf("sdpOffer" to sdpOffer, "participantId" to participantId)
        send("subscribeOnMediaStream", 5, params)
    }

    override fun unsubscribeFromMediaStream(participantId: String?) {
        val params: HashMap<String, Any?> = hashMapOf("participantId" to participantId)
        send("unsubscribeFromMediaStream", 6, params)
    }

    override fun updateSettings(mediaType: String, mediaState: String) {
        val params: HashMap<String, Any?> = hashMapOf()
        params["mediaType"] = mediaType
        params["mediaState"] = mediaState
        send("updateSettings", 7, params)
    }
}
