/*
 * Screen asking the user to update the app through its store listing. The single button takes
 * focus at start, and a click or a D-pad center or Enter press opens the listing; if it cannot be
 * opened a short toast is shown. Any finish reports RESULT_OK to the caller.
 */
package com.obmemex.nowetv.mvp.ui.appupdate;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.utils.ToastUtils;
import com.obmemex.nowetv.widget.CustomTextView;

public class AppUpdateActivity extends AppCompatActivity implements View.OnClickListener {

    private CustomTextView mTvUpdate;
    private final static String NOWE_GOOGLE_PLAY_LINK = "market://details?id=com.obmemex.nowetv";
    private final static String NOWE_GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_activity);
        mTvUpdate = findViewById(R.id.tv_app_update_btn);
        // Focusing the button at start lets a remote key press act on it without first navigating
        // to it.
        mTvUpdate.requestFocus();
        mTvUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback only reports failure with a toast; the screen stays open either way.
        IntentUtils.openIntent(this, NOWE_GOOGLE_PLAY_LINK, NOWE_GOOGLE_PLAY_PACKAGE_NAME,
                success -> {
                    if (!success)
                        ToastUtils.showShort(R.string.common_no_play_store_tips);
                });
    }

    // D-pad center and Enter trigger the update button
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled, so the matching key-up goes on to super; returning true stops
        // the default handling of the down press.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER) {
                mTvUpdate.callOnClick();
                return true;
            }
        }
        // Other events are passed on to the normal key handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // The result is set before super.finish() so the caller receives it.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
