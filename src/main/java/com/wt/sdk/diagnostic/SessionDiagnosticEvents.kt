/*
 * Callbacks the diagnostic client reports to: the ICE server list, ICE candidates per endpoint, a
 * joined session with participants and service mode, errors, and the socket opening.
 */
package com.wt.sdk.diagnostic

import com.wt.sdk.SessionError
import com.wt.sdk.data.participant.Participant
import app.ice.IceServer
import app.ice.Topology as ServiceMode
import org.webrtc.IceCandidate

interface SessionDiagnosticEvents {
    fun onGetIce(iceServers: List<IceServer?>)

    fun onIceCandidate(endpointName: String?, candidate: IceCandidate?)

    fun onSessionConnected(response: List<Participant?>?, sessionId: String?, secret: String?, serviceMode: ServiceMode?)

    fun onError(error: SessionError?)

    fun onSocketConnected()
}
