/*
 * Handles D-pad keys for a row of children. Left and right move focus among the children with
 * FocusFinder and are always consumed, down fires a callback set from outside, and center or enter
 * clicks the layout itself when no child has focus. The last child reached with left or right is
 * kept in focusedView so that resetChildFocus can restore it later.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import axis.android.sdk.client.util.objects.functional.Action;

public class CustomLinerLayout extends LinearLayout {

    private View focusedView;
    private Action onControlDown;

    public CustomLinerLayout(Context context) {
        super(context);
    }

    public CustomLinerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLinerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnControlDown(Action onControlDown) {
        this.onControlDown = onControlDown;
    }

    /**
     * Puts focus back on the remembered child, or on the first child when nothing was remembered;
     * an empty layout is left alone.
     */
    public void resetChildFocus() {
        if (focusedView != null) {
            focusedView.requestFocus();
        } else if (this.getChildAt(0) != null) {
            this.getChildAt(0).requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This local shadows the field of the same name and holds the child that has focus right
        // now.
        View focusedView = this.getFocusedChild();
        // Key releases are dropped, except center or enter while a child has focus; those go on to
        // super so the child sees its release.
        if (event.getAction() == KeyEvent.ACTION_UP
                && (focusedView == null || (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER
                && event.getKeyCode() != KeyEvent.KEYCODE_ENTER))) {
            return false;
        }

        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The callback runs and the key still goes on to super, so it is not consumed
                // here.
                performDown();
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                View leftView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_LEFT);
                if (leftView != null) {
                    this.focusedView = leftView;
                    this.focusedView.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                if (focusedView == null) {
                    this.performClick();
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                View rightView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_RIGHT);
                if (rightView != null) {
                    this.focusedView = rightView;
                    this.focusedView.requestFocus();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void performDown() {
        if (onControlDown != null) {
            onControlDown.call();
        }
    }
}
