/*
 * Smooth scroller that snaps vertically to the start, putting the target item at the top edge.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopScroller extends LinearSmoothScroller {

    public TopScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
