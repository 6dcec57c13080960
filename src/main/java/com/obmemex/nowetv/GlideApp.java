/*
 * Static wrapper that hands out Glide's RequestManager for a context.
 */
package com.obmemex.nowetv;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide (what Glide's annotation processor names GlideApp), with the one call
 * the app makes: with(Context).
 */
public final class GlideApp {

    /**
     * No instances; callers use with(Context).
     */
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
