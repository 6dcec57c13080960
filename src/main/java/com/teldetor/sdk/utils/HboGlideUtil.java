/*
 * Wraps a Glide load of a URL into an ImageView, with a RequestListener that reports the outcome
 * to the caller.
 */
package com.teldetor.sdk.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide loads that tell their caller whether the image arrived.
 */
public class HboGlideUtil {

    public interface OnGlideLoadResult {
        void onSuccess();

        void onFailed();
    }

    /**
     * Shows the placeholder first, then the image at url.
     */
    public static void loadImageFirst(ImageView imageView, int placeholder, String url, final OnGlideLoadResult result) {
        // Glide is bound to the view's context, so the request follows that context's lifecycle.
        // result must not be null, since both callbacks call it without a check.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        result.onFailed();
                        // Returning false lets Glide carry on with its own failure handling, so
                        // the placeholder or error drawable still shows.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        result.onSuccess();
                        // Returning false lets Glide set the image into the view as usual after
                        // the caller has been told.
                        return false;
                    }
                })
                .into(imageView);
    }
}
