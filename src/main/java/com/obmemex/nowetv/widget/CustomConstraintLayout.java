/*
 * ConstraintLayout for remote-control input that first offers each key event to an optional
 * interceptor, whose KeyEventEnum answer returns false, returns true or hands off to the normal
 * dispatch. With no interceptor, an ENTER or DPAD_CENTER press clicks the focused child, or the
 * layout itself when no child has focus or that child is a CustomImageCardView, and the event is
 * then still dispatched normally. A separate callback hears about each focus change inside the
 * layout.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obmemex.nowetv.utils.callback.CallBack1;
import com.obmemex.nowetv.utils.callback.KeyEventEnum;

import io.reactivex.functions.Function;

/**
 *
 * 拦截click事件，获取用户的点击行为
 *
 */

public class CustomConstraintLayout extends ConstraintLayout {

    private Function<KeyEvent, KeyEventEnum> mDispatchKeyEventIntercepter;
    private CallBack1<View> mChildFocusEvent;

    public CustomConstraintLayout(Context context) {
        super(context);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * KeyEvent.ACTION_DOWN
     * KeyEvent.ACTION_UP
     * KeyEvent.ACTION_CANCEL
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        /** Intercepter */
        if (mDispatchKeyEventIntercepter != null) {
            try {
                // A null result makes the switch throw NullPointerException, which the catch below
                // turns into normal dispatch.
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
                // Function.apply declares Exception, so any interceptor failure is logged and the
                // event still goes to the normal dispatch.
                e.printStackTrace();
                return super.dispatchKeyEvent(event);
            }
        }
        int keyCode = event.getKeyCode();
        View childFocus = getFocusedChild();
        // 当遥控器状态在某个按钮上时（即可以点击），扩大按钮的点击范围
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // ImageCardView消耗了ENTER事件，使用custmiizeImageCardView处理
            if (childFocus != null && !(childFocus instanceof CustomImageCardView)) {
                // Only ACTION_DOWN clicks; the matching ACTION_UP triggers no click but still
                // reaches super below.
                childFocus.performClick();
            } else {
                performClick();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setChildFocusEvent(CallBack1<View> callBack1) {
        mChildFocusEvent = callBack1;
    }

    /**
     * 设置key事件拦截器
     * @param keyEventFunction
     */
    public void setDispatchKeyEventIntercepter(Function<KeyEvent, KeyEventEnum> keyEventFunction) {
        mDispatchKeyEventIntercepter = keyEventFunction;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if(mChildFocusEvent != null) {
            // Runs after super so the parent chain is already updated; the callback receives the
            // newly focused descendant, not the direct child.
            mChildFocusEvent.apply(focused);
        }
    }
}
