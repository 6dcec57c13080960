/*
 * Shows short or long toasts from a string resource id or a literal message, always using the
 * application context, so no activity reference is needed. Toast.makeText needs a thread with a
 * Looper, so call these from the main thread.
 */
package com.obmemex.nowetv.utils;

import android.widget.Toast;

import com.obmemex.nowetv.MainApplication;

public class ToastUtils {

    public static void showShort(int resId) {
        Toast.makeText(MainApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String message) {
        Toast.makeText(MainApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(MainApplication.getContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showLong(String message) {
        Toast.makeText(MainApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
