/*
 * Declares a VOSurfaceView subclass for the TV input overlay; both constructors only pass their
 * arguments on to VOSurfaceView and add no state or behaviour.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Overlay of a TV input (TIF) session: the player's subtitles and overlays over video that the
 * TV input draws itself.
 */
public class VOTIFVideoOverlayView extends VOSurfaceView {

    public VOTIFVideoOverlayView(Context context) {
        super(context);
    }

    public VOTIFVideoOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
