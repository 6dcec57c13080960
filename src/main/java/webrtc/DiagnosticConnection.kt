/*
 * Drives one send-side WebRTC negotiation for the diagnostic session, with every PeerBase callback
 * re-posted onto the executor. A participant type change creates an offer; its success sets the
 * local description; the following set-success, while no remote description exists, hands the
 * offer SDP to sessionApi.startLocalMediaStream. The server's answer later arrives through
 * onSdpCreated and becomes the remote description. Local ICE candidates go to the listener and to
 * sessionApi, and connection-state changes go to the state listener along with connectionId.
 */
package webrtc

import app.log.MediaConstraintsFactory
import com.wt.sdk.data.participant.ParticipantType
import com.wt.sdk.diagnostic.SessionDiagnosticApi
import java.util.concurrent.ExecutorService
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import app.rtc.PeerBase

class DiagnosticConnection(id: String, executor: ExecutorService, sessionApi: SessionDiagnosticApi?) : PeerBase(id, executor) {
    private var sessionApi: SessionDiagnosticApi? = null
    private var iceCandidateListener: IceCandidateListener? = null
    private var connectionStateListener: ConnectionStateListener? = null
    private var localDescription: SessionDescription? = null

    init {
        this.sessionApi = sessionApi
    }

    // Releases the tracks and the peer connection
    override fun start() {
        removeTracksOfKind("audio")
        removeTracksOfKind("video")

        peerConnection?.close()
        peerConnection = null
        // With sessionApi cleared, later ICE candidates and set-success callbacks send nothing to
        // the server.
        sessionApi = null
        audioTrack = null
        videoTrack = null
    }

    override fun onCreateSuccess(sdp: SessionDescription) {
        executor!!.execute {
            localDescription = sdp
            // Only the first offer is applied; a later one replaces localDescription but is not
            // set, so no further set-success follows it.
            if (peerConnection?.localDescription == null) {
                peerConnection?.setLocalDescription(this, localDescription)
            }
        }
    }

    override fun sendMessage(oldParticipantId: String) {
    }

    override fun sendIceCandidate(candidate: IceCandidate?) {
        executor!!.execute {
            iceCandidateListener?.iceCandidateGenerated(candidate)
            sessionApi?.addIceCandidate(candidate?.sdpMid, candidate?.sdpMLineIndex, connectionId, candidate?.sdp)
        }
    }

    override fun onSdpCreated(sdp: String) {
        executor!!.execute {
            if (sdp.isNotEmpty()) {
                // Empty answers are ignored and only the first answer is applied; its set-success
                // then finds a remote description and starts nothing.
                if (peerConnection?.remoteDescription == null) {
                    this.peerConnection?.setRemoteDescription(this@DiagnosticConnection, SessionDescription(SessionDescription.Type.ANSWER, sdp))
                }
            }
        }
    }

    override fun onSetSuccess() {
        executor!!.execute {
            if (peerConnection?.remoteDescription == null) {
                // The flag is true exactly for FULL_PARTICIPANT and AV_BROADCASTER.
                val receiveOnly = participantType == ParticipantType.FULL_PARTICIPANT || participantType == ParticipantType.AV_BROADCASTER
                sessionApi?.startLocalMediaStream(localDescription?.description, receiveOnly)
            }
        }
    }

    fun setStatsListener(callback: IceCandidateListener) {
        this.iceCandidateListener = callback
    }

    fun setConnectionStateListener(callback: ConnectionStateListener) {
        this.connectionStateListener = callback
    }


    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        executor!!.execute {
            connectionStateListener?.onPeerConnectionStates(connectionId, newState)
        }
    }

    override fun onParticipantTypeChanged(participantType: ParticipantType) {
        executor!!.execute {
            this.participantType = participantType

            peerConnection?.createOffer(this, MediaConstraintsFactory.createSendConstraints(this.participantType))
        }
    }

    interface IceCandidateListener {
        fun iceCandidateGenerated(iceCandidate: IceCandidate?)
    }

    interface ConnectionStateListener {
        fun onPeerConnectionStates(connectionId: String, state: PeerConnection.PeerConnectionState?)
    }
}
