/*
 * Focusable scroll view whose only added behaviour is key interception. Key-up events are reported
 * unhandled; each key-down first goes to an optional intercepter whose result decides whether it
 * is consumed, reported unhandled or given to ScrollView, and without an intercepter ScrollView
 * handles it.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ScrollView;

import com.obmemex.nowetv.utils.callback.KeyEventEnum;

import io.reactivex.functions.Function;

public class TVScrollView extends ScrollView {
    private Function<KeyEvent, KeyEventEnum> mDispatchKeyEventIntercepter;

    public TVScrollView(Context context) {
        super(context);
        init();
    }

    public TVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init() ;
    }

    public TVScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init() ;
    }

    public TVScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init() ;
    }

    /**
     * The scroll view can take focus itself and is offered focus before its children.
     */
    private void init() {
        setFocusable(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events never reach ScrollView or the intercepter.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        if (null != mDispatchKeyEventIntercepter) {
            try {
                KeyEventEnum enum_ = mDispatchKeyEventIntercepter.apply(event);
                // An exception from the intercepter, including a null result hitting this switch,
                // falls back to ScrollView's handling.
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
        return super.dispatchKeyEvent(event);
    }


    public void setDispatchKeyEventIntercepter(Function<KeyEvent, KeyEventEnum> intercepter) {
        this.mDispatchKeyEventIntercepter = intercepter ;
    }
}
