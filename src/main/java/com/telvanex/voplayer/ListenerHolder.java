/*
 * It is the same watermark layer as OverlayGlView, with only the class name changed.
 */
package com.telvanex.voplayer;

import android.content.Context;

/**
 * Watermark layer of the video view under the name an older view version gives it (see
 * OverlayGlView).
 */
class ListenerHolder extends OverlayGlView {

    ListenerHolder(Context context) {
        super(context);
    }
}
