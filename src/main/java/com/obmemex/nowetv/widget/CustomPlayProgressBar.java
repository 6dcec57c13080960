/*
 * Horizontal bar built from an inflated layout whose two views split the width by weight: the
 * progress view takes percentage parts and the residual view takes the rest of 100.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obmemex.nowetv.R;

public class CustomPlayProgressBar extends LinearLayout {

    private View mProgress;
    private View mResidual;

    private final int FULL = 100;

    public CustomPlayProgressBar(Context context) {
        super(context);
        init();
    }

    public CustomPlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPlayProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomPlayProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // search the bar itself.
        View view = inflate(getContext(), R.layout.layout_custom_play_progress_bar, this);
        mProgress = view.findViewById(R.id.view_progress);
        mResidual = view.findViewById(R.id.view_residual);
    }

    /**
     * Expects 0 to 100; e.g. 30 gives weights 30 and 70, a 30:70 split of the space, while values
     * outside that range make one weight negative.
     */
    public void setPercentage(int percentage) {
        // The width of 0 lets the weight set the size.
        LayoutParams layoutParams = new LayoutParams(0,LayoutParams.MATCH_PARENT, percentage);
        mProgress.setLayoutParams(layoutParams);
        LayoutParams layoutParams2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, FULL - percentage);
        mResidual.setLayoutParams(layoutParams2);
    }

}
