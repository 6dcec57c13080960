/*
 * Base class for one WebRTC peer connection that subclasses drive. It takes the PeerConnection and
 * SDP callbacks, logs most of them, passes each gathered ICE candidate to the abstract
 * sendIceCandidate, and releases a held message through sendMessage once ICE reports CONNECTED.
 * Remote ICE candidates are applied on the supplied executor through queueIceCandidate and the
 * companion addIceCandidate. Timer tasks poll getStats while the connection is CONNECTED and turn
 * each report into an audio level for a callback or a JSON report for the stats listener; closing
 * the connection cancels both timers. Every use of peerConnection is null-safe, so nothing takes
 * effect until it is assigned.
 */
package app.rtc

import android.util.Log

import com.wt.sdk.data.participant.ParticipantType
import com.wt.sdk.params.MediaConfiguration

import app.log.Logger

import app.stats.AudioLevelCalculator
import app.stats.ReportBuilder

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService

import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

/**
 * connectionId tags log lines and names the stats timer thread; executor runs the tasks posted by
 * queueIceCandidate.
 */
abstract class PeerBase(val connectionId: String, val executor: ExecutorService) : PeerConnection.Observer, SdpObserver {
    var peerConnection: PeerConnection? = null
    var videoTrack: VideoTrack? = null
    protected var audioTrack: AudioTrack? = null
    /**
     * statsTimer carries the AudioLevelTask scheduled by startStatsPolling; statsTimer and
     * auxTimer are cancelled and set to null when the connection reaches CLOSED.
     */
    protected var statsTimer: Timer? = null
    protected var auxTimer: Timer? = null
    protected var statsTask: StatsTask? = null
    protected var audioLevelTask: AudioLevelTask? = null
    private var statsListener: StatsListener? = null
    // Message held back until the ICE connection is established, then passed to sendMessage.
    var pendingSdp: String = ""
    var participantType: ParticipantType = ParticipantType.FULL_PARTICIPANT

    fun setStatsListener(listener: StatsListener) {
        statsListener = listener
    }

    /**
     * Only stores the new type; onParticipantTypeChanged is not called from here.
     */
    fun updateParticipantType(participantType: ParticipantType) {
        this.participantType = participantType
    }

    open fun onParticipantTypeChanged(participantType: ParticipantType) {}

    /**
     * Scans transceivers in order and returns the first receiver track that is a VideoTrack,
     * leaving forEach through the inline lambda's non-local return. The result is null when
     * peerConnection is null, no receiver carries video, or the lookup throws, in which case the
     * message is logged.
     */
    fun findVideoTrack(): VideoTrack? {
        try {
            peerConnection?.transceivers?.forEach { transceiver ->
                val track = transceiver.receiver.track()
                if (track is VideoTrack) {
                    return track
                }
            }
        } catch (e: Exception) {
            Logger.error(e.message.toString())
        }
        return null
    }

    /**
     * Same scan as findVideoTrack, matching the first AudioTrack instead.
     */
    fun findAudioTrack(): AudioTrack? {
        try {
            peerConnection?.transceivers?.forEach { transceiver ->
                val track = transceiver.receiver.track()
                if (track is AudioTrack) {
                    return track
                }
            }
        } catch (e: Exception) {
            Logger.error(e.message.toString())
        }
        return null
    }

    open fun onSdpOffer(sdpOffer: String) { }

    open fun onSdpAnswer(sdpAnswer: String) { }

    open fun onParticipantStateChanged(participantType: ParticipantType) { }

    open fun onMediaStateChanged(mediaType: MediaConfiguration.MediaType, mediaState: MediaConfiguration.MediaState) { }

    open fun onTrackEnabled(enabled: Boolean) { }

    abstract fun start()

    /**
     * The candidate is added later on the executor, not on the caller's thread; if peerConnection
     * is still null when the task runs, the candidate is dropped.
     */
    fun queueIceCandidate(iceCandidate: IceCandidate) {
        executor.execute {
            addIceCandidate(this, iceCandidate)
        }
    }

    abstract fun sendIceCandidate(iceCandidate: IceCandidate?)

