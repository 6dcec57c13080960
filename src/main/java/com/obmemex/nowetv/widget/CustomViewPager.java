/*
 * Pager that advances one page every SCROLL_DELAY_TIME milliseconds while it is attached and does
 * not hold focus, and that handles remote-control keys itself. A single delayed message with what
 * 0 on an IntervalHandler drives the timer; each delivery queues the next one and then moves to
 * the following page. mHasFocused records whether focus is inside the pager: gaining it through
 * requestChildFocus or requestViewPagerFocus pauses the timer, clearViewPagerFocus restarts it,
 * and each transition is reported to mOnViewPagerFocusedChange. dispatchKeyEvent lets an optional
 * intercepter decide first, then handles back, the arrows and center/enter.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.obmemex.nowetv.utils.callback.CallBack1;
import com.obmemex.nowetv.utils.callback.KeyEventEnum;

import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

public class CustomViewPager extends ViewPager {

    /**
     * 8000 ms, so a page change every 8 seconds.
     */
    private static int SCROLL_DELAY_TIME = 8000;

    /**
     * Set when focus first enters the pager and cleared only by clearViewPagerFocus, so focus
     * moving between pages or children does not re-fire the callback or pause again.
     */
    private boolean mHasFocused = false;

    private CallBack1<Boolean> mOnViewPagerFocusedChange;

    private Handler mHandler;

    private Function<KeyEvent, KeyEventEnum> mDispatchKeyEventIntercepter;

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseScroll();

    }

    /**
     * A static class holding the pager by weak reference, so a queued delayed message does not
     * keep a strong reference to the pager; if the pager has been collected the tick is dropped.
     */
    private static class IntervalHandler extends Handler {

        private final WeakReference<CustomViewPager> mVp;

        public IntervalHandler(CustomViewPager vp){
            mVp = new WeakReference<>(vp);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0){
                CustomViewPager vp = mVp.get();
                if (vp != null){
                    // The next tick is queued before the page changes, which keeps the cycle
                    // running: item 2 moves to 3 now and 3 to 4 eight seconds later.
                    vp.startScroll();
                    int nextPager = vp.getCurrentItem() + 1;
                    vp.setCurrentItem(nextPager);
                }
            }
        }
    }

    /**
     * Clearing any pending tick first keeps at most one queued, so calling this twice restarts the
     * full countdown instead of advancing twice.
     */
    private void startScroll(){
        if (mHandler == null){
            mHandler = new IntervalHandler(this);
        }
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0 , SCROLL_DELAY_TIME);
    }

    /**
     * Does nothing before the handler exists, i.e. before the first startScroll.
     */
    private void pauseScroll(){
        if (mHandler != null){
            mHandler.removeMessages(0);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        // Only the first child focus after a clear pauses the timer and reports true.
        if (!mHasFocused) {
            mHasFocused = true;
            if (mOnViewPagerFocusedChange != null) {
                mOnViewPagerFocusedChange.apply(true);
            }
            pauseScroll();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events are reported unhandled without reaching the intercepter or ViewPager.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }

        // DISPATCH_TRUE consumes the key, DISPATCH_FALSE reports it unhandled and DISPATCH_SUPER
        // uses ViewPager's handling; an exception, including a null result hitting the switch,
        // also ends in ViewPager's handling.
        if (null != mDispatchKeyEventIntercepter) {
            try {
                KeyEventEnum enum_ = mDispatchKeyEventIntercepter.apply(event);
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
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            // Back resets the focus state and restarts the timer, then still reaches ViewPager
            // through the final return.
            case KeyEvent.KEYCODE_BACK:
                clearViewPagerFocus();
                break;
            // Up falls through to down: both release the pager's focus state and return false so
            // the key is left unhandled here.
            case KeyEvent.KEYCODE_DPAD_UP:

            case KeyEvent.KEYCODE_DPAD_DOWN:
                clearViewPagerFocus();
                return false;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Clicks the focused page if there is one, otherwise the pager itself, and then
                // also passes the key on to ViewPager.
                View child = getFocusedChild();
                if (child != null) {
                    child.callOnClick();
                }else {
                    performClick();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // ViewPager's own arrow handling pages left or right; the key is always consumed.
                executeKeyEvent(event);
                return true;

            default:
                return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    public void setDispatchKeyEventIntercepter(Function<KeyEvent, KeyEventEnum> intercepter) {
        this.mDispatchKeyEventIntercepter = intercepter;
    }

    public void setOnViewPagerFocusedChange(CallBack1<Boolean> callback) {
        mOnViewPagerFocusedChange = callback;
    }

    /**
     * Runs even when the pager was not focused, so the callback can receive false several times in
     * a row; the timer always restarts from a full 8 seconds.
     */
    public void clearViewPagerFocus() {
        mHasFocused = false;
        startScroll();
        if (mOnViewPagerFocusedChange != null) {
            mOnViewPagerFocusedChange.apply(false);
        }
    }

    /**
     * Same transition as the first child focus in requestChildFocus, but without any view
     * receiving focus.
     */
    public void requestViewPagerFocus(){
        if (!mHasFocused) {
            mHasFocused = true;
            if (mOnViewPagerFocusedChange != null) {
                mOnViewPagerFocusedChange.apply(true);
            }
            pauseScroll();
        }
    }


}
