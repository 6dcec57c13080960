/*
 * Drives the publishing side of a call, with the peer itself acting as SdpObserver for both the
 * offers it creates and the descriptions it sets. onParticipantTypeChanged creates an offer.
 * onCreateSuccess codec-filters it into filteredSdp and sets it as local only if none is set yet.
 * onSetSuccess then hands that SDP to startLocalMediaStream. The answer string that arrives in
 * onSdpCreated becomes the remote description, and only the first one takes effect.
 */
package app.rtc

import app.log.SdpCodecFilter as CodecSupport
import app.log.Logger2
import app.log.MediaConstraintsFactory
import com.wt.sdk.SessionApi
import com.wt.sdk.data.participant.ParticipantType
import com.wt.sdk.params.MediaConfiguration
import java.util.concurrent.ExecutorService
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

class PublisherPeer(id:String, executor: ExecutorService ): PeerBase(id,executor)  {
    var filteredSdp: SessionDescription? = null
    var callController: CallController? = null
    fun setSessionApi(pc: SessionApi) {
        callController = pc
    }

    // Releases timers, tracks and the peer connection
    override fun start() {
        auxTimer?.cancel()
        auxTimer = (null)
        statsTask?.cancel()
        statsTask = (null)

        statsTimer?.cancel()
        statsTimer = (null)

        audioLevelTask?.cancel()
        audioLevelTask = (null)

        removeTracksOfKind("audio")
        removeTracksOfKind("video")
        peerConnection?.close()
        peerConnection = null
        callController = null
        audioTrack= null
        videoTrack=null

    }

    override fun sendMessage(oldParticipantId: String) {
        callController?.onPeerReconnected(oldParticipantId)
    }

    override fun onCreateSuccess(sdp: SessionDescription) {
        getExecutor().execute {
            Logger2.logInfo("Not Filtered Local SDP "+ sdp.type + "   "+sdp.description)

            // Every created description is relabelled as OFFER after filtering. Later offers, for
            // example after a type change, update filteredSdp but are not set as local once a
            // local description exists.
            filteredSdp = SessionDescription(SessionDescription.Type.OFFER, CodecSupport.filterVideoCodecs(sdp.description))
            if (getPeerConnection()?.localDescription== null){
                getPeerConnection()?.setLocalDescription(this@PublisherPeer, filteredSdp)
                Logger2.logInfo("Set Filtered LOCAL SDP "+ filteredSdp?.type + "   "+filteredSdp)
            }
        }
    }

    override fun onSetSuccess() {
        executor.execute {
            // This runs only while no remote description exists, that is, after the local offer is
            // set and before the answer is applied. video is true only for FULL_PARTICIPANT and
            // AV_BROADCASTER, so VIEWER and A_BROADCASTER pass false.
            if (getPeerConnection()?.remoteDescription == null) {
                val video = getParticipantType() == ParticipantType.FULL_PARTICIPANT || getParticipantType() == ParticipantType.AV_BROADCASTER
                callController?.startLocalMediaStream(filteredSdp?.description, video)
            }
        }
    }

    override fun onSdpCreated(sdp: String) {
        getExecutor().execute {
            // Empty strings are ignored, and only the first answer is applied; later ones are
            // dropped while a remote description exists.
            if (sdp.isNotEmpty()) {
                if (getPeerConnection()?.remoteDescription == null) {

                    getPeerConnection()?.setRemoteDescription(
                        this@PublisherPeer,
                        SessionDescription(SessionDescription.Type.ANSWER, sdp)
                    )
                }
            }
        }
    }

    override fun onParticipantTypeChanged(participantType: ParticipantType) {
        getExecutor().execute {
            setParticipantType(participantType)
            // The new type is stored before the offer, so the send constraints are built from it.
            getPeerConnection()?.createOffer(this@PublisherPeer, MediaConstraintsFactory.createSendConstraints(getParticipantType()))
        }
    }

    override fun onMediaStateChanged(
        mediaType: MediaConfiguration.MediaType,
        mediaState: MediaConfiguration.MediaState
    ) {
        getExecutor().execute {
            callController?.updateSettings(mediaType.toString(), mediaState.toString())
        }
    }

    override fun sendIceCandidate(candidate: IceCandidate?) {
        executor.execute {
            callController?.addIceCandidate(
                candidate?.sdpMid,
                candidate?.sdpMLineIndex,
                getConnectionId(),
                candidate?.sdp
            )
        }
    }


}
