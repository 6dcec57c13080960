/*
 * A ViewPager that can advance pages on a timer, size its height to one chosen child, and switch
 * touch paging off. Auto scroll runs through a Handler: startAutoScroll builds the handler and a
 * duration scroller, then posts one delayed SCROLL_WHAT message. Each message moves one page with
 * the auto duration factor, restores the swipe factor and reposts itself. A touch-down stops the
 * loop and the following up restarts it; detaching pauses it and reattaching resumes it. Key
 * events go first to an optional intercept callback.
 */
package axis.android.sdk.client.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import axis.android.sdk.client.util.objects.functional.Func1;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {

    public static final int SCROLL_WHAT = 0;
    protected Handler handler;
    protected int scrollInterval;
    private boolean isBorderAnimation = false;
    private boolean isCycle = true;
    private boolean stopScrollOnTouch = true;
    /**
     * Values handed to the scroller's setScrollDurationFactor: the auto factor during a timed
     * step, the swipe factor otherwise.
     */
    private double autoScrollFactor = 3.0;
    private double swipeScrollFactor = 1.0;
    protected boolean isAutoScroll = false;
    protected boolean isAutoScrollPaused = false;
    /**
     * Set only when a touch-down stopped auto scroll, so only the up of that same gesture restarts
     * it.
     */
    private boolean isStopByTouch = false;
    /**
     * Stays null until updateScroller succeeds; handleMessage dereferences it without a check.
     */
    private CustomDurationScroller scroller = null;
    private boolean enabled = true;

    private View currentView;

    private Func1<KeyEvent, Boolean> mInterceptListener;

    private static class AutoScrollHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the pager alive; once it is collected, a
         * message does nothing.
         */
        private final WeakReference<CustomViewPager> viewPager;

        public AutoScrollHandler(CustomViewPager viewPager) {
            this.viewPager = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCROLL_WHAT) {
                CustomViewPager pager = this.viewPager.get();
                if (pager != null) {
                    // The factor is switched for the step and switched back, so user swipes
                    // between steps use the swipe factor. The next message waits for the interval
                    // plus the scroll duration, e.g. 3000 + 750 = 3750 ms.
                    pager.scroller.setScrollDurationFactor(pager.autoScrollFactor);
                    pager.scrollOnce();
                    pager.scroller.setScrollDurationFactor(pager.swipeScrollFactor);
                    pager.sendScrollMessage(pager.scrollInterval + pager.scroller.getDuration());
                }
            }
        }
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging disabled, touches are neither handled nor intercepted here, so children
        // still receive them.
        return enabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return enabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = MotionEventCompat.getActionMasked(ev);

        if (stopScrollOnTouch) {
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (isStopByTouch) {
                    isStopByTouch = false;
                    startAutoScroll(scrollInterval);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setInterceptListener(Func1<KeyEvent, Boolean> interceptListener) {
        this.mInterceptListener = interceptListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mInterceptListener != null) {
            // A true result consumes the key before ViewPager sees it; false falls through to
            // normal dispatch.
            boolean isIntercepted = mInterceptListener.call(event);
            if (isIntercepted) {
                return isIntercepted;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pausing here marks the loop paused so onAttachedToWindow can restart it.
        if (handler != null && isAutoScroll) {
            pauseAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isAutoScrollPaused) {
            resumeAutoScroll();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (currentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The chosen child is measured at the given width with unbounded height, and the pager
            // is then made exactly that tall, e.g. a 420 px child gives a 420 px pager; heights at
            // or below 0 become 0.
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = currentView.getMeasuredHeight();
            if (height <= 0) {
                height = 0;
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setCurrentView(View view) {
        currentView = view;
        // requestLayout makes onMeasure run again with the new view.
        requestLayout();
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
        // Each toggle installs a new duration scroller.
        updateScroller();
    }

    protected void init() {
        handler = new AutoScrollHandler(this);

        updateScroller();
    }

    /**
     * start auto scroll, first scroll delay time is
     * {@link #getScrollInterval()}
     */
    public void startAutoScroll(int delayTimeInMills) {
        // The interval is stored before init, and the first page turn comes after one full
        // interval; with 0 the message is posted with no delay.
        this.scrollInterval = delayTimeInMills;
        init();
        isAutoScroll = true;
        sendScrollMessage(scrollInterval);
    }

    /**
     * stop auto scroll
     */
    public void stopAutoScroll() {
        isAutoScroll = false;
        if (handler != null) {
            handler.removeMessages(SCROLL_WHAT);
        }
    }

    /**
     * pause auto scroll
     */
    public void pauseAutoScroll() {
        isAutoScrollPaused = true;
        if (handler != null) {
            // Clears every pending message and runnable on this handler; isAutoScroll stays as it
            // was.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * resume auto scroll
     */
    public void resumeAutoScroll() {
        isAutoScrollPaused = false;

        // startAutoScroll is virtual, so a subclass override runs here, with its own checks.
        startAutoScroll(scrollInterval);
    }

    protected void sendScrollMessage(long delayTimeInMills) {
        /** remove messages before, keeps one message is running at most **/
        if (handler != null) {
            // Removing first keeps at most one scroll message pending.
            handler.removeMessages(SCROLL_WHAT);
            handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
        }
    }

    /**
     * scroll to the next page, returning to the first page when cycling is enabled
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int totalCount;
        // Nothing happens with no adapter or with 0 or 1 pages, though the handler keeps
        // reposting.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }

        int nextItem = (currentItem + 1);
        // For example, with 3 pages and page 2 showing, nextItem is 3: with cycling on the pager
        // jumps to 0, animated only if isBorderAnimation is set; with cycling off it stays on page
        // 2.
        if (nextItem == totalCount) {
            if (isCycle) {
                setCurrentItem(0, isBorderAnimation);
            }
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    private void updateScroller() {

        try {
            Class<?> viewpager = ViewPager.class;
            // Reflection swaps ViewPager's private mScroller field. Any failure is printed and
            // swallowed; if the lookup fails, this.scroller keeps its old value, which is null
            // before the first success.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            this.scroller = new CustomDurationScroller(getContext(), new DecelerateInterpolator());
            scroller.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * set scroll durationFactor when user swipe
     **/
    public void setSwipeScrollDurationFactor(double swipeScrollFactor) {
        // Applied only when handleMessage restores it after the next timed step.
        this.swipeScrollFactor = swipeScrollFactor;
    }

    /**
     * set scroll duration factor when auto scroll
     **/
    public void setAutoScrollDurationFactor(double autoScrollFactor) {
        this.autoScrollFactor = autoScrollFactor;
    }

    /**
     * @return set true to stop auto scroll when touched, false to continue auto
     *         scroll when touched, default is true
     * @see #setStopScrollOnTouch(boolean)
     */
    public boolean isStopScrollOnTouch() {
        return stopScrollOnTouch;
    }

    /**
     * @param stopScrollWhenTouch
     *            set true to stop auto scroll when touched, false to continue
     *            auto scroll when touched, default is true
     */
    public void setStopScrollOnTouch(boolean stopScrollWhenTouch) {
        this.stopScrollOnTouch = stopScrollWhenTouch;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * @param cycle
     *            enable or disable cycle for scrolling
     */
    public void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    public int getScrollInterval() {
        return scrollInterval;
    }

    public void setScrollInterval(int scrollInterval) {
        // Does not reschedule; the new value is used on the next post.
        this.scrollInterval = scrollInterval;
    }

    public boolean isBorderAnimation() {
        return isBorderAnimation;
    }

    /**
     * @param borderAnimation
     *            animate the jump back to the first page when cycling
     */
    public void setBorderAnimation(boolean borderAnimation) {
        this.isBorderAnimation = borderAnimation;
    }
}
