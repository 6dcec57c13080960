/*
 * Lays out a progress bar, an image and a gradient view from an inflated layout, then pins the
 * image inside the container's own padding plus a fixed inset. setImageContainerLayou inflates the
 * children and hands them to the base class setters by position. onMeasure recomputes the four
 * inset values on every measure pass. onLayout reads those values to re-place each ImageView child
 * after the normal layout has run.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.androidtv.sdk.app.R;

/**
 * Image container holding a ProgressBar, an ImageView and a gradient view;
 * the ImageView is inset by 8 on each side.
 */
public class TVImageContainer extends ImageContainer {

    //ImageView padding
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;

    public TVImageContainer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TVImageContainer(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TVImageContainer(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void setImageContainerLayou(Context context, AttributeSet attrs) {

        setForegroundGravity(Gravity.CENTER);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates straight into this container with attachToRoot true, so the layout's views
        // become direct children and are fetched by index below. Reordering the layout's children
        // would hand the wrong views to the setters.
        inflater.inflate(R.layout.pccw_image_container, this, true);

        setProgressBar((ProgressBar) getChildAt(0));
        setImageView((ImageView) getChildAt(1));
        setGradientView(getChildAt(2));
        imageHeight = UiUtils.getHeightFromAttributes(context, attrs);
    }

    /**
     * Only forwards to the parent implementation and adds no behaviour of its own.
     */
    @Override
    public void requestAspectSizing(ImageType type, int imageAspectRatio) {
        super.requestAspectSizing(type, imageAspectRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The insets are refreshed after each measure pass, so padding changed at runtime takes
        // effect at the next layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Inset of 8 on each side
        mPaddingLeft = getPaddingLeft() + 8;
        mPaddingTop = getPaddingTop() + 8;
        mPaddingRight = getPaddingRight() + 8;
        mPaddingBottom = getPaddingBottom() + 8;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // With non-negative padding these values are at least 8 after a measure, so the block is
        // skipped only while they are still 0.
        if (mPaddingLeft > 0 || mPaddingTop > 0 || mPaddingRight > 0 || mPaddingBottom > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view != null && view instanceof ImageView) {
                    // Child coordinates are relative to this view, so width is right minus left; a
                    // 200x120 container with no padding places the image at (8, 8, 192, 112).
                    // Children that are not ImageViews keep the positions the parent layout gave
                    // them.
                    view.layout(mPaddingLeft, mPaddingTop, right - left - mPaddingRight, bottom - top - mPaddingBottom);
                }
            }
        }
    }

}
