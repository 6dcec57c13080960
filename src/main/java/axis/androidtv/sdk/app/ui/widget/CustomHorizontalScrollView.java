/*
 * Keeps D-pad focus inside a horizontal row and remembers the item that last had it.
 * dispatchKeyEvent moves focus with FocusFinder and records each target in focusedView, and
 * requestChildFocus sends any other arrival back to that item, so re-entering the row lands where
 * the user left. The first child must be a LinearLayout whose first child is a GridLayout, because
 * the grid's first cell seeds focusedView.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    private View focusedView;

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        if (focusedView == null) {
            focusedView = ((GridLayout) ((LinearLayout) child).getChildAt(0)).getChildAt(0);
        }

        // Focus arriving elsewhere, such as from outside the row, is sent back to the remembered
        // item. The key handlers set focusedView before requestFocus so that their own moves pass
        // this check.
        if (!focused.equals(focusedView)) {
            focusedView.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }

        // The context must be an Activity, or this cast fails.
        View currentFocus = ((Activity) this.getContext()).getCurrentFocus();
        View v;
        switch (event.getKeyCode()) {
            // Left and right are consumed even when no next view is found, so focus cannot leave
            // the row sideways.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                v = FocusFinder.getInstance().findNextFocus(this, currentFocus, View.FOCUS_RIGHT);
                if (v != null) {
                    focusedView = v;
                    v.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                v = FocusFinder.getInstance().findNextFocus(this, currentFocus, View.FOCUS_LEFT);
                if (v != null) {
                    focusedView = v;
                    v.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (currentFocus != null) {
                    currentFocus.performClick();
                }
                break;
            // Up and down are consumed only when a target exists inside this view; otherwise super
            // handles the key and focus may leave the row.
            case KeyEvent.KEYCODE_DPAD_UP:
                v = FocusFinder.getInstance().findNextFocus(this, currentFocus, View.FOCUS_UP);
                if (v != null) {
                    focusedView = v;
                    v.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                v = FocusFinder.getInstance().findNextFocus(this, currentFocus, View.FOCUS_DOWN);
                if (v != null) {
                    focusedView = v;
                    v.requestFocus();
                    return true;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }
}
