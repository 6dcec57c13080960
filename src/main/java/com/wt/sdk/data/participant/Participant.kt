/*
 * Base model for a call participant, holding identity and role flags, media state, a PeerBase
 * connection and an optional video renderer. Subclasses implement the media toggles and
 * per-renderer disposal. This class attaches renderers to the right video track and runs a
 * periodic stats poll. Stats reports are posted to the main thread for the registered listener.
 * update copies another participant's fields in, taking its peer connection once that connection
 * has an underlying connection.
 */
package com.wt.sdk.data.participant

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import com.wt.sdk.StringBuilders
import com.wt.sdk.VideoRenderer
import com.wt.sdk.params.MediaConfiguration
import org.json.JSONObject
import app.rtc.PeerBase
import rtc.StatsReportListener
import java.util.Timer

abstract class Participant(
    var id: String = "",
    var participantType: ParticipantType = ParticipantType.FULL_PARTICIPANT,
    var oldParticipantId: String = "",
    var name: String = "",
    var isSynchronizer: Boolean = false,
    var isBroadcaster: Boolean = false,
    var isViewer: Boolean = false,
    var networkState: Any? = null,
    var timestamp: Long = 0,
    var isProgressReconnection: Boolean = false,
    var isConnectionLost: Boolean = false,
    var isAudioEnabled: Boolean = true,
    var isVideoEnabled: Boolean = true,
    var peerConnection: PeerBase? = null,
    var isStreamAudio: Boolean = true,
    var isStreamVideo: Boolean = true,
    private var renderer: VideoRenderer? = null
) {
    var mRemoteParticipantSpeakerListener: OnRemoteParticipantSpeakerListener? = null

    private var mStatsListener: OnParticipantStatsListener? = null
    /**
     * Bound to the main looper, so stats reports reach the listener on the main thread whatever
     * thread reports them.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Cancels, purges and clears the stats timer, so a later enableStats can schedule a new one,
     * then hands the current renderer to the subclass dispose.
     */
    fun dispose() {
        peerConnection?.auxTimer?.cancel()
        peerConnection?.auxTimer?.purge()
        peerConnection?.auxTimer = null
        dispose(renderer)
    }

    abstract fun disableAudio()

    abstract fun enableAudio()

    abstract fun disableVideo()

    abstract fun enableVideo()

    abstract fun setVolumeLevel(level: Int)

    abstract fun enableRemoteAudioSpeaker()

    abstract fun dispose(renderer: VideoRenderer?)

    /**
     * Returns without registering anything unless both the PeerBase and its underlying connection
     * exist. Each call replaces the stats listener, but the task and timer are created only when
     * neither exists, so repeated calls do not stack timers.
     */
    fun enableStats() {
        if (peerConnection == null || peerConnection?.peerConnection == null) {
            return
        }
        peerConnection?.run {
            setStatsListener(object : StatsReportListener {
                override fun onStatsReport(stats: JSONObject) {
                    mHandler.post {
                        mStatsListener?.run { onStats(stats, this@Participant) }
                    }
                }
            })

            // Start the periodic stats task once per peer connection
            if (statsTask == null && auxTimer == null) {
                statsTask = StatsTask()
                // The timer thread name is the fixed prefix followed by the connection id.
                auxTimer = Timer(StringBuilders.create("RTCPeerConnectionStatsThread").append(this.connectionId).toString())
                // The first run is immediate, then one runs every 1000 ms.
                auxTimer?.schedule(statsTask, 0, 1000)
            }
        }
    }

    /**
     * Changes only the renderer's background colour: black here, transparent in showRender.
     */
    fun hideRender() {
        renderer?.run { setBackground(ColorDrawable(Color.BLACK)) }
    }

    fun showRender() {
        renderer?.run { setBackground(ColorDrawable(Color.TRANSPARENT)) }
    }

    fun setParticipantStatsListener(listener: OnParticipantStatsListener) {
        mStatsListener = listener
    }

    fun setRemoteParticipantSpeakerListener(listener: OnRemoteParticipantSpeakerListener) {
        mRemoteParticipantSpeakerListener = listener
    }

    /**
     * The previous renderer goes through the subclass dispose before the new one is initialised
     * and attached to a track.
     */
    fun setRenderer(videoRenderer: VideoRenderer) {
        dispose(renderer)
        renderer = videoRenderer
        updateRenderer()
    }

    /**
     * Initialises the renderer with the shared EGL context. On failure it releases the renderer
     * and retries once, and a second failure propagates. Local participants get a mirrored view
     * fed by the local video track; others are fed by the remote video track.
     */
    fun updateRenderer() {
        if (renderer != null) {
            if (renderer != null) {
                try {
                    renderer!!.init(MediaConfiguration.rootEglBase.eglBaseContext)
                } catch (error: Exception) {
                    // Initialization failed: release the renderer and initialize it again
                    renderer?.release()
                    renderer?.init(MediaConfiguration.rootEglBase.eglBaseContext)
                }
            }

            if (this is LocalParticipant) {
                renderer?.setMirror(true)
                peerConnection?.findLocalVideoTrack()?.addSink(renderer)
            } else peerConnection?.findVideoTrack()?.addSink(renderer)
        }
    }

    override fun toString(): String {
        return "Participant(" +
                "id='" + id + '\'' +
                ", participantType=" + participantType +
                ", oldParticipantId='" + oldParticipantId + '\'' +
                ", name='" + name + '\'' +
                ", isSynchronizer=" + isSynchronizer +
                ", isBroadcaster=" + isBroadcaster +
                ", isViewer=" + isViewer +
                ", networkState=" + networkState +
                ", timestamp=" + timestamp +
                ", isProgressReconnection=" + isProgressReconnection +
                ", isConnectionLost=" + isConnectionLost +
                ", isAudioEnabled=" + isAudioEnabled +
                ", isVideoEnabled=" + isVideoEnabled +
                ", peerConnection=" + peerConnection +
                ", isStreamAudio=" + isStreamAudio +
                ", isStreamVideo=" + isStreamVideo +
                ", videoRenderer=" + renderer +
                ')'
    }

    /**
     * Copies identity, role, network and media flags. isProgressReconnection, the stream flags and
     * the renderer stay unchanged, and isConnectionLost is reset in every case.
     */
    fun update(participant: Participant) {
        id = participant.id
        participantType = participant.participantType
        oldParticipantId = participant.oldParticipantId
        name = participant.name
        isSynchronizer = participant.isSynchronizer
        isBroadcaster = participant.isBroadcaster
        isViewer = participant.isViewer
        networkState = participant.networkState
        timestamp = participant.timestamp
        isAudioEnabled = participant.isAudioEnabled
        isVideoEnabled = participant.isVideoEnabled

        // Take over the other participant's peer connection when it is established
        if (participant.peerConnection?.getPeerConnection() != null) {
            // start() is called on the outgoing connection just before the reference is replaced
            // by the incoming one.
            peerConnection?.start()
            peerConnection = null
            this.peerConnection = participant.peerConnection
        }

        isConnectionLost = false
    }
}
