/*
 * Shows WebRTC video on a SurfaceView, with init taking only the EGL context.
 */
package com.wt.sdk

import android.content.Context
import android.util.AttributeSet
import org.webrtc.EglBase
import org.webrtc.SurfaceViewRenderer

class VideoRenderer(context: Context?, attrs: AttributeSet) : SurfaceViewRenderer(context, attrs) {

    /**
     * Clearing the image also releases the renderer.
     */
    override fun clearImage() {
        super.clearImage()
        super.release()
    }

    fun init(eglBaseContext: EglBase.Context){
        super.init(eglBaseContext, null)
    }
}
