/*
 * Gives an optional interceptor full control of key events. Otherwise it moves focus among
 * children with left and right, and clicks the whole layout on center or enter. Left and right are
 * always consumed, so focus never leaves sideways from here.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import axis.android.sdk.client.util.objects.functional.Func1;

public class CustomRelativeLayout extends RelativeLayout {
    private Func1<KeyEvent, Boolean> mInterceptLister;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmInterceptLister(Func1<KeyEvent, Boolean> mInterceptLister) {
        this.mInterceptLister = mInterceptLister;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When an interceptor is set, its result is returned as it is, even false, and none of the
        // handling below runs.
        if (mInterceptLister != null) {
            return mInterceptLister.call(event);
        }
        View focusedView = this.getFocusedChild();
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // A release goes on to a focused child only; the layout clicks itself on key down.
            return focusedView != null && super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                View leftView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_LEFT);
                if (leftView != null) {
                    leftView.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                View rightView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_RIGHT);
                if (rightView != null) {
                    rightView.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                // The layout's click runs first; the key then still goes on to super, which passes
                // it to a focused child.
                performClick();
                break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
