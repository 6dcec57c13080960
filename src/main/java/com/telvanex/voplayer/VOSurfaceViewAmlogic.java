/*
 * Plain SurfaceView subclass with only a context constructor; it adds no behaviour of its own.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Video surface of Amlogic devices, which play through their own video layer.
 */
public class VOSurfaceViewAmlogic extends SurfaceView {

    public VOSurfaceViewAmlogic(Context context) {
        super(context);
    }
}
