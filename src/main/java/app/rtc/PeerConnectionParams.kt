/*
 * Holds the settings for a peer connection: video size, frame rate, start bitrates and codecs,
 * audio-processing switches, an Android Context, and two mutable flags for camera and microphone
 * availability. Every field defaults to zero, null or false, except the two availability flags,
 * which default to true. Because isCamAvailable and isMicAvailable are vars inside a data class,
 * changing them changes equals and hashCode, so an instance should not change while it is a key in
 * a hashed collection.
 */
package app.rtc

import android.content.Context

data class PeerConnectionParams(
    val loopback: Boolean = false,
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    val videoFps: Int = 0,
    val videoStartBitrate: Int = 0,
    val videoCodec: String? = null,
    val videoCodecHwAcceleration: Boolean = false,
    val audioStartBitrate: Int = 0,
    val audioCodec: String? = null,
    val noAudioProcessing: Boolean = false,
    val disableBuiltInAec: Boolean = false,
    val disableBuiltInAgc: Boolean = false,
    val disableBuiltInNs: Boolean = false,
    val disableWebRtcAgcAndHpf: Boolean = false,
    val enableRtcEventLog: Boolean = false,
    val context: Context? = null,
    var isCamAvailable: Boolean = true,
    var isMicAvailable: Boolean = true
    ) {

    /**
     * Replaces the generated data-class text: the label reads PeerConnectionParameters, the AEC,
     * AGC, NS and AGCAndHPF names are upper-case, and the Context is printed through its own
     * toString.
     */
    override fun toString(): String {
        val buffer = StringBuilder()
        buffer.apply {
            append("PeerConnectionParameters(")
            append("loopback=$loopback, ")
            append("videoWidth=$videoWidth, ")
            append("videoHeight=$videoHeight, ")
            append("videoFps=$videoFps, ")
            append("videoStartBitrate=$videoStartBitrate, ")
            append("videoCodec=$videoCodec, ")
            append("videoCodecHwAcceleration=$videoCodecHwAcceleration, ")
            append("audioStartBitrate=$audioStartBitrate, ")
            append("audioCodec=$audioCodec, ")
            append("noAudioProcessing=$noAudioProcessing, ")
            append("disableBuiltInAEC=$disableBuiltInAec, ")
            append("disableBuiltInAGC=$disableBuiltInAgc, ")
            append("disableBuiltInNS=$disableBuiltInNs, ")
            append("disableWebRtcAGCAndHPF=$disableWebRtcAgcAndHpf, ")
            append("enableRtcEventLog=$enableRtcEventLog, ")
            append("context=$context, ")
            append("isCamAvailable=$isCamAvailable, ")
            append("isMicAvailable=$isMicAvailable")
            append(")")
        }
        return buffer.toString()
    }
}
