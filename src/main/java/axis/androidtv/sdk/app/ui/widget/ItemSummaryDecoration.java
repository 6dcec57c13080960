/*
 * Draws list dividers between RecyclerView children with the theme's listDivider drawable, and
 * reserves room for them plus an optional even gap. getItemOffsets always widens each item's
 * trailing edge by the divider's intrinsic size plus space. That edge is the right side for
 * horizontal lists and the bottom for vertical ones. onDraw paints the divider into that strip,
 * just past each child's margin. Dividers are painted only while space is 0; a nonzero space keeps
 * the offsets but draws nothing, which leaves blank gaps.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSummaryDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single-entry attribute array, so the divider drawable is read at index 0 of the styled
     * attributes it produces.
     */
    public static final int[] ATRRS = {android.R.attr.listDivider};

    public static final int HORIZONTAL_LIST = RecyclerView.HORIZONTAL;
    public static final int VERTICAL_LIST = RecyclerView.VERTICAL;

    private Drawable mDivider;
    private int mOrientation;
    /**
     * Pixels added on all four sides of every item; any nonzero value also turns off divider
     * drawing in onDraw.
     */
    private int space = 0;

    private Context mContext;

    public void setSpace(int space) {
        this.space = space;
    }

    /**
     * Accepts only RecyclerView's horizontal or vertical constant and throws for anything else, so
     * the branches on mOrientation only ever see these two values.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST)
            throw new IllegalArgumentException("invalid orientation");
        this.mOrientation = orientation;
    }

    public ItemSummaryDecoration(Context context, int orientation) {
        this.mContext = context;
        // Resolves listDivider against the given context's theme; the TypedArray is recycled as
        // soon as the drawable is taken and must not be used afterwards.
        final TypedArray typedArray = context.obtainStyledAttributes(ATRRS);
        mDivider = typedArray.getDrawable(0);
        typedArray.recycle();
        setOrientation(orientation);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A horizontal list places items side by side, so its separators are vertical lines; a
        // vertical list gets horizontal lines.
        if (mOrientation == HORIZONTAL_LIST) {
            if (space == 0)
                drawVerticalLine(c, parent, state);
        } else {
            if (space == 0)
                drawHorizontalLine(c, parent, state);
        }
    }

    /**
     * Draws one divider under each attached child, from x 10 to the parent's right padding edge,
     * as tall as the drawable's intrinsic height.
     */
    public void drawHorizontalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin, matching the extra bottom offset
            // that getItemOffsets reserves; a child ending at 200 with margin 4 and a 2-high
            // divider gets bounds from 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(10, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Draws one divider to the right of each attached child, running the full height inside the
     * parent's top and bottom padding.
     */
    public void drawVerticalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Leading sides get only space, so two neighbouring items end up the divider size plus twice
     * space apart.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: a vertical list with space 4 and a divider height of 2 gives (4, 4, 4, 6).
        if (mOrientation == HORIZONTAL_LIST) {
            outRect.set(space, space, mDivider.getIntrinsicWidth() + space, space);
        } else {
            outRect.set(space, space, space, mDivider.getIntrinsicHeight() + space);
        }
    }
}
