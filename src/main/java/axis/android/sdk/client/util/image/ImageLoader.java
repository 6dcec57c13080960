/*
 * Turns a map of image type keys to image URLs into Glide bitmap requests sized for a view.
 * loadImage waits for a view's layout when it has no size yet; requestImageBuilder then picks the
 * entry whose key names the requested type, clamps or derives width and height against the image's
 * original size, rebuilds the URL through Image.buildUri and wraps it in a request that skips the
 * memory cache and cross-fades in. loadImageWithPref instead fixes one side, derives the other
 * from the type's nominal aspect ratio and sizes the view itself.
 */
package axis.android.sdk.client.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.util.log.AxisLogger;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.Map;

/**
 * Loads images of a given image type into image views with Glide
 *
 * @see ImageType
 */

public class ImageLoader {

    public static final int ANIMATION_TIME = 500;

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel; it is the default
     * format set in AxisGlideModule.
     */
    public static final DecodeFormat IMAGE_DECODE_FORMAT = DecodeFormat.PREFER_RGB_565;
    /**
     * 100 MiB, i.e. 104,857,600 bytes, passed to the disk cache factory.
     */
    public static final int IMAGE_DISK_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Border per side, in the same units as the size passed to loadImageWithPref, which subtracts
     * it twice when showBorder is set.
     */
    public static final int IMAGE_VIEW_BORDER = 8;

    // apply increase to memory cache size
    public static final double CACHE_SIZE_FACTOR = 1.2;
    public static final double BITMAP_POOL_SIZE = 1.2;

    private static final String TAG = "ImageLoader";
    /**
     * RESOURCE caches the decoded, transformed image on disk rather than the downloaded data.
     */
    public static final DiskCacheStrategy DISK_CACHE_STRATEGY = DiskCacheStrategy.RESOURCE;

