/*
 * Draws a circular progress indicator on top of the image view's own content: an outer ring, an
 * optional filled background disc, a centred percentage label, and the progress drawn either as a
 * stroked arc or as a filled pie slice. Colours, sizes, max, style and start angle come from
 * styled attributes with defaults. setProgress clamps its value and requests a redraw from any
 * thread, while the other setters only store values that take effect on the next draw.
 */
package com.teldetor.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.teldetor.sdk.R;

public class RoundProgressBar extends AppCompatImageView {

    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 圆环的颜色，默认未红色
     */
    private int circleColor;

    /**
     * 圆环进度的颜色，默认为绿色
     */
    private int circleProgressColor;

    /**
     * 中间进度百分比的字符串的颜色，默认为绿色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体大小
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 圆环进度的最大值，默认为100
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;


    /**
     * 是否显示中间的进度，默认为true
     */
    private boolean textIsDisplayable;


    /**
     * 进度的风格，默认为空心，
     * 0：空心、
     * 1：实心
     */
    private int style;

    /**
     * 开始角度
     */
    private int startAngle;

    /**
     * 背景颜色
     */
    private int backColor;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are a red ring, green progress and text, 15 px text, a 5 px ring, max 100, hollow
     * style, and a start angle of -90, which on Android's clockwise angles from three o'clock is
     * the top of the circle.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        paint = new Paint();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        circleColor = array.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFFF0000);
        circleProgressColor = array.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF00FF00);
        textColor = array.getColor(R.styleable.RoundProgressBar_textColor, 0xFF00FF00);
        textSize = array.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = array.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = array.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = array.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        this.style = array.getInt(R.styleable.RoundProgressBar_style, 0);
        startAngle = array.getInt(R.styleable.RoundProgressBar_startAngle, -90);
        // A background colour of 0 means no background disc is drawn.
        backColor = array.getColor(R.styleable.RoundProgressBar_backColor, 0);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry comes from the width alone. Example: a width of 100 with a 10 px ring gives
        // centre 50 and radius 45, so the stroke spans 40 to 50 from the centre. A view shorter
        // than it is wide clips the circle.
        int centre = getWidth() / 2;
        /**
         * 画最外层的大圆环
         */
        int radius = (int) (centre - roundWidth / 2);
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);

        if (backColor != 0) {
            paint.setAntiAlias(true);
            paint.setColor(backColor);
            paint.setStyle(Paint.Style.FILL);
            // The disc stops 1 px inside the ring's inner edge; in the example above, 45 - 5 - 1 =
            // 39.
            canvas.drawCircle(centre, centre, radius - roundWidth / 2 - 1, paint);
        }

        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Example: progress 37 with max 200 gives 18.5, which truncates to 18%. With max 0 the
        // progress is clamped to 0, and 0f/0 is NaN, which casts to 0, so no label is drawn.
        int percent = (int) (((float) progress / max) * 100); //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%");

        // The label appears only in the hollow style and only above 0%. Using centre plus half the
        // text size as the baseline roughly centres it vertically.
        if (textIsDisplayable && percent != 0 && style == 0) {
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint);
        }

        /**
         * 画圆弧 ，画圆环的进度
         */
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(circleProgressColor);  //设置进度的颜色
        // The bounds use the same radius as the outer ring, so the progress arc is drawn on top of
        // it.
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

        //设置进度是实心还是空心
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep uses integer math, so 25 of 100 gives 90 degrees; when max is 0 the
                // sweep is 0.
                canvas.drawArc(oval, startAngle, max == 0 ? 0 : 360 * progress / max, false, paint);  //根据进度画圆弧
                break;
            case 1:
                // Passing true for useCenter draws a wedge from the centre. Nothing is drawn at
                // zero progress or zero max.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0 && max != 0) {
                    canvas.drawArc(oval, startAngle, 360 * progress / max, true, paint);  //根据进度画圆弧
                }
                break;
            default:
                break;
        }

    }

    public int getCircleColor() {
        return circleColor;
    }

    /**
     * This setter, like the others apart from setProgress, does not invalidate the view, so the
     * change shows on the next redraw.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
    }

    /**
     * max and progress are read and written under the instance lock, so setProgress clamps against
     * a consistent max; onDraw reads both without the lock.
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */

    public synchronized void setMax(int max) {
        // Lowering max does not re-clamp the stored progress; the new limit applies on the next
        // setProgress.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度的当前值
     */

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度的当前值
     */

    public synchronized void setProgress(int progress) {
        // Example with max 100: setProgress(-5) stores 0, and setProgress(150) stores 100.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate lets progress be set from a background thread.
            postInvalidate();
        }

    }

    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * The ring width sets both the stroke width and the radius, which is centre minus half the
     * width.
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }


}
