/*
 * Logs each audio track failure that the WebRTC audio device module reports as an error, prefixed
 * with the callback's name. The start failure also includes its error code.
 */
package app.rtc

import app.log.Logger2
import org.webrtc.audio.JavaAudioDeviceModule

class AudioTrackErrorLogger: JavaAudioDeviceModule.AudioTrackErrorCallback{
    override fun onWebRtcAudioTrackInitError(errorMessage: String) {
       Logger2.logError("onWebRtcAudioTrackInitError: $errorMessage")
    }

    override fun onWebRtcAudioTrackStartError(
        errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode,
        errorMessage: String
    ) {
        Logger2.logError(
            "onWebRtcAudioTrackStartError: $errorCode. $errorMessage"
        )
    }

    override fun onWebRtcAudioTrackError(errorMessage: String) {
        Logger2.logError( "onWebRtcAudioTrackError: $errorMessage")
    }

}