    private Context context;
    private Fragment fragment;
    /**
     * Reassigned on each getRequestManager call, so a value from setRequestManager is replaced by
     * the next request.
     */
    private RequestManager requestManager;
    /**
     * When set, loadImage adds a rounded-corner transform with its pixel radius.
     */
    private ImageRoundCornerHelper imageRoundCornerHelper;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public ImageLoader(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setImageViewHandler(ImageRoundCornerHelper imageRoundCornerHelper) {
        this.imageRoundCornerHelper = imageRoundCornerHelper;
    }

    /**
     * Returns null when no map entry matches type. Example with origin 1920 x 1080: 640 x 0 keeps
     * width 640 and derives height 360 with fill, center, top; 2000 x 500 exceeds the origin
     * width, so both sides become 1920 x 1080 and no resize options are set.
     */
    @Nullable
    public RequestBuilder requestImageBuilder(@NonNull Map<String, String> images,
                                              @NonNull ImageType type,
                                              int width,
                                              int height,
                                              ImageRequestListener imageRequestListener) {
        Image image = getImage(images, type);
        if (image != null) {
            if ((width > image.getOriginWidth()) || (height > image.getOriginHeight())) {
                image.setWidth(image.getOriginWidth());
                image.setHeight(image.getOriginHeight());
            } else {
                image.setWidth(width);
                image.setHeight(height);

                // Only one non-positive side is derived from the other; when both are non-positive
                // they stay as passed.
                if ((width <= 0) && (height > 0)) {
                    image.setWidth(image.calculateWidth(height));
                } else if ((height <= 0) && (width > 0)) {
                    image.setHeight(image.calculateHeight(width));
                }

                image.setResizeAction(Q_PARAM_RESIZE_ACTION_FILL);
                image.setHorizontalAlignment(Q_PARAM_HORIZONTAL_ALIGNMENT_CENTER);
                image.setVerticalAlignment(Q_PARAM_VERTICAL_ALIGNMENT_TOP);
            }

            return requestImageBuilder(image, imageRequestListener);
        }

        return null;
    }

    public RequestBuilder<Bitmap> requestImageBuilder(@NonNull Image image,
                                                      @Nullable ImageRequestListener imageRequestListener) {
        // process image URL
        Uri uri = image.buildUri();
        // buildUri yields null only for an Image built without a URL; this surfaces that as an
        // exception instead of a null request.
        if (uri == null) {
            throw new IllegalStateException("Image Uri can not be null");
        }

        // build glide request
        if (imageRequestListener != null) {
            // The listener sees load results before the view does; with the base
            // ImageRequestListener, which returns true, Glide does not set the image itself.
            return createRequestBuilder(uri).listener(imageRequestListener);
        } else {
            return createRequestBuilder(uri);
        }
    }

    /**
     * Protected, so a subclass may replace it; skipMemoryCache(true) sends each load past the
     * in-memory cache to the disk cache or network.
     */
    protected RequestBuilder<Bitmap> createRequestBuilder(Uri uri) {
        return getRequestManager().asBitmap()
            .diskCacheStrategy(DISK_CACHE_STRATEGY)
            .transition(new BitmapTransitionOptions().crossFade(ANIMATION_TIME))
            .skipMemoryCache(true)
            .load(uri);
    }

    /**
     * Scans the entries and returns the first whose key is the type's template value; since keys
     * are unique and each template value is distinct, at most one entry can match.
     */
    @Nullable
    public Image getImage(@NonNull Map<String, String> images, @NonNull ImageType type) {
        for (Map.Entry entry : images.entrySet()) {
            // Concatenation turns a null key into the string "null", which matches no type.
            String k = entry.getKey() + "";
            // isValid accepts every non-null constant, so this branch only rejects keys unknown to
            // ImageType, which are logged and skipped.
            if (type.isValid(ImageType.fromString(k))) {
                if (ImageType.fromString(k) == type) {
                    Image image = new Image(type, entry.getValue() + "");
                    // The quotes are part of the value sent in the Format parameter.
                    image.setFormat("'jpg'"); // sets jpeg by default
                    // Transparent types get no format, so buildUri leaves Format out of the URL.
                    if (type.isTransparent()) image.setFormat(null);
                    image.buildUri();
                    return image;
                }
            } else {
                AxisLogger.instance().e(TAG, "Invalid image type: " + k + " requested");
            }
        }
        return null;
    }

    /**
     * Every call creates a request manager bound to the context or, when none was given, to the
     * fragment lifecycle.
     */
    public RequestManager getRequestManager() {
        if (context != null) {
            requestManager = GlideApp.with(this.context);
        } else {
            requestManager = GlideApp.with(this.fragment);
        }
        return requestManager;
    }

    public void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Loads image now if view is already laid out, otherwise after it's laid out
     *
     * @param imageView
     * @param images
     * @param imageType
     * @param requestListener
     */
    public void loadImage(ImageView imageView,
                          Map<String, String> images,
                          ImageType imageType,
                          ImageRequestListener requestListener) {
        // check screen density & image view
        if ((Resources.getSystem().getDisplayMetrics().density > 0)
            && (imageView != null)) {
            // dynamically load image if width & height available
            if ((imageView.getWidth() == 0) || (imageView.getHeight() == 0)) {
                // if image view has 0 size, try to load image until it's not 0
                imageView.addOnLayoutChangeListener(
                    new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(
                            View v,
                            int left,
                            int top,
                            int right,
                            int bottom,
                            int oldLeft,
                            int oldTop,
                            int oldRight,
                            int oldBottom) {
                            // All-zero bounds are ignored; the size check below also waits until
                            // both sides are positive.
                            if ((left == 0) && (top == 0) && (right == 0) && (bottom == 0)) return;

                            int w = imageView.getWidth();
                            int h = imageView.getHeight();

                            if ((w > 0) && (h > 0)) {
                                loadImage(imageView, images, imageType, w, h, requestListener);
                                // Removed only after a load starts, so later layout passes do not
                                // load the image again.
                                v.removeOnLayoutChangeListener(this);
                            }
                        }
                    });
            } else {
                int w = imageView.getWidth();
                int h = imageView.getHeight();

                loadImage(imageView, images, imageType, w, h, requestListener);
            }
        } else {
            // Reached when the view is null or the display density is not positive; nothing is
            // loaded.
            AxisLogger.instance().e(TAG, "Unexpected error could not load image");
        }
    }

