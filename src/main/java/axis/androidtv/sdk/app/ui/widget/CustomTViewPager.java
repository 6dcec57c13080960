/*
 * A view pager that, when its parent leaves its height unconstrained, sizes itself to the measured
 * height of its first child instead of its default result.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;
import android.view.View;

import axis.android.sdk.client.ui.widget.CustomViewPager;

public class CustomTViewPager extends CustomViewPager {
    public CustomTViewPager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For wrap_content to work in the current view
        boolean wrapContent = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED;

        // Only the unconstrained case is changed; with AT_MOST or EXACTLY heights the first
        // measure pass stands.
        if (wrapContent) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);

            if (getChildCount() > 0) {
                int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
                View child = getChildAt(0);
                // The first child is measured with exact width and no height limit so it reports
                // its natural height; other children do not affect the result.
                child.measure(widthSpec, heightSpec);

                height = child.getMeasuredHeight();
            }
            int newHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            // Remeasures with exact width and height so the pager takes the child's height; with
            // no children it keeps the height from the first pass.
            super.onMeasure(widthSpec, newHeight);
        }
    }
}
