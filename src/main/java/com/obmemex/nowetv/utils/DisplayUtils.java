/*
 * Caches the display density, the screen size and two derived pixel sizes from the Application in
 * init. init must run before the conversions or getters are used; until then dp2px returns 0 and
 * the sizes are 0. The class also holds TextView helpers that show a view while setting its text,
 * and bitmap helpers that render a drawable or decode a base64 image string.
 */
package com.obmemex.nowetv.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmemex.nowetv.R;

public class DisplayUtils {

    private static Application mApp;
    private static float mDensity;
    public static int mScreenWidth;
    public static int mScreenHeight;

    public static int mDP_4;
    public static int mRoundRadius;

    public static void init(Application app) {

        mApp = app;
        // Obtain data from app
        DisplayMetrics outMetrics = mApp.getResources().getDisplayMetrics();
        mDensity = outMetrics.density;

        // Obtain window manager
        WindowManager windowManager = (WindowManager)mApp.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point outSize = new Point();
        // getSize gives the application's usable display size, which can exclude system
        // decoration, not necessarily the full panel.
        display.getSize(outSize);
        mScreenWidth = outSize.x;
        mScreenHeight = outSize.y;

        // Must follow the mDensity assignment above, since dp2px reads it; at density 2.0 this
        // gives 8.
        mDP_4 = dp2px(4);
        mRoundRadius = (int) mApp.getResources().getDimension(R.dimen.common_image_card_view_corner_radius);
    }

    /**
     * Convert px to dp
     */
    public static int px2dp(float px) {
        // Adding 0.5 before truncation rounds positive results to nearest: with density 2.0, px 5
        // gives 2.5 + 0.5 = 3.
        return (int) (px / mDensity + 0.5f);
    }

    /**
     * Convert dp to px
     * @return final pixel
     */
    public static int dp2px(float dp) {
        // Example: at density 1.5, dp 4 gives 6.0 + 0.5 = 6.5, which truncates to 6.
        return (int) (dp * mDensity + 0.5f);
    }

    /**
     * Application width in pixel
     */
    public static int getScreenWidth() {
        return mScreenWidth;
    }

    /**
     * Application height in pixel
     */
    public static int getScreenHeight() {
        return mScreenHeight;
    }

    /**
     * Null or empty content leaves the view's visibility and current text untouched, unlike
     * setTextWithHtml, which hides it.
     */
    public static void setText(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    /**
     * Shows the view and sets the text even when the content is null or empty.
     */
    public static void setTextNonNull(TextView textView, String content) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(content);
    }

    public static void setTextWithHtml(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(content));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable){
        // The bitmap takes the drawable's intrinsic size, so the drawable needs a positive
        // intrinsic width and height for createBitmap to accept it.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap base64ToBitmap(String base64Str) {
        // Expects "prefix,payload", as in a data URI; only the piece after the first comma is
        // decoded. A string with no comma fails at index 1, and BitmapFactory returns null if the
        // bytes are not an image.
        String[] base64Strs = base64Str.split(",");
        byte[] bitmapArray;
        bitmapArray = Base64.decode(base64Strs[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }
}
