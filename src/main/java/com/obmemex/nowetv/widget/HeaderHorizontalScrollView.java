/*
 * Horizontal scroll view with no behaviour of its own; each of its four constructors forwards its
 * arguments to HorizontalScrollView unchanged.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HeaderHorizontalScrollView extends HorizontalScrollView
{
    public HeaderHorizontalScrollView(final Context context)
    {
        super(context);
    }

    public HeaderHorizontalScrollView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HeaderHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * The third argument reaches the superclass as its default style attribute and the fourth as
     * its default style resource.
     */
    public HeaderHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleAttr)
    {
        super(context, attrs, defStyle, defStyleAttr);
    }
}
