/*
 * Extends the auto-scrolling pager for D-pad use. Once a child holds focus, a left or right key
 * press that the pager itself did not consume moves focus to the neighbouring view found by
 * FocusFinder, and auto scrolling stops. A child gaining focus also fires a listener and stops
 * auto scrolling. Any other key-down restarts auto scrolling with the stored interval, and each
 * restart first fires the lose-focus listener. The local enabled flag decides whether a restart
 * actually schedules scrolling.
 */
package axis.android.sdk.client.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import axis.android.sdk.client.util.objects.functional.Action;

public class CustomHViewPager extends CustomViewPager {

    /**
     * Read only by startAutoScroll here: when false, no scroll is scheduled, though the lose-focus
     * listener has already fired.
     */
    private boolean enabled = true;
    private Action onChildFocusedListener;

    private Action onChildLoseFocusedListener;

    public CustomHViewPager(Context context) {
        super(context);
    }

    public CustomHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAutoScrollPaused() {
        return isAutoScrollPaused;
    }

    public void setOnChildFocusedListener(Action onChildFocusedListener) {
        this.onChildFocusedListener = onChildFocusedListener;
    }

    public void setOnChildLoseFocusedListener(Action onChildLoseFocusedListener) {
        this.onChildLoseFocusedListener = onChildLoseFocusedListener;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Focus is recorded by super before the listener runs; stopping auto scroll removes the
        // queued scroll message so the page holding focus is not paged away.
        super.requestChildFocus(child, focused);
        if (onChildFocusedListener != null) {
            onChildFocusedListener.call();
        }
        if (isAutoScroll) {
            stopAutoScroll();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The parent dispatch runs first, so its intercept listener and ViewPager's own key
        // handling get the event; with no focused child that result is returned as is.
        boolean resultDispatchKeyEvent = super.dispatchKeyEvent(event);
        View currentFocused = this.getFocusedChild();
        if (currentFocused == null) {
            return resultDispatchKeyEvent;
        }

        // Key-up events with a focused child are reported unhandled and never reach the
        // auto-scroll restart below.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                View nextLeft = FocusFinder.getInstance().findNextFocus(this, currentFocused, FOCUS_LEFT);
                // Focus is moved only when the parent dispatch returned false; left and right are
                // reported consumed even when no next view exists, so the key does not leave the
                // pager.
                if (!resultDispatchKeyEvent && nextLeft != null) {
                    nextLeft.requestFocus();
                }
                if (isAutoScroll) {
                    stopAutoScroll();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                View nextRight = FocusFinder.getInstance().findNextFocus(this, currentFocused, FOCUS_RIGHT);
                if (!resultDispatchKeyEvent && nextRight != null) {
                    nextRight.requestFocus();
                }
                if (isAutoScroll) {
                    stopAutoScroll();
                }
                return true;
            default:
                break;
        }

        // Reached only for key-down events other than left and right while a child is focused.
        startAutoScroll(scrollInterval);
        return resultDispatchKeyEvent;
    }

    @Override
    public void startAutoScroll(int delayTimeInMills) {
        // Fires on every start, including restarts from key events, touch release and resume,
        // before the enabled check.
        if (onChildLoseFocusedListener != null) {
            onChildLoseFocusedListener.call();
        }
        // if auto scrolling disabled return
        if (!enabled) {
            return;
        }
        // Each start builds a new handler and reinstalls the duration scroller before the interval
        // is stored.
        init();
        this.scrollInterval = delayTimeInMills;
        // if scroll time is 0, don't scroll
        if (scrollInterval == 0) {
            return;
        }
        isAutoScroll = true;
        sendScrollMessage(scrollInterval);
    }

    /**
     * Reuses the last stored interval; with the default of 0 nothing is scheduled.
     */
    public void startAutoScroll() {
        startAutoScroll(scrollInterval);
    }
}