    abstract fun sendMessage(message: String)

    open fun onReady() {}

    open fun onDisposed() {}

    open fun onSdpCreated(sdp: String) {}

    //region SdpObserver impl
    override fun onCreateSuccess(sdp: SessionDescription) {}

    /**
     * Final, so subclasses cannot react to create or set failures; these are only logged.
     */
    final override fun onCreateFailure(error: String) {
        Logger.error(error)
    }

    override fun onSetSuccess() {}

    final override fun onSetFailure(error: String) {
        Logger.error(error)
    }
    //endregion

    //region PeerConnection.Observer impl
    final override fun onSignalingChange(newState: PeerConnection.SignalingState) {
        Logger.info(newState.toString())
    }

    /**
     * Every locally gathered candidate goes straight to sendIceCandidate, including null, which
     * the nullable parameter passes through unchanged.
     */
    final override fun onIceCandidate(candidate: IceCandidate?) {
        sendIceCandidate(candidate)
    }

    final override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {}

    final override fun onAddStream(stream: MediaStream) { }

    final override fun onRemoveStream(stream: MediaStream) { }

    final override fun onDataChannel(channel: DataChannel?) { }

    final override fun onRenegotiationNeeded() { }

    final override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) { }

    /**
     * The interface default runs first, then each state is logged, with FAILED at error level.
     */
    override fun onConnectionChange (newState: PeerConnection.PeerConnectionState) {
        super<PeerConnection.Observer>.onConnectionChange(newState)
        when (newState) {
            PeerConnection.PeerConnectionState.NEW -> {
                Logger.info("Peer $connectionId connection state ->$newState")
            }
            PeerConnection.PeerConnectionState.CONNECTING -> {
                Logger.info("Peer $connectionId connection state ->$newState")
            }
            PeerConnection.PeerConnectionState.CONNECTED -> {
                Logger.info("Peer $connectionId connection state ->$newState")
            }
            PeerConnection.PeerConnectionState.DISCONNECTED -> {
                Logger.info("Peer $connectionId connection state ->$newState")
            }
            PeerConnection.PeerConnectionState.FAILED -> {
                Logger.error("Peer $connectionId connection state ->$newState")
            }
            PeerConnection.PeerConnectionState.CLOSED -> {
                Logger.info("Peer $connectionId connection state ->$newState")
                // cancel stops future runs, purge removes cancelled tasks from the timer queue,
                // and clearing the fields drops the timers; audioLevelTask and statsTask stay
                // assigned.
                auxTimer?.cancel()
                auxTimer?.purge()
                auxTimer = null
                statsTimer?.cancel()
                statsTimer?.purge()
                statsTimer = null
            }
            else -> {}
        }
    }

    final override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {
        Logger.info("id=$connectionId newState=$state")
    }

    final override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        when (newState) {
            PeerConnection.IceConnectionState.CONNECTED -> {
                Logger.info("ICE connection CONNECTED. connectionId=$connectionId")
                // An empty string means nothing is pending. Clearing it after sending keeps a
                // later CONNECTED, for example after DISCONNECTED, from sending the same message
                // twice.
                if (pendingSdp.isNotEmpty()) {
                    sendMessage(pendingSdp)
                    pendingSdp = ""
                }
            }
            PeerConnection.IceConnectionState.DISCONNECTED -> {
                Logger.info("ICE connection DISCONNECTED. connectionId=$connectionId")
            }
            PeerConnection.IceConnectionState.FAILED -> {
                Logger.error("ICE connection failed. connectionId=$connectionId")
            }
            PeerConnection.IceConnectionState.NEW -> {
                Logger.info("ICE connection NEW. connectionId=$connectionId")
            }
            PeerConnection.IceConnectionState.CHECKING -> {
                Logger.info("ICE connection CHECKING. connectionId=$connectionId")
            }
            PeerConnection.IceConnectionState.COMPLETED -> {
                Logger.info("ICE connection COMPLETED. connectionId=$connectionId")
            }
            PeerConnection.IceConnectionState.CLOSED -> {
                Logger.info("ICE connection CLOSED. connectionId=$connectionId")
            }
            else -> Logger.debug("ICE connection $newState. connectionId=$connectionId")
        }
    }

    final override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Logger.info("id=$connectionId receiving=${receiving}")
    }
    //endregion

    // Removes the first sender whose track is of the given kind.
    fun removeTracksOfKind(kind: String?) {
        try {
            val sendersIterator = peerConnection?.senders?.iterator()
            if (sendersIterator != null) {
                while (sendersIterator.hasNext()) {
                    val sender = sendersIterator.next()
                    // The comparison uses ==, so a null kind matches the first sender whose track
                    // is missing or has no kind.
                    if (sender?.track()?.kind() == kind) {
                        peerConnection?.removeTrack(sender)
                        // Stops after the first match, so at most one sender is removed per call.
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are printed and not rethrown; the caller cannot tell whether a track was
            // removed.
            e.printStackTrace()
        }
    }

    // Starts polling the audio level every 200 ms unless polling is already running.
    fun startStatsPolling(statsCallback: StatsCallback) {
        // Either field being set ends the call, so a second call is ignored even when it passes a
        // different callback.
        if (audioLevelTask != null || statsTimer != null) {
            return
        }
        audioLevelTask = AudioLevelTask(statsCallback)
        statsTimer = Timer("RTCPeerConnectionStatsThread$connectionId")
        // A delay of 0 runs the first poll at once, then every 200 ms on the timer's own thread.
        statsTimer?.schedule(audioLevelTask, 0, 200L)
    }

    /**
     * Polls the same way as AudioLevelTask but builds a JSON report with ReportBuilder and hands
     * jsonStats to the peer's statsListener; isOffer is true only when the peer is an OfferPeer.
     */
    inner class StatsTask : TimerTask() {
        override fun run() {
            try {
                // In any state other than CONNECTED the tick does nothing and the task keeps its
                // schedule.
                if (peerConnection?.connectionState() == PeerConnection.PeerConnectionState.CONNECTED) {
                    peerConnection?.getStats {
                        reportStats(this@PeerBase, it)
                    }
                }
            } catch (e: Exception) {
                Logger.error("stats error -> $e")
                // TimerTask.cancel removes only this task; the timer and any other task on it keep
                // running.
                this.cancel()
            }
        }

        private fun reportStats(peer: PeerBase, report: RTCStatsReport?) {
            val isOffer = peer is OfferPeer
            val statsMap = report?.statsMap
            if (statsMap != null) {
                val statsData = ReportBuilder().buildReport(statsMap, peer.connectionId, isOffer)
                // Nothing is reported when buildReport returns null or when no listener is set.
                statsData?.let {
                    peer.statsListener?.onStatsReport(it.jsonStats)
                }
            }
        }
    }

    /**
     * On each tick it computes a level from the stats map with AudioLevelCalculator and invokes
     * levelCallback with it.
     */
    inner class AudioLevelTask(private val levelCallback: StatsCallback) : TimerTask() {
        override fun run() {
            try {
                if (peerConnection?.connectionState() == PeerConnection.PeerConnectionState.CONNECTED) {
                    peerConnection?.getStats {
                        reportAudioLevel(this@PeerBase, this, it)
                    }
                }
            } catch (e: Exception) {
                Logger.error("stats error -> $e")
                this.cancel()
            }
        }

        private fun reportAudioLevel(peer: PeerBase, task: AudioLevelTask, report: RTCStatsReport?) {
            val isOffer = peer is OfferPeer
            val statsMap = report?.statsMap
            if (statsMap != null) {
                val audioLevel = AudioLevelCalculator().computeAudioLevel(statsMap, isOffer)
                task.levelCallback.invoke(audioLevel)
                // Logs every computed level, which at the 200 ms period is five lines per second
                // while connected.
                Log.i("Peer_Audio", "audioLevel=${audioLevel}")
            }
        }
    }

    companion object {
        @JvmStatic
        fun addIceCandidate(peer: PeerBase, iceCandidate: IceCandidate) {
            peer.peerConnection?.addIceCandidate(iceCandidate)
        }
    }
}
