/*
 * Callbacks for a diagnostic run's results: websocket and session connection, throughput with a
 * quality label, ICE candidates received and generated, peer connection state and network type.
 */
package com.wt.sdk.diagnostic

import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

interface SessionDiagnosticListener {
    fun onWebSocketConnected(isConnected: Boolean)

    fun onConnected(sessionId: String)

    fun onThroughputData(result: Boolean, bandwidthQuality: String, bitsPerSecond: String)

    fun onIceCandidateReceived(candidate: IceCandidate)

    fun onIceCandidateGenerated(candidate: IceCandidate)

    fun onPeerConnectionState(id: String, state: PeerConnection.PeerConnectionState)

    fun onNetworkType(networkType: String)
}
