/*
 * Controls a remote participant's media through its peerConnection by enabling or disabling the
 * audio and video tracks it finds and setting playback volume. It also turns polled sound levels
 * into start and stop speaking callbacks. Each sound sample is posted to the main looper and then
 * compared with volumeLevel × THRESHOLD, so listener callbacks run on the main thread. The
 * isAudioEnabled and isVideoEnabled flags change even when no connection or track exists.
 */
package webrtc.remote

import android.os.Handler
import android.os.Looper
import com.wt.sdk.VideoRenderer
import com.wt.sdk.data.participant.Participant
import com.wt.sdk.data.participant.ParticipantType

class RemoteParticipant() : Participant() {
    @JvmField
    var volumeLevel = 5
    override fun enableRemoteAudioSpeaker() {
        // Polling starts only when both the wrapper and its inner peerConnection exist; otherwise
        // no speaking callbacks are ever sent.
        if(peerConnection != null && peerConnection?.peerConnection!=null) {
            peerConnection?.startStatsPolling { soundLevel: Double ->
                postSpeakingLevel(soundLevel)
            }
        }
    }
    private fun postSpeakingLevel(soundLevel: Double) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            dispatchSpeakingState(soundLevel, this@RemoteParticipant)
        }
    }
    // Speaking is reported while the sound level exceeds the volume level scaled by THRESHOLD.
    private fun dispatchSpeakingState(soundLevel: Double, participant: RemoteParticipant) {
        // With volumeLevel 5 the cutoff is 0.15, so a level of 0.2 fires start and 0.1 fires stop.
        // One callback fires per sample, so stop repeats while the participant is silent.
        if (soundLevel > participant.volumeLevel * THRESHOLD) {
            participant.mRemoteParticipantSpeakerListener?.onRemoteParticipantStartSpeaking()
        } else {
            participant.mRemoteParticipantSpeakerListener?.onRemoteParticipantStopSpeaking()
        }
    }
    override fun disableAudio() {
        isAudioEnabled = false
        val audioTrack = peerConnection?.findAudioTrack()
        audioTrack?.setEnabled(isAudioEnabled)

    }

    override fun disableVideo() {
        isVideoEnabled = false
        val videoTrack = peerConnection?.findVideoTrack()
        videoTrack?.setEnabled(isVideoEnabled)
        hideRender()
    }

    override fun dispose(renderer:VideoRenderer?) {
        // A null renderer does nothing. Without a video track the sink removal is skipped, but the
        // renderer is still released.
        renderer?.let{
            peerConnection?.findVideoTrack()?.let {
                it.removeSink(renderer)
            }
           renderer.release()
        }
    }

    override fun enableAudio() {
        isAudioEnabled = true
        val audioTrack = peerConnection?.findAudioTrack()
        audioTrack?.setEnabled(isAudioEnabled)
    }

    override fun enableVideo() {
        isVideoEnabled = true
        val videoTrack = peerConnection?.findVideoTrack()
        videoTrack?.setEnabled(isVideoEnabled)
        showRender()
    }

    fun setParticipantType(participantType: ParticipantType) {
        peerConnection?.onParticipantStateChanged(participantType)
    }
    override fun setVolumeLevel(level: Int) {
        // Negative levels become 0 and levels 0–9 are kept. Levels of 10 or more leave volumeLevel
        // unchanged, so setVolumeLevel(12) after the default keeps 5. The resulting value is then
        // applied to the audio track, and the renderer is updated either way.
        if (level < 0) {
            volumeLevel = 0
        } else if (level < 10) {
            volumeLevel = level
        }
        peerConnection?.let{
            it.findAudioTrack()?.let{
                audioTrack -> audioTrack.setVolume(volumeLevel.toDouble())
            }
        }
        updateRenderer()
    }

    companion object {
        private const val THRESHOLD = 0.03
    }
}
