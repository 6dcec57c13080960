/*
 * Extends GLSurfaceView with a render texture slot and a callback that fires when the view leaves
 * its window. mRenderTexture has no setter in this class and is reset to null on detach. After
 * that, the registered listener, if any, is told the renderer is gone.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

/**
 * OpenGL video view: the engine renders into a texture that this view draws.
 */
public class VOSurfaceViewOpenGL extends GLSurfaceView {

    /** The texture the engine renders into. */
    public static class RenderTexture {
        public final SurfaceTexture surfaceTexture;

        public RenderTexture(SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;
        }
    }

    public interface OnRendererDeletedListener {
        void onRendererDeleted();
    }

    private RenderTexture mRenderTexture = null;
    /**
     * Holds one listener: a second call replaces the first, and null unregisters it.
     */
    private OnRendererDeletedListener mListener = null;

    public VOSurfaceViewOpenGL(Context context) {
        super(context);
    }

    public RenderTexture getRenderTexture() {
        return mRenderTexture;
    }

    public void setOnRendererDeletedListener(OnRendererDeletedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The GL context goes with the window, and the texture with it.
        mRenderTexture = null;
        // The listener runs after the texture reference is cleared, so getRenderTexture already
        // returns null inside the callback.
        if (mListener != null) {
            mListener.onRendererDeleted();
        }
    }
}
