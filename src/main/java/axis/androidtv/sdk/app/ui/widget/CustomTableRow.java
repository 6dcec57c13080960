/*
 * A table row that takes over D-pad handling: left and right move focus among its own children and
 * remember the child reached, down runs an optional callback, and center or enter click the
 * focused child on key press. resetChildFocus then returns focus to the remembered child, or to
 * the first child, so re-entering the row resumes where the user left.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableRow;

import axis.android.sdk.client.util.objects.functional.Action;

public class CustomTableRow extends TableRow {

    private Action onDpadDownListener;
    private View lastFocusView;

    public CustomTableRow(Context context) {
        super(context);
    }

    public CustomTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDpadDownListener(Action onDpadDownListener) {
        this.onDpadDownListener = onDpadDownListener;
    }

    public void setLastFocusView(View lastFocusView) {
        this.lastFocusView = lastFocusView;
    }

    public View getLastFocusView() {
        return lastFocusView;
    }

    public void resetChildFocus() {
        // The remembered view is set only by setLastFocusView or by left and right moves here; an
        // empty row with nothing remembered gets no focus request.
        if (lastFocusView != null) {
            lastFocusView.requestFocus();
        } else if (getChildAt(0) != null) {
            getChildAt(0).requestFocus();
        }
    }

    public void performKeyDown() {
        if (onDpadDownListener != null) {
            onDpadDownListener.call();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Focus moves within the row are handled here. Key-up events return false, except center
        // and enter, which reach super marked canceled so the child releases its press unclicked.
        View currentFocus = getFocusedChild();

        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return super.dispatchKeyEvent(
                        KeyEvent.changeFlags(event, event.getFlags() | KeyEvent.FLAG_CANCELED));
            }
            return false;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Searching with this row as root keeps the move inside the row; at either end it
                // finds nothing, yet the event is still consumed, so focus never leaves the row
                // sideways.
                View nextFocusLeft = FocusFinder.getInstance()
                        .findNextFocus(this, currentFocus, View.FOCUS_LEFT);
                if (nextFocusLeft != null) {
                    lastFocusView = nextFocusLeft;
                    nextFocusLeft.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                View nextFocusRight = FocusFinder.getInstance()
                        .findNextFocus(this, currentFocus, View.FOCUS_RIGHT);
                if (nextFocusRight != null) {
                    lastFocusView = nextFocusRight;
                    nextFocusRight.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // After the callback the event still goes on to super, so normal focus handling
                // runs as well.
                performKeyDown();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (currentFocus != null) {
                    // The click happens on key down; the matching key up reaches children
                    // canceled, so the child does not click a second time.
                    currentFocus.performClick();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }
}
