/*
 * Turns the system broadcast for closing system dialogs into Home-key callbacks. The broadcast's
 * "reason" extra "homekey" calls onSystemHomePress, and "recentapps" calls onSystemHomeLongPress,
 * on whatever listener is current. Setting a listener is what creates the inner receiver, so
 * setOnSystemHomePressEventListener must run before setUpListener can register anything.
 * resetListener unregisters the receiver, and the registration flag keeps the two calls paired.
 */
package com.obmemex.nowetv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SystemHomePressEventReceiver {

    private Context mContext;
    private IntentFilter mIntentFilter;

    private EventReceiver mEventReceiver;
    /**
     * True only between a successful register and the matching unregister, so repeated
     * setUpListener or resetListener calls do nothing instead of registering twice or
     * unregistering an unknown receiver.
     */
    private boolean mHasRegisteredReceiver = false;
    private OnSystemHomePressEventListener mOnSystemHomePressEventListener;

    public interface OnSystemHomePressEventListener {
        void onSystemHomePress();
        void onSystemHomeLongPress();
    }

    public SystemHomePressEventReceiver(Context context) {
        mContext = context;
        mIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setUpListener() {
        // If no listener was ever set, mEventReceiver is still null and this call silently
        // registers nothing.
        if (mEventReceiver != null && !mHasRegisteredReceiver) {
            mContext.registerReceiver(mEventReceiver, mIntentFilter);
            mHasRegisteredReceiver = true;
        }
    }

    public void resetListener() {
        if (mEventReceiver != null && mHasRegisteredReceiver) {
            mContext.unregisterReceiver(mEventReceiver);
            mHasRegisteredReceiver = false;
        }
    }

    public void setOnSystemHomePressEventListener(OnSystemHomePressEventListener listener) {
        mOnSystemHomePressEventListener = listener;
        // The receiver reads the current listener, so it is created once and kept when the
        // listener is replaced.
        if (mEventReceiver == null) {
            mEventReceiver = new EventReceiver();
        }
    }

    class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action       = intent.getAction();
            String SYSTEM_REASON = "reason";
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {

                String reason = intent.getStringExtra(SYSTEM_REASON);

                // A broadcast with no reason, or arriving while the listener is null, is dropped;
                // reasons other than the two below are ignored too.
                if (reason != null) {
                    if (mOnSystemHomePressEventListener != null) {
                        if (reason.equals("homekey")) {
                            mOnSystemHomePressEventListener.onSystemHomePress();
                        } else if (reason.equals("recentapps")) {
                            mOnSystemHomePressEventListener.onSystemHomeLongPress();
                        }

                    }
                }
            }
        }
    }


}
