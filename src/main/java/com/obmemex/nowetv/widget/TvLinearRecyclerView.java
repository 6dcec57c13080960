/*
 * RecyclerView for remote-control navigation that expects a LinearLayoutManager and behaves by
 * orientation, which is read in setLayoutManager. Horizontal lists swallow left and right at their
 * ends, remember the last focused adapter position and send incoming focus back to it. Vertical
 * lists smooth-scroll to each newly focused row and pass focus into a nested TvLinearRecyclerView
 * or CustomViewPager that is a row's first child. focusSearch reports reaching an end through the
 * horizontal or vertical listener, and public helpers move focus to items by position.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.callback.CallBack2;
import com.obmemex.nowetv.utils.callback.KeyEventEnum;

import io.reactivex.functions.Function;

public class TvLinearRecyclerView extends RecyclerView {

    /**
     * Last arrow direction as a View.FOCUS_* constant, written by dispatchKeyEvent.
     */
    private int mLastDirection;

    /**
     * Adapter position of the child that last took focus, set in requestChildFocus; it drives
     * requestFocus in horizontal mode and the no-argument focus helpers, and starts at 0.
     */
    private int mLastFocusedChildViewPos = 0;

    /**
     * False until setLayoutManager runs, so the list acts as vertical before then.
     */
    private boolean mIsHorizontal;

    private boolean mIsLandingPage = false;

    private Function<KeyEvent, KeyEventEnum> mDispatchKeyEventIntercepter;

    private CallBack2<Integer, Boolean> mHorizontalScrollListener;

    private CallBack2<Integer, Boolean> mVerticalScrollListener;

    private LinearLayoutManager mLinearLayoutManager ;

    private View mLastFocusView ;

    private static final int LONG_KEY_DOWN_SCROLL_DY = 500 ;

    /**
     * Position last smooth-scrolled to in vertical mode; -1 means none yet, so the first focus,
     * even on row 0, scrolls.
     */
    private int mScrollPosition = -1;

    public TvLinearRecyclerView(@NonNull Context context) {
        super(context);
        init() ;
    }

    public TvLinearRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init() ;
    }

    public TvLinearRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init() ;
    }

    /**
     * No overscroll effect, no item animations, and the list itself is offered focus before its
     * items.
     */
    private void init() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setItemAnimator(null);
        setFocusable(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events are reported unhandled without reaching the intercepter or RecyclerView.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        if (null != mDispatchKeyEventIntercepter) {
            try {
                KeyEventEnum enum_ = mDispatchKeyEventIntercepter.apply(event);
                // An exception from the intercepter, including a null result hitting this switch,
                // falls back to RecyclerView's handling.
                switch (enum_) {
                    case DISPATCH_TRUE:
                        return true;
                    case DISPATCH_FALSE:
                        return false;
                    case DISPATCH_SUPER:
                        return super.dispatchKeyEvent(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return super.dispatchKeyEvent(event);
            }
        }

        View focusedView = getFocusedChild();
        // With nothing focused inside the list there is no item to navigate from.
        if (focusedView == null) {
            return super.dispatchKeyEvent(event);
        }
        if (mIsHorizontal && null != focusedView) {

            int keycode = event.getKeyCode();
            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    mLastDirection = View.FOCUS_LEFT;
                    // The search is limited to this list, so no result means the focused item is
                    // the last laid-out one that way; the key is then consumed and focus stays
                    // put. Otherwise it is reported unhandled here and the move is left to the
                    // rest of the key-handling chain.
                    View leftFocusView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_LEFT);
                    if (leftFocusView == null) {
                        return true;
                    }
                    return false;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    mLastDirection = View.FOCUS_RIGHT;
                    View rightFocusView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_RIGHT);
                    if (rightFocusView == null) {
                        return true;
                    }
                    return false;
            }

        } else {

            int keycode = event.getKeyCode();
            switch (keycode) {
                // Vertical lists only record up and down, then use RecyclerView's handling like
                // every other key.
                case KeyEvent.KEYCODE_DPAD_UP:
                    mLastDirection = View.FOCUS_UP;
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    mLastDirection = View.FOCUS_DOWN;
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void setDispatchKeyEventIntercepter(Function<KeyEvent, KeyEventEnum> intercepter) {
        this.mDispatchKeyEventIntercepter = intercepter ;
    }

    public void setHorizontalScrollListener(CallBack2<Integer, Boolean> horizontalScrollListener) {
        this.mHorizontalScrollListener = horizontalScrollListener;
    }

    public void setVerticalScrollListener(CallBack2<Integer, Boolean> verticalScrollListener) {
        this.mVerticalScrollListener = verticalScrollListener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // A null result means nothing focusable lies that way inside this list; the listener is
        // then called with the direction and false, e.g. down on the last laid-out row gives
        // (FOCUS_DOWN, false). This is only a notification: the return value still comes from
        // RecyclerView's own search, and only the arrows along the list's orientation are
        // reported.
        View focusView = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (this.mIsHorizontal) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    if (focusView == null && null != this.mHorizontalScrollListener) {
                        this.mHorizontalScrollListener.apply(View.FOCUS_LEFT, false);
                    }
                    break;
                case View.FOCUS_RIGHT:
                    if (focusView == null && null != this.mHorizontalScrollListener) {
                        this.mHorizontalScrollListener.apply(View.FOCUS_RIGHT, false);
                    }
                    break;
            }
        } else {
            switch (direction) {
                case View.FOCUS_UP:
                    if (focusView == null && null != this.mVerticalScrollListener) {
                        this.mVerticalScrollListener.apply(View.FOCUS_UP, false);
                    }
                    break;
                case View.FOCUS_DOWN:
                    if (focusView == null && null != this.mVerticalScrollListener) {
                        this.mVerticalScrollListener.apply(View.FOCUS_DOWN, false);
                    }
                    break;
            }
        }

        return super.focusSearch(focused, direction);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // The cast fails for any manager that is not a LinearLayoutManager, and orientation is
        // read only here, so a later change on the manager is not seen.
        mLinearLayoutManager = (LinearLayoutManager) layout ;
        mIsHorizontal = ((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Horizontal lists send incoming focus back to the last focused item if it is still laid
        // out, returning whether that item took focus.
        if (mIsHorizontal ){
            View refocusView = getLayoutManager().findViewByPosition(mLastFocusedChildViewPos);
            if (refocusView != null){
                return refocusView.requestFocus();
            }
        }
        // Vertical lists, and horizontal ones whose remembered item has no view, take the default
        // focus path.
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        if (!mIsHorizontal) {
            // A new adapter position scrolls the row through the layout manager's
            // smoothScrollToPosition; NO_POSITION (-1) and the row already scrolled to are
            // skipped.
            int next = getChildViewHolder(child).getAdapterPosition();
            if (next != mScrollPosition && next > -1){
                mScrollPosition = next;
                smoothScrollToPosition(next);
            }
            // child equal to focused means the row itself took focus rather than a view inside it,
            // so focus is pushed on into a nested list or pager.
            if (child == focused) {
                findItemRecyclerView(child) ;
            }
        }

        // Recorded in both orientations, and without the -1 check above, so a child with no
        // adapter position leaves -1 here.
        mLastFocusedChildViewPos = getChildViewHolder(child).getAdapterPosition() ;
    }

    /**
     * Only a row's first child is checked, and only a TvLinearRecyclerView or CustomViewPager
     * there receives focus.
     */
    private void findItemRecyclerView(View view) {
        if (view instanceof  ViewGroup) {
            View targetChildView = ((ViewGroup)view).getChildAt(0);
            if (targetChildView instanceof TvLinearRecyclerView || targetChildView instanceof CustomViewPager){
                targetChildView.requestFocus() ;
            }
        }
    }

    public void requestRecycleItemFocus(){
        requestRecycleItemFocus(mLastFocusedChildViewPos);
    }

    /**
     * Uses the currently focused row if any, otherwise the row laid out at refocus, and focuses
     * that row's first child rather than the row.
     */
    public void requestRecycleItemFocus(int refocus){
        View  targetView = getFocusedChild();
        if (targetView == null && getLayoutManager() != null) {
            targetView = getLayoutManager().findViewByPosition(refocus);
        }

        if (targetView instanceof  ViewGroup) {
            ViewGroup targerRecycleView = ((ViewGroup)targetView);
            targerRecycleView.getChildAt(0).requestFocus() ;
            LogUtils.e("requestRecycleItemFocus"+" : view -> " + (targerRecycleView == null ? "null" : targerRecycleView.toString()));
        }

        LogUtils.e("requestRecycleItemFocus");
    }

    public void requestChildItemFocus(){
        requestChildItemFocus(mLastFocusedChildViewPos);
    }

    /**
     * Same lookup as requestRecycleItemFocus, but focus goes to the row view itself, and only when
     * it is a ViewGroup.
     */
    public void requestChildItemFocus(int refocus){
        LogUtils.e("requestChildItemFocus");
        View  targetView = getFocusedChild();
        if (targetView == null){
            targetView = getLayoutManager().findViewByPosition(refocus);
        }

        if (targetView instanceof  ViewGroup) {
            targetView.requestFocus() ;
        }
    }

    /**
     * Ignores current focus; nothing happens if that position has no laid-out view.
     */
    public void forceRequestChildItemFocus(int index){
        View targetView = getLayoutManager().findViewByPosition(index);
        if (targetView != null){
            targetView.requestFocus();
        }
    }

    /**
     * Both visible-position helpers delegate to the manager stored by setLayoutManager.
     */
    public int getFirstVisibleItemPosition(){
        return mLinearLayoutManager.findFirstVisibleItemPosition() ;
    }

    public int getLastVisibleItemPosition(){
        return mLinearLayoutManager.findLastVisibleItemPosition() ;
    }

    /**
     * When the row at index has a TvLinearRecyclerView as first child, that nested list focuses
     * its currently focused row, or else its item 0.
     */
    public void requestRefreshedItemFocus(int index){
        View targetView = getLayoutManager().findViewByPosition(index);
        if (targetView instanceof ViewGroup) {
            View targetChild = ((ViewGroup) targetView).getChildAt(0);
            LogUtils.e("requestRefreshedItemFocus" + " : index -> " + index + " view -> " + (targetChild == null ? "null" : targetChild.toString()));
            if (targetChild instanceof TvLinearRecyclerView){
                ((TvLinearRecyclerView)targetChild).requestChildItemFocus(0);
            }
        }
    }

    public void setLandingPage(boolean landingPage) {
        this.mIsLandingPage = landingPage ;
    }

    public int getLastFocusedChildViewPos() {
        return mLastFocusedChildViewPos;
    }
}
