/*
 * Focusable linear layout for remote-control navigation. Key-downs go first to an optional
 * intercepter, and center/enter is turned into a click on the focused child or on the layout
 * itself. Each child focus change is passed, with the child and the focused view, to
 * mChildFocusEvent.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obmemex.nowetv.utils.callback.CallBack2;
import com.obmemex.nowetv.utils.callback.KeyEventEnum;

import io.reactivex.functions.Function;

public class TVLinearLayout extends LinearLayout {

    private Function<KeyEvent, KeyEventEnum> mDispatchKeyEventIntercepter;

    private CallBack2<View, View> mChildFocusEvent ;
    public TVLinearLayout(Context context) {
        super(context);
        init() ;
    }

    public TVLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init() ;
    }

    public TVLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init() ;
    }

    public TVLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init() ;
    }

    /**
     * The layout can hold focus itself and is offered focus before its children.
     */
    private void init() {
        setFocusable(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events skip the intercepter and go straight to default handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        // DISPATCH_TRUE consumes, DISPATCH_FALSE reports unhandled and DISPATCH_SUPER uses
        // LinearLayout's handling; an exception, including a null result hitting the switch, also
        // falls back to LinearLayout.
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

        View child = getFocusedChild();
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // A focused CustomImageCardView is not clicked directly; the layout clicks itself
                // instead, as it does when no child holds focus.
                if (null != child && !(child instanceof CustomImageCardView)) {
                    child.performClick();
                }else {
                    performClick() ;
                }
                // The key is consumed, so the focused view does not act on it a second time.
                return true;

        }

        // Keys other than center and enter keep LinearLayout's normal handling.
        return super.dispatchKeyEvent(event);
    }

    public void setChildFocusEvent(CallBack2<View, View> childFocusEvent) {
        mChildFocusEvent = childFocusEvent;
    }

    public void setDispatchKeyEventIntercepter(Function<KeyEvent, KeyEventEnum> intercepter) {
        this.mDispatchKeyEventIntercepter = intercepter ;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The callback runs after the superclass has recorded the new focused child.
        super.requestChildFocus(child, focused);
        if (mChildFocusEvent != null){
            mChildFocusEvent.apply(child, focused);
        }
    }

}
