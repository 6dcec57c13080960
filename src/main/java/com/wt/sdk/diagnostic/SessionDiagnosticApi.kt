/*
 * Sends diagnostic session requests as JSON-RPC messages over a websocket held by a
 * DiagnosticClient, and forwards peer and media-stream calls to that client. connectWebSocket must
 * run first, because it creates the client and queues its connect on the executor. Each request
 * method fills a map of named parameters and passes it to send with a fixed id per method; send
 * queues the message on the same executor. Events from the server reach the caller through the
 * SessionDiagnosticEvents given to the client.
 */
package com.wt.sdk.diagnostic

import api.SessionApi
import client.DiagnosticClient
import com.wt.sdk.data.participant.ParticipantType
import com.wt.sdk.params.MediaConfiguration
import obdavik.JsonRpcRequest
import app.log.Logger2
import app.log.NetworkUtils
import app.rtc.PeerBase
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.concurrent.ExecutorService
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class SessionDiagnosticApi internal constructor(
    private val wsUri: String?,
    private val executor: ExecutorService,
    private val events: SessionDiagnosticEvents
) : SessionApi {
    /**
     * Null until connectWebSocket gets past URI and TLS setup; each such call made while the
     * socket is not open replaces it with a new client.
     */
    private var mDiagnosticClient: DiagnosticClient? = null

    /**
     * Created empty in init, and handed to the trust manager factory only when mUsingSelfSigned is
     * true.
     */
    private var mKeyStore: KeyStore? = null
    private var mUsingSelfSigned = false

    /**
     * The open-socket check runs inside the queued task, so a request sent before the socket
     * opens, or after it closes, is dropped without an error. The catch covers only building and
     * queuing the request, not the write itself.
     */
    private fun send(method: String, id: Int, namedParameters: HashMap<String, Any?>?) {
        try {
            val diagnosticRequest = JsonRpcRequest()
            diagnosticRequest.method = method
            if (namedParameters != null) {
                diagnosticRequest.params = namedParameters
            }
            diagnosticRequest.id = id
            executor.execute {
                if (this.isWebSocketConnected) {
                    mDiagnosticClient?.sendMessage(diagnosticRequest.toString())
                }
            }
        } catch (ignored: Exception) {
            Logger2.logError("Error sending request: $method")
        }
    }

    /* REQUESTS */

    override fun addIceCandidate(
        sdpMid: String?,
        sdpMLineIndex: Int?,
        participantId: String?,
        candidate: String?
    ) {
        val namedParameters = hashMapOf<String, Any?>("sdpMid" to sdpMid)
        namedParameters["sdpMLineIndex"] = sdpMLineIndex
        namedParameters["participantId"] = participantId
        namedParameters["candidate"] = candidate
        // Ids are fixed per method: getIce 1, connect 2, startMediaStream 3, addIceCandidate 8,
        // leaveRoom 13.
        send("addIceCandidate", 8, namedParameters)
    }

    fun addPeer(peer: PeerBase) {
        mDiagnosticClient?.addPeer(peer)
    }

    fun closePeer() {
        val peer = mDiagnosticClient?.peer
        peer?.start()
    }

    fun connectToSession(name: String, isMesh: Boolean, type: ParticipantType) {
        val namedParameters = hashMapOf<String, Any?>("user" to name)
        // The client map is nested inside the top-level parameters under "client", carrying the
        // mesh flag and the device user agent.
        val clientParameters = hashMapOf<String, Any?>("mesh" to isMesh)
        clientParameters["user_agent"] = NetworkUtils.getUserAgent()
        namedParameters["client"] = clientParameters
        namedParameters["participantType"] = type
        send("connect", 2, namedParameters)
    }

    fun connectWebSocket() {
        // Returning early keeps the open client; without it a second client would replace the
        // connected one.
        if (this.isWebSocketConnected) {
            return
        }

        try {
            val scheme: String = URI(wsUri).scheme
            val uri = URI(wsUri)
            if (scheme == "https" || scheme == "wss") {
                val context: SSLContext = SSLContext.getInstance("TLS")

                if (mUsingSelfSigned) {
                    val trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    trustManagerFactory.init(mKeyStore)
                    context.init(null, trustManagerFactory.trustManagers, null)
                } else {
                    context.init(null, null, null)
                }
            }

            // Any exception caught below skips this line, so the previous client stays in place
            // and the failure is only printed.
            mDiagnosticClient = DiagnosticClient(uri, events, executor)
            executor.execute { mDiagnosticClient?.connect() }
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

    fun disconnect(forceConnectionLost: Boolean) {
        val namedParameters = hashMapOf<String, Any?>("forceConnectionLost" to forceConnectionLost)
        // This asks the server to leave the room; the websocket itself stays open until
        // disconnectWebSocket.
        send("leaveRoom", 13, namedParameters)
    }

    fun disconnectWebSocket() {
        try {
            // The state checks run on the executor, so they see the client as it is when the task
            // runs; disconnect is called only when the socket is open and the state reports
            // active.
            executor.execute {
                if (this.isWebSocketConnected) {
                    val currentState = mDiagnosticClient?.state

                    if (currentState?.isActive() == true) {
                        mDiagnosticClient?.disconnect()
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.logError("disconnectWebSocket")
        }
    }

    // a socket state of 1 means the socket is open
    val isWebSocketConnected: Boolean
        get() = (mDiagnosticClient?.webSocketState ?: 0) == 1

    /**
     * With no client this is false.
     */
    fun isTcpEnabled() = mDiagnosticClient?.isTcpDisabled == false

    fun sendGetIce() {
        send("getIce", 1, HashMap<String, Any?>())
    }

    fun startLocalMediaStream(pType: ParticipantType) {
        mDiagnosticClient?.startLocalMediaStream(pType)
    }

    override fun startLocalMediaStream(sdpOffer: String?, videoEnabled: Boolean) {
        // The muted flags invert the shared MediaConfiguration track flags as they are at call
        // time; loopback is always off and audio always enabled.
        val namedParameters = hashMapOf<String, Any?>(
            "mutedAudio" to !MediaConfiguration.isLocalAudioTrackEnabled
        )
        namedParameters["mutedVideo"] = !MediaConfiguration.isLocalVideoTrackEnabled
        namedParameters["sdpOffer"] = sdpOffer
        namedParameters["doLoopback"] = false
        namedParameters["audioEnabled"] = true
        namedParameters["videoEnabled"] = videoEnabled
        send("startMediaStream", 3, namedParameters)
    }

    /**
     * KeyStore.load(null, null) initialises an empty store; any failure is printed and
     * construction continues regardless.
     */
    init {
        try {
            mKeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            mKeyStore?.load(null, null)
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
}
