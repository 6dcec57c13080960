/*
 * Adds nothing to OverlayGlView: it is the same watermark layer under another class name.
 */
package com.telvanex.voplayer;

import android.content.Context;

/**
 * Watermark layer of the video view under the name an older view version gives it (see
 * OverlayGlView).
 */
class DrmSession extends OverlayGlView {

    DrmSession(Context context) {
        super(context);
    }
}
