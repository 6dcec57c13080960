/*
 * Handles media controls for the local participant. Each enable or disable call sets the inherited
 * flag and sets the peer connection's local track to match. It then copies the state into the
 * global MediaConfiguration flags and reports the change through onMediaStateChanged. Video calls
 * also start or stop the capturer and switch the renderer background. Volume is clamped before it
 * reaches the audio track.
 */
package com.wt.sdk.data.participant

import com.wt.sdk.VideoRenderer
import com.wt.sdk.params.MediaConfiguration
import app.rtc.AudioCapturerHandle
import app.rtc.CaptureControl

class LocalParticipant(private val audioCapturer: AudioCapturerHandle,
                       private val videoCapturer: CaptureControl) : Participant() {

    /**
     * Does nothing for the local participant.
     */
    override fun enableRemoteAudioSpeaker() {}

    override fun disableAudio() {
        isAudioEnabled = false
        peerConnection?.audioTrack?.run { setEnabled(isAudioEnabled) }
        MediaConfiguration.localAudioTrackEnabled = isAudioEnabled

        peerConnection?.onMediaStateChanged(MediaConfiguration.MediaType.AUDIO, MediaConfiguration.MediaState.DISABLED)
    }

    override fun enableAudio() {
        isAudioEnabled = true
        peerConnection?.audioTrack?.run { setEnabled(isAudioEnabled) }
        MediaConfiguration.localAudioTrackEnabled = isAudioEnabled

        peerConnection?.onMediaStateChanged(MediaConfiguration.MediaType.AUDIO, MediaConfiguration.MediaState.ENABLED)
    }

    override fun disableVideo() {
        isVideoEnabled = false
        peerConnection?.videoTrack?.run { setEnabled(isVideoEnabled) }
        MediaConfiguration.localVideoTrackEnabled = isVideoEnabled

        peerConnection?.onMediaStateChanged(MediaConfiguration.MediaType.VIDEO, MediaConfiguration.MediaState.DISABLED)

        // Capture stops only after the track is disabled and the state is reported; hideRender
        // then paints the renderer background black.
        videoCapturer.stopCapture()
        hideRender()
    }

    override fun enableVideo() {
        isVideoEnabled = true
        peerConnection?.videoTrack?.run { setEnabled(isVideoEnabled) }
        MediaConfiguration.localVideoTrackEnabled = isVideoEnabled

        peerConnection?.onMediaStateChanged(MediaConfiguration.MediaType.VIDEO, MediaConfiguration.MediaState.ENABLED)

        // Order mirrors disableVideo: the track is enabled and the state reported before capture
        // restarts and the background turns transparent.
        videoCapturer.startCapture()
        showRender()
    }

    override fun setVolumeLevel(level: Int) {
        var level = level
        // Clamps the level to 0..10, so -3 becomes 0, 15 becomes 10 and 7 stays 7; the track
        // receives it as a Double.
        if (level <= 0) level = 0 else if (level > 10) level = 10
        val volume = level
        peerConnection?.audioTrack?.setVolume(volume.toDouble())
    }

    /**
     * A null renderer does nothing; otherwise only that renderer is detached from the video track
     * and then released.
     */
    override fun dispose(renderer: VideoRenderer?) {
        renderer?.run {
            peerConnection?.videoTrack?.removeSink(this)
            renderer.release()
        }
    }
}
