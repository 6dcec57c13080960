/*
 * Root layout of the search screen that announces each back-key press as an app broadcast with the
 * ACTION_SEARCH_BACK action, then lets normal key handling continue.
 */
package axis.androidtv.sdk.app.template.page.search;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class SearchRootView extends RelativeLayout {

    public static final String ACTION_SEARCH_BACK = "action_search_back";

    public SearchRootView(Context context) {
        super(context);
    }

    public SearchRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchRootView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Pre-IME dispatch sees the key before an open on-screen keyboard consumes it. Matching only
     * ACTION_UP sends one broadcast per press rather than one for the down event and one for the
     * up event.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setAction(ACTION_SEARCH_BACK);
            getContext().sendBroadcast(intent);
        }

        return super.dispatchKeyEventPreIme(event);
    }
}
