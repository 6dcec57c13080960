package com.telvanex.voplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Computes the padding that keeps the video's aspect ratio inside the surface, but does not apply
 * it; callers read the offsets through the getters.
 */
class AspectRatioSurfaceView extends SurfaceView {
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

    protected AspectRatioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getBottomOffset() {
        return bottomOffset;
    }

    protected void setPixelRatio(float r) {
        pixelRatio = r;
    }

    /**
     * Re-runs the layout with the last video size; it returns early until a positive video size
     * has been set.
     */
    protected void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        updateLayout(scalingMode, videoWidth, videoHeight);
    }

    /**
     * A negative scaling mode keeps the previous mode. Width is scaled by the pixel ratio before
     * comparing aspect ratios.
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

        switch (scalingMode)
        {
            // for any other scaling mode there are no offsets, so the video
            // will occupy the full surface area
            default:
                leftOffsetMax = 0;
                topOffsetMax = 0;
                bottomOffsetMax = 0;
                rightOffsetMax = 0;

                // All values are zero here, so the crossed assignments have no effect.
                topOffset = leftOffsetMax;
                bottomOffset = topOffsetMax;
                leftOffset =  bottomOffsetMax;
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
                    // For example, a 1280x720 video in a 1000x1000 view gives 1000-562 = 438, so
                    // the top and bottom offsets are 219 each.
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
                    // The pixel ratio is applied to the width only: a 640x480 video at ratio 1.0
                    // in 1920x1080 gives a width of 1440 and margins of 240.
                    final int scaledWidth = h2 / videoHeight;
                    final int margin = (surfaceWidth - scaledWidth) / 2;
                    leftOffsetMax = (margin);
                    rightOffsetMax = (margin);
                }
                else {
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

    /**
     * Makes the surface size follow the view layout again.
     */
    protected void refreshSurfaceSize() {
        if (null != getHolder()) {
            getHolder().setSizeFromLayout();
        }
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
