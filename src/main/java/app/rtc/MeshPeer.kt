/*
 * Negotiates one mesh connection, either making the offer or answering one. onReady, onDisposed,
 * onParticipantStateChanged and enabling a track ask createSdp for a new offer. A remote offer in
 * onSdpOffer is applied first, and createSdp then builds the answer. createSdp sets transceiver
 * directions from the participant type, creates the description, codec-filters offers, sets it as
 * local and reports it through callController. The filteredSdp field is shared by these paths: it
 * holds the last remote description until a local one replaces it, and its type decides which
 * controller call follows.
 */
package app.rtc

import app.log.SdpCodecFilter as CodecSupport
import app.log.Logger2
import com.wt.sdk.SessionApi
import com.wt.sdk.data.participant.ParticipantType
import com.wt.sdk.params.MediaConfiguration
import java.util.concurrent.ExecutorService
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class MeshPeer(id:String, executor: ExecutorService):PeerBase(id,executor) {
    var filteredSdp: SessionDescription? = null
    /**
     * Null until setSessionApi runs and null again after start; every controller call is
     * null-safe, so in those periods nothing is sent.
     */
    var callController: CallController? = null

    override fun onReady() {
        createSdp(SessionDescription.Type.OFFER)
    }

    override fun onSdpOffer(sdpOffer: String) {
        val type = SessionDescription.Type.OFFER
        filteredSdp = SessionDescription(type, sdpOffer)
        Logger2.logInfo("Set Remote SDP "+ filteredSdp?.type)
        // The answer is created only after the remote offer has been applied. A failure to apply
        // it is logged and falls to onDisposed, which starts a new offer instead.
        getPeerConnection()?.setRemoteDescription(object : SdpObserver {

            override fun onCreateSuccess(sdp: SessionDescription) {

            }

            override fun onSetSuccess() {
                createSdp(SessionDescription.Type.ANSWER)
            }

            override fun onCreateFailure(error: String) {
                Logger2.logError(error)
            }

            override fun onSetFailure(error: String) {
                Logger2.logError(error)
                onDisposed()
            }

        }, filteredSdp)
    }

    override fun onSdpAnswer(sdpAnswer: String) {
        val type = SessionDescription.Type.ANSWER;
        filteredSdp = SessionDescription(type, sdpAnswer)
        Logger2.logInfo("Set Remote SDP "+ filteredSdp?.type)
        // Unlike onSdpOffer, the peer itself is the observer here, so the subscribe and response
        // branches in createSdp are not reached from this set.
        getPeerConnection()?.setRemoteDescription(this, filteredSdp)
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
    override fun onTrackEnabled(enable: Boolean) {
        // Disabling only unsubscribes; enabling also queues a fresh offer.
        executor.execute {
            callController?.unsubscribeFromMediaStream(getConnectionId())
            if (enable) {
                createSdp(SessionDescription.Type.OFFER)
            }
        }
    }

    fun createSdp(typeSdp: SessionDescription.Type) {
        executor.execute {

            try {

                // VIEWER gets RECV_ONLY, FULL_PARTICIPANT gets SEND_RECV and AV_BROADCASTER gets
                // SEND_ONLY. For A_BROADCASTER, an audio and a video transceiver end up SEND_ONLY
                // and INACTIVE. Any other participant type or media kind is skipped with continue
                // and keeps its direction.
                for (transceiver in peerConnection?.transceivers.orEmpty()) {
                    if (transceiver != null) {
                        transceiver.setDirection(when (participantType) {
                            ParticipantType.VIEWER -> RtpTransceiver.RtpTransceiverDirection.RECV_ONLY
                            ParticipantType.FULL_PARTICIPANT -> RtpTransceiver.RtpTransceiverDirection.SEND_RECV
                            ParticipantType.AV_BROADCASTER -> RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                            ParticipantType.A_BROADCASTER -> {
                                when (transceiver.mediaType) {
                                    MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO -> RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                                    MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO -> RtpTransceiver.RtpTransceiverDirection.INACTIVE
                                    else -> {
                                        continue
                                    }
                                }
                            }
                            else -> continue
                        })
                    }
                }

            }catch (e:Exception){
                // An exception while setting directions is only logged; the offer or answer below
                // is still created.
                Logger2.logError(e.message.toString())
            }

            val createSdpObserver = object : SdpObserver {
                override fun onCreateSuccess(sessionDescription: SessionDescription) {
                    Logger2.logInfo("Not Filtered Local SDP "+ sessionDescription.type + "   "+sessionDescription.description)
                    var sdp = sessionDescription
                    // Only offers have their video codecs filtered; an answer is stored unchanged.
                    if (typeSdp == SessionDescription.Type.OFFER) {
                        val type = SessionDescription.Type.OFFER
                        sdp = SessionDescription(
                            type,
                            CodecSupport.filterVideoCodecs(
                                sessionDescription.description
                            )
                        )
                    }
                    // Storing the description before setLocalDescription lets onSetSuccess tell
                    // offer from answer by filteredSdp's type; getLocalSdp reads back this same
                    // value.
                    setSessionDescription(this@MeshPeer,sdp)
                    getPeerConnection()?.setLocalDescription(this, getLocalSdp(this@MeshPeer))

                    Logger2.logInfo("313241 Set Local Mesh SDP " + getLocalSdp(this@MeshPeer)?.type+"  "+ getLocalSdp(this@MeshPeer)?.description )
                }

                override fun onSetSuccess() {
                    // After an offer, the controller subscribes with it; after an answer, the
                    // answer goes back as the incoming connection response. Any other type, or
                    // null, sends nothing.
                    if (filteredSdp?.type == SessionDescription.Type.OFFER) {
                        callController?.subscribeOnMediaStream(filteredSdp?.description, connectionId)
                    } else if (filteredSdp?.type == SessionDescription.Type.ANSWER) {
                        callController?.incomingConnectionResponse(connectionId, filteredSdp?.description)
                    }
                }

                override fun onCreateFailure(s: String) {
                    Logger2.logError(s)
                }

                // Failures here are only logged, whereas a failed remote offer also triggers
                // onDisposed.
                override fun onSetFailure(s: String) {
                    Logger2.logError(s)
                }
            }
            when (typeSdp) {
                SessionDescription.Type.OFFER -> getPeerConnection()?.createOffer(createSdpObserver, MediaConstraints())
                SessionDescription.Type.ANSWER -> getPeerConnection()?.createAnswer(createSdpObserver, MediaConstraints())
                else -> Logger2.logError(typeSdp.toString())

            }
        }
    }

    override fun onDisposed() {
        createSdp(SessionDescription.Type.OFFER)
    }
    override fun onParticipantStateChanged(participantType: ParticipantType) {
        // The type is stored first because createSdp reads participantType on the executor to
        // choose directions.
        setParticipantType(participantType)
        createSdp(SessionDescription.Type.OFFER)
    }

    override fun sendMessage(oldParticipantId: String) {
        callController?.onPeerReconnected(oldParticipantId)
    }

    override fun sendIceCandidate(candidate: IceCandidate?) {
        executor.execute {
            // A null candidate still reaches the controller, with every field passed as null.
            callController?.addIceCandidate(
                candidate?.sdpMid,
                candidate?.sdpMLineIndex,
                getConnectionId(),
                candidate?.sdp
            )
        }
    }

    fun setSessionApi(pc: SessionApi) {
        callController = pc
    }

    override fun onMediaStateChanged(
        mediaType: MediaConfiguration.MediaType,
        mediaState: MediaConfiguration.MediaState
    ) {
        getExecutor().execute {
            callController?.updateSettings(mediaType.toString(), mediaState.toString())
        }
    }


    companion object {
        /**
         * Both helpers only write and read filteredSdp, so the "local" SDP is whatever value was
         * stored last.
         */
        private fun setSessionDescription(
            peer: MeshPeer,
            sdp: SessionDescription
        ) {
            peer.filteredSdp= sdp
        }
        private fun getLocalSdp(
            peer: MeshPeer
        ):SessionDescription? {
            return peer.filteredSdp
        }
    }

}
