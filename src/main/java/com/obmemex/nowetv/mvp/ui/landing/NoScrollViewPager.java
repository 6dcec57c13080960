/*
 * A ViewPager whose paging can be turned off with setScrollable; it starts turned on. While it is
 * off, the touch, intercept and key handlers return false without calling the ViewPager code, so
 * swipes and arrow keys never change the page.
 */
package com.obmemex.nowetv.mvp.ui.landing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean mScrollable = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while paging is off lets child views get the touches instead of the
        // pager.
        if (mScrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        if (mScrollable) {
            return super.executeKeyEvent(event);
        }
        return false;
    }
}
