package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.androidtv.sdk.app.R;

/**
 * Recycler view support custom d-pad navigation.
 * <ul>
 * <li>Key right: Move focus next, Last focus view will not move</li>
 * <li>Key left: Move focus previous</li>
 * <li>Request focus to first child item of last row</li>
 * </ul>
 */

public class ContinuousRecyclerView extends RecyclerView {

    private int childCount;

    private int spanCount;

    public ContinuousRecyclerView(Context context) {
        super(context);
    }

    public ContinuousRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContinuousRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout != null) {
            // The layout manager must be a GridLayoutManager, or this cast throws.
            spanCount = ((GridLayoutManager) layout).getSpanCount();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // childCount is captured once per adapter, so items added later are not reflected
            // until setAdapter runs again.
            childCount = adapter.getItemCount();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_UP) {
            // All key releases are dropped, so they never reach children or the parent.
            return false;
        }

        View focusedView = getFocusedChild();

        if (focusedView == null) {
            return super.dispatchKeyEvent(event);
        }
        View nextFocusView;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Every item must carry its position tag; the right key stops at the last item,
                // e.g. position 9 of 10.
                int position = Integer.valueOf(focusedView.getTag(R.string.key_cs_list_item_position).toString());
                if (position == childCount - 1) {
                    return true;
                }
                nextFocusView = FocusFinder.getInstance().findNextFocus(ContinuousRecyclerView.this, focusedView,
                        View.FOCUS_RIGHT);
                if (nextFocusView != null) {
                    nextFocusView.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                nextFocusView = FocusFinder.getInstance().findNextFocus(ContinuousRecyclerView.this, focusedView,
                        View.FOCUS_LEFT);
                if (nextFocusView != null) {
                    nextFocusView.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                focusedView.performClick();
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }

    }

    /**
     * Request focus for the next view in the specified direction.
     *
     * @param focusedView focus view
     * @param direction   the direction to look
     * @return whether a next view got the focus
     */
    public boolean requestNextFocus(View focusedView, int direction) {
        View nextFocusView = null;
        // Positions are used directly as child indexes, so all items must be attached children.
        int position = Integer.valueOf(focusedView.getTag(R.string.key_cs_list_item_position).toString());
        switch (direction) {
            case View.FOCUS_UP:
                if (position >= spanCount) {
                    nextFocusView = getChildAt(position - spanCount);
                }
                break;
            case View.FOCUS_DOWN:
                if (childCount < spanCount) {
                    return false;
                }
                // Positions in the last, possibly partial, row return false, e.g. 10 items in 4
                // spans gives 8, so 8 and 9.
                if (position >= (childCount - 1) / spanCount * spanCount) {
                    return false;
                }
                int pos = position + spanCount;
                if (position < childCount) {
                    // A move past the end clamps to the last item, e.g. 7 items, 3 spans, position
                    // 5 goes to 6.
                    pos = pos >= childCount ? childCount - 1 : pos;
                    nextFocusView = getChildAt(pos);
                }
                break;
        }

        if (nextFocusView != null) {
            nextFocusView.requestFocus();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Request first view focus in last row.
     */
    public void requestFirstViewFocusInLastRow() {
        // First item of the last row: 10 items in 4 spans gives index 8; 8 items in 4 spans gives
        // index 4.
        getChildAt((childCount - 1) / spanCount * spanCount).requestFocus();
    }

}
