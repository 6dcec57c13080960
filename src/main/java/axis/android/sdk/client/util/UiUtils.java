package axis.android.sdk.client.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import axis.android.sdk.client.ui.pageentry.ColorProperty;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ThemeColor;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtils {
    private static final String TAG = UiUtils.class.getSimpleName();
    public static final float DENSITY_DEFAULT = 160f;
    private static final String COLOR_PROPERTY_UPDATE_FAIL = "Color property update not successful";
    private static final int MAX_ALEPH_VALUE = 255;
    private static final int MAX_OPACITY_VALUE = 100;

    /**
     * Group 1 holds the number and group 3 the unit. A leading minus and the unit are matched but
     * then dropped, so "-12sp" still yields 12, treated as dp.
     */
    private static final Pattern REGEX_ROW_HEIGHT_FROM_DIMENSION = Pattern.compile("^\\-?\\s*(\\d+(\\.\\d+)*)\\s*([a-zA-Z]+)\\s*");

    private static final String LANGUAGE_ZH_PREFIX = "zh";
    private static final String LANGUAGE_EN_PREFIX = "en";

    private static final String LANGUAGE_CODE_US = "en-US";
    private static final String LANGUAGE_CODE_TW = "zh-TW";

    private UiUtils() {
    }

    /**
     * Converts density independent pixels (dp) to pixels
     */
    public static float pixelsFromDp(Context context, float dps) {
        // densityDpi divided by 160 gives the scale factor. For example, 480 dpi gives a factor of
        // 3, so 10 dp becomes 30 px. The result is a float and is not rounded.
        return dps * (context.getResources().getDisplayMetrics().densityDpi / DENSITY_DEFAULT);
    }

    /**
     * Returns the device screen width
     */
    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Returns the device screen height
     */
    public static int getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Returns the raw height value from the supplied {@link AttributeSet}
     */
    @SuppressWarnings("WeakerAccess")
    public static float getHeightFromAttributes(Context context, AttributeSet attrs) {
        String heightString = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
        // Values with no number, such as "match_parent" or "wrap_content", do not match, so the
        // method returns 0.
        Matcher matcher = REGEX_ROW_HEIGHT_FROM_DIMENSION.matcher(heightString);
        if (matcher.matches()) {
            // Only the numeric part is used, and it is always converted as dp whatever unit was
            // written, so "48dp" and "48px" both give pixelsFromDp(48).
            float value = Float.valueOf(matcher.group(1));
            return pixelsFromDp(context, value);
        }

        return 0;
    }

    /**
     * Returns the width value from the supplied {@link ImageType}
     */
    @SuppressWarnings("WeakerAccess")
    public static int getAspectWidth(Context context, ImageType imageType) {
        // A scaling preference of SCALE_PREFERENCE_WIDTH multiplies the screen height by the aspect
        // ratio; any other value divides by it. For example, a height of 1920 with ratio 0.5 gives
        // 960 or 3840. The result is truncated to int.
        return imageType.getScalingPreference() == ImageType.SCALE_PREFERENCE_WIDTH
                ? (int) (getScreenHeight(context) * imageType.getAspectRatio())
                : (int) (getScreenHeight(context) / imageType.getAspectRatio());
    }

    /**
     * Returns the height value from the supplied {@link ImageType}
     */
    public static int getAspectHeight(Context context, ImageType imageType) {
        // Same rule as getAspectWidth, but based on the screen width. For example, a width of 1080
        // with ratio 1.5 gives 1620 when the preference is SCALE_PREFERENCE_WIDTH, otherwise 720.
        return imageType.getScalingPreference() == ImageType.SCALE_PREFERENCE_WIDTH
                ? (int) (getScreenWidth(context) * imageType.getAspectRatio())
                : (int) (getScreenWidth(context) / imageType.getAspectRatio());
    }

    /**
     * Returns the dimension value for the supplied dimension resource
     */
    @SuppressWarnings("WeakerAccess")
    public static float getDimensionRes(@NonNull Context context, @DimenRes int dimenResId) {
        return context.getResources().getDimension(dimenResId);
    }

    /**
     * Returns the integer value for the supplied integer resource
     */
    @SuppressWarnings("WeakerAccess")
    public static int getIntegerRes(@NonNull Context context, @IntegerRes int id) {
        return context.getResources().getInteger(id);
    }

    /**
     * Returns the string for the supplied string resource
     */
    public static String getStringRes(@NonNull Context context, @StringRes int id) {
        return context.getResources().getString(id);
    }

    /**
     * Returns the drawable for the supplied drawable resource
     */
    public static Drawable getDrawableRes(@NonNull Context context, @DrawableRes int id) {
        return context.getResources().getDrawable(id);
    }

    /**
     * Returns the column size for the given spacing and margin
     * for a grid which has predefined values for the above mentioned
     *
     * @param margin           Margin of the grid
     * @param numOfGridColumns number of columns in grid
     * @param spacing          spacing between the columns
     */
    public static int getColumnSize(Context context, int margin, int numOfGridColumns, int spacing) {

        // Zero columns is rejected up front so the failure carries a readable message.
        if (numOfGridColumns == 0) {
            throw new ArithmeticException(TAG + " numOfGridColumns can not be 0");
        }

        // Integer division truncates before spacing is subtracted. For example, a width of 1080,
        // margin 40 and 4 columns give 260, minus spacing 10 gives 250.
        return ((getScreenWidth(context) - margin) / numOfGridColumns) - spacing;

    }

    /**
     * Returns the calculated Item width based on
     * columnSpec and grid margin and grid spacing
     *
     * @param gridItemsSpecId Column Span of item
     * @return the calculated Item width based on Column Span
     */
    public static int getCalculatedItemWidth(Context context,
                                             @DimenRes int gridMarginSpecId,
                                             @IntegerRes int gridNumColumnSpecId,
                                             @DimenRes int gridSpacingSpecId,
                                             int gridItemsSpecId) {

        int margin = (int) getDimensionRes(context, gridMarginSpecId);

        int colNum = getIntegerRes(context, gridNumColumnSpecId);

        int spacing = (int) getDimensionRes(context, gridSpacingSpecId);

        // Column size depends on the live screen width, so the result differs between portrait and
        // landscape.
        int columnSize = getColumnSize(context, margin, colNum, spacing);

        return getItemWidth(gridItemsSpecId, columnSize, spacing);
    }

    /**
     * Returns the calculated Item width based on
     * number of gridItems defined by designer
     *
     * @param gridMarginSpecId Margin of the grid
     * @param gridItemsNo       number of grid items
     * @return the calculated Item width
     */
    public static int getCalculatedItemWidth(Context context,
                                             @DimenRes int gridMarginSpecId,
                                             @DimenRes int gridSpacingSpecId,
                                             int gridItemsNo) {

        int baseWidth = getScreenWidth(context);

        // The margin resource is doubled to cover both the left and right edges.
        int margin = (int) getDimensionRes(context, gridMarginSpecId) * 2;

        // Each item is charged twice the spacing, one per side. For example, spacing 8 with 3
        // items removes 48.
        int spacing = (int) getDimensionRes(context, gridSpacingSpecId) * 2 * gridItemsNo;

        // This check runs after spacing is computed, which is harmless because multiplying by zero
        // cannot fail.
        if (gridItemsNo == 0) {
            throw new ArithmeticException("gridItems should not be 0");
        }

        int baseWidthExLineSpacing = baseWidth - margin - spacing;

        // Worked example: width 1080, margin 16 (32 total), spacing 8 with 3 items (48) gives 1000
        // / 3 = 333, with the remainder dropped.
        return baseWidthExLineSpacing / gridItemsNo;

    }

    public static boolean isTablet(Context context) {
        // A smallest width of 600 dp or more counts as a tablet, regardless of orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Returns the height value from the supplied {@link ImageType} and a given width
     */
    public static int getAspectHeight(ImageType imageType, int width) {
        // Rounded rather than truncated. For example, width 100 with ratio 1.5 gives 67.
        return Math.round(width / imageType.getAspectRatio());
    }

    /**
     * Returns the width value from the supplied {@link ImageType} and a given height
     */
    @SuppressWarnings("WeakerAccess")
    public static int getAspectWidth(ImageType imageType, int height) {
        return Math.round(height * imageType.getAspectRatio());
    }

    public static void setTextAlignment(@NonNull PageEntryProperties.PropertyValue propertyValue,
                                        @NonNull TextView textView) {
        switch (propertyValue) {
            case LEFT:
                textView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
                break;
            case CENTER:
                textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                break;
            case RIGHT:
                textView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);
                break;
            default:
                // Unknown values fall back to start alignment, matching LEFT.
                textView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
                break;
        }
    }

    /**
     * Aligns the layout based on gravity
     */
    public static void setLinearLayoutGravity(@NonNull PageEntryProperties.PropertyValue propertyValue,
                                              @NonNull LinearLayout view) {
        switch (propertyValue) {
            case LEFT:
                view.setGravity(Gravity.START);
                break;
            case CENTER:
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case RIGHT:
                view.setGravity(Gravity.END);
                break;
            case TOP:
                view.setGravity(Gravity.TOP);
                break;
            case MIDDLE:
                view.setGravity(Gravity.CENTER_VERTICAL);
                break;
            case BOTTOM:
                view.setGravity(Gravity.BOTTOM);
                break;
            default:
                view.setGravity(Gravity.START);
                break;
        }
    }

    public static void setRelativeLayoutRules(@NonNull PageEntryProperties.PropertyValue propertyValue,
                                              @NonNull View view) {
        try {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            switch (propertyValue) {
                case LEFT:
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    break;
                case CENTER:
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
                case RIGHT:
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    break;
                case TOP:
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case MIDDLE:
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case BOTTOM:
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                default:
                    // Unknown values fall back to bottom alignment here, unlike the text and
                    // LinearLayout gravity helpers, which use start.
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
            }
        } catch (ClassCastException ex) {
            // If the view's parent params are not RelativeLayout params, the cast fails, the error
            // is logged and no rule is added.
            AxisLogger.instance().e(TAG, ex.getMessage(), ex);
        }
    }

    public static void setLinearLayoutRules(@NonNull PageEntryProperties.PropertyValue propertyValue,
                                            @NonNull View view) {
        try {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            switch (propertyValue) {
                case LEFT:
                    linearLayoutParams.gravity = Gravity.START;
                    break;
                case CENTER:
                    linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    break;
                case RIGHT:
                    linearLayoutParams.gravity = Gravity.END;
                    break;
                case TOP:
                    linearLayoutParams.gravity = Gravity.TOP;
                    break;
                case MIDDLE:
                    linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    break;
                case BOTTOM:
                    linearLayoutParams.gravity = Gravity.BOTTOM;
                    break;
                default:
                    // The default is bottom, matching setRelativeLayoutRules.
                    linearLayoutParams.gravity = Gravity.BOTTOM;
                    break;
            }
        } catch (ClassCastException ex) {
            // As above: params from another layout type are logged and left unchanged.
            AxisLogger.instance().e(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Updates the {@link TextView} text color and opacity
     */
    public static void setTextColorProperty(@NonNull TextView textView,
                                            @NonNull ColorProperty colorProperty) {
        if (!StringUtils.isNull(colorProperty.getColor())) {
            try {
                textView.setTextColor(Color.parseColor(colorProperty.getColor()));
            } catch (IllegalArgumentException ex) {
                AxisLogger.instance().e(TAG, COLOR_PROPERTY_UPDATE_FAIL, ex);
            }
        }
        setOpacity(textView, colorProperty);
    }


    /**
     * Updates the {@link View}  background color and opacity
     */
    @SuppressWarnings("WeakerAccess")
    public static void setBackgroundColorProperty(@NonNull View view,
                                                  @NonNull ColorProperty colorProperty) {
        if (!StringUtils.isNull(colorProperty.getColor())) {
            try {
                view.setBackgroundColor(Color.parseColor(colorProperty.getColor()));
            } catch (IllegalArgumentException ex) {
                AxisLogger.instance().e(TAG, COLOR_PROPERTY_UPDATE_FAIL, ex);
            }
        }
        setOpacity(view, colorProperty);
    }

    /**
     * Returns the hex code for the given color resource.
     */
    public static String getHexFromColorResource(@NonNull Context context, @ColorRes int colorResId) {
        int color = ContextCompat.getColor(context, colorResId);
        // toHexString writes the full ARGB int with no padding. Opaque red becomes "#ffff0000",
        // while an alpha below 0x10 yields fewer than 8 digits.
        return MessageFormat.format("#{0}", Integer.toHexString(color));
    }

    /**
     * Returns the correct color resource string for the given {@link Context} and color resource id
     */
    public static String getColorResource(@NonNull Context context, @ColorRes int colorResId) {
        String hexColor = UiUtils.getHexFromColorResource(context, colorResId);
        // substring(3) drops the "#" and the two alpha digits of an 8-digit result. For example,
        // "#ffff0000" becomes "#ff0000". This assumes the alpha byte is at least 0x10.
        return MessageFormat.format("#{0}", hexColor.substring(3));
    }

    /**
     * Updates the {@link GradientDrawable} color
     */
    public static void setBackgroundColorProperty(@NonNull GradientDrawable gradientDrawable,
                                                  @NonNull ColorProperty colorProperty) {
        if (!StringUtils.isNull(colorProperty.getColor())) {
            try {
                gradientDrawable.setColor(Color.parseColor(colorProperty.getColor()));
            } catch (IllegalArgumentException ex) {
                AxisLogger.instance().e(TAG, COLOR_PROPERTY_UPDATE_FAIL, ex);
            }
        }
    }

    /**
     * Updates the {@link View} opacity
     */
    public static void setOpacity(@NonNull View view, @NonNull ColorProperty colorProperty) {
        if (colorProperty.getOpacity() != null) {
            // ColorProperty opacity is a percentage, so 50 becomes an alpha of 0.5.
            view.setAlpha((float) (colorProperty.getOpacity() / MAX_OPACITY_VALUE));
        }
    }

    /**
     * Updates the {@link Button} text color and opacity
     */
    @SuppressWarnings("SameParameterValue")
    public static void setTextColorProperty(@NonNull Button button,
                                            @NonNull ColorProperty colorProperty) {
        if (!StringUtils.isNull(colorProperty.getColor())) {
            try {
                button.setTextColor(Color.parseColor(colorProperty.getColor()));
            } catch (IllegalArgumentException ex) {
                AxisLogger.instance().e(TAG, COLOR_PROPERTY_UPDATE_FAIL, ex);
            }
        }
        setOpacity(button, colorProperty);
    }

    /**
     * Updates the {@link TextView} text color and opacity
     */
    public static void setTextThemeColor(@NonNull TextView textView,
                                         @NonNull ThemeColor colorProperty) {
        if (!StringUtils.isNull(colorProperty.getValue())) {
            try {
                textView.setTextColor(Color.parseColor(colorProperty.getValue()));
            } catch (IllegalArgumentException ex) {
                AxisLogger.instance().e(TAG, COLOR_PROPERTY_UPDATE_FAIL, ex);
            }
        }
        if (colorProperty.getOpacity() != null) {
            // ThemeColor opacity is applied unscaled, unlike setOpacity which divides by 100, so
            // here it is used as a 0..1 alpha.
            textView.setAlpha((colorProperty.getOpacity()));
        }
    }

    /**
     * Updates the {@link View} background color and, optionally, opacity
     */
    @SuppressWarnings("WeakerAccess")
    public static void setBackgroundThemeColor(@NonNull View view,
                                               @NonNull ThemeColor colorProperty,
                                               boolean applyOpacity) {
        if (!StringUtils.isNull(colorProperty.getValue())) {
            try {
                view.setBackgroundColor(Color.parseColor(colorProperty.getValue()));
            } catch (IllegalArgumentException ex) {
                AxisLogger.instance().e(TAG, COLOR_PROPERTY_UPDATE_FAIL, ex);
            }
        }
        // Opacity is skipped when applyOpacity is false or no opacity is set; the background
        // colour is still applied.
        if (applyOpacity && colorProperty.getOpacity() != null) {
            view.setAlpha(colorProperty.getOpacity());
        }
    }

    public static void setBackgroundThemeColor(@NonNull View view,
                                               @NonNull ThemeColor colorProperty) {
        setBackgroundThemeColor(view, colorProperty, true);
    }


    /**
     * Sets a linear gradient from the theme color to transparent as the {@link View} background
     */
    public static void setGradientDrawable(@NonNull View view,
                                           @NonNull ThemeColor colorProperty,
                                           GradientDrawable.Orientation orientation) {
        if (!StringUtils.isNull(colorProperty.getValue())) {
            try {
                // The second stop, 0, is fully transparent black, so the gradient fades out in the
                // given orientation.
                int[] colors = new int[]{Color.parseColor(colorProperty.getValue()), 0};
                GradientDrawable gd = new GradientDrawable(
                        orientation, colors);
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                view.setBackground(gd);
            } catch (IllegalArgumentException ex) {
                AxisLogger.instance().e(TAG, COLOR_PROPERTY_UPDATE_FAIL, ex);
            }
        }
    }

    /**
     * Adds to or removes from the {@link View} relative layout rules
     */
    public static void setRelativeLayoutRule(int rule, @NonNull View view, boolean remove) {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (remove) {
            // Passing 0 as the subject clears the rule instead of adding it.
            relativeLayoutParams.addRule(rule, 0);
        } else {
            relativeLayoutParams.addRule(rule);
        }
    }

    /**
     * Checks if the given {@link TextView} is larger than the maxLines provided
     */
    public static void checkTextViewLineCount(@NonNull TextView textView, int maxLines, Action1<Boolean> callBack) {
        // Posting defers the check until after layout; before that, getLineCount is 0. The
        // callback fires only with true and is never called when the text fits.
        textView.post(() -> {
            if (textView.getLineCount() > maxLines) {
                if (callBack != null) {
                    callBack.call(true);
                }
            }
        });
    }

    /**
     * Sets the visibility of supplied view
     */
    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Sets the visibility of supplied {@link TextView} based on the text value
     */
    public static void setTextWithVisibility(@NonNull TextView textView, String text) {
        if (!StringUtils.isNull(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setTextWithVisibility(@NonNull TextView textView, String text, boolean animated) {
        if (animated) {
            if (!StringUtils.isNull(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                // Alpha is reset to 0 first so the 200 ms fade always starts from invisible, even
                // if the view was already shown.
                textView.setAlpha(0.0f);
                textView.animate()
                        .alpha(1.0f)
                        .setDuration(200L)
                        .setListener(null);
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            setTextWithVisibility(textView, text);
        }
    }

    /**
     * Hides the soft key board
     */
    public static void hideSoftKeyboard(@NonNull Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view supplies the window token; with no focus, nothing is hidden.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft key board
     */
    public static void showSoftKeyboard(@NonNull Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            // This toggles the keyboard, so it hides a keyboard that is already showing.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void setStatusBarTransparent(@NonNull Activity activity){
        //Transparent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //make fully Android Transparent Status bar
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Transparent status bar
     */
    public static void setTranslucentStatusBar(boolean isTranslucent, @NonNull Activity activity) {
        if (isTranslucent)
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        else
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * @param activity The current activity
     * @param bits The `bit` to enable
     * @param on set/ reset whether the bit has to be used or not
     */
    public static void setWindowFlag(@NonNull Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // OR sets the given bits and AND with the complement clears them; other flags are
            // kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The attributes must be set back on the window for the changed flags to apply.
        win.setAttributes(winParams);
    }

    public static void setContentDescription(boolean isBefore, @NonNull View view, @StringRes int stringRes, String tag) {
        // When isBefore is true the tag comes first, for example "tag label"; otherwise the
        // resource text comes first.
        String contentDescription = (isBefore)
                ? MessageFormat.format("{0} {1}", tag, UiUtils.getStringRes(view.getContext(), stringRes))
                : MessageFormat.format("{0} {1}", UiUtils.getStringRes(view.getContext(), stringRes), tag);
        view.setContentDescription(contentDescription);
    }

    /**
     * Open external link
     * @param context : Context
     * @param url : External Url
     */
    public static void openExternalUrl(@NonNull Context context, @NonNull String url) {
        String localUrl = url;
        boolean validUrl = URLUtil.isHttpUrl(localUrl) || URLUtil.isHttpsUrl(localUrl);
        if (!validUrl) {
            localUrl = "http://" + url;
        }

        Intent intent;
        //Open URL in default browser
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(localUrl));
            // When no app can handle the view intent, the exception is logged and nothing opens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AxisLogger.instance().e(TAG, "URL path is not valid", e);
        }
    }

    /**
     * Check the hashMap if it contains the passed in imageType key
     * @param imageType the item image path to enum key
     * @param images the hashMap to check whether imageType key is present
     *
     * @return true/ false if imageType key is present or not
     */
    public static boolean isImageAvailable(@NonNull ImageType imageType, Map<String, String> images){
        // Keys are matched against the enum's toString form; a null map counts as not available.
        return images != null && images.containsKey(imageType.toString());
    }

    /**
     * CSS style code for using text in the given gravity
     *
     * @param gravity      {@link PageEntryProperties.PropertyValue} gravity
     * @return CSS style code
     */
    public static String getCssAlignment(PageEntryProperties.PropertyValue gravity) {
        // Returns the enum constant name, for example CENTER gives "CENTER".
        return gravity.toString();
    }

    /**
     * Update the {@link TextView} with the provided {@link Drawable} and text
     * @param context the application context
     * @param imageResource the image resource path to update {@link TextView}
     * @param textResource the text resource in string to update {@link TextView}
     * @param textView the target {@link TextView} to update
     */
    public static void updateTextViewWithDrawable(@NonNull Context context, @DrawableRes int imageResource, @StringRes int textResource, @NonNull TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, imageResource), null, null);
        textView.setText(getStringRes(context, textResource));
    }

    /**
     * Update the button desceibe by {@link View} with the provided {@link ColorProperty}
     *
     * @param button        the {@link View} to set the {@link ColorProperty} values
     * @param colorProperty Color Property used to override the button default value
     */
    public static void setButtonBackground(@NonNull View button, @NonNull ColorProperty colorProperty) {
        try {
            // The background must be a GradientDrawable; any other type is caught and logged
            // below. mutate gives this view its own drawable state, so other views sharing the
            // resource keep their colour.
            GradientDrawable bgShape = (GradientDrawable)button.getBackground();
            bgShape.mutate();
            if(!StringUtils.isNull(colorProperty.getColor())) {
                UiUtils.setBackgroundColorProperty(bgShape, colorProperty);
                // Opacity is applied only when a colour is set.
                UiUtils.setOpacity(button, colorProperty);
            }
        }catch (ClassCastException cex) {
            AxisLogger.instance().e(TAG, "gradient drawable does not exist for the button", cex);
        }
    }

    /**
     * Set the border / stroke in {@link View} with the provided color property
     *
     * @param button     the {@link View} to update the stroke / border
     * @param colorProperty Color Property used to override the button default value
     * @param colorId       the defined color from resources
     * @param strokeWidth   the dimension of this stroke
     */
    public static void setStrokeColorProperty(@NonNull View button, @NonNull ColorProperty colorProperty,
                                              @NonNull int colorId, @DimenRes int strokeWidth) {
        try {
            GradientDrawable bgShape = (GradientDrawable) button.getBackground();
            bgShape.mutate();
            // When no colour is set, the resource colour is written back into the caller's
            // colorProperty, so it persists after this call.
            if (StringUtils.isNull(colorProperty.getColor()))
                colorProperty.setColor(UiUtils.getHexFromColorResource(button.getContext(), colorId));
            // The stroke width resource is converted to pixels and truncated to int.
            bgShape.setStroke((int) button.getContext().getResources().getDimension(strokeWidth),
                    Color.parseColor(colorProperty.getColor()));
        }catch (ClassCastException cex) {
            AxisLogger.instance().e(TAG, "gradient drawable does not exist for the button", cex);
        } catch (IllegalArgumentException ex) {
            AxisLogger.instance().e(TAG, COLOR_PROPERTY_UPDATE_FAIL, ex);
        }
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguageTag(@NonNull Locale userLocale) {

        // The passed locale is replaced whenever a default locale exists, so the argument is used
        // only when getDefault returns null.
        if (null != Locale.getDefault()) {
            userLocale = Locale.getDefault();
        }

        String language = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any "zh-" tag maps to zh-TW and any "en-" tag to en-US; other tags pass through. A
            // bare "zh" or "en" with no region does not match a prefix and is returned as is.
            if (userLocale.toLanguageTag().toLowerCase().startsWith(LANGUAGE_ZH_PREFIX + '-')) {
                language = LANGUAGE_CODE_TW;
            } else if (!userLocale.toLanguageTag().toLowerCase().startsWith(LANGUAGE_EN_PREFIX + '-')) {
                language = userLocale.toLanguageTag();
            } else {
                language = LANGUAGE_CODE_US;
            }
        } else {
            if (userLocale.getLanguage().toLowerCase().equals(LANGUAGE_ZH_PREFIX)) {
                language = LANGUAGE_CODE_TW;
            } else if (!userLocale.getLanguage().toLowerCase().equals(LANGUAGE_EN_PREFIX)) {
                // Before Lollipop the tag is built by hand; an empty country leaves a trailing
                // "-", for example "fr-".
                language = userLocale.getLanguage() + '-' + userLocale.getCountry();
            } else {
                language = LANGUAGE_CODE_US;
            }
        }

        return language;
    }

    /**
     * Decode the base64 string to bitmap
     * @param base64String base64 encoded string in the format of "data:image/png;base64,....."
     *
     * @return The decoded bitmap from base64 string, or null if it can't be decoded
     */
    public static Bitmap base64ToBitmap(String base64String){
        // The payload is the text after the first comma of a data URI such as
        // "data:image/png;base64,...". Input with no comma throws ArrayIndexOutOfBoundsException.
        String base64Image = base64String.split(",")[1];
        byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public static int getItemWidth(int columnSpan, int columnSize, int spacing){
        // Spacing counts only between spanned columns. For example, span 2, column 250 and spacing
        // 10 give 2*250 + 10*1 = 510. A span of 1 returns columnSize unchanged.
        return (columnSpan*columnSize) + spacing * (columnSpan - 1);
    }

}
