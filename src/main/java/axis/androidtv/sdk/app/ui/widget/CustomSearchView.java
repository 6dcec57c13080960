/*
 * A search view that passes every key event it gets to an optional listener before normal
 * handling, and records whether the latest event was a D-pad up key so callers can query it
 * afterwards.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.SearchView;

public class CustomSearchView extends SearchView {
    private boolean isPressKeyUp;
    private DispatchListener mDispatchListener;

    public CustomSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSearchView(Context context) {
        super(context);
    }

    public boolean isPressKeyUp() {
        return isPressKeyUp;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mDispatchListener != null) mDispatchListener.onDispatch(event);
        // Overwritten on each event, press or release alike, so it reflects only the most recent
        // key; the listener has already run and sees the event before this flag updates.
        isPressKeyUp = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
        return super.dispatchKeyEvent(event);
    }

    public void setDispatchListener(DispatchListener dispatchListener) {
        this.mDispatchListener = dispatchListener;
    }

    public interface DispatchListener {
        void onDispatch(KeyEvent event);
    }
}
