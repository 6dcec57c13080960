/*
 * Extends RecyclerView with D-pad focus rules and its own Scroller-driven horizontal scrolling.
 * dispatchKeyEvent first offers each key to an optional interceptor and then picks the next focus
 * for the four arrows. It uses per-row memory when the layout is a vertical grid and FocusFinder
 * otherwise, and tracks the result in focusedView so resetChildFocus can restore it after
 * rebinding. checkAutoAdjust and smoothToCenter start mScroller, and computeScroll turns each
 * scroller step into a scrollBy.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import axis.android.sdk.client.util.objects.functional.Func1;
import axis.androidtv.sdk.app.template.pageentry.RowType;

import java.util.ArrayList;

public class CustomRecycleView extends RecyclerView {
    private final static String TAG = "CustomRecycleView";

    /**
     * Optional key interceptor: when it returns true, the key is consumed before any other
     * handling.
     */
    private Func1<KeyEvent, Boolean> mInterceptLister;

    private Scroller mScroller;
    /**
     * Scroller x at the previous computeScroll step; autoAdjustScroll and smoothToCenter set it to
     * the start x of the scroll they begin.
     */
    private int mLastx = 0;
    //the pixel per mill-second of smooth scroller;
    private float mPxPerMillsec = 0;
    private int mTargetPos;

    private boolean mIsVerticalGrid = false;
    /**
     * For a vertical grid, holds one adapter position per row: the item that focus enters when
     * moving up or down into that row.
     */
    private ArrayList<Integer> mRowFocusRecords;
    private int mRowCount;
    private int mColumnCount;
    private View focusedView;

    public CustomRecycleView(Context context) {
        super(context);
        init(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
    }

    public View getFocusedView() {
        return focusedView;
    }

    public void setFocusedView(View focusedView) {
        this.focusedView = focusedView;
    }

    /**
     * Matches the remembered view's tag against the attached children, because a rebound row may
     * hold a different view for the same item. Without a tag or a match, the first child gets
     * focus.
     */
    public void resetChildFocus() {
        if (focusedView != null && focusedView.getTag() != null) {
            boolean tagNotExist = true;
            for (int i = 0; i < this.getChildCount(); i++) {
                if (focusedView.getTag().equals(this.getChildAt(i).getTag())) {
                    focusedView = this.getChildAt(i);
                    focusedView.requestFocus();
                    tagNotExist = false;
                    break;
                }
            }
            if (tagNotExist) {
                final View firstChild = this.getChildAt(0);
                if (firstChild != null) {
                    firstChild.requestFocus();
                }
            }
        } else {
            final View firstChild = this.getChildAt(0);
            if (firstChild != null) {
                firstChild.requestFocus();
            }
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // True only for a GridLayoutManager laid out vertically; a horizontal grid or a plain list
        // uses FocusFinder alone for up and down.
        mIsVerticalGrid = layout instanceof GridLayoutManager && LinearLayoutManager.VERTICAL
                == ((GridLayoutManager) layout).getOrientation();

    }

    private void initRowColumnCount() {
        if (mIsVerticalGrid) {
            mColumnCount = ((GridLayoutManager) getLayoutManager()).getSpanCount();
            if (mRowFocusRecords == null) {
                mRowFocusRecords = new ArrayList<>();
            }
            // Rows are rounded up: 7 items in 3 columns give 3 rows.
            mRowCount = getLayoutManager().getItemCount() / mColumnCount;
            int col = getLayoutManager().getItemCount() % mColumnCount;
            if (col != 0) {
                mRowCount = mRowCount + 1;
            }
            int mInitialSize = mRowFocusRecords.size();
            // Only rows not yet recorded get a default, the first position in the row, so column
            // choices already saved survive a growing item count. With 3 columns and 7 items the
            // records start as 0, 3, 6.
            for (int i = mInitialSize; i < mRowCount; i++) {
                mRowFocusRecords.add(i, mColumnCount * i);
            }
        }
    }

    /**
     * find the grid next focus item of current focus;
     */
    private View findGridNextFocus(View view, int direction) {
        initRowColumnCount();
        // Returning null makes the caller fall back to FocusFinder; this happens when the layout
        // is not a vertical grid or holds no items.
        if (mRowFocusRecords == null || mRowFocusRecords.size() == 0) {
            return null;
        }
        // Adapter position divided by columns gives the row; the target below is looked up by
        // adapter position among the attached views.
        int curRow = getLayoutManager().getPosition(view) / mColumnCount;
        View targetView = null;
        switch (direction) {
            case FOCUS_DOWN:
                if (curRow == mRowCount - 1) {
                    break;
                }
                // findViewByPosition gives null when the recorded item is not attached, which also
                // leads to the FocusFinder fallback.
                targetView = getLayoutManager().findViewByPosition(mRowFocusRecords.get(curRow + 1));
                break;
            case FOCUS_UP:
                if (curRow == 0) {
                    break;
                }
                targetView = getLayoutManager().findViewByPosition(mRowFocusRecords.get(curRow - 1));
                break;
        }
        return targetView;
    }

    private void setRowFocusRecord(View view) {
        // Saves the focused position as its row's entry. Example: with 3 columns, moving right
        // onto position 4 sets row 1 to 4, so a later up or down into row 1 lands on the middle
        // column.
        if (mIsVerticalGrid && mRowFocusRecords != null && view != null
                && view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            int pos = getLayoutManager().getPosition(view);
            int row = pos / mColumnCount;
            mRowFocusRecords.set(row, pos);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (focused != null && focused.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            int pos = getLayoutManager().getPosition(focused);
            // getChildAt(-1) gives null, so focus does not move further left from the first
            // adapter item; the right end does the same with an index past the attached children.
            if (direction == View.FOCUS_LEFT && pos == 0) {
                return getChildAt(pos - 1);
            } else if (direction == View.FOCUS_RIGHT
                    && pos == getAdapter().getItemCount() - 1) {
                return getChildAt(pos + 1);
            }
            return super.focusSearch(focused, direction);
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller == null) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            // dx is the scroller's step reversed. As the scroller moves from 900 toward 490, dx is
            // positive and scrollBy moves the content left by the same total, 410.
            int dx = mLastx - mScroller.getCurrX();
            scrollBy(dx, 0);
            mLastx = mScroller.getCurrX();
            postInvalidate();
        }
    }

    public void smoothScrollTo(int x, int y, int duration) {
        // Targets are measured from the scroller's final x and y; a zero target means no movement
        // on that axis rather than a move to 0.
        int dx = (x != 0) ? (x - mScroller.getFinalX()) : (0);
        int dy = (y != 0) ? (y - mScroller.getFinalY()) : (0);
        smoothScrollBy(dx, dy, duration);
    }

    public void smoothScrollBy(int dx, int dy, int duration) {
        if (duration > 0) {
            // Each call starts where the previous scroll would end, so calls made in quick
            // succession add up.
            mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy, duration);
        } else {
            mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        }
        this.invalidate();
    }

    public void checkAutoAdjust(int position) {
        final int firstVisible = ((LinearLayoutManager) this.getLayoutManager()).findFirstVisibleItemPosition();
        final int lastVisible = ((LinearLayoutManager) this.getLayoutManager()).findLastVisibleItemPosition();

        // Only a move onto the first two or last two visible items starts an adjustment; other
        // positions leave the scroll alone.
        if (position == firstVisible + 1 || position == firstVisible) {
            leftScrollBy(position, firstVisible);
        } else if (position == lastVisible - 1 || position == lastVisible) {
            rightScrollBy(position, lastVisible);
        }
    }

    private void leftScrollBy(int position, int firstVisible) {
        int scrollDistance = 0;
        final View firstChild = this.getChildAt(0);
        if (firstChild != null) {
            int startX = firstChild.getLeft();
            // Example: the first child's left is -120 and its width is 300. Focusing the first
            // visible item scrolls from -120 to 300, moving the content right by 420 so one item's
            // room opens on the left. Focusing the second visible item scrolls to 0, aligning the
            // first child with the left edge.
            if (position == firstVisible) {
                scrollDistance = firstChild.getWidth();
            }
            autoAdjustScroll(startX, scrollDistance);
        }
    }

    private void rightScrollBy(int position, int lastVisible) {
        int scrollDistance = 0;
        final View lastChild = this.getChildAt(this.getChildCount() - 1);
        if (lastChild != null) {
            // startX is how far the last child sticks out past the right edge. Example: a right
            // edge of 1400 in a 1280-wide view gives 120. With a width of 300, focusing the last
            // visible item scrolls to -300, moving the content left by 420 so its right edge lands
            // at 980.
            int startX = lastChild.getRight() - this.getWidth();
            if (position == lastVisible) {
                scrollDistance = lastChild.getWidth() * -1;
            }
            autoAdjustScroll(startX, scrollDistance);
        }
    }

    private void autoAdjustScroll(int startX, int scrollDistance) {
        int duration = 0;
        // While mPxPerMillsec is 0, the duration stays 0 and the scroller's default duration is
        // used.
        if (mPxPerMillsec != 0) {
            duration = (int) (Math.abs(scrollDistance - startX) / mPxPerMillsec);
        }
        // Set to startX so that the first computeScroll step measures only the distance travelled
        // since the start.
        mLastx = startX;
        if (duration > 0) {
            mScroller.startScroll(startX, 0, scrollDistance - startX, 0, duration);
        } else {
            mScroller.startScroll(startX, 0, scrollDistance - startX, 0);
        }
        postInvalidate();
    }

    public void smoothToCenter(int targetPosition) {
        int viewWidth = getWidth();
        LayoutManager layoutManager = this.getLayoutManager();
        int firstVisible = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisible = ((LinearLayoutManager) this.getLayoutManager()).findFirstVisibleItemPosition();
        }
        // For a staggered grid, the first span's first visible position is used.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastItemPositions = new int[((StaggeredGridLayoutManager) this.getLayoutManager()).getSpanCount()];
            ((StaggeredGridLayoutManager) this.getLayoutManager()).findFirstVisibleItemPositions(lastItemPositions);
            firstVisible = lastItemPositions[0];
        }
        // The target is clamped to the adapter's range and turned into a child index by
        // subtracting the first visible position; a target that is not attached gives no scroll.
        mTargetPos = Math.max(0, Math.min(getLayoutManager().getItemCount() - 1, targetPosition));
        View targetView = this.getChildAt(mTargetPos - firstVisible);
        if (targetView != null) {
            int targetLeft = targetView.getLeft();
            int targetRight = targetView.getRight();
            int targetWidth = targetView.getWidth();
            // Bounds of the centered slot. Example: a 1280-wide view and a 300-wide item give 490
            // to 790. An item to the right of the slot is slid left onto it over 600 ms, and one
            // to the left is slid right.
            int distanceLeft = viewWidth / 2 - (targetWidth / 2);
            int distanceRight = viewWidth / 2 + (targetWidth / 2);

            if (targetLeft > distanceLeft) {
                mLastx = targetLeft;
                mScroller.startScroll(targetLeft, 0, distanceLeft - targetLeft, 0, 600);
                postInvalidate();
            } else if (targetRight < distanceRight) {
                mLastx = targetRight;
                mScroller.startScroll(targetRight, 0, distanceRight - targetRight, 0, 600);
                postInvalidate();
            }
        }
    }

    public void setmInterceptLister(Func1<KeyEvent, Boolean> mInterceptLister) {
        this.mInterceptLister = mInterceptLister;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mInterceptLister != null && mInterceptLister.call(event)) {
            return true;
        }
        // super runs first so the focused child can handle the key; its result is returned only
        // when no child has focus.
        boolean consume = super.dispatchKeyEvent(event);
        View focusedView = this.getFocusedChild();

        if (focusedView == null) {
            return consume;
        }

        // Releases are not consumed once a child has focus, because the moves below act on key
        // down.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        View upView = null;
        View downView = null;
        // When nothing is remembered yet and a header-tagged child has focus, the first child is
        // remembered, which lets the right-key branch below skip the header.
        if (this.focusedView == null && focusedView != null && RowType.STANDARD_WITH_HEADER.getRowTypeValue().equals(focusedView.getTag())) {
            this.focusedView = this.getChildAt(0);
        }

        // All four neighbours are looked up before the key is known. For a vertical grid, up and
        // down first use the per-row records and fall back to FocusFinder when those give no view.
        View rightView = FocusFinder.getInstance().findNextFocus(this, focusedView, FOCUS_RIGHT);

        View leftView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_LEFT);

        if (mIsVerticalGrid) {
            upView = findGridNextFocus(focusedView, FOCUS_UP);
        }
        if (upView == null) {
            upView = FocusFinder.getInstance().findNextFocus(this, focusedView, FOCUS_UP);
        }
        if (mIsVerticalGrid) {
            downView = findGridNextFocus(focusedView, FOCUS_DOWN);
        }
        if (downView == null) {
            downView = FocusFinder.getInstance().findNextFocus(this, focusedView, FOCUS_DOWN);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (downView != null) {
                    downView.requestFocus();
                    this.focusedView = downView;
                    return true;
                }
                // Returning false at the bottom or top lets an enclosing view take the key and
                // move focus out of the list; left and right are always consumed.
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (leftView != null) {
                    this.focusedView = leftView;
                    leftView.requestFocus();
                    // Only horizontal moves update the row record, so up and down keep the column
                    // last chosen with left or right.
                    setRowFocusRecord(leftView);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // With more than two children and the header remembered, right goes to child index
                // 1, the first item after the header, instead of FocusFinder's pick.
                if (this.getChildCount() > 2) {
                    if (this.focusedView != null && RowType.STANDARD_WITH_HEADER.getRowTypeValue().equals(this.focusedView.getTag())) {
                        // skip past the header item to the first content item
                        rightView = this.getChildAt(1);
                        rightView.requestFocus();
                    }
                }
                if (rightView != null) {
                    this.focusedView = rightView;
                    rightView.requestFocus();
                    setRowFocusRecord(rightView);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (upView != null) {
                    upView.requestFocus();
                    this.focusedView = upView;
                    return true;
                }
                return false;
        }
        return consume;
    }

}
