/*
 * TabLayout that drops every key release by returning false, then offers the remaining key events
 * to an optional interceptor whose KeyEventEnum answer returns false, returns true or passes the
 * event to TabLayout's own dispatch.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.google.android.material.tabs.TabLayout;
import com.obmemex.nowetv.utils.callback.KeyEventEnum;

import io.reactivex.functions.Function;

public class CustomTabLayout extends TabLayout {

    private Function<KeyEvent, KeyEventEnum> mDispatchKeyEventIntercepter;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * KeyEvent.ACTION_DOWN
     * KeyEvent.ACTION_UP
     * KeyEvent.ACTION_CANCEL
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        /** 抬起事件直接返回false，不做处理 */
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Runs before the interceptor, so the interceptor only sees non-UP events and
            // TabLayout itself never receives ACTION_UP.
            return false;
        }
        /** Intercepter */
        if (mDispatchKeyEventIntercepter != null) {
            try {
                // A null result throws in the switch and, like any apply failure, is caught and
                // sent to the normal dispatch.
                KeyEventEnum keyEventEnum = mDispatchKeyEventIntercepter.apply(event);
                switch (keyEventEnum) {
                    case DISPATCH_FALSE:
                        return false;
                    case DISPATCH_TRUE:
                        return true;
                    case DISPATCH_SUPER:
                        return super.dispatchKeyEvent(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return super.dispatchKeyEvent(event);
            }
        }
        // Reached when no interceptor is set.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 设置key事件拦截器
     * @param keyEventFunction
     */
    public void setDispatchKeyEventIntercepter(Function<KeyEvent, KeyEventEnum> keyEventFunction) {
        mDispatchKeyEventIntercepter = keyEventFunction;
    }

}
