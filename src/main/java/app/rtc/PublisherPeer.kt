/*
 * Drives the offering side of one connection. onParticipantStateChanged creates an offer with
 * receive constraints for the participant type, and onCreateSuccess sets it as the local
 * description. onSetSuccess, called while no remote description exists, sends the offer SDP to the
 * session. onSdpAnswer then applies the answer, and ICE candidates are forwarded to the session.
 * Most callbacks hop onto the executor inherited from PeerBase.
 */
package app.rtc

import app.log.Logger2
import app.log.MediaConstraintsFactory
import com.wt.sdk.SessionApi
import com.wt.sdk.data.participant.ParticipantType
import java.util.concurrent.ExecutorService
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

class PublisherPeer(id: String, executor: ExecutorService) : PeerBase(id, executor) {

    @JvmField
    var session: SessionApi? = null

    private var offer: SessionDescription? = null

    override fun onSetSuccess() {
        executor.execute {
            // onSetSuccess fires for both local and remote descriptions. This check limits the
            // subscribe call to the local one.
            if (peerConnection?.remoteDescription == null) {
                session?.subscribeOnMediaStream(offer?.description, connectionId)
            }
        }
    }

    override fun start() {
        // Tears the peer down: with session null, later callbacks' session calls do nothing.
        peerConnection?.close()
        peerConnection = null
        session = null
    }

    override fun sendIceCandidate(iceCandidate: IceCandidate?) {
        executor.execute {
            session?.addIceCandidate(iceCandidate?.sdpMid, iceCandidate?.sdpMLineIndex, connectionId, iceCandidate?.sdp)
        }
    }

    override fun onTrackEnabled(isEnabled: Boolean) {
        executor.execute {
            // Unsubscribes on every change, whether isEnabled is true or false.
            session?.unsubscribeFromMediaStream(connectionId)
        }
    }

    override fun onSdpAnswer(sdpAnswer: String) {
        // Only the first answer is applied; later ones are ignored.
        if (peerConnection?.remoteDescription == null) {
            Logger2.logInfo("Remote SDP sdpAnswer   $sdpAnswer")
            peerConnection?.setRemoteDescription(this, SessionDescription(SessionDescription.Type.ANSWER, sdpAnswer))
        }
    }

    override fun onParticipantStateChanged(participantType: ParticipantType) {
        executor.execute {
            setParticipantType(participantType)
            peerConnection?.createOffer(this, MediaConstraintsFactory.createReceiveConstraints(participantType))
        }
    }

    override fun sendMessage(oldParticipantId: String) {
        session?.onPeerReconnected(oldParticipantId)
    }

    override fun onCreateSuccess(sdp: SessionDescription) {
        executor.execute {
            Logger2.logInfo("Not Filtered Local SDP " + sdp.type + "   " + sdp.description)
            offer = SessionDescription(SessionDescription.Type.OFFER, sdp.description)
            // Only the first offer becomes the local description; later offers just replace the
            // field sent by onSetSuccess.
            if (peerConnection?.localDescription == null) {
                peerConnection?.setLocalDescription(this, offer)
                Logger2.logInfo("Set Filtered LOCAL SDP ${offer?.type}   $offer")
            }
        }
    }

    fun setSession(session: SessionApi?) {
        this.session = session
    }
}
