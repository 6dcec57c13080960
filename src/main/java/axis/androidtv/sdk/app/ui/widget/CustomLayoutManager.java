package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that scrolls with one reused CustomSmoothScroller.
 */
public class CustomLayoutManager extends LinearLayoutManager {
    private CustomSmoothScroller smoothScroller;

    public CustomLayoutManager(Context context) {
        super(context);
        smoothScroller = new CustomSmoothScroller(context);
    }

    /**
     * The locDown flag is set before the target so the scroller uses it for this scroll.
     */
    public void smoothScrollToPosition(int position, boolean locDown) {
        smoothScroller.setLocDown(locDown);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Smoothly scroll to the specified adapter position.
     *
     * @param recyclerView The RecyclerView to which this layout manager is attached
     * @param state        Current State of RecyclerView
     * @param position     Scroll to this adapter position
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
    }
}
