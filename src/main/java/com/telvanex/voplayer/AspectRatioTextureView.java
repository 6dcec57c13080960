package com.telvanex.voplayer;

import android.content.Context;
import android.view.TextureView;

/**
 * Same layout rules as AspectRatioSurfaceView, but here the offsets are also applied as view
 * padding.
 */
class AspectRatioTextureView extends TextureView {
    // these attributes hold dimension of the Surface View
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    // these attributes hold size of the surfaces padding (top,bottom,left,right)
    private int bottomOffset = 0;
    private int topOffset = 0;
    private int leftOffset = 0;
    private int rightOffset = 0;

    // these attributes hold video dimension
    private int videoWidth = -1;
    private int videoHeight = -1;

    private float pixelRatio = 1.0f;
    private int scalingMode = 0;

    protected AspectRatioTextureView(Context context) {
        super(context);
        // Detach the surface texture from its OpenGL context
        if (getSurfaceTexture() != null) {
            getSurfaceTexture().detachFromGLContext();
        }
    }

    protected int getBottomOffset() {
        return bottomOffset;
    }

    protected void setPixelRatio(float r) {
        pixelRatio = r;
    }

    protected void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        updateLayout(scalingMode, videoWidth, videoHeight);
    }

    /**
     * A negative scaling mode keeps the previous mode. Returns early, without touching the
     * padding, unless the video size is positive.
     */
    protected void updateLayout(int sm, int tempWidth, int tempHeight) {
        // if none of the size hasn't been set leave
        if (tempWidth <= 0 || tempHeight <= 0) {
            return;
        }
        // only take the scaling mode when a valid one is given
        if (sm >= 0) {
            scalingMode = sm;
        }

        videoWidth = tempWidth;
        videoHeight = tempHeight;

        final int videoWidthCorrected = (int) (videoWidth * pixelRatio);
        final int videoHeightCorrected = videoHeight;

        int leftOffsetMax = 0;
        int topOffsetMax = 0;
        int rightOffsetMax = 0;
        int bottomOffsetMax = 0;

        switch (scalingMode) {
            // for any other scaling mode there are no offsets, so the video
            // will occupy the full surface area
            default:
                leftOffsetMax = 0;
                topOffsetMax = 0;
                bottomOffsetMax = 0;
                rightOffsetMax = 0;

                topOffset = leftOffsetMax;
                bottomOffset = topOffsetMax;
                leftOffset = bottomOffsetMax;
                rightOffset = rightOffsetMax;
                break;
            // if scaling mode is this that means we will have to downscale or
            // upscale the video
            case 2:
                // retrieving the view dimension
                final int viewWidth = surfaceWidth;
                final int viewHeight = surfaceHeight;
                // checking whether the video is wider than the view
                if (videoWidthCorrected * viewHeight > viewWidth * videoHeightCorrected) {
                    // computing by how much we have to reduce X dimension of the video
                    final int xRatio = (int) (viewWidth - (double) viewHeight * videoWidthCorrected / videoHeightCorrected);
                    leftOffsetMax = xRatio / 2;
                    topOffsetMax = 0;
                    rightOffsetMax = leftOffsetMax;
                    bottomOffsetMax = topOffsetMax;

                    topOffset = topOffsetMax;
                    bottomOffset = bottomOffsetMax;
                    leftOffset = leftOffsetMax;
                    rightOffset = rightOffsetMax;
                } else {
                    leftOffsetMax = 0;
                    leftOffset = leftOffsetMax;
                    rightOffset = leftOffsetMax;

                    // computing by how much we have to reduce Y dimension of the video
                    final int yRatio = (int) (viewHeight - (double) viewWidth * videoHeightCorrected
                            / videoWidthCorrected);
                    topOffsetMax = yRatio / 2;
                    bottomOffsetMax = topOffsetMax;

                    topOffset = topOffsetMax;
                    bottomOffset = bottomOffsetMax;
                }

                break;
            case 0:
                int h1 = surfaceWidth * videoHeight;
                int h2 = videoWidthCorrected * surfaceHeight;
                if (h1 > h2) {
                    // Let video size match the surface height and pad the left-right parts
                    topOffsetMax = 0;
                    bottomOffsetMax = 0;
                    // For example, a 640x480 video in 1920x1080 gives a width of 1440 and left and
                    // right margins of 240.
                    final int scaledWidth = h2 / videoHeight;
                    final int margin = (surfaceWidth - scaledWidth) / 2;
                    leftOffsetMax = (margin);
                    rightOffsetMax = (margin);
                } else {
                    // Let video size match the surface width and pad the top-bottom parts
                    leftOffsetMax = 0;
                    rightOffsetMax = 0;
                    final int scaledHeight = h1 / videoWidthCorrected;
                    final int margin = (surfaceHeight - scaledHeight) / 2;
                    topOffsetMax = (margin);
                    bottomOffsetMax = (margin);
                }

                leftOffset = leftOffsetMax;
                topOffset = topOffsetMax;
                rightOffset = rightOffsetMax;
                bottomOffset = bottomOffsetMax;

                break;
        }

        // Padding runs on every successful layout, including the default mode, where it resets all
        // sides to 0.
        setPadding(leftOffset, topOffset, rightOffset, bottomOffset);
    }

    protected int getLeftOffset() {
        return leftOffset;
    }

    protected int getRightOffset() {
        return rightOffset;
    }

    protected int getTopOffset() {
        return topOffset;
    }

}