    /**
     * loads image into imageView using the width & height specified
     *
     * @param imageView
     * @param images
     * @param imageType
     * @param width
     * @param height
     * @param imageRequestListener
     */
    public void loadImage(ImageView imageView,
                          Map<String, String> images,
                          ImageType imageType,
                          Integer width,
                          Integer height,
                          ImageRequestListener imageRequestListener) {
        if (imageView != null) {
            RequestBuilder glide = requestImageBuilder(images, imageType, width, height, imageRequestListener);
            if (glide != null) {
                // Checked only after a request was built; a zero side here throws rather than
                // loading at an unknown size.
                if ((width == 0) || (height == 0)) {
                    throw new IllegalStateException("Image height / width must be specified");
                }

                if (imageRoundCornerHelper != null) {
                    // The rounded-corner transform is applied on top of the request, with the
                    // radius truncated to whole pixels.
                    glide.apply(RequestOptions.bitmapTransform(new RoundedCorners(imageRoundCornerHelper.getCornerRadiusPx()))).into(imageView);
                } else {
                    glide.into(imageView);
                }
            }
        } else {
            AxisLogger.instance().e(TAG, "ImageView not found");
        }
    }

    /**
     * load image, set ImageView params to be according to width/height(depending if fixed height/width needed)
     *
     * @param imageView
     * @param images
     * @param imageType
     * @param imgWidthOrHeightBasedPref
     * @param isWidthBased
     * @param imageRequestListener
     * @param showBorder
     */
    public void loadImageWithPref(ImageView imageView,
                                  Map<String, String> images,
                                  ImageType imageType,
                                  Integer imgWidthOrHeightBasedPref,
                                  boolean isWidthBased,
                                  ImageRequestListener imageRequestListener,
                                  boolean showBorder) {
        int imgWidth;
        int imgHeight;

        if (isWidthBased) {
            // width is fixed, height is calculated from the aspect ratio
            imgWidth = imgWidthOrHeightBasedPref;
            // Example: width 336 with a border becomes 320, and a TILE type (16:9) gives height
            // 180.
            imgWidth = imgWidth - (showBorder ? IMAGE_VIEW_BORDER * 2 : 0);

            imgHeight = ImageType.getAspectHeight(imageType, imgWidth);
        } else {
            imgHeight = imgWidthOrHeightBasedPref;
            imgHeight = imgHeight - (showBorder ? IMAGE_VIEW_BORDER * 2 : 0);

            // Example: POSTER (2:3) with height 300 and no border gives width 200.
            imgWidth = ImageType.getAspectWidth(imageType, imgHeight);
        }

        // Sets the view's size directly, replacing its layout params with FrameLayout ones.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, imgHeight));

        loadImage(imageView, images, imageType, imgWidth, imgHeight, imageRequestListener);
    }

    /**
     * @param imageView
     * @param images
     * @param imageType
     * @param imgWidthOrHeightBasedPref
     * @param isWidthBased
     */
    public void loadImageWithPref(ImageView imageView,
                                  Map<String, String> images,
                                  ImageType imageType,
                                  Integer imgWidthOrHeightBasedPref,
                                  boolean isWidthBased,
                                  ImageRequestListener imageRequestListener) {
        loadImageWithPref(imageView, images, imageType, imgWidthOrHeightBasedPref, isWidthBased, imageRequestListener, false);
    }

    /**
     * The quotes are sent as part of each value; these are set only when the requested size fits
     * within the original.
     */
    private static final String Q_PARAM_RESIZE_ACTION_FILL = "'fill'";
    private static final String Q_PARAM_HORIZONTAL_ALIGNMENT_CENTER = "'center'";
    private static final String Q_PARAM_VERTICAL_ALIGNMENT_TOP = "'top'";
}
