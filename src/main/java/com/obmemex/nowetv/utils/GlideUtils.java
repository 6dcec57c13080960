/*
 * Loads images with Glide into plain ImageViews and into CustomImageCardView cards. Each URL gets
 * a "?t=" time-bucket parameter from addTimeStampToUrl, so the image URL changes about every
 * 1,000,000 ms. Card loads go through loadRoundedView, which adds that parameter itself, sizes the
 * request to the card's image width and height, rounds corners when the card has a radius and
 * cross-fades the result. The dynamic variants first add size suffixes to the URL for the images
 * host, and then hand the result to the same card path.
 */
package com.obmemex.nowetv.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.obmemex.nowetv.GlideApp;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.utils.callback.CallBack1;
import com.obmemex.nowetv.widget.CustomImageCardView;

import java.util.Date;

public class GlideUtils
{
    /**
     * Cross-fade length in milliseconds for card loads without a fallback image.
     */
    private static final int ANIMATION_TIME = 500;

    public static void load(Context context, String url, ImageView imageView)
    {
        String imageUrl = addTimeStampToUrl(url);
        Glide.with(context).load(imageUrl).into(imageView);
    }

    public static void load(Context context, String url, CustomImageCardView imageCardView)
    {
        String imageUrl = addTimeStampToUrl(url);
        loadRoundedView(context, imageUrl, imageCardView, true);
    }

    public static void loadWithNoFallbackImage(Context context, String url, CustomImageCardView imageCardView)
    {
        String imageUrl = addTimeStampToUrl(url);
        loadRoundedView(context, imageUrl, imageCardView, false);
    }

    public static void load(Activity activity, String url, ImageView imageView)
    {
        // Glide refuses to start a load for a destroyed Activity, so each Activity-based method
        // skips the load in that case; the Context-based methods have no such check.
        if (!activity.isDestroyed())
        {
            String imageUrl = addTimeStampToUrl(url);
            Glide.with(activity).load(imageUrl).into(imageView);
        }
    }

