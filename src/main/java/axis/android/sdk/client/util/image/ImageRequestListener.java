/*
 * Base Glide listener that reports every load as handled by returning true from both callbacks.
 */
package axis.android.sdk.client.util.image;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Empty request listener, which allows external developers to control phases of image loading.
 */
public class ImageRequestListener implements RequestListener<Bitmap> {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e,
        Object model,
        Target<Bitmap> target,
        boolean isFirstResource) {
        // Returning true in either callback stops Glide from updating the target, so the view
        // shows neither the bitmap nor an error drawable unless a subclass returns false.
        return true;
    }

    @Override
    public boolean onResourceReady(Bitmap resource,
        Object model,
        Target<Bitmap> target,
        DataSource dataSource,
        boolean isFirstResource) {
        return true;
    }
}
