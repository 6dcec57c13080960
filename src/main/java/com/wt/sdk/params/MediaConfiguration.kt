/*
 * Holds process-wide media settings in a singleton: renderer, codecs, bandwidth, capture size and
 * frame rate, camera side and local track flags. Other code reads these values when it needs them;
 * for example startLocalMediaStream in the diagnostic API derives its muted flags from the two
 * track flags, so a change affects only later calls.
 */
package com.wt.sdk.params

import org.webrtc.EglBase

object MediaConfiguration {
     /**
      * Created on first access, then shared by every user of this object.
      */
     val rootEglBase: EglBase by lazy { EglBase.create() }

    var mRendererType = RendererType.NATIVE
    var mAudioCodec = AudioCodec.ISAC

    var mAudioBandwidth = 0
    var mVideoBandwidth = 0

     var mWidthFrame = 240
     var mHeightFrame = 320
     var mFrameRate = 20

     var mCameraPosition = CameraPosition.FRONT

    var videoCodecs = mutableSetOf<String>()

     var isLocalAudioTrackEnabled = true
        set(value) {
            field = value
        }

     var isLocalVideoTrackEnabled = true
        set(value) {
            field = value
        }

    /**
     * Non-positive values keep the previous size: setVideoResolution(0, 480) leaves width at 240
     * and sets height to 480.
     */
    fun setVideoResolution(width: Int, height: Int) {
        mWidthFrame = if (width <= 0) mWidthFrame else width
        mHeightFrame = if (height <= 0) mHeightFrame else height
    }

    fun setFrameRate(rate: Int) {
        mFrameRate = if (rate <= 0) mFrameRate else rate
    }

    enum class RendererType {
        NATIVE, OPENGLES
    }

    enum class AudioCodec {
        OPUS, ISAC
    }

    enum class CameraPosition {
        ANY, BACK, FRONT
    }

    enum class MediaType {
        AUDIO, VIDEO, AUDIO_AND_VIDEO
    }

    enum class MediaState {
        ENABLED, DISABLED
    }

    /**
     * Restores the listed settings and turns both local tracks back on; videoCodecs is left as it
     * is.
     */
    fun reset() {
        mRendererType = RendererType.NATIVE
        mAudioCodec = AudioCodec.ISAC
        mAudioBandwidth = 0
        mVideoBandwidth = 0
        mWidthFrame = 240
        mHeightFrame = 320
        mFrameRate = 24
        mCameraPosition = CameraPosition.FRONT
        resetLocalAudioVideoState()
    }

    fun resetLocalAudioVideoState() {
        isLocalAudioTrackEnabled = true
        isLocalVideoTrackEnabled = true
    }
}