    public static void loadWithRadius(Activity activity, String url, ImageView imageView, int radius)
    {
        if (!activity.isDestroyed())
        {
            String imageUrl = addTimeStampToUrl(url);
            Glide.with(activity)
                    .load(imageUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                    .into(imageView);
        }
    }

    /**
     * The callback gets false on failure and true once the image is ready. Both listener methods
     * return false, so Glide still handles the target as usual.
     */
    public static void loadWithCallback(Activity activity, String url, ImageView imageView, CallBack1<Boolean> callback)
    {
        if (!activity.isDestroyed())
        {
            String imageUrl = addTimeStampToUrl(url);
            Glide.with(activity).load(imageUrl)
                    .listener(new RequestListener<Drawable>()
                    {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                        {
                            // e may be null in onLoadFailed, so its message is read only when
                            // it is present.
                            LogUtils.e("load image failed:" + model + " e:" + (e == null ? null : e.getMessage()));
                            callback.apply(false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                        {
                            callback.apply(true);
                            return false;
                        }
                    }).into(imageView);
        }
    }

    public static void loadWithDyanmic(Context context, String url, CustomImageCardView imageCardView, String templatesType)
    {
        // Only URLs on the images host are resized. Channel lists get channel sizes, the three
        // banner and link item types stay unchanged, and any other template gets landscape sizes
        // when the card is wider than tall; square cards fall through to the portrait sizes.
        if (url.contains("images.now-tv.com"))
        {
            switch (FragmentDataTemplates.convertStringToEnum(templatesType))
            {
                case CHANNEL_LIST:
                    url = url + ImageSize.CHANNEL_RESIZE_SIZE_PARAMS;
                    break;
                case HBN_LIST:
                case LINK_LIST_ITEM:
                case AD_HOC_BANNER_LIST_ITEM:
                    break;
                default:
                    if (imageCardView.getImageWidth() > imageCardView.getImageHeight())
                    {
                        url = url + ImageSize.LANDSCAPE_RESIZE_SIZE_PARAMS;
                    }
                    else
                    {
                        url = url + ImageSize.PORTRAIT_RESIZE_SIZE_PARAMS;
                    }
                    break;
            }
        }
        // No timestamp is added here; loadRoundedView adds it, after the size suffix.
        loadRoundedView(context, url, imageCardView);
    }

    public static void loadWithDyanmicWithScaleRatio(Context context, String url, CustomImageCardView imageCardView, float ratioWidth, float ratioHeight, String templatesType)
    {
        String resizeUrl = url;
        if (resizeUrl.startsWith("https://images.now-tv.com/shares/"))
        {
            // Example: a 300-pixel-wide card with ratioWidth 1.5 requests width 200. The int cast
            // truncates, and a zero ratio gives a float infinity, which the cast turns into
            // Integer.MAX_VALUE.
            int requestedWidth = (int) (imageCardView.getImageWidth() / ratioWidth);
            int requestedHeight = (int) (imageCardView.getImageHeight() / ratioHeight);

            resizeUrl = resizeUrl + "_" + requestedWidth + "_" + requestedHeight;
        }

        String imageUrl = addTimeStampToUrl(resizeUrl);
        loadRoundedView(context, imageUrl, imageCardView);
    }

    // 依据 imageCardView大小加载显示图片
    private static void loadRoundedView(Context context, String url, CustomImageCardView imageCardView, boolean useFallback)
    {
        // With a fallback, the load goes to the overload that shows the fallback drawable as a
        // placeholder; without one, no placeholder is set and the cross-fade lasts ANIMATION_TIME.
        if (useFallback)
        {
            loadRoundedView(context, url, imageCardView);
        }
        else
        {
            int imageWidth = imageCardView.getImageWidth();
            int imageHeight = imageCardView.getImageHeight();
            RequestBuilder<Bitmap> requestBuilder = GlideApp.with(context)
                    .asBitmap()
                    .transition(BitmapTransitionOptions.withCrossFade(ANIMATION_TIME))
                    .load(addTimeStampToUrl(url))
                    .override(imageWidth, imageHeight);

            if (imageCardView.isHasRadius())
            {
                requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(imageCardView.getRadiusSize())))
                        .into(imageCardView.getImageView());
            }
            else
            {
                requestBuilder.into(imageCardView.getImageView());
            }
        }
    }

    /**
     * Shows the fallback drawable as a placeholder while loading and cross-fades to the image,
     * which is resized to the card's size and rounded by its radius when the card has one.
     */
    private static void loadRoundedView(Context context, String url, CustomImageCardView imageCardView)
    {
        int imageWidth = imageCardView.getImageWidth();
        int imageHeight = imageCardView.getImageHeight();
        // The URL passed in gets its own "?t=" parameter here, whatever it already carries.
        RequestBuilder<Bitmap> requestBuilder = GlideApp.with(context)
                .asBitmap()
                .load(addTimeStampToUrl(url))
                .override(imageWidth, imageHeight)
                .placeholder(context.getDrawable(R.drawable.common_glide_fallback_image))
                .transition(BitmapTransitionOptions.withCrossFade(
                        new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())
                );
        if (imageCardView.isHasRadius())
        {
            requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(imageCardView.getRadiusSize())))
                    .into(imageCardView.getImageView());
        }
        else
        {
            requestBuilder.into(imageCardView.getImageView());
        }
    }

    // Appends a coarse timestamp parameter that changes roughly every 1,000,000 ms
    private static String addTimeStampToUrl(String url)
    {
        StringBuilder stringBuilder = new StringBuilder(url);
        // Example: at 5,000,000 ms since the epoch the parameter is "t=5", and it stays the same
        // until 6,000,000 ms. "?t=" is appended as is, even to a URL that already has a query.
        long timeStamp = (new Date().getTime()) / 1000000;
        stringBuilder.append("?t=").append(timeStamp);
        return stringBuilder.toString();
    }

    public static String getStaticImageUrl(String imageUrl)
    {
        // Any value starting with "http", including "https", is returned unchanged; other values
        // are taken as paths and put after the images host, so they need their own leading slash.
        if (imageUrl.startsWith("http"))
            return imageUrl;
        return "https://images.now-tv.com" + imageUrl;
    }
}
