/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a scroller that lines up centres instead
 * of snapping to the nearest edge; all other layout behaviour is inherited.
 */
package com.obmemex.nowtv.nmaf.ui.channelList;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scroll stops with the target row in the middle of the list,
 * so the playing channel sits in the centre when the list opens.
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // snapPreference is ignored. Example: the list box is 0..1000 and the row is 700..800,
            // which gives 500 − 750 = −250, so the row moves 250 px toward the start.
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // the row's centre onto the list's centre
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
