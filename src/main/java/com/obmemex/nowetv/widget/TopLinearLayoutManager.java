/*
 * Linear layout manager whose smooth scrolls use TopScroller, so a vertical smooth scroll to a
 * position ends with that item aligned to the top edge instead of the nearest edge.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TopLinearLayoutManager extends LinearLayoutManager {

    /**
     * Kept to build a new scroller for each smooth scroll.
     */
    private Context context;

    public TopLinearLayoutManager(Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        TopScroller scroller = new TopScroller(context);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}
