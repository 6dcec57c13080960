/*
 * A plain ImageView that shows the watermark image.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.widget.ImageView;

/**
 * The watermark layer of the video view. It lies right over the video, covers it and stays
 * visible: the player's surface check looks for exactly one such layer.
 */
class OverlayGlView extends ImageView {

    OverlayGlView(Context context) {
        super(context);
        // FIT_CENTER scales the image to fit the view, keeps its aspect ratio and centres it.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
