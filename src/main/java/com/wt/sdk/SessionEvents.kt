/*
 * Internal callback contract through which the signaling and media layers report session events.
 * SessionApi holds one instance and calls onIceConnectionFailed, onPeerReconnected and
 * onRemotePeerConnectionLost on it directly, and it passes the same instance to each JSON-RPC
 * socket it creates. Connection-level events carry the participant list, session id, secret and
 * service mode, while per-participant events carry a Participant or only its id. Almost every
 * parameter is nullable, so implementations must handle missing values.
 */
package com.wt.sdk

import com.wt.sdk.data.participant.Participant
import com.wt.sdk.params.MediaConfiguration
import app.ice.IceServer
import app.ice.Topology as ServiceMode

internal interface SessionEvents {
    fun onSessionConnected(
        response: List<Participant>?, sessionId: String?, secret: String?, serviceMode: ServiceMode?
    )

    fun onSessionState(
        response: List<Participant>?, sessionId: String?, secret: String?, serviceMode: ServiceMode?
    )

    fun onDisconnected(code: Int, reason: String?, remote: Boolean)
    fun onRemoteParticipantMediaStarted(participant: Participant?)
    fun onRemoteParticipantMediaStopped(participant: Participant?)
    fun onRemoteParticipantSubscribed(participant: Participant?, subscribeTo: String?)
    fun onRemoteParticipantUnsubscribed(participant: Participant?, unsubscribeFrom: String?)
    fun onParticipantLeft(participantId: String?, isConnectionLost: Boolean)
    fun onNewParticipant(participant: Participant?)
    fun onForceDisconnectReceived(participantId: String?, message: String?)
    fun onError(error: SessionError)
    fun onSocketConnected()
    fun onRemotePeerConnectionLost(id: String)
    fun onPeerReconnected(oldParticipantId: String?)
    fun onIceConnectionFailed(id: String)
    fun onReconnecting()
    fun onConnectionLost()
    fun onSwitchMode()
    fun onGetIce(iceServers: List<IceServer>?)
    fun onLocalMediaStreamStarted()
    fun onLocalMediaStreamStopped(id: String?)
    fun onMessageReceived(participantId: String?, message: String?)
    fun onRemoteParticipantMediaStateChanged(
        participantId: String?,
        mediaType: MediaConfiguration.MediaType?,
        mediaState: MediaConfiguration.MediaState?
    )
}
