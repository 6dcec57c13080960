/*
 * FrameLayout that wraps one centered ImageView and sizes itself from an image size rather than
 * from the parent's measure spec. Styled attributes read once in initViews set the image size,
 * border, background, scale type, corner radius and foreground. onMeasure measures each visible
 * child at exactly the image size and adds a border margin on each side when a border is enabled,
 * taking the image size from an exact parent spec only while it is still unset.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.utils.AnimUtils;
import com.obmemex.nowetv.utils.DisplayUtils;

public class CustomImageCardView extends FrameLayout {

    /**
     * Indexed by the integer scale-type attribute read in initViews, so that attribute must stay
     * within 0 to 7; the default index 6 selects CENTER_CROP.
     */
    private static final ImageView.ScaleType[] sScaleTypeArray = new ImageView.ScaleType[]{
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE,
    };

    private ImageView mIv;
    private Context mContext;
    private int mImageWidth;
    private int mImageHeight;
    /**
     * These defaults are replaced in initViews by the attribute values, whose own defaults are
     * true, true and false.
     */
    private boolean mHasBorder = true;
    private boolean mHasRadius = true;
    private boolean mHasScaleAnim = false;
    private int mRadiusSize = 0;//圆角尺寸
    private int mOriginImageWidth;//未被修改前的ImageWidth，非measureSpec的宽
    private int mOriginImageHeight;//未被修改前的ImageHeight，非measureSpec的高
    private Drawable mBorderDrawable = null;
    private Drawable mCustomBackgroundDrawable = null;
    private View mShadowView;
    private float mScaleRatio = 1.1f;//响应放大尺寸
    private int mFeedbackAnimDuration = 300;//响应放大所需时间

    public CustomImageCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomImageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {

        //views
        setForegroundGravity(Gravity.CENTER);

        //读取attrs
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.CustomImageCardView);
        // getLayoutDimension returns -1 for match_parent, -2 for wrap_content and 0 when absent,
        // and onMeasure treats all of these as unset.
        mImageWidth = array.getLayoutDimension(1, 0);
        mImageHeight = array.getLayoutDimension(2, 0);

        mHasBorder = array.getBoolean(7, true);
        if(mHasBorder){
            // Only kept for getBorderDrawable; inside this class the border's effect is the extra
            // measured size in onMeasure.
            mBorderDrawable = array.getDrawable(4);
        }

        mHasScaleAnim = array.getBoolean(9, false);
        mCustomBackgroundDrawable = array.getDrawable(5);
        if(mCustomBackgroundDrawable != null) {
            setBackground(mCustomBackgroundDrawable);
        } else {
            setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent, null));
        }

        //添加中心的ImageView
        mIv = new ImageView(mContext);
        int scaleTypeIndex = array.getInt(3, 6);
        mIv.setScaleType(sScaleTypeArray[scaleTypeIndex]);
        // Adding to a FrameLayout gives the child FrameLayout.LayoutParams, which is why the cast
        // on the next line holds.
        addView(mIv);
        ((LayoutParams)mIv.getLayoutParams()).gravity = Gravity.CENTER;

        //是否有圆角
        mHasRadius = array.getBoolean(8, true);
        if(mHasRadius) {
            // mRadiusSize is still 0 here from its initializer, so an enabled radius always starts
            // at DisplayUtils.mRoundRadius; setRadiusSize can replace it later.
            mRadiusSize = mRadiusSize == 0 ? DisplayUtils.mRoundRadius : mRadiusSize;
        }

        //前景
        if(array.getBoolean(10, false) ||
                array.hasValue(6)) {
            // 没有指定前景图时使用默认阴影，否则使用指定的前景图
            if(array.getDrawable(6) == null) {
                // Reached when attribute 10 is true or index 6 is present; the default shadow
                // covers both a missing drawable and one at index 6 that resolves to null.
                mIv.setForeground(ContextCompat.getDrawable(mContext, R.drawable.common_shape_card_view_shadow));
            } else {
                mIv.setForeground(array.getDrawable(6));
            }
        }

        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 当imageWidth未指定时(小于等于0)，计算在width的指定mode下的图片宽
        if (mImageWidth <= 0) {
            //指定的imageWidth不存在的情况下，获取当前的模式
            //没有消除掉padding
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Only a non-zero EXACTLY spec is adopted; once set, the size is positive and later
            // passes skip this block, so the first exact size sticks.
            if (widthMode == MeasureSpec.EXACTLY && widthSize != 0) {
                mOriginImageWidth = widthSize;
                mImageWidth = widthSize;
            }
        }
        if (mImageHeight <= 0) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY && heightSize != 0) {
                mOriginImageHeight = heightSize;
                mImageHeight = heightSize;
            }
        }

        int measureWidth = MeasureSpec.makeMeasureSpec(mImageWidth, MeasureSpec.EXACTLY);
        int measureHeight = MeasureSpec.makeMeasureSpec(mImageHeight, MeasureSpec.EXACTLY);

        int count = getChildCount();
        if(count != 0) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if(GONE != child.getVisibility()) {
                    child.measure(measureWidth, measureHeight);
                }
            }
        }

        //设置宽高和居中的视图
        if(this.mHasBorder) {
            // Example: a 400 x 225 image with a border measures (400 + 2B) x (225 + 2B), where B
            // is COMMON_IMAGE_BORDER_WIDTH, and the CENTER gravity leaves a B-wide margin around
            // the image.
            setMeasuredDimension(mImageWidth + ImageSize.COMMON_IMAGE_BORDER_WIDTH * 2, mImageHeight + ImageSize.COMMON_IMAGE_BORDER_WIDTH * 2);
        } else {
            setMeasuredDimension(mImageWidth, mImageHeight);
        }
    }

    public void setImageSize(int width, int height) {
        // Sets current and original size together so endFeedBackScale returns to it; no layout
        // request is made here, so it applies on the next measure pass.
        mImageWidth = mOriginImageWidth = width;
        mImageHeight = mOriginImageHeight = height;

    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }



    /* ******************************************************************
     ***********************公有方法**************************************
     ******************************************************************* */
    public ImageView getImageView() {
        return mIv;
    }

    public boolean isHasRadius() {
        return mHasRadius;
    }

    public void setRadiusSize(int radiusSize) {
        mRadiusSize = radiusSize;
    }

    public int getRadiusSize() {
        return mRadiusSize;
    }

    public void hideImageForeGround() {
        mIv.setForeground(null);
    }

    public Drawable getImageForeground() {
        return mIv.getForeground();
    }

    public void setImageForeground(Drawable drawable) {
        mIv.setForeground(drawable);
    }

    public void setFeedbackAnimDuration(int duration) {
        mFeedbackAnimDuration = duration;
    }

    private void startFeedBackScale(View view) {
        //imageView 变大
        mImageWidth = (int) (mImageWidth * mScaleRatio);
        mImageHeight = (int) (mImageHeight * mScaleRatio);

        AnimUtils.selfScaleAnim(view, mFeedbackAnimDuration, ()->{
        }, 1, mScaleRatio);


    }

    private void endFeedBackScale(View view) {

        //imageView 变小
        mImageWidth = mOriginImageWidth;
        mImageHeight = mOriginImageHeight;


        AnimUtils.selfScaleAnim(view, mFeedbackAnimDuration, ()->{
        }, mScaleRatio, 1);
    }

    public boolean isHasBorder() {
        return mHasBorder;
    }

    public Drawable getBorderDrawable() {
        return mBorderDrawable;
    }

    public Drawable getCustomBackgroundDrawable() {
        return mCustomBackgroundDrawable;
    }

    public void setImageDrawable(Drawable drawable) {
        mIv.setImageDrawable(drawable);
    }
}
